/*
 * Runs JUnit tests against the ParametroEmpresaFilialManagerLocal bean, fetched once by JNDI in
 * the @BeforeClass hook and kept in a static field that every test shares. The query tests check
 * counts and ids returned for given CNPJ, IE, UF, ids and codigoEmpresa/codigoFilial pairs, so
 * they depend on the rows the test database already holds. The insert tests start from one valid
 * entity built by the helper at the bottom, break one field, and expect ManagerException. The
 * update tests do the same on the row with id -9, loaded through findByID. A few tests without an
 * expected exception pin the accepted side of each rule and of the CNPJ plus codigoFilial
 * uniqueness check.
 */
package br.com.bellevia.nfe.entrada.domain.parametrizacao;

import br.com.bellevia.entrada.entity.vo.ParameterPairVO;
import br.com.bellevia.nfe.entrada.domain.AbstractManagerTest;
import br.com.bellevia.nfe.entrada.domain.exception.ManagerException;
import br.com.bellevia.nfe.entrada.entity.enums.AmbienteEnum;
import br.com.bellevia.nfe.entrada.entity.param.UF;
import br.com.bellevia.nfe.entrada.entity.sistema.Certificado;
import br.com.bellevia.nfe.entrada.entity.sistema.DadosDeEnvioDeEmail;
import br.com.bellevia.nfe.entrada.entity.sistema.Manual;
import br.com.bellevia.nfe.entrada.entity.sistema.PacoteLiberacao;
import br.com.bellevia.nfe.entrada.entity.sistema.ParametroEmpresaFilial;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Inherits ctx from AbstractManagerTest and uses it only for the lookup in init. No test builds
 * its own manager, so every call goes through the one instance resolved there.
 */
public class ParametroEmpresaFilialManagerTest extends AbstractManagerTest {

	private static ParametroEmpresaFilialManagerLocal parametroEmpresaFilialManagerLocal; 

	@BeforeClass
	public static void init(){
		try {

			// Uses the portable global JNDI form, java:global followed by the path segment
			// embedded, the bean name and, after the exclamation mark, the fully qualified
			// interface. The cast succeeds only if the bound object implements
			// ParametroEmpresaFilialManagerLocal.
			parametroEmpresaFilialManagerLocal = (ParametroEmpresaFilialManagerLocal) ctx
					.lookup("java:global/embedded"
							+ "/nfeParametroEmpresaFilialManager"
							+ "!br.com.bellevia.nfe.entrada.domain.parametrizacao.ParametroEmpresaFilialManagerLocal");

		} catch (Exception e) {
			// Any exception here, whether a naming failure or a ClassCastException from the cast,
			// is reported with this fixed message rather than the exception's own text.
			Assert.fail("Erro ao injetar o Manager");
		}
	}

	@Test
	public void testFindByCnpjIE() throws ManagerException {
		List<ParametroEmpresaFilial> listaParametroEmpresaFilial = parametroEmpresaFilialManagerLocal
				.findByCnpjIE("08714102000180", "666");
		Assert.assertTrue(listaParametroEmpresaFilial.size() == 1);
		// Long.valueOf("-8") builds a boxed Long so that assertEquals compares it by equals with
		// the Long id returned by getId().
		Assert.assertEquals(Long.valueOf("-8"), listaParametroEmpresaFilial.get(0).getId());
	}
	
	@Test
	public void testFindByCnpjIEComIENull() throws ManagerException {
		List<ParametroEmpresaFilial> listaParametroEmpresaFilial = parametroEmpresaFilialManagerLocal
				.findByCnpjIE("08714102000180", null);
		Assert.assertTrue(listaParametroEmpresaFilial.size() == 1);
		Assert.assertEquals(Long.valueOf("-10"), listaParametroEmpresaFilial.get(0).getId());
	}
	
	@Test
	public void testFindByCnpjIEComIEVazio() throws ManagerException {
		List<ParametroEmpresaFilial> listaParametroEmpresaFilial = parametroEmpresaFilialManagerLocal
				.findByCnpjIE("08714102000180", "");
		Assert.assertTrue(listaParametroEmpresaFilial.size() == 1);
		Assert.assertEquals(Long.valueOf("-10"), listaParametroEmpresaFilial.get(0).getId());
	}
	
	@Test
	public void testFindByCnpjIEComIEEspaco() throws ManagerException {
		List<ParametroEmpresaFilial> listaParametroEmpresaFilial = parametroEmpresaFilialManagerLocal
				.findByCnpjIE("08714102000180", " ");
		Assert.assertTrue(listaParametroEmpresaFilial.size() == 1);
		Assert.assertEquals(Long.valueOf("-10"), listaParametroEmpresaFilial.get(0).getId());
	}
	
	@Test
	public void testFindByCnpjIEComIETAB() throws ManagerException {
		List<ParametroEmpresaFilial> listaParametroEmpresaFilial = parametroEmpresaFilialManagerLocal
				.findByCnpjIE("08714102000180", "\t\t");
		Assert.assertTrue(listaParametroEmpresaFilial.size() == 1);
		Assert.assertEquals(Long.valueOf("-10"), listaParametroEmpresaFilial.get(0).getId());
	}

	@Test(expected = ManagerException.class)
	public void testFindByCodEmpresaCodFilialErro() throws ManagerException{
		parametroEmpresaFilialManagerLocal.findByCodEmpresaCodFilial("AASQ", "1");
	}
	
	@Test
	public void testFindByCodEmpresaCodFilial() throws ManagerException{
		// Lookup by codigoEmpresa "EMP1" and codigoFilial "1" must yield a single entity, whose
		// CNPJ is the same one testRecuperaEmpresaPorCnpjIE later looks up with an IE.
		ParametroEmpresaFilial empresaFilial = parametroEmpresaFilialManagerLocal.findByCodEmpresaCodFilial("EMP1", "1");
		Assert.assertEquals("49973742000192", empresaFilial.getCnpjEmpresa());
	}
	
	@Test
	public void testFindByUF() throws ManagerException {
		List<ParametroEmpresaFilial> listaParametroEmpresaFilial = parametroEmpresaFilialManagerLocal
				.findByUF(UF.SP);
		Assert.assertTrue(listaParametroEmpresaFilial.size() > 8);
	}
	
	@Test
	public void testFindByUFInexistente() throws ManagerException {
		List<ParametroEmpresaFilial> listaParametroEmpresaFilial = parametroEmpresaFilialManagerLocal
				.findByUF(UF.MG);
		Assert.assertTrue(listaParametroEmpresaFilial.isEmpty());
	}
	
	@Test
	public void testFindByUFComMaxResult() throws ManagerException {
		List<ParametroEmpresaFilial> listaParametroEmpresaFilial = parametroEmpresaFilialManagerLocal
				.findByUF(UF.SP, Integer.valueOf(4));
		Assert.assertTrue(listaParametroEmpresaFilial.size() == 4);
	}
	
	@Test
	public void testFindByUFComMaxResult1() throws ManagerException {
		List<ParametroEmpresaFilial> listaParametroEmpresaFilial = parametroEmpresaFilialManagerLocal
				.findByUF(UF.SP, Integer.valueOf(0));
		Assert.assertTrue(listaParametroEmpresaFilial.size() > 8);
	}
	
	@Test
	public void testRecuperaEmpresaPorCnpjIE() throws ManagerException {
		ParametroEmpresaFilial parametroEmpresaFilial = parametroEmpresaFilialManagerLocal
				.findEmpresaByCnpjIEValidSingleResult("49973742000192","2354784747774");
		Assert.assertNotNull(parametroEmpresaFilial);
	}
	
	@Test
	public void testFindByIDInexistente() throws ManagerException{
		ParametroEmpresaFilial parametroEmpresaFilial = parametroEmpresaFilialManagerLocal.findByID(-999L);
		Assert.assertNull(parametroEmpresaFilial);
	}
	
