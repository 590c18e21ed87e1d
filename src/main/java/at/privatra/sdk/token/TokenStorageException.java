/*
 * Checked exception carrying a message and, optionally, a cause.
 */
package at.privatra.sdk.token;

public final class TokenStorageException extends Exception {
	public TokenStorageException(String s) {
		super(s);
	}

	public TokenStorageException(String message, Throwable cause) {
		super(message, cause);
	}
}
