/*
 * Stand-in for Protégé 3's in-memory frame store behind KnowledgeBase. A new knowledge base holds the system frames
 * :THING (root), :CLASS (under :THING, root of the metaclasses), :STANDARD-CLASS (under :CLASS, default metaclass,
 * template slots :DOCUMENTATION and :ROLE), :STANDARD-SLOT (under :THING, default slot metaclass, template slot
 * :DOCUMENTATION) and the slots :DOCUMENTATION and :ROLE.
 * A frame's own slots are the template slots of its direct type and the type's superclasses. An own slot that the
 * frame has not set shows the first template values found on the type or its superclasses, else the first template
 * defaults, else the slot's defaults. A frame's browser text follows the browser slot set on its type or the type's
 * superclasses. The host's views follow changes through addChangeListener.
 */
package edu.stanford.smi.protege.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiConsumer;
import java.util.regex.Pattern;

public class DefaultKnowledgeBase implements KnowledgeBase {

	private final Map<String, DefaultInstance> frames = new LinkedHashMap<>();
	private final List<BiConsumer<Frame, Boolean>> listeners = new CopyOnWriteArrayList<>();
	private final DefaultCls thing, metaCls, standardCls, standardSlot;
	private final DefaultSlot documentation, role;
	private int generated;
	Project project;

	public DefaultKnowledgeBase() {
		thing = (DefaultCls) add(new DefaultCls(this, ":THING"), null);
		metaCls = (DefaultCls) add(new DefaultCls(this, ":CLASS"), null);
		standardCls = (DefaultCls) add(new DefaultCls(this, ":STANDARD-CLASS"), null);
		standardSlot = (DefaultCls) add(new DefaultCls(this, ":STANDARD-SLOT"), null);
		for (DefaultCls c : List.of(thing, metaCls, standardCls, standardSlot))
			c.setDirectType(standardCls);
		metaCls.addDirectSuperclass(thing);
		standardCls.addDirectSuperclass(metaCls);
		standardSlot.addDirectSuperclass(thing);
		documentation = (DefaultSlot) createSlot(":DOCUMENTATION");
		role = (DefaultSlot) createSlot(":ROLE");
		role.defaults = List.of("Concrete");
		standardCls.addDirectTemplateSlot(documentation);
		standardCls.addDirectTemplateSlot(role);
		standardSlot.addDirectTemplateSlot(documentation);
	}

	/** The listener gets a frame that changed: true when its direct subclasses changed, else its name or values. */
	public void addChangeListener(BiConsumer<Frame, Boolean> listener) {
		// Protégé itself reports changes through listener interfaces such as KnowledgeBaseListener
		// and ClsListener; this stub keeps one list of callbacks instead, and fire calls each of
		// them on the calling thread, in the order they were added.
		listeners.add(listener);
	}

	void fire(Frame frame, boolean subclasses) {
		for (BiConsumer<Frame, Boolean> l : listeners)
			l.accept(frame, subclasses);
	}

	private DefaultInstance add(DefaultInstance frame, DefaultCls type) {
		if (frames.containsKey(frame.name))
			throw new IllegalArgumentException("A frame named " + frame.name + " already exists");
		frames.put(frame.name, frame);
		if (type != null)
			frame.setDirectType(type);
		return frame;
	}

	/** A modifiable copy without the nulls. */
	private static List<Object> copy(Collection<?> values) {
		List<Object> v = new ArrayList<>(values);
		v.removeIf(Objects::isNull);
		return v;
	}

	DefaultInstance createInstance(String name, Cls type) {
		DefaultCls t = (DefaultCls) type;
		while (name == null)
			name = containsFrame("Instance_" + ++generated) ? null : "Instance_" + generated;
		if (t.isa(standardSlot))
			return add(new DefaultSlot(this, name), t);
		return add(t.isa(metaCls) ? new DefaultCls(this, name) : new DefaultInstance(this, name), t);
	}

	public Slot getSlot(String name) {
		return frames.get(name) instanceof Slot s ? s : null;
	}

	public Cls getCls(String name) {
		return frames.get(name) instanceof Cls c ? c : null;
	}

	public Instance getInstance(String name) {
		return frames.get(name);
	}

	public Frame getFrame(String name) {
		return frames.get(name);
	}

	public boolean containsFrame(String name) {
		return frames.containsKey(name);
	}

	public Cls createCls(String name, Collection parents) {
		return createCls(name, parents, null);
	}

