/*
 * Carries the export response built by ExportacaoMapperDTO.mapperNFTODTOResponse: the CNPJ and IE
 * echoed from the request, one ProcDTO per NF, a flag saying more NFs exist than the requested
 * maximum, and a status message. mapperResponseTOBiding copies every field except versao into the
 * JAXB binding, and neither mapper method sets versao.
 */
package br.com.bellevia.nfe.entrada.mapper.integracao.exportacao.dto;

import java.util.List;

public class ExportacaoNFResponseDTO implements RequestVO {

	private static final long serialVersionUID = 6716396177801793516L;

	private String cnpj;

	private String ie;

	private List<ProcDTO> proc;

	private Boolean existe_mais_registro;

	private String status;

	private String versao;

	public String getCnpj() {
		return cnpj;
	}

	public void setCnpj(String cnpj) {
		this.cnpj = cnpj;
	}

	public String getIe() {
		return ie;
	}

	public void setIe(String ie) {
		this.ie = ie;
	}

	public List<ProcDTO> getProc() {
		return proc;
	}

	public void setProc(List<ProcDTO> procs) {
		this.proc = procs;
	}

	public Boolean getExiste_mais_registro() {
		return existe_mais_registro;
	}

	public void setExiste_mais_registro(Boolean existe_mais_registro) {
		this.existe_mais_registro = existe_mais_registro;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getVersao() {
		return versao;
	}

	public void setVersao(String versao) {
		this.versao = versao;
	}
	
}
