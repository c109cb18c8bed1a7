/*
 * Unit tests for the bean that sends recipient manifestation events. One real bean is built once,
 * with mocked event web-service, release-package and process-log collaborators. Each test builds
 * fresh fixtures through the private popula helpers, changes one field, stubs the mocks and calls
 * enviaManifestacaoDestinatario or enviaManifestacaoDestinatarioEmMassa. Most tests only declare
 * that NFeServiceException must escape. The last two check that the returned map holds the stubbed
 * response under its access key. Mocks live in static fields shared by all tests, so a stub stays
 * active until that mock is reset.
 */
package br.com.bellevia.nfe.entrada.core.service.sefaz;

import br.com.bellevia.nfe.entrada.core.NFeCoreBundleBean;
import br.com.bellevia.nfe.entrada.core.config.AbstractBeanTest;
import br.com.bellevia.nfe.entrada.core.exception.NFeServiceException;
import br.com.bellevia.nfe.entrada.core.parametrizacao.LogProcessoBeanLocal;
import br.com.bellevia.nfe.entrada.core.parametrizacao.PacoteLiberacaoBeanLocal;
import br.com.bellevia.nfe.entrada.domain.exception.ManagerException;
import br.com.bellevia.nfe.entrada.entity.enums.AmbienteEnum;
import br.com.bellevia.nfe.entrada.entity.enums.CodigoRetornoManifestacaoEnum;
import br.com.bellevia.nfe.entrada.entity.enums.GrupoSchemaSefazEnum;
import br.com.bellevia.nfe.entrada.entity.enums.TipoServicoWebServiceEnum;
import br.com.bellevia.nfe.entrada.entity.enums.TipoXMLEnum;
import br.com.bellevia.nfe.entrada.entity.param.UF;
import br.com.bellevia.nfe.entrada.entity.sistema.Certificado;
import br.com.bellevia.nfe.entrada.entity.sistema.PacoteLiberacao;
import br.com.bellevia.nfe.entrada.entity.sistema.ParametroEmpresaFilial;
import br.com.bellevia.nfe.entrada.entity.sistema.ParametroEmpresaFilialPL;
import br.com.bellevia.nfe.entrada.entity.sistema.SefazWebService;
import br.com.bellevia.nfe.entrada.mapper.enums.VersoesSchemasDisponiveisEnum;
import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.manifestacao.dto.DadosEnvioManifestacaoDestinatarioDTO;
import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.manifestacao.dto.RetEnviaManifestacaoDestResponseDTO;
import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.manifestacao.dto.RetEventoManifestacaoDTO;
import br.com.bellevia.nfe.entrada.ws.sefaz.evento.WSSefazEventoBeanLocal;
import br.com.bellevia.nfe.entrada.ws.sefaz.exception.WSSefazServiceException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import junit.framework.Assert;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.mockito.Matchers;
import org.mockito.Mockito;

public class EventoManifestacaoSefazBeanTest extends AbstractBeanTest {
	/**
	 * Single bean instance shared by every test; it is wired once in init and never recreated, so
	 * any state it keeps carries from one test to the next.
	 */
	private static EventoManifestacaoSefazBean eventoManifestacaoSefazBean;
	/**
	 * Mock of the SEFAZ event web service; it is reset only inside the two success tests, so a
	 * stub set elsewhere (such as the throwing one in testEnviaManifestacaoErroManifestacao) stays
	 * active until one of those runs.
	 */
	private static WSSefazEventoBeanLocal wsSefazEventoBeanLocal;
	/**
	 * Mock behind findByIdComRelacionamentos; limpaBean resets it before every test, so each test
	 * starts with no stubs and an unstubbed lookup returns the Mockito default of null.
	 */
	private static PacoteLiberacaoBeanLocal pacoteLiberacaoBeanLocal;
	/**
	 * Never stubbed or verified in these tests; it is only injected so the bean has a log
	 * collaborator.
	 */
	private static LogProcessoBeanLocal logProcessoBeanLocal;
	
	
	/**
	 * Runs once for the whole class, before any test method; the collaborators and bundle are set
	 * up here and not rebuilt between tests.
	 */
	@BeforeClass
	public static void init() throws ManagerException{
		eventoManifestacaoSefazBean = new EventoManifestacaoSefazBean();
		wsSefazEventoBeanLocal = Mockito.mock(WSSefazEventoBeanLocal.class);
		pacoteLiberacaoBeanLocal = Mockito.mock(PacoteLiberacaoBeanLocal.class);
		logProcessoBeanLocal = Mockito.mock(LogProcessoBeanLocal.class);
		eventoManifestacaoSefazBean.setWSSefazConsultaNFeBeanLocal(wsSefazEventoBeanLocal);
		eventoManifestacaoSefazBean.setPacoteLiberacaoBeanLocal(pacoteLiberacaoBeanLocal);
		eventoManifestacaoSefazBean.setLogProcessoBeanLocal(logProcessoBeanLocal);
		// A real bundle rather than a mock; its own init is called before it is handed to the
		// bean, so the bean receives it already initialised.
		NFeCoreBundleBean bundle = new NFeCoreBundleBean();
		bundle.init();
		eventoManifestacaoSefazBean.setBundle(bundle);
		// Called last, after every setter, so the bean's init runs with the injected mocks and the
		// initialised bundle already in place.
		eventoManifestacaoSefazBean.init();
	}
	
