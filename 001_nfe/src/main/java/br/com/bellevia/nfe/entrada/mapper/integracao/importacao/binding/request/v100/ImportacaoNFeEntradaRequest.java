/*
 * Binds the root element importacaoNFeEntradaRequest, which holds one required xml child element
 * and a required versao attribute. JAXB reads and writes the fields directly, not through the
 * accessors.
 */
package br.com.bellevia.nfe.entrada.mapper.integracao.importacao.binding.request.v100;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "xml" })
@XmlRootElement(name = "importacaoNFeEntradaRequest")
public class ImportacaoNFeEntradaRequest {

	// Kept as plain text, so JAXB escapes any markup characters in it when marshalling.
	@XmlElement(required = true)
	protected String xml;

	// CollapsedStringAdapter trims the value and turns inner whitespace runs into single spaces on
	// unmarshal, so " 1.00 " becomes "1.00".
	@XmlAttribute(name = "versao", required = true)
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	protected String versao;

	public String getXml() {
		return xml;
	}

	public void setXml(String value) {
		this.xml = value;
	}

	public String getVersao() {
		return versao;
	}

	public void setVersao(String value) {
		this.versao = value;
	}

}
