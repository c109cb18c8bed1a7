/*
 * Tests ParametroEmpresaFilialBean against Mockito mocks of its parametro, pacote and manual
 * managers instead of real persistence. One bean and its mocks are built once in a static setup
 * and shared by every test, so a stub set in one test stays active for later tests unless it is
 * stubbed again or reset. Most tests come in pairs: one makes a manager call throw
 * ManagerException and expects NFeServiceException out of the bean, and the other stubs a return
 * value and checks what the bean hands back. Private factories build populated
 * ParametroEmpresaFilial fixtures, and two empty maps serve as the saved-link and selected-package
 * arguments of insert and update.
 */
package br.com.bellevia.nfe.entrada.core.parametrizacao;

import br.com.bellevia.entrada.entity.vo.ParameterPairVO;
import br.com.bellevia.nfe.entrada.core.NFeCoreBundleBean;
import br.com.bellevia.nfe.entrada.core.config.AbstractBeanTest;
import br.com.bellevia.nfe.entrada.core.exception.NFeServiceException;
import br.com.bellevia.nfe.entrada.domain.PacoteLiberacaoManagerLocal;
import br.com.bellevia.nfe.entrada.domain.exception.ManagerException;
import br.com.bellevia.nfe.entrada.domain.parametrizacao.ManualManagerLocal;
import br.com.bellevia.nfe.entrada.domain.parametrizacao.ParametroEmpresaFilialManagerLocal;
import br.com.bellevia.nfe.entrada.entity.enums.AmbienteEnum;
import br.com.bellevia.nfe.entrada.entity.enums.GrupoSchemaSefazEnum;
import br.com.bellevia.nfe.entrada.entity.param.UF;
import br.com.bellevia.nfe.entrada.entity.sistema.Certificado;
import br.com.bellevia.nfe.entrada.entity.sistema.DadosDeEnvioDeEmail;
import br.com.bellevia.nfe.entrada.entity.sistema.Manual;
import br.com.bellevia.nfe.entrada.entity.sistema.PacoteLiberacao;
import br.com.bellevia.nfe.entrada.entity.sistema.ParametroEmpresaFilial;
import br.com.bellevia.nfe.entrada.entity.sistema.ParametroEmpresaFilialPL;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;
import org.mockito.stubbing.OngoingStubbing;

import static org.mockito.Matchers.any;
import static org.mockito.Matchers.eq;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.reset;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

public class ParametroEmpresaFilialBeanTest extends AbstractBeanTest {

    /**
     * Wires the bean by hand. The three mocks and the bundle are injected through setters before
     * the bean's own init is called, so whatever init does already sees every dependency in place.
     */
    @BeforeClass
    public static void init() {
        parametroEmpresaFilialBean = new ParametroEmpresaFilialBean();

        // These mocks live for the whole class run. Stubs are keyed by argument values, which is
        // why the error and success tests use different UFs, ids and limits wherever both would
        // otherwise stub the same call.
        parametroEmpresaFilialManagerLocal = mock(ParametroEmpresaFilialManagerLocal.class);
        pacoteLiberacaoManagerLocal = mock(PacoteLiberacaoManagerLocal.class);
        manualManagerLocal = mock(ManualManagerLocal.class);

        parametroEmpresaFilialBean.setParametroEmpresaManager(parametroEmpresaFilialManagerLocal);
        parametroEmpresaFilialBean.setPacoteLiberacaoManager(pacoteLiberacaoManagerLocal);
        parametroEmpresaFilialBean.setManualManager(manualManagerLocal);

        // A real bundle rather than a mock. It is initialized before it is handed to the bean.
        NFeCoreBundleBean bundle = new NFeCoreBundleBean();
        bundle.init();
        parametroEmpresaFilialBean.setBundle(bundle);

        parametroEmpresaFilialBean.init();
    }

    /**
     * Error-path pattern used throughout: the manager's ManagerException must come out of the bean
     * as NFeServiceException, and the test passes only if that exception type escapes the call.
     */
    @Test(expected = NFeServiceException.class)
    public void testFindByUFErro() throws ManagerException, NFeServiceException {
        UF uf = UF.TO;

        // Stubbed for TO only, so it does not collide with the SP stub that testFindByUF sets on
        // the same shared mock.
        when(parametroEmpresaFilialManagerLocal.findByUF(uf)).thenThrow(new ManagerException());

        parametroEmpresaFilialBean.findByUF(uf);
    }

    /**
     * Teste que verifica se o método findByUF retorna um objeto não nulo
     *
     * @throws ManagerException
     * @throws NFeServiceException
     */
    @Test
    public void testFindByUF() throws ManagerException, NFeServiceException {
        // Three fixtures with distinct CNPJ and filial-code pairs, built by
        // populaListaParametroEmpresaFilial.
        List<ParametroEmpresaFilial> listaParametroEmpresaFilial = populaListaParametroEmpresaFilial();
        UF uf = UF.SP;

        when(parametroEmpresaFilialManagerLocal.findByUF(uf)).thenReturn(listaParametroEmpresaFilial);

        List<ParametroEmpresaFilial> retornoListaParametroEmpresaFilial = parametroEmpresaFilialBean.findByUF(uf);
        // Checks that every element the bean returned came from the stubbed list. Because
        // containsAll is called on the stubbed list, an empty result also satisfies this
        // assertion.
        Assert.assertTrue(listaParametroEmpresaFilial.containsAll(retornoListaParametroEmpresaFilial));
    }

    @Test(expected = NFeServiceException.class)
    public void testFindByUFComMaxResultErro() throws ManagerException, NFeServiceException {
        UF uf = UF.RO;
        // The overload with a limit is stubbed on both the UF and the limit, so the bean must pass
        // the limit of 1 through unchanged for the stub to fire.
        Integer maxResult = 1;

        when(parametroEmpresaFilialManagerLocal.findByUF(uf, maxResult)).thenThrow(new ManagerException());

        parametroEmpresaFilialBean.findByUF(uf, maxResult);
    }

