package br.com.bellevia.nfe.mapper.nf.exportacao.dto;

import br.com.bellevia.nfe.entrada.entity.negocio.NFeEntrada;
import br.com.bellevia.nfe.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.mapper.exportacao.binding.response.v100.ExportacaoNFeEntradaResponse;

import java.util.Set;

/**
 * Mapeamento das NFs de entrada para a resposta de exportacao.
 */
public interface ExportacaoXMLMapperImplementacao {

	/**
	 * Map de uma lista de entidades para um objeto ExportacaoNFResponseDTO
	 * 
	 * @param exportacaoNFRequestDTO
	 * @param nFeEntrada
	 * @return ExportacaoNFResponseDTO
	 * @throws MapperExportacaoException
	 */
	public ExportacaoNFResponseDTO mapperNFTODTOResponse(ExportacaoNFRequestDTO exportacaoNFRequestDTO, Set<NFeEntrada> nFeEntrada)
			throws MapperExportacaoException;

	/**
	 * Responsavel por transformar o objeto de response no XML de retorno
	 * baseado na schema do projeto
	 * 
	 * @param exportacaoNFResponseDTO
	 * @return XML de retorno
	 * @throws MapperExportacaoException
	 */
	public String mapperRetSucessoExportacao(ExportacaoNFResponseDTO exportacaoNFResponseDTO) throws MapperExportacaoException;

	/**
	 * Monta o XML de retorno de erro com a descricao informada
	 * @param descricaoErro
	 * @param pedido
	 * @return XML de retorno, ou vazio se nao for possivel gera-lo
	 */
	public String mapperErroExportacao(String descricaoErro, ExportacaoNFRequestDTO pedido);
	
	/**
	 * Responsavel por realizar o binding baseado no response e a schema do projeto.
	 * 
	 * @param exportacaoNFResponseDTO
	 * @return
	 * @throws MapperExportacaoException
	 */
	public ExportacaoNFeEntradaResponse mapperResponseTOBiding(ExportacaoNFResponseDTO exportacaoNFResponseDTO) throws MapperExportacaoException;

}
