package br.com.bellevia.nfe.entrada.entity.enums;

/**
 * Enumerador para indicar quais são os Tipos de Propriedades
 * disponíveis para consulta
 *
 */
public enum PropriedadesParametroSistemaEnum
{
    /**
     * email do administrador 
     */
    EMAIL_ADMIN,
    
    /**
     * Enviar notificacao para admin 
     */
    NOTIFICAR_ADMIN;
}
