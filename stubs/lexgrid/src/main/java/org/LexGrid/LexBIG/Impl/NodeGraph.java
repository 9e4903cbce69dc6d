// Stand-in for the org.LexGrid terminology service: the graph of the relations stored in one coding scheme.
package org.LexGrid.LexBIG.Impl;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.LexGrid.LexBIG.DataModel.Collections.AssociationList;
import org.LexGrid.LexBIG.DataModel.Collections.LocalNameList;
import org.LexGrid.LexBIG.DataModel.Collections.ResolvedConceptReferenceList;
import org.LexGrid.LexBIG.DataModel.Core.AssociatedConcept;
import org.LexGrid.LexBIG.DataModel.Core.Association;
import org.LexGrid.LexBIG.DataModel.Core.ConceptReference;
import org.LexGrid.LexBIG.DataModel.Core.ResolvedConceptReference;
import org.LexGrid.LexBIG.Exceptions.LBInvocationException;
import org.LexGrid.LexBIG.Exceptions.LBParameterException;
import org.LexGrid.LexBIG.LexBIGService.CodedNodeGraph;

final class NodeGraph implements CodedNodeGraph {
	private final Store.Scheme scheme;

	NodeGraph(Store.Scheme scheme) {
		this.scheme = scheme;
	}

	public ResolvedConceptReferenceList resolveAsList(ConceptReference focus, boolean resolveForward, boolean resolveBackward,
			int resolveCodedEntryDepth, int resolveAssociationDepth, LocalNameList propertyNames, LocalNameList propertyTypes,
			LocalNameList sortOptions, int maxToReturn) throws LBInvocationException, LBParameterException {
		// Property and sort restrictions are refused when non-null, where LexBIG applies them to
		// the resolved entries.
		Store.refuseNonNull(propertyNames, propertyTypes, sortOptions);
		// Backward resolution is refused here, unlike LexBIG, where it fills getTargetOf() with
		// the links pointing at the focus.
		if (resolveBackward)
			throw new LBParameterException("Backward resolution is not supported");
		ResolvedConceptReferenceList list = new ResolvedConceptReferenceList();
		Store.Scheme own = focus.getCodingSchemeName() == null ? scheme : Store.scheme(focus.getCodingSchemeName(), null);
		ResolvedConceptReference ref = new ResolvedConceptReference();
		if (!Store.fill(ref, own, focus.getConceptCode(), resolveCodedEntryDepth >= 0))
			return list;
		list.addResolvedConceptReference(ref);
		if (resolveForward)
			expand(ref, 1, resolveCodedEntryDepth, resolveAssociationDepth, new HashSet<String>(),
					new int[] { maxToReturn > 0 ? maxToReturn - 1 : Integer.MAX_VALUE });
		return list;
	}

	/** Adds the links of ref at the given level, and recursively those of its targets. */
	private void expand(ResolvedConceptReference ref, int level, int entryDepth, int associationDepth, Set<String> expanded, int[] left)
			throws LBParameterException, LBInvocationException {
		if (left[0] <= 0 || (associationDepth >= 0 && level > associationDepth)
				|| !expanded.add(ref.getCodingSchemeName() + " " + ref.getConceptCode()))
			return;
		AssociationList links = Store.associations(scheme, ref.getConceptCode(), null, true, level <= entryDepth);
		for (Iterator<Association> i = links.iterateAssociation(); i.hasNext();) {
			Association association = i.next();
			ref.getSourceOf().addAssociation(association);
			for (AssociatedConcept target : association.getAssociatedConcepts().getAssociatedConcept()) {
				left[0]--;
				expand(target, level + 1, entryDepth, associationDepth, expanded, left);
			}
		}
	}
}
