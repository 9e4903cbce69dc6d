package edu.fenmeno.informatics.cts.lucene.gui;

/**
 * Implements MessageDirectorIf without creating any output or handling any
 * messages.
 * 
 * 
 */
public class NullMessageDirector implements MessageDirectorIf {
	/**
	 * Rethrows the given exception if the error is fatal, otherwise does
	 * nothing.
	 * 
	 * @param message The message to be output,
	 * @param e An exception which skeleton should be output to verbose output,
	 *        can be null.
	 * @param fatal Indicates whether the error will cause long term program
	 *        failure.
	 */
	public void handleError(String message, Exception e, boolean fatal)
			throws Exception {
		// A fatal error without an exception is thrown as a new one carrying the message.
		if (fatal)
			throw e != null ? e : new Exception(message);
	}

	/**
	 * Handles a fatal error, a typically result for a fatal program exception.
	 * 
	 * @param message The message to be output.
	 */
	public void handleFatalError(String message) throws Exception {
		// A non-null exception is built from the message so the fatal rethrow has something to
		// throw.
		handleError(message, new Exception(message), true);
	}

	/**
	 * Ignores the message.
	 */
	public void showMessage(String message) {
		// Do nothing
	}

	/**
	 * Suggests that the program is currently busy.
	 */
	public void busy() {
		// Do nothing
	}
}
