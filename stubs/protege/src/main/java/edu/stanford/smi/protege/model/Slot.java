/*
 * Stand-in for Protégé 3's Slot: a named property with its value type, cardinality, allowed classes, defaults and
 * inverse slot. The knowledge base keeps these facets but enforces none of them on values.
 */
package edu.stanford.smi.protege.model;

import java.util.Collection;

public interface Slot extends Instance {

	void setValueType(ValueType type);

	void setAllowsMultipleValues(boolean multiple);

	void setAllowedClses(Collection clses);

	/** A modifiable copy. */
	Collection getAllowedClses();

	void setAllowedParents(Collection clses);

	/** Own values of frames that set the slot neither themselves nor by template value or default. */
	void setDefaultValues(Collection values);

	void setMinimumCardinality(int min);

	/** Pairs both slots; values are not mirrored. */
	void setInverseSlot(Slot slot);

	Slot getInverseSlot();
}
