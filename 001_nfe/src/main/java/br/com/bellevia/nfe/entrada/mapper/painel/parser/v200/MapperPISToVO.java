/*
 * Maps the per-item PIS block of a version 2.0 binding into a PISVO. The binding offers four
 * variants, Aliq, NT, Outr and Qtde, and mapperPISToVO calls the matching public mapper for each
 * one. Every variant mapper returns null for an absent variant, so the PISVO carries a VO only for
 * the variants present in the source. Each level logs failures and wraps them in
 * MapperExportacaoException with its own tag, so a failure in a variant is logged twice: once
 * under the variant name and once as "PIS".
 */
package br.com.bellevia.nfe.entrada.mapper.painel.parser.v200;

import br.com.bellevia.nfe.entrada.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.entrada.mapper.painel.binding.v200.TNFe;
import br.com.bellevia.nfe.entrada.mapper.util.ParserUtil;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.PISAliqVO;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.PISNTVO;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.PISOutrVO;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.PISQtdeVO;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.PISVO;

import org.apache.log4j.Logger;

public final class MapperPISToVO {
	
	private static Logger logger = Logger.getLogger(MapperPISToVO.class.getName());

	private MapperPISToVO(){}

	public static PISVO mapperPISToVO(TNFe.InfNFe.Det.Imposto.PIS pis) throws MapperExportacaoException{
		
		try{
			if(pis == null)
				return null;
			
			PISVO vo = new PISVO();
			// All four variants are mapped unconditionally, with no check that only one is
			// present, so the VO mirrors the source exactly.
			vo.setPisAliq(mapperPISAliqToVO(pis.getPISAliq()));
			vo.setPisNT(mapperPISNTToVO(pis.getPISNT()));
			vo.setPisOutr(mapperPISOutrToVO(pis.getPISOutr()));
			vo.setPisQtde(mapperPISQtdeToVO(pis.getPISQtde()));
			
			return vo;
		}catch(Exception e){
			logger.error(ParserUtil.msgErroParser("PIS"),e);
			throw new MapperExportacaoException(ParserUtil.msgErroParser("PIS"),e);
		}
	}
	
	public static PISAliqVO mapperPISAliqToVO(TNFe.InfNFe.Det.Imposto.PIS.PISAliq pis) throws MapperExportacaoException{
		
		try{
			if(pis == null)
				return null;
			
			PISAliqVO vo = new PISAliqVO();
			vo.setCst(pis.getCST());
			vo.setpPis(pis.getPPIS());
			vo.setVbc(pis.getVBC());
			vo.setvPis(pis.getVPIS());
			return vo;
		}catch(Exception e){
			logger.error(ParserUtil.msgErroParser("PISAliq"),e);
			throw new MapperExportacaoException(ParserUtil.msgErroParser("PISAliq"),e);
		}
	}
	
	/**
	 * NT carries only the CST code.
	 */
	public static PISNTVO mapperPISNTToVO(TNFe.InfNFe.Det.Imposto.PIS.PISNT pis) throws MapperExportacaoException{
		
		try{
			if(pis == null)
				return null;
			
			PISNTVO vo = new PISNTVO();
			vo.setCst(pis.getCST());
			return vo;
		}catch(Exception e){
			logger.error(ParserUtil.msgErroParser("PISNT"),e);
			throw new MapperExportacaoException(ParserUtil.msgErroParser("PISNT"),e);
		}
	}
	
	/**
	 * Carries the fields of the Aliq variant (PPIS, VBC) and those of the Qtde variant (QBCProd,
	 * VAliqProd), all copied as the getters return them.
	 */
	public static PISOutrVO mapperPISOutrToVO(TNFe.InfNFe.Det.Imposto.PIS.PISOutr pis) throws MapperExportacaoException{
		
		try{
			if(pis == null)
				return null;
			
			PISOutrVO vo = new PISOutrVO();
			vo.setCst(pis.getCST());
			vo.setPpis(pis.getPPIS());
			vo.setQbcProd(pis.getQBCProd());
			vo.setvAliqProd(pis.getVAliqProd());
			vo.setVbc(pis.getVBC());
			vo.setvPis(pis.getVPIS());
			return vo;
		}catch(Exception e){
			logger.error(ParserUtil.msgErroParser("PISOutr"),e);
			throw new MapperExportacaoException(ParserUtil.msgErroParser("PISOutr"),e);
		}
	}
	
	/**
	 * Has the same quantity fields as Outr, without PPIS and VBC.
	 */
	public static PISQtdeVO mapperPISQtdeToVO(TNFe.InfNFe.Det.Imposto.PIS.PISQtde pis) throws MapperExportacaoException{
		
		try{
			if(pis == null)
				return null;
			
			PISQtdeVO vo = new PISQtdeVO();
			vo.setCst(pis.getCST());
			vo.setQbcProd(pis.getQBCProd());
			vo.setvAliqProd(pis.getVAliqProd());
			vo.setVpis(pis.getVPIS());
			return vo;
		}catch(Exception e){
			logger.error(ParserUtil.msgErroParser("PISQtde"),e);
			throw new MapperExportacaoException(ParserUtil.msgErroParser("PISQtde"),e);
		}
	}	
}
