/*
 * Declares the local EJB business contract for ConsultaNFe persistence: single and batch writes,
 * an update, lookups by a column-criteria map or by a list of keys, and three queries scoped to
 * one recipient CNPJ. Each operation reports failure only through the checked ManagerException.
 */
package br.com.bellevia.nfe.entrada.domain.negocio;

import br.com.bellevia.nfe.entrada.domain.exception.ManagerException;
import br.com.bellevia.nfe.entrada.entity.sistema.ConsultaNFe;

import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.ejb.Local;

@Local
public interface ConsultaNFeManagerLocal {
	
	public ConsultaNFe insert(ConsultaNFe instance) throws ManagerException;
	public ConsultaNFe update(ConsultaNFe instance) throws ManagerException;
	public void batchInsert(List<ConsultaNFe> listaConsultaNFe) throws ManagerException;
	public List<ConsultaNFe> findByColumnsResultList(Map<String, Object> criteria, Integer fetchSize) throws ManagerException ;
	public List<ConsultaNFe> findByChave(List<String> chaves) throws ManagerException ;
	/**
	 * Takes an Integer cap next to the CNPJ, so the caller decides how many records one call may
	 * return.
	 */
	public List<ConsultaNFe> findByCnpjDestinatarioOrderByNSU(String cnpjDestinatario, Integer maxLimitObjectsToZip) throws ManagerException;
	public Date findByDataUltimaConsultaContinuidade(String cnpjDestinatario) throws ManagerException;
	public Long findByUltimoNSUDestinatario(String cnpjDestinatario) throws ManagerException;
	
}
