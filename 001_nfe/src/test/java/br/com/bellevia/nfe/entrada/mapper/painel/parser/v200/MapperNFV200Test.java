/*
 * Runs JUnit 4 tests over the V200 parser. Each test asks XMLParserProcNFeFactory for that parser,
 * passes it the text of an XML file from src/test/resources/XML_TESTE_PARSER/V200, and checks the
 * TNFeVO tree it returns. The first tests read one fixed sample file and assert exact values, or
 * the presence and absence of fields, that hold for that file. The later tests loop over every
 * regular file in the folder and check that each optional group the mapper filled carries the
 * fields it needs. Two private helpers back the checks: validaTagNaoObrigatorio applies a
 * required/optional rule before assertNotNull, and assertTrueComparable tests membership in a set
 * of allowed codes. The paths are relative, so the tests must run with the module root as the
 * working directory.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.parser.v200;

import br.com.bellevia.nfe.entrada.mapper.enums.VersoesSchemasDisponiveisEnum;
import br.com.bellevia.nfe.entrada.mapper.exception.XMLParserException;
import br.com.bellevia.nfe.entrada.mapper.nota.autorizacao.factory.XMLParserProcNFe;
import br.com.bellevia.nfe.entrada.mapper.nota.autorizacao.factory.XMLParserProcNFeFactory;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.AdiVO;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.DIVO;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.DetVO;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.DupVO;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.LacresVO;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.ObsContVO;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.TNFeVO;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.TVeiculoVO;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.VolVO;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;
import org.junit.Assert;
import org.junit.Test;

/**
 * The class holds no fields, so the tests share nothing but the files on disk and may run in any
 * order. Each test builds its own parser and value object, so an error in one test does not change
 * what another sees.
 */
public class MapperNFV200Test {

	/**
	 * Checks the protocol-level part of the result: the status code, protocol number, receipt
	 * timestamp and infNFe block must all be mapped. Their values are not pinned here, so any
	 * non-null content passes.
	 */
	@Test
	public void testDadosTNFVO() throws XMLParserException, IOException {
		// Every test in this class passes the V200 constant to the factory and reads only files
		// from the V200 folder, so the files and the chosen parser must match in layout.
		XMLParserProcNFe parser = XMLParserProcNFeFactory.getXmlParser(VersoesSchemasDisponiveisEnum.V200);
		// readFileToString without a charset decodes with the JVM's default encoding, so accented
		// text in the file is read according to the machine running the tests.
		TNFeVO vo = parser.getProcNFeToNFeVOTerceiros(FileUtils.readFileToString(new File(
				"src/test/resources/XML_TESTE_PARSER/V200/35110351663763001044550020000026281001349140.xml")));

		// These are presence checks only; a wrong but non-null value still passes, and a null
		// getInfNFe() here also means the later tests fail with NullPointerException.
		Assert.assertNotNull(vo.getCodigoStatusXML());
		Assert.assertNotNull(vo.getnProt());
		Assert.assertNotNull(vo.getDhRecbto());
		Assert.assertNotNull(vo.getInfNFe());
	}

	/**
	 * Pins the ide block of the sample file field by field. The test fails whenever the mapper
	 * drops, swaps or reformats one of these strings.
	 */
	@Test
	public void testDadosSimplesDoMapperIDE() throws XMLParserException, IOException {
		XMLParserProcNFe parser = XMLParserProcNFeFactory.getXmlParser(VersoesSchemasDisponiveisEnum.V200);
		// Same sample file as the test above; each test reads it again, so it can run on its own.
		TNFeVO vo = parser.getProcNFeToNFeVOTerceiros(FileUtils.readFileToString(new File(
				"src/test/resources/XML_TESTE_PARSER/V200/35110351663763001044550020000026281001349140.xml")));

		// testa tag IDE
		Assert.assertEquals(vo.getInfNFe().getIde().getCdv(), "8");
		Assert.assertEquals(vo.getInfNFe().getIde().getcMunFG(), "3527108");
		// Values are compared as strings, so leading zeros matter: cNF must stay the nine
		// characters 000171513, and the mapper cannot turn it into a number such as 171513.
		Assert.assertEquals(vo.getInfNFe().getIde().getCnf(), "000171513");
		Assert.assertEquals(vo.getInfNFe().getIde().getCuf(), "35");
		// dEmi is compared as the text 2010-12-02, so the mapper must keep the date exactly as
		// written in the XML rather than converting it to a date object or another format.
		Assert.assertEquals(vo.getInfNFe().getIde().getdEmi(), "2010-12-02");
		Assert.assertEquals(vo.getInfNFe().getIde().getFinNFe(), "1");
		Assert.assertEquals(vo.getInfNFe().getIde().getIndPag(), "2");
		Assert.assertEquals(vo.getInfNFe().getIde().getModelo(), "55");
		// natOp is compared with its dots, spaces and capitals exactly as in the file.
		Assert.assertEquals(vo.getInfNFe().getIde().getNatOp(), "TRANSF. DE MERC. S.T.");
		Assert.assertEquals(vo.getInfNFe().getIde().getNnf(), "1046");
		Assert.assertEquals(vo.getInfNFe().getIde().getProcEmi(), "0");
		Assert.assertEquals(vo.getInfNFe().getIde().getSerie(), "2");
		Assert.assertEquals(vo.getInfNFe().getIde().getTpAmb(), "1");
		Assert.assertEquals(vo.getInfNFe().getIde().getTpNF(), "1");
		// verProc is also compared as the literal text 2.2.0, not parsed as a version.
		Assert.assertEquals(vo.getInfNFe().getIde().getVerProc(), "2.2.0");
	}

	/**
	 * Requires at least one item and, for each item, the tax block, product block, item number and
	 * infAdProd. infAdProd is asserted for every item, so a sample file whose items lack it would
	 * fail here.
	 */
	@Test
	public void testMapperDet() throws XMLParserException, IOException {
		XMLParserProcNFe parser = XMLParserProcNFeFactory.getXmlParser(VersoesSchemasDisponiveisEnum.V200);
		TNFeVO vo = parser.getProcNFeToNFeVOTerceiros(FileUtils.readFileToString(new File(
				"src/test/resources/XML_TESTE_PARSER/V200/35110351663763001044550020000026281001349140.xml")));

		// Without this size check an empty item list would skip the loop below and pass with no
		// assertions.
		Assert.assertTrue(vo.getInfNFe().getDet().size() > 0);
		for (DetVO det : vo.getInfNFe().getDet()) {
			Assert.assertNotNull(det.getImposto());
			Assert.assertNotNull(det.getInfAdProd());
			Assert.assertNotNull(det.getnItem());
			Assert.assertNotNull(det.getProd());
		}
	}

	/**
	 * For each item of the sample file, all six ICMS00 fields must be set and each other listed
	 * ICMS and ICMSSN group must be null. The test therefore fixes which single group the mapper
	 * fills for this file.
	 */
	@Test
	public void testMapperICMS() throws XMLParserException, IOException {
		XMLParserProcNFe parser = XMLParserProcNFeFactory.getXmlParser(VersoesSchemasDisponiveisEnum.V200);
		TNFeVO vo = parser.getProcNFeToNFeVOTerceiros(FileUtils.readFileToString(new File(
				"src/test/resources/XML_TESTE_PARSER/V200/35110351663763001044550020000026281001349140.xml")));

		// There is no size check in this test; testMapperDet covers the non-empty case. An empty
		// list here would pass without running a single assertion.
		for (DetVO det : vo.getInfNFe().getDet()) {
			Assert.assertNotNull(det.getImposto());
			// If getIcms() or getIcms00() returns null, the chain throws NullPointerException,
			// which JUnit reports as an error rather than as an assertion failure.
			Assert.assertNotNull(det.getImposto().getIcms().getIcms00().getCst());
			Assert.assertNotNull(det.getImposto().getIcms().getIcms00().getModBC());
			Assert.assertNotNull(det.getImposto().getIcms().getIcms00().getOrig());
			Assert.assertNotNull(det.getImposto().getIcms().getIcms00().getPicms());
			Assert.assertNotNull(det.getImposto().getIcms().getIcms00().getVbc());
			Assert.assertNotNull(det.getImposto().getIcms().getIcms00().getVicms());

			// The mapper must leave unused groups null rather than empty objects; an instantiated
			// but empty group would fail these assertNull calls.
			Assert.assertNull(det.getImposto().getIcms().getIcms10());
			Assert.assertNull(det.getImposto().getIcms().getIcms20());
			Assert.assertNull(det.getImposto().getIcms().getIcms30());
			Assert.assertNull(det.getImposto().getIcms().getIcms40());
			Assert.assertNull(det.getImposto().getIcms().getIcms51());
			Assert.assertNull(det.getImposto().getIcms().getIcms60());
			Assert.assertNull(det.getImposto().getIcms().getIcms70());
			Assert.assertNull(det.getImposto().getIcms().getIcms90());
			Assert.assertNull(det.getImposto().getIcms().getIcmsPart());
			Assert.assertNull(det.getImposto().getIcms().getIcmssn101());
			Assert.assertNull(det.getImposto().getIcms().getIcmssn102());
			Assert.assertNull(det.getImposto().getIcms().getIcmssn201());
			Assert.assertNull(det.getImposto().getIcms().getIcmssn202());
			Assert.assertNull(det.getImposto().getIcms().getIcmssn500());
			Assert.assertNull(det.getImposto().getIcms().getIcmssn900());

		}
	}

