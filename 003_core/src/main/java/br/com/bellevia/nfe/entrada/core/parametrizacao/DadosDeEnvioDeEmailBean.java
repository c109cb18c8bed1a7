package br.com.bellevia.nfe.entrada.core.parametrizacao;

import br.com.bellevia.nfe.entrada.core.NFeBaseBean;
import br.com.bellevia.nfe.entrada.core.exception.NFeServiceException;
import br.com.bellevia.nfe.entrada.core.negocio.EstatisticaBeanLocal;
import br.com.bellevia.nfe.entrada.entity.sistema.DadosDeEnvioDeEmail;

import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.ejb.Local;
import javax.ejb.Stateless;

/**
 * Implementacao local de {@link DadosDeEnvioEmailBeanLocal}. Reponsavel pela
 * logica de negocio de {@link DadosDeEnvioDeEmailBean}
 * 
 * @see DadosDeEnvioEmailBeanLocal
 */
@Stateless(name = "nfeDadosDeEnvioDeEmailBean")
@Local(DadosDeEnvioEmailBeanLocal.class)
public class DadosDeEnvioDeEmailBean extends NFeBaseBean implements DadosDeEnvioEmailBeanLocal {

	/**
	 * The EJB container creates stateless bean instances through a public no-argument constructor,
	 * so this constructor must stay public and take no parameters. Instances are pooled and shared
	 * between calls, so per-client state must not be kept in fields.
	 */
	public DadosDeEnvioDeEmailBean() {
	}

	@Override
	public DadosDeEnvioDeEmail insert(DadosDeEnvioDeEmail dadosDeEnvioDeEmail) throws NFeServiceException {
		return null;
	}

	public DadosDeEnvioDeEmail update(DadosDeEnvioDeEmail dadosDeEnvioDeEmail) throws NFeServiceException {
		return null;
	}

	public void enviaEmail(Properties emissor, Properties destinatario, List<Map<String, String>> anexo)
			throws NFeServiceException {
	}

	/**
	 * Find by id parametro empresa filial.
	 *
	 * @param idEmpresa
	 *            the id empresa
	 * @return the dados de envio de email
	 * @throws NFeServiceException
	 *             the NF-e service exception
	 */
	public DadosDeEnvioDeEmail findByIdParametroEmpresaFilial(Long idEmpresa) throws NFeServiceException {
		return null;
	}

}
