/*
 * Assembles a TotalVO from the v200 totals block by passing each of its three parts, ICMSTot,
 * ISSQNtot and RetTrib, to its own mapper.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.parser.v200;

import br.com.bellevia.nfe.entrada.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.entrada.mapper.painel.binding.v200.TNFe;
import br.com.bellevia.nfe.entrada.mapper.util.ParserUtil;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.TotalVO;

import org.apache.log4j.Logger;

public final class MapperTotalToVO {
	private static Logger logger;

	static {
		MapperTotalToVO.logger = Logger.getLogger(MapperTotalToVO.class
				.getName());
	}

	private MapperTotalToVO() {
	}

	public static TotalVO mapperTotalToVO(final TNFe.InfNFe.Total total)
			throws MapperExportacaoException {
		try {
			if (total == null) {
				return null;
			}
			final TotalVO vo = new TotalVO();
			vo.setIcmsTot(MapperICMSTotToVO.mapperICMSTotToVO(total
					.getICMSTot()));
			vo.setIssqNtot(MapperISSQNtotToVO.mapperAvulsaToVO(total
					.getISSQNtot()));
			// MapperRetTribToVO returns null when retTrib is absent, which leaves that part of the
			// VO null. An exception it raises has already been logged there, and it is logged
			// again here before being rewrapped.
			vo.setRetTrib(MapperRetTribToVO.mapperRetTribToVO(total
					.getRetTrib()));
			return vo;
		} catch (Exception e) {
			MapperTotalToVO.logger.error(ParserUtil.msgErroParser("TOTAL"), e);
			throw new MapperExportacaoException(ParserUtil.msgErroParser("TOTAL"),
					e);
		}

	}

}
