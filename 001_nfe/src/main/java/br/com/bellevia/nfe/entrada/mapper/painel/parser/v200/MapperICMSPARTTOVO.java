/*
 * Maps the ICMSPart tax group of an item into an ICMSPartVO. Origin, CST, base modes, rates,
 * reductions and amounts for both the own and the ST portions are copied as they are, and only the
 * ST UF is converted, by EnumUtil into TUfVO. A null group returns null, and any exception is
 * logged and rethrown as MapperExportacaoException under "ICMSPART".
 */
package br.com.bellevia.nfe.entrada.mapper.painel.parser.v200;

import br.com.bellevia.nfe.entrada.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.entrada.mapper.painel.binding.v200.TNFe;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.ICMSPartVO;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.TUfVO;
import br.com.bellevia.nfe.entrada.mapper.util.EnumUtil;
import br.com.bellevia.nfe.entrada.mapper.util.ParserUtil;

import org.apache.log4j.Logger;

public final class MapperICMSPARTTOVO {

	private static Logger logger = Logger.getLogger(MapperICMSPARTTOVO.class
			.getName());

	private MapperICMSPARTTOVO() {

	}

	public static ICMSPartVO MapperIcmsPartToVo(
			TNFe.InfNFe.Det.Imposto.ICMS.ICMSPart icmsPart) throws MapperExportacaoException {
		
		ICMSPartVO icmsPartVO;

		try {

			if (icmsPart == null) {
				return null;

			} else {
				
				icmsPartVO = new ICMSPartVO();
				icmsPartVO.setCst(icmsPart.getCST());
				icmsPartVO.setModBC(icmsPart.getModBC());
				icmsPartVO.setModBCST(icmsPart.getModBCST());
				icmsPartVO.setOrig(icmsPart.getOrig());
				// The operation percentage is copied as given. No amount is computed from a rate
				// here, so vBC, vICMS and their ST counterparts come straight from the binding.
				icmsPartVO.setPbcOp(icmsPart.getPBCOp());
				icmsPartVO.setPicms(icmsPart.getPICMS());
				icmsPartVO.setPicmsst(icmsPart.getPICMSST());
				icmsPartVO.setPmvast(icmsPart.getPMVAST());
				icmsPartVO.setpRedBC(icmsPart.getPRedBC());
				icmsPartVO.setpRedBCST(icmsPart.getPRedBCST());
				icmsPartVO.setUfst(EnumUtil.convertUF(icmsPart.getUFST(), TUfVO.class));
				icmsPartVO.setVbc(icmsPart.getVBC());
				icmsPartVO.setVbcst(icmsPart.getVBCST());
				icmsPartVO.setVicms(icmsPart.getVICMS());
				icmsPartVO.setVicmsst(icmsPart.getVICMSST());	

				return icmsPartVO;
			}
			
		} catch (Exception e) {
			logger.error(ParserUtil.msgErroParser("ICMSPART"), e);
			throw new MapperExportacaoException(
					ParserUtil.msgErroParser("ICMSPART"), e);
		}		
		
	}
	
}
