package br.com.bellevia.nfe.vo.v110.entrada.mapper;

import br.com.bellevia.nfe.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.mapper.procnfe.v110.binding.TNFe;
import br.com.bellevia.nfe.mapper.util.ParserUtil;
import br.com.bellevia.nfe.vo.entrada.VeicProdVO;

import org.apache.log4j.Logger;

/**
 * Responsavel por mapear o WS em Objeto.
 *
 */

public final class MapperVeicProdToVO {

	/** Objeto utilizado para logar as infomações do sistema. */
	private static Logger logger = Logger.getLogger(MapperVeicProdToVO.class
			.getName());

	/**
	 * Private constructor; the class is used only statically.
	 */
	private MapperVeicProdToVO() {

	}

	/**
	 * Responsavel por converter a parte de VeiProd do XML para o objeto
	 * VeicProdVO.
	 * 
	 * @param veic
	 *            - Objeto que representa a parte VeicProd.
	 * @return VeicProdVO - Objeto que representa a parte de VeicProd.
	 * @throws MapperExportacaoException 
	 */
	public static VeicProdVO mapperVeicProdTOVO(
			final TNFe.InfNFe.Det.Prod.VeicProd veic) throws MapperExportacaoException  {
		try {
			// A missing vehicle-product block gives null, so products that are not vehicles map to
			// no VeicProdVO.
			if (veic == null) {
				return null;
			}

			final VeicProdVO veicProd = new VeicProdVO();
			// Every field is copied as it is, with no parsing or checks, so the VO keeps the XML's
			// own text for codes and weights.
			veicProd.setAnoFab(veic.getAnoFab());
			veicProd.setAnoMod(veic.getAnoMod());
			veicProd.setcCor(veic.getCCor());
			veicProd.setChassi(veic.getChassi());
			veicProd.setcMod(veic.getCMod());
			veicProd.setCondVeic(veic.getCondVeic());
			veicProd.setDist(veic.getDist());
			veicProd.setEspVeic(veic.getEspVeic());
			veicProd.setnMotor(veic.getNMotor());
			veicProd.setnSerie(veic.getNSerie());
			veicProd.setPesoB(veic.getPesoB());
			veicProd.setPesoL(veic.getPesoL());
			veicProd.setPot(veic.getPot());
			veicProd.setTpComb(veic.getTpComb());
			veicProd.setTpOp(veic.getTpOp());
			veicProd.setTpPint(veic.getTpPint());
			veicProd.setTpVeic(veic.getTpVeic());
			veicProd.setVin(veic.getVIN());
			veicProd.setxCor(veic.getXCor());
			return veicProd;
		} catch (Exception e) {
			// Failures are logged under "VeicProd" and rethrown wrapped with the cause kept.
			logger.error(ParserUtil.msgErroParser("VeicProd"), e);
			throw new MapperExportacaoException(ParserUtil.msgErroParser("VeicProd"), e);
		}
	}
}
