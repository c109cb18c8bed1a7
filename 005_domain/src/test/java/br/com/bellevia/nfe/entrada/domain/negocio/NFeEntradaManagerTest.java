/*
 * Runs the NFeEntradaManagerLocal bean against the data already in the store and checks its
 * finders, its filter, its validation on insert and update, its statistics and its batch update.
 * init looks the bean up once through JNDI and keeps it in a static field that every test uses, so
 * no test creates its own manager. Insert tests start from the note built by criaNF and
 * populaNFeEntradaRepositorioXML and change one field. Update tests load note -1 with
 * findByIdComRelacionamento and change one field. The expected ids, counts and non-empty results
 * hold only for the rows the store holds when the tests run. Most dates come from
 * Calendar.getInstance with only some fields set, so they keep the current time of day.
 */
package br.com.bellevia.nfe.entrada.domain.negocio;

import br.com.bellevia.entrada.entity.vo.EstatisticaVO;
import br.com.bellevia.entrada.entity.vo.FiltroEstatistica;
import br.com.bellevia.entrada.entity.vo.NFeEntradaVO;
import br.com.bellevia.nfe.entrada.domain.AbstractManagerTest;
import br.com.bellevia.nfe.entrada.domain.exception.ManagerException;
import br.com.bellevia.nfe.entrada.domain.filtro.FiltroNFeEntrada;
import br.com.bellevia.nfe.entrada.domain.filtro.RangeDataEmissaoVO;
import br.com.bellevia.nfe.entrada.domain.filtro.RangeNumeroDocumentoVO;
import br.com.bellevia.nfe.entrada.entity.enums.TipoFormaEmissaoEnum;
import br.com.bellevia.nfe.entrada.entity.enums.TipoOperacaoEnum;
import br.com.bellevia.nfe.entrada.entity.enums.TipoXMLEnum;
import br.com.bellevia.nfe.entrada.entity.negocio.CodigoSefaz;
import br.com.bellevia.nfe.entrada.entity.negocio.NFeEntrada;
import br.com.bellevia.nfe.entrada.entity.negocio.NFeEntradaRepositorioXML;
import br.com.bellevia.nfe.entrada.entity.param.UF;
import br.com.bellevia.nfe.entrada.entity.sistema.ParametroEmpresaFilial;
import br.com.bellevia.nfe.entrada.entity.util.DateUtils;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.hibernate.LazyInitializationException;
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Uses ctx from AbstractManagerTest. No per-test setup or cleanup runs here, so each test reads
 * and writes the store as it finds it.
 */
public class NFeEntradaManagerTest extends AbstractManagerTest {

	/**
	 * Assigned once by init before any test runs. Every test reads it without checking it for
	 * null.
	 */
	private static NFeEntradaManagerLocal nfeEntradaManagerLocal;

	/**
	 * Injeta a classe NFeEntradaManagerLocal no cliente
	 */
	@BeforeClass
	public static void init() {
		try {
			// The text after '!' names the NFeEntradaManagerLocal interface. If the lookup returns
			// an object of another type, the cast throws ClassCastException, and the catch below
			// handles that the same way as a failed lookup.
			nfeEntradaManagerLocal = (NFeEntradaManagerLocal) ctx.lookup("java:global/embedded/nfeNFeEntradaManager!br.com.bellevia.nfe.entrada.domain.negocio.NFeEntradaManagerLocal");
		} catch (Exception e) {
			// A failure inside a @BeforeClass method makes JUnit report the class as failed
			// without running its tests, so no test ever runs with a null manager.
			Assert.fail("Erro ao injetar o Manager ");
		}
	}


	/**
	 * Calendar.getInstance starts from the current moment and only day, month and year are set, so
	 * the limit is 2 August 2012 at whatever time of day the test runs. With false, the first row
	 * must have id -22, there must be more than five rows, and no row may have eventoConclusivo
	 * true.
	 */
	@Test
	public void testFindPorParametroEmpresaFilial() throws ManagerException {
		Calendar dataLimite = Calendar.getInstance();
		dataLimite.set(Calendar.DAY_OF_MONTH, 2);
		dataLimite.set(Calendar.MONTH, Calendar.AUGUST);
		dataLimite.set(Calendar.YEAR, 2012);
		List<NFeEntradaVO> lista = nfeEntradaManagerLocal.findPorParametroEmpresaFilial(-3l, false, dataLimite.getTime());
		junit.framework.Assert.assertEquals(Long.valueOf("-22"), lista.get(0).getId());
		junit.framework.Assert.assertTrue(lista.size() > 5);
		for (NFeEntradaVO nFeEntradaVO : lista) {
			// Both null and Boolean.FALSE pass. The || short-circuits, so the unboxing in
			// !getEventoConclusivo() is reached only when the value is not null.
			junit.framework.Assert.assertTrue(nFeEntradaVO.getEventoConclusivo() == null || !nFeEntradaVO.getEventoConclusivo());
		}

	}

	/**
	 * Same flag and filial as the previous test, but with a limit of 19 April 2012. The first id
	 * must still be -22, and at least four rows are required.
	 */
	@Test
	public void testFindPorParametroEmpresaFilial1() throws ManagerException {
		Calendar dataLimite = Calendar.getInstance();
		dataLimite.set(Calendar.DAY_OF_MONTH, 19);
		dataLimite.set(Calendar.MONTH, Calendar.APRIL);
		dataLimite.set(Calendar.YEAR, 2012);
		List<NFeEntradaVO> lista = nfeEntradaManagerLocal.findPorParametroEmpresaFilial(-3l, false, dataLimite.getTime());
		junit.framework.Assert.assertEquals(Long.valueOf("-22"), lista.get(0).getId());
		junit.framework.Assert.assertTrue(lista.size() > 3);
		for (NFeEntradaVO nFeEntradaVO : lista) {
			junit.framework.Assert.assertTrue(nFeEntradaVO.getEventoConclusivo() == null || !nFeEntradaVO.getEventoConclusivo());
		}

	}

	/**
	 * With true, the first row must have id -9 and every row must have eventoConclusivo true. A
	 * null value there would surface as a NullPointerException from unboxing, not as a plain
	 * assertion failure.
	 */
	@Test
	public void testFindPorParametroEmpresaFilial2() throws ManagerException {
		Calendar dataLimite = Calendar.getInstance();
		dataLimite.set(Calendar.DAY_OF_MONTH, 19);
		dataLimite.set(Calendar.MONTH, Calendar.JULY);
		dataLimite.set(Calendar.YEAR, 2012);
		List<NFeEntradaVO> lista = nfeEntradaManagerLocal.findPorParametroEmpresaFilial(-3l, true, dataLimite.getTime());
		junit.framework.Assert.assertEquals(Long.valueOf("-9"), lista.get(0).getId());
		junit.framework.Assert.assertTrue(lista.size() > 5);
		for (NFeEntradaVO nFeEntradaVO : lista) {
			junit.framework.Assert.assertTrue(nFeEntradaVO.getEventoConclusivo());
		}
	}

	/**
	 * Same as the previous test with a limit of 31 May 2012. The first id must still be -9, and
	 * more than three rows are required.
	 */
	@Test
	public void testFindPorParametroEmpresaFilial3() throws ManagerException {
		Calendar dataLimite = Calendar.getInstance();
		dataLimite.set(Calendar.DAY_OF_MONTH, 31);
		dataLimite.set(Calendar.MONTH, Calendar.MAY);
		dataLimite.set(Calendar.YEAR, 2012);
		List<NFeEntradaVO> lista = nfeEntradaManagerLocal.findPorParametroEmpresaFilial(-3l, true, dataLimite.getTime());
		junit.framework.Assert.assertEquals(Long.valueOf("-9"), lista.get(0).getId());
		junit.framework.Assert.assertTrue(lista.size() > 3);
		for (NFeEntradaVO nFeEntradaVO : lista) {
			junit.framework.Assert.assertTrue(nFeEntradaVO.getEventoConclusivo());
		}
	}

	/**
	 * Null is passed in place of the Boolean, with the 2 August 2012 limit that returns more than
	 * five rows for false. Exactly one row must come back.
	 */
	@Test
	public void testFindPorParametroEmpresaFilial4() throws ManagerException {
		Calendar dataLimite = Calendar.getInstance();
		dataLimite.set(Calendar.DAY_OF_MONTH, 2);
		dataLimite.set(Calendar.MONTH, Calendar.AUGUST);
		dataLimite.set(Calendar.YEAR, 2012);
		List<NFeEntradaVO> lista = nfeEntradaManagerLocal.findPorParametroEmpresaFilial(-3l, null, dataLimite.getTime());
		junit.framework.Assert.assertFalse(lista.isEmpty());
		junit.framework.Assert.assertEquals(1, lista.size());

	}


	@Test
	public void testFindParaExportacao() throws ManagerException, ParseException {
		// The single S in the pattern parses the digits after the dot as milliseconds, so 927
		// becomes 927 ms. Both ends are read in the default time zone.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S");
		Date dataInicio = sdf.parse("2012-05-25 13:15:31.927");
		Date dataFim = sdf.parse("2012-06-20 13:15:31.927");
		// The interval runs from 25 May to 20 June 2012, each at 13:15:31.927. The other arguments
		// are passed as they stand, and at least one note must match.
		List<NFeEntrada> lista = nfeEntradaManagerLocal.findParaExportacaoPeriodoAutorizacao(dataInicio, dataFim, 1, 3, -1l);
		junit.framework.Assert.assertTrue(lista.size() >= 1);
	}

