/*
 * Converts the purchase group of an NF-e into a CompraVO, copying three fields straight from the
 * binding. A null group returns null, and any other failure is logged and rethrown as
 * MapperExportacaoException with the "COMPRA" parser message.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.parser.v200;

import br.com.bellevia.nfe.entrada.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.entrada.mapper.painel.binding.v200.TNFe;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.CompraVO;
import br.com.bellevia.nfe.entrada.mapper.util.ParserUtil;

import org.apache.log4j.Logger;

public final class MapperCompraToVO {

	private static Logger logger = Logger.getLogger(MapperCompraToVO.class.getName());

	private MapperCompraToVO() {
		
	}
	
	public static CompraVO mapperCompraToVO(TNFe.InfNFe.Compra compra) throws MapperExportacaoException {
		CompraVO comp;
		
		try {
			
			if(compra == null){
				return null;
				
			}else{						
			
				comp = new CompraVO();				
				comp.setxCont(compra.getXCont());				
				comp.setXnEmp(compra.getXNEmp());				
				comp.setxPed(compra.getXPed());				
				
			} 			
			
		}catch(Exception e){
			logger.error(ParserUtil.msgErroParser("COMPRA"), e);
			throw new MapperExportacaoException(ParserUtil.msgErroParser("COMPRA"), e);
		}
		
		// Reached only after the else branch has assigned comp, since the null branch returns
		// early and the catch always throws.
		return comp;
	}
}
