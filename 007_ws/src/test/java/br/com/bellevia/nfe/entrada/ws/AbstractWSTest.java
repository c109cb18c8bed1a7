/*
 * Base for WS tests: before each test class, it copies the main pt_BR message bundle into the test
 * resources.
 */
package br.com.bellevia.nfe.entrada.ws;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;
import org.junit.BeforeClass;

public abstract class AbstractWSTest {

    private static final String TARGET_DIR = "src/test/resources/br/com/bellevia/nfe/entrada/ws/";
 
    @BeforeClass
    public static void setUp() {
        try {
            prepararBundle();
        } catch (IOException e) {
            // A copy failure is only printed, so the tests still run, possibly against a stale or
            // missing bundle.
            e.printStackTrace();
        }
    }
    
    private static void prepararBundle() throws IOException {
        FileUtils.copyFile(new File("src/main/resources/br/com/bellevia/nfe/entrada/ws/bundle_pt_BR.properties"), 
                    new File("src/test/resources/br/com/bellevia/nfe/entrada/ws/bundle_pt_BR.properties"));
    }
}
