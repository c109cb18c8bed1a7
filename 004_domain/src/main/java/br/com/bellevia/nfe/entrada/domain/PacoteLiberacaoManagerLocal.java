/*
 * Declares the local EJB business interface through which callers in the same application read,
 * count, insert, update and remove PacoteLiberacao records, with the container routing each call
 * to the session bean that implements it. Every method reports failure as ManagerException.
 */
package br.com.bellevia.nfe.entrada.domain;

import br.com.bellevia.entrada.entity.vo.ConsultaSefazServicoVO;
import br.com.bellevia.nfe.entrada.domain.exception.ManagerException;
import br.com.bellevia.nfe.entrada.entity.enums.GrupoSchemaSefazEnum;
import br.com.bellevia.nfe.entrada.entity.sistema.PacoteLiberacao;

import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.ejb.Local;

@Local
public interface PacoteLiberacaoManagerLocal {

	PacoteLiberacao findByID(Long id) throws ManagerException;
	
	PacoteLiberacao findPacoteSchemaManual(Long id) throws ManagerException;
		
	/**
	 * Takes the version as Integer, while buscaUltimoPacoteManual takes it as Long, so a caller
	 * holding one boxed type must convert before calling the other.
	 */
	List<PacoteLiberacao> listaTodosPacotesComManual(Integer version) throws ManagerException;
	
	PacoteLiberacao buscaUltimoPacoteManual(Long versao) throws ManagerException;
	
	List<PacoteLiberacao> findAll() throws ManagerException;
	
	List<PacoteLiberacao> findAllComRelacionamentos() throws ManagerException;
	
	void removeCollection(Collection<PacoteLiberacao> col) throws ManagerException;
	
	/**
	 * Hands back a PacoteLiberacao; the signature leaves open whether it is the same instance that
	 * was passed in.
	 */
	PacoteLiberacao update(PacoteLiberacao obj) throws ManagerException;
	
	PacoteLiberacao insert(PacoteLiberacao obj) throws ManagerException;
	
	List<PacoteLiberacao> findAllByIdIn(List<Long> lista) throws ManagerException;
	
	List<PacoteLiberacao> findByColumnsResultList(Map<String, Object> columns, Integer maxResult) throws ManagerException;
	
	List<PacoteLiberacao> listaPacotePorTipoGrupoSchema(GrupoSchemaSefazEnum grupoSchema) throws ManagerException;
	
	PacoteLiberacao buscaPacoteManual(Date date, GrupoSchemaSefazEnum grupoSchema) throws ManagerException;
	
	/**
	 * Unlike findAllByIdIn, returns only Long values rather than entities for the given list of
	 * ids.
	 */
	List<Long> findAllManualUtilizadoByIdIn(List<Long> idPacoteList) throws ManagerException;
	
	PacoteLiberacao findByIdComRelacionamentos(Long id) throws ManagerException;
	
	List<PacoteLiberacao> findAllByIdManual(Long idPacoteLiberacao) throws ManagerException;
	
	PacoteLiberacao findPacotePorIdParametroEmpresaEGrupoSchema(Long idParametroEmpresa, GrupoSchemaSefazEnum grupoSchema)
			throws ManagerException;

	PacoteLiberacao buscaUltimoPacoteLiberacao(ConsultaSefazServicoVO consulta) throws ManagerException;

	/**
	 * Takes the same Date and GrupoSchemaSefazEnum pair as buscaPacoteManual, plus an
	 * idParametroEmpresaFilial argument.
	 */
	PacoteLiberacao buscaPacotePorEmpresa(Long idParametroEmpresaFilial, Date dataEmissao, GrupoSchemaSefazEnum tipoSchemaManual)
			throws ManagerException;
	
	Long count() throws ManagerException;
}
