/*
 * Serves statistics by handing the filter to the injected NFeEntradaManagerLocal and returning its
 * EstatisticaVO unchanged, including a null result. A ManagerException is logged with its stack
 * trace and rethrown wrapped in NFeServiceException, so callers only deal with the service-layer
 * exception.
 */
package br.com.bellevia.nfe.entrada.core.negocio;

import br.com.bellevia.entrada.entity.vo.EstatisticaVO;
import br.com.bellevia.entrada.entity.vo.FiltroEstatistica;
import br.com.bellevia.nfe.entrada.core.NFeBaseBean;
import br.com.bellevia.nfe.entrada.core.exception.NFeServiceException;
import br.com.bellevia.nfe.entrada.domain.exception.ManagerException;
import br.com.bellevia.nfe.entrada.domain.negocio.NFeEntradaManagerLocal;

import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;

import org.apache.log4j.Logger;

@Stateless(name = "nfeEstatisticaBean")
@Local(EstatisticaBeanLocal.class)
public class EstatisticaBean extends NFeBaseBean implements EstatisticaBeanLocal {

	@EJB(mappedName = "nfeNFeEntradaManager/local")
	private NFeEntradaManagerLocal nfeEntradaManager;

	private static final Logger LOGGER = Logger.getLogger(EstatisticaBean.class);
	
	@Override
	public EstatisticaVO gerarEstatistica(FiltroEstatistica filtroEstatistica)
			throws NFeServiceException {
		try {
			EstatisticaVO estatisticaVO = nfeEntradaManager.findEstatistica(filtroEstatistica);
			return estatisticaVO;
		} catch (ManagerException e) {
			LOGGER.error(e.getMessage(), e);
			throw new NFeServiceException(e);
		}
	}

	/**
	 * Replaces the container-injected manager, so tests can pass a mock in its place.
	 */
	public void setNfeEntradaManager(NFeEntradaManagerLocal nfeEntradaManager) {
		this.nfeEntradaManager = nfeEntradaManager;
	}
}
