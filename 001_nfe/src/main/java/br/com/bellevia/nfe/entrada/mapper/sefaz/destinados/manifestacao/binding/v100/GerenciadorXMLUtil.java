/*
 * Reads a schema file path from a map keyed by enum constant name and reduces it to a version
 * string. retiraVersao takes the first regex match ending in "xsd", and retiraCaracteresInvalidos
 * strips the extension, underscores and every letter v from it. The CCe and cancellation lookups
 * throw instead of looking anything up.
 */
package br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.manifestacao.binding.v100;

import br.com.bellevia.nfe.entrada.entity.enums.TipoSchemaCCeEnum;
import br.com.bellevia.nfe.entrada.entity.enums.TipoSchemaCancelamentoEnum;
import br.com.bellevia.nfe.entrada.entity.enums.TipoSchemaManifestacaoEnum;
import br.com.bellevia.nfe.entrada.entity.enums.TipoSchemaSefazEnum;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.NotImplementedException;
import org.apache.commons.lang.StringUtils;

public final class GerenciadorXMLUtil {

    private GerenciadorXMLUtil() {
    }

    /**
     * Obtem numero da versao do {@link TipoSchemaManifestacaoEnum}
     */
    public static String obtemVersaoSchemaEnvioManifestacao(final TipoSchemaManifestacaoEnum manifestacaoSchema, final Map<String, String> schemas) {
        // The key is the enum constant's name(), so the map must use the constant names as its
        // keys.
        String patch = schemas.get(manifestacaoSchema.name());
        return retiraVersao(patch);
    }

    /**
     * Obtem numero da versao do {@link TipoSchemaSefazEnum}
     */
    public static String obtemVersaoSchemaNFe(final TipoSchemaSefazEnum nfeSchema, final Map<String, String> schemas) {
        String patch = schemas.get(nfeSchema.name());
        return retiraVersao(patch);
    }

    /**
     * Versao do {@link TipoSchemaCCeEnum}; ainda nao disponivel
     */
    public static String obtemVersaoSchemaCCe(final TipoSchemaCCeEnum cceSchema, final Map<String, String> schemas) {
        // Throws on every call, whatever the arguments.
        throw new NotImplementedException("N\u00e3o disponivel nesta vers\u00e3o do produto");
    }

    /**
     * Versao do {@link TipoSchemaCancelamentoEnum}; ainda nao disponivel
     */
    public static String obtemVersaoSchemaEventoCancelamento(final TipoSchemaCancelamentoEnum cancSchema, final Map<String, String> schemas) {
        throw new NotImplementedException("N\u00e3o disponivel nesta vers\u00e3o do produto");
    }

    private static String retiraVersao(String patch) {

        if (!StringUtils.isNotBlank(patch) && patch.contains(".xsd")) {
            throw new IllegalArgumentException("Caminho do arquivo XSD n\u00e3o \u00e9 valido");
        }

        patch = patch.replace('\\', '/');

        // The dot before xsd is unescaped, so the pattern means any five characters followed by
        // "xsd". For "schemas/envEvento_v1.00.xsd" the match is "1.00.xsd"; for "e_v100.xsd" it is
        // "v100.xsd".
        Pattern p = Pattern.compile(".{4}.xsd");
        Matcher m = p.matcher(patch);

        if (m.find())
            return retiraCaracteresInvalidos(m.group(0));

        // With no match, for example a path under eight characters or one without "xsd", the
        // result is null rather than an exception.
        return null;
    }

    /**
     * "1.00.xsd" becomes "1.00"; "v100.xsd" becomes "v100" and then "100". Every v is removed, not
     * only a leading one.
     */
    private static String retiraCaracteresInvalidos(String valor) {
        valor = valor.replace(".xsd", "");
        valor = valor.replace("_", "");
        valor = valor.replace("v", "");
        return valor.trim();
    }

}
