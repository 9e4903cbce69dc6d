/* Stand-in for the HL7 CTS vocabulary API (org.hl7.CTSVAPI), written from its callers in part 002: any other failure (connection, query, malformed
 * request); its possible cause is also its message. */
package org.hl7.CTSVAPI;

public class UnexpectedError extends Exception {

	private final String possible_cause;

	public UnexpectedError(String possibleCause) {
		super(possibleCause);
		possible_cause = possibleCause;
	}

	public String getPossible_cause() { return possible_cause; }
}
