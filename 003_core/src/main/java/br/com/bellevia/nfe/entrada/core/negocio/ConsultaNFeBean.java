/*
 * Persists the result of a destined-NF-e query for one recipient CNPJ and answers stored lookups
 * by that CNPJ. salvaConsultaNFe groups the response's summaries and occurrences by access key and
 * turns each summary into a ConsultaNFe entity. It then sends keys that still hold occurrences to
 * salvaSemVinculo and the built entities to salvaVinculados. Both paths look up existing rows by
 * access key, update those in place, batch-insert the rest, and insert only occurrences not
 * already attached. The grouping map and its lists are shared and mutated as entries are consumed,
 * so what each step sees depends on the steps before it.
 */
package br.com.bellevia.nfe.entrada.core.negocio;

import br.com.bellevia.nfe.entrada.core.NFeBaseBean;
import br.com.bellevia.nfe.entrada.core.exception.NFeServiceException;
import br.com.bellevia.nfe.entrada.core.utils.ValidationUtils;
import br.com.bellevia.nfe.entrada.domain.exception.ManagerException;
import br.com.bellevia.nfe.entrada.domain.negocio.ConsultaNFeManagerLocal;
import br.com.bellevia.nfe.entrada.domain.negocio.OcorrenciaNFeManagerLocal;
import br.com.bellevia.nfe.entrada.entity.sistema.ConsultaNFe;
import br.com.bellevia.nfe.entrada.entity.sistema.OcorrenciaNFe;
import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.consulta.dto.ConsultaNFDestResponseDTO;
import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.consulta.dto.ConsultaNFDestResponseOcorrenciasDTO;
import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.consulta.dto.ConsultaNFDestResponseRetDTO;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;

import org.apache.commons.lang.ArrayUtils;
import org.apache.log4j.Logger;

