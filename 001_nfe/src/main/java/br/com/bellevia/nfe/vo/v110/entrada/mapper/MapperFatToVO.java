/*
 * Maps the invoice billing block (Cobr.Fat) into a FatVO. It copies the invoice number and the
 * original, discount and net values one to one without recalculating them, so the VO's net value
 * is whatever the source held. A null input yields null, and exceptions are logged and rethrown
 * wrapped in MapperExportacaoException.
 */
package br.com.bellevia.nfe.vo.v110.entrada.mapper;

import br.com.bellevia.nfe.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.mapper.procnfe.v110.binding.TNFe;
import br.com.bellevia.nfe.mapper.util.ParserUtil;
import br.com.bellevia.nfe.vo.entrada.FatVO;

import org.apache.log4j.Logger;

public final class MapperFatToVO {

    private static Logger logger = Logger.getLogger(MapperFatToVO.class.getName());

    private MapperFatToVO() {}

    public static FatVO mapperFatToVO(TNFe.InfNFe.Cobr.Fat fat) throws MapperExportacaoException {
        try {
            if (fat == null)
                return null;
            FatVO vo = new FatVO();
            vo.setnFat(fat.getNFat());
            vo.setvDesc(fat.getVDesc());
            vo.setvLiq(fat.getVLiq());
            vo.setvOrig(fat.getVOrig());
            return vo;
        } catch (Exception e) {
            logger.error(ParserUtil.msgErroParser("FAT"), e);
            throw new MapperExportacaoException(ParserUtil.msgErroParser("FAT"), e);
        }
    }

}