	public Cls createCls(String name, Collection parents, Cls metaCls) {
		Cls type = metaCls == null ? standardCls : metaCls;
		if (!((DefaultCls) type).isa(this.metaCls))
			throw new IllegalArgumentException(type + " is not a metaclass");
		Cls cls = (Cls) createInstance(name, type);
		for (Object p : parents)
			if (p != null)
				cls.addDirectSuperclass((Cls) p);
		if (cls.getDirectSuperclasses().isEmpty())
			cls.addDirectSuperclass(thing);
		return cls;
	}

	public Slot createSlot(String name) {
		return createSlot(name, null);
	}

	public Slot createSlot(String name, Cls metaSlotCls) {
		Cls type = metaSlotCls == null ? standardSlot : metaSlotCls;
		if (!((DefaultCls) type).isa(standardSlot))
			throw new IllegalArgumentException(type + " is not a slot metaclass");
		return (Slot) createInstance(name, type);
	}

	public void deleteCls(Cls cls) {
		deleteFrame(cls);
	}

	public void deleteFrame(Frame frame) {
		DefaultInstance f = (DefaultInstance) frame;
		if (frames.get(f.name) != f)
			return;
		frames.remove(f.name);
		if (f instanceof DefaultCls c) {
			for (DefaultCls sub : new ArrayList<>(c.subs)) {
				sub.supers.remove(c);
				if (sub.supers.isEmpty())
					deleteFrame(sub);
			}
			for (DefaultInstance i : new ArrayList<>(c.instances))
				deleteFrame(i);
			for (DefaultCls sup : c.supers) {
				sup.subs.remove(c);
				fire(sup, true);
			}
		}
		f.type.instances.remove(f);
		for (DefaultInstance o : frames.values())
			o.purge(f);
	}

	/**
	 * The facet argument is ignored here, so with isTemplate true only the classes' template
	 * values are searched; Protégé uses a non-null facet to search that facet's values instead.
	 */
	public Collection getFramesWithValue(Slot slot, Object facet, boolean isTemplate, Object value) {
		List<Frame> result = new ArrayList<>();
		for (DefaultInstance f : frames.values()) {
			List<Object> values = !isTemplate ? f.values(slot)
					: f instanceof DefaultCls c ? c.templateValues.getOrDefault(slot, List.of()) : List.of();
			if (values.contains(value))
				result.add(f);
		}
		return result;
	}

	public Collection getClsNameMatches(String pattern, int max) {
		List<String> parts = new ArrayList<>();
		for (String p : pattern.split("\\*", -1))
			parts.add(Pattern.quote(p));
		Pattern p = Pattern.compile(String.join(".*", parts), Pattern.CASE_INSENSITIVE);
		List<Cls> result = new ArrayList<>();
		for (DefaultInstance f : frames.values())
			if (result.size() < max && f instanceof Cls c && p.matcher(f.name).matches())
				result.add(c);
		return result;
	}

	public int getDirectSubclassCount(Cls cls) {
		return cls.getDirectSubclassCount();
	}

	public Project getProject() {
		return project;
	}

	public Cls getRootCls() {
		return thing;
	}

	static class DefaultInstance implements Instance {
		final DefaultKnowledgeBase kb;
		String name;
		DefaultCls type;
		boolean included;
		final Map<Slot, List<Object>> own = new HashMap<>();

		DefaultInstance(DefaultKnowledgeBase kb, String name) {
			this.kb = kb;
			this.name = name;
		}

		/** The own values, set or shown through the type (see the top comment). */
		List<Object> values(Slot slot) {
			List<Object> v = own.get(slot);
			if (v != null || !hasOwnSlot(slot))
				return v != null ? v : List.of();
			Set<DefaultCls> types = type.ancestors();
			for (DefaultCls c : types)
				if (c.templateValues.containsKey(slot))
					return c.templateValues.get(slot);
			for (DefaultCls c : types)
				if (c.templateDefaults.containsKey(slot))
					return c.templateDefaults.get(slot);
			return ((DefaultSlot) slot).defaults;
		}

		void purge(DefaultInstance gone) {
			own.remove(gone);
			for (List<Object> v : own.values())
				v.removeIf(x -> x == gone);
		}

		public String getName() {
			return name;
		}

		public KnowledgeBase getKnowledgeBase() {
			return kb;
		}

		public Object getOwnSlotValue(Slot slot) {
			List<Object> v = values(slot);
			return v.isEmpty() ? null : v.get(0);
		}

		public Collection getOwnSlotValues(Slot slot) {
			return new ArrayList<>(values(slot));
		}

		public void setOwnSlotValue(Slot slot, Object value) {
			setOwnSlotValues(slot, value == null ? List.of() : List.of(value));
		}

		public void setOwnSlotValues(Slot slot, Collection values) {
			if (!hasOwnSlot(slot))
				throw new IllegalArgumentException(name + " has no own slot " + slot);
			store(slot, values);
		}

