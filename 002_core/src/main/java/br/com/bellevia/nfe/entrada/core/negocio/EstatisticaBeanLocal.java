/*
 * Local EJB view with one call that turns a FiltroEstatistica into an EstatisticaVO, failing with
 * NFeServiceException.
 */
package br.com.bellevia.nfe.entrada.core.negocio;

import br.com.bellevia.entrada.entity.vo.EstatisticaVO;
import br.com.bellevia.entrada.entity.vo.FiltroEstatistica;
import br.com.bellevia.nfe.entrada.core.exception.NFeServiceException;

import javax.ejb.Local;

@Local
public interface EstatisticaBeanLocal {
    public EstatisticaVO gerarEstatistica(FiltroEstatistica filtro) throws NFeServiceException;
}
