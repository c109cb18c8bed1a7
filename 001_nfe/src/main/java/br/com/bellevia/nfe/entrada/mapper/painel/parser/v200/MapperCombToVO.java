/*
 * Copies a fuel detail from the v200 binding tree of an NF-e product into a CombVO. The nested
 * CIDE group goes through the private helper, and the consumption UF is converted by EnumUtil into
 * TUfVO. A null input gives null rather than an empty VO, and any exception is logged and rethrown
 * as MapperExportacaoException carrying ParserUtil's parser message for the group name.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.parser.v200;

import br.com.bellevia.nfe.entrada.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.entrada.mapper.painel.binding.v200.TNFe;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.CIDEVO;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.CombVO;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.TUfVO;
import br.com.bellevia.nfe.entrada.mapper.util.EnumUtil;
import br.com.bellevia.nfe.entrada.mapper.util.ParserUtil;

import org.apache.log4j.Logger;

public final class MapperCombToVO {

	private static Logger logger = Logger.getLogger(MapperCombToVO.class
			.getName());

	private MapperCombToVO() {

	}

	public static CombVO MapperCOMBToVO(TNFe.InfNFe.Det.Prod.Comb comb)
			throws MapperExportacaoException {
		CombVO combvo;

		try {

			if (comb == null) {
				return null;

			} else {

				combvo = new CombVO();
				// CIDE is mapped before the other fields, so a failure there is logged under
				// "Cide" and then logged and wrapped again under "Comb" by the outer catch.
				combvo.setCide(MapperCIDEToVO(comb.getCIDE()));
				combvo.setCodif(comb.getCODIF());
				combvo.setcProdANP(comb.getCProdANP());
				combvo.setqTemp(comb.getQTemp());
				combvo.setUfCons(EnumUtil.convertUF(comb.getUFCons(),
						TUfVO.class));

				return combvo;

			}

		} catch (Exception e) {
			logger.error(ParserUtil.msgErroParser("Comb"), e);
			throw new MapperExportacaoException(
					ParserUtil.msgErroParser("Comb"), e);
		}

	}

	/**
	 * A missing CIDE group returns null, which is passed to setCide as is; the three values are
	 * copied without any check between base, rate and amount.
	 */
	private static CIDEVO MapperCIDEToVO(TNFe.InfNFe.Det.Prod.Comb.CIDE cide)
			throws MapperExportacaoException {
		CIDEVO cidevo;

		try {

			if (cide == null) {
				return null;

			} else {

				cidevo = new CIDEVO();
				cidevo.setQbcProd(cide.getQBCProd());
				cidevo.setvAliqProd(cide.getVAliqProd());
				cidevo.setVcide(cide.getVCIDE());

				return cidevo;

			}

		} catch (Exception e) {
			logger.error(ParserUtil.msgErroParser("Cide"), e);
			throw new MapperExportacaoException(
					ParserUtil.msgErroParser("Cide"), e);
		}
	}
}
