/*
 * Reads a stored authorised note through the parser picked for V110. It then checks values from
 * each part of the resulting view object: the protocol, the identification, the issuer, the
 * recipient address, the totals, and the tax and medicine data of the first item.
 */
package br.com.bellevia.nfe.entrada.mapper.nota.autorizacao.factory;

import br.com.bellevia.nfe.entrada.mapper.enums.VersoesSchemasDisponiveisEnum;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.DetVO;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.TNFeVO;

import java.io.File;

import org.apache.commons.io.FileUtils;
import org.junit.Assert;
import org.junit.Test;

/**
 * A stored nfeProc of layout 1.10 read for the panel detail view.
 */
public class XMLParserProcNFeV110Test {

	@Test
	public void testParserV110() throws Exception {
		TNFeVO vo = XMLParserProcNFeFactory.getXmlParser(VersoesSchemasDisponiveisEnum.V110)
				.getProcNFeToNFeVOTerceiros(FileUtils.readFileToString(new File(
						"src/test/resources/XML_TESTE_PARSER/V110/35090851663763001044550010000001231000001230.xml"), "UTF-8"));

		// protNFe
		Assert.assertEquals("100", vo.getCodigoStatusXML());
		Assert.assertEquals("135090000000123", vo.getnProt());
		Assert.assertNotNull(vo.getDhRecbto());

		// infNFe
		Assert.assertEquals("NFe35090851663763001044550010000001231000001230", vo.getInfNFe().getId());
		Assert.assertEquals("123", vo.getInfNFe().getIde().getNnf());
		Assert.assertEquals("51663763001044", vo.getInfNFe().getEmit().getCnpj());
		Assert.assertEquals("SP", vo.getInfNFe().getDest().getEnderDest().getUf().toString());
		// Amounts are compared as text, so the parser must keep two decimals; a value of 50.0
		// would fail.
		Assert.assertEquals("50.00", vo.getInfNFe().getTotal().getIcmsTot().getVnf());

		DetVO det = vo.getInfNFe().getDet().get(0);
		Assert.assertEquals("9.00", det.getImposto().getIcms().getIcms00().getVicms());
		// the medicine lot of the item
		Assert.assertEquals(1, det.getProd().getMed().size());
		Assert.assertEquals("L0815", det.getProd().getMed().get(0).getnLote());
	}
}
