/*
 * Converts the v200 COFINSAliq tax group into a COFINSAliqVO, copying CST, pCOFINS, vBC and
 * vCOFINS unchanged. It is one of the COFINS variant mappers called by MapperCOFINSToVO. Because
 * each variant returns null for a null input, variants absent from the binding stay null in the
 * parent VO.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.parser.v200;

import br.com.bellevia.nfe.entrada.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.COFINSAliqVO;
import br.com.bellevia.nfe.entrada.mapper.util.ParserUtil;

import org.apache.log4j.Logger;

/**
 * Classe para converção de um objeto COFINSAliq para o VO
 */
public final class MapperCOFINSAliqToVO {

    private static Logger logger = Logger.getLogger(MapperCOFINSAliqToVO.class.getName());

    private MapperCOFINSAliqToVO() {
        super();
    }

    /**
     * Método que realiza converção de um objeto COFINSAliq para VO
     *
     * @param cofinsAliq
     * @return
     * @throws MapperExportacaoException
     */
    public static COFINSAliqVO mapperCOFINSAliqToVO(
            final br.com.bellevia.nfe.entrada.mapper.painel.binding.v200.TNFe.InfNFe.Det.Imposto.COFINS.COFINSAliq cofinsAliq)
            throws MapperExportacaoException {
        try {
            // A null group returns null, which lets the parent set every variant without checking
            // first.
            if (cofinsAliq == null) {
                return null;
            }
            final COFINSAliqVO vo = new COFINSAliqVO();
            vo.setCst(cofinsAliq.getCST());
            vo.setPcofins(cofinsAliq.getPCOFINS());
            vo.setVbc(cofinsAliq.getVBC());
            vo.setVcofins(cofinsAliq.getVCOFINS());
            return vo;
        } catch (final Exception e) {
            // Any exception is logged under "COFINSAliq" and rethrown wrapped; MapperCOFINSToVO
            // then wraps it again.
            MapperCOFINSAliqToVO.logger.error(ParserUtil.msgErroParser("COFINSAliq"), e);
            throw new MapperExportacaoException(ParserUtil.msgErroParser("COFINSAliq"), e);
        }
    }

}
