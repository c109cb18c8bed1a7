/*
 * Exposes lookup, insert, update and removal of SefazWebService records as a stateless local EJB
 * that delegates every data operation to the injected SefazWebServiceManagerLocal. Each public
 * method follows the same shape: log a start message built from the message bundle, call the
 * manager, log success and return the manager's result unchanged. If the manager throws
 * ManagerException, the method formats an error message, logs it with the cause and rethrows it as
 * NFeServiceException. The entity label used in every message is read once in init and kept in a
 * static field, so init must run before any other method.
 */
package br.com.bellevia.nfe.entrada.core.parametrizacao;

import br.com.bellevia.nfe.entrada.core.NFeBaseBean;
import br.com.bellevia.nfe.entrada.core.exception.NFeServiceException;
import br.com.bellevia.nfe.entrada.core.utils.ValidationUtils;
import br.com.bellevia.nfe.entrada.domain.exception.ManagerException;
import br.com.bellevia.nfe.entrada.domain.parametrizacao.SefazWebServiceManagerLocal;
import br.com.bellevia.nfe.entrada.entity.enums.AmbienteEnum;
import br.com.bellevia.nfe.entrada.entity.enums.TipoProtocoloSoapEnum;
import br.com.bellevia.nfe.entrada.entity.enums.TipoServicoWebServiceEnum;
import br.com.bellevia.nfe.entrada.entity.param.UF;
import br.com.bellevia.nfe.entrada.entity.sistema.SefazWebService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;

import org.apache.log4j.Logger;

/**
 * Stateless local bean registered as nfeSefazWebServiceBean; message formatting comes from
 * getBundle() inherited from NFeBaseBean.
 */
@SuppressWarnings("serial")
@Stateless(name = "nfeSefazWebServiceBean")
@Local(SefazWebServiceBeanLocal.class)
public class SefazWebServiceBean extends NFeBaseBean implements SefazWebServiceBeanLocal {

    /**
     * Injected by the container through the mapped name; outside a container it stays null until
     * setSefazWebServiceManager is called.
     */
    @EJB(mappedName = "nfeSefazWebServiceManager/local")
    private SefazWebServiceManagerLocal sefazWebServiceManagerLocal;
    
    /**
     * Runs after injection and resolves the SEFAZ_WEB_SERVICE key through the bundle; because the
     * target field is static, every instance of the bean shares the value from the most recent
     * init.
     */
    @PostConstruct
    public void init() {
        sefazWebServiceBundle = this.getBundle().getMensagem(SefazWebServiceBean.SEFAZ_WEB_SERVICE);
    }
    
    /**
     * Returns the manager's list for the given UF; the same UF value is passed to the start,
     * success and error messages so the three log lines can be matched.
     */
    @Override
    public List<SefazWebService> findByUF(UF uf) throws NFeServiceException {
        try {
            LOGGER.info(getBundle().getMensagemComParametro("msgBuscandoPor_", sefazWebServiceBundle, SefazWebServiceBean.UF, uf));
            List<SefazWebService> lista = sefazWebServiceManagerLocal.findByUF(uf);
            LOGGER.info(getBundle().getMensagemComParametro("msgSucessoBuscarPor_", sefazWebServiceBundle,
                            SefazWebServiceBean.UF, uf));
            return lista;
        } catch (ManagerException e) {
            String erro = getBundle().getMensagemComParametro("msgErroBuscarPor_", sefazWebServiceBundle, SefazWebServiceBean.UF, uf);
            LOGGER.error(erro, e);
            throw new NFeServiceException(erro, e);
        }
    }

    /**
     * Same log, delegate and wrap pattern as findByUF, filtering by the web service type instead
     * of the UF.
     */
    @Override
    public List<SefazWebService> findByServico(TipoServicoWebServiceEnum webService) throws NFeServiceException {
        try {
            LOGGER.info(getBundle().getMensagemComParametro("msgBuscandoPor_", sefazWebServiceBundle, sefazWebServiceBundle, webService));
            List<SefazWebService> lista = sefazWebServiceManagerLocal.findByServico(webService);
            LOGGER.info(getBundle().getMensagemComParametro("msgSucessoBuscarPor_", sefazWebServiceBundle,
                            sefazWebServiceBundle, webService));
            return lista;
        } catch (ManagerException e) {
            String erro = getBundle().getMensagemComParametro("msgErroBuscarPor_", sefazWebServiceBundle, sefazWebServiceBundle,
                            webService);
            LOGGER.error(erro, e);
            throw new NFeServiceException(erro, e);
        }
    }

