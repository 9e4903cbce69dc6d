// Stand-in for the org.LexGrid terminology service: one association name with the concepts it leads to from a concept.
package org.LexGrid.LexBIG.DataModel.Core;

import org.LexGrid.LexBIG.DataModel.Collections.AssociatedConceptList;

public class Association {
	private final String associationName;
	private final AssociatedConceptList associatedConcepts = new AssociatedConceptList();

	public Association(String associationName) {
		this.associationName = associationName;
	}

	public String getAssociationName() {
		return associationName;
	}

	public AssociatedConceptList getAssociatedConcepts() {
		return associatedConcepts;
	}
}
