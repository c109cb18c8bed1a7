package br.com.bellevia.nfe.entrada.ws.sefaz.interceptadores;

import br.com.cscorp.commons.ws.saaj.SAAJEventCallback;

import javax.xml.soap.SOAPMessage;

/**
 * Implementação do callback dos eventos da consumir do framework de consumo SOAP com Saaj customizada para o projeto NotaFiscal.
 * @see {@linkplain SAAJEventCallback}
 */
public class CustomNFeSaajEventCallBack implements SAAJEventCallback {

	/**
	 * Runs after sending, so the MS header rewrite applies to the message as the framework holds
	 * it once the request has gone out.
	 */
	@Override
	public void afterSend(SOAPMessage message) {
		SefazMSSoapAdapter.adapt(message);
	}

	@Override
	public void beforeSend(SOAPMessage message, String endpoint) {
		SefazPESoapAdapter.adapt(message, endpoint);
	}

}
