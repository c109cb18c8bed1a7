/*
 * Builds a TranspVO from a v110 Transp binding. mapperTranspToVO copies the freight mode itself
 * and converts the trailer (reboque) and volume (vol) lists through the private helpers here. It
 * hands retTransp, transporta and veicTransp to their own mapper classes. Each volume's seal list
 * is then converted by mapperLacres, so data flows Transp to Vol to Lacres. Every method logs a
 * failure and rethrows it as MapperExportacaoException, so an error in a nested helper is logged
 * again at each level it passes through.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.parser.v110;

import br.com.bellevia.nfe.entrada.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.entrada.mapper.painel.binding.v110.TVeiculo;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.LacresVO;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.TUfVO;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.TVeiculoVO;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.TranspVO;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.VolVO;
import br.com.bellevia.nfe.entrada.mapper.util.EnumUtil;
import br.com.bellevia.nfe.entrada.mapper.util.ParserUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * <br>
 * Classe responsável pelos métodos básicos para o parser estrutura TRANSP v110
 */
public final class MapperTranspToVO {

    /**
     * Used only for error logging; the class keeps no other state, so its static methods can be
     * called from any thread without setup.
     */
    private static Logger logger = Logger.getLogger(MapperTranspToVO.class.getName());

    /**
     * The class is never instantiated; all mapping goes through its static methods.
     */
    private MapperTranspToVO() {
        super();
    }

    /**
     * Método principal para parser do objeto base Transp
     *
     * @param transp
     * @return
     * @throws MapperExportacaoException
     */
    public static TranspVO mapperTranspToVO(
            final br.com.bellevia.nfe.entrada.mapper.painel.binding.v110.TNFe.InfNFe.Transp transp)
            throws MapperExportacaoException {
        try {
            // A missing transport group yields null rather than an empty VO, so callers must
            // null-check the result.
            if (transp == null) {
                return null;
            }
            final TranspVO vo = new TranspVO();
            vo.setModFrete(transp.getModFrete());
            // Trailers come back as a list that is empty when there are none, while the single
            // vehicle veicTransp goes through MapperTVeiculoToVO.
            vo.setReboque(mapperTVeiculo(transp));
            vo.setRetTransp(MapperRetTranspToVO.mapperRetTranspToVO(transp.getRetTransp()));
            vo.setTransporta(MapperTransportaToVO.mapperTransportaToVO(transp.getTransporta()));
            vo.setVeicTransp(MapperTVeiculoToVO.mapperTVeiculoToVO(transp.getVeicTransp()));
            vo.setVol(mapperVol(transp));
            return vo;
        } catch (final Exception e) {
            MapperTranspToVO.logger.error(ParserUtil.msgErroParser("TRANSP"), e);
            throw new MapperExportacaoException(ParserUtil.msgErroParser("TRANSP"), e);
        }
    }

    /**
     * @param transp
     * @return
     * @throws MapperExportacaoException
     */
    private static List<TVeiculoVO> mapperTVeiculo(
            final br.com.bellevia.nfe.entrada.mapper.painel.binding.v110.TNFe.InfNFe.Transp transp)
            throws MapperExportacaoException {
        // The list is created before the try, so a transport with no trailers returns an empty
        // list, never null.
        final List<TVeiculoVO> listaRet = new ArrayList<TVeiculoVO>();
        try {
            for (final TVeiculo veic : transp.getReboque()) {
                final TVeiculoVO vo = new TVeiculoVO();
                vo.setPlaca(veic.getPlaca());
                vo.setRntc(veic.getRNTC());
                // EnumUtil converts the UF into the TUfVO enum; if it throws for one trailer, no
                // list is returned at all.
                vo.setUf(EnumUtil.convertUF(veic.getUF(), TUfVO.class));
                listaRet.add(vo);
            }
            return listaRet;
        } catch (final Exception e) {
            MapperTranspToVO.logger.error(ParserUtil.msgErroParser("TVeiculo"), e);
            throw new MapperExportacaoException(ParserUtil.msgErroParser("TVeiculo"), e);
        }
    }

    /**
     * @param transp
     * @return
     * @throws MapperExportacaoException
     */
    private static List<VolVO> mapperVol(
            final br.com.bellevia.nfe.entrada.mapper.painel.binding.v110.TNFe.InfNFe.Transp transp)
            throws MapperExportacaoException {
        // This follows the same pattern as mapperTVeiculo: one VolVO per Vol, in source order, and
        // an empty list when there are no volumes.
        final List<VolVO> listaRet = new ArrayList<VolVO>();
        try {
            for (final br.com.bellevia.nfe.entrada.mapper.painel.binding.v110.TNFe.InfNFe.Transp.Vol vol : transp
                    .getVol()) {
                final VolVO vo = new VolVO();
                vo.setEsp(vol.getEsp());
                // Seals belong to each volume, so each VolVO gets its own list from mapperLacres
                // rather than a shared one.
                vo.setLacres(mapperLacres(vol));
                vo.setMarca(vol.getMarca());
                vo.setnVol(vol.getNVol());
                vo.setPesoB(vol.getPesoB());
                vo.setPesoL(vol.getPesoL());
                vo.setqVol(vol.getQVol());
                listaRet.add(vo);
            }
            return listaRet;
        } catch (final Exception e) {
            MapperTranspToVO.logger.error(ParserUtil.msgErroParser("DUP"), e);
            throw new MapperExportacaoException(ParserUtil.msgErroParser("DUP"), e);
        }
    }

    /**
     * @param vol
     * @return
     * @throws MapperExportacaoException
     */
    private static List<LacresVO> mapperLacres(
            final br.com.bellevia.nfe.entrada.mapper.painel.binding.v110.TNFe.InfNFe.Transp.Vol vol)
            throws MapperExportacaoException {
        // Each Lacres element becomes a LacresVO that carries only its seal number, and source
        // order is kept.
        final List<LacresVO> listaRet = new ArrayList<LacresVO>();
        try {
            for (final br.com.bellevia.nfe.entrada.mapper.painel.binding.v110.TNFe.InfNFe.Transp.Vol.Lacres lacre : vol
                    .getLacres()) {
                final LacresVO vo = new LacresVO();
                vo.setnLacre(lacre.getNLacre());
                listaRet.add(vo);
            }
            return listaRet;
        } catch (final Exception e) {
            // A failure here is logged under "Lacres", then logged again by mapperVol and
            // mapperTranspToVO as it propagates.
            MapperTranspToVO.logger.error(ParserUtil.msgErroParser("Lacres"), e);
            throw new MapperExportacaoException(ParserUtil.msgErroParser("Lacres"), e);
        }
    }
}
