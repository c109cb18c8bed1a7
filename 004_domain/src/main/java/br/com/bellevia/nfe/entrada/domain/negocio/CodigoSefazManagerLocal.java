/*
 * Local EJB view with a single lookup that returns one CodigoSefaz for a string-keyed criteria
 * map.
 */
package br.com.bellevia.nfe.entrada.domain.negocio;

import br.com.bellevia.nfe.entrada.domain.exception.ManagerException;
import br.com.bellevia.nfe.entrada.entity.negocio.CodigoSefaz;

import java.util.Map;

import javax.ejb.Local;

@Local
public interface CodigoSefazManagerLocal {
	
	CodigoSefaz findByColumnsSingleResult(Map<String,Object> map) throws ManagerException;

}
