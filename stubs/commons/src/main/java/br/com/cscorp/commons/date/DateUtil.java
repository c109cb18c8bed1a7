/*
 * Stand-in for the company's shared library br.com.cscorp.commons (date.DateUtil), which is not
 * available: written from its callers in this repository.
 */
package br.com.cscorp.commons.date;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date parsing.
 */
public final class DateUtil {

	private DateUtil() {
	}

	/**
	 * Parses the value with the {@link SimpleDateFormat} pattern; null for a null value.
	 *
	 * @throws IllegalArgumentException when the value does not fit the pattern
	 */
	public static Date parse(String pattern, String value) {
		if (value == null) {
			return null;
		}
		try {
			return new SimpleDateFormat(pattern).parse(value);
		} catch (ParseException e) {
			throw new IllegalArgumentException("Data '" + value + "' fora do formato " + pattern, e);
		}
	}

	/**
	 * Parses an XML date-time with the "T" separator, such as "2012-12-18T13:37:00-02:00" (offset
	 * "Z" or +hh:mm/-hh:mm); without an offset the time is local.
	 */
	public static Date dateParserDataComT(String value) throws ParseException {
		if (value == null) {
			throw new ParseException("Data nula", 0);
		}
		String data = value.trim();
		String pattern = data.length() > 19 ? "yyyy-MM-dd'T'HH:mm:ssXXX" : "yyyy-MM-dd'T'HH:mm:ss";
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		format.setLenient(false);
		return format.parse(data);
	}
}
