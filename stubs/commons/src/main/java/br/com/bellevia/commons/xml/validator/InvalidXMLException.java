/*
 * Stand-in for the company's shared library br.com.bellevia.commons (xml.validator.InvalidXMLException),
 * which is not available: written from its callers in this repository.
 */
package br.com.bellevia.commons.xml.validator;

/**
 * The XML does not conform to the schema, is not well-formed, or the schema can't be read.
 */
public class InvalidXMLException extends Exception {

	private static final long serialVersionUID = 1L;

	public InvalidXMLException(String message, Throwable cause) {
		super(message, cause);
	}
}
