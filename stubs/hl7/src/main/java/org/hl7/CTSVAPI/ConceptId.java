/* Stand-in for the HL7 CTS vocabulary API (org.hl7.CTSVAPI), written from its callers in part 002: a concept, by code system id and concept code. */
package org.hl7.CTSVAPI;

public class ConceptId implements java.io.Serializable {

	private String codeSystem_id;
	private String concept_code;

	public ConceptId() {
	}

	public ConceptId(String codeSystemId, String conceptCode) {
		codeSystem_id = codeSystemId;
		concept_code = conceptCode;
	}

	public String getCodeSystem_id() { return codeSystem_id; }
	public void setCodeSystem_id(String codeSystemId) { codeSystem_id = codeSystemId; }
	public String getConcept_code() { return concept_code; }
	public void setConcept_code(String conceptCode) { concept_code = conceptCode; }
}
