/*
 * Extracts the xml element from a SOAP response text, matching either a plain xml tag or a
 * namespace-prefixed one, and returns the matched span.
 */
package br.com.bellevia.nfe.entrada.ws;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class WSUtils {

    private static final String TAG_XML = "xml";

    private WSUtils() {
    }

    public static String getXMLTagContent(String responseSOAP) throws WSServiceException {
        String tag = TAG_XML;

        StringBuilder pattern = new StringBuilder("");
        pattern.append("((<\\s*").append(tag).append(".*<\\s*/").append(tag).append("\\s*>){1}|");
        pattern.append("(<\\s*[A-Za-z0-9]+\\s*:\\s*").append(tag).append(".*<\\s*/[A-Za-z0-9]+\\s*:\\s*").append(tag).append("\\s*>){1})");
       
        // This first pass only checks that the tag is present, and DOTALL lets the dot span the
        // line breaks in the response.
        Pattern p = Pattern.compile(".*".concat(pattern.toString()).concat(".*"), Pattern.DOTALL);
        Matcher m = p.matcher(responseSOAP);

        if (!m.find()) {
            throw new WSServiceException("Tag não encontrada");
        }

        String conteudo = null;

        try {
            Pattern p2 = Pattern.compile(pattern.toString(), Pattern.DOTALL);
            Matcher m2 = p2.matcher(responseSOAP);
            // The greedy .* stretches the match from the first opening tag found to the last
            // closing tag.
            m2.find();
            conteudo = m2.group();
        } catch (Exception e) {
            throw new WSServiceException(e);
        }

        if (conteudo != null) {
            // Only the literal <xml> and </xml> are stripped, so prefixed or spaced tags stay in
            // the result.
            conteudo = conteudo.replace("<xml>", "");
            conteudo = conteudo.replace("</xml>", "");
        }

        return conteudo;
    }

}
