/*
 * Stateless bean that exposes the base manager's generic operations for ColunaPainelNFeEntrada
 * through its local interface, adding nothing beyond passing the entity class to the superclass.
 */
package br.com.bellevia.nfe.entrada.domain.parametrizacao;

import br.com.bellevia.nfe.entrada.domain.AbstractEntityManager;
import br.com.bellevia.nfe.entrada.entity.sistema.ColunaPainelNFeEntrada;

import javax.ejb.Local;
import javax.ejb.Stateless;

@Stateless(name = "nfeColunaPainelNFeEntradaManager")
@Local({ ColunaPainelNFeEntradaManagerLocal.class })
public class ColunaPainelNFeEntradaManager extends AbstractEntityManager<ColunaPainelNFeEntrada, Long> implements ColunaPainelNFeEntradaManagerLocal {

    public ColunaPainelNFeEntradaManager() {
        super(ColunaPainelNFeEntrada.class);
    }
}