	@Before
	public void limpaBean(){
		// Clears stubs and recorded calls on the release-package mock only; the event web-service
		// mock is left as the previous test left it.
		Mockito.reset(pacoteLiberacaoBeanLocal);
	}
	
	/**
	 * Null list of send data with otherwise valid company parameters: the bean must throw
	 * NFeServiceException instead of returning.
	 */
	@Test(expected=NFeServiceException.class)
	public void testEnviaManifestacaoDadosEnvioNull() throws NFeServiceException{
		// Each test builds its own fixture graph, so mutations made by one test never reach
		// another.
		ParametroEmpresaFilial parametroEmpresa = populaParametroEmpresaFilial();
		eventoManifestacaoSefazBean.enviaManifestacaoDestinatario(parametroEmpresa, null);
	}
	
	/**
	 * Empty list of send data: same expectation as the null case.
	 */
	@Test(expected=NFeServiceException.class)
	public void testEnviaManifestacaoDadosEnvioVazio() throws NFeServiceException{
		ParametroEmpresaFilial parametroEmpresa = populaParametroEmpresaFilial();
		eventoManifestacaoSefazBean.enviaManifestacaoDestinatario(parametroEmpresa, new ArrayList<DadosEnvioManifestacaoDestinatarioDTO>());
	}
	
	/**
	 * Valid single-item list but null company parameters; the call is expected to throw.
	 */
	@Test(expected=NFeServiceException.class)
	public void testEnviaManifestacaoErroParametroEmpresaInexistente() throws NFeServiceException, WSSefazServiceException{
		DadosEnvioManifestacaoDestinatarioDTO dadosEnvioManifestacao = populaDadosEnvioManifestacao();
		List<DadosEnvioManifestacaoDestinatarioDTO> lista = new ArrayList<DadosEnvioManifestacaoDestinatarioDTO>();
		lista.add(dadosEnvioManifestacao);
		eventoManifestacaoSefazBean.enviaManifestacaoDestinatario(null, lista);
	}
	
	
	/**
	 * Company parameters with id 3 and the certificate removed entirely.
	 */
	@Test(expected=NFeServiceException.class)
	public void testEnviaManifestacaoErroCertificadoInexistente() throws NFeServiceException, WSSefazServiceException{
		ParametroEmpresaFilial parametroEmpresa = populaParametroEmpresaFilial();
		parametroEmpresa.setId(3L);
		DadosEnvioManifestacaoDestinatarioDTO dadosEnvioManifestacao = populaDadosEnvioManifestacao();
		parametroEmpresa.setCertificado(null);
		List<DadosEnvioManifestacaoDestinatarioDTO> lista = new ArrayList<DadosEnvioManifestacaoDestinatarioDTO>();
		lista.add(dadosEnvioManifestacao);
		eventoManifestacaoSefazBean.enviaManifestacaoDestinatario(parametroEmpresa, lista);
	}
	
	/**
	 * Keeps the certificate object but sets its path to a different file location; the call is
	 * expected to fail.
	 */
	@Test(expected=NFeServiceException.class)
	public void testEnviaManifestacaoErroCertificadoNaoEncontrado() throws NFeServiceException, WSSefazServiceException{
		ParametroEmpresaFilial parametroEmpresa = populaParametroEmpresaFilial();
		parametroEmpresa.setId(3L);
		DadosEnvioManifestacaoDestinatarioDTO dadosEnvioManifestacao = populaDadosEnvioManifestacao();
		parametroEmpresa.getCertificado().setCaminhoCertificado("C:\\certificado122.jks");
		List<DadosEnvioManifestacaoDestinatarioDTO> lista = new ArrayList<DadosEnvioManifestacaoDestinatarioDTO>();
		lista.add(dadosEnvioManifestacao);
		eventoManifestacaoSefazBean.enviaManifestacaoDestinatario(parametroEmpresa, lista);
	}
	
	/**
	 * Changes path, alias and password together to a second keystore under test resources; the
	 * call is expected to fail.
	 */
	@Test(expected=NFeServiceException.class)
	public void testEnviaManifestacaoErroCertificadoExpirado() throws NFeServiceException, WSSefazServiceException{
		ParametroEmpresaFilial parametroEmpresa = populaParametroEmpresaFilial();
		parametroEmpresa.setId(3L);
		DadosEnvioManifestacaoDestinatarioDTO dadosEnvioManifestacao = populaDadosEnvioManifestacao();
		Certificado certificado = parametroEmpresa.getCertificado();
		certificado.setCaminhoCertificado("src/test/resources/certificado/avkExpirado.jks");
		certificado.setAliasCertificado("avkvalvulas");
		certificado.setSenhaCertificado("<senha-certificado-expirado>");
		List<DadosEnvioManifestacaoDestinatarioDTO> lista = new ArrayList<DadosEnvioManifestacaoDestinatarioDTO>();
		lista.add(dadosEnvioManifestacao);
		eventoManifestacaoSefazBean.enviaManifestacaoDestinatario(parametroEmpresa, lista);
	}
	
