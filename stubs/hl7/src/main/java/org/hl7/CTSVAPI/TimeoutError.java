/* Stand-in for the HL7 CTS vocabulary API (org.hl7.CTSVAPI), written from its callers in part 002: the time limit of a call ran out. */
package org.hl7.CTSVAPI;

public class TimeoutError extends Exception {

	public TimeoutError(String message) {
		super(message);
	}
}
