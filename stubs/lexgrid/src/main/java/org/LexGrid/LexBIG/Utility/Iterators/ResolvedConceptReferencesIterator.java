// Stand-in for the org.LexGrid terminology service: walks through the resolved concepts of a concept set.
package org.LexGrid.LexBIG.Utility.Iterators;

import org.LexGrid.LexBIG.DataModel.Collections.ResolvedConceptReferenceList;
import org.LexGrid.LexBIG.DataModel.Core.ResolvedConceptReference;
import org.LexGrid.LexBIG.Exceptions.LBException;

public interface ResolvedConceptReferencesIterator {
	public boolean hasNext();

	public int numberRemaining();

	public ResolvedConceptReference next() throws LBException;

	/** The next concepts, at most max of them. */
	public ResolvedConceptReferenceList next(int max) throws LBException;
}
