/*
 * Local EJB contract for NF-e process log entries: a read by NF-e id, whose name says it orders by
 * date, and a batch insert that stores a whole list in one call.
 */
package br.com.bellevia.nfe.entrada.domain.parametrizacao;

import br.com.bellevia.nfe.entrada.domain.exception.ManagerException;
import br.com.bellevia.nfe.entrada.entity.negocio.LogProcesso;

import java.util.List;

import javax.ejb.Local;

@Local
public interface LogProcessoManagerLocal {

    public List<LogProcesso> recuperaLogPorIdNfeOrderByData(Long idNFe) throws ManagerException;

    public void batchInsert(List<LogProcesso> logProcesso) throws ManagerException;
}
