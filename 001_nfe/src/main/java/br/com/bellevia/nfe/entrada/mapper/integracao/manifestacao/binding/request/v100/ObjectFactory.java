/*
 * JAXB registry that lets a context built from this package create ManifestacaoNFEntrada
 * instances.
 */
package br.com.bellevia.nfe.entrada.mapper.integracao.manifestacao.binding.request.v100;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

	public ObjectFactory() {
	}

	public ManifestacaoNFEntrada createManifestacaoNFEntrada() {
		return new ManifestacaoNFEntrada();
	}

}
