package br.com.bellevia.nfe.entrada.core.negocio;

import static org.mockito.Mockito.reset;
import static org.mockito.Mockito.when;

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
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.junit.Assert;
import org.junit.Test;

/**
 * Mockito tests for ImportacaoXMLBean. The collaborators are static mocks that every test shares,
 * so stubs stay in place from one test to the next unless a test resets them.
 */
public class ImportacaoXMLBeanTest extends AbstractBeanTest {

	private ImportacaoRequestDTO request;
	/**
	 * The bean under test. It is static, like the mocks, so it is never set up in this class and
	 * relies on AbstractBeanTest to build it and inject the mocks.
	 */
	private static ImportacaoXMLBean importacaoBean;

	private static NFeEntradaManagerLocal nfeEntradaManager;

	/**
	 * A second manager mock of the same type as nfeEntradaManager. findByChave is stubbed on this
	 * one and findByChaveComEmpresa on the other, so each stub must go to the mock the bean calls
	 * for that method.
	 */
	private static NFeEntradaManagerLocal nFeEntradaManagerLocal;

	private static ParametroEmpresaFilialManagerLocal empresaFilialManager;

	private static PacoteLiberacaoManagerLocal pacoteLiberacaoManager;

	private static ConsultaNfeSefazBeanLocal consultaNFe;

	private static CodigoSefazManagerLocal codigoSefazManager;

	private static NFeEntradaRepositorioXMLManagerLocal repositorioManager;
	
	@Test
	public void testImportEventoCceComUpdateNFeUpdateRepositorioEvento() throws Exception{
		// Only repositorioManager is reset. Each test stubs its insert differently (a return value
		// in one, a throw in another), and without the reset an earlier stub could decide this
		// result. All other mocks keep whatever stubs earlier tests left.
		reset(repositorioManager);
		request = new ImportacaoRequestDTO();
		request.setXml(getArquivo("src/test/resources/xmls/cce5.xml"));
		ParametroEmpresaFilial parametro = criaParametroEmpresa();
		List<ParametroEmpresaFilial> lista = new ArrayList<ParametroEmpresaFilial>();
		lista.add(parametro);
		
		// Mockito matches these arguments with equals, so the VO and the package built here must
		// equal the ones the bean builds itself, or the stub returns null.
		when(pacoteLiberacaoManager.buscaUltimoPacoteLiberacao(getVO(parametro.getAmbiente(), UF.SP))).thenReturn(populaPacoteLiberacao());
		when(empresaFilialManager.findByCnpjIE("65582027000185", null)).thenReturn(lista );
		XPathReader xpathReader = new XPathReader(request.getXml(), true);
		
		// The event registration time is the date used to choose the schema package, so it must be
		// parsed exactly the way the bean parses it for the buscaPacoteManual stub to match.
		String data = xpathReader.readString("/procEventoNFe/retEvento/infEvento/dhRegEvento");
		Date dataEmissao = stringToDate(data, false);
		
		TipoXMLEnum tipoXml = XMLRecognizer.recognazer(request.getXml());
		
		GrupoSchemaSefazEnum grupoSchema = GrupoSchemaSefazEnum.lookupPorCodigo(tipoXml.getCodigoGrupoEsquema());
		PacoteLiberacao pacote = populaPacoteLiberacao();
		// This points the CC-e schema group at a local XSD so validation can run offline. The key
		// is the enum name, so renaming the enum constant would break the lookup.
		pacote.getPropertiesSchemas().put(grupoSchema.name(), "src/test/resources/CCe_NT2011/CCe_v1.00a/procCCeNFe_v1.00.xsd");		
		when (pacoteLiberacaoManager.buscaPacoteManual(dataEmissao, grupoSchema)).thenReturn(pacote);
		
		// The path to the environment code depends on the document type. Authorizations carry it
		// in ide, and events carry it in retEvento.
		String tipoAmbiente = tipoXml == TipoXMLEnum.AUTORIZACAO ? "/nfeProc/NFe/infNFe/ide/tpAmb" :  "/procEventoNFe/retEvento/infEvento/tpAmb";
		String codAmbiente = xpathReader.readString(tipoAmbiente);
		
		AmbienteEnum ambiente = AmbienteEnum.lookupPorCodigoStringAmbiente(codAmbiente);
		// Three document shapes each put the access key in a different place. The key read here
		// must match the one the bean reads, because the consultaNfe and findByChaveComEmpresa
		// stubs are keyed on it.
		String chave = (tipoXml == TipoXMLEnum.AUTORIZACAO) ? "/nfeProc/protNFe/infProt/chNFe" : tipoXml == TipoXMLEnum.CANCELAMENTO ? "/procCancNFe/retCancNFe/infCanc/chNFe" : "/procEventoNFe/retEvento/infEvento/chNFe";
		String chaveNfe = xpathReader.readString(chave);
		
		ConsultaSitNFeResponseDTO consultaNFeResponse =  new ConsultaSitNFeResponseDTO();
		// SEFAZ status "100" is returned here, and the same code is used as the column filter for
		// the CodigoSefaz lookup below. That keeps the two stubs consistent with each other.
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
		
		// This mirrors the bean's choice of which stored XML type to look up: AUTORIZACAO for
		// authorizations and CANCELAMENTO for everything else, including events like this one.
		TipoXMLEnum tipo = TipoXMLEnum.AUTORIZACAO == tipoXml ? TipoXMLEnum.AUTORIZACAO : TipoXMLEnum.CANCELAMENTO; 
		
		// A non-empty existing repository list drives the update path. The test then expects
		// SUCESSO_UPDATE_IMPORTACAO.
		when(repositorioManager.findXMLRepositorioPorTipoXMLIdNFeEntrada(entrada.getId(),  tipo)).thenReturn(new ArrayList<NFeEntradaRepositorioXML>(entrada.getRepositorioDeXML()));
		
		when(nfeEntradaManager.findByChaveComEmpresa(chaveNfe)).thenReturn(entrada );
		when(nfeEntradaManager.update(entrada)).thenReturn(entrada);
		when(repositorioManager.insert(repositorio)).thenReturn(repositorio);
		
		ImportacaoResponseDTO response = importacaoBean.importarXML(request);
		Assert.assertEquals(CodigoRetornoEnum.SUCESSO_UPDATE_IMPORTACAO.getCodigo(), response.getCodigoRetorno());		
	}
	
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
		