	@Test
	public void testFindByID() throws ManagerException{
		ParametroEmpresaFilial parametroEmpresaFilial = parametroEmpresaFilialManagerLocal.findByID(-1L);
		Assert.assertEquals(Long.valueOf("-1"), parametroEmpresaFilial.getId());
	}
	
	@Test
	public void testBuscaQtdEmpresasVinculadasPacoteLiberacao() throws ManagerException{
		Long qtdEmpresasVinculadasPacote = parametroEmpresaFilialManagerLocal.buscaQtdEmpresasVinculadasPacoteLiberacao(-8L);
		Assert.assertEquals(Long.valueOf("0"), qtdEmpresasVinculadasPacote);
	}
	
	@Test
	public void testBuscaQtdEmpresasVinculadasPacoteLiberacao1() throws ManagerException{
		Long qtdEmpresasVinculadasPacote = parametroEmpresaFilialManagerLocal.buscaQtdEmpresasVinculadasPacoteLiberacao(-1L);
		Assert.assertEquals(Long.valueOf("2"), qtdEmpresasVinculadasPacote);
	}
	
	@Test(expected = ManagerException.class)
	public void testFindByListaCnpjErro() throws ManagerException {
		parametroEmpresaFilialManagerLocal
				.findByListaCnpj(null);
	}
	
	@Test(expected = ManagerException.class)
	public void testFindByListaCnpjErro1() throws ManagerException {
		parametroEmpresaFilialManagerLocal
				.findByListaCnpj(new ArrayList<String>());
	}
	
	@Test
	public void testFindByListaCnpjInexistentes() throws ManagerException {
		List<String> listCnpj = new ArrayList<String>();
		listCnpj.add("12454777847477");
		listCnpj.add("12454777845987");
		List<ParametroEmpresaFilial> listaParametroEmpresaFilial = parametroEmpresaFilialManagerLocal
				.findByListaCnpj(listCnpj);
		Assert.assertTrue(listaParametroEmpresaFilial.isEmpty());
	}
	
	@Test
	public void testFindByListaCnpj() throws ManagerException {
		List<String> listCnpj = new ArrayList<String>();
		listCnpj.add("28758295000189");
		listCnpj.add("08714102000180");
		List<ParametroEmpresaFilial> listaParametroEmpresaFilial = parametroEmpresaFilialManagerLocal
				.findByListaCnpj(listCnpj);
		Assert.assertTrue(listaParametroEmpresaFilial.size()==4);
	}
	
	@Test(expected = ManagerException.class)
	public void testInsertAmbienteNulo() throws ManagerException {
		ParametroEmpresaFilial parametroEmpresaFilial = criaEmpresaParametroFilial();
		
		parametroEmpresaFilial.setCodigoFilial("1011");
		parametroEmpresaFilial.setAmbiente(null);
		
		parametroEmpresaFilialManagerLocal.insert(parametroEmpresaFilial);
	}
	
	@Test(expected = ManagerException.class)
	public void testInsertCienciaAutomaticaNulo() throws ManagerException {
		ParametroEmpresaFilial parametroEmpresaFilial = criaEmpresaParametroFilial();
		
		parametroEmpresaFilial.setCodigoFilial("1022");
		parametroEmpresaFilial.setCienciaAutomatica(null);
		
		parametroEmpresaFilialManagerLocal.insert(parametroEmpresaFilial);
	}
	
	@Test(expected = ManagerException.class)
	public void testInsertCertificadoNulo() throws ManagerException {
		ParametroEmpresaFilial parametroEmpresaFilial = criaEmpresaParametroFilial();
		
		parametroEmpresaFilial.setCodigoFilial("1022");
		parametroEmpresaFilial.setCertificado(null);
		
		parametroEmpresaFilialManagerLocal.insert(parametroEmpresaFilial);
	}
	
	@Test(expected = ManagerException.class)
	public void testInsertCaminhoCertificadoNulo() throws ManagerException {
		ParametroEmpresaFilial parametroEmpresaFilial = criaEmpresaParametroFilial();
		
		parametroEmpresaFilial.setCodigoFilial("1033");
		parametroEmpresaFilial.getCertificado().setCaminhoCertificado(null);
		
		parametroEmpresaFilialManagerLocal.insert(parametroEmpresaFilial);
	}
	
	@Test(expected = ManagerException.class)
	public void testInsertCaminhoCertificadoVazio() throws ManagerException {
		ParametroEmpresaFilial parametroEmpresaFilial = criaEmpresaParametroFilial();
		
		parametroEmpresaFilial.setCodigoFilial("1044");
		parametroEmpresaFilial.getCertificado().setCaminhoCertificado("");
		
		parametroEmpresaFilialManagerLocal.insert(parametroEmpresaFilial);
	}
	
	@Test(expected = ManagerException.class)
	public void testInsertCaminhoCertificadoLengthInvalido() throws ManagerException {
		ParametroEmpresaFilial parametroEmpresaFilial = criaEmpresaParametroFilial();
		
		parametroEmpresaFilial.setCodigoFilial("1055");
		parametroEmpresaFilial.getCertificado().setCaminhoCertificado(
				"aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa");
		
		parametroEmpresaFilialManagerLocal.insert(parametroEmpresaFilial);
	}
	
	@Test(expected = ManagerException.class)
	public void testInsertSenhaCertificadoNulo() throws ManagerException {
		ParametroEmpresaFilial parametroEmpresaFilial = criaEmpresaParametroFilial();
		
		parametroEmpresaFilial.setCodigoFilial("1066");
		parametroEmpresaFilial.getCertificado().setSenhaCertificado(null);
		
		parametroEmpresaFilialManagerLocal.insert(parametroEmpresaFilial);
	}
	
	@Test(expected = ManagerException.class)
	public void testInsertSenhaCertificadoVazio() throws ManagerException {
		ParametroEmpresaFilial parametroEmpresaFilial = criaEmpresaParametroFilial();
		
		parametroEmpresaFilial.setCodigoFilial("1077");
		parametroEmpresaFilial.getCertificado().setSenhaCertificado("");
		
		parametroEmpresaFilialManagerLocal.insert(parametroEmpresaFilial);
	}
	
	@Test(expected = ManagerException.class)
	public void testInsertSenhaCertificadoLengthInvalido() throws ManagerException {
		ParametroEmpresaFilial parametroEmpresaFilial = criaEmpresaParametroFilial();
		
		parametroEmpresaFilial.setCodigoFilial("1088");
		parametroEmpresaFilial.getCertificado().setSenhaCertificado("aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa");
		
		parametroEmpresaFilialManagerLocal.insert(parametroEmpresaFilial);
	}
	
	@Test(expected = ManagerException.class)
	public void testInsertAliasCertificadoNulo() throws ManagerException {
		ParametroEmpresaFilial parametroEmpresaFilial = criaEmpresaParametroFilial();
		
		parametroEmpresaFilial.setCodigoFilial("1099");
		parametroEmpresaFilial.getCertificado().setAliasCertificado(null);
		
		parametroEmpresaFilialManagerLocal.insert(parametroEmpresaFilial);
	}
	
	@Test(expected = ManagerException.class)
	public void testInsertAliasCertificadoVazio() throws ManagerException {
		ParametroEmpresaFilial parametroEmpresaFilial = criaEmpresaParametroFilial();
		
		parametroEmpresaFilial.setCodigoFilial("2200");
		parametroEmpresaFilial.getCertificado().setAliasCertificado("");
		
		parametroEmpresaFilialManagerLocal.insert(parametroEmpresaFilial);
	}
	
