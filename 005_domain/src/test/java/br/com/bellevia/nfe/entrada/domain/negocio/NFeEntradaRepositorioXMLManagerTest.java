/*
 * Integration tests for the NFeEntradaRepositorioXML manager, which is looked up once per class
 * from the embedded container's JNDI context. Each insert test starts from
 * populaNFeEntradaRepositorioXML and changes one field, then expects either a ManagerException or
 * the same entity back. The update and find tests read rows by negative note ids that the test
 * database must already hold: -1 with several rows, -2 and -6 with at least one, and -3 with none.
 * The findEventosManifestacao tests together fix which XML types note -1 has.
 */
package br.com.bellevia.nfe.entrada.domain.negocio;

import br.com.bellevia.nfe.entrada.domain.AbstractManagerTest;
import br.com.bellevia.nfe.entrada.domain.exception.ManagerException;
import br.com.bellevia.nfe.entrada.entity.enums.TipoXMLEnum;
import br.com.bellevia.nfe.entrada.entity.negocio.NFeEntrada;
import br.com.bellevia.nfe.entrada.entity.negocio.NFeEntradaRepositorioXML;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;

public class NFeEntradaRepositorioXMLManagerTest extends AbstractManagerTest {

	private static NFeEntradaRepositorioXMLManagerLocal nfeEntradaRepositorioXMLManagerLocal;


	@BeforeClass
	public static void init() {
		try {
			// The name joins the bean name from @Stateless on the manager and its local interface
			// after "!". If either one changes, the lookup throws and class setup fails here.
			nfeEntradaRepositorioXMLManagerLocal = (NFeEntradaRepositorioXMLManagerLocal) ctx.lookup("java:global/embedded/nfeEntradaRepositorioXMLManager!br.com.bellevia.nfe.entrada.domain.negocio.NFeEntradaRepositorioXMLManagerLocal");

		} catch (Exception e) {
			Assert.fail("Erro ao injetar o Manager ");
		}

	}

	@Test(expected = ManagerException.class)
	public void testInsertErroDataImportacaoNull() throws ManagerException {
		// Each error test below clears or overfills exactly one field of an otherwise complete
		// entity, so the expected ManagerException points at that field.
		NFeEntradaRepositorioXML nfeEntradaRepositorioXML = populaNFeEntradaRepositorioXML();
		nfeEntradaRepositorioXML.setDataImportacao(null);
		nfeEntradaRepositorioXMLManagerLocal.insert(nfeEntradaRepositorioXML);
	}
	
	@Test(expected = ManagerException.class)
	public void testInsertErroNfeEntradaNull() throws ManagerException {
		NFeEntradaRepositorioXML nfeEntradaRepositorioXML = populaNFeEntradaRepositorioXML();
		nfeEntradaRepositorioXML.setNfeEntrada(null);
		nfeEntradaRepositorioXMLManagerLocal.insert(nfeEntradaRepositorioXML);
	}
	
	@Test(expected = ManagerException.class)
	public void testInsertErroProtocoloNull() throws ManagerException {
		NFeEntradaRepositorioXML nfeEntradaRepositorioXML = populaNFeEntradaRepositorioXML();
		// The field cleared here is dataAutorizacaoSefaz; protocolo keeps its fixture value.
		nfeEntradaRepositorioXML.setDataAutorizacaoSefaz(null);
		nfeEntradaRepositorioXMLManagerLocal.insert(nfeEntradaRepositorioXML);
	}

	@Test(expected = ManagerException.class)
	public void testInsertErroNumeroProtocoloMaior60() throws ManagerException {
		NFeEntradaRepositorioXML nfeEntradaRepositorioXML = populaNFeEntradaRepositorioXML();
		// 74 characters, made of seven runs of 1234567890 plus 1240, which is longer than the 60
		// named in the test.
		nfeEntradaRepositorioXML.setProtocolo("12345678901234567890123456789012345678901234567890123456789012345678901240");
		nfeEntradaRepositorioXMLManagerLocal.insert(nfeEntradaRepositorioXML);
	}	
	
