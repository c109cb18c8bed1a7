/*
 * Exercises the NF-e status-query bean by calling solicitaStatusNF(package, web service, request,
 * certificate) and checking the DTO it returns. A static setup builds one bean, initializes a
 * message bundle and injects it, and builds one shared release package that maps the CONSSITNFE
 * schema key to a v2.00 XSD path. Four tests pass null for one argument each and expect
 * WSSefazServiceException. The remaining tests build a SefazWebService from a per-UF enum
 * constant, either production or homologation, send an access key with environment "1" or "2", and
 * assert on the returned cStat. Some tests use a fresh package that points CONSSITNFE at a v2.01
 * XSD instead.
 */
package br.com.bellevia.nfe.entrada.ws.sefaz.nf.consulta;

import br.com.bellevia.nfe.entrada.entity.enums.TipoProtocoloSoapEnum;
import br.com.bellevia.nfe.entrada.entity.enums.TipoSchemaSefazEnum;
import br.com.bellevia.nfe.entrada.entity.sistema.Certificado;
import br.com.bellevia.nfe.entrada.entity.sistema.PacoteLiberacao;
import br.com.bellevia.nfe.entrada.entity.sistema.SefazWebService;
import br.com.bellevia.nfe.entrada.ws.sefaz.AbstractWsSefazTest;
import br.com.bellevia.nfe.entrada.ws.sefaz.NFeWSSefazBundleBean;
import br.com.bellevia.nfe.entrada.ws.sefaz.TesteUFConsultaProtocoloHomologacaoEnum;
import br.com.bellevia.nfe.entrada.ws.sefaz.TesteUFConsultaProtocoloProducaoEnum;
import br.com.bellevia.nfe.entrada.ws.sefaz.exception.WSSefazServiceException;
import br.com.bellevia.nfe.entrada.mapper.enums.VersoesSchemasDisponiveisEnum;
import br.com.bellevia.nfe.entrada.mapper.sefaz.consultasituacao.dto.ConsultaSitNFeRequestDTO;
import br.com.bellevia.nfe.entrada.mapper.sefaz.consultasituacao.dto.ConsultaSitNFeResponseDTO;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import junit.framework.Assert;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Test para verificar o funcionamento da classe WSSefazConsultaNFeBean
 */
public class WsSefazNFConsultaBeanTest extends AbstractWsSefazTest {

    /**
     * Schema path that some tests store under the CONSSITNFE key of their own package. The shared
     * static package is never given this value, so tests that rely on the v2.00 path keep it
     * whatever order JUnit runs them in.
     */
    private static final String PATH_CONS_SIT_NFE_V201 = "src/test/resources/PL_006q/consSitNFe_v2.01.xsd";
    private static WSSefazConsultaNFeBeanLocal consultaNFbean;

    /**
     * Built once and shared read-only by every test that uses the v2.00 schema path. Tests that
     * need another path call populaPacote for a private copy instead of writing into this one.
     */
    private static PacoteLiberacao pacote;

    /**
     * Runs once before any test in the class. The order matters: the bean exists first, the bundle
     * is initialized before injection, and the package is built last so every test sees a ready
     * fixture.
     */
    @BeforeClass
    public static void init() {
        // One bean instance serves all tests, so any state it keeps between calls is shared across
        // them.
        consultaNFbean = new WSSefazConsultaNFeBean();
        NFeWSSefazBundleBean bundle = new NFeWSSefazBundleBean();
        // The bundle is created with new rather than supplied by a container, so its init method
        // is invoked here by hand before the bean receives it.
        bundle.init();
        ((WSSefazConsultaNFeBean) consultaNFbean).setBundle(bundle);
        // Works from this static context because populaPacote is static. The helpers that build
        // web services, requests and certificates are instance methods and are called per test
        // instead.
        pacote = populaPacote();
    }

    /**
     * Set of acceptable cStat values for tests that assert with contains. JUnit builds a new test
     * instance per method, so this list is rebuilt each time. Arrays.asList gives a fixed-size
     * list, and contains compares with String.equals. If the response carries a null cStat,
     * contains returns false and the assertion fails.
     */
    private List<String> erros = Arrays.asList("217", "226", "410", "266");

    /**
     * Passes only when solicitaStatusNF throws WSSefazServiceException. A normal return fails the
     * test, and so does any other exception type, including an unchecked one.
     */
    @Test(expected = WSSefazServiceException.class)
    public void testRequestNull() throws WSSefazServiceException {
        // A production UF descriptor is built so that the request DTO is the only null argument of
        // the call.
        TesteUFConsultaProtocoloProducaoEnum uf = TesteUFConsultaProtocoloProducaoEnum.AC;
        // The fourth argument is a fully populated certificate. Only the null third argument
        // distinguishes this case from a normal query.
        consultaNFbean.solicitaStatusNF(pacote, getWebServiceProducao(uf), null, criaCertificado());
    }

    /**
     * Same pattern with the package as the only null argument. A valid request and certificate are
     * still supplied.
     */
    @Test(expected = WSSefazServiceException.class)
    public void testPacoteNull() throws WSSefazServiceException {
        TesteUFConsultaProtocoloProducaoEnum uf = TesteUFConsultaProtocoloProducaoEnum.AC;
        // The key and environment "1" match the production AC query below, so only the missing
        // package differs from that call.
        consultaNFbean.solicitaStatusNF(null, getWebServiceProducao(uf),
                getDTO("35120400776574000156550480007205651113301986", "1"), criaCertificado());
    }

    /**
     * No UF enum is needed here because the web service descriptor itself is passed as null.
     */
    @Test(expected = WSSefazServiceException.class)
    public void testSefazWebServiceNull() throws WSSefazServiceException {
        consultaNFbean.solicitaStatusNF(pacote, null, getDTO("35120400776574000156550480007205651113301986", "1"),
                criaCertificado());
    }

    /**
     * Certificate is the only null argument. The other three are built exactly as in a normal
     * production query.
     */
    @Test(expected = WSSefazServiceException.class)
    public void testCertificadoNull() throws WSSefazServiceException {
        TesteUFConsultaProtocoloProducaoEnum uf = TesteUFConsultaProtocoloProducaoEnum.AC;
        consultaNFbean.solicitaStatusNF(pacote, getWebServiceProducao(uf),
                getDTO("35120400776574000156550480007205651113301986", "1"), null);
    }

    // ================================ Producao ==============================

