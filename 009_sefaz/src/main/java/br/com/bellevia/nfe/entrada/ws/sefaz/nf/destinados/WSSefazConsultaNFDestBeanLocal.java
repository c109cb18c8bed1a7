/*
 * EJB local contract for the recipient-side NF-e query. Its one call takes the Certificado,
 * PacoteLiberacao, SefazWebService and ConsultaNFDestRequestDTO and returns a
 * ConsultaNFDestResponseDTO. Unlike the situation query, the certificate comes first here.
 */
package br.com.bellevia.nfe.entrada.ws.sefaz.nf.destinados;

import br.com.bellevia.nfe.entrada.entity.sistema.Certificado;
import br.com.bellevia.nfe.entrada.entity.sistema.PacoteLiberacao;
import br.com.bellevia.nfe.entrada.entity.sistema.SefazWebService;
import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.consulta.dto.ConsultaNFDestRequestDTO;
import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.consulta.dto.ConsultaNFDestResponseDTO;
import br.com.bellevia.nfe.entrada.ws.sefaz.exception.WSSefazServiceException;

import javax.ejb.Local;

@Local
public interface WSSefazConsultaNFDestBeanLocal {

	public abstract ConsultaNFDestResponseDTO solicitaConsulta(Certificado certificado, PacoteLiberacao pacoteLiberacao, SefazWebService sefazWebService,
			ConsultaNFDestRequestDTO request) throws WSSefazServiceException;

}
