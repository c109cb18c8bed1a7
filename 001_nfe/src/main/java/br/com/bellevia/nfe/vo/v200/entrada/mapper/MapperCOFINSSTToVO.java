/*
 * Maps the COFINSST element into a COFINSSTVO by copying PCOFINS, QBCProd, VAliqProd, VBC and
 * VCOFINS unchanged. Its type is TNFe.InfNFe.Det.Imposto.COFINSST, which sits beside COFINS under
 * Imposto rather than inside it, and MapperCOFINSToVO does not call this mapper. A null input
 * gives null. Failures are logged and rethrown as MapperExportacaoException labelled "COFINSST".
 */
package br.com.bellevia.nfe.vo.v200.entrada.mapper;

import br.com.bellevia.nfe.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.mapper.nf.v200.binding.TNFe;
import br.com.bellevia.nfe.mapper.util.ParserUtil;
import br.com.bellevia.nfe.vo.entrada.COFINSSTVO;

import org.apache.log4j.Logger;

public final class MapperCOFINSSTToVO {

    private static Logger logger = Logger.getLogger(MapperCOFINSSTToVO.class.getName());

    private MapperCOFINSSTToVO() {

    }

    public static COFINSSTVO mapperCOFINSSTToVO(TNFe.InfNFe.Det.Imposto.COFINSST confinsst)
            throws MapperExportacaoException {
        try {
            if (confinsst == null) {
                return null;
            }
            final COFINSSTVO vo = new COFINSSTVO();
            vo.setPcofins(confinsst.getPCOFINS());
            vo.setQbcProd(confinsst.getQBCProd());
            vo.setvAliqProd(confinsst.getVAliqProd());
            vo.setVbc(confinsst.getVBC());
            vo.setVcofins(confinsst.getVCOFINS());
            return vo;
        } catch (Exception e) {
            logger.error(ParserUtil.msgErroParser("COFINSST"), e);
            throw new MapperExportacaoException(ParserUtil.msgErroParser("COFINSST"), e);
        }
    }

}
