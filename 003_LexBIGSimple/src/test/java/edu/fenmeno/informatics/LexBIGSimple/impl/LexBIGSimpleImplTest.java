/*
 * Checks LexBIGSimpleImpl and LexGridContentManager against the sample terminology: listing
 * schemes, naming concepts, building a LexGridSimpleConcept from scheme and code, skip lists, and
 * property-value lookup. Every expected value comes from the sample data, so these assertions hold
 * only while that data and the configured installation stay as they are.
 */
package edu.fenmeno.informatics.LexBIGSimple.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import edu.fenmeno.informatics.LexBIGSimple.lexgrid.ConceptAssociation;
import edu.fenmeno.informatics.LexBIGSimple.lexgrid.ConceptPresentation;
import edu.fenmeno.informatics.LexBIGSimple.lexgrid.LexGridSimpleConcept;
import edu.fenmeno.informatics.LexBIGSimple.lexgrid.SimpleConceptReference;

import java.util.Vector;

import org.junit.Test;

/**
 * The simple interface on the sample terminology (stubs/data/lexgrid-data.sql), read through the sample LexBIG
 * installation that the pom names in LG_CONFIG_FILE.
 */
public class LexBIGSimpleImplTest {
	/**
	 * JUnit makes a new instance of the test class for each test method, so the skip entries added
	 * in one test never reach the others.
	 */
	private final LexBIGSimpleImpl simple = new LexBIGSimpleImpl();

	@Test
	public void listsCodeSystemsAndTheirUris() {
		// Order matters, since assertArrayEquals compares element by element; an unknown scheme
		// gives null, not an exception.
		assertArrayEquals(new String[] { "TinyAnatomy", "TinyDisease" }, simple.getAvailableCodeSystems());
		assertEquals("urn:oid:2.16.840.1.113883.19.5.99", simple.getCodeSystemURI("TinyAnatomy"));
		assertNull(simple.getCodeSystemURI("NoSuchScheme"));
	}

	@Test
	public void namesAllConceptsOfAScheme() {
		assertArrayEquals(new String[] { "Disease", "Heart disease", "Myocarditis" }, simple.getAllConceptNames("TinyDisease"));
	}

	@Test
	public void buildsASimpleConceptFromSchemeAndCode() {
		LexGridSimpleConcept heart = simple.createSimpleLexGridConcept("TinyAnatomy", "A1");
		assertEquals("A1", heart.conceptCode);
		// Heart is A1's first presentation flagged preferred, which is the one the
		// LexGridSimpleConcept constructor picks.
		assertEquals("Heart", heart.preferredPresentation.value);
		Vector<ConceptPresentation> names = heart.allPresentations.get("presentation");
		assertEquals(3, names.size());
		// Indexes follow the entity's presentation order, which collect keeps: index 1 is a
		// synonym that is not flagged preferred.
		assertEquals("Cardiac organ", names.get(1).value);
		assertFalse(names.get(1).isPreferred);
		assertEquals("la", names.get(2).language);
		assertEquals("Hollow muscular organ that pumps the blood.", heart.allDefinitions.get("definition").firstElement().value);
		assertEquals("TA", heart.allDefinitions.get("definition").firstElement().sources[0]);
		assertEquals("Cardiovascular system", heart.allProperties.get("anatomicalSystem").firstElement().value);
		// outwardAssociations and their targets keep the getSourceOf order; a target's
		// preferredName comes from its referenced entry, else from its entity description.
		ConceptAssociation subtypes = heart.outwardAssociations.firstElement();
		assertEquals("hasSubtype", subtypes.associationName);
		assertEquals("Left ventricle", subtypes.spokeConcepts.get(0).preferredName);
		assertEquals("A3", subtypes.spokeConcepts.get(1).conceptCode);

		LexGridSimpleConcept ventricle = simple.createSimpleLexGridConcept("TinyAnatomy", "A2");
		assertEquals("Thickest wall of the heart chambers.", ventricle.allComments.get("comment").firstElement().value);
		assertEquals("partOf", ventricle.outwardAssociations.firstElement().associationName);

		// A link into the other scheme names that scheme.
		SimpleConceptReference crossing = simple.createSimpleLexGridConcept("TinyDisease", "D1").outwardAssociations.firstElement().spokeConcepts.get(1);
		assertEquals("TinyAnatomy", crossing.codingSchemeName);
		assertEquals("Heart", crossing.preferredName);

		// A code missing from the scheme asked for gives null rather than an empty concept.
		assertNull(simple.createSimpleLexGridConcept("TinyAnatomy", "D1"));
	}

	@Test
	public void skippedAssociationsAndPropertiesAreLeftOut() {
		// The constructor drops names on these lists by exact match, so A1 loses its only
		// association and its only plain property here.
		simple.skipAssociations.add("hasSubtype");
		simple.skipProperties.add("anatomicalSystem");
		LexGridSimpleConcept heart = simple.createSimpleLexGridConcept("TinyAnatomy", "A1");
		assertTrue(heart.outwardAssociations.isEmpty());
		assertTrue(heart.allProperties.isEmpty());
	}

	@Test
	public void answersWhetherAConceptHasAPropertyValue() {
		LexGridContentManager content = new LexGridContentManager();
		// Answers are the strings "true" and "false"; the upper-case value still matches, so the
		// comparison ignores case.
		assertEquals("true", content.conceptHasPropertyAndValue("TinyAnatomy", "A1", "anatomicalSystem", "CARDIOVASCULAR system"));
		assertEquals("false", content.conceptHasPropertyAndValue("TinyAnatomy", "A1", "anatomicalSystem", "Respiratory system"));
		// A known concept without the value gives "false"; an unknown code or an unknown scheme
		// gives null.
		assertEquals("false", content.conceptHasPropertyAndValue("TinyAnatomy", "A4", "anatomicalSystem", "Cardiovascular system"));
		assertNull(content.conceptHasPropertyAndValue("TinyAnatomy", "Z9", "anatomicalSystem", "Cardiovascular system"));
		assertNull(content.conceptHasPropertyAndValue("NoSuchScheme", "A1", "anatomicalSystem", "Cardiovascular system"));
	}
}
