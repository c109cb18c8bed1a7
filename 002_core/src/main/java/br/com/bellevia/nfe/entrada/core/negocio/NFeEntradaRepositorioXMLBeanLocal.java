/*
 * Local EJB view over NFeEntradaRepositorioXML records: single insert and update return the
 * entity, batchInsert stores a list without returning anything, and findAllByIdEntrada lists the
 * records for one NFeEntrada id.
 */
package br.com.bellevia.nfe.entrada.core.negocio;

import br.com.bellevia.nfe.entrada.core.exception.NFeServiceException;
import br.com.bellevia.nfe.entrada.entity.enums.TipoXMLEnum;
import br.com.bellevia.nfe.entrada.entity.negocio.NFeEntradaRepositorioXML;

import java.util.List;

import javax.ejb.Local;

@Local
public interface NFeEntradaRepositorioXMLBeanLocal {

    NFeEntradaRepositorioXML insert(NFeEntradaRepositorioXML nfeEntradaRepositorioXML) throws NFeServiceException;

    NFeEntradaRepositorioXML update(NFeEntradaRepositorioXML nfeEntradaRepositorioXML) throws NFeServiceException;

    List<NFeEntradaRepositorioXML> findAllByIdEntrada(Long idNFeEntrada) throws NFeServiceException;

    /**
     * Takes an id and a list of TipoXMLEnum values and answers with a list of the same enum type.
     */
    List<TipoXMLEnum> findEventosManifestacao(Long id, List<TipoXMLEnum> lsTipoXML) throws NFeServiceException;

    void batchInsert(List<NFeEntradaRepositorioXML> lsNfeEntradaRepositorioXML) throws NFeServiceException;
}
