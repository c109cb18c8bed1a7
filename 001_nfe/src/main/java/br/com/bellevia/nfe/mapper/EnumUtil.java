package br.com.bellevia.nfe.mapper;

import org.apache.log4j.Logger;

/**
 * Classe utilitária para lidar com conversões generelizadas de Enums
 */
public final class EnumUtil {

    private static Logger logger = Logger.getLogger(EnumUtil.class.getName());

    private EnumUtil() {
    }

    /**
     * Dado o Enum (W) original e o Enum (T) destino,
     * retorna o (T) correspondente.
     *
     * Ex.: {@code UF.SP} ---> {@code UFCatalogo.SP}
     * @param valor Valor do Enum original
     * @param clazz Classe do Enum destino
     */
    public static <T extends Enum<T>, W extends Enum<W>> T convertUF(W valor,
            Class<T> clazz) {
        // Every failure is logged and rethrown as IllegalArgumentException with the cause
        // attached. This includes a target enum with no constant of the same name (e.g. a source
        // constant XX with no XX in clazz).
        try {
            // A null source maps to null without touching clazz.
            if (valor == null) {
                // Caso a UF seja nula
                return null;
            }
            // Obtém o primeiro elemento do Enum de destino
            T t = clazz.getEnumConstants()[0];
            // Procura o elemento "de" para "para"
            return Enum.valueOf(clazz, valor.toString());
        } catch (Exception e) {
            logger.warn("Erro ao converter UF !", e);
            throw new IllegalArgumentException(e);
        }

    }

}
