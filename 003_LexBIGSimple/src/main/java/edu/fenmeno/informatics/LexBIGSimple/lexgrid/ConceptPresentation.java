package edu.fenmeno.informatics.LexBIGSimple.lexgrid;

/**
 * A presentation (name or synonym) of a concept.
 */
public class ConceptPresentation extends ConceptProperty {
}
