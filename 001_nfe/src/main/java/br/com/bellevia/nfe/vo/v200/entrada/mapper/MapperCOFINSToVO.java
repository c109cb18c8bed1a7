/*
 * Assembles a COFINSVO by handing each of the four COFINS sub-groups (Aliq, NT, Outr, Qtde) to its
 * own mapper. Each sub-mapper returns null for an absent group, so the VO holds null for every
 * group the element does not carry. A sub-mapper failure has already been logged under its own
 * label. It is caught here, logged again and rewrapped as MapperExportacaoException labelled
 * "COFINS", with the inner exception as its cause.
 */
package br.com.bellevia.nfe.vo.v200.entrada.mapper;

import br.com.bellevia.nfe.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.mapper.nf.v200.binding.TNFe;
import br.com.bellevia.nfe.mapper.util.ParserUtil;
import br.com.bellevia.nfe.vo.entrada.COFINSVO;

import org.apache.log4j.Logger;

public final class MapperCOFINSToVO {

    private static Logger logger = Logger.getLogger(MapperCOFINSToVO.class.getName());

    private MapperCOFINSToVO() {

    }

    public static COFINSVO mapperCOFINSToVO(TNFe.InfNFe.Det.Imposto.COFINS cofins)
            throws MapperExportacaoException {
        try {
            if (cofins == null) {
                return null;
            }
            final COFINSVO vo = new COFINSVO();
            vo.setCofinsAliq(MapperCOFINSAliqToVO.mapperCOFINSAliqToVO(cofins
                    .getCOFINSAliq()));
            vo.setCofinsnt(MapperCOFINSNTToVO.mapperCOFINSNTToVO(cofins
                    .getCOFINSNT()));
            vo.setCofinsOutr(MapperCOFINSOutrToVO.mapperCOFINSOutrToVO(cofins
                    .getCOFINSOutr()));
            vo.setCofinsQtde(MapperCOFINSQtdeToVO.mapperCOFINSQtdeToVO(cofins
                    .getCOFINSQtde()));
            return vo;
        } catch (Exception e) {
            logger.error(ParserUtil.msgErroParser("COFINS"), e);
            throw new MapperExportacaoException(ParserUtil.msgErroParser("COFINS"), e);
        }
    }

}
