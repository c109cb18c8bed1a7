/*
 * Builds the shared fixture for the container tests through the core beans themselves. grava
 * inserts a manual, then two release packages that reference it, then a company that selects both
 * packages, and returns them in a CenarioSefaz whose public fields the tests read. Each package's
 * web services take their endpoint from enderecoSefaz, so the first grava call starts a
 * SefazStandIn server unless nfe.sefaz.endereco is set. The address is cached in a static field
 * and reused for every later package in the JVM. empresa, ciencia and webService build or look up
 * single objects for tests that need them outside grava.
 */
package br.com.bellevia.nfe.entrada.core.config;

import br.com.bellevia.nfe.entrada.core.parametrizacao.ManualBeanLocal;
import br.com.bellevia.nfe.entrada.core.parametrizacao.PacoteLiberacaoBeanLocal;
import br.com.bellevia.nfe.entrada.core.parametrizacao.ParametroEmpresaFilialBeanLocal;
import br.com.bellevia.nfe.entrada.entity.enums.AmbienteEnum;
import br.com.bellevia.nfe.entrada.entity.enums.GrupoSchemaSefazEnum;
import br.com.bellevia.nfe.entrada.entity.enums.TipoProtocoloSoapEnum;
import br.com.bellevia.nfe.entrada.entity.enums.TipoSchemaManifestacaoEnum;
import br.com.bellevia.nfe.entrada.entity.enums.TipoSchemaSefazEnum;
import br.com.bellevia.nfe.entrada.entity.enums.TipoServicoWebServiceEnum;
import br.com.bellevia.nfe.entrada.entity.enums.TipoXMLEnum;
import br.com.bellevia.nfe.entrada.entity.param.UF;
import br.com.bellevia.nfe.entrada.entity.sistema.Certificado;
import br.com.bellevia.nfe.entrada.entity.sistema.Manual;
import br.com.bellevia.nfe.entrada.entity.sistema.PacoteLiberacao;
import br.com.bellevia.nfe.entrada.entity.sistema.ParametroEmpresaFilial;
import br.com.bellevia.nfe.entrada.entity.sistema.ParametroEmpresaFilialPL;
import br.com.bellevia.nfe.entrada.entity.sistema.SefazWebService;
import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.manifestacao.dto.DadosEnvioManifestacaoDestinatarioDTO;
import br.gov.sefaz.standin.SefazStandIn;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * Dados dos testes no container, gravados pelos proprios beans do core: um manual, os pacotes de
 * liberacao da NF-e e da manifestacao (schemas de teste e web services apontando para o substituto
 * da SEFAZ nesta maquina) e a empresa destinataria das NF-e de exemplo do substituto.
 *
 * Configuracao: nfe.sefaz.endereco - endereco de um substituto da SEFAZ ja no ar; sem ela o
 * substituto (stubs/sefaz) e iniciado nesta JVM, numa porta livre, com as NF-e de exemplo.
 */
public final class CenarioSefaz {

	/** Destinatario das NF-e de exemplo do substituto da SEFAZ (homologacao, SP). */
	public static final String CNPJ = "11222333000181";
	/**
	 * ParametrizacaoContainerTest finds the company by this CNPJ and state registration pair
	 * through findByCnpjIE.
	 */
	public static final String IE = "244123456119";
	/** NF-e autorizada e NF-e cancelada que o substituto conhece. */
	public static final String CHAVE_AUTORIZADA = "35130512345678000195550010000012341000012344";
	/**
	 * In the shown tests CHAVE_CANCELADA is never imported; characters 6 to 19 of it serve as the
	 * emitter CNPJ in records written directly.
	 */
	public static final String CHAVE_CANCELADA = "35130512345678000195550010000012351000056780";

	/**
	 * A relative path, so every schema, certificate and XML path built from it depends on the
	 * working directory the tests run in.
	 */
	private static final String XSD = "src/test/resources/";

	/**
	 * Cached SefazStandIn base URL, shared by all packages built in this JVM; written only inside
	 * the synchronized enderecoSefaz.
	 */
	private static String endereco;

	/**
	 * The fields hold the entities the beans returned, so their ids are set once grava returns.
	 */
	public Manual manual;
	public PacoteLiberacao pacoteNFe;
	public PacoteLiberacao pacoteManifestacao;
	public ParametroEmpresaFilial empresa;