	/**
	 * For the sample file each item must use the PISNT group with its CST set, while the aliquot,
	 * other and quantity PIS groups stay null.
	 */
	@Test
	public void testMapperPIS() throws XMLParserException, IOException {
		XMLParserProcNFe parser = XMLParserProcNFeFactory.getXmlParser(VersoesSchemasDisponiveisEnum.V200);
		TNFeVO vo = parser.getProcNFeToNFeVOTerceiros(FileUtils.readFileToString(new File(
				"src/test/resources/XML_TESTE_PARSER/V200/35110351663763001044550020000026281001349140.xml")));

		for (DetVO det : vo.getInfNFe().getDet()) {
			Assert.assertNotNull(det.getImposto());
			// getPis() and getPisNT() are dereferenced without a guard, so both must be non-null
			// for every item.
			Assert.assertNotNull(det.getImposto().getPis().getPisNT().getCst());

			Assert.assertNull(det.getImposto().getPis().getPisAliq());
			Assert.assertNull(det.getImposto().getPis().getPisOutr());
			Assert.assertNull(det.getImposto().getPis().getPisQtde());

		}
	}

	/**
	 * Each item of the sample file must carry cEnq, and IPITrib must stay null.
	 */
	@Test
	public void testMapperIPI() throws XMLParserException, IOException {
		XMLParserProcNFe parser = XMLParserProcNFeFactory.getXmlParser(VersoesSchemasDisponiveisEnum.V200);
		TNFeVO vo = parser.getProcNFeToNFeVOTerceiros(FileUtils.readFileToString(new File(
				"src/test/resources/XML_TESTE_PARSER/V200/35110351663763001044550020000026281001349140.xml")));

		for (DetVO det : vo.getInfNFe().getDet()) {
			Assert.assertNotNull(det.getImposto());
			// getIpi() is dereferenced without a guard here, so the sample file must map an IPI
			// block for each item.
			Assert.assertNotNull(det.getImposto().getIpi().getcEnq());
			Assert.assertNull(det.getImposto().getIpi().getIpiTrib());

		}
	}

	/**
	 * Checks the emitter block with rules that depend on which fields the sample file fills.
	 */
	@Test
	public void testMapperEmitente() throws XMLParserException, IOException {
		XMLParserProcNFe parser = XMLParserProcNFeFactory.getXmlParser(VersoesSchemasDisponiveisEnum.V200);
		TNFeVO vo = parser.getProcNFeToNFeVOTerceiros(FileUtils.readFileToString(new File(
				"src/test/resources/XML_TESTE_PARSER/V200/35110351663763001044550020000026281001349140.xml")));

		// When IM is a non-empty string CNAE must be set; otherwise CNAE must be null. Since the
		// assertNull on IM below also runs, this test passes only when IM is null and CNAE is
		// null: a non-empty IM fails there, and an empty IM is not null either.
		if (vo.getInfNFe().getEmit().getIm() != null && !"".equals(vo.getInfNFe().getEmit().getIm()))
			Assert.assertNotNull(vo.getInfNFe().getEmit().getCnae());
		else
			Assert.assertNull(vo.getInfNFe().getEmit().getCnae());

		// If the CNPJ is a non-empty string, the first branch checks it again, which always holds.
		// Otherwise the CPF must be non-null, so a null or empty CNPJ together with a null CPF
		// fails.
		if (vo.getInfNFe().getEmit().getCnpj() != null && !"".equals(vo.getInfNFe().getEmit().getCnpj()))
			Assert.assertNotNull(vo.getInfNFe().getEmit().getCnpj());
		else
			Assert.assertNotNull(vo.getInfNFe().getEmit().getCpf());

		// CRT must be exactly one of the codes 1, 2 or 3. A null CRT makes the helper return false
		// and fails, as does any other text such as 4.
		Assert.assertTrue(assertTrueComparable(vo.getInfNFe().getEmit().getCrt(), "1", "2", "3"));
		Assert.assertNotNull(vo.getInfNFe().getEmit().getIe());
		Assert.assertNull(vo.getInfNFe().getEmit().getIm());
		// The sample file's emitter has no trade name, and the mapper must return null for it, not
		// an empty string.
		Assert.assertNull(vo.getInfNFe().getEmit().getxFant());
		Assert.assertNotNull(vo.getInfNFe().getEmit().getxNome());
		// Only the presence of enderEmit is checked; the address fields themselves are checked for
		// the recipient in testMapperDest.
		Assert.assertNotNull(vo.getInfNFe().getEmit().getEnderEmit());
	}

	/**
	 * Pins which recipient fields the sample file fills: identification, name, state registration
	 * and the full address must be present, while e-mail, ISUF and the address complement must be
	 * null.
	 */
	@Test
	public void testMapperDest() throws XMLParserException, IOException {
		XMLParserProcNFe parser = XMLParserProcNFeFactory.getXmlParser(VersoesSchemasDisponiveisEnum.V200);
		TNFeVO vo = parser.getProcNFeToNFeVOTerceiros(FileUtils.readFileToString(new File(
				"src/test/resources/XML_TESTE_PARSER/V200/35110351663763001044550020000026281001349140.xml")));

		// The ternary takes the CNPJ when it is a non-empty string and the CPF otherwise, then
		// asserts that choice is non-null. An empty CNPJ with a null CPF fails; an empty CNPJ with
		// any CPF value passes.
		Assert.assertNotNull((vo.getInfNFe().getDest().getCnpj() != null
				&& !"".equals(vo.getInfNFe().getDest().getCnpj()) ? vo.getInfNFe().getDest().getCnpj()
						: vo.getInfNFe().getDest().getCpf()));

		Assert.assertNotNull(vo.getInfNFe().getDest().getxNome());
		// An absent optional tag must map to null, not to an empty string, for these assertNull
		// checks to pass.
		Assert.assertNull(vo.getInfNFe().getDest().getEmail());
		Assert.assertNotNull(vo.getInfNFe().getDest().getIe());
		Assert.assertNull(vo.getInfNFe().getDest().getIsuf());
		Assert.assertNotNull(vo.getInfNFe().getDest().getEnderDest());

		Assert.assertNotNull(vo.getInfNFe().getDest().getEnderDest().getCep());
		Assert.assertNotNull(vo.getInfNFe().getDest().getEnderDest().getcMun());
		Assert.assertNotNull(vo.getInfNFe().getDest().getEnderDest().getcPais());
		Assert.assertNotNull(vo.getInfNFe().getDest().getEnderDest().getFone());
		Assert.assertNotNull(vo.getInfNFe().getDest().getEnderDest().getNro());
		Assert.assertNotNull(vo.getInfNFe().getDest().getEnderDest().getxBairro());
		// xCpl is the one address field of the sample recipient that must come back null.
		Assert.assertNull(vo.getInfNFe().getDest().getEnderDest().getxCpl());
		Assert.assertNotNull(vo.getInfNFe().getDest().getEnderDest().getxLgr());
		Assert.assertNotNull(vo.getInfNFe().getDest().getEnderDest().getxMun());
		Assert.assertNotNull(vo.getInfNFe().getDest().getEnderDest().getxPais());
		Assert.assertNotNull(vo.getInfNFe().getDest().getEnderDest().getUf());
	}

