/*
 * Turns an item's ISSQN group into an ISSQNVO. Null gives null; otherwise cListServ, cMunFG,
 * vAliq, vBC and vISSQN are transferred. Any exception is logged and rethrown as
 * MapperExportacaoException labelled ISSQN.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.parser.v110;

import br.com.bellevia.nfe.entrada.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.entrada.mapper.painel.binding.v110.TNFe;
import br.com.bellevia.nfe.entrada.mapper.util.ParserUtil;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.ISSQNVO;

import org.apache.log4j.Logger;

public final class MapperISSQNToVO {

	private static Logger logger = Logger.getLogger(MapperISSQNToVO.class.getName());
    
	private MapperISSQNToVO(){
    	
    }
    /**
     * Mtodo converte do ISSQN para ISSQNVO
     * 
     * @param ISSQN
     *            issqn
     * @return ISSQNVO
     */
	public static ISSQNVO mapperISSQNToVO(TNFe.InfNFe.Det.Imposto.ISSQN issqn) throws MapperExportacaoException{
	    // MapperImpostoToVO calls this for every item. An item without an ISSQN group arrives here
	    // as null and leaves ImpostoVO's issqn null.
	    try{
	    	if(issqn == null){
				return null;
	    	}
	    	ISSQNVO vo = new ISSQNVO();
			vo.setcListServ(issqn.getCListServ());
			vo.setcMunFG(issqn.getCMunFG());
			vo.setvAliq(issqn.getVAliq());
			// The binding's VBC goes into setvBc, which is the VO's spelling for the same base.
			vo.setvBc(issqn.getVBC());
			vo.setvIssqn(issqn.getVISSQN());
			
			return vo;
		} catch (Exception e) {
			logger.error(ParserUtil.msgErroParser("ISSQN"), e);
			throw new MapperExportacaoException(ParserUtil.msgErroParser("ISSQN"), e);
		}
    }

}
