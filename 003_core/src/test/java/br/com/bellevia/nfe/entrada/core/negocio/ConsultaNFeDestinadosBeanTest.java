/*
 * Exercises ConsultaNFeDestinadosBean against Mockito mocks of its managers, answer bean and SEFAZ
 * destinatario-query client, which are created once and injected through setters. The CRUD, find
 * and filter cases check that the bean returns what a stubbed manager returns, or that it turns
 * bad input and ManagerException into NFeServiceException. The solicita cases start from the
 * matching company, package and web service built by criaEmpresa, populaPacote and criaWS, break
 * one piece and expect NFeServiceException. The bean and mocks are static, so stubbings carry from
 * one test to the next; a stubbed throw is recorded in an OngoingStubbing field, and later tests
 * reset the affected mocks when it is set.
 */
package br.com.bellevia.nfe.entrada.core.negocio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Matchers.anyList;
import static org.mockito.Matchers.eq;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.reset;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import br.com.bellevia.entrada.entity.vo.FiltroConsultaDestinados;
import br.com.bellevia.nfe.entrada.core.NFeCoreBundleBean;
import br.com.bellevia.nfe.entrada.core.config.AbstractBeanTest;
import br.com.bellevia.nfe.entrada.core.exception.NFeServiceException;
import br.com.bellevia.nfe.entrada.core.parametrizacao.RespostaBeanLocal;
import br.com.bellevia.nfe.entrada.domain.PacoteLiberacaoManagerLocal;
import br.com.bellevia.nfe.entrada.domain.exception.ManagerException;
import br.com.bellevia.nfe.entrada.domain.negocio.ConsultaNFeDestinadosManagerLocal;
import br.com.bellevia.nfe.entrada.entity.enums.AmbienteEnum;
import br.com.bellevia.nfe.entrada.entity.enums.GrupoSchemaSefazEnum;
import br.com.bellevia.nfe.entrada.entity.enums.TipoOperacaoEnum;
import br.com.bellevia.nfe.entrada.entity.enums.TipoProtocoloSoapEnum;
import br.com.bellevia.nfe.entrada.entity.enums.TipoRespostaNFEnum;
import br.com.bellevia.nfe.entrada.entity.enums.TipoServicoWebServiceEnum;
import br.com.bellevia.nfe.entrada.entity.param.UF;
import br.com.bellevia.nfe.entrada.entity.sistema.Certificado;
import br.com.bellevia.nfe.entrada.entity.sistema.ConsultaNFeDestinados;
import br.com.bellevia.nfe.entrada.entity.sistema.PacoteLiberacao;
import br.com.bellevia.nfe.entrada.entity.sistema.ParametroEmpresaFilial;
import br.com.bellevia.nfe.entrada.entity.sistema.ParametroEmpresaFilialPL;
import br.com.bellevia.nfe.entrada.entity.sistema.RespostaNFe;
import br.com.bellevia.nfe.entrada.entity.sistema.SefazWebService;
import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.consulta.dto.ConsultaNFDestRequestDTO;
import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.consulta.dto.ConsultaNFDestResponseDTO;
import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.consulta.dto.ConsultaNFDestResponseOcorrenciasDTO;
import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.consulta.dto.ConsultaNFDestResponseRetDTO;
import br.com.bellevia.nfe.entrada.ws.sefaz.exception.WSSefazServiceException;
import br.com.bellevia.nfe.entrada.ws.sefaz.nf.destinados.WSSefazConsultaNFDestBeanLocal;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;
import org.mockito.ArgumentCaptor;
import org.mockito.stubbing.OngoingStubbing;

/**
 * All tests share one bean instance and one set of mocks held in static fields, so a stub or
 * recorded call left by one test is seen by the next unless that mock is reset first.
 */
public class ConsultaNFeDestinadosBeanTest extends AbstractBeanTest {

	/**
	 * Only the answer-saving case inspects this mock, by resetting it and then verifying its
	 * batchInsertRespostaNFe call.
	 */
	private static RespostaBeanLocal respostaBean;
	private static ConsultaNFeDestinadosBean consultaNFeBean;
	/**
	 * Injected through setConsultaNFeManager; the insert, update, find, filter and
	 * salvaConsultaNFe cases stub this mock.
	 */
	private static ConsultaNFeDestinadosManagerLocal consultaNFeManager;
	private static PacoteLiberacaoManagerLocal pacoteLiberacaoManager;
	/**
	 * A second, separate mock of the same interface, injected through
	 * setConsultaDestinadosManager. The solicita cases stub findByUltimoNSUDestinatario and
	 * findByColumnsResultList here, and a stub on consultaNFeManager has no effect on calls the
	 * bean makes through this one.
	 */
	private static ConsultaNFeDestinadosManagerLocal consultaNFeDestinadosManager;
	/**
	 * Takes the place of the SEFAZ client. solicitaConsulta is stubbed with argument values, so
	 * Mockito matches a call only when the certificate, package, web service and request are equal
	 * to the stubbed ones.
	 */
	private static WSSefazConsultaNFDestBeanLocal wsSefazConsultaDestinados;
		
	/**
	 * A non-null value marks that a test stubbed a mock to throw. The solicita cases check these
	 * flags and reset the shared mocks, so a throwing stub left by an earlier case cannot decide
	 * their outcome.
	 */
	private static OngoingStubbing<PacoteLiberacao> thenThrowPacoteLiberacao;
	private static OngoingStubbing<List<ConsultaNFeDestinados>> thenThrowListaConsultaNFe;
	/**
	 * Set by testSolicitacaoBuscarFalhaResponse, whose solicitaConsulta stub throws
	 * WSSefazServiceException; later solicita cases reset wsSefazConsultaDestinados while it is
	 * set.
	 */
	private static OngoingStubbing<ConsultaNFDestResponseDTO> thenThrowConsultaNFDestResponseDTO;
	/**
	 * Set by testSolicitacaoFalhaFindByUltimoNSUDestinatario. While it is set,
	 * testSolicitacaoCertificadoInvalido and the later solicita cases reset
	 * consultaNFeDestinadosManager before stubbing it again.
	 */
	private static OngoingStubbing<Long> thenThrowUltimoNSU;
	
	/**
	 * Runs once for the whole class, so every test works on the same bean and mocks. The bean gets
	 * the bundle before its own init and again at the end. The mocks are injected after init, so
	 * they are what the bean holds during the tests, whatever init assigns.
	 */
	@BeforeClass
	public static void init() {
		
		// Built with new rather than obtained from a container, so every collaborator reaches it
		// only through the setters below.
		consultaNFeBean = new ConsultaNFeDestinadosBean();
		consultaNFeManager = mock(ConsultaNFeDestinadosManagerLocal.class);
		respostaBean = mock(RespostaBeanLocal.class);
		pacoteLiberacaoManager = mock(PacoteLiberacaoManagerLocal.class);
		consultaNFeDestinadosManager = mock(ConsultaNFeDestinadosManagerLocal.class);
		wsSefazConsultaDestinados = mock(WSSefazConsultaNFDestBeanLocal.class);
		
		NFeCoreBundleBean bundle = new NFeCoreBundleBean();
		bundle.init();
		
		consultaNFeBean.setBundle(bundle);
		consultaNFeBean.init();
		consultaNFeBean.setConsultaNFeManager(consultaNFeManager);
		consultaNFeBean.setRespostaBean(respostaBean);
		consultaNFeBean.setConsultaDestinadosManager(consultaNFeDestinadosManager);
		consultaNFeBean.setPacoteLiberacaoManager(pacoteLiberacaoManager);
		consultaNFeBean.setWsSefazConsultaDestinados(wsSefazConsultaDestinados);
		consultaNFeBean.setBundle(bundle);
	}
	
