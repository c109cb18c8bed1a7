/*
 * Declares the local EJB contract for finding a UsuarioNFe by a login string and for inserting or
 * updating one. Each call can throw NFeServiceException.
 */
package br.com.bellevia.nfe.entrada.core.parametrizacao;

import br.com.bellevia.nfe.entrada.core.exception.NFeServiceException;
import br.com.bellevia.nfe.entrada.entity.sistema.UsuarioNFe;

import javax.ejb.Local;

@Local
public interface UsuarioBeanLocal {

    UsuarioNFe findByLoginComRelacionamento(String identifier) throws NFeServiceException;
    
     UsuarioNFe update(UsuarioNFe updatedEntity) throws NFeServiceException;
     UsuarioNFe insert(UsuarioNFe updatedEntity) throws NFeServiceException;
}
