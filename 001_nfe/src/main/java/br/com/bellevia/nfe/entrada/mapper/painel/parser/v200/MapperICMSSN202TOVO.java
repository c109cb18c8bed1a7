/*
 * Copies the ICMSSN202 tax group from the XML binding into an ICMSSN202VO, field by field with no
 * conversion. A null group yields null, and any exception raised while copying is logged and
 * rethrown as MapperExportacaoException.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.parser.v200;

import br.com.bellevia.nfe.entrada.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.entrada.mapper.painel.binding.v200.TNFe;
import br.com.bellevia.nfe.entrada.mapper.util.ParserUtil;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.ICMSSN202VO;

import org.apache.log4j.Logger;

public final class MapperICMSSN202TOVO {
	private static Logger logger = Logger.getLogger(MapperICMSSN202TOVO.class.getName());

	private MapperICMSSN202TOVO() {
	}

	/**
	 * The method declares throws Exception, so callers must handle that broader type even though
	 * the catch turns every caught failure into MapperExportacaoException.
	 */
	public static ICMSSN202VO MapperICMSSN202ToVo(final TNFe.InfNFe.Det.Imposto.ICMS.ICMSSN202 icms202) throws Exception {
		try {
			if (icms202 == null) {
				return null;
			}
			final ICMSSN202VO iSRProp = new ICMSSN202VO();
			iSRProp.setCsosn(icms202.getCSOSN());
			iSRProp.setModBCST(icms202.getModBCST());
			iSRProp.setOrig(icms202.getOrig());
			iSRProp.setPicmsst(icms202.getPICMSST());
			iSRProp.setPmvast(icms202.getPMVAST());
			iSRProp.setpRedBCST(icms202.getPRedBCST());
			iSRProp.setVbcst(icms202.getVBCST());
			iSRProp.setVicmsst(icms202.getVICMSST());
			return iSRProp;
		} catch (Exception e) {
			logger.error(ParserUtil.msgErroParser("ICMSSN202"), e);
			throw new MapperExportacaoException(ParserUtil.msgErroParser("ICMSSN202"), e);
		}
	}
}
