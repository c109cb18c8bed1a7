/*
 * Maps the ICMSPart tax group of an item, read from the nf.v200 binding's TNFe type, into an
 * ICMSPartVO. A null input yields null. Any exception raised while reading the source or
 * converting the state is logged under the ICMSPART label and rethrown as
 * MapperExportacaoException with the cause.
 */
package br.com.bellevia.nfe.vo.v110.entrada.mapper;

import br.com.bellevia.nfe.mapper.EnumUtil;
import br.com.bellevia.nfe.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.mapper.nf.v200.binding.TNFe;
import br.com.bellevia.nfe.mapper.util.ParserUtil;
import br.com.bellevia.nfe.vo.entrada.ICMSPartVO;
import br.com.bellevia.nfe.vo.entrada.TUfVO;

import org.apache.log4j.Logger;

public final class MapperICMSPARTTOVO {

    private static Logger logger = Logger.getLogger(MapperICMSPARTTOVO.class.getName());

    private MapperICMSPARTTOVO() {}

    public static ICMSPartVO MapperIcmsPartToVo(TNFe.InfNFe.Det.Imposto.ICMS.ICMSPart icmsPart) throws MapperExportacaoException {
        try {
            if (icmsPart == null)
                return null;
            ICMSPartVO vo = new ICMSPartVO();
            vo.setCst(icmsPart.getCST());
            vo.setModBC(icmsPart.getModBC());
            vo.setModBCST(icmsPart.getModBCST());
            vo.setOrig(icmsPart.getOrig());
            vo.setPbcOp(icmsPart.getPBCOp());
            vo.setPicms(icmsPart.getPICMS());
            vo.setPicmsst(icmsPart.getPICMSST());
            vo.setPmvast(icmsPart.getPMVAST());
            vo.setpRedBC(icmsPart.getPRedBC());
            vo.setpRedBCST(icmsPart.getPRedBCST());
            // Every field is copied as is except the ST state, which goes through
            // EnumUtil.convertUF with TUfVO.class. None of the base, rate, reduction or value
            // fields are derived or checked against each other here, so the VO mirrors the source
            // figures exactly.
            vo.setUfst(EnumUtil.convertUF(icmsPart.getUFST(), TUfVO.class));
            vo.setVbc(icmsPart.getVBC());
            vo.setVbcst(icmsPart.getVBCST());
            vo.setVicms(icmsPart.getVICMS());
            vo.setVicmsst(icmsPart.getVICMSST());
            return vo;
        } catch (Exception e) {
            logger.error(ParserUtil.msgErroParser("ICMSPART"), e);
            throw new MapperExportacaoException(ParserUtil.msgErroParser("ICMSPART"), e);
        }
    }
}
