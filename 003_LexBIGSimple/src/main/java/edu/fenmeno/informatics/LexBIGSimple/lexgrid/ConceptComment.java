package edu.fenmeno.informatics.LexBIGSimple.lexgrid;

/**
 * A comment on a concept.
 */
public class ConceptComment extends ConceptProperty {
}