	@Test(expected = ManagerException.class)
	public void testInsertErroTipoEventoNull() throws ManagerException {
		NFeEntradaRepositorioXML nfeEntradaRepositorioXML = populaNFeEntradaRepositorioXML();
		nfeEntradaRepositorioXML.setTipoXMLImportado(null);
		nfeEntradaRepositorioXMLManagerLocal.insert(nfeEntradaRepositorioXML);
	}	
	
	@Test(expected = ManagerException.class)
	public void testInsertErroXmlNull() throws ManagerException {
		NFeEntradaRepositorioXML nfeEntradaRepositorioXML = populaNFeEntradaRepositorioXML();
		nfeEntradaRepositorioXML.setXml(null);
		nfeEntradaRepositorioXMLManagerLocal.insert(nfeEntradaRepositorioXML);
	}

	@Test
	public void testInsertNumeroProtocoloDiferenteMesmoId() throws ManagerException {
		NFeEntradaRepositorioXML nfeEntradaRepositorioXML = populaNFeEntradaRepositorioXML();
		nfeEntradaRepositorioXML.setProtocolo("44443d5f6g7q8w8");
		// Moves the row to note -6, the note the update tests read, with a protocolo different
		// from the fixture's. Success means insert returns an entity equal to the one passed.
		nfeEntradaRepositorioXML.getNfeEntrada().setId(-6L);
		NFeEntradaRepositorioXML retornoNFeEntradaRepositorioXML = nfeEntradaRepositorioXMLManagerLocal.insert(nfeEntradaRepositorioXML);
		Assert.assertEquals(nfeEntradaRepositorioXML, retornoNFeEntradaRepositorioXML);
	}
	
	@Test
	public void testInsertMesmoNumeroProtocoloIdDiferente() throws ManagerException {
		NFeEntradaRepositorioXML nfeEntradaRepositorioXML = populaNFeEntradaRepositorioXML();
		nfeEntradaRepositorioXML.setProtocolo("1a2s3d5f6g7q8w9");
		// Sets id -1 explicitly, although the fixture already uses it, together with a different
		// protocolo. The insert is expected to succeed.
		nfeEntradaRepositorioXML.getNfeEntrada().setId(-1L);
		NFeEntradaRepositorioXML retornoNFeEntradaRepositorioXML = nfeEntradaRepositorioXMLManagerLocal.insert(nfeEntradaRepositorioXML);
		Assert.assertEquals(nfeEntradaRepositorioXML, retornoNFeEntradaRepositorioXML);
	}
	
	@Test
	public void testInsertNumeroProtocoloDiferenteIdDiferente() throws ManagerException {
		NFeEntradaRepositorioXML nfeEntradaRepositorioXML = populaNFeEntradaRepositorioXML();
		// Fixture unchanged: note -1, protocolo 1d2a1d1a3211111, type
		// ENVIO_MANIFESTACAO_CIENCIA_OPERACAO.
		NFeEntradaRepositorioXML retornoNFeEntradaRepositorioXML = nfeEntradaRepositorioXMLManagerLocal.insert(nfeEntradaRepositorioXML);
		Assert.assertEquals(nfeEntradaRepositorioXML, retornoNFeEntradaRepositorioXML);
	}

	@Test(expected = ManagerException.class)
	public void testUpdateErroDataImportacaoNull() throws ManagerException {
		// Edits the first stored row of note -6. If note -6 had no rows, get(0) would throw
		// IndexOutOfBoundsException instead of the expected ManagerException, and the test would
		// fail.
		List<NFeEntradaRepositorioXML> listaNFeEntradaRepositorioXML = nfeEntradaRepositorioXMLManagerLocal.findAllByIdEntrada(-6l);
		listaNFeEntradaRepositorioXML.get(0).setDataImportacao(null);
		nfeEntradaRepositorioXMLManagerLocal.update(listaNFeEntradaRepositorioXML.get(0));
	}
	
