// Stand-in for the org.LexGrid terminology service: a list of resolved concepts.
package org.LexGrid.LexBIG.DataModel.Collections;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.LexGrid.LexBIG.DataModel.Core.ResolvedConceptReference;

public class ResolvedConceptReferenceList {
	private final List<ResolvedConceptReference> items = new ArrayList<ResolvedConceptReference>();

	public void addResolvedConceptReference(ResolvedConceptReference item) {
		items.add(item);
	}

	public ResolvedConceptReference[] getResolvedConceptReference() {
		return items.toArray(new ResolvedConceptReference[items.size()]);
	}

	public int getResolvedConceptReferenceCount() {
		return items.size();
	}

	public Iterator<ResolvedConceptReference> iterateResolvedConceptReference() {
		return items.iterator();
	}
}
