/*
 * Turns an item's IPI group into an IPIVO. The header fields are transferred directly, and the
 * IPINT and IPITrib subgroups are handed to their own mappers, which return null for whichever
 * subgroup is absent. Any exception is logged and rethrown as MapperExportacaoException labelled
 * IPI, including one a sub-mapper has already wrapped.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.parser.v110;

import br.com.bellevia.nfe.entrada.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.entrada.mapper.painel.binding.v110.TNFe;
import br.com.bellevia.nfe.entrada.mapper.util.ParserUtil;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.IPIVO;

import org.apache.log4j.Logger;

/**
 * Classe descrição do XML Leiaute da Nota Fiscal Eletrônica
 */
public final class MapperIPIToVO {
    private static Logger logger = Logger.getLogger(MapperIPIToVO.class.getName());
    
    private MapperIPIToVO(){
    	
    }
    
    /**
     * Metodo converter de XML para VO.
     * 
     * @param br.com.bellevia.nfe.entrada.mapper.painel.binding.v110.TNFe.InfNFe.Det.Imposto.IPI
     *            ipi
     * @return br.com.bellevia.nfe.entrada.mapper.painel.vo.IPIVO
     */
    public static IPIVO mapperIPIToVO(TNFe.InfNFe.Det.Imposto.IPI ipi) throws MapperExportacaoException {
	try {
	    if (ipi == null) {
			return null;
	    }

	    IPIVO vo = new IPIVO();
	    // The binding's cEnq value goes into setClEnq, so the VO names the field differently from
	    // the XML.
	    vo.setClEnq(ipi.getCEnq());
	    vo.setCnpjProd(ipi.getCNPJProd());
	    vo.setcSelo(ipi.getCSelo());
	    // There is no check that exactly one of IPINT or IPITrib is present. Both are mapped, and
	    // either may come back null.
	    vo.setIpint(MapperIPINTToVO.mapperIPIToVo(ipi.getIPINT()));
	    vo.setIpiTrib(MapperIPITribToVO.mapperIpiTrib(ipi.getIPITrib()));
	    vo.setqSelo(ipi.getQSelo());
	    return vo;
	} catch (Exception e) {
	    logger.error(ParserUtil.msgErroParser("IPI"), e);
	    throw new MapperExportacaoException(ParserUtil.msgErroParser("IPI"), e);
	}
    }

}
