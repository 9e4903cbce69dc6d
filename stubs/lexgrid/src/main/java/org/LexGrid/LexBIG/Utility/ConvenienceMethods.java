// Stand-in for the org.LexGrid terminology service: hierarchy helpers over a service (the service's convenience extension does the work).
package org.LexGrid.LexBIG.Utility;

import org.LexGrid.LexBIG.DataModel.Collections.AssociationList;
import org.LexGrid.LexBIG.DataModel.Collections.NameAndValueList;
import org.LexGrid.LexBIG.DataModel.Collections.ResolvedConceptReferenceList;
import org.LexGrid.LexBIG.DataModel.Core.CodingSchemeVersionOrTag;
import org.LexGrid.LexBIG.Exceptions.LBException;
import org.LexGrid.LexBIG.Extensions.Generic.LexBIGServiceConvenienceMethods;
import org.LexGrid.LexBIG.LexBIGService.LexBIGService;

/**
 * See LexBIGServiceConvenienceMethods for the meaning of hierarchy ids and the arguments.
 */
public class ConvenienceMethods {
	private final LexBIGServiceConvenienceMethods extension;

	public ConvenienceMethods(LexBIGService service) throws LBException {
		extension = service.getGenericExtension("LexBIGServiceConvenienceMethods");
	}

	public String[] getHierarchyIDs(String codingScheme, CodingSchemeVersionOrTag versionOrTag) throws LBException {
		return extension.getHierarchyIDs(codingScheme, versionOrTag);
	}

	public ResolvedConceptReferenceList getHierarchyRoots(String codingScheme, CodingSchemeVersionOrTag versionOrTag, String hierarchyID)
			throws LBException {
		return extension.getHierarchyRoots(codingScheme, versionOrTag, hierarchyID);
	}

	/** The children; note the order of the arguments (concept code first). */
	public AssociationList getHierarchyLevelNext(String conceptCode, String hierarchyID, String codingScheme,
			CodingSchemeVersionOrTag versionOrTag, boolean resolveConcepts, NameAndValueList associationQualifiers) throws LBException {
		return extension.getHierarchyLevelNext(codingScheme, versionOrTag, hierarchyID, conceptCode, resolveConcepts, false,
				associationQualifiers);
	}

	public AssociationList getHierarchyLevelPrev(String codingScheme, CodingSchemeVersionOrTag versionOrTag, String hierarchyID,
			String conceptCode, boolean resolveConcepts, NameAndValueList associationQualifiers) throws LBException {
		return extension.getHierarchyLevelPrev(codingScheme, versionOrTag, hierarchyID, conceptCode, resolveConcepts,
				associationQualifiers);
	}
}
