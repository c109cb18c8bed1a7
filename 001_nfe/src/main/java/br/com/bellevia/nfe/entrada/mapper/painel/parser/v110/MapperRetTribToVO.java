package br.com.bellevia.nfe.entrada.mapper.painel.parser.v110;

import br.com.bellevia.nfe.entrada.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.entrada.mapper.painel.binding.v110.TNFe;
import br.com.bellevia.nfe.entrada.mapper.util.ParserUtil;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.RetTribVO;

import org.apache.log4j.Logger;

/**
 * Responsavel por mapear o XML para Objeto.
 *
 */
public final class MapperRetTribToVO {

	/** Objeto utilizado para logar as infomações do sistema. */
	private static Logger logger = Logger.getLogger(MapperRetTribToVO.class
			.getName());

	/**
	 * Private constructor; the class is used only through its static method.
	 */
	private MapperRetTribToVO() {

	}

	/**
	 * Responsável por exportar os campos do XML para o formato VO.
	 * 
	 * @param retTrib
	 *            - Formato do XML.
	 * @return RetTribVO - Formato do VO.
	 * @throws MapperExportacaoException
	 */
	public static RetTribVO mapperRetTribToVO(
			final TNFe.InfNFe.Total.RetTrib retTrib)
			throws MapperExportacaoException {
		try{
		// A missing retTrib gives null, and TotalVO then gets no retention totals.
		if (retTrib == null) {
			return null;
		}
		final RetTribVO retTribVO = new RetTribVO();
		// Values are copied as they are, with no rounding or checks.
		retTribVO.setvBcIrrf(retTrib.getVBCIRRF());
		retTribVO.setvBcRetPrev(retTrib.getVBCRetPrev());
		retTribVO.setvRetCOFINS(retTrib.getVRetCOFINS());
		retTribVO.setvRetCSLL(retTrib.getVRetCSLL());
		retTribVO.setvRetPIS(retTrib.getVRetPIS());
		retTribVO.setvRetPrev(retTrib.getVRetPrev());
		retTribVO.setvIrrf(retTrib.getVIRRF());
		return retTribVO;
		} catch (Exception e) {
			// Errors are logged and wrapped, with the cause kept for the caller.
			logger.error(ParserUtil.msgErroParser("RetTrib"), e);
			throw new MapperExportacaoException(ParserUtil.msgErroParser("RetTrib"), e);
		}
	}

}