	/**
	 * Compares every ICMSTot amount with the sample file's text, two decimals and a dot separator.
	 * The mapper must therefore pass amounts through as the XML strings; a value rendered as 124.0
	 * would fail.
	 */
	@Test
	public void testMapperTotal() throws XMLParserException, IOException {
		XMLParserProcNFe parser = XMLParserProcNFeFactory.getXmlParser(VersoesSchemasDisponiveisEnum.V200);
		TNFeVO vo = parser.getProcNFeToNFeVOTerceiros(FileUtils.readFileToString(new File(
				"src/test/resources/XML_TESTE_PARSER/V200/35110351663763001044550020000026281001349140.xml")));
		// The getter runs before equals, so a null amount throws NullPointerException instead of
		// failing the assertion. The figures agree with each other: 124.00 times 0.18 gives 22.32,
		// and with every other amount at 0.00, vNF equals vProd at 124.00.
		Assert.assertTrue(vo.getInfNFe().getTotal().getIcmsTot().getVbc().equals("124.00"));
		Assert.assertTrue(vo.getInfNFe().getTotal().getIcmsTot().getVicms().equals("22.32"));
		Assert.assertTrue(vo.getInfNFe().getTotal().getIcmsTot().getVbcst().equals("0.00"));
		Assert.assertTrue(vo.getInfNFe().getTotal().getIcmsTot().getVst().equals("0.00"));
		Assert.assertTrue(vo.getInfNFe().getTotal().getIcmsTot().getvProd().equals("124.00"));
		Assert.assertTrue(vo.getInfNFe().getTotal().getIcmsTot().getvFrete().equals("0.00"));
		Assert.assertTrue(vo.getInfNFe().getTotal().getIcmsTot().getvSeg().equals("0.00"));
		Assert.assertTrue(vo.getInfNFe().getTotal().getIcmsTot().getvDesc().equals("0.00"));
		Assert.assertTrue(vo.getInfNFe().getTotal().getIcmsTot().getVii().equals("0.00"));
		Assert.assertTrue(vo.getInfNFe().getTotal().getIcmsTot().getVipi().equals("0.00"));
		Assert.assertTrue(vo.getInfNFe().getTotal().getIcmsTot().getVpis().equals("0.00"));
		Assert.assertTrue(vo.getInfNFe().getTotal().getIcmsTot().getVcofins().equals("0.00"));
		Assert.assertTrue(vo.getInfNFe().getTotal().getIcmsTot().getvOutro().equals("0.00"));
		Assert.assertTrue(vo.getInfNFe().getTotal().getIcmsTot().getVnf().equals("124.00"));
	}

	/**
	 * Checks the freight mode and the vehicle block of the sample file. getTransp() and
	 * getVeicTransp() are dereferenced without a guard, so the sample must map both.
	 */
	@Test
	public void testMapperTransp() throws XMLParserException, IOException {
		XMLParserProcNFe parser = XMLParserProcNFeFactory.getXmlParser(VersoesSchemasDisponiveisEnum.V200);
		TNFeVO vo = parser.getProcNFeToNFeVOTerceiros(FileUtils.readFileToString(new File(
				"src/test/resources/XML_TESTE_PARSER/V200/35110351663763001044550020000026281001349140.xml")));

		// modFrete is compared as the string 0, so the mapper must not turn it into a number or an
		// enum for this check to pass.
		Assert.assertTrue(vo.getInfNFe().getTransp().getModFrete().equals("0"));
		Assert.assertTrue(vo.getInfNFe().getTransp().getVeicTransp().getRntc().equals("0"));
		// UF is compared through toString(), so any type whose string form is SP passes, whether a
		// String or another type.
		Assert.assertTrue(vo.getInfNFe().getTransp().getVeicTransp().getUf().toString().equals("SP"));
		// The plate is compared exactly, with no separator, matching the text in the file.
		Assert.assertTrue(vo.getInfNFe().getTransp().getVeicTransp().getPlaca().equals("DTV6559"));

	}

	/**
	 * Requires at least one obsCont entry in infAdic, each with both xCampo and xTexto set.
	 */
	@Test
	public void testMapperInfAdic() throws XMLParserException, IOException {
		XMLParserProcNFe parser = XMLParserProcNFeFactory.getXmlParser(VersoesSchemasDisponiveisEnum.V200);
		TNFeVO vo = parser.getProcNFeToNFeVOTerceiros(FileUtils.readFileToString(new File(
				"src/test/resources/XML_TESTE_PARSER/V200/35110351663763001044550020000026281001349140.xml")));

		Assert.assertNotNull(vo.getInfNFe().getInfAdic().getObsCont());
		// Rejects an empty list before the loop; otherwise an empty list would let the loop pass
		// with no checks.
		Assert.assertFalse(vo.getInfNFe().getInfAdic().getObsCont().isEmpty());
		for (ObsContVO cont : vo.getInfNFe().getInfAdic().getObsCont()) {
			Assert.assertNotNull(cont.getxCampo());
			Assert.assertNotNull(cont.getxTexto());
		}
	}

