/*
 * Maps the invoice (Fat) part of a v110 NF-e billing block into a FatVO, returning null when the
 * tag is absent. The number and the original, discount and net values are copied straight across
 * with no arithmetic. Any exception is logged and rethrown as MapperExportacaoException under
 * "FAT".
 */
package br.com.bellevia.nfe.entrada.mapper.painel.parser.v110;

import br.com.bellevia.nfe.entrada.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.entrada.mapper.painel.binding.v110.TNFe;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.FatVO;
import br.com.bellevia.nfe.entrada.mapper.util.ParserUtil;

import org.apache.log4j.Logger;

public final class MapperFatToVO {

	/**
	 * Log.
	 */
	private static Logger logger = Logger.getLogger(MapperFatToVO.class.getName());

	/**
	 * Construtor privado.
	 */
	private MapperFatToVO() {

	}

	/**
	 * @param fat
	 *            - Tag Fat.
	 * @return Objeto FAT.
	 * @throws MapperExportacaoException
	 *             Se houver erro.
	 */
	public static FatVO mapperFatToVO(final TNFe.InfNFe.Cobr.Fat fat) throws MapperExportacaoException {
		try {
			if (fat == null) {
				return null;
			}
			final FatVO vo = new FatVO();
			vo.setnFat(fat.getNFat());
			// Values are copied as given; vLiq is not recomputed from vOrig and vDesc.
			vo.setvDesc(fat.getVDesc());
			vo.setvLiq(fat.getVLiq());
			vo.setvOrig(fat.getVOrig());
			return vo;
		} catch (Exception e) {
			logger.error(ParserUtil.msgErroParser("FAT"), e);
			throw new MapperExportacaoException(ParserUtil.msgErroParser("FAT"), e);
		}
	}

}
