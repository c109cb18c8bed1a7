/*
 * JAXB reads nfeProc of a layout 1.10 file straight into these fields: the NFe and protNFe
 * children and the versao attribute, which are exposed through getters only.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.binding.v110;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TNfeProc", propOrder = { "nFe", "protNFe" })
@XmlRootElement(name = "nfeProc")
public class TNfeProc {

	// required = true only shapes a generated schema; without schema validation, a file that lacks
	// NFe still unmarshals and leaves nFe null.
	@XmlElement(name = "NFe", required = true)
	protected TNFe nFe;
	@XmlElement(required = true)
	protected TProtNFe protNFe;
	@XmlAttribute(name = "versao", required = true)
	protected String versao;

	public TNFe getNFe() {
		return nFe;
	}

	public TProtNFe getProtNFe() {
		return protNFe;
	}

	public String getVersao() {
		return versao;
	}

}
