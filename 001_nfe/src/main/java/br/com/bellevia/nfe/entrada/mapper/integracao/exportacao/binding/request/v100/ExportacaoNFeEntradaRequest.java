package br.com.bellevia.nfe.entrada.mapper.integracao.exportacao.binding.request.v100;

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
 *         &lt;element name="PeriodoAutorizacao">
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                 &lt;sequence>
 *                   &lt;element name="dataInicial" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *                   &lt;element name="dataFinal" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *                 &lt;/sequence>
 *               &lt;/restriction>
 *             &lt;/complexContent>
 *           &lt;/complexType>
 *         &lt;/element>
 *         &lt;element name="PeriodoImportacao">
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                 &lt;sequence>
 *                   &lt;element name="dataInicial" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *                   &lt;element name="dataFinal" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *                 &lt;/sequence>
 *               &lt;/restriction>
 *             &lt;/complexContent>
 *           &lt;/complexType>
 *         &lt;/element>
 *         &lt;element name="numeroInicial" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="quantidadeMaxima" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="cnpj" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="ie" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="versao" use="required"/>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "periodoAutorizacao", "periodoImportacao", "numeroInicial", "quantidadeMaxima", "cnpj", "ie" })
@XmlRootElement(name = "exportacaoNFeEntradaRequest")
public class ExportacaoNFeEntradaRequest {

	// The XML element name is capitalized while the Java field is not, so the explicit name is
	// required for matching on read.
	@XmlElement(name = "PeriodoAutorizacao")
	protected ExportacaoNFeEntradaRequest.PeriodoAutorizacao	periodoAutorizacao;

	// Same capitalized element name mapping as PeriodoAutorizacao; both periods share one
	// structure but are separate types.
	@XmlElement(name = "PeriodoImportacao")
	protected ExportacaoNFeEntradaRequest.PeriodoImportacao		periodoImportacao;

	// Kept as a string, so numeric parsing and validation fall to the caller.
	@XmlElement(required = true)
	protected String													numeroInicial;

	// Kept as a string, as in the schema; any numeric limit must be checked after unmarshalling.
	@XmlElement(required = true)
	protected String													quantidadeMaxima;

	@XmlElement(required = true)
	protected String													cnpj;

	// Optional (minOccurs 0), so it may be null after unmarshalling and is left out on marshal
	// when null.
	protected String													ie;

	// Required attribute, trimmed and whitespace collapsed on read by CollapsedStringAdapter.
	@XmlAttribute(required = true)
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	protected String													versao;

	/**
	 * Obtém o valor da propriedade periodoAutorizacao.
	 *
	 * @return possible object is
	 *         {@link ExportacaoNFeEntradaRequest.PeriodoAutorizacao }
	 *
	 */
	public ExportacaoNFeEntradaRequest.PeriodoAutorizacao getPeriodoAutorizacao() {
		return this.periodoAutorizacao;
	}

	/**
	 * Define o valor da propriedade periodoAutorizacao.
	 *
	 * @param value
	 *            allowed object is
	 *            {@link ExportacaoNFeEntradaRequest.PeriodoAutorizacao }
	 *
	 */
	public void setPeriodoAutorizacao(final ExportacaoNFeEntradaRequest.PeriodoAutorizacao value) {
		this.periodoAutorizacao = value;
	}

	/**
	 * Obtém o valor da propriedade periodoImportacao.
	 *
	 * @return possible object is
	 *         {@link ExportacaoNFeEntradaRequest.PeriodoImportacao }
	 *
	 */
	public ExportacaoNFeEntradaRequest.PeriodoImportacao getPeriodoImportacao() {
		return this.periodoImportacao;
	}

	/**
	 * Define o valor da propriedade periodoImportacao.
	 *
	 * @param value
	 *            allowed object is
	 *            {@link ExportacaoNFeEntradaRequest.PeriodoImportacao }
	 *
	 */
	public void setPeriodoImportacao(final ExportacaoNFeEntradaRequest.PeriodoImportacao value) {
		this.periodoImportacao = value;
	}

