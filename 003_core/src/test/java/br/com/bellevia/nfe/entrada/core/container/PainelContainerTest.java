/*
 * Checks what the panel reads after one real import. The first test to run saves the CenarioSefaz
 * scenario, seeds the SEFAZ status codes by SQL and imports the authorized sample NF-e through
 * ImportacaoXMLBean. It keeps the scenario and the new note id in static fields for the rest of
 * the class. The tests then read that note through the filter, detail, statistics, process log and
 * XML repository beans, and send a manifestation batch to an unreachable endpoint. They also write
 * and remove records in the manifestation and destined-NF-e repositories and fill the NF-e
 * consultation tables. The beans arrive by injection because the base class binds each test
 * instance into the container.
 */
package br.com.bellevia.nfe.entrada.core.container;

import br.com.bellevia.entrada.entity.vo.EstatisticaVO;
import br.com.bellevia.entrada.entity.vo.FiltroEstatistica;
import br.com.bellevia.enums.CodigoRetornoEnum;
import br.com.bellevia.nfe.entrada.core.config.AbstractContainerTest;
import br.com.bellevia.nfe.entrada.core.config.CenarioSefaz;
import br.com.bellevia.nfe.entrada.core.negocio.ConsultaNFeBeanLocal;
import br.com.bellevia.nfe.entrada.core.negocio.ConsultaNFeDestinadosBeanLocal;
import br.com.bellevia.nfe.entrada.core.negocio.EstatisticaBeanLocal;
import br.com.bellevia.nfe.entrada.core.negocio.ImportacaoXMLBeanLocal;
import br.com.bellevia.nfe.entrada.core.negocio.NFeEntradaRepositorioXMLBeanLocal;
import br.com.bellevia.nfe.entrada.core.negocio.NfeEntradaBeanLocal;
import br.com.bellevia.nfe.entrada.core.negocio.OcorrenciaNfeBeanLocal;
import br.com.bellevia.nfe.entrada.core.parametrizacao.ConsultaNFeDestinadosRepositorioBeanLocal;
import br.com.bellevia.nfe.entrada.core.parametrizacao.LogProcessoBeanLocal;
import br.com.bellevia.nfe.entrada.core.parametrizacao.ManualBeanLocal;
import br.com.bellevia.nfe.entrada.core.parametrizacao.PacoteLiberacaoBeanLocal;
import br.com.bellevia.nfe.entrada.core.parametrizacao.ParametroEmpresaFilialBeanLocal;
import br.com.bellevia.nfe.entrada.core.parametrizacao.RepositorioManifestacaoBeanLocal;
import br.com.bellevia.nfe.entrada.core.parametrizacao.SefazWebServiceBeanLocal;
import br.com.bellevia.nfe.entrada.core.service.sefaz.EventoManifestacaoSefazBeanLocal;
import br.com.bellevia.nfe.entrada.domain.filtro.FiltroNFeEntrada;
import br.com.bellevia.nfe.entrada.entity.enums.AmbienteEnum;
import br.com.bellevia.nfe.entrada.entity.enums.EventosManifestacaoEnum;
import br.com.bellevia.nfe.entrada.entity.enums.ProcessoEnum;
import br.com.bellevia.nfe.entrada.entity.enums.TipoProtocoloSoapEnum;
import br.com.bellevia.nfe.entrada.entity.enums.TipoServicoWebServiceEnum;
import br.com.bellevia.nfe.entrada.entity.enums.TipoOperacaoEnum;
import br.com.bellevia.nfe.entrada.entity.enums.TipoXMLEnum;
import br.com.bellevia.nfe.entrada.entity.negocio.LogProcesso;
import br.com.bellevia.nfe.entrada.entity.negocio.NFeEntrada;
import br.com.bellevia.nfe.entrada.entity.negocio.NFeEntradaRepositorioXML;
import br.com.bellevia.nfe.entrada.entity.sistema.ConsultaNFe;
import br.com.bellevia.nfe.entrada.entity.sistema.ConsultaNFeDestinados;
import br.com.bellevia.nfe.entrada.entity.sistema.ConsultaNFeDestinadosRepositorio;
import br.com.bellevia.nfe.entrada.entity.param.UF;
import br.com.bellevia.nfe.entrada.entity.sistema.RepositorioManifestacao;
import br.com.bellevia.nfe.entrada.entity.sistema.SefazWebService;
import br.com.bellevia.nfe.entrada.mapper.integracao.importacao.dto.ImportacaoRequestDTO;
import br.com.bellevia.nfe.entrada.mapper.integracao.importacao.dto.ImportacaoResponseDTO;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.TNFeVO;
import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.consulta.dto.ConsultaNFDestResponseDTO;
import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.consulta.dto.ConsultaNFDestResponseOcorrenciasDTO;
import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.consulta.dto.ConsultaNFDestResponseRetDTO;
import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.manifestacao.dto.DadosEnvioManifestacaoDestinatarioDTO;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.annotation.ManagedBean;
import javax.annotation.Resource;
import javax.ejb.EJB;
import javax.sql.DataSource;

