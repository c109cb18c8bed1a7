/*
 * Adds a SOAPAction MIME header to an outgoing SOAP message when its endpoint belongs to the PE
 * host and ends in a known service name, picking the action URI for that service.
 */
package br.com.bellevia.nfe.entrada.ws.sefaz.interceptadores;

import javax.xml.soap.SOAPMessage;

/**
 * Adapter para requisições para a Sefaz PE.
 */
public final class SefazPESoapAdapter {

	private SefazPESoapAdapter() {
		// Classe utilitária, não instanciável.
	}

	/**
	 * A null message or endpoint, or an endpoint that matches none of the patterns, leaves the
	 * message untouched.
	 */
	public static void adapt(SOAPMessage message, String endpoint) {
		if (message == null || endpoint == null) {
			return;
		}

		// String.matches needs the whole endpoint to fit, so the service name must end it; only
		// the first matching branch adds a header, e.g. an endpoint ending in NfeRetRecepcao2
		// fails this pattern and reaches the next one.
		if (endpoint.matches(".*sefaz.pe.gov.br.*?NfeRecepcao2")) {
			message.getMimeHeaders().addHeader("SOAPAction", "http://www.portalfiscal.inf.br/nfe/wsdl/NfeRecepcao2/nfeRecepcaoLote2");
		} else if (endpoint.matches(".*sefaz.pe.gov.br.*?NfeRetRecepcao2")) {
			message.getMimeHeaders().addHeader("SOAPAction", "http://www.portalfiscal.inf.br/nfe/wsdl/NfeRetRecepcao2/nfeRetRecepcao2");
		} else if (endpoint.matches(".*sefaz.pe.gov.br.*?NfeCancelamento2")) {
			message.getMimeHeaders().addHeader("SOAPAction", "http://www.portalfiscal.inf.br/nfe/wsdl/NfeCancelamento2/nfeCancelamentoNF2");
		} else if (endpoint.matches(".*sefaz.pe.gov.br.*?NfeInutilizacao2")) {
			message.getMimeHeaders().addHeader("SOAPAction", "http://www.portalfiscal.inf.br/nfe/wsdl/NfeInutilizacao2/nfeInutilizacaoNF2");
		} else if (endpoint.matches(".*sefaz.pe.gov.br.*?NfeStatusServico2")) {
			message.getMimeHeaders().addHeader("SOAPAction", "http://www.portalfiscal.inf.br/nfe/wsdl/NfeStatusServico2/nfeStatusServicoNF2");
		} else if (endpoint.matches(".*sefaz.pe.gov.br.*?NfeConsulta2")) {
			message.getMimeHeaders().addHeader("SOAPAction", "http://www.portalfiscal.inf.br/nfe/wsdl/NfeConsulta2/nfeConsultaNF2");
		} else if (endpoint.matches(".*sefaz.pe.gov.br.*?RecepcaoEvento")) {
			message.getMimeHeaders().addHeader("SOAPAction", "http://www.portalfiscal.inf.br/nfe/wsdl/RecepcaoEvento/recepcaoEvento");
		}
	}

}
