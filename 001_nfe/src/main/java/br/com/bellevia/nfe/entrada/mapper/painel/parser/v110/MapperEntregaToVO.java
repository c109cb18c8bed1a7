/*
 * Maps a TLocal delivery place from the v110 binding into a TLocalVO, returning null when the tag
 * is absent. The address text fields and the municipality code are copied as they are. The UF is
 * converted into the TUfVO type through EnumUtil.convertUF. Any exception during this is logged
 * and rethrown as MapperExportacaoException under "Entrega".
 */
package br.com.bellevia.nfe.entrada.mapper.painel.parser.v110;

import br.com.bellevia.nfe.entrada.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.entrada.mapper.painel.binding.v110.TLocal;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.TLocalVO;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.TUfVO;
import br.com.bellevia.nfe.entrada.mapper.util.EnumUtil;
import br.com.bellevia.nfe.entrada.mapper.util.ParserUtil;

import org.apache.log4j.Logger;

/**
 * Classe para mapear a Tag TLocal.
 *
 */
public final class MapperEntregaToVO {

	/**
	 * Log.
	 */
	private static Logger logger = Logger.getLogger(MapperEntregaToVO.class.getName());

	/**
	 * Construtor privado.
	 */
	private MapperEntregaToVO() {

	}

	/**
	 * @param entrega
	 *            - Tag Entrega.
	 * @return Tag Mapeado.
	 * @throws MapperExportacaoException
	 *             Se houver Erro.
	 */
	public static TLocalVO mapperEntregaToVO(final TLocal entrega) throws MapperExportacaoException {
		try {
			if (entrega == null) {
				return null;
			}
			final TLocalVO entregas = new TLocalVO();
			// The CNPJ is copied directly; no CPF field is read here.
			entregas.setCnpj(entrega.getCNPJ());
			entregas.setcMun(entrega.getCMun());
			entregas.setNro(entrega.getNro());
			// This converts into TUfVO, while the DI mapper converts into TUfEmiVO.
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
