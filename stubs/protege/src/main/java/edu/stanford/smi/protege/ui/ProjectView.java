/*
 * Stand-in for Protégé 3's ProjectView: the tabs of the open project (ClsesTab, FormsTab, InstancesTab,
 * ClsesAndInstancesTab), which project plug-ins find by class name.
 */
package edu.stanford.smi.protege.ui;

import edu.stanford.smi.protege.model.Project;
import edu.stanford.smi.protege.widget.AbstractTabWidget;
import edu.stanford.smi.protege.widget.ClsesAndInstancesTab;
import edu.stanford.smi.protege.widget.ClsesTab;
import edu.stanford.smi.protege.widget.FormsTab;
import edu.stanford.smi.protege.widget.InstancesTab;
import edu.stanford.smi.protege.widget.TabWidget;

import java.util.List;

import javax.swing.JTabbedPane;

public class ProjectView extends JTabbedPane {

	private final Project project;

	public ProjectView(Project project) {
		this.project = project;
		reloadAll();
	}

	public Project getProject() {
		return project;
	}

	/** The tab of exactly that class, or null. */
	public TabWidget getTabByClassName(String className) {
		for (int i = 0; i < getTabCount(); i++)
			if (getComponentAt(i).getClass().getName().equals(className))
				return (TabWidget) getComponentAt(i);
		return null;
	}

	/** Makes the tabs anew. */
	public void reloadAll() {
		removeAll();
		// This stub always shows these four tabs. Protégé 3 shows the tabs enabled in the
		// project's configuration.
		for (AbstractTabWidget tab : List.of(new ClsesTab(project), new FormsTab(project), new InstancesTab(project),
				new ClsesAndInstancesTab(project)))
			addTab(tab.getName(), tab);
	}
}
