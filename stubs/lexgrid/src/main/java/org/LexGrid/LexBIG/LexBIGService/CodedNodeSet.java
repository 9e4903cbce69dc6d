// Stand-in for the org.LexGrid terminology service: a set of concepts of one coding scheme.
package org.LexGrid.LexBIG.LexBIGService;

import org.LexGrid.LexBIG.DataModel.Collections.LocalNameList;
import org.LexGrid.LexBIG.DataModel.Collections.NameAndValueList;
import org.LexGrid.LexBIG.Exceptions.LBException;
import org.LexGrid.LexBIG.Utility.Iterators.ResolvedConceptReferencesIterator;

/**
 * Arguments documented "null only" name restrictions this service does not offer; a non-null value is refused
 * with an LBParameterException.
 */
public interface CodedNodeSet {
	/**
	 * Keeps the concepts that have a property named in propertyNames carrying all the given property qualifiers
	 * (the store holds no property qualifiers, so a non-empty qualifier list keeps none). propertyTypes, sources,
	 * contexts: null only.
	 */
	public CodedNodeSet restrictToProperties(LocalNameList propertyNames, LocalNameList propertyTypes, LocalNameList sources,
			LocalNameList contexts, NameAndValueList qualifiers) throws LBException;

	/** The concepts with their entities; all arguments null only. */
	public ResolvedConceptReferencesIterator resolve(LocalNameList sortOptions, LocalNameList filterOptions, LocalNameList propertyNames)
			throws LBException;

	/** The concepts, with their entities when resolveObjects; the first four arguments null only. */
	public ResolvedConceptReferencesIterator resolve(LocalNameList sortOptions, LocalNameList filterOptions, LocalNameList propertyNames,
			LocalNameList propertyTypes, boolean resolveObjects) throws LBException;
}
