package br.com.bellevia.nfe.entrada.ws;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.security.SecureRandom;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CountDownLatch;

import javax.ejb.embeddable.EJBContainer;
import javax.naming.NamingException;
import javax.sql.DataSource;

import org.apache.commons.io.IOUtils;
import org.apache.openejb.loader.SystemInstance;
import org.apache.openejb.spi.ContainerSystem;
import org.apache.log4j.Logger;

/**
 * Inicio do programa: cria o container EJB embutido (OpenEJB) com todos os modulos do classpath, a
 * fonte de dados H2 (modo Oracle) e os servicos SOAP publicados por HTTP, carrega a carga inicial
 * (banco/carga-inicial.sql), mostra onde estao os servicos e fica no ar ate ser parado.
 * <p>
 * Configuracoes, por propriedade de sistema (-D) ou no arquivo nfe-entrada.properties da pasta atual
 * (outro arquivo: -Dnfe.config=caminho); as propriedades de sistema valem sobre o arquivo:
 * <ul>
 * <li>nfe.dados: pasta dos dados do programa (banco, XSD, keystore); padrao ~/.nfe-entrada</li>
 * <li>nfe.jdbc.url: URL JDBC do banco; padrao um banco H2 em arquivo na pasta de dados</li>
 * <li>nfe.http.porta: porta HTTP dos servicos; padrao 4204</li>
 * <li>nfe.sefaz.endereco: endereco base da SEFAZ (o substituto stubs/sefaz); padrao http://localhost:8089</li>
 * <li>nfe.certificado.caminho / nfe.certificado.alias / nfe.certificado.senha: keystore da empresa de
 * demonstracao; sem caminho, um keystore gerado com keytool na pasta de dados (a senha fica ao lado,
 * em certificado.senha)</li>
 * <li>http.proxyHost, http.proxyPort, http.proxyUser, http.proxyPassword: proxy de saida; com usuario e
 * senha, o StartUpBean configura a autenticacao no proxy</li>
 * </ul>
 */
public final class Inicio {

	public static final String CONFIG = "nfe.config";
	public static final String PASTA_DADOS = "nfe.dados";
	public static final String JDBC_URL = "nfe.jdbc.url";
	public static final String PORTA_HTTP = "nfe.http.porta";
	public static final String ENDERECO_SEFAZ = "nfe.sefaz.endereco";
	public static final String CERTIFICADO_CAMINHO = "nfe.certificado.caminho";
	public static final String CERTIFICADO_ALIAS = "nfe.certificado.alias";
	public static final String CERTIFICADO_SENHA = "nfe.certificado.senha";

	/** Nome da aplicacao: primeiro trecho do endereco dos servicos. */
	public static final String APLICACAO = "nfe-entrada";

	/** Os tres servicos SOAP, pelo nome do EJB: importacao, exportacao e manifestacao. */
	public static final List<String> SERVICOS = Arrays.asList("nfeImportacaoNFEntradaWS", "ExportacaoNF", "nfeManifestacao");

	/** XSD que acompanham o programa (src/main/resources/schemas), copiados para a pasta de dados. */
	private static final List<String> SCHEMAS = Arrays.asList(
			"integracao/importacaoNFeEntradaRequest_v1.00.xsd", "integracao/exportacaoNFeEntradaRequest_v1.00.xsd",
			"integracao/manifestacaoNFEntrada_v1.00.xsd", "nfe/procNFe_v2.00.xsd", "nfe/procCancNFe_v2.00.xsd",
			"nfe/procEventoNFe_v1.00.xsd", "nfe/consStatServ_v2.00.xsd", "nfe/consSitNFe_v2.00.xsd",
			"nfe/envConfRecebto_v1.00.xsd", "nfe/consNFeDest_v1.01.xsd", "nfe/downloadNFe_v1.00.xsd");

	private static final String CARGA_INICIAL = "banco/carga-inicial.sql";

	private static final Logger LOGGER = Logger.getLogger(Inicio.class);

	private Inicio() {
	}

