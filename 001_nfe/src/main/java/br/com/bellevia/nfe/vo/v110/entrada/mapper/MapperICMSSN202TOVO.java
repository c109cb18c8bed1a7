/*
 * Maps the ICMSSN202 tax group into an ICMSSN202VO. It copies the same ST fields as the SN201
 * mapper (modBCST, PMVAST, pRedBCST, VBCST, PICMSST and VICMSST) plus CSOSN and origin, but sets
 * no credit rate or credit value. A null input yields null, and exceptions are logged under
 * ICMSSN202 and rethrown as MapperExportacaoException.
 */
package br.com.bellevia.nfe.vo.v110.entrada.mapper;

import br.com.bellevia.nfe.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.mapper.nf.v200.binding.TNFe;
import br.com.bellevia.nfe.mapper.util.ParserUtil;
import br.com.bellevia.nfe.vo.entrada.ICMSSN202VO;

import org.apache.log4j.Logger;

public final class MapperICMSSN202TOVO {

    private static Logger logger = Logger.getLogger(MapperICMSSN202TOVO.class.getName());

    private MapperICMSSN202TOVO() {}

    public static ICMSSN202VO MapperICMSSN202ToVo(TNFe.InfNFe.Det.Imposto.ICMS.ICMSSN202 icms202) throws MapperExportacaoException {
        try {
            if (icms202 == null)
                return null;
            ICMSSN202VO vo = new ICMSSN202VO();
            vo.setCsosn(icms202.getCSOSN());
            vo.setModBCST(icms202.getModBCST());
            vo.setOrig(icms202.getOrig());
            vo.setPicmsst(icms202.getPICMSST());
            vo.setPmvast(icms202.getPMVAST());
            vo.setpRedBCST(icms202.getPRedBCST());
            vo.setVbcst(icms202.getVBCST());
            vo.setVicmsst(icms202.getVICMSST());
            return vo;
        } catch (Exception e) {
            logger.error(ParserUtil.msgErroParser("ICMSSN202"), e);
            throw new MapperExportacaoException(ParserUtil.msgErroParser("ICMSSN202"), e);
        }
    }
}
