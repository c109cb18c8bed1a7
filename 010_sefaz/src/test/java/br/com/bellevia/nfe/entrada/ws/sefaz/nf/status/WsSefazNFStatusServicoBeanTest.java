/*
 * Tests the SEFAZ status-service call, WsSefazNFStatusServicoBean.solicitaStatusSefaz, against
 * each state's production and homologation entries and against one contingency entry per
 * environment. A single bean, a bundle and a PacoteLiberacao are built once in init and then
 * shared by every test. Each test builds a SefazWebService, a StatusSefazRequestDTO and a
 * Certificado through the private helpers at the bottom and passes them to the bean with the
 * shared package. It then checks the returned cUF and cStat. Four further tests pass one null
 * argument each and expect the bean to reject the call with WSSefazServiceException.
 */
package br.com.bellevia.nfe.entrada.ws.sefaz.nf.status;

import br.com.bellevia.nfe.entrada.entity.enums.TipoProtocoloSoapEnum;
import br.com.bellevia.nfe.entrada.entity.enums.TipoSchemaSefazEnum;
import br.com.bellevia.nfe.entrada.entity.param.UF;
import br.com.bellevia.nfe.entrada.entity.sistema.Certificado;
import br.com.bellevia.nfe.entrada.entity.sistema.PacoteLiberacao;
import br.com.bellevia.nfe.entrada.entity.sistema.SefazWebService;
import br.com.bellevia.nfe.entrada.ws.sefaz.AbstractWsSefazTest;
import br.com.bellevia.nfe.entrada.ws.sefaz.NFeWSSefazBundleBean;
import br.com.bellevia.nfe.entrada.ws.sefaz.TesteUFConsultaStatusHomologacaoEnum;
import br.com.bellevia.nfe.entrada.ws.sefaz.TesteUFConsultaStatusProducaoEnum;
import br.com.bellevia.nfe.entrada.ws.sefaz.exception.WSSefazServiceException;
import br.com.bellevia.nfe.entrada.mapper.enums.VersoesSchemasDisponiveisEnum;
import br.com.bellevia.nfe.entrada.mapper.sefaz.statusservico.dto.StatusSefazRequestDTO;
import br.com.bellevia.nfe.entrada.mapper.sefaz.statusservico.dto.StatusSefazResponseDTO;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import junit.framework.Assert;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Tests of the SEFAZ status-service call. Each state test builds its endpoint from a test enum and
 * sends a request to the SEFAZ stand-in on this machine, with the keystore generated for the tests.
 */
public class WsSefazNFStatusServicoBeanTest extends AbstractWsSefazTest {

	/**
	 * Set once in init and passed unchanged to every call, including the null-argument tests,
	 * which leave it in place. It carries only the schema path map built in populaPacote, so a
	 * test that changed it would affect every test that ran after it.
	 */
	private static PacoteLiberacao pacoteLiberacao;
	/**
	 * Declared as the local interface, so the tests reach the bean only through
	 * solicitaStatusSefaz. The one concrete-class call, setBundle, needs the cast in init. A
	 * single instance serves all tests, so anything the bean keeps between calls is shared across
	 * them.
	 */
	private static WsSefazNFStatusServicoBeanLocal sefazWS;
	/**
	 * The contingency tests accept either of these two cStat values. The list is an instance
	 * field, so JUnit builds it again for each test instance. Arrays.asList gives a fixed-size
	 * list, and contains compares with String.equals, so "107" matches but " 107" or "0107" would
	 * not.
	 */
	private List<String> errosContigencia = Arrays.asList("114","107");

	@BeforeClass
	public static void init() {
		// The bean is created with new instead of being injected, so its wiring is done by hand in
		// the next lines.
		sefazWS = new WsSefazNFStatusServicoBean();
		NFeWSSefazBundleBean bundle = new NFeWSSefazBundleBean();
		// The bundle is initialised before it is handed over, so the bean gets it in an
		// already-initialised state. setBundle exists on the concrete bean type, which is why the
		// interface-typed field is cast in the next line.
		bundle.init();
		((WsSefazNFStatusServicoBean) sefazWS).setBundle(bundle);
		// populaPacote is static because it is called from this static method, before any test
		// instance exists.
		pacoteLiberacao = populaPacote();
	}

	/**
	 * Each of the four null tests nulls exactly one of the four arguments and builds the rest with
	 * the same helpers as a normal AC production call, so a passing test shows the bean rejects
	 * that one argument. The expected attribute passes only when WSSefazServiceException, or a
	 * subclass of it, escapes. A NullPointerException, or a normal return, fails the test.
	 */
	@Test(expected = WSSefazServiceException.class)
	public void testRequestNull() throws WSSefazServiceException {
		TesteUFConsultaStatusProducaoEnum uf = TesteUFConsultaStatusProducaoEnum.AC;
		// Here the request DTO is the argument left null, while the package, the web service and
		// the certificate are all valid.
		sefazWS.solicitaStatusSefaz(pacoteLiberacao, this.getWebserviceProducao(uf), null, criaCertificado());
	}

	@Test(expected = WSSefazServiceException.class)
	public void testPacoteNull() throws WSSefazServiceException {
		TesteUFConsultaStatusProducaoEnum uf = TesteUFConsultaStatusProducaoEnum.AC;
		// Here the PacoteLiberacao is null, so the schema path map is never available to the bean.
		sefazWS.solicitaStatusSefaz(null, this.getWebserviceProducao(uf), this.getProducaoRequestDTO(uf), criaCertificado());
	}