	public static void main(String[] args) throws Exception {
		Properties config = configuracoes();
		final EJBContainer container = inicia(config);
		// main blocks on this latch. The shutdown hook, which runs on Ctrl+C, closes the container
		// and then releases it.
		final CountDownLatch parado = new CountDownLatch(1);
		Runtime.getRuntime().addShutdownHook(new Thread() {
			@Override
			public void run() {
				container.close();
				parado.countDown();
			}
		});
		System.out.println("NF-e Entrada no ar. Servicos SOAP:");
		for (String servico : SERVICOS) {
			System.out.println("  " + endereco(config, servico) + "   (WSDL: ?wsdl)");
		}
		System.out.println("SEFAZ: " + config.getProperty(ENDERECO_SEFAZ) + "   Banco: " + config.getProperty(JDBC_URL));
		System.out.println("Ctrl+C para parar.");
		parado.await();
	}

	/**
	 * Cria o container com as configuracoes dadas (completadas com os padroes) e carrega a carga
	 * inicial. Quem chama fecha o container.
	 */
	public static EJBContainer inicia(Properties config) throws Exception {
		// Defaults are completed again here because callers such as the tests pass Properties that
		// did not come from configuracoes().
		completaPadroes(config);
		Path dados = Paths.get(config.getProperty(PASTA_DADOS));
		Path schemas = copiaSchemas(dados.resolve("schemas"));
		// This must run before the initial load, because the SQL receives the CERT_* values it
		// fills into config.
		preparaCertificado(config, dados);

		Properties propriedades = new Properties();
		propriedades.put(EJBContainer.APP_NAME, APLICACAO);
		// The test looks up beans as openejb/Deployment/<ejb>/local/..., so it depends on this
		// format.
		propriedades.put("openejb.deploymentId.format", "{ejbName}/local");
		// servicos em http://127.0.0.1:<porta>/nfe-entrada/<nome do EJB>, sem o nome do modulo (jar ou pasta)
		System.setProperty("openejb.webservice.old-deployment", "true");
		propriedades.put("openejb.wsAddress.format", "/" + APLICACAO + "/{ejbName}");
		propriedades.put("tomee.jpa.cdi", "false");
		propriedades.put("openejb.embedded.remotable", "true");
		propriedades.put("httpejbd.port", config.getProperty(PORTA_HTTP));
		// The resource name must stay in step with the lookup in fonteDeDados
		// (openejb/Resource/jdbc/nfe-entrada).
		propriedades.put("jdbc/nfe-entrada", "new://Resource?type=DataSource");
		propriedades.put("jdbc/nfe-entrada.JdbcDriver", "org.h2.Driver");
		propriedades.put("jdbc/nfe-entrada.JdbcUrl", config.getProperty(JDBC_URL));
		EJBContainer container = EJBContainer.createEJBContainer(propriedades);
		// The caller never receives the container if the load fails, so it is closed here before
		// the exception is rethrown.
		try {
			carregaCargaInicial(fonteDeDados(), config, schemas);
		} catch (Exception e) {
			container.close();
			throw e;
		}
		return container;
	}

	/** A fonte de dados jdbc/nfe-entrada do container em execucao. */
	static DataSource fonteDeDados() throws NamingException {
		return (DataSource) SystemInstance.get().getComponent(ContainerSystem.class).getJNDIContext()
				.lookup("openejb/Resource/jdbc/nfe-entrada");
	}

	/** Endereco HTTP de um dos servicos SOAP (nome do EJB). */
	public static String endereco(Properties config, String servico) {
		return "http://127.0.0.1:" + config.getProperty(PORTA_HTTP) + "/" + APLICACAO + "/" + servico;
	}

