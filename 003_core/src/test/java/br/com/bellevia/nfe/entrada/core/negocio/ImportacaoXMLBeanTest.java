/*
 * Drives ImportacaoXMLBean.importarXML and findByChave with sample XML files, replacing every
 * collaborator with a Mockito mock, and checks the CodigoRetornoEnum code or exception each
 * scenario produces. A @BeforeClass step builds one outer bean and three importer beans, copies
 * the shared static mocks into all of them, and each test then stubs those mocks before making a
 * single call. Tests read the access key, environment, emission date and schema group from the
 * same XML with XPathReader, so their stubs carry the arguments the bean must pass; Mockito
 * compares those arguments with equals. Private helpers build fixture companies, release packages,
 * status codes, NFeEntrada objects and repository rows, and stubs on most mocks persist from test
 * to test unless a test resets them.
 */
package br.com.bellevia.nfe.entrada.core.negocio;

import static org.mockito.Matchers.any;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.reset;
import static org.mockito.Mockito.when;

import br.com.cscorp.commons.xml.xpath.XPathReader;
import br.com.bellevia.entrada.entity.vo.ConsultaSefazServicoVO;
import br.com.bellevia.enums.CodigoRetornoEnum;
import br.com.bellevia.nfe.entrada.core.NFeCoreBundleBean;
import br.com.bellevia.nfe.entrada.core.config.AbstractBeanTest;
import br.com.bellevia.nfe.entrada.core.exception.NFeServiceException;
import br.com.bellevia.nfe.entrada.core.parametrizacao.LogProcessoBeanLocal;
import br.com.bellevia.nfe.entrada.core.parametrizacao.ParametroEmpresaFilialBeanLocal;
import br.com.bellevia.nfe.entrada.core.service.sefaz.ConsultaNfeSefazBeanLocal;
import br.com.bellevia.nfe.entrada.core.service.sefaz.EventoManifestacaoSefazBeanLocal;
import br.com.bellevia.nfe.entrada.core.utils.WSUtils;
import br.com.bellevia.nfe.entrada.domain.PacoteLiberacaoManagerLocal;
import br.com.bellevia.nfe.entrada.domain.exception.ManagerException;
import br.com.bellevia.nfe.entrada.domain.negocio.CodigoSefazManagerLocal;
import br.com.bellevia.nfe.entrada.domain.negocio.NFeEntradaManagerLocal;
import br.com.bellevia.nfe.entrada.domain.negocio.NFeEntradaRepositorioXMLManagerLocal;
import br.com.bellevia.nfe.entrada.domain.negocio.RepositorioManifestacaoManagerLocal;
import br.com.bellevia.nfe.entrada.domain.parametrizacao.ParametroEmpresaFilialManagerLocal;
import br.com.bellevia.nfe.entrada.entity.enums.AmbienteEnum;
import br.com.bellevia.nfe.entrada.entity.enums.EventosManifestacaoEnum;
import br.com.bellevia.nfe.entrada.entity.enums.GrupoSchemaSefazEnum;
import br.com.bellevia.nfe.entrada.entity.enums.TipoFormaEmissaoEnum;
import br.com.bellevia.nfe.entrada.entity.enums.TipoOperacaoEnum;
import br.com.bellevia.nfe.entrada.entity.enums.TipoSchemaCCeEnum;
import br.com.bellevia.nfe.entrada.entity.enums.TipoSchemaSefazEnum;
import br.com.bellevia.nfe.entrada.entity.enums.TipoServicoWebServiceEnum;
import br.com.bellevia.nfe.entrada.entity.enums.TipoXMLEnum;
import br.com.bellevia.nfe.entrada.entity.negocio.CodigoSefaz;
import br.com.bellevia.nfe.entrada.entity.negocio.NFeEntrada;
import br.com.bellevia.nfe.entrada.entity.negocio.NFeEntradaRepositorioXML;
import br.com.bellevia.nfe.entrada.entity.param.UF;
import br.com.bellevia.nfe.entrada.entity.sistema.ConsultaNFeDestinados;
import br.com.bellevia.nfe.entrada.entity.sistema.GenericRelationshipEntity;
import br.com.bellevia.nfe.entrada.entity.sistema.Manual;
import br.com.bellevia.nfe.entrada.entity.sistema.PacoteLiberacao;
import br.com.bellevia.nfe.entrada.entity.sistema.ParametroEmpresaFilial;
import br.com.bellevia.nfe.entrada.entity.sistema.ParametroEmpresaFilialPL;
import br.com.bellevia.nfe.entrada.entity.sistema.RepositorioManifestacao;
import br.com.bellevia.nfe.entrada.entity.sistema.SefazWebService;
import br.com.bellevia.nfe.entrada.entity.util.XMLRecognizer;
import br.com.bellevia.nfe.entrada.mapper.integracao.importacao.dto.ImportacaoRequestDTO;
import br.com.bellevia.nfe.entrada.mapper.integracao.importacao.dto.ImportacaoResponseDTO;
import br.com.bellevia.nfe.entrada.mapper.sefaz.consultasituacao.dto.ConsultaSitNFeResponseDTO;
import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.manifestacao.dto.DadosEnvioManifestacaoDestinatarioDTO;
import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.manifestacao.dto.RetEnviaManifestacaoDestResponseDTO;
import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.manifestacao.dto.RetEventoManifestacaoDTO;

import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.xpath.XPathException;

import org.junit.After;
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;
import org.mockito.Mockito;

/**
 * Sets up mocked collaborators for the XML importer and checks how the
 * importer responds to invalid requests, missing packages, missing schemas
 * and unknown destinations.
 */
public class ImportacaoXMLBeanTest extends AbstractBeanTest {

	/**
	 * The one bean under test, created in init and shared by every test method. Because it is
	 * static, any state the bean keeps between calls carries over from one test into the next.
	 */
	private static ImportacaoXMLBean importacaoBean;

	/**
	 * Manager mock passed only to the outer bean through setNfeEntradaManager. The findByChave
	 * tests stub this mock, while the import scenarios stub nfeEntradaManager, which is the
	 * separate mock the three importers receive in setMock.
	 */
	private static NFeEntradaManagerLocal nFeEntradaManagerLocal;

	/**
	 * These objects are created when the class loads, before init runs. init passes each one
	 * through setMock and then into the outer bean, so the same three instances serve every test
	 * in the class.
	 */
	private static ImportacaoProcXMLBean importadorProc = new ImportacaoProcXMLBean();
	private static ImportacaoCancXMLBean importadorCanc = new ImportacaoCancXMLBean();
	private static ImportacaoEventoXMLBean importadorEvnt = new ImportacaoEventoXMLBean();
	/**
	 * Entity manager mock shared by all three importers. limpaMock resets it after every test, so
	 * each scenario has to stub findByChave, findByChaveComEmpresa, insert, update or
	 * findByColumnsSingleResult again; an unstubbed lookup returns null.
	 */
	private static NFeEntradaManagerLocal nfeEntradaManager;
	/**
	 * Company lookup by CNPJ and IE for the importers, reset after every test. Stubs pass a fixed
	 * CNPJ text and either "ISENTO" or null as the IE. They answer only when the bean passes
	 * exactly those values; any other call gets Mockito's default, an empty collection.
	 */
	private static ParametroEmpresaFilialManagerLocal empresaFilialManager;
	/**
	 * Supplies release packages through buscaPacoteManual, keyed by date and schema group, and
	 * through buscaUltimoPacoteLiberacao, keyed by a query VO. It is reset after every test, so a
	 * test that leaves buscaPacoteManual unstubbed gets null back.
	 */
	private static PacoteLiberacaoManagerLocal pacoteLiberacaoManager;
	/**
	 * SEFAZ situation query mock. No test resets it, so a stub from an earlier test survives until
	 * a later stub for equal arguments replaces it. Each test stubs it with the key, package,
	 * environment and company instance it expects the bean to pass.
	 */
	private static ConsultaNfeSefazBeanLocal consultaNFe;
	/**
	 * Resolves a status entity from a column map such as {codigo=100}. Only the importers receive
	 * it. limpaMock does not reset it, and testImportProcNFeComNFeInvalido is the only test that
	 * resets it, so code stubs from earlier tests otherwise stay active.
	 */
	private static CodigoSefazManagerLocal codigoSefazManager;
	/**
	 * Repository row mock shared by the outer bean and all three importers. limpaMock does not
	 * reset it, so many tests reset it first to drop insert and update stubs, including stubs that
	 * throw, left behind by other tests.
	 */
	private static NFeEntradaRepositorioXMLManagerLocal repositorioManager;
	private static LogProcessoBeanLocal logProcessoBeanLocal;
	/**
	 * Manifestation repository mock given to the importers. Tests stub findByColumnsResultList
	 * with a {chaveAcesso=key} map and a null second argument, and it returns either stored
	 * manifestation rows or an empty list.
	 */
	private static RepositorioManifestacaoManagerLocal consultaNFeRepositorioManager;
	/**
	 * Given only to the outer bean. The manifestation tests stub recuperaEmpresaPorCnpjIE with the
	 * fixture CNPJ and a null IE, and it returns the same company instance those tests put in the
	 * lookup list.
	 */
	private static ParametroEmpresaFilialBeanLocal parametroEmpresaFilialBeanLocal;
	/**
	 * Outer bean mock for sending manifestation events. The two manifestation tests make
	 * enviaManifestacaoDestinatario either throw or return a reply map keyed by access key.
	 */
	private static EventoManifestacaoSefazBeanLocal eventoManifestacaoSefazBeanLocal;
	private static LogProcessoBeanLocal logProcessoBean;
	/**
	 * Request of the current test. JUnit 4 builds a new test instance for each method, so this
	 * field starts as null every time. criaNFeParaCancComEmpresa reads the XML from this field, so
	 * a test must set it before calling that helper.
	 */
	private ImportacaoRequestDTO request;

	/**
	 * Runs once, before any test. The mocks have to exist first because setMock copies the static
	 * fields into each importer; an importer wired before its mocks were created would receive
	 * null. The outer bean then gets a bundle, its own mocks and the three importers, and init()
	 * runs last.
	 */
	@BeforeClass
	public static void init() {
		importacaoBean = new ImportacaoXMLBean();
		nFeEntradaManagerLocal = mock(NFeEntradaManagerLocal.class);
		repositorioManager = mock(NFeEntradaRepositorioXMLManagerLocal.class);
		empresaFilialManager = mock(ParametroEmpresaFilialManagerLocal.class);
		consultaNFe = mock(ConsultaNfeSefazBeanLocal.class);
		pacoteLiberacaoManager = mock(PacoteLiberacaoManagerLocal.class);
		codigoSefazManager = mock(CodigoSefazManagerLocal.class);
		nfeEntradaManager = mock(NFeEntradaManagerLocal.class);
		logProcessoBeanLocal = mock(LogProcessoBeanLocal.class);
		consultaNFeRepositorioManager = mock(RepositorioManifestacaoManagerLocal.class);
		parametroEmpresaFilialBeanLocal = mock(ParametroEmpresaFilialBeanLocal.class);
		eventoManifestacaoSefazBeanLocal = mock(EventoManifestacaoSefazBeanLocal.class);
		logProcessoBean = mock(LogProcessoBeanLocal.class);

		// Each importer gets a fresh bundle and the same shared mock instances. A stub made for
		// one importer's manager therefore applies equally to the other two.
		setMock(importadorCanc);
		setMock(importadorEvnt);
		setMock(importadorProc);
		NFeCoreBundleBean bundle = new NFeCoreBundleBean();
		bundle.init();
		importacaoBean.setBundle(bundle);
		importacaoBean.setNfeEntradaManager(nFeEntradaManagerLocal);
		importacaoBean.setImportadorCanc(importadorCanc);
		importacaoBean.setImportadorEvento(importadorEvnt);
		importacaoBean.setImportadorProc(importadorProc);
		importacaoBean.setLogProcessoBeanLocal(logProcessoBeanLocal);
		importacaoBean.setParametroEmpresaFilialBeanLocal(parametroEmpresaFilialBeanLocal);
		importacaoBean.setEventoManifestacaoSefazBeanLocal(eventoManifestacaoSefazBeanLocal);
		importacaoBean.setRepositorioManager(repositorioManager);
		importacaoBean.setLogProcessoBeanLocal(logProcessoBean);
		// init() is called only after every setter, so whatever it does with its dependencies sees
		// the mocks rather than null.
		importacaoBean.init();

	}

	/**
	 * A null request must come back as a response carrying PARAMETRO_EM_BRANCO, not as an
	 * exception. No collaborator is stubbed, so the result cannot depend on any mock answer.
	 */
	@Test
	public void testImportComRequestNulo() throws NFeServiceException {
		ImportacaoResponseDTO response = importacaoBean.importarXML(null);
		Assert.assertEquals(CodigoRetornoEnum.PARAMETRO_EM_BRANCO.getCodigo(), response.getCodigoRetorno());
	}

	/**
	 * A request object whose XML is null is expected to get the same PARAMETRO_EM_BRANCO code as a
	 * missing request.
	 */
	@Test
	public void testImportSemXML() throws NFeServiceException {
		request = new ImportacaoRequestDTO();
		request.setXml(null);
		ImportacaoResponseDTO response = importacaoBean.importarXML(request);
		Assert.assertEquals(CodigoRetornoEnum.PARAMETRO_EM_BRANCO.getCodigo(), response.getCodigoRetorno());
	}

	/**
	 * No mock is stubbed, so the bean has to reject the document on its content alone, and the
	 * expected answer is CNPJ_INVALIDO.
	 */
	@Test
	public void testImportProcNFeComCNPJInvalido() throws NFeServiceException, FileNotFoundException, XPathException {
		request = new ImportacaoRequestDTO();
		String xml = getArquivo("src/test/resources/xmls/entrada1.xml");
		XPathReader xpathReader = new XPathReader(xml, true);
		// Reads the recipient CNPJ so the test can corrupt exactly that value in the raw text.
		String cnpj = xpathReader.readString("/nfeProc/NFe/infNFe/dest/CNPJ");
		// String.replace swaps every literal occurrence, so the same digits are also replaced
		// wherever else they appear in the file. The recipient CNPJ ends up as the two-character
		// text "34".
		xml = xml.replace(cnpj, "34");
		request.setXml(xml);
		ImportacaoResponseDTO response = importacaoBean.importarXML(request);
		Assert.assertEquals(CodigoRetornoEnum.CNPJ_INVALIDO.getCodigo(), response.getCodigoRetorno());
	}

	/**
	 * entrada1.xml with the company lookup for its recipient CNPJ and IE stubbed to return an
	 * empty list. An empty result must map to DESTINATARIO_NAO_EXISTE.
	 */
	@Test
	public void testImportProcNFeComCNPJInexistente() throws NFeServiceException, ManagerException {
		request = new ImportacaoRequestDTO();
		request.setXml(getArquivo("src/test/resources/xmls/entrada1.xml"));
		when(empresaFilialManager.findByCnpjIE("50596790001593", "035696915")).thenReturn(new ArrayList<ParametroEmpresaFilial>());
		ImportacaoResponseDTO response = importacaoBean.importarXML(request);
		Assert.assertEquals(CodigoRetornoEnum.DESTINATARIO_NAO_EXISTE.getCodigo(), response.getCodigoRetorno());
	}

	/**
	 * The same file, but the lookup for the fixture CNPJ with IE "ISENTO" throws ManagerException.
	 * The expected code is again DESTINATARIO_NAO_EXISTE, so a lookup failure is reported the same
	 * way as an empty result.
	 */
	@Test
	public void testImportProcNFeErroFindByCnpjIe() throws Exception {
		request = new ImportacaoRequestDTO();
		request.setXml(getArquivo("src/test/resources/xmls/entrada1.xml"));
		ParametroEmpresaFilial parametro = criaParametroEmpresa();
		List<ParametroEmpresaFilial> lista = new ArrayList<ParametroEmpresaFilial>();
		lista.add(parametro);
		when(empresaFilialManager.findByCnpjIE("99999999000191", "ISENTO")).thenThrow(new ManagerException());
		ImportacaoResponseDTO response = importacaoBean.importarXML(request);
		Assert.assertEquals(CodigoRetornoEnum.DESTINATARIO_NAO_EXISTE.getCodigo(), response.getCodigoRetorno());
	}

	/**
	 * entrada2.xml reaches package selection: the company lookup succeeds,
	 * buscaUltimoPacoteLiberacao returns a package, and buscaPacoteManual throws. The failure must
	 * come back as ERRO_BUSCAR_PACOTE.
	 */
	@Test
	public void testImportProcNFeComErroBuscaPacote() throws Exception {
		request = new ImportacaoRequestDTO();
		request.setXml(getArquivo("src/test/resources/xmls/entrada2.xml"));
		ParametroEmpresaFilial parametro = criaParametroEmpresa();
		List<ParametroEmpresaFilial> lista = new ArrayList<ParametroEmpresaFilial>();
		lista.add(parametro);
		when(empresaFilialManager.findByCnpjIE("34387585000166", "ISENTO")).thenReturn(lista);
		XPathReader xpathReader = new XPathReader(request.getXml(), true);
		// With false, stringToDate reads only a yyyy-MM-dd prefix and gives midnight in the
		// default time zone. The buscaPacoteManual stub below matches only if the bean derives an
		// equal Date from the same text.
		String data = xpathReader.readString("/nfeProc/NFe/infNFe/ide/dEmi");
		Date dataEmissao = stringToDate(data, false);
		// XMLRecognizer classifies the document. The group code of that type selects the
		// GrupoSchemaSefazEnum that forms the second buscaPacoteManual argument.
		TipoXMLEnum tipoXml = XMLRecognizer.recognazer(request.getXml());
		GrupoSchemaSefazEnum grupoSchema = GrupoSchemaSefazEnum.lookupPorCodigo(tipoXml.getCodigoGrupoEsquema());
		// The VO comes from getVO with the company's environment and UF.SP. Because it is a fresh
		// object, the stub matches only if the bean's VO is equal to it.
		when(pacoteLiberacaoManager.buscaUltimoPacoteLiberacao(getVO(parametro.getAmbiente(), UF.SP))).thenReturn(populaPacoteLiberacao());
		// Throwing from the date-and-group lookup is the failure this test is about. Both
		// arguments are derived from the XML exactly as the bean is expected to derive them.
		when(pacoteLiberacaoManager.buscaPacoteManual(dataEmissao, grupoSchema)).thenThrow(new ManagerException());
		ImportacaoResponseDTO response = importacaoBean.importarXML(request);
		Assert.assertEquals(CodigoRetornoEnum.ERRO_BUSCAR_PACOTE.getCodigo(), response.getCodigoRetorno());

	}

	/**
	 * The company carries an exception entry for this schema group that points at a package with
	 * the PROCNFE path removed, and buscaPacoteManual also returns a package without PROCNFE.
	 * Neither package the test can hand out has that path, and the expected code is
	 * ESQUEMA_NAO_ENCONTRADO.
	 */
	@Test
	public void testImportProcNFeComErroSchemaNaoEncontrado() throws Exception {
		request = new ImportacaoRequestDTO();
		request.setXml(getArquivo("src/test/resources/xmls/entrada2.xml"));
		TipoXMLEnum tipoXml = XMLRecognizer.recognazer(request.getXml());
		GrupoSchemaSefazEnum grupoSchema = GrupoSchemaSefazEnum.lookupPorCodigo(tipoXml.getCodigoGrupoEsquema());
		ParametroEmpresaFilial parametro = criaParametroEmpresa();
		// A HashSet of package exceptions for the company. It holds the one entry built below.
		Set<ParametroEmpresaFilialPL> excecoes = new HashSet<ParametroEmpresaFilialPL>();
		ParametroEmpresaFilialPL excecao = new ParametroEmpresaFilialPL();
		excecao.setId(new GenericRelationshipEntity.Id());
		excecao.setGrupoSchema(grupoSchema);
		excecao.setPacoteLiberacao(populaPacoteLiberacao());
		excecao.setParametroEmpresaFilial(parametro);
		// populaPacoteLiberacao builds a new map on each call, so removing PROCNFE here changes
		// only this exception's package and not the one returned by buscaUltimoPacoteLiberacao.
		excecao.getPacoteLiberacao().getPropertiesSchemas().remove(TipoSchemaSefazEnum.PROCNFE.name());
		excecoes.add(excecao);
		// Attaching the set makes the exception reachable from the same company object that the
		// stubbed findByCnpjIE returns.
		parametro.setParametroEmpresaFilialPL(excecoes);
		List<ParametroEmpresaFilial> lista = new ArrayList<ParametroEmpresaFilial>();
		lista.add(parametro);
		XPathReader xpathReader = new XPathReader(request.getXml(), true);
		String data = xpathReader.readString("/nfeProc/NFe/infNFe/ide/dEmi");
		Date dataEmissao = stringToDate(data, false);
		// The manual lookup returns populaPacoteLiberacaoSemSchema, which is the full package
		// minus PROCNFE, so this route also has no PROCNFE path.
		when(pacoteLiberacaoManager.buscaPacoteManual(dataEmissao, grupoSchema)).thenReturn(populaPacoteLiberacaoSemSchema());
		when(pacoteLiberacaoManager.buscaUltimoPacoteLiberacao(getVO(parametro.getAmbiente(), UF.SP))).thenReturn(populaPacoteLiberacao());
		when(empresaFilialManager.findByCnpjIE("34387585000166", "ISENTO")).thenReturn(lista);
		ImportacaoResponseDTO response = importacaoBean.importarXML(request);
		Assert.assertEquals(CodigoRetornoEnum.ESQUEMA_NAO_ENCONTRADO.getCodigo(), response.getCodigoRetorno());

	}

	/**
	 * The test itself reads dEmi and recognizes the type of entrada6(xml Invalido).xml, so those
	 * parts of the file must still be readable. The assertion expects PACOTE_NAO_ENCONTRADO rather
	 * than a schema or validation code.
	 */
	@Test
	public void testImportProcNFeComXmlInvalido() throws Exception {
		request = new ImportacaoRequestDTO();
		request.setXml(getArquivo("src/test/resources/xmls/entrada6(xml Invalido).xml"));
		ParametroEmpresaFilial parametro = criaParametroEmpresa();
		List<ParametroEmpresaFilial> lista = new ArrayList<ParametroEmpresaFilial>();
		lista.add(parametro);
		when(empresaFilialManager.findByCnpjIE("28319124000153", "ISENTO")).thenReturn(lista);
		XPathReader xpathReader = new XPathReader(request.getXml(), true);
		String data = xpathReader.readString("/nfeProc/NFe/infNFe/ide/dEmi");
		Date dataEmissao = stringToDate(data, false);
		TipoXMLEnum tipoXml = XMLRecognizer.recognazer(request.getXml());
		GrupoSchemaSefazEnum grupoSchema = GrupoSchemaSefazEnum.lookupPorCodigo(tipoXml.getCodigoGrupoEsquema());
		// A null package is the condition under test. Because pacoteLiberacaoManager is reset
		// after every test, no earlier package stub can answer in its place.
		when(pacoteLiberacaoManager.buscaPacoteManual(dataEmissao, grupoSchema)).thenReturn(null);
		ImportacaoResponseDTO response = importacaoBean.importarXML(request);
		Assert.assertEquals(CodigoRetornoEnum.PACOTE_NAO_ENCONTRADO.getCodigo(), response.getCodigoRetorno());

	}

	/**
	 * The company is found and buscaPacoteManual returns null, so the import must stop with
	 * PACOTE_NAO_ENCONTRADO. buscaUltimoPacoteLiberacao is not stubbed, and after the reset in
	 * limpaMock it also returns null.
	 */
	@Test
	public void testImportProcNFeComPacoteNaoEncontrado() throws Exception {
		request = new ImportacaoRequestDTO();
		request.setXml(getArquivo("src/test/resources/xmls/entrada1.xml"));
		ParametroEmpresaFilial parametro = criaParametroEmpresa();
		List<ParametroEmpresaFilial> lista = new ArrayList<ParametroEmpresaFilial>();
		lista.add(parametro);
		when(empresaFilialManager.findByCnpjIE("99999999000191", "ISENTO")).thenReturn(lista);
		XPathReader xpathReader = new XPathReader(request.getXml(), true);
		String data = xpathReader.readString("/nfeProc/NFe/infNFe/ide/dEmi");
		Date dataEmissao = stringToDate(data, false);
		TipoXMLEnum tipoXml = XMLRecognizer.recognazer(request.getXml());
		GrupoSchemaSefazEnum grupoSchema = GrupoSchemaSefazEnum.lookupPorCodigo(tipoXml.getCodigoGrupoEsquema());
		// Same null-package stub as the invalid-XML test, here with the well-formed entrada1.xml
		// and the fixture company.
		when(pacoteLiberacaoManager.buscaPacoteManual(dataEmissao, grupoSchema)).thenReturn(null);
		ImportacaoResponseDTO response = importacaoBean.importarXML(request);
		Assert.assertEquals(CodigoRetornoEnum.PACOTE_NAO_ENCONTRADO.getCodigo(), response.getCodigoRetorno());

	}

	/**
	 * Runs after every test and clears the stubs on the three mocks that almost every scenario
	 * stubs. consultaNFe, codigoSefazManager, repositorioManager and the remaining mocks keep
	 * their stubs, so a test that needs their default answers resets them itself, as several tests
	 * do at their start.
	 */
	@After
	public void limpaMock() {
		Mockito.reset(nfeEntradaManager);
		Mockito.reset(empresaFilialManager);
		Mockito.reset(pacoteLiberacaoManager);
	}

	/**
	 * A package whose schema entry holds an empty path must produce ESQUEMA_NAO_ENCONTRADO, the
	 * same code as a missing entry, and not ERRO_ARQUIVO_NAO_ENCONTRADO.
	 */
	@Test
	public void testImportProcNFeComXsdEmBranco() throws Exception {
		request = new ImportacaoRequestDTO();
		request.setXml(getArquivo("src/test/resources/xmls/entrada1.xml"));
		ParametroEmpresaFilial parametro = criaParametroEmpresa();
		List<ParametroEmpresaFilial> lista = new ArrayList<ParametroEmpresaFilial>();
		lista.add(parametro);
		when(empresaFilialManager.findByCnpjIE("99999999000191", "ISENTO")).thenReturn(lista);
		XPathReader xpathReader = new XPathReader(request.getXml(), true);
		String data = xpathReader.readString("/nfeProc/NFe/infNFe/ide/dEmi");
		Date dataEmissao = stringToDate(data, false);
		TipoXMLEnum tipoXml = XMLRecognizer.recognazer(request.getXml());
		GrupoSchemaSefazEnum grupoSchema = GrupoSchemaSefazEnum.lookupPorCodigo(tipoXml.getCodigoGrupoEsquema());
		PacoteLiberacao pacote = populaPacoteLiberacao();
		// The empty path is stored under TipoXMLEnum.AUTORIZACAO.getEsquema(), which is added to
		// the four entries populaPacoteLiberacao already holds.
		pacote.getPropertiesSchemas().put(TipoXMLEnum.AUTORIZACAO.getEsquema(), "");
		when(pacoteLiberacaoManager.buscaPacoteManual(dataEmissao, grupoSchema)).thenReturn(pacote);
		ImportacaoResponseDTO response = importacaoBean.importarXML(request);
		Assert.assertEquals(CodigoRetornoEnum.ESQUEMA_NAO_ENCONTRADO.getCodigo(), response.getCodigoRetorno());
	}

	/**
	 * Unlike the empty entry in the previous test, a non-empty path that names no openable file
	 * must produce ERRO_ARQUIVO_NAO_ENCONTRADO.
	 */
	@Test
	public void testImportProcNFeComXsdEmInexistente() throws Exception {
		request = new ImportacaoRequestDTO();
		request.setXml(getArquivo("src/test/resources/xmls/entrada1.xml"));
		ParametroEmpresaFilial parametro = criaParametroEmpresa();
		List<ParametroEmpresaFilial> lista = new ArrayList<ParametroEmpresaFilial>();
		lista.add(parametro);
		when(empresaFilialManager.findByCnpjIE("99999999000191", "ISENTO")).thenReturn(lista);
		XPathReader xpathReader = new XPathReader(request.getXml(), true);
		String data = xpathReader.readString("/nfeProc/NFe/infNFe/ide/dEmi");
		Date dataEmissao = stringToDate(data, false);
		TipoXMLEnum tipoXml = XMLRecognizer.recognazer(request.getXml());
		GrupoSchemaSefazEnum grupoSchema = GrupoSchemaSefazEnum.lookupPorCodigo(tipoXml.getCodigoGrupoEsquema());
		PacoteLiberacao pacote = populaPacoteLiberacao();
		// This path is not among the schema files the other tests use. The assertion treats it as
		// a file the bean cannot find.
		pacote.getPropertiesSchemas().put(TipoXMLEnum.AUTORIZACAO.getEsquema(), "src/tes/procNFe_v2.00.xsd");
		when(pacoteLiberacaoManager.buscaPacoteManual(dataEmissao, grupoSchema)).thenReturn(pacote);
		ImportacaoResponseDTO response = importacaoBean.importarXML(request);
		Assert.assertEquals(CodigoRetornoEnum.ERRO_ARQUIVO_NAO_ENCONTRADO.getCodigo(), response.getCodigoRetorno());
	}

