/*
 * Stand-in for the company's shared library br.com.bellevia.commons (xml.validator.XMLValidator),
 * which is not available: written from its callers in this repository.
 */
package br.com.bellevia.commons.xml.validator;

import java.io.File;
import java.io.StringReader;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.XMLConstants;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

/**
 * Validates XML text against an XSD file. The path is the one stored in the database: a file path,
 * relative ones against the working directory; includes and imports resolve next to the file.
 * Compiled schemas are kept per path.
 */
public final class XMLValidator {

	private static final XMLValidator INSTANCE = new XMLValidator();

	private final Map<String, Schema> schemas = new ConcurrentHashMap<String, Schema>();

	private XMLValidator() {
	}

	public static XMLValidator getInstance() {
		return INSTANCE;
	}

	/**
	 * @throws InvalidXMLException with the parser's message (line, column, reason) when the XML is
	 *         not valid against the schema
	 */
	public void validar(String xml, String xsdPath) throws InvalidXMLException {
		Schema schema = recuperarSchema(xsdPath);
		try {
			schema.newValidator().validate(new StreamSource(new StringReader(xml)));
		} catch (Exception e) {
			throw new InvalidXMLException("XML invalido para o schema " + xsdPath + ": " + e.getMessage(), e);
		}
	}

	/**
	 * The compiled schema of the XSD file.
	 *
	 * @throws InvalidXMLException when the file is missing or is not a valid XSD
	 */
	public Schema recuperarSchema(String xsdPath) throws InvalidXMLException {
		Schema schema = schemas.get(xsdPath);
		if (schema == null) {
			File arquivo = new File(xsdPath);
			try {
				schema = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI).newSchema(arquivo);
			} catch (Exception e) {
				throw new InvalidXMLException("Erro ao ler o schema " + arquivo.getAbsolutePath() + ": " + e.getMessage(), e);
			}
			schemas.put(xsdPath, schema);
		}
		return schema;
	}
}
