/*
 * Copies the Fat element's nFat, vOrig, vDesc and vLiq into a FatVO without computing anything, so
 * vLiq is taken as given rather than derived from the other two values. A null input returns null,
 * and any failure is logged and wrapped in MapperExportacaoException.
 */
package br.com.bellevia.nfe.vo.v200.entrada.mapper;

import br.com.bellevia.nfe.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.mapper.nf.v200.binding.TNFe;
import br.com.bellevia.nfe.mapper.util.ParserUtil;
import br.com.bellevia.nfe.vo.entrada.FatVO;

import org.apache.log4j.Logger;

public final class MapperFatToVO {
	private static Logger logger = Logger.getLogger(MapperFatToVO.class.getName());

	private MapperFatToVO() {
	}

	public static FatVO mapperFatToVO(final TNFe.InfNFe.Cobr.Fat fat) throws MapperExportacaoException {

		try {
			if (fat == null) {
				return null;
			}

			final FatVO fatpro = new FatVO();
			fatpro.setnFat(fat.getNFat());
			fatpro.setvDesc(fat.getVDesc());
			fatpro.setvLiq(fat.getVLiq());
			fatpro.setvOrig(fat.getVOrig());
			return fatpro;

		} catch (Exception e) {
			logger.error(ParserUtil.msgErroParser("FAT"), e);
			throw new MapperExportacaoException(ParserUtil.msgErroParser("FAT"), e);
		}
	}
}