	/**
	 * Differs from testInsert only in leaving ambiente unset. The manager stub returns normally,
	 * so the expected NFeServiceException has to come from the bean itself and not from the
	 * manager. assertNotNull is never reached when the exception is thrown.
	 */
	@Test(expected = NFeServiceException.class)
	public void testInsertFalha() throws NFeServiceException, ManagerException {

		ConsultaNFeDestinados consulta = new ConsultaNFeDestinados();
		consulta.setChaveAcesso("11111111111111111111111111111111111111111177");
		consulta.setCnpjEmitente("11111111111111");
		consulta.setCnpjDestinatario("11111111111111");
		consulta.setTipoOperacao(TipoOperacaoEnum.ENTRADA);
		consulta.setUltimoNSU(324L);
		
		when(consultaNFeManager.insert(consulta)).thenReturn(consulta);
		ConsultaNFeDestinados retorno = consultaNFeBean.insert(consulta);
		assertNotNull(retorno);
	}

	/**
	 * Fully populated, like testInsert, but the manager throws ManagerException. The case passes
	 * only if insert reports that failure as NFeServiceException and does not let the manager's
	 * exception escape.
	 */
	@Test(expected = NFeServiceException.class)
	public void testInsertFalha2() throws NFeServiceException, ManagerException {

		ConsultaNFeDestinados consulta = new ConsultaNFeDestinados();
		consulta.setChaveAcesso("11111111111111111111111111111111111111111179");
		consulta.setCnpjEmitente("11111111111111");
		consulta.setAmbiente(AmbienteEnum.HOMOLOGACAO);
		consulta.setCnpjDestinatario("11111111111111");
		consulta.setTipoOperacao(TipoOperacaoEnum.ENTRADA);
		consulta.setUltimoNSU(324L);
		
		when(consultaNFeManager.insert(consulta)).thenThrow(ManagerException.class);
		ConsultaNFeDestinados retorno = consultaNFeBean.insert(consulta);
		assertNotNull(retorno);
	}
	
	/**
	 * Leaves cnpjEmitente unset while the manager stub succeeds, so the NFeServiceException must
	 * come from the bean's own handling of the record and not from update on the manager.
	 */
	@Test(expected = NFeServiceException.class)
	public void testUpdateFalha() throws NFeServiceException, ManagerException {

		ConsultaNFeDestinados consulta = new ConsultaNFeDestinados();
		consulta.setChaveAcesso("11111111111111111111111111111111111111111177");
		consulta.setCnpjDestinatario("11111111111111");
		consulta.setTipoOperacao(TipoOperacaoEnum.ENTRADA);
		consulta.setAmbiente(AmbienteEnum.HOMOLOGACAO);
		consulta.setUltimoNSU(324L);
		
		when(consultaNFeManager.update(consulta)).thenReturn(consulta);
		ConsultaNFeDestinados retorno = consultaNFeBean.update(consulta);
		assertNotNull(retorno);
	}
	
	/**
	 * Complete record, but update on the manager throws ManagerException, which the bean must
	 * report as NFeServiceException.
	 */
	@Test(expected = NFeServiceException.class)
	public void testUpdateFalha2() throws NFeServiceException, ManagerException {

		ConsultaNFeDestinados consulta = new ConsultaNFeDestinados();
		consulta.setChaveAcesso("11111111111111111111111111111111111111111178");
		consulta.setCnpjDestinatario("11111111111111");
		consulta.setTipoOperacao(TipoOperacaoEnum.ENTRADA);
		consulta.setAmbiente(AmbienteEnum.HOMOLOGACAO);
		consulta.setCnpjEmitente("11111111111111");
		consulta.setUltimoNSU(324L);
		
		when(consultaNFeManager.update(consulta)).thenThrow(ManagerException.class);
		ConsultaNFeDestinados retorno = consultaNFeBean.update(consulta);
		assertNotNull(retorno);
	}
	
	/**
	 * The six fields set here form the complete record. testInsertFalha drops ambiente and
	 * testUpdateFalha drops cnpjEmitente. The stub returns the same object, and assertNotNull
	 * shows that insert returned a value without throwing.
	 */
	@Test
	public void testInsert() throws NFeServiceException, ManagerException {

		ConsultaNFeDestinados consulta = new ConsultaNFeDestinados();
		consulta.setChaveAcesso("11111111111111111111111111111111111111111177");
		consulta.setCnpjEmitente("11111111111111");
		consulta.setCnpjDestinatario("11111111111111");
		consulta.setTipoOperacao(TipoOperacaoEnum.ENTRADA);
		consulta.setAmbiente(AmbienteEnum.HOMOLOGACAO);
		consulta.setUltimoNSU(324L);
		
		when(consultaNFeManager.insert(consulta)).thenReturn(consulta);
		ConsultaNFeDestinados retorno = consultaNFeBean.insert(consulta);
		assertNotNull(retorno);
	}
	
	/**
	 * Update counterpart of testInsert, using the same complete record and a stub that returns it.
	 */
	@Test
	public void testUpdate() throws NFeServiceException, ManagerException {

		ConsultaNFeDestinados consulta = new ConsultaNFeDestinados();
		consulta.setChaveAcesso("11111111111111111111111111111111111111111177");
		consulta.setCnpjEmitente("11111111111111");
		consulta.setCnpjDestinatario("11111111111111");
		consulta.setTipoOperacao(TipoOperacaoEnum.ENTRADA);
		consulta.setAmbiente(AmbienteEnum.HOMOLOGACAO);
		consulta.setUltimoNSU(324L);
		
		when(consultaNFeManager.update(consulta)).thenReturn(consulta);
		ConsultaNFeDestinados retorno = consultaNFeBean.update(consulta);
		assertNotNull(retorno);
	}
	
	
	/**
	 * Mockito matches the stub by equals, so the bean must pass a map equal to the empty one and
	 * null as the second argument for the stubbed empty list to be the one returned.
	 */
	@Test
	public void testFindVazio() throws NFeServiceException, ManagerException {

		Map<String, Object> query = new HashMap<String, Object>();
		List<ConsultaNFeDestinados> lista = new ArrayList<ConsultaNFeDestinados>();
		when(consultaNFeManager.findByColumnsResultList(query, null)).thenReturn(lista);
		List<ConsultaNFeDestinados> retorno = consultaNFeBean.findByColumnsResultList(query, null);
		assertTrue(retorno.isEmpty());
	}

	
	/**
	 * One element plus a cnpjDestinatario entry in the query. The bean must forward an equal map
	 * and null for the stub to match and for the result to come back non-empty.
	 */
	@Test
	public void testFind() throws NFeServiceException, ManagerException {

		Map<String, Object> query = new HashMap<String, Object>();
		List<ConsultaNFeDestinados> lista = new ArrayList<ConsultaNFeDestinados>();
		lista.add(new ConsultaNFeDestinados());
		query.put("cnpjDestinatario", "11111111111111");
		when(consultaNFeManager.findByColumnsResultList(query, null)).thenReturn(lista);
		List<ConsultaNFeDestinados> retorno = consultaNFeBean.findByColumnsResultList(query, null);
		assertFalse(retorno.isEmpty());
	}
	