import org.apache.commons.io.IOUtils;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

/**
 * O que o painel mostra, no container: a NF-e de exemplo do substituto da SEFAZ e importada uma vez
 * e os testes leem o filtro e o detalhe da nota, a estatistica, o log do processo e os
 * repositorios; tambem os registros de consulta de NF-e destinadas e as suas ocorrencias.
 */
@ManagedBean
public class PainelContainerTest extends AbstractContainerTest {

	/**
	 * Static because JUnit creates a new instance for each test; a null cenario means setup has
	 * not yet succeeded in this class.
	 */
	private static CenarioSefaz cenario;
	/**
	 * Id of the imported note, read by the note detail, process log, manifestation and XML
	 * repository tests.
	 */
	private static Long idNFe;

	@EJB
	private ManualBeanLocal manualBean;
	@EJB
	private PacoteLiberacaoBeanLocal pacoteBean;
	@EJB
	private ParametroEmpresaFilialBeanLocal empresaBean;
	/**
	 * Raw data source for the seed inserts that no bean performs; it has the same JNDI name as the
	 * resource declared in the base class.
	 */
	@Resource(name = "jdbc/nfe-entrada")
	private DataSource banco;
	@EJB
	private ImportacaoXMLBeanLocal importacaoBean;
	@EJB
	private NfeEntradaBeanLocal nfeEntradaBean;
	@EJB
	private EstatisticaBeanLocal estatisticaBean;
	@EJB
	private LogProcessoBeanLocal logProcessoBean;
	@EJB
	private NFeEntradaRepositorioXMLBeanLocal repositorioXMLBean;
	@EJB
	private RepositorioManifestacaoBeanLocal repositorioManifestacaoBean;
	@EJB
	private SefazWebServiceBeanLocal webServiceBean;
	@EJB
	private EventoManifestacaoSefazBeanLocal manifestacaoBean;
	@EJB
	private ConsultaNFeDestinadosBeanLocal destinadosBean;
	@EJB
	private ConsultaNFeDestinadosRepositorioBeanLocal repositorioDestinadosBean;
	@EJB
	private ConsultaNFeBeanLocal consultaNFeBean;
	@EJB
	private OcorrenciaNfeBeanLocal ocorrenciaBean;

