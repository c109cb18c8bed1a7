/*
 * Copies the three text fields of the Compra element (XCont, XNEmp, XPed) unchanged into a
 * CompraVO. A null element maps to null, and any exception is logged and rethrown as
 * MapperExportacaoException labelled "COMPRA".
 */
package br.com.bellevia.nfe.vo.v200.entrada.mapper;

import br.com.bellevia.nfe.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.mapper.nf.v200.binding.TNFe;
import br.com.bellevia.nfe.mapper.util.ParserUtil;
import br.com.bellevia.nfe.vo.entrada.CompraVO;

import org.apache.log4j.Logger;

public final class MapperCompraToVO {

    private static Logger logger = Logger.getLogger(MapperCompraToVO.class.getName());

    private MapperCompraToVO() {

    }

    public static CompraVO mapperCompraToVO(TNFe.InfNFe.Compra compra)
            throws MapperExportacaoException {
        try {
            if (compra == null) {
                return null;
            }
            final CompraVO vo = new CompraVO();

            vo.setxCont(compra.getXCont());
            // setXnEmp does not follow the lowercase-x pattern of the other two setters; that
            // spelling is the VO's own.
            vo.setXnEmp(compra.getXNEmp());
            vo.setxPed(compra.getXPed());
            return vo;
        } catch (Exception e) {
            logger.error(ParserUtil.msgErroParser("COMPRA"), e);
            throw new MapperExportacaoException(ParserUtil.msgErroParser("COMPRA"), e);
        }
    }

}
