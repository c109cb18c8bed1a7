/*
 * Copies the v110 Avulsa node into an AvulsaVO. Every field passes through as is except UF, which
 * EnumUtil.convertUF turns from the binding type into TUfEmiVO. Null input returns null. A failure
 * in any getter or in the UF conversion is logged and rethrown as MapperExportacaoException
 * labelled AVULSA.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.parser.v110;

import br.com.bellevia.nfe.entrada.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.entrada.mapper.painel.binding.v110.TNFe;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.AvulsaVO;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.TUfEmiVO;
import br.com.bellevia.nfe.entrada.mapper.util.EnumUtil;
import br.com.bellevia.nfe.entrada.mapper.util.ParserUtil;

import org.apache.log4j.Logger;

public final class MapperAvulsaToVO {
	private static Logger logger = Logger.getLogger(MapperAvulsaToVO.class.getName());

	private MapperAvulsaToVO() {
	}

	public static AvulsaVO mapperAvulsaToVO(TNFe.InfNFe.Avulsa avulsa) throws MapperExportacaoException {
		try {
			if (avulsa == null) {
				return null;
			}
			AvulsaVO result = new AvulsaVO();
			result.setCnpj(avulsa.getCNPJ());
			result.setdEmi(avulsa.getDEmi());
			result.setdPag(avulsa.getDPag());
			result.setFone(avulsa.getFone());
			result.setMatr(avulsa.getMatr());
			result.setNdar(avulsa.getNDAR());
			result.setRepEmi(avulsa.getRepEmi());
			// UF is the only field not copied directly; any exception from this conversion ends in
			// the catch below under the AVULSA label.
			result.setUf(EnumUtil.convertUF(avulsa.getUF(), TUfEmiVO.class));
			result.setVdar(avulsa.getVDAR());
			result.setxAgente(avulsa.getXAgente());
			result.setxOrgao(avulsa.getXOrgao());
			return result;
		} catch (Exception e) {
			logger.error(ParserUtil.msgErroParser("AVULSA"), e);
			throw new MapperExportacaoException(ParserUtil.msgErroParser("AVULSA"), e);
		}

	}
}