	@Test(expected = ManagerException.class)
	public void testUpdateErroNfeEntradaNull() throws ManagerException {
		List<NFeEntradaRepositorioXML> listaNFeEntradaRepositorioXML = nfeEntradaRepositorioXMLManagerLocal.findAllByIdEntrada(-6l);
		listaNFeEntradaRepositorioXML.get(0).setNfeEntrada(null);
		nfeEntradaRepositorioXMLManagerLocal.update(listaNFeEntradaRepositorioXML.get(0));
	}
	
	@Test(expected = ManagerException.class)
	public void testUpdateErroNumeroProtocoloMaior60() throws ManagerException {
		NFeEntradaRepositorioXML nfeEntradaRepositorioXML = populaNFeEntradaRepositorioXML();
		// 76 characters, made of four 16-digit runs plus 12, passed to insert in the same way as
		// the insert variant above.
		nfeEntradaRepositorioXML.setProtocolo("1234567890123456123456789012345612345678901234561234567890123456123456789012");
		nfeEntradaRepositorioXMLManagerLocal.insert(nfeEntradaRepositorioXML);
	}
	
	@Test(expected = ManagerException.class)
	public void testUpdateErroTipoEventoNull() throws ManagerException {
		List<NFeEntradaRepositorioXML> listaNFeEntradaRepositorioXML = nfeEntradaRepositorioXMLManagerLocal.findAllByIdEntrada(-6l);
		listaNFeEntradaRepositorioXML.get(0).setTipoXMLImportado(null);
		nfeEntradaRepositorioXMLManagerLocal.update(listaNFeEntradaRepositorioXML.get(0));
	}	
	
	@Test(expected = ManagerException.class)
	public void testUpdateErroXmlNull() throws ManagerException {
		List<NFeEntradaRepositorioXML> listaNFeEntradaRepositorioXML = nfeEntradaRepositorioXMLManagerLocal.findAllByIdEntrada(-6l);
		listaNFeEntradaRepositorioXML.get(0).setXml(null);
		nfeEntradaRepositorioXMLManagerLocal.update(listaNFeEntradaRepositorioXML.get(0));
	}	
	
	@Test
	public void testUpdateNumeroProtocoloDiferenteMesmoId() throws ManagerException {
		// Changes only the protocolo on the first row of note -2. Both the returned entity and its
		// protocolo must equal what was sent.
		List<NFeEntradaRepositorioXML> listaNFeEntradaRepositorioXML = nfeEntradaRepositorioXMLManagerLocal.findAllByIdEntrada(-2l);
		listaNFeEntradaRepositorioXML.get(0).setProtocolo("99999d5f6g7q8w8");
		NFeEntradaRepositorioXML retornoNFeEntradaRepositorioXML = nfeEntradaRepositorioXMLManagerLocal.update(listaNFeEntradaRepositorioXML.get(0));
		Assert.assertEquals(listaNFeEntradaRepositorioXML.get(0), retornoNFeEntradaRepositorioXML);
		Assert.assertEquals(listaNFeEntradaRepositorioXML.get(0).getProtocolo(), retornoNFeEntradaRepositorioXML.getProtocolo());		
	}
	
	@Test
	public void testFindAllByIdEntrada() throws ManagerException {
		List<NFeEntradaRepositorioXML> listaRetorno = nfeEntradaRepositorioXMLManagerLocal.findAllByIdEntrada(-1l);
		// Note -1 must hold at least two repository rows.
		Assert.assertTrue(listaRetorno.size() > 1);		
	}

	@Test
	public void testFindAllByIdEntradaVazia() throws ManagerException {
		List<NFeEntradaRepositorioXML> listaRetorno = nfeEntradaRepositorioXMLManagerLocal.findAllByIdEntrada(-3l);
		// Note -3 must have no rows; the finder returns an empty list, not null and not an
		// exception.
		Assert.assertTrue(listaRetorno.isEmpty());		
	}

	@Test(expected = ManagerException.class)
	public void testFindEventosManifestacaoErro() throws ManagerException {
		// Null type list: the manager throws before building any query.
		nfeEntradaRepositorioXMLManagerLocal.findEventosManifestacao(-1l, null);
	}
	
