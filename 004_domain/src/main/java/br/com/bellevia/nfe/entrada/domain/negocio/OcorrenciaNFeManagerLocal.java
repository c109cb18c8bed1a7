/*
 * Declares the local EJB business contract for OcorrenciaNFe records: batch insertion, update of
 * one instance and lookup by a column-criteria map with a fetch size, each reporting failure
 * through ManagerException.
 */
package br.com.bellevia.nfe.entrada.domain.negocio;

import br.com.bellevia.nfe.entrada.domain.exception.ManagerException;
import br.com.bellevia.nfe.entrada.entity.sistema.OcorrenciaNFe;

import java.util.List;
import java.util.Map;

import javax.ejb.Local;

@Local
public interface OcorrenciaNFeManagerLocal {
	
	/**
	 * No single-record insert is offered, so one new record goes in as a one-element list.
	 */
	public void batchInsert(List<OcorrenciaNFe> listaOcorrenciaNFe) throws ManagerException;
	public OcorrenciaNFe update(OcorrenciaNFe instance) throws ManagerException;
	public List<OcorrenciaNFe> findByColumnsResultList(Map<String, Object> criteria, Integer fetchSize) throws ManagerException;

}