	@Test(expected = WSSefazServiceException.class)
	public void testSefazWebServiceNull() throws WSSefazServiceException {
		TesteUFConsultaStatusProducaoEnum uf = TesteUFConsultaStatusProducaoEnum.AC;
		// Here the SefazWebService is null, so the call has no endpoint, UF or SOAP settings.
		sefazWS.solicitaStatusSefaz(pacoteLiberacao, null, this.getProducaoRequestDTO(uf), criaCertificado());
	}

	@Test(expected = WSSefazServiceException.class)
	public void testCertificadoNull() throws WSSefazServiceException {
		TesteUFConsultaStatusProducaoEnum uf = TesteUFConsultaStatusProducaoEnum.AC;
		// Here the certificate is null, while the endpoint and request are the same as in
		// testProducaoAC.
		sefazWS.solicitaStatusSefaz(pacoteLiberacao, this.getWebserviceProducao(uf), this.getProducaoRequestDTO(uf), null);
	}

	/**
	 * This is a full round trip for one production entry. getWebserviceProducao takes the
	 * endpoint, UF and envelope model from the AC constant, getProducaoRequestDTO turns the same
	 * constant into an environment-"1" STATUS request, and criaCertificado supplies the keystore
	 * data.
	 */
	@Test
	public void testProducaoAC() throws WSSefazServiceException {
		TesteUFConsultaStatusProducaoEnum uf = TesteUFConsultaStatusProducaoEnum.AC;
		StatusSefazResponseDTO response = sefazWS.solicitaStatusSefaz(pacoteLiberacao, this.getWebserviceProducao(uf), this.getProducaoRequestDTO(uf), criaCertificado());
		// junit.framework.Assert.assertEquals takes the expected value first and the actual value
		// second. The code from the test enum has to equal the cUF in the response under equals,
		// so it passes only if both values are of the same type and equal.
		Assert.assertEquals(uf.getCodigo(), response.getCuf());
		// Only "107" passes; any other status from the service fails the test.
		Assert.assertEquals("107", response.getcStat());
	}

	/**
	 * The production tests from here through TO differ only in the enum constant they use. To
	 * cover another state, copy one of them and change the constant. That constant's entry must
	 * supply an endpoint, a UF whose toString names a UF constant, a SOAP envelope model and a
	 * code matching the cUF the service returns.
	 */
	@Test
	public void testProducaoAL() throws WSSefazServiceException {
		TesteUFConsultaStatusProducaoEnum uf = TesteUFConsultaStatusProducaoEnum.AL;
		StatusSefazResponseDTO response = sefazWS.solicitaStatusSefaz(pacoteLiberacao, this.getWebserviceProducao(uf), this.getProducaoRequestDTO(uf), criaCertificado());
		Assert.assertEquals(uf.getCodigo(), response.getCuf());
		Assert.assertEquals("107", response.getcStat());
	}

	@Test
	public void testProducaoAP() throws WSSefazServiceException {
		TesteUFConsultaStatusProducaoEnum uf = TesteUFConsultaStatusProducaoEnum.AP;
		StatusSefazResponseDTO response = sefazWS.solicitaStatusSefaz(pacoteLiberacao, this.getWebserviceProducao(uf), this.getProducaoRequestDTO(uf), criaCertificado());
		Assert.assertEquals(uf.getCodigo(), response.getCuf());
		Assert.assertEquals("107", response.getcStat());
	}

	@Test
	public void testProducaoAM() throws WSSefazServiceException {
		TesteUFConsultaStatusProducaoEnum uf = TesteUFConsultaStatusProducaoEnum.AM;
		StatusSefazResponseDTO response = sefazWS.solicitaStatusSefaz(pacoteLiberacao, this.getWebserviceProducao(uf), this.getProducaoRequestDTO(uf), criaCertificado());
		Assert.assertEquals(uf.getCodigo(), response.getCuf());
		Assert.assertEquals("107", response.getcStat());
	}

	@Test
	public void testProducaoBA() throws WSSefazServiceException {
		TesteUFConsultaStatusProducaoEnum uf = TesteUFConsultaStatusProducaoEnum.BA;
		StatusSefazResponseDTO response = sefazWS.solicitaStatusSefaz(pacoteLiberacao, this.getWebserviceProducao(uf), this.getProducaoRequestDTO(uf), criaCertificado());
		Assert.assertEquals(uf.getCodigo(), response.getCuf());
		Assert.assertEquals("107", response.getcStat());
	}

	@Test
	public void testProducaoCE() throws WSSefazServiceException {
		TesteUFConsultaStatusProducaoEnum uf = TesteUFConsultaStatusProducaoEnum.CE;
		StatusSefazResponseDTO response = sefazWS.solicitaStatusSefaz(pacoteLiberacao, this.getWebserviceProducao(uf), this.getProducaoRequestDTO(uf), criaCertificado());
		Assert.assertEquals(uf.getCodigo(), response.getCuf());
		Assert.assertEquals("107", response.getcStat());
	}

	/**
	 * For DF, as for the other states, the endpoint comes entirely from the enum entry, so a wrong
	 * URL there makes the bean fail with an exception instead of failing an assertion.
	 */
	@Test
	public void testProducaoDF() throws WSSefazServiceException {
		TesteUFConsultaStatusProducaoEnum uf = TesteUFConsultaStatusProducaoEnum.DF;
		StatusSefazResponseDTO response = sefazWS.solicitaStatusSefaz(pacoteLiberacao, this.getWebserviceProducao(uf), this.getProducaoRequestDTO(uf), criaCertificado());
		Assert.assertEquals(uf.getCodigo(), response.getCuf());
		Assert.assertEquals("107", response.getcStat());
	}

