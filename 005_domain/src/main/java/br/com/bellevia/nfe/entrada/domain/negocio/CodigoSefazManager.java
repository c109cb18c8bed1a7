/*
 * Stateless EJB giving local access to CodigoSefaz persistence; every operation is inherited from
 * AbstractEntityManager, typed for CodigoSefaz entities with Long keys.
 */
package br.com.bellevia.nfe.entrada.domain.negocio;

import br.com.bellevia.nfe.entrada.domain.AbstractEntityManager;
import br.com.bellevia.nfe.entrada.entity.negocio.CodigoSefaz;

import javax.ejb.Local;
import javax.ejb.Stateless;

@Stateless(name = "nfeCodigoSefazManager")
@Local(CodigoSefazManagerLocal.class)
public class CodigoSefazManager extends AbstractEntityManager<CodigoSefaz, Long> implements CodigoSefazManagerLocal {

	public CodigoSefazManager() {
		super(CodigoSefaz.class);
	}
}
