/*
 * Exercises WSSefazEventoBean.solicitaManifestacaoDestinatario, which sends signed
 * recipient-manifestation events to a SEFAZ event-reception endpoint and returns the answers keyed
 * by note key. Each test builds one confirmation event and signs it with assinaEventos from
 * AbstractWsSefazTest, giving a map of XML. It wraps that map in a SOAP envelope with
 * montaEnvelopeEvento, then passes company, web service, envelope, schema version and the map to
 * the bean. testConsumo sends the same envelope twice to check the repeated-event answer. The
 * failure tests each withhold one argument (package, envelope, web service or certificate) and
 * expect WSSefazServiceException.
 */
package br.com.bellevia.nfe.entrada.ws.sefaz.evento;

import br.com.bellevia.nfe.entrada.entity.enums.TipoProtocoloSoapEnum;
import br.com.bellevia.nfe.entrada.entity.enums.TipoSchemaManifestacaoEnum;
import br.com.bellevia.nfe.entrada.entity.enums.TipoServicoWebServiceEnum;
import br.com.bellevia.nfe.entrada.entity.param.UF;
import br.com.bellevia.nfe.entrada.entity.sistema.Certificado;
import br.com.bellevia.nfe.entrada.entity.sistema.PacoteLiberacao;
import br.com.bellevia.nfe.entrada.entity.sistema.ParametroEmpresaFilial;
import br.com.bellevia.nfe.entrada.entity.sistema.SefazWebService;
import br.com.bellevia.nfe.entrada.mapper.enums.VersoesSchemasDisponiveisEnum;
import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.manifestacao.binding.v100.GerenciadorXMLUtil;
import br.com.bellevia.nfe.entrada.ws.sefaz.AbstractWsSefazTest;
import br.com.bellevia.nfe.entrada.ws.sefaz.NFeWSSefazBundleBean;
import br.com.bellevia.nfe.entrada.ws.sefaz.exception.WSSefazServiceException;
import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.manifestacao.dto.EnviaManifestacaoDestRequestDTO;
import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.manifestacao.dto.EventoManifestacaoDTO;
import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.manifestacao.dto.RetEnviaManifestacaoDestResponseDTO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import junit.framework.Assert;

import org.junit.BeforeClass;
import org.junit.Test;

public class WSSefazEventoBeanTest extends AbstractWsSefazTest {

	/**
	 * Created once in init and shared by every test method, so any state the bean keeps between
	 * calls carries over from one test to the next.
	 */
	private static WSSefazEventoBean wsSefazEvento;

	@BeforeClass
	public static void init() {
		wsSefazEvento = new WSSefazEventoBean();
		// bundle.init() runs before setBundle, so the bean receives a bundle whose initialization
		// has already happened.
		NFeWSSefazBundleBean bundle = new NFeWSSefazBundleBean();
		bundle.init();
		wsSefazEvento.setBundle(bundle);
	}

	@Test
	public void testConsumo() throws Exception {

		EnviaManifestacaoDestRequestDTO request = new EnviaManifestacaoDestRequestDTO();
		EventoManifestacaoDTO evento = new EventoManifestacaoDTO();
		// The key given to setChNFe is the same string used below to read the result map, so the
		// two must be changed together or map.get returns null and the assertion throws.
		evento.setIdEvento("ID2102003511020871410200018055001000000305100000090801");
		evento.setChNFe("35110208714102000180550010000003051000000908");
		evento.setCnpj("08714102000180");
		evento.setCodigoUFOrgao("91");
		evento.setDescEvento("Confirmacao da Operacao");
		evento.setDhEvento("2012-07-24T13:00:15-03:00");
		evento.setnSeqEvento("1");
		evento.setTpAmb("2");
		evento.setTpEvento("210200");
		evento.setVerEvento("1.00");
		evento.setxJust(null);

		List<EventoManifestacaoDTO> eventos = new ArrayList<EventoManifestacaoDTO>();
		eventos.add(evento);
		request.setEventos(eventos);

		// The events are built and signed as EventoManifestacaoSefazBean does before calling the bean.
		Map<String, String> mapaXML = assinaEventos(request.getEventos());
		// Built once and reused for both sends, so the second call carries exactly the same
		// envelope text and signed map as the first.
		String envelope = montaEnvelopeEvento(mapaXML, populaWebServiceSP());

		// populaEmpresa, populaWebServiceSP and populaPacote build new fixture objects on every
		// call, so the two sends share no fixture instances, only the envelope and the signed map.
		Map<String, RetEnviaManifestacaoDestResponseDTO> map = wsSefazEvento.solicitaManifestacaoDestinatario(populaEmpresa(), populaWebServiceSP(),
				envelope, versaoSchema(populaPacote()), mapaXML);
		// The stand-in registers the event on the first send (135); the same event sent again is a
		// duplicate, refused with 573.
		Assert.assertTrue(Arrays.asList("135", "573").contains(map.get("35110208714102000180550010000003051000000908").getRetornoManifestacao().getcStat()));
		// Second send of the identical envelope and map; whatever the first send returned, this
		// one must be the duplicate answer.
		map = wsSefazEvento.solicitaManifestacaoDestinatario(populaEmpresa(), populaWebServiceSP(), envelope, versaoSchema(populaPacote()), mapaXML);

		Assert.assertEquals("573", map.get("35110208714102000180550010000003051000000908").getRetornoManifestacao().getcStat());
	}

