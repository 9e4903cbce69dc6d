// Stand-in for the org.LexGrid terminology service: a set of concepts of one coding scheme.
package org.LexGrid.LexBIG.Impl;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;

import org.LexGrid.LexBIG.DataModel.Collections.LocalNameList;
import org.LexGrid.LexBIG.DataModel.Collections.NameAndValueList;
import org.LexGrid.LexBIG.DataModel.Collections.ResolvedConceptReferenceList;
import org.LexGrid.LexBIG.DataModel.Core.ResolvedConceptReference;
import org.LexGrid.LexBIG.Exceptions.LBException;
import org.LexGrid.LexBIG.LexBIGService.CodedNodeSet;
import org.LexGrid.LexBIG.Utility.Iterators.ResolvedConceptReferencesIterator;

final class NodeSet implements CodedNodeSet {
	private final Store.Scheme scheme;
	private final List<String> codes;

	NodeSet(Store.Scheme scheme, List<String> codes) {
		this.scheme = scheme;
		this.codes = codes;
	}

	public CodedNodeSet restrictToProperties(LocalNameList propertyNames, LocalNameList propertyTypes, LocalNameList sources,
			LocalNameList contexts, NameAndValueList qualifiers) throws LBException {
		// Property types, sources and contexts are refused when non-null, where LexBIG uses them
		// to narrow which properties count.
		Store.refuseNonNull(propertyTypes, sources, contexts);
		Set<String> having = new HashSet<String>();
		if (qualifiers == null || qualifiers.getNameAndValue().length == 0)
			for (String name : propertyNames.getEntries())
				for (String[] r : Store.query("SELECT concept_code FROM property WHERE scheme_id = ? AND property_code = ?", scheme.id, name))
					having.add(r[0]);
		List<String> kept = new ArrayList<String>(codes);
		kept.retainAll(having);
		return new NodeSet(scheme, kept);
	}

	public ResolvedConceptReferencesIterator resolve(LocalNameList sortOptions, LocalNameList filterOptions, LocalNameList propertyNames)
			throws LBException {
		return resolve(sortOptions, filterOptions, propertyNames, null, true);
	}

	public ResolvedConceptReferencesIterator resolve(LocalNameList sortOptions, LocalNameList filterOptions, LocalNameList propertyNames,
			LocalNameList propertyTypes, final boolean resolveObjects) throws LBException {
		// Sort, filter and property restrictions are refused when non-null, unlike LexBIG, which
		// applies them while resolving.
		Store.refuseNonNull(sortOptions, filterOptions, propertyNames, propertyTypes);
		return new ResolvedConceptReferencesIterator() {
			private int next = 0;

			public boolean hasNext() {
				return next < codes.size();
			}

			public int numberRemaining() {
				return codes.size() - next;
			}

			public ResolvedConceptReference next() throws LBException {
				if (!hasNext())
					throw new NoSuchElementException();
				ResolvedConceptReference ref = new ResolvedConceptReference();
				Store.fill(ref, scheme, codes.get(next++), resolveObjects);
				return ref;
			}

			public ResolvedConceptReferenceList next(int max) throws LBException {
				ResolvedConceptReferenceList list = new ResolvedConceptReferenceList();
				while (hasNext() && list.getResolvedConceptReferenceCount() < max)
					list.addResolvedConceptReference(next());
				return list;
			}
		};
	}
}