	/**
	 * The response keys appear in retornos as ...12, ...11, ...11 and in ocorrencias as ...12 and
	 * ...13. The stub below expects the list ...12, ...11, ...13, and List equality compares
	 * order, so it matches only when the bean passes those three distinct keys in that order.
	 */
	@Test
	public void testSalvaConsultaNFe() throws NFeServiceException, ManagerException {
		
		ConsultaNFDestResponseDTO response = criaResponse();

		List<String> chaves = new ArrayList<String>();
		chaves.add("11111111111111111111111111111111111111111112");
		chaves.add("11111111111111111111111111111111111111111111");
		chaves.add("11111111111111111111111111111111111111111113");
		
		// Of the three stored records, only the one with key ...11 shares a key with the response;
		// the keys ...18 and ...19 appear nowhere in it.
		List<ConsultaNFeDestinados> destinados = new ArrayList<ConsultaNFeDestinados>();
		
		ConsultaNFeDestinados consulta = new ConsultaNFeDestinados();
		consulta.setUltimoNSU(132L);
		consulta.setChaveAcesso("11111111111111111111111111111111111111111111");
		consulta.setAmbiente(AmbienteEnum.HOMOLOGACAO);
		consulta.setCnpjDestinatario("11111111111111");
		consulta.setTipoOperacao(TipoOperacaoEnum.ENTRADA);
		consulta.setCnpjEmitente("11111111111111");
		
		destinados.add(consulta);
		
		consulta = new ConsultaNFeDestinados();
		consulta.setUltimoNSU(133L);
		consulta.setChaveAcesso("11111111111111111111111111111111111111111118");
		consulta.setAmbiente(AmbienteEnum.HOMOLOGACAO);
		consulta.setCnpjDestinatario("11111111111111");
		consulta.setTipoOperacao(TipoOperacaoEnum.ENTRADA);
		consulta.setCnpjEmitente("11111111111111");
		
		destinados.add(consulta);
		
		consulta = new ConsultaNFeDestinados();
		consulta.setUltimoNSU(133L);
		consulta.setChaveAcesso("11111111111111111111111111111111111111111119");
		consulta.setAmbiente(AmbienteEnum.HOMOLOGACAO);
		consulta.setCnpjDestinatario("11111111111111");
		consulta.setTipoOperacao(TipoOperacaoEnum.ENTRADA);
		consulta.setCnpjEmitente("11111111111111");
		
		destinados.add(consulta);
		
		when(consultaNFeManager.findAllByColumnsIn("chaveAcesso", chaves)) .thenReturn(destinados);
		
		// No assertion follows: the case passes as long as salvaConsultaNFe finishes without
		// throwing.
		consultaNFeBean.salvaConsultaNFe(response,"11111111111115");
		
	}
	
	/**
	 * Key ...11 has the authorized and the cancelled summary, keys ...12 and ...13 only events: the
	 * one NF-e answer saved is the cancelled one, and no answer is left over for the key after it.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Test
	public void testSalvaConsultaNFeRespostaSoNaSuaChave() throws NFeServiceException, ManagerException {
		// Three stored records, for keys ending in 1, 2 and 3, each starting at NSU 0.
		List<ConsultaNFeDestinados> destinados = new ArrayList<ConsultaNFeDestinados>();
		for (String fim : new String[] { "1", "2", "3" }) {
			ConsultaNFeDestinados consulta = new ConsultaNFeDestinados();
			consulta.setUltimoNSU(0L);
			consulta.setChaveAcesso("1111111111111111111111111111111111111111111" + fim);
			consulta.setAmbiente(AmbienteEnum.HOMOLOGACAO);
			consulta.setCnpjDestinatario("11111111111111");
			consulta.setTipoOperacao(TipoOperacaoEnum.ENTRADA);
			consulta.setCnpjEmitente("11111111111111");
			destinados.add(consulta);
		}
		// anyList() accepts whatever key list the bean builds, so unlike testSalvaConsultaNFe this
		// case does not depend on the order or the number of keys.
		when(consultaNFeManager.findAllByColumnsIn(eq("chaveAcesso"), anyList())).thenReturn(destinados);
		// Clears calls recorded on the shared answer bean by earlier tests, so the verify below
		// counts only the calls made in this case.
		reset(respostaBean);
		ConsultaNFDestResponseDTO response = criaResponse();
		// Drops the summary of key ...12, the first retorno, so that key keeps only its events.
		response.getRetornos().remove(0);

		// After the removal, the retornos are ...11 AUTORIZADA with NSU "2" followed by ...11
		// CANCELADA with NSU "3", while ...12 and ...13 are left with only ocorrencias.
		consultaNFeBean.salvaConsultaNFe(response, "11111111111115");

		ArgumentCaptor<List> respostas = ArgumentCaptor.forClass(List.class);
		// verify without a count means exactly one call, so the bean must save its answers through
		// a single batchInsertRespostaNFe during this run.
		verify(respostaBean).batchInsertRespostaNFe(respostas.capture());
		// Only the first captured element is checked. The raw captor returns an untyped list,
		// which is why the cast to RespostaNFe is needed.
		assertEquals(TipoRespostaNFEnum.CANCELADA, ((RespostaNFe) respostas.getValue().get(0)).getTipoRespostaNF());
	}

	/**
	 * Delegation check: the bean must return the date the manager gives for the CNPJ, and any
	 * non-null date passes.
	 */
	@Test
	public void testFindByDataUltimaConsultaContinuidade() throws NFeServiceException, ManagerException {
		
		String cnpjDestinatario = "00000000000191";
		
		when(consultaNFeManager.findByDataUltimaConsultaContinuidade(cnpjDestinatario)).thenReturn(new Date());
		
		Date dataRetorno = consultaNFeBean.findByDataUltimaConsultaContinuidade(cnpjDestinatario);
		
		assertNotNull(dataRetorno);
	}
	
	/**
	 * The same filtro object is stubbed and passed, so the stub matches as long as the bean
	 * forwards an equal filter; the empty list from the manager must come back empty.
	 */
	@Test
	public void testFiltro() throws NFeServiceException, ManagerException {

		FiltroConsultaDestinados filtro = new FiltroConsultaDestinados();
		filtro.setCnpjDestinatario("111111111111");
		
		when(consultaNFeManager.filtrar(filtro)).thenReturn(new ArrayList<ConsultaNFeDestinados>());
		
		List<ConsultaNFeDestinados> resultado = consultaNFeBean.filtrar(filtro);
		
		assertTrue(resultado.isEmpty());
	}
	