	@Test(expected = ManagerException.class)
	public void testInsertAliasCertificadoLengthInvalido() throws ManagerException {
		ParametroEmpresaFilial parametroEmpresaFilial = criaEmpresaParametroFilial();
		
		parametroEmpresaFilial.setCodigoFilial("2211");
		parametroEmpresaFilial.getCertificado().setAliasCertificado("aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa");
		
		parametroEmpresaFilialManagerLocal.insert(parametroEmpresaFilial);
	}
	
	@Test(expected = ManagerException.class)
	public void testInsertCNPJNulo() throws ManagerException {
		ParametroEmpresaFilial parametroEmpresaFilial = criaEmpresaParametroFilial();
		
		parametroEmpresaFilial.setCodigoFilial("2222");
		parametroEmpresaFilial.setCnpjEmpresa(null);
		
		parametroEmpresaFilialManagerLocal.insert(parametroEmpresaFilial);
	}
	
	@Test(expected = ManagerException.class)
	public void testInsertCNPJVazio() throws ManagerException {
		ParametroEmpresaFilial parametroEmpresaFilial = criaEmpresaParametroFilial();
		
		parametroEmpresaFilial.setCodigoFilial("2233");
		parametroEmpresaFilial.setCnpjEmpresa("");
		
		parametroEmpresaFilialManagerLocal.insert(parametroEmpresaFilial);
	}
	
	@Test(expected = ManagerException.class)
	public void testInsertCNPJLengthInvalido() throws ManagerException {
		ParametroEmpresaFilial parametroEmpresaFilial = criaEmpresaParametroFilial();
		
		parametroEmpresaFilial.setCodigoFilial("2244");
		parametroEmpresaFilial.setCnpjEmpresa("3");
		
		parametroEmpresaFilialManagerLocal.insert(parametroEmpresaFilial);
	}
		
	@Test(expected = ManagerException.class)
	public void testInsertCNPJLengthInvalido2() throws ManagerException {
		ParametroEmpresaFilial parametroEmpresaFilial = criaEmpresaParametroFilial();
		
		parametroEmpresaFilial.setCodigoFilial("2255");
		parametroEmpresaFilial.setCnpjEmpresa("384785672578437");
		
		parametroEmpresaFilialManagerLocal.insert(parametroEmpresaFilial);
	}
	
	@Test
	public void testInsertIENulo() throws ManagerException {
		ParametroEmpresaFilial parametroEmpresaFilial = criaEmpresaParametroFilial();
		
		parametroEmpresaFilial.setCodigoFilial("2266");
		parametroEmpresaFilial.setInscricaoEstadual(null);
		
		parametroEmpresaFilialManagerLocal.insert(parametroEmpresaFilial);
	}
	
	@Test
	public void testInsertIENuloVazio() throws ManagerException {
		ParametroEmpresaFilial parametroEmpresaFilial = criaEmpresaParametroFilial();
		parametroEmpresaFilial.setCnpjEmpresa("15975638971234");
		
		parametroEmpresaFilial.setCodigoFilial("2277");
		parametroEmpresaFilial.setInscricaoEstadual("");
		
		parametroEmpresaFilialManagerLocal.insert(parametroEmpresaFilial);
	}
	
	@Test(expected = ManagerException.class)
	public void testInsertIELengthInvalido() throws ManagerException {
		ParametroEmpresaFilial parametroEmpresaFilial = criaEmpresaParametroFilial();
		
		parametroEmpresaFilial.setCodigoFilial("2288");
		parametroEmpresaFilial.setInscricaoEstadual("3");
		
		parametroEmpresaFilialManagerLocal.insert(parametroEmpresaFilial);
	}
	
	@Test(expected = ManagerException.class)
	public void testInsertIELengthInvalido2() throws ManagerException {
		ParametroEmpresaFilial parametroEmpresaFilial = criaEmpresaParametroFilial();
		
		parametroEmpresaFilial.setCodigoFilial("2299");
		parametroEmpresaFilial.setInscricaoEstadual("879438738759734");
		
		parametroEmpresaFilialManagerLocal.insert(parametroEmpresaFilial);
	}
	
	@Test(expected = ManagerException.class)
	public void testInsertIEValorInvalido() throws ManagerException {
		ParametroEmpresaFilial parametroEmpresaFilial = criaEmpresaParametroFilial();
		
		parametroEmpresaFilial.setCodigoFilial("2300");
		parametroEmpresaFilial.setInscricaoEstadual("TESTE");
		
		parametroEmpresaFilialManagerLocal.insert(parametroEmpresaFilial);
	}
	
	@Test(expected = ManagerException.class)
	public void testInsertIEInvalidoEspaco() throws ManagerException {
		ParametroEmpresaFilial parametroEmpresaFilial = criaEmpresaParametroFilial();
		
		parametroEmpresaFilial.setCodigoFilial("2301");
		parametroEmpresaFilial.setInscricaoEstadual(" ");
		
		parametroEmpresaFilialManagerLocal.insert(parametroEmpresaFilial);
	}
	
	@Test(expected = ManagerException.class)
	public void testInsertIEInvalidoTAB() throws ManagerException {
		ParametroEmpresaFilial parametroEmpresaFilial = criaEmpresaParametroFilial();
		
		parametroEmpresaFilial.setCodigoFilial("2302");
		parametroEmpresaFilial.setInscricaoEstadual("\t");
		
		parametroEmpresaFilialManagerLocal.insert(parametroEmpresaFilial);
	}
	
	@Test(expected = ManagerException.class)
	public void testInsertEmailNulo() throws ManagerException {
		ParametroEmpresaFilial parametroEmpresaFilial = criaEmpresaParametroFilial();
		
		parametroEmpresaFilial.setCodigoFilial("3300");
		parametroEmpresaFilial.setEmail(null);
		
		parametroEmpresaFilialManagerLocal.insert(parametroEmpresaFilial);
	}
	
	@Test(expected = ManagerException.class)
	public void testInsertEmailVazio() throws ManagerException {
		ParametroEmpresaFilial parametroEmpresaFilial = criaEmpresaParametroFilial();
		
		parametroEmpresaFilial.setCodigoFilial("3311");
		parametroEmpresaFilial.setEmail("");
		
		parametroEmpresaFilialManagerLocal.insert(parametroEmpresaFilial);
	}
	
	@Test(expected = ManagerException.class)
	public void testInsertEmailInvalido1() throws ManagerException {
		ParametroEmpresaFilial parametroEmpresaFilial = criaEmpresaParametroFilial();
		
		parametroEmpresaFilial.setCodigoFilial("3322");
		parametroEmpresaFilial.setEmail("fhsadsfhoasidhfasdofihoasdhfasdif");
		
		parametroEmpresaFilialManagerLocal.insert(parametroEmpresaFilial);
	}
	
	@Test(expected = ManagerException.class)
	public void testInsertEmailInvalido2() throws ManagerException {
		ParametroEmpresaFilial parametroEmpresaFilial = criaEmpresaParametroFilial();
		
		parametroEmpresaFilial.setCodigoFilial("3333");
		parametroEmpresaFilial.setEmail("fulano@fulanodfjiasdfíhahsfouasgdfpuahsdufhsadufhpasduhfpaisuhaspdiuhfasidhfpaisuhdfuasphfasf@com.com");
		
		parametroEmpresaFilialManagerLocal.insert(parametroEmpresaFilial);
	}
	
	@Test(expected = ManagerException.class)
	public void testInsertEmailLengthInvalido() throws ManagerException {
		ParametroEmpresaFilial parametroEmpresaFilial = criaEmpresaParametroFilial();
		
		parametroEmpresaFilial.setCodigoFilial("3344");
		parametroEmpresaFilial.setEmail("teste@testeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeee.com");
		
		parametroEmpresaFilialManagerLocal.insert(parametroEmpresaFilial);
	}
	