    /**
     * The SEFAZ query throws NFeServiceException, yet the expected result is SUCESSO_IMPORTACAO. A
     * failed status query must therefore not stop a new authorization XML from being imported.
     */
    @Test
    public void testImportProcNFeComErroConsultaStatus() throws Exception {

        request = new ImportacaoRequestDTO();
        request.setXml(getArquivo("src/test/resources/xmls/entrada1.xml"));
        ParametroEmpresaFilial parametro = criaParametroEmpresa();
        List<ParametroEmpresaFilial> lista = new ArrayList<ParametroEmpresaFilial>();
        lista.add(parametro);

        Mockito.when(empresaFilialManager.findByCnpjIE("99999999000191", "ISENTO")).thenReturn(lista);

        XPathReader xpathReader = new XPathReader(request.getXml(), true);
        String data = xpathReader.readString("/nfeProc/NFe/infNFe/ide/dEmi");
        Date dataEmissao = stringToDate(data, false);

        TipoXMLEnum tipoXml = XMLRecognizer.recognazer(request.getXml());
        GrupoSchemaSefazEnum grupoSchema = GrupoSchemaSefazEnum.lookupPorCodigo(tipoXml.getCodigoGrupoEsquema());
        PacoteLiberacao pacote = populaPacoteLiberacao();

        // Adds the authorization XSD under grupoSchema.name(), in addition to the four entries
        // keyed by schema type that populaPacoteLiberacao provides.
        pacote.getPropertiesSchemas().put(grupoSchema.name(), "src/test/resources/PL_006j/procNFe_v2.00.xsd");
        Mockito.when(pacoteLiberacaoManager.buscaPacoteManual(dataEmissao, grupoSchema)).thenReturn(pacote);
        // For an authorization document the environment comes from ide/tpAmb, and for any other
        // type it comes from retEvento's tpAmb. AmbienteEnum.lookupPorCodigoStringAmbiente turns
        // that text into the enum used as the third consultaNfe argument.
        String tipoAmbiente = tipoXml == TipoXMLEnum.AUTORIZACAO ? "/nfeProc/NFe/infNFe/ide/tpAmb" : "/procEventoNFe/retEvento/infEvento/tpAmb";
        String codAmbiente = xpathReader.readString(tipoAmbiente);
        AmbienteEnum ambiente = AmbienteEnum.lookupPorCodigoStringAmbiente(codAmbiente);
        // Picks the key path by type: protNFe for AUTORIZACAO, retCancNFe for CANCELAMENTO, and
        // retEvento for every other type. The key read with it becomes the first consultaNfe
        // argument.
        String chave = tipoXml == TipoXMLEnum.AUTORIZACAO ? "/nfeProc/protNFe/infProt/chNFe" : (tipoXml == TipoXMLEnum.CANCELAMENTO ? "/procCancNFe/retCancNFe/infCanc/chNFe"
                : "/procEventoNFe/retEvento/infEvento/chNFe");
        String chaveNfe = xpathReader.readString(chave);
        // All four arguments must equal what the bean passes for this exception to be thrown.
        // pacote and parametro are the same instances that the package and company stubs return,
        // so that equality holds by identity.
        Mockito.when(consultaNFe.consultaNfe(chaveNfe, pacote, ambiente, parametro)).thenThrow(new NFeServiceException());

        // Two code lookups are stubbed, for "1000" and "100". Each returns a CodigoSefaz whose
        // code equals its key, so either code the bean asks for after the failed query resolves to
        // an entity.
        Map<String, Object> colunas = new HashMap<String, Object>();
        colunas.put("codigo", "1000");
        CodigoSefaz codigoSefaz = new CodigoSefaz();
        codigoSefaz.setCodigo("1000");
        Mockito.when(codigoSefazManager.findByColumnsSingleResult(colunas)).thenReturn(codigoSefaz);

        codigoSefaz = new CodigoSefaz();
        codigoSefaz.setCodigo("100");
        colunas = new HashMap<String, Object>();
        colunas.put("codigo", "100");
        Mockito.when(pacoteLiberacaoManager.buscaUltimoPacoteLiberacao(getVO(parametro.getAmbiente(), UF.SP))).thenReturn(populaPacoteLiberacao());
        Mockito.when(codigoSefazManager.findByColumnsSingleResult(colunas)).thenReturn(codigoSefaz);

        // Mockito matches the insert argument with equals. This entity carries only an access key,
        // so the stub answers only if NFeEntrada equality rests on that key; otherwise insert
        // returns null.
        NFeEntrada nfeEntrada = new NFeEntrada();
        nfeEntrada.setChaveAcesso("35111151663763001044550010002750071132080870");

        // Even if this stub does not match, the assertion still expects SUCESSO_IMPORTACAO, and
        // with an unmatched stub insert returns null.
        Mockito.when(nfeEntradaManager.insert(nfeEntrada)).thenReturn(nfeEntrada);
        ImportacaoResponseDTO response = importacaoBean.importarXML(request);
        Assert.assertEquals(CodigoRetornoEnum.SUCESSO_IMPORTACAO.getCodigo(), response.getCodigoRetorno());

    }

    /**
     * entrada3.xml with a SEFAZ reply carrying cStat "251" must be refused with STATUS_PROIBIDO.
     * No code lookup is stubbed for "251" in this test.
     */
    @Test
    public void testImportProcNFeComStatusProibido() throws Exception {
        request = new ImportacaoRequestDTO();
        request.setXml(getArquivo("src/test/resources/xmls/entrada3.xml"));
        ParametroEmpresaFilial parametro = criaParametroEmpresa();
        List<ParametroEmpresaFilial> lista = new ArrayList<ParametroEmpresaFilial>();
        lista.add(parametro);

        Mockito.when(empresaFilialManager.findByCnpjIE("92736366000141", "ISENTO")).thenReturn(lista);

        XPathReader xpathReader = new XPathReader(request.getXml(), true);
        String data = xpathReader.readString("/nfeProc/NFe/infNFe/ide/dEmi");
        Date dataEmissao = stringToDate(data, false);

        TipoXMLEnum tipoXml = XMLRecognizer.recognazer(request.getXml());
        GrupoSchemaSefazEnum grupoSchema = GrupoSchemaSefazEnum.lookupPorCodigo(tipoXml.getCodigoGrupoEsquema());
        PacoteLiberacao pacote = populaPacoteLiberacao();

        pacote.getPropertiesSchemas().put(grupoSchema.name(), "src/test/resources/PL_006j/procNFe_v2.00.xsd");
        Mockito.when(pacoteLiberacaoManager.buscaUltimoPacoteLiberacao(getVO(parametro.getAmbiente(), UF.SP))).thenReturn(populaPacoteLiberacao());
        Mockito.when(pacoteLiberacaoManager.buscaPacoteManual(dataEmissao, grupoSchema)).thenReturn(pacote);

        String chave = tipoXml == TipoXMLEnum.AUTORIZACAO ? "/nfeProc/protNFe/infProt/chNFe" : (tipoXml == TipoXMLEnum.CANCELAMENTO ? "/procCancNFe/retCancNFe/infCanc/chNFe"
                : "/procEventoNFe/retEvento/infEvento/chNFe");
        String chaveNfe = xpathReader.readString(chave);

        ConsultaSitNFeResponseDTO consultaNFeResponse = new ConsultaSitNFeResponseDTO();
        consultaNFeResponse.setcStat("251");
        // Passes AmbienteEnum.HOMOLOGACAO directly instead of reading tpAmb, so this stub matches
        // only if the file's environment maps to HOMOLOGACAO.
        Mockito.when(consultaNFe.consultaNfe(chaveNfe, pacote, AmbienteEnum.HOMOLOGACAO, parametro)).thenReturn(consultaNFeResponse);

        ImportacaoResponseDTO response = importacaoBean.importarXML(request);
        Assert.assertEquals(CodigoRetornoEnum.STATUS_PROIBIDO.getCodigo(), response.getCodigoRetorno());

    }

    /**
     * cStat "253" combined with a code lookup that throws ManagerException must still produce
     * STATUS_PROIBIDO. Failing to load the status entity does not lead to a different error code.
     */
    @Test
    public void testImportProcNFeComErroGetStatus() throws Exception {

        request = new ImportacaoRequestDTO();

        request.setXml(getArquivo("src/test/resources/xmls/entrada3.xml"));

        ParametroEmpresaFilial parametro = criaParametroEmpresa();
        List<ParametroEmpresaFilial> lista = new ArrayList<ParametroEmpresaFilial>();
        lista.add(parametro);

        Mockito.when(empresaFilialManager.findByCnpjIE("92736366000141", "ISENTO")).thenReturn(lista);

        XPathReader xpathReader = new XPathReader(request.getXml(), true);
        String data = xpathReader.readString("/nfeProc/NFe/infNFe/ide/dEmi");
        Date dataEmissao = stringToDate(data, false);

        TipoXMLEnum tipoXml = XMLRecognizer.recognazer(request.getXml());
        GrupoSchemaSefazEnum grupoSchema = GrupoSchemaSefazEnum.lookupPorCodigo(tipoXml.getCodigoGrupoEsquema());
        PacoteLiberacao pacote = populaPacoteLiberacao();

        pacote.getPropertiesSchemas().put(grupoSchema.name(), "src/test/resources/PL_006j/procNFe_v2.00.xsd");
        Mockito.when(pacoteLiberacaoManager.buscaUltimoPacoteLiberacao(getVO(parametro.getAmbiente(), UF.SP))).thenReturn(populaPacoteLiberacao());
        Mockito.when(pacoteLiberacaoManager.buscaPacoteManual(dataEmissao, grupoSchema)).thenReturn(pacote);
        String tipoAmbiente = tipoXml == TipoXMLEnum.AUTORIZACAO ? "/nfeProc/NFe/infNFe/ide/tpAmb" : "/procEventoNFe/retEvento/infEvento/tpAmb";
        String codAmbiente = xpathReader.readString(tipoAmbiente);
        AmbienteEnum ambiente = AmbienteEnum.lookupPorCodigoStringAmbiente(codAmbiente);
        String chave = tipoXml == TipoXMLEnum.AUTORIZACAO ? "/nfeProc/protNFe/infProt/chNFe" : (tipoXml == TipoXMLEnum.CANCELAMENTO ? "/procCancNFe/retCancNFe/infCanc/chNFe"
                : "/procEventoNFe/retEvento/infEvento/chNFe");
        String chaveNfe = xpathReader.readString(chave);

        ConsultaSitNFeResponseDTO consultaNFeResponse = new ConsultaSitNFeResponseDTO();
        consultaNFeResponse.setcStat("253");
        Mockito.when(consultaNFe.consultaNfe(chaveNfe, pacote, ambiente, parametro)).thenReturn(consultaNFeResponse);

        Map<String, Object> colunas = new HashMap<String, Object>();
        colunas.put("codigo", consultaNFeResponse.getcStat());
        // The column map {codigo=253} is built from the reply itself, so the key always follows
        // the cStat set above.
        Mockito.when(codigoSefazManager.findByColumnsSingleResult(colunas)).thenThrow(new ManagerException());

        ImportacaoResponseDTO response = importacaoBean.importarXML(request);

        Assert.assertEquals(CodigoRetornoEnum.STATUS_PROIBIDO.getCodigo(), response.getCodigoRetorno());

    }

    /**
     * findByChaveComEmpresa throws, yet the assertion expects SUCESSO_IMPORTACAO, which is the
     * code for a new insert and not the update code. A failed lookup of an existing entity ends
     * the same way as finding none.
     */
    @Test
    public void testImportProcNFeComErroFindChaveAcesso() throws Exception {
        request = new ImportacaoRequestDTO();
        request.setXml(getArquivo("src/test/resources/xmls/entrada2.xml"));
        ParametroEmpresaFilial parametro = criaParametroEmpresa();
        List<ParametroEmpresaFilial> lista = new ArrayList<ParametroEmpresaFilial>();
        lista.add(parametro);

        Mockito.when(empresaFilialManager.findByCnpjIE("34387585000166", "ISENTO")).thenReturn(lista);

        XPathReader xpathReader = new XPathReader(request.getXml(), true);
        String data = xpathReader.readString("/nfeProc/NFe/infNFe/ide/dEmi");
        Date dataEmissao = stringToDate(data, false);

        TipoXMLEnum tipoXml = XMLRecognizer.recognazer(request.getXml());
        GrupoSchemaSefazEnum grupoSchema = GrupoSchemaSefazEnum.lookupPorCodigo(tipoXml.getCodigoGrupoEsquema());
        PacoteLiberacao pacote = populaPacoteLiberacao();

        pacote.getPropertiesSchemas().put(grupoSchema.name(), "src/test/resources/PL_006j/procNFe_v2.00.xsd");
        Mockito.when(pacoteLiberacaoManager.buscaUltimoPacoteLiberacao(getVO(parametro.getAmbiente(), UF.SP))).thenReturn(populaPacoteLiberacao());
        Mockito.when(pacoteLiberacaoManager.buscaPacoteManual(dataEmissao, grupoSchema)).thenReturn(pacote);
        String tipoAmbiente = tipoXml == TipoXMLEnum.AUTORIZACAO ? "/nfeProc/NFe/infNFe/ide/tpAmb" : "/procEventoNFe/retEvento/infEvento/tpAmb";
        String codAmbiente = xpathReader.readString(tipoAmbiente);
        AmbienteEnum ambiente = AmbienteEnum.lookupPorCodigoStringAmbiente(codAmbiente);
        String chave = tipoXml == TipoXMLEnum.AUTORIZACAO ? "/nfeProc/protNFe/infProt/chNFe" : (tipoXml == TipoXMLEnum.CANCELAMENTO ? "/procCancNFe/retCancNFe/infCanc/chNFe"
                : "/procEventoNFe/retEvento/infEvento/chNFe");
        String chaveNfe = xpathReader.readString(chave);

        ConsultaSitNFeResponseDTO consultaNFeResponse = new ConsultaSitNFeResponseDTO();
        consultaNFeResponse.setcStat("100");
        Mockito.when(consultaNFe.consultaNfe(chaveNfe, pacote, ambiente, parametro)).thenReturn(consultaNFeResponse);

        // The lookup that must fail. The test does not stub insert for an equal entity beyond the
        // bare key-only one below.
        Mockito.when(nfeEntradaManager.findByChaveComEmpresa(chaveNfe)).thenThrow(new ManagerException());

        Map<String, Object> colunas = new HashMap<String, Object>();
        colunas.put("codigo", consultaNFeResponse.getcStat());
        Mockito.when(codigoSefazManager.findByColumnsSingleResult(colunas)).thenReturn(populaCodigoSefaz());

        NFeEntrada nfeEntrada = new NFeEntrada();
        nfeEntrada.setChaveAcesso(chaveNfe);
        Mockito.when(nfeEntradaManager.insert(nfeEntrada)).thenReturn(nfeEntrada);

        ImportacaoResponseDTO response = importacaoBean.importarXML(request);

        Assert.assertEquals(CodigoRetornoEnum.SUCESSO_IMPORTACAO.getCodigo(), response.getCodigoRetorno());

    }

    /**
     * Starts by clearing codigoSefazManager so that no "100" lookup stub from another test can
     * answer. With cStat "100", no status entity and findByChave returning a blank NFeEntrada, the
     * result must be ERRO_NAO_CATALOGADO.
     */
    @Test
    public void testImportProcNFeComNFeInvalido() throws Exception {
        // This is the only place in the class that resets codigoSefazManager, so every later test
        // in the run starts with that mock empty until it stubs it again.
        Mockito.reset(codigoSefazManager);
        request = new ImportacaoRequestDTO();
        request.setXml(getArquivo("src/test/resources/xmls/entrada3.xml"));
        ParametroEmpresaFilial parametro = criaParametroEmpresa();
        List<ParametroEmpresaFilial> lista = new ArrayList<ParametroEmpresaFilial>();
        lista.add(parametro);

        Mockito.when(empresaFilialManager.findByCnpjIE("92736366000141", "ISENTO")).thenReturn(lista);

        XPathReader xpathReader = new XPathReader(request.getXml(), true);
        String data = xpathReader.readString("/nfeProc/NFe/infNFe/ide/dEmi");
        Date dataEmissao = stringToDate(data, false);

        TipoXMLEnum tipoXml = XMLRecognizer.recognazer(request.getXml());
        GrupoSchemaSefazEnum grupoSchema = GrupoSchemaSefazEnum.lookupPorCodigo(tipoXml.getCodigoGrupoEsquema());
        PacoteLiberacao pacote = populaPacoteLiberacao();

        pacote.getPropertiesSchemas().put(grupoSchema.name(), "src/test/resources/PL_006j/procNFe_v2.00.xsd");
        Mockito.when(pacoteLiberacaoManager.buscaUltimoPacoteLiberacao(getVO(parametro.getAmbiente(), UF.SP))).thenReturn(populaPacoteLiberacao());
        Mockito.when(pacoteLiberacaoManager.buscaPacoteManual(dataEmissao, grupoSchema)).thenReturn(pacote);
        String tipoAmbiente = tipoXml == TipoXMLEnum.AUTORIZACAO ? "/nfeProc/NFe/infNFe/ide/tpAmb" : "/procEventoNFe/retEvento/infEvento/tpAmb";
        String codAmbiente = xpathReader.readString(tipoAmbiente);
        AmbienteEnum ambiente = AmbienteEnum.lookupPorCodigoStringAmbiente(codAmbiente);
        String chave = tipoXml == TipoXMLEnum.AUTORIZACAO ? "/nfeProc/protNFe/infProt/chNFe" : (tipoXml == TipoXMLEnum.CANCELAMENTO ? "/procCancNFe/retCancNFe/infCanc/chNFe"
                : "/procEventoNFe/retEvento/infEvento/chNFe");
        String chaveNfe = xpathReader.readString(chave);

        ConsultaSitNFeResponseDTO consultaNFeResponse = new ConsultaSitNFeResponseDTO();
        consultaNFeResponse.setcStat("100");
        Mockito.when(consultaNFe.consultaNfe(chaveNfe, pacote, ambiente, parametro)).thenReturn(consultaNFeResponse);

        // An NFeEntrada with nothing set is what the bean finds under findByChave in this
        // scenario.
        Mockito.when(nfeEntradaManager.findByChave(chaveNfe)).thenReturn(new NFeEntrada());

        ImportacaoResponseDTO response = importacaoBean.importarXML(request);

        Assert.assertEquals(CodigoRetornoEnum.ERRO_NAO_CATALOGADO.getCodigo(), response.getCodigoRetorno());
    }

	/**
	 * Builds from entrada4.xml the entity the bean is expected to insert, attaches its repository
	 * row, company and status, and makes insert of an equal entity throw. The expected code is
	 * ERRO_NAO_CATALOGADO.
	 */
	@Test
	public void testImportProcNFeComErroInsertNFe() throws Exception {
		this.request = new ImportacaoRequestDTO();
		request.setXml(getArquivo("src/test/resources/xmls/entrada4.xml"));
		ParametroEmpresaFilial parametro = criaParametroEmpresa();
		List<ParametroEmpresaFilial> lista = new ArrayList<>();
		lista.add(parametro);
		Mockito.when(empresaFilialManager.findByCnpjIE("49470438000122", "ISENTO")).thenReturn(lista);

		XPathReader xpathReader = new XPathReader(request.getXml(), true);
		String data = xpathReader.readString("/nfeProc/NFe/infNFe/ide/dEmi");
		Date dataEmissao = stringToDate(data, false);

		TipoXMLEnum tipoXml = XMLRecognizer.recognazer(request.getXml());

		GrupoSchemaSefazEnum grupoSchema = GrupoSchemaSefazEnum.lookupPorCodigo(tipoXml.getCodigoGrupoEsquema());

		PacoteLiberacao pacote = populaPacoteLiberacao();
		pacote.getPropertiesSchemas().put(grupoSchema.name(), "src/test/resources/PL_006j/procNFe_v2.00.xsd");
		Mockito.when(pacoteLiberacaoManager.buscaPacoteManual(dataEmissao, grupoSchema)).thenReturn(pacote);

		String tipoAmbiente = tipoXml == TipoXMLEnum.AUTORIZACAO ? "/nfeProc/NFe/infNFe/ide/tpAmb" : "/procEventoNFe/retEvento/infEvento/tpAmb";
		String codAmbiente = xpathReader.readString(tipoAmbiente);
		AmbienteEnum ambiente = AmbienteEnum.lookupPorCodigoStringAmbiente(codAmbiente);

		String chave = tipoXml == TipoXMLEnum.AUTORIZACAO ? "/nfeProc/protNFe/infProt/chNFe"
				: tipoXml == TipoXMLEnum.CANCELAMENTO ? "/procCancNFe/retCancNFe/infCanc/chNFe" : "/procEventoNFe/retEvento/infEvento/chNFe";
		String chaveNfe = xpathReader.readString(chave);
		ConsultaSitNFeResponseDTO consultaNFeResponse = new ConsultaSitNFeResponseDTO();
		consultaNFeResponse.setcStat("100");
		Mockito.when(pacoteLiberacaoManager.buscaUltimoPacoteLiberacao(getVO(parametro.getAmbiente(), UF.SP))).thenReturn(populaPacoteLiberacao());

		Mockito.when(consultaNFe.consultaNfe(chaveNfe, pacote, ambiente, parametro)).thenReturn(consultaNFeResponse);
		Map<String, Object> colunas = new HashMap<>();
		colunas.put("codigo", consultaNFeResponse.getcStat());

		Mockito.when(codigoSefazManager.findByColumnsSingleResult(colunas)).thenReturn(populaCodigoSefaz());

		// criaNFeEntradaRepositorio also replaces the request's XML with the output of
		// WSUtils.getResultado, so importarXML below receives that processed text and not the raw
		// file.
		NFeEntradaRepositorioXML repositorio = criaNFeEntradaRepositorio(tipoXml, request);
		NFeEntrada entrada = repositorio.getNfeEntrada();
		Set<NFeEntradaRepositorioXML> repositorios = new HashSet<NFeEntradaRepositorioXML>();
		repositorios.add(repositorio);
		entrada.setRepositorioDeXML(repositorios);
		entrada.setParametroEmpresa(parametro);
		entrada.setStatusSefazAtual(populaCodigoSefaz());

		// No existing entity is found by key, which sends the bean toward insert.
		Mockito.when(nfeEntradaManager.findByChave(chaveNfe)).thenReturn(null);

		// The insert failure under test. It fires only if the bean's entity equals the one
		// assembled above.
		Mockito.when(nfeEntradaManager.insert(entrada)).thenThrow(new ManagerException());

		ImportacaoResponseDTO response = importacaoBean.importarXML(this.request);

		Assert.assertEquals(CodigoRetornoEnum.ERRO_NAO_CATALOGADO.getCodigo(), response.getCodigoRetorno());

	}

	/**
	 * entrada5.xml with cStat "100" and no existing entity: findByColumnsSingleResult on
	 * {chaveAcesso=key} returns null, and findByChaveComEmpresa is unstubbed and so also returns
	 * null after the reset. insert returns the same entity, and SUCESSO_IMPORTACAO is expected.
	 */
	@Test
	public void testImportProcNFeComInsertNFeNovoComSucesso() throws Exception {
		this.request = new ImportacaoRequestDTO();
		request.setXml(getArquivo("src/test/resources/xmls/entrada5.xml"));
		ParametroEmpresaFilial parametro = criaParametroEmpresa();
		List<ParametroEmpresaFilial> lista = new ArrayList<>();
		lista.add(parametro);
		Mockito.when(empresaFilialManager.findByCnpjIE("63276811000130", "ISENTO")).thenReturn(lista);

		XPathReader xpathReader = new XPathReader(request.getXml(), true);
		String data = xpathReader.readString("/nfeProc/NFe/infNFe/ide/dEmi");
		Date dataEmissao = stringToDate(data, false);

		TipoXMLEnum tipoXml = XMLRecognizer.recognazer(request.getXml());

		GrupoSchemaSefazEnum grupoSchema = GrupoSchemaSefazEnum.lookupPorCodigo(tipoXml.getCodigoGrupoEsquema());

		PacoteLiberacao pacote = populaPacoteLiberacao();
		pacote.getPropertiesSchemas().put(grupoSchema.name(), "src/test/resources/PL_006j/procNFe_v2.00.xsd");

		Mockito.when(pacoteLiberacaoManager.buscaUltimoPacoteLiberacao(getVO(parametro.getAmbiente(), UF.SP))).thenReturn(populaPacoteLiberacao());

		Mockito.when(pacoteLiberacaoManager.buscaPacoteManual(dataEmissao, grupoSchema)).thenReturn(pacote);

		String tipoAmbiente = tipoXml == TipoXMLEnum.AUTORIZACAO ? "/nfeProc/NFe/infNFe/ide/tpAmb" : "/procEventoNFe/retEvento/infEvento/tpAmb";
		String codAmbiente = xpathReader.readString(tipoAmbiente);
		AmbienteEnum ambiente = AmbienteEnum.lookupPorCodigoStringAmbiente(codAmbiente);

		String chave = tipoXml == TipoXMLEnum.AUTORIZACAO ? "/nfeProc/protNFe/infProt/chNFe"
				: tipoXml == TipoXMLEnum.CANCELAMENTO ? "/procCancNFe/retCancNFe/infCanc/chNFe" : "/procEventoNFe/retEvento/infEvento/chNFe";
		String chaveNfe = xpathReader.readString(chave);
		ConsultaSitNFeResponseDTO consultaNFeResponse = new ConsultaSitNFeResponseDTO();
		consultaNFeResponse.setcStat("100");

		Mockito.when(consultaNFe.consultaNfe(chaveNfe, pacote, ambiente, parametro)).thenReturn(consultaNFeResponse);
		Map<String, Object> colunas = new HashMap<>();
		colunas.put("codigo", consultaNFeResponse.getcStat());

		Mockito.when(codigoSefazManager.findByColumnsSingleResult(colunas)).thenReturn(populaCodigoSefaz());

		// Column query keyed "chaveAcesso". HashMap equality compares entries, so a map the bean
		// builds with the same single entry matches.
		Map<String, Object> query = new HashMap<>();
		query.put("chaveAcesso", chaveNfe);

		NFeEntradaRepositorioXML repositorio = criaNFeEntradaRepositorio(tipoXml, this.request);
		NFeEntrada entrada = repositorio.getNfeEntrada();

		// Explicit null for the single-result query by key. The mock would return null anyway
		// after the reset in limpaMock.
		Mockito.when(nfeEntradaManager.findByColumnsSingleResult(query)).thenReturn(null);
		Mockito.when(nfeEntradaManager.insert(entrada)).thenReturn(entrada);

		ImportacaoResponseDTO response = importacaoBean.importarXML(this.request);

		Assert.assertEquals(CodigoRetornoEnum.SUCESSO_IMPORTACAO.getCodigo(), response.getCodigoRetorno());
	}

	/**
	 * Adds a stored manifestation row for the key and makes repositorioManager.insert of the
	 * authorization row throw. The assertion still expects SUCESSO_IMPORTACAO.
	 */
	@Test
	public void testImportProcNFeComInsertNFeNovoComSucessoComRepositorio() throws Exception {
		this.request = new ImportacaoRequestDTO();
		request.setXml(getArquivo("src/test/resources/xmls/entrada7.xml"));
		ParametroEmpresaFilial parametro = criaParametroEmpresa();
		List<ParametroEmpresaFilial> lista = new ArrayList<>();
		lista.add(parametro);
		Mockito.when(empresaFilialManager.findByCnpjIE("63276811000130", "ISENTO")).thenReturn(lista);

		XPathReader xpathReader = new XPathReader(request.getXml(), true);
		String data = xpathReader.readString("/nfeProc/NFe/infNFe/ide/dEmi");
		Date dataEmissao = stringToDate(data, false);

		TipoXMLEnum tipoXml = XMLRecognizer.recognazer(request.getXml());

		GrupoSchemaSefazEnum grupoSchema = GrupoSchemaSefazEnum.lookupPorCodigo(tipoXml.getCodigoGrupoEsquema());

		PacoteLiberacao pacote = populaPacoteLiberacao();
		pacote.getPropertiesSchemas().put(grupoSchema.name(), "src/test/resources/PL_006j/procNFe_v2.00.xsd");

		Mockito.when(pacoteLiberacaoManager.buscaUltimoPacoteLiberacao(getVO(parametro.getAmbiente(), UF.SP))).thenReturn(populaPacoteLiberacao());

		Mockito.when(pacoteLiberacaoManager.buscaPacoteManual(dataEmissao, grupoSchema)).thenReturn(pacote);

		String tipoAmbiente = tipoXml == TipoXMLEnum.AUTORIZACAO ? "/nfeProc/NFe/infNFe/ide/tpAmb" : "/procEventoNFe/retEvento/infEvento/tpAmb";
		String codAmbiente = xpathReader.readString(tipoAmbiente);
		AmbienteEnum ambiente = AmbienteEnum.lookupPorCodigoStringAmbiente(codAmbiente);

		String chave = tipoXml == TipoXMLEnum.AUTORIZACAO ? "/nfeProc/protNFe/infProt/chNFe"
				: tipoXml == TipoXMLEnum.CANCELAMENTO ? "/procCancNFe/retCancNFe/infCanc/chNFe" : "/procEventoNFe/retEvento/infEvento/chNFe";
		String chaveNfe = xpathReader.readString(chave);
		ConsultaSitNFeResponseDTO consultaNFeResponse = new ConsultaSitNFeResponseDTO();
		consultaNFeResponse.setcStat("100");

		Mockito.when(consultaNFe.consultaNfe(chaveNfe, pacote, ambiente, parametro)).thenReturn(consultaNFeResponse);
		Map<String, Object> colunas = new HashMap<>();
		colunas.put("codigo", consultaNFeResponse.getcStat());

		Mockito.when(codigoSefazManager.findByColumnsSingleResult(colunas)).thenReturn(populaCodigoSefaz());

		Map<String, Object> query = new HashMap<>();
		query.put("chaveAcesso", chaveNfe);

		NFeEntradaRepositorioXML repositorio = criaNFeEntradaRepositorio(tipoXml, this.request);
		NFeEntrada entrada = repositorio.getNfeEntrada();

		Mockito.when(nfeEntradaManager.findByColumnsSingleResult(query)).thenReturn(null);
		Mockito.when(nfeEntradaManager.insert(entrada)).thenReturn(entrada);

		// This object is filled in but not passed to any stub.
		ConsultaNFeDestinados consultaDestinados = new ConsultaNFeDestinados();
		consultaDestinados.setChaveAcesso(chaveNfe);

		RepositorioManifestacao repo = new RepositorioManifestacao();
		repo.setChaveAcesso(chaveNfe);
		repo.setTipoXML(EventosManifestacaoEnum.ENVIO_MANIFESTACAO_CIENCIA_OPERACAO);
		repo.setDataCriacao(new Date());
		repo.setDataModificacao(new Date());

		String xmlFile = getArquivo("src/test/resources/xmls/evento.xml");
		// getBytes() with no charset uses the platform default, whereas criaNFeEntradaRepositorio
		// encodes UTF-8. The two byte forms are identical only when the default charset is UTF-8
		// or the text is plain ASCII.
		byte[] buffer = xmlFile.getBytes();

		repo.setXml(buffer);

		List<RepositorioManifestacao> repositorios = new ArrayList<>();
		repositorios.add(repo);

		// The null second argument is part of the match. The bean must pass null there, together
		// with an equal {chaveAcesso=key} map, to receive these rows.
		Mockito.when(consultaNFeRepositorioManager.findByColumnsResultList(query, null)).thenReturn(repositorios);

		// The throwing insert applies only to a row equal to the one built here. Other rows the
		// bean might insert get Mockito's default answer.
		Mockito.when(repositorioManager.insert(repositorio)).thenThrow(new ManagerException());

		ImportacaoResponseDTO response = importacaoBean.importarXML(this.request);

		Assert.assertEquals(CodigoRetornoEnum.SUCESSO_IMPORTACAO.getCodigo(), response.getCodigoRetorno());
	}

