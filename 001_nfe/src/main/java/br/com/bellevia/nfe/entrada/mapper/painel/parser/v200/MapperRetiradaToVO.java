/*
 * Builds a TLocalVO from a v200 TLocal location, copying its address fields and converting the
 * state through EnumUtil.convertUF into TUfVO. Only one of CNPJ or CPF is copied, and
 * ParserUtil.verificaSeCnpj makes the choice.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.parser.v200;

import br.com.bellevia.nfe.entrada.mapper.util.EnumUtil;
import br.com.bellevia.nfe.entrada.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.entrada.mapper.painel.binding.v200.TLocal;
import br.com.bellevia.nfe.entrada.mapper.util.ParserUtil;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.TLocalVO;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.TUfVO;

import org.apache.log4j.Logger;

public final class MapperRetiradaToVO {
	private static Logger logger;

	static {
		MapperRetiradaToVO.logger = Logger.getLogger(MapperRetiradaToVO.class
				.getName());
	}

	private MapperRetiradaToVO() {
	}

	public static TLocalVO mapperRetiradaToVO(final TLocal retirada)
			throws MapperExportacaoException {
		try {
			if (retirada == null) {
				return null;
			}
			final TLocalVO vo = new TLocalVO();
			// When verificaSeCnpj accepts the CNPJ value, only setCnpj runs; otherwise only setCpf
			// runs. The VO therefore never receives both, even if the binding carries both.
			if (ParserUtil.verificaSeCnpj(retirada.getCNPJ()))
				vo.setCnpj(retirada.getCNPJ());
			else
				vo.setCpf(retirada.getCPF());		
			vo.setcMun(retirada.getCMun());			
			vo.setNro(retirada.getNro());
			// Any exception thrown by convertUF ends in the catch below and is rethrown as
			// MapperExportacaoException.
			vo.setUf(EnumUtil.convertUF(retirada.getUF(), TUfVO.class));
			vo.setxBairro(retirada.getXBairro());
			vo.setxCpl(retirada.getXCpl());			
			vo.setxLgr(retirada.getXLgr());
			vo.setxMun(retirada.getXMun());

			return vo;
		} catch (Exception e) {
			MapperRetiradaToVO.logger.error(
					ParserUtil.msgErroParser("Retirada"), e);
			throw new MapperExportacaoException(
					ParserUtil.msgErroParser("Retirada"), e);
		}
	}
}
