/*
 * Maps a COFINSQtde binding group into a COFINSQtdeVO by copying CST, qBCProd, vAliqProd and
 * vCOFINS. A null group returns null, so an absent child yields a null field in the parent VO; any
 * exception is logged and wrapped as MapperExportacaoException tagged "COFINSQtde".
 */
package br.com.bellevia.nfe.vo.v110.entrada.mapper;

import br.com.bellevia.nfe.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.mapper.procnfe.v110.binding.TNFe;
import br.com.bellevia.nfe.mapper.util.ParserUtil;
import br.com.bellevia.nfe.vo.entrada.COFINSQtdeVO;

import org.apache.log4j.Logger;

public final class MapperCOFINSQtdeToVO {
	private static Logger logger = Logger.getLogger(MapperCOFINSQtdeToVO.class
			.getName());

	private MapperCOFINSQtdeToVO() {

	}

	public static COFINSQtdeVO mapperCOFINSQtdeToVO(
			TNFe.InfNFe.Det.Imposto.COFINS.COFINSQtde cofins) throws MapperExportacaoException {
		try {
			if (cofins == null) {
				return null;
			}

			COFINSQtdeVO vo = new COFINSQtdeVO();
			vo.setCst(cofins.getCST());
			vo.setQbcProd(cofins.getQBCProd());
			vo.setvAliqProd(cofins.getVAliqProd());
			vo.setVcofins(cofins.getVCOFINS());

			return vo;
		} catch (Exception e) {
			MapperCOFINSQtdeToVO.logger.error(
					ParserUtil.msgErroParser("COFINSQtde"), e);
			throw new MapperExportacaoException(ParserUtil.msgErroParser("COFINSQtde"),
					e);

		}
	}
}
