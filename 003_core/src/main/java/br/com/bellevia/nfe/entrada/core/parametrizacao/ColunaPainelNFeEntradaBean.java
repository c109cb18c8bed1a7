/*
 * Exposes the panel-column list as a stateless EJB by delegating to an injected manager. Any
 * ManagerException is logged with its own message and rethrown as NFeServiceException, so callers
 * see only the service-level exception type.
 */
package br.com.bellevia.nfe.entrada.core.parametrizacao;

import br.com.bellevia.nfe.entrada.core.NFeBaseBean;
import br.com.bellevia.nfe.entrada.core.exception.NFeServiceException;
import br.com.bellevia.nfe.entrada.domain.exception.ManagerException;
import br.com.bellevia.nfe.entrada.domain.parametrizacao.ColunaPainelNFeEntradaManagerLocal;
import br.com.bellevia.nfe.entrada.entity.sistema.ColunaPainelNFeEntrada;

import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;

import org.apache.log4j.Logger;

/**
 * Bean de Coluna do Painel de NFe do Sistema
 * 
 *
 */
@Stateless(name = "nfeColunaPainelNFeEntradaBean")
@Local ( ColunaPainelNFeEntradaBeanLocal.class )
public class ColunaPainelNFeEntradaBean extends NFeBaseBean implements ColunaPainelNFeEntradaBeanLocal {
	
	// Resolved by the container from its mapped name; outside a container it stays null until the
	// setter below is called.
	@EJB( mappedName = "nfeColunaPainelNFeEntradaManager/local")
	private ColunaPainelNFeEntradaManagerLocal colunaPainelNFeEntradaManager;
	
	private static final Logger LOGGER = Logger.getLogger(ColunaPainelNFeEntradaBean.class);
	
	@Override
	public List<ColunaPainelNFeEntrada> findAll() throws NFeServiceException {
		try {
			// Returns the manager's list unchanged, with no filtering or copying here.
			return this.colunaPainelNFeEntradaManager.findAll();
		} catch (ManagerException e) {
			LOGGER.error( e.getMessage(), e );
			throw new NFeServiceException( e.getMessage(), e );
		}
	}
	
	// Lets unit tests supply a mock manager in place of container injection.
	public void setColunaPainelNFeEntradaManager(
			ColunaPainelNFeEntradaManagerLocal colunaPainelNFeEntradaManager) {
		this.colunaPainelNFeEntradaManager = colunaPainelNFeEntradaManager;
	}
}
