/*
 * Reads the stored NF-e responses of one destined-NF-e query as a stateless bean, optionally
 * keeping only those received inside a date window. Construction hands the entity class to the
 * base manager. init sets the inherited criteria builder after injection, so the finder can build
 * its criteria query on every call.
 */
package br.com.bellevia.nfe.entrada.domain.negocio;

import br.com.bellevia.nfe.entrada.domain.AbstractEntityManager;
import br.com.bellevia.nfe.entrada.domain.exception.ManagerException;
import br.com.bellevia.nfe.entrada.domain.filtro.RangeDataEmissaoVO;
import br.com.bellevia.nfe.entrada.entity.sistema.RespostaNFe;
import br.com.bellevia.nfe.entrada.entity.sistema.RespostaNFe_;

import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.persistence.TypedQuery;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Root;

/**
 * DAO para a relacao de NF-e consultadas por data de emissao.
 */
@Stateless(name = "nfeRespostaNFeManager")
@Local({ RespostaNFeManagerLocal.class })
public class RespostaNFeManager extends AbstractEntityManager<RespostaNFe, Long> implements RespostaNFeManagerLocal {

    public RespostaNFeManager() {
        super(RespostaNFe.class);
    }

    @PostConstruct
    public void init() {
        builder = entityManager.getCriteriaBuilder();
    }

    /**
     * retorna as respostas de NF-e de uma consulta, opcionalmente filtradas pela data de recebimento
     * 
     * @param idConsultaDestinados
     * @param dataEmissao
     * @return
     * @throws ManagerException
     */
    @Override
    public List<RespostaNFe> findAllByIdConsultaDestinados(Long idConsultaDestinados, RangeDataEmissaoVO dataEmissao) throws ManagerException {

        CriteriaQuery<RespostaNFe> query = builder.createQuery(RespostaNFe.class);
        Root<RespostaNFe> root = query.from(RespostaNFe.class);

        // A null range means no date filter; otherwise the bounds apply to dhRecbto, the reception
        // time, not to an emission date, and both ends are inclusive.
        if (dataEmissao != null) {
            dataEmissao.toLowDates();

            query.where(builder.equal(root.get(RespostaNFe_.idConsultaNFeDestinados), idConsultaDestinados),
                    builder.between(root.get(RespostaNFe_.dhRecbto), dataEmissao.getDataInicial(), dataEmissao.getDataFinal()));
        } else {
            query.where(builder.equal(root.get(RespostaNFe_.idConsultaNFeDestinados), idConsultaDestinados));
        }

        // Exceptions are not caught here, so a query failure reaches the caller as the provider
        // threw it; an unknown id gives an empty list.
        TypedQuery<RespostaNFe> tpQuery = this.entityManager.createQuery(query);
        return tpQuery.getResultList();

    }
}
