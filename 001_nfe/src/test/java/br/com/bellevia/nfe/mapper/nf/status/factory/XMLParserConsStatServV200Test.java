/*
 * Exercises the V200 request builder obtained from the factory. An empty DTO must fail, and a
 * filled DTO must produce non-empty XML. The header must build for SP and throw for a null UF.
 */
package br.com.bellevia.nfe.mapper.nf.status.factory;

import br.com.bellevia.nfe.entrada.entity.param.UF;
import br.com.bellevia.nfe.mapper.VersoesSchemasDisponiveisEnum;
import br.com.bellevia.nfe.mapper.exception.XMLParserException;
import br.com.bellevia.nfe.mapper.nf.status.dto.StatusSefazRequestDTO;

import java.io.IOException;

import org.junit.Assert;
import org.junit.Test;

public class XMLParserConsStatServV200Test {
	
	@Test(expected = XMLParserException.class)
	public void testErroDTOParser() throws XMLParserException, IOException {
		
		XMLParserConsStatServ v200 = XMLParserConsStatServFactory.getDTOParser(VersoesSchemasDisponiveisEnum.V200);
		
		// A new DTO has a null UF, so getDTOParser throws XMLParserException and the assertions
		// below are not reached.
		String ret = v200.getDTOParser(new StatusSefazRequestDTO());
		
		Assert.assertNotNull(ret);
		Assert.assertFalse("".equals(ret));
		
		
	}
	
	
	@Test
	public void testCabecUF() {
		
		XMLParserConsStatServ v200 = XMLParserConsStatServFactory.getDTOParser(VersoesSchemasDisponiveisEnum.V200);
		
		String cabec = v200.getCabec(UF.SP);
		
		Assert.assertNotNull(cabec);
		Assert.assertFalse("".equals(cabec));
	}
	
	
	/**
	 * Any exception passes this test; a null UF fails on uf.getCodigoIbge().
	 */
	@Test (expected = Exception.class)
	public void testErroCabecUF() {
		
		XMLParserConsStatServ v200 = XMLParserConsStatServFactory.getDTOParser(VersoesSchemasDisponiveisEnum.V200);
		
		v200.getCabec(null);

	}
	
	@Test
	public void testDTOParser() throws XMLParserException, IOException {
		
		XMLParserConsStatServ v200 = XMLParserConsStatServFactory.getDTOParser(VersoesSchemasDisponiveisEnum.V200);
		StatusSefazRequestDTO dto = new StatusSefazRequestDTO();
		
		// The builder does no checks on these strings, and the test asserts only that the output
		// is non-empty.
		dto.setTipoAmbiente("PRODUCAO");
		dto.setUf(UF.SP);
		dto.setVersao(VersoesSchemasDisponiveisEnum.V200);
		dto.setxServ("Status");
		
		String ret = v200.getDTOParser(dto);
		
		Assert.assertNotNull(ret);
		Assert.assertFalse("".equals(ret));
		
		
	}


}
