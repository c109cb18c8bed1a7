/*
 * Converts a list of bound DI elements into DIVO objects, each carrying its own list of AdiVO.
 * mapperListDi calls MapperDITOVO for each element. MapperDITOVO copies the scalar fields,
 * converts UFDesemb into TUfEmiVO and hands the Adi list to the private helper.
 */
package br.com.bellevia.nfe.vo.v200.entrada.mapper;

import br.com.bellevia.nfe.mapper.EnumUtil;
import br.com.bellevia.nfe.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.mapper.nf.v200.binding.TNFe;
import br.com.bellevia.nfe.mapper.util.ParserUtil;
import br.com.bellevia.nfe.vo.entrada.AdiVO;
import br.com.bellevia.nfe.vo.entrada.DIVO;
import br.com.bellevia.nfe.vo.entrada.TUfEmiVO;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public final class MapperDIToVO {

    private static Logger logger = Logger.getLogger(MapperDIToVO.class.getName());

    private MapperDIToVO() {

    }

    /**
     * The input list must not be null, because the enhanced for loop would throw
     * NullPointerException, which surfaces as a "DI" MapperExportacaoException. A null element is
     * not skipped: MapperDITOVO returns null for it and that null is added. When no exception
     * occurs, the output keeps the input's size and order.
     */
    public static List<DIVO> mapperListDi(List<TNFe.InfNFe.Det.Prod.DI> dis) throws MapperExportacaoException {
        List<DIVO> list = new ArrayList<DIVO>();

        try {
            for (TNFe.InfNFe.Det.Prod.DI di : dis) {
                DIVO divo = new DIVO();
                divo = MapperDITOVO(di);
                list.add(divo);
            }

            return list;
        } catch (Exception e) {
            logger.error(ParserUtil.msgErroParser("DI"), e);
            throw new MapperExportacaoException(ParserUtil.msgErroParser("DI"), e);
        }
    }

    /**
     * This method shares the "DI" label with mapperListDi. When the list method rewraps a failure
     * from here, both log entries carry the same message.
     */
    public static DIVO MapperDITOVO(TNFe.InfNFe.Det.Prod.DI di) throws MapperExportacaoException {

        try {
            if (di == null) {
                return null;
            }
            final DIVO vo = new DIVO();

            vo.setAdi(MapperAdiToVO(di.getAdi()));
            vo.setcExportador(di.getCExportador());
            vo.setdDesemb(di.getDDesemb());
            vo.setDdi(di.getDDI());
            vo.setNdi(di.getNDI());
            vo.setUfDesemb(EnumUtil.convertUF(di.getUFDesemb(), TUfEmiVO.class));
            vo.setxLocDesemb(di.getXLocDesemb());

            return vo;
        } catch (Exception e) {
            logger.error(ParserUtil.msgErroParser("DI"), e);
            throw new MapperExportacaoException(ParserUtil.msgErroParser("DI"), e);
        }
    }

    /**
     * Keeps null and empty apart: a null Adi list returns null and an empty one returns an empty
     * list. Otherwise each entry becomes an AdiVO with CFabricante, NAdicao, NSeqAdic and VDescDI
     * copied.
     */
    private static List<AdiVO> MapperAdiToVO(List<TNFe.InfNFe.Det.Prod.DI.Adi> adi)
            throws MapperExportacaoException {
        List<AdiVO> listadi = new ArrayList<AdiVO>();
        try {
            if (adi != null) {
                for (TNFe.InfNFe.Det.Prod.DI.Adi ad : adi) {
                    AdiVO vo = new AdiVO();
                    vo.setcFabricante(ad.getCFabricante());
                    vo.setnAdicao(ad.getNAdicao());
                    vo.setnSeqAdic(ad.getNSeqAdic());
                    vo.setvDescDI(ad.getVDescDI());
                    listadi.add(vo);
                }
            } else {
                return null;
            }
            return listadi;
        } catch (Exception e) {
            logger.error(ParserUtil.msgErroParser("ADI"), e);
            throw new MapperExportacaoException(ParserUtil.msgErroParser("ADI"), e);
        }
    }

}
