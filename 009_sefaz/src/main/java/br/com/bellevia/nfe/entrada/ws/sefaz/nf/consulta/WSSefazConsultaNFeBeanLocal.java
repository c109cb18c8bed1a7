/*
 * EJB local contract with one call. It takes a PacoteLiberacao, the SefazWebService endpoint
 * record, a ConsultaSitNFeRequestDTO and a Certificado, and returns the ConsultaSitNFeResponseDTO;
 * failures arrive as WSSefazServiceException.
 */
package br.com.bellevia.nfe.entrada.ws.sefaz.nf.consulta;

import br.com.bellevia.nfe.entrada.entity.sistema.Certificado;
import br.com.bellevia.nfe.entrada.entity.sistema.PacoteLiberacao;
import br.com.bellevia.nfe.entrada.entity.sistema.SefazWebService;
import br.com.bellevia.nfe.entrada.mapper.sefaz.consultasituacao.dto.ConsultaSitNFeRequestDTO;
import br.com.bellevia.nfe.entrada.mapper.sefaz.consultasituacao.dto.ConsultaSitNFeResponseDTO;
import br.com.bellevia.nfe.entrada.ws.sefaz.exception.WSSefazServiceException;

import javax.ejb.Local;

@Local
public interface WSSefazConsultaNFeBeanLocal {

	ConsultaSitNFeResponseDTO solicitaStatusNF(PacoteLiberacao pacoteLiberacao, SefazWebService sefazWebService,
			ConsultaSitNFeRequestDTO request, Certificado certificado) throws WSSefazServiceException;

}
