/*
 * Checks that lowDateTime moves 23:59:58 of a day to that day's midnight in the default time zone,
 * leaves its argument unchanged, and returns the same value for a date already at midnight.
 */
package br.com.bellevia.nfe.entrada.entity.util;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.Test;

public class DateUtilsTest {

	@Test
	public void lowDateTimeLevaAoInicioDoMesmoDiaSemAlterarAData() {
		Date data = new GregorianCalendar(2012, Calendar.AUGUST, 2, 23, 59, 58).getTime();
		long original = data.getTime();

		Date inicio = DateUtils.lowDateTime(data);

		assertEquals(new GregorianCalendar(2012, Calendar.AUGUST, 2).getTime(), inicio);
		assertEquals(original, data.getTime());
		assertEquals(inicio, DateUtils.lowDateTime(inicio));
	}
}
