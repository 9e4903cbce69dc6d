/*
 * Stand-in for Protégé 3's ChangesDb: the changes database of one tracked knowledge base (see ChangesProject).
 */
package edu.stanford.smi.protegex.server_changes;

import edu.stanford.smi.protege.model.Project;
import edu.stanford.smi.protegex.server_changes.model.ChangeModel;

public class ChangesDb {

	final Project project;
	private final ChangeModel model = new ChangeModel();

	ChangesDb(Project project) {
		this.project = project;
	}

	public ChangeModel getModel() {
		return model;
	}
}
