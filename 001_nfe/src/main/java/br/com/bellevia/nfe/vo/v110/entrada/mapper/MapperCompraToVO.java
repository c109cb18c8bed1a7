/*
 * Copies the purchase block of a parsed invoice into a CompraVO. The three text fields xCont,
 * xNEmp and xPed are read from the binding object and set one to one, with no conversion. A null
 * input yields null, and any exception raised while copying is logged and rethrown as
 * MapperExportacaoException with the original cause.
 */
package br.com.bellevia.nfe.vo.v110.entrada.mapper;

import br.com.bellevia.nfe.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.mapper.procnfe.v110.binding.TNFe;
import br.com.bellevia.nfe.mapper.util.ParserUtil;
import br.com.bellevia.nfe.vo.entrada.CompraVO;

import org.apache.log4j.Logger;

public final class MapperCompraToVO {

    private static Logger logger = Logger.getLogger(MapperCompraToVO.class.getName());

    private MapperCompraToVO() {}

    public static CompraVO mapperCompraToVO(TNFe.InfNFe.Compra compra) throws MapperExportacaoException {
        try {
            if (compra == null)
                return null;
            CompraVO vo = new CompraVO();
            vo.setxCont(compra.getXCont());
            vo.setXnEmp(compra.getXNEmp());
            vo.setxPed(compra.getXPed());
            return vo;
        } catch (Exception e) {
            logger.error(ParserUtil.msgErroParser("COMPRA"), e);
            throw new MapperExportacaoException(ParserUtil.msgErroParser("COMPRA"), e);
        }
    }
}
