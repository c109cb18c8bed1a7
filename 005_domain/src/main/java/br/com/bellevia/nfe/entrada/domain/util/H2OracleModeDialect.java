package br.com.bellevia.nfe.entrada.domain.util;

import org.hibernate.dialect.H2Dialect;
import org.hibernate.dialect.pagination.LimitHandler;
import org.hibernate.dialect.pagination.SQL2008StandardLimitHandler;

/**
 * Dialeto do H2 em modo Oracle (o banco em que o programa roda aqui): o H2 2.x não aceita LIMIT
 * nesse modo, então a paginação (setMaxResults/setFirstResult) usa a forma padrão SQL:2008
 * (OFFSET ... ROWS FETCH NEXT ... ROWS ONLY).
 */
public class H2OracleModeDialect extends H2Dialect {

	@Override
	public LimitHandler getLimitHandler() {
		// Only pagination changes; every other piece of SQL rendering is inherited from H2Dialect
		// unchanged.
		return SQL2008StandardLimitHandler.INSTANCE;
	}
}
