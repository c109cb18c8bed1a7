package br.com.bellevia.nfe.entrada.domain.util;

import java.util.concurrent.Callable;

import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

/**
 * Executa a tarefa informada dentro de uma transação do container (a do chamador ou uma nova), de
 * modo que as chamadas aos managers feitas nela compartilham o mesmo contexto de persistência.
 */
@Stateless(name = "nfeTransactionBean")
@Local(Caller.class)
@TransactionAttribute(TransactionAttributeType.REQUIRED)
public class CallerBean implements Caller {

	@Override
	public <V> V call(Callable<V> callable) throws Exception {
		// Any exception from the callable propagates. Under EJB rules only runtime exceptions mark
		// the container transaction for rollback.
		return callable.call();
	}

}
