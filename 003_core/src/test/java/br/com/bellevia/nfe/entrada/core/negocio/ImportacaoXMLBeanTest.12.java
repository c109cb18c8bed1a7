package br.com.bellevia.nfe.entrada.core.negocio;

import br.com.cscorp.commons.xml.xpath.XPathReader;
import br.com.bellevia.entrada.entity.vo.ConsultaSefazServicoVO;
import br.com.bellevia.nfe.entrada.core.NFeCoreBundleBean;
import br.com.bellevia.nfe.entrada.core.config.AbstractBeanTest;
import br.com.bellevia.nfe.entrada.core.service.sefaz.ConsultaNfeSefazBeanLocal;
import br.com.bellevia.nfe.entrada.core.utils.WSUtils;
import br.com.bellevia.nfe.entrada.domain.PacoteLiberacaoManagerLocal;
import br.com.bellevia.nfe.entrada.domain.exception.ManagerException;
import br.com.bellevia.nfe.entrada.domain.negocio.CodigoSefazManagerLocal;
import br.com.bellevia.nfe.entrada.domain.negocio.NFeEntradaManagerLocal;
import br.com.bellevia.nfe.entrada.domain.negocio.NFeEntradaRepositorioXMLManagerLocal;
import br.com.bellevia.nfe.entrada.domain.negocio.RepositorioManifestacaoManagerLocal;
import br.com.bellevia.nfe.entrada.domain.parametrizacao.ParametroEmpresaFilialManagerLocal;
import br.com.bellevia.nfe.entrada.entity.enums.AmbienteEnum;
import br.com.bellevia.nfe.entrada.entity.enums.GrupoSchemaSefazEnum;
import br.com.bellevia.nfe.entrada.entity.enums.TipoFormaEmissaoEnum;
import br.com.bellevia.nfe.entrada.entity.enums.TipoOperacaoEnum;
import br.com.bellevia.nfe.entrada.entity.enums.TipoSchemaCCeEnum;
import br.com.bellevia.nfe.entrada.entity.enums.TipoSchemaSefazEnum;
import br.com.bellevia.nfe.entrada.entity.enums.TipoServicoWebServiceEnum;
import br.com.bellevia.nfe.entrada.entity.enums.TipoXMLEnum;
import br.com.bellevia.nfe.entrada.entity.negocio.CodigoSefaz;
import br.com.bellevia.nfe.entrada.entity.negocio.NFeEntrada;
import br.com.bellevia.nfe.entrada.entity.negocio.NFeEntradaRepositorioXML;
import br.com.bellevia.nfe.entrada.entity.param.UF;
import br.com.bellevia.nfe.entrada.entity.sistema.Manual;
import br.com.bellevia.nfe.entrada.entity.sistema.PacoteLiberacao;
import br.com.bellevia.nfe.entrada.entity.sistema.ParametroEmpresaFilial;
import br.com.bellevia.nfe.entrada.entity.sistema.SefazWebService;
import br.com.bellevia.nfe.entrada.mapper.integracao.importacao.dto.ImportacaoRequestDTO;
import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.manifestacao.dto.RetEnviaManifestacaoDestResponseDTO;
import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.manifestacao.dto.RetEventoManifestacaoDTO;

import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.xml.xpath.XPathException;
import org.mockito.Mockito;

public class ImportacaoXMLBeanTest extends AbstractBeanTest {

	private ImportacaoRequestDTO request;
	