	/**
	 * An existing entity is found through findByChaveComEmpresa, so the bean takes the update
	 * path. update throws ManagerException, and ERRO_NAO_CATALOGADO is expected.
	 */
	@Test
	public void testImportProcNFeComUpdateNFeExistenteErro() throws Exception {
		this.request = new ImportacaoRequestDTO();
		request.setXml(getArquivo("src/test/resources/xmls/entrada4.xml"));
		ParametroEmpresaFilial parametro = criaParametroEmpresa();
		List<ParametroEmpresaFilial> lista = new ArrayList<>();
		lista.add(parametro);
		// The company lookup is stubbed with a null IE here, whereas most authorization tests use
		// "ISENTO". It answers only if the bean passes null for this file.
		Mockito.when(empresaFilialManager.findByCnpjIE("49470438000122", null)).thenReturn(lista);

		XPathReader xpathReader = new XPathReader(request.getXml(), true);
		String data = xpathReader.readString("/nfeProc/NFe/infNFe/ide/dEmi");
		Date dataEmissao = stringToDate(data, false);

		TipoXMLEnum tipoXml = XMLRecognizer.recognazer(request.getXml());

		GrupoSchemaSefazEnum grupoSchema = GrupoSchemaSefazEnum.lookupPorCodigo(tipoXml.getCodigoGrupoEsquema());

		PacoteLiberacao pacote = populaPacoteLiberacao();
		pacote.getPropertiesSchemas().put(grupoSchema.name(), "src/test/resources/PL_006j/procNFe_v2.00.xsd");

		Mockito.when(pacoteLiberacaoManager.buscaUltimoPacoteLiberacao(getVO(parametro.getAmbiente(), UF.SP))).thenReturn(populaPacoteLiberacao());

		Mockito.when(pacoteLiberacaoManager.buscaPacoteManual(dataEmissao, grupoSchema)).thenReturn(pacote);

		String tipoAmbiente = tipoXml == TipoXMLEnum.AUTORIZACAO ? "/nfeProc/NFe/infNFe/ide/tpAmb" : "/procEventoNFe/retEvento/infEvento/tpAmb";
		String codAmbiente = xpathReader.readString(tipoAmbiente);
		AmbienteEnum ambiente = AmbienteEnum.lookupPorCodigoStringAmbiente(codAmbiente);

		String chave = tipoXml == TipoXMLEnum.AUTORIZACAO ? "/nfeProc/protNFe/infProt/chNFe"
				: tipoXml == TipoXMLEnum.CANCELAMENTO ? "/procCancNFe/retCancNFe/infCanc/chNFe" : "/procEventoNFe/retEvento/infEvento/chNFe";
		String chaveNfe = xpathReader.readString(chave);
		ConsultaSitNFeResponseDTO consultaNFeResponse = new ConsultaSitNFeResponseDTO();
		consultaNFeResponse.setcStat("100");
		Mockito.when(consultaNFe.consultaNfe(chaveNfe, pacote, ambiente, parametro)).thenReturn(consultaNFeResponse);

		Map<String, Object> colunas = new HashMap<>();
		colunas.put("codigo", consultaNFeResponse.getcStat());

		Mockito.when(codigoSefazManager.findByColumnsSingleResult(colunas)).thenReturn(populaCodigoSefaz());

		NFeEntradaRepositorioXML repositorio = criaNFeEntradaRepositorio(tipoXml, request);
		NFeEntrada entrada = repositorio.getNfeEntrada();

		entrada.setParametroEmpresa(parametro);
		// Returning an entity tied to the company is what selects the update path instead of
		// insert.
		Mockito.when(nfeEntradaManager.findByChaveComEmpresa(chaveNfe)).thenReturn(entrada);

		Mockito.when(nfeEntradaManager.update(entrada)).thenThrow(new ManagerException());

		ImportacaoResponseDTO response = importacaoBean.importarXML(this.request);

		Assert.assertEquals(CodigoRetornoEnum.ERRO_NAO_CATALOGADO.getCodigo(), response.getCodigoRetorno());

	}

	/**
	 * Resets repositorioManager so that no throwing stub from another test can fire. It then
	 * returns an existing entity and lets update succeed; the update path must answer
	 * SUCESSO_UPDATE_IMPORTACAO rather than SUCESSO_IMPORTACAO.
	 */
	@Test
	public void testImportProcNFecomUpdateNFeExistenteSucesso() throws Exception {

		// A reset inside the test body clears stubs immediately. Everything stubbed on
		// repositorioManager below is the complete set of answers for this test.
		Mockito.reset(repositorioManager);
		request = new ImportacaoRequestDTO();
		request.setXml(getArquivo("src/test/resources/xmls/entrada5.xml"));

		ParametroEmpresaFilial parametro = criaParametroEmpresa();
		List<ParametroEmpresaFilial> lista = new ArrayList<ParametroEmpresaFilial>();
		lista.add(parametro);

		Mockito.when(empresaFilialManager.findByCnpjIE("63276811000130", "ISENTO")).thenReturn(lista);

		XPathReader xpathReader = new XPathReader(request.getXml(), true);
		String data = xpathReader.readString("/nfeProc/NFe/infNFe/ide/dEmi");
		Date dataEmissao = stringToDate(data, false);

		TipoXMLEnum tipoXml = XMLRecognizer.recognazer(request.getXml());
		GrupoSchemaSefazEnum grupoSchema = GrupoSchemaSefazEnum.lookupPorCodigo(tipoXml.getCodigoGrupoEsquema());

		PacoteLiberacao pacote = populaPacoteLiberacao();
		pacote.getPropertiesSchemas().put(grupoSchema.name(), "src/test/resources/PL_006j/procNFe_v2.00.xsd");

		Mockito.when(pacoteLiberacaoManager.buscaUltimoPacoteLiberacao(getVO(parametro.getAmbiente(), UF.SP)))
				.thenReturn(populaPacoteLiberacao());
		Mockito.when(pacoteLiberacaoManager.buscaPacoteManual(dataEmissao, grupoSchema)).thenReturn(pacote);

		String tipoAmbiente = tipoXml == TipoXMLEnum.AUTORIZACAO ? "/nfeProc/NFe/infNFe/ide/tpAmb"
				: "/procEventoNFe/retEvento/infEvento/tpAmb";
		String codAmbiente = xpathReader.readString(tipoAmbiente);

		AmbienteEnum ambiente = AmbienteEnum.lookupPorCodigoStringAmbiente(codAmbiente);

		String chave = (tipoXml == TipoXMLEnum.AUTORIZACAO) ? "/nfeProc/protNFe/infProt/chNFe"
				: tipoXml == TipoXMLEnum.CANCELAMENTO ? "/procCancNFe/retCancNFe/infCanc/chNFe"
						: "/procEventoNFe/retEvento/infEvento/chNFe";

		String chaveNfe = xpathReader.readString(chave);

		ConsultaSitNFeResponseDTO consultaNFeResponse = new ConsultaSitNFeResponseDTO();
		consultaNFeResponse.setcStat("100");

		Mockito.when(consultaNFe.consultaNfe(chaveNfe, pacote, ambiente, parametro)).thenReturn(consultaNFeResponse);
		Map<String, Object> colunas = new HashMap<>();
		colunas.put("codigo", consultaNFeResponse.getcStat());
		Mockito.when(codigoSefazManager.findByColumnsSingleResult(colunas)).thenReturn(populaCodigoSefaz());

		NFeEntradaRepositorioXML repositorio = criaNFeEntradaRepositorio(tipoXml, request);
		NFeEntrada entrada = repositorio.getNfeEntrada();

		Set<NFeEntradaRepositorioXML> repositorios = new HashSet<>();
		repositorios.add(repositorio);

		entrada.setRepositorioDeXML(repositorios);
		entrada.setParametroEmpresa(parametro);

		// The insert stub returns its own argument, which stands for a successful save of the
		// authorization row.
		Mockito.when(repositorioManager.insert(repositorio)).thenReturn(repositorio);
		Mockito.when(nfeEntradaManager.findByChaveComEmpresa(chaveNfe)).thenReturn(entrada);
		Mockito.when(nfeEntradaManager.update(entrada)).thenReturn(entrada);

		ImportacaoResponseDTO response = importacaoBean.importarXML(request);

		Assert.assertEquals(CodigoRetornoEnum.SUCESSO_UPDATE_IMPORTACAO.getCodigo(), response.getCodigoRetorno());
	}

	/**
	 * The repository lookup by entity id and type returns a list holding the row built here, and
	 * update succeeds. The expected code is SUCESSO_UPDATE_IMPORTACAO. repositorioManager is not
	 * reset in this test, so stubs from earlier tests still apply to it.
	 */
	@Test
	public void testImportProcNFeComUpdateNFeInsertRepositorio() throws Exception {

		request = new ImportacaoRequestDTO();
		request.setXml(getArquivo("src/test/resources/xmls/entrada5.xml"));

		ParametroEmpresaFilial parametro = criaParametroEmpresa();
		List<ParametroEmpresaFilial> lista = new ArrayList<ParametroEmpresaFilial>();
		lista.add(parametro);

		Mockito.when(empresaFilialManager.findByCnpjIE("63276811000130", null)).thenReturn(lista);

		XPathReader xpathReader = new XPathReader(request.getXml(), true);
		String data = xpathReader.readString("/nfeProc/NFe/infNFe/ide/dEmi");
		Date dataEmissao = stringToDate(data, false);

		TipoXMLEnum tipoXml = XMLRecognizer.recognazer(request.getXml());
		GrupoSchemaSefazEnum grupoSchema = GrupoSchemaSefazEnum.lookupPorCodigo(tipoXml.getCodigoGrupoEsquema());

		PacoteLiberacao pacote = populaPacoteLiberacao();
		pacote.getPropertiesSchemas().put(grupoSchema.name(), "src/test/resources/PL_006j/procNFe_v2.00.xsd");

		Mockito.when(pacoteLiberacaoManager.buscaUltimoPacoteLiberacao(getVO(parametro.getAmbiente(), UF.SP)))
				.thenReturn(populaPacoteLiberacao());
		Mockito.when(pacoteLiberacaoManager.buscaPacoteManual(dataEmissao, grupoSchema)).thenReturn(pacote);

		String tipoAmbiente = tipoXml == TipoXMLEnum.AUTORIZACAO ? "/nfeProc/NFe/infNFe/ide/tpAmb"
				: "/procEventoNFe/retEvento/infEvento/tpAmb";
		String codAmbiente = xpathReader.readString(tipoAmbiente);

		AmbienteEnum ambiente = AmbienteEnum.lookupPorCodigoStringAmbiente(codAmbiente);

		String chave = tipoXml == TipoXMLEnum.AUTORIZACAO ? "/nfeProc/protNFe/infProt/chNFe"
				: tipoXml == TipoXMLEnum.CANCELAMENTO ? "/procCancNFe/retCancNFe/infCanc/chNFe"
						: "/procEventoNFe/retEvento/infEvento/chNFe";

		String chaveNfe = xpathReader.readString(chave);

		ConsultaSitNFeResponseDTO consultaNFeResponse = new ConsultaSitNFeResponseDTO();
		consultaNFeResponse.setcStat("100");
		
		Mockito.when(consultaNFe.consultaNfe(chaveNfe, pacote, ambiente, parametro)).thenReturn(consultaNFeResponse);
		Map<String, Object> colunas = new HashMap<>();
		colunas.put("codigo", consultaNFeResponse.getcStat());
		Mockito.when(codigoSefazManager.findByColumnsSingleResult(colunas)).thenReturn(populaCodigoSefaz());

		NFeEntradaRepositorioXML repositorio = criaNFeEntradaRepositorio(tipoXml, request);
		NFeEntrada entrada = repositorio.getNfeEntrada();

		Set<NFeEntradaRepositorioXML> repositorios = new HashSet<>();
		repositorios.add(repositorio);

		entrada.setRepositorioDeXML(repositorios);
		entrada.setParametroEmpresa(parametro);
		
		// Only AUTORIZACAO is kept. Every other type, including the cancellation and event types,
		// is mapped to CANCELAMENTO for this lookup.
		TipoXMLEnum tipo = TipoXMLEnum.AUTORIZACAO == tipoXml ? TipoXMLEnum.AUTORIZACAO : TipoXMLEnum.CANCELAMENTO;

		// new ArrayList<>(set) copies the element references into a separate list. The bean gets
		// the same row objects, but changing the list does not change the entity's set.
		Mockito.when(repositorioManager.findXMLRepositorioPorTipoXMLIdNFeEntrada(entrada.getId(), tipo))
			.thenReturn(new ArrayList<>(entrada.getRepositorioDeXML()));
		
		Mockito.when(nfeEntradaManager.findByChaveComEmpresa(chaveNfe)).thenReturn(entrada);
		Mockito.when(nfeEntradaManager.update(entrada)).thenReturn(entrada);
		
		ImportacaoResponseDTO response = importacaoBean.importarXML(request);

		Assert.assertEquals(CodigoRetornoEnum.SUCESSO_UPDATE_IMPORTACAO.getCodigo(), response.getCodigoRetorno());
	}

	/**
	 * Same setup as the previous test, except that repositorioManager.update of the built row
	 * throws. The entity update itself succeeds, but the failing row update must turn the result
	 * into ERRO_NAO_CATALOGADO.
	 */
	@Test
	public void testImportProcNFeComUpdateNFeInsertRepositorioErro() throws Exception {

		request = new ImportacaoRequestDTO();
		request.setXml(getArquivo("src/test/resources/xmls/entrada5.xml"));

		ParametroEmpresaFilial parametro = criaParametroEmpresa();
		List<ParametroEmpresaFilial> lista = new ArrayList<ParametroEmpresaFilial>();
		lista.add(parametro);

		Mockito.when(empresaFilialManager.findByCnpjIE("63276811000130", null)).thenReturn(lista);

		XPathReader xpathReader = new XPathReader(request.getXml(), true);
		String data = xpathReader.readString("/nfeProc/NFe/infNFe/ide/dEmi");
		Date dataEmissao = stringToDate(data, false);

		TipoXMLEnum tipoXml = XMLRecognizer.recognazer(request.getXml());
		GrupoSchemaSefazEnum grupoSchema = GrupoSchemaSefazEnum.lookupPorCodigo(tipoXml.getCodigoGrupoEsquema());

		PacoteLiberacao pacote = populaPacoteLiberacao();
		pacote.getPropertiesSchemas().put(grupoSchema.name(), "src/test/resources/PL_006j/procNFe_v2.00.xsd");

		Mockito.when(pacoteLiberacaoManager.buscaUltimoPacoteLiberacao(getVO(parametro.getAmbiente(), UF.SP)))
				.thenReturn(populaPacoteLiberacao());
		Mockito.when(pacoteLiberacaoManager.buscaPacoteManual(dataEmissao, grupoSchema)).thenReturn(pacote);

		String tipoAmbiente = tipoXml == TipoXMLEnum.AUTORIZACAO ? "/nfeProc/NFe/infNFe/ide/tpAmb"
				: "/procEventoNFe/retEvento/infEvento/tpAmb";
		String codAmbiente = xpathReader.readString(tipoAmbiente);

		AmbienteEnum ambiente = AmbienteEnum.lookupPorCodigoStringAmbiente(codAmbiente);

		String chave = tipoXml == TipoXMLEnum.AUTORIZACAO ? "/nfeProc/protNFe/infProt/chNFe"
				: tipoXml == TipoXMLEnum.CANCELAMENTO ? "/procCancNFe/retCancNFe/infCanc/chNFe"
						: "/procEventoNFe/retEvento/infEvento/chNFe";

		String chaveNfe = xpathReader.readString(chave);

		ConsultaSitNFeResponseDTO consultaNFeResponse = new ConsultaSitNFeResponseDTO();
		consultaNFeResponse.setcStat("100");
		
		Mockito.when(consultaNFe.consultaNfe(chaveNfe, pacote, ambiente, parametro)).thenReturn(consultaNFeResponse);
		Map<String, Object> colunas = new HashMap<>();
		colunas.put("codigo", consultaNFeResponse.getcStat());
		Mockito.when(codigoSefazManager.findByColumnsSingleResult(colunas)).thenReturn(populaCodigoSefaz());

		NFeEntradaRepositorioXML repositorio = criaNFeEntradaRepositorio(tipoXml, request);
		NFeEntrada entrada = repositorio.getNfeEntrada();

		Set<NFeEntradaRepositorioXML> repositorios = new HashSet<>();
		repositorios.add(repositorio);

		entrada.setParametroEmpresa(parametro);
		entrada.setRepositorioDeXML(repositorios);
		
		TipoXMLEnum tipo = TipoXMLEnum.AUTORIZACAO == tipoXml ? TipoXMLEnum.AUTORIZACAO : TipoXMLEnum.CANCELAMENTO;
		Mockito.when(repositorioManager.findXMLRepositorioPorTipoXMLIdNFeEntrada(entrada.getId(), tipo))
			.thenReturn(new ArrayList<>(entrada.getRepositorioDeXML()));
		
		Mockito.when(nfeEntradaManager.findByChaveComEmpresa(chaveNfe)).thenReturn(entrada);
		Mockito.when(nfeEntradaManager.update(entrada)).thenReturn(entrada);
		// The only throwing stub in this test. update of the entity is stubbed to succeed just
		// above.
		Mockito.when(repositorioManager.update(repositorio)).thenThrow(new ManagerException());
		
		ImportacaoResponseDTO response = importacaoBean.importarXML(request);

		Assert.assertEquals(CodigoRetornoEnum.ERRO_NAO_CATALOGADO.getCodigo(), response.getCodigoRetorno());
	}
	
	/**
	 * Turns on cienciaAutomatica and stubs the manifestation send to throw NFeServiceException.
	 * The assertion expects SUCESSO_IMPORTACAO, so a failed send does not change the import's
	 * result code.
	 */
	@Test
	public void testImportProcNFeComErroEnvioManifestacao() throws Exception {

		Mockito.reset(repositorioManager);
		request = new ImportacaoRequestDTO();
		request.setXml(getArquivo("src/test/resources/xmls/entrada5.xml"));

		ParametroEmpresaFilial parametro = criaParametroEmpresa();
		// cienciaAutomatica is set on the same company instance that the lookup, the consultaNfe
		// stub and the send stub all use.
		parametro.setCienciaAutomatica(true);

		List<ParametroEmpresaFilial> lista = new ArrayList<ParametroEmpresaFilial>();
		lista.add(parametro);

		XPathReader xpathReader = new XPathReader(request.getXml(), true);

		TipoXMLEnum tipoXml = XMLRecognizer.recognazer(request.getXml());

		String tipoAmbiente = tipoXml == TipoXMLEnum.AUTORIZACAO ? "/nfeProc/NFe/infNFe/ide/tpAmb"
				: "/procEventoNFe/retEvento/infEvento/tpAmb";
		String codAmbiente = xpathReader.readString(tipoAmbiente);

		AmbienteEnum ambiente = AmbienteEnum.lookupPorCodigoStringAmbiente(codAmbiente);

		String chave = tipoXml == TipoXMLEnum.AUTORIZACAO ? "/nfeProc/protNFe/infProt/chNFe"
				: tipoXml == TipoXMLEnum.CANCELAMENTO ? "/procCancNFe/retCancNFe/infCanc/chNFe"
						: "/procEventoNFe/retEvento/infEvento/chNFe";

		String chaveNfe = xpathReader.readString(chave);

		Mockito.when(nfeEntradaManager.findByChaveComEmpresa(chaveNfe)).thenReturn(null);
		Mockito.when(empresaFilialManager.findByCnpjIE("63276811000130", "ISENTO")).thenReturn(lista);
		
		String data = xpathReader.readString("/nfeProc/NFe/infNFe/ide/dEmi");
		Date dataEmissao = stringToDate(data, false);

		GrupoSchemaSefazEnum grupoSchema = GrupoSchemaSefazEnum.lookupPorCodigo(tipoXml.getCodigoGrupoEsquema());

		PacoteLiberacao pacote = populaPacoteLiberacao();
		pacote.getPropertiesSchemas().put(grupoSchema.name(), "src/test/resources/PL_006j/procNFe_v2.00.xsd");

		Mockito.when(pacoteLiberacaoManager.buscaPacoteManual(dataEmissao, grupoSchema)).thenReturn(pacote);
		
		Mockito.when(pacoteLiberacaoManager.buscaUltimoPacoteLiberacao(getVO(parametro.getAmbiente(), UF.SP))).thenReturn(populaPacoteLiberacao());
		
		ConsultaSitNFeResponseDTO consultaNFeResponse = new ConsultaSitNFeResponseDTO();
		consultaNFeResponse.setcStat("100");
		
		Mockito.when(consultaNFe.consultaNfe(chaveNfe, pacote, ambiente, parametro))
			.thenReturn(consultaNFeResponse);
		
		NFeEntradaRepositorioXML repositorio = criaNFeEntradaRepositorio(tipoXml, request);
		NFeEntrada entrada = repositorio.getNfeEntrada();
		entrada.setParametroEmpresa(parametro);
		// The entity expected by insert gets its current status equal to the status read from the
		// XML, so it equals an entity that carries both.
		entrada.setStatusSefazAtual(entrada.getStatusSefazDocXml());
		
		Mockito.when(nfeEntradaManager.insert(entrada)).thenReturn(entrada);
		
		// Query keyed by a fixed access key text rather than the key read from the file. The empty
		// list answers only when the bean queries with that exact text.
		Map<String,Object> query=new HashMap<>();
		query.put("chaveAcesso", "35116152354375392216637401753706874965213597");
		Mockito.when(consultaNFeRepositorioManager.findByColumnsResultList(query,null)).thenReturn(new ArrayList<>());
		
		// Stubbed with the fixture CNPJ from criaParametroEmpresa and a null IE. It returns the
		// same company instance that the rest of the test uses.
		Mockito.when(parametroEmpresaFilialBeanLocal.recuperaEmpresaPorCnpjIE("99999999000191", null)).thenReturn(parametro);
		
		// The send request the bean must build: the access key, the company CNPJ, the key's first
		// two characters as the organ UF code, the company environment code as text, and the
		// ENVIO_MANIFESTACAO_CIENCIA_OPERACAO type.
		DadosEnvioManifestacaoDestinatarioDTO dadosEnvio = new DadosEnvioManifestacaoDestinatarioDTO();
		
		String chaveAcesso = xpathReader.readString("/nfeProc/protNFe/infProt/chNFe");
		dadosEnvio.setChNFe(chaveAcesso);
		dadosEnvio.setCnpj(parametro.getCnpjEmpresa());  
		// substring(0, 2) keeps the first two characters. A key beginning "35" gives the UF code
		// "35".
		dadosEnvio.setCodigoUFOrgao(chaveAcesso.substring(0, 2));
		
		dadosEnvio.setTpAmb(String.valueOf(parametro.getAmbiente().getCodAmbiente()));
		dadosEnvio.setTpEvento(TipoXMLEnum.ENVIO_MANIFESTACAO_CIENCIA_OPERACAO);
		List<DadosEnvioManifestacaoDestinatarioDTO> listaDadosEnvioManifest = new ArrayList<>();
		listaDadosEnvioManifest.add(dadosEnvio);
		
		// The send stub matches only a one-element list holding a DTO equal to the one above,
		// together with the same company instance.
		Mockito.when(eventoManifestacaoSefazBeanLocal.enviaManifestacaoDestinatario(parametro,listaDadosEnvioManifest))
			.thenThrow(new NFeServiceException());
		
		Map<String, Object> colunas = new HashMap<>();
		colunas.put("codigo", consultaNFeResponse.getcStat());
		Mockito.when(codigoSefazManager.findByColumnsSingleResult(colunas)).thenReturn(populaCodigoSefaz());

		ImportacaoResponseDTO response = importacaoBean.importarXML(request);

		Assert.assertEquals(CodigoRetornoEnum.SUCESSO_IMPORTACAO.getCodigo(), response.getCodigoRetorno());
	}

	/**
	 * Resets the entity, repository and event mocks first so that throwing stubs from earlier
	 * tests cannot interfere. The send then returns a reply map, and SUCESSO_IMPORTACAO is
	 * expected.
	 */
	@Test
	public void testImportProcNFeComEnvioManifestacao() throws Exception {
		// nfeEntradaManager is also reset by limpaMock after each test. Resetting it here
		// additionally clears anything a @Before step in the base class might have stubbed.
		reset(nfeEntradaManager);
		reset(repositorioManager);
		reset(eventoManifestacaoSefazBeanLocal);
		request = new ImportacaoRequestDTO();
		request.setXml(getArquivo("src/test/resources/xmls/entrada5.xml"));
		ParametroEmpresaFilial parametro = criaParametroEmpresa();
		parametro.setCienciaAutomatica(true);
		List<ParametroEmpresaFilial> lista = new ArrayList<ParametroEmpresaFilial>();
		lista.add(parametro);

		XPathReader xpathReader = new XPathReader(request.getXml(), true);
		TipoXMLEnum tipoXml = XMLRecognizer.recognazer(request.getXml());
		String tipoAmbiente = tipoXml == TipoXMLEnum.AUTORIZACAO ? "/nfeProc/NFe/infNFe/ide/tpAmb"
				: "/procEventoNFe/retEvento/infEvento/tpAmb";
		String codAmbiente = xpathReader.readString(tipoAmbiente);
		AmbienteEnum ambiente = AmbienteEnum.lookupPorCodigoStringAmbiente(codAmbiente);

		String chave = tipoXml == TipoXMLEnum.AUTORIZACAO ? "/nfeProc/protNFe/infProt/chNFe"
				: tipoXml == TipoXMLEnum.CANCELAMENTO ? "/procCancNFe/retCancNFe/infCanc/chNFe" : "/procEventoNFe/retEvento/infEvento/chNFe";
		String chaveNfe = xpathReader.readString(chave);
		when(nfeEntradaManager.findByChaveComEmpresa(chaveNfe)).thenReturn(null);
		when(empresaFilialManager.findByCnpjIE("63276811000130", "ISENTO")).thenReturn(lista);
		String data = xpathReader.readString("/nfeProc/NFe/infNFe/ide/dEmi");
		Date dataEmissao = stringToDate(data, false);
		GrupoSchemaSefazEnum grupoSchema = GrupoSchemaSefazEnum.lookupPorCodigo(tipoXml.getCodigoGrupoEsquema());
		PacoteLiberacao pacote = populaPacoteLiberacao();
		pacote.getPropertiesSchemas().put(grupoSchema.name(), "src/test/resources/PL_006j/procNFe_v2.00.xsd");
		when(pacoteLiberacaoManager.buscaPacoteManual(dataEmissao, grupoSchema)).thenReturn(pacote);
		when(pacoteLiberacaoManager.buscaUltimoPacoteLiberacao(getVO(parametro.getAmbiente(), UF.SP)))
				.thenReturn(populaPacoteLiberacao());

		ConsultaSitNFeResponseDTO consultaNFeResponse = new ConsultaSitNFeResponseDTO();
		consultaNFeResponse.setcStat("100");
		when(consultaNFe.consultaNfe(chaveNfe, pacote, ambiente, parametro)).thenReturn(consultaNFeResponse);
		NFeEntradaRepositorioXML repositorio = criaNFeEntradaRepositorio(tipoXml, request);
		NFeEntrada entrada = repositorio.getNfeEntrada();
		entrada.setParametroEmpresa(parametro);

		entrada.setStatusSefazAtual(entrada.getStatusSefazDocXml());
		when(nfeEntradaManager.insert(entrada)).thenReturn(entrada);
		Map<String, Object> query = new HashMap<>();
		query.put("chaveAcesso", "35116152354375392216637401753706874965213597");
		when(consultaNFeRepositorioManager.findByColumnsResultList(query, null)).thenReturn(new ArrayList<>());
		when(parametroEmpresaFilialBeanLocal.recuperaEmpresaPorCnpjIE("99999999000191", null)).thenReturn(parametro);

		DadosEnvioManifestacaoDestinatarioDTO dadosEnvio = new DadosEnvioManifestacaoDestinatarioDTO();
		String chaveAcesso = xpathReader.readString("/nfeProc/protNFe/infProt/chNFe");
		dadosEnvio.setChNFe(chaveAcesso);
		dadosEnvio.setCnpj(parametro.getCnpjEmpresa());
		dadosEnvio.setCodigoUFOrgao(chaveAcesso.substring(0, 2));
		dadosEnvio.setTpAmb(String.valueOf(parametro.getAmbiente().getCodAmbiente()));
		dadosEnvio.setTpEvento(TipoXMLEnum.ENVIO_MANIFESTACAO_CIENCIA_OPERACAO);
		List<DadosEnvioManifestacaoDestinatarioDTO> listaDadosEnvioManifest = new ArrayList<>();
		listaDadosEnvioManifest.add(dadosEnvio);
		// The reply map has one entry, keyed by the access key read from protNFe, and holds the
		// lot reply built by populaRetornoManifestacao.
		RetEnviaManifestacaoDestResponseDTO retornoEnvioManifest = populaRetornoManifestacao();
		Map<String, RetEnviaManifestacaoDestResponseDTO> mapaRetorno = new HashMap<>();
		mapaRetorno.put(chaveAcesso, retornoEnvioManifest);
		when(eventoManifestacaoSefazBeanLocal.enviaManifestacaoDestinatario(parametro, listaDadosEnvioManifest))
				.thenReturn(mapaRetorno);
		NFeEntradaRepositorioXML nfeEntradaRepositorio = new NFeEntradaRepositorioXML();
		nfeEntradaRepositorio.setDataImportacao(new Date());
		nfeEntradaRepositorio.setNfeEntrada(new NFeEntrada());
		nfeEntradaRepositorio.setTipoXMLImportado(TipoXMLEnum.ENVIO_MANIFESTACAO_CIENCIA_OPERACAO);
		// any(NFeEntradaRepositorioXML.class) matches every argument passed to insert, so whatever
		// row the bean records is accepted, and the authorization row is returned.
		when(repositorioManager.insert(any(NFeEntradaRepositorioXML.class))).thenReturn(repositorio);
		// update also matches any entity and always returns the same entity object, whatever the
		// bean passes.
		when(nfeEntradaManager.update(any(NFeEntrada.class))).thenReturn(entrada);

		Map<String, Object> colunas = new HashMap<String, Object>();
		colunas.put("codigo", consultaNFeResponse.getcStat());
		when(codigoSefazManager.findByColumnsSingleResult(colunas)).thenReturn(populaCodigoSefaz());
		ImportacaoResponseDTO response = importacaoBean.importarXML(request);
		Assert.assertEquals(CodigoRetornoEnum.SUCESSO_IMPORTACAO.getCodigo(), response.getCodigoRetorno());
	}

