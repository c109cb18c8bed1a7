package br.com.bellevia.nfe.entrada.mapper.painel.parser.v200;

import br.com.bellevia.nfe.entrada.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.COFINSVO;
import br.com.bellevia.nfe.entrada.mapper.util.ParserUtil;

import org.apache.log4j.Logger;

/**
 * Classe utilizada para realizar o parser de um objeto COFINS para o VO correspondente
 */
public final class MapperCOFINSToVO {

    private static Logger logger = Logger.getLogger(MapperCOFINSToVO.class.getName());

    private MapperCOFINSToVO() {
        super();
    }

    /**
     * Método que realiza o parser de um objeto COFINS para o VO
     *
     * @param cofins
     * @return
     * @throws MapperExportacaoException
     */
    public static COFINSVO mapperCOFINSToVO(
            final br.com.bellevia.nfe.entrada.mapper.painel.binding.v200.TNFe.InfNFe.Det.Imposto.COFINS cofins)
            throws MapperExportacaoException {
        // A null COFINS gives null. Each subgroup mapper returns null for an absent group, so the
        // VO holds only the groups present in the source. COFINSST is mapped separately because it
        // sits under Imposto, not COFINS.
        try {
            if (cofins == null) {
                return null;
            }
            final COFINSVO vo = new COFINSVO();
            // A failure inside a subgroup reaches this catch already wrapped, so it is logged
            // twice: once under its own tag and again as "COFINS".
            vo.setCofinsAliq(MapperCOFINSAliqToVO.mapperCOFINSAliqToVO(cofins.getCOFINSAliq()));
            vo.setCofinsnt(MapperCOFINSNTToVO.mapperCOFINSNTToVO(cofins.getCOFINSNT()));
            vo.setCofinsOutr(MapperCOFINSOutrToVO.mapperCOFINSOutrToVO(cofins.getCOFINSOutr()));
            vo.setCofinsQtde(MapperCOFINSQtdeToVO.mapperCOFINSQtdeToVO(cofins.getCOFINSQtde()));
            return vo;
        } catch (final Exception e) {
            MapperCOFINSToVO.logger.error(ParserUtil.msgErroParser("COFINS"), e);
            throw new MapperExportacaoException(ParserUtil.msgErroParser("COFINS"), e);
        }
    }

}
