/*
 * Converts the ECF reference of a v2.00 NF-e binding into a RefECFVO, copying the model, COO
 * number and ECF number unchanged. A null input yields null, and any failure is logged and
 * rethrown as MapperExportacaoException under the AVULSA message.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.parser.v200;

import br.com.bellevia.nfe.entrada.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.entrada.mapper.painel.binding.v200.TNFe;
import br.com.bellevia.nfe.entrada.mapper.util.ParserUtil;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.RefECFVO;

import org.apache.log4j.Logger;

public final class MapperRefECFToVO {
	private static Logger logger;

	static {
		MapperRefECFToVO.logger = Logger.getLogger(MapperRefECFToVO.class
				.getName());
	}

	private MapperRefECFToVO() {
	}

	public static RefECFVO mapperRefECFToVO(final TNFe.InfNFe.Ide.NFref.RefECF avulsa)
			throws MapperExportacaoException {
		try {
			// Null returns before the VO is created, so callers get null rather than an empty VO.
			if (avulsa == null) {
				return null;
			}
			final RefECFVO vo = new RefECFVO();
			vo.setMod(avulsa.getMod());
			vo.setNcoo(avulsa.getNCOO());
			vo.setNecf(avulsa.getNECF());
			return vo;
		} catch (Exception e) {
			MapperRefECFToVO.logger.error(ParserUtil.msgErroParser("AVULSA"),
					e);
			throw new MapperExportacaoException(ParserUtil.msgErroParser("AVULSA"),
					e);
		}

	}

}