	/** Configuracoes do arquivo (se houver) com as propriedades de sistema por cima. */
	public static Properties configuracoes() throws IOException {
		Properties config = new Properties();
		// A relative name is resolved against the working directory.
		File arquivo = new File(System.getProperty(CONFIG, "nfe-entrada.properties"));
		if (arquivo.isFile()) {
			try (InputStream in = new FileInputStream(arquivo)) {
				config.load(in);
			}
		}
		// Only nfe.* system properties override the file. For http.proxy* the reverse holds: the
		// file value is copied only when the system property is absent.
		for (String nome : System.getProperties().stringPropertyNames()) {
			if (nome.startsWith("nfe.")) {
				config.setProperty(nome, System.getProperty(nome));
			}
		}
		// proxy (http.proxyHost, http.proxyUser, http.proxyPassword...): o StartUpBean le das propriedades de sistema
		for (String nome : config.stringPropertyNames()) {
			if (nome.startsWith("http.proxy") && System.getProperty(nome) == null) {
				System.setProperty(nome, config.getProperty(nome));
			}
		}
		return completaPadroes(config);
	}

	private static Properties completaPadroes(Properties config) {
		String dados = config.getProperty(PASTA_DADOS, System.getProperty("user.home") + File.separator + ".nfe-entrada");
		config.setProperty(PASTA_DADOS, dados);
		if (config.getProperty(JDBC_URL) == null) {
			// Backslashes become '/' so a Windows path works inside the JDBC URL.
			// DB_CLOSE_DELAY=-1 keeps the database open while the JVM lives, even with no open
			// connection.
			String banco = Paths.get(dados, "banco", "nfe-entrada").toAbsolutePath().toString().replace('\\', '/');
			config.setProperty(JDBC_URL, "jdbc:h2:file:" + banco + ";MODE=Oracle;DB_CLOSE_DELAY=-1");
		}
		if (config.getProperty(PORTA_HTTP) == null) {
			config.setProperty(PORTA_HTTP, "4204");
		}
		if (config.getProperty(ENDERECO_SEFAZ) == null) {
			config.setProperty(ENDERECO_SEFAZ, "http://localhost:8089");
		}
		return config;
	}

	/** Copia os XSD do classpath para a pasta dada (o validador le arquivos) e devolve o caminho absoluto. */
	private static Path copiaSchemas(Path pasta) throws IOException {
		// REPLACE_EXISTING means every start overwrites the copies, so edits to the XSDs in the
		// data folder are lost.
		for (String schema : SCHEMAS) {
			Path destino = pasta.resolve(schema);
			Files.createDirectories(destino.getParent());
			try (InputStream in = recurso("schemas/" + schema)) {
				Files.copy(in, destino, StandardCopyOption.REPLACE_EXISTING);
			}
		}
		return pasta.toAbsolutePath();
	}

	/**
	 * Sem caminho configurado, usa o keystore da pasta de dados, gerando-o com keytool (RSA 2048,
	 * 10 anos, CN com o CNPJ da empresa de demonstracao) e uma senha aleatoria quando ainda nao existe.
	 */
	private static void preparaCertificado(Properties config, Path dados) throws IOException, InterruptedException {
		// With an explicit path, alias and password must also come from the configuration, because
		// nothing below fills them.
		if (config.getProperty(CERTIFICADO_CAMINHO) != null) {
			return;
		}
		Path pasta = dados.resolve("certificado");
		Path keystore = pasta.resolve("empresa-demo.jks");
		Path arquivoSenha = pasta.resolve("certificado.senha");
		config.setProperty(CERTIFICADO_ALIAS, "empresa-demo");
		// If either file is missing, both are regenerated. The old keystore is deleted because its
		// password would be lost with the password file.
		if (!Files.exists(keystore) || !Files.exists(arquivoSenha)) {
			Files.createDirectories(pasta);
			Files.deleteIfExists(keystore);
			// 12 random bytes become 24 hex characters. Each byte, negative ones included, gives
			// exactly two characters, e.g. 0x0a gives "0a" and -1 gives "ff".
			byte[] aleatorio = new byte[12];
			new SecureRandom().nextBytes(aleatorio);
			StringBuilder senha = new StringBuilder();
			for (byte b : aleatorio) {
				senha.append(String.format("%02x", b));
			}
			// This uses the keytool of the running Java installation; one without keytool fails
			// here.
			String keytool = Paths.get(System.getProperty("java.home"), "bin", "keytool").toString();
			Process processo = new ProcessBuilder(keytool, "-genkeypair", "-alias", "empresa-demo", "-keyalg", "RSA",
					"-keysize", "2048", "-validity", "3650", "-dname", "CN=EMPRESA DEMONSTRACAO LTDA:11222333000181, O=Demonstracao, C=BR",
					"-storetype", "JKS", "-keystore", keystore.toString(), "-storepass", senha.toString(), "-keypass",
					senha.toString()).redirectErrorStream(true).start();
			// The merged output is read before waitFor, so a full pipe cannot stall keytool, and
			// error messages end up in the exception.
			String saida = new String(IOUtils.toByteArray(processo.getInputStream()), StandardCharsets.UTF_8);
			if (processo.waitFor() != 0) {
				throw new IOException("keytool falhou: " + saida);
			}
			// The password file is written only after keytool succeeds, so a failed run leaves no
			// password file and the next start tries again.
			Files.write(arquivoSenha, senha.toString().getBytes(StandardCharsets.UTF_8));
			LOGGER.info("Keystore da empresa de demonstracao gerado em " + keystore.toAbsolutePath());
		}
		config.setProperty(CERTIFICADO_CAMINHO, keystore.toAbsolutePath().toString());
		// trim drops a trailing newline, for example from a hand-edited password file.
		config.setProperty(CERTIFICADO_SENHA, new String(Files.readAllBytes(arquivoSenha), StandardCharsets.UTF_8).trim());
	}

