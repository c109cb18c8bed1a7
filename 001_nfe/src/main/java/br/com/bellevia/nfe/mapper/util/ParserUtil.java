/*
 * Static string helpers: null-aware conversion, date and decimal formatting with a dot decimal
 * separator, accent and whitespace cleanup, left zero padding, length-based CNPJ and CPF checks,
 * and fixed message texts. The methods share no state besides the public decimal pattern strings
 * meant for the formataDecimal methods.
 */
package br.com.bellevia.nfe.mapper.util;

import br.com.cscorp.commons.date.DateUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.StringTokenizer;

import org.apache.commons.lang.StringUtils;

public final class ParserUtil {

	private ParserUtil() {
		// Classe Utilitaria
	}

	public static String FMTDECIMAL2 = "0.00";
	public static String FMTDECIMAL3 = "0.000";
	public static String FMTDECIMAL4 = "0.0000";
	public static String FMTDECIMAL10 = "0.0000000000";

	/**
	 * Returns null for null input, instead of the text "null" that String.valueOf would give.
	 */
	public static String formatandoString(Object data) throws Exception {
		if (data == null) {
			return null;
		} else {
			return String.valueOf(data);
		}
	}

	public static String formataStringVazia(String data) {
		if (StringUtils.isBlank(data)) {
			return "";
		} else {
			return data;
		}
	}

	/**
	 * A new SimpleDateFormat is built on each call. A null date or a null or empty pattern gives
	 * null.
	 */
	public static synchronized String formatDate(Date data,
			String formatoSimpleDateFormat) throws Exception {
		if (data != null && formatoSimpleDateFormat != null
				&& !formatoSimpleDateFormat.isEmpty()) {
			SimpleDateFormat dateFormat = new SimpleDateFormat(
					formatoSimpleDateFormat);
			return dateFormat.format(data);
		} else {
			return null;
		}
	}

	/**
	 * Takes the date from one parsed string and the time from another. The day is first set to 1
	 * so the month change cannot roll over: today being the 31st and setting February would
	 * otherwise carry into March. The current milliseconds remain in the result.
	 */
	public static Date parseStringToDateHour(String yyyyMMdd,
			String yyyyMMddFormat, String hhmmss, String hhmmssFormat) {
		Date date = DateUtil.parse(yyyyMMddFormat, yyyyMMdd);
		Date hour = DateUtil.parse(hhmmssFormat, hhmmss);
		Date d = new Date();
		d.setDate(1);
		d.setYear(date.getYear());
		d.setMonth(date.getMonth());
		d.setDate(date.getDate());
		d.setHours(hour.getHours());
		d.setMinutes(hour.getMinutes());
		d.setSeconds(hour.getSeconds());

		return d;
	}

	public static String msgErroParser(String tag) {
		return "Erro ao realizar o parser na Tag " + tag;
	}

	/**
	 * Only the trimmed length is checked: an 11-character value passes verificaSeCpf but not this,
	 * and any value of 14 or more characters passes both.
	 */
	public static Boolean verificaSeCnpj(String cnpj) {
		if (cnpj == null) {
			return false;
		}
		return cnpj.trim().length() >= 14;
	}

	public static Boolean verificaSeCpf(String cpf) {
		if (cpf == null) {
			return false;
		}
		return cpf.trim().length() >= 11;
	}
	
	public static String obterMsgErroTpImposto(String tag) {
		return "Impossivel identificar o tipo de imposto " + tag;
	}
	
	public static String erroVersaoEnum(String tipo) {
		return "Erro ao obter a versao do " + tipo;
	}
	
	public static String erroVersaoFactory(String factory) {
		return "Erro ao identificar a versao da Factory " + factory;
	}
	
	public static String msgErroNFNull() {
		return "NF enviada esta nula ou invalida";
	}
	
	public static String msgXServCancelamentoNF() {
		return "CANCELAR";
	}
	
	public static String msgXServInutilizacaoNF() {
		return "INUTILIZAR";
	}
	
