/*
 * Contract for reading and storing ConsultaNFe data keyed by a cnpjDestinatario string, with every
 * call able to fail with NFeServiceException; unlike the other two interfaces here, it carries no
 * @Local annotation.
 */
package br.com.bellevia.nfe.entrada.core.negocio;

import br.com.bellevia.nfe.entrada.core.exception.NFeServiceException;
import br.com.bellevia.nfe.entrada.entity.sistema.ConsultaNFe;
import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.consulta.dto.ConsultaNFDestResponseDTO;

import java.util.Date;
import java.util.List;

public interface ConsultaNFeBeanLocal {

    List<ConsultaNFe> findByCnpjDestinatario(String cnpjDestinatario) throws NFeServiceException;

    /**
     * Returns a Date reference, so an implementation may hand back null.
     */
    Date findByDataUltimaConsultaContinuidade(String cnpjDestinatario) throws NFeServiceException;

    /**
     * Boxed Long return, so callers must allow for null before unboxing.
     */
    Long findByUltimoNSUDestinatario(String cnpjDestinatario) throws NFeServiceException;

    List<ConsultaNFe> salvaConsultaNFe(ConsultaNFDestResponseDTO objRetNFeDest, String cnpjDestinatario) throws NFeServiceException;

}
