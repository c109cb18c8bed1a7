package br.com.bellevia.nfe.entrada.mapper.painel.parser.v110;

import br.com.bellevia.nfe.entrada.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.entrada.mapper.painel.binding.v110.TNFe;
import br.com.bellevia.nfe.entrada.mapper.util.ParserUtil;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.TotalVO;

import org.apache.log4j.Logger;

/**
 * Responsavel por converter a parte de Total do XML para objeto.
 *
 */
public final class MapperTotalToVO {

	/** Objeto utilizado para logar as infomações do sistema. */
	private static Logger logger = Logger.getLogger(MapperTotalToVO.class
			.getName());

	/**
	 * Private constructor, so the class is used only statically.
	 */
	private MapperTotalToVO() {

	}

	/**
	 * Responsável por exportar os campos da parte Tota do XML para o formato
	 * VO.
	 * 
	 * @param total
	 *            - Formato XML.
	 * @return TotalVO - Formato VO.
	 * @throws MapperExportacaoException 
	 */
	public static TotalVO mapperTotalToVO(final TNFe.InfNFe.Total total) throws MapperExportacaoException {
		try {
			// A missing total gives null, and the sub-mappers are never called.
			if (total == null) {
				return null;
			}

			final TotalVO totalVO = new TotalVO();
			// Each sub-mapper returns null for a missing block, so absent subtotals stay null in
			// TotalVO.
			totalVO.setIcmsTot(MapperICMSTotToVO.mapperICMSTotToVO(total
					.getICMSTot()));

			totalVO.setIssqNtot(MapperISSQNtotToVO.mapperAvulsaToVO(total
					.getISSQNtot()));

			totalVO.setRetTrib(MapperRetTribToVO.mapperRetTribToVO(total
					.getRetTrib()));

			return totalVO;
		} catch (Exception e) {
			logger.error(ParserUtil.msgErroParser("TOTAL"), e);
			throw new MapperExportacaoException(ParserUtil.msgErroParser("TOTAL"), e);
		}
	}
}
