/*
 * Maps the export block of a parsed invoice into an ExportaVO with two fields. The boarding place
 * text is copied as is, and the boarding state is converted through EnumUtil.convertUF into TUfVO.
 * A null input yields null. Any exception, including one from the state conversion, is logged
 * under the EXPORTA label and rethrown as MapperExportacaoException carrying the cause.
 */
package br.com.bellevia.nfe.vo.v110.entrada.mapper;

import br.com.bellevia.nfe.mapper.EnumUtil;
import br.com.bellevia.nfe.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.mapper.procnfe.v110.binding.TNFe;
import br.com.bellevia.nfe.mapper.util.ParserUtil;
import br.com.bellevia.nfe.vo.entrada.ExportaVO;
import br.com.bellevia.nfe.vo.entrada.TUfVO;

import org.apache.log4j.Logger;

public final class MapperExportaToVO {

    private static Logger logger = Logger.getLogger(MapperExportaToVO.class.getName());

    private MapperExportaToVO() {}

    public static ExportaVO mapperExportaToVO(TNFe.InfNFe.Exporta exporta) throws MapperExportacaoException {
        try {
            if (exporta == null)
                return null;
            ExportaVO vo = new ExportaVO();
            vo.setUfEmbarq(EnumUtil.convertUF(exporta.getUFEmbarq(), TUfVO.class));
            vo.setxLocEmbarq(exporta.getXLocEmbarq());
            return vo;
        } catch (Exception e) {
            logger.error(ParserUtil.msgErroParser("EXPORTA"), e);
            throw new MapperExportacaoException(ParserUtil.msgErroParser("EXPORTA"), e);
        }
    }
}
