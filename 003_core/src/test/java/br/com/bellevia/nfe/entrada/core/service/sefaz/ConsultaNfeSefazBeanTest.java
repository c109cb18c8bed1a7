/*
 * Unit tests for ConsultaNfeSefazBean that drive its single-key query consultaNfe and its batch
 * query consultaNfeMassa, with Mockito mocks in place of the SEFAZ query client and the
 * release-package manager. Each test builds a fresh PacoteLiberacao holding one SefazWebService
 * and a fresh ParametroEmpresaFilial with a certificate through private helpers, adjusts a field
 * where needed, stubs the mocks and calls the bean. The single-key error tests pass when the bean
 * throws NFeServiceException. The batch tests check that a failure for a state yields an empty
 * list instead of an exception. The bean and both mocks are static, created once in init and
 * shared by all tests.
 */
package br.com.bellevia.nfe.entrada.core.service.sefaz;

import br.com.bellevia.entrada.entity.vo.ConsultaSefazServicoVO;
import br.com.bellevia.nfe.entrada.core.NFeCoreBundleBean;
import br.com.bellevia.nfe.entrada.core.config.AbstractBeanTest;
import br.com.bellevia.nfe.entrada.core.exception.NFeServiceException;
import br.com.bellevia.nfe.entrada.domain.PacoteLiberacaoManagerLocal;
import br.com.bellevia.nfe.entrada.domain.exception.ManagerException;
import br.com.bellevia.nfe.entrada.entity.enums.AmbienteEnum;
import br.com.bellevia.nfe.entrada.entity.enums.GrupoSchemaSefazEnum;
import br.com.bellevia.nfe.entrada.entity.enums.TipoServicoWebServiceEnum;
import br.com.bellevia.nfe.entrada.entity.param.UF;
import br.com.bellevia.nfe.entrada.entity.sistema.Certificado;
import br.com.bellevia.nfe.entrada.entity.sistema.PacoteLiberacao;
import br.com.bellevia.nfe.entrada.entity.sistema.ParametroEmpresaFilial;
import br.com.bellevia.nfe.entrada.entity.sistema.SefazWebService;
import br.com.bellevia.nfe.entrada.mapper.enums.VersoesSchemasDisponiveisEnum;
import br.com.bellevia.nfe.entrada.mapper.sefaz.consultasituacao.dto.ConsultaSitNFeRequestDTO;
import br.com.bellevia.nfe.entrada.mapper.sefaz.consultasituacao.dto.ConsultaSitNFeResponseDTO;
import br.com.bellevia.nfe.entrada.ws.sefaz.exception.WSSefazServiceException;
import br.com.bellevia.nfe.entrada.ws.sefaz.nf.consulta.WSSefazConsultaNFeBeanLocal;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import junit.framework.Assert;

import org.junit.BeforeClass;
import org.junit.Test;
import org.mockito.Mockito;

public class ConsultaNfeSefazBeanTest extends AbstractBeanTest {

	/**
	 * Created once for the whole class and reused by every test; its collaborators are injected by
	 * setters in init rather than by a container.
	 */
	private static ConsultaNfeSefazBean consultaNfeSefazBean;
	/**
	 * Never reset between tests, so a stub added in one test stays on this mock for any test that
	 * runs after it.
	 */
	private static WSSefazConsultaNFeBeanLocal wsSefazConsultaNFeBeanLocal;
	/**
	 * Shared like the client mock; stubs on buscaUltimoPacoteLiberacao accumulate across tests in
	 * whatever order JUnit runs them.
	 */
	private static PacoteLiberacaoManagerLocal pacoteLiberacaoManagerLocal;

