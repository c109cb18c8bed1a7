/*
 * Unit tests for NfeEntradaBean: the bean is wired once with Mockito mocks of the entry-note
 * manager and the XML repository bean, and each test stubs a manager call and then calls the bean
 * method of the same name. Success tests check that the bean hands back what the stub returned,
 * and error tests stub a ManagerException and expect NFeServiceException from the bean. All mocks
 * and the bean are static and shared, so stubs set by one test stay on the mock for later tests
 * unless reset; the thenThrow field tells the insert and update tests when a reset is needed. The
 * recuperaDadosNotaEntrada tests feed XML read from test resource files through the repository
 * mock and check the protocol number the bean extracts.
 */
package br.com.bellevia.nfe.entrada.core.negocio;

import br.com.bellevia.entrada.entity.vo.NFeEntradaVO;
import br.com.bellevia.nfe.entrada.core.NFeCoreBundleBean;
import br.com.bellevia.nfe.entrada.core.config.AbstractBeanTest;
import br.com.bellevia.nfe.entrada.core.exception.NFeServiceException;
import br.com.bellevia.nfe.entrada.domain.exception.ManagerException;
import br.com.bellevia.nfe.entrada.domain.filtro.FiltroNFeEntrada;
import br.com.bellevia.nfe.entrada.domain.negocio.NFeEntradaManagerLocal;
import br.com.bellevia.nfe.entrada.entity.enums.TipoFormaEmissaoEnum;
import br.com.bellevia.nfe.entrada.entity.enums.TipoOperacaoEnum;
import br.com.bellevia.nfe.entrada.entity.enums.TipoXMLEnum;
import br.com.bellevia.nfe.entrada.entity.negocio.CodigoSefaz;
import br.com.bellevia.nfe.entrada.entity.negocio.NFeEntrada;
import br.com.bellevia.nfe.entrada.entity.negocio.NFeEntradaRepositorioXML;
import br.com.bellevia.nfe.entrada.entity.param.UF;
import br.com.bellevia.nfe.entrada.entity.sistema.ParametroEmpresaFilial;
import br.com.bellevia.nfe.entrada.mapper.nota.autorizacao.factory.XMLParserProcNFe;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.TNFeVO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import junit.framework.Assert;

import org.junit.BeforeClass;
import org.junit.Test;
import org.mockito.Mockito;
import org.mockito.stubbing.OngoingStubbing;

public class NfeEntradaBeanTest extends AbstractBeanTest{	
	
	
	/**
	 * Bean under test, built once in init and shared by every test method because JUnit creates a
	 * new test instance per method.
	 */
	private static NfeEntradaBean nfeEntradaBean;
	private static NFeEntradaRepositorioXMLBeanLocal nfeEntradaRepositorioXMLBeanLocal;
	private static NFeEntradaManagerLocal nfeEntradaManagerLocal;
	private static XMLParserProcNFe xmlParser;
	/**
	 * Non-null once testInsertErro or testUpdateErro has run, meaning the manager mock may still
	 * carry a throwing stub for insert or update; JUnit's method order is not fixed, so the
	 * success tests check this before stubbing.
	 */
	private static OngoingStubbing<NFeEntrada> thenThrow;
				
