/*
 * Exercises the configuration beans against the scenario that CenarioSefaz.grava saves once per
 * class, before the first test. Tests add and remove manuals and packages to see which ones the
 * beans refuse to delete, and repoint a SEFAZ endpoint. Others attach e-mail data to the scenario
 * company and check its validation, save system parameters with an integration web service, and
 * seed panel columns by SQL and link them to a user. The last ones build and send e-mail. Sending
 * goes to a GreenMail SMTP server started and stopped inside the test, and dadosEmail supplies the
 * matching host, port and credentials.
 */
package br.com.bellevia.nfe.entrada.core.container;

import br.com.bellevia.entrada.entity.vo.ConsultaSefazServicoVO;
import br.com.bellevia.nfe.entrada.core.config.AbstractContainerTest;
import br.com.bellevia.nfe.entrada.core.config.CenarioSefaz;
import br.com.bellevia.nfe.entrada.core.exception.NFeServiceException;
import br.com.bellevia.nfe.entrada.core.negocio.EnviaEmailBeanLocal;
import br.com.bellevia.nfe.entrada.core.negocio.EnviadorEmailBeanLocal;
import br.com.bellevia.nfe.entrada.core.parametrizacao.ColunaPainelNFeEntradaBeanLocal;
import br.com.bellevia.nfe.entrada.core.parametrizacao.DadosDeEnvioEmailBeanLocal;
import br.com.bellevia.nfe.entrada.core.parametrizacao.ManualBeanLocal;
import br.com.bellevia.nfe.entrada.core.parametrizacao.PacoteLiberacaoBeanLocal;
import br.com.bellevia.nfe.entrada.core.parametrizacao.ParametroEmpresaFilialBeanLocal;
import br.com.bellevia.nfe.entrada.core.parametrizacao.ParametroSistemaBeanLocal;
import br.com.bellevia.nfe.entrada.core.parametrizacao.ParametroSistemaWSIntegracaoBeanLocal;
import br.com.bellevia.nfe.entrada.core.parametrizacao.SefazWebServiceBeanLocal;
import br.com.bellevia.nfe.entrada.core.parametrizacao.UsuarioBeanLocal;
import br.com.bellevia.nfe.entrada.entity.enums.AmbienteEnum;
import br.com.bellevia.nfe.entrada.entity.enums.GrupoSchemaSefazEnum;
import br.com.bellevia.nfe.entrada.entity.enums.TipoProtocoloSoapEnum;
import br.com.bellevia.nfe.entrada.entity.enums.TipoServicoWebServiceEnum;
import br.com.bellevia.nfe.entrada.entity.enums.TipoWSIntegracaoEnum;
import br.com.bellevia.nfe.entrada.entity.param.UF;
import br.com.bellevia.nfe.entrada.entity.sistema.ColunaPainelNFeEntrada;
import br.com.bellevia.nfe.entrada.entity.sistema.DadosDeEnvioDeEmail;
import br.com.bellevia.nfe.entrada.entity.sistema.Manual;
import br.com.bellevia.nfe.entrada.entity.sistema.PacoteLiberacao;
import br.com.bellevia.nfe.entrada.entity.sistema.ParametroEmpresaFilial;
import br.com.bellevia.nfe.entrada.entity.sistema.ParametroEmpresaFilialPL;
import br.com.bellevia.nfe.entrada.entity.sistema.ParametroSistema;
import br.com.bellevia.nfe.entrada.entity.sistema.ParametroSistemaWSIntegracao;
import br.com.bellevia.nfe.entrada.entity.sistema.SefazWebService;
import br.com.bellevia.nfe.entrada.entity.sistema.UsuarioNFe;
import br.com.bellevia.nfe.entrada.entity.sistema.UsuarioNFePreferencia;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.annotation.ManagedBean;
import javax.annotation.Resource;
import javax.ejb.EJB;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.sql.DataSource;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;

