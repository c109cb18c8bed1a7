/*
 * Unit tests that call ExportacaoMapperDTO through its interface, each with a fresh instance and
 * hand-built DTOs. The success cases only check that the result is non-null or non-empty. The
 * failure cases leave a required field unset and rely on @Test(expected) to catch the wrapped
 * exception, so any assertions after the failing call never run. NF fixtures come from getNFs,
 * which builds NFs with empty XML repositories.
 */
package br.com.bellevia.nfe.mapper.nf.exportacao.dto;

import br.com.bellevia.nfe.entrada.entity.negocio.NFeEntrada;
import br.com.bellevia.nfe.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.mapper.exportacao.binding.response.v100.ExportacaoNFeEntradaResponse;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import junit.framework.Assert;

import org.apache.commons.lang.StringUtils;
import org.junit.Test;

public class ExportacaoMapperDTOTest {
	
	@Test
	public void testMapperErroExportacao(){
		ExportacaoXMLMapperImplementacao exp = new ExportacaoMapperDTO();
		// An empty request passes the null check, so null CNPJ and IE values are copied.
		String ret = exp.mapperErroExportacao("Erro ao obter dados da NF!", new ExportacaoNFRequestDTO());
		Assert.assertNotNull(ret);
		Assert.assertTrue(ret != null);
	}
	
	
	@Test
	public void testErroMapperErroExportacao() throws MapperExportacaoException{
		ExportacaoXMLMapperImplementacao exp = new ExportacaoMapperDTO();
		
		ExportacaoNFRequestDTO dto = new ExportacaoNFRequestDTO();
		dto.setCnpj("12345678977747");
		
		String ret = exp.mapperErroExportacao("Nenhuma NFe Encontrada", dto);
		Assert.assertNotNull(ret);
		Assert.assertTrue(ret != null);
	}
	
	@Test
	public void testErroDeErroMapperErroExportacao() throws MapperExportacaoException{
		ExportacaoXMLMapperImplementacao exp = new ExportacaoMapperDTO();
		// Both arguments are null, so the request branch is skipped and the status is null, yet
		// the marshalled XML must still be non-blank.
		String xml = exp.mapperErroExportacao(null, null);
		
		Assert.assertTrue(StringUtils.isNotBlank(xml));		
	}
	
	@Test	
	public void testMapperResponseTOBiding() throws MapperExportacaoException{
		
		ExportacaoXMLMapperImplementacao exp = new ExportacaoMapperDTO();
		
		ExportacaoNFResponseDTO resp = new ExportacaoNFResponseDTO();
		resp.setCnpj("12345698785958");
		resp.setIe("123");
		resp.setExiste_mais_registro(true);
		// An empty proc list lets procDTOParseBinding loop without error.
		resp.setProc(new ArrayList<ProcDTO>());
		resp.setStatus("1");
		
		ExportacaoNFeEntradaResponse ret = exp.mapperResponseTOBiding(resp);
		Assert.assertNotNull(ret);
		Assert.assertTrue(ret != null);
	}
	
	@Test(expected=Exception.class)
	public void testErroMapperResponseTOBiding() throws MapperExportacaoException{
		
		ExportacaoXMLMapperImplementacao exp = new ExportacaoMapperDTO();
		
		// An empty DTO has a null proc list, so procDTOParseBinding throws and
		// mapperResponseTOBiding wraps the exception.
		exp.mapperResponseTOBiding(new ExportacaoNFResponseDTO());
	}
	
	@Test
	public void testMapperNFTODTOResponse() throws MapperExportacaoException{
		ExportacaoXMLMapperImplementacao exp = new ExportacaoMapperDTO();
		
		ExportacaoNFRequestDTO.PeriodoAutorizacao periodoAutorizacao = new ExportacaoNFRequestDTO.PeriodoAutorizacao();
		periodoAutorizacao.setDataFinal(new Date());
		periodoAutorizacao.setDataInicial(new Date());
		
		ExportacaoNFRequestDTO dto = new ExportacaoNFRequestDTO();
		dto.setCnpj("1234587774784");
		dto.setPeriodoAutorizacao(periodoAutorizacao);
		dto.setIe("ISENTO");
		// Two NFs against a maximum of 10 give existe_mais_registro false, and each NF's empty
		// repository yields null envio and cancelamento XML and no events.
		dto.setQuantidadeMaxima(10);
		dto.setNumeroInicial(1);
	
		ExportacaoNFResponseDTO resp = exp.mapperNFTODTOResponse(dto, getNFs());
		Assert.assertNotNull(resp);
		Assert.assertTrue(resp != null);
	}

	private Set<NFeEntrada> getNFs() {
		Set<NFeEntrada> nfs = new HashSet<NFeEntrada>();
		for(int i= 0;i < 2; i++){
			NFeEntrada nf = new NFeEntrada();
			// An empty repository rather than null lets obtemXMLPorTipo and mapperEventosNFToDTO
			// iterate over it.
			nf.setRepositorioDeXML(new HashSet<>());
			nfs.add(nf);
		}
		
		return nfs;
	}
	
	@Test(expected=MapperExportacaoException.class)
	public void testErroMapperNFTODTOResponse() throws MapperExportacaoException{
		ExportacaoXMLMapperImplementacao exp = new ExportacaoMapperDTO();

		// The test expects this call to throw, so the assertions below never run; because the set
		// is non-empty, buscarMaisNF reads the quantidadeMaxima that this request never set.
		ExportacaoNFResponseDTO resp = exp.mapperNFTODTOResponse(new ExportacaoNFRequestDTO(), getNFs());
		Assert.assertNull(resp);
		Assert.assertTrue(resp == null);
	}
	
	@Test
	public void testMapperRetSucessoExportacao() throws MapperExportacaoException{
		ExportacaoXMLMapperImplementacao exp = new ExportacaoMapperDTO();
		
		ExportacaoNFResponseDTO resp = new ExportacaoNFResponseDTO();
		resp.setCnpj("3398288834458");
		resp.setIe("123");
		resp.setExiste_mais_registro(true);
		resp.setProc(new ArrayList<ProcDTO>());
		resp.setStatus("Exportação realizada com sucesso!");
		
		String ret = exp.mapperRetSucessoExportacao(resp);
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
		// No proc list is set, so it stays null and mapperRetSucessoExportacao fails inside
		// mapperResponseTOBiding, before any marshalling.
		resp.setStatus("Exportação realizada com sucesso!");
		
		String ret = exp.mapperRetSucessoExportacao(resp);
		Assert.assertNull(ret);
		Assert.assertTrue("".equals(ret));
	}
	
	@Test
	public void testMapperRetNotFoundExportacao() throws MapperExportacaoException {
		ExportacaoXMLMapperImplementacao exp = new ExportacaoMapperDTO();
		ExportacaoNFRequestDTO request = new ExportacaoNFRequestDTO();
		request.setCnpj("12345678000100");
		String xml = exp.mapperErroExportacao("Nenhuma NFe Encontrada", request);
		Assert.assertTrue(!"".equals(xml));
		// Checks that the CNPJ string does not contain the whole XML, not that the XML omits the
		// CNPJ.
		Assert.assertTrue(!request.getCnpj().contains(xml));
		
		
	}

}
