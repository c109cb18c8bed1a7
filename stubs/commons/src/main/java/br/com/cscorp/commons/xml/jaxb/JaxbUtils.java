/*
 * Stand-in for the company's shared library br.com.cscorp.commons (xml.jaxb.JaxbUtils), which is
 * not available: written from its callers in this repository.
 */
package br.com.cscorp.commons.xml.jaxb;

import java.io.ByteArrayInputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.JAXBIntrospector;
import javax.xml.bind.Marshaller;
import javax.xml.bind.UnmarshalException;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.ValidationEventHandler;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.transform.Source;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;

import org.w3c.dom.Node;

/**
 * JAXB marshalling and unmarshalling with contexts kept per class or context path. Output is
 * UTF-8 with the XML declaration.
 */
public final class JaxbUtils {

	private static final Map<Object, JAXBContext> CONTEXTOS = new ConcurrentHashMap<Object, JAXBContext>();

	private JaxbUtils() {
	}

	/** Marshals the object with the context of the class to the stream. */
	public static void marshal(Class<?> classe, Object objeto, OutputStream out) throws JAXBException {
		criaMarshaller(contexto(classe), null, null).marshal(elemento(classe, objeto), out);
	}

	/** Marshals the object with the context of the class to the writer. */
	public static void marshal(Class<?> classe, Object objeto, Writer writer) throws JAXBException {
		criaMarshaller(contexto(classe), null, null).marshal(elemento(classe, objeto), writer);
	}

	/**
	 * Marshals the object with the context and returns the XML text.
	 *
	 * @param schema when not null, the object is validated against it while marshalling
	 * @param handler when not null, receives the validation events
	 */
	public static String marshal(JAXBContext context, Object objeto, Schema schema, ValidationEventHandler handler)
			throws JAXBException {
		StringWriter writer = new StringWriter();
		criaMarshaller(context, schema, handler).marshal(elemento(objeto.getClass(), objeto), writer);
		return writer.toString();
	}

	/** Unmarshals the XML text as an instance of the class. */
	public static <T> T unmarshal(JAXBContext context, Class<T> classe, String xml) throws JAXBException {
		return le(context.createUnmarshaller(), classe, new StreamSource(new StringReader(xml)));
	}

	/** Unmarshals the XML bytes (encoding from the XML declaration) as an instance of the class. */
	public static <T> T unmarshal(JAXBContext context, Class<T> classe, byte[] xml) throws JAXBException {
		return le(context.createUnmarshaller(), classe, new StreamSource(new ByteArrayInputStream(xml)));
	}

	/** Unmarshals with the context of the package(s) named by the context path. */
	public static <T> T unmarshal(String contextPath, Class<T> classe, byte[] xml) throws JAXBException {
		return unmarshal(contexto(contextPath, classe), classe, xml);
	}

	/** Unmarshals with the context of the package(s) named by the context path. */
	public static <T> T unmarshal(String contextPath, Class<T> classe, String xml) throws JAXBException {
		return unmarshal(contexto(contextPath, classe), classe, xml);
	}

	/**
	 * Unmarshals the DOM node, validating it against the schema; a document the schema rejects
	 * gives an {@link UnmarshalException}.
	 */
	public static Object validAndUnmarshal(JAXBContext context, Class<?> classe, Node node, Schema schema)
			throws JAXBException {
		Unmarshaller unmarshaller = context.createUnmarshaller();
		unmarshaller.setSchema(schema);
		return le(unmarshaller, classe, new DOMSource(node));
	}

	/**
	 * A class marked as root element is read by the element name, so a document of another root
	 * element is rejected; any other class is read as the declared type of the root element.
	 */
	private static <T> T le(Unmarshaller unmarshaller, Class<T> classe, Source source) throws JAXBException {
		if (classe.isAnnotationPresent(XmlRootElement.class)) {
			Object lido = JAXBIntrospector.getValue(unmarshaller.unmarshal(source));
			if (!classe.isInstance(lido)) {
				throw new UnmarshalException("Elemento raiz lido como " + (lido == null ? null : lido.getClass().getName())
						+ ", esperado " + classe.getName());
			}
			return classe.cast(lido);
		}
		return unmarshaller.unmarshal(source, classe).getValue();
	}

	/**
	 * The object itself when JAXB can marshal it as a root element; otherwise the JAXBElement the
	 * ObjectFactory of its package creates for it (when exactly one of its methods does).
	 */
	private static Object elemento(Class<?> classe, Object objeto) throws JAXBException {
		if (objeto instanceof JAXBElement || objeto.getClass().isAnnotationPresent(XmlRootElement.class)) {
			return objeto;
		}
		try {
			Class<?> fabrica = Class.forName(classe.getPackage().getName() + ".ObjectFactory", true, classe.getClassLoader());
			Method encontrado = null;
			for (Method metodo : fabrica.getMethods()) {
				if (JAXBElement.class.equals(metodo.getReturnType()) && metodo.getParameterTypes().length == 1
						&& metodo.getParameterTypes()[0].isInstance(objeto)) {
					if (encontrado != null) {
						return objeto;
					}
					encontrado = metodo;
				}
			}
			if (encontrado != null) {
				return encontrado.invoke(fabrica.getDeclaredConstructor().newInstance(), objeto);
			}
		} catch (ClassNotFoundException e) {
			// no ObjectFactory: JAXB reports the missing root element when marshalling
		} catch (Exception e) {
			throw new JAXBException(e);
		}
		return objeto;
	}

	private static Marshaller criaMarshaller(JAXBContext context, Schema schema, ValidationEventHandler handler)
			throws JAXBException {
		Marshaller marshaller = context.createMarshaller();
		marshaller.setProperty(Marshaller.JAXB_ENCODING, "UTF-8");
		if (schema != null) {
			marshaller.setSchema(schema);
		}
		if (handler != null) {
			marshaller.setEventHandler(handler);
		}
		return marshaller;
	}

	private static JAXBContext contexto(Class<?> classe) throws JAXBException {
		JAXBContext context = CONTEXTOS.get(classe);
		if (context == null) {
			context = JAXBContext.newInstance(classe);
			CONTEXTOS.put(classe, context);
		}
		return context;
	}

	private static JAXBContext contexto(String contextPath, Class<?> classe) throws JAXBException {
		JAXBContext context = CONTEXTOS.get(contextPath);
		if (context == null) {
			context = JAXBContext.newInstance(contextPath, classe.getClassLoader());
			CONTEXTOS.put(contextPath, context);
		}
		return context;
	}
}
