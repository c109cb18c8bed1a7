/*
 * Maps the invoice-level ISSQNtot totals of a version 2.0 binding into an ISSQNtotVO, copying VBC,
 * VCOFINS, VISS, VPIS and VServ unchanged. The single entry point is mapperAvulsaToVO. A null
 * block returns null, and any exception is logged and rethrown as MapperExportacaoException tagged
 * "ISSQNTOT".
 */
package br.com.bellevia.nfe.entrada.mapper.painel.parser.v200;

import br.com.bellevia.nfe.entrada.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.entrada.mapper.painel.binding.v200.TNFe;
import br.com.bellevia.nfe.entrada.mapper.util.ParserUtil;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.ISSQNtotVO;

import org.apache.log4j.Logger;

/**
 * Mapeamento ISSQNTOT versao 2.0 
 *
 */
public final class MapperISSQNtotToVO {
	
	private static Logger logger = Logger.getLogger(MapperISSQNtotToVO.class.getName());

	
	private MapperISSQNtotToVO(){

	}
	
	public static ISSQNtotVO mapperAvulsaToVO(TNFe.InfNFe.Total.ISSQNtot ifacem) throws MapperExportacaoException{
		try{
			
			// Absent totals come back as null, so the caller can store the result without a check
			// of its own.
			if(ifacem == null){
				return null;
			}
			

			ISSQNtotVO issqntotvo = new ISSQNtotVO();
		
			issqntotvo.setvBc(ifacem.getVBC());
			issqntotvo.setvCofins(ifacem.getVCOFINS());
			issqntotvo.setvIss(ifacem.getVISS());
			issqntotvo.setvPis(ifacem.getVPIS());
			issqntotvo.setvServ(ifacem.getVServ());
		
			return issqntotvo;
		}catch(Exception e){
			logger.error(ParserUtil.msgErroParser("ISSQNTOT"),e);
			throw new  MapperExportacaoException(ParserUtil.msgErroParser("ISSQNTOT"),e);
		}	
	}
	
}
