/*
 * Checks the SefazWebService manager's lookup by UF, environment, service type, package and SOAP
 * version, and its filter of which package ids are in use. The manager is fetched once through
 * JNDI before the tests and shared by all of them.
 */
package br.com.bellevia.nfe.entrada.domain.parametrizacao;

import br.com.bellevia.nfe.entrada.domain.AbstractManagerTest;
import br.com.bellevia.nfe.entrada.domain.exception.ManagerException;
import br.com.bellevia.nfe.entrada.entity.enums.AmbienteEnum;
import br.com.bellevia.nfe.entrada.entity.enums.TipoProtocoloSoapEnum;
import br.com.bellevia.nfe.entrada.entity.enums.TipoServicoWebServiceEnum;
import br.com.bellevia.nfe.entrada.entity.param.UF;
import br.com.bellevia.nfe.entrada.entity.sistema.SefazWebService;

import java.util.Arrays;
import java.util.List;

import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Relies on the seeded web service -15 (SP, PRODUCAO, NFE_STATUS, SOAP 1.2) of release package
 * -15.
 */
public class SefazWebServiceManagerTest extends AbstractManagerTest {

	private static SefazWebServiceManagerLocal sefazWebServiceManagerLocal;

	@BeforeClass
	public static void init() {
		try {
			sefazWebServiceManagerLocal = (SefazWebServiceManagerLocal) ctx
					.lookup("java:global/embedded/nfeSefazWebServiceManager!br.com.bellevia.nfe.entrada.domain.parametrizacao.SefazWebServiceManagerLocal");
		} catch (Exception e) {
			Assert.fail("Erro ao injetar o Manager ");
		}
	}

	@Test
	public void testFindByUFAmbienteWebServicePacoteLiberacao() throws ManagerException {
		// All five criteria must match the seeded row for its id to come back.
		SefazWebService webService = sefazWebServiceManagerLocal.findByUFAmbienteWebServicePacoteLiberacao(UF.SP, AmbienteEnum.PRODUCAO,
				TipoServicoWebServiceEnum.NFE_STATUS, -15L, TipoProtocoloSoapEnum.SOAP1_2);
		Assert.assertEquals(Long.valueOf(-15L), webService.getId());
		// The same service in another environment is not registered for that package.
		Assert.assertNull(sefazWebServiceManagerLocal.findByUFAmbienteWebServicePacoteLiberacao(UF.SP, AmbienteEnum.HOMOLOGACAO,
				TipoServicoWebServiceEnum.NFE_STATUS, -15L, TipoProtocoloSoapEnum.SOAP1_2));
	}

	@Test
	public void testFindAllPacoteLiberacaoUtilizadoByIdIn() throws ManagerException {
		// Unknown package ids are left out of the answer.
		List<Long> utilizados = sefazWebServiceManagerLocal.findAllPacoteLiberacaoUtilizadoByIdIn(Arrays.asList(-15L, -999L));
		// List equality also compares order and length, so the answer must be exactly [-15].
		Assert.assertEquals(Arrays.asList(-15L), utilizados);
	}

	/**
	 * The test passes only if an empty id list throws ManagerException instead of returning an
	 * empty list.
	 */
	@Test(expected = ManagerException.class)
	public void testFindAllPacoteLiberacaoUtilizadoByIdInListaVazia() throws ManagerException {
		sefazWebServiceManagerLocal.findAllPacoteLiberacaoUtilizadoByIdIn(Arrays.<Long> asList());
	}
}
