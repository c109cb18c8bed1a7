/*
 * Local EJB view over ConsultaNFeDestinados records: insert and update return the entity, and
 * reads go by a String-keyed column map with an Integer limit or by a FiltroConsultaDestinados.
 * solicita takes a request DTO plus the ParametroEmpresaFilial it applies to and returns a
 * ConsultaNFDestResponseDTO, the same type that salvaConsultaNFe accepts together with an ambiente
 * string.
 */
package br.com.bellevia.nfe.entrada.core.negocio;

import br.com.bellevia.entrada.entity.vo.FiltroConsultaDestinados;
import br.com.bellevia.nfe.entrada.core.exception.NFeServiceException;
import br.com.bellevia.nfe.entrada.entity.sistema.ConsultaNFeDestinados;
import br.com.bellevia.nfe.entrada.entity.sistema.ParametroEmpresaFilial;
import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.consulta.dto.ConsultaNFDestRequestDTO;
import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.consulta.dto.ConsultaNFDestResponseDTO;

import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.ejb.Local;

@Local
public interface ConsultaNFeDestinadosBeanLocal {

    ConsultaNFeDestinados insert(ConsultaNFeDestinados consultaNFeDestinados) throws NFeServiceException;

    ConsultaNFeDestinados update(ConsultaNFeDestinados consultaNFeDestinados) throws NFeServiceException;

    List<ConsultaNFeDestinados> findByColumnsResultList(Map<String, Object> colunas, Integer limite)
            throws NFeServiceException;

    /**
     * Returns nothing, so the caller keeps the response it passed in.
     */
    void salvaConsultaNFe(ConsultaNFDestResponseDTO response, String ambiente) throws NFeServiceException;

    /**
     * Takes only the ambiente string and answers with a single Date.
     */
    Date findByDataUltimaConsultaContinuidade(String ambiente) throws NFeServiceException;

    List<ConsultaNFeDestinados> filtrar(FiltroConsultaDestinados filtro) throws NFeServiceException;

    ConsultaNFDestResponseDTO solicita(ConsultaNFDestRequestDTO consulta, ParametroEmpresaFilial pe)
            throws NFeServiceException;

}
