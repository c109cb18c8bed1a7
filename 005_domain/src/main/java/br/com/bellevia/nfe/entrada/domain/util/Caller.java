/*
 * Defines one generic operation that runs a Callable and returns its value.
 */
package br.com.bellevia.nfe.entrada.domain.util;

import java.util.concurrent.Callable;

/**
 * Every use of call must handle or rethrow the checked Exception it declares.
 */
public interface Caller {
    
    <V> V call(Callable<V> callable) throws Exception;

}
