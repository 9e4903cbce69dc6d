// Stand-in for the org.LexGrid terminology service: the convenience extension: hierarchies of a coding scheme.
package org.LexGrid.LexBIG.Extensions.Generic;

import org.LexGrid.LexBIG.DataModel.Collections.AssociationList;
import org.LexGrid.LexBIG.DataModel.Collections.NameAndValueList;
import org.LexGrid.LexBIG.DataModel.Collections.ResolvedConceptReferenceList;
import org.LexGrid.LexBIG.DataModel.Core.CodingSchemeVersionOrTag;
import org.LexGrid.LexBIG.Exceptions.LBException;

/**
 * A hierarchy id names the association leading from parent to child: "is_a" (any case) and null stand for the
 * association hasSubtype, any other id is taken as an association name. The association qualifier arguments are
 * null only (the store holds no association qualifiers).
 */
public interface LexBIGServiceConvenienceMethods {
	/** {"is_a"} when the coding scheme has a hasSubtype link, else empty. */
	public String[] getHierarchyIDs(String codingScheme, CodingSchemeVersionOrTag versionOrTag) throws LBException;

	/** The active concepts that have no parent, with their entities. */
	public ResolvedConceptReferenceList getHierarchyRoots(String codingScheme, CodingSchemeVersionOrTag versionOrTag, String hierarchyID)
			throws LBException;

	/**
	 * The children, each in its own coding scheme, with their entities when resolveConcepts; unused must be false.
	 */
	public AssociationList getHierarchyLevelNext(String codingScheme, CodingSchemeVersionOrTag versionOrTag, String hierarchyID,
			String conceptCode, boolean resolveConcepts, boolean unused, NameAndValueList associationQualifiers) throws LBException;

	/** The parents, each in its own coding scheme, with their entities when resolveConcepts. */
	public AssociationList getHierarchyLevelPrev(String codingScheme, CodingSchemeVersionOrTag versionOrTag, String hierarchyID,
			String conceptCode, boolean resolveConcepts, NameAndValueList associationQualifiers) throws LBException;
}