	/**
	 * No collaborator is stubbed. Rewriting the cancellation XML alone must produce CNPJ_INVALIDO.
	 */
	@Test
	public void testImportCancComCNPJInvalido() throws NFeServiceException, FileNotFoundException, XPathException {
		request = new ImportacaoRequestDTO();

		String xml = getArquivo("src/test/resources/xmls/cancelamento.xml");
		XPathReader xpathReader = new XPathReader(xml, true);
		// Takes the characters at indices 6 to 19 of the cancellation's access key, the same
		// 14-character slice that criaNFeEntradaCanc stores as the issuer CNPJ.
		String cnpj = xpathReader.readString("/procCancNFe/retCancNFe/infCanc/chNFe").substring(6, 20);
		// Deletes every occurrence of that slice, which also shortens the key itself: a
		// 44-character key drops to 30 characters.
		xml = xml.replace(cnpj, "");
		request.setXml(xml);
		ImportacaoResponseDTO response = importacaoBean.importarXML(request);
		Assert.assertEquals(CodigoRetornoEnum.CNPJ_INVALIDO.getCodigo(), response.getCodigoRetorno());
	}

	/**
	 * No NFeEntrada is stubbed for the cancelled key, and nfeEntradaManager was reset after the
	 * previous test, so entity lookups return null. The bean must answer XML_NAO_EXISTE.
	 */
	@Test
	public void testImportCancComAprovadoInexistente() throws NFeServiceException, ManagerException {
		request = new ImportacaoRequestDTO();
		request.setXml(getArquivo("src/test/resources/xmls/cancelamento.xml"));
		when(empresaFilialManager.findByCnpjIE(null, null)).thenReturn(new ArrayList<>());
		ImportacaoResponseDTO response = importacaoBean.importarXML(request);
		Assert.assertEquals(CodigoRetornoEnum.XML_NAO_EXISTE.getCodigo(), response.getCodigoRetorno());
	}

	/**
	 * findByChave for the cancelled key throws ManagerException. The expected code is
	 * XML_NAO_EXISTE, the same as when the authorized NFe is absent.
	 */
	@Test
	public void testImportCancComErroFindByCnpjIe() throws Exception {
		request = new ImportacaoRequestDTO();
		request.setXml(getArquivo("src/test/resources/xmls/cancelamento.xml"));
		ParametroEmpresaFilial parametro = criaParametroEmpresa();
		List<ParametroEmpresaFilial> lista = new ArrayList<ParametroEmpresaFilial>();
		lista.add(parametro);

		// thenThrow with an explicit Throwable array is the varargs form with one element, so the
		// first call throws that exception.
		when(nfeEntradaManager.findByChave("35110851663763001044550010000005531863438035"))
				.thenThrow(new Throwable[] { new ManagerException() });
		ImportacaoResponseDTO response = importacaoBean.importarXML(request);
		Assert.assertEquals(CodigoRetornoEnum.XML_NAO_EXISTE.getCodigo(), response.getCodigoRetorno());
	}

	/**
	 * With cancelamento2.xml, the company and the existing authorized entity are found, and
	 * buscaPacoteManual throws. The expected code is ERRO_BUSCAR_PACOTE.
	 */
	@Test
	public void testImportCancComErroBuscaPacote() throws Exception {
		request = new ImportacaoRequestDTO();
		request.setXml(getArquivo("src/test/resources/xmls/cancelamento2.xml"));
		ParametroEmpresaFilial parametro = criaParametroEmpresa();
		List<ParametroEmpresaFilial> lista = new ArrayList<ParametroEmpresaFilial>();
		lista.add(parametro);

		when(pacoteLiberacaoManager.buscaUltimoPacoteLiberacao(getVO(parametro.getAmbiente(), UF.SP)))
				.thenReturn(populaPacoteLiberacao());
		when(empresaFilialManager.findByCnpjIE("56756137000125", "ISENTO")).thenReturn(lista);
		XPathReader xpathReader = new XPathReader(request.getXml(), true);
		// dhRecbto carries a time as well, but with false only the yyyy-MM-dd prefix is read.
		// SimpleDateFormat.parse stops once the pattern is satisfied, so the stub's Date is
		// midnight of that day.
		String data = xpathReader.readString("/procCancNFe/retCancNFe/infCanc/dhRecbto");
		Date dataEmissao = stringToDate(data, false);
		TipoXMLEnum tipoXml = XMLRecognizer.recognazer(request.getXml());
		GrupoSchemaSefazEnum grupoSchema = GrupoSchemaSefazEnum.lookupPorCodigo(tipoXml.getCodigoGrupoEsquema());
		// Stubs findByChave for the key to return a cancellation-built entity tied to this
		// company. The helper reads the request field, so the request must already be set at this
		// point.
		criaNFeParaCancComEmpresa(parametro, xpathReader, tipoXml);

		String chave = tipoXml == TipoXMLEnum.AUTORIZACAO ? "/nfeProc/protNFe/infProt/chNFe"
				: tipoXml == TipoXMLEnum.CANCELAMENTO ? "/procCancNFe/retCancNFe/infCanc/chNFe" : "/procEventoNFe/retEvento/infEvento/chNFe";
		String chaveNfe = xpathReader.readString(chave);
		NFeEntrada entrada = criaNFeEntradaCanc(request.getXml());
		entrada.setParametroEmpresa(parametro);
		when(nfeEntradaManager.findByChaveComEmpresa(chaveNfe)).thenReturn(entrada);
		when(pacoteLiberacaoManager.buscaPacoteManual(dataEmissao, grupoSchema))
				.thenThrow(new Throwable[] { new ManagerException() });
		ImportacaoResponseDTO response = importacaoBean.importarXML(request);
		Assert.assertEquals(CodigoRetornoEnum.ERRO_BUSCAR_PACOTE.getCodigo(), response.getCodigoRetorno());
	}

	/**
	 * cancelamento.xml with the authorized entity found and buscaPacoteManual returning null must
	 * give PACOTE_NAO_ENCONTRADO.
	 */
	@Test
	public void testImportCancComPacoteNaoEncontrado() throws Exception {
		request = new ImportacaoRequestDTO();
		request.setXml(getArquivo("src/test/resources/xmls/cancelamento.xml"));
		ParametroEmpresaFilial parametro = criaParametroEmpresa();
		List<ParametroEmpresaFilial> lista = new ArrayList<ParametroEmpresaFilial>();
		lista.add(parametro);

		when(empresaFilialManager.findByCnpjIE("51663763001044", "ISENTO")).thenReturn(lista);
		XPathReader xpathReader = new XPathReader(request.getXml(), true);
		String data = xpathReader.readString("/procCancNFe/retCancNFe/infCanc/dhRecbto");
		Date dataEmissao = stringToDate(data, false);
		TipoXMLEnum tipoXml = XMLRecognizer.recognazer(request.getXml());
		GrupoSchemaSefazEnum grupoSchema = GrupoSchemaSefazEnum.lookupPorCodigo(tipoXml.getCodigoGrupoEsquema());
		// The package stub is set before the entity stubs. The stubbing order does not matter,
		// because Mockito consults the stubs only when the bean calls.
		when(pacoteLiberacaoManager.buscaPacoteManual(dataEmissao, grupoSchema)).thenReturn(null);
		criaNFeParaCancComEmpresa(parametro, xpathReader, tipoXml);

		String chave = tipoXml == TipoXMLEnum.AUTORIZACAO ? "/nfeProc/protNFe/infProt/chNFe"
				: tipoXml == TipoXMLEnum.CANCELAMENTO ? "/procCancNFe/retCancNFe/infCanc/chNFe" : "/procEventoNFe/retEvento/infEvento/chNFe";
		String chaveNfe = xpathReader.readString(chave);
		NFeEntrada entrada = criaNFeEntradaCanc(request.getXml());
		entrada.setParametroEmpresa(parametro);
		when(nfeEntradaManager.findByChaveComEmpresa(chaveNfe)).thenReturn(entrada);
		ImportacaoResponseDTO response = importacaoBean.importarXML(request);
		Assert.assertEquals(CodigoRetornoEnum.PACOTE_NAO_ENCONTRADO.getCodigo(), response.getCodigoRetorno());
	}

	/**
	 * A cancellation whose package maps the type to an empty schema path must produce
	 * ESQUEMA_NAO_ENCONTRADO.
	 */
	@Test
	public void testImportCancComXsdEmBranco() throws Exception {
		request = new ImportacaoRequestDTO();
		request.setXml(getArquivo("src/test/resources/xmls/cancelamento.xml"));
		ParametroEmpresaFilial parametro = criaParametroEmpresa();
		List<ParametroEmpresaFilial> lista = new ArrayList<ParametroEmpresaFilial>();
		lista.add(parametro);

		when(empresaFilialManager.findByCnpjIE("51663763001044", null)).thenReturn(lista);
		XPathReader xpathReader = new XPathReader(request.getXml(), true);
		String data = xpathReader.readString("/procCancNFe/retCancNFe/infCanc/dhRecbto");
		Date dataEmissao = stringToDate(data, false);
		TipoXMLEnum tipoXml = XMLRecognizer.recognazer(request.getXml());
		GrupoSchemaSefazEnum grupoSchema = GrupoSchemaSefazEnum.lookupPorCodigo(tipoXml.getCodigoGrupoEsquema());
		PacoteLiberacao pacote = populaPacoteLiberacao();
		// The key is tipoXml.toString(). For an enum that does not override toString, this is the
		// constant's name.
		pacote.getPropertiesSchemas().put(tipoXml.toString(), "");
		criaNFeParaCancComEmpresa(parametro, xpathReader, tipoXml);
		when(pacoteLiberacaoManager.buscaPacoteManual(dataEmissao, grupoSchema)).thenReturn(pacote);
		String chave = tipoXml == TipoXMLEnum.AUTORIZACAO ? "/nfeProc/protNFe/infProt/chNFe"
				: tipoXml == TipoXMLEnum.CANCELAMENTO ? "/procCancNFe/retCancNFe/infCanc/chNFe" : "/procEventoNFe/retEvento/infEvento/chNFe";
		String chaveNfe = xpathReader.readString(chave);
		NFeEntrada entrada = criaNFeEntradaCanc(request.getXml());
		entrada.setParametroEmpresa(parametro);
		when(nfeEntradaManager.findByChaveComEmpresa(chaveNfe)).thenReturn(entrada);
		ImportacaoResponseDTO response = importacaoBean.importarXML(request);
		Assert.assertEquals(CodigoRetornoEnum.ESQUEMA_NAO_ENCONTRADO.getCodigo(), response.getCodigoRetorno());
	}

	/**
	 * A cancellation whose schema path names no file the bean can open must produce
	 * ERRO_ARQUIVO_NAO_ENCONTRADO.
	 */
	@Test
	public void testImportCancComXsdEmInexistente() throws Exception {
		request = new ImportacaoRequestDTO();
		request.setXml(getArquivo("src/test/resources/xmls/cancelamento.xml"));
		ParametroEmpresaFilial parametro = criaParametroEmpresa();
		List<ParametroEmpresaFilial> lista = new ArrayList<ParametroEmpresaFilial>();
		lista.add(parametro);

		when(empresaFilialManager.findByCnpjIE("51663763001044", null)).thenReturn(lista);
		XPathReader xpathReader = new XPathReader(request.getXml(), true);
		String data = xpathReader.readString("/procCancNFe/retCancNFe/infCanc/dhRecbto");
		Date dataEmissao = stringToDate(data, false);
		TipoXMLEnum tipoXml = XMLRecognizer.recognazer(request.getXml());
		GrupoSchemaSefazEnum grupoSchema = GrupoSchemaSefazEnum.lookupPorCodigo(tipoXml.getCodigoGrupoEsquema());
		PacoteLiberacao pacote = populaPacoteLiberacao();
		// Keyed by tipoXml.getEsquema(), which is the key the following cancellation tests also
		// use for their XSD paths.
		pacote.getPropertiesSchemas().put(tipoXml.getEsquema(), "src/test/procNFe.xsd");
		criaNFeParaCancComEmpresa(parametro, xpathReader, tipoXml);
		when(pacoteLiberacaoManager.buscaPacoteManual(dataEmissao, grupoSchema)).thenReturn(pacote);
		String chave = tipoXml == TipoXMLEnum.AUTORIZACAO ? "/nfeProc/protNFe/infProt/chNFe"
				: tipoXml == TipoXMLEnum.CANCELAMENTO ? "/procCancNFe/retCancNFe/infCanc/chNFe" : "/procEventoNFe/retEvento/infEvento/chNFe";
		String chaveNfe = xpathReader.readString(chave);
		NFeEntrada entrada = criaNFeEntradaCanc(request.getXml());
		entrada.setParametroEmpresa(parametro);
		when(nfeEntradaManager.findByChaveComEmpresa(chaveNfe)).thenReturn(entrada);
		ImportacaoResponseDTO response = importacaoBean.importarXML(request);
		Assert.assertEquals(CodigoRetornoEnum.ERRO_ARQUIVO_NAO_ENCONTRADO.getCodigo(), response.getCodigoRetorno());
	}

	/**
	 * For a cancellation of an existing entity, a throwing SEFAZ query still ends in
	 * SUCESSO_UPDATE_IMPORTACAO. The entity update and the row insert are both stubbed to succeed.
	 */
	@Test
	public void testImportCancComErroConsultaStatus() throws Exception{
		// reset mock
		reset(repositorioManager);
		request = new ImportacaoRequestDTO();
		// valida com NFe importada
		request.setXml(getArquivo("src/test/resources/xmls/cancelamento.xml"));
		// monta filtros
		ParametroEmpresaFilial parametro = criaParametroEmpresa();
		List<ParametroEmpresaFilial> lista = new ArrayList<ParametroEmpresaFilial>();
		lista.add(parametro);
		// monta VO de filtro
		when(pacoteLiberacaoManager.buscaUltimoPacoteLiberacao(getVO(parametro.getAmbiente(), UF.SP))).thenReturn(populaPacoteLiberacao());
		// monta a chamada na busca da empresa
    	when(empresaFilialManager.findByCnpjIE("51663763001044", null)).thenReturn(lista);
		XPathReader xpathReader = new XPathReader(request.getXml(), true);
		String data = xpathReader.readString("/procCancNFe/retCancNFe/infCanc/dhRecbto");
		Date dataEmissao = stringToDate(data, false);
		TipoXMLEnum tipoXml = XMLRecognizer.recognazer(request.getXml());
		GrupoSchemaSefazEnum grupoSchema = GrupoSchemaSefazEnum.lookupPorCodigo(tipoXml.getCodigoGrupoEsquema());
		PacoteLiberacao pacote = populaPacoteLiberacao();
		pacote.getPropertiesSchemas().put(tipoXml.getEsquema(), "src/test/resources/PL_006j/procCancNFe_v2.00.xsd");
		// monta dados para consulta do PL
		when(pacoteLiberacaoManager.buscaPacoteManual(dataEmissao, grupoSchema)).thenReturn(pacote);
		String chave = (tipoXml == TipoXMLEnum.AUTORIZACAO) ? "/nfeProc/protNFe/infProt/chNFe" : (tipoXml == TipoXMLEnum.CANCELAMENTO) ? "/procCancNFe/retCancNFe/infCanc/chNFe" : "/procEventoNFe/retEvento/infEvento/chNFe";
		String chaveNfe = xpathReader.readString(chave);
		NFeEntrada entrada = criaNFeEntradaCanc(request.getXml());
		entrada.setParametroEmpresa(parametro);
		// monta busca NFe Existente
		when(nfeEntradaManager.findByChaveComEmpresa(chaveNfe)).thenReturn(entrada);
		criaNFeParaCancComEmpresa(parametro, xpathReader, tipoXml);
		// monta o retorno da consulta na SEFAZ
		when(consultaNFe.consultaNfe(chaveNfe, pacote, AmbienteEnum.HOMOLOGACAO, parametro)).thenThrow(new NFeServiceException());
		// monta busca de retorno da SEFAZ
		Map<String, Object> colunas = new HashMap<String, Object>();
		colunas.put("codigo", "1000");
		CodigoSefaz codigoSefaz = new CodigoSefaz();
		codigoSefaz.setCodigo("1000");
		when(codigoSefazManager.findByColumnsSingleResult(colunas)).thenReturn(codigoSefaz);
		// monta busca do status
		codigoSefaz = new CodigoSefaz();
		codigoSefaz.setCodigo("100");
		colunas = new HashMap<String, Object>();
		colunas.put("codigo", "100");
		// valida o update na NFe Entrada
		when(codigoSefazManager.findByColumnsSingleResult(colunas)).thenReturn(codigoSefaz);
		when(nfeEntradaManager.update(entrada)).thenReturn(entrada);
			
		NFeEntradaRepositorioXML repositorio = criaNFeEntradaRepositorio(tipoXml, request);
		when(repositorioManager.insert(repositorio)).thenReturn(repositorio);
		// chama bean para a importacao de XML
		ImportacaoResponseDTO response = importacaoBean.importarXML(request);
		Assert.assertEquals(CodigoRetornoEnum.SUCESSO_UPDATE_IMPORTACAO.getCodigo(), response.getCodigoRetorno());

	}

	/**
	 * cStat "255" from the query for cancelamento3.xml must be refused with STATUS_PROIBIDO.
	 */
	@Test
	public void testImportCancComStatusProibido() throws Exception{
		request = new ImportacaoRequestDTO();
		request.setXml(getArquivo("src/test/resources/xmls/cancelamento3.xml"));
		// monta filtros
		ParametroEmpresaFilial parametro = criaParametroEmpresa();
		List<ParametroEmpresaFilial> lista = new ArrayList<ParametroEmpresaFilial>();
		lista.add(parametro);
		// monta VO de filtro
		when(pacoteLiberacaoManager.buscaUltimoPacoteLiberacao(getVO(parametro.getAmbiente(), UF.SP))).thenReturn(populaPacoteLiberacao());
		// monta a chamada na busca da empresa
    	when(empresaFilialManager.findByCnpjIE("53115782000170", null)).thenReturn(lista);
		XPathReader xpathReader = new XPathReader(request.getXml(), true);
		String data = xpathReader.readString("/procCancNFe/retCancNFe/infCanc/dhRecbto");
		Date dataEmissao = stringToDate(data, false);
		TipoXMLEnum tipoXml = XMLRecognizer.recognazer(request.getXml());
		GrupoSchemaSefazEnum grupoSchema = GrupoSchemaSefazEnum.lookupPorCodigo(tipoXml.getCodigoGrupoEsquema());
		PacoteLiberacao pacote = populaPacoteLiberacao();
		pacote.getPropertiesSchemas().put(tipoXml.getEsquema(), "src/test/resources/PL_006j/procCancNFe_v2.00.xsd");
		// monta dados para consulta do PL
		when(pacoteLiberacaoManager.buscaPacoteManual(dataEmissao, grupoSchema)).thenReturn(pacote);
		String chave = (tipoXml == TipoXMLEnum.AUTORIZACAO) ? "/nfeProc/protNFe/infProt/chNFe" : (tipoXml == TipoXMLEnum.CANCELAMENTO) ? "/procCancNFe/retCancNFe/infCanc/chNFe" : "/procEventoNFe/retEvento/infEvento/chNFe";
		String chaveNfe = xpathReader.readString(chave);
		NFeEntrada entrada = criaNFeEntradaCanc(request.getXml());
		entrada.setParametroEmpresa(parametro);
		// monta busca NFe Existente
		when(nfeEntradaManager.findByChaveComEmpresa(chaveNfe)).thenReturn(entrada);
		ConsultaSitNFeResponseDTO consultaNFeResponse = new ConsultaSitNFeResponseDTO();
		// The status under test. No code lookup is stubbed for "255" in this test.
		consultaNFeResponse.setcStat("255");
		criaNFeParaCancComEmpresa(parametro, xpathReader, tipoXml);
		// monta o retorno da consulta na SEFAZ
		when(consultaNFe.consultaNfe(chaveNfe, pacote, AmbienteEnum.HOMOLOGACAO, parametro)).thenReturn(consultaNFeResponse);
		// chama bean para a importacao de XML
		ImportacaoResponseDTO response = importacaoBean.importarXML(request);
		Assert.assertEquals(CodigoRetornoEnum.STATUS_PROIBIDO.getCodigo(), response.getCodigoRetorno());

	}

	/**
	 * cStat "252" together with a throwing code lookup must still give STATUS_PROIBIDO.
	 */
	@Test
	public void testImportCancComErroGetStatus() throws Exception{
		request = new ImportacaoRequestDTO();
		request.setXml(getArquivo("src/test/resources/xmls/cancelamento3.xml"));
		// monta filtros
		ParametroEmpresaFilial parametro = criaParametroEmpresa();
		List<ParametroEmpresaFilial> lista = new ArrayList<ParametroEmpresaFilial>();
		lista.add(parametro);
		// monta VO de filtro
		when(pacoteLiberacaoManager.buscaUltimoPacoteLiberacao(getVO(parametro.getAmbiente(), UF.SP))).thenReturn(populaPacoteLiberacao());
		// monta a chamada na busca da empresa
    	when(empresaFilialManager.findByCnpjIE("53115782000170", null)).thenReturn(lista);
		XPathReader xpathReader = new XPathReader(request.getXml(), true);
		String data = xpathReader.readString("/procCancNFe/retCancNFe/infCanc/dhRecbto");
		Date dataEmissao = stringToDate(data, false);
		TipoXMLEnum tipoXml = XMLRecognizer.recognazer(request.getXml());
		GrupoSchemaSefazEnum grupoSchema = GrupoSchemaSefazEnum.lookupPorCodigo(tipoXml.getCodigoGrupoEsquema());
		PacoteLiberacao pacote = populaPacoteLiberacao();
		pacote.getPropertiesSchemas().put(tipoXml.getEsquema(), "src/test/resources/PL_006j/procCancNFe_v2.00.xsd");
		// monta dados para consulta do PL
		when(pacoteLiberacaoManager.buscaPacoteManual(dataEmissao, grupoSchema)).thenReturn(pacote);
		// Unlike the other cancellation tests, this one takes the environment from retCancNFe's
		// tpAmb for a non-authorization document.
		String tipoAmbiente = (tipoXml == TipoXMLEnum.AUTORIZACAO) ? "/nfeProc/NFe/infNFe/ide/tpAmb" : "/procCancNFe/retCancNFe/infCanc/tpAmb";
    	String codAmbiente = xpathReader.readString(tipoAmbiente);
    	AmbienteEnum ambiente = AmbienteEnum.lookupPorCodigoStringAmbiente(codAmbiente);
		String chave = (tipoXml == TipoXMLEnum.AUTORIZACAO) ? "/nfeProc/protNFe/infProt/chNFe" : (tipoXml == TipoXMLEnum.CANCELAMENTO) ? "/procCancNFe/retCancNFe/infCanc/chNFe" : "/procEventoNFe/retEvento/infEvento/chNFe";
		String chaveNfe = xpathReader.readString(chave);
		// seta o retorno
		ConsultaSitNFeResponseDTO consultaNFeResponse = new ConsultaSitNFeResponseDTO();
		consultaNFeResponse.setcStat("252");
		// monta o retorno da consulta na SEFAZ
		when(consultaNFe.consultaNfe(chaveNfe, pacote, ambiente, parametro)).thenReturn(consultaNFeResponse);
		// monta busca de retorno da SEFAZ
		Map<String, Object> colunas = new HashMap<String, Object>();
		colunas.put("codigo", consultaNFeResponse.getcStat());
		// seta o update de retorno da SEFAZ
		when(codigoSefazManager.findByColumnsSingleResult(colunas)).thenThrow(new ManagerException());
		criaNFeParaCancComEmpresa(parametro, xpathReader, tipoXml);
		NFeEntrada entrada = criaNFeEntradaCanc(request.getXml());
		entrada.setParametroEmpresa(parametro);
		// seta o busca NFe para update
		when(nfeEntradaManager.findByChaveComEmpresa(chaveNfe)).thenReturn(entrada);
		// chama bean para a importacao de XML
		ImportacaoResponseDTO response = importacaoBean.importarXML(request);
		Assert.assertEquals(CodigoRetornoEnum.STATUS_PROIBIDO.getCodigo(), response.getCodigoRetorno());

	}

	/**
	 * Stubs the query to return "100" and the existing entity to be found, but stubs no code
	 * lookup, update or row insert in this test, leaving those calls to earlier stubs or Mockito
	 * defaults. The expected result is ERRO_NAO_CATALOGADO.
	 */
	@Test
	public void testImportCancComErroFindChaveAcesso() throws Exception{
		request = new ImportacaoRequestDTO();
		request.setXml(getArquivo("src/test/resources/xmls/cancelamento2.xml"));
		// monta filtros
		ParametroEmpresaFilial parametro = criaParametroEmpresa();
		List<ParametroEmpresaFilial> lista = new ArrayList<ParametroEmpresaFilial>();
		lista.add(parametro);
		// monta VO de filtro
		when(pacoteLiberacaoManager.buscaUltimoPacoteLiberacao(getVO(parametro.getAmbiente(), UF.SP))).thenReturn(populaPacoteLiberacao());
		// monta a chamada na busca da empresa
    	when(empresaFilialManager.findByCnpjIE("56756137000125", null)).thenReturn(lista);
		XPathReader xpathReader = new XPathReader(request.getXml(), true);
		String data = xpathReader.readString("/procCancNFe/retCancNFe/infCanc/dhRecbto");
		Date dataEmissao = stringToDate(data, false);
		TipoXMLEnum tipoXml = XMLRecognizer.recognazer(request.getXml());
		GrupoSchemaSefazEnum grupoSchema = GrupoSchemaSefazEnum.lookupPorCodigo(tipoXml.getCodigoGrupoEsquema());
		PacoteLiberacao pacote = populaPacoteLiberacao();
		pacote.getPropertiesSchemas().put(tipoXml.getEsquema(), "src/test/resources/PL_006j/procCancNFe_v2.00.xsd");
		// monta dados para consulta do PL
		when(pacoteLiberacaoManager.buscaPacoteManual(dataEmissao, grupoSchema)).thenReturn(pacote);
		String tipoAmbiente = (tipoXml == TipoXMLEnum.AUTORIZACAO) ? "/nfeProc/NFe/infNFe/ide/tpAmb" : "/procEventoNFe/retEvento/infEvento/tpAmb";
    	String codAmbiente = xpathReader.readString(tipoAmbiente);
    	AmbienteEnum ambiente = AmbienteEnum.lookupPorCodigoStringAmbiente(codAmbiente);
		String chave = (tipoXml == TipoXMLEnum.AUTORIZACAO) ? "/nfeProc/protNFe/infProt/chNFe" : (tipoXml == TipoXMLEnum.CANCELAMENTO) ? "/procCancNFe/retCancNFe/infCanc/chNFe" : "/procEventoNFe/retEvento/infEvento/chNFe";
		String chaveNfe = xpathReader.readString(chave);
		// seta o retorno
		ConsultaSitNFeResponseDTO consultaNFeResponse = new ConsultaSitNFeResponseDTO();
		consultaNFeResponse.setcStat("100");
		// monta o retorno da consulta na SEFAZ
		when(consultaNFe.consultaNfe(chaveNfe, pacote, ambiente, parametro)).thenReturn(consultaNFeResponse);
		criaNFeParaCancComEmpresa(parametro, xpathReader, tipoXml);
		// busca NFe para atualizar
		NFeEntrada entrada = criaNFeEntradaCanc(request.getXml());
		entrada.setParametroEmpresa(parametro);
		// seta o busca NFe para update
		when(nfeEntradaManager.findByChaveComEmpresa(chaveNfe)).thenReturn(entrada);
		// chama bean para a importacao de XML
		ImportacaoResponseDTO response = importacaoBean.importarXML(request);
		Assert.assertEquals(CodigoRetornoEnum.ERRO_NAO_CATALOGADO.getCodigo(), response.getCodigoRetorno());
	}
	
