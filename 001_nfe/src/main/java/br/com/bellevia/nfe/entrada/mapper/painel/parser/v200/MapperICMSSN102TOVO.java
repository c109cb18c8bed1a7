/*
 * Converts the ICMSSN102 tax group into an ICMSSN102VO, which carries only the CSOSN and the
 * origin. A null group returns null, and any exception is logged and rethrown as
 * MapperExportacaoException with the "ICMSSN102" parser message, keeping the original cause.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.parser.v200;

import br.com.bellevia.nfe.entrada.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.entrada.mapper.painel.binding.v200.TNFe;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.ICMSSN102VO;
import br.com.bellevia.nfe.entrada.mapper.util.ParserUtil;

import org.apache.log4j.Logger;

public final class MapperICMSSN102TOVO {
	
	private static Logger logger = Logger.getLogger(MapperICMSSN102TOVO.class
			.getName());
	
	
	private MapperICMSSN102TOVO(){
		
	}
	
	public static ICMSSN102VO MapperIcmssn102ToVO(TNFe.InfNFe.Det.Imposto.ICMS.ICMSSN102 icms102)
	throws MapperExportacaoException{
		
		ICMSSN102VO n102;
		
		try{
			if(icms102 == null){
				
				return null;
				
			}else{	
				n102 = new ICMSSN102VO();
				n102.setCsosn(icms102.getCSOSN());
				n102.setOrig(icms102.getOrig());
				
				
				return n102;
				
			}
		} catch (Exception e) {
			logger.error(ParserUtil.msgErroParser("ICMSSN102"), e);
			throw new MapperExportacaoException(ParserUtil.msgErroParser("ICMSSN102"), e);
		}		
		
	}
	
}
