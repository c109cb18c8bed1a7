/*
 * Local EJB view over ParametroEmpresaFilial entities: reads by UF (with or without a limit), by
 * id, by CNPJ and IE strings or a set of pairs, and a full list, plus insert and update. It also
 * reaches related data, returning PacoteLiberacao entries for a package or a company, the
 * DadosDeEnvioDeEmail for a parameter id, and a count of companies linked to a package.
 */
package br.com.bellevia.nfe.entrada.core.parametrizacao;

import br.com.bellevia.entrada.entity.vo.ParameterPairVO;
import br.com.bellevia.nfe.entrada.core.exception.NFeServiceException;
import br.com.bellevia.nfe.entrada.entity.enums.GrupoSchemaSefazEnum;
import br.com.bellevia.nfe.entrada.entity.param.UF;
import br.com.bellevia.nfe.entrada.entity.sistema.DadosDeEnvioDeEmail;
import br.com.bellevia.nfe.entrada.entity.sistema.PacoteLiberacao;
import br.com.bellevia.nfe.entrada.entity.sistema.ParametroEmpresaFilial;
import br.com.bellevia.nfe.entrada.entity.sistema.ParametroEmpresaFilialPL;

import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ejb.Local;

@Local
public interface ParametroEmpresaFilialBeanLocal {

    List<ParametroEmpresaFilial> findByUF(UF uf) throws NFeServiceException;

    List<ParametroEmpresaFilial> findByUF(UF uf, Integer limit) throws NFeServiceException;

    List<ParametroEmpresaFilial> findByCnpjIE(String cnpj, String ie) throws NFeServiceException;

    ParametroEmpresaFilial findByID(Long id) throws NFeServiceException;

    Long buscaQtdEmpresasVinculadasPacoteLiberacao(Long id) throws NFeServiceException;

    /**
     * insert and update take the entity together with two String-keyed maps, one of
     * ParametroEmpresaFilialPL values and one of PacoteLiberacao values, so the linked rows are
     * handed over in the same call as the parent, and both return the saved
     * ParametroEmpresaFilial.
     */
    ParametroEmpresaFilial insert(ParametroEmpresaFilial parametroEmpresaFilial,
            Map<String, ParametroEmpresaFilialPL> mapCampo, Map<String, PacoteLiberacao> pacotes)
            throws NFeServiceException;

    ParametroEmpresaFilial update(ParametroEmpresaFilial parametroEmpresaFilial,
            Map<String, ParametroEmpresaFilialPL> mapCampo, Map<String, PacoteLiberacao> pacotes)
            throws NFeServiceException;

    List<ParametroEmpresaFilial> findAll() throws NFeServiceException;

    List<ParametroEmpresaFilial> findAll(Integer limit) throws NFeServiceException;

    /**
     * A Set of ParameterPairVO replaces the single cnpj and ie strings, so pairs that are equal
     * under equals are passed only once.
     */
    List<ParametroEmpresaFilial> findByCNPJIE(Set<ParameterPairVO> pairs) throws NFeServiceException;

    /**
     * Takes a list of ParametroEmpresaFilial and a primitive onlyActive flag, which cannot be
     * null, and answers with a list of the same type.
     */
    List<ParametroEmpresaFilial> consultarParametrosEmpresaCadastrados( List<ParametroEmpresaFilial> parametros, boolean onlyActive ) throws NFeServiceException;

    PacoteLiberacao recuperaPacoteLiberacaoEmpresa(Boolean comPacoteLiberado, Long id, GrupoSchemaSefazEnum grupoSchema)
            throws NFeServiceException;

    List<PacoteLiberacao> exibeTodosPacotesDoManual(Long idPacoteLiberacao) throws NFeServiceException;

    /**
     * Returns one entity for the same cnpj and ie arguments for which findByCnpjIE answers with a
     * list.
     */
    ParametroEmpresaFilial recuperaEmpresaPorCnpjIE(String cnpj, String ie) throws NFeServiceException;

    DadosDeEnvioDeEmail recuperaDadosEnvioEmail(Long idParametroEmpresa) throws NFeServiceException;
}