	/**
	 * Company id 2 with an empty association set, so no release package is linked to the company.
	 */
	@Test(expected=NFeServiceException.class)
	public void testEnviaManifestacaoErroPacoteLiberacaoNaoCadastradoNoParametroEmpresa() throws NFeServiceException{
		ParametroEmpresaFilial parametroEmpresa = populaParametroEmpresaFilial();
		parametroEmpresa.setId(2L);
		parametroEmpresa.setParametroEmpresaFilialPL(new HashSet<ParametroEmpresaFilialPL>());
		DadosEnvioManifestacaoDestinatarioDTO dadosEnvioManifestacao = populaDadosEnvioManifestacao();
		List<DadosEnvioManifestacaoDestinatarioDTO> lista = new ArrayList<DadosEnvioManifestacaoDestinatarioDTO>();
		lista.add(dadosEnvioManifestacao);
		eventoManifestacaoSefazBean.enviaManifestacaoDestinatario(parametroEmpresa, lista);
	}
	
	/**
	 * Both the linked package and its association are switched from EVENTO_MANIFESTACAO to the NFE
	 * schema group; the call must be rejected.
	 */
	@Test(expected=NFeServiceException.class)
	public void testEnviaManifestacaoErroPacoteLiberacaoGrupoSchemaNFE() throws NFeServiceException{
		ParametroEmpresaFilial parametroEmpresa = populaParametroEmpresaFilial();
		parametroEmpresa.setId(2L);
		// The fixture set holds exactly one association, so iterator().next() always returns that
		// one.
		ParametroEmpresaFilialPL paramEmpFilialPL = parametroEmpresa.getParametroEmpresaFilialPL().iterator().next();
		paramEmpFilialPL.getPacoteLiberacao().setGrupoSchema(GrupoSchemaSefazEnum.NFE);
		paramEmpFilialPL.setGrupoSchema(GrupoSchemaSefazEnum.NFE);
		DadosEnvioManifestacaoDestinatarioDTO dadosEnvioManifestacao = populaDadosEnvioManifestacao();
		List<DadosEnvioManifestacaoDestinatarioDTO> lista = new ArrayList<DadosEnvioManifestacaoDestinatarioDTO>();
		lista.add(dadosEnvioManifestacao);
		eventoManifestacaoSefazBean.enviaManifestacaoDestinatario(parametroEmpresa, lista);
	}
	
	/**
	 * The package id is changed to 2 so that the lookup stub below matches it; with any other id
	 * the mock would return null instead of throwing.
	 */
	@Test(expected=NFeServiceException.class)
	public void testEnviaManifestacaoErroObterPacoteLiberacao() throws NFeServiceException{
		ParametroEmpresaFilial parametroEmpresa = populaParametroEmpresaFilial();
		parametroEmpresa.setId(2L);
		ParametroEmpresaFilialPL pepfilPL = parametroEmpresa.getParametroEmpresaFilialPL().iterator().next();
		pepfilPL.getPacoteLiberacao().setId(2L);
		DadosEnvioManifestacaoDestinatarioDTO dadosEnvioManifestacao = populaDadosEnvioManifestacao();
		// Lookup of id 2 throws, and the test expects an NFeServiceException to reach the caller.
		Mockito.when(pacoteLiberacaoBeanLocal.findByIdComRelacionamentos(2l)).thenThrow(new NFeServiceException());
		List<DadosEnvioManifestacaoDestinatarioDTO> lista = new ArrayList<DadosEnvioManifestacaoDestinatarioDTO>();
		lista.add(dadosEnvioManifestacao);
		eventoManifestacaoSefazBean.enviaManifestacaoDestinatario(parametroEmpresa, lista);
	}
	

	/**
	 * The package that the lookup returns has a null schema-properties map.
	 */
	@Test(expected=NFeServiceException.class)
	public void testEnviaManifestacaoErroPropriedadesSchemasNullDoPacote() throws NFeServiceException{
		ParametroEmpresaFilial parametroEmpresa = populaParametroEmpresaFilial();
		parametroEmpresa.setId(2L);
		ParametroEmpresaFilialPL pepfilPL = parametroEmpresa.getParametroEmpresaFilialPL().iterator().next();
		PacoteLiberacao pacote = pepfilPL.getPacoteLiberacao();
		pacote.setPropertiesSchemas(null);
		DadosEnvioManifestacaoDestinatarioDTO dadosEnvioManifestacao = populaDadosEnvioManifestacao();
		// The lookup returns the same package instance held by the company association, so the
		// mutation above is what the bean receives.
		Mockito.when(pacoteLiberacaoBeanLocal.findByIdComRelacionamentos(1L)).thenReturn(pacote);
		List<DadosEnvioManifestacaoDestinatarioDTO> lista = new ArrayList<DadosEnvioManifestacaoDestinatarioDTO>();
		lista.add(dadosEnvioManifestacao);
		eventoManifestacaoSefazBean.enviaManifestacaoDestinatario(parametroEmpresa, lista);
	}
	
