package br.com.bellevia.entrada.entity.vo;

import br.com.bellevia.nfe.entrada.entity.negocio.NFeEntradaRepositorioXML;
import br.com.bellevia.nfe.entrada.entity.sistema.RepositorioManifestacao;

import java.io.Serializable;
import java.util.List;

/**
 * XMLs a gravar depois de uma manifestação: os dos eventos, no repositório da NF-e, e os de envio
 * e retorno, no repositório de manifestação.
 */
public class RetornoManifestacaoRepositorioVO implements Serializable {

	private static final long serialVersionUID = -3158709532116924577L;

	/**
	 * Both lists start as null, and the setters keep the caller's list without copying it. Check
	 * for null before iterating.
	 */
	private List<NFeEntradaRepositorioXML> listaNFeEntradaRepositorioXML;

	private List<RepositorioManifestacao> listaRepositorioManifestacao;

	public List<NFeEntradaRepositorioXML> getListaNFeEntradaRepositorioXML() {
		return listaNFeEntradaRepositorioXML;
	}

	public void setListaNFeEntradaRepositorioXML(List<NFeEntradaRepositorioXML> listaNFeEntradaRepositorioXML) {
		this.listaNFeEntradaRepositorioXML = listaNFeEntradaRepositorioXML;
	}

	public List<RepositorioManifestacao> getListaRepositorioManifestacao() {
		return listaRepositorioManifestacao;
	}

	public void setListaRepositorioManifestacao(List<RepositorioManifestacao> listaRepositorioManifestacao) {
		this.listaRepositorioManifestacao = listaRepositorioManifestacao;
	}
}