	/**
	 * findByColumnsSingleResult on {chaveAcesso=key} returns null and findByChave is not stubbed,
	 * so no authorized entity exists for the cancellation. XML_NAO_EXISTE is expected.
	 */
	@Test
	public void testImportCancComNFeInexistente() throws Exception{
		request = new ImportacaoRequestDTO();
		request.setXml(getArquivo("src/test/resources/xmls/cancelamento3.xml"));
		// monta filtros
		ParametroEmpresaFilial parametro = criaParametroEmpresa();
		List<ParametroEmpresaFilial> lista = new ArrayList<ParametroEmpresaFilial>();
		lista.add(parametro);
		// monta a chamada na busca da empresa
    	when(empresaFilialManager.findByCnpjIE("53115782000170", "ISENTO")).thenReturn(lista);
		XPathReader xpathReader = new XPathReader(request.getXml(), true);
		String data = xpathReader.readString("/procCancNFe/retCancNFe/infCanc/dhRecbto");
		Date dataEmissao = stringToDate(data, false);
		TipoXMLEnum tipoXml = XMLRecognizer.recognazer(request.getXml());
		GrupoSchemaSefazEnum grupoSchema = GrupoSchemaSefazEnum.lookupPorCodigo(tipoXml.getCodigoGrupoEsquema());
		PacoteLiberacao pacote = populaPacoteLiberacao();
		pacote.getPropertiesSchemas().put(grupoSchema.name(), "src/test/resources/PL_006j/procCancNFe_v2.00.xsd");
		// monta dados para consulta do PL
		when(pacoteLiberacaoManager.buscaPacoteManual(dataEmissao, grupoSchema)).thenReturn(pacote);
		String tipoAmbiente = (tipoXml == TipoXMLEnum.AUTORIZACAO) ? "/nfeProc/NFe/infNFe/ide/tpAmb" : "/procEventoNFe/retEvento/infEvento/tpAmb";
    	String codAmbiente = xpathReader.readString(tipoAmbiente);
    	AmbienteEnum ambiente = AmbienteEnum.lookupPorCodigoStringAmbiente(codAmbiente);
		String chave = (tipoXml == TipoXMLEnum.AUTORIZACAO) ? "/nfeProc/protNFe/infProt/chNFe" : (tipoXml == TipoXMLEnum.CANCELAMENTO) ? "/procCancNFe/retCancNFe/infCanc/chNFe" : "/procEventoNFe/retEvento/infEvento/chNFe";
		String chaveNfe = xpathReader.readString(chave);
		// seta o retorno
		ConsultaSitNFeResponseDTO consultaNFeResponse = new ConsultaSitNFeResponseDTO();
		consultaNFeResponse.setcStat("100");
		// monta o retorno da consulta na SEFAZ
		when(consultaNFe.consultaNfe(chaveNfe, pacote, ambiente, parametro)).thenReturn(consultaNFeResponse);
		// seta o busca NFe para update
		Map<String, Object> query = new HashMap<String, Object>();
		query.put("chaveAcesso", chaveNfe);
		// An explicit null for the single-result lookup. After the reset, an unstubbed call would
		// return null as well.
		when(nfeEntradaManager.findByColumnsSingleResult(query)).thenReturn(null);
		// chama bean para a importacao de XML
		ImportacaoResponseDTO response = importacaoBean.importarXML(request);
		Assert.assertEquals(CodigoRetornoEnum.XML_NAO_EXISTE.getCodigo(), response.getCodigoRetorno());
	}

	/**
	 * cancelamento4.xml with an existing entity found and insert of that entity set to throw. The
	 * expected code is ERRO_NAO_CATALOGADO.
	 */
	@Test
	public void testImportCancComErroInsertNFe() throws Exception {
		
		request = new ImportacaoRequestDTO();		
		request.setXml(getArquivo("src/test/resources/xmls/cancelamento4.xml"));
		ParametroEmpresaFilial parametro = criaParametroEmpresa();
		List<ParametroEmpresaFilial> lista = new ArrayList<>();
		lista.add(parametro);

		Mockito.when(pacoteLiberacaoManager.buscaUltimoPacoteLiberacao(getVO(parametro.getAmbiente(), UF.SP))).thenReturn(populaPacoteLiberacao());
		Mockito.when(empresaFilialManager.findByCnpjIE("80426468000181", "ISENTO")).thenReturn(lista);

		XPathReader xpathReader = new XPathReader(request.getXml(), true);

		String data = xpathReader.readString("/procCancNFe/retCancNFe/infCanc/dhRecbto");
		Date dataEmissao = stringToDate(data, false);

		TipoXMLEnum tipoXml = XMLRecognizer.recognazer(request.getXml());
		GrupoSchemaSefazEnum grupoSchema = GrupoSchemaSefazEnum.lookupPorCodigo(tipoXml.getCodigoGrupoEsquema());
		
		PacoteLiberacao pacote = populaPacoteLiberacao();
		pacote.getPropertiesSchemas().put(tipoXml.getEsquema(), "src/test/resources/PL_006j/procCancNFe_v2.00.xsd");
		Mockito.when(pacoteLiberacaoManager.buscaPacoteManual(dataEmissao, grupoSchema)).thenReturn(pacote);

		String tipoAmbiente = tipoXml == TipoXMLEnum.AUTORIZACAO ? "/nfeProc/NFe/infNFe/ide/tpAmb" :
			"/procEventoNFe/retEvento/infEvento/tpAmb";
		
		String codAmbiente = xpathReader.readString(tipoAmbiente);		
		AmbienteEnum ambiente = AmbienteEnum.lookupPorCodigoStringAmbiente(codAmbiente);
		
		String chave = tipoXml == TipoXMLEnum.AUTORIZACAO ? "/nfeProc/protNFe/infProt/chNFe" :
			tipoXml == TipoXMLEnum.CANCELAMENTO ? "/procCancNFe/retCancNFe/infCanc/chNFe" :
				"/procEventoNFe/retEvento/infEvento/chNFe";
				
		String chaveNfe = xpathReader.readString(chave);
		
		ConsultaSitNFeResponseDTO consultaNFeResponse = new ConsultaSitNFeResponseDTO();
		consultaNFeResponse.setcStat("100");
		Mockito.when(consultaNFe.consultaNfe(chaveNfe, pacote, ambiente, parametro)).thenReturn(consultaNFeResponse);
		
		Map<String, Object> colunas = new HashMap<>();
		colunas.put("codigo", consultaNFeResponse.getcStat());
		Mockito.when(codigoSefazManager.findByColumnsSingleResult(colunas)).thenReturn(populaCodigoSefaz());
		
		NFeEntradaRepositorioXML repositorio = this.criaNFeEntradaRepositorio(tipoXml, request);
		NFeEntrada entrada = repositorio.getNfeEntrada();

		// The stub on insert is made before the entity gets its company. Mockito keeps the
		// reference, so equality is checked against the object as it is when the bean calls.
		Mockito.when(nfeEntradaManager.insert(entrada)).thenThrow(new ManagerException());

		this.criaNFeParaCancComEmpresa(parametro, xpathReader, tipoXml);
		
		entrada.setParametroEmpresa(parametro);
		Mockito.when(nfeEntradaManager.findByChaveComEmpresa(chaveNfe)).thenReturn(entrada);

		ImportacaoResponseDTO response = importacaoBean.importarXML(request);
		Assert.assertEquals(CodigoRetornoEnum.ERRO_NAO_CATALOGADO.getCodigo(), response.getCodigoRetorno());
	}
	
	/**
	 * cStat "101" for the cancellation, an existing entity with authorization data and statuses
	 * filled in, and both row insert and entity update succeeding. The expected code is
	 * SUCESSO_UPDATE_IMPORTACAO.
	 */
	@Test
	public void testImportCancComInsertNFeNovoComSucesso() throws Exception {
		
		Mockito.reset(repositorioManager);
		
		request = new ImportacaoRequestDTO();
		request.setXml(getArquivo("src/test/resources/xmls/cancelamento5.xml"));
		
		ParametroEmpresaFilial parametro = criaParametroEmpresa();
		List<ParametroEmpresaFilial> lista = new ArrayList<>();
		lista.add(parametro);

		Mockito.when(pacoteLiberacaoManager.buscaUltimoPacoteLiberacao(getVO(parametro.getAmbiente(), UF.SP))).thenReturn(populaPacoteLiberacao());
		Mockito.when(empresaFilialManager.findByCnpjIE("35856683000168", null)).thenReturn(lista);

		XPathReader xpathReader = new XPathReader(request.getXml(), true);

		String data = xpathReader.readString("/procCancNFe/retCancNFe/infCanc/dhRecbto");
		Date dataEmissao = stringToDate(data, false);

		TipoXMLEnum tipoXml = XMLRecognizer.recognazer(request.getXml());
		GrupoSchemaSefazEnum grupoSchema = GrupoSchemaSefazEnum.lookupPorCodigo(tipoXml.getCodigoGrupoEsquema());
		
		PacoteLiberacao pacote = populaPacoteLiberacao();
		pacote.getPropertiesSchemas().put(tipoXml.getEsquema(), "src/test/resources/PL_006j/procCancNFe_v2.00.xsd");
		Mockito.when(pacoteLiberacaoManager.buscaPacoteManual(dataEmissao, grupoSchema)).thenReturn(pacote);

		String chave = tipoXml == TipoXMLEnum.AUTORIZACAO ? "/nfeProc/protNFe/infProt/chNFe" :
			tipoXml == TipoXMLEnum.CANCELAMENTO ? "/procCancNFe/retCancNFe/infCanc/chNFe" :
				"/procEventoNFe/retEvento/infEvento/chNFe";
				
		String chaveNfe = xpathReader.readString(chave);
		
		ConsultaSitNFeResponseDTO consultaNFeResponse = new ConsultaSitNFeResponseDTO();
		// "101" is the reply status here. The code lookup keyed {codigo=101} still returns
		// populaCodigoSefaz, whose code is "100".
		consultaNFeResponse.setcStat("101");
		Mockito.when(consultaNFe.consultaNfe(chaveNfe, pacote, AmbienteEnum.HOMOLOGACAO, parametro)).thenReturn(consultaNFeResponse);
		
		Map<String, Object> colunas = new HashMap<>();
		colunas.put("codigo", consultaNFeResponse.getcStat());
		
		CodigoSefaz codigoSefaz = populaCodigoSefaz();
		Mockito.when(codigoSefazManager.findByColumnsSingleResult(colunas)).thenReturn(codigoSefaz);
		
		NFeEntradaRepositorioXML repositorio = this.criaNFeEntradaRepositorio(tipoXml, request);
		NFeEntrada entrada = repositorio.getNfeEntrada();
		
		// criaNFeEntradaCanc leaves the authorization date, current status and operation type
		// unset. These lines fill them in and replace the emission form taken from the key with
		// NORMAL.
		entrada.setDataAutorizacao(new Date());
		entrada.setStatusSefazAtual(codigoSefaz);
		entrada.setStatusSefazDocXml(codigoSefaz);
		entrada.setTipoOperacao(TipoOperacaoEnum.ENTRADA);
		entrada.setTipoFormaEmissao(TipoFormaEmissaoEnum.NORMAL);
		
		Set<NFeEntradaRepositorioXML> repositorios = new HashSet<NFeEntradaRepositorioXML>();
		repositorios.add(repositorio);
		entrada.setParametroEmpresa(parametro);		
		entrada.setRepositorioDeXML(repositorios);		
		
		Mockito.when(repositorioManager.insert(repositorio)).thenReturn(repositorio);
		Mockito.when(nfeEntradaManager.findByChaveComEmpresa(chaveNfe)).thenReturn(entrada);
		Mockito.when(nfeEntradaManager.update(entrada)).thenReturn(entrada);
		
		ImportacaoResponseDTO response = importacaoBean.importarXML(request);
		Assert.assertEquals(CodigoRetornoEnum.SUCESSO_UPDATE_IMPORTACAO.getCodigo(), response.getCodigoRetorno());
	}
	
	/**
	 * Same as the insert-error case for cancelamento4.xml, but now the existing entity is found
	 * and update throws. The expected code is ERRO_NAO_CATALOGADO.
	 */
	@Test
	public void testImportCancComUpdateNFeExistenteErro() throws Exception {
		request = new ImportacaoRequestDTO();
		request.setXml(getArquivo("src/test/resources/xmls/cancelamento4.xml"));
		ParametroEmpresaFilial parametro = criaParametroEmpresa();
		List<ParametroEmpresaFilial> lista = new ArrayList<>();
		lista.add(parametro);

		Mockito.when(pacoteLiberacaoManager.buscaUltimoPacoteLiberacao(getVO(parametro.getAmbiente(), UF.SP))).thenReturn(populaPacoteLiberacao());
		Mockito.when(empresaFilialManager.findByCnpjIE("80426468000181", null)).thenReturn(lista);

		XPathReader xpathReader = new XPathReader(request.getXml(), true);

		String data = xpathReader.readString("/procCancNFe/retCancNFe/infCanc/dhRecbto");
		Date dataEmissao = stringToDate(data, false);

		TipoXMLEnum tipoXml = XMLRecognizer.recognazer(request.getXml());
		GrupoSchemaSefazEnum grupoSchema = GrupoSchemaSefazEnum.lookupPorCodigo(tipoXml.getCodigoGrupoEsquema());
		
		PacoteLiberacao pacote = populaPacoteLiberacao();
		pacote.getPropertiesSchemas().put(tipoXml.getEsquema(), "src/test/resources/PL_006j/procCancNFe_v2.00.xsd");
		Mockito.when(pacoteLiberacaoManager.buscaPacoteManual(dataEmissao, grupoSchema)).thenReturn(pacote);

		String tipoAmbiente = tipoXml == TipoXMLEnum.AUTORIZACAO ? "/nfeProc/NFe/infNFe/ide/tpAmb" :
			"/procEventoNFe/retEvento/infEvento/tpAmb";
		
		String codAmbiente = xpathReader.readString(tipoAmbiente);
		
		AmbienteEnum ambiente = AmbienteEnum.lookupPorCodigoStringAmbiente(codAmbiente);
		
		String chave = tipoXml == TipoXMLEnum.AUTORIZACAO ? "/nfeProc/protNFe/infProt/chNFe" :
			tipoXml == TipoXMLEnum.CANCELAMENTO ? "/procCancNFe/retCancNFe/infCanc/chNFe" :
				"/procEventoNFe/retEvento/infEvento/chNFe";
				
		String chaveNfe = xpathReader.readString(chave);
		
		ConsultaSitNFeResponseDTO consultaNFeResponse = new ConsultaSitNFeResponseDTO();
		consultaNFeResponse.setcStat("100");
		Mockito.when(consultaNFe.consultaNfe(chaveNfe, pacote, ambiente, parametro)).thenReturn(consultaNFeResponse);
		
		Map<String, Object> colunas = new HashMap<>();
		colunas.put("codigo", consultaNFeResponse.getcStat());
		CodigoSefaz codigoSefaz = populaCodigoSefaz();
		Mockito.when(codigoSefazManager.findByColumnsSingleResult(colunas)).thenReturn(codigoSefaz);
		
		NFeEntradaRepositorioXML repositorio = this.criaNFeEntradaRepositorio(tipoXml, request);
		NFeEntrada entrada = repositorio.getNfeEntrada();		
		entrada.setDataAutorizacao(new Date());
		entrada.setStatusSefazAtual(codigoSefaz);
		entrada.setStatusSefazDocXml(codigoSefaz);
		entrada.setTipoOperacao(TipoOperacaoEnum.ENTRADA);
		entrada.setTipoFormaEmissao(TipoFormaEmissaoEnum.NORMAL);
		Set<NFeEntradaRepositorioXML> repositorios = new HashSet<NFeEntradaRepositorioXML>();
		repositorios.add(repositorio);
		entrada.setParametroEmpresa(parametro);		
		entrada.setRepositorioDeXML(repositorios);		
				
		Mockito.when(nfeEntradaManager.findByChaveComEmpresa(chaveNfe)).thenReturn(entrada);
		Mockito.when(nfeEntradaManager.update(entrada)).thenThrow(new ManagerException());
		
		this.criaNFeParaCancComEmpresa(parametro, xpathReader, tipoXml);
		ImportacaoResponseDTO response = importacaoBean.importarXML(request);
		Assert.assertEquals(CodigoRetornoEnum.ERRO_NAO_CATALOGADO.getCodigo(), response.getCodigoRetorno());
	}
	
	/**
	 * cancelamento5.xml with the company looked up with IE "ISENTO", an existing entity found and
	 * update succeeding. The expected code is SUCESSO_UPDATE_IMPORTACAO.
	 */
	@Test
	public void testImportCanccomUpdateNFeExistenteSucesso() throws Exception {
		
		Mockito.reset(repositorioManager);
		
		request = new ImportacaoRequestDTO();
		request.setXml(getArquivo("src/test/resources/xmls/cancelamento5.xml"));
		ParametroEmpresaFilial parametro = criaParametroEmpresa();
		List<ParametroEmpresaFilial> lista = new ArrayList<>();
		lista.add(parametro);

		Mockito.when(pacoteLiberacaoManager.buscaUltimoPacoteLiberacao(getVO(parametro.getAmbiente(), UF.SP))).thenReturn(populaPacoteLiberacao());
		Mockito.when(empresaFilialManager.findByCnpjIE("35856683000168", "ISENTO")).thenReturn(lista);

		XPathReader xpathReader = new XPathReader(request.getXml(), true);

		String data = xpathReader.readString("/procCancNFe/retCancNFe/infCanc/dhRecbto");
		Date dataEmissao = stringToDate(data, false);

		TipoXMLEnum tipoXml = XMLRecognizer.recognazer(request.getXml());
		GrupoSchemaSefazEnum grupoSchema = GrupoSchemaSefazEnum.lookupPorCodigo(tipoXml.getCodigoGrupoEsquema());
		
		PacoteLiberacao pacote = populaPacoteLiberacao();
		pacote.getPropertiesSchemas().put(tipoXml.getEsquema(), "src/test/resources/PL_006j/procCancNFe_v2.00.xsd");
		Mockito.when(pacoteLiberacaoManager.buscaPacoteManual(dataEmissao, grupoSchema)).thenReturn(pacote);

		String chave = tipoXml == TipoXMLEnum.AUTORIZACAO ? "/nfeProc/protNFe/infProt/chNFe" :
			tipoXml == TipoXMLEnum.CANCELAMENTO ? "/procCancNFe/retCancNFe/infCanc/chNFe" :
				"/procEventoNFe/retEvento/infEvento/chNFe";
				
		String chaveNfe = xpathReader.readString(chave);
		
		ConsultaSitNFeResponseDTO consultaNFeResponse = new ConsultaSitNFeResponseDTO();
		consultaNFeResponse.setcStat("101");
		Mockito.when(consultaNFe.consultaNfe(chaveNfe, pacote, AmbienteEnum.HOMOLOGACAO, parametro)).thenReturn(consultaNFeResponse);
		
		Map<String, Object> colunas = new HashMap<>();
		colunas.put("codigo", consultaNFeResponse.getcStat());
		CodigoSefaz codigoSefaz = populaCodigoSefaz();
		Mockito.when(codigoSefazManager.findByColumnsSingleResult(colunas)).thenReturn(codigoSefaz);
		
		NFeEntradaRepositorioXML repositorio = this.criaNFeEntradaRepositorio(tipoXml, request);
		NFeEntrada entrada = repositorio.getNfeEntrada();
		
		entrada.setDataAutorizacao(new Date());
		entrada.setStatusSefazAtual(codigoSefaz);
		entrada.setStatusSefazDocXml(codigoSefaz);
		entrada.setTipoOperacao(TipoOperacaoEnum.ENTRADA);
		entrada.setTipoFormaEmissao(TipoFormaEmissaoEnum.NORMAL);
		
		Set<NFeEntradaRepositorioXML> repositorios = new HashSet<NFeEntradaRepositorioXML>();
		repositorios.add(repositorio);
		entrada.setParametroEmpresa(parametro);		
		entrada.setRepositorioDeXML(repositorios);		
		
		Mockito.when(repositorioManager.insert(repositorio)).thenReturn(repositorio);
		Mockito.when(nfeEntradaManager.findByChaveComEmpresa(chaveNfe)).thenReturn(entrada);
		Mockito.when(nfeEntradaManager.update(entrada)).thenReturn(entrada);
		
		ImportacaoResponseDTO response = importacaoBean.importarXML(request);
		Assert.assertEquals(CodigoRetornoEnum.SUCESSO_UPDATE_IMPORTACAO.getCodigo(), response.getCodigoRetorno());
		
	}

	/**
	 * The repository lookup by entity id and type returns the existing row and the entity update
	 * succeeds. The expected code is SUCESSO_UPDATE_IMPORTACAO.
	 */
	@Test
	public void testImportCancComUpdateNFeUpdateRepositorio() throws Exception {
		Mockito.reset(repositorioManager);
		request = new ImportacaoRequestDTO();
		request.setXml(getArquivo("src/test/resources/xmls/cancelamento5.xml"));

		ParametroEmpresaFilial parametro = criaParametroEmpresa();

		List<ParametroEmpresaFilial> lista = new ArrayList<>();
		lista.add(parametro);

		Mockito.when(pacoteLiberacaoManager.buscaUltimoPacoteLiberacao(getVO(parametro.getAmbiente(), UF.SP)))
				.thenReturn(populaPacoteLiberacao());

		Mockito.when(empresaFilialManager.findByCnpjIE("35856683000168", null)).thenReturn(lista);

		XPathReader xpathReader = new XPathReader(request.getXml(), true);
		String data = xpathReader.readString("/procCancNFe/retCancNFe/infCanc/dhRecbto");
		Date dataEmissao = stringToDate(data, false);
		TipoXMLEnum tipoXml = XMLRecognizer.recognazer(request.getXml());
		GrupoSchemaSefazEnum grupoSchema = GrupoSchemaSefazEnum.lookupPorCodigo(tipoXml.getCodigoGrupoEsquema());
		PacoteLiberacao pacote = populaPacoteLiberacao();
		pacote.getPropertiesSchemas().put(tipoXml.getEsquema(), "src/test/resources/PL_006j/procCancNFe_v2.00.xsd");
		Mockito.when(pacoteLiberacaoManager.buscaPacoteManual(dataEmissao, grupoSchema)).thenReturn(pacote);

		String chave = tipoXml == TipoXMLEnum.AUTORIZACAO ? "/nfeProc/protNFe/infProt/chNFe"
				: tipoXml == TipoXMLEnum.CANCELAMENTO ? "/procCancNFe/retCancNFe/infCanc/chNFe"
						: "/procEventoNFe/retEvento/infEvento/chNFe";
		String chaveNfe = xpathReader.readString(chave);
		ConsultaSitNFeResponseDTO consultaNFeResponse = new ConsultaSitNFeResponseDTO();
		consultaNFeResponse.setcStat("100");

		Mockito.when(consultaNFe.consultaNfe(chaveNfe, pacote, AmbienteEnum.HOMOLOGACAO, parametro))
				.thenReturn(consultaNFeResponse);

		Map<String, Object> colunas = new HashMap<>();
		colunas.put("codigo", consultaNFeResponse.getcStat());

		CodigoSefaz codigoSefaz = populaCodigoSefaz();
		Mockito.when(codigoSefazManager.findByColumnsSingleResult(colunas)).thenReturn(codigoSefaz);

		NFeEntradaRepositorioXML repositorio = criaNFeEntradaRepositorio(tipoXml, request);
		NFeEntrada entrada = repositorio.getNfeEntrada();

		entrada.setDataAutorizacao(new Date());
		entrada.setStatusSefazAtual(codigoSefaz);
		entrada.setStatusSefazDocXml(codigoSefaz);
		entrada.setTipoOperacao(TipoOperacaoEnum.ENTRADA);
		entrada.setTipoFormaEmissao(TipoFormaEmissaoEnum.NORMAL);

		Set<NFeEntradaRepositorioXML> repositorios = new HashSet<>();
		repositorios.add(repositorio);

		entrada.setRepositorioDeXML(repositorios);
		entrada.setParametroEmpresa(parametro);

		// For a cancellation this always gives CANCELAMENTO, since only AUTORIZACAO survives the
		// mapping.
		TipoXMLEnum tipo = TipoXMLEnum.AUTORIZACAO == tipoXml ? TipoXMLEnum.AUTORIZACAO : TipoXMLEnum.CANCELAMENTO;

		Mockito.when(repositorioManager.findXMLRepositorioPorTipoXMLIdNFeEntrada(entrada.getId(), tipo))
				.thenReturn(new ArrayList<>(entrada.getRepositorioDeXML()));

		Mockito.when(nfeEntradaManager.findByChaveComEmpresa(chaveNfe)).thenReturn(entrada);
		Mockito.when(nfeEntradaManager.update(entrada)).thenReturn(entrada);

		ImportacaoResponseDTO response = importacaoBean.importarXML(request);

		Assert.assertEquals(CodigoRetornoEnum.SUCESSO_UPDATE_IMPORTACAO.getCodigo(), response.getCodigoRetorno());
	}

	/**
	 * The repository lookup returns an empty list and insert of the new row throws.
	 * ERRO_NAO_CATALOGADO is expected even though the entity itself is found.
	 */
	@Test
	public void testImportCancComUpdateNFeInsertRepositorio() throws Exception {
		Mockito.reset(repositorioManager);
		request = new ImportacaoRequestDTO();
		request.setXml(getArquivo("src/test/resources/xmls/cancelamento5.xml"));

		ParametroEmpresaFilial parametro = criaParametroEmpresa();

		List<ParametroEmpresaFilial> lista = new ArrayList<>();
		lista.add(parametro);

		Mockito.when(pacoteLiberacaoManager.buscaUltimoPacoteLiberacao(getVO(parametro.getAmbiente(), UF.SP)))
				.thenReturn(populaPacoteLiberacao());

		Mockito.when(empresaFilialManager.findByCnpjIE("35856683000168", "ISENTO")).thenReturn(lista);

		XPathReader xpathReader = new XPathReader(request.getXml(), true);
		String data = xpathReader.readString("/procCancNFe/retCancNFe/infCanc/dhRecbto");
		Date dataEmissao = stringToDate(data, false);
		TipoXMLEnum tipoXml = XMLRecognizer.recognazer(request.getXml());
		GrupoSchemaSefazEnum grupoSchema = GrupoSchemaSefazEnum.lookupPorCodigo(tipoXml.getCodigoGrupoEsquema());
		PacoteLiberacao pacote = populaPacoteLiberacao();
		pacote.getPropertiesSchemas().put(tipoXml.getEsquema(), "src/test/resources/PL_006j/procCancNFe_v2.00.xsd");
		Mockito.when(pacoteLiberacaoManager.buscaPacoteManual(dataEmissao, grupoSchema)).thenReturn(pacote);

		String tipoAmbiente = tipoXml == TipoXMLEnum.AUTORIZACAO ? "/nfeProc/NFe/infNFe/ide/tpAmb"
				: "/procEventoNFe/retEvento/infEvento/tpAmb";
		String codAmbiente = xpathReader.readString(tipoAmbiente);
		AmbienteEnum ambiente = AmbienteEnum.lookupPorCodigoStringAmbiente(codAmbiente);

		String chave = tipoXml == TipoXMLEnum.AUTORIZACAO ? "/nfeProc/protNFe/infProt/chNFe"
				: tipoXml == TipoXMLEnum.CANCELAMENTO ? "/procCancNFe/retCancNFe/infCanc/chNFe"
						: "/procEventoNFe/retEvento/infEvento/chNFe";
		String chaveNfe = xpathReader.readString(chave);
		ConsultaSitNFeResponseDTO consultaNFeResponse = new ConsultaSitNFeResponseDTO();
		consultaNFeResponse.setcStat("100");

		Mockito.when(consultaNFe.consultaNfe(chaveNfe, pacote, ambiente, parametro)).thenReturn(consultaNFeResponse);

		Map<String, Object> colunas = new HashMap<>();
		colunas.put("codigo", consultaNFeResponse.getcStat());

		CodigoSefaz codigoSefaz = populaCodigoSefaz();
		Mockito.when(codigoSefazManager.findByColumnsSingleResult(colunas)).thenReturn(codigoSefaz);

		NFeEntradaRepositorioXML repositorio = criaNFeEntradaRepositorio(tipoXml, request);
		NFeEntrada entrada = repositorio.getNfeEntrada();

		entrada.setDataAutorizacao(new Date());
		entrada.setStatusSefazAtual(codigoSefaz);
		entrada.setStatusSefazDocXml(codigoSefaz);
		entrada.setTipoOperacao(TipoOperacaoEnum.ENTRADA);
		entrada.setTipoFormaEmissao(TipoFormaEmissaoEnum.NORMAL);

		Set<NFeEntradaRepositorioXML> repositorios = new HashSet<>();
		repositorios.add(repositorio);

		entrada.setRepositorioDeXML(repositorios);
		entrada.setParametroEmpresa(parametro);

		TipoXMLEnum tipo = TipoXMLEnum.AUTORIZACAO == tipoXml ? TipoXMLEnum.AUTORIZACAO : TipoXMLEnum.CANCELAMENTO;

		// An empty list means the entity has no stored row of this type.
		Mockito.when(repositorioManager.findXMLRepositorioPorTipoXMLIdNFeEntrada(entrada.getId(), tipo))
				.thenReturn(new ArrayList<>());

		Mockito.when(nfeEntradaManager.findByChaveComEmpresa(chaveNfe)).thenReturn(entrada);

		criaNFeParaCancComEmpresa(parametro, xpathReader, tipoXml);

		Mockito.when(repositorioManager.insert(repositorio)).thenThrow(new ManagerException());

		ImportacaoResponseDTO response = importacaoBean.importarXML(request);

		Assert.assertEquals(CodigoRetornoEnum.ERRO_NAO_CATALOGADO.getCodigo(), response.getCodigoRetorno());
	}

