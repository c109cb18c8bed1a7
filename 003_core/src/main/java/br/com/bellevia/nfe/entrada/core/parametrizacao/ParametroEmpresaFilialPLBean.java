/*
 * Stores and deletes parameter records linking company branches to packages, delegating to its
 * manager and turning a ManagerException into an NFeServiceException with the message it logs.
 * Inserts go one record at a time. Removal first reloads the records by their composite ids, then
 * removes what the manager returns.
 */
package br.com.bellevia.nfe.entrada.core.parametrizacao;

import br.com.bellevia.nfe.entrada.core.NFeBaseBean;
import br.com.bellevia.nfe.entrada.core.exception.NFeServiceException;
import br.com.bellevia.nfe.entrada.domain.exception.ManagerException;
import br.com.bellevia.nfe.entrada.domain.parametrizacao.ParametroEmpresaFilialPLManagerLocal;
import br.com.bellevia.nfe.entrada.entity.sistema.GenericRelationshipEntity;
import br.com.bellevia.nfe.entrada.entity.sistema.ParametroEmpresaFilialPL;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;

import org.apache.log4j.Logger;

@Stateless(name = "nfeParametroEmpresaFilialPLBean")
@Local(ParametroEmpresaFilialPLBeanLocal.class)
public class ParametroEmpresaFilialPLBean extends NFeBaseBean implements ParametroEmpresaFilialPLBeanLocal {

	private static final Logger LOGGER = Logger.getLogger(ParametroEmpresaFilialPLBean.class);

	@EJB(mappedName = "nfeParametroEmpresaFilialPLManager/local")
	private ParametroEmpresaFilialPLManagerLocal excecaoPacoteLiberacaoManagerLocal;

	/**
	 * Entity label read in init from the bundle and passed into every log and error message here.
	 */
	private String excecaoPacoteLiberacaoBundle;

	private static final String EXCECAO_PACOTE_LIBERACAO = "excecaoPacoteLiberacao";

	@PostConstruct
	public void init() {
		this.excecaoPacoteLiberacaoBundle = getBundle().getMensagem(EXCECAO_PACOTE_LIBERACAO);
	}

	@Override
	public void inserirLista(List<ParametroEmpresaFilialPL> listaInsercao) throws NFeServiceException {

		try {
			LOGGER.info(getBundle().getMensagemComParametro("msgSalvandoDadosEntidade_", this.excecaoPacoteLiberacaoBundle));

			// Each record gets its own manager call. The first ManagerException ends the loop, so
			// this call does not attempt the records after it.
			for (ParametroEmpresaFilialPL e : listaInsercao) {
				this.excecaoPacoteLiberacaoManagerLocal.insert(e);
			}

			LOGGER.info(getBundle().getMensagemComParametro("msgSucessoSalvarBancoDados_", this.excecaoPacoteLiberacaoBundle));

		} catch (ManagerException e) {
			String msgErro = getBundle().getMensagemComParametro("msgErroSalvarDadosEntidade_", this.excecaoPacoteLiberacaoBundle);
			LOGGER.error(msgErro, e);
			throw new NFeServiceException(msgErro, e);
		}
	}

	@Override
	public void removeCollection(Collection<ParametroEmpresaFilialPL> lista) throws NFeServiceException {

		try {

			// Ids are the composite GenericRelationshipEntity.Id values, gathered so the records
			// can be reloaded in one query.
			List<GenericRelationshipEntity.Id> listaId = new ArrayList<GenericRelationshipEntity.Id>();

			for (ParametroEmpresaFilialPL item : lista) {
				listaId.add(item.getId());
			}

			// Reassigning the parameter leaves the caller's collection untouched, and removal acts
			// on the loaded records. Unlike package removal, no reference check comes first.
			lista = this.excecaoPacoteLiberacaoManagerLocal.findAllByIdIn(listaId);

			LOGGER.info(getBundle().getMensagemComParametro("msgRemovendoListaDados_", this.excecaoPacoteLiberacaoBundle));
			this.excecaoPacoteLiberacaoManagerLocal.removeCollection(lista);
			LOGGER.info(getBundle().getMensagemComParametro("msgDadosRemovidosComSucessoEntidade_", this.excecaoPacoteLiberacaoBundle));

		} catch (ManagerException e) {
			String erro = getBundle().getMensagemComParametro("msgErroRemoverListaDados", this.excecaoPacoteLiberacaoBundle);
			LOGGER.error(erro, e);
			throw new NFeServiceException(erro, e);
		}
	}

	/**
	 * Allows the manager to be set without container injection.
	 */
	public void setExcecaoPacoteLiberacaoManagerLocal(ParametroEmpresaFilialPLManagerLocal excecaoPacoteLiberacaoManagerLocal) {
		this.excecaoPacoteLiberacaoManagerLocal = excecaoPacoteLiberacaoManagerLocal;
	}

}
