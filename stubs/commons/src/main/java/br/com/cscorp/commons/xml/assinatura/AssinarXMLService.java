/*
 * Stand-in for the company's shared library br.com.cscorp.commons (xml.assinatura.AssinarXMLService),
 * which is not available: written from its callers in this repository.
 */
package br.com.cscorp.commons.xml.assinatura;

/**
 * XML digital signature of NF-e documents and events.
 */
public interface AssinarXMLService {

	/**
	 * Signs the element whose Id attribute is the reference with the key and certificate of the
	 * keystore; the Signature element is added to the element's parent, after it.
	 *
	 * @param xml the document
	 * @param referenceId value of the Id attribute of the element to sign
	 * @param omitirDeclaracao true: the signed document is returned without the XML declaration
	 * @param password password of the keystore and of its key
	 * @param keystorePath keystore file (JKS or PKCS12) holding one private key
	 * @return the signed document
	 */
	String assinar(String xml, String referenceId, boolean omitirDeclaracao, String password, String keystorePath)
			throws Exception;
}
