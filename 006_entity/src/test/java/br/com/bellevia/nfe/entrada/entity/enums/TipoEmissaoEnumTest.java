package br.com.bellevia.nfe.entrada.entity.enums;

import static org.junit.Assert.assertSame;

import java.lang.reflect.Method;

import org.junit.Test;

import br.com.bellevia.nfe.entrada.entity.annotation.GenericConverterLookup;
import br.com.bellevia.nfe.entrada.entity.annotation.GenericConverterValue;

public class TipoEmissaoEnumTest {

	/**
	 * What the generic converter stores (the method marked as value) is read back by the method
	 * marked as lookup.
	 */
	@Test
	public void valorGravadoPeloConversorVoltaPeloLookup() throws Exception {
		Method valor = null;
		Method lookup = null;
		for (Method metodo : TipoEmissaoEnum.class.getMethods()) {
			if (metodo.isAnnotationPresent(GenericConverterValue.class)) {
				valor = metodo;
			}
			if (metodo.isAnnotationPresent(GenericConverterLookup.class)) {
				lookup = metodo;
			}
		}
		for (TipoEmissaoEnum tipo : TipoEmissaoEnum.values()) {
			assertSame(tipo, lookup.invoke(null, valor.invoke(tipo)));
		}
	}
}
