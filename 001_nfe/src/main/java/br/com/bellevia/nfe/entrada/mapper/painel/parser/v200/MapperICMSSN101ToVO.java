/*
 * Converts the ICMSSN101 tax group into an ICMSSN101VO holding the CSOSN, the origin, the credit
 * percentage and the credit value. It returns null when the group is absent, and any exception is
 * logged and rethrown as MapperExportacaoException under "ICMSSN101".
 */
package br.com.bellevia.nfe.entrada.mapper.painel.parser.v200;

import br.com.bellevia.nfe.entrada.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.entrada.mapper.painel.binding.v200.TNFe;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.ICMSSN101VO;
import br.com.bellevia.nfe.entrada.mapper.util.ParserUtil;

import org.apache.log4j.Logger;

public final class MapperICMSSN101ToVO {
	
	private static Logger logger = Logger.getLogger(MapperICMSSN101ToVO.class.getName());
	
	private MapperICMSSN101ToVO(){
		
	}
	
	public static ICMSSN101VO MapperICMSSN101TOVO (TNFe.InfNFe.Det.Imposto.ICMS.ICMSSN101 icms101) throws MapperExportacaoException {
		
		ICMSSN101VO sn101;
		
		try {
			
			if(icms101 == null){
				
				return null;
				
			}else{
				
					sn101 = new ICMSSN101VO();
					sn101.setCsosn(icms101.getCSOSN());
					sn101.setOrig(icms101.getOrig());
					// The credit rate and the credit amount are copied independently, so the
					// amount is never recomputed from the rate.
					sn101.setpCredSN(icms101.getPCredSN());
					sn101.setvCredICMSSN(icms101.getVCredICMSSN());
					
					return sn101;
				
			}		
			
			
		}catch(Exception e){
			logger.error(ParserUtil.msgErroParser("ICMSSN101"), e);
			throw new MapperExportacaoException(ParserUtil.msgErroParser("ICMSSN101"), e);
		}
		
	}
}