	/**
	 * Same as the null case but with an empty map, so no schema path exists under any key.
	 */
	@Test(expected=NFeServiceException.class)
	public void testEnviaManifestacaoErroPropriedadesSchemasVazioDoPacote() throws NFeServiceException{
		ParametroEmpresaFilial parametroEmpresa = populaParametroEmpresaFilial();
		parametroEmpresa.setId(2L);
		ParametroEmpresaFilialPL pepfilPL = parametroEmpresa.getParametroEmpresaFilialPL().iterator().next();
		PacoteLiberacao pacote = pepfilPL.getPacoteLiberacao();
		pacote.setPropertiesSchemas(new HashMap<String,String>());
		DadosEnvioManifestacaoDestinatarioDTO dadosEnvioManifestacao = populaDadosEnvioManifestacao();
		Mockito.when(pacoteLiberacaoBeanLocal.findByIdComRelacionamentos(1L)).thenReturn(pacote);
		List<DadosEnvioManifestacaoDestinatarioDTO> lista = new ArrayList<DadosEnvioManifestacaoDestinatarioDTO>();
		lista.add(dadosEnvioManifestacao);
		eventoManifestacaoSefazBean.enviaManifestacaoDestinatario(parametroEmpresa, lista);
	}
	
	/**
	 * The package returned for id 1 carries no SEFAZ web-service entries at all.
	 */
	@Test(expected=NFeServiceException.class)
	public void testEnviaManifestacaoErroSefazWebServiceEmpty() throws NFeServiceException, WSSefazServiceException{
		ParametroEmpresaFilial parametroEmpresa = populaParametroEmpresaFilial();
		parametroEmpresa.setId(3L);
		DadosEnvioManifestacaoDestinatarioDTO dadosEnvioManifestacao = populaDadosEnvioManifestacao();
		ParametroEmpresaFilialPL pepfilPL = parametroEmpresa.getParametroEmpresaFilialPL().iterator().next();
		PacoteLiberacao pacote = pepfilPL.getPacoteLiberacao();
		pacote.setSefazWebService(new HashSet<SefazWebService>());
		Mockito.when(pacoteLiberacaoBeanLocal.findByIdComRelacionamentos(1L)).thenReturn(pacote);
		List<DadosEnvioManifestacaoDestinatarioDTO> lista = new ArrayList<DadosEnvioManifestacaoDestinatarioDTO>();
		lista.add(dadosEnvioManifestacao);
		eventoManifestacaoSefazBean.enviaManifestacaoDestinatario(parametroEmpresa, lista);
	}
	
	
	/**
	 * Uses a separately built package whose single web service is typed EVENTO_CANCELAMENTO_ENVIO
	 * instead of MANIFESTACAO_ENVIO; only the lookup result is altered, and the company's embedded
	 * package keeps its defaults.
	 */
	@Test(expected=NFeServiceException.class)
	public void testEnviaManifestacaoErroSefazWebService_TipoWSEventoCancelamento() throws NFeServiceException{
		ParametroEmpresaFilial parametroEmpresa = populaParametroEmpresaFilial();
		DadosEnvioManifestacaoDestinatarioDTO dadosEnvioManifestacao = populaDadosEnvioManifestacao();
		PacoteLiberacao pacote = populaPacoteLiberacao();
		SefazWebService sefazWebService = pacote.getSefazWebService().iterator().next();
		sefazWebService.setTipoServicoWebService(TipoServicoWebServiceEnum.EVENTO_CANCELAMENTO_ENVIO);
		Mockito.when(pacoteLiberacaoBeanLocal.findByIdComRelacionamentos(1L)).thenReturn(pacote);
		List<DadosEnvioManifestacaoDestinatarioDTO> lista = new ArrayList<DadosEnvioManifestacaoDestinatarioDTO>();
		lista.add(dadosEnvioManifestacao);
		eventoManifestacaoSefazBean.enviaManifestacaoDestinatario(parametroEmpresa, lista);
	}
	
	
	/**
	 * The web service is set to PRODUCAO while the company fixture stays in HOMOLOGACAO.
	 */
	@Test(expected=NFeServiceException.class)
	public void testEnviaManifestacaoErroSefazWebService_AmbienteDiferente() throws NFeServiceException{
		ParametroEmpresaFilial parametroEmpresa = populaParametroEmpresaFilial();
		DadosEnvioManifestacaoDestinatarioDTO dadosEnvioManifestacao = populaDadosEnvioManifestacao();
		PacoteLiberacao pacote = populaPacoteLiberacao();
		SefazWebService sefazWebService = pacote.getSefazWebService().iterator().next();
		sefazWebService.setAmbiente(AmbienteEnum.PRODUCAO);
		Mockito.when(pacoteLiberacaoBeanLocal.findByIdComRelacionamentos(1L)).thenReturn(pacote);
		List<DadosEnvioManifestacaoDestinatarioDTO> lista = new ArrayList<DadosEnvioManifestacaoDestinatarioDTO>();
		lista.add(dadosEnvioManifestacao);
		eventoManifestacaoSefazBean.enviaManifestacaoDestinatario(parametroEmpresa, lista);
	}
	
