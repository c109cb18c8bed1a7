/*
 * Maps the export group of an NF-e into an ExportaVO holding the shipping UF, converted by
 * EnumUtil into TUfVO, and the shipping location text. A null group returns null instead of an
 * empty VO. Any exception, including one from the UF conversion, is logged and rethrown as
 * MapperExportacaoException with the "EXPORTA" parser message.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.parser.v200;

import br.com.bellevia.nfe.entrada.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.entrada.mapper.painel.binding.v200.TNFe;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.ExportaVO;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.TUfVO;
import br.com.bellevia.nfe.entrada.mapper.util.EnumUtil;
import br.com.bellevia.nfe.entrada.mapper.util.ParserUtil;

import org.apache.log4j.Logger;

public final class MapperExportaToVO {

	private static Logger logger = Logger.getLogger(MapperExportaToVO.class
			.getName());

	private MapperExportaToVO() {

	}

	public static ExportaVO mapperExportaToVO(TNFe.InfNFe.Exporta exporta)
			throws MapperExportacaoException {

		ExportaVO exportavo;

		try {

			if (exporta == null) {
				return null;
			} else {

				exportavo = new ExportaVO();
				exportavo.setUfEmbarq(EnumUtil.convertUF(
						exporta.getUFEmbarq(), TUfVO.class));
				exportavo.setxLocEmbarq(exporta.getXLocEmbarq());

			}

		} catch (Exception e) {

			logger.error(ParserUtil.msgErroParser("EXPORTA"), e);

			throw new MapperExportacaoException(
					ParserUtil.msgErroParser("EXPORTA"), e);

		}

		return exportavo;
	}
}
