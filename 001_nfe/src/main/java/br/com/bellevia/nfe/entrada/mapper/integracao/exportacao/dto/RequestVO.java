/*
 * Marker interface that makes the export DTOs Serializable.
 */
package br.com.bellevia.nfe.entrada.mapper.integracao.exportacao.dto;

import java.io.Serializable;

public interface RequestVO extends Serializable {
	
}
