/*
 * Registry the JAXB runtime uses to create empty RetManifestacaoNFEntrada objects when
 * unmarshalling.
 */
package br.com.bellevia.nfe.entrada.mapper.integracao.manifestacao.binding.response.v100;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

	public RetManifestacaoNFEntrada createRetManifestacaoNFEntrada() {
		return new RetManifestacaoNFEntrada();
	}

}