@Stateless(name = "nfeConsultaNFeBean")
@Local(ConsultaNFeBeanLocal.class)
public class ConsultaNFeBean extends NFeBaseBean implements
		ConsultaNFeBeanLocal {

	@EJB(mappedName = "nfeConsultaNFeManager/local")
	private ConsultaNFeManagerLocal consultaNFeManager;
	@EJB(mappedName = "nfeOcorrenciaNFeManager/local")
	private OcorrenciaNFeManagerLocal ocorrenciaNFeManager;

	private static final String ENTIDADE_CONSULTA_NFE = "entidadeConsultaNFe";
	private static final String DATA_ULTIMA_CONSULTA_CONTINUIDADE = "Data Última Consulta Continuidade";
	private static final String OCORRENCIA_NFE = "Ocorrencia NFe";
	private static final String SALVANDO_CONSULTA = "salvandoConsulta";
	private static final String PROC = "PROC";
	/**
	 * Localized entity label placed in the log and error messages; it is static, so each bean
	 * instance's init rewrites the same value.
	 */
	private static String consultaNFeBundle;

	@PostConstruct
	public void init() {
		consultaNFeBundle = getBundle().getMensagem(ENTIDADE_CONSULTA_NFE);
	}
	
	
	/**
	 * Loads the ConsultaNFe rows matching an equality filter on cnpjDestinatario; a
	 * ManagerException is logged and rethrown as NFeServiceException carrying the same message.
	 */
	public List<ConsultaNFe> findByCnpjDestinatario(String cnpjDestinatario) throws NFeServiceException {
		try {
			
			LOGGER.info(getBundle().getMensagemComParametro("msgBuscandoPor_", consultaNFeBundle,
					"CNPJ Destinatário", cnpjDestinatario));
			
			Map<String, Object> query = new HashMap<>();
			query.put("cnpjDestinatario", cnpjDestinatario);
			
			List<ConsultaNFe> retorno = consultaNFeManager.findByColumnsResultList(query, null);
			LOGGER.info(getBundle().getMensagemComParametro("msgSucessoBuscarPor_", consultaNFeBundle,
					"CNPJ Destinatário", cnpjDestinatario));
			return retorno;
		} catch (ManagerException e) {
			String erro = getBundle().getMensagemComParametro("msgErroBuscarPor_", consultaNFeBundle,
					"CNPJ Destinatário", cnpjDestinatario);
			LOGGER.error(erro, e);
			throw new NFeServiceException(erro, e);
		}
	}

	/**
	 * Delegates to the manager for the recipient's last stored NSU; on ManagerException it throws
	 * an NFeServiceException with no message or cause, and nothing is logged here.
	 */
	public Long findByUltimoNSUDestinatario(String cnpjDestinatario)
			throws NFeServiceException {
		try {
			LOGGER.info(getBundle().getMensagemComParametro("msgBuscandoPor_", consultaNFeBundle,
					"CNPJ Destinatário", cnpjDestinatario));
			
			Long ultimoNSU = consultaNFeManager.findByUltimoNSUDestinatario(cnpjDestinatario);
			LOGGER.info(getBundle().getMensagemComParametro("msgSucessoBuscarPor_", consultaNFeBundle,
					"CNPJ Destinatário", cnpjDestinatario));
			return ultimoNSU;
		} catch (ManagerException e) {
			throw new NFeServiceException();
		}
	}

	/**
	 * Always returns null; the work is the persistence done by the two save paths. Example: a PROC
	 * summary for key A with occurrences A1 and A2, plus an occurrence B1 with no summary, group
	 * as {A:[retA,A1,A2], B:[B1]}. Conversion builds entity A holding two occurrences and drops
	 * key A, so only {B:[B1]} goes to salvaSemVinculo.
	 */
	@Override
	public List<ConsultaNFe> salvaConsultaNFe(
			ConsultaNFDestResponseDTO response, String cnpjDestinatario)
			throws NFeServiceException {

		LOGGER.info(getBundle().getMensagem(SALVANDO_CONSULTA));

		Map<String, List<Object>> grupoChaveAcesso = agrupaPorChaveAcesso(response);

		Date dataConsultaContinuidade = null;

		// se o indicador de continuidade for 0 entao a Data da Consulta da
		// Continuidade sera a data atual
		boolean indicadorContinuidade = !"0".equals(response.getIndCont());
		if (!indicadorContinuidade) {
			dataConsultaContinuidade = new Date();
		}

		List<ConsultaNFe> listaConsultaNFe = new ArrayList<ConsultaNFe>();
		converteEmEntidade(grupoChaveAcesso, listaConsultaNFe, cnpjDestinatario, dataConsultaContinuidade);
		
		// O que sobrou no mapa são ocorrências sem o resumo da NF-e na mensagem
		if (!grupoChaveAcesso.isEmpty()) {
			// A key whose summary is not PROC keeps its occurrences in the map, so it reaches both
			// this call and salvaVinculados.
			salvaSemVinculo(grupoChaveAcesso, cnpjDestinatario, dataConsultaContinuidade);
		}
		
		// Salva as consultas convertidas a partir dos resumos da NF-e e suas ocorrências
		if (!listaConsultaNFe.isEmpty()) {
			salvaVinculados(listaConsultaNFe);
		}

		return null;
	}

	/**
	 * Fetches the recipient's stored last continuity date; a ManagerException is logged at info
	 * level and rethrown with a fixed message.
	 */
	public Date findByDataUltimaConsultaContinuidade(String cnpjDestinatario)
			throws NFeServiceException {
		try {

			LOGGER.info(getBundle()
					.getMensagemComParametro("msgBuscandoPor_", DATA_ULTIMA_CONSULTA_CONTINUIDADE,
							"CNPJ Destinatário", cnpjDestinatario));

			Date dataUltimaConsultaContinuidade = consultaNFeManager
					.findByDataUltimaConsultaContinuidade(cnpjDestinatario);

			LOGGER.info(getBundle()
					.getMensagemComParametro("msgSucessoBuscarPor_", DATA_ULTIMA_CONSULTA_CONTINUIDADE,
							"CNPJ Destinatário", cnpjDestinatario));
			return dataUltimaConsultaContinuidade;
		} catch (ManagerException e) {
			String msgErro = getBundle().getMensagemComParametro("msgErroBuscarPor_", DATA_ULTIMA_CONSULTA_CONTINUIDADE,
					"CNPJ Destinatário", cnpjDestinatario);
			LOGGER.info(msgErro, e);
			throw new NFeServiceException("Erro ao buscar Data da Última Consulta Continuidade para o CNPJ Destinatário",
					e);
		}
	}

	/**
	 * Builds one entity per summary DTO and consumes the grouping map as it goes. It loops over a
	 * copy of the map and a copy of each list, so removals from the originals do not disturb the
	 * loops. The map copy is shallow, so map.getValue() is the same list that grupoChaveAcesso
	 * holds.
	 */
	private void converteEmEntidade(
			Map<String, List<Object>> grupoChaveAcesso,
			List<ConsultaNFe> listaConsultaNFe, String cnpjDestinatario, Date dataConsultaContinuidade) {
		ConsultaNFe consultaEntity;
		Map<String, List<Object>> mapAux = new HashMap<String, List<Object>>(grupoChaveAcesso);
		for (Map.Entry<String, List<Object>> map : mapAux.entrySet()) {
			ConsultaNFDestResponseRetDTO consultaDTO = null;
			consultaEntity = null;
			List<Object> listaAux = new ArrayList<Object>(map.getValue());
			for (Object consultaNFe : listaAux) {
				if (consultaNFe instanceof ConsultaNFDestResponseRetDTO) {
					consultaEntity = new ConsultaNFe();
					consultaDTO = (ConsultaNFDestResponseRetDTO) consultaNFe;
					consultaEntity.setChNFe(consultaDTO.getChNFe());
					consultaEntity.setCnpjEmitente(consultaDTO.getCnpj());
					consultaEntity.setCnpjDestinatario(cnpjDestinatario);
					// The situation codes are set only when present; otherwise the entity fields
					// stay unset.
					if(consultaDTO.getcSitConf() != null) {
						consultaEntity.setcSitConf(Short.valueOf(consultaDTO.getcSitConf()));
					}
					if(consultaDTO.getcSitNFe() != null) {
						consultaEntity.setcSitNFe(Short.valueOf(consultaDTO.getcSitNFe()));
					}
					consultaEntity.setDataAutorizacao(consultaDTO.getDhRecbto());
					consultaEntity.setNsu(Long.valueOf(consultaDTO.getNsu()));
					
					// Only a PROC summary collects the key's occurrence DTOs, which the conversion
					// strips from the shared list; {A:[retA,A1]} ends empty and key A is dropped
					// below. For any other type the occurrences stay behind: {C:[retC,C1]} leaves
					// [C1], and key C goes on to salvaSemVinculo.
					if (PROC.equals(consultaDTO.getTipoResumoNota())) {
						consultaEntity.setOcorrencias(convertObjectToOcorrencias(map.getValue(), consultaEntity));
						map.getValue().remove(consultaNFe);
					}

					consultaEntity.setDataConsultaContinuidade(dataConsultaContinuidade);
					listaConsultaNFe.add(consultaEntity);
					// The entity's key is the DTO's own key, so this finds the same list; in the
					// PROC branch the summary is already gone and the removal has no effect, while
					// for other types it is the only removal.
					List<Object> lista = grupoChaveAcesso.get(consultaEntity.getChNFe());
					lista.remove(consultaNFe);
					
					// Empty lists are dropped, so only keys still holding occurrences remain for
					// salvaSemVinculo.
					if (lista.isEmpty()) {
						grupoChaveAcesso.remove(consultaEntity.getChNFe());
					}

					consultaEntity = null;
				} // fim instance
			} // fim for map.getValue
		} // fim for grupoChaveAcesso

	}

	/**
	 * Agrupa os retornos e as ocorrências da Consulta de NF Destinada por chave de acesso
	 */
	private Map<String, List<Object>> agrupaPorChaveAcesso(ConsultaNFDestResponseDTO response) {

		// Summaries are added before occurrences, so in each list every summary DTO precedes that
		// key's occurrence DTOs, in response order; a null list of either kind contributes
		// nothing.
		Map<String, List<Object>> grupoChaveAcesso = new HashMap<String, List<Object>>();

		if (response.getRetornos() != null) {
			for (ConsultaNFDestResponseRetDTO item : response.getRetornos()) {
				List<Object> list = grupoChaveAcesso.get(item.getChNFe());
				if (list == null) {
					list = new ArrayList<Object>();
					grupoChaveAcesso.put(item.getChNFe(), list);
				}

				list.add(item);
			}
		}

		if (response.getOcorrencias() == null) {
			return grupoChaveAcesso;
		}

		for (ConsultaNFDestResponseOcorrenciasDTO ocorrencias : response.getOcorrencias()) {
			List<Object> list = grupoChaveAcesso.get(ocorrencias.getChNFe());

			if (list == null) {
				list = new ArrayList<Object>();
				grupoChaveAcesso.put(ocorrencias.getChNFe(), list);
			}

			list.add(ocorrencias);

		}

		return grupoChaveAcesso;
	}

	/**
	 * Handles keys left with occurrences but no consumed summary. Stored rows for those keys get
	 * the new continuity date, an update, and only the occurrences not already in their set,
	 * compared by OcorrenciaNFe.equals. Their keys are then removed, so the second loop sees only
	 * keys with no stored row, and each of those becomes a new ConsultaNFe built from its
	 * occurrences alone.
	 */
	private void salvaSemVinculo(Map<String, List<Object>> grupoChaveAcesso, String cnpjDestinatario, Date dataConsultaContinuidade) throws NFeServiceException {
		
		List<String> chaves = new ArrayList<String>(grupoChaveAcesso.keySet());
		List<ConsultaNFe> listaBase = findPorChaves(chaves);
		
		for(ConsultaNFe consultaNFe : listaBase) {
			consultaNFe.setDataConsultaContinuidade(dataConsultaContinuidade);
			update(consultaNFe);
			
			Set<OcorrenciaNFe> listaOco = convertObjectToOcorrencias(grupoChaveAcesso.get(consultaNFe.getChNFe()), consultaNFe);
			List<OcorrenciaNFe> aux = null;
			if(!listaOco.isEmpty()) {
				aux = new ArrayList<OcorrenciaNFe>(listaOco);
				aux.removeAll(consultaNFe.getOcorrencias());
				inseriOcorrencias(aux);
			}
			
			grupoChaveAcesso.remove(consultaNFe.getChNFe());
		}
		
		List<ConsultaNFe> listaASerSalva = new ArrayList<>();
		for(Map.Entry<String, List<Object>> item : grupoChaveAcesso.entrySet()) {
			ConsultaNFe consulta = new ConsultaNFe();
			consulta.setOcorrencias(convertObjectToOcorrencias(item.getValue(), consulta));
			consulta.setChNFe(item.getKey());
			// Takes the 14 characters at indexes 6 to 19 of the access key as the issuer CNPJ, the
			// position it holds in the 44-digit NF-e access key; a key shorter than 20 characters
			// throws StringIndexOutOfBoundsException.
			consulta.setCnpjEmitente(item.getKey().substring(6, 20));
			consulta.setCnpjDestinatario(cnpjDestinatario);
			// The leftover list holds only occurrence DTOs, so the set has at least one element;
			// because it is a HashSet, which occurrence supplies the NSU does not follow response
			// order.
			consulta.setNsu(consulta.getOcorrencias().iterator().next().getNsu());
			consulta.setDataConsultaContinuidade(dataConsultaContinuidade);
			listaASerSalva.add(consulta);
		}
		
		if(!listaASerSalva.isEmpty()) {
			insert(listaASerSalva);
		}
	}

	/**
	 * Returns the stored rows whose access key is in the list; the result can be shorter than the
	 * list, and callers match rows back by equality or by key.
	 */
	private List<ConsultaNFe> findPorChaves(List<String> chaves) throws NFeServiceException {
		List<ConsultaNFe> lista = new ArrayList<>();
		try {
			LOGGER.info(getBundle().getMensagemComParametro("msgBuscandoPor_", consultaNFeBundle, "Chave de acesso", ArrayUtils.toString(chaves)));
			lista = consultaNFeManager.findByChave(chaves);
			LOGGER.info(getBundle().getMensagemComParametro("msgSucessoBuscarPor_", consultaNFeBundle, "CNPJ", ArrayUtils.toString(chaves)));
			return lista;
		} catch (ManagerException e) {
			String erro = getBundle().getMensagemComParametro("msgErroBuscarPor_", consultaNFeBundle, consultaNFeBundle, ArrayUtils.toString(chaves));
			LOGGER.error(erro, e);
			throw new NFeServiceException(erro, e);
		}
	}
	
	/**
	 * Splits the built entities into those with no stored counterpart and those already stored,
	 * matching them by ConsultaNFe.equals against the lookup result. Example: built [A,B] with
	 * only A stored gives listaAux [B], which is batch-inserted, and leaves [A] for
	 * addOcorrencias.
	 */
	private void salvaVinculados(List<ConsultaNFe> listaConsultaNFe) throws NFeServiceException {
		List<String> chaves = new ArrayList<>();
		
		if(listaConsultaNFe.isEmpty()) {
			return;
		}
		
		for(ConsultaNFe consultaNFe : listaConsultaNFe) {
			chaves.add(consultaNFe.getChNFe());
		}
		
		List<ConsultaNFe> listaBase = findPorChaves(chaves);
		List<ConsultaNFe> listaAux = new ArrayList<ConsultaNFe>(listaConsultaNFe);
		listaAux.removeAll(listaBase);
		
		// Afterwards listaConsultaNFe holds only entities with an equal element in listaBase,
		// which is why the indexOf in addOcorrencias never returns -1.
		listaConsultaNFe.removeAll(listaAux);
		if(!listaAux.isEmpty()) {
			insert(listaAux);
		}
		
		if(!listaConsultaNFe.isEmpty()) {
			addOcorrencias(listaConsultaNFe, listaBase);
		}
	}

	/**
	 * Copies situation codes, NSU, authorization date and continuity date from each new entity
	 * onto its stored counterpart, inserts the occurrences not already stored, then updates the
	 * stored row.
	 */
	private void addOcorrencias(List<ConsultaNFe> listaConsultaNFe,
			List<ConsultaNFe> listaBase) throws NFeServiceException {
		validaLista(listaConsultaNFe);
		List<OcorrenciaNFe> aux = null;
		for(ConsultaNFe consultaNovos : listaConsultaNFe) {
			int index = listaBase.indexOf(consultaNovos);
			ConsultaNFe consultaBase = listaBase.get(index);
			consultaBase.setcSitConf(consultaNovos.getcSitConf());
			consultaBase.setcSitNFe(consultaNovos.getcSitNFe());
			consultaBase.setNsu(consultaNovos.getNsu());
			consultaBase.setDataAutorizacao(consultaNovos.getDataAutorizacao());
			consultaBase.setDataConsultaContinuidade(consultaNovos.getDataConsultaContinuidade());
			// The id is copied before occurrences are inserted because those occurrences were
			// built pointing at consultaNovos, not consultaBase.
			consultaNovos.setId(consultaBase.getId());
			
			if(consultaNovos.getOcorrencias() != null && !consultaNovos.getOcorrencias().isEmpty()) {
				aux = new ArrayList<OcorrenciaNFe>(consultaNovos.getOcorrencias());
				aux.removeAll(consultaBase.getOcorrencias());
				inseriOcorrencias(aux);
			}
			
			update(consultaBase);
		}
	}

	/**
	 * An empty list is skipped with no validation and no manager call; otherwise every item is
	 * validated, then the list goes to one batch insert.
	 */
	private void inseriOcorrencias(List<OcorrenciaNFe> ocorrencias) throws NFeServiceException {
		if(!ocorrencias.isEmpty()) {
			validaLista(ocorrencias);
			

			try {

				LOGGER.info(getBundle().getMensagemComParametro("msgSalvandoDadosEntidade_",
						OCORRENCIA_NFE));
				ocorrenciaNFeManager.batchInsert(ocorrencias);
				LOGGER.info(getBundle().getMensagemComParametro("msgSucessoSalvarBancoDados_", OCORRENCIA_NFE));

			} catch (ManagerException e) {
				String erro = getBundle().getMensagemComParametro("msgErroSalvarDadosEntidade_",
						OCORRENCIA_NFE);
				LOGGER.error(erro, e);
				throw new NFeServiceException(erro, e);
			}
		}
	}

	/**
	 * Validates every item first, then updates them one at a time; the first ManagerException
	 * stops the loop, so earlier updates have been issued and later ones are not.
	 */
	private void atualizaOcorrencias(List<OcorrenciaNFe> ocorrencias) throws NFeServiceException {
		validaLista(ocorrencias);
		for (OcorrenciaNFe ocorrenciaNFe : ocorrencias) {
			try {

				LOGGER.info(getBundle().getMensagemComParametro("msgAlterandoDadosNaEntidade_",
						OCORRENCIA_NFE));
				ocorrenciaNFeManager.update(ocorrenciaNFe);
				LOGGER.info(getBundle().getMensagemComParametro("msgSucessoAlterarDados_",
						OCORRENCIA_NFE));

			} catch (ManagerException e) {
				String erro = getBundle().getMensagemComParametro("msgErroAlterarDadosEntidade_",
						OCORRENCIA_NFE);
				LOGGER.error(erro, e);
				throw new NFeServiceException(erro, e);
			}
		}
	}
	
	private void update(ConsultaNFe consultaNFe) throws NFeServiceException {
		try {
			LOGGER.info(getBundle().getMensagemComParametro("msgAlterandoDadosNaEntidade_",
					consultaNFeBundle));
			consultaNFeManager.update(consultaNFe);
			LOGGER.info(getBundle().getMensagemComParametro("msgSucessoAlterarDados_",
					consultaNFeBundle));
		} catch (ManagerException e) {
			String erro = getBundle().getMensagemComParametro("msgErroAlterarDadosEntidade_",
					consultaNFeBundle);
			LOGGER.error(erro, e);
			throw new NFeServiceException(erro, e);
		}
	}

	/**
	 * Calls ValidationUtils.isObjectValid on each element in order; its return value is not read
	 * here.
	 */
	private void validaLista(List listaObjetos) throws NFeServiceException {
		for (Object item : listaObjetos) {
			ValidationUtils.isObjectValid(item);
		}
	}

	/**
	 * Validates the whole list before a single batch insert; a ManagerException is logged and
	 * rethrown as NFeServiceException.
	 */
	private void insert(List<ConsultaNFe> listaConsultaNFe) throws NFeServiceException {

		validaLista(listaConsultaNFe);
		
		try {

			LOGGER.info(getBundle().getMensagemComParametro("msgSalvandoDadosEntidade_",
					consultaNFeBundle));
			consultaNFeManager.batchInsert(listaConsultaNFe);
			LOGGER.info(getBundle().getMensagemComParametro("msgSucessoSalvarBancoDados_", consultaNFeBundle));

		} catch (ManagerException e) {
			String erro = getBundle().getMensagemComParametro("msgErroSalvarDadosEntidade_",
					consultaNFeBundle);
			LOGGER.error(erro, e);
			throw new NFeServiceException(erro, e);
		}
	}

	/**
	 * Turns each occurrence DTO into an OcorrenciaNFe pointing at consultaEntity and removes those
	 * DTOs from the caller's list, leaving summary DTOs in place. Removal waits until after the
	 * loop, since removing during a for-each over the same list throws
	 * ConcurrentModificationException. Duplicates collapse according to OcorrenciaNFe's equals and
	 * hashCode.
	 */
	private Set<OcorrenciaNFe> convertObjectToOcorrencias(List<Object> lista, ConsultaNFe consultaEntity) {
		Set<OcorrenciaNFe> ocorrencias = new HashSet<>();
		List<Object> listaAux = new ArrayList<>();

		for (Object item : lista) {
			if (item instanceof ConsultaNFDestResponseOcorrenciasDTO) {
				OcorrenciaNFe oco = new OcorrenciaNFe();
				oco.setDhRecebto(((ConsultaNFDestResponseOcorrenciasDTO) item).getDhRecebto());
				oco.setnSeqEvento(((ConsultaNFDestResponseOcorrenciasDTO) item).getnSeqEvento());
				oco.setNsu(((ConsultaNFDestResponseOcorrenciasDTO) item).getNsu());
				oco.setTpEvento(((ConsultaNFDestResponseOcorrenciasDTO) item).getTpEvento());
				oco.setxCorrecao(((ConsultaNFDestResponseOcorrenciasDTO) item).getxCorrecao());
				oco.setConsultaNFe(consultaEntity);
				ocorrencias.add(oco);
				listaAux.add(item);
			}
		}

		lista.removeAll(listaAux);

		return ocorrencias;
	}

	public void setConsultaNFeManager(ConsultaNFeManagerLocal consultaNFeManager) {
		this.consultaNFeManager = consultaNFeManager;
	}

	public void setOcorrenciaNFeManager(
			OcorrenciaNFeManagerLocal ocorrenciaNFeManager) {
		this.ocorrenciaNFeManager = ocorrenciaNFeManager;
	}

	private static final Logger LOGGER = Logger
			.getLogger(ConsultaNFeBean.class);
}