	@Test
	public void testFindByUF() throws ManagerException {
		// At least three SP notes must exist. testFindByColumnsSingleResultErro relies on SP
		// matching more than one note.
		List<NFeEntrada> lista = nfeEntradaManagerLocal.findByUF(UF.SP);
		junit.framework.Assert.assertTrue(lista.size() >= 3);
	}

	/**
	 * assertEquals compares with NFeEntrada.equals, so whether this passes depends on how that
	 * class defines equality between the note sent and the note returned. The note from criaNF
	 * passes insert as built, and the insert validation tests below change one field of it at a
	 * time.
	 */
	@Test
	public void testInsert() throws ManagerException {
		NFeEntrada nota = criaNF();
		NFeEntrada nfe = nfeEntradaManagerLocal.insert(nota);
		junit.framework.Assert.assertEquals(nota, nfe);
	}

	@Test
	public void testUpdate() throws ManagerException {
		// Note -1 is loaded with its relations. Series 10 must be accepted by update, while series
		// 1000 is rejected in testUpdateSerieNFLenght.
		NFeEntrada nota = nfeEntradaManagerLocal.findByIdComRelacionamento(-1l);
		nota.setSerieNF((short) 10);
		NFeEntrada nfe = nfeEntradaManagerLocal.update(nota);
		junit.framework.Assert.assertEquals(nota.getSerieNF(), nfe.getSerieNF());
	}
	
	@Test
	public void testFindByIdComRelacionamento() throws ManagerException {
		// Id -1 must exist. The update tests depend on this, because they all start from this
		// note.
		NFeEntrada retorno = nfeEntradaManagerLocal.findByIdComRelacionamento(new Long(-1));
		junit.framework.Assert.assertNotNull(retorno);
	}	

	@Test
	public void testFindByIdComRelacionamentoErro() throws ManagerException {
		// An id with no row gives null instead of throwing ManagerException. Callers must check
		// the result for null.
		NFeEntrada retorno = nfeEntradaManagerLocal.findByIdComRelacionamento(new Long(0));
		junit.framework.Assert.assertNull(retorno);
	}	
	
	@Test
	public void testFindByIdComEventos() throws ManagerException {
		// Note -6 must come back with at least one XML record. A null result would throw
		// NullPointerException here rather than fail the assertion.
		NFeEntrada retorno = nfeEntradaManagerLocal.findByIdComEventos(new Long(-6));
		junit.framework.Assert.assertTrue(!retorno.getRepositorioDeXML().isEmpty());
	}
	
	@Test
	public void testFindByIdComEventosErro() throws ManagerException {
		NFeEntrada retorno = nfeEntradaManagerLocal.findByIdComEventos(new Long(0));
		// As with findByIdComRelacionamento, an unknown id gives null.
		junit.framework.Assert.assertNull(retorno);
	}	
	
	@Test
	public void testFindByColumnsSingleResult() throws ManagerException {
		Map<String, Object> mapa = new HashMap<>();
		// The map key is the property name chaveAcesso, matching the note's getChaveAcesso. The
		// 44-digit key must match a stored note.
		mapa.put("chaveAcesso", "35120708714102000180550030001234971723366007");
		NFeEntrada nfe = nfeEntradaManagerLocal.findByColumnsSingleResult(mapa);
		junit.framework.Assert.assertNotNull(nfe);
	}
	
	@Test
	public void testFindPorChaves() throws ManagerException {
		List<String> chaves = new ArrayList<String>();
		chaves.add("35100876639285001149550120000030091590288088");
		chaves.add("35120708714102000180550030001234971723366001");
		// Two distinct keys must give exactly two notes. testBatchUpdate reuses these keys and
		// reads get(0) and get(1), so it needs this count as well.
		List<NFeEntrada> nfe = nfeEntradaManagerLocal.findPorChaves(chaves);
		junit.framework.Assert.assertEquals(2, nfe.size());
		junit.framework.Assert.assertNotNull(nfe);
	}	
	
	@Test(expected = ManagerException.class)
	public void testFindByColumnsSingleResultErro() throws ManagerException {
		Map<String, Object> mapa = new HashMap<>();
		// UF SP matches at least three notes according to testFindByUF. A lookup that expects a
		// single result over that column must therefore end in ManagerException.
		mapa.put("ufEmissaoNF", UF.SP);
		nfeEntradaManagerLocal.findByColumnsSingleResult(mapa);
	}	
	
	@Test
	public void testFindByColumnsSingleResultComEntidade() throws ManagerException {
		Map<String, Object> mapa = new HashMap<>();
		mapa.put("cnpjEmpresa", "87193614000115");
		// The extra argument is the string "parametroEmpresa", the same name as the note's
		// getParametroEmpresa property. The lookup by the 14-digit company CNPJ must find a note.
		NFeEntrada nfe = nfeEntradaManagerLocal.findByColumnsSingleResult(mapa,"parametroEmpresa");
		junit.framework.Assert.assertNotNull(nfe);
	}	
	
	
	
	

	@Test
	public void testFindAllNfeComStatusPorDataEmissao() throws ManagerException {
		Calendar calendar = Calendar.getInstance();
		// The month argument of set is zero-based, so 4 is May. The date is 31 May 2012 at the
		// current time of day.
		calendar.set(2012, 4, 31);
		Date date = calendar.getTime();
		List<NFeEntrada> findAllComStatus = nfeEntradaManagerLocal.findAllNfeComStatusPorDataEmissao(-3l, date);
		junit.framework.Assert.assertFalse(findAllComStatus.isEmpty());
		for (NFeEntrada nFeEntrada : findAllComStatus) {
			junit.framework.Assert.assertNotNull(nFeEntrada.getStatusSefazAtual());
			junit.framework.Assert.assertNotNull(nFeEntrada.getStatusSefazDocXml());
			// A note without a cancellation date is checked on its authorization day, and a
			// cancelled note on its cancellation day. Only year, month and day are compared, so
			// the time of day kept in calendar has no effect.
			if (nFeEntrada.getDataCancelamento() == null) {
				Calendar dataAutorizacao = Calendar.getInstance();
				dataAutorizacao.setTime(nFeEntrada.getDataAutorizacao());
				junit.framework.Assert.assertTrue(dataAutorizacao.get(Calendar.YEAR) == calendar.get(Calendar.YEAR));
				junit.framework.Assert.assertTrue(dataAutorizacao.get(Calendar.MONTH) == calendar.get(Calendar.MONTH));
				junit.framework.Assert.assertTrue(dataAutorizacao.get(Calendar.DAY_OF_MONTH) == calendar.get(Calendar.DAY_OF_MONTH));
			} else {
				Calendar dataCancelamento = Calendar.getInstance();
				dataCancelamento.setTime(nFeEntrada.getDataCancelamento());
				junit.framework.Assert.assertTrue(dataCancelamento.get(Calendar.YEAR) == calendar.get(Calendar.YEAR));
				junit.framework.Assert.assertTrue(dataCancelamento.get(Calendar.MONTH) == calendar.get(Calendar.MONTH));
				junit.framework.Assert.assertTrue(dataCancelamento.get(Calendar.DAY_OF_MONTH) == calendar.get(Calendar.DAY_OF_MONTH));

			}
		}
	}

	@Test
	public void testFiltroCnpjStatusUfDocumentoSerieData() throws ManagerException {
		FiltroNFeEntrada filtro = new FiltroNFeEntrada();
		filtro.setIdParametroEmpresaFilial(-3l);
		// Each list field of the filter takes an Object array. Here every field is set at once,
		// and each returned note must meet all of them.
		Object[] objs = { "07515862000104" };
		filtro.setListaCnpjEmitente(objs);
		filtro.setListaStatusArquivo(new Object[] { "101" });
		filtro.setListaUF(new Object[] { UF.SP });
		// The range (500, 0) matches only note number 500, as testFiltroDocumentoInicial shows for
		// (300, 0).
		filtro.setListaNumeroDocumento(Arrays.asList(new RangeNumeroDocumentoVO(200, 205), new RangeNumeroDocumentoVO(400, 405), new RangeNumeroDocumentoVO(500, 0)));
		// The series is passed as a Short because assertEquals compares it with the boxed Short
		// from getSerieNF, and Short.equals(Integer) is false.
		filtro.setListaSerie(new Object[] { new Short("300") });
		// Only YEAR and MONTH are set, so both ends keep today's day and time. For example, a run
		// on the 10th at 09:00 covers 10 January 2011 09:00 to 10 December 2011 09:00.
		Calendar dinicial = Calendar.getInstance();
		dinicial.set(Calendar.YEAR, 2011);
		dinicial.set(Calendar.MONTH, 0);
		Calendar dfinal = Calendar.getInstance();
		dfinal.set(Calendar.YEAR, 2011);
		dfinal.set(Calendar.MONTH, 11);
		filtro.setDataEmissao(new RangeDataEmissaoVO(dinicial.getTime(), dfinal.getTime()));

		List<NFeEntrada> retorno = nfeEntradaManagerLocal.filtroNfeEntrada(filtro);
		junit.framework.Assert.assertFalse(retorno.isEmpty());
		for (NFeEntrada nFeEntrada : retorno) {
			junit.framework.Assert.assertEquals(filtro.getListaUF()[0], nFeEntrada.getUfEmissaoNF());
			junit.framework.Assert.assertNotNull(nFeEntrada.getDataAutorizacao());
			junit.framework.Assert.assertEquals(filtro.getListaCnpjEmitente()[0], nFeEntrada.getCnpjEmitente());
			junit.framework.Assert.assertEquals(filtro.getListaSerie()[0], nFeEntrada.getSerieNF());
			// The emission-date range is checked against each note's dataAutorizacao.
			junit.framework.Assert.assertTrue(dinicial.getTimeInMillis() <= nFeEntrada.getDataAutorizacao().getTime());
			junit.framework.Assert.assertTrue(dfinal.getTimeInMillis() >= nFeEntrada.getDataAutorizacao().getTime());
			boolean nDocCorreto = false;
			for (RangeNumeroDocumentoVO num : filtro.getListaNumeroDocumento()) {
				if (num.getNumeroInicial() <= nFeEntrada.getNumeroDocumentoFiscal() && num.getNumeroInicial() <= nFeEntrada.getNumeroDocumentoFiscal())
					nDocCorreto = true;
			}
			junit.framework.Assert.assertTrue(nDocCorreto);
		}
	}

