/*
 * Local EJB view over RespostaEvento and RespostaNFe records: each type has a batch insert, and
 * each has a read that lists its records for a ConsultaNFeDestinados id within a
 * RangeDataEmissaoVO. A third read returns RespostaVO view objects for the same id and range.
 */
package br.com.bellevia.nfe.entrada.core.parametrizacao;

import br.com.bellevia.entrada.entity.vo.RespostaVO;
import br.com.bellevia.nfe.entrada.core.exception.NFeServiceException;
import br.com.bellevia.nfe.entrada.domain.filtro.RangeDataEmissaoVO;
import br.com.bellevia.nfe.entrada.entity.sistema.RespostaEvento;
import br.com.bellevia.nfe.entrada.entity.sistema.RespostaNFe;

import java.util.List;

import javax.ejb.Local;

@Local
public interface RespostaBeanLocal {

    void batchInsertRespostaEvento(List<RespostaEvento> list) throws NFeServiceException;

    void batchInsertRespostaNFe(List<RespostaNFe> list) throws NFeServiceException;

    List<RespostaEvento> findAllRespostaEventoByIdConsultaDestinados(Long idConsultaNFeDestinados,
            RangeDataEmissaoVO rangeData) throws NFeServiceException;

    List<RespostaNFe> findAllRespostaNFeByIdConsultaDestinados(Long idConsultaNFeDestinados, RangeDataEmissaoVO rangeData)
            throws NFeServiceException;

    /**
     * Takes the same id and range as the two typed reads above, but answers with RespostaVO rather
     * than either entity type.
     */
    List<RespostaVO> findAllRespostaByIdConsultaDestinados(Long idConsultaNFeDestinados, RangeDataEmissaoVO rangeData)
            throws NFeServiceException;

}