	@Test
	public void testProducaoES() throws WSSefazServiceException {
		TesteUFConsultaStatusProducaoEnum uf = TesteUFConsultaStatusProducaoEnum.ES;
		StatusSefazResponseDTO response = sefazWS.solicitaStatusSefaz(pacoteLiberacao, this.getWebserviceProducao(uf), this.getProducaoRequestDTO(uf), criaCertificado());
		Assert.assertEquals(uf.getCodigo(), response.getCuf());
		Assert.assertEquals("107", response.getcStat());
	}

	@Test
	public void testProducaoGO() throws WSSefazServiceException {
		TesteUFConsultaStatusProducaoEnum uf = TesteUFConsultaStatusProducaoEnum.GO;
		StatusSefazResponseDTO response = sefazWS.solicitaStatusSefaz(pacoteLiberacao, this.getWebserviceProducao(uf), this.getProducaoRequestDTO(uf), criaCertificado());
		Assert.assertEquals(uf.getCodigo(), response.getCuf());
		Assert.assertEquals("107", response.getcStat());
	}

	@Test
	public void testProducaoMA() throws WSSefazServiceException {
		TesteUFConsultaStatusProducaoEnum uf = TesteUFConsultaStatusProducaoEnum.MA;
		StatusSefazResponseDTO response = sefazWS.solicitaStatusSefaz(pacoteLiberacao, this.getWebserviceProducao(uf), this.getProducaoRequestDTO(uf), criaCertificado());
		Assert.assertEquals(uf.getCodigo(), response.getCuf());
		Assert.assertEquals("107", response.getcStat());
	}

	@Test
	public void testProducaoMT() throws WSSefazServiceException {
		TesteUFConsultaStatusProducaoEnum uf = TesteUFConsultaStatusProducaoEnum.MT;
		StatusSefazResponseDTO response = sefazWS.solicitaStatusSefaz(pacoteLiberacao, this.getWebserviceProducao(uf), this.getProducaoRequestDTO(uf), criaCertificado());
		Assert.assertEquals(uf.getCodigo(), response.getCuf());
		Assert.assertEquals("107", response.getcStat());
	}

	@Test
	public void testProducaoMS() throws WSSefazServiceException {
		TesteUFConsultaStatusProducaoEnum uf = TesteUFConsultaStatusProducaoEnum.MS;
		StatusSefazResponseDTO response = sefazWS.solicitaStatusSefaz(pacoteLiberacao, this.getWebserviceProducao(uf), this.getProducaoRequestDTO(uf), criaCertificado());
		Assert.assertEquals(uf.getCodigo(), response.getCuf());
		Assert.assertEquals("107", response.getcStat());
	}

	@Test
	public void testProducaoMG() throws WSSefazServiceException {
		TesteUFConsultaStatusProducaoEnum uf = TesteUFConsultaStatusProducaoEnum.MG;
		StatusSefazResponseDTO response = sefazWS.solicitaStatusSefaz(pacoteLiberacao, this.getWebserviceProducao(uf), this.getProducaoRequestDTO(uf), criaCertificado());
		Assert.assertEquals(uf.getCodigo(), response.getCuf());
		Assert.assertEquals("107", response.getcStat());
	}

	@Test
	public void testProducaoPA() throws WSSefazServiceException {
		TesteUFConsultaStatusProducaoEnum uf = TesteUFConsultaStatusProducaoEnum.PA;
		StatusSefazResponseDTO response = sefazWS.solicitaStatusSefaz(pacoteLiberacao, this.getWebserviceProducao(uf), this.getProducaoRequestDTO(uf), criaCertificado());
		Assert.assertEquals(uf.getCodigo(), response.getCuf());
		Assert.assertEquals("107", response.getcStat());
	}

	@Test
	public void testProducaoPB() throws WSSefazServiceException {
		TesteUFConsultaStatusProducaoEnum uf = TesteUFConsultaStatusProducaoEnum.PB;
		StatusSefazResponseDTO response = sefazWS.solicitaStatusSefaz(pacoteLiberacao, this.getWebserviceProducao(uf), this.getProducaoRequestDTO(uf), criaCertificado());
		Assert.assertEquals(uf.getCodigo(), response.getCuf());
		Assert.assertEquals("107", response.getcStat());
	}

	@Test
	public void testProducaoPR() throws WSSefazServiceException {
		TesteUFConsultaStatusProducaoEnum uf = TesteUFConsultaStatusProducaoEnum.PR;
		StatusSefazResponseDTO response = sefazWS.solicitaStatusSefaz(pacoteLiberacao, this.getWebserviceProducao(uf), this.getProducaoRequestDTO(uf), criaCertificado());
		Assert.assertEquals(uf.getCodigo(), response.getCuf());
		Assert.assertEquals("107", response.getcStat());
	}

	@Test
	public void testProducaoPE() throws WSSefazServiceException {
		TesteUFConsultaStatusProducaoEnum uf = TesteUFConsultaStatusProducaoEnum.PE;
		StatusSefazResponseDTO response = sefazWS.solicitaStatusSefaz(pacoteLiberacao, this.getWebserviceProducao(uf), this.getProducaoRequestDTO(uf), criaCertificado());
		Assert.assertEquals(uf.getCodigo(), response.getCuf());
		Assert.assertEquals("107", response.getcStat());
	}

