/*
 * Converts a TLocal location into a TLocalVO by copying its address fields and translating the UF
 * into the TUfVO type through EnumUtil. A null input returns null. Any exception is logged under
 * the Entrega message and rethrown as MapperExportacaoException.
 */
package br.com.bellevia.nfe.vo.v200.entrada.mapper;

import br.com.bellevia.nfe.mapper.EnumUtil;
import br.com.bellevia.nfe.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.mapper.nf.v200.binding.TLocal;
import br.com.bellevia.nfe.mapper.util.ParserUtil;
import br.com.bellevia.nfe.vo.entrada.TLocalVO;
import br.com.bellevia.nfe.vo.entrada.TUfVO;

import org.apache.log4j.Logger;

public final class MapperEntregaToVO {
	private static Logger logger = Logger.getLogger(MapperEntregaToVO.class.getName());

	private MapperEntregaToVO() {
	}

	public static TLocalVO mapperEntregaToVO(final TLocal entrega) throws MapperExportacaoException {

		try {

			if (entrega == null) {
				return null;
			}
			final TLocalVO entregas = new TLocalVO();

			// ParserUtil.verificaSeCnpj checks the CNPJ value to decide which one of cnpj or cpf
			// this method sets. The other field is left untouched.
			if (ParserUtil.verificaSeCnpj(entrega.getCNPJ())) {
				entregas.setCnpj(entrega.getCNPJ());
			} else {
				entregas.setCpf(entrega.getCPF());
			}
			
			entregas.setcMun(entrega.getCMun());
			entregas.setNro(entrega.getNro());
			// The UF is passed with TUfVO.class to EnumUtil.convertUF rather than set directly. If
			// that call throws, the whole location mapping fails.
			entregas.setUf(EnumUtil.convertUF(entrega.getUF(), TUfVO.class));
			entregas.setxBairro(entrega.getXBairro());
			entregas.setxCpl(entrega.getXCpl());
			entregas.setxLgr(entrega.getXLgr());
			entregas.setxMun(entrega.getXMun());
			return entregas;

		} catch (Exception e) {
			logger.error(ParserUtil.msgErroParser("Entrega"), e);
			throw new MapperExportacaoException(ParserUtil.msgErroParser("Entrega"), e);

		}
	}
}
