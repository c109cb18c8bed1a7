/*
 * JAXB registry for the event-submission binding classes. JAXB reads the @XmlRegistry and
 * @XmlElementDecl annotations to learn which classes exist and which root elements map to them.
 * The plain create methods return new default instances, including nested classes such as
 * TEvento.InfEvento.DetEvento. The JAXBElement methods pair a value with a fixed namespace and
 * element name, so that value can be marshalled as a root element.
 */
package br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.manifestacao.binding.v100;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

    /**
     * The signature element belongs to the XML Digital Signature namespace, apart from the NF-e
     * elements below.
     */
    private final static QName _Signature_QNAME = new QName("http://www.w3.org/2000/09/xmldsig#", "Signature");
    /**
     * QNames in the NF-e namespace; each one pairs that namespace with the exact local name of an
     * element.
     */
    private final static QName _ProcEventoNFe_QNAME = new QName("http://www.portalfiscal.inf.br/nfe", "procEventoNFe");
    private final static QName _RetEnvEvento_QNAME = new QName("http://www.portalfiscal.inf.br/nfe", "retEnvEvento");
    private final static QName _EnvEvento_QNAME = new QName("http://www.portalfiscal.inf.br/nfe", "envEvento");
    private final static QName _Evento_QNAME = new QName("http://www.portalfiscal.inf.br/nfe", "Evento");

    /**
     * JAXB needs a public no-argument constructor to create the registry; the registry holds no
     * state.
     */
    public ObjectFactory() {
    }

    /**
     * Each create method returns a new instance with no fields set; callers fill them in.
     */
    public X509DataType createX509DataType() {
        return new X509DataType();
    }

    public SignedInfoType createSignedInfoType() {
        return new SignedInfoType();
    }

    public TEnvEvento createTEnvEvento() {
        return new TEnvEvento();
    }

    /**
     * Nested binding types get their own methods, named after the outer and inner class together.
     */
    public ReferenceType.DigestMethod createReferenceTypeDigestMethod() {
        return new ReferenceType.DigestMethod();
    }

    public TEvento createTEvento() {
        return new TEvento();
    }

    public SignedInfoType.SignatureMethod createSignedInfoTypeSignatureMethod() {
        return new SignedInfoType.SignatureMethod();
    }

    public ReferenceType createReferenceType() {
        return new ReferenceType();
    }

    public SignatureType createSignatureType() {
        return new SignatureType();
    }

    public TProcEvento createTProcEvento() {
        return new TProcEvento();
    }

    public TretEvento.InfEvento createTretEventoInfEvento() {
        return new TretEvento.InfEvento();
    }

    public SignatureValueType createSignatureValueType() {
        return new SignatureValueType();
    }

    public TEvento.InfEvento.DetEvento createTEventoInfEventoDetEvento() {
        return new TEvento.InfEvento.DetEvento();
    }

    public SignedInfoType.CanonicalizationMethod createSignedInfoTypeCanonicalizationMethod() {
        return new SignedInfoType.CanonicalizationMethod();
    }

    public TransformsType createTransformsType() {
        return new TransformsType();
    }

    public TEvento.InfEvento createTEventoInfEvento() {
        return new TEvento.InfEvento();
    }

    public KeyInfoType createKeyInfoType() {
        return new KeyInfoType();
    }

    public TransformType createTransformType() {
        return new TransformType();
    }

    public TretEvento createTretEvento() {
        return new TretEvento();
    }

    public TRetEnvEvento createTRetEnvEvento() {
        return new TRetEnvEvento();
    }

    /**
     * Wraps a SignatureType as a Signature element so it can be marshalled on its own.
     */
    @XmlElementDecl(namespace = "http://www.w3.org/2000/09/xmldsig#", name = "Signature")
    public JAXBElement<SignatureType> createSignature(SignatureType value) {
        // The null scope makes this a global element, declared at schema level rather than inside
        // another type.
        return new JAXBElement<SignatureType>(_Signature_QNAME, SignatureType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.portalfiscal.inf.br/nfe", name = "procEventoNFe")
    public JAXBElement<TProcEvento> createProcEventoNFe(TProcEvento value) {
        return new JAXBElement<TProcEvento>(_ProcEventoNFe_QNAME, TProcEvento.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.portalfiscal.inf.br/nfe", name = "envEvento")
    public JAXBElement<TEnvEvento> createEnvEvento(TEnvEvento value) {
        return new JAXBElement<TEnvEvento>(_EnvEvento_QNAME, TEnvEvento.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.portalfiscal.inf.br/nfe", name = "Evento")
    public JAXBElement<TEvento> createEvento(TEvento value) {
        return new JAXBElement<TEvento>(_Evento_QNAME, TEvento.class, null, value);
    }

}