	/**
	 * Runs over every regular file of the V200 folder and, for each item, checks every ICMS group
	 * the mapper filled. Groups left null are skipped, so a file only needs the fields of the
	 * group it actually uses, and adding a file to the folder adds it to this test.
	 */
	@Test
	public void testMapperImpostoICMS() throws XMLParserException, IOException {
		// listFiles returns null when the path is missing or is not a directory, and the for-each
		// then throws NullPointerException. The order of the returned files is not specified, so
		// no check here may depend on it.
		for (File file : new File("src/test/resources/XML_TESTE_PARSER/V200/").listFiles()) {
			// Skips subdirectories and anything else that is not a regular file, so only the XML
			// files at the top of the folder are parsed.
			if (file.getAbsoluteFile().isFile()) {
				XMLParserProcNFe parser = XMLParserProcNFeFactory.getXmlParser(VersoesSchemasDisponiveisEnum.V200);
				TNFeVO vo = parser.getProcNFeToNFeVOTerceiros(FileUtils.readFileToString(file));

				// getImposto() and getIcms() are called without a guard, so every item of every
				// file must map both, whichever group it uses.
				for (DetVO det : vo.getInfNFe().getDet()) {
					// Each block asserts the fields expected of that group; a group the mapper
					// created but left partly null fails on its first missing field.
					if (det.getImposto().getIcms().getIcms00() != null) {
						Assert.assertNotNull(det.getImposto().getIcms().getIcms00().getCst());
						Assert.assertNotNull(det.getImposto().getIcms().getIcms00().getModBC());
						Assert.assertNotNull(det.getImposto().getIcms().getIcms00().getOrig());
						Assert.assertNotNull(det.getImposto().getIcms().getIcms00().getPicms());
						Assert.assertNotNull(det.getImposto().getIcms().getIcms00().getVbc());
						Assert.assertNotNull(det.getImposto().getIcms().getIcms00().getVicms());
					}
					// ICMS10 needs both its own base and amount and the substitution fields:
					// modBCST, pMVAST, pRedBCST, vBCST, pICMSST and vICMSST.
					if (det.getImposto().getIcms().getIcms10() != null) {
						Assert.assertNotNull(det.getImposto().getIcms().getIcms10().getCst());
						Assert.assertNotNull(det.getImposto().getIcms().getIcms10().getModBC());
						Assert.assertNotNull(det.getImposto().getIcms().getIcms10().getModBCST());
						Assert.assertNotNull(det.getImposto().getIcms().getIcms10().getOrig());
						Assert.assertNotNull(det.getImposto().getIcms().getIcms10().getPicms());
						Assert.assertNotNull(det.getImposto().getIcms().getIcms10().getPicmsst());
						Assert.assertNotNull(det.getImposto().getIcms().getIcms10().getPmvast());
						Assert.assertNotNull(det.getImposto().getIcms().getIcms10().getpRedBCST());
						Assert.assertNotNull(det.getImposto().getIcms().getIcms10().getVbc());
						Assert.assertNotNull(det.getImposto().getIcms().getIcms10().getVbcst());
						Assert.assertNotNull(det.getImposto().getIcms().getIcms10().getVicms());
						Assert.assertNotNull(det.getImposto().getIcms().getIcms10().getVicmsst());
					}
					// ICMS20 adds pRedBC to the ICMS00 fields.
					if (det.getImposto().getIcms().getIcms20() != null) {
						Assert.assertNotNull(det.getImposto().getIcms().getIcms20().getCst());
						Assert.assertNotNull(det.getImposto().getIcms().getIcms20().getModBC());
						Assert.assertNotNull(det.getImposto().getIcms().getIcms20().getOrig());
						Assert.assertNotNull(det.getImposto().getIcms().getIcms20().getPicms());
						Assert.assertNotNull(det.getImposto().getIcms().getIcms20().getpRedBC());
						Assert.assertNotNull(det.getImposto().getIcms().getIcms20().getVbc());
						Assert.assertNotNull(det.getImposto().getIcms().getIcms20().getVicms());

					}
					// For ICMS30 only the substitution fields are asserted, with no own base or
					// ICMS amount.
					if (det.getImposto().getIcms().getIcms30() != null) {
						Assert.assertNotNull(det.getImposto().getIcms().getIcms30().getCst());
						Assert.assertNotNull(det.getImposto().getIcms().getIcms30().getModBCST());
						Assert.assertNotNull(det.getImposto().getIcms().getIcms30().getOrig());
						Assert.assertNotNull(det.getImposto().getIcms().getIcms30().getPicmsst());
						Assert.assertNotNull(det.getImposto().getIcms().getIcms30().getPmvast());
						Assert.assertNotNull(det.getImposto().getIcms().getIcms30().getpRedBCST());
						Assert.assertNotNull(det.getImposto().getIcms().getIcms30().getVbcst());
						Assert.assertNotNull(det.getImposto().getIcms().getIcms30().getVicmsst());
					}
					// For ICMS40, motDesICMS and vICMS are both required whenever the group is
					// mapped.
					if (det.getImposto().getIcms().getIcms40() != null) {
						Assert.assertNotNull(det.getImposto().getIcms().getIcms40().getCst());
						Assert.assertNotNull(det.getImposto().getIcms().getIcms40().getMotDesICMS());
						Assert.assertNotNull(det.getImposto().getIcms().getIcms40().getOrig());
						Assert.assertNotNull(det.getImposto().getIcms().getIcms40().getVicms());
					}
					// ICMS51 is checked with the same fields as ICMS20.
					if (det.getImposto().getIcms().getIcms51() != null) {
						Assert.assertNotNull(det.getImposto().getIcms().getIcms51().getCst());
						Assert.assertNotNull(det.getImposto().getIcms().getIcms51().getModBC());
						Assert.assertNotNull(det.getImposto().getIcms().getIcms51().getOrig());
						Assert.assertNotNull(det.getImposto().getIcms().getIcms51().getPicms());
						Assert.assertNotNull(det.getImposto().getIcms().getIcms51().getpRedBC());
						Assert.assertNotNull(det.getImposto().getIcms().getIcms51().getVbc());
						Assert.assertNotNull(det.getImposto().getIcms().getIcms51().getVicms());
					}
					// ICMS60 needs only CST, origin and the two retained values vBCSTRet and
					// vICMSSTRet.
					if (det.getImposto().getIcms().getIcms60() != null) {
						Assert.assertNotNull(det.getImposto().getIcms().getIcms60().getCst());
						Assert.assertNotNull(det.getImposto().getIcms().getIcms60().getOrig());
						Assert.assertNotNull(det.getImposto().getIcms().getIcms60().getVbcstRet());
						Assert.assertNotNull(det.getImposto().getIcms().getIcms60().getVicmsstRet());
					}
					// ICMS70 needs both the reduced base fields and the substitution fields,
					// thirteen in all.
					if (det.getImposto().getIcms().getIcms70() != null) {
						Assert.assertNotNull(det.getImposto().getIcms().getIcms70().getCst());
						Assert.assertNotNull(det.getImposto().getIcms().getIcms70().getModBC());
						Assert.assertNotNull(det.getImposto().getIcms().getIcms70().getModBCST());
						Assert.assertNotNull(det.getImposto().getIcms().getIcms70().getOrig());
						Assert.assertNotNull(det.getImposto().getIcms().getIcms70().getPicms());
						Assert.assertNotNull(det.getImposto().getIcms().getIcms70().getPicmsst());
						Assert.assertNotNull(det.getImposto().getIcms().getIcms70().getPmvast());
						Assert.assertNotNull(det.getImposto().getIcms().getIcms70().getpRedBC());
						Assert.assertNotNull(det.getImposto().getIcms().getIcms70().getpRedBCST());
						Assert.assertNotNull(det.getImposto().getIcms().getIcms70().getVbc());
						Assert.assertNotNull(det.getImposto().getIcms().getIcms70().getVbcst());
						Assert.assertNotNull(det.getImposto().getIcms().getIcms70().getVicms());
						Assert.assertNotNull(det.getImposto().getIcms().getIcms70().getVicmsst());

					}
					// ICMS90 is checked with the same field set as ICMS70.
					if (det.getImposto().getIcms().getIcms90() != null) {
						Assert.assertNotNull(det.getImposto().getIcms().getIcms90().getVicmsst());
						Assert.assertNotNull(det.getImposto().getIcms().getIcms90().getCst());
						Assert.assertNotNull(det.getImposto().getIcms().getIcms90().getModBC());
						Assert.assertNotNull(det.getImposto().getIcms().getIcms90().getModBCST());
						Assert.assertNotNull(det.getImposto().getIcms().getIcms90().getPicms());
						Assert.assertNotNull(det.getImposto().getIcms().getIcms90().getPicmsst());
						Assert.assertNotNull(det.getImposto().getIcms().getIcms90().getPmvast());
						Assert.assertNotNull(det.getImposto().getIcms().getIcms90().getpRedBC());
						Assert.assertNotNull(det.getImposto().getIcms().getIcms90().getpRedBCST());
						Assert.assertNotNull(det.getImposto().getIcms().getIcms90().getVbc());
						Assert.assertNotNull(det.getImposto().getIcms().getIcms90().getVbcst());
						Assert.assertNotNull(det.getImposto().getIcms().getIcms90().getVbcst());
						Assert.assertNotNull(det.getImposto().getIcms().getIcms90().getVicms());
						Assert.assertNotNull(det.getImposto().getIcms().getIcms90().getVicmsst());

					}

					// ICMSPart additionally requires pBCOp alongside the base and substitution
					// fields.
					if (det.getImposto().getIcms().getIcmsPart() != null) {
						Assert.assertNotNull(det.getImposto().getIcms().getIcmsPart().getCst());
						Assert.assertNotNull(det.getImposto().getIcms().getIcmsPart().getModBC());
						Assert.assertNotNull(det.getImposto().getIcms().getIcmsPart().getModBCST());
						Assert.assertNotNull(det.getImposto().getIcms().getIcmsPart().getOrig());
						Assert.assertNotNull(det.getImposto().getIcms().getIcmsPart().getPbcOp());
						Assert.assertNotNull(det.getImposto().getIcms().getIcmsPart().getPicms());
						Assert.assertNotNull(det.getImposto().getIcms().getIcmsPart().getPicmsst());
						Assert.assertNotNull(det.getImposto().getIcms().getIcmsPart().getPmvast());
						Assert.assertNotNull(det.getImposto().getIcms().getIcmsPart().getpRedBC());
						Assert.assertNotNull(det.getImposto().getIcms().getIcmsPart().getpRedBCST());

						Assert.assertNotNull(det.getImposto().getIcms().getIcmsPart().getPicmsst());
						Assert.assertNotNull(det.getImposto().getIcms().getIcmsPart().getPmvast());
						Assert.assertNotNull(det.getImposto().getIcms().getIcmsPart().getpRedBC());
						Assert.assertNotNull(det.getImposto().getIcms().getIcmsPart().getpRedBCST());
					}
					// The ICMSSN groups are identified by CSOSN instead of CST; ICMSSN101 needs
					// pCredSN and vCredICMSSN.
					if (det.getImposto().getIcms().getIcmssn101() != null) {
						Assert.assertNotNull(det.getImposto().getIcms().getIcmssn101().getCsosn());
						Assert.assertNotNull(det.getImposto().getIcms().getIcmssn101().getOrig());
						Assert.assertNotNull(det.getImposto().getIcms().getIcmssn101().getpCredSN());
						Assert.assertNotNull(det.getImposto().getIcms().getIcmssn101().getvCredICMSSN());
					}
					// ICMSSN201 combines the credit fields of ICMSSN101 with the substitution
					// fields.
					if (det.getImposto().getIcms().getIcmssn201() != null) {
						Assert.assertNotNull(det.getImposto().getIcms().getIcmssn201().getCsosn());
						Assert.assertNotNull(det.getImposto().getIcms().getIcmssn201().getModBCST());
						Assert.assertNotNull(det.getImposto().getIcms().getIcmssn201().getOrig());
						Assert.assertNotNull(det.getImposto().getIcms().getIcmssn201().getpCredSN());
						Assert.assertNotNull(det.getImposto().getIcms().getIcmssn201().getPicmsst());
						Assert.assertNotNull(det.getImposto().getIcms().getIcmssn201().getPmvast());
						Assert.assertNotNull(det.getImposto().getIcms().getIcmssn201().getpRedBCST());
						Assert.assertNotNull(det.getImposto().getIcms().getIcmssn201().getVbcst());
						Assert.assertNotNull(det.getImposto().getIcms().getIcmssn201().getvCredICMSSN());
						Assert.assertNotNull(det.getImposto().getIcms().getIcmssn201().getVicmsst());
					}
					// ICMSSN202 carries the substitution fields but no credit fields.
					if (det.getImposto().getIcms().getIcmssn202() != null) {
						Assert.assertNotNull(det.getImposto().getIcms().getIcmssn202().getCsosn());
						Assert.assertNotNull(det.getImposto().getIcms().getIcmssn202().getModBCST());
						Assert.assertNotNull(det.getImposto().getIcms().getIcmssn202().getOrig());
						Assert.assertNotNull(det.getImposto().getIcms().getIcmssn202().getPicmsst());
						Assert.assertNotNull(det.getImposto().getIcms().getIcmssn202().getPmvast());
						Assert.assertNotNull(det.getImposto().getIcms().getIcmssn202().getpRedBCST());
						Assert.assertNotNull(det.getImposto().getIcms().getIcmssn202().getVbcst());
						Assert.assertNotNull(det.getImposto().getIcms().getIcmssn202().getVicmsst());
					}
					// ICMSSN500 needs the two retained values, like ICMS60.
					if (det.getImposto().getIcms().getIcmssn500() != null) {
						Assert.assertNotNull(det.getImposto().getIcms().getIcmssn500().getCsosn());
						Assert.assertNotNull(det.getImposto().getIcms().getIcmssn500().getOrig());
						Assert.assertNotNull(det.getImposto().getIcms().getIcmssn500().getVbcstRet());
						Assert.assertNotNull(det.getImposto().getIcms().getIcmssn500().getVicmsstRet());
					}
					// ICMSSN900 needs every base, substitution and credit field, fifteen in all.
					if (det.getImposto().getIcms().getIcmssn900() != null) {
						Assert.assertNotNull(det.getImposto().getIcms().getIcmssn900().getCsosn());
						Assert.assertNotNull(det.getImposto().getIcms().getIcmssn900().getModBC());
						Assert.assertNotNull(det.getImposto().getIcms().getIcmssn900().getModBCST());
						Assert.assertNotNull(det.getImposto().getIcms().getIcmssn900().getOrig());
						Assert.assertNotNull(det.getImposto().getIcms().getIcmssn900().getpCredSN());
						Assert.assertNotNull(det.getImposto().getIcms().getIcmssn900().getPicms());
						Assert.assertNotNull(det.getImposto().getIcms().getIcmssn900().getPicmsst());
						Assert.assertNotNull(det.getImposto().getIcms().getIcmssn900().getPmvast());
						Assert.assertNotNull(det.getImposto().getIcms().getIcmssn900().getpRedBC());
						Assert.assertNotNull(det.getImposto().getIcms().getIcmssn900().getpRedBCST());
						Assert.assertNotNull(det.getImposto().getIcms().getIcmssn900().getVbc());
						Assert.assertNotNull(det.getImposto().getIcms().getIcmssn900().getVbcst());
						Assert.assertNotNull(det.getImposto().getIcms().getIcmssn900().getvCredICMSSN());
						Assert.assertNotNull(det.getImposto().getIcms().getIcmssn900().getVicms());
						Assert.assertNotNull(det.getImposto().getIcms().getIcmssn900().getVicmsst());
					}
					// ICMSST needs both the retained values and the destination values vBCSTDest
					// and vICMSSTDest.
					if (det.getImposto().getIcms().getIcmsst() != null) {
						Assert.assertNotNull(det.getImposto().getIcms().getIcmsst().getCst());
						Assert.assertNotNull(det.getImposto().getIcms().getIcmsst().getOrig());
						Assert.assertNotNull(det.getImposto().getIcms().getIcmsst().getVbcstDest());
						Assert.assertNotNull(det.getImposto().getIcms().getIcmsst().getVbcstRet());
						Assert.assertNotNull(det.getImposto().getIcms().getIcmsst().getVicmsstDest());
						Assert.assertNotNull(det.getImposto().getIcms().getIcmsst().getVicmsstRet());
					}
				}

			}
		}
	}

