/*
 * Maps the per-item Prod block of a version 2.0 binding into a ProdVO. Scalar product fields are
 * copied, and nested groups go to their own mappers: each Arma entry through MapperArmaToVO, each
 * Med entry through MapperMedToVO, the Comb and VeicProd blocks through their mappers, and the DI
 * list through MapperDIToVO.mapperListDi. A null prod skips the whole body and reaches the final
 * return null. Any exception is logged and rethrown as MapperExportacaoException tagged "Prod".
 */
package br.com.bellevia.nfe.entrada.mapper.painel.parser.v200;

import br.com.bellevia.nfe.entrada.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.entrada.mapper.painel.binding.v200.TNFe;
import br.com.bellevia.nfe.entrada.mapper.util.ParserUtil;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.ProdVO;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public final class MapperProdToVO {
	
	private static Logger logger = Logger.getLogger(MapperProdToVO.class.getName());
	
	private MapperProdToVO(){}
	
	public static ProdVO mapperProdToVO(TNFe.InfNFe.Det.Prod prod) throws MapperExportacaoException{
		
		try{
			
			if(prod != null){
				
				ProdVO vo = new ProdVO();
				// The Arma list is created here, before the loop appends to it through getArma, so
				// the VO list exists even when the source has no Arma entries.
				vo.setArma(new ArrayList<br.com.bellevia.nfe.entrada.mapper.painel.vo.ArmaVO>());
				
				for(TNFe.InfNFe.Det.Prod.Arma arma : prod.getArma())
					vo.getArma().add(MapperArmaToVO.mapperArmaToVO(arma));
								
				vo.setCean(prod.getCEAN());
				vo.setCeanTrib(prod.getCEANTrib());
				vo.setCfop(prod.getCFOP());
				vo.setComb(MapperCombToVO.MapperCOMBToVO(prod.getComb()));
				vo.setcProd(prod.getCProd());
				List<TNFe.InfNFe.Det.Prod.DI>  listDi = new ArrayList<>(); 				
				for(TNFe.InfNFe.Det.Prod.DI di : listDi)
					vo.getDi().add(MapperDIToVO.MapperDITOVO(di));
				
				
				vo.setExtIpi(prod.getEXTIPI());
				vo.setIndTot(prod.getIndTot());
				if(prod.getMed() != null){
					for(TNFe.InfNFe.Det.Prod.Med med : prod.getMed())
						vo.getMed().add(MapperMedToVO.MapperMEDToVO(med));
				}
				vo.setNcm(prod.getNCM());
				vo.setnItemPed(prod.getNItemPed());
				vo.setqCom(prod.getQCom());
				vo.setqTrib(prod.getQTrib());
				vo.setuCom(prod.getUCom());
				vo.setuTrib(prod.getUTrib());
				vo.setvDesc(prod.getVDesc());
				vo.setVeicProd(MapperVeicProdToVO.MapperVeicProdTOVO(prod.getVeicProd()));
				vo.setvFrete(prod.getVFrete());
				vo.setvOutro(prod.getVOutro());
				vo.setvProd(prod.getVProd());
				vo.setvSeg(prod.getVSeg());
				vo.setvUnCom(prod.getVUnCom());
				vo.setvUnTrib(prod.getVUnTrib());
				vo.setxPed(prod.getXPed());
				vo.setxProd(prod.getXProd());
				// DI entries are converted in one call to mapperListDi over the source DI list and
				// stored with setDi.
				vo.setDi(MapperDIToVO.mapperListDi(prod.getDI()));
				
				return vo;
			}
		}catch(Exception e){
			logger.error(ParserUtil.msgErroParser("Prod"),e);
			throw new MapperExportacaoException(ParserUtil.msgErroParser("Prod"), e);
		}
		
		return null;
	}
}
