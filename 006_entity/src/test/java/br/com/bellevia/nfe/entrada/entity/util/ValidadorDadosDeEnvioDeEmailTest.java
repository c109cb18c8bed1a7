/*
 * Checks ValidadorDadosDeEnvioDeEmail, which returns a result of its own type. Data with neither
 * SMTP nor e-mail counts as valid, but the result carries no data. If only one of the two is set,
 * the result is invalid and its message names the missing one. With both set, the result is valid
 * and holds the very instance that was passed in.
 */
package br.com.bellevia.nfe.entrada.entity.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import br.com.bellevia.nfe.entrada.entity.sistema.DadosDeEnvioDeEmail;

import org.junit.Test;

public class ValidadorDadosDeEnvioDeEmailTest {

	private static final String VALIDOS = "Dados de envio de email validos.";

	/**
	 * JUnit 4 builds a new test-class instance for each test method, so every test gets a fresh
	 * validator.
	 */
	private final ValidadorDadosDeEnvioDeEmail validador = new ValidadorDadosDeEnvioDeEmail();

	/**
	 * Builds input with only SMTP and e-mail set; every other field keeps its default.
	 */
	private static DadosDeEnvioDeEmail dados(String smtp, String email) {
		DadosDeEnvioDeEmail dados = new DadosDeEnvioDeEmail();
		dados.setSmtp(smtp);
		dados.setEmail(email);
		return dados;
	}

	@Test
	public void semDadosInformadosEValidoSemDadosNoResultado() {
		// Both fields null is the case that must pass, yet the result must not keep the input.
		ValidadorDadosDeEnvioDeEmail resultado = validador.validaDadosDeEnvioDeEmail(dados(null, null));

		assertTrue(resultado.isValido());
		assertEquals(VALIDOS, resultado.getMensagemDeValidacao());
		assertNull(resultado.getDadosDeEnvioDeEmail());
	}

	@Test
	public void smtpEEmailSoValemJuntos() {
		ValidadorDadosDeEnvioDeEmail semEmail = validador.validaDadosDeEnvioDeEmail(dados("smtp.empresa.example", null));
		assertFalse(semEmail.isValido());
		assertEquals("O E-Mail não pode ser nulo", semEmail.getMensagemDeValidacao());

		ValidadorDadosDeEnvioDeEmail semSmtp = validador.validaDadosDeEnvioDeEmail(dados(null, "nfe@empresa.example"));
		assertFalse(semSmtp.isValido());
		assertEquals("O SMTP não pode ser nulo", semSmtp.getMensagemDeValidacao());

		DadosDeEnvioDeEmail completos = dados("smtp.empresa.example", "nfe@empresa.example");
		ValidadorDadosDeEnvioDeEmail ambos = validador.validaDadosDeEnvioDeEmail(completos);
		assertTrue(ambos.isValido());
		assertEquals(VALIDOS, ambos.getMensagemDeValidacao());
		// assertSame requires the validator to return the same object it received, not a copy.
		assertSame(completos, ambos.getDadosDeEnvioDeEmail());
	}
}
