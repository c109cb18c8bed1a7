package br.com.bellevia.nfe.entrada.mapper.painel.parser.v110;

import br.com.bellevia.nfe.entrada.mapper.util.EnumUtil;
import br.com.bellevia.nfe.entrada.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.entrada.mapper.painel.binding.v110.TLocal;
import br.com.bellevia.nfe.entrada.mapper.util.ParserUtil;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.TLocalVO;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.TUfVO;

import org.apache.log4j.Logger;

/**
 * Responsavel por converte os campos do XML para objeto.
 * 
 */
public final class MapperRetiradaToVO {

	/** Objeto utilizado para logar as infomações do sistema. */
	private static Logger logger = Logger.getLogger(MapperRetiradaToVO.class
			.getName());

	/**
	 * Private constructor, so no instances are made.
	 */
	private MapperRetiradaToVO() {

	}

	/**
	 * Responsável por covertar a parte do Retirada para VO.
	 * 
	 * @param retirada
	 *            - Formato XML.
	 * @return TLocalVO - Formato VO.
	 * @throws MapperExportacaoException
	 */
	public static TLocalVO mapperRetiradaToVO(final TLocal retirada)
			throws MapperExportacaoException {
		try{
		// A missing pickup place gives null, and callers must allow a null TLocalVO.
		if (retirada == null) {
			return null;
		}

		final TLocalVO retiradaVO = new TLocalVO();
		retiradaVO.setCnpj(retirada.getCNPJ());
		retiradaVO.setcMun(retirada.getCMun());
		retiradaVO.setNro(retirada.getNro());
		// The UF goes through EnumUtil into TUfVO, so a value that does not convert ends up in the
		// catch below.
		retiradaVO.setUf(EnumUtil.convertUF(retirada.getUF(), TUfVO.class));
		retiradaVO.setxBairro(retirada.getXBairro());
		retiradaVO.setxCpl(retirada.getXCpl());
		retiradaVO.setxLgr(retirada.getXLgr());
		retiradaVO.setxMun(retirada.getXMun());
		
		return retiradaVO;
		} catch (Exception e) {
			// Failures, including a UF that does not convert, are logged and rethrown as
			// MapperExportacaoException.
			logger.error(ParserUtil.msgErroParser("Retirada"), e);
			throw new MapperExportacaoException(ParserUtil.msgErroParser("Retirada"), e);
		}
	}
}
