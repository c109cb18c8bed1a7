/*
 * Maps one stored XML document (its raw bytes, type, protocol, schema version and its import and
 * authorization timestamps) to a row tied to one NFeEntrada through a lazy many-to-one. The same
 * foreign key column is mapped twice: the nfeEntrada relation writes it, and idNfeEntrada reads it
 * back as a plain number that equals, hashCode and toString use. AbstractEntityBasic sets the
 * creation date before insert when it is null and the modification date before each update.
 */
package br.com.bellevia.nfe.entrada.entity.negocio;

import br.com.bellevia.nfe.entrada.entity.enums.TipoXMLEnum;
import br.com.bellevia.nfe.entrada.entity.param.AbstractEntityBasic;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

/**
 * Cada XML (autorização, cancelamento ou evento) importado para uma NF-e de entrada; equals e
 * hashCode usam a nota, o tipo do XML e o protocolo.
 */
@Entity
@Table(name = "NFE_ENTRADA_REPOSITORIO_XML")
public class NFeEntradaRepositorioXML extends AbstractEntityBasic<Long> {

	private static final long serialVersionUID = -1840215487936557205L;

	/**
	 * The id comes from the named sequence generator; allocationSize 1 means each insert takes one
	 * value from SEQ_NFE_ENTRADA_REPO_XML instead of reserving a block.
	 */
	@Id
	@SequenceGenerator(name = "GEN_NFE_ENTRADA_REPO_XML", sequenceName = "SEQ_NFE_ENTRADA_REPO_XML", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.AUTO, generator = "GEN_NFE_ENTRADA_REPO_XML")
	@Column(name = "ID")
	private Long id;

	/**
	 * The note is fetched only when first accessed; this relation is the mapping that writes
	 * ID_NFE_ENTRADA.
	 */
	@NotNull(message = "NF-e de entrada é obrigatória")
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "ID_NFE_ENTRADA", nullable = false)
	private NFeEntrada nfeEntrada;

	// Cópia somente leitura da chave estrangeira, mantida por setNfeEntrada.
	@Column(name = "ID_NFE_ENTRADA", nullable = false, insertable = false, updatable = false)
	private Long idNfeEntrada;

	/**
	 * Stored as the enum constant name, so any constant name must fit in the 43-character column.
	 */
	@NotNull(message = "Tipo do XML importado é obrigatório")
	@Enumerated(EnumType.STRING)
	@Column(name = "TIPO_XML", nullable = false, length = 43)
	private TipoXMLEnum tipoXMLImportado;

	/**
	 * Raw XML bytes kept as a large object; getXml and setXml pass the same array reference, so
	 * changing that array elsewhere changes the entity's content.
	 */
	@Lob
	@NotNull(message = "XML é obrigatório")
	@Column(name = "XML", nullable = false)
	private byte[] xml;

	/**
	 * Optional; a null protocol still takes part in equals, where two null protocols count as
	 * equal.
	 */
	@Size(max = 60, message = "O protocolo deve ter no máximo 60 caracteres")
	@Column(name = "PROTOCOLO", length = 60)
	private String protocolo;

	@Column(name = "VERSAO_SCHEMA", length = 10)
	private String versaoSchema;

	@NotNull(message = "Data de importação é obrigatória")
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "DATA_IMPORTACAO", nullable = false)
	private Date dataImportacao;

	@NotNull(message = "Data de autorização Sefaz é obrigatória")
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "DATA_AUTORIZACAO_SEFAZ", nullable = false)
	private Date dataAutorizacaoSefaz;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public NFeEntrada getNfeEntrada() {
		return nfeEntrada;
	}

	/**
	 * The id is copied only when the note is not null, and only as it is at this moment: a note
	 * not yet persisted gives a null id, and passing null keeps the previous idNfeEntrada.
	 */
	public void setNfeEntrada(NFeEntrada nfeEntrada) {
		this.nfeEntrada = nfeEntrada;
		if (nfeEntrada != null) {
			this.idNfeEntrada = nfeEntrada.getId();
		}
	}

	public Long getIdNfeEntrada() {
		return idNfeEntrada;
	}

	public TipoXMLEnum getTipoXMLImportado() {
		return tipoXMLImportado;
	}

	public void setTipoXMLImportado(TipoXMLEnum tipoXMLImportado) {
		this.tipoXMLImportado = tipoXMLImportado;
	}

	public byte[] getXml() {
		return xml;
	}

	public void setXml(byte[] xml) {
		this.xml = xml;
	}

	public String getProtocolo() {
		return protocolo;
	}

	public void setProtocolo(String protocolo) {
		this.protocolo = protocolo;
	}

	public String getVersaoSchema() {
		return versaoSchema;
	}

	public void setVersaoSchema(String versaoSchema) {
		this.versaoSchema = versaoSchema;
	}

	public Date getDataImportacao() {
		return dataImportacao;
	}

	public void setDataImportacao(Date dataImportacao) {
		this.dataImportacao = dataImportacao;
	}

	public Date getDataAutorizacaoSefaz() {
		return dataAutorizacaoSefaz;
	}

	public void setDataAutorizacaoSefaz(Date dataAutorizacaoSefaz) {
		this.dataAutorizacaoSefaz = dataAutorizacaoSefaz;
	}

	/**
	 * Combines idNfeEntrada, tipoXMLImportado and protocolo with the usual 31 multiplier; with all
	 * three null the result is 31*(31*(31*1+0)+0)+0 = 29791. The enum part uses the identity-based
	 * Enum hash, so values differ between JVM runs.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((idNfeEntrada == null) ? 0 : idNfeEntrada.hashCode());
		result = prime * result + ((tipoXMLImportado == null) ? 0 : tipoXMLImportado.hashCode());
		result = prime * result + ((protocolo == null) ? 0 : protocolo.hashCode());
		return result;
	}

	/**
	 * Uses the same three fields as hashCode. Example: two rows of the same type for note 10 with
	 * no protocol are equal, so a Set keeps only one of them; changing any of the three after
	 * adding the object to a hash-based Set changes the bucket it belongs in.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		NFeEntradaRepositorioXML other = (NFeEntradaRepositorioXML) obj;
		if (idNfeEntrada == null) {
			if (other.idNfeEntrada != null) {
				return false;
			}
		} else if (!idNfeEntrada.equals(other.idNfeEntrada)) {
			return false;
		}
		if (tipoXMLImportado != other.tipoXMLImportado) {
			return false;
		}
		if (protocolo == null) {
			if (other.protocolo != null) {
				return false;
			}
		} else if (!protocolo.equals(other.protocolo)) {
			return false;
		}
		return true;
	}

	/**
	 * Leaves out the XML bytes and the dates and uses idNfeEntrada, so printing does not touch the
	 * lazily loaded note.
	 */
	@Override
	public String toString() {
		return "NFeEntradaRepositorioXML [id=" + id + ", idNfeEntrada=" + idNfeEntrada + ", tipoXMLImportado=" + tipoXMLImportado
				+ ", protocolo=" + protocolo + ", versaoSchema=" + versaoSchema + "]";
	}
}
