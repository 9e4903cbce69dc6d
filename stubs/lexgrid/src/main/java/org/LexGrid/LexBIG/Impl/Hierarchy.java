// Stand-in for the org.LexGrid terminology service: the convenience extension: hierarchies over the links of one association.
package org.LexGrid.LexBIG.Impl;

import org.LexGrid.LexBIG.DataModel.Collections.AssociationList;
import org.LexGrid.LexBIG.DataModel.Collections.NameAndValueList;
import org.LexGrid.LexBIG.DataModel.Collections.ResolvedConceptReferenceList;
import org.LexGrid.LexBIG.DataModel.Core.CodingSchemeVersionOrTag;
import org.LexGrid.LexBIG.DataModel.Core.ResolvedConceptReference;
import org.LexGrid.LexBIG.Exceptions.LBException;
import org.LexGrid.LexBIG.Exceptions.LBParameterException;
import org.LexGrid.LexBIG.Extensions.Generic.LexBIGServiceConvenienceMethods;

final class Hierarchy implements LexBIGServiceConvenienceMethods {
	public String[] getHierarchyIDs(String codingScheme, CodingSchemeVersionOrTag versionOrTag) throws LBException {
		Store.Scheme s = Store.scheme(codingScheme, versionOrTag);
		boolean linked = !Store.query("SELECT 1 FROM relationship WHERE scheme_id = ? AND relationship_code = ? LIMIT 1", s.id,
				Store.HIERARCHY_ASSOCIATION).isEmpty();
		// The id is derived from whether stored hasSubtype links exist here, not read from the
		// hierarchy definitions LexBIG keeps with a coding scheme.
		return linked ? new String[] { Store.HIERARCHY_ID } : new String[0];
	}

	public ResolvedConceptReferenceList getHierarchyRoots(String codingScheme, CodingSchemeVersionOrTag versionOrTag, String hierarchyID)
			throws LBException {
		Store.Scheme s = Store.scheme(codingScheme, versionOrTag);
		ResolvedConceptReferenceList roots = new ResolvedConceptReferenceList();
		for (String[] r : Store.query("SELECT concept_code FROM concept c WHERE scheme_id = ? AND is_active AND NOT EXISTS (SELECT 1 FROM "
				+ "relationship WHERE relationship_code = ? AND target_scheme_id = c.scheme_id AND target_code = c.concept_code) ORDER BY 1",
				s.id, Store.hierarchyAssociation(hierarchyID))) {
			ResolvedConceptReference ref = new ResolvedConceptReference();
			Store.fill(ref, s, r[0], true);
			roots.addResolvedConceptReference(ref);
		}
		return roots;
	}

	public AssociationList getHierarchyLevelNext(String codingScheme, CodingSchemeVersionOrTag versionOrTag, String hierarchyID,
			String conceptCode, boolean resolveConcepts, boolean unused, NameAndValueList associationQualifiers) throws LBException {
		// Association qualifiers are refused when non-null here, where LexBIG uses them to narrow
		// the links followed.
		Store.refuseNonNull(associationQualifiers);
		if (unused)
			throw new LBParameterException("Not supported by this service: true as sixth argument");
		return Store.associations(Store.scheme(codingScheme, versionOrTag), conceptCode, Store.hierarchyAssociation(hierarchyID), true,
				resolveConcepts);
	}

	public AssociationList getHierarchyLevelPrev(String codingScheme, CodingSchemeVersionOrTag versionOrTag, String hierarchyID,
			String conceptCode, boolean resolveConcepts, NameAndValueList associationQualifiers) throws LBException {
		Store.refuseNonNull(associationQualifiers);
		return Store.associations(Store.scheme(codingScheme, versionOrTag), conceptCode, Store.hierarchyAssociation(hierarchyID), false,
				resolveConcepts);
	}
}