	/**
	 * Runs once before any test: it wires both mocks into the bean, then calls init() on a real
	 * NFeCoreBundleBean before handing it over, so the bean receives an initialised bundle rather
	 * than a mock.
	 */
	@BeforeClass
	public static void init() throws ManagerException {
		consultaNfeSefazBean = new ConsultaNfeSefazBean();
		wsSefazConsultaNFeBeanLocal = Mockito.mock(WSSefazConsultaNFeBeanLocal.class);
		pacoteLiberacaoManagerLocal = Mockito.mock(PacoteLiberacaoManagerLocal.class);
		consultaNfeSefazBean.setWSSefazConsultaNFeBeanLocal(wsSefazConsultaNFeBeanLocal);
		consultaNfeSefazBean.setPacoteLiberacaoManagerLocal(pacoteLiberacaoManagerLocal);
		
		NFeCoreBundleBean bundle = new NFeCoreBundleBean();
		bundle.init();
		
		consultaNfeSefazBean.setBundle(bundle);
	}

	/**
	 * Expects NFeServiceException when the package's only web service is typed MANIFESTACAO_ENVIO
	 * instead of the NFE_CONSULTA set by populaPacoteLiberacao.
	 */
	@Test(expected = NFeServiceException.class)
	public void testConsultaNfeErroTipoWebService() throws NFeServiceException, WSSefazServiceException,
			ManagerException {

		final PacoteLiberacao pacote = populaPacoteLiberacao();

		final ConsultaSitNFeRequestDTO consultaSitNFeRequest = new ConsultaSitNFeRequestDTO();
		consultaSitNFeRequest.setChNFe("35100876639285001149550120000030091590288088");
		consultaSitNFeRequest.settAmb(AmbienteEnum.HOMOLOGACAO.getNomeAmbiente());
		consultaSitNFeRequest.setVersao(VersoesSchemasDisponiveisEnum.V200);
		consultaSitNFeRequest.setxServ("CONSULTAR");

		final ParametroEmpresaFilial parametroEmpresaFilial = populaParametroEmpresaFilial();

		final ConsultaSitNFeResponseDTO consultaSitNFeResponse = new ConsultaSitNFeResponseDTO();

		// iterator().next() reaches the single service the helper put in the set; because the set
		// holds that same reference, changing it changes the service the package hands to the
		// bean.
		final SefazWebService webService = pacote.getSefazWebService().iterator().next();
		webService.setTipoServicoWebService(TipoServicoWebServiceEnum.MANIFESTACAO_ENVIO);

		// The stub answers only when the bean calls solicitaStatusNF with arguments equal, by
		// equals, to these four; for any other arguments the mock returns null.
		Mockito.when(
				wsSefazConsultaNFeBeanLocal.solicitaStatusNF(pacote, webService, consultaSitNFeRequest,
						parametroEmpresaFilial.getCertificado())).thenReturn(consultaSitNFeResponse);
		
		// A second fresh ParametroEmpresaFilial is passed here, a different instance from the one
		// whose certificate was used in the stub.
		consultaNfeSefazBean.consultaNfe("35100876639285001149550120000030091590288088", pacote,
				AmbienteEnum.HOMOLOGACAO, populaParametroEmpresaFilial());
	}

	/**
	 * Expects NFeServiceException with the service set to UF RO and the certificate path pointing
	 * outside the test resources; no stub is added, so the client mock returns null unless a stub
	 * from an earlier test matches.
	 */
	@Test(expected = NFeServiceException.class)
	public void testConsultaNfeErroCertificado() throws NFeServiceException, WSSefazServiceException,
			ManagerException {

		final PacoteLiberacao pacote = populaPacoteLiberacao();

		final SefazWebService sefazWebService = pacote.getSefazWebService().iterator().next();
		sefazWebService.setTipoServicoWebService(TipoServicoWebServiceEnum.NFE_CONSULTA);
		sefazWebService.setUf(UF.RO);

		final ConsultaSitNFeRequestDTO consultaSitNFeRequest = new ConsultaSitNFeRequestDTO();
		consultaSitNFeRequest.setChNFe("11121104962355000112550034500040431465470312");
		consultaSitNFeRequest.settAmb(AmbienteEnum.HOMOLOGACAO.getNomeAmbiente());
		consultaSitNFeRequest.setVersao(VersoesSchemasDisponiveisEnum.V200);
		consultaSitNFeRequest.setxServ("CONSULTAR");

		final ParametroEmpresaFilial parametroEmpresaFilial = populaParametroEmpresaFilial();
		final Certificado certificado = parametroEmpresaFilial.getCertificado();
		// getCertificado returned the object the parameter already holds, so setCertificado below
		// stores the same reference back after the path change.
		certificado.setCaminhoCertificado("C:\\certificado123XHF.jks");
		parametroEmpresaFilial.setCertificado(certificado);

		consultaNfeSefazBean.consultaNfe("11121104962355000112550034500040431465470312", pacote,
				AmbienteEnum.HOMOLOGACAO, parametroEmpresaFilial);
	}
	