	/**
	 * Runs once before any test, so the mocks and their accumulated stubs live for the whole
	 * class.
	 */
	@BeforeClass
	public static void init() {
		NFeCoreBundleBean bundle = new NFeCoreBundleBean();
		nfeEntradaManagerLocal = Mockito.mock(NFeEntradaManagerLocal.class);
		nfeEntradaRepositorioXMLBeanLocal = Mockito.mock(NFeEntradaRepositorioXMLBeanLocal.class);
		xmlParser = Mockito.mock(XMLParserProcNFe.class);

		nfeEntradaBean = new NfeEntradaBean();
		// The bundle is initialised before it is handed to the bean, so the bean never sees an
		// uninitialised bundle.
		bundle.init();
		nfeEntradaBean.setBundle(bundle);
		nfeEntradaBean.setNfeEntradaBundle("NFe Entrada");
		nfeEntradaBean.setNFeEntradaManagerLocal(nfeEntradaManagerLocal);
		nfeEntradaBean.setNfeEntradaRepositorioXMLBeanLocal(nfeEntradaRepositorioXMLBeanLocal);		
		
	}	
	
	
	@Test
	public void testFindByChaveComStatusVazio() throws NFeServiceException, ManagerException {
		// The stub answers only for id 1 with this exact key; other arguments get Mockito's
		// default for a List return type, which is also an empty list.
		Mockito.when(nfeEntradaManagerLocal.findByChaveComStatus(1L, "11111111111111111111111111111111111111111111")).thenReturn(new ArrayList<NFeEntrada>());
		List<NFeEntrada> result = nfeEntradaBean.findByChaveComStatus(1L, "11111111111111111111111111111111111111111111");
		Assert.assertTrue(result.isEmpty());
	}

	@Test
	public void testFindPorParametroEmpresaFilialVazio() throws NFeServiceException, ManagerException {
		// Builds 1 November 2000 (MONTH is zero-based, so 10 is November) while keeping the
		// current time of day; both getTime calls below return equal Dates because the calendar is
		// not changed between them, so the stub matches by equals.
		Calendar dataLimite = Calendar.getInstance();
		dataLimite.set(Calendar.DAY_OF_MONTH, 1);
		dataLimite.set(Calendar.MONTH, 10);
		dataLimite.set(Calendar.YEAR, 2000);
		Mockito.when(nfeEntradaManagerLocal.findPorParametroEmpresaFilial(1L, false, dataLimite.getTime())).thenReturn(new ArrayList<NFeEntradaVO>());
		List<NFeEntradaVO> result = nfeEntradaBean.findPorParametroEmpresaFilial(1L, false, dataLimite.getTime());
		Assert.assertTrue(result.isEmpty());
	}
		
	@Test
	public void testFindPorParametroEmpresaFilial() throws NFeServiceException, ManagerException {
		Date dataLimite = new Date();
		Date dataAutorizacao = new Date();
		Date dataCancelamento = new Date();
		List<NFeEntradaVO> lista = new ArrayList<NFeEntradaVO>();
		// One VO with every field filled except the last, so the not-null assertions below only
		// confirm the bean returned the stubbed element unchanged.
		lista.add(new NFeEntradaVO(1L, 424234, "898798789897", "35111111111111111111111111111111111111111111", UF.SP, dataAutorizacao, dataCancelamento, false, null));
		
		// The same Date instance is passed to the stub and to the bean, so the argument matches
		// exactly.
		Mockito.when(nfeEntradaManagerLocal.findPorParametroEmpresaFilial(2L, true, dataLimite)).thenReturn(lista);
		List<NFeEntradaVO> result = nfeEntradaBean.findPorParametroEmpresaFilial(2L, true, dataLimite);
		Assert.assertEquals(1, result.size());
		Assert.assertNotNull(result.get(0).getCnpjEmitente());
		Assert.assertNotNull(result.get(0).getDataAutorizacao());
		Assert.assertNotNull(result.get(0).getEventoConclusivo());
		Assert.assertNotNull(result.get(0).getNumeroDocumentoFiscal());
	}
	
	@Test
	public void testFindByChaveComStatus() throws NFeServiceException, ManagerException {
		List<NFeEntrada> lista = new ArrayList<NFeEntrada>();
		lista.add(new NFeEntrada());
		// A key differing from the empty-result test keeps the two stubs for id 1 apart on the
		// shared mock.
		Mockito.when(nfeEntradaManagerLocal.findByChaveComStatus(1L, "21111111111111111111111111111111111111111111")).thenReturn(lista);
		List<NFeEntrada> result = nfeEntradaBean.findByChaveComStatus(1L, "21111111111111111111111111111111111111111111");
		Assert.assertFalse(result.isEmpty());
	}
	
