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
 * Tests ImportacaoXMLBean.importarXML on CC-e event XMLs, with every collaborator mocked. The
 * mocks are static and shared by all tests in the class. A stub set in one test remains active in
 * later tests unless the mock is reset, so a test's result can depend on the order the tests run
 * in.
 */
public class ImportacaoXMLBeanTest extends AbstractBeanTest {
	private ImportacaoRequestDTO request;
	/**
	 * Only static mocks are declared here; they are assigned outside this class. Each test only
	 * adds stubs to them.
	 */
	private static ImportacaoXMLBean importacaoBean;
	private static NFeEntradaManagerLocal nfeEntradaManager;
	private static ParametroEmpresaFilialManagerLocal empresaFilialManager;
	private static PacoteLiberacaoManagerLocal pacoteLiberacaoManager;
	private static ConsultaNfeSefazBeanLocal consultaNFe;
	private static CodigoSefazManagerLocal codigoSefazManager;
	private static NFeEntradaRepositorioXMLManagerLocal repositorioManager;

	@Test
	public void testImportEventoCceComErroInsertNFe() throws Exception {
		// Clears the repositorioManager stubs left by earlier tests, such as a throwing or
		// returning insert. Without the reset, another test's insert stub could decide this
		// outcome.
		Mockito.reset(repositorioManager);
		request = new ImportacaoRequestDTO();
		// cce4.xml must contain a CNPJ equal to the one stubbed in findByCnpjIE below. Otherwise
		// the company lookup gets no stubbed list and the bean does not reach the insert path
		// being tested.
		request.setXml(getArquivo("src/test/resources/xmls/cce4.xml"));
		//Dados da empresa
		ParametroEmpresaFilial parametro = criaParametroEmpresa();
		List<ParametroEmpresaFilial> lista = new  ArrayList<ParametroEmpresaFilial>();
		lista.add(parametro);
		
		// getVO must build an object equal to the one the bean builds. Mockito matches stub
		// arguments with equals, so a mismatch makes the stub return the mock default instead of
		// the package.
		Mockito.when(pacoteLiberacaoManager.buscaUltimoPacoteLiberacao(getVO(parametro.getAmbiente(), UF.SP))).thenReturn(populaPacoteLiberacao());
		Mockito.when(empresaFilialManager.findByCnpjIE("13733303000165", null)).thenReturn(lista );
		
		// Here the test reads the XML itself, the same way the bean does. That gives it the exact
		// date, type, environment and key the bean will pass to the mocks.
		XPathReader xpathReader = new XPathReader(request.getXml(), true);
		
		String data = xpathReader.readString("/procEventoNFe/retEvento/infEvento/dhRegEvento");
		// This value must equal the date the bean derives, or the buscaPacoteManual stub will not
		// match.
		Date dataEmissao = stringToDate(data,false); 
		TipoXMLEnum tipoXml = XMLRecognizer.recognazer(request.getXml());
		
		GrupoSchemaSefazEnum grupoSchema = GrupoSchemaSefazEnum.lookupPorCodigo(tipoXml.getCodigoGrupoEsquema());
		PacoteLiberacao pacote = populaPacoteLiberacao();
		// The CC-e schema is registered under the enum name of the recognised schema group. The
		// bean's validation looks the schema up by that name.
		pacote.getPropertiesSchemas().put(grupoSchema.name(), "src/test/resources/CCe_NT2011/CCe_v1.00a/procCCeNFe_v1.00.xsd");
		
		Mockito.when(pacoteLiberacaoManager.buscaPacoteManual(dataEmissao, grupoSchema)).thenReturn(pacote);
		
		// Environment and key come from different XPaths depending on the document type. For a
		// CC-e event both come from retEvento/infEvento, so the AUTORIZACAO and CANCELAMENTO
		// branches are not taken in these tests.
		String tipoAmbiente = (tipoXml == TipoXMLEnum.AUTORIZACAO) ? "/nfeProc/NFe/infNFe/ide/tpAmb" : "/procEventoNFe/retEvento/infEvento/tpAmb";
		
		String codAmbiente = xpathReader.readString(tipoAmbiente);
		AmbienteEnum ambiente = AmbienteEnum.lookupPorCodigoStringAmbiente(codAmbiente);
		String chave = (tipoXml == TipoXMLEnum.AUTORIZACAO) ? "/nfeProc/protNFe/infProt/chNFe" : ((tipoXml == TipoXMLEnum.CANCELAMENTO) ? "/procCancNFe/retCancNFe/infCanc/chNFe" : "/procEventoNFe/retEvento/infEvento/chNFe");
		String chaveNfe = xpathReader.readString(chave);
		
		ConsultaSitNFeResponseDTO consultaNFeResponse = new ConsultaSitNFeResponseDTO();
		// Status "100" is returned by the SEFAZ lookup. The codigoSefaz stub below is keyed on
		// this same value through a map containing only "codigo".
		consultaNFeResponse.setcStat("100");
		
		// This stub matches only if the bean passes this very pacote, so the buscaPacoteManual
		// stub above must return this same instance.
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
		Mockito.when(nfeEntradaManager.insert(entrada)).thenThrow(new ManagerException());
		ImportacaoResponseDTO response = importacaoBean.importarXML(request);
		
		Assert.assertEquals(CodigoRetornoEnum.ERRO_NAO_CATALOGADO.getCodigo(), response.getCodigoRetorno());
	}
	