	@Test(expected = ManagerException.class)
	public void testInsertUFNula() throws ManagerException {
		ParametroEmpresaFilial parametroEmpresaFilial = criaEmpresaParametroFilial();
		
		parametroEmpresaFilial.setCodigoFilial("3355");
		parametroEmpresaFilial.setUf(null);
		
		parametroEmpresaFilialManagerLocal.insert(parametroEmpresaFilial);
	}
	
	@Test(expected = ManagerException.class)
	public void testInsertCodigoFilialNulo() throws ManagerException {
		ParametroEmpresaFilial parametroEmpresaFilial = criaEmpresaParametroFilial();
		
		parametroEmpresaFilial.setCodigoFilial(null);
		
		parametroEmpresaFilialManagerLocal.insert(parametroEmpresaFilial);
	}
	
	@Test(expected = ManagerException.class)
	public void testInsertCodigoFilialVazio() throws ManagerException {
		ParametroEmpresaFilial parametroEmpresaFilial = criaEmpresaParametroFilial();
		
		parametroEmpresaFilial.setCodigoFilial("");
		
		parametroEmpresaFilialManagerLocal.insert(parametroEmpresaFilial);
	}
	
	@Test(expected = ManagerException.class)
	public void testInsertCodigoFilialLengthInvalido() throws ManagerException {
		ParametroEmpresaFilial parametroEmpresaFilial = criaEmpresaParametroFilial();
		
		parametroEmpresaFilial.setCodigoFilial("13245");
		
		parametroEmpresaFilialManagerLocal.insert(parametroEmpresaFilial);
	}
	
	@Test(expected = ManagerException.class)
	public void testInsertCodigoEmpresaNulo() throws ManagerException {
		ParametroEmpresaFilial parametroEmpresaFilial = criaEmpresaParametroFilial();
		
		parametroEmpresaFilial.setCodigoFilial("3366");
		parametroEmpresaFilial.setCodigoEmpresa(null);
		
		parametroEmpresaFilialManagerLocal.insert(parametroEmpresaFilial);
	}
	
	@Test(expected = ManagerException.class)
	public void testInsertCodigoEmpresaVazio() throws ManagerException {
		ParametroEmpresaFilial parametroEmpresaFilial = criaEmpresaParametroFilial();
		
		parametroEmpresaFilial.setCodigoFilial("3377");
		parametroEmpresaFilial.setCodigoEmpresa("");
		
		parametroEmpresaFilialManagerLocal.insert(parametroEmpresaFilial);
	}
	
	@Test(expected = ManagerException.class)
	public void testInsertCodigoEmpresaLengthInvalido() throws ManagerException {
		ParametroEmpresaFilial parametroEmpresaFilial = criaEmpresaParametroFilial();
		
		parametroEmpresaFilial.setCodigoFilial("3388");
		parametroEmpresaFilial.setCodigoEmpresa("13245");
		
		parametroEmpresaFilialManagerLocal.insert(parametroEmpresaFilial);
	}
	
	@Test(expected = ManagerException.class)
	public void testInsertPrazoNulo() throws ManagerException {
		ParametroEmpresaFilial parametroEmpresaFilial = criaEmpresaParametroFilial();
		
		parametroEmpresaFilial.setCodigoFilial("3399");
		parametroEmpresaFilial.setPrazoDataLimiteManifestacao(null);
		
		parametroEmpresaFilialManagerLocal.insert(parametroEmpresaFilial);
	}
	
	@Test(expected = ManagerException.class)
	public void testInsertPrazoInvalido() throws ManagerException {
		ParametroEmpresaFilial parametroEmpresaFilial = criaEmpresaParametroFilial();
		
		parametroEmpresaFilial.setCodigoFilial("4400");
		parametroEmpresaFilial.setPrazoDataLimiteManifestacao((short) 0);
		
		parametroEmpresaFilialManagerLocal.insert(parametroEmpresaFilial);
	}
	
	@Test(expected = ManagerException.class)
	public void testInsertPrazoInvalido2() throws ManagerException {
		ParametroEmpresaFilial parametroEmpresaFilial = criaEmpresaParametroFilial();
		
		parametroEmpresaFilial.setCodigoFilial("4411");
		parametroEmpresaFilial.setPrazoDataLimiteManifestacao((short) 181);
		
		parametroEmpresaFilialManagerLocal.insert(parametroEmpresaFilial);
	}
	
	@Test(expected = ManagerException.class)
	public void testInsertQtdNula() throws ManagerException {
		ParametroEmpresaFilial parametroEmpresaFilial = criaEmpresaParametroFilial();
		
		parametroEmpresaFilial.setCodigoFilial("4422");
		parametroEmpresaFilial.setQtdeVisualizacaoNF(null);
		
		parametroEmpresaFilialManagerLocal.insert(parametroEmpresaFilial);
	}
		
	@Test(expected = ManagerException.class)
	public void testInsertQtdInvalida() throws ManagerException {
		ParametroEmpresaFilial parametroEmpresaFilial = criaEmpresaParametroFilial();
		
		parametroEmpresaFilial.setCodigoFilial("4433");
		parametroEmpresaFilial.setQtdeVisualizacaoNF(0);
		
		parametroEmpresaFilialManagerLocal.insert(parametroEmpresaFilial);
	}
	
	@Test(expected = ManagerException.class)
	public void testInsertQtdInvalida2() throws ManagerException {
		ParametroEmpresaFilial parametroEmpresaFilial = criaEmpresaParametroFilial();
		
		parametroEmpresaFilial.setCodigoFilial("4444");
		parametroEmpresaFilial.setQtdeVisualizacaoNF(10000);
		
		parametroEmpresaFilialManagerLocal.insert(parametroEmpresaFilial);
	}
	
	@Test(expected = ManagerException.class)
	public void testInsertRazaoNula() throws ManagerException {
		ParametroEmpresaFilial parametroEmpresaFilial = criaEmpresaParametroFilial();
		
		parametroEmpresaFilial.setCodigoFilial("4455");
		parametroEmpresaFilial.setRazaoSocial(null);
		
		parametroEmpresaFilialManagerLocal.insert(parametroEmpresaFilial);
	}
	
	@Test(expected = ManagerException.class)
	public void testInsertRazaoVazio() throws ManagerException {
		ParametroEmpresaFilial parametroEmpresaFilial = criaEmpresaParametroFilial();
		
		parametroEmpresaFilial.setCodigoFilial("4466");
		parametroEmpresaFilial.setRazaoSocial("");
		
		parametroEmpresaFilialManagerLocal.insert(parametroEmpresaFilial);
	}
	
	@Test(expected = ManagerException.class)
	public void testInsertRazaoLengthInvalida() throws ManagerException {
		ParametroEmpresaFilial parametroEmpresaFilial = criaEmpresaParametroFilial();
		
		parametroEmpresaFilial.setCodigoFilial("4477");
		parametroEmpresaFilial.setRazaoSocial("sjdfoiasfoaisjdfóashdifhaísdhfaishdifhasdfiashdfásidhfaoshdfa");
		
		parametroEmpresaFilialManagerLocal.insert(parametroEmpresaFilial);
	}
	
	@Test(expected = ManagerException.class)
	public void testInsertDescricaoNula() throws ManagerException {
		ParametroEmpresaFilial parametroEmpresaFilial = criaEmpresaParametroFilial();
		
		parametroEmpresaFilial.setCodigoFilial("4488");
		parametroEmpresaFilial.setDescricaoFilial(null);
		
		parametroEmpresaFilialManagerLocal.insert(parametroEmpresaFilial);
	}
	
