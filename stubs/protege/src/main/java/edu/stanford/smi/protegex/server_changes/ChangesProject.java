/*
 * Stand-in for Protégé 3's change-tracking plug-in (ChangesProject): afterLoad sets up a changes database for the
 * project's knowledge base, held in a project of its own. The stand-in records no changes in it: nothing in the
 * callers reads them.
 */
package edu.stanford.smi.protegex.server_changes;

import edu.stanford.smi.protege.model.DefaultKnowledgeBase;
import edu.stanford.smi.protege.model.KnowledgeBase;
import edu.stanford.smi.protege.model.Project;

import java.util.Map;
import java.util.WeakHashMap;

public class ChangesProject {

	private static final Map<KnowledgeBase, ChangesDb> dbs = new WeakHashMap<>();

	public void afterLoad(Project p) {
		dbs.put(p.getKnowledgeBase(), new ChangesDb(new Project(new DefaultKnowledgeBase(), null, null)));
	}

	/** Null until afterLoad ran for the project of kb. */
	public static ChangesDb getChangesDb(KnowledgeBase kb) {
		return dbs.get(kb);
	}

	public static Project getChangesProj(KnowledgeBase kb) {
		ChangesDb db = dbs.get(kb);
		return db == null ? null : db.project;
	}

	public static KnowledgeBase getChangesKB(KnowledgeBase kb) {
		Project p = getChangesProj(kb);
		return p == null ? null : p.getKnowledgeBase();
	}

	public static boolean isChangeTrackingEnabled(Project p) {
		return p.isChangeTrackingActive();
	}
}