	@Test
	public void testProducaoPI() throws WSSefazServiceException {
		TesteUFConsultaStatusProducaoEnum uf = TesteUFConsultaStatusProducaoEnum.PI;
		StatusSefazResponseDTO response = sefazWS.solicitaStatusSefaz(pacoteLiberacao, this.getWebserviceProducao(uf), this.getProducaoRequestDTO(uf), criaCertificado());
		Assert.assertEquals(uf.getCodigo(), response.getCuf());
		Assert.assertEquals("107", response.getcStat());
	}

	@Test
	public void testProducaoRJ() throws WSSefazServiceException {
		TesteUFConsultaStatusProducaoEnum uf = TesteUFConsultaStatusProducaoEnum.RJ;
		StatusSefazResponseDTO response = sefazWS.solicitaStatusSefaz(pacoteLiberacao, this.getWebserviceProducao(uf), this.getProducaoRequestDTO(uf), criaCertificado());
		Assert.assertEquals(uf.getCodigo(), response.getCuf());
		Assert.assertEquals("107", response.getcStat());
	}

	@Test
	public void testProducaoRN() throws WSSefazServiceException {
		TesteUFConsultaStatusProducaoEnum uf = TesteUFConsultaStatusProducaoEnum.RN;
		StatusSefazResponseDTO response = sefazWS.solicitaStatusSefaz(pacoteLiberacao, this.getWebserviceProducao(uf), this.getProducaoRequestDTO(uf), criaCertificado());
		Assert.assertEquals(uf.getCodigo(), response.getCuf());
		Assert.assertEquals("107", response.getcStat());
	}

	@Test
	public void testProducaoRS() throws WSSefazServiceException {
		TesteUFConsultaStatusProducaoEnum uf = TesteUFConsultaStatusProducaoEnum.RS;
		StatusSefazResponseDTO response = sefazWS.solicitaStatusSefaz(pacoteLiberacao, this.getWebserviceProducao(uf), this.getProducaoRequestDTO(uf), criaCertificado());
		Assert.assertEquals(uf.getCodigo(), response.getCuf());
		Assert.assertEquals("107", response.getcStat());
	}

	@Test
	public void testProducaoRO() throws WSSefazServiceException {
		TesteUFConsultaStatusProducaoEnum uf = TesteUFConsultaStatusProducaoEnum.RO;
		StatusSefazResponseDTO response = sefazWS.solicitaStatusSefaz(pacoteLiberacao, this.getWebserviceProducao(uf), this.getProducaoRequestDTO(uf), criaCertificado());
		Assert.assertEquals(uf.getCodigo(), response.getCuf());
		Assert.assertEquals("107", response.getcStat());
	}

	@Test
	public void testProducaoRR() throws WSSefazServiceException {
		TesteUFConsultaStatusProducaoEnum uf = TesteUFConsultaStatusProducaoEnum.RR;
		StatusSefazResponseDTO response = sefazWS.solicitaStatusSefaz(pacoteLiberacao, this.getWebserviceProducao(uf), this.getProducaoRequestDTO(uf), criaCertificado());
		Assert.assertEquals(uf.getCodigo(), response.getCuf());
		Assert.assertEquals("107", response.getcStat());
	}

	@Test
	public void testProducaoSC() throws WSSefazServiceException {
		TesteUFConsultaStatusProducaoEnum uf = TesteUFConsultaStatusProducaoEnum.SC;
		StatusSefazResponseDTO response = sefazWS.solicitaStatusSefaz(pacoteLiberacao, this.getWebserviceProducao(uf), this.getProducaoRequestDTO(uf), criaCertificado());
		Assert.assertEquals(uf.getCodigo(), response.getCuf());
		Assert.assertEquals("107", response.getcStat());
	}

	@Test
	public void testProducaoSP() throws WSSefazServiceException {
		TesteUFConsultaStatusProducaoEnum uf = TesteUFConsultaStatusProducaoEnum.SP;
		StatusSefazResponseDTO response = sefazWS.solicitaStatusSefaz(pacoteLiberacao, this.getWebserviceProducao(uf), this.getProducaoRequestDTO(uf), criaCertificado());
		Assert.assertEquals(uf.getCodigo(), response.getCuf());
		Assert.assertEquals("107", response.getcStat());
	}

	@Test
	public void testProducaoSE() throws WSSefazServiceException {
		TesteUFConsultaStatusProducaoEnum uf = TesteUFConsultaStatusProducaoEnum.SE;
		StatusSefazResponseDTO response = sefazWS.solicitaStatusSefaz(pacoteLiberacao, this.getWebserviceProducao(uf), this.getProducaoRequestDTO(uf), criaCertificado());
		Assert.assertEquals(uf.getCodigo(), response.getCuf());
		Assert.assertEquals("107", response.getcStat());
	}

	@Test
	public void testProducaoTO() throws WSSefazServiceException {
		TesteUFConsultaStatusProducaoEnum uf = TesteUFConsultaStatusProducaoEnum.TO;
		StatusSefazResponseDTO response = sefazWS.solicitaStatusSefaz(pacoteLiberacao, this.getWebserviceProducao(uf), this.getProducaoRequestDTO(uf), criaCertificado());
		Assert.assertEquals(uf.getCodigo(), response.getCuf());
		Assert.assertEquals("107", response.getcStat());
	}

