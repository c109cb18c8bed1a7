/*
 * Converts a v200 TEndereco address into a TEnderecoVO: ten fields are copied as they are, and the
 * state goes through EnumUtil.convertUF into TUfVO. It mirrors MapperTEnderEmiToVO field for field
 * and differs only in the source type and the state target type.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.parser.v200;

import br.com.bellevia.nfe.entrada.mapper.util.EnumUtil;
import br.com.bellevia.nfe.entrada.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.entrada.mapper.painel.binding.v200.TEndereco;
import br.com.bellevia.nfe.entrada.mapper.util.ParserUtil;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.TEnderecoVO;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.TUfVO;

import org.apache.log4j.Logger;

public final class MapperTEnderecoToVO {
	private static Logger logger;

	static {
		MapperTEnderecoToVO.logger = Logger.getLogger(MapperTEnderecoToVO.class
				.getName());
	}

	private MapperTEnderecoToVO() {
	}

	/**
	 * Returns null for a null address. The VO it builds has the type of the enderDest field in
	 * DestVO.
	 */
	public static TEnderecoVO mapperTEnderecoToVO(final TEndereco tEndereco)
			throws MapperExportacaoException {
		try {
			if (tEndereco == null) {
				return null;
			}
			final TEnderecoVO vo = new TEnderecoVO();
			vo.setCep(tEndereco.getCEP());
			vo.setcMun(tEndereco.getCMun());
			vo.setcPais(tEndereco.getCPais());
			vo.setFone(tEndereco.getFone());
			vo.setNro(tEndereco.getNro());
			vo.setUf(EnumUtil.convertUF(tEndereco.getUF(), TUfVO.class));
			vo.setxBairro(tEndereco.getXBairro());
			vo.setxCpl(tEndereco.getXCpl());
			vo.setxLgr(tEndereco.getXLgr());
			vo.setxMun(tEndereco.getXMun());
			vo.setxPais(tEndereco.getXPais());
			return vo;
		} catch (Exception e) {
			// Errors carry the tag TEndereco in both the log entry and the wrapped exception.
			MapperTEnderecoToVO.logger.error(
					ParserUtil.msgErroParser("TEndereco"), e);
			throw new MapperExportacaoException(
					ParserUtil.msgErroParser("TEndereco"), e);
		}

	}

}
