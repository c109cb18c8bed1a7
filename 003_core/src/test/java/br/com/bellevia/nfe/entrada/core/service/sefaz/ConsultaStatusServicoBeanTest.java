/*
 * Unit tests for ConsultaStatusServicoBean that build the bean by hand instead of using container
 * injection. They use Mockito mocks for the parameter manager and the status web service, a real
 * message bundle, and an explicit init call. The bean and mocks are static and created once in
 * @BeforeClass, so stubs made in one test stay in place for the others. The three tests cover a
 * failing parameter lookup, a failing web-service call, and a successful pass-through of the
 * response status code.
 */
package br.com.bellevia.nfe.entrada.core.service.sefaz;

import br.com.bellevia.nfe.entrada.core.NFeCoreBundleBean;
import br.com.bellevia.nfe.entrada.core.config.AbstractBeanTest;
import br.com.bellevia.nfe.entrada.core.exception.NFeServiceException;
import br.com.bellevia.nfe.entrada.domain.exception.ManagerException;
import br.com.bellevia.nfe.entrada.domain.parametrizacao.ParametroEmpresaFilialManagerLocal;
import br.com.bellevia.nfe.entrada.entity.enums.AmbienteEnum;
import br.com.bellevia.nfe.entrada.entity.enums.TipoServicoWebServiceEnum;
import br.com.bellevia.nfe.entrada.entity.param.UF;
import br.com.bellevia.nfe.entrada.entity.sistema.Certificado;
import br.com.bellevia.nfe.entrada.entity.sistema.PacoteLiberacao;
import br.com.bellevia.nfe.entrada.entity.sistema.ParametroEmpresaFilial;
import br.com.bellevia.nfe.entrada.entity.sistema.SefazWebService;
import br.com.bellevia.nfe.entrada.mapper.enums.VersoesSchemasDisponiveisEnum;
import br.com.bellevia.nfe.entrada.mapper.sefaz.statusservico.dto.StatusSefazRequestDTO;
import br.com.bellevia.nfe.entrada.mapper.sefaz.statusservico.dto.StatusSefazResponseDTO;
import br.com.bellevia.nfe.entrada.ws.sefaz.exception.WSSefazServiceException;
import br.com.bellevia.nfe.entrada.ws.sefaz.nf.status.WsSefazNFStatusServicoBeanLocal;

import java.util.HashSet;
import java.util.Set;

import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;
import org.mockito.Mockito;

public class ConsultaStatusServicoBeanTest extends AbstractBeanTest {

	private static ConsultaStatusServicoBean consultaStatusServicoBean;
	private static WsSefazNFStatusServicoBeanLocal sefazStatusServico;
	private static ParametroEmpresaFilialManagerLocal empresaFilialManagerLocal;

	@BeforeClass
	public static void init() {

		empresaFilialManagerLocal = Mockito.mock(ParametroEmpresaFilialManagerLocal.class);

		sefazStatusServico = Mockito.mock(WsSefazNFStatusServicoBeanLocal.class);

		consultaStatusServicoBean = new ConsultaStatusServicoBean();

		consultaStatusServicoBean.setEmpresaFilialManager(empresaFilialManagerLocal);

		consultaStatusServicoBean.setWSSefazConsultaNFeBeanLocal(sefazStatusServico);

		NFeCoreBundleBean bundle = new NFeCoreBundleBean();

		bundle.init();

		consultaStatusServicoBean.setBundle(bundle);

		consultaStatusServicoBean.init();
	}

	@SuppressWarnings("nls")
	@Test(expected = NFeServiceException.class)
	public void testConsultaStatusServiceErroBuscaParametroEmpresaFilial() throws NFeServiceException,
			ManagerException {

		PacoteLiberacao pacoteLiberacao = populaPacoteLiberacao();

		StatusSefazRequestDTO statusSefazRequest = new StatusSefazRequestDTO();
		statusSefazRequest.setTipoAmbiente(AmbienteEnum.PRODUCAO.getNomeAmbiente());
		statusSefazRequest.setUf(UF.SP);
		statusSefazRequest.setVersao(VersoesSchemasDisponiveisEnum.V200);
		statusSefazRequest.setxServ("STATUS");

		// Only id 2 throws, so this stub leaves the tests that use id 1 untouched. The exception
		// is raised before the web-service mock is reached, and the bean wraps it in
		// NFeServiceException.
		Mockito.when(empresaFilialManagerLocal.find(2L)).thenThrow(new ManagerException());

		consultaStatusServicoBean.consultaStatusService(pacoteLiberacao, pacoteLiberacao.getSefazWebService()
				.iterator().next(), statusSefazRequest, 2L);

	}