	/**
	 * The CONTIGENCIA entry goes through the same helpers as the state entries.
	 * getProducaoRequestDTO still calls getUf().toString() on it, so this entry also has to carry
	 * a UF whose name UF.valueOf accepts, or the test errors before anything is sent.
	 */
	@Test
	public void testProducaoContigencia() throws WSSefazServiceException {
		TesteUFConsultaStatusProducaoEnum uf = TesteUFConsultaStatusProducaoEnum.CONTIGENCIA;
		StatusSefazResponseDTO response = sefazWS.solicitaStatusSefaz(pacoteLiberacao, this.getWebserviceProducao(uf), this.getProducaoRequestDTO(uf), criaCertificado());
		Assert.assertEquals(uf.getCodigo(), response.getCuf());
		// Unlike the state tests, this one accepts either value in errosContigencia. With cStat
		// "114" or "107" it passes, and with "108" it fails. A null cStat also fails, because
		// contains returns false for a null that is not in the list.
		Assert.assertTrue(errosContigencia.contains(response.getcStat()));		
	}

	/**
	 * The homologation block mirrors the production block, but it uses
	 * TesteUFConsultaStatusHomologacaoEnum and builds requests with environment "2". The same
	 * entry needs to supply the same fields, and both blocks expect "107" from every state entry.
	 */
	@Test
	public void testHomologacaoAC() throws WSSefazServiceException {
		TesteUFConsultaStatusHomologacaoEnum uf = TesteUFConsultaStatusHomologacaoEnum.AC;
		// Here the endpoint and the request both come from the homologation enum. If a production
		// web service were paired with a homologation request, the environment code would not
		// match the endpoint chosen.
		StatusSefazResponseDTO response = sefazWS.solicitaStatusSefaz(pacoteLiberacao, this.getWebserviceHomologacao(uf), this.getHomologacaoRequestDTO(uf), criaCertificado());
		Assert.assertEquals(uf.getCodigo(), response.getCuf());
		Assert.assertEquals("107", response.getcStat());
	}

	@Test
	public void testHomologacaoAL() throws WSSefazServiceException {
		TesteUFConsultaStatusHomologacaoEnum uf = TesteUFConsultaStatusHomologacaoEnum.AL;
		StatusSefazResponseDTO response = sefazWS.solicitaStatusSefaz(pacoteLiberacao, this.getWebserviceHomologacao(uf), this.getHomologacaoRequestDTO(uf), criaCertificado());
		Assert.assertEquals(uf.getCodigo(), response.getCuf());
		Assert.assertEquals("107", response.getcStat());
	}

	@Test
	public void testHomologacaoAP() throws WSSefazServiceException {
		TesteUFConsultaStatusHomologacaoEnum uf = TesteUFConsultaStatusHomologacaoEnum.AP;
		StatusSefazResponseDTO response = sefazWS.solicitaStatusSefaz(pacoteLiberacao, this.getWebserviceHomologacao(uf), this.getHomologacaoRequestDTO(uf), criaCertificado());
		Assert.assertEquals(uf.getCodigo(), response.getCuf());
		Assert.assertEquals("107", response.getcStat());
	}

	@Test
	public void testHomologacaoAM() throws WSSefazServiceException {
		TesteUFConsultaStatusHomologacaoEnum uf = TesteUFConsultaStatusHomologacaoEnum.AM;
		StatusSefazResponseDTO response = sefazWS.solicitaStatusSefaz(pacoteLiberacao, this.getWebserviceHomologacao(uf), this.getHomologacaoRequestDTO(uf), criaCertificado());
		Assert.assertEquals(uf.getCodigo(), response.getCuf());
		Assert.assertEquals("107", response.getcStat());
	}

	@Test
	public void testHomologacaoBA() throws WSSefazServiceException {
		TesteUFConsultaStatusHomologacaoEnum uf = TesteUFConsultaStatusHomologacaoEnum.BA;
		StatusSefazResponseDTO response = sefazWS.solicitaStatusSefaz(pacoteLiberacao, this.getWebserviceHomologacao(uf), this.getHomologacaoRequestDTO(uf), criaCertificado());
		Assert.assertEquals(uf.getCodigo(), response.getCuf());
		Assert.assertEquals("107", response.getcStat());
	}

	@Test
	public void testHomologacaoCE() throws WSSefazServiceException {
		TesteUFConsultaStatusHomologacaoEnum uf = TesteUFConsultaStatusHomologacaoEnum.CE;
		StatusSefazResponseDTO response = sefazWS.solicitaStatusSefaz(pacoteLiberacao, this.getWebserviceHomologacao(uf), this.getHomologacaoRequestDTO(uf), criaCertificado());
		Assert.assertEquals(uf.getCodigo(), response.getCuf());
		Assert.assertEquals("107", response.getcStat());
	}

	@Test
	public void testHomologacaoDF() throws WSSefazServiceException {
		TesteUFConsultaStatusHomologacaoEnum uf = TesteUFConsultaStatusHomologacaoEnum.DF;
		StatusSefazResponseDTO response = sefazWS.solicitaStatusSefaz(pacoteLiberacao, this.getWebserviceHomologacao(uf), this.getHomologacaoRequestDTO(uf), criaCertificado());
		Assert.assertEquals(uf.getCodigo(), response.getCuf());
		Assert.assertEquals("107", response.getcStat());
	}

