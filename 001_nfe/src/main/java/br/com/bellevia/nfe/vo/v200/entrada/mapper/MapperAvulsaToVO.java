/*
 * Builds an AvulsaVO from the bound Avulsa element by copying its scalar fields one to one and
 * converting the UF value through EnumUtil.convertUF into the TUfEmiVO type. A null element maps
 * to null. Any exception, including one from the UF conversion, is logged and rethrown as
 * MapperExportacaoException labelled "AVULSA".
 */
package br.com.bellevia.nfe.vo.v200.entrada.mapper;

import br.com.bellevia.nfe.mapper.EnumUtil;
import br.com.bellevia.nfe.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.mapper.nf.v200.binding.TNFe;
import br.com.bellevia.nfe.mapper.util.ParserUtil;
import br.com.bellevia.nfe.vo.entrada.AvulsaVO;
import br.com.bellevia.nfe.vo.entrada.TUfEmiVO;

import org.apache.log4j.Logger;

public final class MapperAvulsaToVO {

    private static Logger logger = Logger.getLogger(MapperAvulsaToVO.class.getName());

    private MapperAvulsaToVO() {

    }

    public static AvulsaVO mapperAvulsaToVO(TNFe.InfNFe.Avulsa avulsa)
            throws MapperExportacaoException {
        try {
            if (avulsa == null) {
                return null;
            }
            final AvulsaVO vo = new AvulsaVO();
            vo.setCnpj(avulsa.getCNPJ());
            vo.setdEmi(avulsa.getDEmi());
            vo.setdPag(avulsa.getDPag());
            vo.setFone(avulsa.getFone());
            vo.setMatr(avulsa.getMatr());
            vo.setNdar(avulsa.getNDAR());
            vo.setRepEmi(avulsa.getRepEmi());
            // The UF is the only field that is converted rather than copied. Its target here is
            // TUfEmiVO, while the Comb mapper converts its UF into TUfVO.
            vo.setUf(EnumUtil.convertUF(avulsa.getUF(), TUfEmiVO.class));
            vo.setVdar(avulsa.getVDAR());
            vo.setxAgente(avulsa.getXAgente());
            vo.setxOrgao(avulsa.getXOrgao());
            return vo;
        } catch (Exception e) {
            logger.error(ParserUtil.msgErroParser("AVULSA"), e);
            throw new MapperExportacaoException(ParserUtil.msgErroParser("AVULSA"), e);
        }
    }

}
