/*
 * Maps the ICMSSN201 tax group into an ICMSSN201VO. It covers the origin and CSOSN, the credit
 * fields, and the ST base mode, margin, reduction, base, rate and value. Each field is copied as
 * given and none is derived from another. A null group returns null, and any exception is logged
 * and rethrown as MapperExportacaoException under "ICMSSN201".
 */
package br.com.bellevia.nfe.entrada.mapper.painel.parser.v200;

import br.com.bellevia.nfe.entrada.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.entrada.mapper.painel.binding.v200.TNFe;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.ICMSSN201VO;
import br.com.bellevia.nfe.entrada.mapper.util.ParserUtil;

import org.apache.log4j.Logger;

public final class MapperICMSSN201TOVO {

	private static Logger logger = Logger.getLogger(MapperICMSSN201TOVO.class
			.getName());

	private MapperICMSSN201TOVO() {

	}

	public static ICMSSN201VO MapperICMSSN201TOVo(TNFe.InfNFe.Det.Imposto.ICMS.ICMSSN201 icms201)
			throws MapperExportacaoException {

		ICMSSN201VO icmssn201;

		try {
			if (icms201 == null) {

				return null;

			} else {

				icmssn201 = new ICMSSN201VO();
				icmssn201.setCsosn(icms201.getCSOSN());
				// The ST base mode, margin and reduction are stored alongside the ST base and
				// value, and this mapper does not check them against one another.
				icmssn201.setModBCST(icms201.getModBCST());
				icmssn201.setOrig(icms201.getOrig());
				icmssn201.setpCredSN(icms201.getPCredSN());
				icmssn201.setPicmsst(icms201.getPICMSST());
				icmssn201.setPmvast(icms201.getPMVAST());
				icmssn201.setpRedBCST(icms201.getPRedBCST());
				icmssn201.setVbcst(icms201.getVBCST());
				icmssn201.setvCredICMSSN(icms201.getVCredICMSSN());
				icmssn201.setVicmsst(icms201.getVICMSST());

				return icmssn201;

			}
		} catch (Exception e) {
			logger.error(ParserUtil.msgErroParser("ICMSSN201"), e);
			throw new MapperExportacaoException(
					ParserUtil.msgErroParser("ICMSSN201"), e);
		}

	}

}
