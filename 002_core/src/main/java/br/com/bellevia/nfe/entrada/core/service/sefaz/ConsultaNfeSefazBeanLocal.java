/*
 * Local EJB contract for querying NF-e status at SEFAZ, either one access key at a time or in bulk
 * with keys grouped by UF. Both calls take the environment and the company-branch parameters, and
 * both can throw NFeServiceException.
 */
package br.com.bellevia.nfe.entrada.core.service.sefaz;

import br.com.bellevia.nfe.entrada.core.exception.NFeServiceException;
import br.com.bellevia.nfe.entrada.entity.enums.AmbienteEnum;
import br.com.bellevia.nfe.entrada.entity.param.UF;
import br.com.bellevia.nfe.entrada.entity.sistema.PacoteLiberacao;
import br.com.bellevia.nfe.entrada.entity.sistema.ParametroEmpresaFilial;
import br.com.bellevia.nfe.entrada.mapper.sefaz.consultasituacao.dto.ConsultaSitNFeResponseDTO;

import java.util.List;
import java.util.Map;

import javax.ejb.Local;

@Local
public interface ConsultaNfeSefazBeanLocal {

    /**
     * Only this single-key call receives a PacoteLiberacao, which the bulk call does not take.
     */
    public ConsultaSitNFeResponseDTO consultaNfe(String chaveNFe, PacoteLiberacao pacote, AmbienteEnum tipoAmbiente,
                                                 ParametroEmpresaFilial parametroEmpresa) throws NFeServiceException;

    /**
     * Callers must group the keys by UF before calling. The answer comes back as one flat list,
     * not as a map keyed by UF.
     */
    public List<ConsultaSitNFeResponseDTO> consultaNfeMassa(Map<UF, List<String>> chavesNFeMap, AmbienteEnum tipoAmbiente,
                                                            ParametroEmpresaFilial parametroEmpresa) throws NFeServiceException;

}
