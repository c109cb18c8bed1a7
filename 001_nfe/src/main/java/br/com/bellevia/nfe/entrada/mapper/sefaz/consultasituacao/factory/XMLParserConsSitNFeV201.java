/*
 * Builds the XML for a situation query in the same way as the V200 builder, except that it fills
 * the v201 JAXB binding and writes the V201 version value into the header. getDTOParser returns
 * the marshalled request as a string, getCabec returns the header element text, and neither keeps
 * state.
 */
package br.com.bellevia.nfe.entrada.mapper.sefaz.consultasituacao.factory;

import br.com.cscorp.commons.xml.jaxb.JaxbUtils;
import br.com.bellevia.nfe.entrada.entity.param.UF;
import br.com.bellevia.nfe.entrada.mapper.enums.VersoesSchemasDisponiveisEnum;
import br.com.bellevia.nfe.entrada.mapper.exception.XMLParserException;
import br.com.bellevia.nfe.entrada.mapper.painel.binding.v201.TConsSitNFe;
import br.com.bellevia.nfe.entrada.mapper.sefaz.consultasituacao.dto.ConsultaSitNFeRequestDTO;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;

import javax.xml.bind.JAXBException;

import org.apache.log4j.Logger;

public class XMLParserConsSitNFeV201 implements XMLParserConsSitNFe {

	private static Logger logger = Logger.getLogger(XMLParserConsSitNFeV201.class);

	@Override
	public String getDTOParser(final ConsultaSitNFeRequestDTO request) throws XMLParserException {
		try {
			TConsSitNFe binding = new TConsSitNFe();
			binding.setChNFe(request.getChNFe());
			binding.setTpAmb(request.gettAmb());
			// If getVersao() returns null, this line throws NullPointerException, which the
			// generic catch wraps as XMLParserException.
			binding.setVersao(request.getVersao().getValor());
			binding.setXServ(request.getxServ());


			final OutputStream out = new ByteArrayOutputStream();
			JaxbUtils.marshal(TConsSitNFe.class, binding, out);

			// The bytes are decoded with the platform default charset, so the text matches the
			// JAXB output only when that charset agrees with the encoding JaxbUtils writes.
			final String result = out.toString();


			return result;
		} catch (final JAXBException e) {
			// This catch has to precede the generic one, since JAXBException extends Exception.
			// Only non-JAXB failures are logged before being wrapped.
			throw new XMLParserException("Erro ao converter o xml JAXB para envio", e);
		} catch (final Exception e) {
			logger.error("Erro em converter o solicitacao de request para envio da consulta: " + e);
			throw new XMLParserException("Erro em converter o solicitacao de request para envio da consulta: ", e);
		}
	}

	@Override
	public String getCabec(final UF value) {
		final StringBuilder sb = new StringBuilder();
		sb.append("<nfeCabecMsg xmlns=\"http://www.portalfiscal.inf.br/nfe/wsdl/NfeConsulta2\">");
		// getCodigoIbge() is called on the argument, so a null UF ends in an uncaught
		// NullPointerException.
		sb.append("<cUF>" + value.getCodigoIbge() + "</cUF>");
		sb.append("<versaoDados>" + VersoesSchemasDisponiveisEnum.V201.getValor() + "</versaoDados>");
		sb.append("</nfeCabecMsg>");

		return sb.toString();
	}
}
