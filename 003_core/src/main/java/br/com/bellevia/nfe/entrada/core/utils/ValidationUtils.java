package br.com.bellevia.nfe.entrada.core.utils;

import br.com.bellevia.nfe.entrada.core.exception.NFeServiceException;

import java.util.Set;

import javax.validation.ConstraintViolation;
import javax.validation.Validation;
import javax.validation.Validator;

/**
 * Runs Bean Validation and turns any violations into one NFeServiceException.
 */
public final class ValidationUtils {

	private ValidationUtils() {

	}

	public static boolean isObjectValid(final Object object) throws NFeServiceException {

		Set<ConstraintViolation<Object>> violations = validate(object);

		if (violations.isEmpty()) {
			return true;
		} else {
			// The message is read from the static buffer that validate just refilled; concurrent
			// calls share that buffer and can mix messages.
			throw new NFeServiceException(sb.toString());
		}
	}

	private static Set<ConstraintViolation<Object>> validate(final Object object) {
		sb = new StringBuilder();
		// A new validator factory is built on every call.
		Validator validator = Validation.buildDefaultValidatorFactory().getValidator();
		Set<ConstraintViolation<Object>> violations = validator.validate(object);

		for (ConstraintViolation<Object> constraintViolation : violations) {
			sb.append(constraintViolation.getMessage().concat(System.getProperty("line.separator")));
		}
		return violations;

	}

	private static StringBuilder sb = new StringBuilder();
}
