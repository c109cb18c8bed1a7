/*
 * Maps one stored XML document as a JPA entity: the payload is kept as raw bytes in a LOB column,
 * tagged with an EventosManifestacaoEnum type and tied to its owning ConsultaNFeDestinados. The
 * column ID_CONSULTA_NFE_DESTINADOS is mapped twice, once as the writable association and once as
 * a read-only Long.
 */
package br.com.bellevia.nfe.entrada.entity.sistema;

import br.com.bellevia.nfe.entrada.entity.enums.EventosManifestacaoEnum;
import br.com.bellevia.nfe.entrada.entity.param.AbstractEntityBasic;

import java.util.Arrays;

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
import javax.validation.constraints.NotNull;

@Entity
@Table(name="NFE_CONSULTA_NFE_DEST_REPO")
public class ConsultaNFeDestinadosRepositorio extends AbstractEntityBasic <Long>{

	private static final long serialVersionUID = 7638951374663534028L;

	/**
	 * allocationSize = 1 makes the provider take one sequence value per new row rather than
	 * reserving a block.
	 */
	@Id
	@SequenceGenerator(name = "GEN_NFE_CONSULTA_DEST_NFE_REPO", sequenceName = "SEQ_NFE_CONSULTA_DEST_NFE_REPO", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.AUTO, generator = "GEN_NFE_CONSULTA_DEST_NFE_REPO")
	@Column(name = "ID")
	private Long id;
	
	/**
	 * Stored as the constant's name, so renaming an enum constant leaves existing rows unreadable.
	 */
	@NotNull(message="Tipo do XML importado é obrigatório")
	@Enumerated(EnumType.STRING)
	@Column(name="TIPO_XML", nullable=false)
	private EventosManifestacaoEnum tipoXML;
	
	@Lob
	@NotNull(message="XML é obrigatório")
	@Column(name="XML", nullable=false)
	private byte [] xml;
	
	@ManyToOne(fetch= FetchType.LAZY)
	@JoinColumn(name="ID_CONSULTA_NFE_DESTINADOS", nullable=false)
	private ConsultaNFeDestinados consultaNFeDestinados;
	
	/**
	 * Shares the join column but is neither inserted nor updated, so only the association writes
	 * the key; this value is filled when the row is read, not when setConsultaNFeDestinados is
	 * called.
	 */
	@Column(name="ID_CONSULTA_NFE_DESTINADOS", nullable=false, insertable=false, updatable=false)
	private Long idConsultaNFeDestinados;
	
	public ConsultaNFeDestinados getConsultaNFeDestinados() {
		return consultaNFeDestinados;
	}
	public void setConsultaNFeDestinados(ConsultaNFeDestinados consultaNFeDestinados) {
		this.consultaNFeDestinados = consultaNFeDestinados;
	}
	/**
	 * The accessor name differs from the field; queries and the metamodel must use tipoXML.
	 */
	public EventosManifestacaoEnum getTipoXMLImportado() {
		return tipoXML;
	}
	public void setTipoXMLImportado(EventosManifestacaoEnum tipoXML) {
		this.tipoXML = tipoXML;
	}
	public byte[] getXml() {
		return xml;
	}
	public void setXml(byte[] xml) {
		this.xml = xml;
	}
	@Override
	public Long getId() {
		return this.id;
	}
	@Override
	public void setId(Long id) {
		this.id = id;
	}
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("ConsultaNFeDestinadosRepositorio [id=");
		builder.append(id);
		builder.append(", tipoXML=");
		builder.append(tipoXML);
		builder.append(", xml=");
		// Prints every byte as a number, or "null" when no XML is set.
		builder.append(Arrays.toString(xml));
		builder.append(", consultaNFeDestinados=");
		// A non-null parent prints only as "(lazy)", so building the string does not read the lazy
		// association.
		builder.append(consultaNFeDestinados == null ? "null" : "(lazy)");
		builder.append(", idConsultaNFeDestinados=");
		builder.append(idConsultaNFeDestinados);
		builder.append("]");
		return builder.toString();
	}

}
