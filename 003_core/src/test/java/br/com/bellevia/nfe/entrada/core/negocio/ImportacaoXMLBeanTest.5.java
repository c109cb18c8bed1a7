package br.com.bellevia.nfe.entrada.core.negocio;

import static org.mockito.Matchers.any;
import static org.mockito.Mockito.reset;
import static org.mockito.Mockito.when;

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
import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.manifestacao.dto.RetEnviaManifestacaoDestResponseDTO;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.xpath.XPathException;
import org.junit.Assert;
import org.junit.Test;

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
	public void testImportProcNFeComEnvioManifestacao() throws Exception {
		// The mocks are static and shared by every test in the class, so stubbings left over from
		// other tests are cleared before this scenario builds its own.
		reset(nfeEntradaManager);
		reset(repositorioManager);
		reset(eventoManifestacaoSefazBeanLocal);
		request = new ImportacaoRequestDTO();
		request.setXml(getArquivo("src/test/resources/xmls/entrada5.xml"));
		ParametroEmpresaFilial parametro = criaParametroEmpresa();
		// Automatic acknowledgement is switched on for this scenario, whose name refers to sending
		// the manifestation.
		parametro.setCienciaAutomatica(true);
		List<ParametroEmpresaFilial> lista = new ArrayList<ParametroEmpresaFilial>();
		lista.add(parametro);

		XPathReader xpathReader = new XPathReader(request.getXml(), true);
		TipoXMLEnum tipoXml = XMLRecognizer.recognazer(request.getXml());
		// The ambiente path depends on the recognised XML type: an authorisation reads tpAmb under
		// NFe/ide, and anything else is read from the event return.
		String tipoAmbiente = tipoXml == TipoXMLEnum.AUTORIZACAO ? "/nfeProc/NFe/infNFe/ide/tpAmb"
				: "/procEventoNFe/retEvento/infEvento/tpAmb";
		String codAmbiente = xpathReader.readString(tipoAmbiente);
		AmbienteEnum ambiente = AmbienteEnum.lookupPorCodigoStringAmbiente(codAmbiente);

		// The access key path also varies by type, with separate branches for authorisation,
		// cancellation and generic events.
		String chave = tipoXml == TipoXMLEnum.AUTORIZACAO ? "/nfeProc/protNFe/infProt/chNFe"
				: tipoXml == TipoXMLEnum.CANCELAMENTO ? "/procCancNFe/retCancNFe/infCanc/chNFe" : "/procEventoNFe/retEvento/infEvento/chNFe";
		String chaveNfe = xpathReader.readString(chave);
		// No stored NFe is returned for this key, so the import is run as a first arrival of the
		// document.
		when(nfeEntradaManager.findByChaveComEmpresa(chaveNfe)).thenReturn(null);
		when(empresaFilialManager.findByCnpjIE("63276811000130", "ISENTO")).thenReturn(lista);
		String data = xpathReader.readString("/nfeProc/NFe/infNFe/ide/dEmi");
		Date dataEmissao = stringToDate(data, false);
		GrupoSchemaSefazEnum grupoSchema = GrupoSchemaSefazEnum.lookupPorCodigo(tipoXml.getCodigoGrupoEsquema());
		PacoteLiberacao pacote = populaPacoteLiberacao();
		// The procNFe schema is registered under the schema group's enum name in the package
		// returned by buscaPacoteManual. The pacote passed to consultaNfe is that same object, so
		// both stubs match it.
		pacote.getPropertiesSchemas().put(grupoSchema.name(), "src/test/resources/PL_006j/procNFe_v2.00.xsd");
		when(pacoteLiberacaoManager.buscaPacoteManual(dataEmissao, grupoSchema)).thenReturn(pacote);
		// The VO from getVO must be equal to the one the bean builds, or the latest-package stub
		// returns null.
		when(pacoteLiberacaoManager.buscaUltimoPacoteLiberacao(getVO(parametro.getAmbiente(), UF.SP)))
				.thenReturn(populaPacoteLiberacao());

		ConsultaSitNFeResponseDTO consultaNFeResponse = new ConsultaSitNFeResponseDTO();
		// cStat "100" is reused below as the lookup code for codigoSefazManager, so the two stubs
		// stay consistent.
		consultaNFeResponse.setcStat("100");
		when(consultaNFe.consultaNfe(chaveNfe, pacote, ambiente, parametro)).thenReturn(consultaNFeResponse);
		NFeEntradaRepositorioXML repositorio = criaNFeEntradaRepositorio(tipoXml, request);
		NFeEntrada entrada = repositorio.getNfeEntrada();
		entrada.setParametroEmpresa(parametro);

		// The current SEFAZ status is set from the document's status before insert is stubbed,
		// because stubbing matches this exact entity.
		entrada.setStatusSefazAtual(entrada.getStatusSefazDocXml());
		when(nfeEntradaManager.insert(entrada)).thenReturn(entrada);
		Map<String, Object> query = new HashMap<>();
		query.put("chaveAcesso", "35116152354375392216637401753706874965213597");
		// Mockito matches this map argument by equals, so the bean's query must hold exactly this
		// single key and value, with null as the second argument. Any extra column makes the stub
		// miss and return Mockito's default instead of the empty list.
		when(consultaNFeRepositorioManager.findByColumnsResultList(query, null)).thenReturn(new ArrayList<>());
		// The IE argument here is null, unlike the "ISENTO" used for findByCnpjIE above.
		when(parametroEmpresaFilialBeanLocal.recuperaEmpresaPorCnpjIE("99999999000191", null)).thenReturn(parametro);

		DadosEnvioManifestacaoDestinatarioDTO dadosEnvio = new DadosEnvioManifestacaoDestinatarioDTO();
		String chaveAcesso = xpathReader.readString("/nfeProc/protNFe/infProt/chNFe");
		dadosEnvio.setChNFe(chaveAcesso);
		dadosEnvio.setCnpj(parametro.getCnpjEmpresa());
		// The organ's UF code is the first two characters of the access key, for example "35" from
		// a key starting with 35.
		dadosEnvio.setCodigoUFOrgao(chaveAcesso.substring(0, 2));
		// tpAmb is sent as the string form of the company's numeric environment code.
		dadosEnvio.setTpAmb(String.valueOf(parametro.getAmbiente().getCodAmbiente()));
		dadosEnvio.setTpEvento(TipoXMLEnum.ENVIO_MANIFESTACAO_CIENCIA_OPERACAO);
		List<DadosEnvioManifestacaoDestinatarioDTO> listaDadosEnvioManifest = new ArrayList<>();
		listaDadosEnvioManifest.add(dadosEnvio);
		RetEnviaManifestacaoDestResponseDTO retornoEnvioManifest = populaRetornoManifestacao();
		Map<String, RetEnviaManifestacaoDestResponseDTO> mapaRetorno = new HashMap<>();
		mapaRetorno.put(chaveAcesso, retornoEnvioManifest);
		// This stub only matches when the bean sends an equal single-element list built from the
		// same key, CNPJ, UF, environment and event type.
		when(eventoManifestacaoSefazBeanLocal.enviaManifestacaoDestinatario(parametro, listaDadosEnvioManifest))
				.thenReturn(mapaRetorno);
		NFeEntradaRepositorioXML nfeEntradaRepositorio = new NFeEntradaRepositorioXML();
		nfeEntradaRepositorio.setDataImportacao(new Date());
		nfeEntradaRepositorio.setNfeEntrada(new NFeEntrada());
		nfeEntradaRepositorio.setTipoXMLImportado(TipoXMLEnum.ENVIO_MANIFESTACAO_CIENCIA_OPERACAO);
		// Matched with any() because the bean builds its own repository instance. A stub keyed on
		// a specific object would never be hit.
		when(repositorioManager.insert(any(NFeEntradaRepositorioXML.class))).thenReturn(repositorio);
		// Also matched with any(), since the bean may update a different NFeEntrada instance than
		// the one stubbed for insert.
		when(nfeEntradaManager.update(any(NFeEntrada.class))).thenReturn(entrada);

		Map<String, Object> colunas = new HashMap<String, Object>();
		colunas.put("codigo", consultaNFeResponse.getcStat());
		// The SEFAZ code lookup is keyed by the single column "codigo" holding the cStat value.
		when(codigoSefazManager.findByColumnsSingleResult(colunas)).thenReturn(populaCodigoSefaz());
		ImportacaoResponseDTO response = importacaoBean.importarXML(request);
		Assert.assertEquals(CodigoRetornoEnum.SUCESSO_IMPORTACAO.getCodigo(), response.getCodigoRetorno());
	}

	@Test
	public void testImportCancComCNPJInvalido() throws NFeServiceException, FileNotFoundException, XPathException {
		request = new ImportacaoRequestDTO();

		String xml = getArquivo("src/test/resources/xmls/cancelamento.xml");
		XPathReader xpathReader = new XPathReader(xml, true);
		// Characters 6 to 19 of the cancellation's access key (14 in all) are taken as the issuer
		// CNPJ. Every occurrence is then stripped from the XML, so the bean gets an empty CNPJ and
		// must answer CNPJ_INVALIDO.
		String cnpj = xpathReader.readString("/procCancNFe/retCancNFe/infCanc/chNFe").substring(6, 20);
		xml = xml.replace(cnpj, "");
		request.setXml(xml);
		ImportacaoResponseDTO response = importacaoBean.importarXML(request);
		Assert.assertEquals(CodigoRetornoEnum.CNPJ_INVALIDO.getCodigo(), response.getCodigoRetorno());
	}

	@Test
	public void testImportCancComAprovadoInexistente() throws NFeServiceException, ManagerException {
		request = new ImportacaoRequestDTO();
		request.setXml(getArquivo("src/test/resources/xmls/cancelamento.xml"));
		// An empty company list for a null CNPJ and IE is stubbed, and the test expects
		// XML_NAO_EXISTE for the unmodified cancellation file.
		when(empresaFilialManager.findByCnpjIE(null, null)).thenReturn(new ArrayList<>());
		ImportacaoResponseDTO response = importacaoBean.importarXML(request);
		Assert.assertEquals(CodigoRetornoEnum.XML_NAO_EXISTE.getCodigo(), response.getCodigoRetorno());
	}

	@Test
	public void testImportCancComErroFindByCnpjIe() throws Exception {
		request = new ImportacaoRequestDTO();
		request.setXml(getArquivo("src/test/resources/xmls/cancelamento.xml"));
		ParametroEmpresaFilial parametro = criaParametroEmpresa();
		List<ParametroEmpresaFilial> lista = new ArrayList<ParametroEmpresaFilial>();
		lista.add(parametro);

		// The thenThrow(Throwable...) form makes findByChave fail with ManagerException. The test
		// expects the bean to report XML_NAO_EXISTE rather than propagate the exception.
		when(nfeEntradaManager.findByChave("35110851663763001044550010000005531863438035"))
				.thenThrow(new Throwable[] { new ManagerException() });
		ImportacaoResponseDTO response = importacaoBean.importarXML(request);
		Assert.assertEquals(CodigoRetornoEnum.XML_NAO_EXISTE.getCodigo(), response.getCodigoRetorno());
	}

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
		String data = xpathReader.readString("/procCancNFe/retCancNFe/infCanc/dhRecbto");
		Date dataEmissao = stringToDate(data, false);
		TipoXMLEnum tipoXml = XMLRecognizer.recognazer(request.getXml());
		GrupoSchemaSefazEnum grupoSchema = GrupoSchemaSefazEnum.lookupPorCodigo(tipoXml.getCodigoGrupoEsquema());
		// The NFe for the cancellation is prepared with the company attached before the bean runs.
		criaNFeParaCancComEmpresa(parametro, xpathReader, tipoXml);

		String chave = tipoXml == TipoXMLEnum.AUTORIZACAO ? "/nfeProc/protNFe/infProt/chNFe"
				: tipoXml == TipoXMLEnum.CANCELAMENTO ? "/procCancNFe/retCancNFe/infCanc/chNFe" : "/procEventoNFe/retEvento/infEvento/chNFe";
		String chaveNfe = xpathReader.readString(chave);
		NFeEntrada entrada = criaNFeEntradaCanc(request.getXml());
		entrada.setParametroEmpresa(parametro);
		// An existing NFe with its company is returned, so the flow reaches the package lookup.
		when(nfeEntradaManager.findByChaveComEmpresa(chaveNfe)).thenReturn(entrada);
		// buscaPacoteManual throws ManagerException for this date and group, and that error must
		// surface as ERRO_BUSCAR_PACOTE.
		when(pacoteLiberacaoManager.buscaPacoteManual(dataEmissao, grupoSchema))
				.thenThrow(new Throwable[] { new ManagerException() });
		ImportacaoResponseDTO response = importacaoBean.importarXML(request);
		Assert.assertEquals(CodigoRetornoEnum.ERRO_BUSCAR_PACOTE.getCodigo(), response.getCodigoRetorno());
	}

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
		// A null package from buscaPacoteManual must map to PACOTE_NAO_ENCONTRADO.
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

	@Test
	public void testImportCancComXsdEmBranco() throws Exception {
		request = new ImportacaoRequestDTO();
		request.setXml(getArquivo("src/test/resources/xmls/cancelamento.xml"));
		ParametroEmpresaFilial parametro = criaParametroEmpresa();
		List<ParametroEmpresaFilial> lista = new ArrayList<ParametroEmpresaFilial>();
		lista.add(parametro);

		// The IE is null here, unlike the "ISENTO" used in the other cancellation tests.
		when(empresaFilialManager.findByCnpjIE("51663763001044", null)).thenReturn(lista);
		XPathReader xpathReader = new XPathReader(request.getXml(), true);
		String data = xpathReader.readString("/procCancNFe/retCancNFe/infCanc/dhRecbto");
		Date dataEmissao = stringToDate(data, false);
		TipoXMLEnum tipoXml = XMLRecognizer.recognazer(request.getXml());
		GrupoSchemaSefazEnum grupoSchema = GrupoSchemaSefazEnum.lookupPorCodigo(tipoXml.getCodigoGrupoEsquema());
		PacoteLiberacao pacote = populaPacoteLiberacao();
		// The schema entry is keyed by tipoXml.toString() and holds an empty path. The test
		// expects ESQUEMA_NAO_ENCONTRADO for this setup.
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
		// Here the entry is keyed by tipoXml.getEsquema() and points to a path the test expects
		// not to resolve to a file, so the result must be ERRO_ARQUIVO_NAO_ENCONTRADO.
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

}
