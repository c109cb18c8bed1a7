/*
 * Maps the ICMSSN101 tax group of an item, read from the nf.v200 binding, into an ICMSSN101VO. It
 * copies four fields one to one: CSOSN, origin, the credit rate and the credit value. The credit
 * value is copied, not computed from the rate. A null input yields null, and exceptions are logged
 * under ICMSSN101 and rethrown as MapperExportacaoException.
 */
package br.com.bellevia.nfe.vo.v110.entrada.mapper;

import br.com.bellevia.nfe.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.mapper.nf.v200.binding.TNFe;
import br.com.bellevia.nfe.mapper.util.ParserUtil;
import br.com.bellevia.nfe.vo.entrada.ICMSSN101VO;

import org.apache.log4j.Logger;

public final class MapperICMSSN101ToVO {

    private static Logger logger = Logger.getLogger(MapperICMSSN101ToVO.class.getName());

    private MapperICMSSN101ToVO() {}

    public static ICMSSN101VO MapperICMSSN101TOVO(TNFe.InfNFe.Det.Imposto.ICMS.ICMSSN101 icms101) throws MapperExportacaoException {
        try {
            if (icms101 == null)
                return null;
            ICMSSN101VO vo = new ICMSSN101VO();
            vo.setCsosn(icms101.getCSOSN());
            vo.setOrig(icms101.getOrig());
            vo.setpCredSN(icms101.getPCredSN());
            vo.setvCredICMSSN(icms101.getVCredICMSSN());
            return vo;
        } catch (Exception e) {
            logger.error(ParserUtil.msgErroParser("ICMSSN101"), e);
            throw new MapperExportacaoException(ParserUtil.msgErroParser("ICMSSN101"), e);
        }
    }
}