	@Test
	public void testFindPorChavesVazio() throws NFeServiceException, ManagerException {
		List<String> listaChaves = new ArrayList<String>();
		listaChaves.add("21111111111111111111111111111111111111111111");
		// Mockito compares the list argument with equals, so any list with the same keys in the
		// same order would hit this stub.
		Mockito.when(nfeEntradaManagerLocal.findPorChaves(listaChaves)).thenReturn(new ArrayList<NFeEntrada>());
		List<NFeEntrada> result = nfeEntradaBean.findPorChaves(listaChaves);
		Assert.assertTrue(result.isEmpty());
	}
	
	@Test
	public void testFindPorChaves() throws NFeServiceException, ManagerException {
		List<String> listaChaves = new ArrayList<String>();
		// The key differs from testFindPorChavesVazio, so the two list arguments are not equal and
		// the stubs do not overwrite each other.
		listaChaves.add("21111111111111111111111111111111111111111112");
		List<NFeEntrada> lista = new ArrayList<NFeEntrada>();
		lista.add(new NFeEntrada());
		Mockito.when(nfeEntradaManagerLocal.findPorChaves(listaChaves)).thenReturn(lista);
		List<NFeEntrada> result = nfeEntradaBean.findPorChaves(listaChaves);
		Assert.assertEquals(1, result.size());
	}

	/**
	 * Only passes if the bean turns the manager's ManagerException into NFeServiceException.
	 */
	@Test(expected = NFeServiceException.class)
	public void testFindByUFErro() throws ManagerException, NFeServiceException {
		//ARRANGE		
		Mockito.when(nfeEntradaManagerLocal.findByUF(UF.SC))
		.thenThrow(new ManagerException());
		//ACT
		nfeEntradaBean.findByUF(UF.SC);

	}

	@Test
	public void testFindByUF() throws ManagerException, NFeServiceException {
		//ARRANGE		
		List<NFeEntrada> listaNFeEntrada = criaLista();
		listaNFeEntrada.get(0).setUfEmissaoNF(UF.MG);
		listaNFeEntrada.get(0).setChaveAcesso("31120708714102000180111030001234971703311110");
		listaNFeEntrada.get(1).setUfEmissaoNF(UF.MG);
		listaNFeEntrada.get(0).setChaveAcesso("31120708714102000180111030001234971703388881");
		listaNFeEntrada.get(2).setUfEmissaoNF(UF.MG);
		listaNFeEntrada.get(0).setChaveAcesso("31120708714102000180111030001234971703344442");
		listaNFeEntrada.get(3).setUfEmissaoNF(UF.MG);

		// containsAll holds when every note the bean returns is one of the four stubbed notes.
		Mockito.when(nfeEntradaManagerLocal.findByUF(UF.MG))
				.thenReturn(listaNFeEntrada);
		//ACT
		List<NFeEntrada> retornoListaNFeEntrada = nfeEntradaBean.findByUF(UF.MG);
		//JUNIT
		Assert.assertTrue(listaNFeEntrada.containsAll(retornoListaNFeEntrada));


	}

	@Test
	public void testRecuperaDadosNotaEntrada() throws NFeServiceException {
		// An authorization entry for schema 2.00 whose XML bytes come from a resource file; the
		// bean is expected to parse it and expose the protocol number.
		NFeEntradaRepositorioXML repo = new NFeEntradaRepositorioXML();
		repo.setTipoXMLImportado(TipoXMLEnum.AUTORIZACAO);
		repo.setVersaoSchema("2.00");
		
		List<NFeEntradaRepositorioXML> lista = new ArrayList<NFeEntradaRepositorioXML>();
		// getBytes uses the platform default charset, so the parsed text depends on the encoding
		// of the resource file matching it.
		repo.setXml(getArquivo("src/test/resources/xmls/entrada1.xml").getBytes());
		lista.add(repo);
		
		// Each recuperaDadosNotaEntrada test re-stubs id 1 on the shared repository mock; the most
		// recent stub replaces the earlier one.
		Mockito.when(nfeEntradaRepositorioXMLBeanLocal.findAllByIdEntrada(1L)).thenReturn(lista);	
		TNFeVO result = nfeEntradaBean.recuperaDadosNotaEntrada(1L);
		Assert.assertEquals("126110000645219", result.getnProt());
	}
	
