/*
 * Maps a COFINSQtde group into a COFINSQtdeVO by copying CST, QBCProd, VAliqProd and VCOFINS as
 * they are; unlike the Aliq and Outr mappers, it reads no VBC or PCOFINS. MapperCOFINSToVO calls
 * it for each COFINS element. A null input gives null, and any failure is logged and rethrown as
 * MapperExportacaoException labelled "COFINSQtde".
 */
package br.com.bellevia.nfe.vo.v200.entrada.mapper;

import br.com.bellevia.nfe.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.mapper.nf.v200.binding.TNFe;
import br.com.bellevia.nfe.mapper.util.ParserUtil;
import br.com.bellevia.nfe.vo.entrada.COFINSQtdeVO;

import org.apache.log4j.Logger;

public final class MapperCOFINSQtdeToVO {

    private static Logger logger = Logger.getLogger(MapperCOFINSQtdeToVO.class
            .getName());

    private MapperCOFINSQtdeToVO() {

    }

    public static COFINSQtdeVO mapperCOFINSQtdeToVO(TNFe.InfNFe.Det.Imposto.COFINS.COFINSQtde cofins)
            throws MapperExportacaoException {
        try {
            if (cofins == null) {
                return null;
            }
            final COFINSQtdeVO vo = new COFINSQtdeVO();

            vo.setCst(cofins.getCST());
            vo.setQbcProd(cofins.getQBCProd());
            vo.setvAliqProd(cofins.getVAliqProd());
            vo.setVcofins(cofins.getVCOFINS());
            return vo;
        } catch (Exception e) {
            logger.error(ParserUtil.msgErroParser("COFINSQtde"), e);
            throw new MapperExportacaoException(ParserUtil.msgErroParser("COFINSQtde"), e);
        }
    }

}