	/**
	 * No collaborator is stubbed. A CC-e whose CNPJDest text has been replaced must be rejected
	 * with CNPJ_INVALIDO.
	 */
	@Test
	public void testImportEventoCceComCNPJInvalido() throws NFeServiceException, FileNotFoundException, XPathException {
		request = new ImportacaoRequestDTO();
		String xml = getArquivo("src/test/resources/xmls/cce.xml");
		XPathReader xpathReader = new XPathReader(xml, true);
		// CNPJDest is read from retEvento, not from the authorization part of a document.
		String cnpj = xpathReader.readString("/procEventoNFe/retEvento/infEvento/CNPJDest");
		// Unlike the authorization case, the replacement keeps fourteen characters. String.replace
		// changes every occurrence in the text.
		xml = xml.replace(cnpj, "15482623583344");
		request.setXml(xml);

		ImportacaoResponseDTO response = importacaoBean.importarXML(request);

		Assert.assertEquals(CodigoRetornoEnum.CNPJ_INVALIDO.getCodigo(), response.getCodigoRetorno());
	}

	/**
	 * An existing entity is found for the event's key, but the company lookup returns an empty
	 * list. The expected code is DESTINATARIO_NAO_EXISTE.
	 */
	@Test
	public void testImportEventoCceComCNPJInexistente()
			throws NFeServiceException, ManagerException, FileNotFoundException, XPathException {
		request = new ImportacaoRequestDTO();
		request.setXml(getArquivo("src/test/resources/xmls/cce.xml"));

		NFeEntrada entrada = criaNFeEntradaEventos(request.getXml());

		Mockito.when(nfeEntradaManager.findByChaveComEmpresa("35120708714102000180550030001235041723366006"))
				.thenReturn(entrada);

		Mockito.when(empresaFilialManager.findByCnpjIE("62811253000100", "12345678901234"))
				.thenReturn(new ArrayList<>());

		ImportacaoResponseDTO response = importacaoBean.importarXML(request);

		Assert.assertEquals(CodigoRetornoEnum.DESTINATARIO_NAO_EXISTE.getCodigo(), response.getCodigoRetorno());
	}

	/**
	 * cce6.xml with findByChaveComEmpresa returning null and an empty company list. The assertion
	 * expects XML_NAO_EXISTE rather than DESTINATARIO_NAO_EXISTE.
	 */
	@Test
	public void testImportEventoCceSemXMLAprovacao()
			throws NFeServiceException, ManagerException, FileNotFoundException, XPathException {
		request = new ImportacaoRequestDTO();
		request.setXml(getArquivo("src/test/resources/xmls/cce6.xml"));

		Mockito.when(nfeEntradaManager.findByChaveComEmpresa("35120708714102000180550030001235041723366058"))
				.thenReturn(null);

		Mockito.when(empresaFilialManager.findByCnpjIE("62811253000100", "12345678901234"))
				.thenReturn(new ArrayList<>());

		ImportacaoResponseDTO response = importacaoBean.importarXML(request);

		Assert.assertEquals(CodigoRetornoEnum.XML_NAO_EXISTE.getCodigo(), response.getCodigoRetorno());
	}

	/**
	 * cce2.xml with the entity and company found and buscaPacoteManual throwing. The expected code
	 * is ERRO_BUSCAR_PACOTE.
	 */
	@Test
	public void testImportEventoCceComErroBuscaPacote() throws Exception {
		request = new ImportacaoRequestDTO();
		request.setXml(getArquivo("src/test/resources/xmls/cce2.xml"));

		ParametroEmpresaFilial parametro = criaParametroEmpresa();

		List<ParametroEmpresaFilial> lista = new ArrayList<>();
		lista.add(parametro);

		NFeEntrada entrada = criaNFeEntradaEventos(request.getXml());

		entrada.setParametroEmpresa(parametro);

		Mockito.when(pacoteLiberacaoManager.buscaUltimoPacoteLiberacao(getVO(parametro.getAmbiente(), UF.SP)))
				.thenReturn(populaPacoteLiberacao());

		Mockito.when(nfeEntradaManager.findByChaveComEmpresa("35120708756402000180550030001235041723366006"))
				.thenReturn(entrada);

		Mockito.when(empresaFilialManager.findByCnpjIE("63556811000193", null)).thenReturn(lista);

		XPathReader xpathReader = new XPathReader(request.getXml(), true);
		// For events the date comes from dhRegEvento, read at day precision like the other dates
		// in these tests.
		String data = xpathReader.readString("/procEventoNFe/retEvento/infEvento/dhRegEvento");
		Date dataEmissao = stringToDate(data, false);
		TipoXMLEnum tipoXml = XMLRecognizer.recognazer(request.getXml());
		GrupoSchemaSefazEnum grupoSchema = GrupoSchemaSefazEnum.lookupPorCodigo(tipoXml.getCodigoGrupoEsquema());

		Mockito.when(pacoteLiberacaoManager.buscaPacoteManual(dataEmissao, grupoSchema))
				.thenThrow(new ManagerException());

		ImportacaoResponseDTO response = importacaoBean.importarXML(request);

		Assert.assertEquals(CodigoRetornoEnum.ERRO_BUSCAR_PACOTE.getCodigo(), response.getCodigoRetorno());
	}

	/**
	 * cce.xml with the entity and company found and no package for the event's date and group. The
	 * expected code is PACOTE_NAO_ENCONTRADO.
	 */
	@Test
	public void testImportEventoCceComPacoteNaoEncontrado() throws Exception {
		request = new ImportacaoRequestDTO();
		request.setXml(getArquivo("src/test/resources/xmls/cce.xml"));

		ParametroEmpresaFilial parametro = criaParametroEmpresa();

		List<ParametroEmpresaFilial> lista = new ArrayList<>();
		lista.add(parametro);

		Mockito.when(empresaFilialManager.findByCnpjIE("62811253000100", null)).thenReturn(lista);

		NFeEntrada entrada = criaNFeEntradaEventos(request.getXml());

		entrada.setParametroEmpresa(parametro);

		Mockito.when(nfeEntradaManager.findByChaveComEmpresa("35120708714102000180550030001235041723366006"))
				.thenReturn(entrada);

		XPathReader xpathReader = new XPathReader(request.getXml(), true);
		String data = xpathReader.readString("/procEventoNFe/retEvento/infEvento/dhRegEvento");
		Date dataEmissao = stringToDate(data, false);
		TipoXMLEnum tipoXml = XMLRecognizer.recognazer(request.getXml());
		GrupoSchemaSefazEnum grupoSchema = GrupoSchemaSefazEnum.lookupPorCodigo(tipoXml.getCodigoGrupoEsquema());

		Mockito.when(pacoteLiberacaoManager.buscaPacoteManual(dataEmissao, grupoSchema)).thenReturn(null);

		ImportacaoResponseDTO response = importacaoBean.importarXML(request);

		Assert.assertEquals(CodigoRetornoEnum.PACOTE_NAO_ENCONTRADO.getCodigo(), response.getCodigoRetorno());
	}

	/**
	 * An event package whose schema entry for the type is an empty path must produce
	 * ESQUEMA_NAO_ENCONTRADO.
	 */
	@Test
	public void testImportEventoCceComXsdEmBranco() throws Exception {
		request = new ImportacaoRequestDTO();
		request.setXml(getArquivo("src/test/resources/xmls/cce.xml"));

		ParametroEmpresaFilial parametro = criaParametroEmpresa();

		List<ParametroEmpresaFilial> lista = new ArrayList<>();
		lista.add(parametro);

		NFeEntrada entrada = criaNFeEntradaEventos(request.getXml());

		entrada.setParametroEmpresa(parametro);

		Mockito.when(nfeEntradaManager.findByChaveComEmpresa("35120708714102000180550030001235041723366006"))
				.thenReturn(entrada);

		Mockito.when(empresaFilialManager.findByCnpjIE("62811253000100", null)).thenReturn(lista);

		XPathReader xpathReader = new XPathReader(request.getXml(), true);
		String data = xpathReader.readString("/procEventoNFe/retEvento/infEvento/dhRegEvento");
		Date dataEmissao = stringToDate(data, false);
		TipoXMLEnum tipoXml = XMLRecognizer.recognazer(request.getXml());
		GrupoSchemaSefazEnum grupoSchema = GrupoSchemaSefazEnum.lookupPorCodigo(tipoXml.getCodigoGrupoEsquema());

		PacoteLiberacao pacote = populaPacoteLiberacao();
		pacote.getPropertiesSchemas().put(tipoXml.getEsquema(), "");

		Mockito.when(pacoteLiberacaoManager.buscaPacoteManual(dataEmissao, grupoSchema)).thenReturn(pacote);

		ImportacaoResponseDTO response = importacaoBean.importarXML(request);

		Assert.assertEquals(CodigoRetornoEnum.ESQUEMA_NAO_ENCONTRADO.getCodigo(), response.getCodigoRetorno());
	}

	/**
	 * An event package whose schema entry points to an absent file must produce
	 * ERRO_ARQUIVO_NAO_ENCONTRADO.
	 */
	@Test
	public void testImportEventoCceComXsdEmInexistente() throws Exception {
		request = new ImportacaoRequestDTO();
		request.setXml(getArquivo("src/test/resources/xmls/cce.xml"));
		ParametroEmpresaFilial parametro = criaParametroEmpresa();
		List<ParametroEmpresaFilial> lista = new ArrayList<>();
		lista.add(parametro);
		
		Mockito.when(empresaFilialManager.findByCnpjIE("62811253000100", null)).thenReturn(lista);
		NFeEntrada entrada = criaNFeEntradaEventos(request.getXml());
		entrada.setParametroEmpresa(parametro);
		Mockito.when(nfeEntradaManager.findByChaveComEmpresa("35120708714102000180550030001235041723366006")).thenReturn(entrada);

		XPathReader xpathReader = new XPathReader(request.getXml(), true);
		String data = xpathReader.readString("/procEventoNFe/retEvento/infEvento/dhRegEvento");
		Date dataEmissao = stringToDate(data, false);
		TipoXMLEnum tipoXml = XMLRecognizer.recognazer(request.getXml());
		GrupoSchemaSefazEnum grupoSchema = GrupoSchemaSefazEnum.lookupPorCodigo(tipoXml.getCodigoGrupoEsquema());
		PacoteLiberacao pacote = populaPacoteLiberacao();
		pacote.getPropertiesSchemas().put(tipoXml.getEsquema(), "src/test/resources/P/procNFe_v2.00.xsd");
		
		Mockito.when(pacoteLiberacaoManager.buscaPacoteManual(dataEmissao, grupoSchema)).thenReturn(pacote);
		
		ImportacaoResponseDTO response = importacaoBean.importarXML(request);
		
		Assert.assertEquals(CodigoRetornoEnum.ERRO_ARQUIVO_NAO_ENCONTRADO.getCodigo(), response.getCodigoRetorno());
	}
	
	/**
	 * The SEFAZ query for a CC-e throws, yet the existing entity is updated and the row inserted.
	 * The expected code is SUCESSO_UPDATE_IMPORTACAO.
	 */
	@Test
	public void testImportEventoCceComErroConsultaStatus() throws Exception {
		Mockito.reset(repositorioManager);
		request = new ImportacaoRequestDTO();
		request.setXml(getArquivo("src/test/resources/xmls/cce.xml"));
		ParametroEmpresaFilial parametro = criaParametroEmpresa();
		List<ParametroEmpresaFilial> lista = new ArrayList<>();
		lista.add(parametro);
		
		Mockito.when(pacoteLiberacaoManager.buscaUltimoPacoteLiberacao(getVO(parametro.getAmbiente(), UF.SP))).thenReturn(populaPacoteLiberacao());
		Mockito.when(empresaFilialManager.findByCnpjIE("62811253000100", null)).thenReturn(lista);
		
		XPathReader xpathReader = new XPathReader(request.getXml(), true);
		String data = xpathReader.readString("/procEventoNFe/retEvento/infEvento/dhRegEvento");
		Date dataEmissao = stringToDate(data, false);
		TipoXMLEnum tipoXml = XMLRecognizer.recognazer(request.getXml());
		GrupoSchemaSefazEnum grupoSchema = GrupoSchemaSefazEnum.lookupPorCodigo(tipoXml.getCodigoGrupoEsquema());
		PacoteLiberacao pacote = populaPacoteLiberacao();
		pacote.getPropertiesSchemas().put(grupoSchema.name(), "src/test/resources/CCe_NT2011/CCe_v1.00a/procCCeNFe_v1.00.xsd");
		
		Mockito.when(pacoteLiberacaoManager.buscaPacoteManual(dataEmissao, grupoSchema)).thenReturn(pacote);

		String tipoAmbiente = tipoXml == TipoXMLEnum.AUTORIZACAO ? "/nfeProc/NFe/infNFe/ide/tpAmb" : "/procEventoNFe/retEvento/infEvento/tpAmb";
		String codAmbiente = xpathReader.readString(tipoAmbiente);
		AmbienteEnum ambiente = AmbienteEnum.lookupPorCodigoStringAmbiente(codAmbiente);
		
		String chave = tipoXml == TipoXMLEnum.AUTORIZACAO ? "/nfeProc/protNFe/infProt/chNFe" : (tipoXml == TipoXMLEnum.CANCELAMENTO ? "/procCancNFe/retCancNFe/infCanc/chNFe" : "/procEventoNFe/retEvento/infEvento/chNFe");
		String chaveNfe = xpathReader.readString(chave);
		
		NFeEntrada entrada = criaNFeEntradaEventos(request.getXml());
		entrada.setParametroEmpresa(parametro);
		Mockito.when(nfeEntradaManager.findByChaveComEmpresa(chaveNfe)).thenReturn(entrada);
		Mockito.when(nfeEntradaManager.update(entrada)).thenReturn(entrada);
		Mockito.when(consultaNFe.consultaNfe(chaveNfe, pacote, ambiente, parametro)).thenThrow(new NFeServiceException());
		
		Map<String, Object> colunas = new HashMap<String, Object>();
		colunas.put("codigo", "1000");
		CodigoSefaz codigoSefaz = new CodigoSefaz();
		codigoSefaz.setCodigo("1000");
		Mockito.when(codigoSefazManager.findByColumnsSingleResult(colunas)).thenReturn(codigoSefaz);

		codigoSefaz = new CodigoSefaz();
		codigoSefaz.setCodigo("100");
		colunas = new HashMap<String, Object>();
		colunas.put("codigo", "100");
		Mockito.when(codigoSefazManager.findByColumnsSingleResult(colunas)).thenReturn(codigoSefaz);
		
		Mockito.when(nfeEntradaManager.update(entrada)).thenReturn(entrada);
		NFeEntradaRepositorioXML repositorio = criaNFeEntradaRepositorio(tipoXml, request);
		Mockito.when(repositorioManager.insert(repositorio)).thenReturn(repositorio);
		
		ImportacaoResponseDTO response = importacaoBean.importarXML(request);
		Assert.assertEquals(CodigoRetornoEnum.SUCESSO_UPDATE_IMPORTACAO.getCodigo(), response.getCodigoRetorno());
	}
	
	/**
	 * cStat "256" for cce3.xml must be refused with STATUS_PROIBIDO.
	 */
	@Test
	public void testImportEventoCceComStatusProibido() throws Exception {
		request = new ImportacaoRequestDTO();
		request.setXml(getArquivo("src/test/resources/xmls/cce3.xml"));
		ParametroEmpresaFilial parametro = criaParametroEmpresa();
		List<ParametroEmpresaFilial> lista = new ArrayList<>();
		lista.add(parametro);
		
		Mockito.when(pacoteLiberacaoManager.buscaUltimoPacoteLiberacao(getVO(parametro.getAmbiente(), UF.SP))).thenReturn(populaPacoteLiberacao());
		Mockito.when(empresaFilialManager.findByCnpjIE("82658298000196", null)).thenReturn(lista);
		
		XPathReader xpathReader = new XPathReader(request.getXml(), true);
		String data = xpathReader.readString("/procEventoNFe/retEvento/infEvento/dhRegEvento");
		Date dataEmissao = stringToDate(data, false);
		TipoXMLEnum tipoXml = XMLRecognizer.recognazer(request.getXml());
		GrupoSchemaSefazEnum grupoSchema = GrupoSchemaSefazEnum.lookupPorCodigo(tipoXml.getCodigoGrupoEsquema());
		PacoteLiberacao pacote = populaPacoteLiberacao();
		pacote.getPropertiesSchemas().put(grupoSchema.name(), "src/test/resources/CCe_NT2011/CCe_v1.00a/procCCeNFe_v1.00.xsd");
		
		Mockito.when(pacoteLiberacaoManager.buscaPacoteManual(dataEmissao, grupoSchema)).thenReturn(pacote);

		String tipoAmbiente = tipoXml == TipoXMLEnum.AUTORIZACAO ? "/nfeProc/NFe/infNFe/ide/tpAmb" : "/procEventoNFe/retEvento/infEvento/tpAmb";
		String codAmbiente = xpathReader.readString(tipoAmbiente);
		AmbienteEnum ambiente = AmbienteEnum.lookupPorCodigoStringAmbiente(codAmbiente);
		
		String chave = tipoXml == TipoXMLEnum.AUTORIZACAO ? "/nfeProc/protNFe/infProt/chNFe" : (tipoXml == TipoXMLEnum.CANCELAMENTO ? "/procCancNFe/retCancNFe/infCanc/chNFe" : "/procEventoNFe/retEvento/infEvento/chNFe");
		String chaveNfe = xpathReader.readString(chave);
		
		ConsultaSitNFeResponseDTO consultaNFeResponse = new ConsultaSitNFeResponseDTO();
		consultaNFeResponse.setcStat("256");
		
		Mockito.when(consultaNFe.consultaNfe(chaveNfe, pacote, ambiente, parametro)).thenReturn(consultaNFeResponse);
		
		NFeEntrada entrada = criaNFeEntradaEventos(request.getXml());
		entrada.setParametroEmpresa(parametro);
		Mockito.when(nfeEntradaManager.findByChaveComEmpresa(chaveNfe)).thenReturn(entrada);
		
		ImportacaoResponseDTO response = importacaoBean.importarXML(request);
		Assert.assertEquals(CodigoRetornoEnum.STATUS_PROIBIDO.getCodigo(), response.getCodigoRetorno());
	}
	
	/**
	 * cStat "257" together with a throwing code lookup must give STATUS_PROIBIDO.
	 */
	@Test
	public void testImportEventoCceComErroGetStatus() throws Exception {
		request = new ImportacaoRequestDTO();
		request.setXml(getArquivo("src/test/resources/xmls/cce3.xml"));
		ParametroEmpresaFilial parametro = criaParametroEmpresa();
		List<ParametroEmpresaFilial> lista = new ArrayList<>();
		lista.add(parametro);
		
		Mockito.when(pacoteLiberacaoManager.buscaUltimoPacoteLiberacao(getVO(parametro.getAmbiente(), UF.SP))).thenReturn(populaPacoteLiberacao());
		Mockito.when(empresaFilialManager.findByCnpjIE("82658298000196", null)).thenReturn(lista);
		
		XPathReader xpathReader = new XPathReader(request.getXml(), true);
		String data = xpathReader.readString("/procEventoNFe/retEvento/infEvento/dhRegEvento");
		Date dataEmissao = stringToDate(data, false);
		TipoXMLEnum tipoXml = XMLRecognizer.recognazer(request.getXml());
		GrupoSchemaSefazEnum grupoSchema = GrupoSchemaSefazEnum.lookupPorCodigo(tipoXml.getCodigoGrupoEsquema());
		PacoteLiberacao pacote = populaPacoteLiberacao();
		pacote.getPropertiesSchemas().put(grupoSchema.name(), "src/test/resources/CCe_NT2011/CCe_v1.00a/procCCeNFe_v1.00.xsd");
		
		Mockito.when(pacoteLiberacaoManager.buscaPacoteManual(dataEmissao, grupoSchema)).thenReturn(pacote);

		String tipoAmbiente = tipoXml == TipoXMLEnum.AUTORIZACAO ? "/nfeProc/NFe/infNFe/ide/tpAmb" : "/procEventoNFe/retEvento/infEvento/tpAmb";
		String codAmbiente = xpathReader.readString(tipoAmbiente);
		AmbienteEnum ambiente = AmbienteEnum.lookupPorCodigoStringAmbiente(codAmbiente);
		
		String chave = tipoXml == TipoXMLEnum.AUTORIZACAO ? "/nfeProc/protNFe/infProt/chNFe" : (tipoXml == TipoXMLEnum.CANCELAMENTO ? "/procCancNFe/retCancNFe/infCanc/chNFe" : "/procEventoNFe/retEvento/infEvento/chNFe");
		String chaveNfe = xpathReader.readString(chave);
		
		ConsultaSitNFeResponseDTO consultaNFeResponse = new ConsultaSitNFeResponseDTO();
		consultaNFeResponse.setcStat("257");
		
		Mockito.when(consultaNFe.consultaNfe(chaveNfe, pacote, ambiente, parametro)).thenReturn(consultaNFeResponse);
		
		NFeEntrada entrada = criaNFeEntradaEventos(request.getXml());
		entrada.setParametroEmpresa(parametro);
		Mockito.when(nfeEntradaManager.findByChaveComEmpresa(chaveNfe)).thenReturn(entrada);
		
		Map<String, Object> colunas = new HashMap<String, Object>();
		colunas.put("codigo", consultaNFeResponse.getcStat());
		
		Mockito.when(codigoSefazManager.findByColumnsSingleResult(colunas)).thenThrow(new ManagerException());
		
		ImportacaoResponseDTO response = importacaoBean.importarXML(request);
		Assert.assertEquals(CodigoRetornoEnum.STATUS_PROIBIDO.getCodigo(), response.getCodigoRetorno());
	}
	
	/**
	 * No existing entity is found for the CC-e key: findByColumnsSingleResult returns null and
	 * findByChaveComEmpresa is unstubbed. XML_NAO_EXISTE is expected.
	 */
	@Test
	public void testImportEventoCceComNFeInexistente() throws Exception {
		request = new ImportacaoRequestDTO();
		request.setXml(getArquivo("src/test/resources/xmls/cce3.xml"));
		ParametroEmpresaFilial parametro = criaParametroEmpresa();
		List<ParametroEmpresaFilial> lista = new ArrayList<>();
		lista.add(parametro);
		
		Mockito.when(empresaFilialManager.findByCnpjIE("82658298000196", null)).thenReturn(lista);
		
		XPathReader xpathReader = new XPathReader(request.getXml(), true);
		String data = xpathReader.readString("/procEventoNFe/retEvento/infEvento/dhRegEvento");
		Date dataEmissao = stringToDate(data, false);
		TipoXMLEnum tipoXml = XMLRecognizer.recognazer(request.getXml());
		GrupoSchemaSefazEnum grupoSchema = GrupoSchemaSefazEnum.lookupPorCodigo(tipoXml.getCodigoGrupoEsquema());
		PacoteLiberacao pacote = populaPacoteLiberacao();
		pacote.getPropertiesSchemas().put(grupoSchema.name(), "src/test/resources/CCe_NT2011/CCe_v1.00a/procCCeNFe_v1.00.xsd");
		
		Mockito.when(pacoteLiberacaoManager.buscaPacoteManual(dataEmissao, grupoSchema)).thenReturn(pacote);

		String tipoAmbiente = tipoXml == TipoXMLEnum.AUTORIZACAO ? "/nfeProc/NFe/infNFe/ide/tpAmb" : "/procEventoNFe/retEvento/infEvento/tpAmb";
		String codAmbiente = xpathReader.readString(tipoAmbiente);
		AmbienteEnum ambiente = AmbienteEnum.lookupPorCodigoStringAmbiente(codAmbiente);
		
		String chave = tipoXml == TipoXMLEnum.AUTORIZACAO ? "/nfeProc/protNFe/infProt/chNFe" : (tipoXml == TipoXMLEnum.CANCELAMENTO ? "/procCancNFe/retCancNFe/infCanc/chNFe" : "/procEventoNFe/retEvento/infEvento/chNFe");
		String chaveNfe = xpathReader.readString(chave);
		
		ConsultaSitNFeResponseDTO consultaNFeResponse = new ConsultaSitNFeResponseDTO();
		consultaNFeResponse.setcStat("100");
		
		Mockito.when(consultaNFe.consultaNfe(chaveNfe, pacote, ambiente, parametro)).thenReturn(consultaNFeResponse);
		
		Map<String, Object> query = new HashMap<String, Object>();
		query.put("chaveAcesso", chaveNfe);
		Mockito.when(nfeEntradaManager.findByColumnsSingleResult(query)).thenReturn(null);
		
		ImportacaoResponseDTO response = importacaoBean.importarXML(request);
		Assert.assertEquals(CodigoRetornoEnum.XML_NAO_EXISTE.getCodigo(), response.getCodigoRetorno());
	}
	
	/**
	 * The entity is found and the query returns "100", but inserting the event row throws. The
	 * expected code is ERRO_NAO_CATALOGADO.
	 */
	@Test
	public void testImportEventoCceComNFeInvalido() throws Exception {
		request = new ImportacaoRequestDTO();
		request.setXml(getArquivo("src/test/resources/xmls/cce3.xml"));
		NFeEntrada entrada = criaNFeEntradaEventos(request.getXml());
		ParametroEmpresaFilial parametro = criaParametroEmpresa();
		List<ParametroEmpresaFilial> lista = new ArrayList<>();
		lista.add(parametro);
		
		entrada.setParametroEmpresa(parametro);
		Mockito.when(pacoteLiberacaoManager.buscaUltimoPacoteLiberacao(getVO(parametro.getAmbiente(), UF.SP))).thenReturn(populaPacoteLiberacao());
		Mockito.when(empresaFilialManager.findByCnpjIE("82658298000196", null)).thenReturn(lista);
		
		XPathReader xpathReader = new XPathReader(request.getXml(), true);
		String data = xpathReader.readString("/procEventoNFe/retEvento/infEvento/dhRegEvento");
		Date dataEmissao = stringToDate(data, false);
		TipoXMLEnum tipoXml = XMLRecognizer.recognazer(request.getXml());
		GrupoSchemaSefazEnum grupoSchema = GrupoSchemaSefazEnum.lookupPorCodigo(tipoXml.getCodigoGrupoEsquema());
		PacoteLiberacao pacote = populaPacoteLiberacao();
		pacote.getPropertiesSchemas().put(grupoSchema.name(), "src/test/resources/CCe_NT2011/CCe_v1.00a/procCCeNFe_v1.00.xsd");
		
		Mockito.when(pacoteLiberacaoManager.buscaPacoteManual(dataEmissao, grupoSchema)).thenReturn(pacote);

		String tipoAmbiente = tipoXml == TipoXMLEnum.AUTORIZACAO ? "/nfeProc/NFe/infNFe/ide/tpAmb" : "/procEventoNFe/retEvento/infEvento/tpAmb";
		String codAmbiente = xpathReader.readString(tipoAmbiente);
		AmbienteEnum ambiente = AmbienteEnum.lookupPorCodigoStringAmbiente(codAmbiente);
		
		String chave = tipoXml == TipoXMLEnum.AUTORIZACAO ? "/nfeProc/protNFe/infProt/chNFe" : (tipoXml == TipoXMLEnum.CANCELAMENTO ? "/procCancNFe/retCancNFe/infCanc/chNFe" : "/procEventoNFe/retEvento/infEvento/chNFe");
		String chaveNfe = xpathReader.readString(chave);
		
		ConsultaSitNFeResponseDTO consultaNFeResponse = new ConsultaSitNFeResponseDTO();
		consultaNFeResponse.setcStat("100");
		
		Mockito.when(consultaNFe.consultaNfe(chaveNfe, pacote, ambiente, parametro)).thenReturn(consultaNFeResponse);
		NFeEntradaRepositorioXML repositorio = criaNFeEntradaRepositorio(tipoXml, request);
		// This row is built before the entity lookup stub, and building it also rewrites the
		// request's XML through WSUtils.getResultado.
		Mockito.when(repositorioManager.insert(repositorio)).thenThrow(new ManagerException());
		
		Mockito.when(nfeEntradaManager.findByChaveComEmpresa(chaveNfe)).thenReturn(entrada);
		
		ImportacaoResponseDTO response = importacaoBean.importarXML(request);
		Assert.assertEquals(CodigoRetornoEnum.ERRO_NAO_CATALOGADO.getCodigo(), response.getCodigoRetorno());
	}

