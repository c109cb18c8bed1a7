/*
 * Service layer for NFe occurrences that validates input, delegates persistence and queries to an
 * injected OcorrenciaNFeManagerLocal, and logs each step with messages from the inherited bundle.
 * Each public operation follows the same shape. It logs a start message, calls the manager and
 * logs success. On a ManagerException it logs the error with its cause and rethrows it wrapped in
 * NFeServiceException with the same text. The entity name placed in every message is read from the
 * bundle in init, so a bundle must be available before that callback runs.
 */
package br.com.bellevia.nfe.entrada.core.negocio;

import br.com.bellevia.nfe.entrada.core.NFeBaseBean;
import br.com.bellevia.nfe.entrada.core.exception.NFeServiceException;
import br.com.bellevia.nfe.entrada.core.utils.ValidationUtils;
import br.com.bellevia.nfe.entrada.domain.exception.ManagerException;
import br.com.bellevia.nfe.entrada.domain.negocio.OcorrenciaNFeManagerLocal;
import br.com.bellevia.nfe.entrada.entity.sistema.OcorrenciaNFe;

import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;

import org.apache.log4j.Logger;

/**
 * Bean responsável por inserir, atualizar e buscar ocorrências de NFe.
 * @see br.com.bellevia.nfe.entrada.entity.sistema.OcorrenciaNFe
 */
@Stateless(name = "nfeOcorrenciaNFeBean")
@Local(OcorrenciaNfeBeanLocal.class)
public class OcorrenciaNFeBean extends NFeBaseBean implements OcorrenciaNfeBeanLocal {

  /**
   * Resolved by the container through its mapped name; outside a container it has to be supplied
   * through setOcorrenciaManager.
   */
  @EJB(mappedName = "nfeOcorrenciaNFeManager/local")
  private OcorrenciaNFeManagerLocal ocorrenciaManager;

  private static final String ENTIDADE_OCORRENCIA_NFE = "entidadeOcorrenciaNFe";
  /**
   * Static, so all instances share it and each instance's init overwrites it; it stays null until
   * some init has run.
   */
  private static String bundleOcorrenciaNFe;

  /**
   * Carrega do bundle o nome da entidade usado nas mensagens.
   */
  @PostConstruct
  public void init() {
    bundleOcorrenciaNFe = getBundle().getMensagem(ENTIDADE_OCORRENCIA_NFE);
  }

  @Override
  public void batchInsert(List<OcorrenciaNFe> ocorrencias) throws NFeServiceException {
    // Every element goes through validation before any logging or persistence, so the manager is
    // reached only after the whole list has been checked; an empty list goes straight to the
    // manager call.
    for (OcorrenciaNFe ocorrenciaNFe : ocorrencias) {
      ValidationUtils.isObjectValid(ocorrenciaNFe);
    }
    try {
      LOGGER.info(getBundle()
          .getMensagemComParametro("msgSalvandoDadosEntidade_", bundleOcorrenciaNFe));
      ocorrenciaManager.batchInsert(ocorrencias);
      LOGGER.info(
          getBundle().getMensagemComParametro("msgSucessoSalvarBancoDados_", bundleOcorrenciaNFe));
    } catch (ManagerException e) {
      String erro = getBundle().getMensagemComParametro("msgErroSalvarDadosEntidade_",
          bundleOcorrenciaNFe);
      LOGGER.error(erro, e);
      // Only ManagerException is translated here; runtime exceptions from the manager propagate
      // unchanged.
      throw new NFeServiceException(erro, e);
    }
  }

  @Override
  public OcorrenciaNFe update(OcorrenciaNFe ocorrencia) throws NFeServiceException {
    ValidationUtils.isObjectValid(ocorrencia);

    OcorrenciaNFe retorno = null;
    try {
      LOGGER.info(getBundle().getMensagemComParametro("msgAlterandoDadosNaEntidade_",
          bundleOcorrenciaNFe));
      // The manager's result is returned, not the argument, so callers should keep using the
      // returned instance.
      retorno = ocorrenciaManager.update(ocorrencia);
      LOGGER.info(
          getBundle().getMensagemComParametro("msgSucessoAlterarDados_", bundleOcorrenciaNFe));
    } catch (ManagerException e) {
      String erro = getBundle().getMensagemComParametro("msgErroAlterarDadosEntidade_",
          bundleOcorrenciaNFe);
      LOGGER.error(erro, e);
      throw new NFeServiceException(erro, e);
    }
    return retorno;
  }

  @Override
  public List<OcorrenciaNFe> findByColumnsResultList(Map<String, Object> query, Integer maxResult) 
      throws NFeServiceException {
    List<OcorrenciaNFe> ocorrencias = null;
    try {
      LOGGER.info(getBundle().getMensagemComParametro("msgBuscandoPorMapa_", bundleOcorrenciaNFe,
          query));
      // maxResult is forwarded as received; the tests pass null.
      ocorrencias = ocorrenciaManager.findByColumnsResultList(query, maxResult);
      LOGGER.info(getBundle().getMensagemComParametro("msgSucessoBuscarPorMapa_",
          bundleOcorrenciaNFe, query));
    } catch (ManagerException e) {
      String erro = getBundle().getMensagemComParametro("msgErroBuscarPorMapa_",
          bundleOcorrenciaNFe, query);
      LOGGER.error(erro, e);
      throw new NFeServiceException(erro, e);
    }
    return ocorrencias;
  }

  /**
   * Setter injection for use outside the container, where the EJB annotation is not processed.
   */
  public void setOcorrenciaManager(OcorrenciaNFeManagerLocal ocorrenciaManager) {
    this.ocorrenciaManager = ocorrenciaManager;
  }

  private static final Logger LOGGER = Logger.getLogger(OcorrenciaNFeBean.class);

}
