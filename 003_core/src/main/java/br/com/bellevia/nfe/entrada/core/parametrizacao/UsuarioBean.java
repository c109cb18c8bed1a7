/*
 * Service EJB for UsuarioNFe that looks up a user by login together with its relationships, and
 * validates then inserts or updates a user, handing each data operation to the injected
 * UsuarioManagerLocal. Each operation logs a start message and a success message built from two
 * bundle labels that init caches once after injection, so the bundle must be in place before init
 * runs. A ManagerException from the manager is logged and rethrown wrapped in NFeServiceException.
 */
package br.com.bellevia.nfe.entrada.core.parametrizacao;

import br.com.bellevia.nfe.entrada.core.NFeBaseBean;
import br.com.bellevia.nfe.entrada.core.exception.NFeServiceException;
import br.com.bellevia.nfe.entrada.core.utils.ValidationUtils;
import br.com.bellevia.nfe.entrada.domain.exception.ManagerException;
import br.com.bellevia.nfe.entrada.domain.parametrizacao.UsuarioManagerLocal;
import br.com.bellevia.nfe.entrada.entity.sistema.UsuarioNFe;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;

import org.apache.log4j.Logger;

/**
 * Implementação das regras de negócio referente a entidade {@link UsuarioNFe}
 * 
 */
@Stateless(name = "nfeUsuarioBean")
@Local(UsuarioBeanLocal.class)
public class UsuarioBean extends NFeBaseBean implements UsuarioBeanLocal {

    /**
     * Filled by the container through the mapped name; unit tests put a mock here through
     * setUsuarioManager instead.
     */
    @EJB(mappedName = "nfeUsuarioManager/local")
    private UsuarioManagerLocal usuarioManager;

    private static final Logger LOGGER = Logger.getLogger(UsuarioBean.class);

    // Parâmetros para log
    private String usuario;
    /**
     * Both labels stay null until init runs and are then passed as message parameters to every log
     * line below.
     */
    private String login;

    /**
     * Método acionado após a injeção das dependências.
     */
    @PostConstruct
    public void init() {

        // Parâmetros para logs
        usuario = getBundle().getMensagem("usuarioNFe");
        // Reads the bundle through getBundle, so the bundle has to be set before this runs, as
        // UsuarioBeanTest does with setBundle ahead of init.
        login = getBundle().getMensagem("login");
    }

    @Override
    public UsuarioNFe findByLoginComRelacionamento(String login) throws NFeServiceException {

        try {

            // The parameter shadows the field, so this.login is the bundle label and login is the
            // value being searched.
            LOGGER.info(getBundle().getMensagemComParametro("msgBuscandoPor_", usuario, this.login, login));

            UsuarioNFe find = usuarioManager.findByLoginComRelacionamento(login);

            LOGGER.info(getBundle().getMensagemComParametro("msgSucessoBuscarPor_", usuario, this.login, login));

            return find;
        } catch (ManagerException e) {
            // Logging the ManagerException here before wrapping means the caller gets an
            // NFeServiceException whose cause is the manager's exception.
            LOGGER.error(e.getMessage(), e);
            throw new NFeServiceException(e);
        }
    }

    @Override
    public UsuarioNFe update(UsuarioNFe usuario) throws NFeServiceException {
        try {

            // this.usuario is the entity label from the bundle, since the parameter of the same
            // name is the entity itself.
            LOGGER.info(getBundle().getMensagemComParametro("msgAlterandoDadosNaEntidade_", this.usuario));
            // Validation runs before the manager call, so an entity that fails it never reaches
            // the manager; the tests expect NFeServiceException for a user with no login.
            ValidationUtils.isObjectValid(usuario);
            final UsuarioNFe update = usuarioManager.update(usuario);
            LOGGER.info(getBundle().getMensagemComParametro("msgSucessoAlterarDados_", this.usuario));

            return update;
        } catch (final ManagerException e) {
            LOGGER.error(e.getMessage(), e);
            throw new NFeServiceException(e);
        }
    }

    @Override
    public UsuarioNFe insert(UsuarioNFe usuario) throws NFeServiceException {
        try {

            LOGGER.info(getBundle().getMensagemComParametro("msgSalvandoDadosEntidade_", this.usuario));

            ValidationUtils.isObjectValid(usuario);

            final UsuarioNFe insert = usuarioManager.insert(usuario);

            LOGGER.info(getBundle().getMensagemComParametro("msgSucessoSalvarBancoDados_", this.usuario));

            return insert;
        } catch (final ManagerException e) {
            LOGGER.error(e.getMessage(), e);
            throw new NFeServiceException(e);
        }
    }

    /*
     * Métodos de mockagem de dependentes para teste unitário.
     */

    /**
     * Define a injeção do gerenciador {@link UsuarioManagerLocal}
     * 
     * @param usuarioManager
     *            gerenciado por essa classe
     */
    public void setUsuarioManager(UsuarioManagerLocal usuarioManager) {
        // Lets tests swap in a mocked manager without an EJB container.
        this.usuarioManager = usuarioManager;
    }
}
