/* Stand-in for the HL7 CTS vocabulary API (org.hl7.CTSVAPI), written from its callers in part 002: the code system has no designation in this language. */
package org.hl7.CTSVAPI;

public class UnknownLanguageCode extends Exception {

	public UnknownLanguageCode(String message) {
		super(message);
	}
}
