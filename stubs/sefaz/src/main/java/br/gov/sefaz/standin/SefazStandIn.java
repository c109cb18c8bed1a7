/*
 * Stand-in for the SEFAZ web services, written for runs and tests on this machine only.
 * This file: the HTTP server (plain HTTP on a local port) that unwraps the SOAP envelope,
 * dispatches to the service and wraps its answer.
 *
 * Settings (system properties):
 *   sefaz.host        address to listen on (default localhost)
 *   sefaz.porta       port (default 8089)
 *   sefaz.documentos  folder of nfeProc / procCancNFe / procEventoNFe files it knows, each in
 *                     the environment (tpAmb) it names (default: the samples shipped in docs/
 *                     of this module)
 *   sefaz.estado      folder where it writes the events it registers and reads them back on
 *                     start (default: none, events are kept in memory only)
 */
package br.gov.sefaz.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.concurrent.Executors;
import java.util.logging.Logger;

import org.w3c.dom.Element;

/** Entry point: java br.gov.sefaz.standin.SefazStandIn (settings as -D system properties). */
public final class SefazStandIn {

	static {
		if (System.getProperty("java.util.logging.SimpleFormatter.format") == null) {
			System.setProperty("java.util.logging.SimpleFormatter.format", "%1$tT %4$s %5$s%6$s%n");
		}
	}

	private static final Logger LOG = Logger.getLogger(SefazStandIn.class.getName());
	private static final String SOAP12 = "http://www.w3.org/2003/05/soap-envelope";
	private static final String SOAP11 = "http://schemas.xmlsoap.org/soap/envelope/";
	private static final String WSDL = "http://www.portalfiscal.inf.br/nfe/wsdl/";

	/** The services: request root element, service (path and wsdl namespace), result element. */
	enum Servico {
		STATUS("consStatServ", "NfeStatusServico2", "nfeStatusServicoNF2Result"),
		CONSULTA("consSitNFe", "NfeConsulta2", "nfeConsultaNF2Result"),
		DESTINADAS("consNFeDest", "NfeConsultaDest", "nfeConsultaNFDestResult"),
		DOWNLOAD("downloadNFe", "NfeDownloadNF", "nfeDownloadNFResult"),
		EVENTO("envEvento", "RecepcaoEvento", "nfeRecepcaoEventoResult");

		final String raiz;
		final String nome;
		final String resultado;

		Servico(String raiz, String nome, String resultado) {
			this.raiz = raiz;
			this.nome = nome;
			this.resultado = resultado;
		}

		static Servico porRaiz(String raiz) {
			for (Servico s : values()) {
				if (s.raiz.equals(raiz)) {
					return s;
				}
			}
			return null;
		}

		static Servico porNome(String nome) {
			for (Servico s : values()) {
				if (s.nome.equalsIgnoreCase(nome)) {
					return s;
				}
			}
			return null;
		}
	}

	private final Servicos servicos;

	private SefazStandIn(Servicos servicos) {
		this.servicos = servicos;
	}

	public static void main(String[] args) throws Exception {
		String documentos = System.getProperty("sefaz.documentos");
		String estado = System.getProperty("sefaz.estado");
		inicia(System.getProperty("sefaz.host", "localhost"), Integer.getInteger("sefaz.porta", 8089),
				documentos == null ? null : Paths.get(documentos), estado == null ? null : Paths.get(estado));
	}

	/**
	 * Starts the server (also for tests in another module: port 0 takes a free port, read it from
	 * getAddress(); stop it with stop(0)). A null documentos folder loads the shipped samples; a null
	 * estado folder keeps registered events in memory only.
	 */
	public static HttpServer inicia(String host, int porta, Path documentos, Path estado) throws Exception {
		Path pastaEstado = estado == null ? null : estado.toAbsolutePath();
		Base base = new Base(pastaEstado);
		Path pastaDocs = null;
		if (documentos != null) {
			pastaDocs = documentos.toAbsolutePath();
			base.carregaPasta(pastaDocs);
		} else {
			carregaAmostras(base);
		}
		if (pastaEstado != null && !pastaEstado.equals(pastaDocs)) {
			base.carregaPasta(pastaEstado);
		}

		// Plain HTTP with no client certificate, unlike the SEFAZ web services, which accept only
		// HTTPS connections authenticated by the caller's ICP-Brasil certificate.
		HttpServer server = HttpServer.create(new InetSocketAddress(host, porta), 0);
		server.createContext("/", new SefazStandIn(new Servicos(base)).new Atendente());
		server.setExecutor(Executors.newFixedThreadPool(4, r -> {
			Thread t = new Thread(r, "sefaz-standin");
			t.setDaemon(true);
			return t;
		}));
		server.start();
		int portaUsada = server.getAddress().getPort();
		for (Servico s : Servico.values()) {
			LOG.info("SEFAZ stand-in: http://" + host + ":" + portaUsada + "/ws/" + s.nome);
		}
		LOG.info(base.documentos("1").size() + " NF-e conhecidas em producao, " + base.documentos("2").size()
				+ " em homologacao, ultimo NSU " + base.ultimoNsu());
		return server;
	}

	/** The sample documents in docs/ on the class path (a folder or inside the jar). */
	private static void carregaAmostras(Base base) throws Exception {
		URI uri = SefazStandIn.class.getResource("/docs").toURI();
		if ("jar".equals(uri.getScheme())) {
			try (FileSystem fs = FileSystems.newFileSystem(uri, Collections.emptyMap())) {
				base.carregaPasta(fs.getPath("/docs"));
			}
		} else {
			base.carregaPasta(Paths.get(uri));
		}
	}

	/** Answers every request: GET lists the services, POST carries a SOAP message. */
	private final class Atendente implements HttpHandler {

