/*
 * Maps the COFINSNT variant of a v110 COFINS group to a COFINSNTVO, which carries only CST. Null
 * in gives null out. Any exception is logged and wrapped in MapperExportacaoException labelled
 * COFINSNT.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.parser.v110;

import br.com.bellevia.nfe.entrada.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.entrada.mapper.painel.binding.v110.TNFe;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.COFINSNTVO;
import br.com.bellevia.nfe.entrada.mapper.util.ParserUtil;

import org.apache.log4j.Logger;

public final class MapperCOFINSNTToVO {

	private static Logger logger = Logger.getLogger(MapperCOFINSNTToVO.class.getName());

	private MapperCOFINSNTToVO() {
	}

	public static COFINSNTVO mapperCOFINSNTToVO(TNFe.InfNFe.Det.Imposto.COFINS.COFINSNT cofinsnt)
			throws MapperExportacaoException {
		try {
			// An absent variant returns null rather than an empty VO.
			if (cofinsnt == null) {
				return null;
			}
			COFINSNTVO result = new COFINSNTVO();
			result.setCst(cofinsnt.getCST());
			return result;
		} catch (Exception e) {
			logger.error(ParserUtil.msgErroParser("COFINSNT"), e);
			throw new MapperExportacaoException(ParserUtil.msgErroParser("COFINSNT"), e);
		}

	}
}