	/**
	 * A null request must make solicita throw NFeServiceException; a NullPointerException or any
	 * other exception fails the case.
	 */
	@Test(expected = NFeServiceException.class)
	public void testSolicitacaoSemRequest() throws NFeServiceException {
		consultaNFeBean.solicita(null, new ParametroEmpresaFilial());
	}
	
	/**
	 * A request with no CNPJ, sent with an empty company parameter, must also be rejected with
	 * NFeServiceException.
	 */
	@Test(expected = NFeServiceException.class)
	public void testSolicitacaoSemCNPJ() throws NFeServiceException {
		ConsultaNFDestRequestDTO request = new ConsultaNFDestRequestDTO();
		consultaNFeBean.solicita(request, new ParametroEmpresaFilial());
	}
	
	/**
	 * The request now has a CNPJ, but the company has an empty ParametroEmpresaFilialPL set, and
	 * that must be rejected.
	 */
	@Test(expected = NFeServiceException.class)
	public void testSolicitacaoParametroEmpresaFilialPLVazio() throws NFeServiceException, ManagerException {
		ConsultaNFDestRequestDTO request = new ConsultaNFDestRequestDTO();
		request.setCnpj("11111111111112");
		ParametroEmpresaFilial empresaFilial = new ParametroEmpresaFilial();
		empresaFilial.setParametroEmpresaFilialPL(new HashSet<ParametroEmpresaFilialPL>());
		consultaNFeBean.solicita(request, empresaFilial);
	}
	
	/**
	 * The only ParametroEmpresaFilialPL entry is for EVENTO_CCE, so no entry matches
	 * EVENTO_MANIFESTACAO, the group that the passing case uses.
	 */
	@Test(expected = NFeServiceException.class)
	public void testSolicitacaoParametroEmpresaFilialPLDiferenteEventoManifestacao() throws NFeServiceException, ManagerException {
		ConsultaNFDestRequestDTO request = new ConsultaNFDestRequestDTO();
		request.setCnpj("11111111111112");
		ParametroEmpresaFilial empresaFilial = criaEmpresa();
		empresaFilial.setParametroEmpresaFilialPL(new HashSet<ParametroEmpresaFilialPL>());
		ParametroEmpresaFilialPL parametroEmpresaFilialPL = new ParametroEmpresaFilialPL();
		parametroEmpresaFilialPL.setGrupoSchema(GrupoSchemaSefazEnum.EVENTO_CCE);
		empresaFilial.getParametroEmpresaFilialPL().add(parametroEmpresaFilialPL);
		consultaNFeBean.solicita(request, empresaFilial);
	}
	
	/**
	 * The package id is changed to 2 and its lookup throws ManagerException, which solicita must
	 * report as NFeServiceException. Keying the stub on 2L leaves the 1L lookups of the later
	 * cases untouched.
	 */
	@Test(expected = NFeServiceException.class)	
	public void testSolicitacaoFalhaBuscaPacote() throws NFeServiceException, ManagerException {
		ConsultaNFDestRequestDTO request = new ConsultaNFDestRequestDTO();
		request.setCnpj("11111111111115");
		
		ParametroEmpresaFilial empresaFilial = criaEmpresa();
		empresaFilial.setParametroEmpresaFilialPL(new HashSet<ParametroEmpresaFilialPL>());
		
		ParametroEmpresaFilialPL parametroEmpresaFilialPL = new ParametroEmpresaFilialPL();
		parametroEmpresaFilialPL.setPacoteLiberacao(populaPacote());
		parametroEmpresaFilialPL.getPacoteLiberacao().setId(2L);
		parametroEmpresaFilialPL.setGrupoSchema(GrupoSchemaSefazEnum.EVENTO_MANIFESTACAO);
		empresaFilial.getParametroEmpresaFilialPL().add(parametroEmpresaFilialPL);
		
		when(pacoteLiberacaoManager.findByIdComRelacionamentos(2L)).thenThrow(new ManagerException());
		
		consultaNFeBean.solicita(request, empresaFilial);
	}
	
	/**
	 * Removes populaPacote's single schema entry by setting the map to null; the next case uses an
	 * empty map instead, and both must fail.
	 */
	@Test(expected = NFeServiceException.class)	
	public void testSolicitacaoPacoteComPropriedadesSchemasNull() throws NFeServiceException, ManagerException {
		ConsultaNFDestRequestDTO request = new ConsultaNFDestRequestDTO();
		request.setCnpj("11111111111115");
		
		ParametroEmpresaFilial empresaFilial = criaEmpresa();
		empresaFilial.setParametroEmpresaFilialPL(new HashSet<ParametroEmpresaFilialPL>());
		
		ParametroEmpresaFilialPL parametroEmpresaFilialPL = new ParametroEmpresaFilialPL();
		PacoteLiberacao pacote = populaPacote();
		pacote.setPropertiesSchemas(null);
		
		parametroEmpresaFilialPL.setPacoteLiberacao(pacote);
		
		parametroEmpresaFilialPL.setGrupoSchema(GrupoSchemaSefazEnum.EVENTO_MANIFESTACAO);
		empresaFilial.getParametroEmpresaFilialPL().add(parametroEmpresaFilialPL);
		
		when(pacoteLiberacaoManager.findByIdComRelacionamentos(1L)).thenReturn(pacote);
		
		consultaNFeBean.solicita(request, empresaFilial);
	}
	
	/**
	 * An empty schema map, not null, must be rejected in the same way as a missing one.
	 */
	@Test(expected = NFeServiceException.class)	
	public void testSolicitacaoPacoteComPropriedadesSchemasVazio() throws NFeServiceException, ManagerException {
		ConsultaNFDestRequestDTO request = new ConsultaNFDestRequestDTO();
		request.setCnpj("11111111111115");
		
		ParametroEmpresaFilial empresaFilial = criaEmpresa();
		empresaFilial.setParametroEmpresaFilialPL(new HashSet<ParametroEmpresaFilialPL>());
		
		ParametroEmpresaFilialPL parametroEmpresaFilialPL = new ParametroEmpresaFilialPL();
		PacoteLiberacao pacote = populaPacote();
		pacote.setPropertiesSchemas(new HashMap<String, String>());
		
		parametroEmpresaFilialPL.setPacoteLiberacao(pacote);
		
		parametroEmpresaFilialPL.setGrupoSchema(GrupoSchemaSefazEnum.EVENTO_MANIFESTACAO);
		empresaFilial.getParametroEmpresaFilialPL().add(parametroEmpresaFilialPL);
		
		when(pacoteLiberacaoManager.findByIdComRelacionamentos(1L)).thenReturn(pacote);
		
		consultaNFeBean.solicita(request, empresaFilial);
	}
	
