package br.com.bellevia.nfe.entrada.ws.sefaz;

import br.com.bellevia.nfe.entrada.entity.enums.TipoProtocoloSoapEnum;
import br.com.bellevia.nfe.entrada.ws.sefaz.exception.WSSefazServiceException;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Classe de utilitários para serviços de SEFAZ.
 */
public final class WSSefazUtils {

    /**
     * Utility class, dai o construtor private
     */
    private WSSefazUtils() {
    }

    private static final String CABEC = ":cabec";
    private static final String DADOS = ":dados";

    /**
     * Replaces every occurrence of the :cabec placeholder, not just the first.
     */
    public static String replaceCabec(String xml, String cabec) {
        return xml.replace(CABEC, cabec);
    }

    public static String replaceDados(String xml, String dados) {
        return xml.replace(DADOS, dados);
    }

    /**
     * Removes only these two exact XML declarations; any other spacing, quoting or encoding is
     * left in place.
     */
    public static String cleanDirtyXml(String xml) {
        String result = xml.replace("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>", "");
        return result.replace("<?xml version=\"1.0\" encoding=\"utf-8\"?>", "");
    }

    /**
     * Retorna o resultado de uma conulta SOAP. Esse método procura a Tag do
     * resultado ignorando o namespace no qual ela está contida. Tags como:
     * <code>
     * <tag />
     * </code>, ou
     * <code>
     * <ns2:tag />
     * </code> serão encontradas.
     *
     * @param responseSOAP a resposta do SOAP
     * @param tag a tag que deve ser procurada
     * @return a Tag no formato String, contendo tags filhas e conteúdo
     * @throws WSSefazServiceException caso a tag não possa ser encontrada
     */
    public static String getResultado(String responseSOAP, String tag) throws WSSefazServiceException {

        // Matches the tag either bare or with a namespace prefix, for example <tag> or <ns2:tag>,
        // up to the matching closing tag.
        StringBuilder pattern = new StringBuilder("");
        pattern.append("((<\\s*").append(tag);
        pattern.append(".*<\\s*/").append(tag).append("\\s*>){1}");
        pattern.append("|(<\\s*[A-Za-z0-9]+\\s*:\\s*").append(tag);
        pattern.append(".*<\\s*/[A-Za-z0-9]+\\s*:\\s*").append(tag).append("\\s*>){1})");

        // The first pass checks for a match at all; DOTALL lets .* cross line breaks in the
        // response.
        Pattern p = Pattern.compile(".*".concat(pattern.toString()).concat(".*"), Pattern.DOTALL);
        Matcher m = p.matcher(responseSOAP);

        if (!m.find()) {
            throw new WSSefazServiceException("Tag não encontrada: " + tag);
        } else {
            try {
                // The second pass returns only the matched tag text; the greedy .* runs to the
                // last closing tag of that name.
                Pattern p2 = Pattern.compile(pattern.toString(), Pattern.DOTALL);
                Matcher m2 = p2.matcher(responseSOAP);
                m2.find();
                return m2.group();
            } catch (Exception e) {
                throw new WSSefazServiceException(e);
            }
        }
    }

    public static String removeDefaultSignature(String xml) {
        String result;

        // The empty signature element is removed before the ns2: prefix is stripped, because the
        // literal needs the prefix.
        result = xml.replace("<ns2:Signature/>", "");
        result = result.replaceAll("xmlns:ns2=\"http://www.w3.org/2000/09/xmldsig#\"", "");

        // Strips the ns2: prefix everywhere in the text, content included, not only from tag
        // names.
        result = result.replaceAll("ns2:", "");

        return result;
    }

    public static Map<String, String> getHeaders(TipoProtocoloSoapEnum protocolo) {
        Map<String, String> headers = new HashMap<>();

        // Only SOAP1_2 is supported; any other protocol throws IllegalArgumentException.
        switch (protocolo) {
            case SOAP1_2:
                headers.put("Content-Type", "application/soap+xml");
                break;
            default:
                throw new IllegalArgumentException("Tipo de protocolo nao suportado");
        }
        return headers;
    }

    public void setSaajSystemConfig() {
        System.setProperty("sun.security.ssl.allowUnsafeRenegotiation", "false");
    }
}
