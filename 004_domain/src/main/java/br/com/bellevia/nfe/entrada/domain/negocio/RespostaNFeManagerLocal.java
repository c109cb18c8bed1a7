/*
 * Local EJB interface that batch-inserts RespostaNFe records and lists them by id and
 * RangeDataEmissaoVO.
 */
package br.com.bellevia.nfe.entrada.domain.negocio;

import br.com.bellevia.nfe.entrada.domain.exception.ManagerException;
import br.com.bellevia.nfe.entrada.domain.filtro.RangeDataEmissaoVO;
import br.com.bellevia.nfe.entrada.entity.sistema.RespostaNFe;

import java.util.List;

import javax.ejb.Local;

@Local
public interface RespostaNFeManagerLocal {

	public void batchInsert(List<RespostaNFe> listaRespostaNFe) throws ManagerException;
	
	/**
	 * The range setters store the caller's Date without copying it, and toLowDates rewrites each
	 * non-null date via DateUtils.lowDateTime.
	 */
	public List<RespostaNFe> findAllByIdConsultaDestinados( Long id, RangeDataEmissaoVO dataEmissao) throws ManagerException;
}
