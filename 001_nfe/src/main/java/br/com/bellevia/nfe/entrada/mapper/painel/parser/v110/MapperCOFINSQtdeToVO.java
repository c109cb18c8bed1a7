/*
 * Copies the COFINSQtde variant of a v110 COFINS group into a COFINSQtdeVO, passing CST, QBCProd,
 * VAliqProd and VCOFINS through unchanged. Unlike the Aliq and Outr variants, it has no VBC or
 * PCOFINS to copy. Null input returns null, and any exception is logged and rethrown as
 * MapperExportacaoException labelled COFINSQtde.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.parser.v110;

import br.com.bellevia.nfe.entrada.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.entrada.mapper.painel.binding.v110.TNFe;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.COFINSQtdeVO;
import br.com.bellevia.nfe.entrada.mapper.util.ParserUtil;

import org.apache.log4j.Logger;

public final class MapperCOFINSQtdeToVO {

	private static Logger logger = Logger.getLogger(MapperCOFINSQtdeToVO.class.getName());

	private MapperCOFINSQtdeToVO() {
	}

	public static COFINSQtdeVO mapperCOFINSQtdeToVO(TNFe.InfNFe.Det.Imposto.COFINS.COFINSQtde cofins)
			throws MapperExportacaoException {
		try {
			if (cofins == null) {
				return null;
			}
			COFINSQtdeVO result = new COFINSQtdeVO();
			result.setCst(cofins.getCST());
			result.setQbcProd(cofins.getQBCProd());
			result.setvAliqProd(cofins.getVAliqProd());
			result.setVcofins(cofins.getVCOFINS());
			return result;
		} catch (Exception e) {
			logger.error(ParserUtil.msgErroParser("COFINSQtde"), e);
			throw new MapperExportacaoException(ParserUtil.msgErroParser("COFINSQtde"), e);
		}
	}
}