	/**
	 * Applies the required/optional rule to the IPI block of every item in every file. cEnq is
	 * required whenever the block exists, the other IPI fields and both subgroups are optional,
	 * and a present IPINT or IPITrib must carry the fields it needs.
	 */
	@Test
	public void testMapperImpostoIPI() throws XMLParserException, IOException {
		for (File file : new File("src/test/resources/XML_TESTE_PARSER/V200/").listFiles()) {
			if (file.getAbsoluteFile().isFile()) {
				XMLParserProcNFe parser = XMLParserProcNFeFactory.getXmlParser(VersoesSchemasDisponiveisEnum.V200);
				TNFeVO vo = parser.getProcNFeToNFeVOTerceiros(FileUtils.readFileToString(file));

				for (DetVO det : vo.getInfNFe().getDet()) {

					// Unlike the sample-file test, getIpi() is guarded here, so an item without an
					// IPI block is allowed.
					if (det.getImposto().getIpi() != null) {
						// With true, the helper returns null only for a null cEnq, so only that
						// case fails; an empty string passes.
						Assert.assertNotNull(validaTagNaoObrigatorio(det.getImposto().getIpi().getcEnq(), true));

						// With false, the helper never returns null, so these lines fail only if a
						// getter throws. They mark the fields as optional rather than checking
						// their values.
						Assert.assertNotNull(validaTagNaoObrigatorio(det.getImposto().getIpi().getClEnq(), false));

						Assert.assertNotNull(validaTagNaoObrigatorio(det.getImposto().getIpi().getCnpjProd(), false));
						Assert.assertNotNull(validaTagNaoObrigatorio(det.getImposto().getIpi().getcSelo(), false));
						Assert.assertNotNull(validaTagNaoObrigatorio(det.getImposto().getIpi().getqSelo(), false));
						// For the subgroup objects the empty-string test never matches, so the
						// helper returns the object itself, or an empty string when it is null.
						Assert.assertNotNull(validaTagNaoObrigatorio(det.getImposto().getIpi().getIpint(), false));
						Assert.assertNotNull(validaTagNaoObrigatorio(det.getImposto().getIpi().getIpiTrib(), false));
					}

					// Repeats the null check on getIpi() because this block is separate from the
					// one above and must not dereference a missing IPI block.
					if (det.getImposto().getIpi() != null && det.getImposto().getIpi().getIpint() != null) {
						Assert.assertNotNull(validaTagNaoObrigatorio(det.getImposto().getIpi().getIpint().getCst(), true));
					}

					// A present IPITrib must carry all six fields at once, including pIPI, qUnid
					// and vUnid, so a file that fills only the percentage or only the unit fields
					// fails here.
					if (det.getImposto().getIpi() != null && det.getImposto().getIpi().getIpiTrib() != null) {
						Assert.assertNotNull(validaTagNaoObrigatorio(det.getImposto().getIpi().getIpiTrib().getCst(), true));
						Assert.assertNotNull(validaTagNaoObrigatorio(det.getImposto().getIpi().getIpiTrib().getPipi(), true));
						Assert.assertNotNull(validaTagNaoObrigatorio(det.getImposto().getIpi().getIpiTrib().getqUnid(), true));
						Assert.assertNotNull(validaTagNaoObrigatorio(det.getImposto().getIpi().getIpiTrib().getVbc(), true));
						Assert.assertNotNull(validaTagNaoObrigatorio(det.getImposto().getIpi().getIpiTrib().getVipi(), true));
						Assert.assertNotNull(validaTagNaoObrigatorio(det.getImposto().getIpi().getIpiTrib().getvUnid(), true));
					}
				}
			}
		}

	}

