package br.com.bellevia.nfe.entrada.mapper.painel.parser.v110;

import br.com.bellevia.nfe.entrada.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.entrada.mapper.painel.binding.v110.TNFe;
import br.com.bellevia.nfe.entrada.mapper.util.ParserUtil;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.RetTranspVO;

import org.apache.log4j.Logger;

/**
 * Responsavel por mapear o XML para Objeto.
 *
 */
public final class MapperRetTranspToVO {

	/** Objeto utilizado para logar as infomações do sistema. */
	private static Logger logger = Logger.getLogger(MapperRetTranspToVO.class
			.getName());

	/**
	 * Private constructor; the class only offers a static mapping.
	 */
	private MapperRetTranspToVO() {

	}

	/**
	 * Responsável por exportar os campos do XML para o formato VO.
	 * 
	 * @param retTransp
	 *            - Formato do XML.
	 * @return RetTranspVO - Formato do VO.
	 * @throws MapperExportacaoException
	 */
	public static RetTranspVO mapperRetTranspToVO(
			final TNFe.InfNFe.Transp.RetTransp retTransp)
			throws MapperExportacaoException {
	 
		
		try {
		// A missing retTransp gives null, so the TranspVO keeps no retention block instead of an
		// empty one.
		if (retTransp == null) {
			return null;
		}

		final RetTranspVO retTranspVO = new RetTranspVO();
		// Each value is copied as it is, with no conversion or checks on the values.
		retTranspVO.setCfop(retTransp.getCFOP());
		retTranspVO.setcMunFG(retTransp.getCMunFG());
		retTranspVO.setpIcmsRet(retTransp.getPICMSRet());
		retTranspVO.setVbcRet(retTransp.getVBCRet());
		retTranspVO.setvIcmsRet(retTransp.getVICMSRet());
		retTranspVO.setvServ(retTransp.getVServ());

		return retTranspVO;
		
		} catch (Exception e) {
			// Logged here and rethrown wrapped, so the parent mapper's catch wraps it once more
			// under its own label.
			logger.error(ParserUtil.msgErroParser("RetTransp"), e);
			throw new MapperExportacaoException(ParserUtil.msgErroParser("RetTransp"), e);
		}
	}
}
