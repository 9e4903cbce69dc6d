// Stand-in for the org.LexGrid terminology service: a call named a coding scheme, version or extension the service does not know.
package org.LexGrid.LexBIG.Exceptions;

public class LBParameterException extends LBException {
	public LBParameterException(String message) {
		super(message, null);
	}
}
