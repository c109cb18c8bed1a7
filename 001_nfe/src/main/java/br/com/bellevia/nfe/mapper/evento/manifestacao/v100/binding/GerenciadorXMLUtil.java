package br.com.bellevia.nfe.mapper.evento.manifestacao.v100.binding;

import br.com.bellevia.nfe.entrada.entity.enums.TipoSchemaCCeEnum;
import br.com.bellevia.nfe.entrada.entity.enums.TipoSchemaCancelamentoEnum;
import br.com.bellevia.nfe.entrada.entity.enums.TipoSchemaManifestacaoEnum;
import br.com.bellevia.nfe.entrada.entity.enums.TipoSchemaSefazEnum;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.NotImplementedException;
import org.apache.commons.lang.StringUtils;

/**
 * Classe para retorno da versao do schema para cada mensagem
 *
 */
public final class GerenciadorXMLUtil {

    /**
     * Static helpers only, so instances are never created.
     */
    private GerenciadorXMLUtil() {}

    /**
     * Obtem a versao do schema da solicitação de envio de manifestação
     * @param manifestacaoSchema
     * @param schemas - Map
     * @return
     */
    public static String obtemVersaoSchemaEnvioManifestacao(TipoSchemaManifestacaoEnum manifestacaoSchema, Map<String, String> schemas) {
        // The map key is the enum constant name, so renaming a constant breaks the lookup. A
        // missing entry gives a null path to retiraVersao.
        String patch = schemas.get(manifestacaoSchema.name());
        return retiraVersao(patch);
    }
    
    /**
     * Obtem a versao do schema da solicitacao de emissao de NFe
     * @param nfeSchema - o tipo de mensagem relativa a versão do schema
	 * @param schemas
     * @return
     */
    public static String obtemVersaoSchemaNFe(TipoSchemaSefazEnum nfeSchema, Map<String, String> schemas) {
    	String patch = schemas.get(nfeSchema.name());
        return retiraVersao(patch);
	}
    
    /**
     * Obtem a versão do schema da CCe (não disponível nesta versão)
     * @param cceSchema
     * @param schemas
     * @return
     */
    public static String obtemVersaoSchemaCCe(TipoSchemaCCeEnum cceSchema, Map<String, String> schemas) {
    	throw new NotImplementedException("Não disponivel nesta versão do produto");
	}
    
    /**
     * Obtem a versão do schema do evento de cancelamento (não disponível nesta versão)
     * @param cancSchema
     * @param schemas
     * @return
     */
    public static String obtemVersaoSchemaEventoCancelamento(TipoSchemaCancelamentoEnum cancSchema, Map<String, String> schemas) {
    	throw new NotImplementedException("Não disponivel nesta versão do produto");
    }
    
    
    /**
     * retira a versao do nome do arquivo XSD
     * @param patch
     * @return
     */
    private static String retiraVersao(String patch) {
    	if (!StringUtils.isNotBlank(patch) && patch.contains(".xsd")) {
    	   throw new IllegalArgumentException("Caminho do arquivo XSD não é valido");
    	}
    	
    	// Makes Windows and Unix style paths look the same, so one pattern serves both.
    	patch = patch.replace('\\', '/');
    	
    	// Takes the four characters before ".xsd" plus the separator character. A version of a
    	// different length leaves extra characters or loses some; "_v10.xsd" matches as a whole
    	// and is reduced to "10".
    	Pattern p = Pattern.compile(".{4}.xsd");
        Matcher m = p.matcher(patch);
        
        if (m.find()) {
        	return retiraCaracteresInvalidos(m.group(0));
        }
        
        // Returns null when the path holds no ".xsd" ending with at least four characters before
        // it, so callers must handle null.
        return null;		
	}
    

	/**
     * Remove caracteres indevidos da versao
     * @param valor
     * @return
     */
    private static String retiraCaracteresInvalidos(String valor) {
		valor = valor.replace(".xsd", "");
		valor = valor.replace("_", "");
		valor = valor.replace("v", "");
		return valor.trim();
	}
}