	/**
	 * The package carries no web service set at all.
	 */
	@Test(expected = NFeServiceException.class)	
	public void testSolicitacaoPacoteComWebServiceNull() throws NFeServiceException, ManagerException {
		ConsultaNFDestRequestDTO request = new ConsultaNFDestRequestDTO();
		request.setCnpj("11111111111115");
		
		ParametroEmpresaFilial empresaFilial = criaEmpresa();
		empresaFilial.setParametroEmpresaFilialPL(new HashSet<ParametroEmpresaFilialPL>());
		
		ParametroEmpresaFilialPL parametroEmpresaFilialPL = new ParametroEmpresaFilialPL();
		PacoteLiberacao pacote = populaPacote();
		pacote.setSefazWebService(null);
		
		parametroEmpresaFilialPL.setPacoteLiberacao(pacote);
		
		parametroEmpresaFilialPL.setGrupoSchema(GrupoSchemaSefazEnum.EVENTO_MANIFESTACAO);
		empresaFilial.getParametroEmpresaFilialPL().add(parametroEmpresaFilialPL);
		
		when(pacoteLiberacaoManager.findByIdComRelacionamentos(1L)).thenReturn(pacote);
		
		consultaNFeBean.solicita(request, empresaFilial);
	}
	
	/**
	 * An empty web service set must be rejected like a null one.
	 */
	@Test(expected = NFeServiceException.class)	
	public void testSolicitacaoPacoteComWebServiceVazio() throws NFeServiceException, ManagerException {
		ConsultaNFDestRequestDTO request = new ConsultaNFDestRequestDTO();
		request.setCnpj("11111111111115");
		
		ParametroEmpresaFilial empresaFilial = criaEmpresa();
		empresaFilial.setParametroEmpresaFilialPL(new HashSet<ParametroEmpresaFilialPL>());
		
		ParametroEmpresaFilialPL parametroEmpresaFilialPL = new ParametroEmpresaFilialPL();
		PacoteLiberacao pacote = populaPacote();
		pacote.setSefazWebService(new HashSet<SefazWebService>());
		
		parametroEmpresaFilialPL.setPacoteLiberacao(pacote);
		
		parametroEmpresaFilialPL.setGrupoSchema(GrupoSchemaSefazEnum.EVENTO_MANIFESTACAO);
		empresaFilial.getParametroEmpresaFilialPL().add(parametroEmpresaFilialPL);
		
		when(pacoteLiberacaoManager.findByIdComRelacionamentos(1L)).thenReturn(pacote);
		
		consultaNFeBean.solicita(request, empresaFilial);
	}
	
	/**
	 * The package's only web service is switched to PRODUCAO while criaEmpresa uses HOMOLOGACAO,
	 * so no service fits the company's environment.
	 */
	@Test(expected = NFeServiceException.class)	
	public void testSolicitacaoPacoteComWebServiceAmbienteDiferente() throws NFeServiceException, ManagerException {
		ConsultaNFDestRequestDTO request = new ConsultaNFDestRequestDTO();
		request.setCnpj("11111111111115");
		
		ParametroEmpresaFilial empresaFilial = criaEmpresa();
		empresaFilial.setParametroEmpresaFilialPL(new HashSet<ParametroEmpresaFilialPL>());
		
		ParametroEmpresaFilialPL parametroEmpresaFilialPL = new ParametroEmpresaFilialPL();
		PacoteLiberacao pacote = populaPacote();
		// The set holds one service, so next() returns the one populaPacote built, and changing it
		// changes the package's only option.
		SefazWebService sefazWS = (SefazWebService) pacote.getSefazWebService().iterator().next();
		sefazWS.setAmbiente(AmbienteEnum.PRODUCAO);
		
		parametroEmpresaFilialPL.setPacoteLiberacao(pacote);
		
		parametroEmpresaFilialPL.setGrupoSchema(GrupoSchemaSefazEnum.EVENTO_MANIFESTACAO);
		empresaFilial.getParametroEmpresaFilialPL().add(parametroEmpresaFilialPL);
		
		when(pacoteLiberacaoManager.findByIdComRelacionamentos(1L)).thenReturn(pacote);
		
		consultaNFeBean.solicita(request, empresaFilial);
	}
	
	/**
	 * The service type is switched from MANIFESTACAO_CONSULTA_DESTINADOS to CCE_EVENTO_ENVIO,
	 * which leaves no service of the consult type.
	 */
	@Test(expected = NFeServiceException.class)	
	public void testSolicitacaoPacoteComWebServiceTipoServicoWSDiferente() throws NFeServiceException, ManagerException {
		ConsultaNFDestRequestDTO request = new ConsultaNFDestRequestDTO();
		request.setCnpj("11111111111115");
		
		ParametroEmpresaFilial empresaFilial = criaEmpresa();
		empresaFilial.setParametroEmpresaFilialPL(new HashSet<ParametroEmpresaFilialPL>());
		
		ParametroEmpresaFilialPL parametroEmpresaFilialPL = new ParametroEmpresaFilialPL();
		PacoteLiberacao pacote = populaPacote();
		SefazWebService sefazWS = (SefazWebService) pacote.getSefazWebService().iterator().next();
		sefazWS.setTipoServicoWebService(TipoServicoWebServiceEnum.CCE_EVENTO_ENVIO);
		
		parametroEmpresaFilialPL.setPacoteLiberacao(pacote);
		
		parametroEmpresaFilialPL.setGrupoSchema(GrupoSchemaSefazEnum.EVENTO_MANIFESTACAO);
		empresaFilial.getParametroEmpresaFilialPL().add(parametroEmpresaFilialPL);
		
		when(pacoteLiberacaoManager.findByIdComRelacionamentos(1L)).thenReturn(pacote);
		
		consultaNFeBean.solicita(request, empresaFilial);
	}
	
	/**
	 * The service UF is switched from SP to AC, so it no longer matches the company's SP.
	 */
	@Test(expected = NFeServiceException.class)	
	public void testSolicitacaoPacoteComWebServiceUFDiferente() throws NFeServiceException, ManagerException {
		ConsultaNFDestRequestDTO request = new ConsultaNFDestRequestDTO();
		request.setCnpj("11111111111115");
		
		ParametroEmpresaFilial empresaFilial = criaEmpresa();
		empresaFilial.setParametroEmpresaFilialPL(new HashSet<ParametroEmpresaFilialPL>());
		
		ParametroEmpresaFilialPL parametroEmpresaFilialPL = new ParametroEmpresaFilialPL();
		PacoteLiberacao pacote = populaPacote();
		SefazWebService sefazWS = (SefazWebService) pacote.getSefazWebService().iterator().next();
		sefazWS.setUf(UF.AC);
		
		parametroEmpresaFilialPL.setPacoteLiberacao(pacote);
		
		parametroEmpresaFilialPL.setGrupoSchema(GrupoSchemaSefazEnum.EVENTO_MANIFESTACAO);
		empresaFilial.getParametroEmpresaFilialPL().add(parametroEmpresaFilialPL);
		
		when(pacoteLiberacaoManager.findByIdComRelacionamentos(1L)).thenReturn(pacote);
		
		consultaNFeBean.solicita(request, empresaFilial);
	}
	