	/**
	 * Roda banco/carga-inicial.sql na fonte de dados do programa, com as configuracoes passadas como parametros
	 * (variaveis @SCHEMAS, @SEFAZ e @CERT_*). Os comandos sao separados por ';' no fim da linha.
	 */
	private static void carregaCargaInicial(DataSource fonte, Properties config, Path schemas) throws IOException, SQLException {
		String script;
		try (Reader in = new InputStreamReader(recurso(CARGA_INICIAL), StandardCharsets.UTF_8)) {
			script = IOUtils.toString(in);
		}
		try (Connection conexao = fonte.getConnection()) {
			defineVariavel(conexao, "SCHEMAS", schemas.toString().replace('\\', '/'));
			defineVariavel(conexao, "SEFAZ", config.getProperty(ENDERECO_SEFAZ));
			defineVariavel(conexao, "CERT_CAMINHO", config.getProperty(CERTIFICADO_CAMINHO));
			defineVariavel(conexao, "CERT_ALIAS", config.getProperty(CERTIFICADO_ALIAS));
			defineVariavel(conexao, "CERT_SENHA", config.getProperty(CERTIFICADO_SENHA));
			try (Statement comando = conexao.createStatement()) {
				// A statement ends at ';' followed by optional blanks and then a line break or the
				// end of the text. A ';' in the middle of a line does not split, e.g. "A;\nB;"
				// gives "A" and "B".
				for (String sql : script.split(";\\s*(\\r?\\n|$)")) {
					// Only whole-line "--" comments are removed. A comment after code on the same
					// line stays in the statement.
					String semComentarios = sql.replaceAll("(?m)^\\s*--.*$", "").trim();
					if (!semComentarios.isEmpty()) {
						comando.execute(semComentarios);
					}
				}
			}
		}
		LOGGER.info("Carga inicial aplicada");
	}

	private static void defineVariavel(Connection conexao, String nome, String valor) throws SQLException {
		// The value goes in as a parameter, so quotes in a path or password cannot break the SQL.
		// The name is concatenated and comes only from the fixed names above.
		try (PreparedStatement comando = conexao.prepareStatement("SET @" + nome + " = ?")) {
			comando.setString(1, valor);
			comando.execute();
		}
	}

	private static InputStream recurso(String nome) throws IOException {
		// The name is resolved by the class loader, so it takes no leading '/'.
		InputStream in = Inicio.class.getClassLoader().getResourceAsStream(nome);
		if (in == null) {
			throw new IOException("Recurso nao encontrado no classpath: " + nome);
		}
		return in;
	}
}
