/*
 * Stand-in for the company's shared library br.com.cscorp.commons (checksum.CheckSum), which is
 * not available: written from its callers in this repository.
 */
package br.com.cscorp.commons.checksum;

/**
 * A check digit calculation.
 */
public interface CheckSum {

	/** The check digit of the digits given. */
	Integer calcula(String valor);
}
