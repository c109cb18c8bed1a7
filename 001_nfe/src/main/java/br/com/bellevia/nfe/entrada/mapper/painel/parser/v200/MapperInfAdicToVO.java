/*
 * Maps the version 2.0 InfAdic additional-information block into an InfAdicVO. The two text fields
 * are copied directly. The ObsCont, ObsFisco and ProcRef lists are each rebuilt by a private
 * helper that creates one VO per source entry, keeping the source order. A null InfAdic yields
 * null, so the helpers are reached only with a non-null block. A helper logs and wraps its own
 * errors, and mapperInfAdicToVO then catches, logs and wraps them again under "INFADIC".
 */
package br.com.bellevia.nfe.entrada.mapper.painel.parser.v200;

import br.com.bellevia.nfe.entrada.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.entrada.mapper.painel.binding.v200.TNFe;
import br.com.bellevia.nfe.entrada.mapper.util.ParserUtil;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.InfAdicVO;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.ObsContVO;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.ObsFiscoVO;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.ProcRefVO;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public final class MapperInfAdicToVO {
	
	private static Logger logger = Logger.getLogger(MapperInfAdicToVO.class.getName());

	private MapperInfAdicToVO(){}
	
	public static InfAdicVO mapperInfAdicToVO(TNFe.InfNFe.InfAdic infAdic) throws MapperExportacaoException{
		
		try{
			if(infAdic==null)
				return null;
			
			InfAdicVO vo = new InfAdicVO();
			vo.setInfAdFisco(infAdic.getInfAdFisco());
			vo.setInfCpl(infAdic.getInfCpl());
			// The helpers take the whole InfAdic rather than the lists, and each one reads its own
			// list from it.
			vo.setObsCont(mapperObsCont(infAdic));
			vo.setObsFisco(mapperObsFisco(infAdic));
			vo.setProcRef(mapperProcRef(infAdic));
			return vo;
		}catch(Exception e){
			logger.error(ParserUtil.msgErroParser("INFADIC"),e);
			throw new MapperExportacaoException(ParserUtil.msgErroParser("INFADIC"),e);
		}
		
	}

	private static List<ObsContVO> mapperObsCont(TNFe.InfNFe.InfAdic infAdic) throws MapperExportacaoException{
		
		// Created before the try, so an empty source list returns this empty list rather than
		// null.
		List<ObsContVO> listaRet = new ArrayList<>();
		
		try{
			// Each entry produces exactly one ObsContVO holding its XCampo and XTexto pair;
			// entries are neither filtered nor deduplicated.
			for(TNFe.InfNFe.InfAdic.ObsCont obsCont : infAdic.getObsCont()){
				
				ObsContVO vo = new ObsContVO();
				vo.setxCampo(obsCont.getXCampo());
				vo.setxTexto(obsCont.getXTexto());
				listaRet.add(vo);
			}
		
			return listaRet;
		}catch(Exception e){
			logger.error(ParserUtil.msgErroParser("ObsCont"),e);
			throw new MapperExportacaoException(ParserUtil.msgErroParser("ObsCont"),e);
		}
		
		
	}
	
	private static List<ObsFiscoVO> mapperObsFisco(TNFe.InfNFe.InfAdic infAdic) throws MapperExportacaoException{
		
		List<ObsFiscoVO> listaRet = new ArrayList<>();
		
		try{
			for(TNFe.InfNFe.InfAdic.ObsFisco obsFisco : infAdic.getObsFisco()){
				
				ObsFiscoVO vo = new ObsFiscoVO();
				vo.setxCampo(obsFisco.getXCampo());
				vo.setxTexto(obsFisco.getXTexto());
				listaRet.add(vo);
				
			}
		
			return listaRet;
		}catch(Exception e){
			logger.error(ParserUtil.msgErroParser("ObsFisco"),e);
			throw new MapperExportacaoException(ParserUtil.msgErroParser("ObsFisco"),e);
		}
		
		
	}
	
	private static List<ProcRefVO> mapperProcRef(TNFe.InfNFe.InfAdic infAdic) throws MapperExportacaoException{
		
		List<ProcRefVO> listaRet = new ArrayList<>();
		
		try{
			// IndProc and NProc are copied as they are for every process reference.
			for(TNFe.InfNFe.InfAdic.ProcRef procRef : infAdic.getProcRef()){
				
				ProcRefVO vo = new ProcRefVO();
				vo.setIndProc(procRef.getIndProc());
				vo.setnProc(procRef.getNProc());
				listaRet.add(vo);
			}
		
			return listaRet;
		}catch(Exception e){
			logger.error(ParserUtil.msgErroParser("DUP"),e);
			throw new MapperExportacaoException(ParserUtil.msgErroParser("DUP"),e);
		}
		
		
	}
	
}
