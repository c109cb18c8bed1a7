/*
 * Converts the Cobr element into a CobrVO made of two parts: a list of DupVO built by the private
 * helper and a Fat VO built by MapperFatToVO. A "DUP" error from the helper is caught again here,
 * logged a second time and rewrapped under "COBR".
 */
package br.com.bellevia.nfe.vo.v200.entrada.mapper;

import br.com.bellevia.nfe.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.mapper.nf.v200.binding.TNFe;
import br.com.bellevia.nfe.mapper.util.ParserUtil;
import br.com.bellevia.nfe.vo.entrada.CobrVO;
import br.com.bellevia.nfe.vo.entrada.DupVO;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public final class MapperCobrToVO {

    private static Logger logger = Logger.getLogger(MapperCobrToVO.class
            .getName());

    private MapperCobrToVO() {

    }

    public static CobrVO mapperCobrToVO(TNFe.InfNFe.Cobr cobr)
            throws MapperExportacaoException {
        try {
            if (cobr == null) {
                return null;
            }
            final CobrVO vo = new CobrVO();
            vo.setDup(mapperDup(cobr));
            vo.setFat(MapperFatToVO.mapperFatToVO(cobr.getFat()));
            return vo;
        } catch (Exception e) {
            logger.error(ParserUtil.msgErroParser("COBR"), e);
            throw new MapperExportacaoException(ParserUtil.msgErroParser("COBR"), e);
        }
    }

    /**
     * Walks cobr.getDup() in order and copies DVenc, NDup and VDup into one DupVO per entry. Two
     * Dup elements give a two-item list in the same order, and no entries give an empty list. A
     * null from getDup() makes the loop throw NullPointerException, which is reported as a "DUP"
     * error. The cobr argument itself must be non-null, which the public method guarantees.
     */
    private static List<DupVO> mapperDup(TNFe.InfNFe.Cobr cobr)
            throws MapperExportacaoException {
        final List<DupVO> listaRet = new ArrayList<DupVO>();
        try {
            for (final TNFe.InfNFe.Cobr.Dup dup : cobr.getDup()) {
                DupVO vo = new DupVO();
                vo.setdVenc(dup.getDVenc());
                vo.setnDup(dup.getNDup());
                vo.setvDup(dup.getVDup());
                listaRet.add(vo);
            }
            return listaRet;
        } catch (Exception e) {
            logger.error(ParserUtil.msgErroParser("DUP"), e);
            throw new MapperExportacaoException(ParserUtil.msgErroParser("DUP"), e);
        }
    }

}