    /**
     * Teste que verifica se o método findByUF retorna um objeto não nulo
     *
     * @throws ManagerException
     * @throws NFeServiceException
     */
    @Test
    public void testFindByUFComMaxResult() throws ManagerException, NFeServiceException {
        // A single-element list, matching the limit of 1 requested below.
        List<ParametroEmpresaFilial> listaParametroEmpresaFilial = new ArrayList<ParametroEmpresaFilial>();
        listaParametroEmpresaFilial.add(populaEmpresaFilial());
        UF uf = UF.SP;
        Integer maxResult = 1;

        when(parametroEmpresaFilialManagerLocal.findByUF(uf, maxResult)).thenReturn(listaParametroEmpresaFilial);

        List<ParametroEmpresaFilial> retornoListaParametroEmpresaFilial = parametroEmpresaFilialBean.findByUF(uf, maxResult);
        Assert.assertTrue(listaParametroEmpresaFilial.containsAll(retornoListaParametroEmpresaFilial));
    }

    @Test(expected = NFeServiceException.class)
    public void testfindByCnpjIEErro() throws ManagerException, NFeServiceException {
        // These strings serve only as stub keys. Mockito compares them to the bean's arguments
        // with equals, so the bean must forward them as they are.
        String cnpj = "96323586000102";
        String ie = "15486975";

        when(parametroEmpresaFilialManagerLocal.findByCnpjIE(cnpj, ie)).thenThrow(new ManagerException());

        parametroEmpresaFilialBean.findByCnpjIE(cnpj, ie);
    }

    /**
     * Teste que verifica se o método findByCnpjIE retorna um objeto não nulo
     *
     * @throws ManagerException
     * @throws NFeServiceException
     */
    @Test
    public void testFindByCnpjIE() throws ManagerException, NFeServiceException {
        String cnpj = "17159310000156";
        String ie = "14315688";
        List<ParametroEmpresaFilial> listaParametroEmpresaFilial = populaListaParametroEmpresaFilial();
        // All three fixtures are overwritten to the queried CNPJ and IE so that the stubbed answer
        // agrees with the query. The assertion below still checks only membership.
        listaParametroEmpresaFilial.get(0).setCnpjEmpresa("17159310000156");
        listaParametroEmpresaFilial.get(0).setInscricaoEstadual("14315688");
        listaParametroEmpresaFilial.get(1).setCnpjEmpresa("17159310000156");
        listaParametroEmpresaFilial.get(1).setInscricaoEstadual("14315688");
        listaParametroEmpresaFilial.get(2).setCnpjEmpresa("17159310000156");
        listaParametroEmpresaFilial.get(2).setInscricaoEstadual("14315688");

        when(parametroEmpresaFilialManagerLocal.findByCnpjIE(cnpj, ie)).thenReturn(listaParametroEmpresaFilial);

        List<ParametroEmpresaFilial> retornoListaParametroEmpresaFilial = parametroEmpresaFilialBean.findByCnpjIE(cnpj, ie);
        Assert.assertTrue(listaParametroEmpresaFilial.containsAll(retornoListaParametroEmpresaFilial));
    }

    @Test(expected = NFeServiceException.class)
    public void testFindByIDErro() throws ManagerException, NFeServiceException {
        // Id 1 throws while testFindByID uses id 2, so the two stubs on findByID do not overlap.
        Long id = 1L;

        when(parametroEmpresaFilialManagerLocal.findByID(id)).thenThrow(new ManagerException());

        parametroEmpresaFilialBean.findByID(id);
    }

    /**
     * Teste que verifica se o método findByID retorna um objeto não nulo
     *
     * @throws ManagerException
     * @throws NFeServiceException
     */
    @Test
    public void testFindByID() throws ManagerException, NFeServiceException {
        Long id = 2L;
        ParametroEmpresaFilial parametroEmpresaFilial = populaEmpresaFilial();
        // The fixture carries the same id it is looked up by.
        parametroEmpresaFilial.setId(id);

        when(parametroEmpresaFilialManagerLocal.findByID(id)).thenReturn(parametroEmpresaFilial);

        ParametroEmpresaFilial retornoParametroEmpresaFilial = parametroEmpresaFilialBean.findByID(id);
        // Passes when the bean returns the stubbed instance itself, or one equal to it.
        Assert.assertEquals(parametroEmpresaFilial, retornoParametroEmpresaFilial);
    }

    @Test(expected = NFeServiceException.class)
    public void testErroBuscaQtdEmpresasVinculadasPacoteLiberacao() throws ManagerException, NFeServiceException {
        // The same Long is both the query argument and, in the success test, the stubbed answer.
        // Using 33 here and 44 there keeps the two stubs apart.
        Long qtdeVinculada = 33L;

        when(parametroEmpresaFilialManagerLocal.buscaQtdEmpresasVinculadasPacoteLiberacao(qtdeVinculada)).thenThrow(new ManagerException());

        parametroEmpresaFilialBean.buscaQtdEmpresasVinculadasPacoteLiberacao(qtdeVinculada);
    }

    @Test
    public void testBuscaQtdEmpresasVinculadasPacoteLiberacao() throws ManagerException, NFeServiceException {
        Long qtdeVinculada = 44L;

        when(parametroEmpresaFilialManagerLocal.buscaQtdEmpresasVinculadasPacoteLiberacao(qtdeVinculada)).thenReturn(qtdeVinculada);

        // The variable is reused to hold the bean's result. The assertion only checks that
        // something non-null came back, here the stubbed 44.
        qtdeVinculada = parametroEmpresaFilialBean.buscaQtdEmpresasVinculadasPacoteLiberacao(qtdeVinculada);
        Assert.assertNotNull(qtdeVinculada);
    }

    @Test(expected = NFeServiceException.class)
    public void testInsertErro() throws ManagerException, NFeServiceException {
        ParametroEmpresaFilial parametroEmpresaFilial = populaEmpresaFilial();
        // The stub below matches its argument through equals. The bean must therefore pass this
        // object, or one equal to it, to the manager's insert for the exception to be raised.
        parametroEmpresaFilial.setCnpjEmpresa("98888888888777");
        parametroEmpresaFilial.setCodigoFilial("1100");

        when(parametroEmpresaFilialManagerLocal.insert(parametroEmpresaFilial)).thenThrow(new ManagerException());

        // The two maps are empty, so no saved links and no selected packages take part in this
        // insert.
        parametroEmpresaFilialBean.insert(parametroEmpresaFilial, mapaParametros, mapaPacotes);
    }

