/*
 * Turns a version 2.00 status-service response XML into a StatusSefazResponseDTO. The text is
 * encoded as UTF-8, unmarshalled by JAXB into a TRetConsStatServ using the binding's package as
 * context, and each field is copied onto a new DTO. Parse and encoding failures are logged and
 * rethrown as XMLParserException; a null xml fails with NullPointerException, which is not caught.
 */
package br.com.bellevia.nfe.entrada.mapper.sefaz.statusservico.factory;

import br.com.cscorp.commons.xml.jaxb.JaxbUtils;
import br.com.bellevia.nfe.entrada.mapper.exception.XMLParserException;
import br.com.bellevia.nfe.entrada.mapper.painel.binding.v200.TRetConsStatServ;
import br.com.bellevia.nfe.entrada.mapper.sefaz.statusservico.dto.StatusSefazResponseDTO;

import java.io.UnsupportedEncodingException;

import javax.xml.bind.JAXBException;

import org.apache.log4j.Logger;

/**
 * Classe responsável por desmontar o XML versao 2.00 
 * para resposta de Status de Serviço.
 *  
 *
 */
public class XMLParserRetConsStatServV200 implements XMLParserRetConsStatServ {
    
    /**
     * Resposta recebida da SEFAZ de consulta de status de servico
     * @param xml - Xml recebido na resposta
     * @return StatusSefazResponseDTO - resposta recebida de consulta de status de servico
     * @throws XMLParserException 
     */
    @Override
    public StatusSefazResponseDTO getDTOParser(String xml) throws XMLParserException {

        StatusSefazResponseDTO responseDTO = new StatusSefazResponseDTO();

        try {
            // UTF-8 is a charset every Java platform must support, so the
            // UnsupportedEncodingException branch exists to satisfy the checked exception of
            // getBytes.
            TRetConsStatServ tRet = (TRetConsStatServ) JaxbUtils.unmarshal(
                TRetConsStatServ.class.getPackage().getName(),
                TRetConsStatServ.class,
                xml.getBytes("UTF-8"));
            
            responseDTO.setCuf(tRet.getCUF());
            responseDTO.setcStat(tRet.getCStat());
            // The receipt and return timestamps may be absent in the binding; each becomes a
            // GregorianCalendar when present and stays null otherwise.
            responseDTO.setDhRecbto(tRet.getDhRecbto()!=null?tRet.getDhRecbto().toGregorianCalendar():null);
            responseDTO.setDhRetorno(tRet.getDhRetorno()!=null?tRet.getDhRetorno().toGregorianCalendar():null);
            responseDTO.settMed(tRet.getTMed());
            responseDTO.setTpAmb(tRet.getTpAmb());
            responseDTO.setVerAplic(tRet.getVerAplic());
            responseDTO.setVersao(tRet.getVersao());
            responseDTO.setxMotivo(tRet.getXMotivo());
            responseDTO.setxObs(tRet.getXObs());
        
            // The DTO is returned only after all fields are copied; on any caught failure no
            // partial DTO leaves the method.
            return responseDTO;
        } catch (JAXBException e) {
            logger.error("Erro ao converter para StatusSefazResponseDTO ");
            throw new XMLParserException("Erro ao converter para StatusSefazResponseDTO", e);
        }catch (UnsupportedEncodingException e) {
            logger.error("Erro ao converter para StatusSefazResponseDTO: Enconding não suportado");
            throw new XMLParserException("Erro ao converter para StatusSefazResponseDTO: Enconding não suportado", e);
        } 
    }   

    private static Logger logger = Logger.getLogger(XMLParserRetConsStatServV200.class);
}
