/*
 * Converts a TLocal delivery location into a TLocalVO, copying the address lines and municipality
 * and converting the UF by EnumUtil into TUfVO. A null location returns null, and any exception is
 * logged and rethrown as MapperExportacaoException under "Entrega".
 */
package br.com.bellevia.nfe.entrada.mapper.painel.parser.v200;

import br.com.bellevia.nfe.entrada.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.entrada.mapper.painel.binding.v200.TLocal;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.TLocalVO;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.TUfVO;
import br.com.bellevia.nfe.entrada.mapper.util.EnumUtil;
import br.com.bellevia.nfe.entrada.mapper.util.ParserUtil;

import org.apache.log4j.Logger;

public final class MapperEntregaToVO {

	private static Logger logger = Logger.getLogger(MapperEntregaToVO.class
			.getName());

	private MapperEntregaToVO() {

	}

	public static TLocalVO mapperEntregaToVO(TLocal entrega)
			throws MapperExportacaoException {
		TLocalVO entregas;

		try {

			if (entrega == null) {
				return null;
			} else {

				entregas = new TLocalVO();

				// Exactly one identity setter runs: the CNPJ when ParserUtil.verificaSeCnpj
				// accepts it, else the CPF value exactly as the binding returns it.
				if (ParserUtil.verificaSeCnpj(entrega.getCNPJ()))
					entregas.setCnpj(entrega.getCNPJ());
				else
					entregas.setCpf(entrega.getCPF());

				// Municipality code and name are copied as separate fields, with no check that
				// they match.
				entregas.setcMun(entrega.getCMun());
				entregas.setNro(entrega.getNro());
				entregas.setUf(EnumUtil.convertUF(entrega.getUF(),
						TUfVO.class));
				entregas.setxBairro(entrega.getXBairro());
				entregas.setxCpl(entrega.getXCpl());
				entregas.setxLgr(entrega.getXLgr());
				entregas.setxMun(entrega.getXMun());

			}

		} catch (Exception e) {
			logger.error(ParserUtil.msgErroParser("Entrega"), e);
			throw new MapperExportacaoException(
					ParserUtil.msgErroParser("Entrega"), e);
		}

		return entregas;
	}
}