    /**
     * A blank entity with no insert stub set in this test. An unstubbed Mockito call returns null
     * rather than throwing, so the expected exception is meant to come from the bean's own
     * handling of the empty entity.
     */
    @Test(expected = NFeServiceException.class)
    public void testInsertInvalido() throws ManagerException, NFeServiceException {
        ParametroEmpresaFilial parametroEmpresaFilial = new ParametroEmpresaFilial();
        parametroEmpresaFilialBean.insert(parametroEmpresaFilial, mapaParametros, mapaPacotes);
    }

    /**
     * Teste que verifica se o método insert retorna um objeto não nulo
     *
     * @throws ManagerException
     * @throws NFeServiceException
     */
    @Test
    public void testInsert() throws ManagerException, NFeServiceException {
        ParametroEmpresaFilial parametroEmpresaFilial = populaEmpresaFilial();

        // The manager echoes the same instance back, so the assertion below checks that the bean
        // returns the manager's result.
        when(parametroEmpresaFilialManagerLocal.insert(parametroEmpresaFilial)).thenReturn(parametroEmpresaFilial);

        ParametroEmpresaFilial retornoParametroEmpresaFilial = parametroEmpresaFilialBean.insert(parametroEmpresaFilial, mapaParametros, mapaPacotes);
        Assert.assertEquals(parametroEmpresaFilial, retornoParametroEmpresaFilial);
    }

    @Test(expected = NFeServiceException.class)
    public void testUpdateErro() throws ManagerException, NFeServiceException {
        ParametroEmpresaFilial parametroEmpresaFilial = populaEmpresaFilial();
        parametroEmpresaFilial.setCnpjEmpresa("12345678901234");
        parametroEmpresaFilial.setCodigoFilial("1234");

        when(parametroEmpresaFilialManagerLocal.update(parametroEmpresaFilial)).thenThrow(new ManagerException());

        parametroEmpresaFilialBean.update(parametroEmpresaFilial, mapaParametros, mapaPacotes);
    }

    /**
     * Here a throwing stub is set as well. The test therefore passes whether the bean rejects the
     * empty entity itself or forwards it to update and wraps the resulting ManagerException.
     */
    @Test(expected = NFeServiceException.class)
    public void testUpdateInvalido() throws ManagerException, NFeServiceException {
        ParametroEmpresaFilial parametroEmpresaFilial = new ParametroEmpresaFilial();

        when(parametroEmpresaFilialManagerLocal.update(parametroEmpresaFilial)).thenThrow(new ManagerException());

        parametroEmpresaFilialBean.update(parametroEmpresaFilial, mapaParametros, mapaPacotes);
    }

    /**
     * Teste que verifica se o método update retorna um objeto não nulo
     *
     * @throws ManagerException
     * @throws NFeServiceException
     */
    @Test
    public void testUpdate() throws ManagerException, NFeServiceException {
        ParametroEmpresaFilial parametroEmpresaFilial = populaEmpresaFilial();
        // Replaces the fixture's default e-mail data, which has authentication off, with settings
        // that turn authentication on and supply a port and password before the update.
        DadosDeEnvioDeEmail dadosDeEnvioDeEmail = new DadosDeEnvioDeEmail();
        dadosDeEnvioDeEmail.setSmtp("smtp.teste.com.br");
        dadosDeEnvioDeEmail.setEmail("teste@teste.com.br");
        dadosDeEnvioDeEmail.setAutenticacao(true);
        dadosDeEnvioDeEmail.setCriptografia(false);
        dadosDeEnvioDeEmail.setSenha("teste");
        dadosDeEnvioDeEmail.setPorta("587");
        parametroEmpresaFilial.setDadosDeEnvioDeEmail(dadosDeEnvioDeEmail);

        // The echoed instance lets the assertion check that update returns what the manager
        // returned.
        when(parametroEmpresaFilialManagerLocal.update(parametroEmpresaFilial)).thenReturn(parametroEmpresaFilial);

        ParametroEmpresaFilial retornoParametroEmpresaFilial = parametroEmpresaFilialBean.update(parametroEmpresaFilial, mapaParametros, mapaPacotes);
        Assert.assertEquals(parametroEmpresaFilial, retornoParametroEmpresaFilial);
    }

    /**
     * A schema whose saved package is no longer selected loses its link.
     */
    @Test
    public void testUpdateSemPacoteSelecionadoRemoveVinculo() throws ManagerException, NFeServiceException {
        // The mock is set on the shared static bean, so it stays in place for every test that runs
        // after this one in the same class run.
        ParametroEmpresaFilialPLBeanLocal parametroEmpresaFilialPLBean = mock(ParametroEmpresaFilialPLBeanLocal.class);
        parametroEmpresaFilialBean.setParametroEmrpesaFilialPLBean(parametroEmpresaFilialPLBean);
        ParametroEmpresaFilial parametroEmpresaFilial = populaEmpresaFilial();
        when(parametroEmpresaFilialManagerLocal.update(parametroEmpresaFilial)).thenReturn(parametroEmpresaFilial);
        // The constructor arguments follow the pattern seen later in the file: company id 1,
        // package id 2, schema group NFE.
        ParametroEmpresaFilialPL vinculo = new ParametroEmpresaFilialPL(1L, 2L, GrupoSchemaSefazEnum.NFE);
        Map<String, ParametroEmpresaFilialPL> salvos = new HashMap<>();
        // Saved links are keyed by the schema group's enum name, here "NFE".
        salvos.put(GrupoSchemaSefazEnum.NFE.name(), vinculo);

        // mapaPacotes is empty, so no package is selected for NFE, which is the case that should
        // drop the saved NFE link.
        parametroEmpresaFilialBean.update(parametroEmpresaFilial, salvos, mapaPacotes);

        // List equality is element by element in order, so the bean must call removeCollection
        // with a list holding exactly this one link.
        verify(parametroEmpresaFilialPLBean).removeCollection(Arrays.asList(vinculo));
    }

    @Test(expected = NFeServiceException.class)
    public void testFindAllErro() throws ManagerException, NFeServiceException {
        // The stubbing is kept in a static field so that testFindAll can tell whether this
        // throwing stub was ever set during the run.
        thenThrowList = when(parametroEmpresaFilialManagerLocal.findAll()).thenThrow(new ManagerException());

        parametroEmpresaFilialBean.findAll();
    }

