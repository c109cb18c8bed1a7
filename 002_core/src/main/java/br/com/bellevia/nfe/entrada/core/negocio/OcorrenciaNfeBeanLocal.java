/*
 * Local EJB contract for OcorrenciaNFe records: insert a list as one batch, update a single
 * record, and query by column values.
 */
package br.com.bellevia.nfe.entrada.core.negocio;

import br.com.bellevia.nfe.entrada.core.exception.NFeServiceException;
import br.com.bellevia.nfe.entrada.entity.sistema.OcorrenciaNFe;

import java.util.List;
import java.util.Map;

import javax.ejb.Local;

@Local
public interface OcorrenciaNfeBeanLocal {

    void batchInsert(List<OcorrenciaNFe> objRetNFeDest) throws NFeServiceException;

    OcorrenciaNFe update(OcorrenciaNFe ocorrencia) throws NFeServiceException;

    /**
     * colunas pairs column names with values, and qtd is a boxed Integer, so null can be passed
     * for either argument.
     */
    List<OcorrenciaNFe> findByColumnsResultList(Map<String, Object> colunas, Integer qtd) throws NFeServiceException;
}
