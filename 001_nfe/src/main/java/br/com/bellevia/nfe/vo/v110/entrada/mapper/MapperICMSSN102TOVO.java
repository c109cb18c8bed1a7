/*
 * Maps the ICMSSN102 tax group into an ICMSSN102VO, which carries only two fields, CSOSN and
 * origin, both copied as is. A null input yields null. Any exception raised while reading the
 * source is logged under the ICMSSN102 label and rethrown as MapperExportacaoException with the
 * original cause attached.
 */
package br.com.bellevia.nfe.vo.v110.entrada.mapper;

import br.com.bellevia.nfe.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.mapper.nf.v200.binding.TNFe;
import br.com.bellevia.nfe.mapper.util.ParserUtil;
import br.com.bellevia.nfe.vo.entrada.ICMSSN102VO;

import org.apache.log4j.Logger;

public final class MapperICMSSN102TOVO {

    private static Logger logger = Logger.getLogger(MapperICMSSN102TOVO.class.getName());

    private MapperICMSSN102TOVO() {}

    public static ICMSSN102VO MapperIcmssn102ToVO(TNFe.InfNFe.Det.Imposto.ICMS.ICMSSN102 icms102) throws MapperExportacaoException {
        try {
            if (icms102 == null)
                return null;
            ICMSSN102VO vo = new ICMSSN102VO();
            vo.setCsosn(icms102.getCSOSN());
            vo.setOrig(icms102.getOrig());
            return vo;
        } catch (Exception e) {
            logger.error(ParserUtil.msgErroParser("ICMSSN102"), e);
            throw new MapperExportacaoException(ParserUtil.msgErroParser("ICMSSN102"), e);
        }
    }
}
