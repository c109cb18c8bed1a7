/*
 * Local EJB view for ParametroSistema: insert and update return the entity, and two getters read
 * the system parameter and its ParametroSistemaWSIntegracao set.
 */
package br.com.bellevia.nfe.entrada.core.parametrizacao;

import br.com.bellevia.nfe.entrada.core.exception.NFeServiceException;
import br.com.bellevia.nfe.entrada.entity.sistema.ParametroSistema;
import br.com.bellevia.nfe.entrada.entity.sistema.ParametroSistemaWSIntegracao;

import java.util.Set;

import javax.ejb.Local;

@Local
public interface ParametroSistemaBeanLocal {

    ParametroSistema update(ParametroSistema entity) throws NFeServiceException;

    ParametroSistema insert(ParametroSistema entity) throws NFeServiceException;

    /**
     * Neither getter declares a checked exception, unlike insert and update, so callers need no
     * NFeServiceException handling for them.
     */
    Set<ParametroSistemaWSIntegracao> getParametrosSistemaWSIntegracao();

    public ParametroSistema getParametroSistema();
}
