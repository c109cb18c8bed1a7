/*
 * Copies one v110 product Arma node into an ArmaVO field by field, with no conversion. A null
 * input gives null. Any exception while copying is logged and rethrown as
 * MapperExportacaoException labelled ARMA, so callers see one checked exception type.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.parser.v110;

import br.com.bellevia.nfe.entrada.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.entrada.mapper.painel.binding.v110.TNFe;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.ArmaVO;
import br.com.bellevia.nfe.entrada.mapper.util.ParserUtil;

import org.apache.log4j.Logger;

public final class MapperArmaToVO {
	private static Logger logger = Logger.getLogger(MapperArmaToVO.class.getName());

	private MapperArmaToVO() {
	}

	public static ArmaVO mapperArmaToVO(TNFe.InfNFe.Det.Prod.Arma arma) throws MapperExportacaoException {
		try {
			// An absent node yields null rather than an empty VO.
			if (arma == null) {
				return null;
			}
			ArmaVO result = new ArmaVO();
			result.setDescr(arma.getDescr());
			result.setnCano(arma.getNCano());
			result.setnSerie(arma.getNSerie());
			result.setTpArma(arma.getTpArma());
			return result;
		} catch (Exception e) {
			logger.error(ParserUtil.msgErroParser("ARMA"), e);
			throw new MapperExportacaoException(ParserUtil.msgErroParser("ARMA"), e);
		}
	}
}