    @Test
    public void testConsultaProducaoAC() throws WSSefazServiceException {
        // Production queries pass environment "1" to getDTO. The homologation section below passes
        // "2".
        TesteUFConsultaProtocoloProducaoEnum uf = TesteUFConsultaProtocoloProducaoEnum.AC;
        // Uses the shared package, so the request is handled with the v2.00 schema path set in
        // populaPacote.
        ConsultaSitNFeResponseDTO response = consultaNFbean.solicitaStatusNF(pacote, getWebServiceProducao(uf),
                getDTO("35120400776574000156550480007205651113301986", "1"), criaCertificado());

        Assert.assertNotNull(response);
        // The first argument of assertTrue is the failure message. Passing the cStat makes a
        // failing run print the code actually returned. Passing requires the code to be one of the
        // four in erros.
        Assert.assertTrue(response.getcStat(), erros.contains(response.getcStat()));
    }

    @Test
    public void testConsultaProducaoAL() throws WSSefazServiceException {
        // Unlike AC, this case checks for one exact code rather than membership in erros.
        TesteUFConsultaProtocoloProducaoEnum uf = TesteUFConsultaProtocoloProducaoEnum.AL;
        // This call sends its own key rather than the one reused by most list-based tests.
        ConsultaSitNFeResponseDTO response = consultaNFbean.solicitaStatusNF(pacote, getWebServiceProducao(uf),
                getDTO("27120710472933000135550050000014051000031240", "1"), criaCertificado());

        Assert.assertNotNull(response);
        // Exact match on "100". Any other code fails, including one that would be accepted in
        // erros.
        Assert.assertEquals("100", response.getcStat());
    }

    public void testConsultaProducaoAM() throws WSSefazServiceException {
        TesteUFConsultaProtocoloProducaoEnum uf = TesteUFConsultaProtocoloProducaoEnum.AM;
        ConsultaSitNFeResponseDTO response = consultaNFbean.solicitaStatusNF(pacote, getWebServiceProducao(uf),
                getDTO("35120400776574000156550480007205651113301986", "1"), criaCertificado());

        Assert.assertNotNull(response);
        Assert.assertTrue(response.getcStat(), erros.contains(response.getcStat()));
    }

    /**
     * Same shape as the AC test: shared package, the commonly reused key, environment "1" and a
     * membership check against erros.
     */
    @Test
    public void testConsultaProducaoAP() throws WSSefazServiceException {
        TesteUFConsultaProtocoloProducaoEnum uf = TesteUFConsultaProtocoloProducaoEnum.AP;
        ConsultaSitNFeResponseDTO response = consultaNFbean.solicitaStatusNF(pacote, getWebServiceProducao(uf),
                getDTO("35120400776574000156550480007205651113301986", "1"), criaCertificado());

        Assert.assertNotNull(response);
        Assert.assertTrue(response.getcStat(), erros.contains(response.getcStat()));
    }

    @Test
    public void testConsultaProducaoBA() throws WSSefazServiceException {
        // A private package is built so that the schema path change below does not reach the
        // shared static one.
        PacoteLiberacao pacote201 = populaPacote();
        // Puts the v2.01 path under the same enum-name key that populaPacote used for the v2.00
        // path. The request's version field is still V200, because getDTO sets that field the same
        // way for every test.
        pacote201.getPropertiesSchemas().put(TipoSchemaSefazEnum.CONSSITNFE.name(), PATH_CONS_SIT_NFE_V201);

        TesteUFConsultaProtocoloProducaoEnum uf = TesteUFConsultaProtocoloProducaoEnum.BA;
        // Passes pacote201, not the static pacote, so this call works with the overridden schema
        // path.
        ConsultaSitNFeResponseDTO response = consultaNFbean.solicitaStatusNF(pacote201, getWebServiceProducao(uf),
                getDTO("29120710793008000530550010000113031134304338", "1"), criaCertificado());

        Assert.assertNotNull(response);
        // The v2.01-package tests in the production section all expect exactly "100".
        Assert.assertEquals("100", response.getcStat());
    }

    @Test
    public void testConsultaProducaoCE() throws WSSefazServiceException {
        // CE production stays on the shared v2.00 package. CE homologation builds a v2.01 package,
        // so the two environments use different schema paths for the same UF.
        TesteUFConsultaProtocoloProducaoEnum uf = TesteUFConsultaProtocoloProducaoEnum.CE;
        ConsultaSitNFeResponseDTO response = consultaNFbean.solicitaStatusNF(pacote, getWebServiceProducao(uf),
                getDTO("23120706073495000165550020000008861692144389", "1"), criaCertificado());

        Assert.assertNotNull(response);
        Assert.assertEquals("100", response.getcStat());
    }

    @Test
    public void testConsultaProducaoDF() throws WSSefazServiceException {
        // DF production uses the common key and a list check. DF homologation further down uses a
        // v2.01 package and an exact "100" check.
        TesteUFConsultaProtocoloProducaoEnum uf = TesteUFConsultaProtocoloProducaoEnum.DF;
        ConsultaSitNFeResponseDTO response = consultaNFbean.solicitaStatusNF(pacote, getWebServiceProducao(uf),
                getDTO("35120400776574000156550480007205651113301986", "1"), criaCertificado());

        Assert.assertNotNull(response);
        Assert.assertTrue(response.getcStat(), erros.contains(response.getcStat()));
    }

    @Test
    public void testConsultaProducaoES() throws WSSefazServiceException {
        // Here the UF is chosen before the package is built. The order has no effect because
        // neither step reads the other.
        TesteUFConsultaProtocoloProducaoEnum uf = TesteUFConsultaProtocoloProducaoEnum.ES;

        PacoteLiberacao pacote201 = populaPacote();
        // Same override as in BA. Each test that needs v2.01 repeats these two lines rather than
        // sharing a helper.
        pacote201.getPropertiesSchemas().put(TipoSchemaSefazEnum.CONSSITNFE.name(), PATH_CONS_SIT_NFE_V201);

        ConsultaSitNFeResponseDTO response = consultaNFbean.solicitaStatusNF(pacote201, getWebServiceProducao(uf),
                getDTO("32100747636014000402550010000000660008208657", "1"), criaCertificado());

        Assert.assertNotNull(response);
        Assert.assertEquals("100", response.getcStat());
    }

    @Test
    public void testConsultaProducaoGO() throws WSSefazServiceException {
        // GO production: shared package, common key and erros check, the same as the other
        // list-based production cases.
        TesteUFConsultaProtocoloProducaoEnum uf = TesteUFConsultaProtocoloProducaoEnum.GO;
        ConsultaSitNFeResponseDTO response = consultaNFbean.solicitaStatusNF(pacote, getWebServiceProducao(uf),
                getDTO("35120400776574000156550480007205651113301986", "1"), criaCertificado());

        Assert.assertNotNull(response);
        Assert.assertTrue(response.getcStat(), erros.contains(response.getcStat()));
    }