/**
 * Parametrizacao feita pelo painel, no container: manuais, pacotes de liberacao, endpoints da
 * SEFAZ, empresas com os seus pacotes e dados de e-mail, parametros do sistema, usuarios e colunas
 * do painel, e a mensagem e o envio de e-mail (a um servidor SMTP local, GreenMail).
 */
@ManagedBean
public class ParametrizacaoContainerTest extends AbstractContainerTest {

	/**
	 * Static so the scenario outlives the per-test instances that JUnit creates.
	 */
	private static CenarioSefaz cenario;

	/**
	 * Used only for the panel-column seed, which no bean writes.
	 */
	@Resource(name = "jdbc/nfe-entrada")
	private DataSource banco;
	@EJB
	private ManualBeanLocal manualBean;
	@EJB
	private PacoteLiberacaoBeanLocal pacoteBean;
	@EJB
	private ParametroEmpresaFilialBeanLocal empresaBean;
	@EJB
	private DadosDeEnvioEmailBeanLocal dadosEmailBean;
	@EJB
	private SefazWebServiceBeanLocal webServiceBean;
	@EJB
	private ParametroSistemaBeanLocal parametroSistemaBean;
	@EJB
	private ParametroSistemaWSIntegracaoBeanLocal wsIntegracaoBean;
	@EJB
	private UsuarioBeanLocal usuarioBean;
	@EJB
	private ColunaPainelNFeEntradaBeanLocal colunaBean;
	@EJB
	private EnviaEmailBeanLocal enviaEmailBean;
	@EJB
	private EnviadorEmailBeanLocal enviadorEmailBean;

	@Before
	public void gravaCenario() throws Exception {
		// Saved on the first test of the class only; later tests reuse the same entities and ids.
		if (cenario == null) {
			cenario = CenarioSefaz.grava(manualBean, pacoteBean, empresaBean);
		}
	}

	@Test
	public void manuais() throws Exception {
		Manual manual = new Manual();
		manual.setVersao("6.00");
		manual.setDescricao("Manual de Orientacao do Contribuinte 6.00");
		manual.setDataInclusao(new Date());
		manual.setDataLiberacao(new Date());
		manual = manualBean.insert(manual);
		// The count of 2 is the scenario manual plus this one.
		Assert.assertEquals(Long.valueOf(2), manualBean.count());

		// O manual dos pacotes do cenario fica (volta na lista); o novo e removido.
		List<Manual> mantidos = manualBean.removeCollection(Arrays.asList(cenario.manual, manual));
		// Only the first returned manual's id is compared, and it must be the scenario manual's,
		// which the packages reference; the count back at 1 shows that the new manual was deleted.
		Assert.assertEquals(Collections.singletonList(cenario.manual.getId()), Arrays.asList(mantidos.get(0).getId()));
		Assert.assertEquals(Long.valueOf(1), manualBean.count());
	}

	@Test
	public void pacotesDeLiberacao() throws Exception {
		// Asks for the newest NF-e package that offers NFE_CONSULTA for SP homologation, which
		// must be the scenario's NF-e package.
		ConsultaSefazServicoVO consulta = new ConsultaSefazServicoVO();
		consulta.setSchema(GrupoSchemaSefazEnum.NFE);
		consulta.setTipoWS(TipoServicoWebServiceEnum.NFE_CONSULTA);
		consulta.setUf(UF.SP);
		consulta.setAmbiente(AmbienteEnum.HOMOLOGACAO);
		Assert.assertEquals(cenario.pacoteNFe.getId(), pacoteBean.buscaUltimoPacoteLiberacao(consulta).getId());
		Assert.assertEquals(cenario.pacoteManifestacao.getId(),
				pacoteBean.listaPacotePorTipoGrupoSchema(GrupoSchemaSefazEnum.EVENTO_MANIFESTACAO).get(0).getId());

		// Um pacote em uso por uma empresa nao e removido (o bean tira da lista os que mantem).
		List<PacoteLiberacao> mantidos = pacoteBean.removeCollection(new ArrayList<PacoteLiberacao>(
				Collections.singletonList(cenario.pacoteNFe)));
		// The ArrayList copy gives the bean a list it can modify. One package returned as kept,
		// with the count still at 2 (NF-e plus manifestation), means nothing was deleted.
		Assert.assertEquals(1, mantidos.size());
		Assert.assertEquals(Long.valueOf(2), pacoteBean.count());
	}

