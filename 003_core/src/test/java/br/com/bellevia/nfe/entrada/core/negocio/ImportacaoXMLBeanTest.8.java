package br.com.bellevia.nfe.entrada.core.negocio;

import br.com.cscorp.commons.xml.xpath.XPathReader;
import br.com.bellevia.enums.CodigoRetornoEnum;
import br.com.bellevia.nfe.entrada.core.config.AbstractBeanTest;
import br.com.bellevia.nfe.entrada.core.exception.NFeServiceException;
import br.com.bellevia.nfe.entrada.core.service.sefaz.ConsultaNfeSefazBeanLocal;
import br.com.bellevia.nfe.entrada.domain.PacoteLiberacaoManagerLocal;
import br.com.bellevia.nfe.entrada.domain.exception.ManagerException;
import br.com.bellevia.nfe.entrada.domain.negocio.CodigoSefazManagerLocal;
import br.com.bellevia.nfe.entrada.domain.negocio.NFeEntradaManagerLocal;
import br.com.bellevia.nfe.entrada.domain.negocio.NFeEntradaRepositorioXMLManagerLocal;
import br.com.bellevia.nfe.entrada.domain.parametrizacao.ParametroEmpresaFilialManagerLocal;
import br.com.bellevia.nfe.entrada.entity.enums.AmbienteEnum;
import br.com.bellevia.nfe.entrada.entity.enums.GrupoSchemaSefazEnum;
import br.com.bellevia.nfe.entrada.entity.enums.TipoFormaEmissaoEnum;
import br.com.bellevia.nfe.entrada.entity.enums.TipoOperacaoEnum;
import br.com.bellevia.nfe.entrada.entity.enums.TipoXMLEnum;
import br.com.bellevia.nfe.entrada.entity.negocio.CodigoSefaz;
import br.com.bellevia.nfe.entrada.entity.negocio.NFeEntrada;
import br.com.bellevia.nfe.entrada.entity.negocio.NFeEntradaRepositorioXML;
import br.com.bellevia.nfe.entrada.entity.param.UF;
import br.com.bellevia.nfe.entrada.entity.sistema.PacoteLiberacao;
import br.com.bellevia.nfe.entrada.entity.sistema.ParametroEmpresaFilial;
import br.com.bellevia.nfe.entrada.entity.util.XMLRecognizer;
import br.com.bellevia.nfe.entrada.mapper.integracao.importacao.dto.ImportacaoRequestDTO;
import br.com.bellevia.nfe.entrada.mapper.integracao.importacao.dto.ImportacaoResponseDTO;
import br.com.bellevia.nfe.entrada.mapper.sefaz.consultasituacao.dto.ConsultaSitNFeResponseDTO;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.xpath.XPathException;
import org.junit.Assert;
import org.junit.Test;
import org.mockito.Mockito;

/**
 * Tests ImportacaoXMLBean.importarXML against Mockito mocks and checks only the response's
 * codigoRetorno. The static mocks are shared by every test, so stubbing from one test stays unless
 * reset.
 */
public class ImportacaoXMLBeanTest extends AbstractBeanTest {
	private ImportacaoRequestDTO request;

	private static ImportacaoXMLBean importacaoBean;

	private static NFeEntradaManagerLocal nfeEntradaManager;
	private static ParametroEmpresaFilialManagerLocal empresaFilialManager;
	private static PacoteLiberacaoManagerLocal pacoteLiberacaoManager;
	private static ConsultaNfeSefazBeanLocal consultaNFe;
	private static CodigoSefazManagerLocal codigoSefazManager;
	private static NFeEntradaRepositorioXMLManagerLocal repositorioManager;

