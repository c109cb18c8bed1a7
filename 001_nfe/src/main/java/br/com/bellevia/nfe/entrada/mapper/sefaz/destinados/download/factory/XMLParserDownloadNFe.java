package br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.download.factory;

import br.com.bellevia.nfe.entrada.entity.param.UF;
import br.com.bellevia.nfe.entrada.mapper.exception.XMLParserException;
import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.download.dto.DownloadNFeRequestDTO;

/**
 * Builds the NF-e download request XML and its SOAP header for one schema version.
 */
public interface XMLParserDownloadNFe {

	/**
	 * Monta o XML downloadNFe para envio a SEFAZ.
	 */
	String getDTOParser(DownloadNFeRequestDTO request) throws XMLParserException;

	/**
	 * Monta o cabecalho nfeCabecMsg do servico NfeDownloadNF; a null state throws.
	 */
	String getCabec(UF uf);

}
