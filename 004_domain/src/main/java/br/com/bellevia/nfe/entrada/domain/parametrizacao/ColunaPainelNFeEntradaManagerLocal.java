/*
 * Local EJB contract for reading the configured panel columns of incoming NF-e, returned all at
 * once as a list by its single method.
 */
package br.com.bellevia.nfe.entrada.domain.parametrizacao;

import br.com.bellevia.nfe.entrada.domain.exception.ManagerException;
import br.com.bellevia.nfe.entrada.entity.sistema.ColunaPainelNFeEntrada;

import java.util.List;

import javax.ejb.Local;

@Local
public interface ColunaPainelNFeEntradaManagerLocal {

    public List<ColunaPainelNFeEntrada> findAll() throws ManagerException;
}
