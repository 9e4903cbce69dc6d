/*
 * Stand-in for Protégé 3's ProjectManager: holds the current project and its view in the main window and runs the
 * project life cycle; the File menu runs these same methods (tests may call them, on the event thread).
 *
 * Plug-in registration: every resource META-INF/protege-plugins.properties on the class path (ClassLoader
 * .getResources of the context class loader) is read; each may list fully qualified class names, separated by
 * commas or blanks, under two keys:
 *   storage-factory = subclasses of ClipsKnowledgeBaseFactory; New Project uses the first one found (none: the base
 *                     class itself)
 *   project-plugin  = subclasses of ProjectPluginAdapter; one instance of each is made at first use and kept
 * The hooks run in the order of the registration. An exception thrown by a hook is printed and the host goes on.
 *
 * New Project:   (close the open project) factory.createKnowledgeBase, the project becomes current, afterCreate,
 *                the view is built and shown, afterShow.
 * Open Project:  the factory named in the .pprj file (see Project), then as New Project with afterLoad.
 * Save Project:  the project takes the file as its place (getProjectURI), beforeSave, the .pprj file is written.
 * Close Project: beforeClose, the project and its view are dropped.
 * The knowledge base is not stored: an opened project starts with the system frames only.
 */
package edu.stanford.smi.protege.ui;

import edu.stanford.smi.protege.Application;
import edu.stanford.smi.protege.model.Project;
import edu.stanford.smi.protege.plugin.ProjectPluginAdapter;
import edu.stanford.smi.protege.storage.clips.ClipsKnowledgeBaseFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.function.Consumer;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class ProjectManager {

	/**
	 * This stub finds plug-ins only through this resource. Protégé 3 finds them through manifest
	 * entries of the jars in its plugins folder.
	 */
	private static final String REGISTRY = "META-INF/protege-plugins.properties";
	private static final ProjectManager manager = new ProjectManager();

	private List<ProjectPluginAdapter> plugins;
	private ClipsKnowledgeBaseFactory factory;
	private Project project;
	private ProjectView view;

	public static ProjectManager getProjectManager() {
		return manager;
	}

	public Project getCurrentProject() {
		return project;
	}

	public ProjectView getCurrentProjectView() {
		return view;
	}

	public void newProject() throws ReflectiveOperationException {
		List<String> factories = registered("storage-factory");
		ClipsKnowledgeBaseFactory f = factories.isEmpty() ? new ClipsKnowledgeBaseFactory()
				: (ClipsKnowledgeBaseFactory) create(factories.get(0));
		closeProject();
		start(f, null);
		each(p -> p.afterCreate(project));
		show();
	}

	public void openProject(File file) throws IOException, ReflectiveOperationException {
		Properties props = new Properties();
		try (InputStream in = new FileInputStream(file)) {
			props.load(in);
		}
		String name = props.getProperty(Project.FACTORY);
		if (name == null)
			throw new IOException(file + " names no storage factory");
		ClipsKnowledgeBaseFactory f = (ClipsKnowledgeBaseFactory) create(name);
		closeProject();
		start(f, file.getAbsoluteFile().toURI());
		each(p -> p.afterLoad(project));
		show();
	}

	public void saveProject(File file) throws IOException {
		project.setProjectURI(file.getAbsoluteFile().toURI());
		each(p -> p.beforeSave(project));
		List<Object> errors = new ArrayList<>();
		project.save(errors);
		if (!errors.isEmpty())
			throw new IOException("Project not saved: " + errors);
		title();
	}

	public void closeProject() {
		if (project == null)
			return;
		each(p -> p.beforeClose(project));
		project = null;
		view = null;
		show();
	}

	private void start(ClipsKnowledgeBaseFactory f, URI uri) {
		factory = f;
		project = new Project(f.createKnowledgeBase(new ArrayList<>()), f.getClass().getName(), uri);
	}

	/** Puts a new menu bar and the project's view (or nothing) in the main window; then afterShow. */
	private void show() {
		JFrame w = Application.getMainWindow();
		ProjectMenuBar menuBar = new ProjectMenuBar();
		w.setJMenuBar(menuBar);
		view = project == null ? null : new ProjectView(project);
		w.setContentPane(view == null ? new JPanel() : view);
		title();
		if (view != null)
			each(p -> p.afterShow(view, new ProjectToolBar(), menuBar));
		w.revalidate();
		w.repaint();
	}

	private void title() {
		String t = "Protégé";
		if (project != null) {
			URI uri = project.getProjectURI();
			t += " - " + (uri == null ? "new project" : new File(uri).getName()) + " (" + factory.getDescription() + ")";
		}
		Application.getMainWindow().setTitle(t);
	}

	private void each(Consumer<ProjectPluginAdapter> hook) {
		if (plugins == null) {
			plugins = new ArrayList<>();
			for (String name : registered("project-plugin"))
				try {
					plugins.add((ProjectPluginAdapter) create(name));
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException("Project plug-in " + name + " cannot be made", e);
				}
		}
		for (ProjectPluginAdapter p : plugins)
			try {
				hook.accept(p);
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
	}

	private static ClassLoader loader() {
		ClassLoader l = Thread.currentThread().getContextClassLoader();
		return l != null ? l : ProjectManager.class.getClassLoader();
	}

	private static Object create(String className) throws ReflectiveOperationException {
		return loader().loadClass(className).getDeclaredConstructor().newInstance();
	}

	private static List<String> registered(String key) {
		List<String> names = new ArrayList<>();
		try {
			for (URL url : Collections.list(loader().getResources(REGISTRY))) {
				Properties props = new Properties();
				try (InputStream in = url.openStream()) {
					props.load(in);
				}
				for (String name : props.getProperty(key, "").split("[,\\s]+"))
					if (!name.isEmpty() && !names.contains(name))
						names.add(name);
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return names;
	}
}
