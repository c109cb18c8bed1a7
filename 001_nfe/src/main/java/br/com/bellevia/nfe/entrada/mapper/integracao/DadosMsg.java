package br.com.bellevia.nfe.entrada.mapper.integracao;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlMixed;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Body of an integration SOAP call: mixed content whose element is kept as a DOM node, so the
 * caller can validate and unmarshal it against its own schema.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "content" })
@XmlRootElement(name = "dadosMsg")
public class DadosMsg {

	// With XmlMixed, text between elements is kept as String entries, so the list can mix
	// whitespace strings with DOM Element nodes.
	@XmlMixed
	@XmlAnyElement
	protected List<Object> content;

	// Never returns null; an absent body yields an empty list.
	public List<Object> getContent() {
		if (content == null) {
			content = new ArrayList<Object>();
		}
		return this.content;
	}

}