    @Test
    public void testConsultaProducaoMA() throws WSSefazServiceException {
        // MA production keeps the v2.00 package. Its homologation counterpart switches to v2.01.
        TesteUFConsultaProtocoloProducaoEnum uf = TesteUFConsultaProtocoloProducaoEnum.MA;
        ConsultaSitNFeResponseDTO response = consultaNFbean.solicitaStatusNF(pacote, getWebServiceProducao(uf),
                getDTO("35120400776574000156550480007205651113301986", "1"), criaCertificado());

        Assert.assertNotNull(response);
        Assert.assertTrue(response.getcStat(), erros.contains(response.getcStat()));
    }

    @Test
    public void testConsultaProducaoMG() throws WSSefazServiceException {
        // MG production and MG homologation send the same access key. Only the environment string,
        // the UF enum type and the assertion differ.
        TesteUFConsultaProtocoloProducaoEnum uf = TesteUFConsultaProtocoloProducaoEnum.MG;

        PacoteLiberacao pacote201 = populaPacote();
        pacote201.getPropertiesSchemas().put(TipoSchemaSefazEnum.CONSSITNFE.name(), PATH_CONS_SIT_NFE_V201);

        ConsultaSitNFeResponseDTO response = consultaNFbean.solicitaStatusNF(pacote201, getWebServiceProducao(uf),
                getDTO("31110811655689000290550020000000391428691651", "1"), criaCertificado());

        Assert.assertNotNull(response);
        // Production MG requires "100", while the homologation MG test with the same key accepts
        // any code in erros.
        Assert.assertEquals("100", response.getcStat());
    }

    @Test
    public void testConsultaProducaoMS() throws WSSefazServiceException {
        // MS, like MG, shares its key with the homologation test of the same UF. Here the expected
        // code is the exact "100".
        TesteUFConsultaProtocoloProducaoEnum uf = TesteUFConsultaProtocoloProducaoEnum.MS;

        PacoteLiberacao pacote201 = populaPacote();
        pacote201.getPropertiesSchemas().put(TipoSchemaSefazEnum.CONSSITNFE.name(), PATH_CONS_SIT_NFE_V201);

        ConsultaSitNFeResponseDTO response = consultaNFbean.solicitaStatusNF(pacote201, getWebServiceProducao(uf),
                getDTO("50111008614267000342550020000004311827457147", "1"), criaCertificado());

        Assert.assertNotNull(response);
        Assert.assertEquals("100", response.getcStat());
    }

    @Test
    public void testConsultaProducaoMT() throws WSSefazServiceException {
        // MT production sends a different key from MT homologation, and both of them expect
        // exactly "100".
        TesteUFConsultaProtocoloProducaoEnum uf = TesteUFConsultaProtocoloProducaoEnum.MT;

        PacoteLiberacao pacote201 = populaPacote();
        pacote201.getPropertiesSchemas().put(TipoSchemaSefazEnum.CONSSITNFE.name(), PATH_CONS_SIT_NFE_V201);

        ConsultaSitNFeResponseDTO response = consultaNFbean.solicitaStatusNF(pacote201, getWebServiceProducao(uf),
                getDTO("51111208614267000261550020000049951498998512", "1"), criaCertificado());

        Assert.assertNotNull(response);
        Assert.assertEquals("100", response.getcStat());
    }

    @Test
    public void testConsultaProducaoPA() throws WSSefazServiceException {
        // PA production uses the v2.01 package and its own key. PA homologation reuses the common
        // homologation key with a list check.
        TesteUFConsultaProtocoloProducaoEnum uf = TesteUFConsultaProtocoloProducaoEnum.PA;

        PacoteLiberacao pacote201 = populaPacote();
        pacote201.getPropertiesSchemas().put(TipoSchemaSefazEnum.CONSSITNFE.name(), PATH_CONS_SIT_NFE_V201);

        ConsultaSitNFeResponseDTO response = consultaNFbean.solicitaStatusNF(pacote201, getWebServiceProducao(uf),
                getDTO("15100747636014001050550010000000240000277840", "1"), criaCertificado());

        Assert.assertNotNull(response);
        Assert.assertEquals("100", response.getcStat());
    }

    @Test
    public void testConsultaProducaoPB() throws WSSefazServiceException {
        // PB production keeps the shared v2.00 package and sends the same key as PB homologation.
        // The homologation test uses the v2.01 package with a list check instead of "100".
        TesteUFConsultaProtocoloProducaoEnum uf = TesteUFConsultaProtocoloProducaoEnum.PB;
        ConsultaSitNFeResponseDTO response = consultaNFbean.solicitaStatusNF(pacote, getWebServiceProducao(uf),
                getDTO("25110402007875000140550010000129291000007706", "1"), criaCertificado());

        Assert.assertNotNull(response);
        Assert.assertEquals("100", response.getcStat());
    }

    @Test
    public void testConsultaProducaoPE() throws WSSefazServiceException {
        // PE production builds a v2.01 package and expects "100". Its key is different from the
        // one sent in PE homologation.
        TesteUFConsultaProtocoloProducaoEnum uf = TesteUFConsultaProtocoloProducaoEnum.PE;

        PacoteLiberacao pacote201 = populaPacote();
        pacote201.getPropertiesSchemas().put(TipoSchemaSefazEnum.CONSSITNFE.name(), PATH_CONS_SIT_NFE_V201);

        ConsultaSitNFeResponseDTO response = consultaNFbean.solicitaStatusNF(pacote201, getWebServiceProducao(uf),
                getDTO("26120710793008000106550010000131951134304325", "1"), criaCertificado());

        Assert.assertNotNull(response);
        Assert.assertEquals("100", response.getcStat());
    }

    @Test
    public void testConsultaProducaoPI() throws WSSefazServiceException {
        // PI production: shared package and list check, the same pattern as AC.
        TesteUFConsultaProtocoloProducaoEnum uf = TesteUFConsultaProtocoloProducaoEnum.PI;

        ConsultaSitNFeResponseDTO response = consultaNFbean.solicitaStatusNF(pacote, getWebServiceProducao(uf),
                getDTO("35120400776574000156550480007205651113301986", "1"), criaCertificado());

        Assert.assertNotNull(response);
        Assert.assertTrue(response.getcStat(), erros.contains(response.getcStat()));
    }

