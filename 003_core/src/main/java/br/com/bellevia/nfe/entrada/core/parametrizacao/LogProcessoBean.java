/*
 * Reads and batch-saves process log records for incoming invoices through an injected manager. The
 * entity label used in every log message is read from the message bundle once, in the
 * post-construct step, and kept in a field. Because of that, the bundle must be set before init
 * runs. Both operations log before and after the manager call. A ManagerException is turned into a
 * bundle-built message, logged, and rethrown as NFeServiceException.
 */
package br.com.bellevia.nfe.entrada.core.parametrizacao;

import br.com.bellevia.nfe.entrada.core.NFeBaseBean;
import br.com.bellevia.nfe.entrada.core.exception.NFeServiceException;
import br.com.bellevia.nfe.entrada.core.utils.ValidationUtils;
import br.com.bellevia.nfe.entrada.domain.exception.ManagerException;
import br.com.bellevia.nfe.entrada.domain.parametrizacao.LogProcessoManagerLocal;
import br.com.bellevia.nfe.entrada.entity.negocio.LogProcesso;

import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;

import org.apache.log4j.Logger;

/** 
 * LogProcesso Bean para persistencia de logs de processamentos das Notas Fiscais de Entrada
 *
 */
@Stateless (name = "nfeLogProcessoBean")
@Local(value=LogProcessoBeanLocal.class)
public class LogProcessoBean extends NFeBaseBean implements LogProcessoBeanLocal{

	@EJB(mappedName = "nfeLogProcessoManager/local")
	private LogProcessoManagerLocal logProcessoManager;
	
	private static final Logger LOGGER = Logger.getLogger(LogProcessoBean.class);
	
	private static final String LOG_BUNDLE = "logProcessoEntidade";
	
	private static final String ID_NFE = "ID_NFE";
	
	// Filled only by init; if init has not run, the message parameters built from it receive null.
	private String nomeLogBundle;
	
	/**
	 * Metodo para inicializar os bundles
	 */
	@PostConstruct
	public void init(){
		 // Runs once per bean instance after injection. Tests build the bean by hand, so they must
		 // call setBundle and then init in that order.
		 this.nomeLogBundle = this.getBundle().getMensagem(LOG_BUNDLE);
	}
	
	/* (non-Javadoc)
	 * @see br.com.bellevia.nfe.entrada.core.parametrizacao.LogProcessoBeanLocal#recuperaLogPorIdNfeOrderByData(java.lang.Long)
	 */
	public List<LogProcesso> recuperaLogPorIdNfeOrderByData( Long idNfe ) throws NFeServiceException {
		try {
			LOGGER.info( this.getBundle().getMensagemComParametro("msgBuscandoPor_", this.nomeLogBundle, ID_NFE, idNfe ) );
			// The order of the returned list is whatever the manager produces; this method only
			// passes it through.
			List<LogProcesso> lista = this.logProcessoManager.recuperaLogPorIdNfeOrderByData( idNfe );
			LOGGER.info(this.getBundle().getMensagemComParametro( "msgSucessoBuscarPor_", this.nomeLogBundle, ID_NFE, idNfe ));
			return lista;
		} catch (ManagerException e) {
			String erro = this.getBundle().getMensagemComParametro("msgSucessoBuscarPor_", this.nomeLogBundle, ID_NFE, idNfe );
			LOGGER.error( erro, e);
			throw new NFeServiceException(erro, e);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see br.com.bellevia.nfe.entrada.core.parametrizacao.LogProcessoBeanLocal#batchInsert(java.util.List)
	 */
	@Override
	public void batchInsert(List<LogProcesso> logProcesso) throws NFeServiceException {
		try {
		    // Every item is checked before the manager is called, so one invalid item stops the
		    // whole batch and nothing is sent to the manager. A null list fails here with a
		    // NullPointerException. Anything thrown by the check is not caught below, because only
		    // ManagerException is caught.
		    for(LogProcesso item : logProcesso){
		    	ValidationUtils.isObjectValid(item);
		    }
		    LOGGER.info(
		            this.getBundle().getMensagemComParametro( "msgSalvandoDadosEntidade_", this.nomeLogBundle )
		        );
		    // The validated list is handed to the manager as one call, so either the manager saves
		    // the batch or its ManagerException aborts the whole call.
		    this.logProcessoManager.batchInsert( logProcesso );
		    LOGGER.info(
		    		this.getBundle().getMensagemComParametro( "msgSucessoSalvarBancoDados_", this.nomeLogBundle )
		        );
		} catch (ManagerException e) {
		    String erro = this.getBundle().getMensagemComParametro( "msgErroSalvarDadosEntidade_", this.nomeLogBundle );
		    LOGGER.error(erro, e);
		    throw new NFeServiceException(erro, e);
		}
	}
	
	/**
	 * Metodo para injetar o mock na classe de teste unitario
	 * @param logProcessoManagerLocal
	 */
	public void setLogProcessoManagerLocal( LogProcessoManagerLocal logProcessoManagerLocal){
		this.logProcessoManager = logProcessoManagerLocal;
	}
}
