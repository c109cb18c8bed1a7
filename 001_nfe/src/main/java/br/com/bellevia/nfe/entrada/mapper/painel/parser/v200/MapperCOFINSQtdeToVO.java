/*
 * Converts the v200 COFINSQtde group into a COFINSQtdeVO by copying CST, qBCProd, vAliqProd and
 * vCOFINS unchanged. This variant has no vBC or pCOFINS, so only quantity-based fields are set. A
 * null input gives null.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.parser.v200;

import br.com.bellevia.nfe.entrada.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.COFINSQtdeVO;
import br.com.bellevia.nfe.entrada.mapper.util.ParserUtil;

import org.apache.log4j.Logger;

/**
 * Classe para converção de um objeto COFINSQtde para o VO
 */
public final class MapperCOFINSQtdeToVO {

    private static Logger logger = Logger.getLogger(MapperCOFINSQtdeToVO.class.getName());

    private MapperCOFINSQtdeToVO() {
        super();
    }

    /**
     * Método que realiza converção de um objeto COFINSQtde para VO
     *
     * @param cofins
     * @return
     * @throws MapperExportacaoException
     */
    public static COFINSQtdeVO mapperCOFINSQtdeToVO(
            final br.com.bellevia.nfe.entrada.mapper.painel.binding.v200.TNFe.InfNFe.Det.Imposto.COFINS.COFINSQtde cofins)
            throws MapperExportacaoException {
        try {
            // When the item uses another COFINS variant, this group is null and the result is
            // null.
            if (cofins == null) {
                return null;
            }
            final COFINSQtdeVO vo = new COFINSQtdeVO();
            vo.setCst(cofins.getCST());
            // The values pass straight through from binding to VO, with no rounding or format
            // change.
            vo.setQbcProd(cofins.getQBCProd());
            vo.setvAliqProd(cofins.getVAliqProd());
            vo.setVcofins(cofins.getVCOFINS());
            return vo;
        } catch (final Exception e) {
            // Errors are logged under "COFINSQtde" and rethrown as MapperExportacaoException.
            MapperCOFINSQtdeToVO.logger.error(ParserUtil.msgErroParser("COFINSQtde"), e);
            throw new MapperExportacaoException(ParserUtil.msgErroParser("COFINSQtde"), e);
        }
    }

}
