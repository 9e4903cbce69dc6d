/* Stand-in for the HL7 CTS vocabulary API (org.hl7.CTSVAPI), written from its callers in part 002: no concept has this code in the code system. */
package org.hl7.CTSVAPI;

public class UnknownConceptCode extends Exception {

	public UnknownConceptCode(String message) {
		super(message);
	}
}
