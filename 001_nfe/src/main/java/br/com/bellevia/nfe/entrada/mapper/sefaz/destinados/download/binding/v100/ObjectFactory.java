/*
 * JAXB registry with one factory method for each download type: the request, the answer, and the
 * answer's nested RetNFe and ProcNFe. Each method returns a new empty instance. JAXB consults a
 * class annotated with XmlRegistry when it builds a context over this package.
 */
package br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.download.binding.v100;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * JAXB registry of the NF-e download binding (downloadNFe / retDownloadNFe, layout 1.00).
 */
@XmlRegistry
public class ObjectFactory {

	public ObjectFactory() {
	}

	public TDownloadNFe createTDownloadNFe() {
		return new TDownloadNFe();
	}

	public TRetDownloadNFe createTRetDownloadNFe() {
		return new TRetDownloadNFe();
	}

	public TRetDownloadNFe.RetNFe createTRetDownloadNFeRetNFe() {
		return new TRetDownloadNFe.RetNFe();
	}

	public TRetDownloadNFe.RetNFe.ProcNFe createTRetDownloadNFeRetNFeProcNFe() {
		return new TRetDownloadNFe.RetNFe.ProcNFe();
	}

}
