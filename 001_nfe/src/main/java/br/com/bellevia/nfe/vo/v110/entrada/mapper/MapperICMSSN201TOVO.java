/*
 * Maps the ICMSSN201 tax group into an ICMSSN201VO, copying its ten fields one to one. A null
 * input yields null, and exceptions are logged under ICMSSN201 and rethrown as
 * MapperExportacaoException with the cause.
 */
package br.com.bellevia.nfe.vo.v110.entrada.mapper;

import br.com.bellevia.nfe.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.mapper.nf.v200.binding.TNFe;
import br.com.bellevia.nfe.mapper.util.ParserUtil;
import br.com.bellevia.nfe.vo.entrada.ICMSSN201VO;

import org.apache.log4j.Logger;

public final class MapperICMSSN201TOVO {

    private static Logger logger = Logger.getLogger(MapperICMSSN201TOVO.class.getName());

    private MapperICMSSN201TOVO() {}

    public static ICMSSN201VO MapperICMSSN201TOVo(TNFe.InfNFe.Det.Imposto.ICMS.ICMSSN201 icms201) throws MapperExportacaoException {
        try {
            if (icms201 == null)
                return null;
            ICMSSN201VO vo = new ICMSSN201VO();
            // The group holds the ST base, rate, margin and reduction fields as well as the credit
            // rate and value. None of them are derived here, so an ST value that does not match
            // its base and rate reflects the source as it arrived.
            vo.setCsosn(icms201.getCSOSN());
            vo.setModBCST(icms201.getModBCST());
            vo.setOrig(icms201.getOrig());
            vo.setpCredSN(icms201.getPCredSN());
            vo.setPicmsst(icms201.getPICMSST());
            vo.setPmvast(icms201.getPMVAST());
            vo.setpRedBCST(icms201.getPRedBCST());
            vo.setVbcst(icms201.getVBCST());
            vo.setvCredICMSSN(icms201.getVCredICMSSN());
            vo.setVicmsst(icms201.getVICMSST());
            return vo;
        } catch (Exception e) {
            logger.error(ParserUtil.msgErroParser("ICMSSN201"), e);
            throw new MapperExportacaoException(ParserUtil.msgErroParser("ICMSSN201"), e);
        }
    }
}
