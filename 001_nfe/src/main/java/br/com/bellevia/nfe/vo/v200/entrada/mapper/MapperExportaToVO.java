/*
 * Maps the Exporta element into an ExportaVO with only two fields: UFEmbarq, converted to TUfVO
 * through EnumUtil.convertUF, and the XLocEmbarq text. A null input yields null. Any exception,
 * including one from the UF conversion, is logged and rethrown as MapperExportacaoException.
 */
package br.com.bellevia.nfe.vo.v200.entrada.mapper;

import br.com.bellevia.nfe.mapper.EnumUtil;
import br.com.bellevia.nfe.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.mapper.nf.v200.binding.TNFe;
import br.com.bellevia.nfe.mapper.util.ParserUtil;
import br.com.bellevia.nfe.vo.entrada.ExportaVO;
import br.com.bellevia.nfe.vo.entrada.TUfVO;

import org.apache.log4j.Logger;

public final class MapperExportaToVO {
	private static Logger logger = Logger.getLogger(MapperExportaToVO.class.getName());

	private MapperExportaToVO() {
	}

	public static ExportaVO mapperExportaToVO(final TNFe.InfNFe.Exporta exporta) throws MapperExportacaoException {

		try {

			if (exporta == null) {
				return null;
			}
			final ExportaVO exp = new ExportaVO();
			exp.setUfEmbarq(EnumUtil.convertUF(exporta.getUFEmbarq(), TUfVO.class));
			exp.setxLocEmbarq(exporta.getXLocEmbarq());
			return exp;

		} catch (Exception e) {
			logger.error(ParserUtil.msgErroParser("EXPORTA"), e);
			throw new MapperExportacaoException(ParserUtil.msgErroParser("EXPORTA"), e);
		}
	}

}