    @Test
    public void testFindAll() throws ManagerException, NFeServiceException {
        // Descarta o stub de exceção de findAll configurado em testFindAllErro
        if (thenThrowList != null) {
            // reset clears every stub and recorded call on the manager mock, not just findAll.
            // Each test that follows sets up the stubs it needs again.
            reset(parametroEmpresaFilialManagerLocal);
        }
        List<ParametroEmpresaFilial> listaParametroEmpresaFilial = populaListaParametroEmpresaFilial();

        when(parametroEmpresaFilialManagerLocal.findAll()).thenReturn(listaParametroEmpresaFilial);

        List<ParametroEmpresaFilial> retornoListaParametroEmpresaFilial = parametroEmpresaFilialBean.findAll();
        Assert.assertTrue(listaParametroEmpresaFilial.containsAll(retornoListaParametroEmpresaFilial));
    }

    @Test(expected = NFeServiceException.class)
    public void testFindAllComMaxResultErro() throws ManagerException, NFeServiceException {
        // A limit of 10 here and 3 in the success test keep the two findAll(Integer) stubs from
        // replacing each other.
        Integer maxResult = 10;

        when(parametroEmpresaFilialManagerLocal.findAll(maxResult)).thenThrow(new ManagerException());

        parametroEmpresaFilialBean.findAll(maxResult);
    }

    /**
     * Teste que verifica se o método findAll com int retorna um objeto não nulo
     *
     * @throws ManagerException
     * @throws NFeServiceException
     */
    @Test
    public void testFindAllComMaxResult() throws ManagerException, NFeServiceException {
        Integer maxResult = 3;
        List<ParametroEmpresaFilial> listaParametroEmpresaFilial = populaListaParametroEmpresaFilial();

        when(parametroEmpresaFilialManagerLocal.findAll(maxResult)).thenReturn(listaParametroEmpresaFilial);

        List<ParametroEmpresaFilial> retornoParametroEmpresaFilial = parametroEmpresaFilialBean.findAll(maxResult);
        // The stub returns three records for a limit of 3, and only membership of the returned
        // records is checked.
        Assert.assertTrue(listaParametroEmpresaFilial.containsAll(retornoParametroEmpresaFilial));
    }

    @Test(expected = NFeServiceException.class)
    public void testFindByCNPJIEPorSetParameterPairVOErro() throws ManagerException, NFeServiceException {
        // The stub is matched on the whole Set by equals, so it fires only if the bean passes on a
        // set equal to this one. Set equality depends on how ParameterPairVO defines equals.
        Set<ParameterPairVO> parametros = new HashSet<ParameterPairVO>();
        parametros.add(new ParameterPairVO("18560314000104", "91"));
        parametros.add(new ParameterPairVO("98555141000175", "92"));
        parametros.add(new ParameterPairVO("22527341000152", "93"));

        when(parametroEmpresaFilialManagerLocal.findByCNPJIE(parametros)).thenThrow(new ManagerException());

        parametroEmpresaFilialBean.findByCNPJIE(parametros);
    }

    @Test
    public void testFindByCNPJIEPorSetParameterPairVO() throws ManagerException, NFeServiceException {
        // Each pair holds a CNPJ as param1 and a second value as param2, which the fixtures below
        // copy into their CNPJ and IE fields.
        ParameterPairVO parameterPairVO = new ParameterPairVO("27852355000165", "60");
        ParameterPairVO parameterPairVO1 = new ParameterPairVO("86545665000104", "70");
        ParameterPairVO parameterPairVO2 = new ParameterPairVO("85561142000180", "80");
        Set<ParameterPairVO> parametros = new HashSet<ParameterPairVO>();
        parametros.add(parameterPairVO);
        parametros.add(parameterPairVO1);
        parametros.add(parameterPairVO2);

        List<ParametroEmpresaFilial> listaParametroEmpresaFilial = populaListaParametroEmpresaFilial();
        // getParam1 and getParam2 return Object, so the casts are needed. All three fixtures take
        // the values of the first pair only.
        listaParametroEmpresaFilial.get(0).setCnpjEmpresa((String) parameterPairVO.getParam1());
        listaParametroEmpresaFilial.get(0).setInscricaoEstadual((String) parameterPairVO.getParam2());
        listaParametroEmpresaFilial.get(1).setCnpjEmpresa((String) parameterPairVO.getParam1());
        listaParametroEmpresaFilial.get(1).setInscricaoEstadual((String) parameterPairVO.getParam2());
        listaParametroEmpresaFilial.get(2).setCnpjEmpresa((String) parameterPairVO.getParam1());
        listaParametroEmpresaFilial.get(2).setInscricaoEstadual((String) parameterPairVO.getParam2());

        when(parametroEmpresaFilialManagerLocal.findByCNPJIE(parametros)).thenReturn(listaParametroEmpresaFilial);

        List<ParametroEmpresaFilial> retornoListaParametroEmpresaFilial = parametroEmpresaFilialBean.findByCNPJIE(parametros);
        Assert.assertTrue(listaParametroEmpresaFilial.containsAll(retornoListaParametroEmpresaFilial));
    }

    @Test(expected = NFeServiceException.class)
    public void testConsultarParametrosEmpresaCadastradosErro() throws ManagerException, NFeServiceException {
        String cnpj = "14677161000129";
        String cnpj1 = "51031452000171";
        String cnpj2 = "75143140000118";
        // Arrays.asList keeps the order of the arguments, and List equality is order-sensitive.
        // The stub fires only if the bean collects the CNPJs from its input in the same order as
        // the fixtures below.
        List<String> cnpjs = Arrays.asList(cnpj, cnpj1, cnpj2);

        List<ParametroEmpresaFilial> listaParametroEmpresaFilial = populaListaParametroEmpresaFilial();
        listaParametroEmpresaFilial.get(0).setCnpjEmpresa(cnpj);
        listaParametroEmpresaFilial.get(1).setCnpjEmpresa(cnpj1);
        listaParametroEmpresaFilial.get(2).setCnpjEmpresa(cnpj2);

        when(parametroEmpresaFilialManagerLocal.findByListaCnpj(cnpjs)).thenThrow(new ManagerException());

        // The second argument is the flag that the two later tests show controls whether entries
        // with no registered record stay in the result.
        parametroEmpresaFilialBean.consultarParametrosEmpresaCadastrados(listaParametroEmpresaFilial, true);
    }

