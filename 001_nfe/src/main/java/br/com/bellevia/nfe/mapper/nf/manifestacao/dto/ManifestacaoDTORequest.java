/*
 * Declares ManifestacaoDTORequest, a class with no fields, methods or constructors.
 */
package br.com.bellevia.nfe.mapper.nf.manifestacao.dto;

public class ManifestacaoDTORequest {

}
