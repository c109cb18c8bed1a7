/*
 * Builds a ProdVO from one v110 product line. Scalar fields are copied directly, while the Arma,
 * Comb, Med, VeicProd and DI sub-groups go to their own mapper classes in this package. A null
 * product yields null. Any Exception from a getter or a sub-mapper is logged and rethrown as
 * MapperExportacaoException with the "Prod" label.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.parser.v110;

import br.com.bellevia.nfe.entrada.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.entrada.mapper.painel.binding.v110.TNFe;
import br.com.bellevia.nfe.entrada.mapper.util.ParserUtil;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.ProdVO;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public final class MapperProdToVO {

	private static Logger logger = Logger.getLogger(MapperProdToVO.class.getName());

	private MapperProdToVO() {

	}

	public static ProdVO mapperProdToVO(TNFe.InfNFe.Det.Prod prod) throws MapperExportacaoException {

		try {

			if (prod == null) {
				return null;

			}

			ProdVO vo = new ProdVO();

			// The arma list is created before the loop because the loop appends through
			// vo.getArma(); each source Arma becomes one entry, in source order.
			vo.setArma(new ArrayList<>());
			for (TNFe.InfNFe.Det.Prod.Arma arma : prod.getArma()) {
				vo.getArma().add(MapperArmaToVO.mapperArmaToVO(arma));
			}

			vo.setCean(prod.getCEAN());
			vo.setCeanTrib(prod.getCEANTrib());
			vo.setCfop(prod.getCFOP());
			vo.setComb(MapperCombToVO.MapperCOMBToVO(prod.getComb()));
			vo.setcProd(prod.getCProd());

			// This loop runs over a freshly created empty list, so it never adds anything. DI is
			// filled by mapperListDi below.
			List<TNFe.InfNFe.Det.Prod.DI> listDi = new ArrayList<TNFe.InfNFe.Det.Prod.DI>();

			for (TNFe.InfNFe.Det.Prod.DI di : listDi) {
				vo.getDi().add(MapperDIToVO.MapperDITOVO(di));
			}

			vo.setExtIpi(prod.getEXTIPI());

			List<TNFe.InfNFe.Det.Prod.Med> listMed = prod.getMed();

			// Unlike arma, no list is assigned before this loop, so it relies on vo.getMed()
			// already returning a list to append one VO per source Med.
			for (TNFe.InfNFe.Det.Prod.Med med : listMed) {
				vo.getMed().add(MapperMedToVO.MapperMEDToVO(med));
			}

			vo.setNcm(prod.getNCM());
			vo.setqCom(prod.getQCom());
			vo.setqTrib(prod.getQTrib());
			vo.setuCom(prod.getUCom());
			vo.setuTrib(prod.getUTrib());
			vo.setvDesc(prod.getVDesc());
			vo.setVeicProd(MapperVeicProdToVO.mapperVeicProdTOVO(prod.getVeicProd()));
			vo.setvFrete(prod.getVFrete());
			vo.setvProd(prod.getVProd());
			vo.setvSeg(prod.getVSeg());
			vo.setvUnCom(prod.getVUnCom());
			vo.setvUnTrib(prod.getVUnTrib());
			vo.setxProd(prod.getXProd());
			// DI is set last, as a whole list from mapperListDi, replacing whatever di list the VO
			// held before.
			vo.setDi(MapperDIToVO.mapperListDi(prod.getDI()));

			return vo;

		} catch (Exception e) {

			logger.error(ParserUtil.msgErroParser("Prod"), e);
			throw new MapperExportacaoException(ParserUtil.msgErroParser("Prod"), e);
		}

	}

}
