/*
 * Embeddable value holding the path, password and alias of a certificate; it has no id or table of
 * its own, so its three columns go into the table of the entity that embeds it. Each field must be
 * present and between 1 and its column length in characters, and two instances are equal when all
 * three strings match.
 */
package br.com.bellevia.nfe.entrada.entity.sistema;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

/**
 * Certificado digital da empresa/filial; suas colunas ficam na tabela de ParametroEmpresaFilial.
 */
@Embeddable
public class Certificado implements Serializable {

	private static final long serialVersionUID = -6917265382440021763L;

	/**
	 * Size min 1 rejects an empty string, which NotNull alone would accept; 255 matches the column
	 * length.
	 */
	@NotNull(message = "Caminho do certificado é obrigatório")
	@Size(min = 1, max = 255, message = "O Caminho do certificado deve ter entre 1 e 255 caracteres")
	@Column(name = "CAMINHO_CERTIFICADO", nullable = false, length = 255)
	private String caminhoCertificado;

	@NotNull(message = "Senha do certificado é obrigatória")
	@Size(min = 1, max = 60, message = "A Senha do certificado deve ter entre 1 e 60 caracteres")
	@Column(name = "SENHA_CERTIFICADO", nullable = false, length = 60)
	private String senhaCertificado;

	@NotNull(message = "Alias do certificado é obrigatório")
	@Size(min = 1, max = 60, message = "O Alias do certificado deve ter entre 1 e 60 caracteres")
	@Column(name = "ALIAS_CERTIFICADO", nullable = false, length = 60)
	private String aliasCertificado;

	public String getCaminhoCertificado() {
		return caminhoCertificado;
	}

	public void setCaminhoCertificado(String caminhoCertificado) {
		this.caminhoCertificado = caminhoCertificado;
	}

	public String getSenhaCertificado() {
		return senhaCertificado;
	}

	public void setSenhaCertificado(String senhaCertificado) {
		this.senhaCertificado = senhaCertificado;
	}

	public String getAliasCertificado() {
		return aliasCertificado;
	}

	public void setAliasCertificado(String aliasCertificado) {
		this.aliasCertificado = aliasCertificado;
	}

	/**
	 * Built from all three fields, password included, so it agrees with equals; null fields count
	 * as 0 inside Objects.hash.
	 */
	@Override
	public int hashCode() {
		return Objects.hash(caminhoCertificado, senhaCertificado, aliasCertificado);
	}

	/**
	 * Compares by exact class, so a subclass instance never equals a Certificado.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		Certificado other = (Certificado) obj;
		return Objects.equals(caminhoCertificado, other.caminhoCertificado)
				&& Objects.equals(senhaCertificado, other.senhaCertificado)
				&& Objects.equals(aliasCertificado, other.aliasCertificado);
	}
}
