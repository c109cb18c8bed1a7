/*
 * Copies the vehicle details of a product item in a v2.00 NF-e binding into a VeicProdVO, one
 * setter per getter for 24 fields. The values pass through unchanged, not formatted as in the
 * carrier mapper. Null input returns null.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.parser.v200;

import br.com.bellevia.nfe.entrada.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.entrada.mapper.painel.binding.v200.TNFe;
import br.com.bellevia.nfe.entrada.mapper.util.ParserUtil;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.VeicProdVO;

import org.apache.log4j.Logger;

public final class MapperVeicProdToVO {
	private static Logger logger;

	static {
		MapperVeicProdToVO.logger = Logger
				.getLogger(MapperVeicProdToVO.class.getName());
	}

	private MapperVeicProdToVO() {
	}

	/**
	 * Any exception raised while reading or setting a field, including one from the VO setters, is
	 * logged and wrapped in MapperExportacaoException under the VeicProd message. Callers
	 * therefore deal with the single checked exception type the method declares.
	 */
	public static VeicProdVO MapperVeicProdTOVO(
			final TNFe.InfNFe.Det.Prod.VeicProd veic)
			throws MapperExportacaoException {
		try {
			if (veic == null) {
				return null;
			}
			final VeicProdVO vo = new VeicProdVO();
			vo.setAnoFab(veic.getAnoFab());
			vo.setAnoMod(veic.getAnoMod());
			vo.setcCor(veic.getCCor());
			vo.setcCorDENATRAN(veic.getCCorDENATRAN());
			vo.setChassi(veic.getChassi());
			vo.setCilin(veic.getCilin());
			vo.setcMod(veic.getCMod());
			vo.setCmt(veic.getCMT());
			vo.setCondVeic(veic.getCondVeic());
			vo.setDist(veic.getDist());
			vo.setEspVeic(veic.getEspVeic());
			vo.setLota(veic.getLota());
			vo.setnMotor(veic.getNMotor());
			vo.setnSerie(veic.getNSerie());
			vo.setPesoB(veic.getPesoB());
			vo.setPesoL(veic.getPesoL());
			vo.setPot(veic.getPot());
			vo.setTpComb(veic.getTpComb());
			vo.setTpOp(veic.getTpOp());
			vo.setTpPint(veic.getTpPint());
			vo.setTpRest(veic.getTpRest());
			vo.setTpVeic(veic.getTpVeic());
			vo.setVin(veic.getVIN());
			vo.setxCor(veic.getXCor());
			return vo;
		} catch (Exception e) {
			MapperVeicProdToVO.logger.error(
					ParserUtil.msgErroParser("VeicProd"), e);
			throw new MapperExportacaoException(
					ParserUtil.msgErroParser("VeicProd"), e);
		}
	}
}
