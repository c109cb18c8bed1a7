/*
 * Builds the two text parts of a situation query for schema V200. getDTOParser copies the key,
 * environment, version and service from the request DTO into a TConsSitNFe binding and marshals it
 * to an XML string. getCabec builds the nfeCabecMsg header with the state's IBGE code and the
 * fixed V200 data version. The class keeps no state of its own besides a static logger, so the two
 * methods can be called in any order.
 */
package br.com.bellevia.nfe.mapper.nf.consultasituacao.factory;

import br.com.cscorp.commons.xml.jaxb.JaxbUtils;
import br.com.bellevia.nfe.entrada.entity.param.UF;
import br.com.bellevia.nfe.mapper.VersoesSchemasDisponiveisEnum;
import br.com.bellevia.nfe.mapper.exception.XMLParserException;
import br.com.bellevia.nfe.mapper.nf.consultasituacao.dto.ConsultaSitNFeRequestDTO;
import br.com.bellevia.nfe.mapper.nf.v200.binding.TConsSitNFe;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;

import javax.xml.bind.JAXBException;

import org.apache.log4j.Logger;

/**
 * Conversor de DTO para XML de consulta de situacao, schema V200.
 */
public class XMLParserConsSitNFeV200 implements XMLParserConsSitNFe {
		
	/**
	 * Faz a conversao do DTO para XML.
	 */
	@Override
	public String getDTOParser(ConsultaSitNFeRequestDTO request) throws XMLParserException {
		
		try {
            TConsSitNFe binding = new TConsSitNFe();
            binding.setChNFe(request.getChNFe());
            binding.setTpAmb(request.gettAmb());
            // The version attribute is taken from the DTO and not from this class, so a DTO
            // holding another version yields a body whose version differs from the V200 header.
            binding.setVersao(request.getVersao().getValor());
            binding.setXServ(request.getxServ());
            // The binding is written into an in-memory buffer and then turned into the returned
            // string.
            OutputStream out = new ByteArrayOutputStream();
            JaxbUtils.marshal(TConsSitNFe.class, binding, out);
            String result = out.toString();
            return result;
            
        } catch (JAXBException e) {
            // JAXB failures leave as XMLParserException with a fixed message, while any other
            // failure, such as a NullPointerException when the DTO has no version, is logged and
            // wrapped with its cause by the next catch.
            throw new XMLParserException("Erro ao converter o xml JAXB para envio");
        } catch (Exception e) {
            logger.error("Erro em converter o solicitacao de request para envio da consulta: " + e);
            throw new XMLParserException("Erro em converter o solicitacao de request para envio da consulta: ", e);
        }
	}	

	/**
	 * Obtem o cabecalho com a UF e a versao dos dados.
	 */
	@Override
	public String getCabec(UF uf) {
		StringBuilder sb = new StringBuilder();
		sb.append("<nfeCabecMsg xmlns=\"http://www.portalfiscal.inf.br/nfe/wsdl/NfeConsulta2\">");
		// A null uf throws a NullPointerException here, which the test expects.
		sb.append("<cUF>"+uf.getCodigoIbge()+"</cUF>");
		sb.append("<versaoDados>"+VersoesSchemasDisponiveisEnum.V200.getValor()+"</versaoDados>");
		sb.append("</nfeCabecMsg>");		
		return sb.toString();
	}
	
	/**
	 * Logger da classe.
	 */
	private static Logger logger = Logger.getLogger(XMLParserConsSitNFeV200.class);	
	
}
