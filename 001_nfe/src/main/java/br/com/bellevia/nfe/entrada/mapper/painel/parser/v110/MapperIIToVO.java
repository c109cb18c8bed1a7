/*
 * Turns an item's II group into an IIVO. Null gives null; otherwise vBC, vDespAdu, vII and vIOF
 * are transferred. Any exception is logged and rethrown as MapperExportacaoException labelled II.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.parser.v110;

import br.com.bellevia.nfe.entrada.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.entrada.mapper.painel.binding.v110.TNFe;
import br.com.bellevia.nfe.entrada.mapper.util.ParserUtil;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.IIVO;

import org.apache.log4j.Logger;

/**
 * Classe descrição do XML Leiaute da Nota Fiscal Eletrônica
 */
public final class MapperIIToVO {		
	private static Logger logger = Logger.getLogger(MapperIIToVO.class.getName());
	
	private MapperIIToVO(){
		
	}
	
	/**
	 * MapperImpostoToVO calls this with imposto.getII(). A null here is the normal case for an
	 * item without an II group.
	 */
	public static IIVO mapperIIToVO(TNFe.InfNFe.Det.Imposto.II imp) throws MapperExportacaoException{
		try{
			if(imp == null){
				return null;
			}
			IIVO vo = new IIVO();
			vo.setVbc(imp.getVBC());
			vo.setvDespAdu(imp.getVDespAdu());
			vo.setVii(imp.getVII());
			vo.setViof(imp.getVIOF());
			
			return vo;
		}catch(Exception e){
			logger.error(ParserUtil.msgErroParser("II"), e);
			throw new MapperExportacaoException(ParserUtil.msgErroParser("II"), e);
		}	
	}
}
