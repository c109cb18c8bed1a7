/*
 * Registry JAXB uses for the v201 binding package: each no-arg create method hands it a new
 * instance of one bound type, including nested static classes. Each @XmlElementDecl method wraps a
 * value in a JAXBElement under a root name in the fiscal namespace. Only consStatServ, consSitNFe
 * and retConsStatServ are declared as roots through this factory.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.binding.v201;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

	/**
	 * These QNames bind each root element to the fiscal namespace. Signatures are not read through
	 * this package, so no XML-DSig type is registered.
	 */
	private static final QName _ConsStatServ_QNAME = new QName("http://www.portalfiscal.inf.br/nfe", "consStatServ");
	private static final QName _ConsSitNFe_QNAME = new QName("http://www.portalfiscal.inf.br/nfe", "consSitNFe");
	private static final QName _RetConsStatServ_QNAME = new QName("http://www.portalfiscal.inf.br/nfe", "retConsStatServ");

	/**
	 * JAXB needs a public no-arg constructor to instantiate the registry; it holds no state.
	 */
	public ObjectFactory() {
	}

	public TEvento createTEvento() {
		return new TEvento();
	}

	public TRetConsStatServ createTRetConsStatServ() {
		return new TRetConsStatServ();
	}

	public TRetConsSitNFe createTRetConsSitNFe() {
		return new TRetConsSitNFe();
	}

	public TRetCancNFeV200107 createTRetCancNFeV200107() {
		return new TRetCancNFeV200107();
	}

	public TProcEvento createTProcEvento() {
		return new TProcEvento();
	}

	public TConsStatServ createTConsStatServ() {
		return new TConsStatServ();
	}

	/**
	 * Nested types need their own factory methods, named by joining the outer and inner class
	 * names.
	 */
	public TProtNFe.InfProt createTProtNFeInfProt() {
		return new TProtNFe.InfProt();
	}

	public TConsSitNFe createTConsSitNFe() {
		return new TConsSitNFe();
	}

	public TRetEvento createTRetEvento() {
		return new TRetEvento();
	}

	public TEvento.InfEvento createTEventoInfEvento() {
		return new TEvento.InfEvento();
	}

	public TEvento.InfEvento.DetEvento createTEventoInfEventoDetEvento() {
		return new TEvento.InfEvento.DetEvento();
	}

	public TRetCancNFeV200107.InfCanc createTRetCancNFeV200107InfCanc() {
		return new TRetCancNFeV200107.InfCanc();
	}

	public TProtNFe createTProtNFe() {
		return new TProtNFe();
	}

	public TRetEvento.InfEvento createTRetEventoInfEvento() {
		return new TRetEvento.InfEvento();
	}

	@XmlElementDecl(namespace = "http://www.portalfiscal.inf.br/nfe", name = "consStatServ")
	public JAXBElement<TConsStatServ> createConsStatServ(TConsStatServ value) {
		// The null scope makes this a global element declaration rather than one local to an
		// enclosing type. The QName decides the tag written on marshal; for example, a
		// TConsStatServ wrapped here is written as consStatServ in the fiscal namespace.
		return new JAXBElement<>(_ConsStatServ_QNAME, TConsStatServ.class, null, value);
	}

	@XmlElementDecl(namespace = "http://www.portalfiscal.inf.br/nfe", name = "consSitNFe")
	public JAXBElement<TConsSitNFe> createConsSitNFe(TConsSitNFe value) {
		return new JAXBElement<>(_ConsSitNFe_QNAME, TConsSitNFe.class, null, value);
	}

	@XmlElementDecl(namespace = "http://www.portalfiscal.inf.br/nfe", name = "retConsStatServ")
	public JAXBElement<TRetConsStatServ> createRetConsStatServ(TRetConsStatServ value) {
		return new JAXBElement<>(_RetConsStatServ_QNAME, TRetConsStatServ.class, null, value);
	}

}
