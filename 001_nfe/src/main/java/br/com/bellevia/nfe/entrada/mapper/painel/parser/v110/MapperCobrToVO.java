/*
 * Turns a v110 Cobr node into a CobrVO: mapperDup copies each Dup entry into a DupVO list, and
 * MapperFatToVO maps the Fat child. A null Cobr returns null. A failure inside mapperDup is logged
 * and wrapped under DUP, then caught, logged and wrapped again under COBR, so the cause chain
 * shows both labels.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.parser.v110;

import br.com.bellevia.nfe.entrada.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.entrada.mapper.painel.binding.v110.TNFe;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.CobrVO;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.DupVO;
import br.com.bellevia.nfe.entrada.mapper.util.ParserUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public final class MapperCobrToVO {
	private static Logger logger = Logger.getLogger(MapperCobrToVO.class.getName());

	private MapperCobrToVO() {
	}

	public static CobrVO mapperCobrToVO(TNFe.InfNFe.Cobr cobr) throws MapperExportacaoException {
		try {
			if (cobr == null) {
				return null;
			}
			CobrVO result = new CobrVO();
			result.setDup(mapperDup(cobr));
			result.setFat(MapperFatToVO.mapperFatToVO(cobr.getFat()));
			return result;
		} catch (Exception e) {
			logger.error(ParserUtil.msgErroParser("COBR"), e);
			throw new MapperExportacaoException(ParserUtil.msgErroParser("COBR"), e);
		}
	}

	private static List<DupVO> mapperDup(TNFe.InfNFe.Cobr cobr) throws MapperExportacaoException {
		// The list keeps the input order of the Dup entries. With no entries, the result is an
		// empty list, not null.
		List<DupVO> listaRet = new ArrayList<>();
		try {
			for (TNFe.InfNFe.Cobr.Dup dup : cobr.getDup()) {
				DupVO dupVO = new DupVO();
				dupVO.setdVenc(dup.getDVenc());
				dupVO.setnDup(dup.getNDup());
				dupVO.setvDup(dup.getVDup());
				listaRet.add(dupVO);
			}
			return listaRet;
		} catch (Exception e) {
			logger.error(ParserUtil.msgErroParser("DUP"), e);
			throw new MapperExportacaoException(ParserUtil.msgErroParser("DUP"), e);
		}
	}
}
