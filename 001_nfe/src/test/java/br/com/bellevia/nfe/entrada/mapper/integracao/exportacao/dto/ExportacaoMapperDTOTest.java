/*
 * Unit tests for ExportacaoMapperDTO through its interface, each on a fresh instance. They cover
 * the error XML with full, partial and null input, the binding and success XML with an empty proc
 * list, and the NF mapping with a filled request and an empty one. Most tests only check that a
 * result exists, or that MapperExportacaoException is thrown.
 */
package br.com.bellevia.nfe.entrada.mapper.integracao.exportacao.dto;

import br.com.bellevia.nfe.entrada.entity.negocio.NFeEntrada;
import br.com.bellevia.nfe.entrada.entity.negocio.NFeEntradaRepositorioXML;
import br.com.bellevia.nfe.entrada.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.entrada.mapper.integracao.exportacao.binding.response.v100.ExportacaoNFeEntradaResponse;
import br.com.bellevia.nfe.entrada.mapper.integracao.exportacao.dto.ExportacaoNFRequestDTO.PeriodoAutorizacao;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import junit.framework.Assert;

import org.apache.commons.lang.StringUtils;
import org.junit.Test;

public class ExportacaoMapperDTOTest {

	@Test
	public void testMapperErroExportacao() {
		ExportacaoXMLMapperImplementacao exp = new ExportacaoMapperDTO();
		String ret = exp.mapperErroExportacao("Erro ao obter dados da NF!", new ExportacaoNFRequestDTO());
		Assert.assertNotNull(ret);
		Assert.assertTrue(ret != null);
	}
	
	@Test
	public void testErroMapperErroExportacao() throws MapperExportacaoException {
		ExportacaoXMLMapperImplementacao exp = new ExportacaoMapperDTO();
		ExportacaoNFRequestDTO dto = new ExportacaoNFRequestDTO();
		dto.setCnpj("12345678977747");
		String ret = exp.mapperErroExportacao("Nenhuma NFe Encontrada", dto);
		Assert.assertNotNull(ret);
		Assert.assertTrue(ret != null);
	}
	
	@Test
	public void testErroDeErroMapperErroExportacao() throws MapperExportacaoException {
		ExportacaoXMLMapperImplementacao exp = new ExportacaoMapperDTO();
		// Both arguments are null: the request check skips cnpj and ie, and the XML must still
		// marshal to something non-blank.
		String xml = exp.mapperErroExportacao(null,null);
		Assert.assertTrue(StringUtils.isNotBlank(xml));
	}
	
	@Test
	public void testMapperResponseTOBiding() throws MapperExportacaoException {
		ExportacaoXMLMapperImplementacao exp = new ExportacaoMapperDTO();
		ExportacaoNFResponseDTO resp = new ExportacaoNFResponseDTO();
		resp.setCnpj("12345698785958");
		resp.setIe("123");
		resp.setExiste_mais_registro(true);
		// An empty proc list lets procDTOParseBinding run with no entries;
		// testErroMapperRetSucessoExportacao differs from the success case only by leaving this
		// unset.
		resp.setProc(new ArrayList<ProcDTO>());
		resp.setStatus("1");
		ExportacaoNFeEntradaResponse ret = exp.mapperResponseTOBiding(resp);
		Assert.assertNotNull(ret);
		Assert.assertTrue(ret != null);
	}
	
	/**
	 * expected=Exception.class accepts any exception, so the wrapped MapperExportacaoException
	 * also passes.
	 */
	@Test(expected=Exception.class)
	public void testErroMapperResponseTOBiding() throws MapperExportacaoException {
		ExportacaoXMLMapperImplementacao exp = new ExportacaoMapperDTO();
		exp.mapperResponseTOBiding(new ExportacaoNFResponseDTO());
	}

