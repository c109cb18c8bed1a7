/*
 * Stateless local EJB that gives OcorrenciaNFe entities the generic persistence operations
 * inherited from AbstractEntityManager, keyed by Long, with no queries of its own.
 */
package br.com.bellevia.nfe.entrada.domain.negocio;

import br.com.bellevia.nfe.entrada.domain.AbstractEntityManager;
import br.com.bellevia.nfe.entrada.entity.sistema.OcorrenciaNFe;

import javax.ejb.Local;
import javax.ejb.Stateless;

@Stateless(name = "nfeOcorrenciaNFeManager")
@Local(OcorrenciaNFeManagerLocal.class)
public class OcorrenciaNFeManager extends AbstractEntityManager<OcorrenciaNFe, Long> implements OcorrenciaNFeManagerLocal {

    public OcorrenciaNFeManager() {
        super(OcorrenciaNFe.class);
    }

}