	@Test
	public void testRecuperaDadosNotaEntradaCanc() throws NFeServiceException {
		NFeEntradaRepositorioXML repo = new NFeEntradaRepositorioXML();
		repo.setTipoXMLImportado(TipoXMLEnum.AUTORIZACAO);
		repo.setVersaoSchema("2.00");
		
		// A second entry of type CANCELAMENTO is added next to the authorization entry; the
		// expected protocol number differs from the authorization-only case, so the cancellation
		// entry changes what the bean reports.
		NFeEntradaRepositorioXML repCanc = new NFeEntradaRepositorioXML();
		repCanc.setTipoXMLImportado(TipoXMLEnum.CANCELAMENTO);
		repCanc.setVersaoSchema("2.00");
		repCanc.setXml(getArquivo("src/test/resources/xmls/cancelamento.xml").getBytes());
		
		List<NFeEntradaRepositorioXML> lista = new ArrayList<NFeEntradaRepositorioXML>();
		repo.setXml(getArquivo("src/test/resources/xmls/entrada1.xml").getBytes());
		lista.add(repo);
		lista.add(repCanc);
		
		Mockito.when(nfeEntradaRepositorioXMLBeanLocal.findAllByIdEntrada(1L)).thenReturn(lista);	
		TNFeVO result = nfeEntradaBean.recuperaDadosNotaEntrada(1L);
		Assert.assertEquals("135110005901738", result.getnProt());
	}
	
	@Test
	public void testRecuperaDadosNotaEntrada1() throws NFeServiceException {
		NFeEntradaRepositorioXML repo = new NFeEntradaRepositorioXML();
		repo.setTipoXMLImportado(TipoXMLEnum.AUTORIZACAO);
		// Same XML file as the 2.00 case but declared as schema 1.10; the same protocol number is
		// expected, so the bean must read this file under either declared version.
		repo.setVersaoSchema("1.10");
		List<NFeEntradaRepositorioXML> lista = new ArrayList<NFeEntradaRepositorioXML>();
		repo.setXml(getArquivo("src/test/resources/xmls/entrada1.xml").getBytes());
		lista.add(repo);
		Mockito.when(nfeEntradaRepositorioXMLBeanLocal.findAllByIdEntrada(1L)).thenReturn(lista);	
		TNFeVO result = nfeEntradaBean.recuperaDadosNotaEntrada(1L);
		Assert.assertEquals("126110000645219", result.getnProt());
	}	
	
	
	@Test(expected = NFeServiceException.class)
	public void testInsertErro() throws ManagerException, NFeServiceException {
		//ARRANGE
		NFeEntrada nfe = criaNF();
		// Storing the stubbing marks that insert on the manager mock now throws, which testInsert
		// checks before adding its own stub.
		thenThrow = Mockito.when(nfeEntradaManagerLocal.insert(nfe))
		.thenThrow(new ManagerException());
		//ACT
		nfeEntradaBean.insert(nfe);

	}

