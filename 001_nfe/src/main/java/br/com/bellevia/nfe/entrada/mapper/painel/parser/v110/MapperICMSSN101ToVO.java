/*
 * Maps the ICMSSN101 tax group from the v200 binding into an ICMSSN101VO, returning null when the
 * group is absent. The CSOSN, origin, credit rate and credit value are copied as is. Any exception
 * is logged and rethrown as MapperExportacaoException under "ICMSSN101".
 */
package br.com.bellevia.nfe.entrada.mapper.painel.parser.v110;

import br.com.bellevia.nfe.entrada.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.entrada.mapper.painel.binding.v200.TNFe;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.ICMSSN101VO;
import br.com.bellevia.nfe.entrada.mapper.util.ParserUtil;

import org.apache.log4j.Logger;

/**
 * 
 * Classe para converter a tag ICMSSN101 para o Objeto.
 */
public final class MapperICMSSN101ToVO {

	/**
	 * Log.
	 */
	private static Logger logger = Logger.getLogger(MapperICMSSN101ToVO.class.getName());

	/**
	 * Construtor Privado.
	 */
	private MapperICMSSN101ToVO() {

	}

	/**
	 * The class has a private constructor and is never instantiated, so it is used only through
	 * this static method.
	 */
	public static ICMSSN101VO MapperICMSSN101TOVO(final TNFe.InfNFe.Det.Imposto.ICMS.ICMSSN101 icms101)
			throws MapperExportacaoException {
		try {
			if (icms101 == null) {
				return null;
			}
			final ICMSSN101VO vo = new ICMSSN101VO();
			vo.setCsosn(icms101.getCSOSN());
			vo.setOrig(icms101.getOrig());
			vo.setpCredSN(icms101.getPCredSN());
			vo.setvCredICMSSN(icms101.getVCredICMSSN());
			return vo;
		} catch (Exception e) {
			logger.error(ParserUtil.msgErroParser("ICMSSN101"), e);
			throw new MapperExportacaoException(ParserUtil.msgErroParser("ICMSSN101"), e);
		}
	}

}
