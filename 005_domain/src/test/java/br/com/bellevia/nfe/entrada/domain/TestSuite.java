/*
 * Runs the listed manager test classes one after another in a single JVM, so they all share the
 * embedded container that AbstractManagerTest starts once. The suite turns on the shared-container
 * flag before any member class runs. It closes the container only after the last class has
 * finished.
 */
package br.com.bellevia.nfe.entrada.domain;

import br.com.bellevia.nfe.entrada.domain.negocio.CodigoSefazManagerTest;
import br.com.bellevia.nfe.entrada.domain.negocio.ConsultaNFeDestinadosManagerTest;
import br.com.bellevia.nfe.entrada.domain.negocio.ConsultaNFeDestinadosRepositorioManagerTest;
import br.com.bellevia.nfe.entrada.domain.negocio.ConsultaNFeManagerTest;
import br.com.bellevia.nfe.entrada.domain.negocio.NFeEntradaManagerTest;
import br.com.bellevia.nfe.entrada.domain.negocio.NFeEntradaRepositorioXMLManagerTest;
import br.com.bellevia.nfe.entrada.domain.negocio.RepositorioManifestacaoManagerTest;
import br.com.bellevia.nfe.entrada.domain.negocio.RespostaEventoManagerTest;
import br.com.bellevia.nfe.entrada.domain.negocio.RespostaNFeManagerTest;
import br.com.bellevia.nfe.entrada.domain.parametrizacao.ColunaPainelNFeEntradaManagerTest;
import br.com.bellevia.nfe.entrada.domain.parametrizacao.DadosDeEnvioDeEmailManagerTest;
import br.com.bellevia.nfe.entrada.domain.parametrizacao.LogProcessoManagerTest;
import br.com.bellevia.nfe.entrada.domain.parametrizacao.ManualManagerTest;
import br.com.bellevia.nfe.entrada.domain.parametrizacao.ParametroEmpresaFilialManagerTest;
import br.com.bellevia.nfe.entrada.domain.parametrizacao.ParametroEmpresaFilialPLManagerTest;
import br.com.bellevia.nfe.entrada.domain.parametrizacao.ParametroSistemaManagerTest;
import br.com.bellevia.nfe.entrada.domain.parametrizacao.ParametroSistemaWSIntegracaoManagerTest;
import br.com.bellevia.nfe.entrada.domain.parametrizacao.SefazWebServiceManagerTest;
import br.com.bellevia.nfe.entrada.domain.parametrizacao.UsuarioManagerTest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.junit.runners.Suite;

/**
 * Classes run in this listed order; only the first one to run setUp pays the container startup and
 * database load, and the later ones reuse that container.
 */
@RunWith(Suite.class)
@Suite.SuiteClasses({ PacoteLiberacaoManagerTest.class, ManualManagerTest.class, ParametroEmpresaFilialManagerTest.class,
        ParametroEmpresaFilialPLManagerTest.class, ParametroSistemaManagerTest.class, ParametroSistemaWSIntegracaoManagerTest.class,
        SefazWebServiceManagerTest.class, NFeEntradaManagerTest.class, NFeEntradaRepositorioXMLManagerTest.class, RepositorioManifestacaoManagerTest.class,
        RespostaEventoManagerTest.class, RespostaNFeManagerTest.class, ColunaPainelNFeEntradaManagerTest.class,
        UsuarioManagerTest.class, LogProcessoManagerTest.class, ConsultaNFeDestinadosManagerTest.class, CodigoSefazManagerTest.class,
        ConsultaNFeDestinadosRepositorioManagerTest.class, ConsultaNFeManagerTest.class,
        DadosDeEnvioDeEmailManagerTest.class })
public class TestSuite {

    // Runs before the @BeforeClass of any member class, so every tearDown in the suite sees
    // suiteTeste as true and leaves the container open for the next class.
    @BeforeClass
    public static void init() {
        AbstractManagerTest.suiteTeste = true;
    }

    // Closes the container once, after all member classes have finished, because their own
    // tearDown skipped the close while the flag was set.
    @AfterClass
    public static void destroy() {
        AbstractManagerTest.ejbContainer.close();
    }
}
