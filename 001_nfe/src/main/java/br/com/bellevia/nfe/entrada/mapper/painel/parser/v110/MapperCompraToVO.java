package br.com.bellevia.nfe.entrada.mapper.painel.parser.v110;

import br.com.bellevia.nfe.entrada.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.entrada.mapper.painel.binding.v110.TNFe;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.CompraVO;
import br.com.bellevia.nfe.entrada.mapper.util.ParserUtil;

import org.apache.log4j.Logger;

/**
 * Classe para mapear a Tag de Compra para o Objeto.
 *
 */
public final class MapperCompraToVO {

	/**
	 * Log.
	 */
	private static Logger logger = Logger.getLogger(MapperCompraToVO.class.getName());

	/**
	 * Construtor privado.
	 */
	private MapperCompraToVO() {

	}

	/**
	 * @param compra
	 *            - TagCompra
	 * @return Instancia de CompraVO.
	 * @throws MapperExportacaoException
	 *             Se houver erro.
	 */
	public static CompraVO mapperCompraToVO(final TNFe.InfNFe.Compra compra) throws MapperExportacaoException {
		try {
			if (compra == null) {
				return null;
			}
			final CompraVO vo = new CompraVO();
			// Fields are copied as-is; an absent Compra tag gives null, not an empty CompraVO.
			vo.setxCont(compra.getXCont());
			vo.setXnEmp(compra.getXNEmp());
			vo.setxPed(compra.getXPed());
			return vo;
		} catch (Exception e) {
			// Errors are logged before being wrapped, so each failure appears in the log once per
			// wrapping level.
			logger.error(ParserUtil.msgErroParser("COMPRA"), e);
			throw new MapperExportacaoException(ParserUtil.msgErroParser("COMPRA"), e);
		}
	}

}
