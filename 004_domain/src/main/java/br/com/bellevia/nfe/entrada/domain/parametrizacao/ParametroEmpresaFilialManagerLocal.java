/*
 * Local EJB contract for company-branch parameter records. Records can be found by id, by UF, by
 * CNPJ plus state registration, by a list of CNPJs, or by company and branch codes. Some lookups
 * return lists and others a single record. Both findByID and find take a Long id. The contract
 * also counts the records linked to a release package and reaches the e-mail sending data attached
 * to a record, which is the same data the e-mail contract loads by this record's id.
 */
package br.com.bellevia.nfe.entrada.domain.parametrizacao;

import br.com.bellevia.entrada.entity.vo.ParameterPairVO;
import br.com.bellevia.nfe.entrada.domain.exception.ManagerException;
import br.com.bellevia.nfe.entrada.entity.param.UF;
import br.com.bellevia.nfe.entrada.entity.sistema.DadosDeEnvioDeEmail;
import br.com.bellevia.nfe.entrada.entity.sistema.ParametroEmpresaFilial;

import java.util.List;
import java.util.Set;

import javax.ejb.Local;

@Local
public interface ParametroEmpresaFilialManagerLocal {
    
    public List<ParametroEmpresaFilial> findByUF(UF uf) throws ManagerException;
    
    public List<ParametroEmpresaFilial> findByUF(UF uf, Integer limit) throws ManagerException;

    public List<ParametroEmpresaFilial> findByCnpjIE(String cnpj, String inscricaoEstadual) throws ManagerException;

    public ParametroEmpresaFilial findByCodEmpresaCodFilial(String codigoEmpresa, String codigoFilial) throws ManagerException;

    /**
     * Takes the same pair of keys as findByCnpjIE but returns one record instead of a list.
     */
    public ParametroEmpresaFilial findEmpresaByCnpjIEValidSingleResult(String cnpjEmpresa, String inscricaoEstadual) throws ManagerException;

    public ParametroEmpresaFilial findByID(Long id) throws ManagerException;

    Long buscaQtdEmpresasVinculadasPacoteLiberacao(Long id) throws ManagerException;
    
    public List<ParametroEmpresaFilial> findByListaCnpj(List<String> listacnpj) throws ManagerException;

    public ParametroEmpresaFilial insert(ParametroEmpresaFilial parametroEmpresaFilial) throws ManagerException;
    
    public ParametroEmpresaFilial update(ParametroEmpresaFilial parametroEmpresaFilial) throws ManagerException;

    public List<ParametroEmpresaFilial> findAll() throws ManagerException;

    public List<ParametroEmpresaFilial> findAll(Integer limit) throws ManagerException;

    /**
     * Batch form of the CNPJ and state registration lookup: many pairs arrive together as a set of
     * ParameterPairVO.
     */
    public List<ParametroEmpresaFilial> findByCNPJIE(Set<ParameterPairVO> cnpjIeSet) throws ManagerException;

    public ParametroEmpresaFilial find(Long id) throws ManagerException;

    public DadosDeEnvioDeEmail recuperaDadosDeEnvioEmailPorIdEmpresa(Long idParametroEmpresaFilial) throws ManagerException;

}