	/**
	 * Both the row insert and the entity insert throw, while the entity lookup returns an existing
	 * entity. The expected code is ERRO_NAO_CATALOGADO.
	 */
	@Test
	public void testImportEventoCceComErroInsertNFe() throws Exception {
		Mockito.reset(repositorioManager);
		request = new ImportacaoRequestDTO();
		request.setXml(getArquivo("src/test/resources/xmls/cce4.xml"));
		//Dados da empresa
		ParametroEmpresaFilial parametro = criaParametroEmpresa();
		List<ParametroEmpresaFilial> lista = new  ArrayList<ParametroEmpresaFilial>();
		lista.add(parametro);
		
		Mockito.when(pacoteLiberacaoManager.buscaUltimoPacoteLiberacao(getVO(parametro.getAmbiente(), UF.SP))).thenReturn(populaPacoteLiberacao());
		Mockito.when(empresaFilialManager.findByCnpjIE("13733303000165", null)).thenReturn(lista );
		
		XPathReader xpathReader = new XPathReader(request.getXml(), true);
		
		String data = xpathReader.readString("/procEventoNFe/retEvento/infEvento/dhRegEvento");
		Date dataEmissao = stringToDate(data,false); 
		TipoXMLEnum tipoXml = XMLRecognizer.recognazer(request.getXml());
		
		GrupoSchemaSefazEnum grupoSchema = GrupoSchemaSefazEnum.lookupPorCodigo(tipoXml.getCodigoGrupoEsquema());
		PacoteLiberacao pacote = populaPacoteLiberacao();
		pacote.getPropertiesSchemas().put(grupoSchema.name(), "src/test/resources/CCe_NT2011/CCe_v1.00a/procCCeNFe_v1.00.xsd");
		
		Mockito.when(pacoteLiberacaoManager.buscaPacoteManual(dataEmissao, grupoSchema)).thenReturn(pacote);
		
		String tipoAmbiente = (tipoXml == TipoXMLEnum.AUTORIZACAO) ? "/nfeProc/NFe/infNFe/ide/tpAmb" : "/procEventoNFe/retEvento/infEvento/tpAmb";
		
		String codAmbiente = xpathReader.readString(tipoAmbiente);
		AmbienteEnum ambiente = AmbienteEnum.lookupPorCodigoStringAmbiente(codAmbiente);
		String chave = (tipoXml == TipoXMLEnum.AUTORIZACAO) ? "/nfeProc/protNFe/infProt/chNFe" : ((tipoXml == TipoXMLEnum.CANCELAMENTO) ? "/procCancNFe/retCancNFe/infCanc/chNFe" : "/procEventoNFe/retEvento/infEvento/chNFe");
		String chaveNfe = xpathReader.readString(chave);
		
		ConsultaSitNFeResponseDTO consultaNFeResponse = new ConsultaSitNFeResponseDTO();
		consultaNFeResponse.setcStat("100");
		
		Mockito.when(consultaNFe.consultaNfe(chaveNfe, pacote, ambiente, parametro)).thenReturn(consultaNFeResponse);
		
		Map<String, Object> colunas = new HashMap<String, Object>();
		colunas.put("codigo", consultaNFeResponse.getcStat());
		Mockito.when(codigoSefazManager.findByColumnsSingleResult(colunas)).thenReturn(populaCodigoSefaz());
		
		NFeEntradaRepositorioXML repositorio = criaNFeEntradaRepositorio(tipoXml, request);
		NFeEntrada entrada = repositorio.getNfeEntrada();
		entrada.setParametroEmpresa(parametro);
		
		Mockito.when(nfeEntradaManager.findByChaveComEmpresa(chaveNfe)).thenReturn(entrada);
		
		//Aqui começa o teste real.
		Mockito.when(repositorioManager.insert(repositorio)).thenThrow(new ManagerException());
		// This stub is only reached if the bean calls insert on an equal entity. The row insert
		// above is the other failure point.
		Mockito.when(nfeEntradaManager.insert(entrada)).thenThrow(new ManagerException());
		ImportacaoResponseDTO response = importacaoBean.importarXML(request);
		
		Assert.assertEquals(CodigoRetornoEnum.ERRO_NAO_CATALOGADO.getCodigo(), response.getCodigoRetorno());
	}
	
	/**
	 * cce5.xml with cStat "101", an existing entity, and both update and row insert succeeding.
	 * The expected code is SUCESSO_UPDATE_IMPORTACAO.
	 */
	@Test
	public void testImportEventoCceComInsertNFeNovoComSucesso() throws Exception {
		Mockito.reset(repositorioManager);
		request = new ImportacaoRequestDTO();
		request.setXml(getArquivo("src/test/resources/xmls/cce5.xml"));
		//Dados da empresa
		ParametroEmpresaFilial parametro = criaParametroEmpresa();
		List<ParametroEmpresaFilial> lista = new  ArrayList<ParametroEmpresaFilial>();
		lista.add(parametro);
		
		Mockito.when(pacoteLiberacaoManager.buscaUltimoPacoteLiberacao(getVO(parametro.getAmbiente(), UF.SP))).thenReturn(populaPacoteLiberacao());
		Mockito.when(empresaFilialManager.findByCnpjIE("65582027000185", null)).thenReturn(lista );
		
		XPathReader xpathReader = new XPathReader(request.getXml(), true);
		
		String data = xpathReader.readString("/procEventoNFe/retEvento/infEvento/dhRegEvento");
		Date dataEmissao = stringToDate(data,false); 
		TipoXMLEnum tipoXml = XMLRecognizer.recognazer(request.getXml());
		
		GrupoSchemaSefazEnum grupoSchema = GrupoSchemaSefazEnum.lookupPorCodigo(tipoXml.getCodigoGrupoEsquema());
		PacoteLiberacao pacote = populaPacoteLiberacao();
		pacote.getPropertiesSchemas().put(grupoSchema.name(), "src/test/resources/CCe_NT2011/CCe_v1.00a/procCCeNFe_v1.00.xsd");
		
		Mockito.when(pacoteLiberacaoManager.buscaPacoteManual(dataEmissao, grupoSchema)).thenReturn(pacote);
		
		String tipoAmbiente = (tipoXml == TipoXMLEnum.AUTORIZACAO) ? "/nfeProc/NFe/infNFe/ide/tpAmb" : "/procEventoNFe/retEvento/infEvento/tpAmb";
		
		String codAmbiente = xpathReader.readString(tipoAmbiente);
		AmbienteEnum ambiente = AmbienteEnum.lookupPorCodigoStringAmbiente(codAmbiente);
		String chave = (tipoXml == TipoXMLEnum.AUTORIZACAO) ? "/nfeProc/protNFe/infProt/chNFe" : ((tipoXml == TipoXMLEnum.CANCELAMENTO) ? "/procCancNFe/retCancNFe/infCanc/chNFe" : "/procEventoNFe/retEvento/infEvento/chNFe");
		String chaveNfe = xpathReader.readString(chave);
		
		ConsultaSitNFeResponseDTO consultaNFeResponse = new ConsultaSitNFeResponseDTO();
		consultaNFeResponse.setcStat("101");
		
		Mockito.when(consultaNFe.consultaNfe(chaveNfe, pacote, ambiente, parametro)).thenReturn(consultaNFeResponse);
		
		Map<String, Object> colunas = new HashMap<String, Object>();
		colunas.put("codigo", consultaNFeResponse.getcStat());
		CodigoSefaz codigoSefaz = populaCodigoSefaz();
		Mockito.when(codigoSefazManager.findByColumnsSingleResult(colunas)).thenReturn(codigoSefaz);
		
		Map<String, Object> query = new HashMap<String, Object>();
		query.put("chaveAcesso", chaveNfe);
		
		NFeEntradaRepositorioXML repositorio = criaNFeEntradaRepositorio(tipoXml, request);
		NFeEntrada entrada = repositorio.getNfeEntrada();
		entrada.setDataAutorizacao(new Date());		
		entrada.setStatusSefazAtual(codigoSefaz);
		entrada.setStatusSefazDocXml(codigoSefaz);
		entrada.setTipoOperacao(TipoOperacaoEnum.ENTRADA);
		entrada.setTipoFormaEmissao(TipoFormaEmissaoEnum.NORMAL);
		Set<NFeEntradaRepositorioXML> repositorios = new HashSet<>();
		repositorios.add(repositorio);
		entrada.setRepositorioDeXML(repositorios);
		entrada.setParametroEmpresa(parametro);
		
		Mockito.when(nfeEntradaManager.findByChaveComEmpresa(chaveNfe)).thenReturn(entrada);
		Mockito.when(nfeEntradaManager.update(entrada)).thenReturn(entrada);
		Mockito.when(repositorioManager.insert(repositorio)).thenReturn(repositorio);
		//Aqui começa o teste real.
		ImportacaoResponseDTO response = importacaoBean.importarXML(request);
		
		Assert.assertEquals(CodigoRetornoEnum.SUCESSO_UPDATE_IMPORTACAO.getCodigo(), response.getCodigoRetorno());
	}
	
	/**
	 * cce4.xml with the existing entity found and update throwing. The expected code is
	 * ERRO_NAO_CATALOGADO.
	 */
	@Test
	public void testImportEventoCceComUpdateNFeExistenteErro() throws Exception {
		request = new ImportacaoRequestDTO();
		request.setXml(getArquivo("src/test/resources/xmls/cce4.xml"));
		//Dados da empresa
		ParametroEmpresaFilial parametro = criaParametroEmpresa();
		List<ParametroEmpresaFilial> lista = new  ArrayList<ParametroEmpresaFilial>();
		lista.add(parametro);
		
		Mockito.when(pacoteLiberacaoManager.buscaUltimoPacoteLiberacao(getVO(parametro.getAmbiente(), UF.SP))).thenReturn(populaPacoteLiberacao());
		Mockito.when(empresaFilialManager.findByCnpjIE("13733303000165", null)).thenReturn(lista );
		
		XPathReader xpathReader = new XPathReader(request.getXml(), true);
		
		String data = xpathReader.readString("/procEventoNFe/retEvento/infEvento/dhRegEvento");
		Date dataEmissao = stringToDate(data,false); 
		TipoXMLEnum tipoXml = XMLRecognizer.recognazer(request.getXml());
		
		GrupoSchemaSefazEnum grupoSchema = GrupoSchemaSefazEnum.lookupPorCodigo(tipoXml.getCodigoGrupoEsquema());
		PacoteLiberacao pacote = populaPacoteLiberacao();
		pacote.getPropertiesSchemas().put(grupoSchema.name(), "src/test/resources/CCe_NT2011/CCe_v1.00a/procCCeNFe_v1.00.xsd");
		
		Mockito.when(pacoteLiberacaoManager.buscaPacoteManual(dataEmissao, grupoSchema)).thenReturn(pacote);
		
		String tipoAmbiente = (tipoXml == TipoXMLEnum.AUTORIZACAO) ? "/nfeProc/NFe/infNFe/ide/tpAmb" : "/procEventoNFe/retEvento/infEvento/tpAmb";
		
		String codAmbiente = xpathReader.readString(tipoAmbiente);
		AmbienteEnum ambiente = AmbienteEnum.lookupPorCodigoStringAmbiente(codAmbiente);
		String chave = (tipoXml == TipoXMLEnum.AUTORIZACAO) ? "/nfeProc/protNFe/infProt/chNFe" : ((tipoXml == TipoXMLEnum.CANCELAMENTO) ? "/procCancNFe/retCancNFe/infCanc/chNFe" : "/procEventoNFe/retEvento/infEvento/chNFe");
		String chaveNfe = xpathReader.readString(chave);
		
		ConsultaSitNFeResponseDTO consultaNFeResponse = new ConsultaSitNFeResponseDTO();
		consultaNFeResponse.setcStat("100");
		
		Mockito.when(consultaNFe.consultaNfe(chaveNfe, pacote, ambiente, parametro)).thenReturn(consultaNFeResponse);
		
		Map<String, Object> colunas = new HashMap<String, Object>();
		colunas.put("codigo", consultaNFeResponse.getcStat());
		CodigoSefaz codigoSefaz = populaCodigoSefaz();
		Mockito.when(codigoSefazManager.findByColumnsSingleResult(colunas)).thenReturn(codigoSefaz);
		
		NFeEntradaRepositorioXML repositorio = criaNFeEntradaRepositorio(tipoXml, request);
		NFeEntrada entrada = repositorio.getNfeEntrada();
		entrada.setDataAutorizacao(new Date());		
		entrada.setStatusSefazAtual(codigoSefaz);
		entrada.setStatusSefazDocXml(codigoSefaz);
		entrada.setTipoOperacao(TipoOperacaoEnum.ENTRADA);
		entrada.setTipoFormaEmissao(TipoFormaEmissaoEnum.NORMAL);
		Set<NFeEntradaRepositorioXML> repositorios = new HashSet<>();
		repositorios.add(repositorio);
		entrada.setRepositorioDeXML(repositorios);
		entrada.setParametroEmpresa(parametro);
		
		Mockito.when(nfeEntradaManager.findByChaveComEmpresa(chaveNfe)).thenReturn(entrada);
		Mockito.when(nfeEntradaManager.update(entrada)).thenThrow(new ManagerException());
		//Aqui começa o teste real.
		ImportacaoResponseDTO response = importacaoBean.importarXML(request);
		
		Assert.assertEquals(CodigoRetornoEnum.ERRO_NAO_CATALOGADO.getCodigo(), response.getCodigoRetorno());
	}
	
	/**
	 * Same success path as the insert test for cce5.xml, but repositorioManager is not reset and
	 * no row insert is stubbed here, so any earlier stub on it still applies. The expected code is
	 * SUCESSO_UPDATE_IMPORTACAO.
	 */
	@Test
	public void testImportEventoCceComUpdateNFeExistenteSucesso() throws Exception {
		request = new ImportacaoRequestDTO();
		request.setXml(getArquivo("src/test/resources/xmls/cce5.xml"));
		//Dados da empresa
		ParametroEmpresaFilial parametro = criaParametroEmpresa();
		List<ParametroEmpresaFilial> lista = new  ArrayList<ParametroEmpresaFilial>();
		lista.add(parametro);
		
		Mockito.when(pacoteLiberacaoManager.buscaUltimoPacoteLiberacao(getVO(parametro.getAmbiente(), UF.SP))).thenReturn(populaPacoteLiberacao());
		Mockito.when(empresaFilialManager.findByCnpjIE("65582027000185", null)).thenReturn(lista );
		
		XPathReader xpathReader = new XPathReader(request.getXml(), true);
		
		String data = xpathReader.readString("/procEventoNFe/retEvento/infEvento/dhRegEvento");
		Date dataEmissao = stringToDate(data,false); 
		TipoXMLEnum tipoXml = XMLRecognizer.recognazer(request.getXml());
		
		GrupoSchemaSefazEnum grupoSchema = GrupoSchemaSefazEnum.lookupPorCodigo(tipoXml.getCodigoGrupoEsquema());
		PacoteLiberacao pacote = populaPacoteLiberacao();
		pacote.getPropertiesSchemas().put(grupoSchema.name(), "src/test/resources/CCe_NT2011/CCe_v1.00a/procCCeNFe_v1.00.xsd");
		
		Mockito.when(pacoteLiberacaoManager.buscaPacoteManual(dataEmissao, grupoSchema)).thenReturn(pacote);
		
		String tipoAmbiente = (tipoXml == TipoXMLEnum.AUTORIZACAO) ? "/nfeProc/NFe/infNFe/ide/tpAmb" : "/procEventoNFe/retEvento/infEvento/tpAmb";
		
		String codAmbiente = xpathReader.readString(tipoAmbiente);
		AmbienteEnum ambiente = AmbienteEnum.lookupPorCodigoStringAmbiente(codAmbiente);
		String chave = (tipoXml == TipoXMLEnum.AUTORIZACAO) ? "/nfeProc/protNFe/infProt/chNFe" : ((tipoXml == TipoXMLEnum.CANCELAMENTO) ? "/procCancNFe/retCancNFe/infCanc/chNFe" : "/procEventoNFe/retEvento/infEvento/chNFe");
		String chaveNfe = xpathReader.readString(chave);
		
		ConsultaSitNFeResponseDTO consultaNFeResponse = new ConsultaSitNFeResponseDTO();
		consultaNFeResponse.setcStat("101");
		
		Mockito.when(consultaNFe.consultaNfe(chaveNfe, pacote, ambiente, parametro)).thenReturn(consultaNFeResponse);
		
		Map<String, Object> colunas = new HashMap<String, Object>();
		colunas.put("codigo", consultaNFeResponse.getcStat());
		CodigoSefaz codigoSefaz = populaCodigoSefaz();
		Mockito.when(codigoSefazManager.findByColumnsSingleResult(colunas)).thenReturn(codigoSefaz);
		
		NFeEntradaRepositorioXML repositorio = criaNFeEntradaRepositorio(tipoXml, request);
		NFeEntrada entrada = repositorio.getNfeEntrada();
		entrada.setDataAutorizacao(new Date());		
		entrada.setStatusSefazAtual(codigoSefaz);
		entrada.setStatusSefazDocXml(codigoSefaz);
		entrada.setTipoOperacao(TipoOperacaoEnum.ENTRADA);
		entrada.setTipoFormaEmissao(TipoFormaEmissaoEnum.NORMAL);
		Set<NFeEntradaRepositorioXML> repositorios = new HashSet<>();
		repositorios.add(repositorio);
		entrada.setRepositorioDeXML(repositorios);
		entrada.setParametroEmpresa(parametro);
		
		Mockito.when(nfeEntradaManager.findByChaveComEmpresa(chaveNfe)).thenReturn(entrada);
		Mockito.when(nfeEntradaManager.update(entrada)).thenReturn(entrada);
		//Aqui começa o teste real.
		ImportacaoResponseDTO response = importacaoBean.importarXML(request);
		
		Assert.assertEquals(CodigoRetornoEnum.SUCESSO_UPDATE_IMPORTACAO.getCodigo(), response.getCodigoRetorno());
	}

	/**
	 * The repository lookup returns the existing row, the entity update succeeds and a row insert
	 * is stubbed to succeed. The expected code is SUCESSO_UPDATE_IMPORTACAO.
	 */
	@Test
	public void testImportEventoCceComUpdateNFeUpdateRepositorioEvento() throws Exception{
		reset(repositorioManager);
		request = new ImportacaoRequestDTO();
		request.setXml(getArquivo("src/test/resources/xmls/cce5.xml"));
		ParametroEmpresaFilial parametro = criaParametroEmpresa();
		List<ParametroEmpresaFilial> lista = new ArrayList<ParametroEmpresaFilial>();
		lista.add(parametro);
		
		when(pacoteLiberacaoManager.buscaUltimoPacoteLiberacao(getVO(parametro.getAmbiente(), UF.SP))).thenReturn(populaPacoteLiberacao());
		when(empresaFilialManager.findByCnpjIE("65582027000185", null)).thenReturn(lista );
		XPathReader xpathReader = new XPathReader(request.getXml(), true);
		
		String data = xpathReader.readString("/procEventoNFe/retEvento/infEvento/dhRegEvento");
		Date dataEmissao = stringToDate(data, false);
		
		TipoXMLEnum tipoXml = XMLRecognizer.recognazer(request.getXml());
		
		GrupoSchemaSefazEnum grupoSchema = GrupoSchemaSefazEnum.lookupPorCodigo(tipoXml.getCodigoGrupoEsquema());
		PacoteLiberacao pacote = populaPacoteLiberacao();
		pacote.getPropertiesSchemas().put(grupoSchema.name(), "src/test/resources/CCe_NT2011/CCe_v1.00a/procCCeNFe_v1.00.xsd");		
		when (pacoteLiberacaoManager.buscaPacoteManual(dataEmissao, grupoSchema)).thenReturn(pacote);
		
		String tipoAmbiente = tipoXml == TipoXMLEnum.AUTORIZACAO ? "/nfeProc/NFe/infNFe/ide/tpAmb" :  "/procEventoNFe/retEvento/infEvento/tpAmb";
		String codAmbiente = xpathReader.readString(tipoAmbiente);
		
		AmbienteEnum ambiente = AmbienteEnum.lookupPorCodigoStringAmbiente(codAmbiente);
		String chave = (tipoXml == TipoXMLEnum.AUTORIZACAO) ? "/nfeProc/protNFe/infProt/chNFe" : tipoXml == TipoXMLEnum.CANCELAMENTO ? "/procCancNFe/retCancNFe/infCanc/chNFe" : "/procEventoNFe/retEvento/infEvento/chNFe";
		String chaveNfe = xpathReader.readString(chave);
		
		ConsultaSitNFeResponseDTO consultaNFeResponse =  new ConsultaSitNFeResponseDTO();
		consultaNFeResponse.setcStat("100");
		when(consultaNFe.consultaNfe(chaveNfe, pacote, ambiente, parametro)).thenReturn(consultaNFeResponse);
		
		Map<String, Object> colunas = new HashMap<>();
		colunas.put("codigo", consultaNFeResponse.getcStat());
		CodigoSefaz codigoSefaz = populaCodigoSefaz();

		when(codigoSefazManager.findByColumnsSingleResult(colunas)).thenReturn(codigoSefaz);
		
		NFeEntradaRepositorioXML repositorio = criaNFeEntradaRepositorio(tipoXml, request);
		NFeEntrada entrada = repositorio.getNfeEntrada();
		entrada.setDataAutorizacao(new Date());
		entrada.setStatusSefazAtual(codigoSefaz);
		entrada.setStatusSefazDocXml(codigoSefaz);
		entrada.setTipoOperacao(TipoOperacaoEnum.ENTRADA);
		entrada.setTipoFormaEmissao(TipoFormaEmissaoEnum.NORMAL);
		Set<NFeEntradaRepositorioXML> repositorios = new HashSet<NFeEntradaRepositorioXML>();
		repositorios.add(repositorio);
		entrada.setRepositorioDeXML(repositorios);
		entrada.setParametroEmpresa(parametro);
		
		// A CC-e type is not AUTORIZACAO, so the lookup uses CANCELAMENTO.
		TipoXMLEnum tipo = TipoXMLEnum.AUTORIZACAO == tipoXml ? TipoXMLEnum.AUTORIZACAO : TipoXMLEnum.CANCELAMENTO; 
		
		when(repositorioManager.findXMLRepositorioPorTipoXMLIdNFeEntrada(entrada.getId(),  tipo)).thenReturn(new ArrayList<NFeEntradaRepositorioXML>(entrada.getRepositorioDeXML()));
		
		when(nfeEntradaManager.findByChaveComEmpresa(chaveNfe)).thenReturn(entrada );
		when(nfeEntradaManager.update(entrada)).thenReturn(entrada);
		when(repositorioManager.insert(repositorio)).thenReturn(repositorio);
		
		ImportacaoResponseDTO response = importacaoBean.importarXML(request);
		Assert.assertEquals(CodigoRetornoEnum.SUCESSO_UPDATE_IMPORTACAO.getCodigo(), response.getCodigoRetorno());		
	}
	
	/**
	 * The repository lookup returns no row of the type and the row insert throws.
	 * ERRO_NAO_CATALOGADO is expected even though update is never made to fail.
	 */
	@Test
	public void testImportEventoCceComUpdateNFeInsertRepositorio() throws Exception {
		reset(repositorioManager);
		request = new ImportacaoRequestDTO();
		request.setXml(getArquivo("src/test/resources/xmls/cce5.xml"));
		ParametroEmpresaFilial parametro = criaParametroEmpresa();
		List<ParametroEmpresaFilial> lista = new ArrayList<ParametroEmpresaFilial>();
		lista.add(parametro);
		
		when(pacoteLiberacaoManager.buscaUltimoPacoteLiberacao(getVO(parametro.getAmbiente(), UF.SP))).thenReturn(populaPacoteLiberacao());
		when(empresaFilialManager.findByCnpjIE("65582027000185", null)).thenReturn(lista );
		XPathReader xpathReader = new XPathReader(request.getXml(), true);
		
		String data = xpathReader.readString("/procEventoNFe/retEvento/infEvento/dhRegEvento");
		Date dataEmissao = stringToDate(data, false);
		
		TipoXMLEnum tipoXml = XMLRecognizer.recognazer(request.getXml());
		
		GrupoSchemaSefazEnum grupoSchema = GrupoSchemaSefazEnum.lookupPorCodigo(tipoXml.getCodigoGrupoEsquema());
		PacoteLiberacao pacote = populaPacoteLiberacao();
		pacote.getPropertiesSchemas().put(grupoSchema.name(), "src/test/resources/CCe_NT2011/CCe_v1.00a/procCCeNFe_v1.00.xsd");		
		when (pacoteLiberacaoManager.buscaPacoteManual(dataEmissao, grupoSchema)).thenReturn(pacote);
		
		String tipoAmbiente = tipoXml == TipoXMLEnum.AUTORIZACAO ? "/nfeProc/NFe/infNFe/ide/tpAmb" :  "/procEventoNFe/retEvento/infEvento/tpAmb";
		String codAmbiente = xpathReader.readString(tipoAmbiente);
		
		AmbienteEnum ambiente = AmbienteEnum.lookupPorCodigoStringAmbiente(codAmbiente);
		String chave = (tipoXml == TipoXMLEnum.AUTORIZACAO) ? "/nfeProc/protNFe/infProt/chNFe" : tipoXml == TipoXMLEnum.CANCELAMENTO ? "/procCancNFe/retCancNFe/infCanc/chNFe" : "/procEventoNFe/retEvento/infEvento/chNFe";
		String chaveNfe = xpathReader.readString(chave);
		
		ConsultaSitNFeResponseDTO consultaNFeResponse =  new ConsultaSitNFeResponseDTO();
		consultaNFeResponse.setcStat("100");
		when(consultaNFe.consultaNfe(chaveNfe, pacote, ambiente, parametro)).thenReturn(consultaNFeResponse);
		
		Map<String, Object> colunas = new HashMap<>();
		colunas.put("codigo", consultaNFeResponse.getcStat());
		CodigoSefaz codigoSefaz = populaCodigoSefaz();
		
		when(codigoSefazManager.findByColumnsSingleResult(colunas)).thenReturn(codigoSefaz);
		
		Map<String, Object> query = new HashMap<>();
		query.put("chaveAcesso", chaveNfe);
		
		NFeEntradaRepositorioXML repositorio = criaNFeEntradaRepositorio(tipoXml, request);
		NFeEntrada entrada = repositorio.getNfeEntrada();
		entrada.setDataAutorizacao(new Date());
		entrada.setStatusSefazAtual(codigoSefaz);
		entrada.setStatusSefazDocXml(codigoSefaz);
		entrada.setTipoOperacao(TipoOperacaoEnum.ENTRADA);
		entrada.setTipoFormaEmissao(TipoFormaEmissaoEnum.NORMAL);
		Set<NFeEntradaRepositorioXML> repositorios = new HashSet<NFeEntradaRepositorioXML>();
		repositorios.add(repositorio);
		entrada.setRepositorioDeXML(repositorios);
		entrada.setParametroEmpresa(parametro);
		
		TipoXMLEnum tipo = TipoXMLEnum.AUTORIZACAO == tipoXml ? TipoXMLEnum.AUTORIZACAO : TipoXMLEnum.CANCELAMENTO; 
		
		when(repositorioManager.findXMLRepositorioPorTipoXMLIdNFeEntrada(entrada.getId(), tipo)).thenReturn(new ArrayList<NFeEntradaRepositorioXML>());
		
		when(nfeEntradaManager.findByChaveComEmpresa(chaveNfe)).thenReturn(entrada );
		when(repositorioManager.insert(repositorio)).thenThrow(new ManagerException());
		
		ImportacaoResponseDTO response = importacaoBean.importarXML(request);
		Assert.assertEquals(CodigoRetornoEnum.ERRO_NAO_CATALOGADO.getCodigo(), response.getCodigoRetorno());		
	}
	
