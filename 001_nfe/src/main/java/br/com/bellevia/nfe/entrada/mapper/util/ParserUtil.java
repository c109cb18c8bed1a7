package br.com.bellevia.nfe.entrada.mapper.util;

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
        //NADA
    }

    public static String FMTDECIMAL2 = "0.00";
    public static String FMTDECIMAL3 = "0.000";
    public static String FMTDECIMAL4 = "0.0000";
    public static String FMTDECIMAL10 = "0.0000000000";

    public static String formatandoString(Object data) throws Exception{
        if(data == null){
            return null;
        }else{
            return String.valueOf(data);
        }
    }

    public static String formataStringVazia(String data) {
        if(StringUtils.isBlank(data)){
            return "";
        }

        return data;
    }

    /**
     * Builds a new SimpleDateFormat on each call. Null date, null pattern or empty pattern all
     * give null.
     */
    public static synchronized String formatDate(Date data, String formatoSimpleDateFormat) throws Exception {
        if ((data == null) || (formatoSimpleDateFormat == null) || (formatoSimpleDateFormat.isEmpty())) {
            return null;
        } else {
            SimpleDateFormat dateFormat = new SimpleDateFormat(formatoSimpleDateFormat);
            return dateFormat.format(data);
        }
    }

    /**
     * Takes the day, month and year from the first string and the time from the second.
     * Milliseconds come from the parsed date, because d starts as a copy of it.
     */
    public static Date parseStringToDateHour(String yyyyMMdd, String yyyyMMddFormat, String hhmmss, String hhmmssFormat) {
        Date date = DateUtil.parse(yyyyMMddFormat, yyyyMMdd);
        Date hour = DateUtil.parse(hhmmssFormat, hhmmss);

        @SuppressWarnings("deprecation")
        Date d = new Date(date.getTime());
        // d already holds the parsed day, month and year; only the time is set.
        d.setHours( hour.getHours());
        d.setMinutes(hour.getMinutes());
        d.setSeconds(hour.getSeconds());

        return d;
    }

    public static String msgErroParser(String tag) {
        return "Erro ao realizar o parser na Tag " + tag;
    }

    /**
     * Verifica se é CNPJ
     * @param cnpj Valor e ser validado
     * @return TRUE - se for CNPJ
     */
    public static Boolean verificaSeCnpj(String cnpj) {
        if (cnpj == null) {
            return false;
        }

        // Only the trimmed length is checked, so any text of 14 or more characters counts, with no
        // digit check.
        return cnpj.trim().length() >= 14;
    }

    /**
     * Verifica se é CPF
     * @param cpf Valor e ser validado
     * @return TRUE - se for CPF
     */
    public static Boolean verificaSeCpf(String cpf) {
        if(cpf == null){
            return false;
        }

        // Length-only test, so any 14-character CNPJ also passes as a CPF; check CNPJ first when
        // both are possible.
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
     * Verifica se algum dos objetos passados é nulo.
     * @param obj: Objetos para verificar.
     * @return boolean: TRUE se algum dos objetos forem nulos, FALSE se todos estiverem preenchidos.
     * @throws Exception
     */
    public static Boolean verificaNull(Object... obj) throws Exception {
        // Varargs: no arguments gives false, and a null array itself throws NullPointerException.
        for (Object valor : obj) {
            if (valor == null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Verifica se algum dos objetos passados NÃO é nulo.
     * @param obj: Objetos para verificar.
     * @return boolean: TRUE se algum dos objetos estiver preenchido, FALSE se todos forem nulos.
     * @throws Exception
     */
    public static Boolean verificaNotNull(Object... obj) throws Exception {
        for (Object valor : obj) {
            if (valor != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Verifica se a string possui string diferente de null e vazio.
     * @param str: String
     * @return boolean: TRUE, FALSE.
     */
    public static boolean isNotEmptyString(String str){
        if(str != null && !"".equals(str.trim())){
            return true;
        }
        return false;
    }

    /**
     * Replaces each listed character with the entry at the same index in the second array. Both
     * arrays must keep equal length and order.
     */
    public static String retiraCaracteres(String str){
        if(str!=null){
            String[] strAcentuada = new String[]{
                    "ç", "Ç", "á", "Á", "ã", "Ã",
                    "é", "É", "í", "Í", "ó", "Ó", "ô",
                    "Ô", "õ", "Õ", "ú", "Ú", "º","#13",
                    "ê", "Ê", "§", "ª", "Â", "Ä", "Ü", "°", "¿", "â", "Ø",
                    "`", "À","Ñ","ñ", "à","²","³"
            };

            List<String> lsAcentuada = Arrays.asList(strAcentuada);

            String strTrocada[] = new String[]{
                    "c", "C", "a", "A", "a", "A",
                    "e", "e", "i", "I", "o", "O", "o",
                    "O", "o", "O", "u", "U", ".", " ",
                    "e", "E", " ", " ", "A", "A", "U", " ", " ", "a", "d", " ", "A",
                    "N", "n", "a","2","3"
            };

            List<String> lsTrocada = Arrays.asList(strTrocada);
            String words = str;
            for (int i = 0; i < words.length(); i++) {
                char letra = words.charAt(i);
                String sLetra = String.valueOf(letra);
                // Only one-character entries can match, because each char is compared on its own;
                // the "#13" entry is never replaced.
                if(lsAcentuada.indexOf(sLetra)!=-1){
                    words = words.substring(0, i) + (lsTrocada.get(lsAcentuada.indexOf(sLetra))) + words.substring(i + 1, words.length());
                }
            }
            return words;
        }
        return str;
    }

    /**
     * Joins the space-separated tokens with single spaces, which drops leading, trailing and
     * repeated spaces. Null input throws.
     */
    public static String retiraEspacosExcedentes(String txt){

        StringTokenizer st = new StringTokenizer(txt,
                " ");
        String s = "";
        while (st.hasMoreElements()) {
            String plus = (String) st.nextElement();

            if (!" ".equals(plus)){
                if (st.hasMoreElements()) {
                    s += plus + " ";
                }else{
                    s += plus;
                }
            }
        }

        return s;
    }

    public static String retiraQuebraLinha(String txt){
        if(txt != null){
            return txt.replaceAll("\n|\r|\t", " ");
        }
        return txt;
    }

    public static String formataDecimal(BigDecimal num, String formato) {

        DecimalFormat fmtDecimal = new DecimalFormat(formato);
        if(num==null){
            num = new BigDecimal(0);
        }

        String dec = fmtDecimal.format(num);

        // Turns a locale comma separator into a dot, for example 1,50 becomes 1.50. With a
        // grouping pattern, the grouping commas would turn into dots as well.
        return dec.replaceAll(",", ".");
    }

    public static String formataDecimalNull(BigDecimal num, String formato) {
        if(num==null){
            return null;
        }

        DecimalFormat fmtDecimal = new DecimalFormat(formato);

        String dec = fmtDecimal.format(num);

        return dec.replaceAll(",", ".");
    }

    /**
     * Zero is treated like null, so an optional value of 0 is left out.
     */
    public static String formataDecimalOpcNull(BigDecimal num, String formato) {
        if(num==null){
            return null;
        }

        if(num.compareTo(BigDecimal.ZERO) == 0){
            return null;
        }

        DecimalFormat fmtDecimal = new DecimalFormat(formato);

        String dec = fmtDecimal.format(num);

        return dec.replaceAll(",", ".");
    }

    /**
     * Never truncates: a string longer than tamanho comes back unchanged. Null input throws.
     */
    public static String preencheZeroEsquerda(String num, int tamanho) {
        if(num.length()==tamanho) return num;
        while (num.length()<tamanho) {
            num = "0"+num;
        }
        return num;
    }

}
