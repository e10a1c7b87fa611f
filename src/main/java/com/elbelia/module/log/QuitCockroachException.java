/*
 * An unchecked exception type that carries only a message string.
 */
package com.elbelia.module.log;

final class QuitCockroachException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public QuitCockroachException(String message) {
		super(message);
	}

}
