/*
 * Stand-in for the company's shared library br.com.cscorp.commons (ws.saaj.SAAJConsumerImpl), which
 * is not available: written from its callers in this repository.
 */
package br.com.cscorp.commons.ws.saaj;

import br.com.cscorp.commons.certificate.CertificadoVO;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyStore;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.xml.soap.MessageFactory;
import javax.xml.soap.MimeHeader;
import javax.xml.soap.MimeHeaders;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPMessage;

/**
 * SOAP client on SAAJ: builds the message from the envelope text, applies the HTTP headers and the
 * callbacks and posts it over http, or over https with the client certificate as key material.
 */
public class SAAJConsumerImpl implements SAAJConsumer {

	private final SAAJEncoding encoding;

	private final SAAJEventCallback callback;

	public SAAJConsumerImpl(SAAJEncoding encoding, SAAJEventCallback callback) {
		this.encoding = encoding;
		this.callback = callback;
	}

	@Override
	public String enviaRequisicao(PROTOCOLO protocolo, Map<String, String> httpHeaders, String envelope,
			String endpointUrl, CertificadoVO certificado) throws SAAJConsumerException {
		SOAPMessage mensagem = criaMensagem(protocolo, httpHeaders, envelope);
		if (callback != null) {
			callback.beforeSend(mensagem, endpointUrl);
		}
		try {
			mensagem.saveChanges();
		} catch (SOAPException e) {
			throw new SAAJConsumerException("Erro ao montar a mensagem SOAP: " + e.getMessage(), e);
		}
		if (callback != null) {
			callback.afterSend(mensagem);
		}
		return envia(mensagem, endpointUrl, certificado);
	}

	private SOAPMessage criaMensagem(PROTOCOLO protocolo, Map<String, String> httpHeaders, String envelope)
			throws SAAJConsumerException {
		String charset = encoding.getCharset();
		try {
			MimeHeaders mime = new MimeHeaders();
			mime.addHeader("Content-Type", protocolo.getContentType() + "; charset=" + charset);
			SOAPMessage mensagem = MessageFactory.newInstance(protocolo.getProtocolo())
					.createMessage(mime, new ByteArrayInputStream(envelope.getBytes(charset)));
			// Parses the envelope now, so a malformed one fails here and not while sending.
			mensagem.getSOAPPart().getEnvelope();
			mensagem.setProperty(SOAPMessage.CHARACTER_SET_ENCODING, charset);
			if (httpHeaders != null) {
				for (Map.Entry<String, String> header : httpHeaders.entrySet()) {
					mensagem.getMimeHeaders().setHeader(header.getKey(), header.getValue());
				}
			}
			return mensagem;
		} catch (IOException e) {
			throw new SAAJConsumerException("Erro ao ler o envelope SOAP: " + e.getMessage(), e);
		} catch (SOAPException e) {
			throw new SAAJConsumerException("Envelope SOAP invalido: " + e.getMessage(), e);
		}
	}

	private String envia(SOAPMessage mensagem, String endpointUrl, CertificadoVO certificado)
			throws SAAJConsumerException {
		HttpURLConnection conexao = null;
		try {
			conexao = (HttpURLConnection) new URL(endpointUrl).openConnection();
			if (conexao instanceof HttpsURLConnection && certificado != null && certificado.getPath() != null) {
				((HttpsURLConnection) conexao).setSSLSocketFactory(criaContextoSSL(certificado).getSocketFactory());
			}
			conexao.setRequestMethod("POST");
			conexao.setDoOutput(true);
			conexao.setUseCaches(false);
			Integer connectTimeout = Integer.getInteger("sun.net.client.defaultConnectTimeout");
			Integer readTimeout = Integer.getInteger("sun.net.client.defaultReadTimeout");
			if (connectTimeout != null && connectTimeout > 0) {
				conexao.setConnectTimeout(connectTimeout);
			}
			if (readTimeout != null && readTimeout > 0) {
				conexao.setReadTimeout(readTimeout);
			}
			Iterator<?> headers = mensagem.getMimeHeaders().getAllHeaders();
			while (headers.hasNext()) {
				MimeHeader header = (MimeHeader) headers.next();
				conexao.addRequestProperty(header.getName(), header.getValue());
			}

			OutputStream out = conexao.getOutputStream();
			try {
				mensagem.writeTo(out);
			} finally {
				out.close();
			}

			int status = conexao.getResponseCode();
			InputStream in = status >= HttpURLConnection.HTTP_BAD_REQUEST ? conexao.getErrorStream() : conexao.getInputStream();
			String resposta = in == null ? "" : new String(le(in), charset(conexao.getContentType()));
			if (status < HttpURLConnection.HTTP_OK || status >= HttpURLConnection.HTTP_MULT_CHOICE) {
				throw new SAAJConsumerException("HTTP " + status + " " + conexao.getResponseMessage() + " de "
						+ endpointUrl + ": " + resposta);
			}
			return resposta;
		} catch (SAAJConsumerException e) {
			throw e;
		} catch (Exception e) {
			throw new SAAJConsumerException("Erro ao enviar a requisicao SOAP para " + endpointUrl + ": " + e, e);
		} finally {
			if (conexao != null) {
				conexao.disconnect();
			}
		}
	}

	/** Key material: the entry under the certificate's alias (the whole keystore when no alias). */
	private SSLContext criaContextoSSL(CertificadoVO certificado) throws Exception {
		char[] senha = certificado.getPassword() == null ? new char[0] : certificado.getPassword().toCharArray();
		KeyStore origem = KeyStore.getInstance(new File(certificado.getPath()), senha);
		KeyStore keyStore = origem;
		String alias = certificado.getAlias();
		if (alias != null) {
			if (!origem.isKeyEntry(alias)) {
				throw new SAAJConsumerException("Alias " + alias + " sem chave privada em " + certificado.getPath());
			}
			keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
			keyStore.load(null, null);
			keyStore.setKeyEntry(alias, origem.getKey(alias, senha), senha, origem.getCertificateChain(alias));
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keyStore, senha);
		SSLContext contexto = SSLContext.getInstance("TLS");
		contexto.init(kmf.getKeyManagers(), null, null);
		return contexto;
	}

	private String charset(String contentType) {
		if (contentType != null) {
			for (String parte : contentType.split(";")) {
				String[] valor = parte.trim().split("=", 2);
				if (valor.length == 2 && "charset".equalsIgnoreCase(valor[0].trim())) {
					return valor[1].trim().replace("\"", "");
				}
			}
		}
		return encoding.getCharset();
	}

	private static byte[] le(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int lidos;
			while ((lidos = in.read(buffer)) != -1) {
				out.write(buffer, 0, lidos);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}
}
