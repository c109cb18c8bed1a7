package br.com.bellevia.entrada.entity.vo;

import java.io.Serializable;
import java.util.Date;

/**
 * Linha da lista de respostas de uma NF-e destinada: resumo de NF-e ou evento, com data, NSU,
 * descrição do tipo e, nos eventos, a sequência.
 */
public class RespostaVO implements Serializable {

	private static final long serialVersionUID = 7313368254871690213L;

	private Date data;

	private Long nsu;

	private String tipo;

	/**
	 * Only event rows carry a sequence. It is kept as text.
	 */
	private String nSeqEvento;

	public Date getData() {
		return data;
	}

	public void setData(Date data) {
		this.data = data;
	}

	public Long getNsu() {
		return nsu;
	}

	public void setNsu(Long nsu) {
		this.nsu = nsu;
	}

	public String getTipo() {
		return tipo;
	}

	public void setTipo(String tipo) {
		this.tipo = tipo;
	}

	/**
	 * The lowercase "n" after get/set makes the bean property "nSeqEvento". Renaming the method to
	 * getNSeqEvento would make it "NSeqEvento".
	 */
	public String getnSeqEvento() {
		return nSeqEvento;
	}

	public void setnSeqEvento(String nSeqEvento) {
		this.nSeqEvento = nSeqEvento;
	}
}
