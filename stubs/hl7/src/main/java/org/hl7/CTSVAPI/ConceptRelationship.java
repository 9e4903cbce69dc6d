/* Stand-in for the HL7 CTS vocabulary API (org.hl7.CTSVAPI), written from its callers in part 002: a relationship from a source concept to a target concept. */
package org.hl7.CTSVAPI;

public class ConceptRelationship implements java.io.Serializable {

	private final String relationship_code;
	private final ConceptId sourceConcept_id, targetConcept_id;

	public ConceptRelationship(String relationshipCode, ConceptId source, ConceptId target) {
		relationship_code = relationshipCode;
		sourceConcept_id = source;
		targetConcept_id = target;
	}

	public String getRelationship_code() { return relationship_code; }
	public ConceptId getSourceConcept_id() { return sourceConcept_id; }
	public ConceptId getTargetConcept_id() { return targetConcept_id; }
}
