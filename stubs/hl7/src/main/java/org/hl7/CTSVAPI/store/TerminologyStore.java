/* Stand-in for the HL7 CTS vocabulary API (org.hl7.CTSVAPI reference implementations), written from its callers in
 * part 002: the few reads a terminology store (SQL database or LDAP directory) answers, from which StoreOperations
 * builds the CTS answers the same way for every store. */
package org.hl7.CTSVAPI.store;

import java.util.List;

import org.hl7.CTSVAPI.CodeSystemIdAndVersions;
import org.hl7.CTSVAPI.CodeSystemInfo;
import org.hl7.CTSVAPI.ConceptDesignation;
import org.hl7.CTSVAPI.ConceptProperty;
import org.hl7.CTSVAPI.ConceptRelationship;

public interface TerminologyStore {

	List<CodeSystemIdAndVersions> codeSystems() throws Exception;

	/** Null for an unknown code system; the default language, if any, is the first language. */
	CodeSystemInfo codeSystemInfo(String codeSystemId) throws Exception;

	boolean hasConcept(String codeSystemId, String conceptCode) throws Exception;

	List<ConceptDesignation> designations(String codeSystemId, String conceptCode) throws Exception;

	List<ConceptProperty> properties(String codeSystemId, String conceptCode) throws Exception;

	/** The relationships from (asSource) or to the concept, from or to any code system. */
	List<ConceptRelationship> relationships(String codeSystemId, String conceptCode, boolean asSource) throws Exception;

	/** The concepts of the code system that no relationship of this code from the same code system reaches. */
	List<String> roots(String codeSystemId, String relationshipCode) throws Exception;
}
