/*
 * Stand-in for Protégé 3's ProjectAction: a menu action working on the current project.
 */
package edu.stanford.smi.protege.action;

import edu.stanford.smi.protege.model.Project;
import edu.stanford.smi.protege.ui.ProjectManager;

import javax.swing.AbstractAction;
import javax.swing.Icon;

public abstract class ProjectAction extends AbstractAction {

	protected ProjectAction(String name, Icon icon) {
		super(name, icon);
	}

	public Project getProject() {
		return ProjectManager.getProjectManager().getCurrentProject();
	}
}
