/*
 * Copies the COFINSOutr variant of a v110 COFINS group into a COFINSOutrVO. It copies all six
 * fields unchanged: CST, PCOFINS, QBCProd, VAliqProd, VBC and VCOFINS. It does not check which of
 * them are filled, so whatever the binding holds, null included, lands in the VO. Null input
 * returns null, and exceptions are logged and rethrown labelled COFINSOutr.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.parser.v110;

import br.com.bellevia.nfe.entrada.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.entrada.mapper.painel.binding.v110.TNFe;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.COFINSOutrVO;
import br.com.bellevia.nfe.entrada.mapper.util.ParserUtil;

import org.apache.log4j.Logger;

public final class MapperCOFINSOutrToVO {
	private static Logger logger = Logger.getLogger(MapperCOFINSOutrToVO.class.getName());

	private MapperCOFINSOutrToVO() {
	}

	public static COFINSOutrVO mapperCOFINSOutrToVO(TNFe.InfNFe.Det.Imposto.COFINS.COFINSOutr cofinsOutr)
			throws MapperExportacaoException {
		try {
			if (cofinsOutr == null) {
				return null;
			}
			COFINSOutrVO result = new COFINSOutrVO();
			result.setCst(cofinsOutr.getCST());
			result.setPcofins(cofinsOutr.getPCOFINS());
			result.setQbcProd(cofinsOutr.getQBCProd());
			result.setvAliqProd(cofinsOutr.getVAliqProd());
			result.setVbc(cofinsOutr.getVBC());
			result.setVcofins(cofinsOutr.getVCOFINS());
			return result;
		} catch (Exception e) {
			logger.error(ParserUtil.msgErroParser("COFINSOutr"), e);
			throw new MapperExportacaoException(ParserUtil.msgErroParser("COFINSOutr"), e);
		}
	}
}
