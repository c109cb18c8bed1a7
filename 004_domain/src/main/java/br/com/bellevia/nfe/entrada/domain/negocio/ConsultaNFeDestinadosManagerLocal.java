/*
 * Local EJB interface for storing, updating and querying ConsultaNFeDestinados records, plus two
 * per-CNPJ lookups that return a Long and a Date rather than entities.
 */
package br.com.bellevia.nfe.entrada.domain.negocio;

import br.com.bellevia.entrada.entity.vo.FiltroConsultaDestinados;
import br.com.bellevia.nfe.entrada.domain.exception.ManagerException;
import br.com.bellevia.nfe.entrada.entity.sistema.ConsultaNFeDestinados;

import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.ejb.Local;

@Local
public interface ConsultaNFeDestinadosManagerLocal {

	/**
	 * The explicit public modifiers in this interface are redundant, because interface methods are
	 * implicitly public, so adding or removing them changes nothing.
	 */
	public ConsultaNFeDestinados insert( ConsultaNFeDestinados obj ) throws ManagerException;
	
	public ConsultaNFeDestinados update(ConsultaNFeDestinados obj) throws ManagerException;

	public List<ConsultaNFeDestinados> findByColumnsResultList(Map<String,Object> map, Integer maxResults) throws ManagerException;
	
	public List<ConsultaNFeDestinados> findAllByColumnsIn(String column, List<String> paramList) throws ManagerException;
	
	public Long findByUltimoNSUDestinatario(String cnpj) throws ManagerException;
	
	public Date findByDataUltimaConsultaContinuidade(String cnpj) throws ManagerException;
	
	List<ConsultaNFeDestinados> filtrar(FiltroConsultaDestinados filtro) throws ManagerException;
	
}
