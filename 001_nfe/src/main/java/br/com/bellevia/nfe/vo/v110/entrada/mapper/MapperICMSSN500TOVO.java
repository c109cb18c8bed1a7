/*
 * Maps the ICMSSN500 tax group into an ICMSSN500VO. It copies CSOSN, origin and the two retained
 * amounts, the retained ST base and the retained ST ICMS, without deriving either. A null input
 * yields null. Any exception while reading the source is logged under ICMSSN500 and rethrown as
 * MapperExportacaoException carrying the cause.
 */
package br.com.bellevia.nfe.vo.v110.entrada.mapper;

import br.com.bellevia.nfe.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.mapper.nf.v200.binding.TNFe;
import br.com.bellevia.nfe.mapper.util.ParserUtil;
import br.com.bellevia.nfe.vo.entrada.ICMSSN500VO;

import org.apache.log4j.Logger;

public final class MapperICMSSN500TOVO {

    private static Logger logger = Logger.getLogger(MapperICMSSN500TOVO.class.getName());

    private MapperICMSSN500TOVO() {}

    public static ICMSSN500VO MapperICMSSN500ToVo(TNFe.InfNFe.Det.Imposto.ICMS.ICMSSN500 icms500) throws MapperExportacaoException {
        try {
            if(icms500 == null)
                return null;
            ICMSSN500VO vo = new ICMSSN500VO();
            vo.setCsosn(icms500.getCSOSN());
            vo.setOrig(icms500.getOrig());
            vo.setVbcstRet(icms500.getVBCSTRet());
            vo.setVicmsstRet(icms500.getVICMSSTRet());
            return vo;
        } catch (Exception e) {
            logger.error(ParserUtil.msgErroParser("ICMSSN500"), e);
            throw new MapperExportacaoException(ParserUtil.msgErroParser("ICMSSN500"), e);
        }
    }
}