	@Test
	public void testImportCancComUpdateNFeUpdateRepositorio() throws Exception {
		// The update-versus-insert branch depends on what findXMLRepositorioPorTipoXMLIdNFeEntrada
		// returns, so stubbing left by the other cancellation test must be cleared first.
		Mockito.reset(repositorioManager);
		request = new ImportacaoRequestDTO();
		request.setXml(getArquivo("src/test/resources/xmls/cancelamento5.xml"));

		ParametroEmpresaFilial parametro = criaParametroEmpresa();

		List<ParametroEmpresaFilial> lista = new ArrayList<>();
		lista.add(parametro);

		// Mockito matches these arguments with equals, so getVO must produce a value equal to the
		// one the bean builds, or the stub returns null.
		Mockito.when(pacoteLiberacaoManager.buscaUltimoPacoteLiberacao(getVO(parametro.getAmbiente(), UF.SP)))
				.thenReturn(populaPacoteLiberacao());

		// The IE argument is null here but "ISENTO" in the insert test. Only the pair that matches
		// the bean's call returns the list; any other pair gets Mockito's empty list.
		Mockito.when(empresaFilialManager.findByCnpjIE("35856683000168", null)).thenReturn(lista);

		XPathReader xpathReader = new XPathReader(request.getXml(), true);
		String data = xpathReader.readString("/procCancNFe/retCancNFe/infCanc/dhRecbto");
		// The date must equal the one the bean parses from dhRecbto, or the buscaPacoteManual stub
		// below never matches.
		Date dataEmissao = stringToDate(data, false);
		TipoXMLEnum tipoXml = XMLRecognizer.recognazer(request.getXml());
		GrupoSchemaSefazEnum grupoSchema = GrupoSchemaSefazEnum.lookupPorCodigo(tipoXml.getCodigoGrupoEsquema());
		PacoteLiberacao pacote = populaPacoteLiberacao();
		// Points the recognized schema to a real XSD so validation of cancelamento5.xml can pass
		// and the flow reaches the SEFAZ status check.
		pacote.getPropertiesSchemas().put(tipoXml.getEsquema(), "src/test/resources/PL_006j/procCancNFe_v2.00.xsd");
		Mockito.when(pacoteLiberacaoManager.buscaPacoteManual(dataEmissao, grupoSchema)).thenReturn(pacote);

		// The same XPath choice the bean makes per document type, so the stubbed key is the one
		// the bean will look up.
		String chave = tipoXml == TipoXMLEnum.AUTORIZACAO ? "/nfeProc/protNFe/infProt/chNFe"
				: tipoXml == TipoXMLEnum.CANCELAMENTO ? "/procCancNFe/retCancNFe/infCanc/chNFe"
						: "/procEventoNFe/retEvento/infEvento/chNFe";
		String chaveNfe = xpathReader.readString(chave);
		ConsultaSitNFeResponseDTO consultaNFeResponse = new ConsultaSitNFeResponseDTO();
		consultaNFeResponse.setcStat("100");

		// The ambiente is fixed to HOMOLOGACAO here, while the insert test reads it from the XML.
		// Either way it must equal what the bean passes, or consultaNfe returns null.
		Mockito.when(consultaNFe.consultaNfe(chaveNfe, pacote, AmbienteEnum.HOMOLOGACAO, parametro))
				.thenReturn(consultaNFeResponse);

		Map<String, Object> colunas = new HashMap<>();
		// The lookup map must equal the bean's: key "codigo" with the cStat from the query, here
		// "100".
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

		// Only AUTORIZACAO keeps its own type. Any other recognized type, cancellation or event,
		// is searched as CANCELAMENTO.
		TipoXMLEnum tipo = TipoXMLEnum.AUTORIZACAO == tipoXml ? TipoXMLEnum.AUTORIZACAO : TipoXMLEnum.CANCELAMENTO;

		// A non-empty result means a repository row already exists for this type, which leads to
		// the update path checked by SUCESSO_UPDATE_IMPORTACAO.
		Mockito.when(repositorioManager.findXMLRepositorioPorTipoXMLIdNFeEntrada(entrada.getId(), tipo))
				.thenReturn(new ArrayList<>(entrada.getRepositorioDeXML()));

		Mockito.when(nfeEntradaManager.findByChaveComEmpresa(chaveNfe)).thenReturn(entrada);
		// update is stubbed with the same instance, so the bean's later reads of the NF-e use this
		// prepared entity.
		Mockito.when(nfeEntradaManager.update(entrada)).thenReturn(entrada);

		ImportacaoResponseDTO response = importacaoBean.importarXML(request);

		Assert.assertEquals(CodigoRetornoEnum.SUCESSO_UPDATE_IMPORTACAO.getCodigo(), response.getCodigoRetorno());
	}

	@Test
	public void testImportCancComUpdateNFeInsertRepositorio() throws Exception {
		// Clears the non-empty stub the update test may have set, so the empty list below takes
		// effect whatever the test order.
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

		// A document that is not AUTORIZACAO is read at the event path, even for a cancellation.
		// If that node is missing, the resulting ambiente is whatever the lookup returns for the
		// value read.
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

		// An empty result sends the bean down the insert path instead of update.
		Mockito.when(repositorioManager.findXMLRepositorioPorTipoXMLIdNFeEntrada(entrada.getId(), tipo))
				.thenReturn(new ArrayList<>());

		Mockito.when(nfeEntradaManager.findByChaveComEmpresa(chaveNfe)).thenReturn(entrada);

		criaNFeParaCancComEmpresa(parametro, xpathReader, tipoXml);

		// Forcing insert to fail checks that an uncatalogued ManagerException becomes
		// ERRO_NAO_CATALOGADO and does not propagate.
		Mockito.when(repositorioManager.insert(repositorio)).thenThrow(new ManagerException());

		ImportacaoResponseDTO response = importacaoBean.importarXML(request);

		Assert.assertEquals(CodigoRetornoEnum.ERRO_NAO_CATALOGADO.getCodigo(), response.getCodigoRetorno());
	}

