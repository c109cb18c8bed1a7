/*
 * Builds an AvulsaVO from a v200 InfNFe.Avulsa binding. Every field is copied directly except the
 * UF, which EnumUtil.convertUF maps into TUfEmiVO rather than the TUfVO used by the transport
 * mappers. A null input gives null, and failures become MapperExportacaoException.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.parser.v200;

import br.com.bellevia.nfe.entrada.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.AvulsaVO;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.TUfEmiVO;
import br.com.bellevia.nfe.entrada.mapper.util.EnumUtil;
import br.com.bellevia.nfe.entrada.mapper.util.ParserUtil;

import org.apache.log4j.Logger;

/**
 * Classe utilizada para realizar o parser de um objeto Avulsa para o VO correspondente
 */
public final class MapperAvulsaToVO {

    private static Logger logger = Logger.getLogger(MapperAvulsaToVO.class.getName());

    private MapperAvulsaToVO() {
        super();
    }

    /**
     * Método que realiza o parser de um objeto Avulsa para VO
     *
     * @param avulsa
     * @return
     * @throws MapperExportacaoException
     */
    public static AvulsaVO mapperAvulsaToVO(
            final br.com.bellevia.nfe.entrada.mapper.painel.binding.v200.TNFe.InfNFe.Avulsa avulsa)
            throws MapperExportacaoException {
        try {
            // When the invoice has no Avulsa group, the caller receives null.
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
            // The target enum here is TUfEmiVO. If the conversion throws for a UF value, the catch
            // below stops the whole mapping and no partial VO is returned.
            vo.setUf(EnumUtil.convertUF(avulsa.getUF(), TUfEmiVO.class));
            vo.setVdar(avulsa.getVDAR());
            vo.setxAgente(avulsa.getXAgente());
            vo.setxOrgao(avulsa.getXOrgao());
            return vo;
        } catch (final Exception e) {
            // The failure is logged with its cause under "AVULSA" before being rethrown wrapped.
            MapperAvulsaToVO.logger.error(ParserUtil.msgErroParser("AVULSA"), e);
            throw new MapperExportacaoException(ParserUtil.msgErroParser("AVULSA"), e);
        }
    }

}
