package br.com.bellevia.nfe.entrada.core.negocio;

import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import br.com.cscorp.commons.xml.xpath.XPathReader;
import br.com.bellevia.enums.CodigoRetornoEnum;
import br.com.bellevia.nfe.entrada.core.NFeCoreBundleBean;
import br.com.bellevia.nfe.entrada.core.config.AbstractBeanTest;
import br.com.bellevia.nfe.entrada.core.exception.NFeServiceException;
import br.com.bellevia.nfe.entrada.core.parametrizacao.LogProcessoBeanLocal;
import br.com.bellevia.nfe.entrada.core.parametrizacao.ParametroEmpresaFilialBeanLocal;
import br.com.bellevia.nfe.entrada.core.service.sefaz.ConsultaNfeSefazBeanLocal;
import br.com.bellevia.nfe.entrada.core.service.sefaz.EventoManifestacaoSefazBeanLocal;
import br.com.bellevia.nfe.entrada.domain.PacoteLiberacaoManagerLocal;
import br.com.bellevia.nfe.entrada.domain.exception.ManagerException;
import br.com.bellevia.nfe.entrada.domain.negocio.CodigoSefazManagerLocal;
import br.com.bellevia.nfe.entrada.domain.negocio.NFeEntradaManagerLocal;
import br.com.bellevia.nfe.entrada.domain.negocio.NFeEntradaRepositorioXMLManagerLocal;
import br.com.bellevia.nfe.entrada.domain.negocio.RepositorioManifestacaoManagerLocal;
import br.com.bellevia.nfe.entrada.domain.parametrizacao.ParametroEmpresaFilialManagerLocal;
import br.com.bellevia.nfe.entrada.entity.enums.GrupoSchemaSefazEnum;
import br.com.bellevia.nfe.entrada.entity.enums.TipoSchemaSefazEnum;
import br.com.bellevia.nfe.entrada.entity.enums.TipoXMLEnum;
import br.com.bellevia.nfe.entrada.entity.param.UF;
import br.com.bellevia.nfe.entrada.entity.sistema.GenericRelationshipEntity;
import br.com.bellevia.nfe.entrada.entity.sistema.PacoteLiberacao;
import br.com.bellevia.nfe.entrada.entity.sistema.ParametroEmpresaFilial;
import br.com.bellevia.nfe.entrada.entity.sistema.ParametroEmpresaFilialPL;
import br.com.bellevia.nfe.entrada.entity.util.XMLRecognizer;
import br.com.bellevia.nfe.entrada.mapper.integracao.importacao.dto.ImportacaoRequestDTO;
import br.com.bellevia.nfe.entrada.mapper.integracao.importacao.dto.ImportacaoResponseDTO;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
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

	private static ImportacaoXMLBean importacaoBean;

	private static NFeEntradaManagerLocal nFeEntradaManagerLocal;

	/**
	 * These are real instances rather than mocks. Being static, the same three objects serve every
	 * test in the class.
	 */
	private static ImportacaoProcXMLBean importadorProc = new ImportacaoProcXMLBean();
	private static ImportacaoCancXMLBean importadorCanc = new ImportacaoCancXMLBean();
	private static ImportacaoEventoXMLBean importadorEvnt = new ImportacaoEventoXMLBean();
	private static NFeEntradaManagerLocal nfeEntradaManager;
	private static ParametroEmpresaFilialManagerLocal empresaFilialManager;
	private static PacoteLiberacaoManagerLocal pacoteLiberacaoManager;
	private static ConsultaNfeSefazBeanLocal consultaNFe;
	private static CodigoSefazManagerLocal codigoSefazManager;
	private static NFeEntradaRepositorioXMLManagerLocal repositorioManager;
	private static LogProcessoBeanLocal logProcessoBeanLocal;
	private static RepositorioManifestacaoManagerLocal consultaNFeRepositorioManager;
	private static ParametroEmpresaFilialBeanLocal parametroEmpresaFilialBeanLocal;
	private static EventoManifestacaoSefazBeanLocal eventoManifestacaoSefazBeanLocal;
	private static LogProcessoBeanLocal logProcessoBean;
	/**
	 * JUnit builds a new test instance for each test method, so request never carries over between
	 * tests.
	 */
	private ImportacaoRequestDTO request;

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

		// The sub-importers get their collaborators through setMock before they are handed to the
		// main bean, so the bean receives them ready to use.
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
		// This replaces the log bean set a few lines above, so the importer ends up holding
		// logProcessoBean, not logProcessoBeanLocal.
		importacaoBean.setLogProcessoBeanLocal(logProcessoBean);
		// init runs only after every collaborator has been set, so anything it reads from them is
		// already in place.
		importacaoBean.init();

	}

	@Test
	public void testImportComRequestNulo() throws NFeServiceException {
		// A null request is answered with a return code, PARAMETRO_EM_BRANCO, rather than an
		// exception.
		ImportacaoResponseDTO response = importacaoBean.importarXML(null);
		Assert.assertEquals(CodigoRetornoEnum.PARAMETRO_EM_BRANCO.getCodigo(), response.getCodigoRetorno());
	}

	@Test
	public void testImportSemXML() throws NFeServiceException {
		request = new ImportacaoRequestDTO();
		// A request with no XML is treated the same way as a null request.
		request.setXml(null);
		ImportacaoResponseDTO response = importacaoBean.importarXML(request);
		Assert.assertEquals(CodigoRetornoEnum.PARAMETRO_EM_BRANCO.getCodigo(), response.getCodigoRetorno());
	}

	@Test
	public void testImportProcNFeComCNPJInvalido() throws NFeServiceException, FileNotFoundException, XPathException {
		request = new ImportacaoRequestDTO();
		String xml = getArquivo("src/test/resources/xmls/entrada1.xml");
		// The second argument to XPathReader is passed as true here and in every other test that
		// reads the fixtures.
		XPathReader xpathReader = new XPathReader(xml, true);
		String cnpj = xpathReader.readString("/nfeProc/NFe/infNFe/dest/CNPJ");
		// String.replace swaps every occurrence of the destination CNPJ in the document, not only
		// the one under dest, so any other node holding the same digits also becomes "34". The
		// two-digit value is what the importer is expected to reject as CNPJ_INVALIDO.
		xml = xml.replace(cnpj, "34");
		request.setXml(xml);
		ImportacaoResponseDTO response = importacaoBean.importarXML(request);
		Assert.assertEquals(CodigoRetornoEnum.CNPJ_INVALIDO.getCodigo(), response.getCodigoRetorno());
	}

	@Test
	public void testImportProcNFeComCNPJInexistente() throws NFeServiceException, ManagerException {
		request = new ImportacaoRequestDTO();
		request.setXml(getArquivo("src/test/resources/xmls/entrada1.xml"));
		// An empty list for the CNPJ and IE pair means no registered destination, so the expected
		// code is DESTINATARIO_NAO_EXISTE.
		when(empresaFilialManager.findByCnpjIE("50596790001593", "035696915")).thenReturn(new ArrayList<ParametroEmpresaFilial>());
		ImportacaoResponseDTO response = importacaoBean.importarXML(request);
		Assert.assertEquals(CodigoRetornoEnum.DESTINATARIO_NAO_EXISTE.getCodigo(), response.getCodigoRetorno());
	}

	@Test
	public void testImportProcNFeErroFindByCnpjIe() throws Exception {
		request = new ImportacaoRequestDTO();
		request.setXml(getArquivo("src/test/resources/xmls/entrada1.xml"));
		ParametroEmpresaFilial parametro = criaParametroEmpresa();
		List<ParametroEmpresaFilial> lista = new ArrayList<ParametroEmpresaFilial>();
		lista.add(parametro);
		// A ManagerException from the destination lookup is expected to yield the same
		// DESTINATARIO_NAO_EXISTE code as an empty result.
		when(empresaFilialManager.findByCnpjIE("99999999000191", "ISENTO")).thenThrow(new ManagerException());
		ImportacaoResponseDTO response = importacaoBean.importarXML(request);
		Assert.assertEquals(CodigoRetornoEnum.DESTINATARIO_NAO_EXISTE.getCodigo(), response.getCodigoRetorno());
	}

	@Test
	public void testImportProcNFeComErroBuscaPacote() throws Exception {
		request = new ImportacaoRequestDTO();
		request.setXml(getArquivo("src/test/resources/xmls/entrada2.xml"));
		ParametroEmpresaFilial parametro = criaParametroEmpresa();
		List<ParametroEmpresaFilial> lista = new ArrayList<ParametroEmpresaFilial>();
		lista.add(parametro);
		when(empresaFilialManager.findByCnpjIE("34387585000166", "ISENTO")).thenReturn(lista);
		XPathReader xpathReader = new XPathReader(request.getXml(), true);
		String data = xpathReader.readString("/nfeProc/NFe/infNFe/ide/dEmi");
		// The emission date is parsed from dEmi here so the Date passed to the stub equals, by
		// equals(), the one the importer computes. Otherwise the stub would not match.
		Date dataEmissao = stringToDate(data, false);
		// The schema group is derived from the recognised XML type, which keeps the stub argument
		// in line with what the importer looks up.
		TipoXMLEnum tipoXml = XMLRecognizer.recognazer(request.getXml());
		GrupoSchemaSefazEnum grupoSchema = GrupoSchemaSefazEnum.lookupPorCodigo(tipoXml.getCodigoGrupoEsquema());
		// Both package lookups are stubbed so that the failure comes from the manual search and
		// not from a missing latest package.
		when(pacoteLiberacaoManager.buscaUltimoPacoteLiberacao(getVO(parametro.getAmbiente(), UF.SP))).thenReturn(populaPacoteLiberacao());
		// A ManagerException from the manual package search is expected to surface as
		// ERRO_BUSCAR_PACOTE rather than escaping the importer.
		when(pacoteLiberacaoManager.buscaPacoteManual(dataEmissao, grupoSchema)).thenThrow(new ManagerException());
		ImportacaoResponseDTO response = importacaoBean.importarXML(request);
		Assert.assertEquals(CodigoRetornoEnum.ERRO_BUSCAR_PACOTE.getCodigo(), response.getCodigoRetorno());

	}

	@Test
	public void testImportProcNFeComErroSchemaNaoEncontrado() throws Exception {
		request = new ImportacaoRequestDTO();
		request.setXml(getArquivo("src/test/resources/xmls/entrada2.xml"));
		TipoXMLEnum tipoXml = XMLRecognizer.recognazer(request.getXml());
		GrupoSchemaSefazEnum grupoSchema = GrupoSchemaSefazEnum.lookupPorCodigo(tipoXml.getCodigoGrupoEsquema());
		ParametroEmpresaFilial parametro = criaParametroEmpresa();
		// This builds a company parameter that carries its own package exception for this schema
		// group, pointing at a package whose schema map has been altered.
		Set<ParametroEmpresaFilialPL> excecoes = new HashSet<ParametroEmpresaFilialPL>();
		ParametroEmpresaFilialPL excecao = new ParametroEmpresaFilialPL();
		excecao.setId(new GenericRelationshipEntity.Id());
		excecao.setGrupoSchema(grupoSchema);
		excecao.setPacoteLiberacao(populaPacoteLiberacao());
		excecao.setParametroEmpresaFilial(parametro);
		// Removing the PROCNFE entry from the exception's package leaves no schema for this
		// document type, which the importer must report as ESQUEMA_NAO_ENCONTRADO.
		excecao.getPacoteLiberacao().getPropertiesSchemas().remove(TipoSchemaSefazEnum.PROCNFE.name());
		excecoes.add(excecao);
		parametro.setParametroEmpresaFilialPL(excecoes);
		List<ParametroEmpresaFilial> lista = new ArrayList<ParametroEmpresaFilial>();
		lista.add(parametro);
		XPathReader xpathReader = new XPathReader(request.getXml(), true);
		String data = xpathReader.readString("/nfeProc/NFe/infNFe/ide/dEmi");
		Date dataEmissao = stringToDate(data, false);
		// The manual search also returns a package without schemas, so this lookup path ends
		// without a schema as well.
		when(pacoteLiberacaoManager.buscaPacoteManual(dataEmissao, grupoSchema)).thenReturn(populaPacoteLiberacaoSemSchema());
		when(pacoteLiberacaoManager.buscaUltimoPacoteLiberacao(getVO(parametro.getAmbiente(), UF.SP))).thenReturn(populaPacoteLiberacao());
		when(empresaFilialManager.findByCnpjIE("34387585000166", "ISENTO")).thenReturn(lista);
		ImportacaoResponseDTO response = importacaoBean.importarXML(request);
		Assert.assertEquals(CodigoRetornoEnum.ESQUEMA_NAO_ENCONTRADO.getCodigo(), response.getCodigoRetorno());

	}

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
		// With the manual package search returning null, the expected code for this file is
		// PACOTE_NAO_ENCONTRADO.
		when(pacoteLiberacaoManager.buscaPacoteManual(dataEmissao, grupoSchema)).thenReturn(null);
		ImportacaoResponseDTO response = importacaoBean.importarXML(request);
		Assert.assertEquals(CodigoRetornoEnum.PACOTE_NAO_ENCONTRADO.getCodigo(), response.getCodigoRetorno());

	}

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
		// A null package from the manual search must give PACOTE_NAO_ENCONTRADO.
		when(pacoteLiberacaoManager.buscaPacoteManual(dataEmissao, grupoSchema)).thenReturn(null);
		ImportacaoResponseDTO response = importacaoBean.importarXML(request);
		Assert.assertEquals(CodigoRetornoEnum.PACOTE_NAO_ENCONTRADO.getCodigo(), response.getCodigoRetorno());

	}

	/**
	 * The mocks are static and shared by every test, so stubbing from one test would carry into
	 * the next without this reset. Only these three are reset; the other mocks keep whatever
	 * stubbing they collect.
	 */
	@After
	public void limpaMock() {
		Mockito.reset(nfeEntradaManager);
		Mockito.reset(empresaFilialManager);
		Mockito.reset(pacoteLiberacaoManager);
	}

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
		// The schema key is present but maps to an empty path. That must count as no schema,
		// giving ESQUEMA_NAO_ENCONTRADO, rather than as a file to open.
		pacote.getPropertiesSchemas().put(TipoXMLEnum.AUTORIZACAO.getEsquema(), "");
		when(pacoteLiberacaoManager.buscaPacoteManual(dataEmissao, grupoSchema)).thenReturn(pacote);
		ImportacaoResponseDTO response = importacaoBean.importarXML(request);
		Assert.assertEquals(CodigoRetornoEnum.ESQUEMA_NAO_ENCONTRADO.getCodigo(), response.getCodigoRetorno());
	}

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
		// The path is not blank but names a file that does not exist, so the importer must answer
		// ERRO_ARQUIVO_NAO_ENCONTRADO instead of ESQUEMA_NAO_ENCONTRADO.
		pacote.getPropertiesSchemas().put(TipoXMLEnum.AUTORIZACAO.getEsquema(), "src/tes/procNFe_v2.00.xsd");
		when(pacoteLiberacaoManager.buscaPacoteManual(dataEmissao, grupoSchema)).thenReturn(pacote);
		ImportacaoResponseDTO response = importacaoBean.importarXML(request);
		Assert.assertEquals(CodigoRetornoEnum.ERRO_ARQUIVO_NAO_ENCONTRADO.getCodigo(), response.getCodigoRetorno());
	}
}
