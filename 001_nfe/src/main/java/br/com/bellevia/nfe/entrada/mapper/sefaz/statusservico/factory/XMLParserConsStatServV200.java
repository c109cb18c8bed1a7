/*
 * Builds the version 2.00 status-service request XML and the matching message header text.
 * getDTOParser copies the request DTO onto a TConsStatServ binding, marshals it with JAXB into
 * memory and then renames the root element, while getCabec builds the header from a UF alone. The
 * two methods share no state besides the static logger, so callers may use them in any order.
 */
package br.com.bellevia.nfe.entrada.mapper.sefaz.statusservico.factory;

import br.com.cscorp.commons.xml.jaxb.JaxbUtils;
import br.com.bellevia.nfe.entrada.entity.enums.TipoSchemaSefazEnum;
import br.com.bellevia.nfe.entrada.entity.param.UF;
import br.com.bellevia.nfe.entrada.mapper.enums.VersoesSchemasDisponiveisEnum;
import br.com.bellevia.nfe.entrada.mapper.exception.XMLParserException;
import br.com.bellevia.nfe.entrada.mapper.painel.binding.v200.TConsStatServ;
import br.com.bellevia.nfe.entrada.mapper.sefaz.statusservico.dto.StatusSefazRequestDTO;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;

import javax.xml.bind.JAXBException;

import org.apache.log4j.Logger;

/**
 * Classe responsável por montar o XML versao 2.00  
 * para solicitacao de Status de servico
 *
 */
public class XMLParserConsStatServV200 implements XMLParserConsStatServ {    
        
    /**
     * Retorna o arquivo Xml de acordo com o parser.
     * @param dtoRequest - com dados para solicitacao de status de servico
     * @return XML - dados da solicitacao de status de servico 
     * @throws XMLParserException 
     */
    @Override
    public String getDTOParser(StatusSefazRequestDTO dtoRequest) throws XMLParserException {
        try {
            
            final TConsStatServ binding = new TConsStatServ();
            // The UF goes in as its IBGE code turned into text, and the version as the enum's
            // value; a DTO without UF or version fails here, and the catch-all below turns that
            // failure into XMLParserException.
            binding.setCUF(String.valueOf(dtoRequest.getUf().getCodigoIbge()));
            binding.setTpAmb(dtoRequest.getTipoAmbiente());
            binding.setVersao(dtoRequest.getVersao().getValor());
            binding.setXServ(dtoRequest.getxServ());
            // The stream lives only in memory; its toString decodes the bytes with the platform
            // default charset.
            final OutputStream out = new ByteArrayOutputStream();
            
            JaxbUtils.marshal(TConsStatServ.class, binding, out);            
            String result = out.toString();
            
            // String.replace swaps every occurrence of the text tConsStatServ in the whole output
            // for the enum's value, not only the root element tags.
            return result.replace("tConsStatServ",TipoSchemaSefazEnum.CONSSTATSERV.getValor());
        } catch (JAXBException jbe) {
            
            // JAXBException is caught before Exception because it is a subclass; both paths log
            // the error and rethrow it wrapped with its cause.
            logger.error(new StringBuilder("Erro em converter o mapeamento em XML JAXB para envio da manifestação")
                            .append(jbe).toString());
            throw new XMLParserException("Erro em converter o mapeamento em XML JAXB para consulta status serviço", jbe);
            
        } catch (Exception e) {
            
            logger.error(new StringBuilder("Erro em converter o solicitacao de request para consulta status serviço")
                            .append(e).toString());
            throw new XMLParserException("Erro em converter o solicitacao de request para consulta status serviço", e);
        }
    }

    /**
     * Constroi o cabec do Xml .
     * @param uf 
     * @return cabec de envio do Xml
     */
    @Override
    public String getCabec(UF uf) {

        final StringBuilder sb = new StringBuilder();
        // The header's cUF comes from the given UF, but versaoDados is always the 2.00 value,
        // whatever version a request carries.
        sb.append("<nfeCabecMsg xmlns=\"http://www.portalfiscal.inf.br/nfe/wsdl/NfeStatusServico2\">");
        // A null uf throws NullPointerException here, before any text is returned.
        sb.append(new StringBuilder("<cUF>").append(uf.getCodigoIbge()).append("</cUF>").toString());
        
        sb.append(new StringBuilder("<versaoDados>")
                .append(VersoesSchemasDisponiveisEnum.V200.getValor()).append("</versaoDados></nfeCabecMsg>").toString());
        
        return sb.toString();
    }      
    
    private static Logger logger = Logger.getLogger(XMLParserConsStatServV200.class);
    
}
