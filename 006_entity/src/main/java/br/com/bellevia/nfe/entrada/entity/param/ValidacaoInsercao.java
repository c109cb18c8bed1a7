package br.com.bellevia.nfe.entrada.entity.param;

/**
 * Grupo de Bean Validation verificado apenas na insercao (pre-persist): regras que valem ao
 * incluir a entidade e nao ao altera-la.
 */
public interface ValidacaoInsercao {
}
