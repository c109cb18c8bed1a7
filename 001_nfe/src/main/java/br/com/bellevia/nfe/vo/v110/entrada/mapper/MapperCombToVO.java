/*
 * Converts the Comb binding element into a CombVO, copying CODIF, cProdANP and qTemp and mapping
 * the nested CIDE group through a private helper. Both methods return null for null input and log
 * and wrap failures as MapperExportacaoException, tagged "Comb" or "Cide".
 */
package br.com.bellevia.nfe.vo.v110.entrada.mapper;

import br.com.bellevia.nfe.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.mapper.procnfe.v110.binding.TNFe;
import br.com.bellevia.nfe.mapper.util.ParserUtil;
import br.com.bellevia.nfe.vo.entrada.CIDEVO;
import br.com.bellevia.nfe.vo.entrada.CombVO;

import org.apache.log4j.Logger;

public final class MapperCombToVO {
	private static Logger logger = Logger.getLogger(MapperCombToVO.class.getName());

	private MapperCombToVO() {

	}

	public static CombVO MapperCOMBToVO(TNFe.InfNFe.Det.Prod.Comb comb) throws MapperExportacaoException {
		try {
			if (comb == null) {
				return null;
			}

			CombVO vo = new CombVO();

			// A Comb without a CIDE group yields a CombVO whose cide is null, because the helper
			// returns null for that case.
			vo.setCide(MapperCIDEToVO(comb.getCIDE()));
			vo.setCodif(comb.getCODIF());
			vo.setcProdANP(comb.getCProdANP());
			vo.setqTemp(comb.getQTemp());

			return vo;
		} catch (Exception e) {
			MapperCombToVO.logger.error(ParserUtil.msgErroParser("Comb"), e);
			throw new MapperExportacaoException(ParserUtil.msgErroParser("Comb"), e);
		}
	}

	/**
	 * A CIDE failure is logged here as "Cide", then caught in MapperCOMBToVO, logged again as
	 * "Comb" and wrapped once more.
	 */
	private static CIDEVO MapperCIDEToVO(TNFe.InfNFe.Det.Prod.Comb.CIDE cide) throws MapperExportacaoException {
		try {
			if (cide == null) {
				return null;
			}

			CIDEVO vo = new CIDEVO();

			// Copies qBCProd, vAliqProd and vCIDE unchanged as their binding values.
			vo.setQbcProd(cide.getQBCProd());
			vo.setvAliqProd(cide.getVAliqProd());
			vo.setVcide(cide.getVCIDE());

			return vo;
		} catch (Exception e) {
			MapperCombToVO.logger.error(ParserUtil.msgErroParser("Cide"), e);
			throw new MapperExportacaoException(ParserUtil.msgErroParser("Cide"), e);
		}
	}
}
