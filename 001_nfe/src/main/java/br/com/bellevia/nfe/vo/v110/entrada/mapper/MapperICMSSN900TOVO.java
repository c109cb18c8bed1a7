/*
 * Copies the Simples Nacional ICMS 900 group of an item's tax data from the TNFe binding into an
 * ICMSSN900VO, field by field, through one static method. The class cannot be instantiated and
 * holds no state besides its logger.
 */
package br.com.bellevia.nfe.vo.v110.entrada.mapper;

import br.com.bellevia.nfe.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.mapper.nf.v200.binding.TNFe;
import br.com.bellevia.nfe.mapper.util.ParserUtil;
import br.com.bellevia.nfe.vo.entrada.ICMSSN900VO;

import org.apache.log4j.Logger;

/**
 * Classe descrição do XML Leiaute da Nota Fiscal Eletrônica
 */
public final class MapperICMSSN900TOVO {
    private static Logger logger = Logger.getLogger(MapperICMSSN900TOVO.class.getName());
    
    private MapperICMSSN900TOVO(){
    	
    }
    
    /**
     * Metodo converte do ICMSSN900 para ICMSSN900VO
     * 
     * @param ICMSSN900
     *            icms900
     * @return ICMSSN900VO
     */
    public static ICMSSN900VO MapperICMSSN900VO(TNFe.InfNFe.Det.Imposto.ICMS.ICMSSN900 icms900) throws MapperExportacaoException {
	try {
	    // A missing group yields null rather than an empty VO, so callers must check for null.
	    if (icms900 == null) {
			return null;
	    }
	    ICMSSN900VO vo = new ICMSSN900VO();
	    // Values are copied exactly as the getters return them, with no conversion or validation.
	    vo.setCsosn(icms900.getCSOSN());
	    vo.setModBC(icms900.getModBC());
	    vo.setModBCST(icms900.getModBCST());
	    vo.setOrig(icms900.getOrig());
	    vo.setpCredSN(icms900.getPCredSN());
	    vo.setPicms(icms900.getPICMS());
	    vo.setPicmsst(icms900.getPICMSST());
	    vo.setPmvast(icms900.getPMVAST());
	    vo.setpRedBC(icms900.getPRedBC());
	    vo.setpRedBCST(icms900.getPRedBCST());
	    vo.setVbc(icms900.getVBC());
	    vo.setVbcst(icms900.getVBCST());
	    vo.setvCredICMSSN(icms900.getVCredICMSSN());
	    vo.setVicms(icms900.getVICMS());
	    vo.setVicmsst(icms900.getVICMSST());
	    return vo;
	} catch (Exception e) {
	    // Any exception during the copy is logged, then rethrown wrapped in
	    // MapperExportacaoException with the same parser message, so callers see one checked type.
	    logger.error(ParserUtil.msgErroParser("ICMSSN900"), e);
	    throw new MapperExportacaoException(ParserUtil.msgErroParser("ICMSSN900"), e);
	}
    }

}
