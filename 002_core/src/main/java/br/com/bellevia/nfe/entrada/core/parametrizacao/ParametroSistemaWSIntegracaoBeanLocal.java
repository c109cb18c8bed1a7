/*
 * Local EJB view with one read that lists the ParametroSistemaWSIntegracao entries for a
 * ParametroSistema, as a List, whereas ParametroSistemaBeanLocal.getParametrosSistemaWSIntegracao
 * returns a Set.
 */
package br.com.bellevia.nfe.entrada.core.parametrizacao;

import br.com.bellevia.nfe.entrada.core.exception.NFeServiceException;
import br.com.bellevia.nfe.entrada.entity.sistema.ParametroSistema;
import br.com.bellevia.nfe.entrada.entity.sistema.ParametroSistemaWSIntegracao;

import java.util.List;

import javax.ejb.Local;

@Local
public interface ParametroSistemaWSIntegracaoBeanLocal {

    List<ParametroSistemaWSIntegracao> findByParametroSistema(ParametroSistema parametro) throws NFeServiceException;
}
