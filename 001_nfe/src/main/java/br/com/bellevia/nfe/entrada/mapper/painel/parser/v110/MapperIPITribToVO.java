/*
 * Turns the IPITrib subgroup into an IPITribVO. The fields vBC, pIPI, qUnid and vUnid are all
 * transferred together with vIPI and CST, whichever of them the XML actually filled. Exceptions
 * are logged and rethrown as MapperExportacaoException labelled IPITRIB.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.parser.v110;

import br.com.bellevia.nfe.entrada.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.entrada.mapper.painel.binding.v110.TNFe;
import br.com.bellevia.nfe.entrada.mapper.util.ParserUtil;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.IPITribVO;

import org.apache.log4j.Logger;

/**
 * Classe descrição XML Leiaute da Nota Fiscal – Versão 1.10
 */
public final class MapperIPITribToVO {
	
	private static Logger logger = Logger.getLogger(MapperIPITribToVO.class.getName());
	
	private MapperIPITribToVO(){
		
	}
	
	/**
	 * Null input returns null. MapperIPIToVO relies on this when the IPI group has no IPITrib.
	 */
	public static IPITribVO mapperIpiTrib(TNFe.InfNFe.Det.Imposto.IPI.IPITrib ipitrib) throws MapperExportacaoException{
		try{
			if(ipitrib == null){
				return null;
			}
			
			IPITribVO ipiTrib = new IPITribVO();
			ipiTrib.setCst(ipitrib.getCST());
			ipiTrib.setPipi(ipitrib.getPIPI());
			ipiTrib.setqUnid(ipitrib.getQUnid());
			ipiTrib.setVbc(ipitrib.getVBC());
			ipiTrib.setVipi(ipitrib.getVIPI());
			ipiTrib.setvUnid(ipitrib.getVUnid());
			
			return ipiTrib;
		}catch(Exception e){
			logger.error(ParserUtil.msgErroParser("IPITRIB"), e);
			throw new MapperExportacaoException(ParserUtil.msgErroParser("IPITRIB"), e);
		}
	}
	

}
