/*
 * Maps one item of a v110 NF-e into a DetVO, returning null for a null item. Scalar fields are
 * copied directly, while the tax and product subtrees go to MapperImpostoToVO and MapperProdToVO.
 * Any exception from either is logged and rethrown as MapperExportacaoException under "DET".
 */
package br.com.bellevia.nfe.entrada.mapper.painel.parser.v110;

import br.com.bellevia.nfe.entrada.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.entrada.mapper.painel.binding.v110.TNFe;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.DetVO;
import br.com.bellevia.nfe.entrada.mapper.util.ParserUtil;

import org.apache.log4j.Logger;

public final class MapperDetToVO {

	/**
	 * Log.
	 */
	private static Logger logger = Logger.getLogger(MapperDetToVO.class.getName());

	/**
	 * Construtor privado.
	 */
	private MapperDetToVO() {

	}

	/**
	 * @param det
	 *            - Tag Det.
	 * @return Objeto de Det.
	 * @throws MapperExportacaoException
	 *             Se houver erro.
	 */
	public static DetVO mapperDetToVO(final TNFe.InfNFe.Det det) throws MapperExportacaoException {
		try {
			if (det == null) {
				return null;
			}
			final DetVO vo = new DetVO();
			// The tax block is mapped before the product block, so a failure in the taxes ends the
			// call before the product is read.
			vo.setImposto(MapperImpostoToVO.mapperImpostoToVO(det.getImposto()));
			vo.setInfAdProd(det.getInfAdProd());
			vo.setnItem(det.getNItem());
			vo.setProd(MapperProdToVO.mapperProdToVO(det.getProd()));
			return vo;
		} catch (Exception e) {
			logger.error(ParserUtil.msgErroParser("DET"), e);
			throw new MapperExportacaoException(ParserUtil.msgErroParser("DET"), e);
		}
	}

}
