/*
 * Local EJB interface for NFeEntrada records, covering inserts, updates and a batch update,
 * lookups by id, key, UF and column map, export queries by period, and queries returning
 * NFeEntradaVO and EstatisticaVO views. Each method except verificaExistenciaPorChave reports
 * failure as ManagerException.
 */
package br.com.bellevia.nfe.entrada.domain.negocio;

import br.com.bellevia.entrada.entity.vo.EstatisticaVO;
import br.com.bellevia.entrada.entity.vo.FiltroEstatistica;
import br.com.bellevia.entrada.entity.vo.NFeEntradaVO;
import br.com.bellevia.nfe.entrada.domain.exception.ManagerException;
import br.com.bellevia.nfe.entrada.domain.filtro.FiltroNFeEntrada;
import br.com.bellevia.nfe.entrada.entity.negocio.NFeEntrada;
import br.com.bellevia.nfe.entrada.entity.param.UF;

import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.ejb.Local;

/**
 * 
 * Define as operacoes de manipulacao da entidade {@link NFeEntrada}
 *
 */
@Local
public interface NFeEntradaManagerLocal {
	
	/**
	 * Shares its exact parameter list with findParaExportacaoPeriodoImportacao, and the two differ
	 * only in name, so swapping them still compiles.
	 */
	List<NFeEntrada> findParaExportacaoPeriodoAutorizacao(Date dataInicial, Date dataFinal,
			Integer status, Integer tipo, Long idEmpresaFilial) throws ManagerException;
	
	List<NFeEntrada> findParaExportacaoPeriodoImportacao(Date dataInicial, Date dataFinal,
			Integer status, Integer tipo, Long idEmpresaFilial) throws ManagerException;
	
	List<NFeEntrada> findByUF( UF uf ) throws ManagerException;
	
	NFeEntrada insert( NFeEntrada obj ) throws ManagerException;
	
	NFeEntrada update( NFeEntrada obj ) throws ManagerException;
	
	NFeEntrada findByIdComRelacionamento(Long idEntrada) throws ManagerException;
	
	NFeEntrada findByIdComEventos(Long idEntrada) throws ManagerException;
	
	NFeEntrada findByColumnsSingleResult(Map<String,Object> columns) throws ManagerException;
	
	/**
	 * Overloads the map-only lookup with an extra String order argument.
	 */
	NFeEntrada findByColumnsSingleResult( Map<String,Object> columns, String order ) throws ManagerException;
	
	/**
	 * A FiltroNFeEntrada built with its no-argument constructor leaves every criterion null,
	 * including dataEmissao, whereas a new RangeDataEmissaoVO sets both of its dates to
	 * DateUtils.lowDateTime of the current moment.
	 */
	List<NFeEntrada> filtroNfeEntrada( FiltroNFeEntrada filtro ) throws ManagerException;
	
	/**
	 * Recupera a lista de nfes com status do parametroEmpresaFilial informado,
	 * a partir da data de emissao informada.
	 *  
	 * @param idEmpresaFilial
	 * @param minDate
	 * @return List
	 * @throws ManagerException
	 */
	List<NFeEntrada> findAllNfeComStatusPorDataEmissao( Long idEmpresaFilial, Date minDate ) throws ManagerException;
	
	List<NFeEntrada> findByChaveComStatus(Long id, String chave) throws ManagerException;
	
	public NFeEntrada findByChave(String chave) throws ManagerException;
	
	NFeEntrada findByChaveComEmpresa(String chave) throws  ManagerException;
	
	List<NFeEntrada> findPorChaves(List<String> chaves) throws  ManagerException;
	
	List<NFeEntradaVO> findPorParametroEmpresaFilial(Long idParametroPrincipal, Boolean importacao, Date competencia)  throws ManagerException;
	
	EstatisticaVO findEstatistica(FiltroEstatistica filtroEstatistica) throws ManagerException;
	
	void batchUpdate(List<NFeEntrada> entradas) throws ManagerException;
	
	/**
	 * This is the only method here with no throws clause, and it returns a primitive boolean, so
	 * it can never return null.
	 */
	boolean verificaExistenciaPorChave(String chave);
}
