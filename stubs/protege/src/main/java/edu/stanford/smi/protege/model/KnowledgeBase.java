/*
 * Stand-in for Protégé 3's KnowledgeBase: frames in one name space, looked up by name (the same object each time).
 * Made by ClipsKnowledgeBaseFactory; implemented by DefaultKnowledgeBase.
 */
package edu.stanford.smi.protege.model;

import java.util.Collection;

public interface KnowledgeBase {

	/** Null when absent or not a slot. */
	Slot getSlot(String name);

	/** Null when absent or not a class. */
	Cls getCls(String name);

	Instance getInstance(String name);

	Frame getFrame(String name);

	boolean containsFrame(String name);

	/** With the default metaclass :STANDARD-CLASS. */
	Cls createCls(String name, Collection parents);

	Cls createCls(String name, Collection parents, Cls metaCls);

	/** With the default slot metaclass :STANDARD-SLOT. */
	Slot createSlot(String name);

	Slot createSlot(String name, Cls metaSlotCls);

	/** Also deletes the subclasses left without a superclass and the direct instances. */
	void deleteCls(Cls cls);

	void deleteFrame(Frame frame);

	/** Frames whose own (isTemplate: template) values of the slot include value; facet is unused. */
	Collection getFramesWithValue(Slot slot, Object facet, boolean isTemplate, Object value);

	/** Classes whose names match the pattern, '*' matching any text, ignoring case. */
	Collection getClsNameMatches(String pattern, int max);

	int getDirectSubclassCount(Cls cls);

	Project getProject();

	/** :THING */
	Cls getRootCls();
}
