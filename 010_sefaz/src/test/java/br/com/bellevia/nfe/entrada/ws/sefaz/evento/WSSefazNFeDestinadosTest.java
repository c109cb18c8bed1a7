/*
 * Tests WSSefazConsultaNFDestBean.solicitaConsulta. Every test builds a ConsultaNFDestRequestDTO
 * for UF RS with tpAmb "2" and passes it with a certificate, a release package and a web-service
 * fixture from the private helpers. The results are then checked by cStat or by the parsed
 * returns. The bean is a static instance configured once in init, so a change made by one test,
 * such as testCPF swapping its SAAJ consumer for a Mockito mock, stays until it is undone.
 * getArquivo supplies the canned XML reply for that mock.
 */
package br.com.bellevia.nfe.entrada.ws.sefaz.evento;

import br.com.cscorp.commons.certificate.CertificadoVO;
import br.com.cscorp.commons.ws.saaj.PROTOCOLO;
import br.com.cscorp.commons.ws.saaj.SAAJConsumer;
import br.com.cscorp.commons.ws.saaj.SAAJConsumerException;
import br.com.cscorp.commons.ws.saaj.SAAJConsumerImpl;
import br.com.cscorp.commons.ws.saaj.SAAJEncoding;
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
import br.com.bellevia.nfe.entrada.ws.sefaz.interceptadores.CustomNFeSaajEventCallBack;
import br.com.bellevia.nfe.entrada.ws.sefaz.nf.destinados.WSSefazConsultaNFDestBean;
import br.com.bellevia.nfe.entrada.ws.sefaz.nf.destinados.WSSefazConsultaNFDestBeanLocal;
import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.consulta.dto.ConsultaNFDestRequestDTO;
import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.consulta.dto.ConsultaNFDestResponseDTO;
import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.consulta.dto.ConsultaNFDestResponseRetDTO;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.security.cert.Certificate;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;

import junit.framework.Assert;

import org.junit.BeforeClass;
import org.junit.Ignore;
import org.junit.Test;
import org.mockito.Matchers;
import org.mockito.Mockito;

/**
 * Tests for the query of notes addressed to a CNPJ; only testCPF uses a mocked consumer, the
 * others call the SEFAZ stand-in.
 */
public class WSSefazNFeDestinadosTest extends AbstractWsSefazTest {

	/**
	 * Typed as the local interface but created as the concrete bean, so setBundle and setConsumer
	 * are reached only through casts to WSSefazConsultaNFDestBean.
	 */
	private static WSSefazConsultaNFDestBeanLocal wsSefaz;
	
	private SAAJConsumer consumer = new SAAJConsumerImpl(SAAJEncoding.UTF8, new CustomNFeSaajEventCallBack());

	@BeforeClass
	public static void init() {
		wsSefaz = new WSSefazConsultaNFDestBean();
		NFeWSSefazBundleBean bundle = new NFeWSSefazBundleBean();
		// The bundle is initialized before setBundle hands it to the bean, as in the event test.
		bundle.init();
		((WSSefazConsultaNFDestBean)wsSefaz).setBundle(bundle);
	}