	@Test
	public void testInsert() throws ManagerException, NFeServiceException {
		//ARRANGE
		if (thenThrow != null) {
			// Reset drops every stub on the manager mock, including ones set by other tests, so
			// the insert stub below is the only one in force.
			Mockito.reset(nfeEntradaManagerLocal);
		}			
		NFeEntrada nfe = criaNF();
		// The stub returns the same instance passed in, so assertEquals holds whatever equals
		// NFeEntrada defines.
		Mockito.when(nfeEntradaManagerLocal.insert(nfe)).thenReturn(nfe);	
		//ACT
		NFeEntrada nota = nfeEntradaBean.insert(nfe);
		//JUNIT
		Assert.assertEquals(nfe, nota);
	}

	
	@Test(expected = NFeServiceException.class)
	public void testUpdateErro() throws ManagerException, NFeServiceException {
		//ARRANGE
		NFeEntrada nfe = criaNF();
		// Same marker as in testInsertErro, here for update.
		thenThrow = Mockito.when(nfeEntradaManagerLocal.update(nfe))
		.thenThrow(new ManagerException());
		//ACT
		nfeEntradaBean.update(nfe);

	}

	@Test
	public void testUpdate() throws ManagerException, NFeServiceException {
		//ARRANGE
		if (thenThrow != null) {
			// Clears a possible throwing update stub before the success stub is installed.
			Mockito.reset(nfeEntradaManagerLocal);
		}			
		NFeEntrada nfe = criaNF();
		Mockito.when(nfeEntradaManagerLocal.update(nfe)).thenReturn(nfe);	
		//ACT
		NFeEntrada nota = nfeEntradaBean.update(nfe);
		//JUNIT
		Assert.assertEquals(nfe, nota);
	}
	
	
	@Test
	public void testFindAll() throws ManagerException, NFeServiceException {
		//ARRANGE
		Date data = new Date();
		// criaLista yields four notes, so a non-empty result shows the bean passed the manager's
		// list through.
		Mockito.when(nfeEntradaManagerLocal.findAllNfeComStatusPorDataEmissao(1L, data)).thenReturn(criaLista());
		//ACT
		List<NFeEntrada> lista = nfeEntradaBean.findAllNfeComStatusPorDataEmissao(1L, data);
		//JUNIT
		Assert.assertTrue(lista.isEmpty() == false);

	}



	@Test(expected = NFeServiceException.class)
	public void testFindAllErro() throws ManagerException, NFeServiceException {
		//ARRANGE
		Date data = new Date();
		// Id 2 keeps this throwing stub apart from testFindAll's stub for id 1; the dates alone
		// could collide, since Dates created in the same millisecond are equal.
		Mockito.when(nfeEntradaManagerLocal.findAllNfeComStatusPorDataEmissao(2L, data)).thenThrow(new ManagerException());
		//ACT
		nfeEntradaBean.findAllNfeComStatusPorDataEmissao(2L, data);
	}


	@Test
	public void testFindByIdComRelacionamento() throws ManagerException, NFeServiceException {
		//ARRANGE
		Mockito.doReturn(criaNF()).when(nfeEntradaManagerLocal).findByIdComRelacionamento(1L);
		//ACT
		NFeEntrada retorno = nfeEntradaBean.findByIdComRelacionamento(1L);
		//JUNIT
		Assert.assertNotNull(retorno);

	}


	@Test(expected = NFeServiceException.class)
	public void testFindByIdComRelacionamentoErro() throws ManagerException, NFeServiceException {	
		//ARRANGE
		Mockito.when(nfeEntradaManagerLocal.findByIdComRelacionamento(1L)).thenThrow(new ManagerException());
		//ACT
		nfeEntradaBean.findByIdComRelacionamento(1L);
	}


	@Test
	public void testFindByIdComEventos() throws ManagerException, NFeServiceException {
		//ARRANGE
		Mockito.doReturn(criaNF()).when(nfeEntradaManagerLocal).findByIdComEventos(1L);
		//ACT
		NFeEntrada retorno = nfeEntradaBean.findByIdComEventos(1L);
		//JUNIT
		Assert.assertNotNull(retorno);

	}

