/*
 * Maps a v200 Cobr binding into a CobrVO. The Dup entries are converted by the private mapperDup
 * into a list of DupVO, and the Fat group is handed to MapperFatToVO. Data only flows from binding
 * to VO, and nothing is kept between calls. A null Cobr returns null, and every failure is logged
 * and rethrown as MapperExportacaoException, wrapped once more at each level it crosses.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.parser.v200;

import br.com.bellevia.nfe.entrada.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.CobrVO;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.DupVO;
import br.com.bellevia.nfe.entrada.mapper.util.ParserUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Classe utilizada para realizar o parser do objeto base NFE Estrutura COBR
 */
public final class MapperCobrToVO {

    private static Logger logger = Logger.getLogger(MapperCobrToVO.class.getName());

    private MapperCobrToVO() {
        super();
    }

    /**
     * Método para realizar o parser do objeto COBR
     *
     * @param cobr
     * @return
     * @throws MapperExportacaoException
     */
    public static CobrVO mapperCobrToVO(final br.com.bellevia.nfe.entrada.mapper.painel.binding.v200.TNFe.InfNFe.Cobr cobr)
            throws MapperExportacaoException {

        try {
            // An invoice without a Cobr group yields null, not a CobrVO with empty parts.
            if (cobr == null) {
                return null;
            }
            final CobrVO vo = new CobrVO();
            // Dup is mapped before Fat, so if any duplicate fails, MapperFatToVO is never called.
            vo.setDup(mapperDup(cobr));
            vo.setFat(MapperFatToVO.mapperFatToVO(cobr.getFat()));
            return vo;
        } catch (final Exception e) {
            // Failures from mapperDup or MapperFatToVO are caught here too. For example, a bad Dup
            // is logged under "DUP", logged again under "COBR", and rethrown with the inner
            // exception as its cause.
            MapperCobrToVO.logger.error(ParserUtil.msgErroParser("COBR"), e);
            throw new MapperExportacaoException(ParserUtil.msgErroParser("COBR"), e);
        }
    }

    /**
     * Método para realizar o parser do objeto DUP
     *
     * @param cobr
     * @return
     * @throws MapperExportacaoException
     */
    private static List<DupVO> mapperDup(final br.com.bellevia.nfe.entrada.mapper.painel.binding.v200.TNFe.InfNFe.Cobr cobr)
            throws MapperExportacaoException {

        // The list is created outside the try, so a Cobr with no Dup entries yields an empty list,
        // never null.
        final List<DupVO> listaRet = new ArrayList<DupVO>();
        try {
            for (final br.com.bellevia.nfe.entrada.mapper.painel.binding.v200.TNFe.InfNFe.Cobr.Dup dup : cobr.getDup()) {
                final DupVO vo = new DupVO();
                // Due date, number and value are copied unchanged, one DupVO per Dup in source
                // order.
                vo.setdVenc(dup.getDVenc());
                vo.setnDup(dup.getNDup());
                vo.setvDup(dup.getVDup());
                listaRet.add(vo);
            }
            return listaRet;
        } catch (final Exception e) {
            // This also covers a null Dup collection, since the for-each would throw
            // NullPointerException and be wrapped here.
            MapperCobrToVO.logger.error(ParserUtil.msgErroParser("DUP"), e);
            throw new MapperExportacaoException(ParserUtil.msgErroParser("DUP"), e);
        }
    }
}
