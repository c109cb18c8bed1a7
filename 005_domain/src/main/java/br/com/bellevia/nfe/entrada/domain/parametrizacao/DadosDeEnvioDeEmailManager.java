package br.com.bellevia.nfe.entrada.domain.parametrizacao;

import br.com.bellevia.nfe.entrada.domain.AbstractEntityManager;
import br.com.bellevia.nfe.entrada.domain.exception.ManagerException;
import br.com.bellevia.nfe.entrada.entity.sistema.DadosDeEnvioDeEmail;

import javax.ejb.Local;
import javax.ejb.Stateless;

/**
 * The annotated interface is DadosEnvioDeEmailManagerLocal, whose name differs from the class
 * name.
 */
@Stateless(name = "nfeDadosDeEnvioDeEmailManager")
@Local({ DadosEnvioDeEmailManagerLocal.class })
public class DadosDeEnvioDeEmailManager extends AbstractEntityManager<DadosDeEnvioDeEmail, Long> implements DadosEnvioDeEmailManagerLocal {

    public DadosDeEnvioDeEmailManager() {
        super(DadosDeEnvioDeEmail.class);
    }

    // Always returns null, whatever id is passed.
    public DadosDeEnvioDeEmail findByIdParametroEmpresaFilial(Long idEmpresa) throws ManagerException {
        return null;
    }

}
