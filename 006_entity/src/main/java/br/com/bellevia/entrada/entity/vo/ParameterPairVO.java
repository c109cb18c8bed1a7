/*
 * Holds two arbitrary values fixed at construction, with no setters, and compares pairs position
 * by position.
 */
package br.com.bellevia.entrada.entity.vo;

import java.io.Serializable;

/**
 * Par de parâmetros (por exemplo CNPJ e IE); equals e hashCode usam os dois valores, para que um
 * Set guarde cada par uma vez.
 */
public class ParameterPairVO implements Serializable {

	private static final long serialVersionUID = 1845032915823290634L;

	private Object param1;

	private Object param2;

	public ParameterPairVO(Object param1, Object param2) {
		this.param1 = param1;
		this.param2 = param2;
	}

	public Object getParam1() {
		return param1;
	}

	public Object getParam2() {
		return param2;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Order matters: the hash is 31*(31 + h1) + h2, so h1=3, h2=5 gives 31*34+5 = 1059 while
		// the swapped pair gives 31*36+3 = 1119; a null counts as 0.
		result = prime * result + ((param1 == null) ? 0 : param1.hashCode());
		result = prime * result + ((param2 == null) ? 0 : param2.hashCode());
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
		ParameterPairVO other = (ParameterPairVO) obj;
		// Each value is compared with its own equals and null matches only null, so (a, b) and (b,
		// a) are different pairs unless a equals b.
		if (param1 == null) {
			if (other.param1 != null) {
				return false;
			}
		} else if (!param1.equals(other.param1)) {
			return false;
		}
		if (param2 == null) {
			if (other.param2 != null) {
				return false;
			}
		} else if (!param2.equals(other.param2)) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "ParameterPairVO [param1=" + param1 + ", param2=" + param2 + "]";
	}
}