	/**
	 * The web service UF is set to AC while the company fixture UF is SP.
	 */
	@Test(expected=NFeServiceException.class)
	public void testEnviaManifestacaoErroSefazWebService_UFDiferente() throws NFeServiceException{
		ParametroEmpresaFilial parametroEmpresa = populaParametroEmpresaFilial();
		DadosEnvioManifestacaoDestinatarioDTO dadosEnvioManifestacao = populaDadosEnvioManifestacao();
		PacoteLiberacao pacote = populaPacoteLiberacao();
		SefazWebService sefazWebService = pacote.getSefazWebService().iterator().next();
		sefazWebService.setUf(UF.AC);
		Mockito.when(pacoteLiberacaoBeanLocal.findByIdComRelacionamentos(1L)).thenReturn(pacote);
		List<DadosEnvioManifestacaoDestinatarioDTO> lista = new ArrayList<DadosEnvioManifestacaoDestinatarioDTO>();
		lista.add(dadosEnvioManifestacao);
		eventoManifestacaoSefazBean.enviaManifestacaoDestinatario(parametroEmpresa, lista);
	}
	
	/**
	 * Points the ENVCONFRECEBTO schema entry of the returned package at a different path; the call
	 * must fail.
	 */
	@Test(expected=NFeServiceException.class)
	public void testEnviaManifestacaoErroManifestacaoXMLInvalido() throws NFeServiceException, WSSefazServiceException{
		ParametroEmpresaFilial parametroEmpresa = populaParametroEmpresaFilial();
		parametroEmpresa.setId(3L);
		DadosEnvioManifestacaoDestinatarioDTO dadosEnvioManifestacao = populaDadosEnvioManifestacao();
		PacoteLiberacao pacote = populaPacoteLiberacao();
		// put on an existing key replaces the path that populaPacoteLiberacao stored there.
		pacote.getPropertiesSchemas().put("ENVCONFRECEBTO", "C:/teste1.00.xsd");
		Mockito.when(pacoteLiberacaoBeanLocal.findByIdComRelacionamentos(1L)).thenReturn(pacote);
		List<DadosEnvioManifestacaoDestinatarioDTO> lista = new ArrayList<DadosEnvioManifestacaoDestinatarioDTO>();
		lista.add(dadosEnvioManifestacao);
		eventoManifestacaoSefazBean.enviaManifestacaoDestinatario(parametroEmpresa, lista);
	}
	
	/**
	 * Everything is set up as in the success case, but the web-service mock throws
	 * WSSefazServiceException, and the test expects NFeServiceException from the bean.
	 */
	@Test(expected=NFeServiceException.class)
	public void testEnviaManifestacaoErroManifestacao() throws NFeServiceException, WSSefazServiceException{
		ParametroEmpresaFilial parametroEmpresa = populaParametroEmpresaFilial();
		parametroEmpresa.setId(3L);
		DadosEnvioManifestacaoDestinatarioDTO dadosEnvioManifestacao = populaDadosEnvioManifestacao();
		PacoteLiberacao pacote = populaPacoteLiberacao();
		SefazWebService sefazWS = pacote.getSefazWebService().iterator().next();
		Mockito.when(pacoteLiberacaoBeanLocal.findByIdComRelacionamentos(1L)).thenReturn(pacote);
		// eq compares by equals; parametroEmpresa is the same instance passed to the bean and
		// sefazWS is taken from the very package the lookup returns, so this stub applies.
		// limpaBean does not clear it; it persists until the web-service mock is next reset.
		Mockito.when(wsSefazEventoBeanLocal.solicitaManifestacaoDestinatario(Matchers.eq(parametroEmpresa), Matchers.eq(sefazWS), Matchers.any(String.class), Matchers.eq(VersoesSchemasDisponiveisEnum.V100), Matchers.anyMap())).thenThrow(new WSSefazServiceException());
		List<DadosEnvioManifestacaoDestinatarioDTO> lista = new ArrayList<DadosEnvioManifestacaoDestinatarioDTO>();
		lista.add(dadosEnvioManifestacao);
		eventoManifestacaoSefazBean.enviaManifestacaoDestinatario(parametroEmpresa, lista);
	}
	
