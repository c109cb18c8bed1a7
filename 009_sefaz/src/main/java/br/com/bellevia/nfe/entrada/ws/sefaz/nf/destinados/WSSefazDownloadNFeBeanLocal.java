/*
 * EJB local contract for NF-e download. Its one call takes Certificado, PacoteLiberacao,
 * SefazWebService and a DownloadNFeRequestDTO, in that order, and returns a DownloadNFeResponseDTO
 * or throws WSSefazServiceException.
 */
package br.com.bellevia.nfe.entrada.ws.sefaz.nf.destinados;

import br.com.bellevia.nfe.entrada.entity.sistema.Certificado;
import br.com.bellevia.nfe.entrada.entity.sistema.PacoteLiberacao;
import br.com.bellevia.nfe.entrada.entity.sistema.SefazWebService;
import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.download.dto.DownloadNFeRequestDTO;
import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.download.dto.DownloadNFeResponseDTO;
import br.com.bellevia.nfe.entrada.ws.sefaz.exception.WSSefazServiceException;

import javax.ejb.Local;

@Local
public interface WSSefazDownloadNFeBeanLocal {

	public DownloadNFeResponseDTO solicitaDownload(
			Certificado certificado, PacoteLiberacao pacoteLiberacao, SefazWebService sefazWebService, DownloadNFeRequestDTO request)
			throws WSSefazServiceException;
}
