/*
 * Tests DownloadNFeBean.solicita with a real NFeCoreBundleBean and Mockito mocks for the
 * company-parameter lookup and the SEFAZ download web service, all wired by hand in init. Fixture
 * builders create a company in SP homologation, a release package linked both ways to one
 * MANIFESTACAO_DOWNLOAD web service, and a response with cStat 139. testeConsulta expects that
 * response to pass through unchanged. Every other test expects NFeServiceException after one input
 * or stubbed lookup is null or empty, or after the web service call throws.
 */
package br.com.bellevia.nfe.entrada.core.service.sefaz;

import br.com.bellevia.nfe.entrada.core.NFeCoreBundleBean;
import br.com.bellevia.nfe.entrada.core.config.AbstractBeanTest;
import br.com.bellevia.nfe.entrada.core.exception.NFeServiceException;
import br.com.bellevia.nfe.entrada.core.parametrizacao.ParametroEmpresaFilialBeanLocal;
import br.com.bellevia.nfe.entrada.entity.enums.AmbienteEnum;
import br.com.bellevia.nfe.entrada.entity.enums.GrupoSchemaSefazEnum;
import br.com.bellevia.nfe.entrada.entity.enums.TipoServicoWebServiceEnum;
import br.com.bellevia.nfe.entrada.entity.param.UF;
import br.com.bellevia.nfe.entrada.entity.sistema.Certificado;
import br.com.bellevia.nfe.entrada.entity.sistema.PacoteLiberacao;
import br.com.bellevia.nfe.entrada.entity.sistema.ParametroEmpresaFilial;
import br.com.bellevia.nfe.entrada.entity.sistema.SefazWebService;
import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.download.dto.DownloadNFeRequestDTO;
import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.download.dto.DownloadNFeResponseDTO;
import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.download.dto.DownloadRetNFeDTO;
import br.com.bellevia.nfe.entrada.ws.sefaz.exception.WSSefazServiceException;
import br.com.bellevia.nfe.entrada.ws.sefaz.nf.destinados.WSSefazDownloadNFeBeanLocal;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;
import org.mockito.Mockito;

public class DownloadNFeBeanTest extends AbstractBeanTest {

	private static DownloadNFeBeanLocal downloadNFeBean;
	private static WSSefazDownloadNFeBeanLocal wsSefazDownload;
	private static ParametroEmpresaFilialBeanLocal parametroEmpresaFilialBeanLocal;

	@BeforeClass
	public static void init() throws NFeServiceException {
		downloadNFeBean = new DownloadNFeBean();

		// Any call without a stub returns Mockito's default, which is null for object results such
		// as a company or a package.
		wsSefazDownload = Mockito.mock(WSSefazDownloadNFeBeanLocal.class);
		parametroEmpresaFilialBeanLocal = Mockito.mock(ParametroEmpresaFilialBeanLocal.class);

		NFeCoreBundleBean bundle = new NFeCoreBundleBean();
		// The bundle is initialised before it is handed to the bean, which receives all three
		// collaborators through setters.
		bundle.init();
		((DownloadNFeBean) downloadNFeBean).setBundle(bundle);
		((DownloadNFeBean) downloadNFeBean).setParametroEmpresaFilialBeanLocal(parametroEmpresaFilialBeanLocal);
		((DownloadNFeBean) downloadNFeBean).setWsSefazDownload(wsSefazDownload);
	}

	@Test
	public void testeConsulta() throws NFeServiceException, WSSefazServiceException {
		ParametroEmpresaFilial empresa = populaEmpresa();

		// Mockito matches by equals, so this stub answers only for FALSE, 1L and
		// EVENTO_MANIFESTACAO.
		Mockito.when(parametroEmpresaFilialBeanLocal.recuperaPacoteLiberacaoEmpresa(Boolean.FALSE, 1L, GrupoSchemaSefazEnum.EVENTO_MANIFESTACAO)).thenReturn(populaPacote());

		// This is a separate package instance for the web service stub. That stub fires only when
		// solicita passes arguments that are equal to these.
		PacoteLiberacao pacote = populaPacote();

		SefazWebService web = populaWebService();
		web.setPacoteLiberacao(pacote);

		DownloadNFeRequestDTO request = new DownloadNFeRequestDTO();
		request.setCnpj(empresa.getCnpjEmpresa());
		request.setTpAmb(empresa.getAmbiente());

		List<String> lista = new ArrayList<>();
		lista.add("35100876639285001149550120000030091590288088");
		request.setChNFe(lista);

		// The certificate, package, web service and request must all equal what the bean builds
		// internally, or the mock returns null instead of criaResponse.
		Mockito.when(wsSefazDownload.solicitaDownload(empresa.getCertificado(), pacote, web, request)).thenReturn(criaResponse());
		Mockito.when(parametroEmpresaFilialBeanLocal.findByID(1L)).thenReturn(populaEmpresa());

		DownloadNFeResponseDTO response = downloadNFeBean.solicita(1L, "35100876639285001149550120000030091590288088");
		// The value 139 comes straight from criaResponse, so this checks that solicita returns the
		// web service result.
		Assert.assertEquals("139", response.getcStat());
	}

