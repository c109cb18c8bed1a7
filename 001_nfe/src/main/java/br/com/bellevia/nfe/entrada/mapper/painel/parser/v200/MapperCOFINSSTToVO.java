/*
 * Converts the v200 COFINSST group, which sits directly under Imposto rather than under COFINS,
 * into a COFINSSTVO. It copies pCOFINS, qBCProd, vAliqProd, vBC and vCOFINS unchanged. A null
 * input returns null, and failures are logged and rethrown as MapperExportacaoException.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.parser.v200;

import br.com.bellevia.nfe.entrada.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.COFINSSTVO;
import br.com.bellevia.nfe.entrada.mapper.util.ParserUtil;

import org.apache.log4j.Logger;

/**
 * Classe para converção de um objeto COFINSST para o VO
 */
public final class MapperCOFINSSTToVO {

    private static Logger logger = Logger.getLogger(MapperCOFINSSTToVO.class.getName());

    private MapperCOFINSSTToVO() {
        super();
    }

    /**
     * Método que realiza converção de um objeto COFINSST para o VO
     *
     * @param confinsst
     * @return
     * @throws MapperExportacaoException
     */
    public static COFINSSTVO mapperCOFINSSTToVO(
            final br.com.bellevia.nfe.entrada.mapper.painel.binding.v200.TNFe.InfNFe.Det.Imposto.COFINSST confinsst)
            throws MapperExportacaoException {
        try {
            // An item with no COFINSST group maps to null.
            if (confinsst == null) {
                return null;
            }
            final COFINSSTVO vo = new COFINSSTVO();
            // Both the value basis and the quantity basis are copied as they arrive from the
            // binding.
            vo.setPcofins(confinsst.getPCOFINS());
            vo.setQbcProd(confinsst.getQBCProd());
            vo.setvAliqProd(confinsst.getVAliqProd());
            vo.setVbc(confinsst.getVBC());
            vo.setVcofins(confinsst.getVCOFINS());
            return vo;
        } catch (final Exception e) {
            // Any exception from the getters or setters ends here under the "COFINSST" label.
            MapperCOFINSSTToVO.logger.error(ParserUtil.msgErroParser("COFINSST"), e);
            throw new MapperExportacaoException(ParserUtil.msgErroParser("COFINSST"), e);
        }
    }

}
