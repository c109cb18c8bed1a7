/*
 * Local EJB contract for SefazWebService entries. Entries can be read by UF, by service type, in
 * bulk by ids, with their release package, or sorted on chosen fields. They are written through
 * insert, update and bulk removal. One lookup picks a single endpoint from five keys together: UF,
 * environment, service type, release package id and SOAP protocol type.
 */
package br.com.bellevia.nfe.entrada.domain.parametrizacao;

import br.com.bellevia.nfe.entrada.domain.exception.ManagerException;
import br.com.bellevia.nfe.entrada.entity.enums.AmbienteEnum;
import br.com.bellevia.nfe.entrada.entity.enums.TipoProtocoloSoapEnum;
import br.com.bellevia.nfe.entrada.entity.enums.TipoServicoWebServiceEnum;
import br.com.bellevia.nfe.entrada.entity.param.UF;
import br.com.bellevia.nfe.entrada.entity.sistema.SefazWebService;

import java.util.Collection;
import java.util.List;

import javax.ejb.Local;

@Local
public interface SefazWebServiceManagerLocal {

    public List<SefazWebService> findByUF(UF uf) throws ManagerException;

    public List<SefazWebService> findByServico(TipoServicoWebServiceEnum tipoServicoWebService) throws ManagerException;

    /**
     * Returns one entry rather than a list, unlike findByUF and findByServico.
     */
    public SefazWebService findByUFAmbienteWebServicePacoteLiberacao(UF cadUF, AmbienteEnum ambiente, TipoServicoWebServiceEnum tipoServicoWebService, Long idPacoteLiberacao, TipoProtocoloSoapEnum tipoProtocoloSoap) throws ManagerException;

    public List<SefazWebService> findAll() throws ManagerException;

    public void removeCollection(Collection<SefazWebService> webServices) throws ManagerException;

    public SefazWebService insert(SefazWebService webService) throws ManagerException;

    public SefazWebService update(SefazWebService webService) throws ManagerException;

    /**
     * Takes field names as varargs; by its name, the result is sorted in ascending order on them.
     */
    public List<SefazWebService> findAllAscOrderBy(String... campos) throws ManagerException;

    public List<SefazWebService> findAllByIdIn(List<Long> ids) throws ManagerException;

    public List<SefazWebService> findAllWithPacoteLiberacao(Integer limit) throws ManagerException;

    /**
     * Same shape as the method of this name in the ParametroEmpresaFilialPL contract: it takes ids
     * and returns those whose release package is in use.
     */
    public List<Long> findAllPacoteLiberacaoUtilizadoByIdIn(List<Long> ids) throws ManagerException;
    
}
