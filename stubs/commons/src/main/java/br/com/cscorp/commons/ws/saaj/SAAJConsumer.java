/*
 * Stand-in for the company's shared library br.com.cscorp.commons (ws.saaj.SAAJConsumer), which is
 * not available: written from its callers in this repository.
 */
package br.com.cscorp.commons.ws.saaj;

import br.com.cscorp.commons.certificate.CertificadoVO;

import java.util.Map;

/**
 * Client of SOAP web services.
 */
public interface SAAJConsumer {

	/**
	 * Posts the SOAP envelope to the endpoint and returns the response envelope as text.
	 *
	 * @param protocolo SOAP version of the envelope
	 * @param httpHeaders extra HTTP headers of the request (may be null)
	 * @param envelope the whole SOAP envelope
	 * @param endpointUrl http or https URL of the service
	 * @param certificado client certificate for https (may be null)
	 */
	String enviaRequisicao(PROTOCOLO protocolo, Map<String, String> httpHeaders, String envelope, String endpointUrl,
			CertificadoVO certificado) throws SAAJConsumerException;
}