		void store(Slot slot, Collection<?> values) {
			own.put(slot, copy(values));
			kb.fire(this, false);
		}

		public void addOwnSlotValue(Slot slot, Object value) {
			List<Object> v = new ArrayList<>(values(slot));
			v.add(value);
			setOwnSlotValues(slot, v);
		}

		public void setDirectOwnSlotValue(Slot slot, Object value) {
			setOwnSlotValue(slot, value);
		}

		public boolean hasOwnSlot(Slot slot) {
			return slot != null && type != null && type.hasTemplateSlot(slot);
		}

		public Collection getOwnSlots() {
			return type == null ? new ArrayList<>() : type.getTemplateSlots();
		}

		public String getBrowserText() {
			if (type != null)
				for (DefaultCls c : type.ancestors())
					if (c.browserSlot != null) {
						Object v = getOwnSlotValue(c.browserSlot);
						return v instanceof Frame f ? f.getBrowserText() : v == null ? name : v.toString();
					}
			return name;
		}

		public boolean isIncluded() {
			return included;
		}

		public void setIncluded(boolean included) {
			this.included = included;
		}

		public void rename(String newName) {
			if (newName.equals(name))
				return;
			if (kb.containsFrame(newName))
				throw new IllegalArgumentException("A frame named " + newName + " already exists");
			kb.frames.remove(name);
			kb.frames.put(newName, this);
			name = newName;
			kb.fire(this, false);
		}

		public void setDocumentation(String text) {
			store(kb.documentation, text == null ? List.of() : List.of(text));
		}

		public Cls getDirectType() {
			return type;
		}

		public boolean hasDirectType(Cls cls) {
			return cls != null && type == cls;
		}

		public boolean hasType(Cls cls) {
			return type != null && type.ancestors().contains(cls);
		}

		public void setDirectType(Cls cls) {
			if (type != null)
				type.instances.remove(this);
			type = (DefaultCls) cls;
			type.instances.add(this);
			kb.fire(this, false);
		}

		public String toString() {
			return name;
		}
	}

	static class DefaultCls extends DefaultInstance implements Cls {
		final List<DefaultCls> supers = new ArrayList<>(), subs = new ArrayList<>();
		final List<DefaultInstance> instances = new ArrayList<>();
		final List<Slot> templateSlots = new ArrayList<>();
		final Map<Slot, List<Object>> templateValues = new HashMap<>(), templateDefaults = new HashMap<>(),
				allowedClses = new HashMap<>(), allowedValues = new HashMap<>();
		Slot browserSlot;

		DefaultCls(DefaultKnowledgeBase kb, String name) {
			super(kb, name);
		}

		/** This class and all its superclasses, nearest first. */
		Set<DefaultCls> ancestors() {
			Set<DefaultCls> result = new LinkedHashSet<>(List.of(this));
			List<DefaultCls> todo = new ArrayList<>(result);
			for (int i = 0; i < todo.size(); i++)
				for (DefaultCls s : todo.get(i).supers)
					if (result.add(s))
						todo.add(s);
			return result;
		}

		boolean isa(DefaultCls cls) {
			return ancestors().contains(cls);
		}

		@Override
		void purge(DefaultInstance gone) {
			super.purge(gone);
			templateSlots.remove(gone);
			for (Map<Slot, List<Object>> m : List.of(templateValues, templateDefaults, allowedClses, allowedValues)) {
				m.remove(gone);
				for (List<Object> v : m.values())
					v.removeIf(x -> x == gone);
			}
		}

		@Override
		public void rename(String newName) {
			super.rename(newName);
			for (DefaultCls s : supers)
				kb.fire(s, true);
		}

		public void addDirectSuperclass(Cls cls) {
			DefaultCls c = (DefaultCls) cls;
			if (c.isa(this))
				throw new IllegalArgumentException(cls + " is a subclass of " + this);
			if (!supers.contains(c)) {
				supers.add(c);
				c.subs.add(this);
				kb.fire(c, true);
			}
		}

		public void removeDirectSuperclass(Cls cls) {
			if (supers.remove(cls)) {
				((DefaultCls) cls).subs.remove(this);
				kb.fire(cls, true);
			}
		}

		public boolean hasDirectSuperclass(Cls cls) {
			return supers.contains(cls);
		}

		public Collection getDirectSuperclasses() {
			return new ArrayList<>(supers);
		}

		public Collection getDirectSubclasses() {
			return new ArrayList<>(subs);
		}

		public int getDirectSubclassCount() {
			return subs.size();
		}

