/*
 * Builds the outgoing destinatário query. getDTOParser copies the request DTO's fields onto a new
 * TConsNFeDest JAXB binding, marshals it into an in-memory stream and returns the text. getCabec
 * builds the nfeCabecMsg header by string concatenation, using the UF's IBGE code and the V101
 * version value. The two methods share no state and can be called in either order.
 */
package br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.consulta.factory;

import br.com.cscorp.commons.xml.jaxb.JaxbUtils;
import br.com.bellevia.nfe.entrada.entity.param.UF;
import br.com.bellevia.nfe.entrada.mapper.enums.VersoesSchemasDisponiveisEnum;
import br.com.bellevia.nfe.entrada.mapper.exception.XMLParserException;
import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.consulta.dto.ConsultaNFDestRequestDTO;
import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.consulta.binding.v101.TConsNFeDest;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;

import javax.xml.bind.JAXBException;

import org.apache.log4j.Logger;

public class XMLParserConsNFeDestV101 implements XMLParserConsNFeDest {

	private static Logger logger = Logger.getLogger(XMLParserConsNFeDestV101.class);
	@Override
	public String getDTOParser(ConsultaNFDestRequestDTO request) throws XMLParserException {
		try {
			TConsNFeDest binding = new TConsNFeDest();
				binding.setCNPJ(request.getCnpj());
				binding.setIndEmi(request.getIndEmi());
				binding.setIndNFe(request.getIndNFe());
				binding.setTpAmb(request.getTpAmb());
				binding.setUltNSU(request.getUltNSU());
				// If request.getVersao() returns null, the NullPointerException thrown here is
				// caught by the generic catch and rethrown as XMLParserException.
				binding.setVersao(request.getVersao().getValor());
				binding.setXServ(request.getxServ());
			OutputStream out = new ByteArrayOutputStream();
			JaxbUtils.marshal(TConsNFeDest.class, binding, out);
			// ByteArrayOutputStream.toString() decodes the bytes with the platform default
			// charset.
			String result = out.toString();
			return result;
			
		} catch (JAXBException e) {
			// A marshalling failure is rethrown with a fixed message and no cause. Any other
			// exception is logged and wrapped with its cause in the branch below.
			throw new XMLParserException("Erro ao converter o xml JAXB para envio");
		} catch (Exception e) {
			logger.error("Erro em converter o solicitacao de request para envio da consulta: "+e);
			throw new XMLParserException("Erro em converter o solicitacao de request para envio da consulta: ", e);
		} 
		
	}
	@Override
	public String  getCabec(UF uf) {
		StringBuilder sb = new StringBuilder();
		sb.append("<nfeCabecMsg xmlns=\"http://www.portalfiscal.inf.br/nfe/wsdl/NfeConsultaDest\">");
		// A null uf throws NullPointerException here; testErroCabec expects an exception in that
		// case.
		sb.append("<cUF>"+uf.getCodigoIbge()+"</cUF>" );
		// The header always declares V101, whatever versao the request DTO carries.
		sb.append("<versaoDados>"+VersoesSchemasDisponiveisEnum.V101.getValor()+"</versaoDados>");
		sb.append("</nfeCabecMsg>");
		return sb.toString();
	}
}