	@Test
	public void testEnviaManifestacao() throws NFeServiceException, WSSefazServiceException, CloneNotSupportedException{
		// Clears any throwing stub left on the web-service mock by an earlier test, since
		// limpaBean never resets this mock.
		Mockito.reset(wsSefazEventoBeanLocal);
		ParametroEmpresaFilial parametroEmpresa = populaParametroEmpresaFilial();
		DadosEnvioManifestacaoDestinatarioDTO dadosEnvioManifestacao = populaDadosEnvioManifestacao();
		PacoteLiberacao pacote = populaPacoteLiberacao();
		SefazWebService sefazWS = pacote.getSefazWebService().iterator().next();
		// The access key is read from the nested event object and used both as the map key of the
		// stubbed answer and for the lookup in the assertion.
		RetEnviaManifestacaoDestResponseDTO retornoManifestacao = polulaRetornoManifestacao().get(0);
		String chaveAcesso = retornoManifestacao.getRetornoManifestacao().getChNFe();
		Map<String, RetEnviaManifestacaoDestResponseDTO> mapaRetorno = new HashMap<String, RetEnviaManifestacaoDestResponseDTO>();
		mapaRetorno.put(chaveAcesso, retornoManifestacao);
		// Returns a freshly built package, not the one sefazWS was taken from. The eq(sefazWS)
		// stub therefore matches only if SefazWebService.equals treats the two separately built
		// services as equal. Otherwise the mock returns an empty map and the assertion fails.
		Mockito.when(pacoteLiberacaoBeanLocal.findByIdComRelacionamentos(1L)).thenReturn(populaPacoteLiberacao());
		// Matches only calls that carry version V100, with any payload string and any map; the
		// returned map is what the bean's result is compared against.
		Mockito.when(wsSefazEventoBeanLocal.solicitaManifestacaoDestinatario(Matchers.eq(parametroEmpresa), Matchers.eq(sefazWS), Matchers.any(String.class), Matchers.eq(VersoesSchemasDisponiveisEnum.V100), Matchers.anyMap())).thenReturn(mapaRetorno);
		List<DadosEnvioManifestacaoDestinatarioDTO> lista = new ArrayList<DadosEnvioManifestacaoDestinatarioDTO>();
		lista.add(dadosEnvioManifestacao);
		Map<String, RetEnviaManifestacaoDestResponseDTO> mapaRetornoManifestacao = eventoManifestacaoSefazBean.enviaManifestacaoDestinatario(parametroEmpresa, lista);
		// Passes when the map from the bean yields, under the access key, an object equal to the
		// stubbed response.
		Assert.assertEquals(retornoManifestacao,mapaRetornoManifestacao.get(chaveAcesso));
	}
	
	/**
	 * Bulk variant: the stubbed web-service answer holds two responses under different access
	 * keys, while the input list holds only one item.
	 */
	@Test
	public void testEnviaManifestacaoEmMassa() throws NFeServiceException, WSSefazServiceException, CloneNotSupportedException{
		Mockito.reset(wsSefazEventoBeanLocal);
		ParametroEmpresaFilial parametroEmpresa = populaParametroEmpresaFilial();
		DadosEnvioManifestacaoDestinatarioDTO dadosEnvioManifestacao = populaDadosEnvioManifestacao();
		PacoteLiberacao pacote = populaPacoteLiberacao();
		SefazWebService sefazWS = pacote.getSefazWebService().iterator().next();
		List<RetEnviaManifestacaoDestResponseDTO> listaRetornoManifestacao = polulaRetornoManifestacao();
		String chaveAcesso = listaRetornoManifestacao.get(0).getRetornoManifestacao().getChNFe();
		String chaveAcesso1 = listaRetornoManifestacao.get(1).getRetornoManifestacao().getChNFe();
		Map<String, RetEnviaManifestacaoDestResponseDTO> mapaRetorno = new HashMap<String, RetEnviaManifestacaoDestResponseDTO>();
		mapaRetorno.put(chaveAcesso, listaRetornoManifestacao.get(0));
		// The second entry comes from the cloned response with its own nested event, so its key
		// differs and it does not overwrite the first entry.
		mapaRetorno.put(chaveAcesso1, listaRetornoManifestacao.get(1));
		Mockito.when(pacoteLiberacaoBeanLocal.findByIdComRelacionamentos(1L)).thenReturn(populaPacoteLiberacao());
		Mockito.when(wsSefazEventoBeanLocal.solicitaManifestacaoDestinatario(Matchers.eq(parametroEmpresa), Matchers.eq(sefazWS), Matchers.any(String.class), Matchers.eq(VersoesSchemasDisponiveisEnum.V100), Matchers.anyMap())).thenReturn(mapaRetorno);
		List<DadosEnvioManifestacaoDestinatarioDTO> lista = new ArrayList<DadosEnvioManifestacaoDestinatarioDTO>();
		lista.add(dadosEnvioManifestacao);
		Map<String, RetEnviaManifestacaoDestResponseDTO> mapaRetornoManifestacao = eventoManifestacaoSefazBean.enviaManifestacaoDestinatarioEmMassa(parametroEmpresa, lista);
		// Only the first key is asserted; the second response in the stubbed map is not checked.
		Assert.assertEquals(listaRetornoManifestacao.get(0),mapaRetornoManifestacao.get(chaveAcesso));
	}
	
	
	/**
	 * Builds a new company-parameter graph on every call: id 1, HOMOLOGACAO, UF SP, a keystore
	 * under test resources and one EVENTO_MANIFESTACAO association to a package from
	 * populaPacoteLiberacao. The association points back to the company, so the graph is cyclic.
	 */
	private ParametroEmpresaFilial populaParametroEmpresaFilial(){
		ParametroEmpresaFilial parametroEmpresa = new ParametroEmpresaFilial();
		parametroEmpresa.setId(1L);
		parametroEmpresa.setPrazoDataLimiteManifestacao(Short.valueOf("180"));
		parametroEmpresa.setAmbiente(AmbienteEnum.HOMOLOGACAO);
		parametroEmpresa.setCienciaAutomatica(Boolean.FALSE);
		parametroEmpresa.setCnpjEmpresa("28010237000172");
		parametroEmpresa.setCodigoEmpresa("EMP1");
		parametroEmpresa.setCodigoFilial("FIL1");
		parametroEmpresa.setDescricaoFilial("Filial 1");
		parametroEmpresa.setEmail("adm@empresa.example");
		parametroEmpresa.setExibirManifestacaoExpirar(Short.valueOf("1").shortValue());
		parametroEmpresa.setInscricaoEstadual("123456789");
		parametroEmpresa.setNotasEntradas(new HashSet<>());
		// Second assignment to the same field: the earlier value 180 is replaced, leaving 1.
		parametroEmpresa.setPrazoDataLimiteManifestacao(Short.valueOf("1").shortValue());
		parametroEmpresa.setQtdeVisualizacaoNF(Integer.valueOf("100"));
		parametroEmpresa.setRazaoSocial("Empresa Numero 1 com a Filial Numero 1");
		parametroEmpresa.setTempoMinimoConsultaDestinados(Short.valueOf("1").shortValue());
		parametroEmpresa.setUf(UF.SP);
		Certificado certificado = new Certificado();
		certificado.setCaminhoCertificado("src/test/resources/certificado/avk2013.jks");
		certificado.setAliasCertificado("avk2012");
		certificado.setSenhaCertificado("<senha-certificado>");
		parametroEmpresa.setCertificado(certificado);
		
		
		// Set with a single association; tests read it back through iterator().next() and mutate
		// its package in place.
		Set<ParametroEmpresaFilialPL> excecao = new HashSet<ParametroEmpresaFilialPL>();
		ParametroEmpresaFilialPL parametroEmpresaFilialPL = 
				new ParametroEmpresaFilialPL(1L, 1L, GrupoSchemaSefazEnum.EVENTO_MANIFESTACAO);
		// This package has id 1, which matches the findByIdComRelacionamentos(1L) stubs used by
		// most tests.
		parametroEmpresaFilialPL.setPacoteLiberacao(populaPacoteLiberacao());
		parametroEmpresaFilialPL.setParametroEmpresaFilial(parametroEmpresa);
		parametroEmpresaFilialPL.setGrupoSchema(GrupoSchemaSefazEnum.EVENTO_MANIFESTACAO);
		excecao.add(parametroEmpresaFilialPL);
		parametroEmpresa.setParametroEmpresaFilialPL(excecao);
		
		
		return parametroEmpresa;
	}
	
