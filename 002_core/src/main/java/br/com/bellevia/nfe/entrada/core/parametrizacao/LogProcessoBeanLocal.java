/*
 * Local EJB view over LogProcesso entries: one read lists the logs tied to an NFe id, and
 * batchInsert stores a list with no return value.
 */
package br.com.bellevia.nfe.entrada.core.parametrizacao;

import br.com.bellevia.nfe.entrada.core.exception.NFeServiceException;
import br.com.bellevia.nfe.entrada.entity.negocio.LogProcesso;

import java.util.List;

import javax.ejb.Local;

@Local
public interface LogProcessoBeanLocal {

    List<LogProcesso> recuperaLogPorIdNfeOrderByData(Long idNFe) throws NFeServiceException;

    void batchInsert(List<LogProcesso> createLogs) throws NFeServiceException;
}
