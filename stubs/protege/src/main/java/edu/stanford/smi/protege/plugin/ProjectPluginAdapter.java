/*
 * Stand-in for Protégé 3's ProjectPluginAdapter: the project life-cycle hooks a project plug-in overrides; they do
 * nothing here. ui.ProjectManager says when the host calls them and how a plug-in is registered.
 */
package edu.stanford.smi.protege.plugin;

import edu.stanford.smi.protege.model.Project;
import edu.stanford.smi.protege.ui.ProjectMenuBar;
import edu.stanford.smi.protege.ui.ProjectToolBar;
import edu.stanford.smi.protege.ui.ProjectView;

public class ProjectPluginAdapter {

	public void afterCreate(Project p) {
	}

	public void afterLoad(Project p) {
	}

	public void afterShow(ProjectView view, ProjectToolBar toolBar, ProjectMenuBar menuBar) {
	}

	public void beforeSave(Project p) {
	}

	public void beforeClose(Project p) {
	}
}
