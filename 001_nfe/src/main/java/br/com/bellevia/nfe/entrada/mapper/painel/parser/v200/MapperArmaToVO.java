/*
 * Maps a v200 Det.Prod.Arma binding to an ArmaVO by copying its four fields (descr, nCano, nSerie,
 * tpArma) unchanged. A null input returns null, and any exception is logged and rethrown as
 * MapperExportacaoException.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.parser.v200;

import br.com.bellevia.nfe.entrada.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.ArmaVO;
import br.com.bellevia.nfe.entrada.mapper.util.ParserUtil;

import org.apache.log4j.Logger;

/**
 * Classe responsável por converter um objeto Arma para VO
 */
public final class MapperArmaToVO {

    private static Logger logger = Logger.getLogger(MapperArmaToVO.class.getName());

    private MapperArmaToVO() {
        super();
    }

    /**
     * Método que realiza o parser de objeto Arma para VO
     *
     * @param arma
     * @return
     * @throws MapperExportacaoException
     */
    public static ArmaVO mapperArmaToVO(
            final br.com.bellevia.nfe.entrada.mapper.painel.binding.v200.TNFe.InfNFe.Det.Prod.Arma arma)
            throws MapperExportacaoException {
        try {
            // An item without this group yields null rather than an empty ArmaVO.
            if (arma == null) {
                return null;
            }
            final ArmaVO vo = new ArmaVO();
            vo.setDescr(arma.getDescr());
            vo.setnCano(arma.getNCano());
            vo.setnSerie(arma.getNSerie());
            vo.setTpArma(arma.getTpArma());
            return vo;
        } catch (final Exception e) {
            // The "ARMA" label is used in both the log entry and the thrown exception's message.
            MapperArmaToVO.logger.error(ParserUtil.msgErroParser("ARMA"), e);
            throw new MapperExportacaoException(ParserUtil.msgErroParser("ARMA"), e);
        }
    }

}
