/*
 * Maps a COFINSAliq binding group into a COFINSAliqVO by copying CST, pCOFINS, vBC and vCOFINS
 * unchanged as their binding values. A null group returns null, and any exception becomes a logged
 * MapperExportacaoException tagged "COFINSAliq".
 */
package br.com.bellevia.nfe.vo.v110.entrada.mapper;

import br.com.bellevia.nfe.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.mapper.procnfe.v110.binding.TNFe;
import br.com.bellevia.nfe.mapper.util.ParserUtil;
import br.com.bellevia.nfe.vo.entrada.COFINSAliqVO;

import org.apache.log4j.Logger;

public final class MapperCOFINSAliqToVO {
	private static Logger logger = Logger.getLogger(MapperCOFINSAliqToVO.class
			.getName());

	private MapperCOFINSAliqToVO() {

	}

	/**
	 * MapperCOFINSToVO calls this for the group's COFINSAliq child, which may be absent, hence the
	 * null shortcut below.
	 */
	public static COFINSAliqVO mapperCOFINSAliqToVO(
			TNFe.InfNFe.Det.Imposto.COFINS.COFINSAliq cofinsAliq) throws MapperExportacaoException {
		try {
			if (cofinsAliq == null) {
				return null;
			}

			COFINSAliqVO vo = new COFINSAliqVO();
			vo.setCst(cofinsAliq.getCST());
			vo.setPcofins(cofinsAliq.getPCOFINS());
			vo.setVbc(cofinsAliq.getVBC());
			vo.setVcofins(cofinsAliq.getVCOFINS());

			return vo;
		} catch (Exception e) {
			MapperCOFINSAliqToVO.logger.error(
					ParserUtil.msgErroParser("COFINSAliq"), e);
			throw new MapperExportacaoException(ParserUtil.msgErroParser("COFINSAliq"),
					e);

		}
	}
}
