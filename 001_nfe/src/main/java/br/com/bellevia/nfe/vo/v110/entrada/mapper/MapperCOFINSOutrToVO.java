/*
 * Maps a COFINSOutr binding group into a COFINSOutrVO, copying six values: CST, pCOFINS, qBCProd,
 * vAliqProd, vBC and vCOFINS. Both the rate-based and the quantity-based values are copied,
 * whichever the source holds. A null group returns null; failures are logged and wrapped as
 * MapperExportacaoException tagged "COFINSOutr".
 */
package br.com.bellevia.nfe.vo.v110.entrada.mapper;

import br.com.bellevia.nfe.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.mapper.procnfe.v110.binding.TNFe;
import br.com.bellevia.nfe.mapper.util.ParserUtil;
import br.com.bellevia.nfe.vo.entrada.COFINSOutrVO;

import org.apache.log4j.Logger;

public final class MapperCOFINSOutrToVO {
	private static Logger logger = Logger.getLogger(MapperCOFINSOutrToVO.class
			.getName());

	private MapperCOFINSOutrToVO() {

	}

	public static COFINSOutrVO mapperCOFINSOutrToVO(
			TNFe.InfNFe.Det.Imposto.COFINS.COFINSOutr cofinsOutr) throws MapperExportacaoException {
		try {
			if (cofinsOutr == null) {
				return null;
			}

			COFINSOutrVO vo = new COFINSOutrVO();
			vo.setCst(cofinsOutr.getCST());
			vo.setPcofins(cofinsOutr.getPCOFINS());
			vo.setQbcProd(cofinsOutr.getQBCProd());
			vo.setvAliqProd(cofinsOutr.getVAliqProd());
			vo.setVbc(cofinsOutr.getVBC());
			vo.setVcofins(cofinsOutr.getVCOFINS());

			return vo;
		} catch (Exception e) {
			MapperCOFINSOutrToVO.logger.error(
					ParserUtil.msgErroParser("COFINSOutr"), e);
			throw new MapperExportacaoException(ParserUtil.msgErroParser("COFINSOutr"),
					e);

		}
	}
}
