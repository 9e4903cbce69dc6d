/*
 * Stand-in for Protégé 3's Cls: a class with direct superclasses, template slots (the own slots of its instances)
 * and template facets. A subclass of :CLASS is a metaclass (its instances are classes), a subclass of :STANDARD-SLOT
 * a slot metaclass (its instances are slots).
 */
package edu.stanford.smi.protege.model;

import java.util.Collection;

public interface Cls extends Instance {

	void addDirectSuperclass(Cls cls);

	void removeDirectSuperclass(Cls cls);

	boolean hasDirectSuperclass(Cls cls);

	Collection getDirectSuperclasses();

	Collection getDirectSubclasses();

	int getDirectSubclassCount();

	void addDirectTemplateSlot(Slot slot);

	boolean hasDirectTemplateSlot(Slot slot);

	/** Direct or inherited. */
	boolean hasTemplateSlot(Slot slot);

	boolean hasInheritedTemplateSlot(Slot slot);

	/** Direct and inherited. */
	Collection getTemplateSlots();

	/** The slot whose value is the browser text of the instances of this class and its subclasses. */
	void setDirectBrowserSlot(Slot slot);

	/** Template values become own values of instances that have not set the slot themselves. */
	void addTemplateSlotValue(Slot slot, Object value);

	void setTemplateSlotValue(Slot slot, Object value);

	void setTemplateSlotAllowedClses(Slot slot, Collection clses);

	/** A modifiable copy; the slot's allowed classes when the class sets none. */
	Collection getTemplateSlotAllowedClses(Slot slot);

	void setTemplateSlotAllowedValues(Slot slot, Collection values);

	/** Defaults become own values of instances that have not set the slot, after template values. */
	void setTemplateSlotDefaultValues(Slot slot, Collection values);

	/** A null name is replaced by a generated one; a metaclass makes a Cls under :THING, a slot metaclass a Slot. */
	Instance createDirectInstance(String name);

	Collection getDirectInstances();

	/** Direct instances of the class and of all its subclasses. */
	Collection getInstances();

	/** Own slot :ROLE = "Abstract" or "Concrete". */
	void setAbstract(boolean isAbstract);
}