	@Test
	public void testHomologacaoES() throws WSSefazServiceException {
		TesteUFConsultaStatusHomologacaoEnum uf = TesteUFConsultaStatusHomologacaoEnum.ES;
		StatusSefazResponseDTO response = sefazWS.solicitaStatusSefaz(pacoteLiberacao, this.getWebserviceHomologacao(uf), this.getHomologacaoRequestDTO(uf), criaCertificado());
		Assert.assertEquals(uf.getCodigo(), response.getCuf());
		Assert.assertEquals("107", response.getcStat());
	}

	@Test
	public void testHomologacaoGO() throws WSSefazServiceException {
		TesteUFConsultaStatusHomologacaoEnum uf = TesteUFConsultaStatusHomologacaoEnum.GO;
		StatusSefazResponseDTO response = sefazWS.solicitaStatusSefaz(pacoteLiberacao, this.getWebserviceHomologacao(uf), this.getHomologacaoRequestDTO(uf), criaCertificado());
		Assert.assertEquals(uf.getCodigo(), response.getCuf());
		Assert.assertEquals("107", response.getcStat());
	}

	@Test
	public void testHomologacaoMA() throws WSSefazServiceException {
		TesteUFConsultaStatusHomologacaoEnum uf = TesteUFConsultaStatusHomologacaoEnum.MA;
		StatusSefazResponseDTO response = sefazWS.solicitaStatusSefaz(pacoteLiberacao, this.getWebserviceHomologacao(uf), this.getHomologacaoRequestDTO(uf), criaCertificado());
		Assert.assertEquals(uf.getCodigo(), response.getCuf());
		Assert.assertEquals("107", response.getcStat());
	}

	@Test
	public void testHomologacaoMT() throws WSSefazServiceException {
		TesteUFConsultaStatusHomologacaoEnum uf = TesteUFConsultaStatusHomologacaoEnum.MT;
		StatusSefazResponseDTO response = sefazWS.solicitaStatusSefaz(pacoteLiberacao, this.getWebserviceHomologacao(uf), this.getHomologacaoRequestDTO(uf), criaCertificado());
		Assert.assertEquals(uf.getCodigo(), response.getCuf());
		Assert.assertEquals("107", response.getcStat());
	}

	@Test
	public void testHomologacaoMS() throws WSSefazServiceException {
		TesteUFConsultaStatusHomologacaoEnum uf = TesteUFConsultaStatusHomologacaoEnum.MS;
		StatusSefazResponseDTO response = sefazWS.solicitaStatusSefaz(pacoteLiberacao, this.getWebserviceHomologacao(uf), this.getHomologacaoRequestDTO(uf), criaCertificado());
		Assert.assertEquals(uf.getCodigo(), response.getCuf());
		Assert.assertEquals("107", response.getcStat());
	}

	@Test
	public void testHomologacaoMG() throws WSSefazServiceException {
		TesteUFConsultaStatusHomologacaoEnum uf = TesteUFConsultaStatusHomologacaoEnum.MG;
		StatusSefazResponseDTO response = sefazWS.solicitaStatusSefaz(pacoteLiberacao, this.getWebserviceHomologacao(uf), this.getHomologacaoRequestDTO(uf), criaCertificado());
		Assert.assertEquals(uf.getCodigo(), response.getCuf());
		Assert.assertEquals("107", response.getcStat());
	}

	@Test
	public void testHomologacaoPA() throws WSSefazServiceException {
		TesteUFConsultaStatusHomologacaoEnum uf = TesteUFConsultaStatusHomologacaoEnum.PA;
		StatusSefazResponseDTO response = sefazWS.solicitaStatusSefaz(pacoteLiberacao, this.getWebserviceHomologacao(uf), this.getHomologacaoRequestDTO(uf), criaCertificado());
		Assert.assertEquals(uf.getCodigo(), response.getCuf());
		Assert.assertEquals("107", response.getcStat());
	}

	@Test
	public void testHomologacaoPB() throws WSSefazServiceException {
		TesteUFConsultaStatusHomologacaoEnum uf = TesteUFConsultaStatusHomologacaoEnum.PB;
		StatusSefazResponseDTO response = sefazWS.solicitaStatusSefaz(pacoteLiberacao, this.getWebserviceHomologacao(uf), this.getHomologacaoRequestDTO(uf), criaCertificado());
		Assert.assertEquals(uf.getCodigo(), response.getCuf());
		Assert.assertEquals("107", response.getcStat());
	}

	@Test
	public void testHomologacaoPR() throws WSSefazServiceException {
		TesteUFConsultaStatusHomologacaoEnum uf = TesteUFConsultaStatusHomologacaoEnum.PR;
		StatusSefazResponseDTO response = sefazWS.solicitaStatusSefaz(pacoteLiberacao, this.getWebserviceHomologacao(uf), this.getHomologacaoRequestDTO(uf), criaCertificado());
		Assert.assertEquals(uf.getCodigo(), response.getCuf());
		Assert.assertEquals("107", response.getcStat());
	}

	@Test
	public void testHomologacaoPE() throws WSSefazServiceException {
		TesteUFConsultaStatusHomologacaoEnum uf = TesteUFConsultaStatusHomologacaoEnum.PE;
		StatusSefazResponseDTO response = sefazWS.solicitaStatusSefaz(pacoteLiberacao, this.getWebserviceHomologacao(uf), this.getHomologacaoRequestDTO(uf), criaCertificado());
		Assert.assertEquals(uf.getCodigo(), response.getCuf());
		Assert.assertEquals("107", response.getcStat());
	}

