package br.com.bellevia.nfe.entrada.ws.sefaz;

import br.com.bellevia.nfe.entrada.entity.enums.AmbienteEnum;
import br.com.bellevia.nfe.entrada.entity.enums.TipoProtocoloSoapEnum;
import br.com.bellevia.nfe.entrada.entity.enums.TipoSchemaManifestacaoEnum;
import br.com.bellevia.nfe.entrada.entity.enums.TipoSchemaSefazEnum;
import br.com.bellevia.nfe.entrada.entity.param.UF;
import br.com.bellevia.nfe.entrada.entity.sistema.PacoteLiberacao;
import br.com.bellevia.nfe.entrada.entity.sistema.ParametroEmpresaFilial;
import br.com.bellevia.nfe.entrada.entity.sistema.SefazWebService;
import br.com.bellevia.nfe.entrada.mapper.enums.VersoesSchemasDisponiveisEnum;
import br.com.bellevia.nfe.entrada.mapper.sefaz.consultasituacao.dto.ConsultaSitNFeRequestDTO;
import br.com.bellevia.nfe.entrada.mapper.sefaz.consultasituacao.dto.ConsultaSitNFeResponseDTO;
import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.consulta.dto.ConsultaNFDestRequestDTO;
import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.consulta.dto.ConsultaNFDestResponseDTO;
import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.download.dto.DownloadNFeRequestDTO;
import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.download.dto.DownloadNFeResponseDTO;
import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.manifestacao.dto.EventoManifestacaoDTO;
import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.manifestacao.dto.RetEventoManifestacaoDTO;
import br.com.bellevia.nfe.entrada.mapper.sefaz.statusservico.dto.StatusSefazRequestDTO;
import br.com.bellevia.nfe.entrada.mapper.sefaz.statusservico.dto.StatusSefazResponseDTO;
import br.com.bellevia.nfe.entrada.ws.sefaz.evento.WSSefazEventoBeanLocal;
import br.com.bellevia.nfe.entrada.ws.sefaz.nf.consulta.WSSefazConsultaNFeBeanLocal;
import br.com.bellevia.nfe.entrada.ws.sefaz.nf.destinados.WSSefazConsultaNFDestBeanLocal;
import br.com.bellevia.nfe.entrada.ws.sefaz.nf.destinados.WSSefazDownloadNFeBeanLocal;
import br.com.bellevia.nfe.entrada.ws.sefaz.nf.status.WsSefazNFStatusServicoBeanLocal;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.ejb.EJB;
import javax.ejb.embeddable.EJBContainer;

import org.junit.AfterClass;
import org.junit.Assert;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The five SEFAZ client beans as the EJB container creates them (bundle injected), each sending its
 * request to the SEFAZ stand-in and returning the DTO parsed from its answer.
 */
public class WSSefazBeansContainerTest extends AbstractWsSefazTest {

	/** Authorized NF-e the stand-in knows, addressed to CNPJ_DESTINATARIO (production). */
	private static final String CHAVE_AUTORIZADA = "43120796734892000123550010000377361809275573";

	/**
	 * Created in iniciaContainer and closed in paraContainer; every test uses it.
	 */
	private static EJBContainer container;

	/**
	 * The container fills these when injeta binds this instance; JUnit does not.
	 */
	@EJB
	private WsSefazNFStatusServicoBeanLocal status;
	@EJB
	private WSSefazConsultaNFeBeanLocal consulta;
	@EJB
	private WSSefazConsultaNFDestBeanLocal destinados;
	@EJB
	private WSSefazDownloadNFeBeanLocal download;
	@EJB
	private WSSefazEventoBeanLocal evento;

	@BeforeClass
	public static void iniciaContainer() {
		Properties propriedades = new Properties();
		// Uses the same {ejbName}/local deployment-id format as Inicio; no data source is declared
		// here.
		propriedades.put("openejb.deploymentId.format", "{ejbName}/local");
		container = EJBContainer.createEJBContainer(propriedades);
	}

	@AfterClass
	public static void paraContainer() {
		if (container != null) {
			container.close();
		}
	}

	@Before
	public void injeta() throws Exception {
		// JUnit creates a new instance for each test, so the bind must run before every test to
		// inject that instance's fields.
		container.getContext().bind("inject", this);
	}

	@Test
	public void statusServico() throws Exception {
		StatusSefazRequestDTO request = new StatusSefazRequestDTO();
		request.setUf(UF.RS);
		request.setTipoAmbiente("1");
		request.setxServ("STATUS");

		// The XSD path is keyed by the TipoSchemaSefazEnum name, and the call goes to the
		// NfeStatusServico2 address with its envelope template.
		StatusSefazResponseDTO resposta = status.solicitaStatusSefaz(
				pacote(TipoSchemaSefazEnum.CONSSTATSERV.name(), "src/test/resources/PL_006j_semAncora/consStatServ_v2.00.xsd"),
				webService("NfeStatusServico2"), request, certificadoTeste());

		Assert.assertEquals("107", resposta.getcStat());
		Assert.assertEquals("43", resposta.getCuf());
	}

	@Test
	public void situacaoNFeConhecidaEDesconhecida() throws Exception {
		// One package serves both calls; only the key in the request changes.
		PacoteLiberacao pacote = pacote(TipoSchemaSefazEnum.CONSSITNFE.name(), "src/test/resources/PL_006j_semAncora/consSitNFe_v2.00.xsd");

		ConsultaSitNFeResponseDTO autorizada = consulta.solicitaStatusNF(pacote, webService("NfeConsulta2"),
				requestSituacao(CHAVE_AUTORIZADA), certificadoTeste());
		Assert.assertEquals("100", autorizada.getcStat());
		Assert.assertEquals(CHAVE_AUTORIZADA, autorizada.getProtNFe().getChNFe());
		Assert.assertNotNull(autorizada.getProtNFe().getnProt());

		ConsultaSitNFeResponseDTO desconhecida = consulta.solicitaStatusNF(pacote, webService("NfeConsulta2"),
				requestSituacao("35120400776574000156550480007205651113301986"), certificadoTeste());
		Assert.assertEquals("217", desconhecida.getcStat());
	}

