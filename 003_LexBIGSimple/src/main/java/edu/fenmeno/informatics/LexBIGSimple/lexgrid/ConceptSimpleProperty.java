package edu.fenmeno.informatics.LexBIGSimple.lexgrid;

/**
 * A plain property of a concept (neither presentation, definition nor comment).
 */
public class ConceptSimpleProperty extends ConceptProperty {
}
