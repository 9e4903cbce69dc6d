// Stand-in for the org.LexGrid terminology service: the graph of the relations stored in one coding scheme.
package org.LexGrid.LexBIG.LexBIGService;

import org.LexGrid.LexBIG.DataModel.Collections.LocalNameList;
import org.LexGrid.LexBIG.DataModel.Collections.ResolvedConceptReferenceList;
import org.LexGrid.LexBIG.DataModel.Core.ConceptReference;
import org.LexGrid.LexBIG.Exceptions.LBInvocationException;
import org.LexGrid.LexBIG.Exceptions.LBParameterException;

public interface CodedNodeGraph {
	/**
	 * Resolves the graph from focus (a concept of any coding scheme; no scheme name: this graph's scheme). The result
	 * holds the focus, empty when it is no concept; with resolveForward, its getSourceOf() holds the links stored in
	 * this graph's scheme, each target again with its own links down to resolveAssociationDepth levels (negative:
	 * unlimited; a concept is expanded once). Concepts down to level resolveCodedEntryDepth (focus: 0) carry their
	 * entity. At most maxToReturn concepts (0 or less: unlimited) are expanded. resolveBackward must be false;
	 * propertyNames, propertyTypes, sortOptions: null only.
	 */
	public ResolvedConceptReferenceList resolveAsList(ConceptReference focus, boolean resolveForward, boolean resolveBackward,
			int resolveCodedEntryDepth, int resolveAssociationDepth, LocalNameList propertyNames, LocalNameList propertyTypes,
			LocalNameList sortOptions, int maxToReturn) throws LBInvocationException, LBParameterException;
}
