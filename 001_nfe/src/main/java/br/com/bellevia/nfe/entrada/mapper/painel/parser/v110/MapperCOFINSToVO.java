/*
 * Builds a COFINSVO from a v110 COFINS group by calling the four variant mappers in this package,
 * one per getter, and storing each result. Absent variants come back null, so the VO holds
 * whichever variants the XML carried. Null input returns null.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.parser.v110;

import br.com.bellevia.nfe.entrada.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.entrada.mapper.painel.binding.v110.TNFe;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.COFINSVO;
import br.com.bellevia.nfe.entrada.mapper.util.ParserUtil;

import org.apache.log4j.Logger;

public final class MapperCOFINSToVO {
	private static Logger logger = Logger.getLogger(MapperCOFINSToVO.class.getName());

	private MapperCOFINSToVO() {
	}

	public static COFINSVO mapperCOFINSToVO(TNFe.InfNFe.Det.Imposto.COFINS cofins) throws MapperExportacaoException {
		try {
			if (cofins == null) {
				return null;
			}
			COFINSVO result = new COFINSVO();

			result.setCofinsAliq(MapperCOFINSAliqToVO.mapperCOFINSAliqToVO(cofins.getCOFINSAliq()));
			result.setCofinsnt(MapperCOFINSNTToVO.mapperCOFINSNTToVO(cofins.getCOFINSNT()));
			result.setCofinsOutr(MapperCOFINSOutrToVO.mapperCOFINSOutrToVO(cofins.getCOFINSOutr()));
			result.setCofinsQtde(MapperCOFINSQtdeToVO.mapperCOFINSQtdeToVO(cofins.getCOFINSQtde()));
			return result;
		} catch (Exception e) {
			// A variant mapper's MapperExportacaoException is also caught here. It is logged a
			// second time and wrapped under COFINS, with the variant's exception kept as the
			// cause.
			logger.error(ParserUtil.msgErroParser("COFINS"), e);
			throw new MapperExportacaoException(ParserUtil.msgErroParser("COFINS"), e);
		}

	}
}
