package edu.fenmeno.informatics.LexBIGSimple.lexgrid;

/**
 * A definition of a concept.
 */
public class ConceptDefinition extends ConceptProperty {
}
