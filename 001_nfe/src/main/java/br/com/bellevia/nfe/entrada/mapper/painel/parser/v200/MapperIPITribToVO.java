/*
 * Copies the IPITrib sub-block of a version 2.0 IPI element into an IPITribVO, passing CST, PIPI,
 * QUnid, VBC, VIPI and VUnid through unchanged. MapperIPIToVO calls it with whatever getIPITrib
 * returns, and a null input gives a null result.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.parser.v200;

import br.com.bellevia.nfe.entrada.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.entrada.mapper.painel.binding.v200.TNFe;
import br.com.bellevia.nfe.entrada.mapper.util.ParserUtil;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.IPITribVO;

import org.apache.log4j.Logger;

/**
 * Mapeamento IPITRIB versao 2.0
 *
 */
public final class MapperIPITribToVO {
	
	private static Logger logger = Logger.getLogger(MapperIPITribToVO.class.getName());

	
	private MapperIPITribToVO(){

	}
	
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
				
			}catch(Exception ex){
				logger.error(ParserUtil.msgErroParser("IPITRIB"),ex);
				throw new MapperExportacaoException(ParserUtil.msgErroParser("IPITRIB"),ex);
			}
		

		
	}
	
}