	@Test
	public void nfeDestinadas() throws Exception {
		ConsultaNFDestRequestDTO request = new ConsultaNFDestRequestDTO();
		request.setCnpj(CNPJ_DESTINATARIO);
		request.setTpAmb("1");
		request.setUf(UF.RS);
		// Starts from NSU 0. Status 138 and a non-empty list of returns are expected.
		request.setUltNSU("0");

		ConsultaNFDestResponseDTO resposta = destinados.solicitaConsulta(certificadoTeste(),
				pacote(TipoSchemaManifestacaoEnum.CONSNFEDEST.name(), "src/test/resources/PL/consNFeDest_v1.01.xsd"),
				webService("NfeConsultaDest"), request);

		Assert.assertEquals("138", resposta.getcStat());
		Assert.assertFalse(resposta.getRetornos().isEmpty());
	}

	@Test
	public void downloadNFe() throws Exception {
		DownloadNFeRequestDTO request = new DownloadNFeRequestDTO();
		request.setCnpj(CNPJ_DESTINATARIO);
		request.setTpAmb(AmbienteEnum.PRODUCAO);
		// With one key requested, exactly one retNFe is expected, and its procNFe text contains
		// that key.
		request.setChNFe(Collections.singletonList(CHAVE_AUTORIZADA));

		DownloadNFeResponseDTO resposta = download.solicitaDownload(certificadoTeste(),
				pacote(TipoSchemaManifestacaoEnum.DOWNLOADNFE.name(), "src/test/resources/PL/downloadNFe_v1.00.xsd"),
				webService("NfeDownloadNF"), request);

		Assert.assertEquals(1, resposta.getRetNFe().size());
		Assert.assertEquals(CHAVE_AUTORIZADA, resposta.getRetNFe().get(0).getChNFe());
		Assert.assertTrue(resposta.getRetNFe().get(0).getProcNFe().contains(CHAVE_AUTORIZADA));
	}

	@Test
	public void eventoRegistrado() throws Exception {
		EventoManifestacaoDTO ciencia = new EventoManifestacaoDTO();
		// The id is ID, the event type, the 44-digit key and a two-digit sequence: "ID" + "210210"
		// + key + "01" is 54 characters, matching setTpEvento and setnSeqEvento below.
		ciencia.setIdEvento("ID210210" + CHAVE_AUTORIZADA + "01");
		ciencia.setChNFe(CHAVE_AUTORIZADA);
		ciencia.setCnpj(CNPJ_DESTINATARIO);
		ciencia.setCodigoUFOrgao("91");
		ciencia.setDescEvento("Ciencia da Operacao");
		ciencia.setDhEvento("2012-07-24T13:00:15-03:00");
		ciencia.setnSeqEvento("1");
		ciencia.setTpAmb("1");
		ciencia.setTpEvento("210210");
		ciencia.setVerEvento("1.00");
		// The same per-key XML map builds the envelope and goes to the bean, which returns its
		// results keyed by access key.
		Map<String, String> mapaXML = assinaEventos(Collections.singletonList(ciencia));
		// The company carries only the test certificate.
		ParametroEmpresaFilial empresa = new ParametroEmpresaFilial();
		empresa.setCertificado(certificadoTeste());

		RetEventoManifestacaoDTO retorno = evento.solicitaManifestacaoDestinatario(empresa, webService("RecepcaoEvento"),
				montaEnvelopeEvento(mapaXML, webService("RecepcaoEvento")), VersoesSchemasDisponiveisEnum.V100, mapaXML)
				.get(CHAVE_AUTORIZADA).getRetornoManifestacao();

		Assert.assertEquals("135", retorno.getcStat());
		Assert.assertNotNull(retorno.getnProt());
		// The returned bytes are read as UTF-8 and must hold the event wrapped in procEventoNFe.
		Assert.assertTrue(new String(retorno.getXml(), "UTF-8").contains("procEventoNFe"));
	}

	private static ConsultaSitNFeRequestDTO requestSituacao(String chave) {
		ConsultaSitNFeRequestDTO request = new ConsultaSitNFeRequestDTO();
		request.setChNFe(chave);
		// Uses tAmb 1, as the other requests here do, with xServ CONSULTAR.
		request.settAmb("1");
		request.setxServ("CONSULTAR");
		return request;
	}

	private static PacoteLiberacao pacote(String schema, String caminho) {
		Map<String, String> schemas = new HashMap<String, String>();
		// Holds a single entry: each package carries only the XSD for the bean under test.
		schemas.put(schema, caminho);
		PacoteLiberacao pacote = new PacoteLiberacao();
		pacote.setPropertiesSchemas(schemas);
		return pacote;
	}

	/**
	 * Every service here uses SOAP 1.2 and UF.RS; only the address and envelope template change
	 * with the service name.
	 */
	private static SefazWebService webService(String servico) {
		SefazWebService webService = new SefazWebService();
		webService.setCaminhoEndpoint(endpoint(servico));
		webService.setModeloEnvelopeSoap(envelope(servico));
		webService.setTipoProtocoloSoap(TipoProtocoloSoapEnum.SOAP1_2);
		webService.setUf(UF.RS);
		return webService;
	}
}