	/**
	 * With a date range, an XML status other than authorization or cancellation matches no note
	 * instead of lifting the range; a document-number range with neither end above zero is ignored.
	 */
	@Test
	public void testFiltroGruposSemCondicao() throws ManagerException {
		FiltroNFeEntrada filtro = new FiltroNFeEntrada();
		filtro.setIdParametroEmpresaFilial(-3l);
		filtro.setListaStatusArquivo(new Object[] { "110" });
		// new Date(0) is the epoch, so the range spans every date up to the moment of the call.
		// The empty result can therefore come only from status "110".
		filtro.setDataEmissao(new RangeDataEmissaoVO(new Date(0), new Date()));
		Assert.assertTrue(nfeEntradaManagerLocal.filtroNfeEntrada(filtro).isEmpty());

		filtro = new FiltroNFeEntrada();
		filtro.setIdParametroEmpresaFilial(-3l);
		// Only the filial and the zero range are set, so the filial's notes must still come back.
		filtro.setListaNumeroDocumento(Arrays.asList(new RangeNumeroDocumentoVO(0, 0)));
		Assert.assertFalse(nfeEntradaManagerLocal.filtroNfeEntrada(filtro).isEmpty());
	}

	@Test
	public void testFiltroComArraysVazios() throws ManagerException {
		FiltroNFeEntrada filtro = new FiltroNFeEntrada();
		// No filial id is set and every list is empty. A non-empty result shows that empty arrays
		// add no restriction rather than matching nothing.
		filtro.setListaStatusArquivo(new Object[] {});
		filtro.setListaUF(new Object[] {});
		filtro.setListaNumeroDocumento(new ArrayList<RangeNumeroDocumentoVO>());
		List<NFeEntrada> retorno = nfeEntradaManagerLocal.filtroNfeEntrada(filtro);
		junit.framework.Assert.assertFalse(retorno.isEmpty());

	}

	@Test
	public void testFiltroStatusSefaz() throws ManagerException {
		FiltroNFeEntrada filtro = new FiltroNFeEntrada();
		Object[] lista = {"1000"};
		// Filial -8 with Sefaz status "1000" must match exactly one note.
		filtro.setIdParametroEmpresaFilial(-8l);
		filtro.setListaStatusSefaz(lista);
		List<NFeEntrada> retorno = nfeEntradaManagerLocal.filtroNfeEntrada(filtro);
		junit.framework.Assert.assertTrue(retorno.size() == 1);
	}	
	
	@Test
	public void testFiltroCnpj() throws ManagerException {
		FiltroNFeEntrada filtro = new FiltroNFeEntrada();
		filtro.setIdParametroEmpresaFilial(-3l);
		Object[] obj = { "07515862000104" };
		filtro.setListaCnpjEmitente(obj);
		List<NFeEntrada> retorno = nfeEntradaManagerLocal.filtroNfeEntrada(filtro);
		junit.framework.Assert.assertFalse(retorno.isEmpty());
		for (NFeEntrada nFeEntrada : retorno) {
			junit.framework.Assert.assertEquals(filtro.getListaCnpjEmitente()[0], nFeEntrada.getCnpjEmitente());
		}
	}

	/**
	 * Several issuer CNPJs: a note of any of them matches.
	 */
	@Test
	public void testFiltroDoisCnpj() throws ManagerException {
		FiltroNFeEntrada filtro = new FiltroNFeEntrada();
		filtro.setIdParametroEmpresaFilial(-3l);
		// The set of returned issuers must equal the set of both CNPJs. A missing CNPJ fails the
		// test, and so does any other CNPJ.
		filtro.setListaCnpjEmitente(new Object[] { "07515862000104", "11111111000111" });
		Set<String> cnpjs = new HashSet<String>();
		for (NFeEntrada nFeEntrada : nfeEntradaManagerLocal.filtroNfeEntrada(filtro)) {
			cnpjs.add(nFeEntrada.getCnpjEmitente());
		}
		junit.framework.Assert.assertEquals(new HashSet<Object>(Arrays.asList(filtro.getListaCnpjEmitente())), cnpjs);
	}

	@Test
	public void testFiltroStatus() throws ManagerException {
		FiltroNFeEntrada filtro = new FiltroNFeEntrada();
		filtro.setIdParametroEmpresaFilial(-3l);
		// With status "100" and "101" together, each note needs an authorization date or a
		// cancellation date.
		filtro.setListaStatusArquivo(new Object[] { "100", "101" });
		List<NFeEntrada> retorno = nfeEntradaManagerLocal.filtroNfeEntrada(filtro);
		junit.framework.Assert.assertFalse(retorno.isEmpty());
		for (NFeEntrada nFeEntrada : retorno) {
			junit.framework.Assert.assertTrue(nFeEntrada.getDataAutorizacao() != null || nFeEntrada.getDataCancelamento() != null);
		}
	}

	@Test
	public void testFiltroStatus100() throws ManagerException {
		FiltroNFeEntrada filtro = new FiltroNFeEntrada();
		filtro.setIdParametroEmpresaFilial(-3l);
		// For "100", the only check is that each note has an authorization date.
		filtro.setListaStatusArquivo(new Object[] { "100" });
		List<NFeEntrada> retorno = nfeEntradaManagerLocal.filtroNfeEntrada(filtro);
		junit.framework.Assert.assertFalse(retorno.isEmpty());
		for (NFeEntrada nFeEntrada : retorno) {
			junit.framework.Assert.assertTrue(nFeEntrada.getDataAutorizacao() != null);
		}
	}

	@Test
	public void testFiltroStatus101() throws ManagerException {
		FiltroNFeEntrada filtro = new FiltroNFeEntrada();
		filtro.setIdParametroEmpresaFilial(-3l);
		// For "101", the check is on the code of statusSefazAtual, not on a date.
		filtro.setListaStatusArquivo(new Object[] { "101" });
		List<NFeEntrada> retorno = nfeEntradaManagerLocal.filtroNfeEntrada(filtro);
		junit.framework.Assert.assertFalse(retorno.isEmpty());
		for (NFeEntrada nFeEntrada : retorno) {
			junit.framework.Assert.assertEquals("101", nFeEntrada.getStatusSefazAtual().getCodigo());
		}
	}

	@Test
	public void testFiltroMaxResult0() throws ManagerException {
		FiltroNFeEntrada filtro = new FiltroNFeEntrada();
		filtro.setIdParametroEmpresaFilial(-3l);
		// A cap of 0 gives an empty list rather than meaning no limit.
		filtro.setMaxResult(0);
		List<NFeEntrada> retorno = nfeEntradaManagerLocal.filtroNfeEntrada(filtro);
		junit.framework.Assert.assertEquals(0, retorno.size());
	}

	@Test
	public void testFiltroMaxResult1() throws ManagerException {
		FiltroNFeEntrada filtro = new FiltroNFeEntrada();
		filtro.setIdParametroEmpresaFilial(-3l);
		filtro.setMaxResult(1);
		List<NFeEntrada> retorno = nfeEntradaManagerLocal.filtroNfeEntrada(filtro);
		junit.framework.Assert.assertTrue(1 <= retorno.size());
	}

	@Test
	public void testFiltroMaxResult5() throws ManagerException {
		FiltroNFeEntrada filtro = new FiltroNFeEntrada();
		filtro.setIdParametroEmpresaFilial(-3l);
		filtro.setMaxResult(5);
		List<NFeEntrada> retorno = nfeEntradaManagerLocal.filtroNfeEntrada(filtro);
		junit.framework.Assert.assertTrue(5 <= retorno.size());
	}

