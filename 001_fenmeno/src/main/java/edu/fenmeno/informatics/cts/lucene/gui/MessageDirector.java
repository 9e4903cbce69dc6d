package edu.fenmeno.informatics.cts.lucene.gui;

import org.apache.log4j.Logger;
import org.eclipse.swt.custom.StyledText;

/**
 * Default implementation of MessageDirectorIf which handles message directing
 * for outputting and logging information and message events.
 * 
 * Typically one output location will be given; the commandLine flag decides
 * whether the StyledText or stdout is used as output location.
 * 
 */
public class MessageDirector implements MessageDirectorIf {
	private boolean commandLine_;

	private StyledText text_;

	private LuceneLoadGui llg_;

	/**
	 * This field is static, so the four-argument constructor replaces it for every instance,
	 * including ones already created.
	 */
	private static Logger log = Logger.getLogger("convert.MessageUtility");

	/**
	 * Creates a new MessageDirector such that the static logger is replaced
	 * by the logger with the indicated name.
	 * 
	 * @param commandLine If true, then the program is running in command line
	 *        mode, in which case output will go to stdout.
	 * @param textArea A StyledText for GUI output.
	 * @param loggerName the name of the logger used in log4j configuration.
	 * @param llg The LuceneLoadGui used for display, used for synchronizing
	 *        with appropriate thread.
	 */
	public MessageDirector(boolean commandLine, StyledText textArea,
			String loggerName, LuceneLoadGui llg) {
		this(commandLine, textArea, llg);

		log = Logger.getLogger(loggerName);
	}

	/**
	 * Creates a new MessageDirector.
	 * 
	 * @param commandLine If true, then the program is running in command line
	 *        mode, in which case output will go to stdout.
	 * @param textArea A StyledText for GUI output.
	 * @param llg The LuceneLoadGui used for display, used for synchronizing
	 *        with appropriate thread.
	 */
	public MessageDirector(boolean commandLine, StyledText textArea,
			LuceneLoadGui llg) {
		commandLine_ = commandLine;

		text_ = textArea;

		llg_ = llg;

	}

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
			throws Exception {
		// A null exception is allowed; only the message is logged in that case.
		if (e == null)
			log.error(message);
		else
			log.error(message, e);

		showMessage(message);

		// In GUI mode a fatal error is thrown as a new Exception wrapping e, which may be null. On
		// the command line the process exits with status 1 instead.
		if (fatal) {
			if (!commandLine_)
				throw new Exception(message, e);
			else
				System.exit(1);
		}
	}

	/**
	 * Handles a fatal error, a typically resulting in a fatal program
	 * exception.
	 * 
	 * @param message The message to be output.
	 * @throws Exception The indicated exception encapsulating the message.
	 */
	public void handleFatalError(String message) throws Exception {
		handleError(message, null, true);
	}

	/**
	 * Handles an output to the output location.
	 */
	public void showMessage(String message) {
		log.info(message);

		if (commandLine_) {
			// The newline comes first so the message starts on its own line after any busy dots.
			System.out.println();
			System.out.print(message);
		} else if (text_ != null) {
			// syncExec runs the update on the UI thread and blocks the caller until it finishes.
			// In GUI mode llg_ must be non-null.
			llg_.shell_.getDisplay().syncExec(new Runnable() {
				public void run() {
					int pos = text_.getText().length();
					if (pos > 0) {
						String prev = text_.getText()
								.substring((pos - 1));
						// If the text ends in a spinner glyph from busy(), the message overwrites
						// that glyph instead of adding a new line.
						if (prev.equals("-") || prev.equals("/")
								|| prev.equals("\\") || prev.equals("|"))
							text_.replaceTextRange(pos - 1, 1, message);
						else {
							text_.append("\n" + message);
							// Moving the caret to the end scrolls the view to the newest message.
							text_.setSelection(
									text_.getText().length());
						}
					} else
						text_.append(message);
				}
			});
		}
	}

	/**
	 * Suggests that the program is currently busy and cycles a busy icon in
	 * the output location.
	 */
	public void busy() {
		if (commandLine_)
			System.out.print(".");
		else if (text_ != null) {
			llg_.shell_.getDisplay().syncExec(new Runnable() {
				public void run() {
					int pos = text_.getText().length();
					String prev = "";

					if (pos > 0)
						prev = text_.getText().substring(pos - 1);

					// The glyphs cycle / to - to \ to | and back to /. For example, a trailing "-"
					// becomes "\".
					String next = "-";

					if (prev.equals("/"))
						next = "-";
					else if (prev.equals("-"))
						next = "\\";
					else if (prev.equals("\\"))
						next = "|";
					else if (prev.equals("|"))
						next = "/";
					else {
						// With no spinner present, a newline and a space are appended. pos is then
						// recomputed so the space becomes the first "-".
						text_.append("\n ");
						pos = text_.getText().length();
					}

					// This replaces the last character, so the spinner animates in place.
					text_.replaceTextRange(pos - 1, 1, next);
					text_.setSelection(pos);
				}
			});
		}
	}
}
