/*
 * Abstract base that the versioned parsers extend; it holds a helper that builds XML output
 * properties using the SEFAZ encoding and no XML declaration.
 */
package br.com.bellevia.nfe.mapper.procnfe.factory;

import br.com.bellevia.nfe.entrada.mapper.nota.autorizacao.factory.XMLParserProcNFe;
import br.com.bellevia.nfe.mapper.XMLSEFAZ;

import java.util.Properties;

import javax.xml.transform.OutputKeys;

public abstract class XMLParserProcNFeGenerico implements XMLParserProcNFe {
		
	
	/**
	 * Pega as propriedades da saida do XML.
	 */
	private Properties getProperties() {
		
		Properties domProperties = new Properties();
        domProperties.put(OutputKeys.ENCODING, XMLSEFAZ.encoding.toString());
        // With OMIT_XML_DECLARATION set to yes, serialized output starts directly at the root
        // element, without the xml header line.
        domProperties.put(OutputKeys.OMIT_XML_DECLARATION, "yes");
        return domProperties;
	}		
}
