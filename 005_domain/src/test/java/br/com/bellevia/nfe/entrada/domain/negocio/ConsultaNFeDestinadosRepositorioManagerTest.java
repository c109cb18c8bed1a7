/*
 * Tests the repository manager through its local EJB interface, fetched once by JNDI from an
 * embedded container before any test runs, so every test shares that one reference. Insert tests
 * expect ManagerException for a null argument, an empty new entity and an entity whose id is
 * already set. Lookup tests assume stored test data holding a repository for consultation id -1
 * and none for 0. The removal test fetches and removes the record with id -2 inside one
 * transactionalCaller call, then reads it again in that same call to check that it is gone.
 */
package br.com.bellevia.nfe.entrada.domain.negocio;

import br.com.bellevia.nfe.entrada.domain.AbstractManagerTest;
import br.com.bellevia.nfe.entrada.domain.exception.ManagerException;
import br.com.bellevia.nfe.entrada.entity.enums.EventosManifestacaoEnum;
import br.com.bellevia.nfe.entrada.entity.sistema.ConsultaNFeDestinados;
import br.com.bellevia.nfe.entrada.entity.sistema.ConsultaNFeDestinadosRepositorio;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import javax.sound.sampled.UnsupportedAudioFileException;

import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;

public class ConsultaNFeDestinadosRepositorioManagerTest extends AbstractManagerTest {

    private static ConsultaNFeDestinadosRepositorioManagerLocal consultaNFeDestinadosRepositorioManager;

    /**
     * Instancia os Managers numa inicializacao so
     *
     * @throws Exception
     */
    @BeforeClass
    public static void setUpBeforeClass() throws Exception {
        try {
            // The global JNDI name joins the bean name nfeConsultaNFeDestinadosRepositorioManager
            // with its local interface, so renaming either one breaks this lookup.
            consultaNFeDestinadosRepositorioManager =
                            (ConsultaNFeDestinadosRepositorioManagerLocal) ctx.lookup(
                            "java:global/embedded/nfeConsultaNFeDestinadosRepositorioManager!br.com.bellevia.nfe.entrada.domain.negocio.ConsultaNFeDestinadosRepositorioManagerLocal");
        } catch (Exception e) {
            // Any lookup failure ends setup with an assertion failure instead of passing the
            // exception on.
            Assert.fail("Erro ao injetar o Manager ");
        }
    }

    @Test(expected = ManagerException.class)
    public void testInsertErroComParametroNull() throws ManagerException {
        consultaNFeDestinadosRepositorioManager.insert(null);
    }

    @Test(expected = ManagerException.class)
    public void testInsertErroComParametroNew() throws ManagerException {
        // An entity with no fields filled in must be rejected.
        consultaNFeDestinadosRepositorioManager.insert(new ConsultaNFeDestinadosRepositorio());
    }

    @Test(expected = ManagerException.class)
    public void testInsertErroComIdInformado() throws ManagerException,
                                              UnsupportedEncodingException {
        // Uses the populated entity from criaRepositorio, whose id is already 1, so the insert is
        // expected to refuse an entity that carries an id.
        ConsultaNFeDestinadosRepositorio repositorio = criaRepositorio();
        repositorio.setId(1L);

        consultaNFeDestinadosRepositorioManager.insert(repositorio);
    }

    @Test
    public void testFindByIdConsultaNFeDestinadoNaoExistente() throws ManagerException,
                                                               UnsupportedAudioFileException {
        ConsultaNFeDestinadosRepositorio repo = null;

        // Zero is treated as a consultation id absent from the test data, so null is expected.
        repo = consultaNFeDestinadosRepositorioManager.findByIdConsultaNFeDestinado(0L);

        Assert.assertNull(repo);
    }

    @Test
    public void testFindByIdConsultaNFeDestinadoExistente() throws ManagerException,
                                                           UnsupportedAudioFileException {
        ConsultaNFeDestinadosRepositorio repo = null;

        // Relies on a stored repository linked to consultation -1, the same id that
        // criaRepositorio attaches.
        repo = consultaNFeDestinadosRepositorioManager.findByIdConsultaNFeDestinado(-1L);

        Assert.assertNotNull(repo);
    }

    @Test
    public void testRemoveCollection() throws Exception {

        // Removal and the re-query share one transactionalCaller call, so the check sees the state
        // inside that call.
        List<ConsultaNFeDestinadosRepositorio> call =
                        transactionalCaller.call(new Callable<List<ConsultaNFeDestinadosRepositorio>>() {
                @Override
                public List<ConsultaNFeDestinadosRepositorio> call() throws Exception {

                    List<ConsultaNFeDestinadosRepositorio> listaRemocao = new ArrayList<>();
                    listaRemocao =
                                    consultaNFeDestinadosRepositorioManager.findAllByIdIn(Arrays.asList(-2L));
                    consultaNFeDestinadosRepositorioManager.removeCollection(listaRemocao);

                    listaRemocao =
                                    consultaNFeDestinadosRepositorioManager.findAllByIdIn(Arrays.asList(-2L));

                    return listaRemocao;
                }
            });

        // An empty list means the record with id -2 was removed.
        Assert.assertTrue(call.isEmpty());
    }

    /**
     * Builds a repository with id 1, a manifest event type and the UTF-8 bytes of "TESTE", linked
     * to a consultation with id -1. The byte conversion is why UnsupportedEncodingException is
     * declared.
     */
    public ConsultaNFeDestinadosRepositorio criaRepositorio() throws UnsupportedEncodingException {
        ConsultaNFeDestinadosRepositorio repo = new ConsultaNFeDestinadosRepositorio();

        repo.setId(Long.valueOf(1));
        repo.setTipoXMLImportado(EventosManifestacaoEnum.ENVIO_MANIFESTACAO_CIENCIA_OPERACAO);
        repo.setXml("TESTE".getBytes("UTF-8"));

        ConsultaNFeDestinados consultaNFeDestinados = new ConsultaNFeDestinados();
        consultaNFeDestinados.setId(-1L);

        repo.setConsultaNFeDestinados(consultaNFeDestinados);

        return repo;
    }


}
