package br.com.bellevia.nfe.entrada.domain.negocio;

import br.com.bellevia.nfe.entrada.domain.AbstractManagerTest;
import br.com.bellevia.nfe.entrada.domain.exception.ManagerException;
import br.com.bellevia.nfe.entrada.entity.sistema.ConsultaNFe;

import java.util.Arrays;
import java.util.List;

import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Relies on the seeded situation queries -1 to -3 (keys ...778081 to ...778083, no occurrences).
 */
public class ConsultaNFeManagerTest extends AbstractManagerTest {

	private static ConsultaNFeManagerLocal consultaNFeManagerLocal;

	@BeforeClass
	public static void init() {
		try {
			// A failing lookup throws from this @BeforeClass through Assert.fail, so JUnit reports
			// every test of the class as failed without running any of them.
			consultaNFeManagerLocal = (ConsultaNFeManagerLocal) ctx
					.lookup("java:global/embedded/nfeConsultaNFeManager!br.com.bellevia.nfe.entrada.domain.negocio.ConsultaNFeManagerLocal");
		} catch (Exception e) {
			Assert.fail("Erro ao injetar o Manager ");
		}
	}

	/**
	 * Every stored query whose key is in the list comes back; unknown keys are ignored.
	 */
	@Test
	public void testFindByChave() throws ManagerException {
		// The third key ends in 89, outside the seeded range 81 to 83, so only two of the three
		// keys match.
		List<ConsultaNFe> lista = consultaNFeManagerLocal.findByChave(Arrays.asList("43121296734892000123550020002422551577778081",
				"43121296734892000123550020002422551577778082", "43121296734892000123550020002422551577778089"));
		Assert.assertEquals(2, lista.size());
	}

	/**
	 * Without occurrences the last NSU of the recipient is the greatest of its stored queries.
	 */
	@Test
	public void testFindByUltimoNSUDestinatarioSemOcorrencias() throws ManagerException {
		Assert.assertEquals(Long.valueOf(403), consultaNFeManagerLocal.findByUltimoNSUDestinatario("06236441000173"));
	}
}
