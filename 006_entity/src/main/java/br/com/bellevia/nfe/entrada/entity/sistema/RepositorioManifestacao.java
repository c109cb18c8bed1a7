package br.com.bellevia.nfe.entrada.entity.sistema;

import br.com.bellevia.nfe.entrada.entity.enums.EventosManifestacaoEnum;
import br.com.bellevia.nfe.entrada.entity.param.AbstractEntityBasic;

import java.util.Arrays;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;

/**
 * Declara a entidade RepositorioManifestacao
 * 
 */
@Entity
@Table(name = "NFE_REPOSITORIO_MANIFESTACAO", uniqueConstraints = { @UniqueConstraint(columnNames = { "CHAVE_ACESSO", "TIPO_XML" }) })
public class RepositorioManifestacao extends AbstractEntityBasic<Long> {

	// Stores raw manifestation XML, unique per access key and XML type.
	private static final long serialVersionUID = 7638951374663534028L;

	@Id
	@SequenceGenerator(name = "GEN_NFE_REPOSIT_MANIFESTACAO", sequenceName = "SEQ_NFE_REPOSIT_MANIFESTACAO", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.AUTO, generator = "GEN_NFE_REPOSIT_MANIFESTACAO")
	@Column(name = "ID")
	private Long id;

	@NotNull(message = "Chave de Acesso é obrigatório")
	@Pattern(regexp = "[0-9]{44}", message = "A Chave de Acesso deve ter 44 dígitos")
	@Column(name = "CHAVE_ACESSO", nullable = false, length = 44)
	private String chaveAcesso;

	@NotNull(message = "Tipo do XML importado é obrigatório")
	@Enumerated(EnumType.STRING)
	@Column(name = "TIPO_XML", nullable = false)
	private EventosManifestacaoEnum tipoXML;

	// Large object column, the full XML bytes are held in memory once loaded.
	@Lob
	@NotNull(message = "XML é obrigatório")
	@Column(name = "XML", nullable = false)
	private byte[] xml;

	// Hashes the same two fields as the unique constraint, id and xml are left out.
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((chaveAcesso == null) ? 0 : chaveAcesso.hashCode());
		result = prime * result + ((tipoXML == null) ? 0 : tipoXML.hashCode());
		return result;
	}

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
		RepositorioManifestacao other = (RepositorioManifestacao) obj;
		if (this.chaveAcesso == null) {
			if (other.chaveAcesso != null) {
				return false;
			}
		} else if (!this.chaveAcesso.equals(other.chaveAcesso)) {
			return false;
		}
		if (this.tipoXML != other.tipoXML) {
			return false;
		}
		return true;
	}

	/**
	 * Obtém o conteúdo do RepositorioManifestacao
	 *
	 * @return O Conteúdo do XML importado
	 */
	public byte[] getXml() {
		return xml;
	}

	/**
	 * Define o conteúdo do RepositorioManifestacao
	 *
	 * @param xml
	 *            O conteúdo do XML importado
	 */
	public void setXml(byte[] xml) {
		this.xml = xml;
	}

	/**
	 * Obtém o id do RepositorioManifestacao
	 *
	 * @return O id único
	 */
	@Override
	public Long getId() {
		return this.id;
	}

	/**
	 * Obtém a chaveAcesso do RepositorioManifestacao
	 *
	 * @return A chaveAcesso da NFe
	 */
	public String getChaveAcesso() {
		return this.chaveAcesso;
	}

	/**
	 * Define a chaveAcesso do RepositorioManifestacao
	 *
	 * @param chaveAcesso
	 *            A chaveAcesso da NFe
	 */
	public void setChaveAcesso(String chaveAcesso) {
		this.chaveAcesso = chaveAcesso;
	}

	/**
	 * Obtém o tipoXML do RepositorioManifestacao
	 *
	 * @return O tipoXML
	 */
	public EventosManifestacaoEnum getTipoXML() {
		return this.tipoXML;
	}

	/**
	 * Define o tipoXML do Repositorio
	 *
	 * @param tipoXML
	 *            O tipoXML
	 */
	public void setTipoXML(EventosManifestacaoEnum tipoXML) {
		this.tipoXML = tipoXML;
	}

	/**
	 * Define o id do RepositorioManifestacao
	 *
	 * @param id
	 *            O id único
	 */
	@Override
	public void setId(Long id) {
		this.id = id;
	}

	@Override
	public String toString() {
		// Prints every XML byte as a number, so output grows with document size.
		return "RepositorioManifestacao [id=" + id + ", tipoXML=" + tipoXML + ", xml=" + Arrays.toString(xml) + "\t]";
	}

}
