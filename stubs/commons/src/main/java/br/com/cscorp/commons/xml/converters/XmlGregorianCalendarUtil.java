/*
 * Stand-in for the company's shared library br.com.cscorp.commons
 * (xml.converters.XmlGregorianCalendarUtil), which is not available: written from its callers in
 * this repository.
 */
package br.com.cscorp.commons.xml.converters;

import java.util.Date;

import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Conversions of XML date types.
 */
public final class XmlGregorianCalendarUtil {

	private XmlGregorianCalendarUtil() {
	}

	/** The instant of the calendar (its own offset when it has one); null for null. */
	public static Date toDate(XMLGregorianCalendar calendar) {
		if (calendar == null) {
			return null;
		}
		return calendar.toGregorianCalendar().getTime();
	}
}
