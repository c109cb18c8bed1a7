/*
 * Stand-in for the company's shared library br.com.cscorp.commons (ws.saaj.SAAJEventCallback),
 * which is not available: written from its callers in this repository.
 */
package br.com.cscorp.commons.ws.saaj;

import javax.xml.soap.SOAPMessage;

/**
 * Hooks of {@link SAAJConsumerImpl} on the request message: beforeSend runs before the message is
 * saved (its MIME headers can still be added), afterSend once it is saved, right before it is
 * posted, so a rewrite of its final MIME headers goes out with it.
 */
public interface SAAJEventCallback {

	void beforeSend(SOAPMessage message, String endpoint);

	void afterSend(SOAPMessage message);
}