	/**
	 * The reply and the status entity both carry "101". The existing row is returned, and both the
	 * row update and the row insert succeed. The expected code is SUCESSO_UPDATE_IMPORTACAO.
	 */
	@Test
	public void testImportEventoCceComUpdateNFeUpdateRepositorio() throws Exception {
		reset(repositorioManager);
		request = new ImportacaoRequestDTO();
		request.setXml(getArquivo("src/test/resources/xmls/cce5.xml"));
		ParametroEmpresaFilial parametro = criaParametroEmpresa();
		List<ParametroEmpresaFilial> lista = new ArrayList<ParametroEmpresaFilial>();
		lista.add(parametro);
		
		when(pacoteLiberacaoManager.buscaUltimoPacoteLiberacao(getVO(parametro.getAmbiente(), UF.SP))).thenReturn(populaPacoteLiberacao());
		when(empresaFilialManager.findByCnpjIE("65582027000185", null)).thenReturn(lista );
		XPathReader xpathReader = new XPathReader(request.getXml(), true);
		
		String data = xpathReader.readString("/procEventoNFe/retEvento/infEvento/dhRegEvento");
		Date dataEmissao = stringToDate(data, false);
		
		TipoXMLEnum tipoXml = XMLRecognizer.recognazer(request.getXml());
		GrupoSchemaSefazEnum grupoSchema = GrupoSchemaSefazEnum.lookupPorCodigo(tipoXml.getCodigoGrupoEsquema());
		
		PacoteLiberacao pacote = populaPacoteLiberacao();
		pacote.getPropertiesSchemas().put(grupoSchema.name(), "src/test/resources/CCe_NT2011/CCe_v1.00a/procCCeNFe_v1.00.xsd");
		
		when (pacoteLiberacaoManager.buscaPacoteManual(dataEmissao, grupoSchema)).thenReturn(pacote);
		
		String tipoAmbiente = tipoXml == TipoXMLEnum.AUTORIZACAO ? "/nfeProc/NFe/infNFe/ide/tpAmb" :  "/procEventoNFe/retEvento/infEvento/tpAmb";
		String codAmbiente = xpathReader.readString(tipoAmbiente);
		
		AmbienteEnum ambiente = AmbienteEnum.lookupPorCodigoStringAmbiente(codAmbiente);
		String chave = (tipoXml == TipoXMLEnum.AUTORIZACAO) ? "/nfeProc/protNFe/infProt/chNFe" : tipoXml == TipoXMLEnum.CANCELAMENTO ? "/procCancNFe/retCancNFe/infCanc/chNFe" : "/procEventoNFe/retEvento/infEvento/chNFe";
		String chaveNfe = xpathReader.readString(chave);
		
		ConsultaSitNFeResponseDTO consultaNFeResponse =  new ConsultaSitNFeResponseDTO();
		consultaNFeResponse.setcStat("101");
		
		when(consultaNFe.consultaNfe(chaveNfe, pacote, ambiente, parametro)).thenReturn(consultaNFeResponse);
		
		Map<String, Object> colunas = new HashMap<>();
		colunas.put("codigo", consultaNFeResponse.getcStat());
		CodigoSefaz codigoSefaz = populaCodigoSefaz();
		// populaCodigoSefaz always sets "100", so the code is overwritten here to match the
		// {codigo=101} key.
		codigoSefaz.setCodigo("101");
		
		when(codigoSefazManager.findByColumnsSingleResult(colunas)).thenReturn(codigoSefaz);
				
		NFeEntradaRepositorioXML repositorio = criaNFeEntradaRepositorio(tipoXml, request);
		NFeEntrada entrada = repositorio.getNfeEntrada();
		entrada.setDataAutorizacao(new Date());
		entrada.setStatusSefazAtual(codigoSefaz);
		entrada.setStatusSefazDocXml(codigoSefaz);
		entrada.setTipoOperacao(TipoOperacaoEnum.ENTRADA);
		entrada.setTipoFormaEmissao(TipoFormaEmissaoEnum.NORMAL);
		Set<NFeEntradaRepositorioXML> repositorios = new HashSet<NFeEntradaRepositorioXML>();
		repositorios.add(repositorio);
		entrada.setRepositorioDeXML(repositorios);
		entrada.setParametroEmpresa(parametro);
		
		TipoXMLEnum tipo = TipoXMLEnum.AUTORIZACAO == tipoXml ? TipoXMLEnum.AUTORIZACAO : TipoXMLEnum.CANCELAMENTO; 
		
		// The row list is built from the local set, which holds the same row as the entity's set.
		when(repositorioManager.findXMLRepositorioPorTipoXMLIdNFeEntrada(entrada.getId(), tipo)).thenReturn(new ArrayList<NFeEntradaRepositorioXML>(repositorios));
		
		when(nfeEntradaManager.update(entrada)).thenReturn(entrada );
		when(nfeEntradaManager.findByChaveComEmpresa(chaveNfe)).thenReturn(entrada );
		when(repositorioManager.insert(repositorio)).thenReturn(repositorio);
		when(repositorioManager.update(repositorio)).thenReturn(repositorio);
		
		ImportacaoResponseDTO response = importacaoBean.importarXML(request);
		Assert.assertEquals(CodigoRetornoEnum.SUCESSO_UPDATE_IMPORTACAO.getCodigo(), response.getCodigoRetorno());		
	}
	
	
	/**
	 * findByChave on the outer bean uses nFeEntradaManagerLocal, not the importers' mock. With
	 * false as the second argument, the stubbed entity for the key in entrada1.xml must come back.
	 */
	@Test
	public void testFindAuth() throws Exception{
		
		String xml = getArquivo("src/test/resources/xmls/entrada1.xml");
		
		TipoXMLEnum tipoXml = XMLRecognizer.recognazer(xml);
		request = new ImportacaoRequestDTO();
		request.setXml(xml);
		
		
		NFeEntrada entrada = criaNFeEntradaRepositorio(tipoXml, request).getNfeEntrada();
		
		// The stub is on nFeEntradaManagerLocal, so setting it on nfeEntradaManager would leave
		// this lookup unanswered.
		when(nFeEntradaManagerLocal.findByChave("35111151663763001044550010002750071132080870")).thenReturn(entrada);
		NFeEntrada result = importacaoBean.findByChave(request.getXml(), false);
		Assert.assertEquals("35111151663763001044550010002750071132080870", result.getChaveAcesso());
	}
	
	/**
	 * For a cancellation file the same call must find the entity under the cancelled key.
	 */
	@Test
	public void testFindCanc() throws Exception{
		
		String xml = getArquivo("src/test/resources/xmls/cancelamento.xml");
		
		TipoXMLEnum tipoXml = XMLRecognizer.recognazer(xml);
		request = new ImportacaoRequestDTO();
		request.setXml(xml);
		
		
		NFeEntrada entrada = criaNFeEntradaRepositorio(tipoXml, request).getNfeEntrada();
		String chaveAcesso = "35110851663763001044550010000005531863438035";
		// criaNFeEntradaCanc already reads this key from the file. Setting it again here ensures
		// the assertion compares against a literal value.
		entrada.setChaveAcesso(chaveAcesso);
		when(nFeEntradaManagerLocal.findByChave("35110851663763001044550010000005531863438035")).thenReturn(entrada);
		NFeEntrada result = importacaoBean.findByChave(request.getXml(), false);
		Assert.assertEquals(chaveAcesso, result.getChaveAcesso());
	}
	
	
	/**
	 * Text that opens a tag and never closes it, passed with true, must raise NFeServiceException.
	 * The expected attribute fails the test if the call returns normally.
	 */
	@Test(expected = NFeServiceException.class)
	public void testImportSEMIE() throws NFeServiceException{
		
		request = new ImportacaoRequestDTO();
		request.setXml("<nfeproc dsjfiuashfdosuahdfasdhfdosaf>");
		importacaoBean.findByChave(request.getXml(), true);
	}
	
	/**
	 * Same check with a different unclosed root name, which is also expected to raise
	 * NFeServiceException.
	 */
	@Test(expected = NFeServiceException.class)
	public void testImportInvalido() throws NFeServiceException{
		
		request = new ImportacaoRequestDTO();
		request.setXml("<nfepgrgerg4groc dsjfiuashfdosuahdfasdhfdosaf>");
		importacaoBean.findByChave(request.getXml(), true);
	}
	
	/**
	 * A third malformed variant with digits and hyphens in the tag name, again expected to raise
	 * NFeServiceException.
	 */
	@Test(expected = NFeServiceException.class)
	public void testImportXMLInvalido() throws NFeServiceException{
		request = new ImportacaoRequestDTO();
		request.setXml("<nfe9454ua9t-9-ret-awr9rproc dsjfiuashfdosuahdfasdhfdosaf>");
		importacaoBean.findByChave(request.getXml(), true);
	}
	
	
	/**
	 * Returns a new company on each call. Tests put this instance in the findByCnpjIE list and use
	 * it in the consultaNfe and send stubs, so the object the bean forwards is the same one.
	 * HOMOLOGACAO is the environment that getVO and the send DTO receive.
	 */
	public ParametroEmpresaFilial criaParametroEmpresa() {
		
		ParametroEmpresaFilial parametroEmpresaFilial = new ParametroEmpresaFilial();
		
		parametroEmpresaFilial.setId(1L);
		parametroEmpresaFilial.setAmbiente(AmbienteEnum.HOMOLOGACAO);
		parametroEmpresaFilial.setCnpjEmpresa("99999999000191");
		parametroEmpresaFilial.setCodigoEmpresa("1234");
		parametroEmpresaFilial.setDescricaoFilial("FILIAL 1");
		parametroEmpresaFilial.setEmail("TESTE@TESTE.COM");
		
		return parametroEmpresaFilial;
	}

	/**
	 * Returns a fresh package on each call, with its own HashMap of four schema paths keyed by
	 * enum names and one web service entry that points back at the package. Because the map is new
	 * each time, tests can add or remove keys without affecting any other package object.
	 */
	private PacoteLiberacao populaPacoteLiberacao() {
		PacoteLiberacao pacote = new PacoteLiberacao();
		Manual manual = new Manual();
		manual.setId(1L);
		pacote.setId(1L);
		pacote.setVersao("2.00");
		pacote.setManual(manual);

		Map<String, String> map = new HashMap<>();
		// Keys are enum name() values; tests add further entries under other keys such as
		// grupoSchema.name() or tipoXml.getEsquema().
		map.put(TipoSchemaSefazEnum.PROCNFE.name(), "src/test/resources/PL_006j/procNFe_v2.00.xsd");
		map.put(TipoSchemaSefazEnum.CANCNFE.name(), "src/test/resources/PL_006j/cancNFe_v2.00.xsd");
		map.put(TipoSchemaSefazEnum.RETENVINFE.name(), "src/test/resources/EventoManifestaDestinat_v100/procConfRecebtoNFe_v1.00.xsd");
		map.put(TipoSchemaCCeEnum.PROCCCENFE.name(), "src/test/resources/CCe_NT2011/PL_SRE_1.00a/procEventoNFe_v1.00.xsd");
		pacote.setPropertiesSchemas(map);

		SefazWebService sefazWebService = new SefazWebService();
		sefazWebService.setId(1L);
		sefazWebService.setAmbiente(AmbienteEnum.HOMOLOGACAO);
		// Both sides of the link are set: the service refers to the package, and the package's set
		// contains the service.
		sefazWebService.setPacoteLiberacao(pacote);
		sefazWebService.setUf(UF.SP);
		sefazWebService.setTipoServicoWebService(TipoServicoWebServiceEnum.MANIFESTACAO_ENVIO);
		Set<SefazWebService> setSefazWebService = new HashSet<SefazWebService>();
		setSefazWebService.add(sefazWebService);
		pacote.setSefazWebService(setSefazWebService);

		return pacote;		
	}
	
	/**
	 * The full package minus its PROCNFE entry, which leaves three schema paths.
	 */
	private PacoteLiberacao populaPacoteLiberacaoSemSchema() {
		PacoteLiberacao pacote = populaPacoteLiberacao();
		pacote.getPropertiesSchemas().remove(TipoSchemaSefazEnum.PROCNFE.name());
		return pacote;
	}

	/**
	 * Returns a new status entity on each call with code "100". A caller that needs another code
	 * sets it afterwards, as the last CC-e update test does with "101".
	 */
	private CodigoSefaz populaCodigoSefaz() {
		CodigoSefaz codigoSefaz = new CodigoSefaz();
		codigoSefaz.setCodigo("100");
		return codigoSefaz;
	}
	
	/**
	 * Creates a new SimpleDateFormat on each call, so no formatter is shared between calls. With
	 * true, the text must hold a date and a time separated by a literal T; with false only the
	 * date is read. Date-and-time text parsed with false gives midnight of that day, and date-only
	 * text parsed with true throws ParseException.
	 */
	private Date stringToDate(String valor, boolean extensa) throws Exception {
		SimpleDateFormat simpleDF;
		if (extensa) {
			simpleDF = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		} else {
			simpleDF = new SimpleDateFormat("yyyy-MM-dd");
		}
		// parse uses the default time zone and lenient mode, and ignores anything after the
		// matched pattern, such as a trailing offset like "-02:00".
		return simpleDF.parse(valor);
	}
	
	/**
	 * Derives the entity from fixed positions in the event's access key: [0,2) is the UF code,
	 * [6,20) the 14-character issuer CNPJ, [22,25) the series, [25,34) the document number and
	 * [34,35) the emission form. The status comes from retEvento's cStat. Any exception inside the
	 * try makes the method return null.
	 */
	private NFeEntrada criaNFeEntradaEventos(String xml) throws FileNotFoundException, XPathException {
		// The reader is built outside the try, so a failure to read the XML propagates as a
		// declared exception instead of becoming null.
		XPathReader xpathReader = new XPathReader(xml, true);
		try {
			NFeEntrada nfe = new NFeEntrada();
			nfe.setChaveAcesso(xpathReader.readString("/procEventoNFe/retEvento/infEvento/chNFe"));
			// Numeric slices lose their leading zeros: a series slice "001" becomes the Short 1,
			// and a number slice "000000123" becomes 123.
			nfe.setCnpjEmitente(nfe.getChaveAcesso().substring(6, 20));
			nfe.setSerieNF(Short.valueOf(nfe.getChaveAcesso().substring(22, 25)));
			nfe.setNumeroDocumentoFiscal(Integer.valueOf(nfe.getChaveAcesso().substring(25, 34)));
			nfe.setTipoFormaEmissao(TipoFormaEmissaoEnum.lookup(nfe.getChaveAcesso().substring(34, 35)));
			nfe.setUfEmissaoNF(UF.lookupPorCodigoUF(Integer.valueOf(nfe.getChaveAcesso().substring(0, 2))));
			CodigoSefaz codigo = new CodigoSefaz();
			codigo.setCodigo(xpathReader.readString("/procEventoNFe/retEvento/infEvento/cStat"));
			nfe.setStatusSefazDocXml(codigo);
			return nfe;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Uses the same key slicing as criaNFeEntradaEventos, but the UF comes from the cUF element
	 * and the cancellation date from dhRecbto. A short key or a non-numeric slice makes the method
	 * return null.
	 */
	private NFeEntrada criaNFeEntradaCanc(String xml) throws FileNotFoundException, XPathException {
		XPathReader xpathReader = new XPathReader(xml, true);
		try {
			NFeEntrada nfe = new NFeEntrada();
			nfe.setChaveAcesso(xpathReader.readString("/procCancNFe/retCancNFe/infCanc/chNFe"));
			nfe.setCnpjEmitente(nfe.getChaveAcesso().substring(6, 20));
			nfe.setSerieNF(Short.valueOf(nfe.getChaveAcesso().substring(22, 25)));
			nfe.setNumeroDocumentoFiscal(Integer.valueOf(nfe.getChaveAcesso().substring(25, 34)));
			nfe.setTipoFormaEmissao(TipoFormaEmissaoEnum.lookup(nfe.getChaveAcesso().substring(34, 35)));
			// The UF code is parsed from cUF as an Integer before the lookup, so cUF "35" becomes
			// 35.
			nfe.setUfEmissaoNF(UF.lookupPorCodigoUF(Integer.valueOf(xpathReader.readString("/procCancNFe/retCancNFe/infCanc/cUF"))));
			// Uses the full date-and-time pattern. A dhRecbto without the T time part fails to
			// parse, and the catch below returns null.
			nfe.setDataCancelamento(stringToDate(xpathReader.readString("/procCancNFe/retCancNFe/infCanc/dhRecbto"), true));
			CodigoSefaz codigo = new CodigoSefaz();
			codigo.setCodigo(xpathReader.readString("/procCancNFe/retCancNFe/infCanc/cStat"));
			nfe.setStatusSefazDocXml(codigo);
			return nfe;
		} catch (Exception e) {
			return null;
		}
	}
	
	/**
	 * Reads each field from its own element instead of slicing the key. The authorization date is
	 * dEmi at day precision. A non-numeric nNF, cUF, serie or tpEmis text ends in null through the
	 * catch.
	 */
	private NFeEntrada criaNFeEntradaProc(String xml) throws FileNotFoundException, XPathException {
		XPathReader xpathReader = new XPathReader(xml, true);
		try {
			NFeEntrada nfe = new NFeEntrada();
			nfe.setNumeroDocumentoFiscal(Integer.valueOf(xpathReader.readString("/nfeProc/NFe/infNFe/ide/nNF")));
			nfe.setCnpjEmitente(xpathReader.readString("/nfeProc/NFe/infNFe/emit/CNPJ"));
			nfe.setChaveAcesso(xpathReader.readString("/nfeProc/protNFe/infProt/chNFe"));
			nfe.setTipoFormaEmissao(TipoFormaEmissaoEnum.lookup(xpathReader.readString("/nfeProc/NFe/infNFe/ide/tpEmis")));
			nfe.setUfEmissaoNF(UF.lookupPorCodigoUF(Integer.valueOf(xpathReader.readString("/nfeProc/NFe/infNFe/ide/cUF"))));
			nfe.setDataAutorizacao(stringToDate(xpathReader.readString("/nfeProc/NFe/infNFe/ide/dEmi"), false));
			nfe.setSerieNF(Short.valueOf(xpathReader.readString("/nfeProc/NFe/infNFe/ide/serie")));
			nfe.setTipoOperacao(TipoOperacaoEnum.lookup(xpathReader.readString("/nfeProc/NFe/infNFe/ide/tpNF")));
			CodigoSefaz codigo = new CodigoSefaz();
			codigo.setCodigo(xpathReader.readString("/nfeProc/protNFe/infProt/cStat"));
			nfe.setStatusSefazDocXml(codigo);
			return nfe;
		} catch (Exception e) {
			return null;
		}
	}
	
	/**
	 * Stubs nfeEntradaManager.findByChave with a cancellation-built entity tied to the given
	 * company. It takes the XML from the request field, and the key path is chosen from tipoXml
	 * with the same three-way choice the tests use.
	 */
	private void criaNFeParaCancComEmpresa(ParametroEmpresaFilial parametro, XPathReader xpathReader, TipoXMLEnum tipoXml) throws FileNotFoundException, XPathException, ManagerException {
		NFeEntrada entrada = criaNFeEntradaCanc(request.getXml());
		entrada.setParametroEmpresa(parametro);
		String chave = (tipoXml == TipoXMLEnum.AUTORIZACAO ? "/nfeProc/protNFe/infProt/chNFe" : tipoXml == TipoXMLEnum.CANCELAMENTO ? 
				"/procCancNFe/retCancNFe/infCanc/chNFe" : "/procEventoNFe/retEvento/infEvento/chNFe");
		String chaveNfe = xpathReader.readString(chave);
		Mockito.when(nfeEntradaManager.findByChave(chaveNfe)).thenReturn(entrada);
	}

	/**
	 * Builds the repository row and entity that the tests expect the bean to store. The type
	 * chooses the entity builder and the version, date and protocol paths: AUTORIZACAO and
	 * CANCELAMENTO have fixed paths, and any other type is treated as an event whose stored type
	 * comes from tpEvento. The date is always parsed at day precision.
	 */
	private NFeEntradaRepositorioXML criaNFeEntradaRepositorio(TipoXMLEnum tipoXml, ImportacaoRequestDTO request) throws Exception {
		// Side effect: the caller's request now holds whatever WSUtils.getResultado returns for
		// the type's tag. Every read below, and the later importarXML call in the tests, sees that
		// rewritten text.
		request.setXml(WSUtils.getResultado(request.getXml(), tipoXml.getTag()));
		XPathReader xpathReader = new XPathReader(request.getXml(), true);
		NFeEntradaRepositorioXML repositorio = new NFeEntradaRepositorioXML();
		// UTF-8 is a charset every Java platform must support, so this encoding never hits an
		// unsupported-charset failure.
		repositorio.setXml(request.getXml().getBytes("UTF-8"));
		repositorio.setDataImportacao(new Date());
		NFeEntrada entrada = null;
		String tagVersao = null, tagDataAutorizacao = null, tagProtocolo = null;
		if (TipoXMLEnum.AUTORIZACAO == tipoXml) {
			entrada = criaNFeEntradaProc(request.getXml());
			repositorio.setTipoXMLImportado(TipoXMLEnum.AUTORIZACAO);
			tagVersao = "/nfeProc/NFe/infNFe/@versao";
			tagDataAutorizacao = "/nfeProc/NFe/infNFe/ide/dEmi";
			tagProtocolo = "/nfeProc/protNFe/infProt/nProt"; 
		} else if (TipoXMLEnum.CANCELAMENTO == tipoXml) {
			entrada = criaNFeEntradaCanc(request.getXml());
			repositorio.setTipoXMLImportado(TipoXMLEnum.CANCELAMENTO);
			tagVersao = "/procCancNFe/cancNFe/@versao";
			tagDataAutorizacao = "/procCancNFe/retCancNFe/infCanc/dhRecbto";
			tagProtocolo = "/procCancNFe/retCancNFe/infCanc/nProt"; 
		} else {
			entrada = criaNFeEntradaEventos(request.getXml());
			// For event documents the stored type comes from the event's tpEvento text, not from
			// tipoXml, so it can differ from what the recognizer returned.
			repositorio.setTipoXMLImportado(TipoXMLEnum.lookupPorCodigoEventoString(xpathReader.readString("/procEventoNFe/evento/infEvento/tpEvento")));
			if (repositorio.getTipoXMLImportado() == TipoXMLEnum.CCE) {
				tipoXml = TipoXMLEnum.CCE;
			}
			tagVersao = "/procEventoNFe/evento/@versao";
			tagDataAutorizacao = "/procEventoNFe/retEvento/infEvento/dhRegEvento";
			tagProtocolo = "/procEventoNFe/retEvento/infEvento/nProt"; 
		}
		// All three values come from the rewritten XML. If a path is absent, the result depends on
		// what XPathReader returns, and stringToDate throws for text it cannot parse.
		repositorio.setVersaoSchema(xpathReader.readString(tagVersao));
		repositorio.setDataAutorizacaoSefaz(stringToDate(xpathReader.readString(tagDataAutorizacao), false));
		repositorio.setProtocolo(xpathReader.readString(tagProtocolo));
		repositorio.setNfeEntrada(entrada);

		return repositorio;
	}

	/**
	 * Wires one importer. setMock(importadorCanc) and the other two calls compile, so all three
	 * importer classes are ImportadorXMLBean types. aoIniciar is called after setBundle and before
	 * any manager setter, so at that moment the importer holds the bundle but none of the mocks.
	 */
	private static void setMock(ImportadorXMLBean importador) {
		NFeCoreBundleBean bundle = new NFeCoreBundleBean();
		bundle.init();
		importador.setBundle(bundle);
		// From here on the shared static mocks are assigned. init runs this only after it has
		// created all of them.
		importador.aoIniciar();
		importador.setNfeEntradaManager(nfeEntradaManager);
		importador.setEmpresaFilialManager(empresaFilialManager);
		importador.setConsultaNFe(consultaNFe);
		importador.setPacoteLiberacaoManager(pacoteLiberacaoManager);
		importador.setRepositorioManager(repositorioManager);
		importador.setCodigoSefazManager(codigoSefazManager);
		importador.setConsultaNFeRepositorioManager(consultaNFeRepositorioManager);
	}
	
	/**
	 * Always builds a VO for the NFE schema and the NFE_CONSULTA service with the given
	 * environment and UF, whatever the XML type. A new VO is created on each call, so a stub built
	 * from it matches the bean's VO only under ConsultaSefazServicoVO equality.
	 */
	private ConsultaSefazServicoVO getVO(AmbienteEnum ambiente, UF uf) {
    	ConsultaSefazServicoVO vo = new ConsultaSefazServicoVO();
		vo.setAmbiente(ambiente);
		vo.setSchema(GrupoSchemaSefazEnum.NFE);
		vo.setTipoWS(TipoServicoWebServiceEnum.NFE_CONSULTA);
		vo.setUf(uf);
		return vo;
	}
	
	/**
	 * Builds a lot-level manifestation reply with UF organ "35", lot id "1", cStat "128" and the
	 * HOMOLOGACAO environment code as text. The manifestation test returns it as the single value
	 * of its reply map.
	 */
	private RetEnviaManifestacaoDestResponseDTO populaRetornoManifestacao() {
		RetEnviaManifestacaoDestResponseDTO retornoManifestacao = new RetEnviaManifestacaoDestResponseDTO();
		retornoManifestacao.setCodigoUFOrgao("35");
		retornoManifestacao.setcStat("128");
		retornoManifestacao.setIdLote("1");
		// The environment code comes from AmbienteEnum.HOMOLOGACAO instead of being written
		// literally, so it follows whatever code that enum holds.
		retornoManifestacao.setTpAmb(String.valueOf(AmbienteEnum.HOMOLOGACAO.getCodAmbiente()));
		retornoManifestacao.setVerAplic("XYZ");
		retornoManifestacao.setxMotivo("Lote de Evento Processado");
		RetEventoManifestacaoDTO retEventoManifestacao = new RetEventoManifestacaoDTO();
		retEventoManifestacao.setChNFe("35100876639285001149550120000030091590288088");
		retEventoManifestacao.setCnpjDest("76639285001149");
		retEventoManifestacao.setCodigoUFOrgao("35");
		retEventoManifestacao.setcStat("135");
		retEventoManifestacao.setDhRegEvento("2012-12-11T17:14:46-02:00");
		retEventoManifestacao.setnProt("143120003146719");
		retEventoManifestacao.setnSeqEvento("1");
		retEventoManifestacao.setTpAmb(String.valueOf(AmbienteEnum.HOMOLOGACAO.getCodAmbiente()));
		retEventoManifestacao.setTpEvento("210210");
		retEventoManifestacao.setVerAplic("XYZ");
		retEventoManifestacao.setxEvento("Ciencia da Operacao");
		retEventoManifestacao.setxMotivo("Evento registrado e vinculado a NF-e");
		return retornoManifestacao;
	}

	private static final String DATA_EMISSAO = "/nfeProc/NFe/infNFe/ide/dEmi";
	private static final String EXP_VERSAO = "/nfeProc/NFe/infNFe/@versao";
	private static final String EXP_NUMERO_DOCUMENTO_FISCAL = "/nfeProc/NFe/infNFe/ide/nNF";
	private static final String EXP_DATA_AUTORIZACAO_NF = "/nfeProc/NFe/infNFe/ide/dEmi";
	private static final String EXP_TIPO_OP = "/nfeProc/NFe/infNFe/ide/tpNF";
	private static final String EXP_SERIE_NF = "/nfeProc/NFe/infNFe/ide/serie";
	private static final String EXP_UF_EMISSAO = "/nfeProc/NFe/infNFe/ide/cUF";
	private static final String EXP_CNPJ_EMITENTE = "/nfeProc/NFe/infNFe/emit/CNPJ";
	private static final String EXP_AMBIENTE_SISTEMA = "/nfeProc/NFe/infNFe/ide/tpAmb";
	private static final String EXP_CHAVE_ACESSO = "/nfeProc/protNFe/infProt/chNFe";
	private static final String EXP_FORMA_EMISSAO = "/nfeProc/NFe/infNFe/ide/tpEmis";
	private static final String EXP_STATUS_SEFAZ_XML_IMPORTADO = "/nfeProc/protNFe/infProt/cStat";
	private static final String EXP_PROTOCOLO_AUTH = "/nfeProc/protNFe/infProt/nProt";
	private static final String EXP_NUMERO_PROTOCOLO_CANCELAMENTO = "/procCancNFe/retCancNFe/infCanc/nProt";
	private static final String EXP_CANC_CHAVE_ACESSO = "/procCancNFe/retCancNFe/infCanc/chNFe";
	private static final String EXP_CANC_STATUS = "/procCancNFe/retCancNFe/infCanc/cStat";
	private static final String EXP_CANC_UF = "/procCancNFe/retCancNFe/infCanc/cUF";
	private static final String EXP_CANC_AMBIENTE = "/procCancNFe/retCancNFe/infCanc/tpAmb";
	private static final String EXP_CANC_DATA = "/procCancNFe/retCancNFe/infCanc/dhRecbto";
	private static final String EXP_CANC_VERSAO = "/procCancNFe/cancNFe/@versao";
	private static final String EXP_EVENTO_VERSAO = "/procEventoNFe/evento/@versao";
	private static final String EXP_EVENTO_PROT = "/procEventoNFe/retEvento/infEvento/nProt";
	private static final String EXP_EVENTO_TIPO = "/procEventoNFe/evento/infEvento/tpEvento";
	private static final String EXP_EVENTO_CHAVE = "/procEventoNFe/retEvento/infEvento/chNFe";
	private static final String EXP_EVENTO_STATUS = "/procEventoNFe/retEvento/infEvento/cStat";
	private static final String EXP_EVENTO_AMBIENTE = "/procEventoNFe/retEvento/infEvento/tpAmb";
	private static final String EXP_EVENTO_DATA = "/procEventoNFe/retEvento/infEvento/dhRegEvento";
	private static final String EXP_EVENTO_CNPJ_DEST = "/procEventoNFe/retEvento/infEvento/CNPJDest";
	private static final String CHAVE_ACESSO = "chaveAcesso";
	private static final String CODIGO_SEFAZ = "codigo";
	private static final String UTF_8 = "UTF-8";
}
