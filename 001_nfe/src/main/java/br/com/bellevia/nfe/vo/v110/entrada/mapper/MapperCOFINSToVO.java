/*
 * Builds a COFINSVO from the COFINS binding group by delegating each of its four children (Aliq,
 * NT, Outr, Qtde) to its own mapper. Each child mapper returns null for an absent child, so only
 * the children present in the source end up non-null.
 */
package br.com.bellevia.nfe.vo.v110.entrada.mapper;

import br.com.bellevia.nfe.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.mapper.procnfe.v110.binding.TNFe;
import br.com.bellevia.nfe.mapper.util.ParserUtil;
import br.com.bellevia.nfe.vo.entrada.COFINSVO;

import org.apache.log4j.Logger;

public final class MapperCOFINSToVO {
	private static Logger logger = Logger.getLogger(MapperCOFINSToVO.class
			.getName());

	private MapperCOFINSToVO() {

	}

	public static COFINSVO mapperCOFINSToVO(TNFe.InfNFe.Det.Imposto.COFINS cofins) throws MapperExportacaoException {

		try {
			if (cofins == null) {
				return null;
			}

			COFINSVO vo = new COFINSVO();

			// If a child mapper fails, it logs and throws MapperExportacaoException; the catch
			// below logs that again under "COFINS" and wraps it a second time, so the original
			// error sits two causes deep.
			vo.setCofinsAliq(MapperCOFINSAliqToVO.mapperCOFINSAliqToVO(cofins.getCOFINSAliq()));
			vo.setCofinsnt(MapperCOFINSNTToVO.mapperCOFINSNTToVO(cofins.getCOFINSNT()));
			vo.setCofinsOutr(MapperCOFINSOutrToVO.mapperCOFINSOutrToVO(cofins.getCOFINSOutr()));
			vo.setCofinsQtde(MapperCOFINSQtdeToVO.mapperCOFINSQtdeToVO(cofins.getCOFINSQtde()));
			
			return vo;
		} catch (Exception e) {
			MapperCOFINSToVO.logger.error(ParserUtil.msgErroParser("COFINS"), e);
			throw new MapperExportacaoException(ParserUtil.msgErroParser("COFINS"),
					e);
		}
	}
}
