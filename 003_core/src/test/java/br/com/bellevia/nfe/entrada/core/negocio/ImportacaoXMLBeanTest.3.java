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
import br.com.bellevia.nfe.entrada.domain.negocio.RepositorioManifestacaoManagerLocal;
import br.com.bellevia.nfe.entrada.domain.parametrizacao.ParametroEmpresaFilialManagerLocal;
import br.com.bellevia.nfe.entrada.entity.enums.AmbienteEnum;
import br.com.bellevia.nfe.entrada.entity.enums.EventosManifestacaoEnum;
import br.com.bellevia.nfe.entrada.entity.enums.GrupoSchemaSefazEnum;
import br.com.bellevia.nfe.entrada.entity.enums.TipoXMLEnum;
import br.com.bellevia.nfe.entrada.entity.negocio.NFeEntrada;
import br.com.bellevia.nfe.entrada.entity.negocio.NFeEntradaRepositorioXML;
import br.com.bellevia.nfe.entrada.entity.param.UF;
import br.com.bellevia.nfe.entrada.entity.sistema.ConsultaNFeDestinados;
import br.com.bellevia.nfe.entrada.entity.sistema.PacoteLiberacao;
import br.com.bellevia.nfe.entrada.entity.sistema.ParametroEmpresaFilial;
import br.com.bellevia.nfe.entrada.entity.sistema.RepositorioManifestacao;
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
 * Tests ImportacaoXMLBean.importarXML against mocked managers and services; each test stubs, one
 * by one, the calls the import makes for one XML fixture, then checks only the return code in the
 * response.
 */
public class ImportacaoXMLBeanTest extends AbstractBeanTest {

	private ImportacaoRequestDTO request;

	/**
	 * The bean and its collaborators are static, so stubs set in one test stay on the shared
	 * mocks; each test re-stubs every call it relies on, using arguments built from its own
	 * fixture.
	 */
	private static ImportacaoXMLBean importacaoBean;

	private static NFeEntradaManagerLocal nfeEntradaManager;

	private static ParametroEmpresaFilialManagerLocal empresaFilialManager;

	private static PacoteLiberacaoManagerLocal pacoteLiberacaoManager;

	private static ConsultaNfeSefazBeanLocal consultaNFe;

	private static CodigoSefazManagerLocal codigoSefazManager;

	private static NFeEntradaRepositorioXMLManagerLocal repositorioManager;
	
	private static RepositorioManifestacaoManagerLocal consultaNFeRepositorioManager;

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
		// The emission date read from the XML is the argument buscaPacoteManual must be stubbed
		// with, because the bean looks up the release package by that same date and schema group.
		Date dataEmissao = stringToDate(data, false);

		TipoXMLEnum tipoXml = XMLRecognizer.recognazer(request.getXml());

		GrupoSchemaSefazEnum grupoSchema = GrupoSchemaSefazEnum.lookupPorCodigo(tipoXml.getCodigoGrupoEsquema());

		PacoteLiberacao pacote = populaPacoteLiberacao();
		// The schema path is keyed by the enum name of the schema group, so the bean validates
		// against this XSD for the group taken from the XML type.
		pacote.getPropertiesSchemas().put(grupoSchema.name(), "src/test/resources/PL_006j/procNFe_v2.00.xsd");
		Mockito.when(pacoteLiberacaoManager.buscaPacoteManual(dataEmissao, grupoSchema)).thenReturn(pacote);

		// Only authorization and event layouts are told apart here; for any other type the event
		// path is read.
		String tipoAmbiente = tipoXml == TipoXMLEnum.AUTORIZACAO ? "/nfeProc/NFe/infNFe/ide/tpAmb" : "/procEventoNFe/retEvento/infEvento/tpAmb";
		String codAmbiente = xpathReader.readString(tipoAmbiente);
		AmbienteEnum ambiente = AmbienteEnum.lookupPorCodigoStringAmbiente(codAmbiente);

		// The key path depends on the document type: authorization, cancellation and event XMLs
		// each keep the access key under a different root element.
		String chave = tipoXml == TipoXMLEnum.AUTORIZACAO ? "/nfeProc/protNFe/infProt/chNFe"
				: tipoXml == TipoXMLEnum.CANCELAMENTO ? "/procCancNFe/retCancNFe/infCanc/chNFe" : "/procEventoNFe/retEvento/infEvento/chNFe";
		String chaveNfe = xpathReader.readString(chave);
		ConsultaSitNFeResponseDTO consultaNFeResponse = new ConsultaSitNFeResponseDTO();
		// Status 100 is the answer the stubbed consult returns; its code is then used as the
		// lookup value for the status code entity below.
		consultaNFeResponse.setcStat("100");
		Mockito.when(pacoteLiberacaoManager.buscaUltimoPacoteLiberacao(getVO(parametro.getAmbiente(), UF.SP))).thenReturn(populaPacoteLiberacao());

		// Mockito matches these arguments by equals, so the key, the package, the environment and
		// the company parameter must be the same values the bean derives from the same XML.
		Mockito.when(consultaNFe.consultaNfe(chaveNfe, pacote, ambiente, parametro)).thenReturn(consultaNFeResponse);
		Map<String, Object> colunas = new HashMap<>();
		colunas.put("codigo", consultaNFeResponse.getcStat());

