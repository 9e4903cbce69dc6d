// Stand-in for the org.LexGrid terminology service: a failure of a terminology service call.
package org.LexGrid.LexBIG.Exceptions;

public class LBException extends Exception {
	public LBException(String message, Throwable cause) {
		super(message, cause);
	}
}
