/*
 * Maps a v200 TVeiculo into a TVeiculoVO by copying the plate and RNTC values and converting the
 * state to TUfVO through EnumUtil.convertUF.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.parser.v200;

import br.com.bellevia.nfe.entrada.mapper.util.EnumUtil;
import br.com.bellevia.nfe.entrada.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.entrada.mapper.painel.binding.v200.TVeiculo;
import br.com.bellevia.nfe.entrada.mapper.util.ParserUtil;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.TUfVO;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.TVeiculoVO;

import org.apache.log4j.Logger;

public final class MapperTVeiculoToVO {
	private static Logger logger;

	static {
		MapperTVeiculoToVO.logger = Logger.getLogger(MapperTVeiculoToVO.class
				.getName());
	}

	private MapperTVeiculoToVO() {
	}

	public static TVeiculoVO mapperTVeiculoToVO(final TVeiculo tVeiculo)
			throws MapperExportacaoException {
		try {
			// A null vehicle gives null; because the check is inside the try, this path neither
			// logs nor throws.
			if (tVeiculo == null) {
				return null;
			}
			final TVeiculoVO vo = new TVeiculoVO();
			vo.setPlaca(tVeiculo.getPlaca());
			vo.setRntc(tVeiculo.getRNTC());
			vo.setUf(EnumUtil.convertUF(tVeiculo.getUF(), TUfVO.class));
			return vo;
		} catch (Exception e) {
			// Failures, including any raised by convertUF, are logged at error level and rethrown
			// wrapped under the TVeiculo tag.
			MapperTVeiculoToVO.logger.error(
					ParserUtil.msgErroParser("TVeiculo"), e);
			throw new MapperExportacaoException(
					ParserUtil.msgErroParser("TVeiculo"), e);
		}

	}

}
