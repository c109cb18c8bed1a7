/*
 * Converts a constant of one enum type into the same-named constant of another enum type.
 */
package br.com.bellevia.nfe.entrada.mapper.util;

import org.apache.log4j.Logger;

public final class EnumUtil {

    private static Logger logger = Logger.getLogger(EnumUtil.class.getName());

    private EnumUtil() {
        //NADA
    }

    /**
     * Matches by valor.toString(); null gives null, and a name missing from clazz is logged and
     * rethrown as IllegalArgumentException.
     */
    @SuppressWarnings("unchecked")
   public static <T extends Enum<T>, W extends Enum<W>> T convertUF(W valor, Class<T> clazz) {
        try {
            if (valor == null) {
                return null;
            }

            T t = (T) clazz.getEnumConstants()[0];

            return Enum.valueOf(clazz, valor.toString());
        } catch (Exception e) {
            logger.warn("Erro ao converter UF !", e);
            throw new IllegalArgumentException(e);
        }

    }

}
