/*
 * Maps a TLocal delivery location into a TLocalVO. It copies the CNPJ, municipality code and name,
 * street, number, complement and district as they are. A null input yields null, and any exception
 * is logged under the Entrega label and rethrown as MapperExportacaoException with its cause.
 */
package br.com.bellevia.nfe.vo.v110.entrada.mapper;

import br.com.bellevia.nfe.mapper.EnumUtil;
import br.com.bellevia.nfe.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.mapper.procnfe.v110.binding.TLocal;
import br.com.bellevia.nfe.mapper.util.ParserUtil;
import br.com.bellevia.nfe.vo.entrada.TLocalVO;
import br.com.bellevia.nfe.vo.entrada.TUfVO;

import org.apache.log4j.Logger;

public final class MapperEntregaToVO {

    private static Logger logger = Logger.getLogger(MapperEntregaToVO.class.getName());

    private MapperEntregaToVO() {}

    public static TLocalVO mapperEntregaToVO(TLocal entrega) throws MapperExportacaoException {
        try {
            if (entrega == null)
                return null;
            TLocalVO entregas = new TLocalVO();
            entregas.setCnpj(entrega.getCNPJ());
            entregas.setcMun(entrega.getCMun());
            entregas.setNro(entrega.getNro());
            // The state is not copied as is but passed to EnumUtil.convertUF with TUfVO.class as
            // the target type, so the VO holds a TUfVO rather than the binding's own state type.
            entregas.setUf(EnumUtil.convertUF(entrega.getUF(), TUfVO.class));
            entregas.setxBairro(entrega.getXBairro());
            entregas.setxCpl(entrega.getXCpl());
            entregas.setxLgr(entrega.getXLgr());
            entregas.setxMun(entrega.getXMun());
            return entregas;
        } catch (Exception e) {
            logger.error(ParserUtil.msgErroParser("Entrega"), e);
            throw new MapperExportacaoException(ParserUtil.msgErroParser("Entrega"), e);
        }

    }

}
