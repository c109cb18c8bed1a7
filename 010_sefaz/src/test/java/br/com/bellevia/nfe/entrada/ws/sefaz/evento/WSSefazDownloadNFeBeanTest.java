/*
 * Exercises the SEFAZ NF-e download bean through its solicitaDownload method, using one bean
 * instance shared by every test and built once before any of them runs. Each test assembles four
 * inputs: a request DTO, a certificate, a release package holding schema paths, and a web service
 * configuration. Helper methods rebuild the last three on every call. Negative tests pass null for
 * one input, or clear the schema map, and pass only if WSSefazServiceException is thrown. The two
 * positive tests read cStat without asserting on it.
 */
package br.com.bellevia.nfe.entrada.ws.sefaz.evento;

import br.com.bellevia.nfe.entrada.entity.enums.AmbienteEnum;
import br.com.bellevia.nfe.entrada.entity.enums.TipoProtocoloSoapEnum;
import br.com.bellevia.nfe.entrada.entity.enums.TipoSchemaManifestacaoEnum;
import br.com.bellevia.nfe.entrada.entity.enums.TipoServicoWebServiceEnum;
import br.com.bellevia.nfe.entrada.entity.param.UF;
import br.com.bellevia.nfe.entrada.entity.sistema.Certificado;
import br.com.bellevia.nfe.entrada.entity.sistema.PacoteLiberacao;
import br.com.bellevia.nfe.entrada.entity.sistema.SefazWebService;
import br.com.bellevia.nfe.entrada.ws.sefaz.AbstractWsSefazTest;
import br.com.bellevia.nfe.entrada.ws.sefaz.NFeWSSefazBundleBean;
import br.com.bellevia.nfe.entrada.ws.sefaz.exception.WSSefazServiceException;
import br.com.bellevia.nfe.entrada.ws.sefaz.nf.destinados.WSSefazDownloadNFeBean;
import br.com.bellevia.nfe.entrada.ws.sefaz.nf.destinados.WSSefazDownloadNFeBeanLocal;
import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.download.dto.DownloadNFeRequestDTO;
import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.download.dto.DownloadNFeResponseDTO;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.XMLConstants;
import javax.xml.transform.Source;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import org.junit.BeforeClass;
import org.junit.Test;

public class WSSefazDownloadNFeBeanTest extends AbstractWsSefazTest {

	private static WSSefazDownloadNFeBeanLocal wsSefaz;

	@BeforeClass
	public static void init() {
		wsSefaz = new WSSefazDownloadNFeBean();
		NFeWSSefazBundleBean bundle = new NFeWSSefazBundleBean();
		// The bundle is initialized before it is handed to the bean, so the bean never holds a
		// bundle whose init has not run.
		bundle.init();
		((WSSefazDownloadNFeBean) wsSefaz).setBundle(bundle);
	}

	@Test
	public void teste() throws WSSefazServiceException {
		DownloadNFeRequestDTO request = new DownloadNFeRequestDTO();
		request.setCnpj("96734892000123");
		request.setTpAmb(AmbienteEnum.PRODUCAO);
		List<String> chaves = new ArrayList<>();
		chaves.add("43121096734892000123550010001402231000110182");
		request.setChNFe(chaves);

		// This calls the SEFAZ stand-in with the keystore below.
		DownloadNFeResponseDTO response = wsSefaz.solicitaDownload(getCertificado(), populaPacote(), populaWebService(),
				request);
		// The value is not checked, so the test passes whenever the call returns a non-null
		// response; a null response would fail here with NullPointerException.
		response.getcStat();

	}

	/**
	 * The expected attribute makes the test fail both when no exception is thrown and when a
	 * different exception type escapes.
	 */
	@Test(expected = WSSefazServiceException.class)
	public void testSemRequest() throws WSSefazServiceException {
		wsSefaz.solicitaDownload(getCertificado(), populaPacote(), populaWebService(), null);
	}

	@Test(expected = WSSefazServiceException.class)
	public void testSemPacote() throws WSSefazServiceException {
		DownloadNFeRequestDTO request = new DownloadNFeRequestDTO();
		request.setCnpj("96734892000123");
		request.setTpAmb(AmbienteEnum.PRODUCAO);
		List<String> chaves = new ArrayList<>();
		chaves.add("43110208714102000180550010000003051000000908");
		request.setChNFe(chaves);
		wsSefaz.solicitaDownload(getCertificado(), null, populaWebService(), request);
	}

	@Test(expected = WSSefazServiceException.class)
	public void testSemWebService() throws WSSefazServiceException {
		DownloadNFeRequestDTO request = new DownloadNFeRequestDTO();
		request.setCnpj("96734892000123");
		request.setTpAmb(AmbienteEnum.PRODUCAO);
		List<String> chaves = new ArrayList<>();
		chaves.add("43110208714102000180550010000003051000000908");
		request.setChNFe(chaves);
		wsSefaz.solicitaDownload(getCertificado(), populaPacote(), null, request);
	}

	@Test(expected = WSSefazServiceException.class)
	public void testSemCertificado() throws WSSefazServiceException {
		DownloadNFeRequestDTO request = new DownloadNFeRequestDTO();
		request.setCnpj("96734892000123");
		request.setTpAmb(AmbienteEnum.PRODUCAO);
		List<String> chaves = new ArrayList<>();
		chaves.add("43110208714102000180550010000003051000000908");
		request.setChNFe(chaves);
		wsSefaz.solicitaDownload(null, populaPacote(), populaWebService(), request);
	}