	@Test
	public void endpointsDaSefaz() throws Exception {
		// Five SP web services: two from the NF-e package and three from the manifestation
		// package.
		Assert.assertEquals(5, webServiceBean.findByUF(UF.SP).size());

		SefazWebService status = webServiceBean.findByUFAmbienteWebServicePacoteLiberacao(UF.SP, AmbienteEnum.HOMOLOGACAO,
				TipoServicoWebServiceEnum.NFE_STATUS, cenario.pacoteNFe.getId(), TipoProtocoloSoapEnum.SOAP1_2);
		// The stored endpoint ends with the service path that CenarioSefaz.pacote built.
		Assert.assertTrue(status.getCaminhoEndpoint().endsWith("/ws/NfeStatusServico2"));
		status.setCaminhoEndpoint("http://localhost:1/ws/NfeStatusServico2");
		webServiceBean.update(status);
		// The write is checked through a different finder; get(0) is the scenario's only
		// NFE_STATUS web service.
		Assert.assertEquals("http://localhost:1/ws/NfeStatusServico2",
				webServiceBean.findByServico(TipoServicoWebServiceEnum.NFE_STATUS).get(0).getCaminhoEndpoint());
	}

	@Test
	public void empresaComPacotesEEmail() throws Exception {
		// The company is found by the CNPJ and IE constants, and its manifestation package must be
		// the one grava selected.
		ParametroEmpresaFilial empresa = empresaBean.findByCnpjIE(CenarioSefaz.CNPJ, CenarioSefaz.IE).get(0);
		Assert.assertEquals(cenario.pacoteManifestacao.getId(), empresaBean.recuperaPacoteLiberacaoEmpresa(Boolean.TRUE,
				empresa.getId(), GrupoSchemaSefazEnum.EVENTO_MANIFESTACAO).getId());

		DadosDeEnvioDeEmail email = dadosEmail(true);
		// With authentication on and no password, update must throw NFeServiceException with a
		// message naming Senha; Assert.fail stops the test if update accepts the data.
		email.setSenha(null);
		empresa.setDadosDeEnvioDeEmail(email);
		try {
			empresaBean.update(empresa, new HashMap<String, ParametroEmpresaFilialPL>(), new HashMap<String, PacoteLiberacao>());
			Assert.fail("dados de e-mail com autenticacao e sem senha");
		} catch (NFeServiceException e) {
			Assert.assertTrue(e.getMessage().contains("Senha"));
		}
		// A fresh data set that includes the password then saves without error.
		empresa.setDadosDeEnvioDeEmail(dadosEmail(true));
		empresaBean.update(empresa, new HashMap<String, ParametroEmpresaFilialPL>(), new HashMap<String, PacoteLiberacao>());

		// Both finders look up by company id and must return the host and address that were just
		// saved.
		Assert.assertEquals("127.0.0.1", empresaBean.recuperaDadosEnvioEmail(empresa.getId()).getSmtp());
		Assert.assertEquals("fiscal@empresa.example", dadosEmailBean.findByIdParametroEmpresaFilial(empresa.getId()).getEmail());
	}

