package br.com.bellevia.nfe.mapper.nf.exportacao.dto;

import java.io.Serializable;

/**
 * Interface utilizada para identificar somente os objetos utilizados como
 * VO
 * 
 *
 */
public interface RequestVO extends Serializable {

}
