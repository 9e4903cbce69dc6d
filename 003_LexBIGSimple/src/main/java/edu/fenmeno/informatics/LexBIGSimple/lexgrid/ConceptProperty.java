package edu.fenmeno.informatics.LexBIGSimple.lexgrid;

/**
 * What a presentation, definition, comment or plain property of a concept holds. Every field is public.
 */
public abstract class ConceptProperty {
	/** Id of the property within its concept ("P1", ...). */
	public String id = null;
	/** Property name, e.g. "presentation", "definition" or "anatomicalSystem". */
	public String name = null;
	public String value = null;
	/** Language code, e.g. "en". */
	public String language = null;
	/**
	 * Copied from the source property's preferred flag. LexGridSimpleConcept makes the first
	 * flagged presentation the concept's preferred one.
	 */
	public boolean isPreferred = false;
	/** Source names. */
	public String[] sources = null;
}
