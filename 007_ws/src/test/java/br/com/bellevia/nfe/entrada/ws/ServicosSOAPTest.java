package br.com.bellevia.nfe.entrada.ws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import br.com.bellevia.nfe.entrada.core.parametrizacao.ParametroEmpresaFilialBeanLocal;
import br.com.bellevia.nfe.entrada.entity.sistema.PacoteLiberacao;
import br.com.bellevia.nfe.entrada.entity.sistema.ParametroEmpresaFilial;
import br.com.bellevia.nfe.entrada.entity.sistema.ParametroEmpresaFilialPL;
import br.gov.sefaz.standin.SefazStandIn;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.Authenticator;
import java.net.HttpURLConnection;
import java.net.PasswordAuthentication;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.ejb.embeddable.EJBContainer;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.openejb.loader.SystemInstance;
import org.apache.openejb.spi.ContainerSystem;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

import com.sun.net.httpserver.HttpServer;

/**
 * Os tres servicos SOAP pelo endereco HTTP do programa iniciado por Inicio (container, carga inicial,
 * StartUpBean com usuario e senha de proxy), com o substituto da SEFAZ (stubs/sefaz) nesta JVM. Os pedidos sao os exemplos de stubs/erp/exemplos.
 * Os trabalhos seguem a ordem do ERP: importa, exporta o que importou, manifesta uma NF-e importada.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ServicosSOAPTest {

	/**
	 * Each name is an EJB name, which Inicio.endereco uses as the last segment of the service
	 * address.
	 */
	private static final String IMPORTACAO = "nfeImportacaoNFEntradaWS";
	private static final String EXPORTACAO = "ExportacaoNF";
	private static final String MANIFESTACAO = "nfeManifestacao";

	/**
	 * Key of the note imported from importacaoNF-nfeProc.xml in t1; t4 expects it on the first
	 * export page, and t6 manifests it.
	 */
	private static final String CHAVE_AUTORIZADA = "35130512345678000195550010000012341000012344";
	/**
	 * Key of the note imported in t2 and then cancelled there by importacaoNF-procCancNFe.xml.
	 */
	private static final String CHAVE_CANCELADA = "35130512345678000195550010000012351000056780";

	private static HttpServer sefaz;
	private static EJBContainer container;
	private static Properties config;

	@BeforeClass
	public static void inicia() throws Exception {
		// These must be system properties before the container starts, because the StartUpBean
		// reads them there to set up proxy authentication; t0 checks the result.
		System.setProperty("http.proxyUser", "usuario-proxy");
		System.setProperty("http.proxyPassword", "senha-proxy");
		sefaz = SefazStandIn.inicia("localhost", 0, null, null);
		config = new Properties();
		// No certificate path is set, so Inicio generates the demonstration keystore and copies
		// the XSDs under this folder.
		config.setProperty(Inicio.PASTA_DADOS, "target/nfe-dados");
		// DB_CLOSE_DELAY=-1 keeps the in-memory database alive between connections, so data
		// written by one test is still there for the next.
		config.setProperty(Inicio.JDBC_URL, "jdbc:h2:mem:nfe-entrada-ws;MODE=Oracle;DB_CLOSE_DELAY=-1");
		// A socket on port 0 gets a free port from the system. It is closed at once so the
		// container can bind that port.
		try (ServerSocket livre = new ServerSocket(0)) {
			config.setProperty(Inicio.PORTA_HTTP, String.valueOf(livre.getLocalPort()));
		}
		config.setProperty(Inicio.ENDERECO_SEFAZ, "http://localhost:" + sefaz.getAddress().getPort());
		// Fills in the remaining defaults, starts the container and runs the initial load; para
		// closes it.
		container = Inicio.inicia(config);
	}

	@AfterClass
	public static void para() {
		// Either object may still be null if inicia failed partway.
		if (container != null) {
			container.close();
		}
		if (sefaz != null) {
			sefaz.stop(0);
		}
		// Removes the proxy credentials and the default Authenticator so that later test classes
		// in the same JVM do not inherit them.
		System.clearProperty("http.proxyUser");
		System.clearProperty("http.proxyPassword");
		Authenticator.setDefault(null);
	}

	@Test
	public void t0InicioConfiguraAutenticacaoNoProxy() throws Exception {
		// With no default Authenticator installed this returns null and the test fails, so it
		// proves that startup installed one that answers from the system properties.
		PasswordAuthentication credencial = Authenticator.requestPasswordAuthentication("proxy.example", null, 3128,
				"http", "proxy", "basic", null, Authenticator.RequestorType.PROXY);

		assertEquals("usuario-proxy", credencial.getUserName());
		assertEquals("senha-proxy", new String(credencial.getPassword()));
	}

	@Test
	public void t1ImportaNFeComStatusLogECienciaAutomatica() throws Exception {
		// The import must answer 000 and type AUTORIZACAO, set current status 100, store both the
		// authorization XML and a science event sent without being asked, and write log lines.
		String resposta = chama(IMPORTACAO, "importacaoNF-nfeProc.xml");

		assertEquals("000", valor(resposta, "codigoRetorno"));
		assertEquals("AUTORIZACAO", valor(resposta, "tipo"));
		assertEquals("100", consulta("SELECT C.CODIGO FROM NFE_ENTRADA N JOIN NFE_CODIGO_SEFAZ C ON C.ID = N.ID_STATUS_SEFAZ_ATUAL"
				+ " WHERE N.CHAVE_ACESSO = ?", CHAVE_AUTORIZADA).get(0));
		List<String> xmls = consulta("SELECT R.TIPO_XML FROM NFE_ENTRADA_REPOSITORIO_XML R JOIN NFE_ENTRADA N ON N.ID = R.ID_NFE_ENTRADA"
				+ " WHERE N.CHAVE_ACESSO = ?", CHAVE_AUTORIZADA);
		assertTrue(xmls.contains("AUTORIZACAO"));
		assertTrue(xmls.contains("ENVIO_MANIFESTACAO_CIENCIA_OPERACAO"));
		assertFalse(consulta("SELECT L.DESCRICAO FROM NFE_LOG_PROCESSO L JOIN NFE_ENTRADA N ON N.ID = L.ID_NFE_ENTRADA"
				+ " WHERE N.CHAVE_ACESSO = ?", CHAVE_AUTORIZADA).isEmpty());
	}

	@Test
	public void t2CancelamentoImportadoCancelaANFe() throws Exception {
		// Reads ID_STATUS_SEFAZ_DOC_XML, not the current status used in t1. It must read 100 after
		// the authorization import and 101 after the cancellation.
		String statusDocumento = "SELECT C.CODIGO FROM NFE_ENTRADA N JOIN NFE_CODIGO_SEFAZ C ON C.ID = N.ID_STATUS_SEFAZ_DOC_XML"
				+ " WHERE N.CHAVE_ACESSO = ?";
		assertEquals("000", valor(chama(IMPORTACAO, "importacaoNF-nfeProc-cancelada.xml"), "codigoRetorno"));
		assertEquals("100", consulta(statusDocumento, CHAVE_CANCELADA).get(0));

		String resposta = chama(IMPORTACAO, "importacaoNF-procCancNFe.xml");

		// Importing a cancellation answers 001 rather than 000. It also fills DATA_CANCELAMENTO
		// and adds a CANCELAMENTO row to the repository.
		assertEquals("001", valor(resposta, "codigoRetorno"));
		assertEquals("CANCELAMENTO", valor(resposta, "tipo"));
		assertEquals("101", consulta(statusDocumento, CHAVE_CANCELADA).get(0));
		assertNotNull(consulta("SELECT DATA_CANCELAMENTO FROM NFE_ENTRADA WHERE CHAVE_ACESSO = ?", CHAVE_CANCELADA).get(0));
		assertTrue(consulta("SELECT R.TIPO_XML FROM NFE_ENTRADA_REPOSITORIO_XML R JOIN NFE_ENTRADA N ON N.ID = R.ID_NFE_ENTRADA"
				+ " WHERE N.CHAVE_ACESSO = ?", CHAVE_CANCELADA).contains("CANCELAMENTO"));
	}

	@Test
	public void t3ImportacaoVaziaRespondeErroParser() throws Exception {
		// The empty example must answer 999 instead of failing at the HTTP level.
		assertEquals("999", valor(chama(IMPORTACAO, "importacaoNF-vazio.xml"), "codigoRetorno"));
	}

	@Test
	public void t4ExportaPorPeriodoUmaNotaPorPagina() throws Exception {
		String pagina1 = chama(EXPORTACAO, "exportacaoNF.xml");
		// Both pages use the same example request, with numeroInicial changed from 1 to 2. The
		// authorized note comes first and the cancelled one second, one note per page.
		String pagina2 = chama(EXPORTACAO, lerExemplo("exportacaoNF.xml")
				.replace("<numeroInicial>1</numeroInicial>", "<numeroInicial>2</numeroInicial>"));

		assertEquals(1, quantas(pagina1, "<xmlEnvio>"));
		assertTrue(pagina1.contains("<chNFe>" + CHAVE_AUTORIZADA + "</chNFe>"));
		assertTrue(pagina1.contains("<tipoEvento>ENVIO_MANIFESTACAO_CIENCIA_OPERACAO</tipoEvento>"));
		assertEquals(1, quantas(pagina2, "<xmlEnvio>"));
		assertTrue(pagina2.contains("<chNFe>" + CHAVE_CANCELADA + "</chNFe>"));
		assertTrue(pagina2.contains("<xmlCancelamento>"));
		for (String pagina : Arrays.asList(pagina1, pagina2)) {
			// os XML guardados vao na resposta como marcacao: ela toda tem de ser XML bem formado
			DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(pagina)));
		}
	}

	@Test
	public void t5ExportaPeriodoSemNotas() throws Exception {
		// Changing every 2013-05 in the example to 2014-05 asks for a period with no imported
		// note. So there must be no procs element and the status must be the empty-result text.
		String resposta = chama(EXPORTACAO, lerExemplo("exportacaoNF.xml").replace("2013-05", "2014-05"));

		assertEquals(0, quantas(resposta, "<procs>"));
		assertEquals("Nenhuma nota encontrada para os parâmetros informados", valor(resposta, "status"));
	}

	@Test
	public void t6ConfirmacaoDaOperacaoRecebeProtocoloDaSefaz() throws Exception {
		String resposta = chama(MANIFESTACAO, "manifestacaoNFEntrada-210200.xml");

		assertEquals("135", valor(resposta, "codigoRetorno"));
		assertEquals(CHAVE_AUTORIZADA, valor(resposta, "chNFe"));
		assertTrue(valor(resposta, "nProt").matches("[0-9]{15}"));
		assertEquals("Evento registrado e vinculado a NF-e", valor(resposta, "xMotivo"));
	}

	@Test
	public void t7OperacaoNaoRealizadaSemJustificativaResponde498() throws Exception {
		assertEquals("498", valor(chama(MANIFESTACAO, "manifestacaoNFEntrada-210240-sem-xJust.xml"), "codigoRetorno"));
	}

	@Test
	public void t8EmpresaDaCargaInicialPassaNaValidacaoDoPainel() throws Exception {
		// The name follows openejb/Deployment/<ejbName>/local/<interface>, the form produced by
		// the {ejbName}/local deployment-id format set in Inicio.inicia.
		ParametroEmpresaFilialBeanLocal empresaBean = (ParametroEmpresaFilialBeanLocal) SystemInstance.get().getComponent(ContainerSystem.class)
				.getJNDIContext().lookup("openejb/Deployment/nfeParametroEmpresaFilialBean/local/" + ParametroEmpresaFilialBeanLocal.class.getName());
		// Id -1 is the company that the initial load creates. The test passes if update with empty
		// PL and package maps throws nothing.
		ParametroEmpresaFilial empresa = empresaBean.findByID(-1L);

		empresaBean.update(empresa, new HashMap<String, ParametroEmpresaFilialPL>(), new HashMap<String, PacoteLiberacao>());
	}

	private static String lerExemplo(String arquivo) throws Exception {
		// The path is relative to the working directory, so the test must run from the module
		// folder that sits beside stubs.
		return new String(Files.readAllBytes(Paths.get("../stubs/erp/exemplos", arquivo)), StandardCharsets.UTF_8);
	}

	@Test
	public void t9ImportacaoMalFormadaRespondeErroParserEmXMLBemFormado() throws Exception {
		// a descricao do erro cita a marcacao do pedido; a resposta continua XML bem formado
		String resposta = chama(IMPORTACAO, lerExemplo("importacaoNF-vazio.xml").replace("<ws:importacaoNF></ws:importacaoNF>",
				"<ws:importacaoNF><![CDATA[<importacaoNFeEntradaRequest versao=\"1.00\"><cnpj></importacaoNFeEntradaRequest>]]></ws:importacaoNF>"));

		// The unclosed cnpj in the CDATA makes the request unparseable, and the error text quotes
		// that markup. Parsing the whole response with DOM fails the test unless that quote is
		// escaped.
		Document documento = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(resposta)));
		assertEquals("999", documento.getElementsByTagName("codigoRetorno").item(0).getTextContent());
	}

	private static String chama(String servico, String arquivoOuPedido) throws Exception {
		// An argument ending in .xml names an example file; anything else is sent as the request
		// body itself, as t4, t5 and t9 do after editing an example.
		String pedido = arquivoOuPedido.endsWith(".xml") ? lerExemplo(arquivoOuPedido) : arquivoOuPedido;
		HttpURLConnection conexao = (HttpURLConnection) new URL(Inicio.endereco(config, servico)).openConnection();
		conexao.setRequestMethod("POST");
		conexao.setDoOutput(true);
		conexao.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
		try (OutputStream out = conexao.getOutputStream()) {
			out.write(pedido.getBytes(StandardCharsets.UTF_8));
		}
		assertEquals(200, conexao.getResponseCode());
		try (InputStream in = conexao.getInputStream()) {
			DocumentBuilderFactory fabrica = DocumentBuilderFactory.newInstance();
			// Namespace awareness is needed for getElementsByTagNameNS to find the SOAP 1.1 Body
			// under whatever prefix the envelope uses.
			fabrica.setNamespaceAware(true);
			Document envelope = fabrica.newDocumentBuilder().parse(in);
			Node corpo = envelope.getElementsByTagNameNS("http://schemas.xmlsoap.org/soap/envelope/", "Body").item(0);
			// o retorno do servico e o documento de resposta como texto
			return corpo.getFirstChild().getTextContent();
		}
	}

	private static String valor(String xml, String elemento) {
		// Finds the first element with that local name, with or without a prefix, whose content
		// has no child markup. For example, <ns2:codigoRetorno>000</ns2:codigoRetorno> gives 000.
		// A missing element fails with the whole XML in the message.
		Matcher m = Pattern.compile("<(?:\\w+:)?" + elemento + ">([^<]*)</").matcher(xml);
		assertTrue(elemento + " em " + xml, m.find());
		return m.group(1);
	}

	private static int quantas(String texto, String trecho) {
		// Limit -1 keeps trailing empty pieces, so the count is right even when the text ends with
		// the fragment. For example, "a<x>b<x>" splits into a, b and an empty piece, which gives
		// 2.
		return texto.split(Pattern.quote(trecho), -1).length - 1;
	}

	/**
	 * Binds the single string parameter and returns column 1 of every row. A SQL NULL becomes a
	 * null entry, which is what t2 checks for DATA_CANCELAMENTO.
	 */
	private static List<String> consulta(String sql, String parametro) throws Exception {
		List<String> valores = new ArrayList<String>();
		try (Connection conexao = Inicio.fonteDeDados().getConnection();
				PreparedStatement comando = conexao.prepareStatement(sql)) {
			comando.setString(1, parametro);
			try (ResultSet resultado = comando.executeQuery()) {
				while (resultado.next()) {
					valores.add(resultado.getString(1));
				}
			}
		}
		return valores;
	}
}