	/**
	 * Expects NFeServiceException when the service's UF is MG while the bean is queried with the
	 * same key used in the first test.
	 */
	@Test(expected = NFeServiceException.class)
	public void testConsultaNfeErroUF() throws NFeServiceException, WSSefazServiceException,
			ManagerException {

		final PacoteLiberacao pacote = populaPacoteLiberacao();

		final SefazWebService sefazWebService = pacote.getSefazWebService().iterator().next();
		sefazWebService.setTipoServicoWebService(TipoServicoWebServiceEnum.NFE_CONSULTA);
		sefazWebService.setUf(UF.MG);

		final ConsultaSitNFeRequestDTO consultaSitNFeRequest = new ConsultaSitNFeRequestDTO();
		consultaSitNFeRequest.setChNFe("35100876639285001149550120000030091590288088");
		consultaSitNFeRequest.settAmb(AmbienteEnum.HOMOLOGACAO.getNomeAmbiente());
		consultaSitNFeRequest.setVersao(VersoesSchemasDisponiveisEnum.V200);
		consultaSitNFeRequest.setxServ("CONSULTAR");

		final ParametroEmpresaFilial parametroEmpresaFilial = populaParametroEmpresaFilial();

		final ConsultaSitNFeResponseDTO consultaSitNFeResponse = new ConsultaSitNFeResponseDTO();
		
		Mockito.when(
				wsSefazConsultaNFeBeanLocal.solicitaStatusNF(pacote, pacote.getSefazWebService().iterator().next(), 
						consultaSitNFeRequest,
						parametroEmpresaFilial.getCertificado())).thenReturn(consultaSitNFeResponse);

		consultaNfeSefazBean.consultaNfe("35100876639285001149550120000030091590288088", pacote,
				AmbienteEnum.HOMOLOGACAO, populaParametroEmpresaFilial());		
	}	
	
	/**
	 * Expects NFeServiceException when the bean is asked for PRODUCAO while the package's service
	 * keeps the HOMOLOGACAO environment given by populaPacoteLiberacao.
	 */
	@Test(expected = NFeServiceException.class)
	public void testConsultaNfeErroAmbiente() throws NFeServiceException, WSSefazServiceException,
			ManagerException {

		final PacoteLiberacao pacote = populaPacoteLiberacao();

		final SefazWebService sefazWebService = pacote.getSefazWebService().iterator().next();
		sefazWebService.setTipoServicoWebService(TipoServicoWebServiceEnum.NFE_CONSULTA);

		final ConsultaSitNFeRequestDTO consultaSitNFeRequest = new ConsultaSitNFeRequestDTO();
		consultaSitNFeRequest.setChNFe("35100876639285001149550120000030091590288088");
		// From here on tAmb holds the environment code converted to a string, not the environment
		// name used in the earlier tests; processaConsultaSitNFeRequestDTO fills it the same way.
		consultaSitNFeRequest.settAmb(String.valueOf(AmbienteEnum.PRODUCAO.getCodAmbiente()));
		consultaSitNFeRequest.setVersao(VersoesSchemasDisponiveisEnum.V200);
		consultaSitNFeRequest.setxServ("CONSULTAR");

		final ParametroEmpresaFilial parametroEmpresaFilial = populaParametroEmpresaFilial();

		final ConsultaSitNFeResponseDTO consultaSitNFeResponse = new ConsultaSitNFeResponseDTO();
		
		Mockito.when(
				wsSefazConsultaNFeBeanLocal.solicitaStatusNF(pacote, pacote.getSefazWebService().iterator().next(), 
						consultaSitNFeRequest,
						parametroEmpresaFilial.getCertificado())).thenReturn(consultaSitNFeResponse);

		consultaNfeSefazBean.consultaNfe("35100876639285001149550120000030091590288088", pacote,
				AmbienteEnum.PRODUCAO, populaParametroEmpresaFilial());		
	}	
	
