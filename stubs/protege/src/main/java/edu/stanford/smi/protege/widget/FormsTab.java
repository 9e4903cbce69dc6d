/*
 * Stand-in for Protégé 3's FormsTab, the "Forms" tab;
 * project plug-ins find it by this class name. It shows what every AbstractTabWidget shows.
 */
package edu.stanford.smi.protege.widget;

import edu.stanford.smi.protege.model.Project;

public class FormsTab extends AbstractTabWidget {

	public FormsTab(Project project) {
		super("Forms", project);
	}
}
