// Stand-in for the org.LexGrid terminology service: the associations of a concept, one per association name.
package org.LexGrid.LexBIG.DataModel.Collections;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.LexGrid.LexBIG.DataModel.Core.Association;

public class AssociationList {
	private final List<Association> items = new ArrayList<Association>();

	public void addAssociation(Association item) {
		items.add(item);
	}

	public int getAssociationCount() {
		return items.size();
	}

	public Iterator<Association> iterateAssociation() {
		return items.iterator();
	}

	/** The element at index, or null outside the list. */
	public Association getAssociation(int index) {
		// Outside the list this stub gives null; LexBIG throws IndexOutOfBoundsException.
		return index >= 0 && index < items.size() ? items.get(index) : null;
	}
}
