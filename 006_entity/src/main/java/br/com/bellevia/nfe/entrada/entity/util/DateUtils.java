package br.com.bellevia.nfe.entrada.entity.util;

import java.util.Calendar;
import java.util.Date;

/**
 * Utilitários de data usados nas consultas por dia.
 */
public final class DateUtils {

	private DateUtils() {
	}

	/**
	 * Retorna uma nova data no mesmo dia da informada, às 00:00:00.000 do fuso padrão; a data
	 * informada não é alterada.
	 */
	public static Date lowDateTime(Date data) {
		// Calendar.getInstance uses the JVM default time zone, so the same instant can fall on a
		// different day on a machine with another zone.
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(data);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTime();
	}
}
