/*
 * Copies the four fields of a bound Arma element into a new ArmaVO and returns null for a null
 * input, so callers can pass an optional element straight through. Any exception raised while
 * reading or setting a field is logged and rethrown as MapperExportacaoException labelled "ARMA".
 */
package br.com.bellevia.nfe.vo.v200.entrada.mapper;

import br.com.bellevia.nfe.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.mapper.nf.v200.binding.TNFe;
import br.com.bellevia.nfe.mapper.util.ParserUtil;
import br.com.bellevia.nfe.vo.entrada.ArmaVO;

import org.apache.log4j.Logger;

public final class MapperArmaToVO {

    private static Logger logger = Logger.getLogger(MapperArmaToVO.class
            .getName());

    /**
     * The private constructor keeps the class from being instantiated; it offers only a static
     * method.
     */
    private MapperArmaToVO() {

    }

    public static ArmaVO mapperArmaToVO(TNFe.InfNFe.Det.Prod.Arma arma)
            throws MapperExportacaoException {
        try {
            if (arma == null) {
                return null;
            }
            final ArmaVO vo = new ArmaVO();
            vo.setDescr(arma.getDescr());
            vo.setnCano(arma.getNCano());
            vo.setnSerie(arma.getNSerie());
            vo.setTpArma(arma.getTpArma());
            return vo;
        } catch (Exception e) {
            logger.error(ParserUtil.msgErroParser("ARMA"), e);
            throw new MapperExportacaoException(ParserUtil.msgErroParser("ARMA"), e);
        }
    }

}
