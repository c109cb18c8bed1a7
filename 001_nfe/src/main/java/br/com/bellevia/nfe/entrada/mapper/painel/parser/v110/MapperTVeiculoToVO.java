package br.com.bellevia.nfe.entrada.mapper.painel.parser.v110;

import br.com.bellevia.nfe.entrada.mapper.util.EnumUtil;
import br.com.bellevia.nfe.entrada.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.entrada.mapper.painel.binding.v110.TVeiculo;
import br.com.bellevia.nfe.entrada.mapper.util.ParserUtil;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.TUfVO;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.TVeiculoVO;

import org.apache.log4j.Logger;

/**
 * Responsavel por mapear o XML para Objeto.
 *
 */
public final class MapperTVeiculoToVO {

	/** Objeto utilizado para logar as infomações do sistema. */
	private static Logger logger = Logger.getLogger(MapperTVeiculoToVO.class
			.getName());

	/**
	 * Private constructor; only the static method is used.
	 */
	private MapperTVeiculoToVO() {

	}

	/**
	 * Responsável por exportar os campos da parte Veículo do XML para o formato
	 * VO.
	 * 
	 * @param tVeiculo
	 *            - Formato XML.
	 * @return TVeiculoVO - Formato VO.
	 * @throws MapperExportacaoException
	 */
	public static TVeiculoVO mapperTVeiculoToVO(
			final TVeiculo tVeiculo) throws MapperExportacaoException {
		try{
		// A missing vehicle gives null, so TranspVO keeps no vehicle entry.
		if (tVeiculo == null) {
			return null;
		}

		final TVeiculoVO veiculoVO = new TVeiculoVO();
		veiculoVO.setPlaca(tVeiculo.getPlaca());
		veiculoVO.setRntc(tVeiculo.getRNTC());
		// The UF converts into TUfVO; a failure here goes to the catch below.
		veiculoVO.setUf(EnumUtil.convertUF(tVeiculo.getUF(), TUfVO.class));

		return veiculoVO;
		} catch (Exception e) {
			// The label "TVeiculo" is shared with the trailer mapping in MapperTranspToVO, so the
			// log text alone does not tell the two apart.
			logger.error(ParserUtil.msgErroParser("TVeiculo"), e);
			throw new MapperExportacaoException(ParserUtil.msgErroParser("TVeiculo"), e);
		}
	}
}