	@Test(expected = NFeServiceException.class)
	public void testFindByIdComEventosErro() throws ManagerException, NFeServiceException {	
		//ARRANGE
		Mockito.when(nfeEntradaManagerLocal.findByIdComEventos(1L)).thenThrow(new ManagerException());
		//ACT
		nfeEntradaBean.findByIdComEventos(1L);
	}


	@Test
	public void testFindByColumnsSingleResultMapOfStringObject() throws ManagerException, NFeServiceException {
		//ARRANGE
		Map<String, Object> mapa = new HashMap<String, Object>();
		mapa.put("cnpjDestinatario", "98514724000158");
		// The map is matched by equals, so the error test's map with the same single entry hits
		// the same stub; doReturn avoids triggering a throwing stub left by that test.
		Mockito.doReturn(criaNF()).when(nfeEntradaManagerLocal).findByColumnsSingleResult(mapa);
		//ACT
		NFeEntrada nf = nfeEntradaBean.findByColumnsSingleResult(mapa);
		//JUNIT
		Assert.assertNotNull(nf);

	}



	@Test(expected = NFeServiceException.class)
	public void testFindByColumnsSingleResultMapOfStringObjectErro() throws ManagerException, NFeServiceException {
		//ARRANGE
		Map<String, Object> mapa = new HashMap<String, Object>();
		mapa.put("cnpjDestinatario", "98514724000158");
		Mockito.when(nfeEntradaManagerLocal.findByColumnsSingleResult(mapa)).thenThrow(new ManagerException());
		//ACT
		nfeEntradaBean.findByColumnsSingleResult(mapa);
	}

	@Test
	public void testFindByColumnsSingleResultMapOfStringObjectString() throws ManagerException, NFeServiceException {
		//ARRANGE
		Map<String, Object> mapa = new HashMap<String, Object>();
		mapa.put("cnpjEmpresa", "98514724000158");
		// Two-argument overload, keyed on an equal map plus the same string, again stubbed with
		// doReturn so a throwing stub from the matching error test cannot fire during stubbing.
		Mockito.doReturn(criaNF()).when(nfeEntradaManagerLocal).findByColumnsSingleResult(mapa, "parametroEmpresa");
		//ACT
		NFeEntrada nf = nfeEntradaBean.findByColumnsSingleResult(mapa, "parametroEmpresa");
		//JUNIT
		Assert.assertNotNull(nf);

	}

	@Test(expected = NFeServiceException.class)
	public void testFindByColumnsSingleResultMapOfStringObjectStringErro() throws ManagerException, NFeServiceException {
		//ARRANGE
		Map<String, Object> mapa = new HashMap<String, Object>();
		mapa.put("cnpjEmpresa", "98514724000158");
		// Overrides the stub for this map and string with one that throws.
		Mockito.when(nfeEntradaManagerLocal.findByColumnsSingleResult(mapa, "parametroEmpresa")).thenThrow(new ManagerException());
		//ACT
		nfeEntradaBean.findByColumnsSingleResult(mapa, "parametroEmpresa");
	}
	

	@Test (expected = NFeServiceException.class)
	public void testFiltroNfeEntradaComErro() throws ManagerException, NFeServiceException {
		//ARRANGE
		FiltroNFeEntrada filtro = new FiltroNFeEntrada();
		// A filter with emitter CNPJs, a company-branch id and a UF list; the manager is stubbed
		// to fail for it.
		Object[] listaCNPJ = {"11111111111111"};
		filtro.setListaCnpjEmitente(listaCNPJ );
		filtro.setIdParametroEmpresaFilial(1L);
		filtro.setListaUF(new Object[]{UF.SP});
		Mockito.when(nfeEntradaManagerLocal.filtroNfeEntrada(filtro)).thenThrow(new ManagerException());
		//ACT
		nfeEntradaBean.filtroNfeEntrada(filtro);
	}

