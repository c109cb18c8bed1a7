/*
 * Maps the per-item II tax block of a version 2.0 binding into an IIVO, copying VBC, VDespAdu, VII
 * and VIOF unchanged. A null block gives null, and any exception while copying is logged and
 * rethrown as MapperExportacaoException tagged "II".
 */
package br.com.bellevia.nfe.entrada.mapper.painel.parser.v200;

import br.com.bellevia.nfe.entrada.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.entrada.mapper.painel.binding.v200.TNFe;
import br.com.bellevia.nfe.entrada.mapper.util.ParserUtil;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.IIVO;

import org.apache.log4j.Logger;

/**
 * Mapeamento II versao 2.0
 *
 */
public final class MapperIIToVO {
	
	private static Logger logger = Logger.getLogger(MapperIIToVO.class.getName());

	
	private MapperIIToVO(){

	}
	
	public static IIVO mapperIIToVO(TNFe.InfNFe.Det.Imposto.II ii) throws MapperExportacaoException{
		
			try{
				// An absent block is not an error: MapperImpostoToVO stores the null result as it
				// is.
				if(ii == null){
					return null;
				}

				IIVO iivo = new IIVO();
				
				iivo.setVbc(ii.getVBC());
				iivo.setvDespAdu(ii.getVDespAdu());
				iivo.setVii(ii.getVII());
				iivo.setViof(ii.getVIOF());
			
				return iivo;
				
			}catch(Exception ex){
				logger.error(ParserUtil.msgErroParser("II"),ex);
				throw new MapperExportacaoException(ParserUtil.msgErroParser("II"),ex);
			}
		
		
	}
	
	
	
}
