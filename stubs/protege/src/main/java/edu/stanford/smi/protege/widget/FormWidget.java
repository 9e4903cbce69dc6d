/*
 * Stand-in for Protégé 3's FormWidget: the form shown for the instances of one class (for a metaclass: the classes
 * of that type). It has a widget for every template slot of the class, named by Project.getDefaultWidgetClassName,
 * until replaceWidget changes or (with null) removes it. The tabs show the own slots that have a widget.
 */
package edu.stanford.smi.protege.widget;

import edu.stanford.smi.protege.model.Cls;
import edu.stanford.smi.protege.model.Project;
import edu.stanford.smi.protege.model.Slot;

import java.util.HashMap;
import java.util.Map;

public class FormWidget {

	private final Project project;
	private final Cls cls;
	private final Map<Slot, String> widgets = new HashMap<>();
	private boolean modified;

	public FormWidget(Project project, Cls cls) {
		this.project = project;
		this.cls = cls;
	}

	/** The widget class name for the slot, or null when the form shows no widget for it. */
	public Object getSlotWidget(Slot slot) {
		// Gives a class name string, not the SlotWidget object that Protégé's FormWidget returns.
		if (!cls.hasTemplateSlot(slot))
			return null;
		return widgets.containsKey(slot) ? widgets.get(slot) : project.getDefaultWidgetClassName(cls, slot, null);
	}

	public void replaceWidget(Slot slot, String widgetClassName) {
		widgets.put(slot, widgetClassName);
	}

	public void setModified(boolean modified) {
		this.modified = modified;
	}

	public void relayout() {
		project.postFormChangeEvent(cls);
	}
}
