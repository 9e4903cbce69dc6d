// Stand-in for the org.LexGrid terminology service: the concepts an association leads to.
package org.LexGrid.LexBIG.DataModel.Collections;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.LexGrid.LexBIG.DataModel.Core.AssociatedConcept;

public class AssociatedConceptList {
	private final List<AssociatedConcept> items = new ArrayList<AssociatedConcept>();

	public void addAssociatedConcept(AssociatedConcept item) {
		items.add(item);
	}

	public AssociatedConcept[] getAssociatedConcept() {
		return items.toArray(new AssociatedConcept[items.size()]);
	}

	public int getAssociatedConceptCount() {
		return items.size();
	}

	public Iterator<AssociatedConcept> iterateAssociatedConcept() {
		return items.iterator();
	}
}