	/**
	 * Service and request both use PRODUCAO, and the stubbed client throws
	 * WSSefazServiceException; the test passes only if the bean reports it as NFeServiceException.
	 */
	@Test(expected = NFeServiceException.class)
	public void testConsultaNfeErroConsulta() throws NFeServiceException, WSSefazServiceException,
			ManagerException {

		final PacoteLiberacao pacote = populaPacoteLiberacao();

		final SefazWebService sefazWebService = pacote.getSefazWebService().iterator().next();
		sefazWebService.setTipoServicoWebService(TipoServicoWebServiceEnum.NFE_CONSULTA);
		// Aligns the service with the PRODUCAO argument passed below, so the environment check of
		// the previous test does not apply here.
		sefazWebService.setAmbiente(AmbienteEnum.PRODUCAO);

		final ConsultaSitNFeRequestDTO consultaSitNFeRequest = new ConsultaSitNFeRequestDTO();
		consultaSitNFeRequest.setChNFe("35100876639285001149550120000030091590288088");
		consultaSitNFeRequest.settAmb(String.valueOf(AmbienteEnum.PRODUCAO.getCodAmbiente()));
		consultaSitNFeRequest.setVersao(VersoesSchemasDisponiveisEnum.V200);
		consultaSitNFeRequest.setxServ("CONSULTAR");

		final ParametroEmpresaFilial parametroEmpresaFilial = populaParametroEmpresaFilial();

		final ConsultaSitNFeResponseDTO consultaSitNFeResponse = new ConsultaSitNFeResponseDTO();
		consultaSitNFeResponse.setChNFe("35100876639285001149550120000030091590288088");
		
		Mockito.when(
				wsSefazConsultaNFeBeanLocal.solicitaStatusNF(pacote, sefazWebService, 
						consultaSitNFeRequest,
						parametroEmpresaFilial.getCertificado())).thenThrow(new WSSefazServiceException());

		consultaNfeSefazBean.consultaNfe("35100876639285001149550120000030091590288088", pacote,
				AmbienteEnum.PRODUCAO, populaParametroEmpresaFilial());		
	}		

	/**
	 * Single-key success path: the stub returns a response carrying the requested key, and the
	 * bean must return a response with that same key.
	 */
	@Test
	public void testConsultaNfe() throws NFeServiceException, WSSefazServiceException,
			ManagerException {

		final PacoteLiberacao pacote = populaPacoteLiberacao();

		final SefazWebService sefazWebService = pacote.getSefazWebService().iterator().next();
		sefazWebService.setTipoServicoWebService(TipoServicoWebServiceEnum.NFE_CONSULTA);

		final ConsultaSitNFeRequestDTO consultaSitNFeRequest = new ConsultaSitNFeRequestDTO();
		consultaSitNFeRequest.setChNFe("35100876639285001149550120033003091590228088");
		consultaSitNFeRequest.settAmb(String.valueOf(AmbienteEnum.HOMOLOGACAO.getCodAmbiente()));
		consultaSitNFeRequest.setVersao(VersoesSchemasDisponiveisEnum.V200);
		consultaSitNFeRequest.setxServ("CONSULTAR");

		final ParametroEmpresaFilial parametroEmpresaFilial = populaParametroEmpresaFilial();

		final ConsultaSitNFeResponseDTO consultaSitNFeResponse = new ConsultaSitNFeResponseDTO();
		consultaSitNFeResponse.setChNFe("35100876639285001149550120033003091590228088");
		
		Mockito.when(
				wsSefazConsultaNFeBeanLocal.solicitaStatusNF(pacote, sefazWebService, 
						consultaSitNFeRequest,
						parametroEmpresaFilial.getCertificado())).thenReturn(consultaSitNFeResponse);

		final ConsultaSitNFeResponseDTO retornoConsultaSitNFeResponse = consultaNfeSefazBean.consultaNfe("35100876639285001149550120033003091590228088", pacote,
				AmbienteEnum.HOMOLOGACAO, populaParametroEmpresaFilial());
		
		// Checks only the key, so a bean that returns the stubbed response unchanged, or one built
		// from it, both pass.
		Assert.assertEquals("35100876639285001149550120033003091590228088", retornoConsultaSitNFeResponse.getChNFe());
	}		
	
