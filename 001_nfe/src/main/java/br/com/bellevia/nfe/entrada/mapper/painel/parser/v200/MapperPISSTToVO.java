/*
 * Maps the per-item PISST block of a version 2.0 binding into a PISSTVO, copying PPIS, QBCProd,
 * VAliqProd, VBC and VPIS unchanged. MapperImpostoToVO passes whatever getPISST returns, so a null
 * block returns null. Any exception is logged and rethrown as MapperExportacaoException tagged
 * "PISST".
 */
package br.com.bellevia.nfe.entrada.mapper.painel.parser.v200;

import br.com.bellevia.nfe.entrada.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.entrada.mapper.painel.binding.v200.TNFe;
import br.com.bellevia.nfe.entrada.mapper.util.ParserUtil;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.PISSTVO;

import org.apache.log4j.Logger;

public final class MapperPISSTToVO {
	
	private static Logger logger = Logger.getLogger(MapperPISSTToVO.class.getName());

	private MapperPISSTToVO(){}
	
	public static PISSTVO mapperPISSTToVO(TNFe.InfNFe.Det.Imposto.PISST pisst) throws MapperExportacaoException{
		
		try{
			if(pisst == null)
				return null;
			
			PISSTVO vo = new PISSTVO();
			vo.setpPis(pisst.getPPIS());
			vo.setqBcProd(pisst.getQBCProd());
			vo.setvAliqProd(pisst.getVAliqProd());
			vo.setvBc(pisst.getVBC());
			vo.setvPis(pisst.getVPIS());
			
			return vo;
		}catch(Exception e){
			logger.error(ParserUtil.msgErroParser("PISST"),e);
			throw new MapperExportacaoException(ParserUtil.msgErroParser("PISST"),e);
		}
	}
}
