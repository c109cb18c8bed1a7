/*
 * Maps a COFINSAliq group into a COFINSAliqVO by copying the CST, PCOFINS, VBC and VCOFINS values
 * unchanged, with no arithmetic between them. MapperCOFINSToVO calls it as one of its four group
 * mappers. Any failure is logged and rethrown as MapperExportacaoException labelled "COFINSAliq".
 */
package br.com.bellevia.nfe.vo.v200.entrada.mapper;

import br.com.bellevia.nfe.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.mapper.nf.v200.binding.TNFe;
import br.com.bellevia.nfe.mapper.util.ParserUtil;
import br.com.bellevia.nfe.vo.entrada.COFINSAliqVO;

import org.apache.log4j.Logger;

public final class MapperCOFINSAliqToVO {

    private static Logger logger = Logger.getLogger(MapperCOFINSAliqToVO.class.getName());

    private MapperCOFINSAliqToVO() {

    }

    /**
     * Returns null for a null group, so MapperCOFINSToVO can pass the group whether or not the
     * element holds it.
     */
    public static COFINSAliqVO mapperCOFINSAliqToVO(TNFe.InfNFe.Det.Imposto.COFINS.COFINSAliq cofinsAliq)
            throws MapperExportacaoException {
        try {
            if (cofinsAliq == null) {
                return null;
            }
            final COFINSAliqVO vo = new COFINSAliqVO();
            vo.setCst(cofinsAliq.getCST());
            vo.setPcofins(cofinsAliq.getPCOFINS());
            vo.setVbc(cofinsAliq.getVBC());
            vo.setVcofins(cofinsAliq.getVCOFINS());
            return vo;
        } catch (Exception e) {
            logger.error(ParserUtil.msgErroParser("COFINSAliq"), e);
            throw new MapperExportacaoException(ParserUtil.msgErroParser("COFINSAliq"), e);
        }
    }

}