	@Test
	public void testFiltroUf() throws ManagerException {
		FiltroNFeEntrada filtro = new FiltroNFeEntrada();
		filtro.setIdParametroEmpresaFilial(-3l);
		filtro.setListaUF(new Object[] { UF.PE });
		List<NFeEntrada> retorno = nfeEntradaManagerLocal.filtroNfeEntrada(filtro);
		junit.framework.Assert.assertFalse(retorno.isEmpty());
		for (NFeEntrada nFeEntrada : retorno) {
			junit.framework.Assert.assertEquals(filtro.getListaUF()[0], nFeEntrada.getUfEmissaoNF());
		}
	}

	@Test
	public void testFiltroDocumento() throws ManagerException {
		FiltroNFeEntrada filtro = new FiltroNFeEntrada();
		filtro.setIdParametroEmpresaFilial(-3l);
		// A single range with both ends above zero, from 100 to 300.
		filtro.setListaNumeroDocumento(Arrays.asList(new RangeNumeroDocumentoVO(100, 300)));
		List<NFeEntrada> retorno = nfeEntradaManagerLocal.filtroNfeEntrada(filtro);
		junit.framework.Assert.assertFalse(retorno.isEmpty());
		for (NFeEntrada nFeEntrada : retorno) {
			boolean nDocCorreto = false;
			for (RangeNumeroDocumentoVO num : filtro.getListaNumeroDocumento()) {
				if (num.getNumeroInicial() <= nFeEntrada.getNumeroDocumentoFiscal() && num.getNumeroInicial() <= nFeEntrada.getNumeroDocumentoFiscal())
					nDocCorreto = true;
			}
			junit.framework.Assert.assertTrue(nDocCorreto);
		}
	}

	@Test
	public void testFiltroDocumentoInicial() throws ManagerException {
		FiltroNFeEntrada filtro = new FiltroNFeEntrada();
		filtro.setIdParametroEmpresaFilial(-3l);
		// A range with only a start, (300, 0), matches only that number: every returned note must
		// have number exactly 300.
		filtro.setListaNumeroDocumento(Arrays.asList(new RangeNumeroDocumentoVO(300, 0)));
		List<NFeEntrada> retorno = nfeEntradaManagerLocal.filtroNfeEntrada(filtro);
		junit.framework.Assert.assertFalse(retorno.isEmpty());
		for (NFeEntrada nFeEntrada : retorno) {
			junit.framework.Assert.assertEquals(new Integer(300), nFeEntrada.getNumeroDocumentoFiscal());
		}
	}

	@Test
	public void testFiltroDocumentoFinal() throws ManagerException {
		FiltroNFeEntrada filtro = new FiltroNFeEntrada();
		filtro.setIdParametroEmpresaFilial(-3l);
		// A range with only an end, (0, 300), matches every number up to and including 300.
		filtro.setListaNumeroDocumento(Arrays.asList(new RangeNumeroDocumentoVO(0, 300)));
		List<NFeEntrada> retorno = nfeEntradaManagerLocal.filtroNfeEntrada(filtro);
		junit.framework.Assert.assertFalse(retorno.isEmpty());
		for (NFeEntrada nFeEntrada : retorno) {
			junit.framework.Assert.assertTrue(nFeEntrada.getNumeroDocumentoFiscal() <= 300);
		}
	}

	@Test
	public void testFiltroSerie() throws ManagerException {
		FiltroNFeEntrada filtro = new FiltroNFeEntrada();
		filtro.setIdParametroEmpresaFilial(-3l);
		// Series 400 as a Short, for the same reason as in the combined filter test.
		filtro.setListaSerie(new Object[] { new Short("400") });
		List<NFeEntrada> retorno = nfeEntradaManagerLocal.filtroNfeEntrada(filtro);
		junit.framework.Assert.assertFalse(retorno.isEmpty());
		for (NFeEntrada nFeEntrada : retorno) {
			junit.framework.Assert.assertEquals(filtro.getListaSerie()[0], nFeEntrada.getSerieNF());
		}
	}

	@Test
	public void testFiltroData() throws ManagerException {
		FiltroNFeEntrada filtro = new FiltroNFeEntrada();
		filtro.setIdParametroEmpresaFilial(-3l);
		Calendar dinicial = Calendar.getInstance();
		dinicial.set(Calendar.YEAR, 2011);
		dinicial.set(Calendar.MONTH, 0);
		Calendar dfinal = Calendar.getInstance();
		dfinal.set(Calendar.YEAR, 2011);
		dfinal.set(Calendar.MONTH, 11);
		filtro.setDataEmissao(new RangeDataEmissaoVO(dinicial.getTime(), dfinal.getTime()));
		List<NFeEntrada> retorno = nfeEntradaManagerLocal.filtroNfeEntrada(filtro);
		junit.framework.Assert.assertFalse(retorno.isEmpty());
		for (NFeEntrada nFeEntrada : retorno) {
			junit.framework.Assert.assertTrue(dinicial.getTimeInMillis() <= nFeEntrada.getDataAutorizacao().getTime());
			junit.framework.Assert.assertTrue(dfinal.getTimeInMillis() >= nFeEntrada.getDataAutorizacao().getTime());
		}
	}

	@Test
	public void testFiltroCnpjStatus() throws ManagerException {
		FiltroNFeEntrada filtro = new FiltroNFeEntrada();
		filtro.setIdParametroEmpresaFilial(-3l);
		Object[] obj = { "07515862000104" };
		filtro.setListaCnpjEmitente(obj);
		// CNPJ and status "100" together: each note must match the CNPJ and have an authorization
		// date.
		filtro.setListaStatusArquivo(new Object[] { "100" });
		List<NFeEntrada> retorno = nfeEntradaManagerLocal.filtroNfeEntrada(filtro);
		junit.framework.Assert.assertFalse(retorno.isEmpty());
		for (NFeEntrada nFeEntrada : retorno) {
			junit.framework.Assert.assertTrue(nFeEntrada.getDataAutorizacao() != null);
			junit.framework.Assert.assertEquals(filtro.getListaCnpjEmitente()[0], nFeEntrada.getCnpjEmitente());
		}
	}

	@Test
	public void testFiltroCnpjUf() throws ManagerException {
		FiltroNFeEntrada filtro = new FiltroNFeEntrada();
		filtro.setIdParametroEmpresaFilial(-3l);
		Object[] obj = { "07515862000104" };
		filtro.setListaCnpjEmitente(obj);
		filtro.setListaUF(new Object[] { UF.SP });
		List<NFeEntrada> retorno = nfeEntradaManagerLocal.filtroNfeEntrada(filtro);
		junit.framework.Assert.assertFalse(retorno.isEmpty());
		for (NFeEntrada nFeEntrada : retorno) {
			junit.framework.Assert.assertEquals(filtro.getListaUF()[0], nFeEntrada.getUfEmissaoNF());
			junit.framework.Assert.assertEquals(filtro.getListaCnpjEmitente()[0], nFeEntrada.getCnpjEmitente());
		}
	}

	@Test
	public void testFiltroCnpjDocumento() throws ManagerException {
		FiltroNFeEntrada filtro = new FiltroNFeEntrada();
		filtro.setIdParametroEmpresaFilial(-3l);
		Object[] obj = { "07515862000104" };
		filtro.setListaCnpjEmitente(obj);
		// Two ranges are combined with one CNPJ. Every returned note must match the CNPJ.
		filtro.setListaNumeroDocumento(Arrays.asList(new RangeNumeroDocumentoVO(200, 205), new RangeNumeroDocumentoVO(400, 999)));
		List<NFeEntrada> retorno = nfeEntradaManagerLocal.filtroNfeEntrada(filtro);
		junit.framework.Assert.assertFalse(retorno.isEmpty());
		for (NFeEntrada nFeEntrada : retorno) {
			junit.framework.Assert.assertEquals(filtro.getListaCnpjEmitente()[0], nFeEntrada.getCnpjEmitente());
			boolean nDocCorreto = false;
			for (RangeNumeroDocumentoVO num : filtro.getListaNumeroDocumento()) {
				if (num.getNumeroInicial() <= nFeEntrada.getNumeroDocumentoFiscal() && num.getNumeroInicial() <= nFeEntrada.getNumeroDocumentoFiscal())
					nDocCorreto = true;
			}
			junit.framework.Assert.assertTrue(nDocCorreto);
		}
	}

	@Test
	public void testFiltroCnpjSerie() throws ManagerException {
		FiltroNFeEntrada filtro = new FiltroNFeEntrada();
		filtro.setIdParametroEmpresaFilial(-3l);
		Object[] obj = { "07515862000104" };
		filtro.setListaCnpjEmitente(obj);
		filtro.setListaSerie(new Object[] { new Short("100") });
		List<NFeEntrada> retorno = nfeEntradaManagerLocal.filtroNfeEntrada(filtro);
		junit.framework.Assert.assertFalse(retorno.isEmpty());
		for (NFeEntrada nFeEntrada : retorno) {
			junit.framework.Assert.assertEquals(filtro.getListaCnpjEmitente()[0], nFeEntrada.getCnpjEmitente());
			junit.framework.Assert.assertEquals(filtro.getListaSerie()[0], nFeEntrada.getSerieNF());
		}
	}