	@Test(expected = ManagerException.class)
	public void testInsertDescricaoVazio() throws ManagerException {
		ParametroEmpresaFilial parametroEmpresaFilial = criaEmpresaParametroFilial();
		
		parametroEmpresaFilial.setCodigoFilial("4499");
		parametroEmpresaFilial.setDescricaoFilial("");
		
		parametroEmpresaFilialManagerLocal.insert(parametroEmpresaFilial);
	}
	
	@Test(expected = ManagerException.class)
	public void testInsertDescricaoLengthInvalida() throws ManagerException {
		ParametroEmpresaFilial parametroEmpresaFilial = criaEmpresaParametroFilial();
		
		parametroEmpresaFilial.setCodigoFilial("5500");
		parametroEmpresaFilial.setDescricaoFilial("jdfioasjdofaijsdfoiajdspoijfasd");
		
		parametroEmpresaFilialManagerLocal.insert(parametroEmpresaFilial);
	}
		
	@Test(expected = ManagerException.class)
	public void testInsertUniqueConstraintErroRegistroNegativo3() throws ManagerException {
		ParametroEmpresaFilial parametroEmpresaFilial = criaEmpresaParametroFilial();
		
		parametroEmpresaFilial.setCnpjEmpresa("32281472000156");
		parametroEmpresaFilial.setCodigoFilial("3");
		
		parametroEmpresaFilialManagerLocal.insert(parametroEmpresaFilial);
	}
	
	@Test
	public void testInsertCodigoFilialDiferenteRegistroNegativo3() throws ManagerException {
		ParametroEmpresaFilial parametroEmpresaFilial = criaEmpresaParametroFilial();
		
		parametroEmpresaFilial.setCnpjEmpresa("32281472000156");
		parametroEmpresaFilial.setCodigoFilial("5511");
		
		ParametroEmpresaFilial retornoParametroEmpresaFilial = parametroEmpresaFilialManagerLocal.insert(parametroEmpresaFilial);
		Assert.assertEquals(parametroEmpresaFilial,retornoParametroEmpresaFilial);
	}
	
	@Test
	public void testInsertCnpjDiferenteRegistroNegativo3() throws ManagerException {
		ParametroEmpresaFilial parametroEmpresaFilial = criaEmpresaParametroFilial();
		
		parametroEmpresaFilial.setCnpjEmpresa("19100000000000");
		parametroEmpresaFilial.setCodigoFilial("3");
		
		ParametroEmpresaFilial retornoParametroEmpresaFilial = parametroEmpresaFilialManagerLocal.insert(parametroEmpresaFilial);
		Assert.assertEquals(parametroEmpresaFilial,retornoParametroEmpresaFilial);	
	}
	
	@Test
	public void testInsert() throws ManagerException {
		ParametroEmpresaFilial parametroEmpresaFilial = criaEmpresaParametroFilial();
		
		ParametroEmpresaFilial retornoParametroEmpresaFilial = parametroEmpresaFilialManagerLocal.insert(parametroEmpresaFilial);
		Assert.assertEquals(parametroEmpresaFilial,retornoParametroEmpresaFilial);
	}
	
	@Test(expected = ManagerException.class)
	public void testUpdateAmbienteNulo() throws ManagerException {
		ParametroEmpresaFilial parametroEmpresaFilial = parametroEmpresaFilialManagerLocal.findByID(-9L);
		
		parametroEmpresaFilial.setAmbiente(null);
		
		parametroEmpresaFilialManagerLocal.update(parametroEmpresaFilial);
	}
	
	@Test(expected = ManagerException.class)
	public void testUpdateCertificadoNulo() throws ManagerException {
		ParametroEmpresaFilial parametroEmpresaFilial = parametroEmpresaFilialManagerLocal.findByID(-9L);
		
		parametroEmpresaFilial.setCertificado(null);
		
		parametroEmpresaFilialManagerLocal.update(parametroEmpresaFilial);
	}
	
	@Test(expected = ManagerException.class)
	public void testUpdateCaminhoCertificadoNulo() throws ManagerException {
		ParametroEmpresaFilial parametroEmpresaFilial = parametroEmpresaFilialManagerLocal.findByID(-9L);
		
		parametroEmpresaFilial.getCertificado().setCaminhoCertificado(null);
		
		parametroEmpresaFilialManagerLocal.update(parametroEmpresaFilial);
	}
	
	@Test(expected = ManagerException.class)
	public void testUpdateCaminhoCertificadoVazio() throws ManagerException {
		ParametroEmpresaFilial parametroEmpresaFilial = parametroEmpresaFilialManagerLocal.findByID(-9L);
		
		parametroEmpresaFilial.getCertificado().setCaminhoCertificado("");
		
		parametroEmpresaFilialManagerLocal.update(parametroEmpresaFilial);
	}
	
	@Test(expected = ManagerException.class)
	public void testUpdateCaminhoCertificadoLengthInvalido() throws ManagerException {
		ParametroEmpresaFilial parametroEmpresaFilial = parametroEmpresaFilialManagerLocal.findByID(-9L);
		
		parametroEmpresaFilial.getCertificado().setCaminhoCertificado(
				"aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa");
		
		parametroEmpresaFilialManagerLocal.update(parametroEmpresaFilial);
	}
	
	@Test(expected = ManagerException.class)
	public void testUpdateSenhaCertificadoNulo() throws ManagerException {
		ParametroEmpresaFilial parametroEmpresaFilial = parametroEmpresaFilialManagerLocal.findByID(-9L);
		
		parametroEmpresaFilial.getCertificado().setSenhaCertificado(null);
		
		parametroEmpresaFilialManagerLocal.update(parametroEmpresaFilial);
	}
	
	@Test(expected = ManagerException.class)
	public void testUpdateSenhaCertificadoVazio() throws ManagerException {
		ParametroEmpresaFilial parametroEmpresaFilial = parametroEmpresaFilialManagerLocal.findByID(-9L);
		
		parametroEmpresaFilial.getCertificado().setSenhaCertificado("");
		
		parametroEmpresaFilialManagerLocal.update(parametroEmpresaFilial);
	}
	
	@Test(expected = ManagerException.class)
	public void testUpdateSenhaCertificadoLengthInvalido() throws ManagerException {
		ParametroEmpresaFilial parametroEmpresaFilial = parametroEmpresaFilialManagerLocal.findByID(-9L);
		
		parametroEmpresaFilial.getCertificado().setSenhaCertificado("aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa");
		
		parametroEmpresaFilialManagerLocal.update(parametroEmpresaFilial);
	}
	
	@Test(expected = ManagerException.class)
	public void testUpdateAliasCertificadoNulo() throws ManagerException {
		ParametroEmpresaFilial parametroEmpresaFilial = parametroEmpresaFilialManagerLocal.findByID(-9L);
		
		parametroEmpresaFilial.getCertificado().setAliasCertificado(null);
		
		parametroEmpresaFilialManagerLocal.update(parametroEmpresaFilial);
	}
	
	@Test(expected = ManagerException.class)
	public void testUpdateAliasCertificadoVazio() throws ManagerException {
		ParametroEmpresaFilial parametroEmpresaFilial = parametroEmpresaFilialManagerLocal.findByID(-9L);
		
		parametroEmpresaFilial.getCertificado().setAliasCertificado("");
		
		parametroEmpresaFilialManagerLocal.update(parametroEmpresaFilial);
	}
	
	@Test(expected = ManagerException.class)
	public void testUpdateAliasCertificadoLengthInvalido() throws ManagerException {
		ParametroEmpresaFilial parametroEmpresaFilial = parametroEmpresaFilialManagerLocal.findByID(-9L);
		
		parametroEmpresaFilial.getCertificado().setAliasCertificado("aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa");
		
		parametroEmpresaFilialManagerLocal.update(parametroEmpresaFilial);
	}
	
