/*
 * Local EJB contract for the e-mail sending data tied to one company-branch parameter record: it
 * looks that data up by the record's id and inserts or updates it, with each write returning the
 * stored object.
 */
package br.com.bellevia.nfe.entrada.domain.parametrizacao;

import br.com.bellevia.nfe.entrada.domain.exception.ManagerException;
import br.com.bellevia.nfe.entrada.entity.sistema.DadosDeEnvioDeEmail;

import javax.ejb.Local;

@Local
public interface DadosEnvioDeEmailManagerLocal {

    public DadosDeEnvioDeEmail findByIdParametroEmpresaFilial(Long idParametroEmpresaFilial) throws ManagerException;

    public DadosDeEnvioDeEmail insert(DadosDeEnvioDeEmail dados) throws ManagerException;

    public DadosDeEnvioDeEmail update(DadosDeEnvioDeEmail dados) throws ManagerException;
}
