/*
 * Copies the ICMSSN101 group into an ICMSSN101VO: CSOSN, origin, pCredSN and vCredICMSSN. A null
 * group gives null, and any exception is logged with the ICMSSN101 message, then rethrown as
 * MapperExportacaoException with the cause attached.
 */
package br.com.bellevia.nfe.vo.v200.entrada.mapper;

import br.com.bellevia.nfe.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.mapper.nf.v200.binding.TNFe;
import br.com.bellevia.nfe.mapper.util.ParserUtil;
import br.com.bellevia.nfe.vo.entrada.ICMSSN101VO;

import org.apache.log4j.Logger;

public final class MapperICMSSN101ToVO {
	private static Logger logger = Logger.getLogger(MapperICMSSN101ToVO.class.getName());

	private MapperICMSSN101ToVO() {
	}

	public static ICMSSN101VO MapperICMSSN101TOVO(final TNFe.InfNFe.Det.Imposto.ICMS.ICMSSN101 icms101)
			throws MapperExportacaoException {

		try {
			if (icms101 == null) {
				return null;
			}
			final ICMSSN101VO iSRProp = new ICMSSN101VO();
			iSRProp.setCsosn(icms101.getCSOSN());
			iSRProp.setOrig(icms101.getOrig());
			// pCredSN and vCredICMSSN are copied independently, and nothing here checks one
			// against the other.
			iSRProp.setpCredSN(icms101.getPCredSN());
			iSRProp.setvCredICMSSN(icms101.getVCredICMSSN());
			return iSRProp;

		} catch (Exception e) {
			logger.error(ParserUtil.msgErroParser("ICMSSN101"), e);
			throw new MapperExportacaoException(ParserUtil.msgErroParser("ICMSSN101"), e);

		}
	}
}