    /**
     * A null input must give an empty list, not null. Calling isEmpty on a null result would end
     * the test with NullPointerException.
     */
    @Test
    public void testConsultarParametrosEmpresaCadastradosListaNull() throws ManagerException, NFeServiceException {
        List<ParametroEmpresaFilial> listaParametroEmpresaFilial = null;

        // No findByListaCnpj stub is set up for this case in the test.
        List<ParametroEmpresaFilial> retornoListaParametroEmpresaFilial = parametroEmpresaFilialBean.consultarParametrosEmpresaCadastrados(listaParametroEmpresaFilial, true);

        Assert.assertTrue(retornoListaParametroEmpresaFilial.isEmpty());
    }

    @Test
    public void testConsultarParametrosEmpresaCadastradosListaVazia() throws ManagerException, NFeServiceException {
        List<ParametroEmpresaFilial> listaParametroEmpresaFilial = new ArrayList<>();

        List<ParametroEmpresaFilial> retornoListaParametroEmpresaFilial = parametroEmpresaFilialBean.consultarParametrosEmpresaCadastrados(listaParametroEmpresaFilial, true);

        Assert.assertTrue(retornoListaParametroEmpresaFilial.isEmpty());
    }

    /**
     * With the flag true the result keeps all four profile entries in their input order, including
     * the fourth, whose CNPJ has no record in the stubbed answer.
     */
    @Test
    public void testConsultarParametrosEmpresaCadastradosAgruparResultado() throws ManagerException, NFeServiceException {
        String cnpj = "98754872654772";
        String cnpj1 = "12354789563523";
        String cnpj2 = "25478956558747";
        String cnpj3 = "19100000000000";
        // Listed in the same order as the profile entries below, which is the order the bean must
        // use when it builds its CNPJ query for the stub to match.
        List<String> cnpjs = Arrays.asList(cnpj, cnpj1, cnpj2, cnpj3);

        List<ParametroEmpresaFilial> listaParametroEmpresaFilialProfile = new ArrayList<>();

        listaParametroEmpresaFilialProfile.add(populaEmpresaFilial());
        // Each of the first three profile entries shares both its CNPJ and its filial code with
        // one record from populaListaParametroEmpresaFilial, for example 98754872654772 with 5678.
        // The fourth entry matches none of them.
        listaParametroEmpresaFilialProfile.get(0).setCnpjEmpresa("98754872654772");
        listaParametroEmpresaFilialProfile.get(0).setCodigoFilial("5678");
        listaParametroEmpresaFilialProfile.get(0).setDescricaoFilial("Beta");
        listaParametroEmpresaFilialProfile.get(0).setRazaoSocial("Beta Sistemas");

        listaParametroEmpresaFilialProfile.add(populaEmpresaFilial());
        listaParametroEmpresaFilialProfile.get(1).setCnpjEmpresa("12354789563523");
        listaParametroEmpresaFilialProfile.get(1).setCodigoFilial("9012");
        listaParametroEmpresaFilialProfile.get(1).setDescricaoFilial("Gama");
        listaParametroEmpresaFilialProfile.get(1).setRazaoSocial("Gama Sistemas");

        listaParametroEmpresaFilialProfile.add(populaEmpresaFilial());
        listaParametroEmpresaFilialProfile.get(2).setCnpjEmpresa("25478956558747");
        listaParametroEmpresaFilialProfile.get(2).setCodigoFilial("1234");
        listaParametroEmpresaFilialProfile.get(2).setDescricaoFilial("Alfa");
        listaParametroEmpresaFilialProfile.get(2).setRazaoSocial("Alfa Sistemas");

        listaParametroEmpresaFilialProfile.add(populaEmpresaFilial());
        listaParametroEmpresaFilialProfile.get(3).setCnpjEmpresa("19100000000000");
        listaParametroEmpresaFilialProfile.get(3).setCodigoFilial("7890");
        listaParametroEmpresaFilialProfile.get(3).setDescricaoFilial("Google");
        listaParametroEmpresaFilialProfile.get(3).setRazaoSocial("Google Brasil");

        List<ParametroEmpresaFilial> listaParametroEmpresaFilial = populaListaParametroEmpresaFilial();

        // The manager returns only three records, whose descriptions are the factory default
        // rather than the profile names.
        when(parametroEmpresaFilialManagerLocal.findByListaCnpj(cnpjs)).thenReturn(listaParametroEmpresaFilial);

        List<ParametroEmpresaFilial> retornoListaParametroEmpresaFilial = parametroEmpresaFilialBean.consultarParametrosEmpresaCadastrados(listaParametroEmpresaFilialProfile, true);

        // Four results for three registered records shows that the unmatched fourth entry is kept
        // when the flag is true.
        Assert.assertTrue(retornoListaParametroEmpresaFilial.size() == 4);

        // The returned descriptions are the profile ones, "Beta", "Gama", "Alfa" and the fourth
        // name, in profile order, and not the manager's default description.
        Assert.assertEquals("Beta", retornoListaParametroEmpresaFilial.get(0).getDescricaoFilial());
        Assert.assertEquals("Gama", retornoListaParametroEmpresaFilial.get(1).getDescricaoFilial());
        Assert.assertEquals("Alfa", retornoListaParametroEmpresaFilial.get(2).getDescricaoFilial());
        Assert.assertEquals("Google", retornoListaParametroEmpresaFilial.get(3).getDescricaoFilial());
    }

