package br.com.bellevia.nfe.entrada.core.parametrizacao;

import br.com.bellevia.entrada.entity.vo.RespostaVO;
import br.com.bellevia.nfe.entrada.core.NFeBaseBean;
import br.com.bellevia.nfe.entrada.core.exception.NFeServiceException;
import br.com.bellevia.nfe.entrada.core.utils.ValidationUtils;
import br.com.bellevia.nfe.entrada.domain.exception.ManagerException;
import br.com.bellevia.nfe.entrada.domain.filtro.RangeDataEmissaoVO;
import br.com.bellevia.nfe.entrada.domain.negocio.RespostaEventoManagerLocal;
import br.com.bellevia.nfe.entrada.domain.negocio.RespostaNFeManagerLocal;
import br.com.bellevia.nfe.entrada.entity.sistema.RespostaEvento;
import br.com.bellevia.nfe.entrada.entity.sistema.RespostaNFe;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;

import org.apache.log4j.Logger;

/**
*
* @class RespostaBean
* @brief Classe que apresenta a implementação da interface RespostaBeanLocal
*
*/
@Stateless(name = "nfeRespostaBean")
@Local(RespostaBeanLocal.class)
public class RespostaBean extends NFeBaseBean implements RespostaBeanLocal {
	
	//Injecao dos EJBs necessarios para a operacao
	@EJB(mappedName="nfeRespostaEventoManager/local")
	private RespostaEventoManagerLocal respostaEventoManager;
	/**
	 * Both managers are injected by the container; outside it the setters at the end of the class
	 * must be called first.
	 */
	@EJB(mappedName="nfeRespostaNFeManager/local")
	private RespostaNFeManagerLocal respostaNFeManager;
	private String respostaEventoBundleName;
	private String respostaNFeBundleName;
	
	//Declara o logger
	private static final Logger LOGGER = Logger.getLogger(RespostaBean.class);	
	private static final String RESPOSTA_EVENTO_BUNDLE = "respostaEvento";
	private static final String RESPOSTA_NFE_BUNDLE = "respostaNFe";
	private static final String ID_CONSULTA_DEST = "Id Consulta Destinados";
	
	/**
	 * Reads both display names once; the bundle must be available here, because every log and
	 * error message below uses these names.
	 */
	@PostConstruct
	public void init() {
		this.respostaEventoBundleName = getBundle().getMensagem(RESPOSTA_EVENTO_BUNDLE);
		this.respostaNFeBundleName = getBundle().getMensagem(RESPOSTA_NFE_BUNDLE);
	}
	
	
	/**
	 * Queries by consultation id and emission date range, logging before and after.
	 * ManagerException is rethrown as NFeServiceException.
	 */
	@Override
	public List<RespostaEvento> findAllRespostaEventoByIdConsultaDestinados(Long idConsultaDestinados, RangeDataEmissaoVO dataEmissao) throws NFeServiceException {
		try {			
			//Loga chamando o metodo do manager
			LOGGER.info(getBundle().getMensagemComParametro("msgBuscandoPor_", this.respostaEventoBundleName, ID_CONSULTA_DEST, idConsultaDestinados));
			//Realiza a consulta no DB via manager
			List<RespostaEvento> lista = this.respostaEventoManager.findAllByIdConsultaDestinados(idConsultaDestinados, dataEmissao);
			//Loga a finalizacao da operacao
			LOGGER.info(getBundle().getMensagemComParametro("msgSucessoBuscarPor_", this.respostaEventoBundleName, ID_CONSULTA_DEST, idConsultaDestinados));
			//Retorna a lista pesquisada
			return lista;
		}catch (ManagerException e) {
			//Loga a exceptio
			String erro = getBundle().getMensagemComParametro("msgSucessoBuscarPor_", this.respostaEventoBundleName, ID_CONSULTA_DEST, idConsultaDestinados);
			LOGGER.error(erro, e);
			//Declara a bean exception
			throw new NFeServiceException(erro, e);
		}
		
	}
	
	
	@Override
	public List<RespostaNFe> findAllRespostaNFeByIdConsultaDestinados(Long idConsultaDestinados, RangeDataEmissaoVO dataEmissao) throws NFeServiceException {
		try {
			//Loga chamando o metodo do manager
			LOGGER.info(getBundle().getMensagemComParametro("msgBuscandoPor_", this.respostaNFeBundleName, ID_CONSULTA_DEST, idConsultaDestinados));
			//Realiza a consulta no banco via manager
			List<RespostaNFe> lista = this.respostaNFeManager.findAllByIdConsultaDestinados(idConsultaDestinados, dataEmissao);
			//Loga a finalizacao da operacao
			LOGGER.info(getBundle().getMensagemComParametro("msgSucessoBuscarPor_", this.respostaNFeBundleName, ID_CONSULTA_DEST, idConsultaDestinados));
			//Retorna a lista pesquisada
			return lista;
		} catch (ManagerException e) {
			String erro = getBundle().getMensagemComParametro("msgSucessoBuscarPor_", this.respostaNFeBundleName, ID_CONSULTA_DEST, idConsultaDestinados);
			LOGGER.error(erro, e);
			throw new NFeServiceException(erro, e);
		}
	}