	@Test(expected = NFeServiceException.class)
	public void testSemEmpresa() throws NFeServiceException {
		Mockito.when(parametroEmpresaFilialBeanLocal.findByID(1L)).thenReturn(populaEmpresa());
		// solicita receives a null id. The mock has no stub for null, so any lookup it made would
		// return null.
		DownloadNFeResponseDTO response = downloadNFeBean.solicita(null, "35100876639285001149550120000030091590288088");
		// This runs only if solicita returns normally. The test passes only when
		// NFeServiceException escapes from the call above.
		response.getcStat();
	}

	@Test(expected = NFeServiceException.class)
	public void testeSemCNPJ() throws NFeServiceException {

		ParametroEmpresaFilial empresa = populaEmpresa();
		// Id 2L keeps this stub apart from the 1L stub that the other tests share.
		empresa.setId(2L);
		empresa.setCnpjEmpresa(null);

		Mockito.when(parametroEmpresaFilialBeanLocal.findByID(2L)).thenReturn(empresa);
		DownloadNFeResponseDTO response = downloadNFeBean.solicita(2L, "35100876639285001149550120000030091590288088");
		response.getcStat();
	}

	@Test(expected = NFeServiceException.class)
	public void testeSemChave() throws NFeServiceException {

		Mockito.when(parametroEmpresaFilialBeanLocal.findByID(1L)).thenReturn(populaEmpresa());
		// A valid company id is paired with a null access key.
		DownloadNFeResponseDTO response = downloadNFeBean.solicita(1L, null);
		response.getcStat();
	}

	@Test(expected = NFeServiceException.class)
	public void testeSemAmbiente() throws NFeServiceException {

		ParametroEmpresaFilial empresa = populaEmpresa();
		empresa.setAmbiente(null);
		// Id 3L isolates the stub for a company whose ambiente is null.
		empresa.setId(3L);

		Mockito.when(parametroEmpresaFilialBeanLocal.findByID(3L)).thenReturn(empresa);
		DownloadNFeResponseDTO response = downloadNFeBean.solicita(3L, "35100876639285001149550120000030091590288088");
		response.getcStat();
	}

	@Test(expected = NFeServiceException.class)
	public void testeSemPacote() throws NFeServiceException {
		populaEmpresa();

		// Stubbing the same arguments again replaces the earlier answer on the shared mock, so
		// later tests also get null for this package lookup.
		Mockito.when(parametroEmpresaFilialBeanLocal.recuperaPacoteLiberacaoEmpresa(Boolean.FALSE, 1L, GrupoSchemaSefazEnum.EVENTO_MANIFESTACAO)).thenReturn(null);
		DownloadNFeResponseDTO response = downloadNFeBean.solicita(1L, "35100876639285001149550120000030091590288088");
		response.getcStat();
	}

	@Test(expected = NFeServiceException.class)
	public void testeSemWebService() throws NFeServiceException {
		populaEmpresa();

		// The package is empty and has no web services attached.
		Mockito.when(parametroEmpresaFilialBeanLocal.recuperaPacoteLiberacaoEmpresa(Boolean.FALSE, 1L, GrupoSchemaSefazEnum.EVENTO_MANIFESTACAO)).thenReturn(new PacoteLiberacao());
		DownloadNFeResponseDTO response = downloadNFeBean.solicita(1L, "35100876639285001149550120000030091590288088");
		response.getcStat();
	}

