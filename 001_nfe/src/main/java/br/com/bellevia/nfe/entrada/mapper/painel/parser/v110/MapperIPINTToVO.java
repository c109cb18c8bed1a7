/*
 * Turns the IPINT subgroup of IPI into an IPINTVO that holds only the CST. MapperIPIToVO calls it
 * with ipi.getIPINT(). Null in gives null out, so when the IPI group has no IPINT the VO's ipint
 * stays null. Exceptions are logged and rethrown as MapperExportacaoException labelled IPINT.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.parser.v110;

import br.com.bellevia.nfe.entrada.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.entrada.mapper.painel.binding.v110.TNFe;
import br.com.bellevia.nfe.entrada.mapper.util.ParserUtil;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.IPINTVO;

import org.apache.log4j.Logger;

/**
 * Classe descrição do XML Leiaute da Nota Fiscal Eletrônica –
 * Versão 1.10
 */
public final class MapperIPINTToVO {
    private static Logger logger = Logger.getLogger(MapperIPINTToVO.class.getName());
    
    private MapperIPINTToVO(){
    	
    }
    
    /**
     * Metodo converte de XML para VO.
     * 
     * @param br.com.bellevia.nfe.entrada.mapper.painel.binding.v110.TNFe.InfNFe.Det.Imposto.IPI.IPINT
     *          ipint
     * @return br.com.bellevia.nfe.entrada.mapper.painel.vo.IPINTVO
     */
    public static IPINTVO mapperIPIToVo(TNFe.InfNFe.Det.Imposto.IPI.IPINT ipint) throws MapperExportacaoException {
	try {
	    if (ipint == null) {
			return null;
	    }
	    // The CST is the only value this subgroup contributes, so no other setter is called.
	    IPINTVO ipiNT = new IPINTVO();
	    ipiNT.setCst(ipint.getCST());
	    return ipiNT;
	} catch (Exception e) {
	    logger.error(ParserUtil.msgErroParser("IPINT"), e);
	    throw new MapperExportacaoException(ParserUtil.msgErroParser("IPINT"), e);
	}
    }

}