	@Test(expected = WSSefazServiceException.class)
	public void testPropertiesErrado() throws WSSefazServiceException {
		DownloadNFeRequestDTO request = new DownloadNFeRequestDTO();
		request.setCnpj("96734892000123");
		request.setTpAmb(AmbienteEnum.HOMOLOGACAO);
		List<String> chaves = new ArrayList<>();
		chaves.add("43110208714102000180550010000003051000000908");

		PacoteLiberacao pacote = populaPacote();
		// Emptying the map removes the DOWNLOADNFE schema path, so the bean has no schema to use
		// for this request. The map is freshly built by populaPacote, so other tests are
		// unaffected.
		pacote.getPropertiesSchemas().clear();

		request.setChNFe(chaves);
		DownloadNFeResponseDTO response = wsSefaz.solicitaDownload(getCertificado(), pacote, populaWebService(), request);
		response.getcStat();
	}

	@Test
	public void test() throws WSSefazServiceException {
		DownloadNFeRequestDTO request = new DownloadNFeRequestDTO();
		request.setCnpj("96734892000123");
		request.setTpAmb(AmbienteEnum.HOMOLOGACAO);
		List<String> chaves = new ArrayList<>();
		chaves.add("43110208714102000180550010000003051000000908");
		request.setChNFe(chaves);

		DownloadNFeResponseDTO response = wsSefaz.solicitaDownload(getCertificado(), populaPacote(), populaWebService(),
				request);
		response.getcStat();
	}

	/**
	 * The envelope template carries the markers :cabec in the SOAP header and :dados inside
	 * nfeDadosMsg. The endpoint comes from the inherited endpoint helper, given the service name.
	 */
	public SefazWebService populaWebService() {
		SefazWebService webservice = new SefazWebService();
		webservice.setAmbiente(AmbienteEnum.PRODUCAO);
		webservice.setCaminhoEndpoint(endpoint("NfeDownloadNF"));
		webservice.setModeloEnvelopeSoap(
				"<soap:Envelope xmlns:soap=\"http://www.w3.org/2003/05/soap-envelope\"><soap:Header>:cabec</soap:Header><soap:Body><nfeDadosMsg xmlns=\"http://www.portalfiscal.inf.br/nfe/wsdl/NfeDownloadNF\">:dados</nfeDadosMsg></soap:Body></soap:Envelope>");
		webservice.setTipoProtocoloSoap(TipoProtocoloSoapEnum.SOAP1_2);
		webservice.setTipoServicoWebService(TipoServicoWebServiceEnum.MANIFESTACAO_ENVIO);
		webservice.setUf(UF.RS);
		return webservice;
	}

	public PacoteLiberacao populaPacote() {

		PacoteLiberacao pacote = new PacoteLiberacao();

		Map<String, String> properties = new HashMap<String, String>();
		// The key is the enum constant's name rather than the constant itself. The XSD path is
		// relative, so when it is opened as a file it resolves against the process working
		// directory.
		properties.put(TipoSchemaManifestacaoEnum.DOWNLOADNFE.name(), "src/test/resources/PL/DownloadNFe_v1.00/downloadNFe_v1.00.xsd");
		pacote.setPropertiesSchemas(properties);

		return pacote;
	}

	/**
	 * The path, alias and password are inherited constants, so every test signs with the same
	 * keystore entry.
	 */
	public Certificado getCertificado() {
		Certificado certificado = new Certificado();
		certificado.setCaminhoCertificado(CAMINHO_CERTIFICADO);
		certificado.setAliasCertificado(ALIAS_CERTIFICADO);
		certificado.setSenhaCertificado(SENHA_CERTIFICADO);
		return certificado;
	}

	/**
	 * Concatenates lines with their separators dropped, so a file holding "a", newline, "b" yields
	 * "ab". The loop runs while ready() reports buffered input. On any IOException, including a
	 * missing file, it returns whatever was read so far, which is empty if the file could not be
	 * opened.
	 */
	private String getArquivo(String path) {
		String conteudo = "";
		try {
			BufferedReader in = new BufferedReader(new FileReader(new File(path)));
			while (in.ready()) {
				conteudo += in.readLine();
			}
			in.close();
			return conteudo;
		} catch (IOException e) {
			return conteudo;
		}

	}
	

	/**
	 * Returns normally when the XML conforms to the XSD. Otherwise validate throws, and the
	 * exception propagates to the caller.
	 */
	public static void validadorXMLPorXSD(File xsd, String xml) throws Exception {

		// This URI is the W3C XML Schema language namespace, so the factory builds XSD-based
		// schemas.
		SchemaFactory factory = SchemaFactory.newInstance("http://www.w3.org/2001/XMLSchema");
		Schema schema = factory.newSchema(xsd);
		javax.xml.validation.Validator validator = schema.newValidator();
		// the XML under validation may not pull in external DTDs or schemas
		validator.setProperty(XMLConstants.ACCESS_EXTERNAL_DTD, "");
		validator.setProperty(XMLConstants.ACCESS_EXTERNAL_SCHEMA, "");

		// getBytes uses the platform default charset, so non-ASCII content depends on the JVM's
		// encoding settings.
		ByteArrayInputStream is = new ByteArrayInputStream(xml.getBytes());

		Source source = new StreamSource(is);

		validator.validate(source);
	}

}
