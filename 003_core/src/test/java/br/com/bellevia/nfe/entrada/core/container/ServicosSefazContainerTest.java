/*
 * Runs the SEFAZ service beans inside the embedded container and checks the status codes they
 * return and the rows they store. The first test to run records a scenario of manual, release
 * package and company through CenarioSefaz.grava. That scenario is kept in a static field, and
 * every test reads its pacoteNFe and empresa from it. The destinadas and manifestation tests also
 * read their data back, through the filter bean or the manifestation repository, to check that it
 * was persisted.
 */
package br.com.bellevia.nfe.entrada.core.container;

import br.com.bellevia.nfe.entrada.core.config.AbstractContainerTest;
import br.com.bellevia.nfe.entrada.core.config.CenarioSefaz;
import br.com.bellevia.nfe.entrada.core.negocio.ConsultaNFeDestinadosBeanLocal;
import br.com.bellevia.nfe.entrada.core.parametrizacao.ManualBeanLocal;
import br.com.bellevia.nfe.entrada.core.parametrizacao.PacoteLiberacaoBeanLocal;
import br.com.bellevia.nfe.entrada.core.parametrizacao.ParametroEmpresaFilialBeanLocal;
import br.com.bellevia.nfe.entrada.core.parametrizacao.RepositorioManifestacaoBeanLocal;
import br.com.bellevia.nfe.entrada.core.service.sefaz.ConsultaNfeSefazBeanLocal;
import br.com.bellevia.nfe.entrada.core.service.sefaz.ConsultaStatusServicoBeanLocal;
import br.com.bellevia.nfe.entrada.core.service.sefaz.DownloadNFeBeanLocal;
import br.com.bellevia.nfe.entrada.core.service.sefaz.EventoManifestacaoSefazBeanLocal;
import br.com.bellevia.entrada.entity.vo.FiltroConsultaDestinados;
import br.com.bellevia.nfe.entrada.entity.enums.AmbienteEnum;
import br.com.bellevia.nfe.entrada.entity.enums.TipoServicoWebServiceEnum;
import br.com.bellevia.nfe.entrada.entity.param.UF;
import br.com.bellevia.nfe.entrada.entity.sistema.ConsultaNFeDestinados;
import br.com.bellevia.nfe.entrada.mapper.sefaz.consultasituacao.dto.ConsultaSitNFeResponseDTO;
import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.consulta.dto.ConsultaNFDestRequestDTO;
import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.consulta.dto.ConsultaNFDestResponseDTO;
import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.download.dto.DownloadNFeResponseDTO;
import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.manifestacao.dto.RetEnviaManifestacaoDestResponseDTO;
import br.com.bellevia.nfe.entrada.mapper.sefaz.statusservico.dto.StatusSefazRequestDTO;
import br.com.bellevia.nfe.entrada.mapper.sefaz.statusservico.dto.StatusSefazResponseDTO;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.ManagedBean;
import javax.ejb.EJB;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

/**
 * Servicos da SEFAZ pedidos pelo painel, no container, contra o substituto da SEFAZ: status do
 * servico, situacao da NF-e, NF-e destinadas, download e manifestacao do destinatario em massa.
 */
@ManagedBean
public class ServicosSefazContainerTest extends AbstractContainerTest {

	/**
	 * Static so it outlives the separate instance JUnit creates for each test. The first test
	 * fills it and the later tests reuse it.
	 */
	private static CenarioSefaz cenario;

	@EJB
	private ManualBeanLocal manualBean;
	@EJB
	private PacoteLiberacaoBeanLocal pacoteBean;
	@EJB
	private ParametroEmpresaFilialBeanLocal empresaBean;
	@EJB
	private ConsultaStatusServicoBeanLocal statusBean;
	@EJB
	private ConsultaNfeSefazBeanLocal situacaoBean;
	@EJB
	private ConsultaNFeDestinadosBeanLocal destinadosBean;
	@EJB
	private DownloadNFeBeanLocal downloadBean;
	@EJB
	private EventoManifestacaoSefazBeanLocal manifestacaoBean;
	@EJB
	private RepositorioManifestacaoBeanLocal repositorioManifestacaoBean;

	@Before
	public void gravaCenario() throws Exception {
		// The null check stops later tests from recording the scenario again. If grava throws, the
		// field stays null and the next test tries again.
		if (cenario == null) {
			cenario = CenarioSefaz.grava(manualBean, pacoteBean, empresaBean);
		}
	}

	@Test
	public void statusDoServico() throws Exception {
		StatusSefazRequestDTO pedido = new StatusSefazRequestDTO();
		pedido.setUf(UF.SP);
		pedido.setTipoAmbiente("2");

		// The web service passed is the NFE_STATUS entry resolved from the scenario's NF-e
		// package, so this call only works once that package has been recorded.
		StatusSefazResponseDTO resposta = statusBean.consultaStatusService(cenario.pacoteNFe,
				CenarioSefaz.webService(cenario.pacoteNFe, TipoServicoWebServiceEnum.NFE_STATUS), pedido,
				cenario.empresa.getId());

		Assert.assertEquals("107", resposta.getcStat());
	}

