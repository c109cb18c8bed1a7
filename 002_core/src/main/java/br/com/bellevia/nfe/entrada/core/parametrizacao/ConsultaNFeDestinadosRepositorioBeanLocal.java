/*
 * Declares a local EJB view to insert a ConsultaNFeDestinadosRepositorio, find one by a Long
 * identifier, or remove a collection of them; each operation can throw NFeServiceException.
 */
package br.com.bellevia.nfe.entrada.core.parametrizacao;

import br.com.bellevia.nfe.entrada.core.exception.NFeServiceException;
import br.com.bellevia.nfe.entrada.entity.sistema.ConsultaNFeDestinadosRepositorio;

import java.util.Collection;

import javax.ejb.Local;

@Local
public interface ConsultaNFeDestinadosRepositorioBeanLocal {

	ConsultaNFeDestinadosRepositorio insert(ConsultaNFeDestinadosRepositorio consulta) throws NFeServiceException;

	ConsultaNFeDestinadosRepositorio findByIdConsultaNFeDestinado(Long idConsultaNFeDestinado) throws NFeServiceException;

	/**
	 * Accepts any Collection, so callers can pass either a Set or a List of entities.
	 */
	void removeList(Collection<ConsultaNFeDestinadosRepositorio> consultaNFeCollection) throws NFeServiceException;

}