	@Test
	public void parametrosDoSistema() throws Exception {
		ParametroSistema parametro = new ParametroSistema();
		Map<String, String> propriedades = new HashMap<String, String>();
		propriedades.put("CAMINHO_XML_ERRO", "target/xml-erro");
		propriedades.put("QTDE_REGISTROS_EXPORTACAO", "50");
		parametro.setProperties(propriedades);
		// The integration web service references its parent and is also placed in the parent's
		// set, so both sides are linked before insert.
		ParametroSistemaWSIntegracao ws = new ParametroSistemaWSIntegracao();
		ws.setTipoServicoIntegracao(TipoWSIntegracaoEnum.WS_IMPORTACAO_NFE_ENTRADA);
		ws.setVersaoXSD("1.00");
		ws.setCaminhoXSD("src/test/resources/PL_006j/procNFe_v2.00.xsd");
		ws.setParametroSistema(parametro);
		parametro.setListaWebServiceNFe(new HashSet<ParametroSistemaWSIntegracao>(Collections.singleton(ws)));

		parametro = parametroSistemaBean.insert(parametro);

		// assertSame requires getParametroSistema to return the very object that insert returned,
		// not just an equal one.
		Assert.assertSame(parametro, parametroSistemaBean.getParametroSistema());
		List<ParametroSistemaWSIntegracao> servicos = wsIntegracaoBean.findByParametroSistema(parametro);
		Assert.assertEquals(1, servicos.size());
		Assert.assertEquals(TipoWSIntegracaoEnum.WS_IMPORTACAO_NFE_ENTRADA, servicos.get(0).getTipoServicoIntegracao());
	}

	@Test
	public void usuarioEColunasDoPainel() throws Exception {
		// As colunas do painel sao dados de base (nenhum bean as grava).
		try (Connection conexao = banco.getConnection(); PreparedStatement insere = conexao.prepareStatement(
				"INSERT INTO NFE_COLUNA_PAINEL_ENTRADA (ID, COLUNA) VALUES (SEQ_NFE_COLUNA_PAINEL.NEXTVAL, ?)")) {
			// Three columns are seeded with ids from the sequence, and findAll must return exactly
			// these three.
			for (String coluna : new String[] { "chaveAcesso", "cnpjEmitente", "dataEmissao" }) {
				insere.setString(1, coluna);
				insere.executeUpdate();
			}
		}
		List<ColunaPainelNFeEntrada> colunas = colunaBean.findAll();
		Assert.assertEquals(3, colunas.size());

		UsuarioNFe usuario = new UsuarioNFe();
		usuario.setLogin("fiscal");
		usuario.setPreferencia(new UsuarioNFePreferencia());
		// The preference holds the first two columns, so two must come back when the user is read
		// with its relationships.
		usuario.getPreferencia().setColunasPainel(new HashSet<ColunaPainelNFeEntrada>(colunas.subList(0, 2)));
		usuarioBean.insert(usuario);

		UsuarioNFe gravado = usuarioBean.findByLoginComRelacionamento("fiscal");
		Assert.assertEquals(2, gravado.getPreferencia().getColunasPainel().size());
	}

	@Test
	public void mensagemEEnvioDeEmail() throws Exception {
		// The company is reloaded, given e-mail data without authentication and saved before the
		// message is built from it.
		ParametroEmpresaFilial empresa = empresaBean.findByID(cenario.empresa.getId());
		empresa.setDadosDeEnvioDeEmail(dadosEmail(false));
		empresaBean.update(empresa, new HashMap<String, ParametroEmpresaFilialPL>(), new HashMap<String, PacoteLiberacao>());
		MimeMessage mensagem = enviaEmailBean.configuraMensagemComDestinatario(empresa.getId());
		// The message's sender must be the e-mail address saved for the company.
		Assert.assertEquals("fiscal@empresa.example", mensagem.getFrom()[0].toString());

		// GreenMail listens on the ServerSetupTest SMTP port, the same port dadosEmail stores,
		// with a user whose login and password match the sender properties below.
		GreenMail servidorSmtp = new GreenMail(ServerSetupTest.SMTP);
		servidorSmtp.setUser("fiscal@empresa.example", "fiscal@empresa.example", "segredo");
		servidorSmtp.start();
		try {
			Properties emissor = new Properties();
			// The sender properties give host, port, login and password with authentication on,
			// matching the GreenMail user.
			emissor.put("mail.host", "127.0.0.1");
			emissor.put("mail.smtp.port", String.valueOf(ServerSetupTest.SMTP.getPort()));
			emissor.put("mail.smtp.auth", "true");
			emissor.put("mail.smtp.user", "fiscal@empresa.example");
			emissor.put("mail.smtp.password", "segredo");
			Properties destinatario = new Properties();
			// Two comma-separated recipients; GreenMail keeps one received copy per recipient,
			// which is why 2 messages are expected.
			destinatario.put("destinatarios", "compras@empresa.example, contabil@empresa.example");
			destinatario.put("assunto", "NF-e " + CenarioSefaz.CHAVE_AUTORIZADA);
			destinatario.put("mensagem", "Segue o XML da NF-e.");
			// Each attachment is a map whose arquivo entry is a file path; this single map
			// attaches entrada1.xml.
			Map<String, String> anexo = Collections.singletonMap("arquivo", "src/test/resources/xmls/entrada1.xml");

			enviadorEmailBean.enviaEmail(emissor, destinatario, Collections.singletonList(anexo));

			MimeMessage[] recebidas = servidorSmtp.getReceivedMessages();
			Assert.assertEquals(2, recebidas.length);
			Assert.assertEquals("NF-e " + CenarioSefaz.CHAVE_AUTORIZADA, recebidas[0].getSubject());
			MimeMultipart partes = (MimeMultipart) recebidas[0].getContent();
			// Part 1 of the received multipart is the attachment, named by its file name without
			// the directory.
			Assert.assertEquals("entrada1.xml", partes.getBodyPart(1).getFileName());
		} finally {
			// Stopping in finally frees the SMTP port even when an assertion above fails.
			servidorSmtp.stop();
		}
	}

