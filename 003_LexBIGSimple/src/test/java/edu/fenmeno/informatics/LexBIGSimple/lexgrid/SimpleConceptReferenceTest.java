/*
 * Checks how SimpleConceptReference renders its reference qualifiers: as a list of name(content)
 * strings, as the first qualifier and as one joined string, with null when there are none.
 */
package edu.fenmeno.informatics.LexBIGSimple.lexgrid;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.LexGrid.LexBIG.DataModel.Collections.NameAndValueList;
import org.LexGrid.LexBIG.DataModel.Core.NameAndValue;
import org.junit.Test;

public class SimpleConceptReferenceTest {
	/**
	 * Takes alternating name and content arguments; an odd count throws at i + 1. With no
	 * arguments the list is set but empty.
	 */
	private static SimpleConceptReference withQualifiers(String... namesAndContents) {
		SimpleConceptReference ref = new SimpleConceptReference();
		ref.referenceQualifiers = new NameAndValueList();
		for (int i = 0; i < namesAndContents.length; i += 2) {
			NameAndValue qualifier = new NameAndValue();
			qualifier.setName(namesAndContents[i]);
			qualifier.setContent(namesAndContents[i + 1]);
			ref.referenceQualifiers.addNameAndValue(qualifier);
		}
		return ref;
	}

	@Test
	public void noQualifiersGiveNull() {
		assertNull(new SimpleConceptReference().getQualifierList());
		// An empty qualifier list reads like a missing one: each getter gives null.
		assertNull(withQualifiers().getQualifierList());
		assertNull(withQualifiers().getFirstQualifier());
		assertNull(withQualifiers().getAllQualifiersAsString());
	}

	@Test
	public void qualifiersReadAsNameWithContent() {
		SimpleConceptReference ref = withQualifiers("source", "TA", "quantifier", "some", "rank", "1");
		assertArrayEquals(new String[] { "source(TA)", "quantifier(some)", "rank(1)" }, ref.getQualifierList());
		assertEquals("source(TA)", ref.getFirstQualifier());
		// The quantifier shows as its bare content "some", joined straight onto source(TA), while
		// rank(1) follows after a space.
		assertEquals("source(TA)some rank(1)", ref.getAllQualifiersAsString());
	}

	@Test
	public void someIsFoundBeforeAllAndBothAreJoinedWithoutSeparator() {
		// The content "some" or "all" is what counts here, whatever the qualifier's name.
		assertEquals("some", withQualifiers("all", "some").getFirstQualifier());
		assertEquals("all", withQualifiers("quantifier", "all").getFirstQualifier());
		assertEquals("someall", withQualifiers("q", "some", "q", "all").getAllQualifiersAsString());
	}
}
