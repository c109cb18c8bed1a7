package br.com.bellevia.nfe.entrada.core.negocio;

import br.com.cscorp.commons.xml.xpath.XPathReader;
import br.com.bellevia.enums.CodigoRetornoEnum;
import br.com.bellevia.nfe.entrada.core.config.AbstractBeanTest;
import br.com.bellevia.nfe.entrada.core.exception.NFeServiceException;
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
import br.com.bellevia.nfe.entrada.entity.enums.AmbienteEnum;
import br.com.bellevia.nfe.entrada.entity.enums.GrupoSchemaSefazEnum;
import br.com.bellevia.nfe.entrada.entity.enums.TipoXMLEnum;
import br.com.bellevia.nfe.entrada.entity.negocio.NFeEntrada;
import br.com.bellevia.nfe.entrada.entity.negocio.NFeEntradaRepositorioXML;
import br.com.bellevia.nfe.entrada.entity.param.UF;
import br.com.bellevia.nfe.entrada.entity.sistema.PacoteLiberacao;
import br.com.bellevia.nfe.entrada.entity.sistema.ParametroEmpresaFilial;
import br.com.bellevia.nfe.entrada.entity.util.XMLRecognizer;
import br.com.bellevia.nfe.entrada.mapper.integracao.importacao.dto.ImportacaoRequestDTO;
import br.com.bellevia.nfe.entrada.mapper.integracao.importacao.dto.ImportacaoResponseDTO;
import br.com.bellevia.nfe.entrada.mapper.sefaz.consultasituacao.dto.ConsultaSitNFeResponseDTO;
import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.manifestacao.dto.DadosEnvioManifestacaoDestinatarioDTO;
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
 * Tests for ImportacaoXMLBean.importarXML. All collaborators are Mockito mocks shared through
 * static fields, so stubbings made in one test stay on the mock for later tests unless that mock
 * is reset. Each test therefore re-stubs every call its path reaches.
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
	private static RepositorioManifestacaoManagerLocal consultaNFeRepositorioManager;
	private static ParametroEmpresaFilialBeanLocal parametroEmpresaFilialBeanLocal;
	private static EventoManifestacaoSefazBeanLocal eventoManifestacaoSefazBeanLocal;
	
	@Test
	public void testImportProcNFecomUpdateNFeExistenteSucesso() throws Exception {

		// Clears stubbings left on repositorioManager by other tests, such as the update stub that
		// throws ManagerException. Without it, this test's outcome would depend on test order.
		Mockito.reset(repositorioManager);
		request = new ImportacaoRequestDTO();
		request.setXml(getArquivo("src/test/resources/xmls/entrada5.xml"));

		ParametroEmpresaFilial parametro = criaParametroEmpresa();
		List<ParametroEmpresaFilial> lista = new ArrayList<ParametroEmpresaFilial>();
		lista.add(parametro);

		// The stub matches only the exact CNPJ and IE arguments. If the bean looks the company up
		// with other values, the mock returns its default instead of this list.
		Mockito.when(empresaFilialManager.findByCnpjIE("63276811000130", "ISENTO")).thenReturn(lista);

		// The test reads the same XPaths the bean is expected to read. That way the stubbed
		// arguments (date, key, environment) equal the bean's arguments, and Mockito's
		// equals-based matching hits.
		XPathReader xpathReader = new XPathReader(request.getXml(), true);
		String data = xpathReader.readString("/nfeProc/NFe/infNFe/ide/dEmi");
		Date dataEmissao = stringToDate(data, false);

		TipoXMLEnum tipoXml = XMLRecognizer.recognazer(request.getXml());
		GrupoSchemaSefazEnum grupoSchema = GrupoSchemaSefazEnum.lookupPorCodigo(tipoXml.getCodigoGrupoEsquema());

		PacoteLiberacao pacote = populaPacoteLiberacao();
		// Points the schema group found for this XML at a local XSD, so validation in the bean
		// runs against a file present in test resources.
		pacote.getPropertiesSchemas().put(grupoSchema.name(), "src/test/resources/PL_006j/procNFe_v2.00.xsd");

		Mockito.when(pacoteLiberacaoManager.buscaUltimoPacoteLiberacao(getVO(parametro.getAmbiente(), UF.SP)))
				.thenReturn(populaPacoteLiberacao());
		// buscaPacoteManual is stubbed with the emission date parsed from dEmi. If the bean parses
		// the date differently, the Date values will not be equal and this stub returns null.
		Mockito.when(pacoteLiberacaoManager.buscaPacoteManual(dataEmissao, grupoSchema)).thenReturn(pacote);

		// Only AUTORIZACAO reads tpAmb from the NFe itself. Every other type falls back to the
		// event path, including CANCELAMENTO, which has its own path for the key below.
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

		// The package instance passed here must be the same one returned by buscaPacoteManual.
		// Otherwise the equality check in the stub fails.
		Mockito.when(consultaNFe.consultaNfe(chaveNfe, pacote, ambiente, parametro)).thenReturn(consultaNFeResponse);
		// cStat "100" is looked up by the column name "codigo". The map must hold exactly this one
		// entry to equal the one the bean builds.
		Map<String, Object> colunas = new HashMap<>();
		colunas.put("codigo", consultaNFeResponse.getcStat());
		Mockito.when(codigoSefazManager.findByColumnsSingleResult(colunas)).thenReturn(populaCodigoSefaz());

		NFeEntradaRepositorioXML repositorio = criaNFeEntradaRepositorio(tipoXml, request);
		NFeEntrada entrada = repositorio.getNfeEntrada();

		Set<NFeEntradaRepositorioXML> repositorios = new HashSet<>();
		repositorios.add(repositorio);

		// Attaching the repository set and company to the existing NFe makes findByChaveComEmpresa
		// return a record already present. That drives the bean to the update branch rather than
		// insert.
		entrada.setRepositorioDeXML(repositorios);
		entrada.setParametroEmpresa(parametro);

		Mockito.when(repositorioManager.insert(repositorio)).thenReturn(repositorio);
		Mockito.when(nfeEntradaManager.findByChaveComEmpresa(chaveNfe)).thenReturn(entrada);
		Mockito.when(nfeEntradaManager.update(entrada)).thenReturn(entrada);

		ImportacaoResponseDTO response = importacaoBean.importarXML(request);

		// An existing NFe is expected to produce the update success code, not the plain import
		// code.
		Assert.assertEquals(CodigoRetornoEnum.SUCESSO_UPDATE_IMPORTACAO.getCodigo(), response.getCodigoRetorno());
	}

	@Test
	public void testImportProcNFeComUpdateNFeInsertRepositorio() throws Exception {

		request = new ImportacaoRequestDTO();
		request.setXml(getArquivo("src/test/resources/xmls/entrada5.xml"));

		ParametroEmpresaFilial parametro = criaParametroEmpresa();
		List<ParametroEmpresaFilial> lista = new ArrayList<ParametroEmpresaFilial>();
		lista.add(parametro);

		// The IE is null here, while other tests use "ISENTO". Which stub applies depends on what
		// the bean passes and on stubbings left from earlier tests.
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
		
		// The repository lookup type is AUTORIZACAO for authorization XML and CANCELAMENTO for
		// every other type.
		TipoXMLEnum tipo = TipoXMLEnum.AUTORIZACAO == tipoXml ? TipoXMLEnum.AUTORIZACAO : TipoXMLEnum.CANCELAMENTO;

		// Returns the NFe's own repository entries, so the bean finds an existing XML of the same
		// type for this NFe.
		Mockito.when(repositorioManager.findXMLRepositorioPorTipoXMLIdNFeEntrada(entrada.getId(), tipo))
			.thenReturn(new ArrayList<>(entrada.getRepositorioDeXML()));
		
		Mockito.when(nfeEntradaManager.findByChaveComEmpresa(chaveNfe)).thenReturn(entrada);
		Mockito.when(nfeEntradaManager.update(entrada)).thenReturn(entrada);
		
		ImportacaoResponseDTO response = importacaoBean.importarXML(request);

		Assert.assertEquals(CodigoRetornoEnum.SUCESSO_UPDATE_IMPORTACAO.getCodigo(), response.getCodigoRetorno());
	}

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
		// Makes the repository update fail. The bean is expected to catch ManagerException and map
		// it to the uncatalogued-error code rather than propagate it. This stub persists on the
		// static mock until reset.
		Mockito.when(repositorioManager.update(repositorio)).thenThrow(new ManagerException());
		
		ImportacaoResponseDTO response = importacaoBean.importarXML(request);

		Assert.assertEquals(CodigoRetornoEnum.ERRO_NAO_CATALOGADO.getCodigo(), response.getCodigoRetorno());
	}
	
	@Test
	public void testImportProcNFeComErroEnvioManifestacao() throws Exception {

		// Resets repositorioManager so the throwing update stub from the previous error test
		// cannot affect this insert path.
		Mockito.reset(repositorioManager);
		request = new ImportacaoRequestDTO();
		request.setXml(getArquivo("src/test/resources/xmls/entrada5.xml"));

		ParametroEmpresaFilial parametro = criaParametroEmpresa();
		// Turns on automatic acknowledgement for the company, which makes the bean send a
		// manifestation event after inserting.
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

		// A null lookup result means the NFe does not exist yet, which selects the insert branch.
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
		// The current SEFAZ status is set to the one carried by the XML, so the entity equals the
		// one the bean builds and the insert stub matches.
		entrada.setStatusSefazAtual(entrada.getStatusSefazDocXml());
		
		Mockito.when(nfeEntradaManager.insert(entrada)).thenReturn(entrada);
		
		Map<String,Object> query=new HashMap<>();
		query.put("chaveAcesso", "35116152354375392216637401753706874965213597");
		// An empty list means no manifestation is recorded yet for this access key, so the bean
		// goes ahead and sends one.
		Mockito.when(consultaNFeRepositorioManager.findByColumnsResultList(query,null)).thenReturn(new ArrayList<>());
		
		Mockito.when(parametroEmpresaFilialBeanLocal.recuperaEmpresaPorCnpjIE("99999999000191", null)).thenReturn(parametro);
		
		DadosEnvioManifestacaoDestinatarioDTO dadosEnvio = new DadosEnvioManifestacaoDestinatarioDTO();
		
		String chaveAcesso = xpathReader.readString("/nfeProc/protNFe/infProt/chNFe");
		dadosEnvio.setChNFe(chaveAcesso);
		dadosEnvio.setCnpj(parametro.getCnpjEmpresa());  
		// The first two digits of the access key give the UF code of the issuing body. For
		// example, a key starting "35" yields "35".
		dadosEnvio.setCodigoUFOrgao(chaveAcesso.substring(0, 2));
		
		dadosEnvio.setTpAmb(String.valueOf(parametro.getAmbiente().getCodAmbiente()));
		dadosEnvio.setTpEvento(TipoXMLEnum.ENVIO_MANIFESTACAO_CIENCIA_OPERACAO);
		List<DadosEnvioManifestacaoDestinatarioDTO> listaDadosEnvioManifest = new ArrayList<>();
		listaDadosEnvioManifest.add(dadosEnvio);
		
		// The DTO list must equal, field by field, the one the bean builds, or the throwing stub
		// will not fire. Sending fails with NFeServiceException.
		Mockito.when(eventoManifestacaoSefazBeanLocal.enviaManifestacaoDestinatario(parametro,listaDadosEnvioManifest))
			.thenThrow(new NFeServiceException());
		
		Map<String, Object> colunas = new HashMap<>();
		colunas.put("codigo", consultaNFeResponse.getcStat());
		Mockito.when(codigoSefazManager.findByColumnsSingleResult(colunas)).thenReturn(populaCodigoSefaz());

		ImportacaoResponseDTO response = importacaoBean.importarXML(request);

		// A failure to send the manifestation must not fail the import. The insert still reports
		// plain import success.
		Assert.assertEquals(CodigoRetornoEnum.SUCESSO_IMPORTACAO.getCodigo(), response.getCodigoRetorno());
	}
}