	@Test
	public void testFiltroCnpjData() throws ManagerException {
		FiltroNFeEntrada filtro = new FiltroNFeEntrada();
		filtro.setIdParametroEmpresaFilial(-3l);
		Object[] obj = { "07515862000104" };
		filtro.setListaCnpjEmitente(obj);
		Calendar dinicial = Calendar.getInstance();
		dinicial.set(Calendar.YEAR, 2011);
		dinicial.set(Calendar.MONTH, 0);
		Calendar dfinal = Calendar.getInstance();
		dfinal.set(Calendar.YEAR, 2011);
		dfinal.set(Calendar.MONTH, 11);
		// DateUtils.lowDateTime is applied to both ends before they go into the filter, but the
		// assertions below compare against the unadjusted dinicial and dfinal.
		filtro.setDataEmissao(new RangeDataEmissaoVO(DateUtils.lowDateTime(dinicial.getTime()), DateUtils.lowDateTime(dfinal.getTime())));
		List<NFeEntrada> retorno = nfeEntradaManagerLocal.filtroNfeEntrada(filtro);
		junit.framework.Assert.assertFalse(retorno.isEmpty());
		for (NFeEntrada nFeEntrada : retorno) {
			junit.framework.Assert.assertEquals(filtro.getListaCnpjEmitente()[0], nFeEntrada.getCnpjEmitente());
			junit.framework.Assert.assertTrue(dinicial.getTimeInMillis() <= nFeEntrada.getDataAutorizacao().getTime());
			junit.framework.Assert.assertTrue(dfinal.getTimeInMillis() >= nFeEntrada.getDataAutorizacao().getTime());
		}
	}

	@Test
	public void testFiltroStatusUf() throws ManagerException {
		FiltroNFeEntrada filtro = new FiltroNFeEntrada();
		filtro.setIdParametroEmpresaFilial(-3l);
		// UF SP together with both statuses: each note must be from SP and have an authorization
		// date or a cancellation date.
		filtro.setListaStatusArquivo(new Object[] { "100", "101" });
		filtro.setListaUF(new Object[] { UF.SP });
		List<NFeEntrada> retorno = nfeEntradaManagerLocal.filtroNfeEntrada(filtro);
		junit.framework.Assert.assertFalse(retorno.isEmpty());
		for (NFeEntrada nFeEntrada : retorno) {
			junit.framework.Assert.assertEquals(filtro.getListaUF()[0], nFeEntrada.getUfEmissaoNF());
			junit.framework.Assert.assertTrue(nFeEntrada.getDataAutorizacao() != null || nFeEntrada.getDataCancelamento() != null);
		}
	}

	@Test
	public void testFiltroStatusDocumento() throws ManagerException {
		FiltroNFeEntrada filtro = new FiltroNFeEntrada();
		filtro.setIdParametroEmpresaFilial(-3l);
		filtro.setListaStatusArquivo(new Object[] { "100" });
		filtro.setListaNumeroDocumento(Arrays.asList(new RangeNumeroDocumentoVO(200, 205), new RangeNumeroDocumentoVO(400, 999)));
		List<NFeEntrada> retorno = nfeEntradaManagerLocal.filtroNfeEntrada(filtro);
		junit.framework.Assert.assertFalse(retorno.isEmpty());
		for (NFeEntrada nFeEntrada : retorno) {
			junit.framework.Assert.assertTrue(nFeEntrada.getDataAutorizacao() != null);
			boolean nDocCorreto = false;
			for (RangeNumeroDocumentoVO num : filtro.getListaNumeroDocumento()) {
				if (num.getNumeroInicial() <= nFeEntrada.getNumeroDocumentoFiscal() && num.getNumeroInicial() <= nFeEntrada.getNumeroDocumentoFiscal())
					nDocCorreto = true;
			}
			junit.framework.Assert.assertTrue(nDocCorreto);
		}

	}

	@Test
	public void testFiltroStatusSerie() throws ManagerException {
		FiltroNFeEntrada filtro = new FiltroNFeEntrada();
		filtro.setIdParametroEmpresaFilial(-3l);
		filtro.setListaStatusArquivo(new Object[] { "100" });
		filtro.setListaSerie(new Object[] { new Short("100") });
		List<NFeEntrada> retorno = nfeEntradaManagerLocal.filtroNfeEntrada(filtro);
		junit.framework.Assert.assertFalse(retorno.isEmpty());
		for (NFeEntrada nFeEntrada : retorno) {
			junit.framework.Assert.assertTrue(nFeEntrada.getDataAutorizacao() != null);
			junit.framework.Assert.assertEquals(filtro.getListaSerie()[0], nFeEntrada.getSerieNF());
		}

	}

	@Test
	public void testFiltroStatusData100() throws ManagerException {
		FiltroNFeEntrada filtro = new FiltroNFeEntrada();
		filtro.setIdParametroEmpresaFilial(-3l);
		filtro.setListaStatusArquivo(new Object[] { "100" });
		Calendar dinicial = Calendar.getInstance();
		dinicial.set(Calendar.YEAR, 2011);
		dinicial.set(Calendar.MONTH, 0);
		Calendar dfinal = Calendar.getInstance();
		dfinal.set(Calendar.YEAR, 2011);
		dfinal.set(Calendar.MONTH, 11);
		// Status "100" inside the 2011 range: every note must have an authorization date within
		// the range.
		filtro.setDataEmissao(new RangeDataEmissaoVO(dinicial.getTime(), dfinal.getTime()));
		List<NFeEntrada> retorno = nfeEntradaManagerLocal.filtroNfeEntrada(filtro);
		junit.framework.Assert.assertFalse(retorno.isEmpty());
		for (NFeEntrada nFeEntrada : retorno) {
			junit.framework.Assert.assertTrue(nFeEntrada.getDataAutorizacao() != null);
			junit.framework.Assert.assertTrue(dinicial.getTimeInMillis() <= nFeEntrada.getDataAutorizacao().getTime());
			junit.framework.Assert.assertTrue(dfinal.getTimeInMillis() >= nFeEntrada.getDataAutorizacao().getTime());
		}

	}

	@Test
	public void testFiltroStatusData() throws ManagerException {
		FiltroNFeEntrada filtro = new FiltroNFeEntrada();
		filtro.setIdParametroEmpresaFilial(-3l);
		// The codes are passed as Integer rather than String and must still filter. Every match in
		// the 2011 range must carry an authorization date.
		filtro.setListaStatusArquivo(new Integer[] { Integer.valueOf("100"), Integer.valueOf("101") });
		Calendar dinicial = Calendar.getInstance();
		dinicial.set(Calendar.YEAR, 2011);
		dinicial.set(Calendar.MONTH, 0);
		Calendar dfinal = Calendar.getInstance();
		dfinal.set(Calendar.YEAR, 2011);
		dfinal.set(Calendar.MONTH, 11);
		filtro.setDataEmissao(new RangeDataEmissaoVO(dinicial.getTime(), dfinal.getTime()));
		List<NFeEntrada> retorno = nfeEntradaManagerLocal.filtroNfeEntrada(filtro);
		junit.framework.Assert.assertFalse(retorno.isEmpty());
		for (NFeEntrada nFeEntrada : retorno) {
			junit.framework.Assert.assertTrue(nFeEntrada.getDataAutorizacao() != null);
			junit.framework.Assert.assertTrue(dinicial.getTimeInMillis() <= nFeEntrada.getDataAutorizacao().getTime());
			junit.framework.Assert.assertTrue(dfinal.getTimeInMillis() >= nFeEntrada.getDataAutorizacao().getTime());
		}

	}

	@Test
	public void testFiltroUfDocumento() throws ManagerException {
		FiltroNFeEntrada filtro = new FiltroNFeEntrada();
		filtro.setIdParametroEmpresaFilial(-3l);
		// UF combined with the same two document ranges used in the status and CNPJ tests.
		filtro.setListaUF(new Object[] { UF.SP });
		filtro.setListaNumeroDocumento(Arrays.asList(new RangeNumeroDocumentoVO(200, 205), new RangeNumeroDocumentoVO(400, 999)));
		List<NFeEntrada> retorno = nfeEntradaManagerLocal.filtroNfeEntrada(filtro);
		junit.framework.Assert.assertFalse(retorno.isEmpty());
		for (NFeEntrada nFeEntrada : retorno) {
			junit.framework.Assert.assertEquals(filtro.getListaUF()[0], nFeEntrada.getUfEmissaoNF());
			boolean nDocCorreto = false;
			for (RangeNumeroDocumentoVO num : filtro.getListaNumeroDocumento()) {
				if (num.getNumeroInicial() <= nFeEntrada.getNumeroDocumentoFiscal() && num.getNumeroInicial() <= nFeEntrada.getNumeroDocumentoFiscal())
					nDocCorreto = true;
			}
			junit.framework.Assert.assertTrue(nDocCorreto);
		}
	}

	@Test
	public void testFiltroUfSerie() throws ManagerException {
		FiltroNFeEntrada filtro = new FiltroNFeEntrada();
		filtro.setIdParametroEmpresaFilial(-3l);
		filtro.setListaUF(new Object[] { UF.SP });
		filtro.setListaSerie(new Object[] { new Short("100") });
		List<NFeEntrada> retorno = nfeEntradaManagerLocal.filtroNfeEntrada(filtro);
		junit.framework.Assert.assertFalse(retorno.isEmpty());
		for (NFeEntrada nFeEntrada : retorno) {
			junit.framework.Assert.assertEquals(filtro.getListaUF()[0], nFeEntrada.getUfEmissaoNF());
			junit.framework.Assert.assertEquals(filtro.getListaSerie()[0], nFeEntrada.getSerieNF());
		}
	}

