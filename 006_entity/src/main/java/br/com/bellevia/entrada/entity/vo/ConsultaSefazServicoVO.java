/*
 * Holds the four values that pick a SEFAZ service: schema group, service type, UF and environment,
 * each set through its own setter and read back unchanged. Its value-based equals and hashCode let
 * one instance serve as a map or cache key, so two separately built instances with the same four
 * values find the same entry.
 */
package br.com.bellevia.entrada.entity.vo;

import br.com.bellevia.nfe.entrada.entity.enums.AmbienteEnum;
import br.com.bellevia.nfe.entrada.entity.enums.GrupoSchemaSefazEnum;
import br.com.bellevia.nfe.entrada.entity.enums.TipoServicoWebServiceEnum;
import br.com.bellevia.nfe.entrada.entity.param.UF;

import java.io.Serializable;

/**
 * Chave de busca do pacote de liberação e do web service da SEFAZ: grupo de schema, serviço, UF e
 * ambiente; equals e hashCode usam os quatro valores.
 */
public class ConsultaSefazServicoVO implements Serializable {

	private static final long serialVersionUID = 6212905528372104637L;

	private GrupoSchemaSefazEnum schema;

	private TipoServicoWebServiceEnum tipoWS;

	private UF uf;

	private AmbienteEnum ambiente;

	public GrupoSchemaSefazEnum getSchema() {
		return schema;
	}

	public void setSchema(GrupoSchemaSefazEnum schema) {
		this.schema = schema;
	}

	public TipoServicoWebServiceEnum getTipoWS() {
		return tipoWS;
	}

	public void setTipoWS(TipoServicoWebServiceEnum tipoWS) {
		this.tipoWS = tipoWS;
	}

	public UF getUf() {
		return uf;
	}

	public void setUf(UF uf) {
		this.uf = uf;
	}

	public AmbienteEnum getAmbiente() {
		return ambiente;
	}

	public void setAmbiente(AmbienteEnum ambiente) {
		this.ambiente = ambiente;
	}

	/**
	 * Folds the fields in the fixed order ambiente, schema, tipoWS, uf, with each null counting as
	 * 0; with all four null the result goes 1, 31, 961, 29791, 923521. Changing a field after the
	 * object is stored in a hash structure changes this value, so set all four before using it as
	 * a key.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((ambiente == null) ? 0 : ambiente.hashCode());
		result = prime * result + ((schema == null) ? 0 : schema.hashCode());
		result = prime * result + ((tipoWS == null) ? 0 : tipoWS.hashCode());
		result = prime * result + ((uf == null) ? 0 : uf.hashCode());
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
		ConsultaSefazServicoVO other = (ConsultaSefazServicoVO) obj;
		// Each field is compared by reference, so two nulls in the same field match; the getClass
		// check above means an instance of a subclass never equals an instance of this class.
		return ambiente == other.ambiente && schema == other.schema && tipoWS == other.tipoWS && uf == other.uf;
	}

	@Override
	public String toString() {
		return "ConsultaSefazServicoVO [schema=" + schema + ", tipoWS=" + tipoWS + ", uf=" + uf + ", ambiente=" + ambiente + "]";
	}
}