	@Test(expected = ManagerException.class)
	public void testUpdateCNPJNulo() throws ManagerException {
		ParametroEmpresaFilial parametroEmpresaFilial = parametroEmpresaFilialManagerLocal.findByID(-9L);
		
		parametroEmpresaFilial.setCnpjEmpresa(null);
		
		parametroEmpresaFilialManagerLocal.update(parametroEmpresaFilial);
	}
	
	@Test(expected = ManagerException.class)
	public void testUpdateCNPJVazio() throws ManagerException {
		ParametroEmpresaFilial parametroEmpresaFilial = parametroEmpresaFilialManagerLocal.findByID(-9L);
		
		parametroEmpresaFilial.setCnpjEmpresa("");
		
		parametroEmpresaFilialManagerLocal.update(parametroEmpresaFilial);
	}
	
	@Test(expected = ManagerException.class)
	public void testUpdateCNPJLengthInvalido() throws ManagerException {
		ParametroEmpresaFilial parametroEmpresaFilial = parametroEmpresaFilialManagerLocal.findByID(-9L);
		
		parametroEmpresaFilial.setCnpjEmpresa("3");
		
		parametroEmpresaFilialManagerLocal.update(parametroEmpresaFilial);
	}
	
	@Test(expected = ManagerException.class)
	public void testUpdateCNPJLengthInvalido2() throws ManagerException {
		ParametroEmpresaFilial parametroEmpresaFilial = parametroEmpresaFilialManagerLocal.findByID(-9L);
		
		parametroEmpresaFilial.setCnpjEmpresa("384785672578437");
		
		parametroEmpresaFilialManagerLocal.update(parametroEmpresaFilial);
	}
	
	@Test
	public void testUpdateIENulo() throws ManagerException {
		ParametroEmpresaFilial parametroEmpresaFilial = parametroEmpresaFilialManagerLocal.findByID(-9L);
		
		parametroEmpresaFilial.setInscricaoEstadual(null);
		
		parametroEmpresaFilialManagerLocal.update(parametroEmpresaFilial);
	}
	
	@Test
	public void testUpdateIENuloVazio() throws ManagerException {
		ParametroEmpresaFilial parametroEmpresaFilial = parametroEmpresaFilialManagerLocal.findByID(-9L);
		
		parametroEmpresaFilial.setInscricaoEstadual("");
		
		parametroEmpresaFilialManagerLocal.update(parametroEmpresaFilial);
	}
	
	@Test(expected = ManagerException.class)
	public void testUpdateIELengthInvalido() throws ManagerException {
		ParametroEmpresaFilial parametroEmpresaFilial = parametroEmpresaFilialManagerLocal.findByID(-9L);
		
		parametroEmpresaFilial.setInscricaoEstadual("3");
		
		parametroEmpresaFilialManagerLocal.update(parametroEmpresaFilial);
	}
	
	@Test(expected = ManagerException.class)
	public void testUpdateIELengthInvalido2() throws ManagerException {
		ParametroEmpresaFilial parametroEmpresaFilial = parametroEmpresaFilialManagerLocal.findByID(-9L);
		
		parametroEmpresaFilial.setInscricaoEstadual("879438738759734");
		
		parametroEmpresaFilialManagerLocal.update(parametroEmpresaFilial);
	}
	
	@Test(expected = ManagerException.class)
	public void testUpdateIEValorInvalido() throws ManagerException {
		ParametroEmpresaFilial parametroEmpresaFilial = parametroEmpresaFilialManagerLocal.findByID(-9L);
		
		parametroEmpresaFilial.setInscricaoEstadual("TESTE");
		
		parametroEmpresaFilialManagerLocal.update(parametroEmpresaFilial);
	}
	
	@Test(expected = ManagerException.class)
	public void testUpdateIEInvalidoEspaco() throws ManagerException {
		ParametroEmpresaFilial parametroEmpresaFilial = parametroEmpresaFilialManagerLocal.findByID(-9L);
		
		parametroEmpresaFilial.setInscricaoEstadual(" ");
		
		parametroEmpresaFilialManagerLocal.update(parametroEmpresaFilial);
	}
	
	@Test(expected = ManagerException.class)
	public void testUpdateIEInvalidoTAB() throws ManagerException {
		ParametroEmpresaFilial parametroEmpresaFilial = parametroEmpresaFilialManagerLocal.findByID(-9L);
		
		parametroEmpresaFilial.setInscricaoEstadual("\t");
		
		parametroEmpresaFilialManagerLocal.update(parametroEmpresaFilial);
	}
	
	@Test(expected = ManagerException.class)
	public void testUpdateEmailNulo() throws ManagerException {
		ParametroEmpresaFilial parametroEmpresaFilial = parametroEmpresaFilialManagerLocal.findByID(-9L);
		
		parametroEmpresaFilial.setEmail(null);
		
		parametroEmpresaFilialManagerLocal.update(parametroEmpresaFilial);
	}
	
	@Test(expected = ManagerException.class)
	public void testUpdateEmailVazio() throws ManagerException {
		ParametroEmpresaFilial parametroEmpresaFilial = parametroEmpresaFilialManagerLocal.findByID(-9L);
		
		parametroEmpresaFilial.setEmail("");
		
		parametroEmpresaFilialManagerLocal.update(parametroEmpresaFilial);
	}
	
	@Test(expected = ManagerException.class)
	public void testUpdateEmailInvalido1() throws ManagerException {
		ParametroEmpresaFilial parametroEmpresaFilial = parametroEmpresaFilialManagerLocal.findByID(-9L);
		
		parametroEmpresaFilial.setEmail("fhsadsfhoasidhfasdofihoasdhfasdif");
		
		parametroEmpresaFilialManagerLocal.update(parametroEmpresaFilial);
	}
	
	@Test(expected = ManagerException.class)
	public void testUpdateEmailInvalido2() throws ManagerException {
		ParametroEmpresaFilial parametroEmpresaFilial = parametroEmpresaFilialManagerLocal.findByID(-9L);
		
		parametroEmpresaFilial.setEmail("fulano@fulanodfjiasdfíhahsfouasgdfpuahsdufhsadufhpasduhfpaisuhaspdiuhfasidhfpaisuhdfuasphfasf@com.com");
		
		parametroEmpresaFilialManagerLocal.update(parametroEmpresaFilial);
	}
	
	@Test(expected = ManagerException.class)
	public void testUpdateEmailLengthInvalido() throws ManagerException {
		ParametroEmpresaFilial parametroEmpresaFilial = parametroEmpresaFilialManagerLocal.findByID(-9L);
		
		parametroEmpresaFilial.setEmail("teste@testeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeee.com");
		
		parametroEmpresaFilialManagerLocal.update(parametroEmpresaFilial);
	}
	
	@Test(expected = ManagerException.class)
	public void testUpdateUFNula() throws ManagerException {
		ParametroEmpresaFilial parametroEmpresaFilial = parametroEmpresaFilialManagerLocal.findByID(-9L);
		
		parametroEmpresaFilial.setUf(null);
		
		parametroEmpresaFilialManagerLocal.update(parametroEmpresaFilial);
	}
	
	@Test(expected = ManagerException.class)
	public void testUpdateCodigoFilialNulo() throws ManagerException {
		ParametroEmpresaFilial parametroEmpresaFilial = parametroEmpresaFilialManagerLocal.findByID(-9L);
		
		parametroEmpresaFilial.setCodigoFilial(null);
		
		parametroEmpresaFilialManagerLocal.update(parametroEmpresaFilial);
	}
	
	@Test(expected = ManagerException.class)
	public void testUpdateCodigoFilialVazio() throws ManagerException {
		ParametroEmpresaFilial parametroEmpresaFilial = parametroEmpresaFilialManagerLocal.findByID(-9L);
		
		parametroEmpresaFilial.setCodigoFilial("");
		
		parametroEmpresaFilialManagerLocal.update(parametroEmpresaFilial);
	}
	
