/*
 * Stand-in for Protégé 3's InstancesTab, the "Instances" tab;
 * project plug-ins find it by this class name. It shows what every AbstractTabWidget shows.
 */
package edu.stanford.smi.protege.widget;

import edu.stanford.smi.protege.model.Project;

public class InstancesTab extends AbstractTabWidget {

	public InstancesTab(Project project) {
		super("Instances", project);
	}
}