	@Before
	public void importaNotaDeExemplo() throws Exception {
		// Runs before every test but does its work once: cenario is assigned last, so a failed
		// import leaves it null and the next test repeats the whole setup, including grava and the
		// inserts.
		if (cenario == null) {
			CenarioSefaz gravado = CenarioSefaz.grava(manualBean, pacoteBean, empresaBean);
			// Os codigos de status da SEFAZ sao dados de base (nenhum bean os grava).
			try (Connection conexao = banco.getConnection(); PreparedStatement insere = conexao
					.prepareStatement("INSERT INTO NFE_CODIGO_SEFAZ (ID, CODIGO) VALUES (SEQ_NFE_CODIGO_SEFAZ.NEXTVAL, ?)")) {
				// Each code gets its id from SEQ_NFE_CODIGO_SEFAZ in one executeUpdate, and all
				// three are written before importarXML is called; logDoProcesso later expects code
				// 100 in the import log.
				for (String codigo : new String[] { "100", "101", "1000" }) {
					insere.setString(1, codigo);
					insere.executeUpdate();
				}
			}
			ImportacaoRequestDTO pedido = new ImportacaoRequestDTO();
			// The XML is read from the SefazStandIn resources, so the imported note is the same
			// document that the SefazStandIn server knows under CHAVE_AUTORIZADA.
			pedido.setXml(documentoSefaz(CenarioSefaz.CHAVE_AUTORIZADA + "-procNFe.xml"));
			ImportacaoResponseDTO resposta = importacaoBean.importarXML(pedido);
			// When the import is refused, the response description becomes the assertion message,
			// which shows the reason.
			Assert.assertEquals(resposta.getDescricaoRetorno(), CodigoRetornoEnum.SUCESSO_IMPORTACAO.getCodigo(),
					resposta.getCodigoRetorno());
			// idNFe is set only after the success code has been confirmed.
			idNFe = resposta.getIdNFe();
			cenario = gravado;
		}
	}

	@Test
	public void filtroEDetalheDaNota() throws Exception {
		// Filters by company id alone and expects exactly one note, the one imported in setup.
		FiltroNFeEntrada filtro = new FiltroNFeEntrada();
		filtro.setIdParametroEmpresaFilial(cenario.empresa.getId());
		List<NFeEntrada> notas = nfeEntradaBean.filtroNfeEntrada(filtro);
		Assert.assertEquals(1, notas.size());
		Assert.assertEquals(CenarioSefaz.CHAVE_AUTORIZADA, notas.get(0).getChaveAcesso());

		TNFeVO detalhe = nfeEntradaBean.recuperaDadosNotaEntrada(idNFe);
		// The detail VO is built from the stored note and carries its authorization protocol
		// number.
		Assert.assertEquals("135130001234567", detalhe.getnProt());
	}

	@Test
	public void estatistica() throws Exception {
		FiltroEstatistica filtro = new FiltroEstatistica();
		filtro.setIdFilial(cenario.empresa.getId());
		// The range runs from the epoch to now, so it covers the import whatever the date of the
		// run.
		filtro.setDataInicial(new Date(0));
		filtro.setDataFinal(new Date());

		EstatisticaVO estatistica = estatisticaBean.gerarEstatistica(filtro);

		// The single imported note counts once as not yet manifested and once as approved by
		// SEFAZ.
		Assert.assertEquals(Long.valueOf(1), estatistica.getQuantidadeNaoManifestada());
		Assert.assertEquals(Long.valueOf(1), estatistica.getQuantidadeStatusSefazAprovada());
	}

	@Test
	public void logDoProcesso() throws Exception {
		String importacao = null;
		// Logs come back ordered by date, so the last IMPORTACAO entry is the one whose
		// description is checked.
		for (LogProcesso log : logProcessoBean.recuperaLogPorIdNfeOrderByData(idNFe)) {
			if (log.getTipoProcesso() == ProcessoEnum.IMPORTACAO) {
				importacao = log.getDescricao();
			}
		}
		// Passing the description as the message shows the actual text when the check fails.
		Assert.assertTrue(importacao, importacao.contains("100"));
	}

