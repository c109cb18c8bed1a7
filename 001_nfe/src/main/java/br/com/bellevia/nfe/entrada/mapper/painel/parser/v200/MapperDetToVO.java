/*
 * Maps one item line of an NF-e into a DetVO, combining the item number and additional info with
 * the tax and product groups built by MapperImpostoToVO and MapperProdToVO. A null item returns
 * null, and any failure in either nested mapper is logged and wrapped again under "DET".
 */
package br.com.bellevia.nfe.entrada.mapper.painel.parser.v200;

import br.com.bellevia.nfe.entrada.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.entrada.mapper.painel.binding.v200.TNFe;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.DetVO;
import br.com.bellevia.nfe.entrada.mapper.util.ParserUtil;

import org.apache.log4j.Logger;

public final class MapperDetToVO {

	private static Logger logger = Logger.getLogger(MapperDetToVO.class
			.getName());

	private MapperDetToVO() {

	}

	public static DetVO mapperDetToVO(TNFe.InfNFe.Det det) throws MapperExportacaoException {

		DetVO detvo;

		try {
			
			if(det == null){
				return null;
				
			} else{
				
				detvo = new DetVO();
				// Taxes are mapped before the product, so a tax error aborts the item before the
				// product group is read.
				detvo.setImposto(MapperImpostoToVO.mapperImpostoToVO(det
						.getImposto()));
				detvo.setInfAdProd(det.getInfAdProd());
				detvo.setnItem(det.getNItem());
				detvo.setProd(MapperProdToVO.mapperProdToVO(det.getProd()));
			
			}

		} catch (Exception e) {
			logger.error(ParserUtil.msgErroParser("DET"), e);
			throw new MapperExportacaoException(
					ParserUtil.msgErroParser("DET"), e);
		}

		return detvo;

	}
}
