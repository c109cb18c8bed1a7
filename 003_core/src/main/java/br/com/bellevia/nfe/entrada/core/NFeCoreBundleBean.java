package br.com.bellevia.nfe.entrada.core;

import br.com.cscorp.commons.i18n.MessageFactory;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.annotation.PostConstruct;
import javax.ejb.Singleton;

import org.apache.log4j.Logger;

/**
 * EJB singleton que gerencia o bundle de mensagens do core
 * 
 *
 */
@Singleton(name = "nfeCoreBundleBean")
public class NFeCoreBundleBean {

	//CHECKSTYLE:OFF Eclipse x Checkstyle
	private ResourceBundle bundle;
	private static final Logger LOGGER = Logger.getLogger(NFeCoreBundleBean.class);

	private static final String ERRO_MENSAGEM_NAO_ENCONTRADA = "msgErroChaveNaoEncontrada";
	//CHECKSTYLE:ON

	/**
	 * PostConstruct que inicializa o bundle
	 */
	@PostConstruct
	public void init() {
		LOGGER.info("inicializando o bundle do core");
		// Runs once after construction; the singleton then shares this bundle with every caller,
		// so getMensagem before init sees a null bundle.
		bundle = MessageFactory.getInstance("coreNfeEntrada", "br/com/bellevia/nfe/entrada/core/bundle");
	}

	/**
	 * busca uma mensagem nao formatada
	 * @param chave
	 * @return
	 */
	public String getMensagem(final String chave) {
		try {
			// Returns the raw text, so any {0} placeholders or doubled apostrophes in it are left
			// as stored.
			return bundle.getString(chave);
		} catch (MissingResourceException e) {
			// The missing key is logged through the formatted lookup, with the key passed as the
			// parameter.
			LOGGER.error(this.getMensagemComParametro(ERRO_MENSAGEM_NAO_ENCONTRADA, chave), e);
		}
		// Null, not the key or an empty string, signals a missing entry; callers must handle it.
		return null;
	}

	/**
	 * busca uma mensagem formatada com os parametros informados
	 * @param chave
	 * @param parametros
	 * @return
	 */
	public String getMensagemComParametro(final String chave, final Object... parametros) {		
		
		try {
			// MessageFormat fills {0}, {1}... in order from parametros, for example "Buscando {0}"
			// with "CNPJ" gives "Buscando CNPJ". A single apostrophe in the text starts a quoted
			// section, so literal quotes must be written as two.
			return MessageFormat.format(bundle.getString(chave), parametros);
		} catch (MissingResourceException e) {
			LOGGER.error(ERRO_MENSAGEM_NAO_ENCONTRADA.equals(chave) ? chave : this.getMensagemComParametro(ERRO_MENSAGEM_NAO_ENCONTRADA, chave), e);
		}
		// Reached only when the key is missing; the caller gets null.
		return null;
	}

}
