/*
 * Stand-in for Protégé 3's Instance: a frame with a direct type (the class it is an instance of). Classes and slots
 * are instances too.
 */
package edu.stanford.smi.protege.model;

public interface Instance extends Frame {

	Cls getDirectType();

	boolean hasDirectType(Cls cls);

	/** True when cls is the direct type or one of its superclasses. */
	boolean hasType(Cls cls);

	/** The own slots then follow the new type. */
	void setDirectType(Cls cls);

	void setDirectOwnSlotValue(Slot slot, Object value);
}