    @Test
    public void testConsultaProducaoPR() throws WSSefazServiceException {
        // PR is among the UFs whose production and homologation tests both use the v2.01 package
        // and both require exactly "100".
        TesteUFConsultaProtocoloProducaoEnum uf = TesteUFConsultaProtocoloProducaoEnum.PR;

        PacoteLiberacao pacote201 = populaPacote();
        pacote201.getPropertiesSchemas().put(TipoSchemaSefazEnum.CONSSITNFE.name(), PATH_CONS_SIT_NFE_V201);

        ConsultaSitNFeResponseDTO response = consultaNFbean.solicitaStatusNF(pacote201, getWebServiceProducao(uf),
                getDTO("41120110230477000206550010000009791208739890", "1"), criaCertificado());

        Assert.assertNotNull(response);
        Assert.assertEquals("100", response.getcStat());
    }

    @Test
    public void testConsultaProducaoRJ() throws WSSefazServiceException {
        // RJ production stays on the shared v2.00 package and requires "100". RJ homologation uses
        // v2.01.
        TesteUFConsultaProtocoloProducaoEnum uf = TesteUFConsultaProtocoloProducaoEnum.RJ;
        ConsultaSitNFeResponseDTO response = consultaNFbean.solicitaStatusNF(pacote, getWebServiceProducao(uf),
                getDTO("33120763004030004264550040002045631528176191", "1"), criaCertificado());

        Assert.assertNotNull(response);
        Assert.assertEquals("100", response.getcStat());
    }

    @Test
    public void testConsultaProducaoRN() throws WSSefazServiceException {
        // RN, RO, RR, SE and TO production all reuse the same key with the shared package and the
        // erros check.
        TesteUFConsultaProtocoloProducaoEnum uf = TesteUFConsultaProtocoloProducaoEnum.RN;
        ConsultaSitNFeResponseDTO response = consultaNFbean.solicitaStatusNF(pacote, getWebServiceProducao(uf),
                getDTO("35120400776574000156550480007205651113301986", "1"), criaCertificado());
        Assert.assertNotNull(response);
        Assert.assertTrue(response.getcStat(), erros.contains(response.getcStat()));
    }

    @Test
    public void testConsultaProducaoRO() throws WSSefazServiceException {
        TesteUFConsultaProtocoloProducaoEnum uf = TesteUFConsultaProtocoloProducaoEnum.RO;
        ConsultaSitNFeResponseDTO response = consultaNFbean.solicitaStatusNF(pacote, getWebServiceProducao(uf),
                getDTO("35120400776574000156550480007205651113301986", "1"), criaCertificado());

        Assert.assertNotNull(response);
        Assert.assertTrue(response.getcStat(), erros.contains(response.getcStat()));
    }

    @Test
    public void testConsultaProducaoRR() throws WSSefazServiceException {
        TesteUFConsultaProtocoloProducaoEnum uf = TesteUFConsultaProtocoloProducaoEnum.RR;
        ConsultaSitNFeResponseDTO response = consultaNFbean.solicitaStatusNF(pacote, getWebServiceProducao(uf),
                getDTO("35120400776574000156550480007205651113301986", "1"), criaCertificado());
        Assert.assertNotNull(response);
        Assert.assertTrue(response.getcStat(), erros.contains(response.getcStat()));
    }

    @Test
    public void testConsultaProducaoRS() throws WSSefazServiceException {
        // RS production sends its own key and requires "100". RS homologation reuses the common
        // homologation key with a list check.
        TesteUFConsultaProtocoloProducaoEnum uf = TesteUFConsultaProtocoloProducaoEnum.RS;
        ConsultaSitNFeResponseDTO response = consultaNFbean.solicitaStatusNF(pacote, getWebServiceProducao(uf),
                getDTO("43120796734892000123550010000377361809275573", "1"), criaCertificado());

        Assert.assertNotNull(response);
        Assert.assertEquals("100", response.getcStat());
    }

    @Test
    public void testConsultaProducaoSC() throws WSSefazServiceException {
        // SC production follows the same pattern as RS: its own key on the shared package, with
        // the exact "100" check.
        TesteUFConsultaProtocoloProducaoEnum uf = TesteUFConsultaProtocoloProducaoEnum.SC;
        ConsultaSitNFeResponseDTO response = consultaNFbean.solicitaStatusNF(pacote, getWebServiceProducao(uf),
                getDTO("42120762490008000483550020000002361964565309", "1"), criaCertificado());

        Assert.assertNotNull(response);
        Assert.assertEquals("100", response.getcStat());
    }

    @Test
    public void testConsultaProducaoSE() throws WSSefazServiceException {
        TesteUFConsultaProtocoloProducaoEnum uf = TesteUFConsultaProtocoloProducaoEnum.SE;
        ConsultaSitNFeResponseDTO response = consultaNFbean.solicitaStatusNF(pacote, getWebServiceProducao(uf),
                getDTO("35120400776574000156550480007205651113301986", "1"), criaCertificado());
        Assert.assertNotNull(response);
        Assert.assertTrue(response.getcStat(), erros.contains(response.getcStat()));
    }

    @Test
    public void testConsultaProducaoSP() throws WSSefazServiceException {
        // SP production uses the v2.01 package and requires "100". SP homologation, with a
        // different key, requires exactly "217".
        TesteUFConsultaProtocoloProducaoEnum uf = TesteUFConsultaProtocoloProducaoEnum.SP;

        PacoteLiberacao pacote201 = populaPacote();
        pacote201.getPropertiesSchemas().put(TipoSchemaSefazEnum.CONSSITNFE.name(), PATH_CONS_SIT_NFE_V201);

        ConsultaSitNFeResponseDTO response = consultaNFbean.solicitaStatusNF(pacote201, getWebServiceProducao(uf),
                getDTO("35120796734892000395550010000084161800328150", "1"), criaCertificado());

        Assert.assertNotNull(response);
        Assert.assertEquals("100", response.getcStat());
    }

    @Test
    public void testConsultaProducaoTO() throws WSSefazServiceException {
        TesteUFConsultaProtocoloProducaoEnum uf = TesteUFConsultaProtocoloProducaoEnum.TO;
        ConsultaSitNFeResponseDTO response = consultaNFbean.solicitaStatusNF(pacote, getWebServiceProducao(uf),
                getDTO("35120400776574000156550480007205651113301986", "1"), criaCertificado());
        Assert.assertNotNull(response);
        Assert.assertTrue(response.getcStat(), erros.contains(response.getcStat()));
    }

