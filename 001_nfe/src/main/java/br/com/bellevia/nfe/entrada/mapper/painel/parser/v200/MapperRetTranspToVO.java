/*
 * Turns the RetTransp element of a v200 TNFe transport block into a RetTranspVO by copying its six
 * values across unchanged. A null element maps to null rather than to an empty VO.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.parser.v200;

import br.com.bellevia.nfe.entrada.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.entrada.mapper.painel.binding.v200.TNFe;
import br.com.bellevia.nfe.entrada.mapper.util.ParserUtil;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.RetTranspVO;

import org.apache.log4j.Logger;

public final class MapperRetTranspToVO {
	private static Logger logger;

	static {
		MapperRetTranspToVO.logger = Logger.getLogger(MapperRetTranspToVO.class
				.getName());
	}

	private MapperRetTranspToVO() {
	}

	public static RetTranspVO mapperRetTranspToVO(final TNFe.InfNFe.Transp.RetTransp retTransp)
			throws MapperExportacaoException {
		try {
			// The null check sits inside the try, so a null input returns before any VO is built
			// and nothing is logged.
			if (retTransp == null) {
				return null;
			}
			final RetTranspVO vo = new RetTranspVO();
			vo.setCfop(retTransp.getCFOP());
			vo.setcMunFG(retTransp.getCMunFG());
			vo.setpIcmsRet(retTransp.getPICMSRet());
			vo.setVbcRet(retTransp.getVBCRet());
			vo.setvIcmsRet(retTransp.getVICMSRet());
			vo.setvServ(retTransp.getVServ());
			return vo;
		} catch (Exception e) {
			// Failures are logged and wrapped under the RetTransp tag, so the log entry and the
			// thrown message match.
			MapperRetTranspToVO.logger.error(ParserUtil.msgErroParser("RetTransp"),
					e);
			throw new MapperExportacaoException(ParserUtil.msgErroParser("RetTransp"),
					e);
		}
	}

}