	@Test
	public void testHomologacaoPI() throws WSSefazServiceException {
		TesteUFConsultaStatusHomologacaoEnum uf = TesteUFConsultaStatusHomologacaoEnum.PI;
		StatusSefazResponseDTO response = sefazWS.solicitaStatusSefaz(pacoteLiberacao, this.getWebserviceHomologacao(uf), this.getHomologacaoRequestDTO(uf), criaCertificado());
		Assert.assertEquals(uf.getCodigo(), response.getCuf());
		Assert.assertEquals("107", response.getcStat());
	}

	@Test
	public void testHomologacaoRJ() throws WSSefazServiceException {
		TesteUFConsultaStatusHomologacaoEnum uf = TesteUFConsultaStatusHomologacaoEnum.RJ;
		StatusSefazResponseDTO response = sefazWS.solicitaStatusSefaz(pacoteLiberacao, this.getWebserviceHomologacao(uf), this.getHomologacaoRequestDTO(uf), criaCertificado());
		Assert.assertEquals(uf.getCodigo(), response.getCuf());
		Assert.assertEquals("107", response.getcStat());
	}

	@Test
	public void testHomologacaoRN() throws WSSefazServiceException {
		TesteUFConsultaStatusHomologacaoEnum uf = TesteUFConsultaStatusHomologacaoEnum.RN;
		StatusSefazResponseDTO response = sefazWS.solicitaStatusSefaz(pacoteLiberacao, this.getWebserviceHomologacao(uf), this.getHomologacaoRequestDTO(uf), criaCertificado());
		Assert.assertEquals(uf.getCodigo(), response.getCuf());
		Assert.assertEquals("107", response.getcStat());
	}

	@Test
	public void testHomologacaoRS() throws WSSefazServiceException {
		TesteUFConsultaStatusHomologacaoEnum uf = TesteUFConsultaStatusHomologacaoEnum.RS;
		StatusSefazResponseDTO response = sefazWS.solicitaStatusSefaz(pacoteLiberacao, this.getWebserviceHomologacao(uf), this.getHomologacaoRequestDTO(uf), criaCertificado());
		Assert.assertEquals(uf.getCodigo(), response.getCuf());
		Assert.assertEquals("107", response.getcStat());
	}

	@Test
	public void testHomologacaoRO() throws WSSefazServiceException {
		TesteUFConsultaStatusHomologacaoEnum uf = TesteUFConsultaStatusHomologacaoEnum.RO;
		StatusSefazResponseDTO response = sefazWS.solicitaStatusSefaz(pacoteLiberacao, this.getWebserviceHomologacao(uf), this.getHomologacaoRequestDTO(uf), criaCertificado());
		Assert.assertEquals(uf.getCodigo(), response.getCuf());
		Assert.assertEquals("107", response.getcStat());
	}

	@Test
	public void testHomologacaoRR() throws WSSefazServiceException {
		TesteUFConsultaStatusHomologacaoEnum uf = TesteUFConsultaStatusHomologacaoEnum.RR;
		StatusSefazResponseDTO response = sefazWS.solicitaStatusSefaz(pacoteLiberacao, this.getWebserviceHomologacao(uf), this.getHomologacaoRequestDTO(uf), criaCertificado());
		Assert.assertEquals(uf.getCodigo(), response.getCuf());
		Assert.assertEquals("107", response.getcStat());
	}

	@Test
	public void testHomologacaoSC() throws WSSefazServiceException {
		TesteUFConsultaStatusHomologacaoEnum uf = TesteUFConsultaStatusHomologacaoEnum.SC;
		StatusSefazResponseDTO response = sefazWS.solicitaStatusSefaz(pacoteLiberacao, this.getWebserviceHomologacao(uf), this.getHomologacaoRequestDTO(uf), criaCertificado());
		Assert.assertEquals(uf.getCodigo(), response.getCuf());
		Assert.assertEquals("107", response.getcStat());
	}

	@Test
	public void testHomologacaoSP() throws WSSefazServiceException {
		TesteUFConsultaStatusHomologacaoEnum uf = TesteUFConsultaStatusHomologacaoEnum.SP;
		StatusSefazResponseDTO response = sefazWS.solicitaStatusSefaz(pacoteLiberacao, this.getWebserviceHomologacao(uf), this.getHomologacaoRequestDTO(uf), criaCertificado());
		Assert.assertEquals(uf.getCodigo(), response.getCuf());
		Assert.assertEquals("107", response.getcStat());
	}

	@Test
	public void testHomologacaoSE() throws WSSefazServiceException {
		TesteUFConsultaStatusHomologacaoEnum uf = TesteUFConsultaStatusHomologacaoEnum.SE;
		StatusSefazResponseDTO response = sefazWS.solicitaStatusSefaz(pacoteLiberacao, this.getWebserviceHomologacao(uf), this.getHomologacaoRequestDTO(uf), criaCertificado());
		Assert.assertEquals(uf.getCodigo(), response.getCuf());
		Assert.assertEquals("107", response.getcStat());
	}

	@Test
	public void testHomologacaoTO() throws WSSefazServiceException {
		TesteUFConsultaStatusHomologacaoEnum uf = TesteUFConsultaStatusHomologacaoEnum.TO;
		StatusSefazResponseDTO response = sefazWS.solicitaStatusSefaz(pacoteLiberacao, this.getWebserviceHomologacao(uf), this.getHomologacaoRequestDTO(uf), criaCertificado());
		Assert.assertEquals(uf.getCodigo(), response.getCuf());
		Assert.assertEquals("107", response.getcStat());
	}

