/*
 * Interface, declared without an EJB annotation, that lists the ParametroSistemaWSIntegracao
 * entries belonging to a given ParametroSistema.
 */
package br.com.bellevia.nfe.entrada.domain.parametrizacao;

import br.com.bellevia.nfe.entrada.domain.exception.ManagerException;
import br.com.bellevia.nfe.entrada.entity.sistema.ParametroSistema;
import br.com.bellevia.nfe.entrada.entity.sistema.ParametroSistemaWSIntegracao;

import java.util.List;

public interface ParametroSistemaWSIntegracaoManagerLocal {

    public List<ParametroSistemaWSIntegracao> findByParametroSistema(ParametroSistema parametroSistema) throws ManagerException;
}
