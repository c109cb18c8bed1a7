/*
 * Maps the Comb element of a product into a CombVO. It copies CODIF, CProdANP and QTemp, converts
 * UFCons into TUfVO through EnumUtil.convertUF, and delegates the nested CIDE group to a private
 * helper. Both methods return null for a null input. A failure in the helper is logged under
 * "Cide", then caught by the public method, logged again and rewrapped under "Comb".
 */
package br.com.bellevia.nfe.vo.v200.entrada.mapper;

import br.com.bellevia.nfe.mapper.EnumUtil;
import br.com.bellevia.nfe.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.mapper.nf.v200.binding.TNFe;
import br.com.bellevia.nfe.mapper.util.ParserUtil;
import br.com.bellevia.nfe.vo.entrada.CIDEVO;
import br.com.bellevia.nfe.vo.entrada.CombVO;
import br.com.bellevia.nfe.vo.entrada.TUfVO;

import org.apache.log4j.Logger;

public final class MapperCombToVO {

    private static Logger logger = Logger.getLogger(MapperCombToVO.class.getName());

    private MapperCombToVO() {

    }

    public static CombVO MapperCOMBToVO(TNFe.InfNFe.Det.Prod.Comb comb) throws MapperExportacaoException {
        try {
            if (comb == null) {
                return null;
            }
            final CombVO vo = new CombVO();
            vo.setCide(MapperCIDEToVO(comb.getCIDE()));
            vo.setCodif(comb.getCODIF());
            vo.setcProdANP(comb.getCProdANP());
            vo.setqTemp(comb.getQTemp());
            vo.setUfCons(EnumUtil.convertUF(comb.getUFCons(), TUfVO.class));
            return vo;
        } catch (Exception e) {
            logger.error(ParserUtil.msgErroParser("Comb"), e);
            throw new MapperExportacaoException(ParserUtil.msgErroParser("Comb"), e);
        }
    }

    /**
     * Copies QBCProd, VAliqProd and VCIDE into a new CIDEVO. An absent CIDE leaves a null field on
     * CombVO rather than an empty VO.
     */
    private static CIDEVO MapperCIDEToVO(TNFe.InfNFe.Det.Prod.Comb.CIDE cide)
            throws MapperExportacaoException {
        try {
            if (cide == null) {
                return null;
            }
            final CIDEVO vo = new CIDEVO();

            vo.setQbcProd(cide.getQBCProd());
            vo.setvAliqProd(cide.getVAliqProd());
            vo.setVcide(cide.getVCIDE());

            return vo;
        } catch (Exception e) {
            logger.error(ParserUtil.msgErroParser("Cide"), e);
            throw new MapperExportacaoException(ParserUtil.msgErroParser("Cide"), e);
        }
    }

}
