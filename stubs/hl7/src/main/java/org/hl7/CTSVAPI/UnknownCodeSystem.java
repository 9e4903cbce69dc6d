/* Stand-in for the HL7 CTS vocabulary API (org.hl7.CTSVAPI), written from its callers in part 002: no code system has this id or name. */
package org.hl7.CTSVAPI;

public class UnknownCodeSystem extends Exception {

	public UnknownCodeSystem(String message) {
		super(message);
	}
}
