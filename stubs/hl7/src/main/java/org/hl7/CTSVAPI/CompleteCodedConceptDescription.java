/* Stand-in for the HL7 CTS vocabulary API (org.hl7.CTSVAPI), written from its callers in part 002: a concept with its designations, properties and relationships both ways. */
package org.hl7.CTSVAPI;

public class CompleteCodedConceptDescription implements java.io.Serializable {

	private final ConceptDesignation[] designatedBy;
	private final ConceptProperty[] hasProperties;
	private final ConceptRelationship[] sourceFor, targetOf;

	public CompleteCodedConceptDescription(ConceptDesignation[] designatedBy, ConceptProperty[] hasProperties,
			ConceptRelationship[] sourceFor, ConceptRelationship[] targetOf) {
		this.designatedBy = designatedBy;
		this.hasProperties = hasProperties;
		this.sourceFor = sourceFor;
		this.targetOf = targetOf;
	}

	public ConceptDesignation[] getDesignatedBy() { return designatedBy; }
	public ConceptProperty[] getHasProperties() { return hasProperties; }
	public ConceptRelationship[] getSourceFor() { return sourceFor; }
	public ConceptRelationship[] getTargetOf() { return targetOf; }
}
