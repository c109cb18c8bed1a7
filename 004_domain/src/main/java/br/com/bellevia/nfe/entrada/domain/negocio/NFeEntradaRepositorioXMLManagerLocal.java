package br.com.bellevia.nfe.entrada.domain.negocio;

import br.com.bellevia.nfe.entrada.domain.exception.ManagerException;
import br.com.bellevia.nfe.entrada.entity.enums.TipoXMLEnum;
import br.com.bellevia.nfe.entrada.entity.negocio.NFeEntradaRepositorioXML;

import java.util.List;

import javax.ejb.Local;

/**
 * Local EJB view of the stored XML records of incoming NF-e.
 */
@Local
public interface NFeEntradaRepositorioXMLManagerLocal {
	
	public NFeEntradaRepositorioXML insert( NFeEntradaRepositorioXML obj ) throws ManagerException;
	
	public NFeEntradaRepositorioXML update( NFeEntradaRepositorioXML obj) throws ManagerException;
	
	public List<NFeEntradaRepositorioXML> findAllByIdEntrada( Long idEntrada ) throws ManagerException;
	
	/**
	 * 
	 * Recupera os xmls do repositorio de uma determinada nfe de entrada pelo tipo de xml informado.
	 * @param idNFeEntrada
	 * @param tipoXML
	 * @throws ManagerException
	 */
	List<NFeEntradaRepositorioXML> findXMLRepositorioPorTipoXMLIdNFeEntrada( Long idNFeEntrada, TipoXMLEnum tipoXML ) throws ManagerException;

	/**
	 * 
	 * Recupera os eventos de manifestacao informados para uma determinada nfe de entrada em um range de tipo de eventos informados.
	 * 
	 * @param idNFeEntrada
	 * @param tiposEnum
	 * @throws ManagerException
	 */
	List<TipoXMLEnum> findEventosManifestacao( Long idNFeEntrada, List<TipoXMLEnum> tiposEnum ) throws ManagerException;

	/**
	 * Inserts the whole list in one call.
	 */
	void batchInsert( List<NFeEntradaRepositorioXML> lista ) throws ManagerException;
}