	@Test(expected = ManagerException.class)
	public void testUpdateCodigoFilialLengthInvalido() throws ManagerException {
		ParametroEmpresaFilial parametroEmpresaFilial = parametroEmpresaFilialManagerLocal.findByID(-9L);
		
		parametroEmpresaFilial.setCodigoFilial("13245");
		
		parametroEmpresaFilialManagerLocal.update(parametroEmpresaFilial);
	}
	
	@Test(expected = ManagerException.class)
	public void testUpdateCodigoEmpresaNulo() throws ManagerException {
		ParametroEmpresaFilial parametroEmpresaFilial = parametroEmpresaFilialManagerLocal.findByID(-9L);
		
		parametroEmpresaFilial.setCodigoEmpresa(null);
		
		parametroEmpresaFilialManagerLocal.update(parametroEmpresaFilial);
	}
	
	@Test(expected = ManagerException.class)
	public void testUpdateCodigoEmpresaVazio() throws ManagerException {
		ParametroEmpresaFilial parametroEmpresaFilial = parametroEmpresaFilialManagerLocal.findByID(-9L);
		
		parametroEmpresaFilial.setCodigoEmpresa("");
		
		parametroEmpresaFilialManagerLocal.update(parametroEmpresaFilial);
	}
	
	@Test(expected = ManagerException.class)
	public void testUpdateCodigoEmpresaLengthInvalido() throws ManagerException {
		ParametroEmpresaFilial parametroEmpresaFilial = parametroEmpresaFilialManagerLocal.findByID(-9L);
		
		parametroEmpresaFilial.setCodigoEmpresa("13245");
		
		parametroEmpresaFilialManagerLocal.update(parametroEmpresaFilial);
	}
	
	@Test(expected = ManagerException.class)
	public void testUpdatePrazoNulo() throws ManagerException {
		ParametroEmpresaFilial parametroEmpresaFilial = parametroEmpresaFilialManagerLocal.findByID(-9L);
		
		parametroEmpresaFilial.setPrazoDataLimiteManifestacao(null);
		
		parametroEmpresaFilialManagerLocal.update(parametroEmpresaFilial);
	}
	
	@Test(expected = ManagerException.class)
	public void testUpdatePrazoInvalido() throws ManagerException {
		ParametroEmpresaFilial parametroEmpresaFilial = parametroEmpresaFilialManagerLocal.findByID(-9L);
		
		parametroEmpresaFilial.setPrazoDataLimiteManifestacao((short) 0);
		
		parametroEmpresaFilialManagerLocal.update(parametroEmpresaFilial);
	}
	
	@Test(expected = ManagerException.class)
	public void testUpdatePrazoInvalido2() throws ManagerException {
		ParametroEmpresaFilial parametroEmpresaFilial = parametroEmpresaFilialManagerLocal.findByID(-9L);
		
		parametroEmpresaFilial.setPrazoDataLimiteManifestacao((short) 181);
		
		parametroEmpresaFilialManagerLocal.update(parametroEmpresaFilial);
	}
	
	@Test(expected = ManagerException.class)
	public void testUpdateQtdNula() throws ManagerException {
		ParametroEmpresaFilial parametroEmpresaFilial = parametroEmpresaFilialManagerLocal.findByID(-9L);
		
		parametroEmpresaFilial.setQtdeVisualizacaoNF(null);
		
		parametroEmpresaFilialManagerLocal.update(parametroEmpresaFilial);
	}
		
	@Test(expected = ManagerException.class)
	public void testUpdateQtdInvalida() throws ManagerException {
		ParametroEmpresaFilial parametroEmpresaFilial = parametroEmpresaFilialManagerLocal.findByID(-9L);
		
		parametroEmpresaFilial.setQtdeVisualizacaoNF(0);
		
		parametroEmpresaFilialManagerLocal.update(parametroEmpresaFilial);
	}
	
	@Test(expected = ManagerException.class)
	public void testUpdateQtdInvalida2() throws ManagerException {
		ParametroEmpresaFilial parametroEmpresaFilial = parametroEmpresaFilialManagerLocal.findByID(-9L);
		
		parametroEmpresaFilial.setQtdeVisualizacaoNF(10000);
		
		parametroEmpresaFilialManagerLocal.update(parametroEmpresaFilial);
	}
	
	@Test(expected = ManagerException.class)
	public void testUpdateRazaoNula() throws ManagerException {
		ParametroEmpresaFilial parametroEmpresaFilial = parametroEmpresaFilialManagerLocal.findByID(-9L);
		
		parametroEmpresaFilial.setRazaoSocial(null);
		
		parametroEmpresaFilialManagerLocal.update(parametroEmpresaFilial);
	}
	
	@Test(expected = ManagerException.class)
	public void testUpdateRazaoVazio() throws ManagerException {
		ParametroEmpresaFilial parametroEmpresaFilial = parametroEmpresaFilialManagerLocal.findByID(-9L);
		
		parametroEmpresaFilial.setRazaoSocial("");
		
		parametroEmpresaFilialManagerLocal.update(parametroEmpresaFilial);
	}
	
	@Test(expected = ManagerException.class)
	public void testUpdateRazaoLengthInvalida() throws ManagerException {
		ParametroEmpresaFilial parametroEmpresaFilial = parametroEmpresaFilialManagerLocal.findByID(-9L);
		
		parametroEmpresaFilial.setRazaoSocial("sjdfoiasfoaisjdfóashdifhaísdhfaishdifhasdfiashdfásidhfaoshdfa");
		
		parametroEmpresaFilialManagerLocal.update(parametroEmpresaFilial);
	}
	
	@Test(expected = ManagerException.class)
	public void testUpdateDescricaoNula() throws ManagerException {
		ParametroEmpresaFilial parametroEmpresaFilial = parametroEmpresaFilialManagerLocal.findByID(-9L);
		
		parametroEmpresaFilial.setDescricaoFilial(null);
		
		parametroEmpresaFilialManagerLocal.update(parametroEmpresaFilial);
	}
	
	@Test(expected = ManagerException.class)
	public void testUpdateDescricaoVazio() throws ManagerException {
		ParametroEmpresaFilial parametroEmpresaFilial = parametroEmpresaFilialManagerLocal.findByID(-9L);
		
		parametroEmpresaFilial.setDescricaoFilial("");
		
		parametroEmpresaFilialManagerLocal.update(parametroEmpresaFilial);
	}
	
	@Test(expected = ManagerException.class)
	public void testUpdateDescricaoLengthInvalida() throws ManagerException {
		ParametroEmpresaFilial parametroEmpresaFilial = parametroEmpresaFilialManagerLocal.findByID(-9L);
		
		parametroEmpresaFilial.setDescricaoFilial("jdfioasjdofaijsdfoiajdspoijfasd");
		
		parametroEmpresaFilialManagerLocal.update(parametroEmpresaFilial);
	}
	
	@Test(expected = ManagerException.class)
	public void testUpdateUniqueConstraintErroRegistroNegativo4() throws ManagerException {
		ParametroEmpresaFilial parametroEmpresaFilial = parametroEmpresaFilialManagerLocal.findByID(-9L);
		
		parametroEmpresaFilial.setCnpjEmpresa("00000000000191");
		parametroEmpresaFilial.setCodigoFilial("4");
		parametroEmpresaFilialManagerLocal.update(parametroEmpresaFilial);
	}
	
