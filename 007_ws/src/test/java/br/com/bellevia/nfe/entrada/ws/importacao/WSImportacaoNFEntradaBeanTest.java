/*
 * Builds a WSImportacaoNFEntradaBean with an initialized message bundle before the tests run, and
 * creates a Mockito mock of the import bean. It also offers a helper that loads fixture files as a
 * single string.
 */
package br.com.bellevia.nfe.entrada.ws.importacao;

import br.com.bellevia.nfe.entrada.core.exception.NFeServiceException;
import br.com.bellevia.nfe.entrada.core.negocio.ImportacaoXMLBeanLocal;
import br.com.bellevia.nfe.entrada.ws.AbstractWSTest;
import br.com.bellevia.nfe.entrada.ws.NFeWSBundleBean;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.MalformedURLException;

import org.junit.BeforeClass;
import org.junit.Test;
import org.mockito.Mockito;

public class WSImportacaoNFEntradaBeanTest extends AbstractWSTest {
	
	private static WSImportacaoNFEntradaBeanRemote wsImportacao;
	private static ImportacaoXMLBeanLocal importacaoBean;
	
	@BeforeClass
	public static  void importarNFEntradaTest() throws MalformedURLException {
		wsImportacao = new WSImportacaoNFEntradaBean();
		importacaoBean = Mockito.mock(ImportacaoXMLBeanLocal.class);
		
		NFeWSBundleBean bundle = new NFeWSBundleBean();
		
		bundle.init();
		
		((WSImportacaoNFEntradaBean)wsImportacao).setBundle(bundle);
	}
	
	@Test
	public void testImportacao() throws NFeServiceException{
	}
	
	/**
	 * Lines are concatenated with no separators, so line breaks in the file are lost. If reading
	 * fails, whatever was read so far is returned, which may be empty.
	 */
	private String getArquivo(String path) {
		String conteudo = "";
		
		try {
			BufferedReader leitor = new BufferedReader(new FileReader(new File(path)));
			
			while (leitor.ready()) {
				conteudo += leitor.readLine();				
			}
			
			leitor.close();
			
			return conteudo;
		} catch (IOException e) {
			
		}
		return conteudo;
		
	}
}