	@Test
	public void testImportEventoCceComInsertNFeNovoComSucesso() throws Exception {
		// Reset so that the throwing insert stub from the error test cannot affect this success
		// test.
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
		// Status "101" differs from the error tests, so this codigoSefaz stub uses its own key and
		// is separate from the "100" stub.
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
		// These fields fill the NFeEntrada so that it looks like an already authorised, complete
		// record. The bean then takes the update path, which is the one the expected
		// SUCESSO_UPDATE_IMPORTACAO code reports.
		entrada.setDataAutorizacao(new Date());		
		entrada.setStatusSefazAtual(codigoSefaz);
		entrada.setStatusSefazDocXml(codigoSefaz);
		entrada.setTipoOperacao(TipoOperacaoEnum.ENTRADA);
		entrada.setTipoFormaEmissao(TipoFormaEmissaoEnum.NORMAL);
		// The repository set links the entry to its XML record. It is a HashSet, so adding the
		// same record again does not create a duplicate.
		Set<NFeEntradaRepositorioXML> repositorios = new HashSet<>();
		repositorios.add(repositorio);
		entrada.setRepositorioDeXML(repositorios);
		entrada.setParametroEmpresa(parametro);
		
		Mockito.when(nfeEntradaManager.findByChaveComEmpresa(chaveNfe)).thenReturn(entrada);
		// update returns the same instance, so whatever state the bean set on the entry stays
		// visible to any later calls it makes.
		Mockito.when(nfeEntradaManager.update(entrada)).thenReturn(entrada);
		Mockito.when(repositorioManager.insert(repositorio)).thenReturn(repositorio);
		//Aqui começa o teste real.
		ImportacaoResponseDTO response = importacaoBean.importarXML(request);
		
		Assert.assertEquals(CodigoRetornoEnum.SUCESSO_UPDATE_IMPORTACAO.getCodigo(), response.getCodigoRetorno());
	}
	
	@Test
	public void testImportEventoCceComUpdateNFeExistenteErro() throws Exception {
		// There is no reset here. The repositorioManager stubs set by an earlier test still apply,
		// so the result depends on the tests that ran before this one.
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
		// Only update fails here. This test checks that an update failure on an existing NFe is
		// also turned into ERRO_NAO_CATALOGADO.
		Mockito.when(nfeEntradaManager.update(entrada)).thenThrow(new ManagerException());
		//Aqui começa o teste real.
		ImportacaoResponseDTO response = importacaoBean.importarXML(request);
		
		Assert.assertEquals(CodigoRetornoEnum.ERRO_NAO_CATALOGADO.getCodigo(), response.getCodigoRetorno());
	}
	
	@Test
	public void testImportEventoCceComUpdateNFeExistenteSucesso() throws Exception {
		// This test also has no reset and stubs no repositorioManager.insert. It passes only if
		// the bean skips that insert, or if a stub from an earlier test, or the mock default,
		// still leads to success.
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
}