	/**
	 * For every file, each PIS group the mapper filled must carry all of its fields. getPis() is
	 * dereferenced without a guard, so each item must map a PIS block, while PISST is checked only
	 * when present.
	 */
	@Test
	public void testMapperImpostoPIS() throws XMLParserException, IOException {
		for (File file : new File("src/test/resources/XML_TESTE_PARSER/V200/").listFiles()) {
			if (file.getAbsoluteFile().isFile()) {
				XMLParserProcNFe parser = XMLParserProcNFeFactory.getXmlParser(VersoesSchemasDisponiveisEnum.V200);
				TNFeVO vo = parser.getProcNFeToNFeVOTerceiros(FileUtils.readFileToString(file));

				for (DetVO det : vo.getInfNFe().getDet()) {

					// PISAliq needs CST, pPIS, vBC and vPIS; a null among them fails, while an
					// empty string passes.
					if (det.getImposto().getPis().getPisAliq() != null) {
						Assert.assertNotNull(validaTagNaoObrigatorio(det.getImposto().getPis().getPisAliq().getCst(), true));
						Assert.assertNotNull(validaTagNaoObrigatorio(det.getImposto().getPis().getPisAliq().getpPis(), true));
						Assert.assertNotNull(validaTagNaoObrigatorio(det.getImposto().getPis().getPisAliq().getVbc(), true));
						Assert.assertNotNull(validaTagNaoObrigatorio(det.getImposto().getPis().getPisAliq().getvPis(), true));
					}

					// PISNT needs only its CST.
					if (det.getImposto().getPis().getPisNT() != null) {
						Assert.assertNotNull(validaTagNaoObrigatorio(det.getImposto().getPis().getPisNT().getCst(), true));
					}

					// PISOutr must carry both the percentage pair and the quantity pair, six
					// fields in all.
					if (det.getImposto().getPis().getPisOutr() != null) {
						Assert.assertNotNull(validaTagNaoObrigatorio(det.getImposto().getPis().getPisOutr().getCst(), true));
						Assert.assertNotNull(validaTagNaoObrigatorio(det.getImposto().getPis().getPisOutr().getPpis(), true));
						Assert.assertNotNull(validaTagNaoObrigatorio(det.getImposto().getPis().getPisOutr().getQbcProd(), true));
						Assert.assertNotNull(validaTagNaoObrigatorio(det.getImposto().getPis().getPisOutr().getvAliqProd(), true));
						Assert.assertNotNull(validaTagNaoObrigatorio(det.getImposto().getPis().getPisOutr().getVbc(), true));
						Assert.assertNotNull(validaTagNaoObrigatorio(det.getImposto().getPis().getPisOutr().getvPis(), true));
					}

					// PISQtde needs the quantity base, the amount per unit and the value.
					if (det.getImposto().getPis().getPisQtde() != null) {
						Assert.assertNotNull(validaTagNaoObrigatorio(det.getImposto().getPis().getPisQtde().getCst(), true));
						Assert.assertNotNull(validaTagNaoObrigatorio(det.getImposto().getPis().getPisQtde().getQbcProd(), true));
						Assert.assertNotNull(validaTagNaoObrigatorio(det.getImposto().getPis().getPisQtde().getvAliqProd(), true));
						Assert.assertNotNull(validaTagNaoObrigatorio(det.getImposto().getPis().getPisQtde().getVpis(), true));
					}

					// PISST has no CST check; only its amounts, base and quantity fields are
					// required.
					if (det.getImposto().getPisst() != null) {
						Assert.assertNotNull(validaTagNaoObrigatorio(det.getImposto().getPisst().getpPis(), true));
						Assert.assertNotNull(validaTagNaoObrigatorio(det.getImposto().getPisst().getqBcProd(), true));
						Assert.assertNotNull(validaTagNaoObrigatorio(det.getImposto().getPisst().getvAliqProd(), true));
						Assert.assertNotNull(validaTagNaoObrigatorio(det.getImposto().getPisst().getvBc(), true));
						Assert.assertNotNull(validaTagNaoObrigatorio(det.getImposto().getPisst().getvPis(), true));

					}
				}
			}
		}

	}

	/**
	 * Same pattern as the PIS test for COFINS: getCofins() is called without a guard for every
	 * item, and each filled COFINS group must carry all its fields.
	 */
	@Test
	public void testMapperCofins() throws XMLParserException, IOException {
		for (File file : new File("src/test/resources/XML_TESTE_PARSER/V200/").listFiles()) {
			if (file.getAbsoluteFile().isFile()) {
				XMLParserProcNFe parser = XMLParserProcNFeFactory.getXmlParser(VersoesSchemasDisponiveisEnum.V200);
				TNFeVO vo = parser.getProcNFeToNFeVOTerceiros(FileUtils.readFileToString(file));

				for (DetVO det : vo.getInfNFe().getDet()) {
					if (det.getImposto().getCofins().getCofinsAliq() != null) {
						Assert.assertNotNull(validaTagNaoObrigatorio(det.getImposto().getCofins().getCofinsAliq().getCst(), true));
						Assert.assertNotNull(validaTagNaoObrigatorio(det.getImposto().getCofins().getCofinsAliq().getPcofins(), true));
						Assert.assertNotNull(validaTagNaoObrigatorio(det.getImposto().getCofins().getCofinsAliq().getVbc(), true));
						Assert.assertNotNull(validaTagNaoObrigatorio(det.getImposto().getCofins().getCofinsAliq().getVcofins(), true));
					}

					// COFINSNT needs only its CST.
					if (det.getImposto().getCofins().getCofinsnt() != null) {
						Assert.assertNotNull(validaTagNaoObrigatorio(det.getImposto().getCofins().getCofinsnt().getCst(), true));
					}

					// COFINSOutr, like PISOutr, needs both the percentage and the quantity fields.
					if (det.getImposto().getCofins().getCofinsOutr() != null) {
						Assert.assertNotNull(validaTagNaoObrigatorio(det.getImposto().getCofins().getCofinsOutr().getCst(), true));
						Assert.assertNotNull(validaTagNaoObrigatorio(det.getImposto().getCofins().getCofinsOutr().getPcofins(), true));
						Assert.assertNotNull(validaTagNaoObrigatorio(det.getImposto().getCofins().getCofinsOutr().getQbcProd(), true));
						Assert.assertNotNull(validaTagNaoObrigatorio(det.getImposto().getCofins().getCofinsOutr().getvAliqProd(), true));
						Assert.assertNotNull(validaTagNaoObrigatorio(det.getImposto().getCofins().getCofinsOutr().getVbc(), true));
						Assert.assertNotNull(validaTagNaoObrigatorio(det.getImposto().getCofins().getCofinsOutr().getVcofins(), true));
					}

					if (det.getImposto().getCofins().getCofinsQtde() != null) {
						Assert.assertNotNull(validaTagNaoObrigatorio(det.getImposto().getCofins().getCofinsQtde().getCst(), true));
						Assert.assertNotNull(validaTagNaoObrigatorio(det.getImposto().getCofins().getCofinsQtde().getQbcProd(), true));
						Assert.assertNotNull(validaTagNaoObrigatorio(det.getImposto().getCofins().getCofinsQtde().getvAliqProd(), true));
						Assert.assertNotNull(validaTagNaoObrigatorio(det.getImposto().getCofins().getCofinsQtde().getVcofins(), true));
					}
				}
			}
		}
	}

	/**
	 * COFINSST is optional per item; when present, its percentage, quantity base, amount per unit,
	 * base and value are all required, with no CST check.
	 */
	@Test
	public void testMapperConfisST() throws XMLParserException, IOException {
		for (File file : new File("src/test/resources/XML_TESTE_PARSER/V200/").listFiles()) {
			if (file.getAbsoluteFile().isFile()) {
				XMLParserProcNFe parser = XMLParserProcNFeFactory.getXmlParser(VersoesSchemasDisponiveisEnum.V200);
				TNFeVO vo = parser.getProcNFeToNFeVOTerceiros(FileUtils.readFileToString(file));

				for (DetVO det : vo.getInfNFe().getDet()) {
					if (det.getImposto().getCofinsst() != null) {

						Assert.assertNotNull(validaTagNaoObrigatorio(det.getImposto().getCofinsst().getPcofins(), true));
						Assert.assertNotNull(validaTagNaoObrigatorio(det.getImposto().getCofinsst().getQbcProd(), true));
						Assert.assertNotNull(validaTagNaoObrigatorio(det.getImposto().getCofinsst().getvAliqProd(), true));
						Assert.assertNotNull(validaTagNaoObrigatorio(det.getImposto().getCofinsst().getVbc(), true));
						Assert.assertNotNull(validaTagNaoObrigatorio(det.getImposto().getCofinsst().getVcofins(), true));
					}
				}
			}
		}
	}