	@Test
	public void testCPF() throws SAAJConsumerException, WSSefazServiceException {
		
		// The mock replaces the bean's consumer; because the bean is static, the real consumer is
		// restored at the end so later tests reach the stand-in again.
		SAAJConsumer consumer = Mockito.mock(SAAJConsumer.class);
		((WSSefazConsultaNFDestBean)wsSefaz).setConsumer(consumer);

		// Every argument is matched with any(), so whatever protocol, header map, strings and
		// certificate the bean passes, the consumer replies with the contents of destinados.xml
		// and nothing goes over the network.
		Mockito.when(consumer.enviaRequisicao(Matchers.any(PROTOCOLO.class), 
											  Matchers.anyMap(),
											  Matchers.anyString(),
											  Matchers.anyString(), 
											  Matchers.any(CertificadoVO.class)))
			.thenReturn(getArquivo("src/test/resources/xmls/destinados.xml"));
		
		ConsultaNFDestRequestDTO request = new ConsultaNFDestRequestDTO();
		// Same CNPJ as testCNPJInvalido, but here the reply comes from the file, so what is
		// checked is how the bean parses that reply, not how the request is answered.
		request.setCnpj("96734892000124");
		request.setIndEmi("0");
		request.setIndNFe("0");
		request.setTpAmb("2");
		request.setUf(UF.RS);
		request.setUltNSU("000");
		
		ConsultaNFDestResponseDTO resp = wsSefaz.solicitaConsulta(populaCertificado(), populaPacote(), populaWebService(), request);
		
		// The counts follow from destinados.xml: seven returns, none carrying a CPF, and exactly
		// one occurrence; editing that file means updating these numbers.
		Assert.assertEquals(7, resp.getRetornos().size());
		
		for(ConsultaNFDestResponseRetDTO item : resp.getRetornos()){
			Assert.assertNull(item.getCpf());
		}
		
		Assert.assertTrue(resp.getOcorrencias().size() == 1);
		
		((WSSefazConsultaNFDestBean)wsSefaz).setConsumer(new SAAJConsumerImpl(SAAJEncoding.UTF8, new CustomNFeSaajEventCallBack()));
	}
	
	@Test
	public void testCNPJInvalido() throws WSSefazServiceException {
		
		Certificado certificado = populaCertificado();
		
		ConsultaNFDestRequestDTO request = new ConsultaNFDestRequestDTO();
		// Same request as testCPF, including ultNSU "000", but sent through the real consumer.
		request.setCnpj("96734892000124");
		request.setIndEmi("0");
		request.setIndNFe("0");
		request.setTpAmb("2");
		request.setUf(UF.RS);
		request.setUltNSU("000");
		
		ConsultaNFDestResponseDTO resposta = wsSefaz.solicitaConsulta(certificado, populaPacote(), populaWebService(), request); 
		
		// The check digits of this CNPJ are wrong: 489.
		Assert.assertEquals("489", resposta.getcStat());
	}
	
	@Ignore("593 compares the CNPJ base with the client certificate of the TLS connection; the SEFAZ stand-in "
			+ "answers over plain HTTP on this machine and sees no certificate")
	@Test
	public void testCNPJDiverg() throws WSSefazServiceException {
		
		Certificado certificado = populaCertificado();
		
		ConsultaNFDestRequestDTO request = new ConsultaNFDestRequestDTO();
		// The only test using this CNPJ; all other fields match the other tests.
		request.setCnpj("28793250000145");
		request.setIndEmi("0");
		request.setIndNFe("0");
		request.setTpAmb("2");
		request.setUf(UF.RS);
		request.setUltNSU("000");
		
		ConsultaNFDestResponseDTO resposta = wsSefaz.solicitaConsulta(certificado, populaPacote(), populaWebService(), request); 
		
		Assert.assertEquals("593", resposta.getcStat());
	}
	
	@Test
	public void testConsulta() throws WSSefazServiceException {
		
		Certificado certificado = populaCertificado();
		
		ConsultaNFDestRequestDTO request = new ConsultaNFDestRequestDTO();
		// Differs from the CNPJ in testCNPJInvalido only in its last digit; ultNSU is "0" instead
		// of "000".
		request.setCnpj("96734892000123");
		request.setIndEmi("0");
		request.setIndNFe("0");
		request.setTpAmb("2");
		request.setUf(UF.RS);
		request.setUltNSU("0");
		
		ConsultaNFDestResponseDTO resposta = wsSefaz.solicitaConsulta(certificado, populaPacote(), populaWebService(), request); 
		
		Assert.assertEquals("138", resposta.getcStat());
	}
	
