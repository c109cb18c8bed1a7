/*
 * Local EJB contract for finding, inserting and updating the e-mail sending settings tied to a
 * company-branch parameter record, with failures reported as NFeServiceException.
 */
package br.com.bellevia.nfe.entrada.core.parametrizacao;

import br.com.bellevia.nfe.entrada.core.exception.NFeServiceException;
import br.com.bellevia.nfe.entrada.entity.sistema.DadosDeEnvioDeEmail;

import javax.ejb.Local;

/**
 * As a local view, only clients in the same application can obtain this bean through injection or
 * lookup.
 */
@Local
public interface DadosDeEnvioEmailBeanLocal {
    DadosDeEnvioDeEmail findByIdParametroEmpresaFilial(Long idParametroEmpresaFilial) throws NFeServiceException;

    DadosDeEnvioDeEmail insert(DadosDeEnvioDeEmail dadosDeEnvioDeEmail) throws NFeServiceException;

    DadosDeEnvioDeEmail update(DadosDeEnvioDeEmail dadosDeEnvioDeEmail) throws NFeServiceException;
}
