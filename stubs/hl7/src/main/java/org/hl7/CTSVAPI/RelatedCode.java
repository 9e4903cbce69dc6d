/* Stand-in for the HL7 CTS vocabulary API (org.hl7.CTSVAPI), written from its callers in part 002: a concept reached by a code expansion, with the token that expands it in turn. */
package org.hl7.CTSVAPI;

public class RelatedCode implements java.io.Serializable {

	private final String concept_code, designation;
	private final boolean canExpand;
	private final byte[] expansionContext;

	public RelatedCode(String conceptCode, String designation, boolean canExpand, byte[] expansionContext) {
		concept_code = conceptCode;
		this.designation = designation;
		this.canExpand = canExpand;
		this.expansionContext = expansionContext;
	}

	public String getConcept_code() { return concept_code; }
	public String getDesignation() { return designation; }
	public boolean isCanExpand() { return canExpand; }
	public byte[] getExpansionContext() { return expansionContext; }
}