	@Test
	public void testFiltroUfData() throws ManagerException {
		FiltroNFeEntrada filtro = new FiltroNFeEntrada();
		filtro.setIdParametroEmpresaFilial(-3l);
		filtro.setListaUF(new Object[] { UF.SP });
		Calendar dinicial = Calendar.getInstance();
		dinicial.set(Calendar.YEAR, 2011);
		dinicial.set(Calendar.MONTH, 0);
		Calendar dfinal = Calendar.getInstance();
		dfinal.set(Calendar.YEAR, 2011);
		dfinal.set(Calendar.MONTH, 11);
		filtro.setDataEmissao(new RangeDataEmissaoVO(dinicial.getTime(), dfinal.getTime()));
		List<NFeEntrada> retorno = nfeEntradaManagerLocal.filtroNfeEntrada(filtro);
		junit.framework.Assert.assertFalse(retorno.isEmpty());
		for (NFeEntrada nFeEntrada : retorno) {
			junit.framework.Assert.assertEquals(filtro.getListaUF()[0], nFeEntrada.getUfEmissaoNF());
			junit.framework.Assert.assertTrue(dinicial.getTimeInMillis() <= nFeEntrada.getDataAutorizacao().getTime());
			junit.framework.Assert.assertTrue(dfinal.getTimeInMillis() >= nFeEntrada.getDataAutorizacao().getTime());
		}
	}

	@Test
	public void testFiltroDocumentoSerie() throws ManagerException {
		FiltroNFeEntrada filtro = new FiltroNFeEntrada();
		filtro.setIdParametroEmpresaFilial(-3l);
		// Only the series is set here. Every note must have series 100.
		filtro.setListaSerie(new Object[] { new Short("100") });
		List<NFeEntrada> retorno = nfeEntradaManagerLocal.filtroNfeEntrada(filtro);
		junit.framework.Assert.assertFalse(retorno.isEmpty());
		for (NFeEntrada nFeEntrada : retorno) {
			junit.framework.Assert.assertEquals(filtro.getListaSerie()[0], nFeEntrada.getSerieNF());
		}
	}

	@Test
	public void testFiltroDocumentoData() throws ManagerException {
		FiltroNFeEntrada filtro = new FiltroNFeEntrada();
		filtro.setIdParametroEmpresaFilial(-3l);
		// The document ranges and the 2011 range together. Only the date bounds are checked on
		// each note.
		filtro.setListaNumeroDocumento(Arrays.asList(new RangeNumeroDocumentoVO(200, 205), new RangeNumeroDocumentoVO(400, 999)));
		Calendar dinicial = Calendar.getInstance();
		dinicial.set(Calendar.YEAR, 2011);
		dinicial.set(Calendar.MONTH, 0);
		Calendar dfinal = Calendar.getInstance();
		dfinal.set(Calendar.YEAR, 2011);
		dfinal.set(Calendar.MONTH, 11);
		filtro.setDataEmissao(new RangeDataEmissaoVO(dinicial.getTime(), dfinal.getTime()));
		List<NFeEntrada> retorno = nfeEntradaManagerLocal.filtroNfeEntrada(filtro);
		junit.framework.Assert.assertFalse(retorno.isEmpty());
		for (NFeEntrada nFeEntrada : retorno) {
			junit.framework.Assert.assertTrue(dinicial.getTimeInMillis() <= nFeEntrada.getDataAutorizacao().getTime());
			junit.framework.Assert.assertTrue(dfinal.getTimeInMillis() >= nFeEntrada.getDataAutorizacao().getTime());
		}
	}

	@Test
	public void testFiltroSerieData() throws ManagerException {
		FiltroNFeEntrada filtro = new FiltroNFeEntrada();
		filtro.setIdParametroEmpresaFilial(-3l);
		// Series 100 with the 2011 range: each note must have both that series and an
		// authorization date within the range.
		filtro.setListaSerie(new Object[] { new Short("100") });
		Calendar dinicial = Calendar.getInstance();
		dinicial.set(Calendar.YEAR, 2011);
		dinicial.set(Calendar.MONTH, 0);
		Calendar dfinal = Calendar.getInstance();
		dfinal.set(Calendar.YEAR, 2011);
		dfinal.set(Calendar.MONTH, 11);
		filtro.setDataEmissao(new RangeDataEmissaoVO(dinicial.getTime(), dfinal.getTime()));
		List<NFeEntrada> retorno = nfeEntradaManagerLocal.filtroNfeEntrada(filtro);
		junit.framework.Assert.assertFalse(retorno.isEmpty());
		for (NFeEntrada nFeEntrada : retorno) {
			junit.framework.Assert.assertEquals(filtro.getListaSerie()[0], nFeEntrada.getSerieNF());
			junit.framework.Assert.assertTrue(dinicial.getTimeInMillis() <= nFeEntrada.getDataAutorizacao().getTime());
			junit.framework.Assert.assertTrue(dfinal.getTimeInMillis() >= nFeEntrada.getDataAutorizacao().getTime());
		}
	}

	@Test
	public void testFindByChaveComStatus() throws ManagerException {
		String chave = "35120708714102000180550030001234971723366006";
		// Filial -3 and a 44-digit key. The result is a list, and every element must carry that
		// same key.
		List<NFeEntrada> list = nfeEntradaManagerLocal.findByChaveComStatus(-3l, chave);
		junit.framework.Assert.assertFalse(list.isEmpty());
		for (NFeEntrada nFeEntrada : list) {
			junit.framework.Assert.assertEquals(nFeEntrada.getChaveAcesso(), chave);
		}
	}

	/**
	 * Each test below takes criaNF's note, which testInsert shows insert accepts, and changes one
	 * field. The ManagerException can therefore be traced to that field.
	 */
	@Test(expected = ManagerException.class)
	public void testInsertUniqueConstraint() throws ManagerException {
		NFeEntrada nota = criaNF();
		// This key must already be stored. testUpdateUniqueConstraint uses the same key against
		// note -1.
		nota.setChaveAcesso("26120708714102000180550030001234971723366004");
		nfeEntradaManagerLocal.insert(nota);
	}

	@Test(expected = ManagerException.class)
	public void testInsertDocFiscalInvalido() throws ManagerException {
		NFeEntrada nota = criaNF();
		// 1000000000 has ten digits, while criaNF's 123456789 has nine and is accepted.
		nota.setNumeroDocumentoFiscal(1000000000);
		nfeEntradaManagerLocal.insert(nota);
	}

	@Test(expected = ManagerException.class)
	public void testInsertSemDCF() throws ManagerException {
		NFeEntrada nota = criaNF();
		nota.setNumeroDocumentoFiscal(null);
		nfeEntradaManagerLocal.insert(nota);
	}

	@Test(expected = ManagerException.class)
	public void testInsertSemCNPJ() throws ManagerException {
		NFeEntrada nota = criaNF();
		nota.setCnpjEmitente(null);
		nfeEntradaManagerLocal.insert(nota);
	}

	@Test(expected = ManagerException.class)
	public void testInsertCNPJInvalido() throws ManagerException {
		NFeEntrada nota = criaNF();
		// A one-digit CNPJ is rejected. criaNF's 14-digit CNPJ is accepted.
		nota.setCnpjEmitente("4");
		nfeEntradaManagerLocal.insert(nota);
	}

	@Test(expected = ManagerException.class)
	public void testInsertCNPJInvalidoLenght() throws ManagerException {
		NFeEntrada nota = criaNF();
		// A CNPJ far longer than 14 digits is rejected.
		nota.setCnpjEmitente("487987987879879879798879879797879878979798");
		nfeEntradaManagerLocal.insert(nota);
	}

	@Test(expected = ManagerException.class)
	public void testInsertSemTipoOperacao() throws ManagerException {
		NFeEntrada nota = criaNF();
		nota.setTipoOperacao(null);
		nfeEntradaManagerLocal.insert(nota);
	}

	@Test(expected = ManagerException.class)
	public void testInsertSemChaveAcesso() throws ManagerException {
		NFeEntrada nota = criaNF();
		nota.setChaveAcesso(null);
		nfeEntradaManagerLocal.insert(nota);
	}

	@Test(expected = ManagerException.class)
	public void testInsertChaveAcessoInvalida() throws ManagerException {
		NFeEntrada nota = criaNF();
		// A short non-numeric key is rejected. criaNF uses a 44-digit key.
		nota.setChaveAcesso("dsfsdf");
		nfeEntradaManagerLocal.insert(nota);
	}

	@Test(expected = ManagerException.class)
	public void testInsertChaveAcessoInvalida2() throws ManagerException {
		NFeEntrada nota = criaNF();
		// A long key made only of letters is rejected as well.
		nota.setChaveAcesso("aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa");
		nfeEntradaManagerLocal.insert(nota);
	}

	@Test(expected = ManagerException.class)
	public void testInsertSemTipoEmissao() throws ManagerException {
		NFeEntrada nota = criaNF();
		nota.setTipoFormaEmissao(null);
		nfeEntradaManagerLocal.insert(nota);
	}

