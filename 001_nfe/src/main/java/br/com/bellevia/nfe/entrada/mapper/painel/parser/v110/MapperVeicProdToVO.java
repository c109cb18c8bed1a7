/*
 * Copies every field of a v110 Det.Prod.VeicProd binding one-to-one into a VeicProdVO. Unlike the
 * transporter mapper, it does no string formatting or enum conversion. A null input gives null,
 * and errors are logged and rethrown as MapperExportacaoException.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.parser.v110;

import br.com.bellevia.nfe.entrada.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.VeicProdVO;
import br.com.bellevia.nfe.entrada.mapper.util.ParserUtil;

import org.apache.log4j.Logger;

/**
 * <br>
 * Classe responsável pelos métodos básicos para o parser estrutura VEICPROD v110
 */
public final class MapperVeicProdToVO {

    private static Logger logger = Logger.getLogger(MapperVeicProdToVO.class.getName());

    private MapperVeicProdToVO() {
        super();
    }

    /**
     * Método principal para parser de um objeto VeicProd
     *
     * @param veic
     * @return
     * @throws MapperExportacaoException
     */
    public static VeicProdVO mapperVeicProdTOVO(
            final br.com.bellevia.nfe.entrada.mapper.painel.binding.v110.TNFe.InfNFe.Det.Prod.VeicProd veic)
            throws MapperExportacaoException {
        try {
            // A null input returns null, so an item without vehicle data maps to no VO.
            if (veic == null) {
                return null;
            }
            final VeicProdVO vo = new VeicProdVO();
            // Values pass through exactly as the binding getters return them, so the VO setters
            // must accept the same types; nothing is trimmed or validated here.
            vo.setAnoFab(veic.getAnoFab());
            vo.setAnoMod(veic.getAnoMod());
            vo.setcCor(veic.getCCor());
            vo.setChassi(veic.getChassi());
            vo.setcMod(veic.getCMod());
            vo.setCondVeic(veic.getCondVeic());
            vo.setDist(veic.getDist());
            vo.setEspVeic(veic.getEspVeic());
            vo.setnMotor(veic.getNMotor());
            vo.setnSerie(veic.getNSerie());
            vo.setPesoB(veic.getPesoB());
            vo.setPesoL(veic.getPesoL());
            vo.setPot(veic.getPot());
            vo.setTpComb(veic.getTpComb());
            vo.setTpOp(veic.getTpOp());
            vo.setTpPint(veic.getTpPint());
            vo.setTpVeic(veic.getTpVeic());
            vo.setVin(veic.getVIN());
            vo.setxCor(veic.getXCor());
            return vo;
        } catch (final Exception e) {
            // Any runtime exception from a getter or setter is logged under "VeicProd" and
            // rethrown wrapped, so callers only ever handle MapperExportacaoException.
            MapperVeicProdToVO.logger.error(ParserUtil.msgErroParser("VeicProd"), e);
            throw new MapperExportacaoException(ParserUtil.msgErroParser("VeicProd"), e);
        }
    }

}
