package edu.fenmeno.informatics.cts.lucene.gui;

/**
 * Provides an interface for hangling message output/logging allowing for a
 * single interface for routing and handling messages and messerags events.
 * 
 * 
 */
public interface MessageDirectorIf {
	/**
	 * Handles the occurence of an Exception, allows for handling of exception
	 * that do not cause long term program failure.
	 * 
	 * @param message The message to be output.
	 * @param e An exception which skeleton should be output to verbose output,
	 *        can be null.
	 * @param fatal Indicates whether the error will cause long term program
	 *        failure.
	 * @throws Exception The indicated exception encapsulating the message and
	 *         the caught exception.
	 */
	public void handleError(String message, Exception e, boolean fatal)
			throws Exception;

	/**
	 * Handles a fatal error, a typically resulting in a fatal program
	 * exception.
	 * 
	 * @param message The message to be output.
	 * @throws Exception The indicated exception encapsulating the message.
	 */
	public void handleFatalError(String message) throws Exception;

	/**
	 * Handles an output to the output location.
	 */
	public void showMessage(String message);

	/**
	 * Suggests that the program is currently busy and cycles a busy icon in
	 * the output location.
	 */
	public void busy();
}
