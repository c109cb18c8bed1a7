/*
 * Empty marker interface with no methods; AmbienteEnum and CodigoSituacaoTributariaPisEnum
 * implement it.
 */
package br.com.bellevia.nfe.entrada.entity.enums;

public interface EnumBasic {
}
