/*
 * Request builder for layout 1.00. It copies the DTO into a TDownloadNFe, marshals it through
 * JaxbUtils into memory and returns the text. It builds the SOAP header separately as a
 * hand-assembled string. It keeps no state apart from the shared logger.
 */
package br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.download.factory;

import br.com.cscorp.commons.xml.jaxb.JaxbUtils;
import br.com.bellevia.nfe.entrada.entity.param.UF;
import br.com.bellevia.nfe.entrada.mapper.enums.VersoesSchemasDisponiveisEnum;
import br.com.bellevia.nfe.entrada.mapper.exception.XMLParserException;
import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.download.binding.v100.TDownloadNFe;
import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.download.dto.DownloadNFeRequestDTO;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;

import javax.xml.bind.JAXBException;

import org.apache.log4j.Logger;

/**
 * Maps the download request DTO onto the 1.00 binding and marshals it to a string.
 */
public class XMLParserDownloadNFeV100 implements XMLParserDownloadNFe {

	private static Logger logger = Logger.getLogger(XMLParserDownloadNFeV100.class);

	@Override
	public String getDTOParser(DownloadNFeRequestDTO request) throws XMLParserException {
		try {
			TDownloadNFe binding = new TDownloadNFe();
			// The environment enum is reduced to its numeric code as text. A null tpAmb throws
			// here and ends in the generic catch below.
			binding.setTpAmb(String.valueOf(request.getTpAmb().getCodAmbiente()));
			binding.setXServ(request.getxServ());
			binding.setCNPJ(request.getCnpj());
			// Copies the keys into the binding's own list; a null key list makes addAll throw
			// NullPointerException.
			binding.getChNFe().addAll(request.getChNFe());
			binding.setVersao(request.getVersao().getValor());

			OutputStream out = new ByteArrayOutputStream();
			JaxbUtils.marshal(TDownloadNFe.class, binding, out);
			return out.toString();
		} catch (JAXBException e) {
			// JAXB failures are wrapped without being logged. Any other exception, such as the
			// null cases above, is logged and then wrapped.
			throw new XMLParserException("Erro ao converter o xml JAXB para envio", e);
		} catch (Exception e) {
			logger.error("Erro em converter o solicitacao de request para envio do download: " + e);
			throw new XMLParserException("Erro em converter o solicitacao de request para envio do download: ", e);
		}
	}

	@Override
	public String getCabec(UF uf) {
		StringBuilder sb = new StringBuilder();
		sb.append("<nfeCabecMsg xmlns=\"http://www.portalfiscal.inf.br/nfe/wsdl/NfeDownloadNF\">");
		sb.append("<cUF>" + uf.getCodigoIbge() + "</cUF>");
		// The header always states version 1.00, whatever version the request DTO carries.
		sb.append("<versaoDados>" + VersoesSchemasDisponiveisEnum.V100.getValor() + "</versaoDados>");
		sb.append("</nfeCabecMsg>");
		return sb.toString();
	}

}
