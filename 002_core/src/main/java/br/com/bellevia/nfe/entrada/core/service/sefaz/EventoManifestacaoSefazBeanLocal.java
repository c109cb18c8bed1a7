/*
 * Local EJB contract for recipient manifestation events on NF-e, with three calls. Two send a list
 * of manifestation data for a company branch, one individually and one in bulk. The third persists
 * a map of SEFAZ returns. All three return maps keyed by String, so the output of either send can
 * be handed straight to salvaManifestacoes.
 */
package br.com.bellevia.nfe.entrada.core.service.sefaz;

import br.com.bellevia.nfe.entrada.core.exception.NFeServiceException;
import br.com.bellevia.nfe.entrada.entity.sistema.ParametroEmpresaFilial;
import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.manifestacao.dto.DadosEnvioManifestacaoDestinatarioDTO;
import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.manifestacao.dto.RetEnviaManifestacaoDestResponseDTO;

import java.util.List;
import java.util.Map;

import javax.ejb.Local;

@Local
public interface EventoManifestacaoSefazBeanLocal {

    /**
     * The parameter is a list even here, and the result has the same type as the bulk send.
     */
    public Map<String, RetEnviaManifestacaoDestResponseDTO> enviaManifestacaoDestinatario(ParametroEmpresaFilial parametroEmpresaFilial, List<DadosEnvioManifestacaoDestinatarioDTO> dadosEnvioManifestacao)
            throws NFeServiceException;

    public Map<String, RetEnviaManifestacaoDestResponseDTO> enviaManifestacaoDestinatarioEmMassa(ParametroEmpresaFilial parametroEmpresaFilial, List<DadosEnvioManifestacaoDestinatarioDTO> dadosEnvioManifestacao)
            throws NFeServiceException;

    /**
     * manifestacaoIndividual is true when the returns came from the single send (one NF-e): a
     * rejected status then throws; after the bulk send it is false.
     */
    public Map<String, RetEnviaManifestacaoDestResponseDTO> salvaManifestacoes(Map<String, RetEnviaManifestacaoDestResponseDTO> retornosManifestacaoSefaz, boolean manifestacaoIndividual)
            throws NFeServiceException;

}