	/** Grava manual, pacotes e empresa. */
	public static CenarioSefaz grava(ManualBeanLocal manualBean, PacoteLiberacaoBeanLocal pacoteBean,
			ParametroEmpresaFilialBeanLocal empresaBean) throws Exception {
		CenarioSefaz cenario = new CenarioSefaz();
		cenario.manual = new Manual();
		cenario.manual.setVersao("5.00");
		cenario.manual.setDescricao("Manual de Orientacao do Contribuinte");
		// data(2010, 1) is 1 January 2010 at local midnight.
		cenario.manual.setDataInclusao(data(2010, 1));
		cenario.manual.setDataLiberacao(data(2010, 1));
		// The manual is replaced by what insert returns, so the packages built below reference the
		// persisted manual.
		cenario.manual = manualBean.insert(cenario.manual);

		// Keys are enum names and values are file paths under XSD, e.g. CONSSTATSERV maps to
		// src/test/resources/PL_sefaz/consStatServ_v2.00.xsd.
		Map<String, String> schemasNFe = new HashMap<String, String>();
		schemasNFe.put(TipoSchemaSefazEnum.CONSSTATSERV.name(), XSD + "PL_sefaz/consStatServ_v2.00.xsd");
		schemasNFe.put(TipoSchemaSefazEnum.CONSSITNFE.name(), XSD + "PL_sefaz/consSitNFe_v2.00.xsd");
		schemasNFe.put(TipoSchemaSefazEnum.PROCNFE.name(), XSD + "PL_006j/procNFe_v2.00.xsd");
		schemasNFe.put(TipoSchemaSefazEnum.PROCCANCNFE.name(), XSD + "PL_006j/procCancNFe_v2.00.xsd");
		// The NF-e package offers two services, status and consultation, so its web services use
		// the NfeStatusServico2 and NfeConsulta2 paths.
		cenario.pacoteNFe = pacoteBean.insert(pacote(cenario.manual, "PL_006j", GrupoSchemaSefazEnum.NFE, schemasNFe,
				TipoServicoWebServiceEnum.NFE_STATUS, TipoServicoWebServiceEnum.NFE_CONSULTA));

		Map<String, String> schemasManifestacao = new HashMap<String, String>();
		schemasManifestacao.put(TipoSchemaManifestacaoEnum.CONSNFEDEST.name(), XSD + "PL_sefaz/consNFeDest_v1.01.xsd");
		schemasManifestacao.put(TipoSchemaManifestacaoEnum.DOWNLOADNFE.name(), XSD + "PL_sefaz/downloadNFe_v1.00.xsd");
		schemasManifestacao.put(TipoSchemaManifestacaoEnum.ENVCONFRECEBTO.name(),
				XSD + "Manifestacao_Destinatario_PL_v1.02/EventoManifestaDestinat_v100/envConfRecebto_v1.00.xsd");
		// The manifestation package offers three services; with the two above, this gives the five
		// SP web services that ParametrizacaoContainerTest counts.
		cenario.pacoteManifestacao = pacoteBean.insert(pacote(cenario.manual, "PL_MD_1.02",
				GrupoSchemaSefazEnum.EVENTO_MANIFESTACAO, schemasManifestacao,
				TipoServicoWebServiceEnum.MANIFESTACAO_CONSULTA_DESTINADOS, TipoServicoWebServiceEnum.MANIFESTACAO_DOWNLOAD,
				TipoServicoWebServiceEnum.MANIFESTACAO_ENVIO));

		// Packages selected for the company are keyed by group name and passed together with an
		// empty ParametroEmpresaFilialPL map.
		Map<String, PacoteLiberacao> selecionados = new HashMap<String, PacoteLiberacao>();
		selecionados.put(GrupoSchemaSefazEnum.NFE.name(), cenario.pacoteNFe);
		selecionados.put(GrupoSchemaSefazEnum.EVENTO_MANIFESTACAO.name(), cenario.pacoteManifestacao);
		ParametroEmpresaFilial empresa = empresaBean.insert(empresa(), new HashMap<String, ParametroEmpresaFilialPL>(),
				selecionados);
		// The company is read back by id instead of being kept from what insert returned.
		cenario.empresa = empresaBean.findByID(empresa.getId());
		return cenario;
	}

	/** A empresa destinataria, com o certificado de teste, ainda nao gravada. */
	public static ParametroEmpresaFilial empresa() {
		// The certificate fields describe a keystore under the test resources; nothing is loaded
		// from it here.
		Certificado certificado = new Certificado();
		certificado.setCaminhoCertificado(XSD + "certificado/avk2013.jks");
		certificado.setAliasCertificado("avk2012");
		certificado.setSenhaCertificado("<senha-certificado>");
		ParametroEmpresaFilial empresa = new ParametroEmpresaFilial();
		// Homologation and SP match the environment and state that pacote gives every web service.
		empresa.setAmbiente(AmbienteEnum.HOMOLOGACAO);
		empresa.setCertificado(certificado);
		empresa.setCnpjEmpresa(CNPJ);
		empresa.setInscricaoEstadual(IE);
		empresa.setEmail("fiscal@empresa.example");
		empresa.setUf(UF.SP);
		empresa.setCodigoEmpresa("1");
		empresa.setCodigoFilial("1");
		empresa.setPrazoDataLimiteManifestacao((short) 30);
		empresa.setQtdeVisualizacaoNF(100);
		empresa.setRazaoSocial("EMPRESA TESTE LTDA");
		empresa.setDescricaoFilial("MATRIZ");
		empresa.setCienciaAutomatica(Boolean.FALSE);
		return empresa;
	}