	/** Cada mensagem segue os dados de e-mail gravados na hora: com autenticacao, depois sem, em outro servidor. */
	@Test
	public void mensagemDeEmailComESemAutenticacao() throws Exception {
		DadosDeEnvioDeEmail semAutenticacao = dadosEmail(false);
		semAutenticacao.setSmtp("localhost");
		// Each pass saves its data set and builds a new message, whose session must carry the host
		// and port just saved; a session kept from the first pass would fail the second check.
		for (DadosDeEnvioDeEmail dados : Arrays.asList(dadosEmail(true), semAutenticacao)) {
			ParametroEmpresaFilial empresa = empresaBean.findByID(cenario.empresa.getId());
			empresa.setDadosDeEnvioDeEmail(dados);
			empresaBean.update(empresa, new HashMap<String, ParametroEmpresaFilialPL>(), new HashMap<String, PacoteLiberacao>());
			MimeMessage mensagem = enviaEmailBean.configuraMensagemComDestinatario(empresa.getId());
			Assert.assertEquals(dados.getSmtp(), mensagem.getSession().getProperty("mail.host"));
			Assert.assertEquals(dados.getPorta(), mensagem.getSession().getProperty("mail.smtp.port"));
		}
	}

	/** Sem servidor SMTP o envio falha com NFeServiceException. */
	@Test(expected = NFeServiceException.class)
	public void envioDeEmailSemServidorSmtp() throws Exception {
		Properties emissor = new Properties();
		emissor.put("mail.host", "127.0.0.1");
		// Port 1 on localhost is not expected to accept the connection; no auth property is set
		// and the attachment list is null.
		emissor.put("mail.smtp.port", "1");
		emissor.put("mail.smtp.user", "fiscal@empresa.example");
		Properties destinatario = new Properties();
		destinatario.put("destinatarios", "compras@empresa.example");
		destinatario.put("assunto", "NF-e");
		destinatario.put("mensagem", "Segue o XML da NF-e.");

		// The failed send must reach the caller as NFeServiceException, as the annotation expects.
		enviadorEmailBean.enviaEmail(emissor, destinatario, null);
	}

	private static DadosDeEnvioDeEmail dadosEmail(boolean autenticacao) {
		DadosDeEnvioDeEmail email = new DadosDeEnvioDeEmail();
		email.setSmtp("127.0.0.1");
		email.setEmail("fiscal@empresa.example");
		email.setPorta(String.valueOf(ServerSetupTest.SMTP.getPort()));
		email.setSenha("segredo");
		email.setAutenticacao(autenticacao);
		return email;
	}
}