	/**
	 * With no release package there is no schema version for the events, and the call must fail
	 * with WSSefazServiceException.
	 */
	@Test(expected = WSSefazServiceException.class)
	public void testConsumoFalhaSemPacote() throws Exception {

		EnviaManifestacaoDestRequestDTO request = new EnviaManifestacaoDestRequestDTO();
		EventoManifestacaoDTO evento = new EventoManifestacaoDTO();
		// Unlike the other tests, this event uses a different identifier, note key and orgão code
		// ("43"); everything else matches testConsumo.
		evento.setIdEvento("ID2102004311020871410200018055001000000305100000090801");
		evento.setChNFe("43110208714102000180550010000003051000000908");
		evento.setCnpj("08714102000180");
		evento.setCodigoUFOrgao("43");
		evento.setDescEvento("Confirmacao da Operacao");
		evento.setDhEvento("2012-07-24T13:00:15-03:00");
		evento.setnSeqEvento("1");
		evento.setTpAmb("2");
		evento.setTpEvento("210200");
		evento.setVerEvento("1.00");
		evento.setxJust(null);

		List<EventoManifestacaoDTO> eventos = new ArrayList<EventoManifestacaoDTO>();
		eventos.add(evento);
		request.setEventos(eventos);

		Map<String, String> mapaXML = assinaEventos(request.getEventos());
		// versaoSchema(null) returns null, so the schema version is the only argument that differs
		// from testConsumo's first send; envelope, company, web service and map are all built
		// normally.
		wsSefazEvento.solicitaManifestacaoDestinatario(populaEmpresa(), populaWebServiceSP(), montaEnvelopeEvento(mapaXML, populaWebServiceSP()),
				versaoSchema(null), mapaXML);
	}

	/**
	 * The events are built and signed but no envelope is passed; the call receives a null request
	 * and must fail with WSSefazServiceException.
	 */
	@Test(expected = WSSefazServiceException.class)
	public void testConsumoFalhaSemRequest() throws Exception {

		EnviaManifestacaoDestRequestDTO request = new EnviaManifestacaoDestRequestDTO();
		EventoManifestacaoDTO evento = new EventoManifestacaoDTO();
		evento.setIdEvento("ID2102003511020871410200018055001000000305100000090801");
		evento.setChNFe("35110208714102000180550010000003051000000908");
		evento.setCnpj("08714102000180");
		evento.setCodigoUFOrgao("91");
		evento.setDescEvento("Confirmacao da Operacao");
		evento.setDhEvento("2012-07-24T13:00:15-03:00");
		evento.setnSeqEvento("1");
		evento.setTpAmb("2");
		evento.setTpEvento("210200");
		evento.setVerEvento("1.00");
		evento.setxJust(null);

		List<EventoManifestacaoDTO> eventos = new ArrayList<EventoManifestacaoDTO>();
		eventos.add(evento);
		request.setEventos(eventos);

		Map<String, String> mapaXML = assinaEventos(request.getEventos());
		// The signed map is still passed, so the null envelope is the only argument left out.
		wsSefazEvento.solicitaManifestacaoDestinatario(populaEmpresa(), populaWebServiceSP(), null, versaoSchema(populaPacote()), mapaXML);
	}

	@Test(expected = WSSefazServiceException.class)
	public void testConsumoFalhaWebService() throws Exception {

		EnviaManifestacaoDestRequestDTO request = new EnviaManifestacaoDestRequestDTO();
		EventoManifestacaoDTO evento = new EventoManifestacaoDTO();
		evento.setIdEvento("ID2102003511020871410200018055001000000305100000090801");
		evento.setChNFe("35110208714102000180550010000003051000000908");
		evento.setCnpj("08714102000180");
		evento.setCodigoUFOrgao("91");
		evento.setDescEvento("Confirmacao da Operacao");
		evento.setDhEvento("2012-07-24T13:00:15-03:00");
		evento.setnSeqEvento("1");
		evento.setTpAmb("2");
		evento.setTpEvento("210200");
		evento.setVerEvento("1.00");
		evento.setxJust(null);

		List<EventoManifestacaoDTO> eventos = new ArrayList<EventoManifestacaoDTO>();
		eventos.add(evento);
		request.setEventos(eventos);

		Map<String, String> mapaXML = assinaEventos(request.getEventos());
		// The envelope is still built from populaWebServiceSP, so only the web-service argument
		// given to the bean is null.
		wsSefazEvento.solicitaManifestacaoDestinatario(populaEmpresa(), null, montaEnvelopeEvento(mapaXML, populaWebServiceSP()),
				versaoSchema(populaPacote()), mapaXML);
	}

