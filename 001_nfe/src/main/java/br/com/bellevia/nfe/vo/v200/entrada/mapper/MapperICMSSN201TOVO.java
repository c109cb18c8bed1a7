/*
 * Converts the ICMSSN201 group into an ICMSSN201VO by copying ten values. These are the same ST
 * fields that the ICMSSN202 mapper copies, plus the pCredSN and vCredICMSSN pair that ICMSSN101
 * also carries. A null input returns null, and any failure is logged and wrapped in
 * MapperExportacaoException.
 */
package br.com.bellevia.nfe.vo.v200.entrada.mapper;

import br.com.bellevia.nfe.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.mapper.nf.v200.binding.TNFe;
import br.com.bellevia.nfe.mapper.util.ParserUtil;
import br.com.bellevia.nfe.vo.entrada.ICMSSN201VO;

import org.apache.log4j.Logger;

public final class MapperICMSSN201TOVO {
	private static Logger logger = Logger.getLogger(MapperICMSSN201TOVO.class.getName());

	private MapperICMSSN201TOVO() {
	}

	public static ICMSSN201VO MapperICMSSN201TOVo(final TNFe.InfNFe.Det.Imposto.ICMS.ICMSSN201 icms201)
			throws MapperExportacaoException {

		try {
			if (icms201 == null) {
				return null;
			}
			final ICMSSN201VO iSRProp = new ICMSSN201VO();
			iSRProp.setCsosn(icms201.getCSOSN());
			iSRProp.setModBCST(icms201.getModBCST());
			iSRProp.setOrig(icms201.getOrig());
			iSRProp.setpCredSN(icms201.getPCredSN());
			iSRProp.setPicmsst(icms201.getPICMSST());
			iSRProp.setPmvast(icms201.getPMVAST());
			iSRProp.setpRedBCST(icms201.getPRedBCST());
			iSRProp.setVbcst(icms201.getVBCST());
			iSRProp.setvCredICMSSN(icms201.getVCredICMSSN());
			iSRProp.setVicmsst(icms201.getVICMSST());
			return iSRProp;

		} catch (Exception e) {
			// The catch covers the whole body, so even a failing setter on the new VO is reported
			// with the ICMSSN201 parse message.
			logger.error(ParserUtil.msgErroParser("ICMSSN201"), e);
			throw new MapperExportacaoException(ParserUtil.msgErroParser("ICMSSN201"), e);
		}
	}
}
