/*
 * Local EJB contract for the ParametroSistema record: it fetches the record by id and inserts or
 * updates it, with each write returning the record.
 */
package br.com.bellevia.nfe.entrada.domain.parametrizacao;

import br.com.bellevia.nfe.entrada.domain.exception.ManagerException;
import br.com.bellevia.nfe.entrada.entity.sistema.ParametroSistema;

import javax.ejb.Local;

@Local
public interface ParametroSistemaManagerLocal {

    public ParametroSistema findByID(Long idParametroSistema) throws ManagerException;

    public ParametroSistema update(ParametroSistema parametroSistema) throws ManagerException;

    public ParametroSistema insert(ParametroSistema parametroSistema) throws ManagerException;
}
