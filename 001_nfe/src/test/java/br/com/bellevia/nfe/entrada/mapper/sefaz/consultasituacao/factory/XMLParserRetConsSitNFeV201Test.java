/*
 * Tests the NF-e situation-query response parser against a stored XML response and checks the
 * version factory that chooses a parser. The main test reads a fixture file into a string and
 * hands it to the V201 parser. It then checks that the protocol part is present, that no
 * cancellation return is set, and that the first four entries of the event list carry the expected
 * request and return fields. Two short tests check that the factory returns a parser for V201 and
 * throws NotImplementedException for V101. The tests share no state, and each one builds its own
 * parser.
 */
package br.com.bellevia.nfe.entrada.mapper.sefaz.consultasituacao.factory;

import br.com.bellevia.nfe.entrada.mapper.enums.VersoesSchemasDisponiveisEnum;
import br.com.bellevia.nfe.entrada.mapper.exception.XMLParserException;
import br.com.bellevia.nfe.entrada.mapper.sefaz.consultasituacao.dto.ConsultaSitNFeResponseDTO;
import br.com.bellevia.nfe.entrada.mapper.sefaz.consultasituacao.dto.ConsultaSitNFeResponseProcEventoDTO;
import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.manifestacao.dto.EventoManifestacaoDTO;
import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.manifestacao.dto.RetEventoManifestacaoDTO;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang.NotImplementedException;
import org.junit.Assert;
import org.junit.Test;

/**
 * The tests hold no fields, so they can run in any order without affecting one another.
 */
public class XMLParserRetConsSitNFeV201Test {