	/**
	 * Builds a new package with id 1 and one web service whose environment and UF (HOMOLOGACAO,
	 * SP) equal the company fixture's, typed MANIFESTACAO_ENVIO. Tests change one of these fields
	 * to set up a mismatch.
	 */
	private PacoteLiberacao populaPacoteLiberacao() {
		PacoteLiberacao pacote = new PacoteLiberacao();
		pacote.setId(1L);
		pacote.setGrupoSchema(GrupoSchemaSefazEnum.EVENTO_MANIFESTACAO);
		pacote.setVersao("2.00");
		SefazWebService sefazWS = new SefazWebService();
		sefazWS.setId(1L);
		sefazWS.setAmbiente(AmbienteEnum.HOMOLOGACAO);
		sefazWS.setPacoteLiberacao(pacote);
		sefazWS.setUf(UF.SP);
		sefazWS.setTipoServicoWebService(TipoServicoWebServiceEnum.MANIFESTACAO_ENVIO);
		// SOAP 1.2 envelope template with the :cabec and :dados tokens placed in the header and
		// body elements.
		sefazWS.setModeloEnvelopeSoap("<soap:Envelope xmlns:soap=\"http://www.w3.org/2003/05/soap-envelope\" xmlns=\"http://www.portalfiscal.inf.br/nfe/wsdl/RecepcaoEvento\"><soap:Header>:cabec</soap:Header><soap:Body><nfeDadosMsg>:dados</nfeDadosMsg></soap:Body></soap:Envelope>");
		Set<SefazWebService> setSefazWebService = new HashSet<SefazWebService>();
		setSefazWebService.add(sefazWS);
		pacote.setSefazWebService(setSefazWebService);
		Map<String, String> propertiesSchemas = new HashMap<String,String>();
		// The only schema entry, under key ENVCONFRECEBTO; tests replace the path or the whole map
		// to reach the error paths.
		propertiesSchemas.put("ENVCONFRECEBTO", "src/test/resources/Manifestacao_Destinatario_PL_v1.02/EventoManifestaDestinat_v100/envConfRecebto_v1.00.xsd");
		pacote.setPropertiesSchemas(propertiesSchemas);
		return pacote;
	}
	
	
	/**
	 * One send item for a single access key, HOMOLOGACAO, UF SP and event type
	 * ENVIO_MANIFESTACAO_CIENCIA_OPERACAO, with no justification text.
	 */
	private DadosEnvioManifestacaoDestinatarioDTO populaDadosEnvioManifestacao(){
		DadosEnvioManifestacaoDestinatarioDTO dadosEnvio = new DadosEnvioManifestacaoDestinatarioDTO();
		dadosEnvio.setChNFe("35100876639285001149550120000030091590288088");
		dadosEnvio.setCnpj("76639285001149");
		// UF and environment go in as strings built from the enum codes rather than as the enums
		// themselves.
		dadosEnvio.setCodigoUFOrgao(String.valueOf(UF.SP.getCodigoIbge()));
		dadosEnvio.setTpAmb(String.valueOf(AmbienteEnum.HOMOLOGACAO.getCodAmbiente()));
		dadosEnvio.setTpEvento(TipoXMLEnum.ENVIO_MANIFESTACAO_CIENCIA_OPERACAO);
		dadosEnvio.setxJust(null);
		dadosEnvio.setIdNFe(1L);
		return dadosEnvio;
	}
	
	
	
