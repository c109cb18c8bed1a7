/*
 * Unit tests for UsuarioBean that put a Mockito mock of UsuarioManagerLocal and a real bundle into
 * one bean instance built once per class. The mock is reset before each test, so no stub carries
 * over between tests. For find, insert and update there is a success case that checks the returned
 * entity. There is also a case where the manager throws ManagerException, and for insert and
 * update a case with a user that has no login. The bean is expected to turn both kinds of failure
 * into NFeServiceException.
 */
package br.com.bellevia.nfe.entrada.core.parametrizacao;

import static junit.framework.Assert.assertEquals;
import static junit.framework.Assert.assertNotNull;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.reset;
import static org.mockito.Mockito.when;

import br.com.bellevia.nfe.entrada.core.NFeCoreBundleBean;
import br.com.bellevia.nfe.entrada.core.exception.NFeServiceException;
import br.com.bellevia.nfe.entrada.domain.exception.ManagerException;
import br.com.bellevia.nfe.entrada.domain.parametrizacao.UsuarioManagerLocal;
import br.com.bellevia.nfe.entrada.entity.sistema.UsuarioNFe;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class UsuarioBeanTest {

    private static UsuarioManagerLocal usuarioManager;

    /**
     * Held by its local interface; the casts in init reach the concrete class's setters and init.
     */
    private static UsuarioBeanLocal usuarioBean;

    @BeforeClass
    public static void init() {
        // Setup order matters: the bundle is initialised and injected before the bean's init,
        // which reads its log labels from that bundle.
        usuarioBean = new UsuarioBean();

        usuarioManager = mock(UsuarioManagerLocal.class);

        final NFeCoreBundleBean bundle = new NFeCoreBundleBean();
        bundle.init();

        // Injeção de dependecia
        ((UsuarioBean) usuarioBean).setBundle(bundle);
        ((UsuarioBean) usuarioBean).setUsuarioManager(usuarioManager);

        ((UsuarioBean) usuarioBean).init();

    }

    @Before
    public void resetMock() {
        // Clears every stub before each test, so each test starts from a mock that returns
        // defaults.
        reset(usuarioManager);
    }

    @Test
    public void testFindComRelacionamento() throws ManagerException, NFeServiceException {
        final String login = "admin";

        // The manager returns a user built with the same login, so the assertion below checks that
        // the bean passes that object through.
        when(usuarioManager.findByLoginComRelacionamento(login)).thenReturn(criaUsuario(login));

        final UsuarioNFe usuario = usuarioBean.findByLoginComRelacionamento(login);

        assertNotNull(usuario);
        assertEquals(login, usuario.getLogin());
    }

    @Test(expected = NFeServiceException.class)
    public void testFindComRelacionamentoComException() throws ManagerException, NFeServiceException {
        final String login = "admin2";

        // The bean is expected to wrap this ManagerException in NFeServiceException.
        when(usuarioManager.findByLoginComRelacionamento(login)).thenThrow(new ManagerException());

        usuarioBean.findByLoginComRelacionamento(login);
    }

    @Test
    public void testInsert() throws ManagerException, NFeServiceException {
        final UsuarioNFe usuario = criaUsuario("gerente");

        when(usuarioManager.insert(usuario)).thenReturn(usuario);

        final UsuarioNFe insert = usuarioBean.insert(usuario);

        assertNotNull(insert);
        assertEquals(usuario, insert);
    }

    @Test(expected = NFeServiceException.class)
    public void testInsertSemLogin() throws ManagerException, NFeServiceException {
        final UsuarioNFe usuario = new UsuarioNFe();

        // The manager stub returns normally, so the expected NFeServiceException has to come from
        // the bean's own validation of a user without a login, before the manager is reached.
        when(usuarioManager.insert(usuario)).thenReturn(usuario);

        usuarioBean.insert(usuario);
    }

    @Test(expected = NFeServiceException.class)
    public void testInsertComException() throws ManagerException, NFeServiceException {
        final UsuarioNFe usuario = criaUsuario("atendente");

        when(usuarioManager.insert(usuario)).thenThrow(new ManagerException());

        usuarioBean.insert(usuario);
    }

    @Test
    public void testUpdate() throws ManagerException, NFeServiceException {
        final UsuarioNFe usuario = criaUsuario("gerente");

        when(usuarioManager.update(usuario)).thenReturn(usuario);

        final UsuarioNFe update = usuarioBean.update(usuario);

        assertNotNull(update);
        assertEquals(usuario, update);
    }

    @Test(expected = NFeServiceException.class)
    public void testUpdateSemLogin() throws ManagerException, NFeServiceException {
        final UsuarioNFe usuario = new UsuarioNFe();

        // As in testInsertSemLogin, the stub cannot throw, so the failure must come from
        // validation inside update.
        when(usuarioManager.update(usuario)).thenReturn(usuario);

        usuarioBean.update(usuario);
    }

    @Test(expected = NFeServiceException.class)
    public void testUpdateComException() throws ManagerException, NFeServiceException {
        final UsuarioNFe usuario = criaUsuario("visualizador");

        when(usuarioManager.update(usuario)).thenThrow(new ManagerException());

        usuarioBean.update(usuario);
    }

    private UsuarioNFe criaUsuario(String login) {
        // Only the login is set; every other field keeps its default.
        final UsuarioNFe usuario = new UsuarioNFe();
        usuario.setLogin(login);
        return usuario;
    }

}