    /**
     * Lists every record with no filter; any ManagerException from the manager is logged and
     * rethrown as NFeServiceException.
     */
    @Override
    public List<SefazWebService> findAll() throws NFeServiceException {
        try {
            LOGGER.info(getBundle().getMensagemComParametro("msgFindAllBancoDados_", sefazWebServiceBundle));
            List<SefazWebService> lista = sefazWebServiceManagerLocal.findAll();
            LOGGER.info(getBundle().getMensagemComParametro("msgSucessoListarTodos_", sefazWebServiceBundle));

            return lista;
        } catch (ManagerException e) {
            String erro = getBundle().getMensagemComParametro("msgErroListarTodos_", sefazWebServiceBundle);
            LOGGER.error(erro, e);
            throw new NFeServiceException(erro, e);
        }
    }

    /**
     * The caller's objects supply only their ids; the entities actually removed are those the
     * manager returns for those ids.
     */
    @Override
    public void removeCollection(Collection<SefazWebService> sefazWebServices) throws NFeServiceException {
        try {

            // Collects ids in iteration order; an empty collection yields an empty id list, which
            // is still passed to the manager.
            List<Long> listaIds = new ArrayList<Long>();
            for (SefazWebService item : sefazWebServices) {
                listaIds.add(item.getId());
            }
            // Reassigns the parameter, so ids with no stored record contribute nothing to the
            // removal and the caller's own instances are never passed to removeCollection.
            sefazWebServices = sefazWebServiceManagerLocal.findAllByIdIn(listaIds);
            LOGGER.info(getBundle().getMensagemComParametro("msgRemovendoListaDados_", sefazWebServiceBundle));
            sefazWebServiceManagerLocal.removeCollection(sefazWebServices);
            LOGGER.info(getBundle().getMensagemComParametro("msgDadosRemovidosComSucessoEntidade_", sefazWebServiceBundle));
        } catch (ManagerException e) {
            String erro = getBundle().getMensagemComParametro("msgErroRemoverListaDados", sefazWebServiceBundle);
            LOGGER.error(erro, e);
            throw new NFeServiceException(erro, e);
        }
    }

    /**
     * Validates the entity, then persists it and returns the manager's result rather than the
     * argument.
     */
    @Override
    public SefazWebService insert(SefazWebService sefazWebService) throws NFeServiceException {
        try {
            // Runs before any logging or persistence; only ManagerException is caught below, so
            // any other exception thrown here reaches the caller unwrapped.
            ValidationUtils.isObjectValid(sefazWebService);
            LOGGER.info(getBundle().getMensagemComParametro("msgSalvandoDadosEntidade_", sefazWebServiceBundle));
            SefazWebService retorno = sefazWebServiceManagerLocal.insert(sefazWebService);
            LOGGER.info(getBundle().getMensagemComParametro("msgSucessoSalvarBancoDados_", sefazWebServiceBundle));
            return retorno;
        } catch (ManagerException e) {
            String erro = getBundle().getMensagemComParametro("msgErroSalvarDadosEntidade_", sefazWebServiceBundle);
            LOGGER.error(erro, e);
            throw new NFeServiceException(erro, e);
        }
    }

    /**
     * Mirrors insert: validation first, then the manager's update, returning the instance the
     * manager gives back.
     */
    @Override
    public SefazWebService update(SefazWebService sefazWebService) throws NFeServiceException {
        try {
            ValidationUtils.isObjectValid(sefazWebService);
            LOGGER.info(getBundle().getMensagemComParametro("msgAlterandoDadosNaEntidade_", sefazWebServiceBundle));
            SefazWebService retorno = sefazWebServiceManagerLocal.update(sefazWebService);
            LOGGER.info(getBundle().getMensagemComParametro("msgSucessoAlterarDados_", sefazWebServiceBundle));
            return retorno;
        } catch (ManagerException e) {
            String erro = getBundle().getMensagemComParametro("msgErroAlterarDadosEntidade_", sefazWebServiceBundle);
            LOGGER.error(erro, e);
            throw new NFeServiceException(erro, e);
        }
    }

