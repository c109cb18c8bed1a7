/*
 * Converts the IPINT sub-block of a version 2.0 IPI element into an IPINTVO, carrying over only
 * the CST code. MapperIPIToVO passes whatever getIPINT returns, so a null input returns null
 * instead of failing.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.parser.v200;

import br.com.bellevia.nfe.entrada.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.entrada.mapper.painel.binding.v200.TNFe;
import br.com.bellevia.nfe.entrada.mapper.util.ParserUtil;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.IPINTVO;

import org.apache.log4j.Logger;

/**
 * Mapeamento IPINT versao 2.0
 *
 */
public final class MapperIPINTToVO {
	
	private static Logger logger = Logger.getLogger(MapperIPINTToVO.class.getName());

	
	private MapperIPINTToVO(){

	}
	
	public static IPINTVO mapperIPIToVo(TNFe.InfNFe.Det.Imposto.IPI.IPINT ipint) throws MapperExportacaoException{
		
			try{
				if(ipint == null){
					return null;
				}

				IPINTVO ipiNT = new IPINTVO();
				
				ipiNT.setCst(ipint.getCST());

				
				return ipiNT;
				
			}catch(Exception ex){
				logger.error(ParserUtil.msgErroParser("IPINT"),ex);
				throw new MapperExportacaoException(ParserUtil.msgErroParser("IPINT"),ex);
			}
		
		
	}
	
	
	
}
