/*
 * Marks a method, retained at runtime; in AmbienteEnum it tags getNomeAmbiente, whose returned
 * name is the key lookup(String) accepts.
 */
package br.com.bellevia.nfe.entrada.entity.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface GenericConverterValue {

}