	private void print_https_cert(HttpsURLConnection con){

        // A null connection prints nothing.
        if(con!=null){       
	        try {
	            // Prints the response code and cipher suite, then the type, hash code, public-key
	            // algorithm and key format of each server certificate.
	            System.out.println("Response Code : " + con.getResponseCode());
	            System.out.println("Cipher Suite : " + con.getCipherSuite());
	            System.out.println("\n");
	            Certificate[] certs = con.getServerCertificates();
	            for(Certificate cert : certs){
	               System.out.println("Cert Type : " + cert.getType());
	               System.out.println("Cert Hash Code : " + cert.hashCode());
	               System.out.println("Cert Public Key Algorithm : " +
	                                    cert.getPublicKey().getAlgorithm());
	               System.out.println("Cert Public Key Format : " + 
	                                    cert.getPublicKey().getFormat());
	               System.out.println("\n");
	            }
	        } catch (SSLPeerUnverifiedException e) {
	            e.printStackTrace();
	        } catch (IOException e){
	            e.printStackTrace();
	        }
       
        }
       
}
	
	
	private static String getArquivo(String arquivo) {
        // Reads the file, resolved against the working directory, line by line while the reader
        // reports ready, joining lines without separators, so the XML comes back as one line. If
        // an IOException is thrown, the method returns what was read so far, which is "" when the
        // file cannot be opened.
        String retorno = "";
        try {
            BufferedReader in = new BufferedReader(new FileReader(new File(arquivo)));
            while (in.ready()) {
                retorno = retorno + in.readLine();
            }
            in.close();
        } catch (IOException e) {
        }
        return retorno;
    }

	/**
	 * Definindo informacoes buscadas no banco de dados
	 */
	private static SefazWebService populaWebService() {
		SefazWebService webService = new SefazWebService();
		// endpoint("NfeConsultaDest") comes from AbstractWsSefazTest; the envelope template, with
		// :cabec in the header and :dados in the nfeDadosMsg body, uses the SOAP 1.2 namespace
		// that matches SOAP1_2.
		webService.setCaminhoEndpoint(endpoint("NfeConsultaDest"));
		webService.setTipoServicoWebService(TipoServicoWebServiceEnum.MANIFESTACAO_ENVIO);
		webService.setTipoProtocoloSoap(TipoProtocoloSoapEnum.SOAP1_2);
		webService.setModeloEnvelopeSoap("<soap:Envelope xmlns:soap=\"http://www.w3.org/2003/05/soap-envelope\"><soap:Header>:cabec</soap:Header><soap:Body><nfeDadosMsg xmlns=\"http://www.portalfiscal.inf.br/nfe/wsdl/NfeConsultaDest\">:dados</nfeDadosMsg></soap:Body></soap:Envelope>");
		webService.setUf(UF.RS);
		return webService;
	}

	/**
	 * Definindo informacoes buscadas no banco de dados
	 */
	private static PacoteLiberacao populaPacote() {

		PacoteLiberacao pacoteLiberacao = new PacoteLiberacao();
		Map<String, String> map = new HashMap<String, String>();
		// Only the CONSNFEDEST entry is set, keyed by the enum constant's name(), so the package
		// offers the bean no other schema.
		map.put(TipoSchemaManifestacaoEnum.CONSNFEDEST.name(), "src/test/resources/PL/envConfRecebto_v1.01.xsd");
		pacoteLiberacao.setPropertiesSchemas(map);

		return pacoteLiberacao;
	}


	private static Certificado populaCertificado() {
		// Built from the same inherited constants as the event test's company, but returned on its
		// own because solicitaConsulta takes the Certificado directly.
		Certificado certificado = new Certificado();
		certificado.setAliasCertificado(ALIAS_CERTIFICADO);
		certificado.setSenhaCertificado(SENHA_CERTIFICADO);
		certificado.setCaminhoCertificado(CAMINHO_CERTIFICADO);
		return certificado;
	}
	
}