	/** O web service do pacote para o servico, na UF e no ambiente da empresa. */
	public static SefazWebService webService(PacoteLiberacao pacote, TipoServicoWebServiceEnum servico) {
		// Matches on service type alone and returns the first hit, or null when the package has
		// none of that type; pacote adds one web service per type passed to it.
		for (SefazWebService item : pacote.getSefazWebService()) {
			if (item.getTipoServicoWebService() == servico) {
				return item;
			}
		}
		return null;
	}

	/** Ciencia da operacao da NF-e pela empresa do cenario. */
	public static DadosEnvioManifestacaoDestinatarioDTO ciencia(String chave) {
		DadosEnvioManifestacaoDestinatarioDTO dados = new DadosEnvioManifestacaoDestinatarioDTO();
		dados.setChNFe(chave);
		dados.setCnpj(CNPJ);
		// The organ code 35 and environment 2 are fixed to suit the scenario company, which is in
		// SP and in homologation.
		dados.setCodigoUFOrgao("35");
		dados.setTpAmb("2");
		dados.setTpEvento(TipoXMLEnum.ENVIO_MANIFESTACAO_CIENCIA_OPERACAO);
		return dados;
	}

	/** Endereco do substituto da SEFAZ (iniciado aqui na primeira chamada, se preciso). */
	public static synchronized String enderecoSefaz() throws Exception {
		// Synchronized so that concurrent first callers start at most one SefazStandIn server.
		if (endereco == null) {
			endereco = System.getProperty("nfe.sefaz.endereco");
			if (endereco == null) {
				endereco = "http://localhost:" + SefazStandIn.inicia("localhost", 0, null, null).getAddress().getPort();
			}
		}
		return endereco;
	}

	/**
	 * Builds an unsaved package holding one SefazWebService per service passed, each for SP
	 * homologation over SOAP 1.2 and each pointing back at the package.
	 */
	private static PacoteLiberacao pacote(Manual manual, String versao, GrupoSchemaSefazEnum grupo,
			Map<String, String> schemas, TipoServicoWebServiceEnum... servicos) throws Exception {
		PacoteLiberacao pacote = new PacoteLiberacao();
		pacote.setVersao(versao);
		pacote.setGrupoSchema(grupo);
		pacote.setPropertiesSchemas(schemas);
		// The package is released a month after the manual (1 February 2010), while its inclusion
		// date is the current time.
		pacote.setDataLiberacao(data(2010, 2));
		pacote.setDataInclusaoNoSistema(new Date());
		pacote.setManual(manual);
		pacote.setSefazWebService(new HashSet<SefazWebService>());
		for (TipoServicoWebServiceEnum servico : servicos) {
			SefazWebService webService = new SefazWebService();
			webService.setAmbiente(AmbienteEnum.HOMOLOGACAO);
			webService.setUf(UF.SP);
			webService.setTipoProtocoloSoap(TipoProtocoloSoapEnum.SOAP1_2);
			webService.setTipoServicoWebService(servico);
			webService.setCaminhoEndpoint(enderecoSefaz() + "/ws/" + nomeServico(servico));
			// The envelope template carries the :cabec marker in the header and :dados in the
			// body, and its body namespace ends with the same service name as the endpoint.
			webService.setModeloEnvelopeSoap("<soap:Envelope xmlns:soap=\"http://www.w3.org/2003/05/soap-envelope\">"
					+ "<soap:Header>:cabec</soap:Header><soap:Body><nfeDadosMsg xmlns=\"http://www.portalfiscal.inf.br/nfe/wsdl/"
					+ nomeServico(servico) + "\">:dados</nfeDadosMsg></soap:Body></soap:Envelope>");
			webService.setPacoteLiberacao(pacote);
			pacote.getSefazWebService().add(webService);
		}
		return pacote;
	}

	/**
	 * Maps each service to the path segment used in both endpoint and namespace;
	 * MANIFESTACAO_ENVIO, like any other unlisted type, falls through to RecepcaoEvento.
	 */
	private static String nomeServico(TipoServicoWebServiceEnum servico) {
		switch (servico) {
		case NFE_STATUS:
			return "NfeStatusServico2";
		case NFE_CONSULTA:
			return "NfeConsulta2";
		case MANIFESTACAO_CONSULTA_DESTINADOS:
			return "NfeConsultaDest";
		case MANIFESTACAO_DOWNLOAD:
			return "NfeDownloadNF";
		default:
			return "RecepcaoEvento";
		}
	}

	@SuppressWarnings("deprecation")
	private static Date data(int ano, int mes) {
		// Uses the deprecated constructor that takes years since 1900 and a zero-based month:
		// data(2010, 2) becomes new Date(110, 1, 1), which is 1 February 2010 at local midnight.
		return new Date(ano - 1900, mes - 1, 1);
	}
}
