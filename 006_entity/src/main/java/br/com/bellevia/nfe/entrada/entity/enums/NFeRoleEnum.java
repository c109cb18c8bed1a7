/*
 * Pairs each access-role constant with its display label, read through getRole; the enum offers no
 * reverse lookup from label to constant.
 */
package br.com.bellevia.nfe.entrada.entity.enums;

/**
 * Enumerator que apresenta todos Profile
 */
public enum NFeRoleEnum {
	
	ADMINISTRADOR("Admin"), GERENTE("Gerente"), VISUALIZADOR("Visualizador"), ATENDENTE("Atendente");
	
	private String role;

	private NFeRoleEnum(String role) {
		this.role = role;
	}

	public String getRole() {
		return role;
	}

}