	/**
	 * Obtém o valor da propriedade numeroInicial.
	 *
	 * @return possible object is {@link String }
	 *
	 */
	public String getNumeroInicial() {
		return this.numeroInicial;
	}

	/**
	 * Define o valor da propriedade numeroInicial.
	 *
	 * @param value
	 *            allowed object is {@link String }
	 *
	 */
	public void setNumeroInicial(final String value) {
		this.numeroInicial = value;
	}

	/**
	 * Obtém o valor da propriedade quantidadeMaxima.
	 *
	 * @return possible object is {@link String }
	 *
	 */
	public String getQuantidadeMaxima() {
		return this.quantidadeMaxima;
	}

	/**
	 * Define o valor da propriedade quantidadeMaxima.
	 *
	 * @param value
	 *            allowed object is {@link String }
	 *
	 */
	public void setQuantidadeMaxima(final String value) {
		this.quantidadeMaxima = value;
	}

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
	 *         &lt;element name="dataInicial" type="{http://www.w3.org/2001/XMLSchema}string"/>
	 *         &lt;element name="dataFinal" type="{http://www.w3.org/2001/XMLSchema}string"/>
	 *       &lt;/sequence>
	 *     &lt;/restriction>
	 *   &lt;/complexContent>
	 * &lt;/complexType>
	 * </pre>

	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "dataInicial", "dataFinal" })
	public static class PeriodoAutorizacao {

		@XmlElement(required = true)
		protected String dataInicial;

		@XmlElement(required = true)
		protected String dataFinal;

		/**
		 * Obtém o valor da propriedade dataInicial.
		 *
		 * @return possible object is {@link String }
		 *
		 */
		public String getDataInicial() {
			return this.dataInicial;
		}

		/**
		 * Define o valor da propriedade dataInicial.
		 *
		 * @param value
		 *            allowed object is {@link String }
		 *
		 */
		public void setDataInicial(final String value) {
			this.dataInicial = value;
		}

		/**
		 * Obtém o valor da propriedade dataFinal.
		 *
		 * @return possible object is {@link String }
		 *
		 */
		public String getDataFinal() {
			return this.dataFinal;
		}

		/**
		 * Define o valor da propriedade dataFinal.
		 *
		 * @param value
		 *            allowed object is {@link String }
		 *
		 */
		public void setDataFinal(final String value) {
			this.dataFinal = value;
		}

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
	 *         &lt;element name="dataInicial" type="{http://www.w3.org/2001/XMLSchema}string"/>
	 *         &lt;element name="dataFinal" type="{http://www.w3.org/2001/XMLSchema}string"/>
	 *       &lt;/sequence>
	 *     &lt;/restriction>
	 *   &lt;/complexContent>
	 * &lt;/complexType>
	 * </pre>

	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "dataInicial", "dataFinal" })
	public static class PeriodoImportacao {

		@XmlElement(required = true)
		protected String dataInicial;

		@XmlElement(required = true)
		protected String dataFinal;

		/**
		 * Obtém o valor da propriedade dataInicial.
		 *
		 * @return possible object is {@link String }
		 *
		 */
		public String getDataInicial() {
			return this.dataInicial;
		}

		/**
		 * Define o valor da propriedade dataInicial.
		 *
		 * @param value
		 *            allowed object is {@link String }
		 *
		 */
		public void setDataInicial(final String value) {
			this.dataInicial = value;
		}

		/**
		 * Obtém o valor da propriedade dataFinal.
		 *
		 * @return possible object is {@link String }
		 *
		 */
		public String getDataFinal() {
			return this.dataFinal;
		}

		/**
		 * Define o valor da propriedade dataFinal.
		 *
		 * @param value
		 *            allowed object is {@link String }
		 *
		 */
		public void setDataFinal(final String value) {
			this.dataFinal = value;
		}

	}

}