    @Test
    public void testConsultaProducaoContigencia() throws WSSefazServiceException {
        // CONTIGENCIA is an enum constant like the UF codes, so it goes through the same
        // getWebServiceProducao path and takes its endpoint, UF and envelope model from that
        // constant.
        TesteUFConsultaProtocoloProducaoEnum uf = TesteUFConsultaProtocoloProducaoEnum.CONTIGENCIA;
        ConsultaSitNFeResponseDTO response = consultaNFbean.solicitaStatusNF(pacote, getWebServiceProducao(uf),
                getDTO("35120400776574000156550480007205651113301986", "1"), criaCertificado());

        Assert.assertNotNull(response);
        Assert.assertTrue(response.getcStat(), erros.contains(response.getcStat()));
    }

    // ================================ Homolocacao ==============================
    @Test
    public void testConsultaHomologacaoAC() throws WSSefazServiceException {
        // Homologation tests take their descriptor from TesteUFConsultaProtocoloHomologacaoEnum
        // and pass environment "2". They are otherwise built exactly like the production tests.
        TesteUFConsultaProtocoloHomologacaoEnum uf = TesteUFConsultaProtocoloHomologacaoEnum.AC;
        ConsultaSitNFeResponseDTO response = consultaNFbean.solicitaStatusNF(pacote, getWebServiceHomologacao(uf),
                getDTO("35120400776574000156550480007205651113301986", "2"), criaCertificado());

        Assert.assertNotNull(response);
        Assert.assertTrue(response.getcStat(), erros.contains(response.getcStat()));
    }

    @Test
    public void testConsultaHomologacaoAL() throws WSSefazServiceException {
        // The package is built before the UF here. This matches several homologation tests and has
        // no effect on the call.
        PacoteLiberacao pacote201 = populaPacote();
        pacote201.getPropertiesSchemas().put(TipoSchemaSefazEnum.CONSSITNFE.name(), PATH_CONS_SIT_NFE_V201);

        TesteUFConsultaProtocoloHomologacaoEnum uf = TesteUFConsultaProtocoloHomologacaoEnum.AL;
        // AL homologation sends a different key from AL production and uses the v2.01 package
        // instead of the shared one.
        ConsultaSitNFeResponseDTO response = consultaNFbean.solicitaStatusNF(pacote201, getWebServiceHomologacao(uf),
                getDTO("27110510472933000135550050000005251000012444", "2"), criaCertificado());

        Assert.assertNotNull(response);
        Assert.assertEquals("100", response.getcStat());
    }

    @Test
    public void testConsultaHomologacaoAM() throws WSSefazServiceException {
        // AM homologation uses the shared v2.00 package with its own key and requires exactly
        // "100".
        TesteUFConsultaProtocoloHomologacaoEnum uf = TesteUFConsultaProtocoloHomologacaoEnum.AM;
        ConsultaSitNFeResponseDTO response = consultaNFbean.solicitaStatusNF(pacote, getWebServiceHomologacao(uf),
                getDTO("13120104944068000180550010003312591132554640", "2"), criaCertificado());

        Assert.assertNotNull(response);
        Assert.assertEquals("100", response.getcStat());
    }

    @Test
    public void testConsultaHomologacaoAP() throws WSSefazServiceException {
        TesteUFConsultaProtocoloHomologacaoEnum uf = TesteUFConsultaProtocoloHomologacaoEnum.AP;
        // Same common key as most production list checks, now sent with environment "2".
        ConsultaSitNFeResponseDTO response = consultaNFbean.solicitaStatusNF(pacote, getWebServiceHomologacao(uf),
                getDTO("35120400776574000156550480007205651113301986", "2"), criaCertificado());
        Assert.assertNotNull(response);
        Assert.assertTrue(response.getcStat(), erros.contains(response.getcStat()));
    }

    @Test
    public void testConsultaHomologacaoBA() throws WSSefazServiceException {
        PacoteLiberacao pacote201 = populaPacote();
        pacote201.getPropertiesSchemas().put(TipoSchemaSefazEnum.CONSSITNFE.name(), PATH_CONS_SIT_NFE_V201);

        TesteUFConsultaProtocoloHomologacaoEnum uf = TesteUFConsultaProtocoloHomologacaoEnum.BA;
        // BA homologation uses the v2.01 package but only checks membership in erros, while BA
        // production requires "100".
        ConsultaSitNFeResponseDTO response = consultaNFbean.solicitaStatusNF(pacote201, getWebServiceHomologacao(uf),
                getDTO("29111014078273000163550010000022271130039500", "2"), criaCertificado());
        Assert.assertNotNull(response);
        Assert.assertTrue(response.getcStat(), erros.contains(response.getcStat()));
    }

    @Test
    public void testConsultaHomologacaoCE() throws WSSefazServiceException {
        TesteUFConsultaProtocoloHomologacaoEnum uf = TesteUFConsultaProtocoloHomologacaoEnum.CE;

        PacoteLiberacao pacote201 = populaPacote();
        pacote201.getPropertiesSchemas().put(TipoSchemaSefazEnum.CONSSITNFE.name(), PATH_CONS_SIT_NFE_V201);

        // CE homologation switches to v2.01 and requires "100", the reverse of the schema choice
        // in CE production.
        ConsultaSitNFeResponseDTO response = consultaNFbean.solicitaStatusNF(pacote201, getWebServiceHomologacao(uf),
                getDTO("23120350596790001836550020000006811000110180", "2"), criaCertificado());
        Assert.assertNotNull(response);
        Assert.assertEquals("100", response.getcStat());
    }

    @Test
    public void testConsultaHomologacaoDF() throws WSSefazServiceException {
        PacoteLiberacao pacote201 = populaPacote();
        pacote201.getPropertiesSchemas().put(TipoSchemaSefazEnum.CONSSITNFE.name(), PATH_CONS_SIT_NFE_V201);

        TesteUFConsultaProtocoloHomologacaoEnum uf = TesteUFConsultaProtocoloHomologacaoEnum.DF;
        // DF homologation requires "100" with its own key. DF production accepts any code in
        // erros.
        ConsultaSitNFeResponseDTO response = consultaNFbean.solicitaStatusNF(pacote201, getWebServiceHomologacao(uf),
                getDTO("53120450596790000783550010000038801033654495", "2"), criaCertificado());
        Assert.assertNotNull(response);
        Assert.assertEquals("100", response.getcStat());
    }

