/*
 * Copies the invoice-level ICMS total block of a version 2.0 binding object into an ICMSTotVO, one
 * value at a time through getter and setter pairs. A null source gives null, and any exception
 * raised while copying is logged and rethrown as MapperExportacaoException carrying the ParserUtil
 * message for "ICMSTot".
 */
package br.com.bellevia.nfe.entrada.mapper.painel.parser.v200;

import br.com.bellevia.nfe.entrada.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.entrada.mapper.painel.binding.v200.TNFe;
import br.com.bellevia.nfe.entrada.mapper.util.ParserUtil;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.ICMSTotVO;

import org.apache.log4j.Logger;

/**
 * Mapeamento ICMSTot versao 2.0
 *
 */
public final class MapperICMSTotToVO {
	
	/**
	 * Shared by all calls and used only in the catch block, to record the failure before it is
	 * wrapped.
	 */
	private static Logger logger = Logger.getLogger(MapperICMSTotToVO.class.getName());

	
	private MapperICMSTotToVO(){

	}
	
	public static ICMSTotVO mapperICMSTotToVO(TNFe.InfNFe.Total.ICMSTot ifacem) throws MapperExportacaoException{
		try{
			
			if(ifacem == null){
				return null;
			}
			
			// Values go from the binding getters straight into the setters with no conversion or
			// validation, so each value reaches the VO as the binding returned it.
			ICMSTotVO icmstotvo = new  ICMSTotVO();	
			
			icmstotvo.setVbc(ifacem.getVBC());
			icmstotvo.setVbcst(ifacem.getVBCST());
			icmstotvo.setVcofins(ifacem.getVCOFINS());
			icmstotvo.setvDesc(ifacem.getVDesc());
			icmstotvo.setvFrete(ifacem.getVFrete());
			icmstotvo.setVicms(ifacem.getVICMS());
			icmstotvo.setVii(ifacem.getVII());
			icmstotvo.setVipi(ifacem.getVIPI());
			icmstotvo.setVnf(ifacem.getVNF());
			icmstotvo.setvOutro(ifacem.getVOutro());
			icmstotvo.setVpis(ifacem.getVPIS());
			icmstotvo.setvProd(ifacem.getVProd());
			icmstotvo.setvSeg(ifacem.getVSeg());
			icmstotvo.setVst(ifacem.getVST());
			
			return icmstotvo;
			
		}catch(Exception e){
			logger.error(ParserUtil.msgErroParser("ICMSTot"),e);
			throw new MapperExportacaoException(ParserUtil.msgErroParser("ICMSTot"),e);
		}
	}	
	
	
}
