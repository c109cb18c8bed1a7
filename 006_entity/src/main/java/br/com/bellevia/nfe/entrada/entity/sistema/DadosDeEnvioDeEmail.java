/*
 * Holds one set of e-mail sending settings as its own table row: SMTP host, account address, port,
 * password and two required on/off flags for authentication and encryption. The text fields are
 * all optional and bounded by their column lengths; creation and modification dates come from
 * AbstractEntityBasic. Without equals and hashCode overrides, instances compare by identity.
 */
package br.com.bellevia.nfe.entrada.entity.sistema;

import br.com.bellevia.nfe.entrada.entity.param.AbstractEntityBasic;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.validation.constraints.Size;

/**
 * Servidor SMTP e conta usados para enviar e-mails de uma empresa/filial; pertence a
 * ParametroEmpresaFilial, que o grava e remove junto.
 */
@Entity
@Table(name = "NFE_DADOS_ENVIO_EMAIL")
public class DadosDeEnvioDeEmail extends AbstractEntityBasic<Long> {

	private static final long serialVersionUID = -3532640138116724301L;

	/**
	 * allocationSize 1 means one sequence value is taken from SEQ_NFE_DADOS_EMAIL per insert.
	 */
	@Id
	@SequenceGenerator(name = "GEN_NFE_DADOS_EMAIL", sequenceName = "SEQ_NFE_DADOS_EMAIL", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.AUTO, generator = "GEN_NFE_DADOS_EMAIL")
	@Column(name = "ID")
	private Long id;

	@Size(max = 100, message = "O SMTP deve ter no máximo 100 caracteres")
	@Column(name = "SMTP", length = 100)
	private String smtp;

	@Size(max = 100, message = "O E-mail deve ter no máximo 100 caracteres")
	@Column(name = "EMAIL", length = 100)
	private String email;

	/**
	 * Kept as text of at most 5 characters, which fits any port number up to 65535; nothing here
	 * requires the text to be digits.
	 */
	@Size(max = 5, message = "A Porta deve ter no máximo 5 caracteres")
	@Column(name = "PORTA", length = 5)
	private String porta;

	@Size(max = 60, message = "A Senha deve ter no máximo 60 caracteres")
	@Column(name = "SENHA", length = 60)
	private String senha;

	/**
	 * Primitive boolean, so it defaults to false on a new instance and is never null, matching the
	 * not-null column.
	 */
	@Column(name = "AUTENTICACAO", nullable = false)
	private boolean autenticacao;

	/**
	 * Like autenticacao, false unless set.
	 */
	@Column(name = "CRIPTOGRAFIA", nullable = false)
	private boolean criptografia;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getSmtp() {
		return smtp;
	}

	public void setSmtp(String smtp) {
		this.smtp = smtp;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPorta() {
		return porta;
	}

	public void setPorta(String porta) {
		this.porta = porta;
	}

	public String getSenha() {
		return senha;
	}

	public void setSenha(String senha) {
		this.senha = senha;
	}

	public boolean getAutenticacao() {
		return autenticacao;
	}

	public void setAutenticacao(boolean autenticacao) {
		this.autenticacao = autenticacao;
	}

	public boolean getCriptografia() {
		return criptografia;
	}

	public void setCriptografia(boolean criptografia) {
		this.criptografia = criptografia;
	}

	/**
	 * Includes both flags but not senha.
	 */
	@Override
	public String toString() {
		return "DadosDeEnvioDeEmail [id=" + id + ", smtp=" + smtp + ", email=" + email + ", porta=" + porta + ", autenticacao="
				+ autenticacao + ", criptografia=" + criptografia + "]";
	}
}
