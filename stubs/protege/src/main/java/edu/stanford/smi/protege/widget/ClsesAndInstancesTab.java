/*
 * Stand-in for Protégé 3's ClsesAndInstancesTab, the "Classes & Instances" tab; project plug-ins find it by this
 * class name. It shows what every AbstractTabWidget shows.
 */
package edu.stanford.smi.protege.widget;

import edu.stanford.smi.protege.model.Project;

public class ClsesAndInstancesTab extends AbstractTabWidget {

	public ClsesAndInstancesTab(Project project) {
		super("Classes & Instances", project);
	}
}
