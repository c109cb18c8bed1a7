/*
 * Empty class with no fields or methods; it has no behaviour of its own.
 */
package br.com.bellevia.nfe.entrada.ws.exportacao;

public class Filha {
}