    /**
     * Passes the name to findAllAscOrderBy, so results are always requested in ascending order of
     * that field.
     */
    @Override
    public List<SefazWebService> findAllOrderBy(String name) throws NFeServiceException {

        try {
            LOGGER.info(getBundle().getMensagemComParametro("msgBuscandoPor_", sefazWebServiceBundle, SefazWebServiceBean.NOME, name));
            List<SefazWebService> lista = sefazWebServiceManagerLocal.findAllAscOrderBy(name);

            LOGGER.info(getBundle().getMensagemComParametro("msgSucessoBuscarPor_", sefazWebServiceBundle,
                            SefazWebServiceBean.NOME, name));
            return lista;
        } catch (ManagerException e) {
            String erro = getBundle().getMensagemComParametro("msgErroBuscarPor_", sefazWebServiceBundle, SefazWebServiceBean.NOME, name);
            LOGGER.error(erro, e);
            throw new NFeServiceException(erro, e);
        }
    }

    /**
     * maxResult is handed to the manager unchanged; this method adds no limit or null handling of
     * its own.
     */
    @Override
    public List<SefazWebService> findAllWithPacoteLiberacao(Integer maxResult) throws NFeServiceException {

        try {
            LOGGER.info(getBundle().getMensagemComParametro("msgFindAllBancoDados_", sefazWebServiceBundle));
            List<SefazWebService> lista = sefazWebServiceManagerLocal.findAllWithPacoteLiberacao(maxResult);
            LOGGER.info(getBundle().getMensagemComParametro("msgSucessoListarTodos_", sefazWebServiceBundle));
            return lista;
        } catch (ManagerException e) {
            String erro = getBundle().getMensagemComParametro("msgErroListarTodos_", sefazWebServiceBundle);
            LOGGER.error(erro, e);
            throw new NFeServiceException(erro, e);
        }
    }

    /**
     * Looks up a single record matching all five criteria and returns the manager's result
     * directly, logging only the start of the search.
     */
    @Override
    public SefazWebService findByUFAmbienteWebServicePacoteLiberacao(UF uf, AmbienteEnum ambiente, TipoServicoWebServiceEnum tipoServico,
                    Long idPacoteLiberacao, TipoProtocoloSoapEnum tipoSoap) throws NFeServiceException {

        // The description is built before the manager call and the builder is declared outside the
        // try, so the catch block can reuse the same text in its error message.
        SefazWebService sefazWS;
        StringBuilder strBuilder = new StringBuilder();

        try {
            strBuilder.append("UF [").append(uf).append("], Ambiente [").append(ambiente).append("] Tipo Serviço [")
                            .append(tipoServico).append("], Id Pacote Liberação [").append(idPacoteLiberacao)
                            .append("], Tipo Protocolo Soap [").append(tipoSoap);
            LOGGER.info(getBundle().getMensagemComParametro("msgBuscandoPorMapa_", sefazWebServiceBundle, strBuilder));

            sefazWS = sefazWebServiceManagerLocal.findByUFAmbienteWebServicePacoteLiberacao(uf, ambiente, tipoServico, idPacoteLiberacao,
                            tipoSoap);

            return sefazWS;
        } catch (ManagerException e) {
            String erro = getBundle().getMensagemComParametro("msgErroBuscarPorMapa_", sefazWebServiceBundle, strBuilder);
            LOGGER.error(erro, e);
            throw new NFeServiceException(erro, e);
        }
    }

    public void setSefazWebServiceManager(SefazWebServiceManagerLocal sefazWebServiceManager) {
        this.sefazWebServiceManagerLocal = sefazWebServiceManager;
    }

    private static final Logger LOGGER = Logger.getLogger(SefazWebServiceBean.class);
    /**
     * Static and assigned from the instance method init, so it is shared by every bean instance
     * and stays null until some instance has been initialised.
     */
    private static String sefazWebServiceBundle;
    /**
     * Field label passed to the UF search messages.
     */
    private static final String UF = "UF";
    private static final String SEFAZ_WEB_SERVICE = "sefazWebService";
    private static final String NOME = "Nome";

}
