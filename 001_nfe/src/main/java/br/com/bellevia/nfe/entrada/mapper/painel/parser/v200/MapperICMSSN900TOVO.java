/*
 * Maps the ICMSSN900 binding into an ICMSSN900VO by copying fifteen values one to one: CSOSN,
 * origin, both base modes, the rates and reductions, both bases, both tax amounts and the pCredSN
 * and vCredICMSSN pair. No value is converted or computed. A null group returns null, and any
 * exception is logged and rethrown wrapped in MapperExportacaoException.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.parser.v200;

import br.com.bellevia.nfe.entrada.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.entrada.mapper.painel.binding.v200.TNFe;
import br.com.bellevia.nfe.entrada.mapper.util.ParserUtil;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.ICMSSN900VO;

import org.apache.log4j.Logger;

public final class MapperICMSSN900TOVO {
	private static Logger logger = Logger.getLogger(MapperICMSSN900TOVO.class.getName());

	private MapperICMSSN900TOVO() {
	}

	public static ICMSSN900VO MapperICMSSN900VO(final TNFe.InfNFe.Det.Imposto.ICMS.ICMSSN900 icms900)
			throws MapperExportacaoException {

		try {
			if (icms900 == null) {
				return null;
			}
			final ICMSSN900VO iSRProp = new ICMSSN900VO();

			// Each setter reads exactly one getter and none depends on another, so the order of
			// these lines has no effect and a new field needs only one more pair.
			iSRProp.setCsosn(icms900.getCSOSN());
			iSRProp.setModBC(icms900.getModBC());
			iSRProp.setModBCST(icms900.getModBCST());
			iSRProp.setOrig(icms900.getOrig());
			iSRProp.setpCredSN(icms900.getPCredSN());
			iSRProp.setPicms(icms900.getPICMS());
			iSRProp.setPicmsst(icms900.getPICMSST());
			iSRProp.setPmvast(icms900.getPMVAST());
			iSRProp.setpRedBC(icms900.getPRedBC());
			iSRProp.setpRedBCST(icms900.getPRedBCST());
			iSRProp.setVbc(icms900.getVBC());
			iSRProp.setVbcst(icms900.getVBCST());
			iSRProp.setvCredICMSSN(icms900.getVCredICMSSN());
			iSRProp.setVicms(icms900.getVICMS());
			iSRProp.setVicmsst(icms900.getVICMSST());
			return iSRProp;

		} catch (Exception e) {
			logger.error(ParserUtil.msgErroParser("ICMSSN900"), e);
			throw new MapperExportacaoException(ParserUtil.msgErroParser("ICMSSN900"), e);

		}
	}
}