		public void addDirectTemplateSlot(Slot slot) {
			if (slot != null && !templateSlots.contains(slot)) {
				templateSlots.add(slot);
				kb.fire(this, false);
			}
		}

		public boolean hasDirectTemplateSlot(Slot slot) {
			return templateSlots.contains(slot);
		}

		public boolean hasTemplateSlot(Slot slot) {
			for (DefaultCls c : ancestors())
				if (c.templateSlots.contains(slot))
					return true;
			return false;
		}

		public boolean hasInheritedTemplateSlot(Slot slot) {
			for (DefaultCls s : supers)
				if (s.hasTemplateSlot(slot))
					return true;
			return false;
		}

		public Collection getTemplateSlots() {
			Set<Slot> slots = new LinkedHashSet<>();
			for (DefaultCls c : ancestors())
				slots.addAll(c.templateSlots);
			return new ArrayList<>(slots);
		}

		public void setDirectBrowserSlot(Slot slot) {
			browserSlot = slot;
			kb.fire(this, false);
		}

		private void facet(Map<Slot, List<Object>> facet, Slot slot, Collection<?> values) {
			facet.put(slot, copy(values));
			kb.fire(this, false);
		}

		public void addTemplateSlotValue(Slot slot, Object value) {
			List<Object> v = new ArrayList<>(templateValues.getOrDefault(slot, List.of()));
			v.add(value);
			facet(templateValues, slot, v);
		}

		public void setTemplateSlotValue(Slot slot, Object value) {
			facet(templateValues, slot, value == null ? List.of() : List.of(value));
		}

		public void setTemplateSlotAllowedClses(Slot slot, Collection clses) {
			facet(allowedClses, slot, clses);
		}

		public Collection getTemplateSlotAllowedClses(Slot slot) {
			for (DefaultCls c : ancestors())
				if (c.allowedClses.containsKey(slot))
					return new ArrayList<>(c.allowedClses.get(slot));
			return slot.getAllowedClses();
		}

		public void setTemplateSlotAllowedValues(Slot slot, Collection values) {
			facet(allowedValues, slot, values);
		}

		public void setTemplateSlotDefaultValues(Slot slot, Collection values) {
			facet(templateDefaults, slot, values);
		}

		public Instance createDirectInstance(String name) {
			DefaultInstance i = kb.createInstance(name, this);
			if (i instanceof DefaultCls c)
				c.addDirectSuperclass(kb.thing);
			return i;
		}

		public Collection getDirectInstances() {
			return new ArrayList<>(instances);
		}

		public Collection getInstances() {
			Set<DefaultInstance> result = new LinkedHashSet<>(instances);
			List<DefaultCls> todo = new ArrayList<>(subs);
			for (int i = 0; i < todo.size(); i++) {
				result.addAll(todo.get(i).instances);
				for (DefaultCls s : todo.get(i).subs)
					if (!todo.contains(s))
						todo.add(s);
			}
			return new ArrayList<>(result);
		}

		public void setAbstract(boolean isAbstract) {
			store(kb.role, List.of(isAbstract ? "Abstract" : "Concrete"));
		}
	}

	static class DefaultSlot extends DefaultInstance implements Slot {
		ValueType valueType = ValueType.STRING;
		boolean multiple;
		int minimumCardinality;
		List<Object> allowedClses = List.of(), allowedParents = List.of(), defaults = List.of();
		DefaultSlot inverse;

		DefaultSlot(DefaultKnowledgeBase kb, String name) {
			super(kb, name);
		}

		@Override
		void purge(DefaultInstance gone) {
			super.purge(gone);
			for (List<Object> v : List.of(allowedClses, allowedParents, defaults))
				if (v.contains(gone))
					v.removeIf(x -> x == gone);
			if (inverse == gone)
				inverse = null;
		}

		public void setValueType(ValueType type) {
			valueType = type;
		}

		public void setAllowsMultipleValues(boolean multiple) {
			this.multiple = multiple;
		}

		public void setAllowedClses(Collection clses) {
			allowedClses = copy(clses);
		}

		public Collection getAllowedClses() {
			return new ArrayList<>(allowedClses);
		}

		public void setAllowedParents(Collection clses) {
			allowedParents = copy(clses);
		}

		public void setDefaultValues(Collection values) {
			defaults = copy(values);
		}

		public void setMinimumCardinality(int min) {
			minimumCardinality = min;
		}

		public void setInverseSlot(Slot slot) {
			if (inverse != null)
				inverse.inverse = null;
			inverse = (DefaultSlot) slot;
			if (inverse != null)
				inverse.inverse = this;
		}

		public Slot getInverseSlot() {
			return inverse;
		}
	}
}
