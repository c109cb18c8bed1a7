package br.com.bellevia.nfe.entrada.core.negocio;

import br.com.cscorp.commons.xml.xpath.XPathReader;
import br.com.bellevia.enums.CodigoRetornoEnum;
import br.com.bellevia.nfe.entrada.core.config.AbstractBeanTest;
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
import org.mockito.Mockito;

/**
 * Tests ImportacaoXMLBean.importarXML for cancellation XML files. Collaborators are static Mockito
 * mocks, so stubbings from one test stay active in later tests unless a test resets them.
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
	public void testImportCancComErroInsertNFe() throws Exception {
		
		request = new ImportacaoRequestDTO();		
		request.setXml(getArquivo("src/test/resources/xmls/cancelamento4.xml"));
		ParametroEmpresaFilial parametro = criaParametroEmpresa();
		List<ParametroEmpresaFilial> lista = new ArrayList<>();
		lista.add(parametro);

		// Stubbed with a freshly built VO and package, so the match relies on equals of getVO's
		// result and not on identity.
		Mockito.when(pacoteLiberacaoManager.buscaUltimoPacoteLiberacao(getVO(parametro.getAmbiente(), UF.SP))).thenReturn(populaPacoteLiberacao());
		// The second argument must equal what the bean passes for the issuer's IE. Variants using
		// "ISENTO" and null are spread across the tests.
		Mockito.when(empresaFilialManager.findByCnpjIE("80426468000181", "ISENTO")).thenReturn(lista);

		XPathReader xpathReader = new XPathReader(request.getXml(), true);

		String data = xpathReader.readString("/procCancNFe/retCancNFe/infCanc/dhRecbto");
		Date dataEmissao = stringToDate(data, false);

		TipoXMLEnum tipoXml = XMLRecognizer.recognazer(request.getXml());
		GrupoSchemaSefazEnum grupoSchema = GrupoSchemaSefazEnum.lookupPorCodigo(tipoXml.getCodigoGrupoEsquema());
		
		PacoteLiberacao pacote = populaPacoteLiberacao();
		// Points the recognized schema entry of the package at a local XSD, so validation of the
		// cancellation file runs against a file in the test resources.
		pacote.getPropertiesSchemas().put(tipoXml.getEsquema(), "src/test/resources/PL_006j/procCancNFe_v2.00.xsd");
		// The key is the dhRecbto date parsed by stringToDate with false. It must equal the Date
		// the bean derives, or buscaPacoteManual returns null.
		Mockito.when(pacoteLiberacaoManager.buscaPacoteManual(dataEmissao, grupoSchema)).thenReturn(pacote);

		// For a procCancNFe document neither branch names the cancellation root, so the event path
		// is read. The resulting ambiente must match whatever the bean derives, or the consultaNfe
		// stub won't match and returns null.
		String tipoAmbiente = tipoXml == TipoXMLEnum.AUTORIZACAO ? "/nfeProc/NFe/infNFe/ide/tpAmb" :
			"/procEventoNFe/retEvento/infEvento/tpAmb";
		
		String codAmbiente = xpathReader.readString(tipoAmbiente);		
		AmbienteEnum ambiente = AmbienteEnum.lookupPorCodigoStringAmbiente(codAmbiente);
		
		String chave = tipoXml == TipoXMLEnum.AUTORIZACAO ? "/nfeProc/protNFe/infProt/chNFe" :
			tipoXml == TipoXMLEnum.CANCELAMENTO ? "/procCancNFe/retCancNFe/infCanc/chNFe" :
				"/procEventoNFe/retEvento/infEvento/chNFe";
				
		String chaveNfe = xpathReader.readString(chave);
		
		ConsultaSitNFeResponseDTO consultaNFeResponse = new ConsultaSitNFeResponseDTO();
		// cStat "100" is looked up below through the same "codigo" column map that the bean is
		// expected to build from the SEFAZ response.
		consultaNFeResponse.setcStat("100");
		Mockito.when(consultaNFe.consultaNfe(chaveNfe, pacote, ambiente, parametro)).thenReturn(consultaNFeResponse);
		
		Map<String, Object> colunas = new HashMap<>();
		colunas.put("codigo", consultaNFeResponse.getcStat());
		// The map key "codigo" and its value must equal the bean's lookup map, because HashMap
		// equality compares entries.
		Mockito.when(codigoSefazManager.findByColumnsSingleResult(colunas)).thenReturn(populaCodigoSefaz());
		
		NFeEntradaRepositorioXML repositorio = this.criaNFeEntradaRepositorio(tipoXml, request);
		NFeEntrada entrada = repositorio.getNfeEntrada();

		// The stub matches this exact NFeEntrada instance by equals. If the bean builds an equal
		// entity and inserts it, the ManagerException surfaces as ERRO_NAO_CATALOGADO.
		Mockito.when(nfeEntradaManager.insert(entrada)).thenThrow(new ManagerException());

		// Sets up the pre-existing NF-e with the company for this cancellation. It runs after the
		// insert stub, and the entity returned by findByChaveComEmpresa below gets the same
		// parametro.
		this.criaNFeParaCancComEmpresa(parametro, xpathReader, tipoXml);
		
		entrada.setParametroEmpresa(parametro);
		// Returning an existing entity makes the bean take the existing-NF-e path. That is where
		// the insert stubbed above is expected to be reached.
		Mockito.when(nfeEntradaManager.findByChaveComEmpresa(chaveNfe)).thenReturn(entrada);

		ImportacaoResponseDTO response = importacaoBean.importarXML(request);
		Assert.assertEquals(CodigoRetornoEnum.ERRO_NAO_CATALOGADO.getCodigo(), response.getCodigoRetorno());
	}
	
	@Test
	public void testImportCancComInsertNFeNovoComSucesso() throws Exception {
		
		// Clears stubbings left on repositorioManager by earlier tests, so this test's insert
		// stubbing decides the outcome.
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
		// cStat "101" drives the path where the existing NF-e is updated. The CodigoSefaz lookup
		// is keyed on this same value.
		consultaNFeResponse.setcStat("101");
		// The environment is fixed to HOMOLOGACAO instead of being read from the XML.
		// cancelamento5.xml has to be a homologation document for this stub to match.
		Mockito.when(consultaNFe.consultaNfe(chaveNfe, pacote, AmbienteEnum.HOMOLOGACAO, parametro)).thenReturn(consultaNFeResponse);
		
		Map<String, Object> colunas = new HashMap<>();
		colunas.put("codigo", consultaNFeResponse.getcStat());
		
		CodigoSefaz codigoSefaz = populaCodigoSefaz();
		Mockito.when(codigoSefazManager.findByColumnsSingleResult(colunas)).thenReturn(codigoSefaz);
		
		NFeEntradaRepositorioXML repositorio = this.criaNFeEntradaRepositorio(tipoXml, request);
		NFeEntrada entrada = repositorio.getNfeEntrada();
		
		// Fills the fields an already authorized NF-e carries, so the bean treats it as existing
		// and calls update and not insert.
		entrada.setDataAutorizacao(new Date());
		entrada.setStatusSefazAtual(codigoSefaz);
		entrada.setStatusSefazDocXml(codigoSefaz);
		entrada.setTipoOperacao(TipoOperacaoEnum.ENTRADA);
		entrada.setTipoFormaEmissao(TipoFormaEmissaoEnum.NORMAL);
		
		Set<NFeEntradaRepositorioXML> repositorios = new HashSet<NFeEntradaRepositorioXML>();
		repositorios.add(repositorio);
		entrada.setParametroEmpresa(parametro);		
		// Links the repository record to the entity, as a persisted NF-e would have it. The
		// HashSet relies on NFeEntradaRepositorioXML hashCode.
		entrada.setRepositorioDeXML(repositorios);		
		
		// The stub matches the instance built from the same request. If the bean creates its own
		// equal instance, the equals of NFeEntradaRepositorioXML is what decides the match.
		Mockito.when(repositorioManager.insert(repositorio)).thenReturn(repositorio);
		Mockito.when(nfeEntradaManager.findByChaveComEmpresa(chaveNfe)).thenReturn(entrada);
		// Echoing the entity back lets the bean report SUCESSO_UPDATE_IMPORTACAO.
		Mockito.when(nfeEntradaManager.update(entrada)).thenReturn(entrada);
		
		ImportacaoResponseDTO response = importacaoBean.importarXML(request);
		Assert.assertEquals(CodigoRetornoEnum.SUCESSO_UPDATE_IMPORTACAO.getCodigo(), response.getCodigoRetorno());
	}
	
	@Test
	public void testImportCancComUpdateNFeExistenteErro() throws Exception {
		request = new ImportacaoRequestDTO();
		request.setXml(getArquivo("src/test/resources/xmls/cancelamento4.xml"));
		ParametroEmpresaFilial parametro = criaParametroEmpresa();
		List<ParametroEmpresaFilial> lista = new ArrayList<>();
		lista.add(parametro);

		Mockito.when(pacoteLiberacaoManager.buscaUltimoPacoteLiberacao(getVO(parametro.getAmbiente(), UF.SP))).thenReturn(populaPacoteLiberacao());
		// IE stubbed as null while the insert-error test uses "ISENTO" for the same file. Only the
		// value the bean actually passes gets a non-empty list.
		Mockito.when(empresaFilialManager.findByCnpjIE("80426468000181", null)).thenReturn(lista);

		XPathReader xpathReader = new XPathReader(request.getXml(), true);

		String data = xpathReader.readString("/procCancNFe/retCancNFe/infCanc/dhRecbto");
		Date dataEmissao = stringToDate(data, false);

		TipoXMLEnum tipoXml = XMLRecognizer.recognazer(request.getXml());
		GrupoSchemaSefazEnum grupoSchema = GrupoSchemaSefazEnum.lookupPorCodigo(tipoXml.getCodigoGrupoEsquema());
		
		PacoteLiberacao pacote = populaPacoteLiberacao();
		pacote.getPropertiesSchemas().put(tipoXml.getEsquema(), "src/test/resources/PL_006j/procCancNFe_v2.00.xsd");
		Mockito.when(pacoteLiberacaoManager.buscaPacoteManual(dataEmissao, grupoSchema)).thenReturn(pacote);

		// Same expression as in the insert-error test. For a cancellation file the event tpAmb
		// path is used, and the stub below only applies if the bean resolves the same
		// AmbienteEnum.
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
		// The update failure is the scenario under test. The expected code is the same generic
		// error code as the insert failure, not a distinct one.
		Mockito.when(nfeEntradaManager.update(entrada)).thenThrow(new ManagerException());
		
		// Called after the stubs here, so whatever it stubs on the shared mocks overrides earlier
		// stubbing for the same arguments.
		this.criaNFeParaCancComEmpresa(parametro, xpathReader, tipoXml);
		ImportacaoResponseDTO response = importacaoBean.importarXML(request);
		Assert.assertEquals(CodigoRetornoEnum.ERRO_NAO_CATALOGADO.getCodigo(), response.getCodigoRetorno());
	}
	
	@Test
	public void testImportCanccomUpdateNFeExistenteSucesso() throws Exception {
		
		// Clears repositorioManager stubbings left by earlier tests, so the insert stub below is
		// the only one that applies.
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
		// Environment fixed to HOMOLOGACAO, so this stub only matches if cancelamento5.xml carries
		// the homologation tpAmb.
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
	
}
