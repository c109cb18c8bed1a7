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
import java.util.List;
import java.util.Map;
import org.junit.Assert;
import org.junit.Test;
import org.mockito.Mockito;

/**
 * Tests ImportacaoXMLBean.importarXML against mocked managers. Each test stubs only the calls its
 * path reaches and asserts the CodigoRetornoEnum code placed in the response. A stub whose
 * arguments do not equal the real call falls back to the Mockito default, such as null, so the
 * arguments here must match what the bean computes from the same XML.
 */
public class ImportacaoXMLBeanTest extends AbstractBeanTest {

	/**
	 * Reassigned at the start of every test, so no test depends on a request left over from
	 * another.
	 */
	private ImportacaoRequestDTO request;
	/**
	 * Static, so the bean and its mocks are shared across tests. Stubs set in one test stay active
	 * in later ones unless reset.
	 */
	private static ImportacaoXMLBean importacaoBean;	
	private static NFeEntradaManagerLocal nfeEntradaManager;
	private static ParametroEmpresaFilialManagerLocal empresaFilialManager;
	private static PacoteLiberacaoManagerLocal pacoteLiberacaoManager;
	private static ConsultaNfeSefazBeanLocal consultaNFe;
	private static CodigoSefazManagerLocal codigoSefazManager;
	private static NFeEntradaRepositorioXMLManagerLocal repositorioManager;
	
	/**
	 * An event whose schema group resolves to a missing file must end with
	 * ERRO_ARQUIVO_NAO_ENCONTRADO rather than an exception.
	 */
	@Test
	public void testImportEventoCceComXsdEmInexistente() throws Exception {
		request = new ImportacaoRequestDTO();
		request.setXml(getArquivo("src/test/resources/xmls/cce.xml"));
		ParametroEmpresaFilial parametro = criaParametroEmpresa();
		List<ParametroEmpresaFilial> lista = new ArrayList<>();
		lista.add(parametro);
		
		// The CNPJ must match the issuer read from cce.xml. If it differs, the lookup returns null
		// and the flow stops before schema validation.
		Mockito.when(empresaFilialManager.findByCnpjIE("62811253000100", null)).thenReturn(lista);
		NFeEntrada entrada = criaNFeEntradaEventos(request.getXml());
		entrada.setParametroEmpresa(parametro);
		Mockito.when(nfeEntradaManager.findByChaveComEmpresa("35120708714102000180550030001235041723366006")).thenReturn(entrada);

		XPathReader xpathReader = new XPathReader(request.getXml(), true);
		// The registration timestamp of the event is the date passed to buscaPacoteManual. It must
		// be parsed the same way the bean parses it, or the Date argument will not match and the
		// stub will not fire.
		String data = xpathReader.readString("/procEventoNFe/retEvento/infEvento/dhRegEvento");
		Date dataEmissao = stringToDate(data, false);
		TipoXMLEnum tipoXml = XMLRecognizer.recognazer(request.getXml());
		GrupoSchemaSefazEnum grupoSchema = GrupoSchemaSefazEnum.lookupPorCodigo(tipoXml.getCodigoGrupoEsquema());
		PacoteLiberacao pacote = populaPacoteLiberacao();
		// The key here is the schema name from tipoXml, while the other tests key by
		// grupoSchema.name(). The path points to a file that does not exist under
		// src/test/resources, which drives the not-found code.
		pacote.getPropertiesSchemas().put(tipoXml.getEsquema(), "src/test/resources/P/procNFe_v2.00.xsd");
		
		Mockito.when(pacoteLiberacaoManager.buscaPacoteManual(dataEmissao, grupoSchema)).thenReturn(pacote);
		
		ImportacaoResponseDTO response = importacaoBean.importarXML(request);
		
		Assert.assertEquals(CodigoRetornoEnum.ERRO_ARQUIVO_NAO_ENCONTRADO.getCodigo(), response.getCodigoRetorno());
	}
	
