package br.com.bellevia.nfe.entrada.mapper.painel.vo;

/**
 * Pairs an xCampo name with an xTexto value, both as strings. It has the same shape as ObsFiscoVO
 * but is a separate type, so the two cannot be mixed in typed lists.
 */
public class ObsContVO {

	private String xCampo;
	private String xTexto;

	public String getxCampo() {
		return xCampo;
	}

	public void setxCampo(String xCampo) {
		this.xCampo = xCampo;
	}

	public String getxTexto() {
		return xTexto;
	}

	public void setxTexto(String xTexto) {
		this.xTexto = xTexto;
	}
}
