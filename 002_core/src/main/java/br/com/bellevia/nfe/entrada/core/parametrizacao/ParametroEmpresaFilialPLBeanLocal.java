/*
 * Local EJB view for ParametroEmpresaFilialPL rows with bulk operations only: inserirLista takes a
 * list and removeCollection takes any collection, and neither returns a value.
 */
package br.com.bellevia.nfe.entrada.core.parametrizacao;

import br.com.bellevia.nfe.entrada.core.exception.NFeServiceException;
import br.com.bellevia.nfe.entrada.entity.sistema.ParametroEmpresaFilialPL;

import java.util.Collection;
import java.util.List;

import javax.ejb.Local;

@Local
public interface ParametroEmpresaFilialPLBeanLocal {

    void inserirLista(List<ParametroEmpresaFilialPL> lsParametroEmpresaFilialPL) throws NFeServiceException;

    void removeCollection(Collection<ParametroEmpresaFilialPL> pparametros) throws NFeServiceException;
}
