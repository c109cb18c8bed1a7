/*
 * Pairs one FatVO with a list of DupVO entries. setDup keeps the caller's list reference rather
 * than a copy, so later changes to that list show through getDup.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.vo;

import java.util.List;

public class CobrVO {

	private List<DupVO> dup;
	private FatVO fat;

	public List<DupVO> getDup() {
		return dup;
	}

	public void setDup(List<DupVO> dup) {
		this.dup = dup;
	}

	public FatVO getFat() {
		return fat;
	}

	public void setFat(FatVO fat) {
		this.fat = fat;
	}
}
