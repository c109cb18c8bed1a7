/*
 * Checks both overloads of UF.lookupPorCodigoUF. Each of the 27 constants must round-trip through
 * its IBGE code as an Integer and as a String. Unknown codes and null must give null.
 */
package br.com.bellevia.nfe.entrada.entity.param;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class UFTest {

	@Test
	public void lookupPorCodigoUFAchaAUfPeloCodigoIbgeNumeroOuTexto() {
		assertEquals(UF.SP, UF.lookupPorCodigoUF(35));
		assertEquals(UF.RS, UF.lookupPorCodigoUF(43));
		assertEquals(UF.SP, UF.lookupPorCodigoUF("35"));
		assertEquals(UF.DF, UF.lookupPorCodigoUF("53"));
		for (UF uf : UF.values()) {
			assertEquals(uf, UF.lookupPorCodigoUF(uf.getCodigoIbge()));
			assertEquals(uf, UF.lookupPorCodigoUF(uf.getCodigoIbge().toString()));
		}
		assertEquals(27, UF.values().length);
	}

	@Test
	public void lookupPorCodigoUFDevolveNuloParaCodigoDesconhecido() {
		assertNull(UF.lookupPorCodigoUF(99));
		assertNull(UF.lookupPorCodigoUF("91"));
		// The casts pick the Integer or String overload, since a bare null would be ambiguous.
		assertNull(UF.lookupPorCodigoUF((Integer) null));
		assertNull(UF.lookupPorCodigoUF((String) null));
	}
}
