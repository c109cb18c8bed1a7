/*
 * Checks that TipoOperacaoEnum.lookup maps "0" to ENTRADA and "1" to SAIDA. It also checks that
 * the lookup returns null, without throwing, for an unknown code and for null.
 */
package br.com.bellevia.nfe.entrada.entity.enums;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class TipoOperacaoEnumTest {

	@Test
	public void lookupTraduzOTpNFDaNota() {
		assertEquals(TipoOperacaoEnum.ENTRADA, TipoOperacaoEnum.lookup("0"));
		assertEquals(TipoOperacaoEnum.SAIDA, TipoOperacaoEnum.lookup("1"));
		assertNull(TipoOperacaoEnum.lookup("2"));
		assertNull(TipoOperacaoEnum.lookup(null));
	}
}
