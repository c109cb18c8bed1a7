/*
 * JPA entity for table NFE_SEFAZ_WS, where each row stores an endpoint path and a SOAP envelope
 * template for one combination of environment, UF, SOAP protocol, service type and release
 * package. Those five columns form the table's unique key, and equals/hashCode use exactly that
 * key. The package foreign key is mapped twice: once as the lazy, writable association and once as
 * a read-only Long. The read-only Long lets equals, hashCode and toString use the key without
 * touching the lazy association.
 */
package br.com.bellevia.nfe.entrada.entity.sistema;

import br.com.bellevia.nfe.entrada.entity.enums.AmbienteEnum;
import br.com.bellevia.nfe.entrada.entity.enums.TipoProtocoloSoapEnum;
import br.com.bellevia.nfe.entrada.entity.enums.TipoServicoWebServiceEnum;
import br.com.bellevia.nfe.entrada.entity.param.AbstractEntityBasic;
import br.com.bellevia.nfe.entrada.entity.param.UF;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.persistence.UniqueConstraint;
import javax.validation.constraints.NotNull;

@Entity
@Table(name = "NFE_SEFAZ_WS", 
	uniqueConstraints = { 
		@UniqueConstraint(columnNames = { "AMBIENTE", "UF", 
				"PROTOCOLO_SOAP", "TP_SERVICO_WEBSERVICE", "ID_PACOTE_LIBERACAO"}) })
public class SefazWebService extends AbstractEntityBasic<Long> {

	private static final long serialVersionUID = -6792198689819417204L;

	@Id
	@SequenceGenerator(name = "GEN_NFE_NF_SEFAZ_WS", sequenceName = "SEQ_NFE_NF_SEFAZ_WS", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.AUTO, generator = "GEN_NFE_NF_SEFAZ_WS")
	@Column(name = "ID")
	private Long id;
	
	// Each enum is stored by constant name, so renaming a constant breaks rows already saved, and
	// a name longer than the column length (11 here) cannot be stored.
	@NotNull(message = "Tipo de ambiente é obrigatório")
	@Enumerated(EnumType.STRING)
	@Column(name = "AMBIENTE", nullable = false, length = 11)
	private AmbienteEnum ambiente;
	
	@NotNull(message = "UF é obrigatório")
	@Enumerated(EnumType.STRING)
	@Column(name = "UF", nullable = false, length = 2)
	private UF uf;
	
	@NotNull(message = "Protocolo SOAP é obrigatório")
	@Enumerated(EnumType.STRING)
	@Column(name = "PROTOCOLO_SOAP", nullable = false, length = 7)
	private TipoProtocoloSoapEnum tipoProtocoloSoap;

	@NotNull(message = "Tipo de serviço Web Service da SEFAZ é obrigatório")
	@Enumerated(EnumType.STRING)
	@Column(name = "TP_SERVICO_WEBSERVICE", nullable = false, length = 32)
	private TipoServicoWebServiceEnum tipoServicoWebService;
	
	// Validation rejects null here, but an empty string still passes.
	@NotNull(message = "Endpoint é obrigatório")
	@Column(name = "ENDPOINT", nullable = false, length = 255)
	private String caminhoEndpoint;
	
	@NotNull(message = "Modelo Soap é obrigatório")
	@Column(name = "MODELO_ENVOLOPE", nullable = false, length = 600)
	private String modeloEnvelopeSoap;

