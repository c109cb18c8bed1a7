/*
 * Keeps shared settings so that generated XML is written as UTF-8. It holds one Properties set for
 * javax.xml.transform output and one map of JAXB marshaller properties, and the static block fills
 * both when the class loads.
 */
package br.com.bellevia.nfe.mapper;

import java.nio.charset.Charset;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;

import javax.xml.transform.OutputKeys;

public class XMLSEFAZ {

	public static final Charset encoding = Charset.forName("UTF-8"); // $NON-NLS-1$ /
																		// Default
																		// encoding
																		// for
																		// XML
																		// NF-es
	public static final Properties domSefaz = new Properties();
	public static final Map<String, Object> jaxbSefaz = new Hashtable<String, Object>();

	static {
		domSefaz.put(OutputKeys.ENCODING, encoding.toString());
		// When set to false, this JAXB reference implementation property leaves out the XML
		// declaration header.
		jaxbSefaz.put("com.sun.xml.bind.xmlDeclaration", Boolean.FALSE); // $NON-NLS-1$
		jaxbSefaz.put("jaxb.encoding", encoding.toString()); // $NON-NLS-1$
	}
}
