/*
 * Base class for bean tests: before each test class runs, it copies the pt_BR message bundle from
 * main resources into the test resource folder. It also prints each test name as it starts and
 * offers a helper that reads a file into one string.
 */
package br.com.bellevia.nfe.entrada.core.config;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.sql.SQLException;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.rules.MethodRule;
import org.junit.rules.TestWatchman;
import org.junit.runners.model.FrameworkMethod;

public abstract class AbstractBeanTest {
	private static Logger LOGGER = Logger.getLogger(AbstractBeanTest.class);
	
	@Rule
	public MethodRule watchman = new TestWatchman() {
		public void starting(FrameworkMethod method) {
			System.out.println("Executando teste: " + method.getName());
		}
	};

	private static final String TARGET_DIR = "src/test/resources/br/com/bellevia/nfe/entrada/core/";

	@BeforeClass
	public static void setUp() throws IOException, SQLException {
		prepararBundle();
	}
	
	private static void prepararBundle() throws IOException{
		// Both paths are relative, so they resolve against the working directory; tests must run
		// from the module root.
		FileUtils.copyFile(new File("src/main/resources/br/com/bellevia/nfe/entrada/core/bundle_pt_BR.properties"), new File(TARGET_DIR + "bundle_pt_BR.properties"));
	}

	/**
	 * Retorna uma String correspondente ao conteúdo do arquivo
	 * 
	 * @param caminho
	 *            O caminho do arquivo
	 */
	protected String getArquivo(String caminho) {
		String str = "";
		try {
			BufferedReader bf = new BufferedReader(new FileReader(new File(caminho)));
			// readLine strips line terminators, so lines are joined with nothing between them: a
			// file holding "a" and "b" on two lines yields "ab".
			while (bf.ready())
				str += bf.readLine();
	
			bf.close();
		} catch (IOException ioex) {
			// em caso de erro, retorna o que foi lido até então
		}
		return str;
	}

}