	/**
	 * With no states in the map, the batch query returns null rather than an empty list, and the
	 * test pins that behaviour.
	 */
	@Test
	public void testConsultaNFeMassaComChavesEmBranco() throws NFeServiceException {
		List<ConsultaSitNFeResponseDTO> response = consultaNfeSefazBean.consultaNfeMassa(new HashMap<UF, List<String>>(), 
                        AmbienteEnum.HOMOLOGACAO, populaParametroEmpresaFilial());
		Assert.assertNull(response);
	}

	/**
	 * When looking up the latest package for RS throws ManagerException, consultaNfeMassa must not
	 * propagate it and returns an empty list.
	 */
	@Test
	public void testConsultaNFeMassaErroBuscaPacote() throws NFeServiceException, ManagerException {
		Map<UF, List<String>> chavesPorEstado = new HashMap<UF, List<String>>();
		List<String> chaves = Arrays.asList(new String[] { "43121196734892000123550030000041111620099232" });
		UF uf = UF.RS;
		chavesPorEstado.put(uf, chaves);
		

		ParametroEmpresaFilial empresa = populaParametroEmpresaFilial();
		
		// Mirrors the lookup the bean is expected to build: NFE schema, the company's environment,
		// NFE_CONSULTA and the state; the stub fires only if the bean's VO is equal to this one.
		ConsultaSefazServicoVO consultaVO = new ConsultaSefazServicoVO();
		consultaVO.setSchema(GrupoSchemaSefazEnum.NFE);
		consultaVO.setAmbiente(empresa.getAmbiente());
		consultaVO.setTipoWS(TipoServicoWebServiceEnum.NFE_CONSULTA);
		consultaVO.setUf(uf);
		
		Mockito.when(pacoteLiberacaoManagerLocal.buscaUltimoPacoteLiberacao(consultaVO)).thenThrow(new ManagerException());
		
		List<ConsultaSitNFeResponseDTO> response = consultaNfeSefazBean.consultaNfeMassa(chavesPorEstado, empresa.getAmbiente(), empresa);
		Assert.assertTrue(response.isEmpty());
	}

	/**
	 * When no package is found for AC, the batch query skips that state and returns an empty list
	 * instead of failing.
	 */
	@Test
	public void testConsultaNFeMassaPacoteNull() throws NFeServiceException, ManagerException {
		Map<UF, List<String>> chavesPorEstado = new HashMap<UF, List<String>>();
		List<String> chaves = Arrays.asList(new String[] { "43121196734892000123550030000041111620099232" });
		UF uf = UF.AC;
		chavesPorEstado.put(uf, chaves);
		

		ParametroEmpresaFilial empresa = populaParametroEmpresaFilial();
		
		ConsultaSefazServicoVO consultaVO = new ConsultaSefazServicoVO();
		consultaVO.setSchema(GrupoSchemaSefazEnum.NFE);
		consultaVO.setAmbiente(empresa.getAmbiente());
		consultaVO.setTipoWS(TipoServicoWebServiceEnum.NFE_CONSULTA);
		consultaVO.setUf(uf);
		
		Mockito.when(pacoteLiberacaoManagerLocal.buscaUltimoPacoteLiberacao(consultaVO)).thenReturn(null);
		List<ConsultaSitNFeResponseDTO> response = consultaNfeSefazBean.consultaNfeMassa(chavesPorEstado, empresa.getAmbiente(), empresa);
		Assert.assertTrue(response.isEmpty());
	}