	/**
	 * This contingency check for homologation uses the same two-value acceptance as
	 * testProducaoContigencia, with the environment-"2" request.
	 */
	@Test
	public void testHomologacaoContigencia() throws WSSefazServiceException {
		TesteUFConsultaStatusHomologacaoEnum uf = TesteUFConsultaStatusHomologacaoEnum.CONTIGENCIA;
		StatusSefazResponseDTO response = sefazWS.solicitaStatusSefaz(pacoteLiberacao, this.getWebserviceHomologacao(uf), this.getHomologacaoRequestDTO(uf), criaCertificado());
		Assert.assertEquals(uf.getCodigo(), response.getCuf());
		// Any cStat outside "114" and "107" fails the test here, just as in the production
		// contingency test.
		Assert.assertTrue(errosContigencia.contains(response.getcStat()));
	}

	/**
	 * Copies the endpoint, UF and envelope model from the production enum entry into a new
	 * SefazWebService on every call, so no test shares or changes another test's web service
	 * object.
	 */
	private SefazWebService getWebserviceProducao(TesteUFConsultaStatusProducaoEnum statusEnum) {
		SefazWebService webService = new SefazWebService();
		webService.setCaminhoEndpoint(statusEnum.getEndpoint());
		webService.setUf(statusEnum.getUf());
		// SOAP 1.2 is fixed here for every entry. Only the envelope model, taken from the enum's
		// getSoap, varies per state.
		webService.setTipoProtocoloSoap(TipoProtocoloSoapEnum.SOAP1_2);
		webService.setModeloEnvelopeSoap(statusEnum.getSoap());
		return webService;
	}

	/**
	 * This has the same body as getWebserviceProducao. It is a separate method because the two
	 * test enums are distinct types and no common type for them is used in this class.
	 */
	private SefazWebService getWebserviceHomologacao(TesteUFConsultaStatusHomologacaoEnum statusEnum) {
		SefazWebService webService = new SefazWebService();
		webService.setCaminhoEndpoint(statusEnum.getEndpoint());
		webService.setUf(statusEnum.getUf());
		webService.setTipoProtocoloSoap(TipoProtocoloSoapEnum.SOAP1_2);
		webService.setModeloEnvelopeSoap(statusEnum.getSoap());
		return webService;
	}

	/**
	 * Production requests carry environment code "1". The UF name is taken from the enum's UF
	 * through toString, so getRequestDTO can turn it back into a UF constant.
	 */
	private StatusSefazRequestDTO getProducaoRequestDTO(TesteUFConsultaStatusProducaoEnum statusEnum) {
		return getRequestDTO("1", statusEnum.getUf().toString());
	}

	/**
	 * Homologation requests carry environment code "2". Apart from that, they are built exactly
	 * like production requests by getRequestDTO.
	 */
	private StatusSefazRequestDTO getHomologacaoRequestDTO(TesteUFConsultaStatusHomologacaoEnum statusEnum) {
		return getRequestDTO("2", statusEnum.getUf().toString());
	}

	/**
	 * Builds a fresh request for each call. Only the environment code and UF change between tests,
	 * while the version and the service name are fixed.
	 */
	private StatusSefazRequestDTO getRequestDTO(String tipoAmbiente, String uf) {
		StatusSefazRequestDTO request = new StatusSefazRequestDTO();
		// UF.valueOf needs an exact constant name. If getUf().toString() returned, say, a
		// lowercase name or a label, it would throw IllegalArgumentException, and a null UF would
		// already throw NullPointerException in the caller. Neither exception is
		// WSSefazServiceException, so the test would error before the bean is reached.
		request.setUf(UF.valueOf(uf));
		request.setTipoAmbiente(tipoAmbiente);
		// Every request asks for schema version V200, which pairs with the v2.00 consStatServ
		// schema that populaPacote registers.
		request.setVersao(VersoesSchemasDisponiveisEnum.V200);
		// The service name is the fixed literal "STATUS" in every request.
		request.setxServ("STATUS");
		return request;
	}

	/**
	 * Builds the only state that the shared package carries in these tests, a map from a schema
	 * type name to an XSD path. The map has a single entry, so any other schema type looked up
	 * through this package finds no path.
	 */
	private static PacoteLiberacao populaPacote() {
		PacoteLiberacao pacoteLiberacao = new PacoteLiberacao();
		Map<String, String> map = new HashMap<String, String>();
		// The key is the enum's name() string, so a lookup by
		// TipoSchemaSefazEnum.CONSSTATSERV.name() finds this entry. The path is relative, so as a
		// file path it resolves against the working directory, and it finds the schema only when
		// the tests run from the module directory that holds src/test/resources.
		map.put(TipoSchemaSefazEnum.CONSSTATSERV.name(), "src/test/resources/PL_006j_semAncora/consStatServ_v2.00.xsd");
		pacoteLiberacao.setPropertiesSchemas(map);
		return pacoteLiberacao;

	}

	/**
	 * Returns a new Certificado on each call, so a bean that changed the certificate it receives
	 * could not affect later tests. Every test still gets the same alias, keystore path and
	 * password.
	 */
	private Certificado criaCertificado() {
		Certificado certificado = new Certificado();

		// The alias, keystore path and password constants are inherited from AbstractWsSefazTest.
		// Changing them there changes the certificate used by every test in this class.
		certificado.setAliasCertificado(ALIAS_CERTIFICADO);
		certificado.setCaminhoCertificado(CAMINHO_CERTIFICADO);
		certificado.setSenhaCertificado(SENHA_CERTIFICADO);

		return certificado;
	}

}
