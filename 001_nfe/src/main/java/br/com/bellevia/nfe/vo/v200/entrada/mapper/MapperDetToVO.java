/*
 * Maps one Det item into a DetVO by copying NItem and InfAdProd and delegating Imposto to
 * MapperImpostoToVO and Prod to MapperProdToVO, in that order. Because of that order, an Imposto
 * failure stops the item before its Prod is read. A null input gives null, and any failure is
 * logged and rewrapped as MapperExportacaoException labelled "DET".
 */
package br.com.bellevia.nfe.vo.v200.entrada.mapper;

import br.com.bellevia.nfe.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.mapper.nf.v200.binding.TNFe;
import br.com.bellevia.nfe.mapper.util.ParserUtil;
import br.com.bellevia.nfe.vo.entrada.DetVO;

import org.apache.log4j.Logger;

public final class MapperDetToVO {

    private static Logger logger = Logger.getLogger(MapperDetToVO.class.getName());

    private MapperDetToVO() {

    }

    public static DetVO mapperDetToVO(TNFe.InfNFe.Det det)
            throws MapperExportacaoException {
        try {
            if (det == null) {
                return null;
            }
            final DetVO vo = new DetVO();
            vo.setImposto(MapperImpostoToVO.mapperImpostoToVO(det.getImposto()));
            vo.setInfAdProd(det.getInfAdProd());
            vo.setnItem(det.getNItem());
            vo.setProd(MapperProdToVO.mapperProdToVO(det.getProd()));
            return vo;
        } catch (Exception e) {
            logger.error(ParserUtil.msgErroParser("DET"), e);
            throw new MapperExportacaoException(ParserUtil.msgErroParser("DET"), e);
        }
    }

}