	/**
	 * When the SEFAZ status query throws, the import still updates the record and reports
	 * SUCESSO_UPDATE_IMPORTACAO.
	 */
	@Test
	public void testImportEventoCceComErroConsultaStatus() throws Exception {
		// Clears stubs on the shared static mock so an insert stub from another test, including
		// one that throws, does not leak into this one.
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

		// These are the same XPath choices the bean makes per XML type. They must mirror it so
		// that ambiente and chaveNfe equal the values the bean passes to consultaNfe.
		String tipoAmbiente = tipoXml == TipoXMLEnum.AUTORIZACAO ? "/nfeProc/NFe/infNFe/ide/tpAmb" : "/procEventoNFe/retEvento/infEvento/tpAmb";
		String codAmbiente = xpathReader.readString(tipoAmbiente);
		AmbienteEnum ambiente = AmbienteEnum.lookupPorCodigoStringAmbiente(codAmbiente);
		
		String chave = tipoXml == TipoXMLEnum.AUTORIZACAO ? "/nfeProc/protNFe/infProt/chNFe" : (tipoXml == TipoXMLEnum.CANCELAMENTO ? "/procCancNFe/retCancNFe/infCanc/chNFe" : "/procEventoNFe/retEvento/infEvento/chNFe");
		String chaveNfe = xpathReader.readString(chave);
		
		NFeEntrada entrada = criaNFeEntradaEventos(request.getXml());
		entrada.setParametroEmpresa(parametro);
		Mockito.when(nfeEntradaManager.findByChaveComEmpresa(chaveNfe)).thenReturn(entrada);
		Mockito.when(nfeEntradaManager.update(entrada)).thenReturn(entrada);
		// Equality on the pacote instance matters here. buscaPacoteManual returns this exact
		// object, so the bean passes it back into consultaNfe.
		Mockito.when(consultaNFe.consultaNfe(chaveNfe, pacote, ambiente, parametro)).thenThrow(new NFeServiceException());
		
		// findByColumnsSingleResult is stubbed by map equality, so each code the bean may look up
		// ("1000" and "100") needs its own map with only the "codigo" entry.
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
		
		// This repeats the stub from above. The second stubbing replaces the first with the same
		// answer.
		Mockito.when(nfeEntradaManager.update(entrada)).thenReturn(entrada);
		NFeEntradaRepositorioXML repositorio = criaNFeEntradaRepositorio(tipoXml, request);
		// The insert is matched by equals, so the repository built here has to equal the one the
		// bean builds for the same tipoXml and request.
		Mockito.when(repositorioManager.insert(repositorio)).thenReturn(repositorio);
		
		ImportacaoResponseDTO response = importacaoBean.importarXML(request);
		Assert.assertEquals(CodigoRetornoEnum.SUCESSO_UPDATE_IMPORTACAO.getCodigo(), response.getCodigoRetorno());
	}
	
	/**
	 * A SEFAZ status of "256" must be rejected with STATUS_PROIBIDO.
	 */
	@Test
	public void testImportEventoCceComStatusProibido() throws Exception {
		request = new ImportacaoRequestDTO();
		request.setXml(getArquivo("src/test/resources/xmls/cce3.xml"));
		ParametroEmpresaFilial parametro = criaParametroEmpresa();
		List<ParametroEmpresaFilial> lista = new ArrayList<>();
		lista.add(parametro);
		
		Mockito.when(pacoteLiberacaoManager.buscaUltimoPacoteLiberacao(getVO(parametro.getAmbiente(), UF.SP))).thenReturn(populaPacoteLiberacao());
		// cce3.xml has a different issuer CNPJ from cce.xml, so the stub uses that CNPJ.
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
	 * When looking up the returned cStat ("257") in the code table throws ManagerException, the
	 * import still reports STATUS_PROIBIDO.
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
		// The map key and value must match the bean's lookup of the cStat it received, or the
		// throwing stub will not apply.
		colunas.put("codigo", consultaNFeResponse.getcStat());
		
		Mockito.when(codigoSefazManager.findByColumnsSingleResult(colunas)).thenThrow(new ManagerException());
		
		ImportacaoResponseDTO response = importacaoBean.importarXML(request);
		Assert.assertEquals(CodigoRetornoEnum.STATUS_PROIBIDO.getCodigo(), response.getCodigoRetorno());
	}
	
	/**
	 * A valid status ("100") for a key with no stored NFe leads to XML_NAO_EXISTE.
	 */
	@Test
	public void testImportEventoCceComNFeInexistente() throws Exception {
		request = new ImportacaoRequestDTO();
		request.setXml(getArquivo("src/test/resources/xmls/cce3.xml"));
		ParametroEmpresaFilial parametro = criaParametroEmpresa();
		List<ParametroEmpresaFilial> lista = new ArrayList<>();
		lista.add(parametro);
		
		// buscaUltimoPacoteLiberacao is not stubbed here. Only the manual package lookup is
		// configured for this path.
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
		// Explicitly returns null for a lookup by chaveAcesso. findByChaveComEmpresa is left
		// unstubbed in this test, so unless an earlier test's stub on the shared mock persists, it
		// also yields null.
		Mockito.when(nfeEntradaManager.findByColumnsSingleResult(query)).thenReturn(null);
		
		ImportacaoResponseDTO response = importacaoBean.importarXML(request);
		Assert.assertEquals(CodigoRetornoEnum.XML_NAO_EXISTE.getCodigo(), response.getCodigoRetorno());
	}
	
	/**
	 * A failed insert of the XML repository record surfaces as ERRO_NAO_CATALOGADO rather than
	 * propagating.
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
		// This throwing stub stays on the static mock after the test ends. The second test resets
		// repositorioManager first for that reason.
		Mockito.when(repositorioManager.insert(repositorio)).thenThrow(new ManagerException());
		
		Mockito.when(nfeEntradaManager.findByChaveComEmpresa(chaveNfe)).thenReturn(entrada);
		
		ImportacaoResponseDTO response = importacaoBean.importarXML(request);
		Assert.assertEquals(CodigoRetornoEnum.ERRO_NAO_CATALOGADO.getCodigo(), response.getCodigoRetorno());
	}
}
