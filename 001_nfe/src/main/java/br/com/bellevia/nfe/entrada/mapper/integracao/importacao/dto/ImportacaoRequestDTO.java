/*
 * Serializable holder for the XML text to import, its version, and a flag marking whether the
 * import happened.
 */
package br.com.bellevia.nfe.entrada.mapper.integracao.importacao.dto;

import java.io.Serializable;

public class ImportacaoRequestDTO implements Serializable {

	/**
	 * A fixed value keeps previously serialized instances readable while it stays unchanged.
	 */
	private static final long serialVersionUID = 8304743129024394771L;

	private String xml;
	private String versao;
	/**
	 * False until setImportado(true) is called.
	 */
	private boolean importado;

	public String getXml() {
		return xml;
	}

	public void setXml(String xml) {
		this.xml = xml;
	}

	public String getVersao() {
		return versao;
	}

	public void setVersao(String versao) {
		this.versao = versao;
	}

	public void setImportado(boolean importado) {
		this.importado = importado;
	}

	public boolean isImportado() {
		return importado;
	}

}
