package br.com.bellevia.nfe.entrada.ws.sefaz;

import br.com.bellevia.nfe.entrada.entity.param.UF;

/**
 * Endereços da consulta de protocolo, produção, por UF, usados pelos testes. Todos apontam para o stand-in da SEFAZ
 * nesta máquina (endereço pela configuração lida em {@link AbstractWsSefazTest#endpoint(String)}).
 */
public enum TesteUFConsultaProtocoloProducaoEnum {

	AC(UF.AC),
	AL(UF.AL),
	AM(UF.AM),
	AP(UF.AP),
	BA(UF.BA),
	CE(UF.CE),
	DF(UF.DF),
	ES(UF.ES),
	GO(UF.GO),
	MA(UF.MA),
	MG(UF.MG),
	MS(UF.MS),
	MT(UF.MT),
	PA(UF.PA),
	PB(UF.PB),
	PE(UF.PE),
	PI(UF.PI),
	PR(UF.PR),
	RJ(UF.RJ),
	RN(UF.RN),
	RO(UF.RO),
	RR(UF.RR),
	RS(UF.RS),
	SC(UF.SC),
	SE(UF.SE),
	SP(UF.SP),
	TO(UF.TO),
	/** Contingência: atendida pelo mesmo endereço, com a UF de SP. */
	CONTIGENCIA(UF.SP);

	/**
	 * Every constant, CONTIGENCIA included, uses this one service name. getEndpoint and getSoap
	 * therefore return the same value for all of them, and only getUf tells them apart.
	 */
	private static final String SERVICO = "NfeConsulta2";

	private final UF uf;

	private TesteUFConsultaProtocoloProducaoEnum(UF uf) {
		this.uf = uf;
	}

	public UF getUf() {
		return uf;
	}

	public String getEndpoint() {
		return AbstractWsSefazTest.endpoint(SERVICO);
	}

	public String getSoap() {
		return AbstractWsSefazTest.envelope(SERVICO);
	}
}
