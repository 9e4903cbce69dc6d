package edu.fenmeno.informatics.LexBIGSimple.impl;

import java.util.Vector;

import org.LexGrid.LexBIG.DataModel.Core.ResolvedConceptReference;
import org.LexGrid.LexBIG.LexBIGService.CodedNodeGraph;
import org.LexGrid.commonTypes.Property;

/**
 * Questions about the content of concepts in the local LexBIG service.
 */
public class LexGridContentManager {
	/** Property names to leave out. */
	public Vector<String> ignoreProperties = new Vector<String>();
	/** Association names to leave out. */
	public Vector<String> ignoreAssociations = new Vector<String>();
	private final LexBIGSimpleImpl simple_ = new LexBIGSimpleImpl();

	/**
	 * "true" when the concept has a plain property of that name whose value equals value ignoring case, "false"
	 * when it has none, null when the scheme or the concept cannot be found.
	 */
	public String conceptHasPropertyAndValue(String codingScheme, String code, String propertyName, String value) {
		ResolvedConceptReference ref = simple_.getResolvedConceptReference(codingScheme, code);
		// A concept found without its entity also gives null.
		if (ref == null || ref.getReferencedEntry() == null)
			return null;
		for (Property p : ref.getReferencedEntry().getProperty())
			if (p.getPropertyName().equals(propertyName) && p.getValue().equalsIgnoreCase(value))
				return "true";
		// Also "false" when the entity has no plain properties at all.
		return "false";
	}

	public CodedNodeGraph getCodedNodeGraph(String codingScheme) {
		return simple_.getCodedNodeGraph(codingScheme);
	}
}