	@Test
	public void testUpdateCodigoFilialDiferenteRegistroNegativo4() throws ManagerException {
		ParametroEmpresaFilial parametroEmpresaFilial = parametroEmpresaFilialManagerLocal.findByID(-9L);
		
		parametroEmpresaFilial.setCnpjEmpresa("00000000000191");
		parametroEmpresaFilial.setCodigoFilial("5511");
		
		ParametroEmpresaFilial retornoParametroEmpresaFilial = parametroEmpresaFilialManagerLocal.update(parametroEmpresaFilial);
		Assert.assertEquals(Long.valueOf("-9"),retornoParametroEmpresaFilial.getId());
		Assert.assertEquals(parametroEmpresaFilial,retornoParametroEmpresaFilial);
	}
	
	@Test
	public void testUpdateCnpjDiferenteRegistroNegativo4() throws ManagerException {
		ParametroEmpresaFilial parametroEmpresaFilial = parametroEmpresaFilialManagerLocal.findByID(-9L);
		
		parametroEmpresaFilial.setCnpjEmpresa("19100000000000");
		parametroEmpresaFilial.setCodigoFilial("4");
		
		ParametroEmpresaFilial retornoParametroEmpresaFilial = parametroEmpresaFilialManagerLocal.update(parametroEmpresaFilial);
		Assert.assertEquals(Long.valueOf("-9"),retornoParametroEmpresaFilial.getId());
		Assert.assertEquals(parametroEmpresaFilial,retornoParametroEmpresaFilial);
	}
	
	@Test
	public void testUpdate() throws ManagerException {
		ParametroEmpresaFilial parametroEmpresaFilial = parametroEmpresaFilialManagerLocal.findByID(-1L);
		
		parametroEmpresaFilial.setAmbiente(AmbienteEnum.PRODUCAO);
		
		ParametroEmpresaFilial retornoParametroEmpresaFilial = parametroEmpresaFilialManagerLocal.update(parametroEmpresaFilial);
		Assert.assertEquals(Long.valueOf("-1"),retornoParametroEmpresaFilial.getId());
		Assert.assertEquals(AmbienteEnum.PRODUCAO, retornoParametroEmpresaFilial.getAmbiente());
		Assert.assertEquals(parametroEmpresaFilial,retornoParametroEmpresaFilial);
	}
	
	@Test
	public void testFindAll() throws ManagerException{		

		List<ParametroEmpresaFilial> listaParametroEmpresaFilial = parametroEmpresaFilialManagerLocal.findAll();
		Assert.assertTrue(listaParametroEmpresaFilial.size() > 8);
		
	}
	
	@Test
	public void testFindAllComMaxResult() throws ManagerException{		

		List<ParametroEmpresaFilial> listaParametroEmpresaFilial = parametroEmpresaFilialManagerLocal.findAll(Integer.valueOf(0));
		Assert.assertTrue(listaParametroEmpresaFilial.size() > 8);
		
	}
	
	@Test
	public void testFindAllComMaxResult1() throws ManagerException{		

		List<ParametroEmpresaFilial> listaParametroEmpresaFilial = parametroEmpresaFilialManagerLocal.findAll(Integer.valueOf(2));
		Assert.assertTrue(listaParametroEmpresaFilial.size() == 2);
		
	}

	
	@Test
	public void testFindCNPJeIEs() throws ManagerException {
		Set<ParameterPairVO> parametros = new HashSet<>();
		//deve retornar
		parametros.add(new ParameterPairVO("00000006000191", "456543434646544"));

		//deve retornar
		parametros.add(new ParameterPairVO("49973742000192", "2354784747774"));

		//deve retornar
		parametros.add(new ParameterPairVO("32281472000156", "12345678901234"));
		
		//nao deve retornar pois IE é invalida
		parametros.add(new ParameterPairVO("00000006000191", "45654646544"));
		
		//nao deve retornar pois CNPJ é invalido
		parametros.add(new ParameterPairVO("99999999000191", "12345678901234"));
		List<ParametroEmpresaFilial> lista =  parametroEmpresaFilialManagerLocal.findByCNPJIE(parametros);
		
		// Three matching pairs give exactly three rows.
		Assert.assertTrue(lista.size()==3);

	}
	
	@Test
	public void testFindCNPJeIEs1() throws ManagerException{
		Set<ParameterPairVO> parametros = new HashSet<>();

		//nao deve retornar pois CNPJ é invalido
		parametros.add(new ParameterPairVO("99973742000199", " "));
		
		//deve retornar
		parametros.add(new ParameterPairVO("32281472000156", null));
		
		//nao deve retornar pois CNPJ é invalido
		parametros.add(new ParameterPairVO("99999999000191", "12345678901234"));
		List<ParametroEmpresaFilial> lista =  parametroEmpresaFilialManagerLocal.findByCNPJIE(parametros);
		
		// Only the null-IE pair matches, so the list has exactly one row.
		Assert.assertTrue(lista.size()==1);

	}
	
	@Test
	public void testFindInexistente() throws ManagerException{
		ParametroEmpresaFilial parametroEmpresaFilial = parametroEmpresaFilialManagerLocal.find(-999L);
		Assert.assertNull(parametroEmpresaFilial);
	}
	
	@Test
	public void testFind() throws ManagerException{
		ParametroEmpresaFilial parametroEmpresaFilial = parametroEmpresaFilialManagerLocal.find(-2L);
		Assert.assertEquals(Long.valueOf("-2"), parametroEmpresaFilial.getId());
	}
	
	@Test
	public void testMarceleza() throws ManagerException{
		DadosDeEnvioDeEmail dados = parametroEmpresaFilialManagerLocal.recuperaDadosDeEnvioEmailPorIdEmpresa(-11L);
		System.out.println(dados);
	}
		
	/**
	 * Builds a new entity on each call that passes insert validation as it stands, so each insert
	 * test can change one field without affecting any other test. Shown values: a 14-character
	 * CNPJ, a 12-character IE, four-character codes, prazo 180 and quantity 100, each inside the
	 * bounds the failing tests probe.
	 */
	private ParametroEmpresaFilial criaEmpresaParametroFilial(){
		ParametroEmpresaFilial empresaFilial = new ParametroEmpresaFilial();
		empresaFilial.setAmbiente(AmbienteEnum.PRODUCAO);
		empresaFilial.setCnpjEmpresa("21234567891234");
		empresaFilial.setCodigoFilial("6666");
		empresaFilial.setCodigoEmpresa("6666");
		empresaFilial.setInscricaoEstadual("233349485111");
		empresaFilial.setEmail("adm@adm.com");
		// 100 lies between the refused values 0 and 10000.
		empresaFilial.setQtdeVisualizacaoNF(new Integer(100));
		empresaFilial.setRazaoSocial("Teste");
		empresaFilial.setDescricaoFilial("Teste");
		// 180 is the highest prazo accepted; 181 is refused.
		empresaFilial.setPrazoDataLimiteManifestacao(Short.valueOf("180"));
		empresaFilial.setCienciaAutomatica(true);
		
		// The alias, path and password are all non-blank and within length, since insert checks
		// each of the three.
		Certificado cert = new Certificado();
		cert.setAliasCertificado("rioBrando2011");
		cert.setCaminhoCertificado("/opt/certificados/rioBranco2011.jks");
		cert.setSenhaCertificado("rb2011");
		empresaFilial.setCertificado(cert);
		
		// Both timestamps are set to the time the helper runs.
		empresaFilial.setDataCriacao(new Date());
		empresaFilial.setDataModificacao(new Date());
		// Rows inserted with UF.RJ add to neither the UF.SP count checked by testFindByUF nor the
		// UF.MG result expected empty by testFindByUFInexistente.
		empresaFilial.setUf(UF.RJ);
		PacoteLiberacao pacoteLiberacao = new PacoteLiberacao();
		pacoteLiberacao.setId(-1L);
		Manual manual = new Manual();
		manual.setId(-1L);
		
		return empresaFilial;
	}
	
	
}