		@Override
		public void handle(HttpExchange ex) throws IOException {
			long inicio = System.currentTimeMillis();
			try {
				if (!"POST".equalsIgnoreCase(ex.getRequestMethod())) {
					StringBuilder b = new StringBuilder("SEFAZ stand-in (runs and tests on this machine). Services (POST, SOAP 1.2):\n");
					for (Servico s : Servico.values()) {
						b.append("  /ws/").append(s.nome).append("  <").append(s.raiz).append(">\n");
					}
					responde(ex, 200, "text/plain; charset=utf-8", b.toString());
					return;
				}
				byte[] corpo;
				try (InputStream in = ex.getRequestBody()) {
					corpo = in.readAllBytes();
				}
				atende(ex, corpo);
			} catch (Exception e) {
				LOG.warning("falha: " + e);
				falha(ex, SOAP12, "Receiver", "Erro no processamento: " + e.getMessage());
			} finally {
				servicos.registraTempo(System.currentTimeMillis() - inicio);
				ex.close();
			}
		}

		private void atende(HttpExchange ex, byte[] corpo) throws Exception {
			Element env;
			try {
				env = Xml.parse(corpo).getDocumentElement();
			} catch (Exception e) {
				falha(ex, SOAP12, "Sender", "XML mal formado: " + e.getMessage());
				return;
			}
			String soap = env.getNamespaceURI();
			if (!"Envelope".equals(env.getLocalName()) || !(SOAP12.equals(soap) || SOAP11.equals(soap))) {
				falha(ex, SOAP12, "Sender", "Esperado um envelope SOAP");
				return;
			}
			String cUF = Xml.texto(env, "Header", "nfeCabecMsg", "cUF");
			Element body = Xml.filho(env, "Body");
			Element dados = Xml.primeiroFilho(body);
			Element req = dados != null && "nfeDadosMsg".equals(dados.getLocalName()) ? Xml.primeiroFilho(dados) : dados;
			Servico servico = req == null ? null : Servico.porRaiz(req.getLocalName());
			String caminho = ex.getRequestURI().getPath().replaceFirst("/+$", "");
			Servico peloCaminho = Servico.porNome(caminho.substring(caminho.lastIndexOf('/') + 1).replaceFirst("\\.asmx$", ""));
			if (servico == null) {
				falha(ex, soap, "Sender", "Mensagem nao reconhecida: " + (req == null ? "corpo vazio" : req.getLocalName()));
				return;
			}
			// A path that names no service is accepted, and the message root alone picks the
			// service. The SEFAZ answers each service only at its own URL.
			if (peloCaminho != null && peloCaminho != servico) {
				falha(ex, soap, "Sender", "A mensagem " + servico.raiz + " nao pertence ao servico " + peloCaminho.nome);
				return;
			}
			String ret;
			switch (servico) {
				case STATUS: ret = servicos.status(req); break;
				case CONSULTA: ret = servicos.consulta(req, cUF); break;
				case DESTINADAS: ret = servicos.consultaDest(req); break;
				case DOWNLOAD: ret = servicos.download(req); break;
				default: ret = servicos.evento(req); break;
			}
			String versao = ret.replaceFirst("(?s)^<[^>]*versao=\"([^\"]*)\".*$", "$1");
			String ns = WSDL + servico.nome;
			StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
			b.append("<soap:Envelope xmlns:soap=\"").append(soap).append("\">");
			b.append("<soap:Header><nfeCabecMsg xmlns=\"").append(ns).append("\">");
			Xml.tag(b, "cUF", cUF);
			Xml.tag(b, "versaoDados", versao);
			b.append("</nfeCabecMsg></soap:Header>");
			b.append("<soap:Body><").append(servico.resultado).append(" xmlns=\"").append(ns).append("\">");
			b.append(ret);
			b.append("</").append(servico.resultado).append("></soap:Body></soap:Envelope>");
			LOG.info(servico.nome + ": " + ret.replaceFirst("(?s)^.*?<cStat>(\\d+)</cStat>.*$", "cStat $1"));
			responde(ex, 200, (SOAP12.equals(soap) ? "application/soap+xml" : "text/xml") + "; charset=utf-8", b.toString());
		}

		private void falha(HttpExchange ex, String soap, String codigo, String motivo) throws IOException {
			String xml;
			if (SOAP11.equals(soap)) {
				xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + SOAP11 + "\"><soap:Body><soap:Fault>"
						+ "<faultcode>soap:" + ("Sender".equals(codigo) ? "Client" : "Server") + "</faultcode><faultstring>"
						+ Xml.esc(motivo) + "</faultstring></soap:Fault></soap:Body></soap:Envelope>";
			} else {
				xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + SOAP12 + "\"><soap:Body><soap:Fault>"
						+ "<soap:Code><soap:Value>soap:" + codigo + "</soap:Value></soap:Code><soap:Reason><soap:Text xml:lang=\"pt-BR\">"
						+ Xml.esc(motivo) + "</soap:Text></soap:Reason></soap:Fault></soap:Body></soap:Envelope>";
			}
			LOG.info("SOAP Fault: " + motivo);
			responde(ex, 500, (SOAP11.equals(soap) ? "text/xml" : "application/soap+xml") + "; charset=utf-8", xml);
		}

		private void responde(HttpExchange ex, int status, String tipo, String texto) throws IOException {
			byte[] bytes = texto.getBytes(StandardCharsets.UTF_8);
			ex.getResponseHeaders().set("Content-Type", tipo);
			ex.sendResponseHeaders(status, bytes.length);
			try (OutputStream out = ex.getResponseBody()) {
				out.write(bytes);
			}
		}
	}
}
