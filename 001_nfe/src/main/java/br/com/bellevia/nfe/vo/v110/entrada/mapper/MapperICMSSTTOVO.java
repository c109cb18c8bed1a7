/*
 * Copies the ICMSST group of an item's tax data from the TNFe binding into an ICMSSTVO through one
 * static method. It moves the CST, the origin, and the retained and destination ST base and value
 * fields.
 */
package br.com.bellevia.nfe.vo.v110.entrada.mapper;

import br.com.bellevia.nfe.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.mapper.nf.v200.binding.TNFe;
import br.com.bellevia.nfe.mapper.util.ParserUtil;
import br.com.bellevia.nfe.vo.entrada.ICMSSTVO;

import org.apache.log4j.Logger;

public final class MapperICMSSTTOVO {
    
	private static Logger logger = Logger.getLogger(MapperICMSSTTOVO.class.getName());
    
    private MapperICMSSTTOVO(){
    	
    }
    
    /**
     * @param ICMSST icsmsst
     * @return ICMSSTVO
     */
    public static ICMSSTVO MapperICMSSTToVO(TNFe.InfNFe.Det.Imposto.ICMS.ICMSST icsmsst) throws MapperExportacaoException {

	try {
	    // A null group returns null instead of an empty VO.
	    if (icsmsst == null) {
	    return null;
	    }

	    ICMSSTVO vo = new ICMSSTVO();
	    vo.setCst(icsmsst.getCST());
	    vo.setOrig(icsmsst.getOrig());
	    vo.setVbcstDest(icsmsst.getVBCSTDest());
	    vo.setVbcstRet(icsmsst.getVBCSTRet());
	    vo.setVicmsstDest(icsmsst.getVICMSSTDest());
	    vo.setVicmsstRet(icsmsst.getVICMSSTRet());
	    return vo;
	} catch (Exception e) {
	    // Failures are logged, then rethrown as MapperExportacaoException carrying the original
	    // cause.
	    logger.error(ParserUtil.msgErroParser("ICMSST"), e);
	    throw new MapperExportacaoException(ParserUtil.msgErroParser("ICMSST"), e);
	}
    }
}
