/*
 * Local EJB contract for requesting the download of one NF-e, identified by its access key and a
 * ParametroEmpresaFilial id.
 */
package br.com.bellevia.nfe.entrada.core.service.sefaz;

import br.com.bellevia.nfe.entrada.core.exception.NFeServiceException;
import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.download.dto.DownloadNFeResponseDTO;

import javax.ejb.Local;

@Local
public interface DownloadNFeBeanLocal {

    public DownloadNFeResponseDTO solicita(Long idParametroEmpresaFilial, String chaveNFe) throws NFeServiceException;

}
