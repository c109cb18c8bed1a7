/*
 * Checks that the SMTP and e-mail sending settings are given together and packs the outcome into a
 * new result object. The validation method builds that object, fills its flag, message and data
 * fields, and callers read them through the getters.
 */
package br.com.bellevia.nfe.entrada.entity.util;

import br.com.bellevia.nfe.entrada.entity.sistema.DadosDeEnvioDeEmail;

public class ValidadorDadosDeEnvioDeEmail {

    /**
     * Boxed flag that stays null on any instance not returned by validaDadosDeEnvioDeEmail.
     */
    private Boolean valido;
    private String mensagemDeValidacao;
    private DadosDeEnvioDeEmail dadosDeEnvioDeEmail;
    
    /**
     * Returns a new instance rather than updating this one, so results must be read from the
     * returned object.
     */
    public ValidadorDadosDeEnvioDeEmail validaDadosDeEnvioDeEmail(DadosDeEnvioDeEmail dadosDeEnvioEmail){
        ValidadorDadosDeEnvioDeEmail validadorDadosDeEnvioDeEmailVO = new ValidadorDadosDeEnvioDeEmail();
        
        String mensagem = "";
        boolean dadosValidos = true;      
        // Nenhum dado de envio informado: valido, sem dados a retornar
        if(dadosDeEnvioEmail.getSmtp() == null && dadosDeEnvioEmail.getEmail() == null && dadosDeEnvioEmail.getAutenticacao() == false){
            validadorDadosDeEnvioDeEmailVO.mensagemDeValidacao = "Dados de envio de email validos.";
            // Even though the result is valid, no data is returned here, so callers must handle a
            // null getDadosDeEnvioDeEmail.
            validadorDadosDeEnvioDeEmailVO.dadosDeEnvioDeEmail = null;
            validadorDadosDeEnvioDeEmailVO.valido = true;
        }else{
            // The two checks are mutually exclusive, so at most one error message is set. If SMTP
            // and e-mail are both present, or both null with authentication on, neither check
            // fires and the data stays valid.
            if(dadosDeEnvioEmail.getSmtp() != null && dadosDeEnvioEmail.getEmail() == null){
               mensagem = "O E-Mail não pode ser nulo";
               dadosValidos = false;
            }
            if(dadosDeEnvioEmail.getSmtp() == null && dadosDeEnvioEmail.getEmail() != null){
                mensagem = "O SMTP não pode ser nulo";
                dadosValidos = false;
            }
            if(dadosValidos){
                mensagem = "Dados de envio de email validos.";
            }
            
            // The input is returned whether it is valid or not.
            validadorDadosDeEnvioDeEmailVO.dadosDeEnvioDeEmail = dadosDeEnvioEmail;
            validadorDadosDeEnvioDeEmailVO.mensagemDeValidacao = mensagem;
            validadorDadosDeEnvioDeEmailVO.valido = dadosValidos;
        }
        
        return validadorDadosDeEnvioDeEmailVO;
    }

    public String getMensagemDeValidacao() {
        return mensagemDeValidacao;
    }

    public DadosDeEnvioDeEmail getDadosDeEnvioDeEmail() {
        return dadosDeEnvioDeEmail;
    }

    public Boolean isValido() {
        return valido;
    }

}