	// Mocks
	private static NFeEntradaManagerLocal nfeEntradaManager;
	private static ParametroEmpresaFilialManagerLocal empresaFilialManager;
	private static PacoteLiberacaoManagerLocal pacoteLiberacaoManager;
	private static ConsultaNfeSefazBeanLocal consultaNFe;
	private static CodigoSefazManagerLocal codigoSefazManager;
	private static NFeEntradaRepositorioXMLManagerLocal repositorioManager;	
	private static RepositorioManifestacaoManagerLocal consultaNFeRepositorioManager;

	
	/**
	 * Builds a release package with id 1, version "2.00" and schema paths keyed by enum name, plus
	 * one homologation web service for SP. Test resources resolve relative to the working
	 * directory, so tests must run from the module root.
	 */
	private PacoteLiberacao populaPacoteLiberacao() {
		PacoteLiberacao pacote = new PacoteLiberacao();
		Manual manual = new Manual();
		manual.setId(1L);
		pacote.setId(1L);
		pacote.setVersao("2.00");
		pacote.setManual(manual);

		// Keys are enum names, not enum values; a lookup by enum constant would not match. Schema
		// and CC-e enums share this one map.
		Map<String, String> map = new HashMap<>();
		map.put(TipoSchemaSefazEnum.PROCNFE.name(), "src/test/resources/PL_006j/procNFe_v2.00.xsd");
		map.put(TipoSchemaSefazEnum.CANCNFE.name(), "src/test/resources/PL_006j/cancNFe_v2.00.xsd");
		map.put(TipoSchemaSefazEnum.RETENVINFE.name(), "src/test/resources/EventoManifestaDestinat_v100/procConfRecebtoNFe_v1.00.xsd");
		map.put(TipoSchemaCCeEnum.PROCCCENFE.name(), "src/test/resources/CCe_NT2011/PL_SRE_1.00a/procEventoNFe_v1.00.xsd");
		pacote.setPropertiesSchemas(map);

		SefazWebService sefazWebService = new SefazWebService();
		sefazWebService.setId(1L);
		sefazWebService.setAmbiente(AmbienteEnum.HOMOLOGACAO);
		sefazWebService.setPacoteLiberacao(pacote);
		sefazWebService.setUf(UF.SP);
		sefazWebService.setTipoServicoWebService(TipoServicoWebServiceEnum.MANIFESTACAO_ENVIO);
		Set<SefazWebService> setSefazWebService = new HashSet<SefazWebService>();
		setSefazWebService.add(sefazWebService);
		pacote.setSefazWebService(setSefazWebService);

		return pacote;		
	}
	
	/**
	 * Same package with the PROCNFE schema entry removed, for exercising the missing-schema path.
	 * Each call builds a new map, so removing the entry does not affect other fixtures.
	 */
	private PacoteLiberacao populaPacoteLiberacaoSemSchema() {
		PacoteLiberacao pacote = populaPacoteLiberacao();
		pacote.getPropertiesSchemas().remove(TipoSchemaSefazEnum.PROCNFE.name());
		return pacote;
	}

	private CodigoSefaz populaCodigoSefaz() {
		CodigoSefaz codigoSefaz = new CodigoSefaz();
		codigoSefaz.setCodigo("100");
		return codigoSefaz;
	}
	
	/**
	 * With extensa true the pattern needs a full date and time; otherwise only the leading
	 * yyyy-MM-dd is parsed. DateFormat.parse reads a prefix, so "2012-12-11T17:14:46-02:00" yields
	 * midnight of 2012-12-11. The time and offset are dropped.
	 */
	private Date stringToDate(String valor, boolean extensa) throws Exception {
		SimpleDateFormat simpleDF;
		if (extensa) {
			simpleDF = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		} else {
			simpleDF = new SimpleDateFormat("yyyy-MM-dd");
		}
		return simpleDF.parse(valor);
	}
	
