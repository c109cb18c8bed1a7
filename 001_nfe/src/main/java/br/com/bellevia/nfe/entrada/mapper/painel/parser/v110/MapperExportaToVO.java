/*
 * Maps the export tag of a v110 NF-e into an ExportaVO, returning null when the tag is absent.
 * Only two values are carried: the boarding place text, copied as is, and the boarding UF,
 * converted into the TUfVO type through EnumUtil.convertUF. Any exception, including one from that
 * conversion, is logged and rethrown as MapperExportacaoException under "EXPORTA".
 */
package br.com.bellevia.nfe.entrada.mapper.painel.parser.v110;

import br.com.bellevia.nfe.entrada.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.entrada.mapper.painel.binding.v110.TNFe;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.ExportaVO;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.TUfVO;
import br.com.bellevia.nfe.entrada.mapper.util.EnumUtil;
import br.com.bellevia.nfe.entrada.mapper.util.ParserUtil;

import org.apache.log4j.Logger;

public final class MapperExportaToVO {

	/**
	 * Log.
	 */
	private static Logger logger = Logger.getLogger(MapperExportaToVO.class.getName());

	/**
	 * Construtor privado.
	 */
	private MapperExportaToVO() {

	}

	/**
	 * @param exporta
	 *            - Tag.
	 * @return Objeto de Exporta com os dados preenchidos.
	 * @throws MapperExportacaoException
	 *             se houver erro.
	 */
	public static ExportaVO mapperExportaToVO(final TNFe.InfNFe.Exporta exporta) throws MapperExportacaoException {
		try {
			if (exporta == null) {
				return null;
			}
			final ExportaVO vo = new ExportaVO();
			// The conversion runs before the text is copied, so a failure here means no VO is
			// returned.
			vo.setUfEmbarq(EnumUtil.convertUF(exporta.getUFEmbarq(), TUfVO.class));
			vo.setxLocEmbarq(exporta.getXLocEmbarq());
			return vo;
		} catch (Exception e) {
			logger.error(ParserUtil.msgErroParser("EXPORTA"), e);
			throw new MapperExportacaoException(ParserUtil.msgErroParser("EXPORTA"), e);
		}
	}

}