	@Test(expected = ManagerException.class)
	public void testInsertSemUF() throws ManagerException {
		NFeEntrada nota = criaNF();
		nota.setUfEmissaoNF(null);
		nfeEntradaManagerLocal.insert(nota);
	}

	@Test(expected = ManagerException.class)
	public void testInsertSemData() throws ManagerException {
		NFeEntrada nota = criaNF();
		nota.setDataAutorizacao(null);
		nfeEntradaManagerLocal.insert(nota);
	}

	@Test(expected = ManagerException.class)
	public void testInsertSemSerieNF() throws ManagerException {
		NFeEntrada nota = criaNF();
		nota.setSerieNF(null);
		nfeEntradaManagerLocal.insert(nota);
	}

	@Test(expected = ManagerException.class)
	public void testInsertSerieNFLenght() throws ManagerException {
		NFeEntrada nota = criaNF();
		// Series 1000 is rejected, while 1 in criaNF and 10 in testUpdate are accepted.
		nota.setSerieNF((short) 1000);
		nfeEntradaManagerLocal.insert(nota);
	}

	@Test(expected = ManagerException.class)
	public void testInsertSemRepositorio() throws ManagerException {
		NFeEntrada nota = criaNF();
		// Insert rejects a null XML repository, but testUpdateSemRepositorio expects update to
		// accept the same null.
		nota.setRepositorioDeXML(null);
		nfeEntradaManagerLocal.insert(nota);
	}

	@Test(expected = ManagerException.class)
	public void testInsertSemCodigoSefaz() throws ManagerException {
		NFeEntrada nota = criaNF();
		// Both Sefaz status references are required. criaNF sets both to the same CodigoSefaz.
		nota.setStatusSefazAtual(null);
		nfeEntradaManagerLocal.insert(nota);
	}

	@Test(expected = ManagerException.class)
	public void testInsertSemCodigoSefaz2() throws ManagerException {
		NFeEntrada nota = criaNF();
		nota.setStatusSefazDocXml(null);
		nfeEntradaManagerLocal.insert(nota);
	}

	/**
	 * The update tests mirror the insert ones but start from note -1 as loaded from the store.
	 * Each test loads the note again before changing it.
	 */
	@Test(expected = ManagerException.class)
	public void testUpdateUniqueConstraint() throws ManagerException {
		NFeEntrada nota = nfeEntradaManagerLocal.findByIdComRelacionamento(-1l);
		// This is the key used in testInsertUniqueConstraint. Giving it to note -1 must clash with
		// the note already stored under it.
		nota.setChaveAcesso("26120708714102000180550030001234971723366004");
		nfeEntradaManagerLocal.update(nota);
	}

	@Test(expected = ManagerException.class)
	public void testUpdateDocFiscalInvalido() throws ManagerException {
		NFeEntrada nota = nfeEntradaManagerLocal.findByIdComRelacionamento(-1l);
		nota.setNumeroDocumentoFiscal(1000000000);
		nfeEntradaManagerLocal.update(nota);
	}

	@Test(expected = ManagerException.class)
	public void testUpdateSemDCF() throws ManagerException {
		NFeEntrada nota = nfeEntradaManagerLocal.findByIdComRelacionamento(-1l);
		nota.setNumeroDocumentoFiscal(null);
		nfeEntradaManagerLocal.update(nota);
	}

	@Test(expected = ManagerException.class)
	public void testUpdateSemCNPJ() throws ManagerException {
		NFeEntrada nota = nfeEntradaManagerLocal.findByIdComRelacionamento(-1l);
		nota.setCnpjEmitente(null);
		nfeEntradaManagerLocal.update(nota);
	}

	@Test(expected = ManagerException.class)
	public void testUpdateCNPJInvalido() throws ManagerException {
		NFeEntrada nota = nfeEntradaManagerLocal.findByIdComRelacionamento(-1l);
		nota.setCnpjEmitente("4");
		nfeEntradaManagerLocal.update(nota);
	}

	@Test(expected = ManagerException.class)
	public void testUpdateCNPJInvalidoLenght() throws ManagerException {
		NFeEntrada nota = nfeEntradaManagerLocal.findByIdComRelacionamento(-1l);
		nota.setCnpjEmitente("487987987879879879798879879797879878979798");
		nfeEntradaManagerLocal.update(nota);
	}

	@Test(expected = ManagerException.class)
	public void testUpdateSemTipoOperacao() throws ManagerException {
		NFeEntrada nota = nfeEntradaManagerLocal.findByIdComRelacionamento(-1l);
		nota.setTipoOperacao(null);
		nfeEntradaManagerLocal.update(nota);
	}

	@Test(expected = ManagerException.class)
	public void testUpdateSemChaveAcesso() throws ManagerException {
		NFeEntrada nota = nfeEntradaManagerLocal.findByIdComRelacionamento(-1l);
		nota.setChaveAcesso(null);
		nfeEntradaManagerLocal.update(nota);
	}

	@Test(expected = ManagerException.class)
	public void testUpdateChaveAcessoInvalida() throws ManagerException {
		NFeEntrada nota = nfeEntradaManagerLocal.findByIdComRelacionamento(-1l);
		nota.setChaveAcesso("dsfsdf");
		nfeEntradaManagerLocal.update(nota);
	}

	@Test(expected = ManagerException.class)
	public void testUpdateChaveAcessoInvalida2() throws ManagerException {
		NFeEntrada nota = nfeEntradaManagerLocal.findByIdComRelacionamento(-1l);
		nota.setChaveAcesso("aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa");
		nfeEntradaManagerLocal.update(nota);
	}

	@Test(expected = ManagerException.class)
	public void testInsertSemValor() throws ManagerException {
		// Although named as insert tests, this one and the next two load note -1 and call update.
		// A null total must be rejected.
		NFeEntrada nota = nfeEntradaManagerLocal.findByIdComRelacionamento(-1l);
		nota.setValorTotal(null);
		nfeEntradaManagerLocal.update(nota);
	}

	@Test(expected = ManagerException.class)
	public void testInsertValorInvalido() throws ManagerException {
		NFeEntrada nota = nfeEntradaManagerLocal.findByIdComRelacionamento(-1l);
		// 12345678912344 has 14 integer digits, while criaNF's 3434234234.34 has ten and is
		// accepted on insert.
		nota.setValorTotal(BigDecimal.valueOf(12345678912344l));
		nfeEntradaManagerLocal.update(nota);
	}

	@Test(expected = ManagerException.class)
	public void testInsertValorInvalido2() throws ManagerException {
		NFeEntrada nota = nfeEntradaManagerLocal.findByIdComRelacionamento(-1l);
		// BigDecimal.valueOf(double) goes through Double.toString, so this value has 12 integer
		// digits and scale 3. criaNF's total has scale 2.
		nota.setValorTotal(BigDecimal.valueOf(123456789123.444d));
		nfeEntradaManagerLocal.update(nota);
	}

	@Test(expected = ManagerException.class)
	public void testUpdateSemTipoEmissao() throws ManagerException {
		NFeEntrada nota = nfeEntradaManagerLocal.findByIdComRelacionamento(-1l);
		nota.setTipoFormaEmissao(null);
		nfeEntradaManagerLocal.update(nota);
	}

	@Test(expected = ManagerException.class)
	public void testUpdateSemUF() throws ManagerException {
		NFeEntrada nota = nfeEntradaManagerLocal.findByIdComRelacionamento(-1l);
		nota.setUfEmissaoNF(null);
		nfeEntradaManagerLocal.update(nota);
	}

	@Test(expected = ManagerException.class)
	public void testUpdateSemData() throws ManagerException {
		NFeEntrada nota = nfeEntradaManagerLocal.findByIdComRelacionamento(-1l);
		nota.setDataAutorizacao(null);
		nfeEntradaManagerLocal.update(nota);
	}

	@Test(expected = ManagerException.class)
	public void testUpdateSemSerieNF() throws ManagerException {
		NFeEntrada nota = nfeEntradaManagerLocal.findByIdComRelacionamento(-1l);
		nota.setSerieNF(null);
		nfeEntradaManagerLocal.update(nota);
	}

	@Test(expected = ManagerException.class)
	public void testUpdateSerieNFLenght() throws ManagerException {
		NFeEntrada nota = nfeEntradaManagerLocal.findByIdComRelacionamento(-1l);
		nota.setSerieNF((short) 1000);
		nfeEntradaManagerLocal.update(nota);
	}

	/**
	 * No exception is expected: update with a null XML repository succeeds, unlike insert.
	 */
	@Test
	public void testUpdateSemRepositorio() throws ManagerException {
		NFeEntrada nota = nfeEntradaManagerLocal.findByIdComRelacionamento(-1l);
		nota.setRepositorioDeXML(null);
		nfeEntradaManagerLocal.update(nota);
	}

	@Test(expected = ManagerException.class)
	public void testUpdateSemCodigoSefaz() throws ManagerException {
		NFeEntrada nota = nfeEntradaManagerLocal.findByIdComRelacionamento(-1l);
		nota.setStatusSefazAtual(null);
		nfeEntradaManagerLocal.update(nota);
	}

	@Test(expected = ManagerException.class)
	public void testUpdateSemCodigoSefaz2() throws ManagerException {
		NFeEntrada nota = nfeEntradaManagerLocal.findByIdComRelacionamento(-1l);
		nota.setStatusSefazDocXml(null);
		nfeEntradaManagerLocal.update(nota);
	}
	
