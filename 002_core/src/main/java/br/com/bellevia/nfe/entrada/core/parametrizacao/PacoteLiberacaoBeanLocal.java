/*
 * Local EJB view over PacoteLiberacao entities: insert, update and bulk removal, reads by id with
 * or without related data, by column map, by Manual id and by GrupoSchemaSefazEnum, plus a count.
 * Several reads resolve a single package for a context: one for a dataVigencia date and schema
 * group, one for a ParametroEmpresaFilial id and schema group, and the latest for a
 * ConsultaSefazServicoVO.
 */
package br.com.bellevia.nfe.entrada.core.parametrizacao;

import br.com.bellevia.entrada.entity.vo.ConsultaSefazServicoVO;
import br.com.bellevia.nfe.entrada.core.exception.NFeServiceException;
import br.com.bellevia.nfe.entrada.entity.enums.GrupoSchemaSefazEnum;
import br.com.bellevia.nfe.entrada.entity.sistema.PacoteLiberacao;

import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.ejb.Local;

@Local
public interface PacoteLiberacaoBeanLocal {

    List<PacoteLiberacao> findAll() throws NFeServiceException;

    List<PacoteLiberacao> findAllComRelacionamentos() throws NFeServiceException;

    PacoteLiberacao find(Long id) throws NFeServiceException;

    List<PacoteLiberacao> removeCollection(Collection<PacoteLiberacao> pacotes) throws NFeServiceException;

    PacoteLiberacao update(PacoteLiberacao entity) throws NFeServiceException;

    PacoteLiberacao insert(PacoteLiberacao entity) throws NFeServiceException;

    PacoteLiberacao findPacoteSchemaManual(Long id) throws NFeServiceException;

    List<PacoteLiberacao> findByColumnsResultList(Map<String, Object> columns, Integer limit)
            throws NFeServiceException;

    List<PacoteLiberacao> listaTodosPacotesComManual(Integer limit) throws NFeServiceException;

    List<PacoteLiberacao> listaPacotePorTipoGrupoSchema(GrupoSchemaSefazEnum grupoSchema) throws NFeServiceException;

    /**
     * Returns a single PacoteLiberacao, not a list, for the given date and schema group.
     */
    PacoteLiberacao buscaPacoteManual(Date dataVigencia, GrupoSchemaSefazEnum grupoSchema) throws NFeServiceException;

    PacoteLiberacao findByIdComRelacionamentos(Long id) throws NFeServiceException;

    List<PacoteLiberacao> findAllByIdManual(Long id) throws NFeServiceException;

    /**
     * Matches the shape of ParametroEmpresaFilialBeanLocal.recuperaPacoteLiberacaoEmpresa, which
     * also answers one PacoteLiberacao for a Long id and a GrupoSchemaSefazEnum.
     */
    PacoteLiberacao findPacotePorIdParametroEmpresaEGrupoSchema(Long idParametroEmpresaFilial,
            GrupoSchemaSefazEnum grupoSchema) throws NFeServiceException;

    PacoteLiberacao buscaUltimoPacoteLiberacao(ConsultaSefazServicoVO servicosSefaz) throws NFeServiceException;

    /**
     * Returns a boxed Long, like ManualBeanLocal.count.
     */
    Long count() throws NFeServiceException;
}