	@Test (expected = NFeServiceException.class)
	public void testFiltroNfeEntradaCnpjDestinatarioNull() throws ManagerException, NFeServiceException {
		//ARRANGE
		FiltroNFeEntrada filtro = new FiltroNFeEntrada();
		// Emitter CNPJs only, with no company-branch id and no UF list; the test expects
		// NFeServiceException for this filter.
		Object[] listaCNPJ = {"11111111111111"};
		filtro.setListaCnpjEmitente(listaCNPJ);
		//ACT
		nfeEntradaBean.filtroNfeEntrada(filtro);
	}

	/**
	 * A null filter is expected to raise NFeServiceException.
	 */
	@Test (expected = NFeServiceException.class)
	public void testFiltroNfeEntradaNull() throws ManagerException, NFeServiceException {
		//ACT
		nfeEntradaBean.filtroNfeEntrada(null);
	}
	
	@Test
	public void testFiltroNfeEntrada() throws ManagerException, NFeServiceException {
		//ARRANGE
		FiltroNFeEntrada filtro = new FiltroNFeEntrada();
		Object[] listaCNPJ = {"11111111111111"};
		filtro.setListaCnpjEmitente(listaCNPJ);
		filtro.setIdParametroEmpresaFilial(1L);
		filtro.setListaUF(new Object[]{UF.SP});
		// Same filter shape as the error case, with a stub that returns four notes.
		Mockito.when(nfeEntradaManagerLocal.filtroNfeEntrada(filtro)).thenReturn(criaLista());
		//ACT
		List<NFeEntrada> retorno = nfeEntradaBean.filtroNfeEntrada(filtro);
		//JUNIT
		Assert.assertFalse(retorno.isEmpty());
	}	
	

	

	/**
	 * Four notes, each built by its own criaNF call, so they are distinct instances with identical
	 * field values.
	 */
	public List<NFeEntrada> criaLista() {
		List<NFeEntrada> lista = new ArrayList<NFeEntrada>();		
		lista.add(criaNF());
		lista.add(criaNF());
		lista.add(criaNF());
		lista.add(criaNF());

		return lista;

	}

	/**
	 * Builds a note with the fields the bean tests touch; the same CodigoSefaz instance serves as
	 * both the document status and the current status, and the dates are the moment of the call.
	 */
	public NFeEntrada criaNF() {
		CodigoSefaz codigo = new CodigoSefaz();
		codigo.setId(1L);
		codigo.setCodigo("100");
		
		NFeEntrada nf = new NFeEntrada();
		// Both new Short("1") and new Integer("123456789") parse decimal strings, giving 1 and
		// 123456789.
		nf.setSerieNF(new Short("1"));
		nf.setStatusSefazDocXml(codigo);
		nf.setValorTotal(BigDecimal.valueOf(343));
		nf.setTipoOperacao(TipoOperacaoEnum.ENTRADA);
		nf.setTipoFormaEmissao(TipoFormaEmissaoEnum.NORMAL);
		nf.setUfEmissaoNF(UF.SC);
		nf.setNumeroDocumentoFiscal(new Integer("123456789"));
		nf.setDataAutorizacao(new Date());
		nf.setDataEmissao(new Date());
		nf.setCnpjEmitente("66718327000101");
		nf.setStatusSefazAtual(codigo);
		nf.setChaveAcesso("35120708714102000180111030001234971723366000");
		
		ParametroEmpresaFilial parametro = new ParametroEmpresaFilial();
		parametro.setId(1L);
		nf.setParametroEmpresa(parametro);
		
		// The repository set holds one entry with no fields set, so the note carries a non-empty
		// XML collection.
		NFeEntradaRepositorioXML repo = new NFeEntradaRepositorioXML();
		Set<NFeEntradaRepositorioXML> set = new HashSet<NFeEntradaRepositorioXML>();
		set.add(repo);
		
		nf.setRepositorioDeXML(set);
		
		return nf;
	}

	

	

}