	/**
	 * Builds two batch responses: the first carries a registered event with its protocol number,
	 * and the second carries a duplicate-event rejection under a different access key.
	 */
	private List<RetEnviaManifestacaoDestResponseDTO> polulaRetornoManifestacao() throws CloneNotSupportedException {
		List<RetEnviaManifestacaoDestResponseDTO> listaRetornoManifestacao = new ArrayList<RetEnviaManifestacaoDestResponseDTO>();
		RetEnviaManifestacaoDestResponseDTO retornoManifestacao = new RetEnviaManifestacaoDestResponseDTO();
		retornoManifestacao.setCodigoUFOrgao("35");
		retornoManifestacao.setcStat(CodigoRetornoManifestacaoEnum._128.getCodigo());
		retornoManifestacao.setIdLote("1");
		retornoManifestacao.setTpAmb(String.valueOf(AmbienteEnum.HOMOLOGACAO.getCodAmbiente()));
		retornoManifestacao.setVerAplic("XYZ");
		retornoManifestacao.setxMotivo("Lote de Evento Processado");
		RetEventoManifestacaoDTO retEventoManifestacao = new RetEventoManifestacaoDTO();
		retEventoManifestacao.setChNFe("35100876639285001149550120000030091590288088");
		retEventoManifestacao.setCnpjDest("76639285001149");
		retEventoManifestacao.setCodigoUFOrgao("35");
		retEventoManifestacao.setcStat(CodigoRetornoManifestacaoEnum._135.getCodigo());
		retEventoManifestacao.setDhRegEvento("2012-12-11T17:14:46-02:00");
		retEventoManifestacao.setnProt("143120003146719");
		retEventoManifestacao.setnSeqEvento("1");
		retEventoManifestacao.setTpAmb(String.valueOf(AmbienteEnum.HOMOLOGACAO.getCodAmbiente()));
		retEventoManifestacao.setTpEvento("210210");
		retEventoManifestacao.setVerAplic("XYZ");
		retEventoManifestacao.setxEvento("Ciencia da Operacao");
		retEventoManifestacao.setxMotivo("Evento registrado e vinculado a NF-e");
		retornoManifestacao.setRetornoManifestacao(retEventoManifestacao);
		
		
		// The second response is cloned from the first and then given its own nested event, so the
		// two hold different access keys; clone may throw CloneNotSupportedException, which this
		// helper and its callers declare.
		RetEnviaManifestacaoDestResponseDTO retornoManifestacao1 = (RetEnviaManifestacaoDestResponseDTO) retornoManifestacao.clone();
		RetEventoManifestacaoDTO retEventoManifestacao1 = new RetEventoManifestacaoDTO();
		retEventoManifestacao1.setChNFe("35100876639285001149550120000030091590288000");
		retEventoManifestacao1.setCodigoUFOrgao("35");
		retEventoManifestacao1.setcStat(CodigoRetornoManifestacaoEnum._573.getCodigo());
		retEventoManifestacao1.setDhRegEvento("2012-12-11T19:14:46-02:00");
		retEventoManifestacao1.setnSeqEvento("1");
		retEventoManifestacao1.setTpAmb(String.valueOf(AmbienteEnum.HOMOLOGACAO.getCodAmbiente()));
		retEventoManifestacao1.setTpEvento("210210");
		retEventoManifestacao1.setVerAplic("XYZ");
		retEventoManifestacao1.setxEvento("Ciencia da Operacao");
		retEventoManifestacao1.setxMotivo("Rejeicao: Duplicidade de Evento");
		// The clone receives the new event object built above, so its access key is the one ending
		// in 000 rather than the first response's.
		retornoManifestacao1.setRetornoManifestacao(retEventoManifestacao1);
		
		listaRetornoManifestacao.add(retornoManifestacao);
		listaRetornoManifestacao.add(retornoManifestacao1);
		return listaRetornoManifestacao;
	}

}
