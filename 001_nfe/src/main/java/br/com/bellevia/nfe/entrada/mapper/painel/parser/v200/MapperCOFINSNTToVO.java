package br.com.bellevia.nfe.entrada.mapper.painel.parser.v200;

import br.com.bellevia.nfe.entrada.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.COFINSNTVO;
import br.com.bellevia.nfe.entrada.mapper.util.ParserUtil;

import org.apache.log4j.Logger;

/**
 * Classe para converção de um objeto COFINSNT para o VO
 */
public final class MapperCOFINSNTToVO {

    private static Logger logger = Logger.getLogger(MapperCOFINSNTToVO.class.getName());

    private MapperCOFINSNTToVO() {
        super();
    }

    /**
     * Método que realiza converção de um objeto COFINSNT para o VO
     *
     * @param cofinsnt
     * @return
     * @throws MapperExportacaoException
     */
    public static COFINSNTVO mapperCOFINSNTToVO(
            final br.com.bellevia.nfe.entrada.mapper.painel.binding.v200.TNFe.InfNFe.Det.Imposto.COFINS.COFINSNT cofinsnt)
            throws MapperExportacaoException {
        // A missing COFINSNT returns null. Only the CST is carried, because this group has no base
        // or value fields. Failures are logged and rethrown tagged "COFINSNT".
        try {
            if (cofinsnt == null) {
                return null;
            }
            final COFINSNTVO vo = new COFINSNTVO();
            vo.setCst(cofinsnt.getCST());
            return vo;
        } catch (final Exception e) {
            MapperCOFINSNTToVO.logger.error(ParserUtil.msgErroParser("COFINSNT"), e);
            throw new MapperExportacaoException(ParserUtil.msgErroParser("COFINSNT"), e);
        }
    }
}
