/*
 * Converts a v110 Transporta binding into a TransportaVO. Each text field is normalised with
 * ParserUtil.formatandoString and the UF is converted to TUfVO through EnumUtil. A null input
 * returns null, and any failure is logged and rethrown as MapperExportacaoException.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.parser.v110;

import br.com.bellevia.nfe.entrada.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.TUfVO;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.TransportaVO;
import br.com.bellevia.nfe.entrada.mapper.util.EnumUtil;
import br.com.bellevia.nfe.entrada.mapper.util.ParserUtil;

import org.apache.log4j.Logger;

/**
 * <br>
 * Classe responsável pelos métodos básicos para o parser estrutura TRANSPORTA v110
 */
public final class MapperTransportaToVO {

    private static Logger logger = Logger.getLogger(MapperTransportaToVO.class.getName());

    private MapperTransportaToVO() {
        super();
    }

    /**
     * @param transporta
     * @return
     * @throws MapperExportacaoException
     */
    public static TransportaVO mapperTransportaToVO(
            final br.com.bellevia.nfe.entrada.mapper.painel.binding.v110.TNFe.InfNFe.Transp.Transporta transporta)
            throws MapperExportacaoException {
        try {
            // An absent transporter gives a null VO instead of an empty one.
            if (transporta == null) {
                return null;
            }
            final TransportaVO vo = new TransportaVO();
            // Only one identifier is stored. When the formatted CNPJ passes verificaSeCnpj, the
            // CNPJ is kept; otherwise the CPF is copied and the CNPJ field stays unset, even if
            // the binding held a CNPJ value.
            if (ParserUtil.verificaSeCnpj(ParserUtil.formatandoString(transporta.getCNPJ()))) {
                vo.setCnpj(ParserUtil.formatandoString(transporta.getCNPJ()));
            } else {
                vo.setCpf(ParserUtil.formatandoString(transporta.getCPF()));
            }
            vo.setIe(ParserUtil.formatandoString(transporta.getIE()));
            vo.setUf(EnumUtil.convertUF(transporta.getUF(), TUfVO.class));
            vo.setxEnder(ParserUtil.formatandoString(transporta.getXEnder()));
            vo.setxMun(ParserUtil.formatandoString(transporta.getXMun()));
            vo.setxNome(ParserUtil.formatandoString(transporta.getXNome()));
            return vo;
        } catch (final Exception e) {
            // Every exception, including one from the UF conversion, reaches the caller wrapped
            // under the "Transporta" message.
            MapperTransportaToVO.logger.error(ParserUtil.msgErroParser("Transporta"), e);
            throw new MapperExportacaoException(ParserUtil.msgErroParser("Transporta"), e);
        }
    }

}
