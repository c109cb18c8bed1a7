/*
 * Local EJB contract for UsuarioNFe accounts: it loads one user by login together with its
 * relationships, and inserts or updates a user, with each write returning the user.
 */
package br.com.bellevia.nfe.entrada.domain.parametrizacao;

import br.com.bellevia.nfe.entrada.domain.exception.ManagerException;
import br.com.bellevia.nfe.entrada.entity.sistema.UsuarioNFe;

import javax.ejb.Local;

@Local
public interface UsuarioManagerLocal {

    public UsuarioNFe findByLoginComRelacionamento(String login) throws ManagerException;

    public UsuarioNFe update(UsuarioNFe usuario) throws ManagerException;

    public UsuarioNFe insert(UsuarioNFe usuario) throws ManagerException;
}
