/*
 * Maps the ICMSPart group into an ICMSPartVO. Fourteen values are copied as they are, and UFST is
 * converted to TUfVO through EnumUtil.convertUF. A null input returns null. Any failure, whether
 * from a getter, a setter or the UF conversion, is logged under ICMSPART and rethrown as
 * MapperExportacaoException.
 */
package br.com.bellevia.nfe.vo.v200.entrada.mapper;

import br.com.bellevia.nfe.mapper.EnumUtil;
import br.com.bellevia.nfe.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.mapper.nf.v200.binding.TNFe;
import br.com.bellevia.nfe.mapper.util.ParserUtil;
import br.com.bellevia.nfe.vo.entrada.ICMSPartVO;
import br.com.bellevia.nfe.vo.entrada.TUfVO;

import org.apache.log4j.Logger;

public final class MapperICMSPARTTOVO {
	private static Logger logger = Logger.getLogger(MapperICMSPARTTOVO.class.getName());

	private MapperICMSPARTTOVO() {
	}

	public static ICMSPartVO MapperIcmsPartToVo(final TNFe.InfNFe.Det.Imposto.ICMS.ICMSPart icmsPart)
			throws MapperExportacaoException {

		try {

			if (icmsPart == null) {
				return null;
			}
			final ICMSPartVO iSRProp = new ICMSPartVO();

			iSRProp.setCst(icmsPart.getCST());
			iSRProp.setModBC(icmsPart.getModBC());
			iSRProp.setModBCST(icmsPart.getModBCST());
			iSRProp.setOrig(icmsPart.getOrig());
			iSRProp.setPbcOp(icmsPart.getPBCOp());
			iSRProp.setPicms(icmsPart.getPICMS());
			iSRProp.setPicmsst(icmsPart.getPICMSST());
			iSRProp.setPmvast(icmsPart.getPMVAST());
			iSRProp.setpRedBC(icmsPart.getPRedBC());
			iSRProp.setpRedBCST(icmsPart.getPRedBCST());
			// UFST is the only converted field. If the conversion throws, the whole mapping is
			// aborted rather than just leaving ufst unset.
			iSRProp.setUfst(EnumUtil.convertUF(icmsPart.getUFST(), TUfVO.class));
			iSRProp.setVbc(icmsPart.getVBC());
			iSRProp.setVbcst(icmsPart.getVBCST());
			iSRProp.setVicms(icmsPart.getVICMS());
			iSRProp.setVicmsst(icmsPart.getVICMSST());
			return iSRProp;

		} catch (Exception e) {
			logger.error(ParserUtil.msgErroParser("ICMSPART"), e);
			throw new MapperExportacaoException(ParserUtil.msgErroParser("ICMSPART"), e);

		}
	}
}
