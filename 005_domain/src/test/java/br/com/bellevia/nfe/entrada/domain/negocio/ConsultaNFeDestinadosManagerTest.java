/*
 * Integration tests for the ConsultaNFeDestinados manager in the embedded container, run against
 * preloaded rows for recipient CNPJ 06236441000173. Insert and update tests build entities with
 * the cria helpers, using another recipient CNPJ and new access keys. Query tests cover the
 * inherited column lookups, the highest NSU, the latest continuity date and the filtrar
 * combinations of key list, issuer list, date range and result limit. Most filtrar checks use
 * lower bounds (at least N rows), so extra rows in the dataset do not break them.
 */
package br.com.bellevia.nfe.entrada.domain.negocio;

import br.com.bellevia.entrada.entity.vo.FiltroConsultaDestinados;
import br.com.bellevia.nfe.entrada.domain.AbstractManagerTest;
import br.com.bellevia.nfe.entrada.domain.exception.ManagerException;
import br.com.bellevia.nfe.entrada.entity.enums.AmbienteEnum;
import br.com.bellevia.nfe.entrada.entity.enums.EventosManifestacaoEnum;
import br.com.bellevia.nfe.entrada.entity.enums.SituacaoManifestacaoEnum;
import br.com.bellevia.nfe.entrada.entity.enums.SituacaoNFEnum;
import br.com.bellevia.nfe.entrada.entity.enums.TipoEventoEnum;
import br.com.bellevia.nfe.entrada.entity.enums.TipoOperacaoEnum;
import br.com.bellevia.nfe.entrada.entity.enums.TipoRespostaNFEnum;
import br.com.bellevia.nfe.entrada.entity.sistema.ConsultaNFeDestinados;
import br.com.bellevia.nfe.entrada.entity.sistema.RepositorioManifestacao;
import br.com.bellevia.nfe.entrada.entity.sistema.RespostaEvento;
import br.com.bellevia.nfe.entrada.entity.sistema.RespostaNFe;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;

public class ConsultaNFeDestinadosManagerTest extends AbstractManagerTest {

	private static ConsultaNFeDestinadosManagerLocal consultaNFeDestinadosManagerLocal;

	@BeforeClass
	public static void setUpBeforeClass() throws Exception {
		try {
			// Pairs the @Stateless name with the local interface; if the lookup fails, fail stops
			// the whole class.
			consultaNFeDestinadosManagerLocal = (ConsultaNFeDestinadosManagerLocal) ctx.lookup("java:global/embedded/nfeConsultaNFeDestinadosManager!br.com.bellevia.nfe.entrada.domain.negocio.ConsultaNFeDestinadosManagerLocal");
		} catch (Exception e) {
			Assert.fail("Erro ao injetar o Manager ");
		}
	}

	@Test(expected = ManagerException.class)
	public void testInsertErro() throws ManagerException {
			// A null entity is expected to surface as ManagerException.
			consultaNFeDestinadosManagerLocal.insert(null);
	}

	@Test(expected = ManagerException.class)
	public void testInsertErroChaveRepetida() throws ManagerException {
			ConsultaNFeDestinados consulta = criaConsultaNFeDestinados();
			// This key already exists in the dataset (testFindByColumnsResultList finds it under
			// id -1), so the insert is expected to be rejected and the assertion is never reached.
			consulta.setChaveAcesso("43121296734892000123550020002422531577778076");
			consulta = consultaNFeDestinadosManagerLocal.insert(consulta);
			junit.framework.Assert.assertNotNull(consulta);
	}

	@Test
	public void testInsertSemDadosCascade() throws ManagerException {
			// The helper's key and recipient CNPJ 35870115000111 appear in no query test's
			// expectations.
			ConsultaNFeDestinados consulta = criaConsultaNFeDestinados();
			consulta = consultaNFeDestinadosManagerLocal.insert(consulta);
			junit.framework.Assert.assertNotNull(consulta);
	}

	@Test
	public void testInsertComDadosCascade() throws ManagerException, UnsupportedEncodingException {
		ConsultaNFeDestinados consulta = criaConsultaNFeDestinados();
		// A separate key keeps this insert from colliding with the row testInsertSemDadosCascade
		// may already have inserted with the helper's default key.
		consulta.setChaveAcesso("43121296734892000123550020002422591577778070");
		
		Set<RespostaEvento> eventos = new HashSet<RespostaEvento>();
		// The event's parent is the consulta being inserted.
		eventos.add(criaRespostaEvento(consulta));
		consulta.setRespostaEvento(eventos);
		
		Set<RespostaNFe> nfes = new HashSet<RespostaNFe>();
		// The response from criaRespostaNFe refers to a consulta with id -2, not to this one.
		nfes.add(criaRespostaNFe());
		consulta.setRespostaNFe(nfes);
		
		Set<RepositorioManifestacao> repos = new HashSet<RepositorioManifestacao>();
		repos.add(criaRepositorio());
		
		consulta = consultaNFeDestinadosManagerLocal.insert(consulta);
		junit.framework.Assert.assertNotNull(consulta);
	}

