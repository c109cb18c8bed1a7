package br.com.bellevia.nfe.entrada.mapper.integracao.exportacao.binding.response.v100;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>
 * Classe Java de anonymous complex type.
 *
 * <p>
 * O seguinte fragmento do esquema especifica o conteúdo que é esperado aqui.
 *
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="cnpj" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="ie" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="existe_mais_registro" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *         &lt;element name="status" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="procs" maxOccurs="unbounded" minOccurs="0">
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                 &lt;sequence>
 *                   &lt;element name="xmlEnvio" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *                   &lt;element name="xmlCancelamento" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *                   &lt;element name="eventos" maxOccurs="unbounded" minOccurs="0">
 *                     &lt;complexType>
 *                       &lt;complexContent>
 *                         &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                           &lt;sequence>
 *                             &lt;element name="xmlEvento" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *                             &lt;element name="tipoEvento" type="tipoEventoEnum"/>
 *                           &lt;/sequence>
 *                         &lt;/restriction>
 *                       &lt;/complexContent>
 *                     &lt;/complexType>
 *                   &lt;/element>
 *                 &lt;/sequence>
 *               &lt;/restriction>
 *             &lt;/complexContent>
 *           &lt;/complexType>
 *         &lt;/element>
 *       &lt;/sequence>
 *       &lt;attribute name="versao" use="required"/>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "cnpj", "ie", "existeMaisRegistro", "status", "procs" })
@XmlRootElement(name = "exportacaoNFeEntradaResponse")
public class ExportacaoNFeEntradaResponse {

	@XmlElement(required = true)
	protected String					cnpj;

	// Optional; null means the element is left out.
	protected String					ie;

	// The underscored XML name differs from the Java field, so this explicit name is needed. A
	// primitive boolean reads as false when the element is absent.
	@XmlElement(name = "existe_mais_registro")
	protected boolean					existeMaisRegistro;

	@XmlElement(required = true)
	protected String					status;

	// Lazily created by getProcs, so it can stay null until first access. Null and empty both
	// produce no procs elements.
	protected List<Procs>				procs;

	// Required attribute, with whitespace collapsed on read.
	@XmlAttribute(required = true)
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	protected String					versao;

	/**
	 * Obtém o valor da propriedade cnpj.
	 *
	 * @return possible object is {@link String }
	 *
	 */
	public String getCnpj() {
		return this.cnpj;
	}

	/**
	 * Define o valor da propriedade cnpj.
	 *
	 * @param value
	 *            allowed object is {@link String }
	 *
	 */
	public void setCnpj(final String value) {
		this.cnpj = value;
	}

	/**
	 * Obtém o valor da propriedade ie.
	 *
	 * @return possible object is {@link String }
	 *
	 */
	public String getIe() {
		return this.ie;
	}

	/**
	 * Define o valor da propriedade ie.
	 *
	 * @param value
	 *            allowed object is {@link String }
	 *
	 */
	public void setIe(final String value) {
		this.ie = value;
	}

	/**
	 * Obtém o valor da propriedade existeMaisRegistro.
	 *
	 */
	public boolean isExisteMaisRegistro() {
		return this.existeMaisRegistro;
	}

	/**
	 * Define o valor da propriedade existeMaisRegistro.
	 *
	 */
	public void setExisteMaisRegistro(final boolean value) {
		this.existeMaisRegistro = value;
	}

	/**
	 * Obtém o valor da propriedade status.
	 *
	 * @return possible object is {@link String }
	 *
	 */
	public String getStatus() {
		return this.status;
	}

	/**
	 * Define o valor da propriedade status.
	 *
	 * @param value
	 *            allowed object is {@link String }
	 *
	 */
	public void setStatus(final String value) {
		this.status = value;
	}

	/**
	 * Gets the value of the procs property.
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object.
	 * <p>
	 * For example, to add a new item, do as follows:
	 *
	 * <pre>
	 * getProcs().add(newItem);
	 * </pre>
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link ExportacaoNFeEntradaResponse.Procs }
	 *
	 */
	public List<Procs> getProcs() {
		// Creates the list on first access so callers can add to it without a null check.
		if (this.procs == null) {
			this.procs = new ArrayList<>();
		}
		return this.procs;
	}

	// Replaces the list reference directly; a later null resets it to lazy creation on the next
	// getProcs call.
	public void setProcs(final List<Procs> procs) {
		this.procs = procs;
	}

	/**
	 * Obtém o valor da propriedade versao.
	 *
	 * @return possible object is {@link String }
	 *
	 */
	public String getVersao() {
		return this.versao;
	}

	/**
	 * Define o valor da propriedade versao.
	 *
	 * @param value
	 *            allowed object is {@link String }
	 *
	 */
	public void setVersao(final String value) {
		this.versao = value;
	}

