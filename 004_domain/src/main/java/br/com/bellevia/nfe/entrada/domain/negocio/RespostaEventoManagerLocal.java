/*
 * Local EJB interface that batch-inserts RespostaEvento records and lists them by id and
 * RangeDataEmissaoVO.
 */
package br.com.bellevia.nfe.entrada.domain.negocio;

import br.com.bellevia.nfe.entrada.domain.exception.ManagerException;
import br.com.bellevia.nfe.entrada.domain.filtro.RangeDataEmissaoVO;
import br.com.bellevia.nfe.entrada.entity.sistema.RespostaEvento;

import java.util.List;

import javax.ejb.Local;

@Local
public interface RespostaEventoManagerLocal {

	public void batchInsert(List<RespostaEvento> listaRespostaEvento) throws ManagerException;
	
	/**
	 * The two-date RangeDataEmissaoVO constructor clones both arguments, so passing null there
	 * throws NullPointerException.
	 */
	public List<RespostaEvento> findAllByIdConsultaDestinados( Long id , RangeDataEmissaoVO dataEmissao) throws ManagerException;

}