    @Test
    public void testConsultaHomologacaoES() throws WSSefazServiceException {
        PacoteLiberacao pacote201 = populaPacote();
        pacote201.getPropertiesSchemas().put(TipoSchemaSefazEnum.CONSSITNFE.name(), PATH_CONS_SIT_NFE_V201);

        TesteUFConsultaProtocoloHomologacaoEnum uf = TesteUFConsultaProtocoloHomologacaoEnum.ES;
        // ES homologation uses v2.01 and a list check. ES production with a different key requires
        // "100".
        ConsultaSitNFeResponseDTO response = consultaNFbean.solicitaStatusNF(pacote201, getWebServiceHomologacao(uf),
                getDTO("32100647636014000402550010000035400000007394", "2"), criaCertificado());
        Assert.assertNotNull(response);
        Assert.assertTrue(response.getcStat(), erros.contains(response.getcStat()));
    }

    @Test
    public void testConsultaHomologacaoGO() throws WSSefazServiceException {
        TesteUFConsultaProtocoloHomologacaoEnum uf = TesteUFConsultaProtocoloHomologacaoEnum.GO;
        // GO homologation keeps the shared v2.00 package and its own key with a list check.
        ConsultaSitNFeResponseDTO response = consultaNFbean.solicitaStatusNF(pacote, getWebServiceHomologacao(uf),
                getDTO("52110353309852001527550020000026311000105900", "2"), criaCertificado());
        Assert.assertNotNull(response);
        Assert.assertTrue(response.getcStat(), erros.contains(response.getcStat()));
    }

    @Test
    public void testConsultaHomologacaoMA() throws WSSefazServiceException {
        PacoteLiberacao pacote201 = populaPacote();
        pacote201.getPropertiesSchemas().put(TipoSchemaSefazEnum.CONSSITNFE.name(), PATH_CONS_SIT_NFE_V201);

        TesteUFConsultaProtocoloHomologacaoEnum uf = TesteUFConsultaProtocoloHomologacaoEnum.MA;
        // This key is also reused by the PA, PI, RN, RR, RS, SC, SE, SP and TO homologation tests.
        ConsultaSitNFeResponseDTO response = consultaNFbean.solicitaStatusNF(pacote201, getWebServiceHomologacao(uf),
                getDTO("35111151663763001044550010002750071132080870", "2"), criaCertificado());
        Assert.assertNotNull(response);
        Assert.assertTrue(response.getcStat(), erros.contains(response.getcStat()));
    }

    @Test
    public void testConsultaHomologacaoMG() throws WSSefazServiceException {
        TesteUFConsultaProtocoloHomologacaoEnum uf = TesteUFConsultaProtocoloHomologacaoEnum.MG;

        PacoteLiberacao pacote201 = populaPacote();
        pacote201.getPropertiesSchemas().put(TipoSchemaSefazEnum.CONSSITNFE.name(), PATH_CONS_SIT_NFE_V201);

        // Environment "2" with the key that MG production sends under "1".
        ConsultaSitNFeResponseDTO response = consultaNFbean.solicitaStatusNF(pacote201, getWebServiceHomologacao(uf),
                getDTO("31110811655689000290550020000000391428691651", "2"), criaCertificado());
        Assert.assertNotNull(response);
        Assert.assertTrue(response.getcStat(), erros.contains(response.getcStat()));
    }

    @Test
    public void testConsultaHomologacaoMS() throws WSSefazServiceException {
        PacoteLiberacao pacote201 = populaPacote();
        pacote201.getPropertiesSchemas().put(TipoSchemaSefazEnum.CONSSITNFE.name(), PATH_CONS_SIT_NFE_V201);

        TesteUFConsultaProtocoloHomologacaoEnum uf = TesteUFConsultaProtocoloHomologacaoEnum.MS;
        // MS homologation resends the MS production key under "2" and accepts any code in erros.
        ConsultaSitNFeResponseDTO response = consultaNFbean.solicitaStatusNF(pacote201, getWebServiceHomologacao(uf),
                getDTO("50111008614267000342550020000004311827457147", "2"), criaCertificado());
        Assert.assertNotNull(response);
        Assert.assertTrue(response.getcStat(), erros.contains(response.getcStat()));
    }

    @Test
    public void testConsultaHomologacaoMT() throws WSSefazServiceException {
        PacoteLiberacao pacote201 = populaPacote();
        pacote201.getPropertiesSchemas().put(TipoSchemaSefazEnum.CONSSITNFE.name(), PATH_CONS_SIT_NFE_V201);

        TesteUFConsultaProtocoloHomologacaoEnum uf = TesteUFConsultaProtocoloHomologacaoEnum.MT;
        // MT homologation is one of the homologation cases held to the exact "100".
        ConsultaSitNFeResponseDTO response = consultaNFbean.solicitaStatusNF(pacote201, getWebServiceHomologacao(uf),
                getDTO("51111108614267000261550020100002421543835855", "2"), criaCertificado());
        Assert.assertNotNull(response);
        Assert.assertEquals("100", response.getcStat());
    }

    @Test
    public void testConsultaHomologacaoPA() throws WSSefazServiceException {
        PacoteLiberacao pacote201 = populaPacote();
        pacote201.getPropertiesSchemas().put(TipoSchemaSefazEnum.CONSSITNFE.name(), PATH_CONS_SIT_NFE_V201);

        TesteUFConsultaProtocoloHomologacaoEnum uf = TesteUFConsultaProtocoloHomologacaoEnum.PA;
        ConsultaSitNFeResponseDTO response = consultaNFbean.solicitaStatusNF(pacote201, getWebServiceHomologacao(uf),
                getDTO("35111151663763001044550010002750071132080870", "2"), criaCertificado());
        Assert.assertNotNull(response);
        Assert.assertTrue(response.getcStat(), erros.contains(response.getcStat()));
    }

    @Test
    public void testConsultaHomologacaoPB() throws WSSefazServiceException {
        PacoteLiberacao pacote201 = populaPacote();
        pacote201.getPropertiesSchemas().put(TipoSchemaSefazEnum.CONSSITNFE.name(), PATH_CONS_SIT_NFE_V201);

        TesteUFConsultaProtocoloHomologacaoEnum uf = TesteUFConsultaProtocoloHomologacaoEnum.PB;
        // PB homologation resends the PB production key under "2", on the v2.01 package rather
        // than the shared one.
        ConsultaSitNFeResponseDTO response = consultaNFbean.solicitaStatusNF(pacote201, getWebServiceHomologacao(uf),
                getDTO("25110402007875000140550010000129291000007706", "2"), criaCertificado());
        Assert.assertNotNull(response);
        Assert.assertTrue(response.getcStat(), erros.contains(response.getcStat()));
    }

