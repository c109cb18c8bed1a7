/*
 * Maps the per-item ISSQN block of a version 2.0 binding into an ISSQNVO by copying its six fields
 * straight from getters to setters. MapperImpostoToVO calls it for every item. Because a null
 * block returns null, an item without this block leaves the ISSQN slot of its VO empty.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.parser.v200;

import br.com.bellevia.nfe.entrada.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.entrada.mapper.painel.binding.v200.TNFe;
import br.com.bellevia.nfe.entrada.mapper.util.ParserUtil;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.ISSQNVO;

import org.apache.log4j.Logger;

/**
 * Mapeamento ISSQN versao 2.0
 *
 */
public final class MapperISSQNToVO {
	
	private static Logger logger = Logger.getLogger(MapperISSQNToVO.class.getName());

	
	private MapperISSQNToVO(){

	}
	
	public static ISSQNVO mapperISSQNToVO(TNFe.InfNFe.Det.Imposto.ISSQN ifacem) throws MapperExportacaoException{
		try{
			
			if(ifacem == null){
				return null;
			}
			
			ISSQNVO issqnvo = new ISSQNVO();
			
		
			issqnvo.setcListServ(ifacem.getCListServ());
			issqnvo.setcMunFG(ifacem.getCMunFG());
			issqnvo.setcSitTrib(ifacem.getCSitTrib());
			issqnvo.setvAliq(ifacem.getVAliq());
			// The binding getter is VBC while the VO setter is setvBc; the two names differ only
			// in case.
			issqnvo.setvBc(ifacem.getVBC());
			issqnvo.setvIssqn(ifacem.getVISSQN());
		
			return issqnvo;
		}catch(Exception e){
			logger.error(ParserUtil.msgErroParser("ISSQN"),e);
			throw new MapperExportacaoException(ParserUtil.msgErroParser("ISSQN"),e);
		}	
	}
	
}
