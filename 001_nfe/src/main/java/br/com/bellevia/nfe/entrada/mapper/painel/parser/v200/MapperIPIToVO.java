/*
 * Maps the per-item IPI element of a version 2.0 binding into an IPIVO. Scalar fields are copied
 * directly, and the IPINT and IPITrib sub-blocks are handed to MapperIPINTToVO and
 * MapperIPITribToVO. Both delegates return null for an absent sub-block, so the VO holds null for
 * whichever one is missing.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.parser.v200;

import br.com.bellevia.nfe.entrada.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.entrada.mapper.painel.binding.v200.TNFe;
import br.com.bellevia.nfe.entrada.mapper.util.ParserUtil;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.IPIVO;

import org.apache.log4j.Logger;

/**
 * Mapeamento IPI versao 2.0
 *
 */
public final class MapperIPIToVO {
	
	private static Logger logger = Logger.getLogger(MapperIPIToVO.class.getName());

	
	private MapperIPIToVO(){

	}
	
	public static IPIVO mapperIPIToVO(TNFe.InfNFe.Det.Imposto.IPI ipi) throws MapperExportacaoException{
		
			try{
				if(ipi == null){
					return null;
				}

				IPIVO ipivo = new IPIVO();
				
				ipivo.setcEnq(ipi.getCEnq());
				ipivo.setClEnq(ipi.getClEnq());
				ipivo.setCnpjProd(ipi.getCNPJProd());
				ipivo.setcSelo(ipi.getCSelo());
				// A MapperExportacaoException from a delegate is caught by the catch below, logged
				// a second time and wrapped again under the "IPI" message.
				ipivo.setIpint(MapperIPINTToVO.mapperIPIToVo(ipi.getIPINT()));
				ipivo.setIpiTrib(MapperIPITribToVO.mapperIpiTrib(ipi.getIPITrib()));
				ipivo.setqSelo(ipi.getQSelo());

				
				return ipivo;
				
			}catch(Exception ex){
				logger.error(ParserUtil.msgErroParser("IPI"),ex);
				throw new MapperExportacaoException(ParserUtil.msgErroParser("IPI"),ex);
			}
		
		
	}
	
	
	
}
