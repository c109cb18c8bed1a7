/*
 * Converts the Cobr binding element into a CobrVO holding the mapped Dup list and the Fat group.
 * The public method handles null input and the overall error wrapping, while the private mapperDup
 * copies each Dup entry; Fat is delegated to MapperFatToVO.
 */
package br.com.bellevia.nfe.vo.v110.entrada.mapper;

import br.com.bellevia.nfe.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.mapper.procnfe.v110.binding.TNFe;
import br.com.bellevia.nfe.mapper.util.ParserUtil;
import br.com.bellevia.nfe.vo.entrada.CobrVO;
import br.com.bellevia.nfe.vo.entrada.DupVO;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public final class MapperCobrToVO {
	private static Logger logger = Logger.getLogger(MapperCobrToVO.class
			.getName());

	private MapperCobrToVO() {

	}

	public static CobrVO mapperCobrToVO(TNFe.InfNFe.Cobr cobr)
			throws MapperExportacaoException {
		try {
			if (cobr == null) {
				return null;
			}

			CobrVO vo = new CobrVO();

			// Duplicates are mapped before Fat, so a Dup failure stops the method before
			// MapperFatToVO is called.
			vo.setDup(mapperDup(cobr));
			vo.setFat(MapperFatToVO.mapperFatToVO(cobr.getFat()));

			return vo;
		} catch (Exception e) {
			MapperCobrToVO.logger.error(ParserUtil.msgErroParser("COBR"), e);
			throw new MapperExportacaoException(ParserUtil.msgErroParser("COBR"),
					e);

		}
	}

	/**
	 * Returns a new list in source order, for example three Dup entries give three DupVOs in the
	 * same order. A source with no entries gives an empty list, never null.
	 */
	private static List<DupVO> mapperDup(TNFe.InfNFe.Cobr cobr)
			throws MapperExportacaoException {
		List<DupVO> listaRet = new ArrayList<>();
		try {
		// If getDup itself returned null, the loop would throw a NullPointerException, which is
		// reported as a "DUP" error and then wrapped again as "COBR" by the caller.
		for (TNFe.InfNFe.Cobr.Dup dup : cobr.getDup()) {
				DupVO vo = new DupVO();

				vo.setdVenc(dup.getDVenc());
				vo.setnDup(dup.getNDup());
				vo.setvDup(dup.getVDup());
				listaRet.add(vo);
			}

			return listaRet;
		} catch (Exception e) {
			MapperCobrToVO.logger.error(ParserUtil.msgErroParser("DUP"), e);
			throw new MapperExportacaoException(ParserUtil.msgErroParser("DUP"),
					e);

		}
	}

}
