/*
 * Wraps a single required string, the xml element, as root element importacaoNFeEntradaRequest;
 * the content is carried as text and not parsed by this class.
 */
package br.com.bellevia.nfe.mapper.importacao.binding.request;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "xml" })
@XmlRootElement(name = "importacaoNFeEntradaRequest")
public class ImportacaoNFeEntradaRequest {

	@XmlElement(required = true)
	protected String xml;

	public String getXml() {
		return xml;
	}

	public void setXml(String value) {
		this.xml = value;
	}

}