	@Test(expected = ManagerException.class)
	public void testUpdateErro() throws ManagerException {
			// Update with null is expected to raise ManagerException, as insert does.
			consultaNFeDestinadosManagerLocal.update(null);
	}
	
	@Test
	public void testFindByColumnsResultList() throws ManagerException {
		Map<String,Object> mapa = new HashMap<String, Object>();
		mapa.put("chaveAcesso", "43121296734892000123550020002422531577778076");
		
		List<ConsultaNFeDestinados> lista = consultaNFeDestinadosManagerLocal.findByColumnsResultList(mapa, 0);
		junit.framework.Assert.assertEquals(1, lista.size());
		// Exactly one row has this key, preloaded with id -1.
		junit.framework.Assert.assertEquals(new Long(-1), lista.get(0).getId());
	}
	
	@Test
	public void testFindByColumnsResultListSemResultado() throws ManagerException {
		Map<String,Object> mapa = new HashMap<String, Object>();
		// A key matching nothing yields an empty list, not an exception.
		mapa.put("chaveAcesso", "1021");
		
		List<ConsultaNFeDestinados> lista = consultaNFeDestinadosManagerLocal.findByColumnsResultList(mapa, 0);
		junit.framework.Assert.assertEquals(0, lista.size());
	}
	
	@Test
	public void testFindAllByColumnsIn() throws ManagerException {
		List<String> lista = new ArrayList<String>();
		lista.add("43121296734892000123550020002422531577778076");
		lista.add("43121296734892000123550020002422661577778074");
		
		// Only the first of the two keys is in the dataset, so the IN lookup returns that single
		// row.
		List<ConsultaNFeDestinados> retorno = consultaNFeDestinadosManagerLocal.findAllByColumnsIn("chaveAcesso", lista);
		junit.framework.Assert.assertTrue(!retorno.isEmpty());
		junit.framework.Assert.assertEquals(1, retorno.size());
		junit.framework.Assert.assertEquals("43121296734892000123550020002422531577778076",retorno.get(0).getChaveAcesso());
	}
	
	@Test
	public void testFindByUltimoNSUDestinatario() throws ManagerException {
		
		Long NSU = consultaNFeDestinadosManagerLocal.findByUltimoNSUDestinatario("06236441000173");
		// The preloaded rows for this recipient top out at ultimoNSU 311; inserts here use another
		// recipient, so the maximum is unchanged.
		junit.framework.Assert.assertEquals(new Long(311L), NSU);
		
	}

	@Test
	public void testFindByDataUltimaConsultaContinuidade() throws ManagerException {
		
		Date data = consultaNFeDestinadosManagerLocal.findByDataUltimaConsultaContinuidade("06236441000173");
		junit.framework.Assert.assertNotNull(data);
		
	}

	@Test
	public void testFiltroSemCNPJ() throws ManagerException {
		
		FiltroConsultaDestinados filtro = new FiltroConsultaDestinados();
		// With a null recipient CNPJ filtrar is expected to match nothing, since its recipient
		// condition is always applied.
		filtro.setCnpjDestinatario(null);
		
		List<ConsultaNFeDestinados> resultado = consultaNFeDestinadosManagerLocal.filtrar(filtro);
		junit.framework.Assert.assertTrue(resultado.size() == 0);
		
	}

	@Test
	public void testFiltro() throws ManagerException {
		
		FiltroConsultaDestinados filtro = new FiltroConsultaDestinados();
		filtro.setCnpjDestinatario("06236441000173");
		
		List<ConsultaNFeDestinados> resultado = consultaNFeDestinadosManagerLocal.filtrar(filtro);
		// Only the recipient condition applies; at least two of its consultas are expected to have
		// a joined RespostaNFe.
		junit.framework.Assert.assertTrue(resultado.size() >= 2);
		
	}

	@Test
	public void testFiltro1Resultado() throws ManagerException {
		
		FiltroConsultaDestinados filtro = new FiltroConsultaDestinados();
		filtro.setCnpjDestinatario("06236441000173");
		// With maxResult 1 only the row with the most recent dhRecbto comes back.
		filtro.setMaxResult(1);
		
		List<ConsultaNFeDestinados> resultado = consultaNFeDestinadosManagerLocal.filtrar(filtro);
		junit.framework.Assert.assertTrue(resultado.size() == 1);
		
	}

	@Test
	public void testFiltroNoResult() throws ManagerException {
		
		FiltroConsultaDestinados filtro = new FiltroConsultaDestinados();
		// A CNPJ with no rows yields an empty list.
		filtro.setCnpjDestinatario("06236441000174");
		
		List<ConsultaNFeDestinados> resultado = consultaNFeDestinadosManagerLocal.filtrar(filtro);
		junit.framework.Assert.assertTrue(resultado.size() == 0);
		
	}

