/*
 * Checks an object against its Bean Validation constraints. validate builds a default validator
 * factory on each call and returns the violation set. isObjectValid returns true when that set is
 * empty; otherwise it throws NFeServiceException with every violation message, each followed by
 * the platform line separator.
 */
package br.com.bellevia.nfe.entrada.core.utils;

import br.com.bellevia.nfe.entrada.core.exception.NFeServiceException;

import java.util.Set;

import javax.validation.ConstraintViolation;
import javax.validation.Validation;
import javax.validation.Validator;

public final class ValidationUtils {

	private ValidationUtils() {

	}

	public static boolean isObjectValid(final Object object) throws NFeServiceException {

		Set<ConstraintViolation<Object>> violations = validate(object);

		if (violations.isEmpty()) {
			return true;
		} else {
			// The message is built locally from this call's violations.
			final StringBuilder message = new StringBuilder();
			for (ConstraintViolation<Object> constraintViolation : violations) {
				message.append(constraintViolation.getMessage().concat(System.getProperty("line.separator")));
			}
			// A non-empty violation set always ends here, so callers never receive false.
			throw new NFeServiceException(message.toString());
		}
	}

	private static Set<ConstraintViolation<Object>> validate(final Object object) {
		Validator validator = Validation.buildDefaultValidatorFactory().getValidator();
		return validator.validate(object);
	}
}