	@Test(expected = ManagerException.class)
	public void testFindEventosManifestacaoErro1() throws ManagerException {
		// An empty list takes the same path as null.
		nfeEntradaRepositorioXMLManagerLocal.findEventosManifestacao(-1l, new ArrayList<TipoXMLEnum>());
	}	
	
	@Test
	public void testFindEventosManifestacao() throws ManagerException {
		List<TipoXMLEnum> listaTipoXml = new ArrayList<TipoXMLEnum>();
		listaTipoXml.add(TipoXMLEnum.AUTORIZACAO);
		listaTipoXml.add(TipoXMLEnum.CANCELAMENTO);
				
		List<TipoXMLEnum> retornoList = nfeEntradaRepositorioXMLManagerLocal.findEventosManifestacao(-1l, listaTipoXml);
		// Two types are requested and one distinct type comes back. Since the next test shows note
		// -1 has no CANCELAMENTO row, that value must be AUTORIZACAO.
		Assert.assertEquals(1, retornoList.size());
	}
	
	@Test
	public void testFindEventosManifestacao1() throws ManagerException {
		List<TipoXMLEnum> listaTipoXml = new ArrayList<TipoXMLEnum>();
		listaTipoXml.add(TipoXMLEnum.CANCELAMENTO);
		
		List<TipoXMLEnum> retornoList = nfeEntradaRepositorioXMLManagerLocal.findEventosManifestacao(-1l, listaTipoXml);
		Assert.assertTrue(retornoList.isEmpty());
	}	
	
	@Test
	public void testFindEventosManifestacao2() throws ManagerException {
		List<TipoXMLEnum> listaTipoXml = new ArrayList<TipoXMLEnum>();
		// Note -1 is expected to have neither manifestation type, so the IN filter matches nothing
		// and the result is an empty list.
		listaTipoXml.add(TipoXMLEnum.ENVIO_MANIFESTACAO_DESCONHECIMENTO_OPERACAO);
		listaTipoXml.add(TipoXMLEnum.ENVIO_MANIFESTACAO_OPERACAO_NAO_REALIZADA);
		
		List<TipoXMLEnum> retornoList = nfeEntradaRepositorioXMLManagerLocal.findEventosManifestacao(-1l, listaTipoXml);
		Assert.assertTrue(retornoList.isEmpty());
	}	
	
	private NFeEntradaRepositorioXML populaNFeEntradaRepositorioXML() {
		NFeEntradaRepositorioXML nfeEntradaRepositorioXML = new NFeEntradaRepositorioXML();
		// The creation and modification dates stay null. Every field that the error tests clear or
		// overfill is filled, so each of those tests changes only the one field it targets.
		nfeEntradaRepositorioXML.setDataCriacao(null);
		nfeEntradaRepositorioXML.setDataImportacao(Calendar.getInstance().getTime());
		nfeEntradaRepositorioXML.setDataModificacao(null);
		nfeEntradaRepositorioXML.setDataAutorizacaoSefaz(Calendar.getInstance().getTime());
		nfeEntradaRepositorioXML.setVersaoSchema("2.0");
		
		// Only the id is set, so the new row refers to note -1 by id alone.
		NFeEntrada nfeEntrada = new NFeEntrada();
		nfeEntrada.setId(-1l);
		nfeEntradaRepositorioXML.setNfeEntrada(nfeEntrada);
		nfeEntradaRepositorioXML.setProtocolo("1d2a1d1a3211111");
		
		nfeEntradaRepositorioXML.setTipoXMLImportado(TipoXMLEnum.ENVIO_MANIFESTACAO_CIENCIA_OPERACAO);
		
		// getBytes() uses the platform default charset; the text is plain ASCII, so the bytes are
		// the same under the common charsets.
		nfeEntradaRepositorioXML.setXml("xml ciencia operacao".getBytes());

		return nfeEntradaRepositorioXML;
	}	
}