	/**
	 * <p>
	 * Classe Java de anonymous complex type.
	 *
	 * <p>
	 * O seguinte fragmento do esquema especifica o conteúdo que é esperado
	 * aqui.
	 *
	 * <pre>
	 * &lt;complexType>
	 *   &lt;complexContent>
	 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
	 *       &lt;sequence>
	 *         &lt;element name="xmlEnvio" type="{http://www.w3.org/2001/XMLSchema}string"/>
	 *         &lt;element name="xmlCancelamento" type="{http://www.w3.org/2001/XMLSchema}string"/>
	 *         &lt;element name="eventos" maxOccurs="unbounded" minOccurs="0">
	 *           &lt;complexType>
	 *             &lt;complexContent>
	 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
	 *                 &lt;sequence>
	 *                   &lt;element name="xmlEvento" type="{http://www.w3.org/2001/XMLSchema}string"/>
	 *                   &lt;element name="tipoEvento" type="tipoEventoEnum"/>
	 *                 &lt;/sequence>
	 *               &lt;/restriction>
	 *             &lt;/complexContent>
	 *           &lt;/complexType>
	 *         &lt;/element>
	 *       &lt;/sequence>
	 *     &lt;/restriction>
	 *   &lt;/complexContent>
	 * &lt;/complexType>
	 * </pre>
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "xmlEnvio", "xmlCancelamento", "eventos" })
	public static class Procs {

		// Raw XML kept as an element string; it is escaped on marshal, not embedded as child
		// nodes.
		protected String		xmlEnvio;

		protected String		xmlCancelamento;

		// Lazily created by getEventos; may be null until then.
		protected List<Eventos>	eventos;

		/**
		 * Obtém o valor da propriedade xmlEnvio.
		 *
		 * @return possible object is {@link String }
		 *
		 */
		public String getXmlEnvio() {
			return this.xmlEnvio;
		}

		/**
		 * Define o valor da propriedade xmlEnvio.
		 *
		 * @param value
		 *            allowed object is {@link String }
		 *
		 */
		public void setXmlEnvio(final String value) {
			this.xmlEnvio = value;
		}

		/**
		 * Obtém o valor da propriedade xmlCancelamento.
		 *
		 * @return possible object is {@link String }
		 *
		 */
		public String getXmlCancelamento() {
			return this.xmlCancelamento;
		}

		/**
		 * Define o valor da propriedade xmlCancelamento.
		 *
		 * @param value
		 *            allowed object is {@link String }
		 *
		 */
		public void setXmlCancelamento(final String value) {
			this.xmlCancelamento = value;
		}

		/**
		 * Gets the value of the eventos property.
		 * <p>
		 * This accessor method returns a reference to the live list, not a
		 * snapshot. Therefore any modification you make to the returned list
		 * will be present inside the JAXB object.
		 * <p>
		 * For example, to add a new item, do as follows:
		 *
		 * <pre>
		 * getEventos().add(newItem);
		 * </pre>
		 * <p>
		 * Objects of the following type(s) are allowed in the list
		 * {@link ExportacaoNFeEntradaResponse.Procs.Eventos }
		 *
		 */
		public List<Eventos> getEventos() {
			// Same lazy creation as getProcs, so add works on a fresh instance.
			if (this.eventos == null) {
				this.eventos = new ArrayList<>();
			}
			return this.eventos;
		}

		// Sets the reference directly with no copy; changes to the passed list show up here.
		public void setEventos(final List<Eventos> eventos) {
			this.eventos = eventos;
		}

		/**
		 * <p>
		 * Classe Java de anonymous complex type.
		 *
		 * <p>
		 * O seguinte fragmento do esquema especifica o conteúdo que é esperado
		 * aqui.
		 *
		 * <pre>
		 * &lt;complexType>
		 *   &lt;complexContent>
		 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
		 *       &lt;sequence>
		 *         &lt;element name="xmlEvento" type="{http://www.w3.org/2001/XMLSchema}string"/>
		 *         &lt;element name="tipoEvento" type="tipoEventoEnum"/>
		 *       &lt;/sequence>
		 *     &lt;/restriction>
		 *   &lt;/complexContent>
		 * &lt;/complexType>
		 * </pre>
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = { "xmlEvento", "tipoEvento" })
		public static class Eventos {

			protected String			xmlEvento;

			// Bound by constant name; unknown text in the XML fails enum conversion.
			protected TipoEventoEnum	tipoEvento;

			/**
			 * Obtém o valor da propriedade xmlEvento.
			 *
			 * @return possible object is {@link String }
			 *
			 */
			public String getXmlEvento() {
				return this.xmlEvento;
			}

			/**
			 * Define o valor da propriedade xmlEvento.
			 *
			 * @param value
			 *            allowed object is {@link String }
			 *
			 */
			public void setXmlEvento(final String value) {
				this.xmlEvento = value;
			}

			/**
			 * Obtém o valor da propriedade tipoEvento.
			 *
			 * @return possible object is {@link TipoEventoEnum }
			 *
			 */
			public TipoEventoEnum getTipoEvento() {
				return this.tipoEvento;
			}

			/**
			 * Define o valor da propriedade tipoEvento.
			 *
			 * @param value
			 *            allowed object is {@link TipoEventoEnum }
			 *
			 */
			public void setTipoEvento(final TipoEventoEnum value) {
				this.tipoEvento = value;
			}

		}

	}

}