	@Test(expected = NFeServiceException.class)
	public void testeConsultaErro() throws NFeServiceException, WSSefazServiceException {
		ParametroEmpresaFilial empresa = populaEmpresa();

		Mockito.when(parametroEmpresaFilialBeanLocal.recuperaPacoteLiberacaoEmpresa(Boolean.FALSE, 1L, GrupoSchemaSefazEnum.EVENTO_MANIFESTACAO)).thenReturn(populaPacote());

		PacoteLiberacao pacote = populaPacote();

		SefazWebService web = populaWebService();
		web.setPacoteLiberacao(pacote);

		DownloadNFeRequestDTO request = new DownloadNFeRequestDTO();
		// Id 4L and a different CNPJ isolate this company from the other tests.
		empresa.setId(4L);
		empresa.setCnpjEmpresa("76639285001110");
		request.setCnpj(empresa.getCnpjEmpresa());
		request.setTpAmb(empresa.getAmbiente());

		List<String> lista = new ArrayList<>();
		lista.add("35100876639285001149550120000030091590288088");
		request.setChNFe(lista);

		// The array is passed to thenThrow's varargs, so the call throws the checked
		// WSSefazServiceException. solicita is expected to surface it as NFeServiceException.
		Mockito.when(wsSefazDownload.solicitaDownload(empresa.getCertificado(), pacote, web, request)).thenThrow(new Throwable[] { new WSSefazServiceException() });

		DownloadNFeResponseDTO response = downloadNFeBean.solicita(4L, "35100876639285001149550120000030091590288088");
		// This is reached only if no exception is thrown.
		Assert.assertEquals("139", response.getcStat());
	}

	/**
	 * Returns a new instance on every call, so a test can change the id, CNPJ or ambiente without
	 * affecting another test. The company is set up for HOMOLOGACAO in SP with an empty PL set.
	 */
	private static ParametroEmpresaFilial populaEmpresa() {
		Certificado certificado = new Certificado();
		certificado.setAliasCertificado("certificadoteste");
		certificado.setCaminhoCertificado("c:\\certificado\\teste.jks");
		certificado.setSenhaCertificado("SENHA_CERTIFICADO");

		ParametroEmpresaFilial parametroEmpresaFilial = new ParametroEmpresaFilial();
		parametroEmpresaFilial.setId(1L);
		parametroEmpresaFilial.setCnpjEmpresa("76639285001149");
		parametroEmpresaFilial.setCertificado(certificado);
		parametroEmpresaFilial.setAmbiente(AmbienteEnum.HOMOLOGACAO);
		parametroEmpresaFilial.setParametroEmpresaFilialPL(new HashSet<>());
		parametroEmpresaFilial.setUf(UF.SP);

		return parametroEmpresaFilial;
	}

	/**
	 * Links the package and its single web service in both directions, since each side refers to
	 * the other.
	 */
	private PacoteLiberacao populaPacote() {
		PacoteLiberacao pacote = new PacoteLiberacao();
		pacote.setId(1L);
		SefazWebService web = populaWebService();
		Set<SefazWebService> set = new HashSet<SefazWebService>();
		set.add(web);
		web.setPacoteLiberacao(pacote);
		pacote.setSefazWebService(set);
		return pacote;
	}

	/**
	 * The ambiente and UF match populaEmpresa, and the service type is MANIFESTACAO_DOWNLOAD.
	 */
	private SefazWebService populaWebService() {
		SefazWebService web = new SefazWebService();
		web.setAmbiente(AmbienteEnum.HOMOLOGACAO);
		web.setUf(UF.SP);
		web.setTipoServicoWebService(TipoServicoWebServiceEnum.MANIFESTACAO_DOWNLOAD);
		return web;
	}

	/**
	 * The single retNFe entry uses the same access key that the tests request.
	 */
	private DownloadNFeResponseDTO criaResponse() {
		DownloadNFeResponseDTO dto = new DownloadNFeResponseDTO();
		dto.setcStat("139");
		DownloadRetNFeDTO ret = new DownloadRetNFeDTO();
		ret.setChNFe("35100876639285001149550120000030091590288088");
		List<DownloadRetNFeDTO> lista = new ArrayList<>();
		lista.add(ret);
		dto.setRetNFe(lista);
		return dto;
	}

}
