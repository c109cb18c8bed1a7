/*
 * Persists system configuration as an NFE_PARAMETRO_SISTEMA row with two dependents. The first is
 * a set of ParametroSistemaWSIntegracao rows, owned from the child side and cascaded and
 * orphan-removed with this entity. The second is a string-to-string map stored in
 * NFE_PROPRIEDADES_SISTEMA as CHAVE/VALOR pairs. Bean Validation requires at least one web-service
 * entry and at least two properties.
 */
package br.com.bellevia.nfe.entrada.entity.sistema;

import br.com.bellevia.nfe.entrada.entity.param.AbstractEntityBasic;
import br.com.bellevia.nfe.entrada.entity.param.ValidacaoInsercao;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.CollectionTable;
import javax.persistence.Column;
import javax.persistence.ElementCollection;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.MapKeyColumn;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Entity
@Table(name = "NFE_PARAMETRO_SISTEMA")
public class ParametroSistema extends AbstractEntityBasic<Long> {
	private static final long serialVersionUID = -5637793474489578912L;
	@Id
	@SequenceGenerator(name = "GEN_NFE_PARAM_SISTEMA", sequenceName = "SEQ_NFE_PARAM_SISTEMA", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.AUTO, generator = "GEN_NFE_PARAM_SISTEMA")
	@Column(name = "ID")
	private Long id;

	@Valid
	@Size(min = 1, message = "Deve ser efetuado ao menos um cadastro de WebService Integração")
	@NotNull(message = "Cadastro de WebService Integração obrigatório")
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "parametroSistema", cascade = CascadeType.ALL, orphanRemoval = true)
	private Set<ParametroSistemaWSIntegracao> listaWebServiceNFe;

	/**
	 * System properties keyed by PropriedadesParametroSistemaEnum names; validation asks for at
	 * least the two of them.
	 */
	@NotNull(message = "Propriedades do sistema são obrigatórias", groups = ValidacaoInsercao.class)
	@Size(min = 2, message = "Devem ser informadas ao menos 2 propriedades do sistema")
	@ElementCollection(fetch = FetchType.LAZY, targetClass = String.class)
	@CollectionTable(name = "NFE_PROPRIEDADES_SISTEMA", joinColumns = @JoinColumn(name = "ID_PARAM_SISTEMA"))
	@MapKeyColumn(name = "CHAVE", nullable = false)
	@Column(name = "VALOR", nullable = false)
	private Map<String, String> properties;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Set<ParametroSistemaWSIntegracao> getListaWebServiceNFe() {
		return listaWebServiceNFe;
	}

	/**
	 * Keeps the same Set instance, clearing and refilling it, because orphan removal tracks that
	 * instance. Entries left out are deleted on flush, and passing null empties the set instead of
	 * setting the field to null.
	 */
	public void setListaWebServiceNFe(Set<ParametroSistemaWSIntegracao> listaWebServiceNFe) {
		if (this.listaWebServiceNFe == null) {
			this.listaWebServiceNFe = new HashSet<>();
		} else {
			this.listaWebServiceNFe.clear();
		}
		if (listaWebServiceNFe != null) {
			this.listaWebServiceNFe.addAll(listaWebServiceNFe);
		}
	}

	public Map<String, String> getProperties() {
		return properties;
	}

	/**
	 * Replaces the map reference outright, unlike setListaWebServiceNFe.
	 */
	public void setProperties(Map<String, String> properties) {
		this.properties = properties;
	}
}
