/*
 * Contract for the export mapping. mapperNFTODTOResponse builds the response DTO from the NFs,
 * mapperRetSucessoExportacao turns that DTO into XML through mapperResponseTOBiding, and
 * mapperErroExportacao builds an error XML when the export fails.
 */
package br.com.bellevia.nfe.entrada.mapper.integracao.exportacao.dto;

import br.com.bellevia.nfe.entrada.entity.negocio.NFeEntrada;
import br.com.bellevia.nfe.entrada.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.entrada.mapper.integracao.exportacao.binding.response.v100.ExportacaoNFeEntradaResponse;

import java.util.Set;

public interface ExportacaoXMLMapperImplementacao {

	ExportacaoNFResponseDTO mapperNFTODTOResponse(	ExportacaoNFRequestDTO request, Set<NFeEntrada> nfEntrada) throws MapperExportacaoException;

	String mapperRetSucessoExportacao(ExportacaoNFResponseDTO response) throws MapperExportacaoException;

	/**
	 * The one method here that declares no checked exception.
	 */
	String mapperErroExportacao(String descricaoErro, ExportacaoNFRequestDTO request);

	ExportacaoNFeEntradaResponse mapperResponseTOBiding(ExportacaoNFResponseDTO response) throws MapperExportacaoException;

}