    /**
     * Same data as the previous test with the descriptions reordered, but with the flag false.
     */
    @Test
    public void testConsultarParametrosEmpresaCadastradosComplementarResultado() throws ManagerException, NFeServiceException {
        String cnpj = "98754872654772";
        String cnpj1 = "12354789563523";
        String cnpj2 = "25478956558747";
        String cnpj3 = "19100000000000";
        List<String> cnpjs = Arrays.asList(cnpj, cnpj1, cnpj2, cnpj3);

        List<ParametroEmpresaFilial> listaParametroEmpresaFilialProfile = new ArrayList<>();

        listaParametroEmpresaFilialProfile.add(populaEmpresaFilial());
        listaParametroEmpresaFilialProfile.get(0).setCnpjEmpresa("98754872654772");
        listaParametroEmpresaFilialProfile.get(0).setCodigoFilial("5678");
        listaParametroEmpresaFilialProfile.get(0).setDescricaoFilial("Alfa");
        listaParametroEmpresaFilialProfile.get(0).setRazaoSocial("Alfa Sistemas");

        listaParametroEmpresaFilialProfile.add(populaEmpresaFilial());
        listaParametroEmpresaFilialProfile.get(1).setCnpjEmpresa("12354789563523");
        listaParametroEmpresaFilialProfile.get(1).setCodigoFilial("9012");
        listaParametroEmpresaFilialProfile.get(1).setDescricaoFilial("Gama");
        listaParametroEmpresaFilialProfile.get(1).setRazaoSocial("Gama Sistemas");

        listaParametroEmpresaFilialProfile.add(populaEmpresaFilial());
        listaParametroEmpresaFilialProfile.get(2).setCnpjEmpresa("25478956558747");
        listaParametroEmpresaFilialProfile.get(2).setCodigoFilial("1234");
        listaParametroEmpresaFilialProfile.get(2).setDescricaoFilial("Beta");
        listaParametroEmpresaFilialProfile.get(2).setRazaoSocial("Beta Sistemas");

        listaParametroEmpresaFilialProfile.add(populaEmpresaFilial());
        listaParametroEmpresaFilialProfile.get(3).setCnpjEmpresa("19100000000000");
        listaParametroEmpresaFilialProfile.get(3).setCodigoFilial("7890");
        listaParametroEmpresaFilialProfile.get(3).setDescricaoFilial("Google");
        listaParametroEmpresaFilialProfile.get(3).setRazaoSocial("Google Brasil");

        List<ParametroEmpresaFilial> listaParametroEmpresaFilial = populaListaParametroEmpresaFilial();

        // Same stubbed answer as in the previous test: three registered records covering the first
        // three profile CNPJs.
        when(parametroEmpresaFilialManagerLocal.findByListaCnpj(cnpjs)).thenReturn(listaParametroEmpresaFilial);

        List<ParametroEmpresaFilial> retornoListaParametroEmpresaFilial = parametroEmpresaFilialBean.consultarParametrosEmpresaCadastrados(listaParametroEmpresaFilialProfile, false);

        // With the flag false, the fourth profile entry, which has no registered record, is
        // dropped. That leaves three entries, still in profile order.
        Assert.assertTrue(retornoListaParametroEmpresaFilial.size() == 3);

        Assert.assertEquals("Alfa", retornoListaParametroEmpresaFilial.get(0).getDescricaoFilial());
        Assert.assertEquals("Gama", retornoListaParametroEmpresaFilial.get(1).getDescricaoFilial());
        Assert.assertEquals("Beta", retornoListaParametroEmpresaFilial.get(2).getDescricaoFilial());
    }

    @Test(expected = NFeServiceException.class)
    public void testRecuperaPacoteLiberacaoEmpresaErro() throws NFeServiceException, ManagerException {
        Long idEmpresa = 1L;
        GrupoSchemaSefazEnum grupo = GrupoSchemaSefazEnum.NFE;

        // With the flag false the bean goes straight to buscaPacotePorEmpresa. The date argument
        // is produced inside the bean, so it is matched with any. Mockito needs every argument to
        // use a matcher once one does, which is why the id and group are wrapped in eq.
        when(pacoteLiberacaoManagerLocal.buscaPacotePorEmpresa(eq(idEmpresa), any(Date.class), eq(grupo))).thenThrow(new ManagerException());

        parametroEmpresaFilialBean.recuperaPacoteLiberacaoEmpresa(false, idEmpresa, grupo);
    }

    @Test
    public void testRecuperaPacoteLiberacaoEmpresa() throws NFeServiceException, ManagerException {
        Long idEmpresa = 2l;
        GrupoSchemaSefazEnum grupo = GrupoSchemaSefazEnum.EVENTO_CCE;
        PacoteLiberacao pacote = new PacoteLiberacao();
        pacote.setId(1l);

        when(pacoteLiberacaoManagerLocal.buscaPacotePorEmpresa(eq(idEmpresa), any(Date.class), eq(grupo))).thenReturn(pacote);

        PacoteLiberacao retornoPacote = parametroEmpresaFilialBean.recuperaPacoteLiberacaoEmpresa(false, idEmpresa, grupo);

        // The stubbed package with id 1 is returned as it is.
        Assert.assertEquals(Long.valueOf("1"), retornoPacote.getId());
    }

    @Test(expected = NFeServiceException.class)
    public void testRecuperaPacoteLiberacaoEmpresaExcessaoErro() throws NFeServiceException, ManagerException {
        Long idEmpresa = 3L;
        GrupoSchemaSefazEnum grupo = GrupoSchemaSefazEnum.EVENTO_MANIFESTACAO;

        // With the flag true the bean instead loads the company through findByID. The failure of
        // that lookup must surface as NFeServiceException.
        when(parametroEmpresaFilialManagerLocal.findByID(idEmpresa)).thenThrow(new ManagerException());

        parametroEmpresaFilialBean.recuperaPacoteLiberacaoEmpresa(true, idEmpresa, grupo);
    }

