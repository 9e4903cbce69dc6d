/*
 * Stand-in for Protégé 3's Frame: anything with a name in a knowledge base (class, slot or plain instance), with its
 * own slots and their values. Implemented by DefaultKnowledgeBase.
 */
package edu.stanford.smi.protege.model;

import java.util.Collection;

public interface Frame {

	String getName();

	KnowledgeBase getKnowledgeBase();

	/** The first own value of the slot, or null. */
	Object getOwnSlotValue(Slot slot);

	/** A copy of the own values of the slot; never null. */
	Collection getOwnSlotValues(Slot slot);

	/** Replaces the values; throws IllegalArgumentException when the frame does not have the own slot. */
	void setOwnSlotValue(Slot slot, Object value);

	void setOwnSlotValues(Slot slot, Collection values);

	void addOwnSlotValue(Slot slot, Object value);

	/** False for null. */
	boolean hasOwnSlot(Slot slot);

	Collection getOwnSlots();

	boolean isIncluded();

	void setIncluded(boolean included);

	/** Throws IllegalArgumentException when another frame has the name. */
	void rename(String name);

	/**
	 * The value of the browser slot of the direct type or its nearest superclass that sets one (a frame value shown by
	 * its own browser text); else the name.
	 */
	String getBrowserText();

	/** Writes own slot :DOCUMENTATION. */
	void setDocumentation(String text);
}