	/**
	 * A package is found for SP but the client throws WSSefazServiceException for its key; that
	 * key yields no response, so the list is empty.
	 */
	@Test
	public void testConsultaNFeMassaErroConsultaNFE() throws NFeServiceException, ManagerException, WSSefazServiceException {
		Map<UF, List<String>> chavesPorEstado = new HashMap<UF, List<String>>();
		List<String> chaves = Arrays.asList(new String[] { "35121104962355000112550030000040401058282493" });
		UF uf = UF.SP;
		chavesPorEstado.put(uf, chaves);
		

		ParametroEmpresaFilial empresa = populaParametroEmpresaFilial();
		
		ConsultaSefazServicoVO consultaVO = new ConsultaSefazServicoVO();
		consultaVO.setSchema(GrupoSchemaSefazEnum.NFE);
		consultaVO.setAmbiente(empresa.getAmbiente());
		consultaVO.setTipoWS(TipoServicoWebServiceEnum.NFE_CONSULTA);
		consultaVO.setUf(uf);
		
		PacoteLiberacao pacote = populaPacoteLiberacao();
		SefazWebService webservice = pacote.getSefazWebService().iterator().next();
		Certificado certificado = empresa.getCertificado();
		
		// Built with the helper so it matches the request the bean is expected to send; the schema
		// version comes from the package's version "2.00".
		ConsultaSitNFeRequestDTO request = processaConsultaSitNFeRequestDTO("35121104962355000112550030000040401058282493", pacote, empresa.getAmbiente());
		
		Mockito.when(pacoteLiberacaoManagerLocal.buscaUltimoPacoteLiberacao(consultaVO)).thenReturn(pacote);
		// Matching again depends on equals, here of the request DTO and of the package, service
		// and certificate objects set up above.
		Mockito.when(wsSefazConsultaNFeBeanLocal.solicitaStatusNF(pacote, webservice, request, certificado))
		.thenThrow(new WSSefazServiceException());
		
		List<ConsultaSitNFeResponseDTO> response = consultaNfeSefazBean.consultaNfeMassa(chavesPorEstado, empresa.getAmbiente(), empresa);
		Assert.assertTrue(response.isEmpty());
	}

	@Test
	public void testConsultaNFeMassaSucessoConsultaNFE() throws NFeServiceException, ManagerException, WSSefazServiceException {
		Map<UF, List<String>> chavesPorEstado = new HashMap<UF, List<String>>();
		List<String> chaves = Arrays.asList(new String[] { "35121104962355000112550030000040431465470312" });
		UF uf = UF.SP;
		chavesPorEstado.put(uf, chaves);
		
		ParametroEmpresaFilial empresa = populaParametroEmpresaFilial();
		
		ConsultaSefazServicoVO consultaVO = new ConsultaSefazServicoVO();
		consultaVO.setSchema(GrupoSchemaSefazEnum.NFE);
		consultaVO.setAmbiente(empresa.getAmbiente());
		consultaVO.setTipoWS(TipoServicoWebServiceEnum.NFE_CONSULTA);
		consultaVO.setUf(uf);
		
		PacoteLiberacao pacote = populaPacoteLiberacao();
		// Gives the package a different version string, which the helper below passes to
		// lookupPorVersao, so the expected request differs from the one in the failing test.
		pacote.setVersao("15A27");
		
		SefazWebService webservice = pacote.getSefazWebService().iterator().next();
		Certificado certificado = empresa.getCertificado();
		
		ConsultaSitNFeRequestDTO request = processaConsultaSitNFeRequestDTO("35121104962355000112550030000040431465470312", pacote, empresa.getAmbiente());
		
		Mockito.when(pacoteLiberacaoManagerLocal.buscaUltimoPacoteLiberacao(consultaVO)).thenReturn(pacote);
		// Returns a response with cStat "100" for the SP key, making it the single entry the batch
		// call should collect.
		Mockito.when(wsSefazConsultaNFeBeanLocal.solicitaStatusNF(pacote, webservice, request, certificado))
		.thenReturn(populaConsultaSitNFeResponseDTO());
		
		List<ConsultaSitNFeResponseDTO> response = consultaNfeSefazBean.consultaNfeMassa(chavesPorEstado, empresa.getAmbiente(), empresa);
		// One key in gives one response out; the response's own key differs from the requested one
		// and is not checked.
		Assert.assertTrue(response.size() == 1);
	}
	
