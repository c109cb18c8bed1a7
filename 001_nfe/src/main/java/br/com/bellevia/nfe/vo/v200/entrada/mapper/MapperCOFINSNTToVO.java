/*
 * Maps a COFINSNT group into a COFINSNTVO whose only copied field is the CST; MapperCOFINSToVO
 * requests this for each COFINS element. A null input gives a null output rather than an empty VO,
 * so a caller can tell an absent group from a present one. Exceptions are logged and rethrown as
 * MapperExportacaoException labelled "COFINSNT".
 */
package br.com.bellevia.nfe.vo.v200.entrada.mapper;

import br.com.bellevia.nfe.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.mapper.nf.v200.binding.TNFe;
import br.com.bellevia.nfe.mapper.util.ParserUtil;
import br.com.bellevia.nfe.vo.entrada.COFINSNTVO;

import org.apache.log4j.Logger;

public final class MapperCOFINSNTToVO {

    private static Logger logger = Logger.getLogger(MapperCOFINSNTToVO.class
            .getName());

    private MapperCOFINSNTToVO() {

    }

    public static COFINSNTVO mapperCOFINSNTToVO(TNFe.InfNFe.Det.Imposto.COFINS.COFINSNT cofinsnt)
            throws MapperExportacaoException {
        try {
            if (cofinsnt == null) {
                return null;
            }
            final COFINSNTVO vo = new COFINSNTVO();
            vo.setCst(cofinsnt.getCST());
            return vo;
        } catch (Exception e) {
            logger.error(ParserUtil.msgErroParser("COFINSNT"), e);
            throw new MapperExportacaoException(ParserUtil.msgErroParser("COFINSNT"), e);
        }
    }

}