	@Test
	public void situacaoDaNFeIndividualEEmMassa() throws Exception {
		ConsultaSitNFeResponseDTO individual = situacaoBean.consultaNfe(CenarioSefaz.CHAVE_AUTORIZADA, cenario.pacoteNFe,
				AmbienteEnum.HOMOLOGACAO, cenario.empresa);
		Assert.assertEquals("100", individual.getcStat());

		// Keys are grouped by UF for the bulk query. Both keys here are filed under SP, so one
		// group yields two results.
		Map<UF, List<String>> chaves = new HashMap<UF, List<String>>();
		chaves.put(UF.SP, Arrays.asList(CenarioSefaz.CHAVE_AUTORIZADA, CenarioSefaz.CHAVE_CANCELADA));
		List<ConsultaSitNFeResponseDTO> massa = situacaoBean.consultaNfeMassa(chaves, AmbienteEnum.HOMOLOGACAO,
				cenario.empresa);
		Assert.assertEquals(2, massa.size());
		// Results are indexed by access key, so the assertions do not depend on the order in which
		// consultaNfeMassa returns them.
		Map<String, String> situacoes = new HashMap<String, String>();
		for (ConsultaSitNFeResponseDTO item : massa) {
			situacoes.put(item.getChNFe(), item.getcStat());
		}
		Assert.assertEquals("100", situacoes.get(CenarioSefaz.CHAVE_AUTORIZADA));
		Assert.assertEquals("101", situacoes.get(CenarioSefaz.CHAVE_CANCELADA));
	}

	@Test
	public void nfeDestinadasConsultadasEGravadas() throws Exception {
		ConsultaNFDestRequestDTO pedido = new ConsultaNFDestRequestDTO();
		pedido.setCnpj(CenarioSefaz.CNPJ);
		pedido.setTpAmb("2");
		pedido.setUf(UF.SP);

		// solicita takes the company as well as the request. The filter query below then shows
		// whether the returned documents were stored.
		ConsultaNFDestResponseDTO resposta = destinadosBean.solicita(pedido, cenario.empresa);
		Assert.assertEquals("138", resposta.getcStat());

		FiltroConsultaDestinados filtro = new FiltroConsultaDestinados();
		filtro.setCnpjDestinatario(CenarioSefaz.CNPJ);
		List<ConsultaNFeDestinados> gravadas = destinadosBean.filtrar(filtro);
		// The non-empty check together with the loop means at least one row was stored and every
		// row found carries the scenario CNPJ.
		Assert.assertFalse(gravadas.isEmpty());
		for (ConsultaNFeDestinados item : gravadas) {
			Assert.assertEquals(CenarioSefaz.CNPJ, item.getCnpjDestinatario());
		}
	}

	@Test
	public void downloadDaNFe() throws Exception {
		DownloadNFeResponseDTO resposta = downloadBean.solicita(cenario.empresa.getId(), CenarioSefaz.CHAVE_AUTORIZADA);

		// One key is asked for, so exactly one returned document is expected, and its procNFe text
		// must contain that key.
		Assert.assertEquals(1, resposta.getRetNFe().size());
		Assert.assertTrue(resposta.getRetNFe().get(0).getProcNFe().contains(CenarioSefaz.CHAVE_AUTORIZADA));
	}

	@Test
	public void manifestacaoEmMassaEnviadaEGravada() throws Exception {
		// Two ciencia events, one per key, go out in a single call. The answer is keyed by access
		// key, and only the authorized key's return code is asserted.
		Map<String, RetEnviaManifestacaoDestResponseDTO> retornos = manifestacaoBean.enviaManifestacaoDestinatarioEmMassa(
				cenario.empresa, Arrays.asList(CenarioSefaz.ciencia(CenarioSefaz.CHAVE_AUTORIZADA),
						CenarioSefaz.ciencia(CenarioSefaz.CHAVE_CANCELADA)));
		Assert.assertEquals("135", retornos.get(CenarioSefaz.CHAVE_AUTORIZADA).getRetornoManifestacao().getcStat());

		// Only the entries that salvaManifestacoes hands back are checked. The authorized key must
		// be among them and must leave exactly one stored manifestation row.
		Map<String, RetEnviaManifestacaoDestResponseDTO> validos = manifestacaoBean.salvaManifestacoes(retornos, false);

		Assert.assertTrue(validos.containsKey(CenarioSefaz.CHAVE_AUTORIZADA));
		Assert.assertEquals(1, repositorioManifestacaoBean.findByChaveAcesso(CenarioSefaz.CHAVE_AUTORIZADA).size());
	}
}
