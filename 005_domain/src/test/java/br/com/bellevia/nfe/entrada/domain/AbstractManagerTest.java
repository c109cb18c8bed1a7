/*
 * Gives manager tests one shared embedded EJB container and a database loaded from a DBUnit XML
 * file. The static setUp copies the compiled classes into a module directory with the test
 * persistence descriptor, starts the container on that directory, reloads the database and looks
 * up the transactional caller. The static fields keep the container and its JNDI context for the
 * whole JVM, so later test classes reuse them. Closing is left to tearDown when a class runs
 * alone, or to the suite when suiteTeste is true.
 */
package br.com.bellevia.nfe.entrada.domain;

import br.com.bellevia.nfe.entrada.domain.util.Caller;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import javax.ejb.embeddable.EJBContainer;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;

import org.apache.commons.io.FileUtils;
import org.dbunit.database.DatabaseConfig;
import org.dbunit.database.DatabaseDataSourceConnection;
import org.dbunit.database.IDatabaseConnection;
import org.dbunit.dataset.IDataSet;
import org.dbunit.dataset.xml.FlatXmlDataSetBuilder;
import org.dbunit.ext.oracle.Oracle10DataTypeFactory;
import org.dbunit.operation.DatabaseOperation;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.rules.MethodRule;
import org.junit.rules.TestWatchman;
import org.junit.runners.model.FrameworkMethod;

public abstract class AbstractManagerTest {

    /**
     * Prints the declaring class and method name before each test method starts, so console output
     * can be matched to the test that produced it.
     */
    @Rule
    public MethodRule watchman = new TestWatchman() {
        public void starting(FrameworkMethod method) {
            System.out.println(new StringBuilder(" ======== Executando teste: ").append(method.getMethod().getDeclaringClass().getName()).append(" - ")
                    .append(method.getName()).append(" ======== "));
        }
    };

    private static final String NOME_MODULO = "embedded";
    private static final String TARGET_DIR = "target/" + NOME_MODULO;

    protected static EJBContainer ejbContainer;
    protected static Context ctx;
    protected static EntityManagerFactory entityManagerFactory;
    protected static EntityManager entityManager;
    protected static IDatabaseConnection connection;
    protected static IDataSet dataset;

    /**
     * Set to true by the suite before any test class runs; tearDown then leaves the container open
     * for the next class.
     */
    protected static boolean suiteTeste = false;

    /**
     * Static guard that stops later test classes in the same JVM from starting a second container.
     */
    private static boolean containerCarregado = false;

    protected static Caller transactionalCaller;

    /**
     * Runs before each subclass, but does the full startup only while containerCarregado is false.
     */
    @BeforeClass
    public static void setUp() throws IOException, SQLException {
        if (!containerCarregado) {
            File target = prepararModuloDiretorio();

            Map<String, Object> properties = new HashMap<String, Object>();
            // Pointing MODULES at the copied directory deploys it as a module named after that
            // directory, which is why the JNDI names below use NOME_MODULO as their module
            // segment.
            properties.put(EJBContainer.MODULES, target);

            ejbContainer = EJBContainer.createEJBContainer(properties);
            ctx = ejbContainer.getContext();
            // Runs after the container is up, so that the data source JNDI name used by the load
            // can be resolved.
            efetuarCargaPadraoBanco();

            try {
                transactionalCaller = (Caller) ctx.lookup("java:global/" + NOME_MODULO + "/nfeTransactionBean");
                // The guard is set only after the lookup succeeds; on a NamingException it stays
                // false and the next test class repeats the whole startup.
                containerCarregado = true;
            } catch (NamingException ne) {
                System.out.println(ne);
            }
        }
    }

    private static void efetuarCargaPadraoBanco() throws SQLException {
        try {
            // Opens a DBUnit connection on the container data source, with JAVA_TESTE as the
            // schema.
            connection = new DatabaseDataSourceConnection(new InitialContext(), "jdbc/nfe-entrada", "JAVA_TESTE");

            FlatXmlDataSetBuilder builder = new FlatXmlDataSetBuilder();
            // Column sensing reads the columns of every row, not only the first one, so a row with
            // extra attributes keeps them.
            builder.setColumnSensing(true);

            IDataSet dataSet = builder.build(new File("src/test/resources/dbunitNfe.xml"));

            DatabaseConfig config = connection.getConfig();
            config.setProperty(DatabaseConfig.FEATURE_SKIP_ORACLE_RECYCLEBIN_TABLES, true);
            config.setProperty(DatabaseConfig.PROPERTY_DATATYPE_FACTORY, new Oracle10DataTypeFactory());

            // Deleting all rows of the data set's tables before inserting gives the same starting
            // data on every load.
            DatabaseOperation.DELETE_ALL.execute(connection, dataSet);
            DatabaseOperation.INSERT.execute(connection, dataSet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            connection.close();
        }
    }

    /**
     * Copies target/classes into target/embedded and overwrites its META-INF/persistence.xml with
     * the test descriptor, so the deployed module uses the test persistence settings.
     */
    private static File prepararModuloDiretorio() throws IOException {
        File diretorio = new File(TARGET_DIR);
        FileUtils.copyDirectory(new File("target/classes"), diretorio);
        FileUtils.copyFile(new File("src/test/resources/persistenceTest.xml"), new File("target/" + NOME_MODULO + "/META-INF/persistence.xml"));

        return diretorio;
    }

    /**
     * Procura no contexto global do módulo o recurso registrado com o nome simples da classe informada.
     * 
     * @param type
     *            - Classe procurada.
     * @return Uma instância da classe procurada.
     * @throws NamingException
     */
    @SuppressWarnings("unchecked")
    protected <T> T lookupBy(Class<T> type) throws NamingException {
        // The name is built from the simple class name, e.g. lookupBy(Foo.class) looks up
        // java:global/embedded/Foo.
        return (T) ctx.lookup("java:global/" + NOME_MODULO + "/" + type.getSimpleName());
    }

    @After
    public void aposTeste() {
        System.out.println(" =========================================== ");
    }

    @AfterClass
    public static void tearDown() throws NamingException {
        if (!suiteTeste) {
            ejbContainer.close();
        }
    }

}
