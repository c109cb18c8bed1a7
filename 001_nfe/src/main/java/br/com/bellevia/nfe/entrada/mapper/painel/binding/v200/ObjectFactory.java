package br.com.bellevia.nfe.entrada.mapper.painel.binding.v200;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * JAXB registry of the layout 2.00 package; JAXBSingletonContextV200 builds its context from this
 * package, so every type read through that context is reachable from here.
 */
@XmlRegistry
public class ObjectFactory {

	public ObjectFactory() {
	}

	public TConsStatServ createTConsStatServ() {
		return new TConsStatServ();
	}

	public TRetConsStatServ createTRetConsStatServ() {
		return new TRetConsStatServ();
	}

	public TConsSitNFe createTConsSitNFe() {
		return new TConsSitNFe();
	}

	public TRetConsSitNFe createTRetConsSitNFe() {
		return new TRetConsSitNFe();
	}

	public TProtNFe createTProtNFe() {
		return new TProtNFe();
	}

	public TProtNFe.InfProt createTProtNFeInfProt() {
		return new TProtNFe.InfProt();
	}

	public TRetCancNFe createTRetCancNFe() {
		return new TRetCancNFe();
	}

	public TRetCancNFe.InfCanc createTRetCancNFeInfCanc() {
		return new TRetCancNFe.InfCanc();
	}

	public TNfeProc createTNfeProc() {
		return new TNfeProc();
	}

}
