/*
 * Lists the 32 two-digit CST codes for PIS with their descriptions and implements the empty
 * EnumBasic marker. A static block indexes every constant by its code string in a hash map at
 * class load, and lookup(String) is a single read of that map. An unknown code, an unpadded value
 * such as "1", or null returns null. The code set has gaps, for example nothing between "09" and
 * "49", and it matches the COFINS enum code for code.
 */
package br.com.bellevia.nfe.entrada.entity.enums;

import java.util.HashMap;
import java.util.Map;

public enum CodigoSituacaoTributariaPisEnum implements EnumBasic {
	
	/**
	 * The description ends with a trailing space, so trimmed text does not equal it.
	 */
	CST_01 ("01" , "Operação Tributável (BC = valor da operação alíquota normal) "),
	CST_02 ("02" , "Operação Tributável (BC = valor da operação alíquota diferenciada)"),
	CST_03 ("03" , "Operação Tributável (BC = quantidade vendida x alíquota por unidade de produto)"),
	CST_04 ("04" , "Operação Tributável (tributação monofásica (alíquota zero))"),
	CST_06 ("06" , "Operação Tributável (alíquota zero)"),
	CST_07 ("07" , "Operação Isenta da Contribuição"),
	CST_08 ("08" , "Operação Sem Incidência da Contribuição"),
	CST_09 ("09" , "Operação com Suspensão da Contribuição"),
	CST_49 ("49" , "Outras Operações de Saída"),
	CST_50 ("50" , "Operação com Direito a Crédito - Vinc. Exclusivamente a Receita Tributada no Mercado Int."),
	CST_51 ("51" , "Operação com Direito a Crédito - Vinc. Exclusivamente a Receita Não Tributada no Mercado Int."),
	CST_52 ("52" , "Operação com Direito a Crédito \u0096 Vinc. Exclusivamente a Receita de Exportação"),
	CST_53 ("53" , "Operação com Direito a Crédito - Vinc. a Receitas Tributadas e Não-Tributadas no Mercado Int."),
	CST_54 ("54" , "Operação com Direito a Crédito - Vinc. a Receitas Tributadas no Mercado Interno e de Export."),
	CST_55 ("55" , "Operação com Direito a Crédito - Vinc. a Receitas Não-Tributadas no Mercado Interno e de Export."),
	CST_56 ("56" , "Operação com Direito a Crédito - Vinc. a Receitas Tributadas e Não-Tributadas no Mercado Int. e de Exportação"),
	CST_60 ("60" , "Crédito Presumido - Operação de Aquisição Vinc. Exclusivamente a Receita Tributada no Mercado Interno"),
	CST_61 ("61" , "Crédito Presumido - Operação de Aquisição Vinc. Exclusivamente a Receita Não-Tributada no Mercado Interno"),
	CST_62 ("62" , "Crédito Presumido - Operação de Aquisição Vinc. Exclusivamente a Receita de Exportação"),
	CST_63 ("63" , "Crédito Presumido - Operação de Aquisição Vinc. a Rec. Tributadas e Não-Tributadas no Mercado Interno"),
	CST_64 ("64" , "Crédito Presumido - Operação de Aquisição Vinc. a Rec. Tributadas no Mercado Interno e de Exportação"),
	CST_65 ("65" , "Crédito Presumido - Operação de Aquisição Vinc. a Rec. Não-Tributadas no Mercado Interno e de Exportação"),
	CST_66 ("66" , "Crédito Presumido - Operação de Aq. Vinc. a Rec. Tributadas e Não-Tributadas no Mercado Int. e de Export."),
	CST_67 ("67" , "Crédito Presumido - Outras Operações"),
	CST_70 ("70" , "Operação de Aquisição sem Direito a Crédito"),
	CST_71 ("71" , "Operação de Aquisição com Isenção"),
	CST_72 ("72" , "Operação de Aquisição com Suspensão"),
	CST_73 ("73" , "Operação de Aquisição a Alíquota Zero"),
	CST_74 ("74" , "Operação de Aquisição; sem Incidência da Contribuição"),
	CST_75 ("75" , "Operação de Aquisição por Substituição Tributária"),
	CST_98 ("98" , "Outras Operações de Entrada"),
	CST_99 ("99" , "Outras Operações");
	
	/**
	 * Keys are the code strings; with all codes distinct, every constant stays reachable through
	 * lookup.
	 */
	private static  Map<String,CodigoSituacaoTributariaPisEnum> map = new HashMap<>();
	
	static { 
		for (CodigoSituacaoTributariaPisEnum item: CodigoSituacaoTributariaPisEnum.values()) {
			map.put(item.codigo, item);
		}
	}
	
	/**
	 * Exact match on the zero-padded string: "73" gives CST_73, "05" gives null because no such
	 * constant exists.
	 */
	public static CodigoSituacaoTributariaPisEnum lookup(String codigo) { 
		return map.get(codigo);
	}
	
	private String codigo;
	private String descricao;
	
	private CodigoSituacaoTributariaPisEnum(String codigo, String descricao) {
		this.codigo = codigo;
		this.descricao = descricao;
	}
	
	public String getCodigo() {
		return codigo;
	}
	public String getDescricao() {
		return descricao;
	}

	
}
