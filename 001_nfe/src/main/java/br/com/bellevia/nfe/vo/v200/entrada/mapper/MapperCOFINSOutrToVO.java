/*
 * Maps a COFINSOutr group into a COFINSOutrVO, copying six values unchanged: CST, PCOFINS, VBC,
 * VCOFINS, QBCProd and VAliqProd. Both the VBC/PCOFINS pair and the QBCProd/VAliqProd pair are
 * carried over, with no check on which of them is filled. A null group maps to null. Failures are
 * logged and rethrown as MapperExportacaoException labelled "COFINSOutr".
 */
package br.com.bellevia.nfe.vo.v200.entrada.mapper;

import br.com.bellevia.nfe.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.mapper.nf.v200.binding.TNFe;
import br.com.bellevia.nfe.mapper.util.ParserUtil;
import br.com.bellevia.nfe.vo.entrada.COFINSOutrVO;

import org.apache.log4j.Logger;

public final class MapperCOFINSOutrToVO {

    private static Logger logger = Logger.getLogger(MapperCOFINSOutrToVO.class
            .getName());

    private MapperCOFINSOutrToVO() {

    }

    public static COFINSOutrVO mapperCOFINSOutrToVO(TNFe.InfNFe.Det.Imposto.COFINS.COFINSOutr cofinsOutr)
            throws MapperExportacaoException {
        try {
            if (cofinsOutr == null) {
                return null;
            }
            final COFINSOutrVO vo = new COFINSOutrVO();

            vo.setCst(cofinsOutr.getCST());
            vo.setPcofins(cofinsOutr.getPCOFINS());
            vo.setQbcProd(cofinsOutr.getQBCProd());
            vo.setvAliqProd(cofinsOutr.getVAliqProd());
            vo.setVbc(cofinsOutr.getVBC());
            vo.setVcofins(cofinsOutr.getVCOFINS());

            return vo;
        } catch (Exception e) {
            logger.error(ParserUtil.msgErroParser("COFINSOutr"), e);
            throw new MapperExportacaoException(ParserUtil.msgErroParser("COFINSOutr"), e);
        }
    }

}
