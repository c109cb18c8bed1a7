/*
 * Copies the six fields of a referenced-note element from the TNFe v200 binding into a new
 * RefNFVO, unchanged. The class holds only static members: the private constructor blocks
 * instances, and one shared log4j logger records failures.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.parser.v200;

import br.com.bellevia.nfe.entrada.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.entrada.mapper.painel.binding.v200.TNFe;
import br.com.bellevia.nfe.entrada.mapper.util.ParserUtil;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.RefNFVO;

import org.apache.log4j.Logger;

public final class MapperRefNFToVO {
	private static Logger logger;

	static {
		MapperRefNFToVO.logger = Logger.getLogger(MapperRefNFToVO.class
				.getName());
	}

	private MapperRefNFToVO() {
	}

	public static RefNFVO mapperRefNF(final TNFe.InfNFe.Ide.NFref.RefNF refNF)
			throws MapperExportacaoException {
		try {
			if (refNF == null) {
				return null;
			}
			final RefNFVO refNFvo = new RefNFVO();
			refNFvo.setAamm(refNF.getAAMM());
			refNFvo.setCnpj(refNF.getCNPJ());
			refNFvo.setCuf(refNF.getCUF());
			refNFvo.setMod(refNF.getMod());
			refNFvo.setNnf(refNF.getNNF());
			refNFvo.setSerie(refNF.getSerie());
			return refNFvo;
		} catch (Exception e) {
			// Any exception, checked or not, is logged at error level and then rethrown wrapped
			// with the same message, so callers only ever see MapperExportacaoException.
			MapperRefNFToVO.logger.error(ParserUtil.msgErroParser("RefNF"), e);
			throw new MapperExportacaoException(ParserUtil.msgErroParser("RefNF"),
					e);
		}

	}

}