	@SuppressWarnings("nls")
	@Test(expected = NFeServiceException.class)
	public void testConsultaStatusServiceErro() throws NFeServiceException, ManagerException,
			WSSefazServiceException, ManagerException {

		PacoteLiberacao pacoteLiberacao = populaPacoteLiberacao();

		SefazWebService sefazWS = pacoteLiberacao.getSefazWebService().iterator().next();

		StatusSefazRequestDTO statusSefazRequest = new StatusSefazRequestDTO();
		statusSefazRequest.setTipoAmbiente(AmbienteEnum.HOMOLOGACAO.getNomeAmbiente());
		statusSefazRequest.setUf(UF.SP);
		statusSefazRequest.setVersao(VersoesSchemasDisponiveisEnum.V200);
		statusSefazRequest.setxServ("STATUS");

		ParametroEmpresaFilial parametroEmpresaFilial = populaParametroEmpresaFilial();

		// find(1L) is stubbed again in each test that needs it; for the same argument Mockito
		// answers with the latest stub.
		Mockito.when(empresaFilialManagerLocal.find(1L)).thenReturn(parametroEmpresaFilial);

		// Mockito matches these arguments by equals. The bean passes this same request object
		// after setting xServ to STATUS, which is already the value here, so the stub applies and
		// its WSSefazServiceException is wrapped by the bean.
		Mockito.when(
				sefazStatusServico.solicitaStatusSefaz(pacoteLiberacao, sefazWS, statusSefazRequest,
						parametroEmpresaFilial.getCertificado())).thenThrow(new WSSefazServiceException());

		consultaStatusServicoBean.consultaStatusService(pacoteLiberacao, sefazWS, statusSefazRequest,
				1L);

	}

	@SuppressWarnings("nls")
	@Test
	public void testConsultaStatusService() throws NFeServiceException, ManagerException,
			WSSefazServiceException, ManagerException {

		PacoteLiberacao pacoteLiberacao = populaPacoteLiberacao();

		SefazWebService sefazWS = pacoteLiberacao.getSefazWebService().iterator().next();

		StatusSefazRequestDTO statusSefazRequest = new StatusSefazRequestDTO();
		statusSefazRequest.setTipoAmbiente(AmbienteEnum.HOMOLOGACAO.getNomeAmbiente());
		statusSefazRequest.setUf(UF.SP);
		statusSefazRequest.setVersao(VersoesSchemasDisponiveisEnum.V200);
		statusSefazRequest.setxServ("STATUS");

		ParametroEmpresaFilial parametroEmpresaFilial = populaParametroEmpresaFilial();

		StatusSefazResponseDTO statusSefazResponse = new StatusSefazResponseDTO();
		statusSefazResponse.setcStat("100");

		Mockito.when(empresaFilialManagerLocal.find(1L)).thenReturn(parametroEmpresaFilial);

		Mockito.when(
				sefazStatusServico.solicitaStatusSefaz(pacoteLiberacao, sefazWS, statusSefazRequest,
						parametroEmpresaFilial.getCertificado())).thenReturn(statusSefazResponse);

		StatusSefazResponseDTO retornoStatusSefazResponse = consultaStatusServicoBean.consultaStatusService(
				pacoteLiberacao, sefazWS, statusSefazRequest, 1L);

		// Passes only when the bean returns the web service's response unchanged; the code 100 is
		// simply the value carried through.
		Assert.assertEquals(statusSefazResponse.getcStat(), retornoStatusSefazResponse.getcStat());

	}

	/**
	 * Builds a package holding exactly one web service, so iterator().next() in the tests always
	 * returns that NFE_STATUS entry for SP in homologation.
	 */
	private PacoteLiberacao populaPacoteLiberacao() {

		PacoteLiberacao pacote = new PacoteLiberacao();
		pacote.setId(1L);
		pacote.setVersao("2.00"); //$NON-NLS-1$

		SefazWebService sefazWebService = new SefazWebService();
		sefazWebService.setId(1L);
		sefazWebService.setAmbiente(AmbienteEnum.HOMOLOGACAO);
		sefazWebService.setPacoteLiberacao(pacote);
		sefazWebService.setUf(UF.SP);
		sefazWebService.setTipoServicoWebService(TipoServicoWebServiceEnum.NFE_STATUS);

		Set<SefazWebService> setSefazWebService = new HashSet<SefazWebService>();
		setSefazWebService.add(sefazWebService);
		pacote.setSefazWebService(setSefazWebService);

		return pacote;
	}

	/**
	 * Only the certificate is filled in, because it is the one value consultaStatusService reads
	 * from the parameters before calling the web service.
	 */
	private ParametroEmpresaFilial populaParametroEmpresaFilial() {
		
		Certificado certificado = new Certificado();
		certificado.setAliasCertificado("empresateste");
		certificado.setCaminhoCertificado("c:\\certificado\\empresateste.jks");
		certificado.setSenhaCertificado("SENHA_CERTIFICADO");
		
		ParametroEmpresaFilial parametroEmpresaFilial = new ParametroEmpresaFilial();
		parametroEmpresaFilial.setCertificado(certificado);
		
		return parametroEmpresaFilial;
	}
}
