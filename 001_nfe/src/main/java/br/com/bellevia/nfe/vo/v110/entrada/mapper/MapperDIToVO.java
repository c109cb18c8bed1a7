/*
 * Turns the import-declaration (DI) entries of a product line into DIVO objects. mapperListDi
 * walks the list and hands each entry to MapperDITOVO. MapperDITOVO copies the scalar fields,
 * converts the clearance state through EnumUtil.convertUF into TUfEmiVO, and builds the nested
 * addition list with MapperAdiToVO. Each method logs any exception under its own label and
 * rethrows it as MapperExportacaoException carrying the original cause.
 */
package br.com.bellevia.nfe.vo.v110.entrada.mapper;

import br.com.bellevia.nfe.mapper.EnumUtil;
import br.com.bellevia.nfe.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.mapper.procnfe.v110.binding.TNFe;
import br.com.bellevia.nfe.mapper.util.ParserUtil;
import br.com.bellevia.nfe.vo.entrada.AdiVO;
import br.com.bellevia.nfe.vo.entrada.DIVO;
import br.com.bellevia.nfe.vo.entrada.TUfEmiVO;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public final class MapperDIToVO {

    private static Logger logger = Logger.getLogger(MapperDIToVO.class.getName());

    /**
     * A null list throws inside the try and comes out as MapperExportacaoException, while an empty
     * list gives an empty result. A null entry maps to null and is still added, so the output
     * keeps the input's size and order: three entries in give three out.
     */
    public static List<DIVO> mapperListDi(List<TNFe.InfNFe.Det.Prod.DI> dis) throws MapperExportacaoException {
        List<DIVO> list = new ArrayList<>();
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

    public static DIVO MapperDITOVO(TNFe.InfNFe.Det.Prod.DI di) throws MapperExportacaoException {
        try {
            if (di == null)
                return null;
            DIVO vo = new DIVO();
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
     * Returns null, not an empty list, when the source list is null, so callers reading getAdi
     * must check for null. An empty source gives an empty list. Each addition copies the
     * manufacturer code, addition number, sequence and discount value as they are.
     */
    private static List<AdiVO> MapperAdiToVO(List<TNFe.InfNFe.Det.Prod.DI.Adi> adi) throws MapperExportacaoException {
        List<AdiVO> listadi = new ArrayList<>();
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
                return listadi;
            }
            return null;

        } catch (Exception e) {
            logger.error(ParserUtil.msgErroParser("ADI"), e);
            throw new MapperExportacaoException(ParserUtil.msgErroParser("ADI"), e);
        }
    }


}