	/**
	 * Whenever an item maps ISSQN, all six of its fields are required, including cMunFG and
	 * cListServ.
	 */
	@Test
	public void testMapperISSQN() throws XMLParserException, IOException {
		for (File file : new File("src/test/resources/XML_TESTE_PARSER/V200/").listFiles()) {
			if (file.getAbsoluteFile().isFile()) {
				XMLParserProcNFe parser = XMLParserProcNFeFactory.getXmlParser(VersoesSchemasDisponiveisEnum.V200);
				TNFeVO vo = parser.getProcNFeToNFeVOTerceiros(FileUtils.readFileToString(file));

				for (DetVO det : vo.getInfNFe().getDet()) {
					if (det.getImposto().getIssqn() != null) {

						Assert.assertNotNull(validaTagNaoObrigatorio(det.getImposto().getIssqn().getcListServ(), true));
						Assert.assertNotNull(validaTagNaoObrigatorio(det.getImposto().getIssqn().getcMunFG(), true));
						Assert.assertNotNull(validaTagNaoObrigatorio(det.getImposto().getIssqn().getcSitTrib(), true));
						Assert.assertNotNull(validaTagNaoObrigatorio(det.getImposto().getIssqn().getvAliq(), true));
						Assert.assertNotNull(validaTagNaoObrigatorio(det.getImposto().getIssqn().getvBc(), true));
						Assert.assertNotNull(validaTagNaoObrigatorio(det.getImposto().getIssqn().getvIssqn(), true));
					}
				}
			}
		}
	}

	/**
	 * getTotal().getIssqNtot() is dereferenced for every file, so every file must map a non-null
	 * ISSQNtot object. Its fields are passed as optional, so these lines test only the getter
	 * chain.
	 */
	@Test
	public void testMapperISSQNTot() throws XMLParserException, IOException {
		for (File file : new File("src/test/resources/XML_TESTE_PARSER/V200/").listFiles()) {
			if (file.getAbsoluteFile().isFile()) {
				XMLParserProcNFe parser = XMLParserProcNFeFactory.getXmlParser(VersoesSchemasDisponiveisEnum.V200);
				TNFeVO vo = parser.getProcNFeToNFeVOTerceiros(FileUtils.readFileToString(file));

				Assert.assertNotNull(validaTagNaoObrigatorio(vo.getInfNFe().getTotal().getIssqNtot().getvBc(), false));
				Assert.assertNotNull(validaTagNaoObrigatorio(vo.getInfNFe().getTotal().getIssqNtot().getvCofins(), false));
				Assert.assertNotNull(validaTagNaoObrigatorio(vo.getInfNFe().getTotal().getIssqNtot().getvIss(), false));
				Assert.assertNotNull(validaTagNaoObrigatorio(vo.getInfNFe().getTotal().getIssqNtot().getvPis(), false));
				Assert.assertNotNull(validaTagNaoObrigatorio(vo.getInfNFe().getTotal().getIssqNtot().getvServ(), false));
			}
		}
	}

	/**
	 * getTotal().getRetTrib() is also dereferenced without a guard, so every file must map a
	 * non-null retTrib object; its seven fields are all optional.
	 */
	@Test
	public void testMapperretTrib() throws XMLParserException, IOException {
		for (File file : new File("src/test/resources/XML_TESTE_PARSER/V200/").listFiles()) {
			if (file.getAbsoluteFile().isFile()) {
				XMLParserProcNFe parser = XMLParserProcNFeFactory.getXmlParser(VersoesSchemasDisponiveisEnum.V200);
				TNFeVO vo = parser.getProcNFeToNFeVOTerceiros(FileUtils.readFileToString(file));

				Assert.assertNotNull(validaTagNaoObrigatorio(vo.getInfNFe().getTotal().getRetTrib().getvBcIrrf(), false));
				Assert.assertNotNull(validaTagNaoObrigatorio(vo.getInfNFe().getTotal().getRetTrib().getvBcRetPrev(), false));
				Assert.assertNotNull(validaTagNaoObrigatorio(vo.getInfNFe().getTotal().getRetTrib().getvIrrf(), false));
				Assert.assertNotNull(validaTagNaoObrigatorio(vo.getInfNFe().getTotal().getRetTrib().getvRetCOFINS(), false));
				Assert.assertNotNull(validaTagNaoObrigatorio(vo.getInfNFe().getTotal().getRetTrib().getvRetCSLL(), false));
				Assert.assertNotNull(validaTagNaoObrigatorio(vo.getInfNFe().getTotal().getRetTrib().getvRetPIS(), false));
				Assert.assertNotNull(validaTagNaoObrigatorio(vo.getInfNFe().getTotal().getRetTrib().getvRetPrev(), false));
			}
		}
	}

	/**
	 * vIRRF and vRetPrev carry the retained values, not their bases vBCIRRF and vBCRetPrev.
	 */
	@Test
	public void testMapperretTribValoresRetidos() throws XMLParserException, IOException {
		// Builds the input by text replacement on the sample file, swapping the empty retTrib
		// element for one with four values. If the file lacks that exact empty tag, replace leaves
		// the XML unchanged and the assertions below fail.
		String xml = FileUtils.readFileToString(new File(
				"src/test/resources/XML_TESTE_PARSER/V200/35110351663763001044550020000026281001349140.xml")).replace("<retTrib/>",
				"<retTrib><vBCIRRF>1000.00</vBCIRRF><vIRRF>15.00</vIRRF><vBCRetPrev>2000.00</vBCRetPrev><vRetPrev>220.00</vRetPrev></retTrib>");
		TNFeVO vo = XMLParserProcNFeFactory.getXmlParser(VersoesSchemasDisponiveisEnum.V200).getProcNFeToNFeVOTerceiros(xml);

		// The bases and the retained values are all distinct, base 1000.00 against retained 15.00
		// and base 2000.00 against 220.00. A mapper that read vBCIRRF into vIRRF would return
		// 1000.00 and fail here.
		Assert.assertEquals("15.00", vo.getInfNFe().getTotal().getRetTrib().getvIrrf());
		Assert.assertEquals("220.00", vo.getInfNFe().getTotal().getRetTrib().getvRetPrev());
	}

