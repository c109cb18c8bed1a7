/*
 * Copies a v110 item's COFINSST group into a COFINSSTVO. Unlike the COFINS variants, it has no CST
 * and sits directly under Imposto, so MapperCOFINSToVO does not call it. PCOFINS, QBCProd,
 * VAliqProd, VBC and VCOFINS pass through unchanged. Null gives null, and exceptions are logged
 * and wrapped under the label COFINSST.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.parser.v110;

import br.com.bellevia.nfe.entrada.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.entrada.mapper.painel.binding.v110.TNFe;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.COFINSSTVO;
import br.com.bellevia.nfe.entrada.mapper.util.ParserUtil;

import org.apache.log4j.Logger;

public final class MapperCOFINSSTToVO {
	private static Logger logger = Logger.getLogger(MapperCOFINSSTToVO.class.getName());

	private MapperCOFINSSTToVO() {
	}

	public static COFINSSTVO mapperCOFINSSTToVO(TNFe.InfNFe.Det.Imposto.COFINSST confinsst)
			throws MapperExportacaoException {
		try {
			if (confinsst == null) {
				return null;
			}
			COFINSSTVO result = new COFINSSTVO();
			result.setPcofins(confinsst.getPCOFINS());
			result.setQbcProd(confinsst.getQBCProd());
			result.setvAliqProd(confinsst.getVAliqProd());
			result.setVbc(confinsst.getVBC());
			result.setVcofins(confinsst.getVCOFINS());
			return result;
		} catch (Exception e) {
			logger.error(ParserUtil.msgErroParser("COFINSST"), e);
			throw new MapperExportacaoException(ParserUtil.msgErroParser("COFINSST"), e);
		}
	}
}