	/**
	 * Um lote da manifestacao em massa que a SEFAZ nao recebe fica registrado no log de cada nota
	 * do lote.
	 */
	@Test
	public void manifestacaoEmMassaSemRespostaFicaNoLogDaNota() throws Exception {
		// The manifestation-send endpoint is found by state, environment, service, package id and
		// SOAP version, then repointed to port 1 on localhost, where no answer is expected, so the
		// batch gets no reply.
		SefazWebService envio = webServiceBean.findByUFAmbienteWebServicePacoteLiberacao(UF.SP, AmbienteEnum.HOMOLOGACAO,
				TipoServicoWebServiceEnum.MANIFESTACAO_ENVIO, cenario.pacoteManifestacao.getId(), TipoProtocoloSoapEnum.SOAP1_2);
		envio.setCaminhoEndpoint("http://localhost:1/ws/RecepcaoEvento");
		// The change is saved through the bean and stays in place for the later tests of this
		// class.
		webServiceBean.update(envio);
		DadosEnvioManifestacaoDestinatarioDTO ciencia = CenarioSefaz.ciencia(CenarioSefaz.CHAVE_AUTORIZADA);
		// The DTO from CenarioSefaz carries no note id; setting it lets the batch's log entries be
		// found by idNFe below.
		ciencia.setIdNFe(idNFe);

		// An unanswered batch yields an empty result list instead of an exception.
		Assert.assertTrue(manifestacaoBean.enviaManifestacaoDestinatarioEmMassa(cenario.empresa,
				Collections.singletonList(ciencia)).isEmpty());

		// Counts only MANIFESTACAO entries, so the import log of the same note does not affect the
		// expected 2.
		int logsManifestacao = 0;
		for (LogProcesso log : logProcessoBean.recuperaLogPorIdNfeOrderByData(idNFe)) {
			if (log.getTipoProcesso() == ProcessoEnum.MANIFESTACAO) {
				logsManifestacao++;
			}
		}
		// o inicio da manifestacao e a falha do lote
		Assert.assertEquals(2, logsManifestacao);
	}

	@Test
	public void repositorioDeXML() throws Exception {
		List<NFeEntradaRepositorioXML> xmls = repositorioXMLBean.findAllByIdEntrada(idNFe);

		Assert.assertEquals(1, xmls.size());
		Assert.assertEquals(TipoXMLEnum.AUTORIZACAO, xmls.get(0).getTipoXMLImportado());
	}

	@Test
	public void repositorioDeManifestacao() throws Exception {
		// A key that no other test uses, so findByChaveAcesso sees only the record written here.
		String chave = "35130512345678000195550010000099991000099995";
		RepositorioManifestacao manifestacao = new RepositorioManifestacao();
		manifestacao.setChaveAcesso(chave);
		manifestacao.setTipoXML(EventosManifestacaoEnum.ENVIO_MANIFESTACAO_CIENCIA_OPERACAO);
		// The XML bytes are minimal, and their content is not checked by this test.
		manifestacao.setXml("<procEventoNFe/>".getBytes(StandardCharsets.UTF_8));
		repositorioManifestacaoBean.insert(manifestacao);

		List<RepositorioManifestacao> gravadas = repositorioManifestacaoBean.findByChaveAcesso(chave);
		Assert.assertEquals(1, gravadas.size());
		// Removing what was found puts the table back, and the empty lookup confirms the removal.
		repositorioManifestacaoBean.removeList(gravadas);
		Assert.assertTrue(repositorioManifestacaoBean.findByChaveAcesso(chave).isEmpty());
	}