	@NotNull(message = "Pacote de Liberação obrigatório")
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "ID_PACOTE_LIBERACAO", nullable = false)
	private PacoteLiberacao pacoteLiberacao;
	
	// This is a read-only copy of the same column, filled only when the row is loaded. On a new
	// instance it stays null even after setPacoteLiberacao, so until a reload equals and hashCode
	// treat the package as absent.
	@Column(name = "ID_PACOTE_LIBERACAO", insertable = false, updatable = false, nullable = false)
	private Long idPacoteLiberacao;
	
	// Not persisted and not part of equality; it only carries a selection flag on the in-memory
	// object.
	@Transient
	private boolean selected;
	
	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public AmbienteEnum getAmbiente() {
		return ambiente;
	}

	public void setAmbiente(AmbienteEnum ambiente) {
		this.ambiente = ambiente;
	}

	public UF getUf() {
		return uf;
	}

	public void setUf(UF uf) {
		this.uf = uf;
	}

	public TipoProtocoloSoapEnum getTipoProtocoloSoap() {
		return tipoProtocoloSoap;
	}

	public void setTipoProtocoloSoap(TipoProtocoloSoapEnum tipoProtocoloSoap) {
		this.tipoProtocoloSoap = tipoProtocoloSoap;
	}

	public TipoServicoWebServiceEnum getTipoServicoWebService() {
		return tipoServicoWebService;
	}

	public void setTipoServicoWebService(TipoServicoWebServiceEnum tipoServicoWebService) {
		this.tipoServicoWebService = tipoServicoWebService;
	}

	public String getCaminhoEndpoint() {
		return caminhoEndpoint;
	}

	public void setCaminhoEndpoint(String caminhoEndpoint) {
		this.caminhoEndpoint = caminhoEndpoint;
	}

	public String getModeloEnvelopeSoap() {
		return modeloEnvelopeSoap;
	}

	public void setModeloEnvelopeSoap(String modeloEnvelopeSoap) {
		this.modeloEnvelopeSoap = modeloEnvelopeSoap;
	}
	
	
	public PacoteLiberacao getPacoteLiberacao() {
		return pacoteLiberacao;
	}

	public void setPacoteLiberacao(PacoteLiberacao pacoteLiberacao) {
		this.pacoteLiberacao = pacoteLiberacao;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	// The hash is built from the five unique-key fields with multiplier 31, and nulls count as 0.
	// Changing any of them after adding the object to a HashSet leaves it in the wrong bucket.
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((ambiente == null) ? 0 : ambiente.hashCode());
		result = prime * result + ((idPacoteLiberacao == null) ? 0 : idPacoteLiberacao.hashCode());
		result = prime * result + ((tipoProtocoloSoap == null) ? 0 : tipoProtocoloSoap.hashCode());
		result = prime * result + ((tipoServicoWebService == null) ? 0 : tipoServicoWebService.hashCode());
		result = prime * result + ((uf == null) ? 0 : uf.hashCode());
		return result;
	}

	// Two rows count as equal when the five key fields match, even if id, endpoint or envelope
	// differ. The enums are compared with != because each constant is a single instance.
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// getClass() is compared instead of using instanceof, so an instance of any subclass never
		// equals a plain SefazWebService.
		if (getClass() != obj.getClass())
			return false;
		SefazWebService other = (SefazWebService) obj;
		if (ambiente != other.ambiente)
			return false;
		if (idPacoteLiberacao == null) {
			if (other.idPacoteLiberacao != null)
				return false;
		} else if (!idPacoteLiberacao.equals(other.idPacoteLiberacao))
			return false;
		if (tipoProtocoloSoap != other.tipoProtocoloSoap)
			return false;
		if (tipoServicoWebService != other.tipoServicoWebService)
			return false;
		if (uf != other.uf)
			return false;
		return true;
	}

	@Override
	public String toString() {
		// The package association is left out and only its id column is printed, so printing never
		// reads the lazy relation.
		StringBuilder sb = new StringBuilder();
		sb.append("SefazWebService [");
		sb.append("id=").append(id).append(", ");
		sb.append("ambiente=").append(ambiente).append(", ");
		sb.append("uf=").append(uf).append(", ");
		sb.append("tipoProtocoloSoap=").append(tipoProtocoloSoap).append(", ");
		sb.append("tipoServicoWebService=").append(tipoServicoWebService).append(", ");
		sb.append("caminhoEndpoint=").append(caminhoEndpoint).append(", ");
		sb.append("modeloEnvelopeSoap=").append(modeloEnvelopeSoap).append(", ");
		sb.append("idPacoteLiberacao=").append(idPacoteLiberacao).append("]");
		return sb.toString();
	}
}