	/**
	 * Everything up to the package is valid, and the last-NSU lookup for the CNPJ throws
	 * ManagerException. The stub is kept in thenThrowUltimoNSU so that later cases know to reset
	 * this mock.
	 */
	@Test(expected = NFeServiceException.class)	
	public void testSolicitacaoFalhaFindByUltimoNSUDestinatario() throws NFeServiceException, ManagerException {
		String cnpj = "11111111111115";
		ConsultaNFDestRequestDTO request = new ConsultaNFDestRequestDTO();
		request.setCnpj(cnpj);
		
		ParametroEmpresaFilial empresaFilial = criaEmpresa();
		empresaFilial.setParametroEmpresaFilialPL(new HashSet<ParametroEmpresaFilialPL>());
		
		ParametroEmpresaFilialPL parametroEmpresaFilialPL = new ParametroEmpresaFilialPL();
		PacoteLiberacao pacote = populaPacote();
		parametroEmpresaFilialPL.setPacoteLiberacao(pacote);
		
		parametroEmpresaFilialPL.setGrupoSchema(GrupoSchemaSefazEnum.EVENTO_MANIFESTACAO);
		empresaFilial.getParametroEmpresaFilialPL().add(parametroEmpresaFilialPL);
		
		when(pacoteLiberacaoManager.findByIdComRelacionamentos(1L)).thenReturn(pacote);
		thenThrowUltimoNSU = when(consultaNFeDestinadosManager.findByUltimoNSUDestinatario(cnpj)).thenThrow(new ManagerException());
		
		consultaNFeBean.solicita(request, empresaFilial);
	}
	
	/**
	 * Same valid setup as the previous case, but with a different certificate path in place of
	 * criaEmpresa's and a null last NSU; solicita is expected to fail.
	 */
	@Test(expected = NFeServiceException.class)	
	public void testSolicitacaoCertificadoInvalido() throws NFeServiceException, ManagerException {

		// Removes the throwing NSU stub left by the previous case, if that case ran first, so this
		// outcome does not come from that stub.
		if (thenThrowUltimoNSU != null) {
			reset(consultaNFeDestinadosManager);
		}
		
		String cnpj = "11111111111115";
		ConsultaNFDestRequestDTO request = new ConsultaNFDestRequestDTO();
		request.setCnpj(cnpj);
		
		ParametroEmpresaFilial empresaFilial = criaEmpresa();
		empresaFilial.getCertificado().setCaminhoCertificado("certificado/avkExpirado.jks");
		empresaFilial.setParametroEmpresaFilialPL(new HashSet<ParametroEmpresaFilialPL>());
		
		ParametroEmpresaFilialPL parametroEmpresaFilialPL = new ParametroEmpresaFilialPL();
		PacoteLiberacao pacote = populaPacote();
		parametroEmpresaFilialPL.setPacoteLiberacao(pacote);
		
		parametroEmpresaFilialPL.setGrupoSchema(GrupoSchemaSefazEnum.EVENTO_MANIFESTACAO);
		empresaFilial.getParametroEmpresaFilialPL().add(parametroEmpresaFilialPL);
		
		when(pacoteLiberacaoManager.findByIdComRelacionamentos(1L)).thenReturn(pacote);
		// Stubs the last NSU as null. Under Mockito's default answer, an unstubbed method
		// returning Long would give 0 instead.
		when(consultaNFeDestinadosManager.findByUltimoNSUDestinatario(cnpj)).thenReturn(null);
		
		consultaNFeBean.solicita(request, empresaFilial);
		
	}
	
	@Test(expected = NFeServiceException.class)	
	public void testSolicitacaoBuscarFalhaResponse() throws NFeServiceException, ManagerException, WSSefazServiceException {

		// Resets the package, web service and NSU mocks when any flag is set, clearing throwing
		// stubs from earlier cases before new ones are added.
		if (thenThrowPacoteLiberacao != null || thenThrowConsultaNFDestResponseDTO != null || thenThrowUltimoNSU != null) {
			reset(pacoteLiberacaoManager, wsSefazConsultaDestinados, consultaNFeDestinadosManager);
		}
		
		String cnpj = "11111111111115";
		ConsultaNFDestRequestDTO request = new ConsultaNFDestRequestDTO();
		request.setCnpj(cnpj);
		
		ParametroEmpresaFilial empresaFilial = criaEmpresa();
		empresaFilial.setParametroEmpresaFilialPL(new HashSet<ParametroEmpresaFilialPL>());
		
		ParametroEmpresaFilialPL parametroEmpresaFilialPL = new ParametroEmpresaFilialPL();
		PacoteLiberacao pacote = populaPacote();
		parametroEmpresaFilialPL.setPacoteLiberacao(pacote);
		
		parametroEmpresaFilialPL.setGrupoSchema(GrupoSchemaSefazEnum.EVENTO_MANIFESTACAO);
		empresaFilial.getParametroEmpresaFilialPL().add(parametroEmpresaFilialPL);
		
		when(pacoteLiberacaoManager.findByIdComRelacionamentos(1L)).thenReturn(pacote);
		// A last NSU of 1 lets solicita get past the NSU step and reach the web service call.
		when(consultaNFeDestinadosManager.findByUltimoNSUDestinatario(cnpj)).thenReturn(1L);
		// solicitaConsulta is stubbed to throw WSSefazServiceException, and solicita must surface
		// it as NFeServiceException. The stub uses a new criaWS() object, so it matches only if
		// SefazWebService equality accepts an equal-valued instance; an unmatched call returns
		// null.
		thenThrowConsultaNFDestResponseDTO = when(wsSefazConsultaDestinados.solicitaConsulta(empresaFilial.getCertificado(), pacote, criaWS(), request)).thenThrow(new WSSefazServiceException());
		
		consultaNFeBean.solicita(request, empresaFilial);
	}
	
	/**
	 * The web service returns an empty ConsultaNFDestResponseDTO, with no cStat and no retornos,
	 * and solicita must reject it.
	 */
	@Test(expected = NFeServiceException.class)	
	public void testSolicitacaoResponseInvalido() throws NFeServiceException, ManagerException, WSSefazServiceException {

		if (thenThrowPacoteLiberacao != null || thenThrowConsultaNFDestResponseDTO != null || thenThrowUltimoNSU != null) {
			reset(pacoteLiberacaoManager, wsSefazConsultaDestinados, consultaNFeDestinadosManager);
		}
		
		String cnpj = "11111111111115";
		ConsultaNFDestRequestDTO request = new ConsultaNFDestRequestDTO();
		request.setCnpj(cnpj);
		
		ParametroEmpresaFilial empresaFilial = criaEmpresa();
		empresaFilial.setParametroEmpresaFilialPL(new HashSet<ParametroEmpresaFilialPL>());
		
		ParametroEmpresaFilialPL parametroEmpresaFilialPL = new ParametroEmpresaFilialPL();
		PacoteLiberacao pacote = populaPacote();
		parametroEmpresaFilialPL.setPacoteLiberacao(pacote);
		
		parametroEmpresaFilialPL.setGrupoSchema(GrupoSchemaSefazEnum.EVENTO_MANIFESTACAO);
		empresaFilial.getParametroEmpresaFilialPL().add(parametroEmpresaFilialPL);
		
		when(pacoteLiberacaoManager.findByIdComRelacionamentos(1L)).thenReturn(pacote);
		when(consultaNFeDestinadosManager.findByUltimoNSUDestinatario(cnpj)).thenReturn(1L);
		// Same argument values as the previous case, but this time the stub returns a blank DTO
		// instead of throwing.
		when(wsSefazConsultaDestinados.solicitaConsulta(empresaFilial.getCertificado(), pacote, criaWS(), request)).thenReturn(new ConsultaNFDestResponseDTO());
		
		consultaNFeBean.solicita(request, empresaFilial);
	}
	
