package br.com.bellevia.nfe.entrada.mapper.painel.parser.v110;

import br.com.bellevia.nfe.entrada.mapper.util.EnumUtil;
import br.com.bellevia.nfe.entrada.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.entrada.mapper.painel.binding.v110.TEndereco;
import br.com.bellevia.nfe.entrada.mapper.util.ParserUtil;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.TEnderecoVO;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.TUfVO;

import org.apache.log4j.Logger;

/**
 * Responsavel por mapear o XML para Objeto.
 *
 */
public final class MapperTEnderecoToVO {

	/** Objeto utilizado para logar as infomações do sistema. */
	private static Logger logger = Logger.getLogger(MapperTEnderecoToVO.class
			.getName());

	/**
	 * Private constructor, so the class is used only statically.
	 */
	private MapperTEnderecoToVO() {

	}

	/**
	 * Responsável por exportar a parte de Endereço do XML para o VO.
	 * 
	 * @param tEndereco
	 *            - Formato XML.
	 * @return TEnderecoVO - Formato VO.
	 * @throws MapperExportacaoException
	 */
	public static TEnderecoVO mapperTEnderecoToVO(
			final TEndereco tEndereco)
			throws MapperExportacaoException {
		try {
			// A missing address gives null, and the caller decides whether that is allowed.
			if (tEndereco == null) {
				return null;
			}

			final TEnderecoVO tEnderecoVO = new TEnderecoVO();
			tEnderecoVO.setCep(tEndereco.getCEP());
			tEnderecoVO.setcMun(tEndereco.getCMun());
			tEnderecoVO.setcPais(tEndereco.getCPais());
			tEnderecoVO.setFone(tEndereco.getFone());
			tEnderecoVO.setNro(tEndereco.getNro());
			// The UF converts into TUfVO; a value that does not convert surfaces as
			// MapperExportacaoException through the catch.
			tEnderecoVO.setUf(EnumUtil
					.convertUF(tEndereco.getUF(), TUfVO.class));
			// The text fields are copied as they are, with no formatting.
			tEnderecoVO.setxBairro(tEndereco.getXBairro());
			tEnderecoVO.setxCpl(tEndereco.getXCpl());
			tEnderecoVO.setxLgr(tEndereco.getXLgr());
			tEnderecoVO.setxMun(tEndereco.getXMun());
			tEnderecoVO.setxPais(tEndereco.getXPais());

			return tEnderecoVO;
		} catch (Exception e) {
			// Logged and wrapped, so callers see a single exception type for any mapping failure.
			logger.error(ParserUtil.msgErroParser("TEndereco"), e);
			throw new MapperExportacaoException(ParserUtil.msgErroParser("TEndereco"), e);
		}
	}
}
