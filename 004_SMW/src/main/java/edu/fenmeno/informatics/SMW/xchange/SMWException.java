package edu.fenmeno.informatics.SMW.xchange;

/**
 * Represents an exception raised while exchanging data with a wiki.
 */
public class SMWException extends Exception {
    /**
     * Fixed version marker for serialization; changing it makes previously serialized instances
     * unreadable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Constructor.
     */
    public SMWException() {
        // No message is set, so getMessage returns null.
        super();
    }

    /**
     * Constructor.
     *
     * @param msg
     *            Message
     */
    public SMWException(final String msg) {
        super(msg);
    }
}
