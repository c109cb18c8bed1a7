/*
 * Copies the mod, nCOO and nECF values of an NFref.RefECF element into a new RefECFVO. A null
 * input returns null. Any error is logged and rethrown as a MapperExportacaoException labelled
 * "AVULSA".
 */
package br.com.bellevia.nfe.vo.v110.entrada.mapper;

import br.com.bellevia.nfe.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.mapper.nf.v200.binding.TNFe;
import br.com.bellevia.nfe.mapper.util.ParserUtil;
import br.com.bellevia.nfe.vo.entrada.RefECFVO;

import org.apache.log4j.Logger;

/**
 * 
 * Mapper de manipulação de dados RefECFVO
 * 
 *
 */
public final class MapperRefECFToVO {

	private static Logger logger = Logger.getLogger(MapperRefECFToVO.class.getName());

	private MapperRefECFToVO() {

	}

	public static RefECFVO mapperRefECFToVO(TNFe.InfNFe.Ide.NFref.RefECF avulsa) throws MapperExportacaoException {

		try {

			// Returning null here lets callers pass an absent reference straight through without
			// checking it first.
			if (avulsa == null) {
				return null;
			}

			RefECFVO vo = new RefECFVO();

			vo.setMod(avulsa.getMod());
			vo.setNcoo(avulsa.getNCOO());
			vo.setNecf(avulsa.getNECF());

			return vo;

		} catch (Exception e) {

			logger.error(ParserUtil.msgErroParser("AVULSA"), e);
			throw new MapperExportacaoException(ParserUtil.msgErroParser("AVULSA"), e);
		}

	}
}