	/**
	 * Builds an NFeEntrada from an event proc XML. Most fields come from fixed positions in the
	 * 44-digit access key. Any failure after the reader is created, including a short key or a
	 * non-numeric field, returns null instead of throwing.
	 */
	private NFeEntrada criaNFeEntradaEventos(String xml) throws FileNotFoundException, XPathException {
		XPathReader xpathReader = new XPathReader(xml, true);
		try {
			NFeEntrada nfe = new NFeEntrada();
			nfe.setChaveAcesso(xpathReader.readString("/procEventoNFe/retEvento/infEvento/chNFe"));
			// Key layout: cUF[0,2) AAMM[2,6) CNPJ[6,20) model[20,22) series[22,25) number[25,34)
			// tpEmis[34,35). For key 35100876639285001149550120000030091590288088 that gives UF
			// 35, CNPJ 76639285001149, series "012" (parsed as 12), number 3009 and tpEmis "1".
			nfe.setCnpjEmitente(nfe.getChaveAcesso().substring(6, 20));
			nfe.setSerieNF(Short.valueOf(nfe.getChaveAcesso().substring(22, 25)));
			nfe.setNumeroDocumentoFiscal(Integer.valueOf(nfe.getChaveAcesso().substring(25, 34)));
			nfe.setTipoFormaEmissao(TipoFormaEmissaoEnum.lookup(nfe.getChaveAcesso().substring(34, 35)));
			nfe.setUfEmissaoNF(UF.lookupPorCodigoUF(Integer.valueOf(nfe.getChaveAcesso().substring(0, 2))));
			CodigoSefaz codigo = new CodigoSefaz();
			codigo.setCodigo(xpathReader.readString("/procEventoNFe/retEvento/infEvento/cStat"));
			nfe.setStatusSefazDocXml(codigo);
			return nfe;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Cancellation variant. Unlike the event variant, the UF comes from the cUF element rather
	 * than the key prefix. The cancellation date is parsed with the full date-time pattern. Any
	 * exception returns null.
	 */
	private NFeEntrada criaNFeEntradaCanc(String xml) throws FileNotFoundException, XPathException {
		XPathReader xpathReader = new XPathReader(xml, true);
		try {
			NFeEntrada nfe = new NFeEntrada();
			nfe.setChaveAcesso(xpathReader.readString("/procCancNFe/retCancNFe/infCanc/chNFe"));
			nfe.setCnpjEmitente(nfe.getChaveAcesso().substring(6, 20));
			nfe.setSerieNF(Short.valueOf(nfe.getChaveAcesso().substring(22, 25)));
			nfe.setNumeroDocumentoFiscal(Integer.valueOf(nfe.getChaveAcesso().substring(25, 34)));
			nfe.setTipoFormaEmissao(TipoFormaEmissaoEnum.lookup(nfe.getChaveAcesso().substring(34, 35)));
			nfe.setUfEmissaoNF(UF.lookupPorCodigoUF(Integer.valueOf(xpathReader.readString("/procCancNFe/retCancNFe/infCanc/cUF"))));
			nfe.setDataCancelamento(stringToDate(xpathReader.readString("/procCancNFe/retCancNFe/infCanc/dhRecbto"), true));
			CodigoSefaz codigo = new CodigoSefaz();
			codigo.setCodigo(xpathReader.readString("/procCancNFe/retCancNFe/infCanc/cStat"));
			nfe.setStatusSefazDocXml(codigo);
			return nfe;
		} catch (Exception e) {
			return null;
		}
	}
	
	/**
	 * Authorization variant. Every field is read from its own XML element, not sliced from the
	 * key. dEmi is parsed as a date only. Any exception returns null.
	 */
	private NFeEntrada criaNFeEntradaProc(String xml) throws FileNotFoundException, XPathException {
		XPathReader xpathReader = new XPathReader(xml, true);
		try {
			NFeEntrada nfe = new NFeEntrada();
			nfe.setNumeroDocumentoFiscal(Integer.valueOf(xpathReader.readString("/nfeProc/NFe/infNFe/ide/nNF")));
			nfe.setCnpjEmitente(xpathReader.readString("/nfeProc/NFe/infNFe/emit/CNPJ"));
			nfe.setChaveAcesso(xpathReader.readString("/nfeProc/protNFe/infProt/chNFe"));
			nfe.setTipoFormaEmissao(TipoFormaEmissaoEnum.lookup(xpathReader.readString("/nfeProc/NFe/infNFe/ide/tpEmis")));
			nfe.setUfEmissaoNF(UF.lookupPorCodigoUF(Integer.valueOf(xpathReader.readString("/nfeProc/NFe/infNFe/ide/cUF"))));
			nfe.setDataAutorizacao(stringToDate(xpathReader.readString("/nfeProc/NFe/infNFe/ide/dEmi"), false));
			nfe.setSerieNF(Short.valueOf(xpathReader.readString("/nfeProc/NFe/infNFe/ide/serie")));
			nfe.setTipoOperacao(TipoOperacaoEnum.lookup(xpathReader.readString("/nfeProc/NFe/infNFe/ide/tpNF")));
			CodigoSefaz codigo = new CodigoSefaz();
			codigo.setCodigo(xpathReader.readString("/nfeProc/protNFe/infProt/cStat"));
			nfe.setStatusSefazDocXml(codigo);
			return nfe;
		} catch (Exception e) {
			return null;
		}
	}
	
	/**
	 * Stubs findByChave so the importer receives an entity tied to the given company parameter.
	 * The XPath for the key is chosen by XML type. Authorization, cancellation and every other
	 * type each use their own path; anything that is neither authorization nor cancellation falls
	 * through to the event path.
	 */
	private void criaNFeParaCancComEmpresa(ParametroEmpresaFilial parametro, XPathReader xpathReader, TipoXMLEnum tipoXml) throws FileNotFoundException, XPathException, ManagerException {
		// The entity is always built by the cancellation parser, whatever tipoXml is.
		NFeEntrada entrada = criaNFeEntradaCanc(request.getXml());
		entrada.setParametroEmpresa(parametro);
		String chave = (tipoXml == TipoXMLEnum.AUTORIZACAO ? "/nfeProc/protNFe/infProt/chNFe" : tipoXml == TipoXMLEnum.CANCELAMENTO ? 
				"/procCancNFe/retCancNFe/infCanc/chNFe" : "/procEventoNFe/retEvento/infEvento/chNFe");
		String chaveNfe = xpathReader.readString(chave);
		Mockito.when(nfeEntradaManager.findByChave(chaveNfe)).thenReturn(entrada);
	}

	/**
	 * Builds the repository record that the importer would be expected to persist. The request's
	 * XML is overwritten in place with the WSUtils result, so the caller's request changes too.
	 * Every read below then uses the processed text.
	 */
	private NFeEntradaRepositorioXML criaNFeEntradaRepositorio(TipoXMLEnum tipoXml, ImportacaoRequestDTO request) throws Exception {
		request.setXml(WSUtils.getResultado(request.getXml(), tipoXml.getTag()));
		XPathReader xpathReader = new XPathReader(request.getXml(), true);
		NFeEntradaRepositorioXML repositorio = new NFeEntradaRepositorioXML();
		// Stored as UTF-8 bytes; the same encoding must be used when the XML is read back.
		repositorio.setXml(request.getXml().getBytes("UTF-8"));
		// The current time is used, so tests cannot compare this field exactly.
		repositorio.setDataImportacao(new Date());
		NFeEntrada entrada = null;
		String tagVersao = null, tagDataAutorizacao = null, tagProtocolo = null;
		if (TipoXMLEnum.AUTORIZACAO == tipoXml) {
			entrada = criaNFeEntradaProc(request.getXml());
			repositorio.setTipoXMLImportado(TipoXMLEnum.AUTORIZACAO);
			tagVersao = "/nfeProc/NFe/infNFe/@versao";
			tagDataAutorizacao = "/nfeProc/NFe/infNFe/ide/dEmi";
			tagProtocolo = "/nfeProc/protNFe/infProt/nProt"; 
		} else if (TipoXMLEnum.CANCELAMENTO == tipoXml) {
			entrada = criaNFeEntradaCanc(request.getXml());
			repositorio.setTipoXMLImportado(TipoXMLEnum.CANCELAMENTO);
			tagVersao = "/procCancNFe/cancNFe/@versao";
			tagDataAutorizacao = "/procCancNFe/retCancNFe/infCanc/dhRecbto";
			tagProtocolo = "/procCancNFe/retCancNFe/infCanc/nProt"; 
		} else {
			entrada = criaNFeEntradaEventos(request.getXml());
			// For events the stored type comes from tpEvento in the XML, not from the tipoXml
			// argument.
			repositorio.setTipoXMLImportado(TipoXMLEnum.lookupPorCodigoEventoString(xpathReader.readString("/procEventoNFe/evento/infEvento/tpEvento")));
			if (repositorio.getTipoXMLImportado() == TipoXMLEnum.CCE) {
				tipoXml = TipoXMLEnum.CCE;
			}
			tagVersao = "/procEventoNFe/evento/@versao";
			tagDataAutorizacao = "/procEventoNFe/retEvento/infEvento/dhRegEvento";
			tagProtocolo = "/procEventoNFe/retEvento/infEvento/nProt"; 
		}
		// Version, authorization date and protocol come from the paths picked in the branch above.
		// All three dates are parsed as date only, so times are discarded.
		repositorio.setVersaoSchema(xpathReader.readString(tagVersao));
		repositorio.setDataAutorizacaoSefaz(stringToDate(xpathReader.readString(tagDataAutorizacao), false));
		repositorio.setProtocolo(xpathReader.readString(tagProtocolo));
		repositorio.setNfeEntrada(entrada);

		return repositorio;
	}

	/**
	 * Wires the shared static mocks into an importer. The bundle is initialised before aoIniciar
	 * is called, and the managers are injected afterwards. All importer instances share the same
	 * mock objects, so stubs set in one test stay visible to later ones until they are reset.
	 */
	private static void setMock(ImportadorXMLBean importador) {
		NFeCoreBundleBean bundle = new NFeCoreBundleBean();
		bundle.init();
		importador.setBundle(bundle);
		importador.aoIniciar();
		importador.setNfeEntradaManager(nfeEntradaManager);
		importador.setEmpresaFilialManager(empresaFilialManager);
		importador.setConsultaNFe(consultaNFe);
		importador.setPacoteLiberacaoManager(pacoteLiberacaoManager);
		importador.setRepositorioManager(repositorioManager);
		importador.setCodigoSefazManager(codigoSefazManager);
		importador.setConsultaNFeRepositorioManager(consultaNFeRepositorioManager);
	}
	
	/**
	 * Builds a homologation-style NFE_CONSULTA request for the given environment and UF. The
	 * schema group is always NFE.
	 */
	private ConsultaSefazServicoVO getVO(AmbienteEnum ambiente, UF uf) {
    	ConsultaSefazServicoVO vo = new ConsultaSefazServicoVO();
		vo.setAmbiente(ambiente);
		vo.setSchema(GrupoSchemaSefazEnum.NFE);
		vo.setTipoWS(TipoServicoWebServiceEnum.NFE_CONSULTA);
		vo.setUf(uf);
		return vo;
	}
	
	/**
	 * Canned response for a processed event batch: batch cStat 128 and event cStat 135 for type
	 * 210210, UF 35, in the homologation environment.
	 */
	private RetEnviaManifestacaoDestResponseDTO populaRetornoManifestacao() {
		RetEnviaManifestacaoDestResponseDTO retornoManifestacao = new RetEnviaManifestacaoDestResponseDTO();
		retornoManifestacao.setCodigoUFOrgao("35");
		retornoManifestacao.setcStat("128");
		retornoManifestacao.setIdLote("1");
		retornoManifestacao.setTpAmb(String.valueOf(AmbienteEnum.HOMOLOGACAO.getCodAmbiente()));
		retornoManifestacao.setVerAplic("XYZ");
		retornoManifestacao.setxMotivo("Lote de Evento Processado");
		RetEventoManifestacaoDTO retEventoManifestacao = new RetEventoManifestacaoDTO();
		retEventoManifestacao.setChNFe("35100876639285001149550120000030091590288088");
		retEventoManifestacao.setCnpjDest("76639285001149");
		retEventoManifestacao.setCodigoUFOrgao("35");
		retEventoManifestacao.setcStat("135");
		retEventoManifestacao.setDhRegEvento("2012-12-11T17:14:46-02:00");
		retEventoManifestacao.setnProt("143120003146719");
		retEventoManifestacao.setnSeqEvento("1");
		retEventoManifestacao.setTpAmb(String.valueOf(AmbienteEnum.HOMOLOGACAO.getCodAmbiente()));
		retEventoManifestacao.setTpEvento("210210");
		retEventoManifestacao.setVerAplic("XYZ");
		retEventoManifestacao.setxEvento("Ciencia da Operacao");
		retEventoManifestacao.setxMotivo("Evento registrado e vinculado a NF-e");
		return retornoManifestacao;
	}
	
	/**
	 * Static importers are created once per class load and reused by every test. State left by one
	 * test can therefore carry over into the next.
	 */
	private static ImportacaoProcXMLBean importadorProc = new ImportacaoProcXMLBean();
	private static ImportacaoCancXMLBean importadorCanc = new ImportacaoCancXMLBean();
	private static ImportacaoEventoXMLBean importadorEvnt = new ImportacaoEventoXMLBean();
	/**
	 * XPath constants match the paths used by the helper builders above. If a path changes, the
	 * matching helper string must change with it.
	 */
	private static final String DATA_EMISSAO = "/nfeProc/NFe/infNFe/ide/dEmi";
	private static final String EXP_VERSAO = "/nfeProc/NFe/infNFe/@versao";
	private static final String EXP_NUMERO_DOCUMENTO_FISCAL = "/nfeProc/NFe/infNFe/ide/nNF";
	private static final String EXP_DATA_AUTORIZACAO_NF = "/nfeProc/NFe/infNFe/ide/dEmi";
	private static final String EXP_TIPO_OP = "/nfeProc/NFe/infNFe/ide/tpNF";
	private static final String EXP_SERIE_NF = "/nfeProc/NFe/infNFe/ide/serie";
	private static final String EXP_UF_EMISSAO = "/nfeProc/NFe/infNFe/ide/cUF";
	private static final String EXP_CNPJ_EMITENTE = "/nfeProc/NFe/infNFe/emit/CNPJ";
	private static final String EXP_AMBIENTE_SISTEMA = "/nfeProc/NFe/infNFe/ide/tpAmb";
	private static final String EXP_CHAVE_ACESSO = "/nfeProc/protNFe/infProt/chNFe";
	private static final String EXP_FORMA_EMISSAO = "/nfeProc/NFe/infNFe/ide/tpEmis";
	private static final String EXP_STATUS_SEFAZ_XML_IMPORTADO = "/nfeProc/protNFe/infProt/cStat";
	private static final String EXP_PROTOCOLO_AUTH = "/nfeProc/protNFe/infProt/nProt";
	private static final String EXP_NUMERO_PROTOCOLO_CANCELAMENTO = "/procCancNFe/retCancNFe/infCanc/nProt";
	private static final String EXP_CANC_CHAVE_ACESSO = "/procCancNFe/retCancNFe/infCanc/chNFe";
	private static final String EXP_CANC_STATUS = "/procCancNFe/retCancNFe/infCanc/cStat";
	private static final String EXP_CANC_UF = "/procCancNFe/retCancNFe/infCanc/cUF";
	private static final String EXP_CANC_AMBIENTE = "/procCancNFe/retCancNFe/infCanc/tpAmb";
	private static final String EXP_CANC_DATA = "/procCancNFe/retCancNFe/infCanc/dhRecbto";
	private static final String EXP_CANC_VERSAO = "/procCancNFe/cancNFe/@versao";
	private static final String EXP_EVENTO_VERSAO = "/procEventoNFe/evento/@versao";
	private static final String EXP_EVENTO_PROT = "/procEventoNFe/retEvento/infEvento/nProt";
	private static final String EXP_EVENTO_TIPO = "/procEventoNFe/evento/infEvento/tpEvento";
	private static final String EXP_EVENTO_CHAVE = "/procEventoNFe/retEvento/infEvento/chNFe";
	private static final String EXP_EVENTO_STATUS = "/procEventoNFe/retEvento/infEvento/cStat";
	private static final String EXP_EVENTO_AMBIENTE = "/procEventoNFe/retEvento/infEvento/tpAmb";
	private static final String EXP_EVENTO_DATA = "/procEventoNFe/retEvento/infEvento/dhRegEvento";
	private static final String EXP_EVENTO_CNPJ_DEST = "/procEventoNFe/retEvento/infEvento/CNPJDest";
	private static final String CHAVE_ACESSO = "chaveAcesso";
	private static final String CODIGO_SEFAZ = "codigo";
	private static final String UTF_8 = "UTF-8";

}