    /**
     * Worked example of the true path: company 2 carries four links whose packages have ids 1 to 4
     * and groups EVENTO_CANCELAMENTO, EVENTO_CCE, EVENTO_MANIFESTACAO and NFE. Asking for
     * EVENTO_CCE must yield the package with id 2.
     */
    @Test
    public void testRecuperaPacoteLiberacaoEmpresaExcessao() throws NFeServiceException, ManagerException {
        Long idEmpresa = 2l;
        GrupoSchemaSefazEnum grupo = GrupoSchemaSefazEnum.EVENTO_CCE;
        ParametroEmpresaFilial parametroEmpresaFilial = populaEmpresaFilial();
        // A fresh empty set is installed so that the four links added below have a collection to
        // go into.
        parametroEmpresaFilial.setParametroEmpresaFilialPL(new HashSet<>());

        PacoteLiberacao pacote = new PacoteLiberacao();
        pacote.setId(1l);
        pacote.setGrupoSchema(GrupoSchemaSefazEnum.EVENTO_CANCELAMENTO);
        // Each link is built as company id, package id and package group, then given its package
        // object, which is what the bean returns.
        ParametroEmpresaFilialPL excessaoPacoteLiberacao = new ParametroEmpresaFilialPL(idEmpresa, pacote.getId(), pacote.getGrupoSchema());
        excessaoPacoteLiberacao.setPacoteLiberacao(pacote);

        PacoteLiberacao pacote1 = new PacoteLiberacao();
        pacote1.setId(2l);
        pacote1.setGrupoSchema(GrupoSchemaSefazEnum.EVENTO_CCE);
        ParametroEmpresaFilialPL excessaoPacoteLiberacao1 = new ParametroEmpresaFilialPL(idEmpresa, pacote1.getId(), pacote1.getGrupoSchema());
        excessaoPacoteLiberacao1.setPacoteLiberacao(pacote1);

        PacoteLiberacao pacote2 = new PacoteLiberacao();
        pacote2.setId(3l);
        pacote2.setGrupoSchema(GrupoSchemaSefazEnum.EVENTO_MANIFESTACAO);
        ParametroEmpresaFilialPL excessaoPacoteLiberacao2 = new ParametroEmpresaFilialPL(idEmpresa, pacote2.getId(), pacote2.getGrupoSchema());
        excessaoPacoteLiberacao2.setPacoteLiberacao(pacote2);

        PacoteLiberacao pacote3 = new PacoteLiberacao();
        pacote3.setId(4l);
        pacote3.setGrupoSchema(GrupoSchemaSefazEnum.NFE);
        ParametroEmpresaFilialPL excessaoPacoteLiberacao3 = new ParametroEmpresaFilialPL(idEmpresa, pacote3.getId(), pacote3.getGrupoSchema());
        excessaoPacoteLiberacao3.setPacoteLiberacao(pacote3);

        parametroEmpresaFilial.getParametroEmpresaFilialPL().add(excessaoPacoteLiberacao);
        parametroEmpresaFilial.getParametroEmpresaFilialPL().add(excessaoPacoteLiberacao1);
        parametroEmpresaFilial.getParametroEmpresaFilialPL().add(excessaoPacoteLiberacao2);
        parametroEmpresaFilial.getParametroEmpresaFilialPL().add(excessaoPacoteLiberacao3);

        // This replaces any earlier findByID(2) stub, such as the one testFindByID sets on the
        // same shared mock.
        when(parametroEmpresaFilialManagerLocal.findByID(idEmpresa)).thenReturn(parametroEmpresaFilial);

        PacoteLiberacao retornoPacote = parametroEmpresaFilialBean.recuperaPacoteLiberacaoEmpresa(true, idEmpresa, grupo);

        Assert.assertEquals(Long.valueOf("2"), retornoPacote.getId());
    }

    @Test(expected = NFeServiceException.class)
    public void testExibeTodosPacotesDoManualErro() throws ManagerException, NFeServiceException {
        // The manual lookup failing with ManagerException must surface as NFeServiceException.
        when(manualManagerLocal.recuperaManualPorIdComPacotesLiberacao(1l)).thenThrow(new ManagerException());

        parametroEmpresaFilialBean.exibeTodosPacotesDoManual(1l);
    }

    @Test(expected = NFeServiceException.class)
    public void testExibeTodosPacotesDoManualComManualNull() throws NFeServiceException, ManagerException {
        Manual manual = null;

        // Id 111 is stubbed again by the next two tests, and each stubbing replaces the previous
        // answer. A null manual must end in NFeServiceException rather than a
        // NullPointerException.
        when(manualManagerLocal.recuperaManualPorIdComPacotesLiberacao(111l)).thenReturn(manual);

        parametroEmpresaFilialBean.exibeTodosPacotesDoManual(111l);
    }

    @Test(expected = NFeServiceException.class)
    public void testExibeTodosPacotesDoManualComPacoteLiberacaoNull() throws NFeServiceException, ManagerException {
        Manual manual = new Manual();
        manual.setPacoteLiberacao(new HashSet<>());

        when(manualManagerLocal.recuperaManualPorIdComPacotesLiberacao(111l)).thenReturn(manual);

        parametroEmpresaFilialBean.exibeTodosPacotesDoManual(111l);
    }

    @Test(expected = NFeServiceException.class)
    public void testExibeTodosPacotesDoManualComPacoteLiberacaoEmpty() throws NFeServiceException, ManagerException {
        Manual manual = new Manual();
        // A manual whose package set is empty must also be rejected with NFeServiceException.
        manual.setPacoteLiberacao(new HashSet<>());

        when(manualManagerLocal.recuperaManualPorIdComPacotesLiberacao(111l)).thenReturn(manual);

        parametroEmpresaFilialBean.exibeTodosPacotesDoManual(111l);
    }

    @Test
    public void testExibeTodosPacotesDoManual() throws NFeServiceException, ManagerException {
        PacoteLiberacao pacote = new PacoteLiberacao();
        pacote.setId(1l);
        pacote.setVersao("versao 1");

        PacoteLiberacao pacote1 = new PacoteLiberacao();
        pacote1.setId(2l);
        pacote1.setVersao("versao 2");

        // The packages differ in id and version, so both end up in the set. HashSet iteration
        // order is not fixed, which is why only the size of the result is checked below.
        Set<PacoteLiberacao> listaSet = new HashSet<>();
        listaSet.add(pacote);
        listaSet.add(pacote1);

        Manual manual = new Manual();
        manual.setPacoteLiberacao(listaSet);

        when(manualManagerLocal.recuperaManualPorIdComPacotesLiberacao(667l)).thenReturn(manual);

        List<PacoteLiberacao> retornoListaPacoteLiberacao = parametroEmpresaFilialBean.exibeTodosPacotesDoManual(667l);

        // One list entry per package in the manual's set.
        Assert.assertTrue(retornoListaPacoteLiberacao.size() == 2);
    }