    @Test
    public void testConsultaHomologacaoPE() throws WSSefazServiceException {
        PacoteLiberacao pacote201 = populaPacote();
        pacote201.getPropertiesSchemas().put(TipoSchemaSefazEnum.CONSSITNFE.name(), PATH_CONS_SIT_NFE_V201);

        TesteUFConsultaProtocoloHomologacaoEnum uf = TesteUFConsultaProtocoloHomologacaoEnum.PE;
        // PE homologation sends its own key, not the one used in PE production, and checks against
        // erros.
        ConsultaSitNFeResponseDTO response = consultaNFbean.solicitaStatusNF(pacote201, getWebServiceHomologacao(uf),
                getDTO("26120608415791000475550030000020351346106190", "2"), criaCertificado());
        Assert.assertNotNull(response);
        Assert.assertTrue(response.getcStat(), erros.contains(response.getcStat()));
    }

    @Test
    public void testConsultaHomologacaoPI() throws WSSefazServiceException {
        PacoteLiberacao pacote201 = populaPacote();
        pacote201.getPropertiesSchemas().put(TipoSchemaSefazEnum.CONSSITNFE.name(), PATH_CONS_SIT_NFE_V201);

        TesteUFConsultaProtocoloHomologacaoEnum uf = TesteUFConsultaProtocoloHomologacaoEnum.PI;
        ConsultaSitNFeResponseDTO response = consultaNFbean.solicitaStatusNF(pacote201, getWebServiceHomologacao(uf),
                getDTO("35111151663763001044550010002750071132080870", "2"), criaCertificado());
        Assert.assertNotNull(response);
        Assert.assertTrue(response.getcStat(), erros.contains(response.getcStat()));
    }

    @Test
    public void testConsultaHomologacaoPR() throws WSSefazServiceException {
        PacoteLiberacao pacote201 = populaPacote();
        pacote201.getPropertiesSchemas().put(TipoSchemaSefazEnum.CONSSITNFE.name(), PATH_CONS_SIT_NFE_V201);

        TesteUFConsultaProtocoloHomologacaoEnum uf = TesteUFConsultaProtocoloHomologacaoEnum.PR;
        // PR homologation sends its own key on the v2.01 package and requires "100".
        ConsultaSitNFeResponseDTO response = consultaNFbean.solicitaStatusNF(pacote201, getWebServiceHomologacao(uf),
                getDTO("41110810230477000206550020000008921782359961", "2"), criaCertificado());
        Assert.assertNotNull(response);
        Assert.assertEquals("100", response.getcStat());
    }

    @Test
    public void testConsultaHomologacaoRJ() throws WSSefazServiceException {
        PacoteLiberacao pacote201 = populaPacote();
        pacote201.getPropertiesSchemas().put(TipoSchemaSefazEnum.CONSSITNFE.name(), PATH_CONS_SIT_NFE_V201);

        TesteUFConsultaProtocoloHomologacaoEnum uf = TesteUFConsultaProtocoloHomologacaoEnum.RJ;
        // RJ homologation uses the v2.01 package, unlike RJ production, and still requires "100".
        ConsultaSitNFeResponseDTO response = consultaNFbean.solicitaStatusNF(pacote201, getWebServiceHomologacao(uf),
                getDTO("33110410589940000111550010000033301100033303", "2"), criaCertificado());
        Assert.assertNotNull(response);
        Assert.assertEquals("100", response.getcStat());
    }

    @Test
    public void testConsultaHomologacaoRN() throws WSSefazServiceException {
        PacoteLiberacao pacote201 = populaPacote();
        pacote201.getPropertiesSchemas().put(TipoSchemaSefazEnum.CONSSITNFE.name(), PATH_CONS_SIT_NFE_V201);

        TesteUFConsultaProtocoloHomologacaoEnum uf = TesteUFConsultaProtocoloHomologacaoEnum.RN;
        ConsultaSitNFeResponseDTO response = consultaNFbean.solicitaStatusNF(pacote201, getWebServiceHomologacao(uf),
                getDTO("35111151663763001044550010002750071132080870", "2"), criaCertificado());
        Assert.assertNotNull(response);
        Assert.assertTrue(response.getcStat(), erros.contains(response.getcStat()));
    }

    @Test
    public void testConsultaHomologacaoRO() throws WSSefazServiceException {
        PacoteLiberacao pacote201 = populaPacote();
        pacote201.getPropertiesSchemas().put(TipoSchemaSefazEnum.CONSSITNFE.name(), PATH_CONS_SIT_NFE_V201);

        TesteUFConsultaProtocoloHomologacaoEnum uf = TesteUFConsultaProtocoloHomologacaoEnum.RO;
        // RO homologation sends its own key on the v2.01 package and checks against erros.
        ConsultaSitNFeResponseDTO response = consultaNFbean.solicitaStatusNF(pacote201, getWebServiceHomologacao(uf),
                getDTO("11120350596790001836550020000006811000110180", "2"), criaCertificado());
        Assert.assertNotNull(response);
        Assert.assertTrue(response.getcStat(), erros.contains(response.getcStat()));
    }

    @Test
    public void testConsultaHomologacaoRR() throws WSSefazServiceException {
        TesteUFConsultaProtocoloHomologacaoEnum uf = TesteUFConsultaProtocoloHomologacaoEnum.RR;
        // RR, RS, SC, SE and TO homologation keep the shared v2.00 package while sending the
        // common homologation key.
        ConsultaSitNFeResponseDTO response = consultaNFbean.solicitaStatusNF(pacote, getWebServiceHomologacao(uf),
                getDTO("35111151663763001044550010002750071132080870", "2"), criaCertificado());
        Assert.assertNotNull(response);
        Assert.assertTrue(response.getcStat(), erros.contains(response.getcStat()));
    }

    @Test
    public void testConsultaHomologacaoRS() throws WSSefazServiceException {
        TesteUFConsultaProtocoloHomologacaoEnum uf = TesteUFConsultaProtocoloHomologacaoEnum.RS;
        ConsultaSitNFeResponseDTO response = consultaNFbean.solicitaStatusNF(pacote, getWebServiceHomologacao(uf),
                getDTO("35111151663763001044550010002750071132080870", "2"), criaCertificado());
        Assert.assertNotNull(response);
        Assert.assertTrue(response.getcStat(), erros.contains(response.getcStat()));
    }