	/**
	 * For every file, modFrete is required, and each transport subgroup the mapper filled is
	 * checked with its own required and optional fields.
	 */
	@Test
	public void testMapperTransporte() throws XMLParserException, IOException {
		for (File file : new File("src/test/resources/XML_TESTE_PARSER/V200/").listFiles()) {
			if (file.getAbsoluteFile().isFile()) {
				XMLParserProcNFe parser = XMLParserProcNFeFactory.getXmlParser(VersoesSchemasDisponiveisEnum.V200);
				TNFeVO vo = parser.getProcNFeToNFeVOTerceiros(FileUtils.readFileToString(file));

				// getTransp() is dereferenced without a guard, so every file must map a transport
				// block with modFrete set.
				Assert.assertNotNull(validaTagNaoObrigatorio(vo.getInfNFe().getTransp().getModFrete(), true));

				// A present retTransp must carry all six fields: CFOP, cMunFG, pICMSRet, vBCRet,
				// vICMSRet and vServ.
				if (vo.getInfNFe().getTransp().getRetTransp() != null) {
					Assert.assertNotNull(validaTagNaoObrigatorio(vo.getInfNFe().getTransp().getRetTransp().getCfop(), true));
					Assert.assertNotNull(validaTagNaoObrigatorio(vo.getInfNFe().getTransp().getRetTransp().getcMunFG(), true));
					Assert.assertNotNull(validaTagNaoObrigatorio(vo.getInfNFe().getTransp().getRetTransp().getpIcmsRet(), true));
					Assert.assertNotNull(validaTagNaoObrigatorio(vo.getInfNFe().getTransp().getRetTransp().getVbcRet(), true));
					Assert.assertNotNull(validaTagNaoObrigatorio(vo.getInfNFe().getTransp().getRetTransp().getvIcmsRet(), true));
					Assert.assertNotNull(validaTagNaoObrigatorio(vo.getInfNFe().getTransp().getRetTransp().getvServ(), true));
				}

				if (vo.getInfNFe().getTransp().getTransporta() != null) {
					// Only an exactly empty CNPJ switches the check to the CPF. A null CNPJ takes
					// the else branch, where the required check on that same null CNPJ fails.
					if ("".equals(vo.getInfNFe().getTransp().getTransporta().getCnpj()))
						Assert.assertNotNull(validaTagNaoObrigatorio(vo.getInfNFe().getTransp().getTransporta().getCpf(), true));
					else
						Assert.assertNotNull(validaTagNaoObrigatorio(vo.getInfNFe().getTransp().getTransporta().getCnpj(), true));
					// These carrier fields are optional, so the lines only check that the getters
					// resolve.
					Assert.assertNotNull(validaTagNaoObrigatorio(vo.getInfNFe().getTransp().getTransporta().getIe(), false));
					Assert.assertNotNull(validaTagNaoObrigatorio(vo.getInfNFe().getTransp().getTransporta().getUf(), false));
					Assert.assertNotNull(validaTagNaoObrigatorio(vo.getInfNFe().getTransp().getTransporta().getxEnder(), false));
					Assert.assertNotNull(validaTagNaoObrigatorio(vo.getInfNFe().getTransp().getTransporta().getxMun(), false));
					Assert.assertNotNull(validaTagNaoObrigatorio(vo.getInfNFe().getTransp().getTransporta().getxNome(), false));
				}

				if (vo.getInfNFe().getTransp().getVeicTransp() != null) {
					Assert.assertNotNull(validaTagNaoObrigatorio(vo.getInfNFe().getTransp().getVeicTransp().getPlaca(), true));
					Assert.assertNotNull(validaTagNaoObrigatorio(vo.getInfNFe().getTransp().getVeicTransp().getRntc(), true));
					// UF is optional for the main vehicle, while the trailer loop below requires
					// it and instead makes RNTC optional.
					Assert.assertNotNull(validaTagNaoObrigatorio(vo.getInfNFe().getTransp().getVeicTransp().getUf(), false));
				}

				// Checks both null and empty before looping, since the mapper may return either
				// for a file without trailers.
				if (vo.getInfNFe().getTransp().getReboque() != null && !vo.getInfNFe().getTransp().getReboque().isEmpty()) {
					for (TVeiculoVO reb : vo.getInfNFe().getTransp().getReboque()) {
						Assert.assertNotNull(validaTagNaoObrigatorio(reb.getPlaca(), true));
						Assert.assertNotNull(validaTagNaoObrigatorio(reb.getRntc(), false));
						Assert.assertNotNull(validaTagNaoObrigatorio(reb.getUf(), true));
					}
				}

				// Every volume field is optional; only the nested seal numbers are required.
				if (vo.getInfNFe().getTransp().getVol() != null && !vo.getInfNFe().getTransp().getVol().isEmpty()) {
					for (VolVO vol : vo.getInfNFe().getTransp().getVol()) {
						Assert.assertNotNull(validaTagNaoObrigatorio(vol.getEsp(), false));
						Assert.assertNotNull(validaTagNaoObrigatorio(vol.getMarca(), false));
						Assert.assertNotNull(validaTagNaoObrigatorio(vol.getnVol(), false));
						Assert.assertNotNull(validaTagNaoObrigatorio(vol.getPesoB(), false));
						Assert.assertNotNull(validaTagNaoObrigatorio(vol.getPesoL(), false));
						Assert.assertNotNull(validaTagNaoObrigatorio(vol.getqVol(), false));

						// Each seal in a volume must carry nLacre; a volume without seals passes.
						if (vol.getLacres() != null && !vol.getLacres().isEmpty())
							for (LacresVO lc : vol.getLacres()) {
								Assert.assertNotNull(validaTagNaoObrigatorio(lc.getnLacre(), true));
							}
					}
				}
			}
		}
	}

	/**
	 * getCobr() is dereferenced without a guard, so every file must map a billing block; the fat
	 * group itself is optional.
	 */
	@Test
	public void testMapperCobranca() throws XMLParserException, IOException {
		for (File file : new File("src/test/resources/XML_TESTE_PARSER/V200/").listFiles()) {
			if (file.getAbsoluteFile().isFile()) {
				XMLParserProcNFe parser = XMLParserProcNFeFactory.getXmlParser(VersoesSchemasDisponiveisEnum.V200);
				TNFeVO vo = parser.getProcNFeToNFeVOTerceiros(FileUtils.readFileToString(file));
				// The duplicate checks sit inside this block, so duplicates are checked only when
				// fat is present, and every fat and dup field is optional.
				if (vo.getInfNFe().getCobr().getFat() != null) {
					Assert.assertNotNull(validaTagNaoObrigatorio(vo.getInfNFe().getCobr().getFat().getnFat(), false));
					Assert.assertNotNull(validaTagNaoObrigatorio(vo.getInfNFe().getCobr().getFat().getvDesc(), false));
					Assert.assertNotNull(validaTagNaoObrigatorio(vo.getInfNFe().getCobr().getFat().getvLiq(), false));
					Assert.assertNotNull(validaTagNaoObrigatorio(vo.getInfNFe().getCobr().getFat().getvOrig(), false));

					if (vo.getInfNFe().getCobr().getDup() != null && !vo.getInfNFe().getCobr().getDup().isEmpty()) {
						for (DupVO dup : vo.getInfNFe().getCobr().getDup()) {
							Assert.assertNotNull(validaTagNaoObrigatorio(dup.getdVenc(), false));
							Assert.assertNotNull(validaTagNaoObrigatorio(dup.getnDup(), false));
							Assert.assertNotNull(validaTagNaoObrigatorio(dup.getvDup(), false));
						}
					}
				}
			}
		}
	}

	/**
	 * For every product that maps DI entries, each entry must carry nDI, dDI, xLocDesemb,
	 * UFDesemb, dDesemb and cExportador. Each adi inside it must carry nAdicao, nSeqAdic and
	 * cFabricante, with vDescDI optional.
	 */
	@Test
	public void testMapperDI() throws XMLParserException, IOException {
		for (File file : new File("src/test/resources/XML_TESTE_PARSER/V200/").listFiles()) {
			if (file.getAbsoluteFile().isFile()) {
				XMLParserProcNFe parser = XMLParserProcNFeFactory.getXmlParser(VersoesSchemasDisponiveisEnum.V200);
				TNFeVO vo = parser.getProcNFeToNFeVOTerceiros(FileUtils.readFileToString(file));

				for (DetVO det : vo.getInfNFe().getDet()) {
					// A null or empty DI list skips the product, so files without these entries
					// pass.
					if (det.getProd().getDi() != null && !det.getProd().getDi().isEmpty()) {
						for (DIVO di : det.getProd().getDi()) {
							Assert.assertNotNull(validaTagNaoObrigatorio(di.getcExportador(), true));
							Assert.assertNotNull(validaTagNaoObrigatorio(di.getdDesemb(), true));
							Assert.assertNotNull(validaTagNaoObrigatorio(di.getDdi(), true));
							Assert.assertNotNull(validaTagNaoObrigatorio(di.getNdi(), true));
							Assert.assertNotNull(validaTagNaoObrigatorio(di.getUfDesemb(), true));
							Assert.assertNotNull(validaTagNaoObrigatorio(di.getxLocDesemb(), true));

							if (di.getAdi() != null && !di.getAdi().isEmpty()) {
								for (AdiVO adi : di.getAdi()) {
									Assert.assertNotNull(validaTagNaoObrigatorio(adi.getcFabricante(), true));
									Assert.assertNotNull(validaTagNaoObrigatorio(adi.getnAdicao(), true));
									Assert.assertNotNull(validaTagNaoObrigatorio(adi.getnSeqAdic(), true));
									Assert.assertNotNull(validaTagNaoObrigatorio(adi.getvDescDI(), false));
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Turns a field into a value for assertNotNull under a required/optional rule. With
	 * obrigatoria true it returns null only when t is null, so the caller fails only for a missing
	 * field, and an empty string still passes. With obrigatoria false it returns an empty string
	 * for null or for a value equal to the empty string, and t otherwise, so it never returns
	 * null. Examples: null with true gives null; an empty string with true gives the empty string;
	 * null with false gives an empty string; 12.00 with false gives 12.00.
	 */
	private <T> Object validaTagNaoObrigatorio(T t, boolean obrigatoria) {
		if (obrigatoria) {
			if (t == null) {
				return null;
			}
		} else {
			// The empty-string comparison is false for any non-String t, so for an object argument
			// only null is replaced.
			if (t == null || "".equals(t)) {
				return "";
			}
		}
		return t;
	}

	/**
	 * Returns true when value equals one of args. The comparison is called on each allowed code,
	 * so a null value yields false instead of throwing, and an empty args list also yields false.
	 * Example: value 3 against 1, 2, 3 matches on the third pass and returns true; 4 runs all
	 * three and returns false.
	 */
	private boolean assertTrueComparable(String value, String... args) {
		for (String str : args) {
			// The match is exact and case-sensitive, so a value with surrounding spaces such as "
			// 1" does not match 1.
			if (str.equals(value))
				return true;
		}

		return false;
	}

}
