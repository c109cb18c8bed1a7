/*
 * Local EJB view over NFeEntrada entities, covering single insert and update, a batchUpdate over a
 * list, and many reads: by UF, by status id and emission date, by id with related data or events,
 * by key or key list, by a column map, and by a FiltroNFeEntrada. Two reads return view objects
 * instead of entities: a TNFeVO for one id and NFeEntradaVO rows for a ParametroEmpresaFilial id.
 */
package br.com.bellevia.nfe.entrada.core.negocio;

import br.com.bellevia.entrada.entity.vo.NFeEntradaVO;
import br.com.bellevia.nfe.entrada.core.exception.NFeServiceException;
import br.com.bellevia.nfe.entrada.domain.filtro.FiltroNFeEntrada;
import br.com.bellevia.nfe.entrada.entity.negocio.NFeEntrada;
import br.com.bellevia.nfe.entrada.entity.param.UF;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.TNFeVO;

import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.ejb.Local;

@Local
public interface NfeEntradaBeanLocal {

    List<NFeEntrada> findByUF(UF uf) throws NFeServiceException;

    NFeEntrada insert(NFeEntrada nfeEntrada) throws NFeServiceException;

    NFeEntrada update(NFeEntrada nfeEntrada) throws NFeServiceException;

    List<NFeEntrada> findAllNfeComStatusPorDataEmissao(Long idStatus, Date dataEmissao) throws NFeServiceException;

    NFeEntrada findByIdComRelacionamento(Long id) throws NFeServiceException;

    NFeEntrada findByIdComEventos(Long id) throws NFeServiceException;

    /**
     * Two overloads; the second adds an orderBy string, and both return a single NFeEntrada
     * instead of a list.
     */
    NFeEntrada findByColumnsSingleResult(Map<String, Object> colunas) throws NFeServiceException;

    NFeEntrada findByColumnsSingleResult(Map<String, Object> colunas, String orderBy) throws NFeServiceException;

    List<NFeEntrada> filtroNfeEntrada(FiltroNFeEntrada filtro) throws NFeServiceException;

    List<NFeEntrada> findByChaveComStatus(Long id, String chave) throws NFeServiceException;

    TNFeVO recuperaDadosNotaEntrada(Long id) throws NFeServiceException;

    List<NFeEntrada> findPorChaves(List<String> chavesAcesso) throws NFeServiceException;

    List<NFeEntradaVO> findPorParametroEmpresaFilial(Long pef, Boolean comEmailEnviado, Date dataConsulta)
            throws NFeServiceException;

    /**
     * Returns nothing, unlike update, so callers that need the stored state must reload it.
     */
    void batchUpdate(List<NFeEntrada> nfeEntradas) throws NFeServiceException;

}
