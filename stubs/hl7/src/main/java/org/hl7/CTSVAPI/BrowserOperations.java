/* Stand-in for the HL7 CTS vocabulary API (org.hl7.CTSVAPI), written from its callers in part 002: the browser
 * operations of a CTS service (code expansions and complete concept descriptions). */
package org.hl7.CTSVAPI;

import java.rmi.RemoteException;

public interface BrowserOperations {

	/**
	 * The concepts that the given concept reaches by the relationship, one level deep; from the roots of the code
	 * system (concepts no relationship of this code reaches inside it) when the concept code is empty. The
	 * designations are in the given language (the code system's default when empty). Limits of 0 mean none.
	 */
	RelatedCode[] lookupCodeExpansion(ConceptId conceptId, String relationshipCode, boolean sourceToTarget,
			boolean directOnly, String languageCode, int timeLimitSeconds, int sizeLimit)
			throws UnknownRelationshipCode, UnknownConceptCode, UnknownLanguageCode, UnknownCodeSystem, TimeoutError,
			UnexpectedError, RemoteException;

	/** The concept's designations, properties and relationships (capped by CTSConstants.SEARCH_RESULT_LIMIT). */
	CompleteCodedConceptDescription lookupCompleteCodedConcept(ConceptId conceptId)
			throws UnknownConceptCode, UnknownCodeSystem, UnexpectedError, RemoteException;

	/** The expansion of the concept that a RelatedCode's expansion context names. */
	RelatedCode[] expandCodeExpansionContext(byte[] expansionContext)
			throws UnknownRelationshipCode, UnknownConceptCode, UnknownLanguageCode, UnknownCodeSystem, TimeoutError,
			UnexpectedError, RemoteException;
}
