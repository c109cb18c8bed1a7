/*
 * Local EJB view over SefazWebService entries: insert, update and bulk removeCollection, plus list
 * reads by UF, by TipoServicoWebServiceEnum, of all rows, of all rows ordered by a named field,
 * and of rows with PacoteLiberacao under a limit.
 */
package br.com.bellevia.nfe.entrada.core.parametrizacao;

import br.com.bellevia.nfe.entrada.core.exception.NFeServiceException;
import br.com.bellevia.nfe.entrada.entity.enums.AmbienteEnum;
import br.com.bellevia.nfe.entrada.entity.enums.TipoProtocoloSoapEnum;
import br.com.bellevia.nfe.entrada.entity.enums.TipoServicoWebServiceEnum;
import br.com.bellevia.nfe.entrada.entity.param.UF;
import br.com.bellevia.nfe.entrada.entity.sistema.SefazWebService;

import java.util.Collection;
import java.util.List;

import javax.ejb.Local;

@Local
public interface SefazWebServiceBeanLocal {

    List<SefazWebService> findByUF(UF uf) throws NFeServiceException;

    List<SefazWebService> findByServico(TipoServicoWebServiceEnum tipoServico) throws NFeServiceException;

    List<SefazWebService> findAll() throws NFeServiceException;

    void removeCollection(Collection<SefazWebService> servicos) throws NFeServiceException;

    SefazWebService insert(SefazWebService entity) throws NFeServiceException;

    SefazWebService update(SefazWebService entity) throws NFeServiceException;

    List<SefazWebService> findAllOrderBy(String campo) throws NFeServiceException;

    List<SefazWebService> findAllWithPacoteLiberacao(Integer limite) throws NFeServiceException;

    /**
     * Resolves one entry from five keys at once, namely UF, AmbienteEnum,
     * TipoServicoWebServiceEnum, a PacoteLiberacao id and TipoProtocoloSoapEnum, and returns a
     * single SefazWebService rather than a list.
     */
    SefazWebService findByUFAmbienteWebServicePacoteLiberacao(UF uf, AmbienteEnum ambiente,
            TipoServicoWebServiceEnum servico, Long idPacoteLiberacao, TipoProtocoloSoapEnum protocolo)
            throws NFeServiceException;
}