	/**
	 * findByChave returns the note without its company loaded. Reading getAmbiente on that proxy
	 * outside the Hibernate session throws LazyInitializationException.
	 */
	@Test(expected = LazyInitializationException.class)
	public void testFindByChaveSemEmpresa() throws ManagerException{
		NFeEntrada entrada = nfeEntradaManagerLocal.findByChave("35100876639285001149550120000030091590288088");
		entrada.getParametroEmpresa().getAmbiente();
	}

	@Test
	public void testFindByChaveComEmpresa() throws ManagerException{
		// The same key as in the previous test, read through findByChaveComEmpresa, must return a
		// note whose company reference is not null.
		NFeEntrada entrada = nfeEntradaManagerLocal.findByChaveComEmpresa("35100876639285001149550120000030091590288088");
		junit.framework.Assert.assertNotNull(entrada.getParametroEmpresa());
	}

	@Test
	public void testFindEstatistica() throws ManagerException {
		// Only the year is set, so the start is today's month, day and time in 2000. The end is
		// now.
		Calendar dinicial = Calendar.getInstance();
		dinicial.set(Calendar.YEAR, 2000);
		Calendar dfinal = Calendar.getInstance();

		FiltroEstatistica filtroEstatistica = populaFiltroEstatistica();
		filtroEstatistica.setDataInicial(dinicial.getTime());
		filtroEstatistica.setDataFinal(dfinal.getTime());
		EstatisticaVO estatistica = nfeEntradaManagerLocal.findEstatistica(filtroEstatistica);		
		// Each grouping covers the same 18 notes: 1 + 7 + 10 by manifestation, 12 + 6 + 0 + 0 by
		// Sefaz status, and 13 + 5 by file status.
		junit.framework.Assert.assertEquals(1, estatistica.getQuantidadeNaoManifestada().longValue());
		junit.framework.Assert.assertEquals(7, estatistica.getQuantidadeManifestadaConclusivamente().longValue());
		junit.framework.Assert.assertEquals(10, estatistica.getQuantidadeManifestadaNaoConclusivamente().longValue());
		junit.framework.Assert.assertEquals(12, estatistica.getQuantidadeStatusSefazAprovada().longValue());
		junit.framework.Assert.assertEquals(6, estatistica.getQuantidadeStatusSefazCancelada().longValue());
		junit.framework.Assert.assertEquals(0, estatistica.getQuantidadeStatusSefazInexistente().longValue());
		junit.framework.Assert.assertEquals(0, estatistica.getQuantidadeStatusSefazFalhaComunicacao().longValue());	
		junit.framework.Assert.assertEquals(13, estatistica.getQuantidadeStatusArquivoAprovada().longValue());
		junit.framework.Assert.assertEquals(5, estatistica.getQuantidadeStatusArquivoCancelada().longValue());	
		
	}

	@Test(expected = ManagerException.class)
	public void testFindEstatisticaSemParametro() throws ManagerException {
		FiltroEstatistica filtroEstatistica = populaFiltroEstatistica();
		// A missing start date must be rejected.
		filtroEstatistica.setDataInicial(null);
		nfeEntradaManagerLocal.findEstatistica(filtroEstatistica);
	}

	@Test(expected = ManagerException.class)
	public void testFindEstatisticaDataInvalida() throws ManagerException {
		Calendar dinicial = Calendar.getInstance();
		// A start date in 2050 lies after the end date, which populaFiltroEstatistica sets to now,
		// and must be rejected.
		dinicial.set(Calendar.YEAR, 2050);
		FiltroEstatistica filtroEstatistica = populaFiltroEstatistica();
		filtroEstatistica.setDataInicial(dinicial.getTime());
		nfeEntradaManagerLocal.findEstatistica(filtroEstatistica);
	}

	@Test

	public void testBatchUpdate() throws ManagerException {
		// Same two keys as in testFindPorChaves, so findPorChaves returns the two notes indexed
		// below.
		List<String> chaves = new ArrayList<String>();
		chaves.add("35100876639285001149550120000030091590288088");
		chaves.add("35120708714102000180550030001234971723366001");
		List<NFeEntrada> listaNFeEntrada = nfeEntradaManagerLocal.findPorChaves(chaves);
		listaNFeEntrada.get(0).setEventoConclusivo(false);
		listaNFeEntrada.get(1).setEventoConclusivo(false);
		nfeEntradaManagerLocal.batchUpdate(listaNFeEntrada);
		List<NFeEntrada> retornoListaNFeEntrada = nfeEntradaManagerLocal.findPorChaves(chaves);
		// containsAll compares with NFeEntrada.equals, item by item, between the edited list and
		// the reloaded list.
		junit.framework.Assert.assertTrue(listaNFeEntrada.containsAll(retornoListaNFeEntrada));
		junit.framework.Assert.assertFalse(listaNFeEntrada.get(0).getEventoConclusivo());
		junit.framework.Assert.assertFalse(listaNFeEntrada.get(1).getEventoConclusivo());

	}

	
	/**
	 * Sets both dates to now and the filial to -3. Callers overwrite the dates they test.
	 */
	private FiltroEstatistica populaFiltroEstatistica() {
		FiltroEstatistica filtro = new FiltroEstatistica();
		filtro.setDataInicial(new Date());
		filtro.setDataFinal(new Date());
		filtro.setIdFilial(-3l);		
		return filtro;
	}
	/**
	 * Builds the single XML record that criaNF places in the note's repository.
	 */
	private NFeEntradaRepositorioXML populaNFeEntradaRepositorioXML() {
		NFeEntradaRepositorioXML nfeEntradaRepositorioXML = new NFeEntradaRepositorioXML();
		// The creation and modification dates stay null. The import date and the Sefaz
		// authorization date are both the current moment.
		nfeEntradaRepositorioXML.setDataCriacao(null);
		nfeEntradaRepositorioXML.setDataImportacao(Calendar.getInstance().getTime());
		nfeEntradaRepositorioXML.setDataModificacao(null);
		nfeEntradaRepositorioXML.setDataAutorizacaoSefaz(Calendar.getInstance().getTime());
		nfeEntradaRepositorioXML.setVersaoSchema("5.0g");
		// The record's back reference is a new NFeEntrada carrying only id -1, not the note that
		// criaNF builds.
		NFeEntrada nfeEntrada = new NFeEntrada();
		nfeEntrada.setId(-1l);
		nfeEntradaRepositorioXML.setNfeEntrada(nfeEntrada);
		nfeEntradaRepositorioXML.setProtocolo("1d2a1d1a3211111");
		nfeEntradaRepositorioXML.setTipoXMLImportado(TipoXMLEnum.ENVIO_MANIFESTACAO_CIENCIA_OPERACAO);
		// getBytes with no argument encodes with the platform default charset.
		nfeEntradaRepositorioXML.setXml("xml ciencia operacao".getBytes());
		return nfeEntradaRepositorioXML;
	}

	/**
	 * Cria NF para testes
	 * 
	 * @return NF
	 */
	public NFeEntrada criaNF() {
		// One CodigoSefaz with id -1 fills both statusSefazDocXml and statusSefazAtual. Nulling
		// either one is what the status validation tests check.
		CodigoSefaz codigo100 = new CodigoSefaz();
		codigo100.setId(-1l);
		NFeEntrada nf = new NFeEntrada();
		nf.setSerieNF(new Short("1"));
		nf.setStatusSefazDocXml(codigo100);
		nf.setUfEmissaoNF(UF.SC);
		nf.setNumeroDocumentoFiscal(new Integer("123456789"));
		nf.setTipoFormaEmissao(TipoFormaEmissaoEnum.NORMAL);
		nf.setTipoOperacao(TipoOperacaoEnum.SAIDA);
		Calendar dataAutorizacao = Calendar.getInstance();
		dataAutorizacao.set(Calendar.DAY_OF_MONTH, 1);
		// MONTH is zero-based, so 12 is past December. The default lenient Calendar rolls it to
		// January 2013, so the date is 1 January 2013 at the current time.
		dataAutorizacao.set(Calendar.MONTH, 12);
		dataAutorizacao.set(Calendar.YEAR, 2012);
		nf.setDataAutorizacao(dataAutorizacao.getTime());
		nf.setValorTotal(BigDecimal.valueOf(3434234234.34d));
		nf.setCnpjEmitente("66718327000101");
		nf.setStatusSefazAtual(codigo100);
		// This 44-digit key differs from the keys the finder and uniqueness tests use.
		nf.setChaveAcesso("35120708714102000180111030001234971723366000");

		// The HashSet uses the record's equals and hashCode. It holds exactly one record here.
		HashSet<NFeEntradaRepositorioXML> repositorio = new HashSet<NFeEntradaRepositorioXML>();
		NFeEntradaRepositorioXML dado = populaNFeEntradaRepositorioXML();
		repositorio.add(dado);
		nf.setRepositorioDeXML(repositorio);
		// The note is tied to the company parameter with id -1. Only that id is set.
		ParametroEmpresaFilial parametro = new ParametroEmpresaFilial();
		parametro.setId(-1l);
		nf.setParametroEmpresa(parametro);
		return nf;
	}

}
