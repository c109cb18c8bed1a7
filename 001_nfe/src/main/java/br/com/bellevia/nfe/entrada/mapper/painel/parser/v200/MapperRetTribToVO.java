/*
 * Maps the RetTrib totals element of a v200 TNFe into a RetTribVO, copying seven values as they
 * arrive. MapperTotalToVO calls it for the retTrib part of the totals and gets null back when that
 * element is absent.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.parser.v200;

import br.com.bellevia.nfe.entrada.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.entrada.mapper.painel.binding.v200.TNFe;
import br.com.bellevia.nfe.entrada.mapper.util.ParserUtil;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.RetTribVO;

import org.apache.log4j.Logger;

public final class MapperRetTribToVO {
	private static Logger logger;

	static {
		MapperRetTribToVO.logger = Logger.getLogger(MapperRetTribToVO.class
				.getName());
	}

	private MapperRetTribToVO() {
	}

	public static RetTribVO mapperRetTribToVO(final TNFe.InfNFe.Total.RetTrib retTrib)
			throws MapperExportacaoException {
		try {
			if (retTrib == null) {
				return null;
			}
			final RetTribVO vo = new RetTribVO();
			vo.setvBcIrrf(retTrib.getVBCIRRF());
			vo.setvBcRetPrev(retTrib.getVBCRetPrev());
			vo.setvRetCOFINS(retTrib.getVRetCOFINS());
			vo.setvRetCSLL(retTrib.getVRetCSLL());
			vo.setvRetPIS(retTrib.getVRetPIS());
			// These two setters take the retained-value getters VRetPrev and VIRRF, not their
			// bases.
			vo.setvRetPrev(retTrib.getVRetPrev());
			vo.setvIrrf(retTrib.getVIRRF());

			return vo;
		} catch (Exception e) {
			// The error is logged here before it is wrapped. When this method is reached through
			// MapperTotalToVO, that caller catches the wrapped exception and logs it a second
			// time.
			MapperRetTribToVO.logger.error(ParserUtil.msgErroParser("RetTrib"), e);
			throw new MapperExportacaoException(ParserUtil.msgErroParser("RetTrib"),
					e);
		}

	}

}