		// The map must equal the one the bean builds, a single entry "codigo" set to the cStat
		// text, or Mockito will not match and the stub returns null.
		Mockito.when(codigoSefazManager.findByColumnsSingleResult(colunas)).thenReturn(populaCodigoSefaz());

		// The entity graph built here must equal the one the bean builds for insert to hit the
		// stub; a mismatch would make insert return the mock default instead of throwing.
		NFeEntradaRepositorioXML repositorio = criaNFeEntradaRepositorio(tipoXml, request);
		NFeEntrada entrada = repositorio.getNfeEntrada();
		Set<NFeEntradaRepositorioXML> repositorios = new HashSet<NFeEntradaRepositorioXML>();
		repositorios.add(repositorio);
		entrada.setRepositorioDeXML(repositorios);
		entrada.setParametroEmpresa(parametro);
		entrada.setStatusSefazAtual(populaCodigoSefaz());

		// A null from findByChave sends the import down the new-record path, which is what reaches
		// the failing insert.
		Mockito.when(nfeEntradaManager.findByChave(chaveNfe)).thenReturn(null);

		// Making insert throw is the point of this test: a ManagerException while saving a new NFe
		// must come back as ERRO_NAO_CATALOGADO, not as an exception out of importarXML.
		Mockito.when(nfeEntradaManager.insert(entrada)).thenThrow(new ManagerException());

		ImportacaoResponseDTO response = importacaoBean.importarXML(this.request);

		Assert.assertEquals(CodigoRetornoEnum.ERRO_NAO_CATALOGADO.getCodigo(), response.getCodigoRetorno());

	}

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

		Map<String, Object> query = new HashMap<>();
		// The lookup by access key is stubbed to return null so the import treats the note as new
		// and goes on to insert it.
		query.put("chaveAcesso", chaveNfe);

		NFeEntradaRepositorioXML repositorio = criaNFeEntradaRepositorio(tipoXml, this.request);
		NFeEntrada entrada = repositorio.getNfeEntrada();

		Mockito.when(nfeEntradaManager.findByColumnsSingleResult(query)).thenReturn(null);
		// Insert returns the same entity, standing for a successful save, so SUCCESSO_IMPORTACAO
		// is expected.
		Mockito.when(nfeEntradaManager.insert(entrada)).thenReturn(entrada);

		ImportacaoResponseDTO response = importacaoBean.importarXML(this.request);

		Assert.assertEquals(CodigoRetornoEnum.SUCESSO_IMPORTACAO.getCodigo(), response.getCodigoRetorno());
	}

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

		// This object is built but never handed to any stub or to the bean.
		ConsultaNFeDestinados consultaDestinados = new ConsultaNFeDestinados();
		consultaDestinados.setChaveAcesso(chaveNfe);

		RepositorioManifestacao repo = new RepositorioManifestacao();
		repo.setChaveAcesso(chaveNfe);
		// A stored science-of-operation manifest event for the same key gives the import an
		// existing manifestation record to attach to the new NFe.
		repo.setTipoXML(EventosManifestacaoEnum.ENVIO_MANIFESTACAO_CIENCIA_OPERACAO);
		repo.setDataCriacao(new Date());
		repo.setDataModificacao(new Date());

		String xmlFile = getArquivo("src/test/resources/xmls/evento.xml");
		// getBytes uses the platform default charset, so the stored bytes follow the fixture text
		// under that encoding.
		byte[] buffer = xmlFile.getBytes();

		repo.setXml(buffer);

		List<RepositorioManifestacao> repositorios = new ArrayList<>();
		repositorios.add(repo);

		// The null second argument must match what the bean passes; any other value leaves this
		// stub unused and an empty list comes back.
		Mockito.when(consultaNFeRepositorioManager.findByColumnsResultList(query, null)).thenReturn(repositorios);

		// Even with the XML repository insert failing, success is still expected, so that failure
		// must not change the return code.
		Mockito.when(repositorioManager.insert(repositorio)).thenThrow(new ManagerException());

		ImportacaoResponseDTO response = importacaoBean.importarXML(this.request);

		Assert.assertEquals(CodigoRetornoEnum.SUCESSO_IMPORTACAO.getCodigo(), response.getCodigoRetorno());
	}

	@Test
	public void testImportProcNFeComUpdateNFeExistenteErro() throws Exception {
		this.request = new ImportacaoRequestDTO();
		request.setXml(getArquivo("src/test/resources/xmls/entrada4.xml"));
		ParametroEmpresaFilial parametro = criaParametroEmpresa();
		List<ParametroEmpresaFilial> lista = new ArrayList<>();
		lista.add(parametro);
		// Here the state registration is stubbed as null, unlike the other tests on the same
		// fixture, so the bean must call findByCnpjIE with null for this stub to apply.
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
		// Returning an existing entity from findByChaveComEmpresa drives the import to the update
		// path rather than insert.
		Mockito.when(nfeEntradaManager.findByChaveComEmpresa(chaveNfe)).thenReturn(entrada);

		// A ManagerException from update must likewise come back as ERRO_NAO_CATALOGADO.
		Mockito.when(nfeEntradaManager.update(entrada)).thenThrow(new ManagerException());

		ImportacaoResponseDTO response = importacaoBean.importarXML(this.request);

		Assert.assertEquals(CodigoRetornoEnum.ERRO_NAO_CATALOGADO.getCodigo(), response.getCodigoRetorno());

	}

}