	/**
	 * A company without certificate is refused as a missing parameter before anything is sent.
	 */
	@Test(expected = WSSefazServiceException.class)
	public void testConsumoFalhaEmpresaSemCertificado() throws Exception {
		// No signing happens here: the company has no Certificado set, the envelope is a
		// placeholder element and the XML map is empty.
		wsSefazEvento.solicitaManifestacaoDestinatario(new ParametroEmpresaFilial(), populaWebServiceSP(), "<envelope/>",
				versaoSchema(populaPacote()), new HashMap<String, String>());
	}

	/**
	 * Definindo informacoes buscadas no banco de dados
	 */
	private static SefazWebService populaWebServiceSP() {
		SefazWebService webService = new SefazWebService();
		// endpoint("RecepcaoEvento") comes from AbstractWsSefazTest; the template set below holds
		// the :cabec marker inside the SOAP header and :dados inside the nfeDadosMsg body, and its
		// namespace is the SOAP 1.2 envelope, matching the SOAP1_2 protocol set on the line
		// before.
		webService.setCaminhoEndpoint(endpoint("RecepcaoEvento"));
		webService.setUf(UF.SP);
		webService.setTipoServicoWebService(TipoServicoWebServiceEnum.MANIFESTACAO_ENVIO);
		webService.setTipoProtocoloSoap(TipoProtocoloSoapEnum.SOAP1_2);
		webService.setModeloEnvelopeSoap("<soap:Envelope xmlns:soap=\"http://www.w3.org/2003/05/soap-envelope\"><soap:Header>:cabec</soap:Header><soap:Body><nfeDadosMsg xmlns=\"http://www.portalfiscal.inf.br/nfe/wsdl/RecepcaoEvento\">:dados</nfeDadosMsg></soap:Body></soap:Envelope>");
		return webService;
	}
	/**
	 * The schema version of the events, taken from the release package as EventoManifestacaoSefazBean
	 * does; null without a package.
	 */
	private static VersoesSchemasDisponiveisEnum versaoSchema(PacoteLiberacao pacote) {
		// Returning early keeps getPropertiesSchemas from being called on a null package, which is
		// what lets testConsumoFalhaSemPacote get as far as the bean call.
		if (pacote == null) {
			return null;
		}
		// Asks GerenciadorXMLUtil for the version of the ENVCONFRECEBTO schema registered in the
		// package's map, then converts that version into the enum with lookupPorVersao.
		return VersoesSchemasDisponiveisEnum.lookupPorVersao(GerenciadorXMLUtil.obtemVersaoSchemaEnvioManifestacao(
				TipoSchemaManifestacaoEnum.ENVCONFRECEBTO, pacote.getPropertiesSchemas()));
	}

	/**
	 * Definindo informacoes buscadas no banco de dados
	 */
	private static PacoteLiberacao populaPacote() {

		PacoteLiberacao pacoteLiberacao = new PacoteLiberacao();
		Map<String, String> map = new HashMap<String, String>();
		// Keyed by the enum constant's name(), the same constant versaoSchema passes when asking
		// for the version; this is the only schema entry the package holds.
		map.put(TipoSchemaManifestacaoEnum.ENVCONFRECEBTO.name(), "src/test/resources/PL/EventoManifestaDestinat_v100/envConfRecebto_v1.00.xsd");
		pacoteLiberacao.setPropertiesSchemas(map);

		return pacoteLiberacao;
	}

	/**
	 * Definindo informacoes buscadas no banco de dados
	 */
	private static ParametroEmpresaFilial populaEmpresa() {
		// The certificate is the only field set on the company, and it is built from the path,
		// alias and password constants inherited from AbstractWsSefazTest;
		// testConsumoFalhaEmpresaSemCertificado uses a company without it.
		ParametroEmpresaFilial empresa = new ParametroEmpresaFilial();
		Certificado certificado = new Certificado();
		certificado.setCaminhoCertificado(CAMINHO_CERTIFICADO);
		certificado.setAliasCertificado(ALIAS_CERTIFICADO);
		certificado.setSenhaCertificado(SENHA_CERTIFICADO);
		empresa.setCertificado(certificado);
		return empresa;
	}

}
