/*
 * Copies the ICMSSN500 group of an item's tax data into an ICMSSN500VO: CSOSN, origin, VBCSTRet
 * and VICMSSTRet. A null group returns null instead of an empty VO, so callers must test the
 * result.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.parser.v200;

import br.com.bellevia.nfe.entrada.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.entrada.mapper.painel.binding.v200.TNFe;
import br.com.bellevia.nfe.entrada.mapper.util.ParserUtil;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.ICMSSN500VO;

import org.apache.log4j.Logger;

public final class MapperICMSSN500TOVO {
	private static Logger logger = Logger.getLogger(MapperICMSSN500TOVO.class.getName());

	private MapperICMSSN500TOVO() {
	}

	public static ICMSSN500VO MapperICMSSN500ToVo(final TNFe.InfNFe.Det.Imposto.ICMS.ICMSSN500 icms500)
			throws MapperExportacaoException {

		try {
			if (icms500 == null) {
				return null;
			}
			final ICMSSN500VO iSRProp = new ICMSSN500VO();
			iSRProp.setCsosn(icms500.getCSOSN());
			iSRProp.setOrig(icms500.getOrig());
			iSRProp.setVbcstRet(icms500.getVBCSTRet());
			iSRProp.setVicmsstRet(icms500.getVICMSSTRet());
			return iSRProp;

		} catch (Exception e) {
			// Any caught failure, checked or runtime, is logged with the ICMSSN500 message and
			// wrapped, so callers see MapperExportacaoException with the original cause attached.
			logger.error(ParserUtil.msgErroParser("ICMSSN500"), e);
			throw new MapperExportacaoException(ParserUtil.msgErroParser("ICMSSN500"), e);

		}
	}
}
