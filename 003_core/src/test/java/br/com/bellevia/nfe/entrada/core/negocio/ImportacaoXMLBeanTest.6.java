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

/**
 * Tests for ImportacaoXMLBean.importarXML on cancellation XMLs. Each test stubs the static mocks
 * with Mockito and checks only the returned CodigoRetornoEnum code. Because the mocks are static
 * and shared, stubs from one test stay in place for the others unless reset, so a test that
 * depends on different behaviour must stub over them or reset the mock first.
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
	public void testImportCancComErroConsultaStatus() throws Exception{
		// reset mock
		reset(repositorioManager);
		// The repositorioManager reset above runs before any stubbing; moving it lower would wipe
		// the insert stub set further down in this test.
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
		// The receipt timestamp is read so that buscaPacoteManual can be stubbed with the same
		// Date the bean derives. Mockito matches arguments with equals, so a different parse (for
		// example stringToDate with other flags) makes the stub miss and return null.
		String data = xpathReader.readString("/procCancNFe/retCancNFe/infCanc/dhRecbto");
		Date dataEmissao = stringToDate(data, false);
		TipoXMLEnum tipoXml = XMLRecognizer.recognazer(request.getXml());
		GrupoSchemaSefazEnum grupoSchema = GrupoSchemaSefazEnum.lookupPorCodigo(tipoXml.getCodigoGrupoEsquema());
		PacoteLiberacao pacote = populaPacoteLiberacao();
		// The schema path is keyed by tipoXml.getEsquema(), so the cancellation XML is validated
		// against the procCancNFe v2.00 schema from the test resources.
		pacote.getPropertiesSchemas().put(tipoXml.getEsquema(), "src/test/resources/PL_006j/procCancNFe_v2.00.xsd");
		// monta dados para consulta do PL
		when(pacoteLiberacaoManager.buscaPacoteManual(dataEmissao, grupoSchema)).thenReturn(pacote);
		// The key path depends on the recognised type: authorisation, cancellation or, for any
		// other type, event. With the cancellation files used here, only the middle branch is
		// taken.
		String chave = (tipoXml == TipoXMLEnum.AUTORIZACAO) ? "/nfeProc/protNFe/infProt/chNFe" : (tipoXml == TipoXMLEnum.CANCELAMENTO) ? "/procCancNFe/retCancNFe/infCanc/chNFe" : "/procEventoNFe/retEvento/infEvento/chNFe";
		String chaveNfe = xpathReader.readString(chave);
		NFeEntrada entrada = criaNFeEntradaCanc(request.getXml());
		entrada.setParametroEmpresa(parametro);
		// monta busca NFe Existente
		when(nfeEntradaManager.findByChaveComEmpresa(chaveNfe)).thenReturn(entrada);
		// The consultation is stubbed to throw NFeServiceException. The test expects
		// SUCESSO_UPDATE_IMPORTACAO anyway, so a failed SEFAZ status query must not abort the
		// import.
		criaNFeParaCancComEmpresa(parametro, xpathReader, tipoXml);
		// monta o retorno da consulta na SEFAZ
		when(consultaNFe.consultaNfe(chaveNfe, pacote, AmbienteEnum.HOMOLOGACAO, parametro)).thenThrow(new NFeServiceException());
		// monta busca de retorno da SEFAZ
		Map<String, Object> colunas = new HashMap<String, Object>();
		// Code "1000" is stubbed separately from "100" below. Each map is matched by equals on its
		// contents, so each lookup only hits its own stub.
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
		// update and insert return their own argument so the bean's post-update flow sees a
		// non-null entity. Both stubs match by equals on the entity built here.
		when(nfeEntradaManager.update(entrada)).thenReturn(entrada);
			
		NFeEntradaRepositorioXML repositorio = criaNFeEntradaRepositorio(tipoXml, request);
		when(repositorioManager.insert(repositorio)).thenReturn(repositorio);
		// chama bean para a importacao de XML
		ImportacaoResponseDTO response = importacaoBean.importarXML(request);
		// SUCESSO_UPDATE_IMPORTACAO is expected because findByChaveComEmpresa returns an existing
		// entry, so the import updates that entry instead of creating a new one.
		Assert.assertEquals(CodigoRetornoEnum.SUCESSO_UPDATE_IMPORTACAO.getCodigo(), response.getCodigoRetorno());

	}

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
		// cStat "255" from the consultation is the only change from the success setup, and it is
		// expected to produce STATUS_PROIBIDO.
		consultaNFeResponse.setcStat("255");
		criaNFeParaCancComEmpresa(parametro, xpathReader, tipoXml);
		// monta o retorno da consulta na SEFAZ
		when(consultaNFe.consultaNfe(chaveNfe, pacote, AmbienteEnum.HOMOLOGACAO, parametro)).thenReturn(consultaNFeResponse);
		// chama bean para a importacao de XML
		ImportacaoResponseDTO response = importacaoBean.importarXML(request);
		// This checks that a status returned by SEFAZ can reject the import before any update is
		// made.
		Assert.assertEquals(CodigoRetornoEnum.STATUS_PROIBIDO.getCodigo(), response.getCodigoRetorno());

	}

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
		// The environment is read from the XML here rather than fixed to HOMOLOGACAO as in the
		// earlier tests. The consultaNfe stub only matches if the bean resolves the same
		// AmbienteEnum.
		String tipoAmbiente = (tipoXml == TipoXMLEnum.AUTORIZACAO) ? "/nfeProc/NFe/infNFe/ide/tpAmb" : "/procCancNFe/retCancNFe/infCanc/tpAmb";
    	String codAmbiente = xpathReader.readString(tipoAmbiente);
    	AmbienteEnum ambiente = AmbienteEnum.lookupPorCodigoStringAmbiente(codAmbiente);
		String chave = (tipoXml == TipoXMLEnum.AUTORIZACAO) ? "/nfeProc/protNFe/infProt/chNFe" : (tipoXml == TipoXMLEnum.CANCELAMENTO) ? "/procCancNFe/retCancNFe/infCanc/chNFe" : "/procEventoNFe/retEvento/infEvento/chNFe";
		String chaveNfe = xpathReader.readString(chave);
		// seta o retorno
		ConsultaSitNFeResponseDTO consultaNFeResponse = new ConsultaSitNFeResponseDTO();
		// cStat "252" is the value whose CodigoSefaz lookup is made to throw ManagerException
		// below.
		consultaNFeResponse.setcStat("252");
		// monta o retorno da consulta na SEFAZ
		when(consultaNFe.consultaNfe(chaveNfe, pacote, ambiente, parametro)).thenReturn(consultaNFeResponse);
		// monta busca de retorno da SEFAZ
		Map<String, Object> colunas = new HashMap<String, Object>();
		// The lookup map is built from the response's own cStat, so it matches the query the bean
		// makes for that status.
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
		// A failed status-code lookup is also expected to end as STATUS_PROIBIDO rather than
		// propagate the exception.
		Assert.assertEquals(CodigoRetornoEnum.STATUS_PROIBIDO.getCodigo(), response.getCodigoRetorno());

	}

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
		// For a cancellation type this reads the event tpAmb path, not the procCancNFe path. If
		// that node is absent in cancelamento2.xml, the ambiente passed to the stub depends on
		// what lookupPorCodigoStringAmbiente returns for that read.
		String tipoAmbiente = (tipoXml == TipoXMLEnum.AUTORIZACAO) ? "/nfeProc/NFe/infNFe/ide/tpAmb" : "/procEventoNFe/retEvento/infEvento/tpAmb";
    	String codAmbiente = xpathReader.readString(tipoAmbiente);
    	AmbienteEnum ambiente = AmbienteEnum.lookupPorCodigoStringAmbiente(codAmbiente);
		String chave = (tipoXml == TipoXMLEnum.AUTORIZACAO) ? "/nfeProc/protNFe/infProt/chNFe" : (tipoXml == TipoXMLEnum.CANCELAMENTO) ? "/procCancNFe/retCancNFe/infCanc/chNFe" : "/procEventoNFe/retEvento/infEvento/chNFe";
		String chaveNfe = xpathReader.readString(chave);
		// seta o retorno
		ConsultaSitNFeResponseDTO consultaNFeResponse = new ConsultaSitNFeResponseDTO();
		// cStat "100" is returned, but no CodigoSefaz stub is set for it in this test. What the
		// bean finds then depends on stubs left on the shared codigoSefazManager mock, and
		// ERRO_NAO_CATALOGADO is expected.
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
		// This schema entry is keyed by grupoSchema.name() instead of tipoXml.getEsquema(), unlike
		// the other tests.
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
		// findByColumnsSingleResult with the access key returns null, but findByChaveComEmpresa is
		// not re-stubbed here. A stub for the same key left by an earlier test on the shared mock
		// can still answer.
		when(nfeEntradaManager.findByColumnsSingleResult(query)).thenReturn(null);
		// chama bean para a importacao de XML
		ImportacaoResponseDTO response = importacaoBean.importarXML(request);
		// XML_NAO_EXISTE is expected when no stored NFe matches the cancellation's access key.
		Assert.assertEquals(CodigoRetornoEnum.XML_NAO_EXISTE.getCodigo(), response.getCodigoRetorno());
	}
}
