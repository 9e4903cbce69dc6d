package edu.fenmeno.informatics.LexBIGSimple.lexgrid;

import java.util.Vector;

/**
 * One association name of a concept with the concepts it leads to.
 */
public class ConceptAssociation {
	/**
	 * Null until set.
	 */
	public String associationName = null;
	/**
	 * Starts empty, never null.
	 */
	public Vector<SimpleConceptReference> spokeConcepts = new Vector<SimpleConceptReference>();
}