	@Test
	public void repositorioDeDestinados() throws Exception {
		ConsultaNFeDestinados consulta = new ConsultaNFeDestinados();
		consulta.setChaveAcesso(CenarioSefaz.CHAVE_CANCELADA);
		// substring(6, 20) takes the 14 characters after the first six of the key, 12345678000195
		// here, as the emitter CNPJ.
		consulta.setCnpjEmitente(CenarioSefaz.CHAVE_CANCELADA.substring(6, 20));
		consulta.setCnpjDestinatario(CenarioSefaz.CNPJ);
		consulta.setAmbiente(AmbienteEnum.HOMOLOGACAO);
		consulta.setTipoOperacao(TipoOperacaoEnum.SAIDA);
		consulta.setUltimoNSU(1L);
		consulta = destinadosBean.insert(consulta);
		ConsultaNFeDestinadosRepositorio repositorio = new ConsultaNFeDestinadosRepositorio();
		repositorio.setConsultaNFeDestinados(consulta);
		repositorio.setTipoXMLImportado(EventosManifestacaoEnum.ENVIO_MANIFESTACAO_CIENCIA_OPERACAO);
		repositorio.setXml("<procEventoNFe/>".getBytes(StandardCharsets.UTF_8));
		repositorioDestinadosBean.insert(repositorio);

		// The repository record is looked up by consultation id; after removeList the same lookup
		// returns null instead of throwing.
		ConsultaNFeDestinadosRepositorio gravado = repositorioDestinadosBean.findByIdConsultaNFeDestinado(consulta.getId());
		Assert.assertEquals("<procEventoNFe/>", new String(gravado.getXml(), StandardCharsets.UTF_8));
		repositorioDestinadosBean.removeList(Collections.singletonList(gravado));
		Assert.assertNull(repositorioDestinadosBean.findByIdConsultaNFeDestinado(consulta.getId()));
	}

	@Test
	public void consultaDeNFeEOcorrencias() throws Exception {
		// Builds by hand the response of a destined-NF-e query: one note summary with NSU 7 and
		// one event occurrence with NSU 8.
		ConsultaNFDestResponseRetDTO resumo = new ConsultaNFDestResponseRetDTO();
		resumo.setChNFe(CenarioSefaz.CHAVE_CANCELADA);
		resumo.setCnpj(CenarioSefaz.CHAVE_CANCELADA.substring(6, 20));
		resumo.setNsu("7");
		resumo.setcSitNFe("3");
		resumo.setcSitConf("0");
		resumo.setDhRecbto(new Date());
		resumo.setTipoResumoNota("PROC");
		ConsultaNFDestResponseOcorrenciasDTO ocorrencia = new ConsultaNFDestResponseOcorrenciasDTO();
		ocorrencia.setChNFe(CenarioSefaz.CHAVE_CANCELADA);
		ocorrencia.setNsu(8L);
		ocorrencia.setTpEvento("110111");
		ocorrencia.setnSeqEvento("1");
		ocorrencia.setDhRecebto(new Date());
		ConsultaNFDestResponseDTO resposta = new ConsultaNFDestResponseDTO();
		resposta.setIndCont("0");
		resposta.setRetornos(Collections.singletonList(resumo));
		resposta.setOcorrencias(Collections.singletonList(ocorrencia));

		// The whole response is stored for the scenario company's CNPJ as destination.
		consultaNFeBean.salvaConsultaNFe(resposta, CenarioSefaz.CNPJ);

		List<ConsultaNFe> consultas = consultaNFeBean.findByCnpjDestinatario(CenarioSefaz.CNPJ);
		Assert.assertEquals(1, consultas.size());
		// The last NSU expected is 8, which comes from the occurrence and not from the summary's
		// 7.
		Assert.assertEquals(Long.valueOf(8), consultaNFeBean.findByUltimoNSUDestinatario(CenarioSefaz.CNPJ));
		// findByColumnsResultList takes a column-to-value map, here tpEvento only, with null as
		// its second argument.
		Assert.assertEquals(1, ocorrenciaBean.findByColumnsResultList(
				Collections.<String, Object>singletonMap("tpEvento", "110111"), null).size());
	}

	/**
	 * Reads /docs/<nome> from the classpath beside the SefazStandIn class as UTF-8 text;
	 * try-with-resources closes the stream.
	 */
	private static String documentoSefaz(String nome) throws Exception {
		try (InputStream entrada = br.gov.sefaz.standin.SefazStandIn.class.getResourceAsStream("/docs/" + nome)) {
			return IOUtils.toString(entrada, StandardCharsets.UTF_8);
		}
	}
}