	/**
	 * True when any argument is null; with no arguments it returns false.
	 */
	public static Boolean verificaNull(Object... valores) throws Exception{
		for (Object valor : valores) {
			if(valor == null) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * True when at least one argument is non-null, so it is not the negation of verificaNull:
	 * (null, "x") gives true from both.
	 */
	public static Boolean verificaNotNull(Object... valores) throws Exception{
		for (Object valor : valores) {
			if(valor != null) {
				return true;
			}
		}
		return false;
	}
	
	public static boolean isNotEmptyString(String texto){
		if (texto != null && !"".equals(texto.trim())){
			return true;
		}
		
		return false;
	}
	
	// Retira os caracteres especiais
	 public static String retiraCaracteres(String texto) {
		 // Each listed character is replaced by the entry at the same index in strTrocada. Every
		 // replacement is one character, so index i stays aligned as words is rebuilt: "Ação"
		 // becomes "Acao". Unlisted characters pass through unchanged.
		 if (texto!=null){
			 String[] strAcentuada = { "ç" ,"Ç" ,"á","Á", "ã","Ã", "é","É", "í","Í", "ó","Ó", "ô","Ô", "õ","Õ", "ú","Ú" , "º" ,"#13" ,"ê", "Ê", "§", "ª", "Â", "Ä", "Ü","°","¿","â","Ø","`","À", "Ñ", "ñ", "à","²", "³" };
			 List<String> lsAcentuada = Arrays.asList(strAcentuada);
		   
			 String[] strTrocada   = { "c" ,"C" ,"a", "A", "a", "A", "e", "e", "i", "I", "o", "O", "o", "O", "o", "O", "u", "U", "."," ","e","E"," "," ","A","A","U"," "," ","a","d"," ","A","N", "n", "a" ,  "2", "3" };
			 List<String> lsTrocada = Arrays.asList(strTrocada);
		     
			 String words = texto;
		     for (int i = 0; i < words.length(); i++) {
		    	char letra = words.charAt(i);
		    	String sLetra = String.valueOf(letra);
		        if (lsAcentuada.indexOf(sLetra) != -1) {
		        	words = words.substring(0, i) + lsTrocada.get(lsAcentuada.indexOf(sLetra)) + words.substring(i+1,words.length());
		        }
		     }
		     return words;
		 }else{
			 return texto;
		 }
	}
 
	/**
	 * Splits on spaces only and rejoins the tokens with single spaces, dropping leading and
	 * trailing ones: "  a   b " becomes "a b". Tabs and line breaks are kept.
	 */
	public static String retiraEspacosExcedentes(String txt) {
	       StringTokenizer st = new StringTokenizer(txt," ");
	       String plus = null;
	       String s="";
	       while(st.hasMoreElements()) {
	    	   plus= (String) st.nextElement();
	    	   if(!" ".equals(plus)) {
	    		   if(st.hasMoreElements()) {
	    			   s+=plus + " ";
	    		   }else {
	    			   s+= plus;
	    		   }
	    	   }
	       }
	       return s;
	}
	
	public static String retiraQuebraLinha(String txt){
		// Each \n, \r or \t becomes one space, so "\r\n" leaves two spaces, which
		// retiraEspacosExcedentes can collapse.
		return txt!=null? txt.replaceAll("\n|\r|\t", " ") : txt;
	}
	
	/**
	 * DecimalFormat uses the default locale's decimal separator, so a comma separator is turned
	 * into a dot; the patterns have no grouping, so no other commas appear. Rounding is HALF_EVEN:
	 * BigDecimal 2.345 with "0.00" gives "2.34". A null value formats as "0.00".
	 */
	public static String formataDecimal(BigDecimal num, String formato){
		
		DecimalFormat fmtDecimal = new DecimalFormat(formato);
		
		if(num == null){
			num = new BigDecimal(0);
		}
		
		String dec = fmtDecimal.format(num);
		
		return dec.replaceAll(",", ".");
	}
	
	public static String formataDecimalNull(BigDecimal num, String formato){
		
		if(num == null){
			return null;
		}
		
		DecimalFormat fmtDecimal = new DecimalFormat(formato);
		
		String dec = fmtDecimal.format(num);
		
		return dec.replaceAll(",", ".");
	}
	
	public static String formataDecimalOpcNull(BigDecimal num, String formato){
		
		if(num == null){
			return null;
		}
		
		// BigDecimal.equals also compares scale, so only a zero of scale 0 returns null here; 0.00
		// is formatted as "0.00".
		if (num.equals(BigDecimal.ZERO))
			return null;
		
		DecimalFormat fmtDecimal = new DecimalFormat(formato);
	
		String dec = fmtDecimal.format(num);
		
		return dec.replaceAll(",", ".");
	}
	
	/**
	 * "42" with tamanho 5 becomes "00042"; a string already longer than tamanho is returned
	 * unchanged.
	 */
	public static String preencheZeroEsquerda(String num, int tamanho){
		
		if(num.length() == tamanho)
			return num;
		
		while(num.length() < tamanho){
			num = "0".concat(num);
		}
		
		return num;
	}
}