	@Test
	public void testFiltroComData() throws ManagerException {
		
		FiltroConsultaDestinados filtro = new FiltroConsultaDestinados();
		filtro.setCnpjDestinatario("06236441000173");
		
		Calendar calendar = Calendar.getInstance();
		// Only the year changes; month, day and time stay as now, so the range runs from that
		// earlier year to the moment the test runs.
		calendar.set(Calendar.YEAR, 2011);
		
		filtro.setDataInicial(calendar.getTime());
		filtro.setDataFinal(new Date());
		
		List<ConsultaNFeDestinados> resultado = consultaNFeDestinadosManagerLocal.filtrar(filtro);
		junit.framework.Assert.assertTrue(resultado.size() >= 2);
		
	}

	@Test
	public void testFiltroComListaCNPJ() throws ManagerException {
		
		FiltroConsultaDestinados filtro = new FiltroConsultaDestinados();
		filtro.setCnpjDestinatario("06236441000173");
		// Either issuer CNPJ matches; with the recipient condition at least five rows are
		// expected.
		filtro.setListaCnpj(new Object[]{"96734892000123", "96734892000223"});
		
		List<ConsultaNFeDestinados> resultado = consultaNFeDestinadosManagerLocal.filtrar(filtro);
		junit.framework.Assert.assertTrue(resultado.size() >= 5);
		
	}

	@Test
	public void testFiltroComListaChave() throws ManagerException {
		
		FiltroConsultaDestinados filtro = new FiltroConsultaDestinados();
		filtro.setCnpjDestinatario("06236441000173");
		// Keys are ORed, so each existing key adds its rows.
		filtro.setListaChaveAcesso(new Object[]{"43121296734892000123550020002422541577778072","43121296734892000123550020002422541577778073"});
		
		List<ConsultaNFeDestinados> resultado = consultaNFeDestinadosManagerLocal.filtrar(filtro);
		junit.framework.Assert.assertTrue(resultado.size() >= 2);
		
	}
	
	/**
	 * Builds a consulta for recipient 35870115000111 with a fixed key, AmbienteEnum.HOMOLOGACAO
	 * and ultimoNSU 123456; callers change the key when they need a distinct row.
	 */
	public ConsultaNFeDestinados criaConsultaNFeDestinados() {

		ConsultaNFeDestinados consulta = new ConsultaNFeDestinados();
		consulta.setAmbiente(AmbienteEnum.HOMOLOGACAO);
		consulta.setChaveAcesso("43121296734892000123550020002422581577778072");
		consulta.setCnpjDestinatario("35870115000111");
		consulta.setCnpjEmitente("96734892000123");
		consulta.setDataConsultaContinuidade(new Date());
		consulta.setImportado(Boolean.FALSE);
		consulta.setTipoOperacao(TipoOperacaoEnum.ENTRADA);
		consulta.setUltimoNSU(123456L);
		return consulta;
	}

	/**
	 * The response is tied to a new ConsultaNFeDestinados object carrying only id -2, so it points
	 * at that row by id.
	 */
	public RespostaNFe criaRespostaNFe() {
		RespostaNFe resposta = new RespostaNFe();
		ConsultaNFeDestinados consulta = new ConsultaNFeDestinados();
		consulta.setId(-2L);
		resposta.setConsultaNFeDestinados(consulta);
		resposta.setDataEmissao(new Date());
		resposta.setDhRecbto(new Date());
		resposta.setInscricaoEstadual("1234567890");
		resposta.setNSU(123456L);
		resposta.setNome("Empresa A");
		resposta.setSituacaoManifestacao(SituacaoManifestacaoEnum.CIENCIA);
		resposta.setSituacaoNF(SituacaoNFEnum.AUTORIZADA);
		resposta.setTipoRespostaNF(TipoRespostaNFEnum.AUTORIZADA);
		resposta.setValorNF(new BigDecimal("10000"));
		return resposta;
	}
	
	/**
	 * Builds a TipoEventoEnum.CCE event linked to the given consulta, with sequence "2" and
	 * current timestamps.
	 */
	public RespostaEvento criaRespostaEvento(ConsultaNFeDestinados consultaNFe) {
		RespostaEvento resposta = new RespostaEvento();
		resposta.setConsultaNFeDestinados(consultaNFe);
		resposta.setDhEvento(new Date());
		resposta.setDhRecbto(new Date());
		resposta.setnSeqEvento("2");
		resposta.setNSU(1234L);
		resposta.setTpEvento(TipoEventoEnum.CCE);
		resposta.setxCorrecao("Correção");
		return resposta;
	}
	
	/**
	 * The XML payload is the UTF-8 bytes of "XML"; the checked exception comes from getBytes with
	 * a charset name.
	 */
	public RepositorioManifestacao criaRepositorio() throws UnsupportedEncodingException {
		RepositorioManifestacao repo = new RepositorioManifestacao();
		repo.setTipoXML(EventosManifestacaoEnum.ENVIO_MANIFESTACAO_CONFIRMACAO_OPERACAO);
		repo.setXml("XML".getBytes("UTF-8"));
		return repo;
	}
}