    @Test(expected = NFeServiceException.class)
    public void testErroRecuperaEmpresaPorCnpjIE() throws ManagerException, NFeServiceException {
        String cnpj = "75113380000170";
        String ie = "11112222";

        // recuperaEmpresaPorCnpjIE is expected to use the single-result lookup, and that lookup's
        // failure must surface as NFeServiceException.
        when(parametroEmpresaFilialManagerLocal.findEmpresaByCnpjIEValidSingleResult(cnpj, ie)).thenThrow(new ManagerException());

        parametroEmpresaFilialBean.recuperaEmpresaPorCnpjIE(cnpj, ie);
    }

    @Test
    public void testErroFindByCnpjIE() throws ManagerException, NFeServiceException {
        String cnpj = "74918682000152";
        String inscricaoEstadual = "22222111";
        ParametroEmpresaFilial parametroEmpresaFilial = populaEmpresaFilial();
        parametroEmpresaFilial.setCnpjEmpresa(cnpj);
        parametroEmpresaFilial.setInscricaoEstadual(inscricaoEstadual);

        // The success case: the single record found for the CNPJ and IE pair is returned
        // unchanged.
        when(parametroEmpresaFilialManagerLocal.findEmpresaByCnpjIEValidSingleResult(cnpj, inscricaoEstadual)).thenReturn(parametroEmpresaFilial);

        ParametroEmpresaFilial retornoParametroEmpresaFilial = parametroEmpresaFilialBean.recuperaEmpresaPorCnpjIE(cnpj, inscricaoEstadual);
        Assert.assertEquals(parametroEmpresaFilial, retornoParametroEmpresaFilial);
    }

    /**
     * Builds a new, independent fixture on every call, so tests can change its fields freely.
     * Defaults include UF SP, the HOMOLOGACAO environment, IE "ISENTO", CNPJ 12345678945879 and
     * filial 2371, and the creation date is the current time.
     */
    private ParametroEmpresaFilial populaEmpresaFilial() {
        DadosDeEnvioDeEmail dadosDeEnvioDeEmail = new DadosDeEnvioDeEmail();
        dadosDeEnvioDeEmail.setSmtp("smtp.teste.com.br");
        dadosDeEnvioDeEmail.setEmail("teste@teste.com.br");
        // Authentication is off by default. testUpdate replaces this object with one that has
        // authentication on.
        dadosDeEnvioDeEmail.setAutenticacao(false);

        ParametroEmpresaFilial parametroEmpresaFilial = new ParametroEmpresaFilial();
        parametroEmpresaFilial.setAmbiente(AmbienteEnum.HOMOLOGACAO);
        parametroEmpresaFilial.setDadosDeEnvioDeEmail(dadosDeEnvioDeEmail);
        Certificado certicado = new Certificado();
        certicado.setAliasCertificado("exemplo");
        certicado.setCaminhoCertificado("c:/certificado");
        certicado.setSenhaCertificado("SENHA_CERTIFICADO");
        parametroEmpresaFilial.setCertificado(certicado);
        parametroEmpresaFilial.setCnpjEmpresa("12345678945879");
        parametroEmpresaFilial.setCodigoEmpresa("1234");
        parametroEmpresaFilial.setCodigoFilial("2371");
        parametroEmpresaFilial.setDescricaoFilial("Industria Farmaceutica");
        parametroEmpresaFilial.setEmail("teste@com.com");
        parametroEmpresaFilial.setInscricaoEstadual("ISENTO");
        parametroEmpresaFilial.setUf(UF.SP);
        parametroEmpresaFilial.setRazaoSocial("Empresa Exemplo");
        parametroEmpresaFilial.setQtdeVisualizacaoNF(1);
        parametroEmpresaFilial.setPrazoDataLimiteManifestacao((short) 1);
        parametroEmpresaFilial.setDataCriacao(new Date());
        parametroEmpresaFilial.setCienciaAutomatica(Boolean.TRUE);
        return parametroEmpresaFilial;
    }

    /**
     * Returns three fixtures in a fixed order: (25478956558747, 1234), (98754872654772, 5678) and
     * (12354789563523, 9012). Tests index them with get(0) to get(2), and the consultar tests rely
     * on these exact pairs.
     */
    private List<ParametroEmpresaFilial> populaListaParametroEmpresaFilial() {
        ParametroEmpresaFilial parametroEmpresaFilial = populaEmpresaFilial();
        parametroEmpresaFilial.setCnpjEmpresa("25478956558747");
        parametroEmpresaFilial.setCodigoFilial("1234");

        ParametroEmpresaFilial parametroEmpresaFilial1 = populaEmpresaFilial();
        parametroEmpresaFilial1.setCnpjEmpresa("98754872654772");
        parametroEmpresaFilial1.setCodigoFilial("5678");

        ParametroEmpresaFilial parametroEmpresaFilial2 = populaEmpresaFilial();
        parametroEmpresaFilial2.setCnpjEmpresa("12354789563523");
        parametroEmpresaFilial2.setCodigoFilial("9012");

        List<ParametroEmpresaFilial> listaParametrosEmpresaFilial = new ArrayList<ParametroEmpresaFilial>();
        listaParametrosEmpresaFilial.add(parametroEmpresaFilial);
        listaParametrosEmpresaFilial.add(parametroEmpresaFilial1);
        listaParametrosEmpresaFilial.add(parametroEmpresaFilial2);

        return listaParametrosEmpresaFilial;
    }

    /**
     * Instance fields, so JUnit gives every test method a fresh empty map. This class only passes
     * them to insert and update and never adds to them.
     */
    private Map<String, ParametroEmpresaFilialPL> mapaParametros = new HashMap<>();

    /**
     * Selected packages keyed by String, empty in every test that uses it.
     */
    private Map<String, PacoteLiberacao> mapaPacotes = new HashMap<>();

    /**
     * Static so that init can assign them once. They are shared, with their stubs, by every test
     * in the class.
     */
    private static ParametroEmpresaFilialBean parametroEmpresaFilialBean;
    private static ParametroEmpresaFilialManagerLocal parametroEmpresaFilialManagerLocal;
    private static ManualManagerLocal manualManagerLocal;
    private static PacoteLiberacaoManagerLocal pacoteLiberacaoManagerLocal;
    /**
     * Set only by testFindAllErro and never cleared, so once that test has run, every later
     * testFindAll resets the manager mock.
     */
    private static OngoingStubbing<List<ParametroEmpresaFilial>> thenThrowList;
}
