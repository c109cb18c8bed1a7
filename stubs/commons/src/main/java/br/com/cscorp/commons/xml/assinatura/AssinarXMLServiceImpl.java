/*
 * Stand-in for the company's shared library br.com.cscorp.commons
 * (xml.assinatura.AssinarXMLServiceImpl), which is not available: written from its callers in this
 * repository.
 */
package br.com.cscorp.commons.xml.assinatura;

import java.io.File;
import java.io.StringReader;
import java.io.StringWriter;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import javax.xml.crypto.dsig.CanonicalizationMethod;
import javax.xml.crypto.dsig.DigestMethod;
import javax.xml.crypto.dsig.Reference;
import javax.xml.crypto.dsig.SignatureMethod;
import javax.xml.crypto.dsig.SignedInfo;
import javax.xml.crypto.dsig.Transform;
import javax.xml.crypto.dsig.XMLSignature;
import javax.xml.crypto.dsig.XMLSignatureFactory;
import javax.xml.crypto.dsig.dom.DOMSignContext;
import javax.xml.crypto.dsig.keyinfo.KeyInfo;
import javax.xml.crypto.dsig.keyinfo.KeyInfoFactory;
import javax.xml.crypto.dsig.keyinfo.X509Data;
import javax.xml.crypto.dsig.spec.C14NMethodParameterSpec;
import javax.xml.crypto.dsig.spec.TransformParameterSpec;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Enveloped XML-DSig as the NF-e layouts require: Reference to "#Id" with the enveloped-signature
 * and C14N transforms, SHA-1 digest, RSA-SHA1 signature, C14N canonicalization and the X.509
 * certificate in KeyInfo.
 */
public class AssinarXMLServiceImpl implements AssinarXMLService {

	@Override
	public String assinar(String xml, String referenceId, boolean omitirDeclaracao, String password,
			String keystorePath) throws Exception {
		char[] senha = password == null ? new char[0] : password.toCharArray();
		KeyStore keyStore = KeyStore.getInstance(new File(keystorePath), senha);
		String alias = aliasDaChave(keyStore, keystorePath);
		PrivateKey chave = (PrivateKey) keyStore.getKey(alias, senha);
		X509Certificate certificado = (X509Certificate) keyStore.getCertificate(alias);

		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		dbf.setNamespaceAware(true);
		Document documento = dbf.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));

		Element elemento = (Element) XPathFactory.newInstance().newXPath()
				.evaluate("//*[@Id='" + referenceId.replace("'", "") + "']", documento, XPathConstants.NODE);
		if (elemento == null) {
			throw new IllegalArgumentException("Elemento com Id " + referenceId + " nao encontrado");
		}
		elemento.setIdAttributeNS(null, "Id", true);

		XMLSignatureFactory fabrica = XMLSignatureFactory.getInstance("DOM");
		List<Transform> transformacoes = new ArrayList<Transform>();
		transformacoes.add(fabrica.newTransform(Transform.ENVELOPED, (TransformParameterSpec) null));
		transformacoes.add(fabrica.newTransform(CanonicalizationMethod.INCLUSIVE, (TransformParameterSpec) null));
		Reference referencia = fabrica.newReference("#" + referenceId,
				fabrica.newDigestMethod(DigestMethod.SHA1, null), transformacoes, null, null);
		SignedInfo signedInfo = fabrica.newSignedInfo(
				fabrica.newCanonicalizationMethod(CanonicalizationMethod.INCLUSIVE, (C14NMethodParameterSpec) null),
				fabrica.newSignatureMethod(SignatureMethod.RSA_SHA1, null), Collections.singletonList(referencia));

		KeyInfoFactory kif = fabrica.getKeyInfoFactory();
		X509Data x509 = kif.newX509Data(Collections.singletonList(certificado));
		KeyInfo keyInfo = kif.newKeyInfo(Collections.singletonList(x509));

		XMLSignature assinatura = fabrica.newXMLSignature(signedInfo, keyInfo);
		assinatura.sign(new DOMSignContext(chave, elemento.getParentNode()));
		// The JDK wraps long base64 values in lines ending in CR; the values outside SignedInfo
		// are not signed, so they are written in one line as the NF-e layouts show them.
		for (String nome : new String[] {"SignatureValue", "X509Certificate"}) {
			NodeList nos = documento.getElementsByTagNameNS(XMLSignature.XMLNS, nome);
			for (int i = 0; i < nos.getLength(); i++) {
				nos.item(i).setTextContent(nos.item(i).getTextContent().replaceAll("\\s", ""));
			}
		}

		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
		transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, omitirDeclaracao ? "yes" : "no");
		StringWriter saida = new StringWriter();
		transformer.transform(new DOMSource(documento), new StreamResult(saida));
		return saida.toString();
	}

	/** The keystore is expected to hold the company's certificate: its first private key entry. */
	private static String aliasDaChave(KeyStore keyStore, String keystorePath) throws Exception {
		Enumeration<String> aliases = keyStore.aliases();
		while (aliases.hasMoreElements()) {
			String alias = aliases.nextElement();
			if (keyStore.isKeyEntry(alias)) {
				return alias;
			}
		}
		throw new IllegalArgumentException("Nenhuma chave privada em " + keystorePath);
	}
}