    @Test
    public void testConsultaHomologacaoSC() throws WSSefazServiceException {
        TesteUFConsultaProtocoloHomologacaoEnum uf = TesteUFConsultaProtocoloHomologacaoEnum.SC;
        ConsultaSitNFeResponseDTO response = consultaNFbean.solicitaStatusNF(pacote, getWebServiceHomologacao(uf),
                getDTO("35111151663763001044550010002750071132080870", "2"), criaCertificado());
        Assert.assertNotNull(response);
        Assert.assertTrue(response.getcStat(), erros.contains(response.getcStat()));
    }

    @Test
    public void testConsultaHomologacaoSE() throws WSSefazServiceException {
        TesteUFConsultaProtocoloHomologacaoEnum uf = TesteUFConsultaProtocoloHomologacaoEnum.SE;
        ConsultaSitNFeResponseDTO response = consultaNFbean.solicitaStatusNF(pacote, getWebServiceHomologacao(uf),
                getDTO("35111151663763001044550010002750071132080870", "2"), criaCertificado());
        Assert.assertNotNull(response);
        Assert.assertTrue(response.getcStat(), erros.contains(response.getcStat()));
    }

    @Test
    public void testConsultaHomologacaoSP() throws WSSefazServiceException {
        PacoteLiberacao pacote201 = populaPacote();
        pacote201.getPropertiesSchemas().put(TipoSchemaSefazEnum.CONSSITNFE.name(), PATH_CONS_SIT_NFE_V201);

        TesteUFConsultaProtocoloHomologacaoEnum uf = TesteUFConsultaProtocoloHomologacaoEnum.SP;
        // Same key as the other common-key homologation tests, but sent with the v2.01 package.
        ConsultaSitNFeResponseDTO response = consultaNFbean.solicitaStatusNF(pacote201, getWebServiceHomologacao(uf),
                getDTO("35111151663763001044550010002750071132080870", "2"), criaCertificado());
        Assert.assertNotNull(response);
        // The only homologation case pinned to a single code from erros. Returning any other of
        // the four codes still fails here, although it would pass the list-based tests.
        Assert.assertEquals("217", response.getcStat());
    }

    @Test
    public void testConsultaHomologacaoTO() throws WSSefazServiceException {
        TesteUFConsultaProtocoloHomologacaoEnum uf = TesteUFConsultaProtocoloHomologacaoEnum.TO;
        ConsultaSitNFeResponseDTO response = consultaNFbean.solicitaStatusNF(pacote, getWebServiceHomologacao(uf),
                getDTO("35111151663763001044550010002750071132080870", "2"), criaCertificado());
        Assert.assertNotNull(response);
        Assert.assertTrue(response.getcStat(), erros.contains(response.getcStat()));
    }

    @Test
    public void testConsultaHomologacaoContigencia() throws WSSefazServiceException {
        TesteUFConsultaProtocoloHomologacaoEnum uf = TesteUFConsultaProtocoloHomologacaoEnum.CONTIGENCIA;
        // Homologation contingency sends the production-style common key under environment "2" and
        // checks against erros.
        ConsultaSitNFeResponseDTO response = consultaNFbean.solicitaStatusNF(pacote, getWebServiceHomologacao(uf),
                getDTO("35120400776574000156550480007205651113301986", "2"), criaCertificado());
        Assert.assertNotNull(response);
        Assert.assertTrue(response.getcStat(), erros.contains(response.getcStat()));
    }

    // FIM HOMOLOGACAO ---------------------------------------------------------------

    private SefazWebService getWebServiceHomologacao(TesteUFConsultaProtocoloHomologacaoEnum uf) {
        // A new descriptor is built per call, so tests never share a SefazWebService. The SOAP
        // protocol is fixed at SOAP 1.2, while endpoint, UF and envelope model come from the enum
        // constant.
        SefazWebService webService = new SefazWebService();
        webService.setCaminhoEndpoint(uf.getEndpoint());
        webService.setUf(uf.getUf());
        webService.setTipoProtocoloSoap(TipoProtocoloSoapEnum.SOAP1_2);
        // The envelope model is taken from the enum constant, so each UF can carry its own
        // envelope even though every descriptor uses SOAP 1.2.
        webService.setModeloEnvelopeSoap(uf.getSoap());

        return webService;
    }

    private SefazWebService getWebServiceProducao(TesteUFConsultaProtocoloProducaoEnum uf) {
        // Mirrors getWebServiceHomologacao step for step. The only difference is the enum type it
        // reads from, so the two must be changed together to keep the environments consistent.
        SefazWebService webService = new SefazWebService();
        webService.setCaminhoEndpoint(uf.getEndpoint());
        webService.setUf(uf.getUf());
        webService.setTipoProtocoloSoap(TipoProtocoloSoapEnum.SOAP1_2);
        webService.setModeloEnvelopeSoap(uf.getSoap());

        return webService;
    }

    private ConsultaSitNFeRequestDTO getDTO(String chave, String ambiente) {
        // Builds a fresh request per call. Only the key and environment vary. The version is
        // always V200 and the service string is always "CONSULTAR", whichever schema path the
        // package carries.
        ConsultaSitNFeRequestDTO request = new ConsultaSitNFeRequestDTO();
        request.setChNFe(chave);
        // The environment string is passed through unchanged. Callers use "1" in the production
        // section and "2" in the homologation section.
        request.settAmb(ambiente);
        request.setVersao(VersoesSchemasDisponiveisEnum.V200);
        request.setxServ("CONSULTAR");
        return request;
    }

    private static PacoteLiberacao populaPacote() {
        // Each call creates a new package with its own HashMap, so a test that overrides the
        // schema path changes only its own copy.
        PacoteLiberacao pacoteLiberacao = new PacoteLiberacao();
        Map<String, String> map = new HashMap<>();
        // Only the CONSSITNFE key is registered, keyed by the enum constant's name(). Tests that
        // override the path must use that same name() string to address the entry.
        map.put(TipoSchemaSefazEnum.CONSSITNFE.name(),
                "src/test/resources/PL_006j_semAncora/consSitNFe_v2.00.xsd");
        pacoteLiberacao.setPropertiesSchemas(map);
        return pacoteLiberacao;
    }

    private Certificado criaCertificado() {
        // A new certificate object per call, filled from the alias, path and password constants
        // inherited from AbstractWsSefazTest. No certificate state is shared between tests.
        Certificado certificado = new Certificado();
        certificado.setAliasCertificado(ALIAS_CERTIFICADO);
        certificado.setCaminhoCertificado(CAMINHO_CERTIFICADO);
        certificado.setSenhaCertificado(SENHA_CERTIFICADO);
        return certificado;
    }

}
