/*
 * Fetches the e-mail sending settings reachable from a company/branch parameter row, adding this
 * lookup to the generic operations the base manager supplies for DadosDeEnvioDeEmail.
 */
package br.com.bellevia.nfe.entrada.domain.parametrizacao;

import br.com.bellevia.nfe.entrada.domain.AbstractEntityManager;
import br.com.bellevia.nfe.entrada.domain.exception.ManagerException;
import br.com.bellevia.nfe.entrada.entity.sistema.DadosDeEnvioDeEmail;
import br.com.bellevia.nfe.entrada.entity.sistema.ParametroEmpresaFilial;
import br.com.bellevia.nfe.entrada.entity.sistema.ParametroEmpresaFilial_;

import java.util.List;

import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Root;

@Stateless(name = "nfeDadosDeEnvioDeEmailManager")
@Local({ DadosEnvioDeEmailManagerLocal.class })
public class DadosDeEnvioDeEmailManager extends AbstractEntityManager<DadosDeEnvioDeEmail, Long> implements DadosEnvioDeEmailManagerLocal {

    public DadosDeEnvioDeEmailManager() {
        super(DadosDeEnvioDeEmail.class);
    }

    // The e-mail settings of the company parameter with that id (ParametroEmpresaFilial.dadosDeEnvioDeEmail), or null.
    public DadosDeEnvioDeEmail findByIdParametroEmpresaFilial(Long idEmpresa) throws ManagerException {
        try {
            CriteriaQuery<DadosDeEnvioDeEmail> query = builder.createQuery(DadosDeEnvioDeEmail.class);
            // The query's root is ParametroEmpresaFilial rather than the managed entity, and the
            // select picks its dadosDeEnvioDeEmail association, so the argument is matched against
            // the parameter's id.
            Root<ParametroEmpresaFilial> root = query.from(ParametroEmpresaFilial.class);
            query.select(root.get(ParametroEmpresaFilial_.dadosDeEnvioDeEmail));
            query.where(builder.equal(root.get(ParametroEmpresaFilial_.id), idEmpresa));
            List<DadosDeEnvioDeEmail> lista = entityManager.createQuery(query).getResultList();
            // The first row is returned and an empty result maps to null instead of an exception,
            // as getSingleResult would give.
            return lista.isEmpty() ? null : lista.get(0);
        } catch (Exception e) {
            // Every failure, from building the query to running it, is rethrown wrapped in
            // ManagerException.
            throw new ManagerException(e);
        }
    }

}
