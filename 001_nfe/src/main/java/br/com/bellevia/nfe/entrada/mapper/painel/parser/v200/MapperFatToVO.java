/*
 * Copies the invoice part of the billing section into a FatVO: number, original value, discount
 * and net value, each passed through unchanged with no arithmetic check between them. Null returns
 * null, and failures are logged and rethrown as MapperExportacaoException under "FAT".
 */
package br.com.bellevia.nfe.entrada.mapper.painel.parser.v200;

import br.com.bellevia.nfe.entrada.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.entrada.mapper.painel.binding.v200.TNFe;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.FatVO;
import br.com.bellevia.nfe.entrada.mapper.util.ParserUtil;

import org.apache.log4j.Logger;

public final class MapperFatToVO {

	private static Logger logger = Logger.getLogger(MapperFatToVO.class
			.getName());

	private MapperFatToVO() {

	}

	public static FatVO mapperFatToVO(TNFe.InfNFe.Cobr.Fat fat) throws MapperExportacaoException {
		FatVO fatvo;

		try {

			if (fat == null) {
				return null;

			} else {

				fatvo = new FatVO();
				fatvo.setnFat(fat.getNFat());
				fatvo.setvDesc(fat.getVDesc());
				fatvo.setvLiq(fat.getVLiq());
				fatvo.setvOrig(fat.getVOrig());

				return fatvo;

			}
		} catch (Exception e) {
			logger.error(ParserUtil.msgErroParser("FAT"), e);
			throw new MapperExportacaoException(
					ParserUtil.msgErroParser("FAT"), e);
		}
	}
}
