/*
 * Maps the version 2.0 Ide identification block into an IdeVO, together with its list of
 * referenced documents. mapperIde copies the scalar fields and hands the NFref list to
 * mapperNFref. That method builds one NFrefVO per entry and fills its ECF, NF and NFP references
 * through mapperRefECFToVO, MapperRefNFToVO.mapperRefNF and mapperRefNFPToVO. Every level catches
 * any exception, logs it and rethrows a MapperExportacaoException, so a failure deep inside a
 * reference is logged and wrapped once for each level it passes through.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.parser.v200;

import br.com.bellevia.nfe.entrada.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.entrada.mapper.painel.binding.v200.TNFe;
import br.com.bellevia.nfe.entrada.mapper.util.ParserUtil;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.IdeVO;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.NFrefVO;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.RefECFVO;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.RefNFPVO;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public final class MapperIdeToVO {
	
	private static Logger logger = Logger.getLogger(MapperIdeToVO.class.getName());
	
	private MapperIdeToVO() {};
	
    /**
     * There is no null check at this level: a null ide fails on the first getter and comes out as
     * MapperExportacaoException tagged "Ide".
     */
    public static IdeVO mapperIde(TNFe.InfNFe.Ide ide) throws MapperExportacaoException {

    	try {
    		
    		IdeVO vo = new IdeVO();
    	    vo.setCdv(ide.getCDV());
    	    vo.setcMunFG(ide.getCMunFG());
    	    vo.setCnf(ide.getCNF());
    	    vo.setCuf(ide.getCUF());
    	    vo.setdEmi(ide.getDEmi());
    	    vo.setDhCont(ide.getDhCont());
    	    vo.setdSaiEnt(ide.getDSaiEnt());
    	    vo.setFinNFe(ide.getFinNFe());
    	    vo.sethSaiEnt(ide.getHSaiEnt());
    	    vo.setIndPag(ide.getIndPag());
    	    vo.setModelo(ide.getMod());
    	    vo.setNatOp(ide.getNatOp());
    	    // The reference list is rebuilt as a new ArrayList, so the VO does not hold the
    	    // binding's own list, and an empty source list yields an empty list.
    	    vo.setnFref(mapperNFref(ide.getNFref()));
    	    vo.setNnf(ide.getNNF());
    	    vo.setProcEmi(ide.getProcEmi());
    	    vo.setSerie(ide.getSerie());
    	    vo.setTpAmb(ide.getTpAmb());
    	    vo.setTpEmis(ide.getTpEmis());
    	    vo.setTpImp(ide.getTpImp());
    	    vo.setTpNF(ide.getTpNF());
    	    vo.setVerProc(ide.getVerProc());
    	    vo.setxJust(ide.getXJust());
    	    
    	    return vo;
    	}catch(Exception e){
    		logger.error(ParserUtil.msgErroParser("Ide"),e);
    		throw new MapperExportacaoException(ParserUtil.msgErroParser("Ide"), e); 
    	}
    }

	/**
	 * Keeps the order of the source list. The list itself must be non-null: a null list fails in
	 * the for loop and is reported under "NFref".
	 */
	private static List<NFrefVO> mapperNFref(List<br.com.bellevia.nfe.entrada.mapper.painel.binding.v200.TNFe.InfNFe.Ide.NFref> listaNF) throws MapperExportacaoException {
		
		List<NFrefVO> listaRet = new ArrayList<>();
		
		try{
			for(TNFe.InfNFe.Ide.NFref ref : listaNF){
				
				NFrefVO vo = new NFrefVO();
				vo.setRefCTe(ref.getRefCTe());
				vo.setRefECF(mapperRefECFToVO(ref.getRefECF()));
				vo.setRefNF(MapperRefNFToVO.mapperRefNF(ref.getRefNF()));
				vo.setRefNFe(ref.getRefNFe());
				vo.setRefNFP(mapperRefNFPToVO(ref.getRefNFP()));
				
				listaRet.add(vo);
			}
			
			return listaRet;
		}catch(Exception e){
			logger.error(ParserUtil.msgErroParser("NFref"),e);
			throw new MapperExportacaoException(ParserUtil.msgErroParser("NFref"), e); 
		}
		
	}

	/**
	 * Public and null-tolerant, so a reference without an ECF part gives a null RefECFVO.
	 */
	public static RefECFVO mapperRefECFToVO(TNFe.InfNFe.Ide.NFref.RefECF ref) throws MapperExportacaoException {
		
		try{
			if(ref == null)
				return null;
			
			RefECFVO vo = new RefECFVO(); 
			vo.setMod(ref.getMod());
			vo.setNcoo(ref.getNCOO());
			vo.setNecf(ref.getNECF());
			return vo;
		}catch(Exception e){
			logger.error(ParserUtil.msgErroParser("RefNFP"),e);
			throw new MapperExportacaoException(ParserUtil.msgErroParser("RefNFP"), e);
		}
		
	}
	
	/**
	 * Copies the eight RefNFP fields, including both CNPJ and CPF as given, into a RefNFPVO; a
	 * null reference returns null.
	 */
	public static RefNFPVO mapperRefNFPToVO(TNFe.InfNFe.Ide.NFref.RefNFP ref) throws MapperExportacaoException {
		
		try{
			if(ref == null)
				return null;
			
			RefNFPVO vo = new RefNFPVO();
			vo.setAamm(ref.getAAMM());
			vo.setCnpj(ref.getCNPJ());
			vo.setCpf(ref.getCPF());
			vo.setCuf(ref.getCUF());
			vo.setMod(ref.getMod());
			vo.setNnf(ref.getNNF());
			vo.setSerie(ref.getSerie());
			vo.setIe(ref.getIE());
			return vo;
		}catch(Exception e){
			logger.error(ParserUtil.msgErroParser("RefNFP"),e);
			throw new MapperExportacaoException(ParserUtil.msgErroParser("RefNFP"), e);
		}
		
	}
}