		// This map is built but no stub uses it.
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
		
		// An empty repository list forces the insert path. The insert is then made to throw
		// ManagerException.
		when(repositorioManager.findXMLRepositorioPorTipoXMLIdNFeEntrada(entrada.getId(), tipo)).thenReturn(new ArrayList<NFeEntradaRepositorioXML>());
		
		when(nfeEntradaManager.findByChaveComEmpresa(chaveNfe)).thenReturn(entrada );
		// The failing insert should surface as ERRO_NAO_CATALOGADO in the response code, not as an
		// exception out of importarXML.
		when(repositorioManager.insert(repositorio)).thenThrow(new ManagerException());
		
		ImportacaoResponseDTO response = importacaoBean.importarXML(request);
		Assert.assertEquals(CodigoRetornoEnum.ERRO_NAO_CATALOGADO.getCodigo(), response.getCodigoRetorno());		
	}
	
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
		// Status "101" is used here in place of "100". The CodigoSefaz code is changed to match,
		// so both the SEFAZ response and the stored status agree on this value.
		consultaNFeResponse.setcStat("101");
		
		when(consultaNFe.consultaNfe(chaveNfe, pacote, ambiente, parametro)).thenReturn(consultaNFeResponse);
		
		Map<String, Object> colunas = new HashMap<>();
		colunas.put("codigo", consultaNFeResponse.getcStat());
		CodigoSefaz codigoSefaz = populaCodigoSefaz();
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
		
		// The existing repository is returned, and both insert and update are stubbed. The result
		// then holds whichever path the bean takes for this status.
		when(repositorioManager.findXMLRepositorioPorTipoXMLIdNFeEntrada(entrada.getId(), tipo)).thenReturn(new ArrayList<NFeEntradaRepositorioXML>(repositorios));
		
		when(nfeEntradaManager.update(entrada)).thenReturn(entrada );
		when(nfeEntradaManager.findByChaveComEmpresa(chaveNfe)).thenReturn(entrada );
		when(repositorioManager.insert(repositorio)).thenReturn(repositorio);
		when(repositorioManager.update(repositorio)).thenReturn(repositorio);
		
		ImportacaoResponseDTO response = importacaoBean.importarXML(request);
		Assert.assertEquals(CodigoRetornoEnum.SUCESSO_UPDATE_IMPORTACAO.getCodigo(), response.getCodigoRetorno());		
	}
	
	
	@Test
	public void testFindAuth() throws Exception{
		
		String xml = getArquivo("src/test/resources/xmls/entrada1.xml");
		
		TipoXMLEnum tipoXml = XMLRecognizer.recognazer(xml);
		request = new ImportacaoRequestDTO();
		request.setXml(xml);
		
		
		NFeEntrada entrada = criaNFeEntradaRepositorio(tipoXml, request).getNfeEntrada();
		
		// The key here must equal the chNFe inside entrada1.xml. The bean extracts the key from
		// the XML, and the stub only matches that exact string.
		when(nFeEntradaManagerLocal.findByChave("35111151663763001044550010002750071132080870")).thenReturn(entrada);
		NFeEntrada result = importacaoBean.findByChave(request.getXml(), false);
		Assert.assertEquals("35111151663763001044550010002750071132080870", result.getChaveAcesso());
	}
	
	@Test
	public void testFindCanc() throws Exception{
		
		String xml = getArquivo("src/test/resources/xmls/cancelamento.xml");
		
		TipoXMLEnum tipoXml = XMLRecognizer.recognazer(xml);
		request = new ImportacaoRequestDTO();
		request.setXml(xml);
		
		
		NFeEntrada entrada = criaNFeEntradaRepositorio(tipoXml, request).getNfeEntrada();
		String chaveAcesso = "35110851663763001044550010000005531863438035";
		// The key is set explicitly because the cancellation document's key has to match both the
		// stub and the assertion below.
		entrada.setChaveAcesso(chaveAcesso);
		when(nFeEntradaManagerLocal.findByChave("35110851663763001044550010000005531863438035")).thenReturn(entrada);
		NFeEntrada result = importacaoBean.findByChave(request.getXml(), false);
		Assert.assertEquals(chaveAcesso, result.getChaveAcesso());
	}
	
	
	/**
	 * Malformed XML passed to findByChave must raise NFeServiceException. The three tests below
	 * differ only in how the root tag is garbled.
	 */
	@Test(expected = NFeServiceException.class)
	public void testImportSEMIE() throws NFeServiceException{
		
		request = new ImportacaoRequestDTO();
		request.setXml("<nfeproc dsjfiuashfdosuahdfasdhfdosaf>");
		importacaoBean.findByChave(request.getXml(), true);
	}
	
	@Test(expected = NFeServiceException.class)
	public void testImportInvalido() throws NFeServiceException{
		
		request = new ImportacaoRequestDTO();
		request.setXml("<nfepgrgerg4groc dsjfiuashfdosuahdfasdhfdosaf>");
		importacaoBean.findByChave(request.getXml(), true);
	}
	
	@Test(expected = NFeServiceException.class)
	public void testImportXMLInvalido() throws NFeServiceException{
		request = new ImportacaoRequestDTO();
		request.setXml("<nfe9454ua9t-9-ret-awr9rproc dsjfiuashfdosuahdfasdhfdosaf>");
		importacaoBean.findByChave(request.getXml(), true);
	}
	
	
	/**
	 * This builds a minimal homologation-environment company parameter. getVO in the stubs depends
	 * on its environment, so changing AmbienteEnum here would stop the buscaUltimoPacoteLiberacao
	 * stub from matching.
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
}