	/**
	 * The full passing path: the package is found, the last NSU is 1, and the web service returns
	 * criaResponse, whose status must reach the caller.
	 */
	@Test
	public void testSolicitacaoBuscar() throws NFeServiceException, ManagerException, WSSefazServiceException {

		if (thenThrowPacoteLiberacao != null || thenThrowListaConsultaNFe != null || thenThrowConsultaNFDestResponseDTO != null || thenThrowUltimoNSU != null) {
			reset(pacoteLiberacaoManager,consultaNFeDestinadosManager, wsSefazConsultaDestinados);
		}
		
		String cnpj = "11111111111115";
		ConsultaNFDestRequestDTO request = new ConsultaNFDestRequestDTO();
		request.setCnpj(cnpj);
		
		ParametroEmpresaFilial empresaFilial = criaEmpresa();
		empresaFilial.setParametroEmpresaFilialPL(new HashSet<ParametroEmpresaFilialPL>());
		
		ParametroEmpresaFilialPL parametroEmpresaFilialPL = new ParametroEmpresaFilialPL();
		PacoteLiberacao pacote = populaPacote();
		parametroEmpresaFilialPL.setPacoteLiberacao(pacote);
		
		parametroEmpresaFilialPL.setGrupoSchema(GrupoSchemaSefazEnum.EVENTO_MANIFESTACAO);
		empresaFilial.getParametroEmpresaFilialPL().add(parametroEmpresaFilialPL);
		
		when(pacoteLiberacaoManager.findByIdComRelacionamentos(1L)).thenReturn(pacote);
		
		ConsultaNFDestResponseDTO response = criaResponse();
		ConsultaNFeDestinados con = new ConsultaNFeDestinados();
		
		List<ConsultaNFeDestinados> listaBase = new ArrayList<ConsultaNFeDestinados>();
		listaBase.add(con);
		
		when(consultaNFeDestinadosManager.findByUltimoNSUDestinatario(cnpj)).thenReturn(1L);
		// Stubbed with fresh populaPacote() and criaWS() objects rather than the pacote passed in,
		// so the stub matches only if PacoteLiberacao and SefazWebService compare equal by value.
		when(wsSefazConsultaDestinados.solicitaConsulta(empresaFilial.getCertificado(), populaPacote(), criaWS(), request)).thenReturn(response);
		
		Map<String, Object> query = new HashMap<String,Object>();
		query.put("cnpjDestinatario", cnpj);
		
		// Stored records for the CNPJ, looked up through a map equal to this one and null.
		when(consultaNFeDestinadosManager.findByColumnsResultList(query, null)).thenReturn(listaBase);
		
		ConsultaNFDestResponseDTO retorno = consultaNFeBean.solicita(request, empresaFilial);
		// criaResponse sets cStat to "138", so passing shows that solicita hands back the status
		// of the response returned by the web service stub.
		assertEquals("138", retorno.getcStat());
	}
	
	//CRIA UMA RESPOSTA DA SEFAZ
	private ConsultaNFDestResponseDTO criaResponse() {

		// Three retornos: key ...12 AUTORIZADA with NSU "1", key ...11 AUTORIZADA with NSU "2",
		// and key ...11 CANCELADA ("CANC") with NSU "3". Four ocorrencias, all with event type
		// "110110": three for ...12 with sequences 3, 4 and 5 and NSUs 1, 199 and 99, and one for
		// ...13 with sequence 3 and NSU 32.
		ConsultaNFDestResponseDTO response = new ConsultaNFDestResponseDTO();
		response.setcStat("138");
		response.setxMotivo("Retorno com sucesso");
		response.setTpAmb("1");
		List<ConsultaNFDestResponseRetDTO> lista = new ArrayList<>();
				
		ConsultaNFDestResponseRetDTO ret = new ConsultaNFDestResponseRetDTO();
		ret.setTipoResumoNota("PROC");
		ret.setTpNF(TipoOperacaoEnum.ENTRADA);
		// The NSU is a String on retornos but a Long on ocorrencias.
		ret.setNsu("1");
		ret.setcSitNFe("1");
		ret.setTipoResumoNota("PROC");
		ret.setcSitConf("1");
		ret.setcSitNFe("1");
		ret.setxNome("Oi");
		ret.setTipo(TipoRespostaNFEnum.AUTORIZADA);
		ret.setCnpj("11111111111115");
		ret.setChNFe("11111111111111111111111111111111111111111112");
		ret.setTpNF(TipoOperacaoEnum.ENTRADA);
		ret.setDhRecbto(new Date());
		ret.setdEmi(new Date());
		ret.setvNF(new BigDecimal(432));
		
		lista.add(ret);
		
		// Second summary, the first one for key ...11.
		ret = new ConsultaNFDestResponseRetDTO();
		
		ret.setChNFe("11111111111111111111111111111111111111111111");
		ret.setcSitNFe("1");
		ret.setTipoResumoNota("PROC");
		ret.setTpNF(TipoOperacaoEnum.ENTRADA);
		ret.setCnpj("11111111111115");
		ret.setTipo(TipoRespostaNFEnum.AUTORIZADA);
		ret.setNsu("2");
		ret.setcSitConf("1");
		ret.setxNome("Oi");
		ret.setvNF(new BigDecimal(432));
		ret.setDhRecbto(new Date());
		ret.setdEmi(new Date());
		lista.add(ret);
		
		// Second summary for key ...11, later by NSU and marked CANCELADA, so one key carries two
		// summaries.
		ret = new ConsultaNFDestResponseRetDTO();
		ret.setChNFe("11111111111111111111111111111111111111111111");
		ret.setCnpj("11111111111115");
		ret.setNsu("3");
		ret.setcSitNFe("1");
		ret.setcSitConf("1");
		ret.setTipoResumoNota("CANC");
		ret.setTipo(TipoRespostaNFEnum.CANCELADA);
		ret.setDhRecbto(new Date());
		ret.setdEmi(new Date());
		ret.setvNF(new BigDecimal(432));
		ret.setTpNF(TipoOperacaoEnum.ENTRADA);
		ret.setxNome("Oi");
		lista.add(ret);
		
		List<ConsultaNFDestResponseOcorrenciasDTO> listaCCE = new ArrayList<ConsultaNFDestResponseOcorrenciasDTO>();
		ConsultaNFDestResponseOcorrenciasDTO cce = new ConsultaNFDestResponseOcorrenciasDTO();
		cce.setChNFe("11111111111111111111111111111111111111111112");
		cce.setDhRecebto(new Date());
		cce.setnSeqEvento("3");
		cce.setNsu(1L);
		cce.setxCorrecao("Teste");
		cce.setTpNF(TipoOperacaoEnum.SAIDA);
		cce.setTpEvento("110110");
		cce.setDhRecebto(new Date());
		cce.setDhEvento(new Date());
		listaCCE.add(cce);

		cce = new ConsultaNFDestResponseOcorrenciasDTO();
		cce.setChNFe("11111111111111111111111111111111111111111112");
		cce.setDhRecebto(new Date());
		cce.setDhEvento(new Date());
		cce.setnSeqEvento("4");
		cce.setTpNF(TipoOperacaoEnum.SAIDA);
		cce.setDhRecebto(new Date());
		cce.setNsu(199L);
		cce.setxCorrecao("Teste");
		cce.setTpEvento("110110");
		listaCCE.add(cce);

		cce = new ConsultaNFDestResponseOcorrenciasDTO();
		cce.setChNFe("11111111111111111111111111111111111111111112");
		cce.setDhRecebto(new Date());
		cce.setDhEvento(new Date());
		cce.setTpNF(TipoOperacaoEnum.SAIDA);
		cce.setnSeqEvento("5");
		// NSU 99 comes after 199 in list order, so the ocorrencias for key ...12 are not sorted by
		// NSU.
		cce.setNsu(99L);
		cce.setxCorrecao("Teste");
		cce.setTpEvento("110110");
		cce.setDhRecebto(new Date());
		listaCCE.add(cce);
		
		cce = new ConsultaNFDestResponseOcorrenciasDTO();
		// The only event for key ...13, which has no summary in retornos.
		cce.setChNFe("11111111111111111111111111111111111111111113");
		cce.setDhRecebto(new Date());
		cce.setDhEvento(new Date());
		cce.setnSeqEvento("3");
		cce.setNsu(32L);
		cce.setxCorrecao("Teste");
		cce.setTpNF(TipoOperacaoEnum.SAIDA);
		cce.setTpEvento("110110");
		listaCCE.add(cce);
		
		// Each call builds new lists, so removing a retorno in one case does not alter the
		// response used by another.
		response.setRetornos(lista);
		response.setOcorrencias(listaCCE);
				
		return response;
	}
	
	
	private PacoteLiberacao populaPacote() {
		// Id 1 matches the findByIdComRelacionamentos(1L) stubs of the solicita cases.
		PacoteLiberacao pacote = new PacoteLiberacao();
		pacote.setId(1L);
		SefazWebService webservice = criaWS();
		Set<SefazWebService> listaWS = new HashSet<>();
		// A single web service, so the cases that change it through iterator().next() change the
		// package's only choice.
		listaWS.add(webservice);
		pacote.setSefazWebService(listaWS);
		
		Map<String, String> propertiesSchemas = new HashMap<>();
		// The single schema entry; the null-map and empty-map cases replace this map.
		propertiesSchemas.put("CONSNFEDEST", "C:/consNFeDest_v1.01.xsd");
		pacote.setPropertiesSchemas(propertiesSchemas);

		return pacote;
	}
	
