/*
 * Maps the ICMSSN102 tax group from the v200 binding into an ICMSSN102VO, returning null when the
 * group is absent. Only the CSOSN and the origin are carried over. Any exception is logged and
 * rethrown as MapperExportacaoException under "ICMSSN102".
 */
package br.com.bellevia.nfe.entrada.mapper.painel.parser.v110;

import br.com.bellevia.nfe.entrada.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.entrada.mapper.painel.binding.v200.TNFe;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.ICMSSN102VO;
import br.com.bellevia.nfe.entrada.mapper.util.ParserUtil;

import org.apache.log4j.Logger;

/**
 * 
 * Classe para converter a tag ICMSSN102 para o Objeto.
 */
public final class MapperICMSSN102TOVO {

	/**
	 * Log.
	 */
	private static Logger logger = Logger.getLogger(MapperICMSSN102TOVO.class.getName());

	/**
	 * Construtor privado.
	 */
	private MapperICMSSN102TOVO() {

	}

	public static ICMSSN102VO MapperIcmssn102ToVO(final TNFe.InfNFe.Det.Imposto.ICMS.ICMSSN102 icms102)
			throws MapperExportacaoException {
		try {
			if (icms102 == null) {
				return null;
			}
			// No rate or value fields are read for this group, so the VO holds just these two.
			final ICMSSN102VO vo = new ICMSSN102VO();
			vo.setCsosn(icms102.getCSOSN());
			vo.setOrig(icms102.getOrig());
			return vo;
		} catch (Exception e) {
			logger.error(ParserUtil.msgErroParser("ICMSSN102"), e);
			throw new MapperExportacaoException(ParserUtil.msgErroParser("ICMSSN102"), e);
		}
	}

}
