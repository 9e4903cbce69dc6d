// Stand-in for the org.LexGrid terminology service: the service could not carry out a call (no configuration, database failure).
package org.LexGrid.LexBIG.Exceptions;

public class LBInvocationException extends LBException {
	public LBInvocationException(String message, Throwable cause) {
		super(message, cause);
	}
}