	//CRIA UM WS 
	private SefazWebService criaWS() {
		// Homologation and SP match criaEmpresa, and MANIFESTACAO_CONSULTA_DESTINADOS is the
		// consult type. The three mismatch cases each change one of these values.
		SefazWebService webservice = new SefazWebService();
		webservice.setAmbiente(AmbienteEnum.HOMOLOGACAO);
		webservice.setTipoProtocoloSoap(TipoProtocoloSoapEnum.SOAP1_2);
		webservice.setTipoServicoWebService(TipoServicoWebServiceEnum.MANIFESTACAO_CONSULTA_DESTINADOS);
		webservice.setUf(UF.SP);

		return webservice;
	}
	
	//CRIA UMA EMPRESA 
	private ParametroEmpresaFilial criaEmpresa() {
		// CNPJ 11111111111115 is the one used by the solicita requests and by criaResponse's
		// retornos. criaEmpresa sets no ParametroEmpresaFilialPL set, so each case assigns its
		// own.
		ParametroEmpresaFilial empresaFilial = new ParametroEmpresaFilial(); 
		empresaFilial.setCnpjEmpresa("11111111111115");
		empresaFilial.setAmbiente(AmbienteEnum.HOMOLOGACAO);
		empresaFilial.setInscricaoEstadual("ISENTO");
		empresaFilial.setUf(UF.SP);
		Certificado certificado = new Certificado();
		certificado.setAliasCertificado("avk2012");
		certificado.setCaminhoCertificado("src/test/resources/certificado/avk2013.jks");
		certificado.setSenhaCertificado("SENHA_CERTIFICADO");
		empresaFilial.setCertificado(certificado);
		
		return empresaFilial;
	}

	/**
	 * Builds two ParametroEmpresaFilialPL entries under the same company id 1: one for
	 * EVENTO_CANCELAMENTO with package 1 and one for EVENTO_CCE with package 2. Neither entry is
	 * for EVENTO_MANIFESTACAO.
	 */
	private Set<ParametroEmpresaFilialPL> criaExcecaoPacoteLiberacao() {
		ParametroEmpresaFilial parametroEmpresaFilial = new ParametroEmpresaFilial();
		parametroEmpresaFilial.setId(1L);

		PacoteLiberacao pacoteLiberacao = new PacoteLiberacao();
		pacoteLiberacao.setId(1L);
		pacoteLiberacao.setGrupoSchema(GrupoSchemaSefazEnum.EVENTO_CANCELAMENTO);
		pacoteLiberacao.setVersao("PL_132456");
		
		// Each entry is linked to its company and package both by id, through the constructor, and
		// by object, through the setters that follow.
		ParametroEmpresaFilialPL excecaoPacoteLiberacao = new ParametroEmpresaFilialPL(parametroEmpresaFilial.getId(), pacoteLiberacao.getId());
		excecaoPacoteLiberacao.setParametroEmpresaFilial(parametroEmpresaFilial);
		excecaoPacoteLiberacao.setGrupoSchema(GrupoSchemaSefazEnum.EVENTO_CANCELAMENTO);
		excecaoPacoteLiberacao.setPacoteLiberacao(pacoteLiberacao);
		
		PacoteLiberacao pacoteLiberacao1 = new PacoteLiberacao();
		pacoteLiberacao1.setId(2L);
		pacoteLiberacao1.setGrupoSchema(GrupoSchemaSefazEnum.EVENTO_CCE);
		pacoteLiberacao1.setVersao("PL_777774");

		ParametroEmpresaFilialPL excecaoPacoteLiberacao1 = new ParametroEmpresaFilialPL(parametroEmpresaFilial.getId(), pacoteLiberacao1.getId());
		excecaoPacoteLiberacao1.setParametroEmpresaFilial(parametroEmpresaFilial);
		excecaoPacoteLiberacao1.setGrupoSchema(GrupoSchemaSefazEnum.EVENTO_CCE);
		excecaoPacoteLiberacao1.setPacoteLiberacao(pacoteLiberacao1);
		
		// Whether both entries stay in the HashSet depends on the equality that
		// ParametroEmpresaFilialPL defines.
		Set<ParametroEmpresaFilialPL> excecoesPacotes = new HashSet<>();
		excecoesPacotes.add(excecaoPacoteLiberacao);
		excecoesPacotes.add(excecaoPacoteLiberacao1);

		return excecoesPacotes;
	}
}
