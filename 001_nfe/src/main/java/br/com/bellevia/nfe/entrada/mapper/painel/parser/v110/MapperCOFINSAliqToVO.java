/*
 * Copies the COFINSAliq variant of a v110 item's COFINS group into a COFINSAliqVO, passing CST,
 * PCOFINS, VBC and VCOFINS through unchanged. MapperCOFINSToVO calls it with that variant's getter
 * result, and a null input returns null.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.parser.v110;

import br.com.bellevia.nfe.entrada.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.entrada.mapper.painel.binding.v110.TNFe;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.COFINSAliqVO;
import br.com.bellevia.nfe.entrada.mapper.util.ParserUtil;

import org.apache.log4j.Logger;

public final class MapperCOFINSAliqToVO {

	private static Logger logger = Logger.getLogger(MapperCOFINSAliqToVO.class.getName());

	private MapperCOFINSAliqToVO() {
	}

	public static COFINSAliqVO mapperCOFINSAliqToVO(TNFe.InfNFe.Det.Imposto.COFINS.COFINSAliq cofinsAliq)
			throws MapperExportacaoException {
		try {
			if (cofinsAliq == null) {
				return null;
			}
			COFINSAliqVO result = new COFINSAliqVO();
			result.setCst(cofinsAliq.getCST());
			result.setPcofins(cofinsAliq.getPCOFINS());
			result.setVbc(cofinsAliq.getVBC());
			result.setVcofins(cofinsAliq.getVCOFINS());
			return result;
		} catch (Exception e) {
			// The error is logged here before wrapping. MapperCOFINSToVO logs it again when it
			// catches the wrapped exception.
			logger.error(ParserUtil.msgErroParser("COFINSAliq"), e);
			throw new MapperExportacaoException(ParserUtil.msgErroParser("COFINSAliq"), e);
		}
	}
}
