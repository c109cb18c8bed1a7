/*
 * Maps the ICMSSN201 tax group from the v200 binding into an ICMSSN201VO, returning null when the
 * group is absent. It carries the credit fields pCredSN and vCredICMSSN together with the ST
 * fields, copying each one as is. Any exception is logged and rethrown as
 * MapperExportacaoException under "ICMSSN201".
 */
package br.com.bellevia.nfe.entrada.mapper.painel.parser.v110;

import br.com.bellevia.nfe.entrada.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.entrada.mapper.painel.binding.v200.TNFe;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.ICMSSN201VO;
import br.com.bellevia.nfe.entrada.mapper.util.ParserUtil;

import org.apache.log4j.Logger;

public final class MapperICMSSN201TOVO {

	/**
	 * Log.
	 */
	private static Logger logger = Logger.getLogger(MapperICMSSN201TOVO.class.getName());

	/**
	 * Construtor privado.
	 */
	private MapperICMSSN201TOVO() {

	}

	/**
	 * Nothing is converted or computed; for example, a vICMSST in the tag reaches the VO
	 * unchanged.
	 */
	public static ICMSSN201VO MapperICMSSN201TOVo(final TNFe.InfNFe.Det.Imposto.ICMS.ICMSSN201 icms201)
			throws MapperExportacaoException {
		try {
			if (icms201 == null) {
				return null;
			}
			final ICMSSN201VO vo = new ICMSSN201VO();
			vo.setCsosn(icms201.getCSOSN());
			vo.setModBCST(icms201.getModBCST());
			vo.setOrig(icms201.getOrig());
			vo.setpCredSN(icms201.getPCredSN());
			vo.setPicmsst(icms201.getPICMSST());
			vo.setPmvast(icms201.getPMVAST());
			vo.setpRedBCST(icms201.getPRedBCST());
			vo.setVbcst(icms201.getVBCST());
			vo.setvCredICMSSN(icms201.getVCredICMSSN());
			vo.setVicmsst(icms201.getVICMSST());

			return vo;

		} catch (Exception e) {
			logger.error(ParserUtil.msgErroParser("ICMSSN201"), e);
			throw new MapperExportacaoException(ParserUtil.msgErroParser("ICMSSN201"), e);
		}
	}

}
