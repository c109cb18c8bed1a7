/*
 * Local EJB view with one read, findAll, returning ColunaPainelNFeEntrada entries as a list or
 * failing with NFeServiceException.
 */
package br.com.bellevia.nfe.entrada.core.parametrizacao;

import br.com.bellevia.nfe.entrada.core.exception.NFeServiceException;
import br.com.bellevia.nfe.entrada.entity.sistema.ColunaPainelNFeEntrada;

import java.util.List;

import javax.ejb.Local;

@Local
public interface ColunaPainelNFeEntradaBeanLocal {

    List<ColunaPainelNFeEntrada> findAll() throws NFeServiceException;

}
