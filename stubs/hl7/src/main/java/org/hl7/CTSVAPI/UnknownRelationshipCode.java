/* Stand-in for the HL7 CTS vocabulary API (org.hl7.CTSVAPI), written from its callers in part 002: the code system has no relationship of this code. */
package org.hl7.CTSVAPI;

public class UnknownRelationshipCode extends Exception {

	public UnknownRelationshipCode(String message) {
		super(message);
	}
}