	/**
	 * Caso de teste para parsear um retorno de consulta situacao autorizada.
	 * @throws XMLParserException
	 * @throws IOException
	 */
	@Test
	public void testParserRetConsSitAutorizadaNFeV201() throws XMLParserException, IOException {

		// The V201 parser is built directly instead of through the factory, so this test covers
		// parsing only, through the getDTOParser method declared on the XMLParserRetConsSitNFe
		// type. The factory's version selection is covered by the two tests below.
		XMLParserRetConsSitNFe ret = new XMLParserRetConsSitNFeV201();
		// The path is relative to the working directory, so the test must run from the module root
		// or the read throws IOException. The single-argument readFileToString decodes with the
		// platform default charset, and the accented expected texts further down assume that
		// charset reads the fixture correctly.
		ConsultaSitNFeResponseDTO dto = ret.getDTOParser(
				FileUtils.readFileToString(new File("src/test/resources/XML_TESTE_PARSER/ConsultaSituacao/retornoConsultaSit201.xml")));

		Assert.assertNotNull(dto);
		Assert.assertNotNull(dto.getProtNFe());
		// The fixture is an authorised response, so the parser must leave the cancellation return
		// null while it fills protNFe.
		Assert.assertNull(dto.getRetCancNFe());

		// Each list element is cast to ConsultaSitNFeResponseProcEventoDTO, so an element of
		// another type fails the test with ClassCastException. Indexes 0 to 3 require at least
		// four entries in the list. The test also depends on the parser keeping the entries in the
		// order that gives tpEvento 210200, 210210, 210220 and 210240.
		EventoManifestacaoDTO eventoManifestacaoDTO = ((ConsultaSitNFeResponseProcEventoDTO) dto.getListaProcEvento().get(0)).getEventoManifestacaoDTO();

		// All four entries expect the same chNFe, cnpj, UF code "43" and tpAmb "2". The fields
		// that tell the entries apart are tpEvento, descEvento, dhEvento, idEvento and, on the
		// return side, the protocol number.
		Assert.assertEquals("43130296734892000123550010002511261620099235", eventoManifestacaoDTO.getChNFe());
		Assert.assertEquals("96734892000123", eventoManifestacaoDTO.getCnpj());
		Assert.assertEquals("43", eventoManifestacaoDTO.getCodigoUFOrgao());
		// assertEquals with null works like assertNull here: the parser is expected to leave cpf
		// unset for this event because a cnpj is present.
		Assert.assertEquals(null, eventoManifestacaoDTO.getCpf());
		// Accented letters are written as Unicode escapes so the expected value does not depend on
		// how this source file is encoded.
		Assert.assertEquals("Confirma\u00e7\u00e3o da Opera\u00e7\u00e3o", eventoManifestacaoDTO.getDescEvento());
		Assert.assertEquals("2013-02-22T10:20:33-03:00", eventoManifestacaoDTO.getDhEvento());
		// The expected id is "ID", then the tpEvento "210200", then the 44-character chNFe, then
		// "01", for 2 + 6 + 44 + 2 = 54 characters. The later entries follow the same pattern with
		// their own tpEvento.
		Assert.assertEquals("ID2102004313029673489200012355001000251126162009923501", eventoManifestacaoDTO.getIdEvento());
		// Values are compared as strings, so the DTO must keep the raw text: "1" and "01" would
		// not be equal.
		Assert.assertEquals("1", eventoManifestacaoDTO.getnSeqEvento());
		Assert.assertEquals("2", eventoManifestacaoDTO.getTpAmb());
		Assert.assertEquals("210200", eventoManifestacaoDTO.getTpEvento());
		Assert.assertEquals("1.00", eventoManifestacaoDTO.getVerEvento());
		Assert.assertEquals(null, eventoManifestacaoDTO.getxJust());

		// The request and the return of one event sit in the same list element, so the same index
		// gives both halves of that event.
		RetEventoManifestacaoDTO retEventoManifestacaoDTO = ((ConsultaSitNFeResponseProcEventoDTO) dto.getListaProcEvento().get(0)).getRetEventoManifestacaoDTO();

		Assert.assertEquals("43130296734892000123550010002511261620099235", retEventoManifestacaoDTO.getChNFe());
		Assert.assertEquals("96734892000123", retEventoManifestacaoDTO.getCnpjDest());
		Assert.assertEquals("43", retEventoManifestacaoDTO.getCodigoUFOrgao());
		Assert.assertEquals(null, retEventoManifestacaoDTO.getCpfDest());
		// cStat is compared as the text "135", and xMotivo must match it on every entry.
		Assert.assertEquals("135", retEventoManifestacaoDTO.getcStat());
		Assert.assertEquals("2013-02-22T10:26:22-03:00", retEventoManifestacaoDTO.getDhRegEvento());
		Assert.assertEquals(null, retEventoManifestacaoDTO.getEmailDest());
		Assert.assertEquals("143130000956660", retEventoManifestacaoDTO.getnProt());
		Assert.assertEquals("1", retEventoManifestacaoDTO.getnSeqEvento());
		Assert.assertEquals("2", retEventoManifestacaoDTO.getTpAmb());
		Assert.assertEquals("210200", retEventoManifestacaoDTO.getTpEvento());
		Assert.assertEquals("RS20120906120553", retEventoManifestacaoDTO.getVerAplic());
		// versaoSchema and xml are expected to stay null on these embedded returns, so the parser
		// fills neither field for events read from this response.
		Assert.assertEquals(null, retEventoManifestacaoDTO.getVersaoSchema());
		Assert.assertEquals("Confirma\u00e7\u00e3o da Opera\u00e7\u00e3o", retEventoManifestacaoDTO.getxEvento());
		Assert.assertEquals(null, retEventoManifestacaoDTO.getXml());
		Assert.assertEquals("Evento registrado e vinculado a NF-e", retEventoManifestacaoDTO.getxMotivo());

		// The second entry is the 210210 event. Its idEvento differs from the first only in the
		// tpEvento part.
		eventoManifestacaoDTO = ((ConsultaSitNFeResponseProcEventoDTO) dto.getListaProcEvento().get(1)).getEventoManifestacaoDTO();

		Assert.assertEquals("43130296734892000123550010002511261620099235", eventoManifestacaoDTO.getChNFe());
		Assert.assertEquals("96734892000123", eventoManifestacaoDTO.getCnpj());
		Assert.assertEquals("43", eventoManifestacaoDTO.getCodigoUFOrgao());
		Assert.assertEquals(null, eventoManifestacaoDTO.getCpf());
		Assert.assertEquals("Ci\u00eancia da Opera\u00e7\u00e3o", eventoManifestacaoDTO.getDescEvento());
		Assert.assertEquals("2013-02-20T17:37:10-03:00", eventoManifestacaoDTO.getDhEvento());
		Assert.assertEquals("ID2102104313029673489200012355001000251126162009923501", eventoManifestacaoDTO.getIdEvento());
		Assert.assertEquals("1", eventoManifestacaoDTO.getnSeqEvento());
		Assert.assertEquals("2", eventoManifestacaoDTO.getTpAmb());
		Assert.assertEquals("210210", eventoManifestacaoDTO.getTpEvento());
		Assert.assertEquals("1.00", eventoManifestacaoDTO.getVerEvento());
		Assert.assertEquals(null, eventoManifestacaoDTO.getxJust());

		// The return of the second event differs from the first only in its timestamp, protocol
		// number, tpEvento and xEvento.
		retEventoManifestacaoDTO = ((ConsultaSitNFeResponseProcEventoDTO) dto.getListaProcEvento().get(1)).getRetEventoManifestacaoDTO();

		Assert.assertEquals("43130296734892000123550010002511261620099235", retEventoManifestacaoDTO.getChNFe());
		Assert.assertEquals("96734892000123", retEventoManifestacaoDTO.getCnpjDest());
		Assert.assertEquals("43", retEventoManifestacaoDTO.getCodigoUFOrgao());
		Assert.assertEquals(null, retEventoManifestacaoDTO.getCpfDest());
		Assert.assertEquals("135", retEventoManifestacaoDTO.getcStat());
		Assert.assertEquals("2013-02-20T17:40:34-03:00", retEventoManifestacaoDTO.getDhRegEvento());
		Assert.assertEquals(null, retEventoManifestacaoDTO.getEmailDest());
		Assert.assertEquals("143130000947371", retEventoManifestacaoDTO.getnProt());
		Assert.assertEquals("1", retEventoManifestacaoDTO.getnSeqEvento());
		Assert.assertEquals("2", retEventoManifestacaoDTO.getTpAmb());
		Assert.assertEquals("210210", retEventoManifestacaoDTO.getTpEvento());
		Assert.assertEquals("RS20120906120553", retEventoManifestacaoDTO.getVerAplic());
		Assert.assertEquals(null, retEventoManifestacaoDTO.getVersaoSchema());
		Assert.assertEquals("Ci\u00eancia da Opera\u00e7\u00e3o", retEventoManifestacaoDTO.getxEvento());
		Assert.assertEquals(null, retEventoManifestacaoDTO.getXml());
		Assert.assertEquals("Evento registrado e vinculado a NF-e", retEventoManifestacaoDTO.getxMotivo());

		// The third entry is the 210220 event, again with nSeqEvento "1" and no xJust.
		eventoManifestacaoDTO = ((ConsultaSitNFeResponseProcEventoDTO) dto.getListaProcEvento().get(2)).getEventoManifestacaoDTO();

		Assert.assertEquals("43130296734892000123550010002511261620099235", eventoManifestacaoDTO.getChNFe());
		Assert.assertEquals("96734892000123", eventoManifestacaoDTO.getCnpj());
		Assert.assertEquals("43", eventoManifestacaoDTO.getCodigoUFOrgao());
		Assert.assertEquals(null, eventoManifestacaoDTO.getCpf());
		Assert.assertEquals("Desconhecimento da Opera\u00e7\u00e3o", eventoManifestacaoDTO.getDescEvento());
		Assert.assertEquals("2013-02-22T10:40:06-03:00", eventoManifestacaoDTO.getDhEvento());
		Assert.assertEquals("ID2102204313029673489200012355001000251126162009923501", eventoManifestacaoDTO.getIdEvento());
		Assert.assertEquals("1", eventoManifestacaoDTO.getnSeqEvento());
		Assert.assertEquals("2", eventoManifestacaoDTO.getTpAmb());
		Assert.assertEquals("210220", eventoManifestacaoDTO.getTpEvento());
		Assert.assertEquals("1.00", eventoManifestacaoDTO.getVerEvento());
		Assert.assertEquals(null, eventoManifestacaoDTO.getxJust());

		// The return of the third event uses the same cStat, verAplic and xMotivo as the other
		// entries.
		retEventoManifestacaoDTO = ((ConsultaSitNFeResponseProcEventoDTO) dto.getListaProcEvento().get(2)).getRetEventoManifestacaoDTO();

		Assert.assertEquals("43130296734892000123550010002511261620099235", retEventoManifestacaoDTO.getChNFe());
		Assert.assertEquals("96734892000123", retEventoManifestacaoDTO.getCnpjDest());
		Assert.assertEquals("43", retEventoManifestacaoDTO.getCodigoUFOrgao());
		Assert.assertEquals(null, retEventoManifestacaoDTO.getCpfDest());
		Assert.assertEquals("135", retEventoManifestacaoDTO.getcStat());
		Assert.assertEquals("2013-02-22T10:44:14-03:00", retEventoManifestacaoDTO.getDhRegEvento());
		Assert.assertEquals(null, retEventoManifestacaoDTO.getEmailDest());
		Assert.assertEquals("143130000956745", retEventoManifestacaoDTO.getnProt());
		Assert.assertEquals("1", retEventoManifestacaoDTO.getnSeqEvento());
		Assert.assertEquals("2", retEventoManifestacaoDTO.getTpAmb());
		Assert.assertEquals("210220", retEventoManifestacaoDTO.getTpEvento());
		Assert.assertEquals("RS20120906120553", retEventoManifestacaoDTO.getVerAplic());
		Assert.assertEquals(null, retEventoManifestacaoDTO.getVersaoSchema());
		Assert.assertEquals("Desconhecimento da Opera\u00e7\u00e3o", retEventoManifestacaoDTO.getxEvento());
		Assert.assertEquals(null, retEventoManifestacaoDTO.getXml());
		Assert.assertEquals("Evento registrado e vinculado a NF-e", retEventoManifestacaoDTO.getxMotivo());

		// The fourth entry is the 210240 event. xJust is still expected to be null, so the parser
		// must not invent a justification when the fixture gives none.
		eventoManifestacaoDTO = ((ConsultaSitNFeResponseProcEventoDTO) dto.getListaProcEvento().get(3)).getEventoManifestacaoDTO();

		Assert.assertEquals("43130296734892000123550010002511261620099235", eventoManifestacaoDTO.getChNFe());
		Assert.assertEquals("96734892000123", eventoManifestacaoDTO.getCnpj());
		Assert.assertEquals("43", eventoManifestacaoDTO.getCodigoUFOrgao());
		Assert.assertEquals(null, eventoManifestacaoDTO.getCpf());
		Assert.assertEquals("Opera\u00e7\u00e3o n\u00e3o Realizada", eventoManifestacaoDTO.getDescEvento());
		Assert.assertEquals("2013-02-22T10:50:00-03:00", eventoManifestacaoDTO.getDhEvento());
		Assert.assertEquals("ID2102404313029673489200012355001000251126162009923501", eventoManifestacaoDTO.getIdEvento());
		Assert.assertEquals("1", eventoManifestacaoDTO.getnSeqEvento());
		Assert.assertEquals("2", eventoManifestacaoDTO.getTpAmb());
		Assert.assertEquals("210240", eventoManifestacaoDTO.getTpEvento());
		Assert.assertEquals("1.00", eventoManifestacaoDTO.getVerEvento());
		Assert.assertEquals(null, eventoManifestacaoDTO.getxJust());

		// The return of the last checked event. Entries after index 3, if any, are not asserted.
		retEventoManifestacaoDTO = ((ConsultaSitNFeResponseProcEventoDTO) dto.getListaProcEvento().get(3)).getRetEventoManifestacaoDTO();

		Assert.assertEquals("43130296734892000123550010002511261620099235", retEventoManifestacaoDTO.getChNFe());
		Assert.assertEquals("96734892000123", retEventoManifestacaoDTO.getCnpjDest());
		Assert.assertEquals("43", retEventoManifestacaoDTO.getCodigoUFOrgao());
		Assert.assertEquals(null, retEventoManifestacaoDTO.getCpfDest());
		Assert.assertEquals("135", retEventoManifestacaoDTO.getcStat());
		Assert.assertEquals("2013-02-22T10:54:05-03:00", retEventoManifestacaoDTO.getDhRegEvento());
		Assert.assertEquals(null, retEventoManifestacaoDTO.getEmailDest());
		Assert.assertEquals("143130000956786", retEventoManifestacaoDTO.getnProt());
		Assert.assertEquals("1", retEventoManifestacaoDTO.getnSeqEvento());
		Assert.assertEquals("2", retEventoManifestacaoDTO.getTpAmb());
		Assert.assertEquals("210240", retEventoManifestacaoDTO.getTpEvento());
		Assert.assertEquals("RS20120906120553", retEventoManifestacaoDTO.getVerAplic());
		Assert.assertEquals(null, retEventoManifestacaoDTO.getVersaoSchema());
		Assert.assertEquals("Opera\u00e7\u00e3o n\u00e3o Realizada", retEventoManifestacaoDTO.getxEvento());
		Assert.assertEquals(null, retEventoManifestacaoDTO.getXml());
		Assert.assertEquals("Evento registrado e vinculado a NF-e", retEventoManifestacaoDTO.getxMotivo());

	}

	/**
	 * Quando testou um retorno valido (versao correta do parser)
	 */
	@Test
	public void testVersaoConsSitNFe(){

		// The static factory maps a schema version enum to a parser instance. Only V201 is
		// expected to resolve, while V101 throws in the next test.
		XMLParserRetConsSitNFe ret = XMLParserRetConsSitNFeFactory.getDTOParser(VersoesSchemasDisponiveisEnum.V201);

		// Only a non-null result is checked, not which concrete parser class the factory returned.
		Assert.assertNotNull(ret);
	}


	/**
	 * Quando testou um retorno invalido (versao incorreta do parser)
	 */
	@Test(expected = NotImplementedException.class)
	public void testErroVersaoConsSitNFe(){

		//Erro nao implementado especificação não suportada
		XMLParserRetConsSitNFeFactory.getDTOParser(VersoesSchemasDisponiveisEnum.V101);
	}

}
