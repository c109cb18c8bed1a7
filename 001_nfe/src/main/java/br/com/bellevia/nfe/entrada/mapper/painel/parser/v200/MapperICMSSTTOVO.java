/*
 * Converts the ICMSST group into an ICMSSTVO by direct copying: CST, origin, and the retained and
 * destination ST base and value. A null group returns null.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.parser.v200;

import br.com.bellevia.nfe.entrada.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.entrada.mapper.painel.binding.v200.TNFe;
import br.com.bellevia.nfe.entrada.mapper.util.ParserUtil;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.ICMSSTVO;

import org.apache.log4j.Logger;

public final class MapperICMSSTTOVO {
	private static Logger logger = Logger.getLogger(MapperICMSSTTOVO.class.getName());

	private MapperICMSSTTOVO() {
	}

	public static ICMSSTVO MapperICMSSTToVO(final TNFe.InfNFe.Det.Imposto.ICMS.ICMSST icsmsst)
			throws MapperExportacaoException {

		try {
			if (icsmsst == null) {
				return null;
			}
			final ICMSSTVO iSRProp = new ICMSSTVO();
			iSRProp.setCst(icsmsst.getCST());
			iSRProp.setOrig(icsmsst.getOrig());
			iSRProp.setVbcstDest(icsmsst.getVBCSTDest());
			iSRProp.setVbcstRet(icsmsst.getVBCSTRet());
			iSRProp.setVicmsstDest(icsmsst.getVICMSSTDest());
			iSRProp.setVicmsstRet(icsmsst.getVICMSSTRet());
			return iSRProp;

		} catch (Exception e) {
			// Every exception thrown by a getter or setter is logged with the ICMSST message and
			// rethrown as MapperExportacaoException carrying the original cause.
			logger.error(ParserUtil.msgErroParser("ICMSST"), e);
			throw new MapperExportacaoException(ParserUtil.msgErroParser("ICMSST"), e);
		}
	}
}
