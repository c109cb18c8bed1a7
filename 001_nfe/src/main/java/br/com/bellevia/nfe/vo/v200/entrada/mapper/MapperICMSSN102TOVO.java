/*
 * Maps the ICMSSN102 group, which here carries only CSOSN and origin, into an ICMSSN102VO. A null
 * input returns null rather than an empty VO. Any exception is logged under ICMSSN102 and rethrown
 * as MapperExportacaoException.
 */
package br.com.bellevia.nfe.vo.v200.entrada.mapper;

import br.com.bellevia.nfe.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.mapper.nf.v200.binding.TNFe;
import br.com.bellevia.nfe.mapper.util.ParserUtil;
import br.com.bellevia.nfe.vo.entrada.ICMSSN102VO;

import org.apache.log4j.Logger;

public final class MapperICMSSN102TOVO {
	private static Logger logger = Logger.getLogger(MapperICMSSN102TOVO.class.getName());

	private MapperICMSSN102TOVO() {
	}

	public static ICMSSN102VO MapperIcmssn102ToVO(final TNFe.InfNFe.Det.Imposto.ICMS.ICMSSN102 icms102)
			throws MapperExportacaoException {

		try {
			if (icms102 == null) {
				return null;
			}
			final ICMSSN102VO iSRProp = new ICMSSN102VO();

			iSRProp.setCsosn(icms102.getCSOSN());
			iSRProp.setOrig(icms102.getOrig());
			return iSRProp;

		} catch (Exception e) {
			// ParserUtil.msgErroParser builds the message twice with the same tag, once for the
			// log and once for the exception.
			logger.error(ParserUtil.msgErroParser("ICMSSN102"), e);
			throw new MapperExportacaoException(ParserUtil.msgErroParser("ICMSSN102"), e);

		}
	}
}
