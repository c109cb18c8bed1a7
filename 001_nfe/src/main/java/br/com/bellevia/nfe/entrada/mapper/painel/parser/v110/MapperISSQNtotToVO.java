/*
 * Turns the ISSQNtot block of the Total section into an ISSQNtotVO, transferring vServ, vBC, vISS,
 * vPIS and vCOFINS. A missing block gives null. Any exception is logged and rethrown as
 * MapperExportacaoException labelled ISSQNTOT.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.parser.v110;

import br.com.bellevia.nfe.entrada.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.entrada.mapper.painel.binding.v110.TNFe;
import br.com.bellevia.nfe.entrada.mapper.util.ParserUtil;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.ISSQNtotVO;

import org.apache.log4j.Logger;

public final class MapperISSQNtotToVO {
	 private static Logger logger = Logger.getLogger(MapperISSQNtotToVO.class.getName());
	
	 private MapperISSQNtotToVO(){
		 
	 }
	/**
     * Mtodo converte o XML para o VO
     * 
     * @param ISSQNtot
     *            iSSQNtot
     * @return ISSQNtotVO
     */
	public static ISSQNtotVO mapperAvulsaToVO(TNFe.InfNFe.Total.ISSQNtot iSSQNtot) throws MapperExportacaoException{
		// The entry point for this totals block is named mapperAvulsaToVO, and callers must use
		// that name.
		try{
			if(iSSQNtot == null){
				return null;
			}
			ISSQNtotVO vo = new ISSQNtotVO();
			vo.setvBc(iSSQNtot.getVBC());
			vo.setvCofins(iSSQNtot.getVCOFINS());
			vo.setvIss(iSSQNtot.getVISS());
			vo.setvPis(iSSQNtot.getVPIS());
			vo.setvServ(iSSQNtot.getVServ());
			return vo;
		}catch(Exception e){
			logger.error(ParserUtil.msgErroParser("ISSQNTOT"), e);
			throw new MapperExportacaoException(ParserUtil.msgErroParser("ISSQNTOT"), e);
		}
	}
	
}
