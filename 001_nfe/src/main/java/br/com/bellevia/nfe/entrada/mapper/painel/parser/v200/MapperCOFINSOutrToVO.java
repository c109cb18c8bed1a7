/*
 * Converts the v200 COFINSOutr group into a COFINSOutrVO. It carries both the value-based fields
 * (vBC, pCOFINS) and the quantity-based fields (qBCProd, vAliqProd), along with CST and vCOFINS,
 * all copied unchanged.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.parser.v200;

import br.com.bellevia.nfe.entrada.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.COFINSOutrVO;
import br.com.bellevia.nfe.entrada.mapper.util.ParserUtil;

import org.apache.log4j.Logger;

/**
 * Classe para converção de um objeto COFINSOutr para o VO
 */
public final class MapperCOFINSOutrToVO {

    private static Logger logger = Logger.getLogger(MapperCOFINSOutrToVO.class.getName());

    private MapperCOFINSOutrToVO() {
        super();
    }

    /**
     * Método que realiza converção de um objeto COFINSOutr para VO
     *
     * @param cofinsOutr
     * @return
     * @throws MapperExportacaoException
     */
    public static COFINSOutrVO mapperCOFINSOutrToVO(
            final br.com.bellevia.nfe.entrada.mapper.painel.binding.v200.TNFe.InfNFe.Det.Imposto.COFINS.COFINSOutr cofinsOutr)
            throws MapperExportacaoException {
        try {
            // An absent variant maps to null, so MapperCOFINSToVO leaves this slot empty.
            if (cofinsOutr == null) {
                return null;
            }
            final COFINSOutrVO vo = new COFINSOutrVO();
            vo.setCst(cofinsOutr.getCST());
            // Every field is copied whether it is filled or not; this code makes no choice between
            // the value basis and the quantity basis.
            vo.setPcofins(cofinsOutr.getPCOFINS());
            vo.setQbcProd(cofinsOutr.getQBCProd());
            vo.setvAliqProd(cofinsOutr.getVAliqProd());
            vo.setVbc(cofinsOutr.getVBC());
            vo.setVcofins(cofinsOutr.getVCOFINS());
            return vo;
        } catch (final Exception e) {
            // The "COFINSOutr" label appears in the log and in the thrown exception's message.
            MapperCOFINSOutrToVO.logger.error(ParserUtil.msgErroParser("COFINSOutr"), e);
            throw new MapperExportacaoException(ParserUtil.msgErroParser("COFINSOutr"), e);
        }
    }
}