	@Test
	public void testMapperNFTODTOResponse() throws MapperExportacaoException {
		ExportacaoXMLMapperImplementacao exp = new ExportacaoMapperDTO();
		PeriodoAutorizacao periodoAutorizacao = new PeriodoAutorizacao();
		periodoAutorizacao.setDataFinal(new Date());
		periodoAutorizacao.setDataInicial(new Date());
		ExportacaoNFRequestDTO dto = new ExportacaoNFRequestDTO();
		dto.setCnpj("1234587774784");
		dto.setPeriodoAutorizacao(periodoAutorizacao );
		dto.setIe("ISENTO");
		// The set holds at most two NFs against a maximum of 10, so buscarMaisNF yields FALSE.
		dto.setQuantidadeMaxima(10);
		dto.setNumeroInicial(1);
		
		ExportacaoNFResponseDTO resp = exp.mapperNFTODTOResponse(dto,getNFs());
		Assert.assertNotNull(resp);
		Assert.assertTrue(resp != null);
	}
	
	/**
	 * Each NF gets an empty XML repository, so the mapper sets both XML fields to null and builds
	 * an empty event list. How many of the two NFs the HashSet keeps depends on NFeEntrada's
	 * equals.
	 */
	private Set<NFeEntrada> getNFs() {
		HashSet<NFeEntrada> nfs = new HashSet<NFeEntrada>();
		for (int i = 0; i < 2; i++) {
			NFeEntrada nf = new NFeEntrada();
			nf.setRepositorioDeXML(new HashSet<NFeEntradaRepositorioXML>());
			nfs.add(nf);
		}
		return nfs;
	}
	
	@Test(expected=MapperExportacaoException.class)
	public void testErroMapperNFTODTOResponse() throws MapperExportacaoException {
		
		ExportacaoXMLMapperImplementacao exp = new ExportacaoMapperDTO();
		// The request has none of its fields set, and whatever fails inside the mapper must come
		// out as MapperExportacaoException; the asserts below run only if nothing is thrown.
		ExportacaoNFResponseDTO resp = exp.mapperNFTODTOResponse(new ExportacaoNFRequestDTO(),getNFs());
		Assert.assertNull(resp);
		Assert.assertTrue(resp == null);
		
	}

	@Test
	public void testMapperRetSucessoExportacao() throws MapperExportacaoException {
		ExportacaoXMLMapperImplementacao exp = new ExportacaoMapperDTO();
		ExportacaoNFResponseDTO resp = new ExportacaoNFResponseDTO();
		resp.setCnpj("3398288834458");
		resp.setIe("123");
		resp.setExiste_mais_registro(true);
		resp.setProc(new ArrayList<ProcDTO>());
		resp.setStatus("Exportação realizada com sucesso!");
		String ret = exp.mapperRetSucessoExportacao(resp );
		Assert.assertNotNull(ret);
		Assert.assertTrue(!"".equals(ret));
	}
	
	@Test(expected=MapperExportacaoException.class)
	public void testErroMapperRetSucessoExportacao() throws MapperExportacaoException {
		ExportacaoXMLMapperImplementacao exp = new ExportacaoMapperDTO();
		ExportacaoNFResponseDTO resp = new ExportacaoNFResponseDTO();
		resp.setCnpj("3398288834458");
		resp.setIe("123");
		resp.setExiste_mais_registro(true);
		resp.setStatus("Exportação realizada com sucesso!");
		// Same as the success test, but with no proc list set, which must end in
		// MapperExportacaoException.
		String ret = exp.mapperRetSucessoExportacao(resp );
		Assert.assertNull(ret);
		Assert.assertTrue("".equals(ret));
		
	}

	@Test
	public void testMapperRetNotFoundExportacao() throws MapperExportacaoException {
		ExportacaoXMLMapperImplementacao exp = new ExportacaoMapperDTO();
		ExportacaoNFRequestDTO request = new ExportacaoNFRequestDTO(); 
		request.setCnpj("12317148900033");
		String xml = exp.mapperErroExportacao("Nenhuma NFe Encontrada", request);
		// The second check passes whenever the XML is longer than the CNPJ text, since a string
		// cannot contain a longer one.
		Assert.assertTrue(!"".equals(xml));
		Assert.assertTrue(!request.getCnpj().contains(xml));
	}
	
}
