/*
 * Stand-in for Protégé 3's ClsesTab, the "Classes" tab;
 * project plug-ins find it by this class name. It shows what every AbstractTabWidget shows.
 */
package edu.stanford.smi.protege.widget;

import edu.stanford.smi.protege.model.Project;

public class ClsesTab extends AbstractTabWidget {

	public ClsesTab(Project project) {
		super("Classes", project);
	}
}
