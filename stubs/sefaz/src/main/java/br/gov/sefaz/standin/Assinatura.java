/*
 * Stand-in for the SEFAZ web services, written for runs and tests on this machine only.
 * This file: checks the XML signature of an event with javax.xml.crypto, using the X509
 * certificate carried in its KeyInfo.
 */
package br.gov.sefaz.standin;

import java.io.ByteArrayInputStream;
import java.security.Key;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.List;

import javax.xml.crypto.AlgorithmMethod;
import javax.xml.crypto.KeySelector;
import javax.xml.crypto.KeySelectorResult;
import javax.xml.crypto.XMLCryptoContext;
import javax.xml.crypto.dsig.Reference;
import javax.xml.crypto.dsig.XMLSignature;
import javax.xml.crypto.dsig.XMLSignatureFactory;
import javax.xml.crypto.dsig.dom.DOMValidateContext;
import javax.xml.crypto.dsig.keyinfo.KeyInfo;

import org.w3c.dom.Element;

/**
 * Verifies the signature of one evento. The evento is checked as a document of its own (as it was
 * when signed), so the namespaces of the SOAP envelope and of envEvento around it do not count
 * in the canonical form.
 */
final class Assinatura {

	private Assinatura() {
	}

	/** Null when the signature holds, else [cStat, xMotivo]. The evento must come from Xml.isola. */
	static String[] verifica(Element copia) {
		try {
			Element infEvento = Xml.filho(copia, "infEvento");
			Element sig = Xml.filho(copia, "Signature");
			if (infEvento == null || sig == null || !Xml.NS_DSIG.equals(sig.getNamespaceURI())) {
				return new String[] {"298", "Rejeicao: Assinatura difere do padrao do Sistema"};
			}
			infEvento.setIdAttributeNS(null, "Id", true);

			Element x509 = Xml.busca(sig, "X509Certificate");
			if (x509 == null) {
				return new String[] {"290", "Rejeicao: Certificado Assinatura invalido"};
			}
			X509Certificate cert;
			try {
				byte[] der = Base64.getMimeDecoder().decode(x509.getTextContent().trim());
				cert = (X509Certificate) CertificateFactory.getInstance("X.509")
						.generateCertificate(new ByteArrayInputStream(der));
			} catch (Exception e) {
				return new String[] {"290", "Rejeicao: Certificado Assinatura invalido"};
			}
			try {
				// Only the validity dates are checked here. The SEFAZ also rejects a certificate
				// whose chain does not lead to the ICP-Brasil root.
				cert.checkValidity();
			} catch (Exception e) {
				return new String[] {"291", "Rejeicao: Certificado Assinatura Data Validade"};
			}

			XMLSignatureFactory fac = XMLSignatureFactory.getInstance("DOM");
			DOMValidateContext ctx = new DOMValidateContext(new ChaveDoCertificado(cert), sig);
			// NF-e signatures use RSA-SHA1 / SHA1, which the JDK's secure validation mode refuses.
			ctx.setProperty("org.jcp.xml.dsig.secureValidation", Boolean.FALSE);
			XMLSignature assinatura = fac.unmarshalXMLSignature(ctx);
			List<?> refs = assinatura.getSignedInfo().getReferences();
			String id = infEvento.getAttribute("Id");
			if (refs.size() != 1 || !("#" + id).equals(((Reference) refs.get(0)).getURI())) {
				return new String[] {"298", "Rejeicao: Assinatura difere do padrao do Sistema"};
			}
			if (!assinatura.validate(ctx)) {
				return new String[] {"297", "Rejeicao: Assinatura difere do calculado"};
			}
			return null;
		} catch (Exception e) {
			return new String[] {"297", "Rejeicao: Assinatura difere do calculado"};
		}
	}

	/** Gives the public key of the certificate found in KeyInfo. */
	private static final class ChaveDoCertificado extends KeySelector {
		private final X509Certificate cert;

		ChaveDoCertificado(X509Certificate cert) {
			this.cert = cert;
		}

		@Override
		public KeySelectorResult select(KeyInfo keyInfo, Purpose purpose, AlgorithmMethod method,
				XMLCryptoContext context) {
			final Key chave = cert.getPublicKey();
			return () -> chave;
		}
	}
}
