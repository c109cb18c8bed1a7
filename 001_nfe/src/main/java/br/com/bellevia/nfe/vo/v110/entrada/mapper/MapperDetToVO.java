/*
 * Maps one invoice item into a DetVO. It copies the item number and the additional product text,
 * and hands the tax block to MapperImpostoToVO and the product block to MapperProdToVO. A null
 * item yields null. A failure in either delegate or in the copying is logged under the DET label
 * and rethrown as MapperExportacaoException, keeping the cause.
 */
package br.com.bellevia.nfe.vo.v110.entrada.mapper;

import br.com.bellevia.nfe.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.mapper.procnfe.v110.binding.TNFe;
import br.com.bellevia.nfe.mapper.util.ParserUtil;
import br.com.bellevia.nfe.vo.entrada.DetVO;

import org.apache.log4j.Logger;

public final class MapperDetToVO {

    private static Logger logger = Logger.getLogger(MapperDetToVO.class.getName());

    private MapperDetToVO() {}

    public static DetVO mapperDetToVO(TNFe.InfNFe.Det det) throws MapperExportacaoException {
        try {
            if (det == null)
                return null;
            DetVO vo = new DetVO();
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
