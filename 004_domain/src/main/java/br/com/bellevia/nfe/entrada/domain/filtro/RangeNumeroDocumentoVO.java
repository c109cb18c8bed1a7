package br.com.bellevia.nfe.entrada.domain.filtro;

/**
 * 
 * Classe que contem os valores de ( range ) de numero de documento usados no filtro
 *
 */
public class RangeNumeroDocumentoVO {

	/**
	 * 
	 * dados de um range que contem : 
	 * 	- numeroInicial
	 * 	- numeroFinal
	 */
	private Integer numeroInicial;
	
	/**
	 * Either bound may be null; hashCode and equals both treat null as a value in its own right.
	 */
	private Integer numeroFinal;
	
	public RangeNumeroDocumentoVO() {
	}

	public RangeNumeroDocumentoVO( Integer numeroInicial, Integer numeroFinal) {
		this.numeroInicial = numeroInicial;
		this.numeroFinal = numeroFinal;
	}

	/**
	 * @param numeroInicial the numeroInicial to set
	 */
	public void setNumeroInicial(Integer numeroInicial) {
		this.numeroInicial = numeroInicial;
	}

	/**
	 * @return the numeroInicial
	 */
	public Integer getNumeroInicial() {
		return numeroInicial;
	}

	/**
	 * @param numeroFinal the numeroFinal to set
	 */
	public void setNumeroFinal(Integer numeroFinal) {
		this.numeroFinal = numeroFinal;
	}

	/**
	 * @return the numeroFinal
	 */
	public Integer getNumeroFinal() {
		return numeroFinal;
	}

	/**
	 * Must stay consistent with equals: both use only numeroFinal and numeroInicial. A null field
	 * contributes 0.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((numeroFinal == null) ? 0 : numeroFinal.hashCode());
		result = prime * result + ((numeroInicial == null) ? 0 : numeroInicial.hashCode());
		return result;
	}

	/**
	 * Exact class match is required, so a subclass is never equal to this class. Two ranges with
	 * both bounds null are equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		RangeNumeroDocumentoVO other = (RangeNumeroDocumentoVO) obj;
		if (numeroFinal == null) {
			if (other.numeroFinal != null)
				return false;
		} else if (!numeroFinal.equals(other.numeroFinal))
			return false;
		if (numeroInicial == null) {
			if (other.numeroInicial != null)
				return false;
		} else if (!numeroInicial.equals(other.numeroInicial))
			return false;
		return true;
	}
	
	
}