	/**
	 * Validation runs on every item before the batch insert, so an invalid item stops the whole
	 * batch. Only ManagerException is wrapped; errors thrown by the validation pass through
	 * unchanged. A null list fails in the loop.
	 */
	@Override
	public void batchInsertRespostaEvento(List<RespostaEvento> respostaEvento) throws NFeServiceException { 
		try {
			LOGGER.info(super.getBundle().getMensagemComParametro("msgSalvandoDadosEntidade_", this.respostaEventoBundleName));
			
			//Percorre todas as respostas para evento
			for (RespostaEvento item : respostaEvento) {
				//Realiza a validacao do objeto
				ValidationUtils.isObjectValid(item);
			}
			//Realiza o Batch Insert
			respostaEventoManager.batchInsert(respostaEvento);
			LOGGER.info(super.getBundle().getMensagemComParametro("msgSucessoSalvarBancoDados_", this.respostaEventoBundleName));
		
		}catch (ManagerException e) {
			//Loga a exception
			String erro = super.getBundle().getMensagemComParametro("msgErroSalvarDadosEntidade_", this.respostaEventoBundleName);
			LOGGER.error(erro, e);
			//Compoe mensagem de erro ao usuario
			throw new NFeServiceException(erro, e);
		}
	}
	
	
	/**
	 * Same order as the event batch: log, validate every item, then insert everything in one
	 * manager call.
	 */
	@Override
	public void batchInsertRespostaNFe(List<RespostaNFe> respostaNFe) throws NFeServiceException {
		try {
			//Loga a chamada da funcao
			LOGGER.info(super.getBundle().getMensagemComParametro("msgSalvandoDadosEntidade_", this.respostaNFeBundleName));
			//Percorre a lista de respostas a notas fiscais
			for (RespostaNFe item : respostaNFe) {
				//Realiza a validacao do objeto
				ValidationUtils.isObjectValid(item);
			}
			//Realiza o batch insert
			respostaNFeManager.batchInsert(respostaNFe);
			//Loga o sucesso da operacao
			LOGGER.info(super.getBundle().getMensagemComParametro("msgSucessoSalvarBancoDados_", this.respostaNFeBundleName));
		
		}catch (ManagerException e) {
			//Loga a exception
			String erro = super.getBundle().getMensagemComParametro("msgErroSalvarDadosEntidade_", this.respostaNFeBundleName);
			LOGGER.error(erro, e);
			//Compoe mensagem de erro ao usuario
			throw new NFeServiceException(erro, e);
		}
	}
	
	
	/**
	 * Joins both kinds of response into one list, with all NFe responses first and event responses
	 * after. The order comes from the order of the two loops, not from any sorting. A failure in
	 * either query is rethrown before any result is built.
	 */
	public List<RespostaVO> findAllRespostaByIdConsultaDestinados(Long idConsultaDestinados, RangeDataEmissaoVO dataEmissao) throws NFeServiceException {
		//Faz as consutas do evento e nfe via funcoes da propria classe
		List<RespostaNFe> listaNFe = this.findAllRespostaNFeByIdConsultaDestinados(idConsultaDestinados, dataEmissao);
		List<RespostaEvento> listaEvento = this.findAllRespostaEventoByIdConsultaDestinados(idConsultaDestinados, dataEmissao);
		
		//Instancia a lista de retorno
		List<RespostaVO> listaVO = new ArrayList<RespostaVO>();
		
		//Percorre a lista de repostas das notas fiscais
		for (RespostaNFe item : listaNFe) {
			//Cria a instancia do VO e alimenta com os dados da NFe
			RespostaVO vo = new RespostaVO();
			vo.setData(item.getDataEmissao());
			vo.setNsu(item.getNSU());
			// Expects every NFe response to have a response type; a null type would throw a
			// NullPointerException here.
			vo.setTipo(item.getTipoRespostaNF().getDescricao());
			//Adiciona o vo a lista
			listaVO.add(vo);
		}
		
		//Percorre a lista de repostas a eventos
		for (RespostaEvento item : listaEvento) {
			//Cria a instancia do vo e alimenta com os dados das respostas a eventos
			RespostaVO vo = new RespostaVO();
			vo.setData(item.getDhEvento());
			vo.setNsu(item.getNSU());
			vo.setTipo(item.getTpEvento().getDescricao());
			// Only event responses carry a sequence number; for NFe entries it is never set.
			vo.setnSeqEvento(item.getnSeqEvento());
			//Adiciona a lista de retorno
			listaVO.add(vo);
		}
		
		//Retorna a lista
		return listaVO;
	}
	
	
	//Setters para injecao dos managers
	public void setRespostaEventoManager(RespostaEventoManagerLocal respostaEventoManager) {
		this.respostaEventoManager = respostaEventoManager;
	}
	public void setRespostaNFeManager(RespostaNFeManagerLocal respostaNFeManager) {
		this.respostaNFeManager = respostaNFeManager;
	}

}
