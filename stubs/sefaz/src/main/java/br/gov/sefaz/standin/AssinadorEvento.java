/*
 * Stand-in for the SEFAZ web services, written for runs and tests on this machine only.
 * This file: a command-line helper for tries with curl - signs the evento elements of an XML file
 * (an envEvento or a SOAP envelope holding one) with a key of a JKS keystore made by keytool,
 * the way the NF-e events are signed (enveloped, C14N, RSA-SHA1, X509 certificate in KeyInfo).
 *
 *   java -cp stubs/sefaz/target/classes br.gov.sefaz.standin.AssinadorEvento keystore.jks alias senha entrada.xml > assinado.xml
 */
package br.gov.sefaz.standin;

import java.io.FileInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.xml.crypto.dsig.CanonicalizationMethod;
import javax.xml.crypto.dsig.DigestMethod;
import javax.xml.crypto.dsig.Reference;
import javax.xml.crypto.dsig.SignatureMethod;
import javax.xml.crypto.dsig.SignedInfo;
import javax.xml.crypto.dsig.Transform;
import javax.xml.crypto.dsig.XMLSignatureFactory;
import javax.xml.crypto.dsig.dom.DOMSignContext;
import javax.xml.crypto.dsig.keyinfo.KeyInfo;
import javax.xml.crypto.dsig.keyinfo.KeyInfoFactory;
import javax.xml.crypto.dsig.spec.C14NMethodParameterSpec;
import javax.xml.crypto.dsig.spec.TransformParameterSpec;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/** Signs every infEvento of the file and prints the result. */
public final class AssinadorEvento {

	private AssinadorEvento() {
	}

	public static void main(String[] args) throws Exception {
		if (args.length != 4) {
			System.err.println("uso: AssinadorEvento <keystore.jks> <alias> <senha> <arquivo.xml>");
			System.exit(2);
		}
		KeyStore ks = KeyStore.getInstance("JKS");
		try (FileInputStream in = new FileInputStream(args[0])) {
			ks.load(in, args[2].toCharArray());
		}
		PrivateKey chave = (PrivateKey) ks.getKey(args[1], args[2].toCharArray());
		X509Certificate cert = (X509Certificate) ks.getCertificate(args[1]);

		Document doc = Xml.parse(Files.readAllBytes(Paths.get(args[3])));
		XMLSignatureFactory fac = XMLSignatureFactory.getInstance("DOM");
		KeyInfoFactory kif = fac.getKeyInfoFactory();
		KeyInfo ki = kif.newKeyInfo(Collections.singletonList(kif.newX509Data(Collections.singletonList(cert))));
		NodeList lista = doc.getElementsByTagNameNS(Xml.NS_NFE, "evento");
		List<Element> eventos = new ArrayList<>();
		for (int i = 0; i < lista.getLength(); i++) {
			eventos.add((Element) lista.item(i));
		}
		for (Element evento : eventos) {
			// Each evento is signed as a document of its own, as the program does before it puts it
			// in envEvento, so the namespaces around it do not enter the canonical form.
			Element copia = Xml.isola(evento);
			Element inf = Xml.filho(copia, "infEvento");
			inf.setIdAttributeNS(null, "Id", true);
			Reference ref = fac.newReference("#" + inf.getAttribute("Id"), fac.newDigestMethod(DigestMethod.SHA1, null),
					Arrays.asList(fac.newTransform(Transform.ENVELOPED, (TransformParameterSpec) null),
							fac.newTransform(CanonicalizationMethod.INCLUSIVE, (TransformParameterSpec) null)),
					null, null);
			SignedInfo si = fac.newSignedInfo(
					fac.newCanonicalizationMethod(CanonicalizationMethod.INCLUSIVE, (C14NMethodParameterSpec) null),
					fac.newSignatureMethod(SignatureMethod.RSA_SHA1, null), Collections.singletonList(ref));
			fac.newXMLSignature(si, ki).sign(new DOMSignContext(chave, copia));
			evento.getParentNode().replaceChild(doc.importNode(copia, true), evento);
		}
		System.out.print(Xml.serializa(doc.getDocumentElement()));
	}
}