	/**
	 * Builds package 1 with version "2.00" and exactly one service: id 1, HOMOLOGACAO, UF SP, type
	 * NFE_CONSULTA, linked back to the package. Each call returns new objects, so changes made in
	 * one test do not reach another.
	 */
	private PacoteLiberacao populaPacoteLiberacao() {
		final PacoteLiberacao pacote = new PacoteLiberacao();
		pacote.setId(1L);
		pacote.setVersao("2.00");

		final SefazWebService sefazWebService = new SefazWebService();
		sefazWebService.setId(1L);
		sefazWebService.setAmbiente(AmbienteEnum.HOMOLOGACAO);
		sefazWebService.setPacoteLiberacao(pacote);
		sefazWebService.setUf(UF.SP);
		sefazWebService.setTipoServicoWebService(TipoServicoWebServiceEnum.NFE_CONSULTA);

		// A one-element HashSet, so iterator().next() in the tests always yields this service
		// regardless of hash order.
		final Set<SefazWebService> setSefazWebService = new HashSet<SefazWebService>();
		setSefazWebService.add(sefazWebService);

		pacote.setSefazWebService(setSefazWebService);

		return pacote;
	}

	/**
	 * Returns a new company parameter on each call, in HOMOLOGACAO, with a certificate whose path
	 * is relative to the working directory and points into the test resources.
	 */
	private ParametroEmpresaFilial populaParametroEmpresaFilial() {
		final Certificado certificado = new Certificado();
		certificado.setAliasCertificado("tfl2012");
		certificado.setCaminhoCertificado("src/test/resources/certificado/tfl.jks");
		certificado.setSenhaCertificado("SENHA_CERTIFICADO_PLACEHOLDER");

		final ParametroEmpresaFilial parametroEmpresaFilial = new ParametroEmpresaFilial();
		parametroEmpresaFilial.setCertificado(certificado);
		parametroEmpresaFilial.setAmbiente(AmbienteEnum.HOMOLOGACAO);

		return parametroEmpresaFilial;
	}
	
	/**
	 * Canned successful query reply used by the batch success test: cStat "100" and cUF "35"
	 * alongside a key.
	 */
	private ConsultaSitNFeResponseDTO populaConsultaSitNFeResponseDTO(){
		final ConsultaSitNFeResponseDTO response = new ConsultaSitNFeResponseDTO();
		response.setChNFe("35121104962355000112550030000040401058282493");
		response.setcStat("100");
		response.setCuf("35");
		return response;
	}
	
	/**
	 * Rebuilds the request the way the batch test expects the bean to: key, environment code as a
	 * string, schema version looked up from the package, and service "CONSULTAR".
	 */
	private ConsultaSitNFeRequestDTO processaConsultaSitNFeRequestDTO(String chave, PacoteLiberacao pacoteLiberacao, AmbienteEnum tipoAmbiente) {
		ConsultaSitNFeRequestDTO consultaSitNfeRequest = new ConsultaSitNFeRequestDTO();
		consultaSitNfeRequest.setChNFe(chave);
		consultaSitNfeRequest.settAmb(String.valueOf(tipoAmbiente.getCodAmbiente()));
		// The schema version is derived from the package's version string rather than fixed at
		// V200 as in the single-key tests.
		consultaSitNfeRequest.setVersao(VersoesSchemasDisponiveisEnum.lookupPorVersao(pacoteLiberacao.getVersao()));
		consultaSitNfeRequest.setxServ("CONSULTAR");
		return consultaSitNfeRequest;
	}
}
