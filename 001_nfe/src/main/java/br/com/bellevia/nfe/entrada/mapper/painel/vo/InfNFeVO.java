/*
 * Acts as the root holder of one document. It links the identification, parties, items, totals,
 * transport and additional-info objects by reference, and keeps id and versao as text. Each link
 * is null until its setter runs. Nothing is copied, so changes made through a getter act on the
 * shared object.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.vo;

import java.util.List;

/**
 * Value object of infNFe, filled by MapperProc110ToVO / MapperProc200ToVO.
 */
public class InfNFeVO {

	private AvulsaVO avulsa;
	private CanaVO cana;
	private CobrVO cobr;
	private CompraVO compra;
	private DestVO dest;
	/**
	 * det has no initializer, so it is null until setDet is called. A reader that loops over
	 * getDet() must guard against null as well as against an empty list.
	 */
	private List<DetVO> det;
	private EmitVO emit;
	/**
	 * entrega and retirada share the type TLocalVO but are separate fields, so the same instance
	 * could be assigned to both if a mapper reused one.
	 */
	private TLocalVO entrega;
	private ExportaVO exporta;
	/**
	 * id and versao are plain strings; no format or length check happens here.
	 */
	private String id;
	private IdeVO ide;
	private InfAdicVO infAdic;
	private TLocalVO retirada;
	private TotalVO total;
	private TranspVO transp;
	private String versao;

	public AvulsaVO getAvulsa() {
		return avulsa;
	}

	public void setAvulsa(AvulsaVO avulsa) {
		this.avulsa = avulsa;
	}

	public CanaVO getCana() {
		return cana;
	}

	public void setCana(CanaVO cana) {
		this.cana = cana;
	}

	public CobrVO getCobr() {
		return cobr;
	}

	public void setCobr(CobrVO cobr) {
		this.cobr = cobr;
	}

	public CompraVO getCompra() {
		return compra;
	}

	public void setCompra(CompraVO compra) {
		this.compra = compra;
	}

	public DestVO getDest() {
		return dest;
	}

	public void setDest(DestVO dest) {
		this.dest = dest;
	}

	public List<DetVO> getDet() {
		return det;
	}

	public void setDet(List<DetVO> det) {
		this.det = det;
	}

	public EmitVO getEmit() {
		return emit;
	}

	public void setEmit(EmitVO emit) {
		this.emit = emit;
	}

	public TLocalVO getEntrega() {
		return entrega;
	}

	public void setEntrega(TLocalVO entrega) {
		this.entrega = entrega;
	}

	public ExportaVO getExporta() {
		return exporta;
	}

	public void setExporta(ExportaVO exporta) {
		this.exporta = exporta;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public IdeVO getIde() {
		return ide;
	}

	public void setIde(IdeVO ide) {
		this.ide = ide;
	}

	public InfAdicVO getInfAdic() {
		return infAdic;
	}

	public void setInfAdic(InfAdicVO infAdic) {
		this.infAdic = infAdic;
	}

	public TLocalVO getRetirada() {
		return retirada;
	}

	public void setRetirada(TLocalVO retirada) {
		this.retirada = retirada;
	}

	public TotalVO getTotal() {
		return total;
	}

	public void setTotal(TotalVO total) {
		this.total = total;
	}

	public TranspVO getTransp() {
		return transp;
	}

	public void setTransp(TranspVO transp) {
		this.transp = transp;
	}

	public String getVersao() {
		return versao;
	}

	public void setVersao(String versao) {
		this.versao = versao;
	}
}
