package br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.consulta.binding.v101;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.consulta.binding.v101 package. 
 * <p>An ObjectFactory allows you to programatically 
 * construct new instances of the Java representation 
 * for XML content. The Java representation of XML 
 * content can consist of schema derived interfaces 
 * and classes representing the binding of schema 
 * type definitions, element declarations and model 
 * groups.  Factory methods for each of these are 
 * provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Both element names share the schema namespace, so they resolve only when the namespace
     * matches the one declared in package-info.
     */
    private final static QName _RetConsNFeDest_QNAME = new QName("http://www.portalfiscal.inf.br/nfe", "retConsNFeDest");
    private final static QName _ConsNFeDest_QNAME = new QName("http://www.portalfiscal.inf.br/nfe", "consNFeDest");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.consulta.binding.v101
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link TRetConsNFeDest.Ret.ResNFe }
     * 
     */
    public TRetConsNFeDest.Ret.ResNFe createTRetConsNFeDestRetResNFe() {
        // Nested result types are built through the factory so JAXB can locate them when
        // unmarshalling a response.
        return new TRetConsNFeDest.Ret.ResNFe();
    }

    /**
     * Create an instance of {@link TConsNFeDest }
     * 
     */
    public TConsNFeDest createTConsNFeDest() {
        return new TConsNFeDest();
    }

    /**
     * Create an instance of {@link TRetConsNFeDest }
     * 
     */
    public TRetConsNFeDest createTRetConsNFeDest() {
        return new TRetConsNFeDest();
    }

    /**
     * Create an instance of {@link TRetConsNFeDest.Ret.ResCCe }
     * 
     */
    public TRetConsNFeDest.Ret.ResCCe createTRetConsNFeDestRetResCCe() {
        return new TRetConsNFeDest.Ret.ResCCe();
    }

    /**
     * Create an instance of {@link TRetConsNFeDest.Ret.ResCanc }
     * 
     */
    public TRetConsNFeDest.Ret.ResCanc createTRetConsNFeDestRetResCanc() {
        return new TRetConsNFeDest.Ret.ResCanc();
    }

    /**
     * Create an instance of {@link TRetConsNFeDest.Ret }
     * 
     */
    public TRetConsNFeDest.Ret createTRetConsNFeDestRet() {
        // Holds one result entry; its nested ResNFe, ResCanc and ResCCe types have their own
        // factory methods.
        return new TRetConsNFeDest.Ret();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link TRetConsNFeDest }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.portalfiscal.inf.br/nfe", name = "retConsNFeDest")
    public JAXBElement<TRetConsNFeDest> createRetConsNFeDest(TRetConsNFeDest value) {
        // A null scope makes this a global element; the QName supplies the root tag that the type
        // itself does not carry.
        return new JAXBElement<TRetConsNFeDest>(_RetConsNFeDest_QNAME, TRetConsNFeDest.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link TConsNFeDest }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.portalfiscal.inf.br/nfe", name = "consNFeDest")
    public JAXBElement<TConsNFeDest> createConsNFeDest(TConsNFeDest value) {
        // Same pattern as the return element: wraps the request type so it can be marshalled as a
        // root "consNFeDest" element.
        return new JAXBElement<TConsNFeDest>(_ConsNFeDest_QNAME, TConsNFeDest.class, null, value);
    }

}
