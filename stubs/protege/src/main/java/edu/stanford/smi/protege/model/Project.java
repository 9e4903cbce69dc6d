/*
 * Stand-in for Protégé 3's Project: a knowledge base, the project file (.pprj) where the project lives, and the
 * forms of its classes. The project file is a properties file that names the storage factory (key storage-factory);
 * ui.ProjectManager reads it back on Open Project. The frames themselves are not written.
 */
package edu.stanford.smi.protege.model;

import edu.stanford.smi.protege.widget.FormWidget;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URI;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class Project {

	public static final String FACTORY = "storage-factory";

	private final KnowledgeBase kb;
	private final String factory;
	private final Map<Cls, FormWidget> forms = new HashMap<>();
	private URI uri;
	private boolean changeTracking;

	/** factory: class name of the storage factory that made kb; uri: the project file, null while unsaved. */
	public Project(KnowledgeBase kb, String factory, URI uri) {
		this.kb = kb;
		this.factory = factory;
		this.uri = uri;
		((DefaultKnowledgeBase) kb).project = this;
	}

	/** The project of the knowledge base, made if it has none. */
	public static Project createBuildProject(KnowledgeBase kb, Collection errors) {
		return kb.getProject() != null ? kb.getProject() : new Project(kb, null, null);
	}

	public KnowledgeBase getKnowledgeBase() {
		return kb;
	}

	public URI getProjectURI() {
		return uri;
	}

	public void setProjectURI(URI uri) {
		this.uri = uri;
	}

	/** The form for the instances of cls (for a metaclass: the classes of that type). */
	public FormWidget getDesignTimeClsWidget(Cls cls) {
		return forms.computeIfAbsent(cls, c -> new FormWidget(this, c));
	}

	/** Names the kind of widget the slot's value type and cardinality call for; cls and facet do not change it. */
	public String getDefaultWidgetClassName(Cls cls, Slot slot, Object facet) {
		DefaultKnowledgeBase.DefaultSlot s = (DefaultKnowledgeBase.DefaultSlot) slot;
		// Gives a made-up kind such as "string-list" or "instance-field". Protégé 3 gives the
		// class name of a widget here.
		return s.valueType.name().toLowerCase() + (s.multiple ? "-list" : "-field");
	}

	/** Tells the views that the form of cls changed. */
	public void postFormChangeEvent(Cls cls) {
		((DefaultKnowledgeBase) kb).fire(cls, false);
	}

	public void setChangeTrackingActive(boolean active) {
		changeTracking = active;
	}

	public boolean isChangeTrackingActive() {
		return changeTracking;
	}

	/** Writes the project file; problems are added to errors. */
	public void save(Collection errors) {
		if (uri == null) {
			errors.add("The project has no file yet");
			return;
		}
		Properties p = new Properties();
		if (factory != null)
			p.setProperty(FACTORY, factory);
		// Only the project file is written. Protégé 3's save also writes the knowledge base
		// through its storage factory.
		try (OutputStream out = new FileOutputStream(new File(uri))) {
			p.store(out, "Protege project");
		} catch (IOException e) {
			errors.add(e);
		}
	}
}