	@Test
	public void testImportEventoCceComCNPJInvalido() throws NFeServiceException, FileNotFoundException, XPathException {
		request = new ImportacaoRequestDTO();
		String xml = getArquivo("src/test/resources/xmls/cce.xml");
		XPathReader xpathReader = new XPathReader(xml, true);
		String cnpj = xpathReader.readString("/procEventoNFe/retEvento/infEvento/CNPJDest");
		// Replaces every occurrence of the original destination CNPJ in the XML text, not only the
		// node read above, so the bean must reject the CNPJ itself before any manager lookup. No
		// stubs are set up for this test.
		xml = xml.replace(cnpj, "15482623583344");
		request.setXml(xml);

		ImportacaoResponseDTO response = importacaoBean.importarXML(request);

		Assert.assertEquals(CodigoRetornoEnum.CNPJ_INVALIDO.getCodigo(), response.getCodigoRetorno());
	}

	@Test
	public void testImportEventoCceComCNPJInexistente()
			throws NFeServiceException, ManagerException, FileNotFoundException, XPathException {
		request = new ImportacaoRequestDTO();
		request.setXml(getArquivo("src/test/resources/xmls/cce.xml"));

		// The NF-e is found by key, so the result depends only on the empty company lookup below.
		NFeEntrada entrada = criaNFeEntradaEventos(request.getXml());

		Mockito.when(nfeEntradaManager.findByChaveComEmpresa("35120708714102000180550030001235041723366006"))
				.thenReturn(entrada);

		// An empty company list for this CNPJ/IE pair must map to DESTINATARIO_NAO_EXISTE.
		Mockito.when(empresaFilialManager.findByCnpjIE("62811253000100", "12345678901234"))
				.thenReturn(new ArrayList<>());

		ImportacaoResponseDTO response = importacaoBean.importarXML(request);

		Assert.assertEquals(CodigoRetornoEnum.DESTINATARIO_NAO_EXISTE.getCodigo(), response.getCodigoRetorno());
	}

	@Test
	public void testImportEventoCceSemXMLAprovacao()
			throws NFeServiceException, ManagerException, FileNotFoundException, XPathException {
		request = new ImportacaoRequestDTO();
		request.setXml(getArquivo("src/test/resources/xmls/cce6.xml"));

		// A null NF-e for the event key means the authorization XML was never imported.
		// XML_NAO_EXISTE is expected even though the company lookup is also empty, so the missing
		// NF-e must be detected first.
		Mockito.when(nfeEntradaManager.findByChaveComEmpresa("35120708714102000180550030001235041723366058"))
				.thenReturn(null);

		Mockito.when(empresaFilialManager.findByCnpjIE("62811253000100", "12345678901234"))
				.thenReturn(new ArrayList<>());

		ImportacaoResponseDTO response = importacaoBean.importarXML(request);

		Assert.assertEquals(CodigoRetornoEnum.XML_NAO_EXISTE.getCodigo(), response.getCodigoRetorno());
	}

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

		// The IE is null in this stub. A different IE from the bean would return an empty list and
		// end in a different code.
		Mockito.when(empresaFilialManager.findByCnpjIE("63556811000193", null)).thenReturn(lista);

		XPathReader xpathReader = new XPathReader(request.getXml(), true);
		String data = xpathReader.readString("/procEventoNFe/retEvento/infEvento/dhRegEvento");
		Date dataEmissao = stringToDate(data, false);
		TipoXMLEnum tipoXml = XMLRecognizer.recognazer(request.getXml());
		GrupoSchemaSefazEnum grupoSchema = GrupoSchemaSefazEnum.lookupPorCodigo(tipoXml.getCodigoGrupoEsquema());

		// A ManagerException while fetching the package must map to ERRO_BUSCAR_PACOTE and not to
		// the generic error.
		Mockito.when(pacoteLiberacaoManager.buscaPacoteManual(dataEmissao, grupoSchema))
				.thenThrow(new ManagerException());

		ImportacaoResponseDTO response = importacaoBean.importarXML(request);

		Assert.assertEquals(CodigoRetornoEnum.ERRO_BUSCAR_PACOTE.getCodigo(), response.getCodigoRetorno());
	}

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

		// A null package, without any exception, must map to PACOTE_NAO_ENCONTRADO.
		Mockito.when(pacoteLiberacaoManager.buscaPacoteManual(dataEmissao, grupoSchema)).thenReturn(null);

		ImportacaoResponseDTO response = importacaoBean.importarXML(request);

		Assert.assertEquals(CodigoRetornoEnum.PACOTE_NAO_ENCONTRADO.getCodigo(), response.getCodigoRetorno());
	}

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
		// An empty XSD path for the recognized schema must be treated as missing and yield
		// ESQUEMA_NAO_ENCONTRADO before any validation is attempted.
		pacote.getPropertiesSchemas().put(tipoXml.getEsquema(), "");

		Mockito.when(pacoteLiberacaoManager.buscaPacoteManual(dataEmissao, grupoSchema)).thenReturn(pacote);

		ImportacaoResponseDTO response = importacaoBean.importarXML(request);

		Assert.assertEquals(CodigoRetornoEnum.ESQUEMA_NAO_ENCONTRADO.getCodigo(), response.getCodigoRetorno());
	}

}
