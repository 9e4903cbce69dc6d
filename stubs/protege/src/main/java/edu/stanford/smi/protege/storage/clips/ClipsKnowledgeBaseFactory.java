/*
 * Stand-in for Protégé 3's ClipsKnowledgeBaseFactory, the storage factory of CLIPS-file projects: it makes a new
 * in-memory knowledge base holding the system frames (see model.DefaultKnowledgeBase). Nothing is read from or
 * written to CLIPS files.
 */
package edu.stanford.smi.protege.storage.clips;

import edu.stanford.smi.protege.model.DefaultKnowledgeBase;
import edu.stanford.smi.protege.model.KnowledgeBase;

import java.util.Collection;

public class ClipsKnowledgeBaseFactory {

	/** Problems would be added to errors; making an empty knowledge base has none. */
	public KnowledgeBase createKnowledgeBase(Collection errors) {
		return new DefaultKnowledgeBase();
	}

	/** Shown with the project in the window title. */
	public String getDescription() {
		return "CLIPS";
	}
}
