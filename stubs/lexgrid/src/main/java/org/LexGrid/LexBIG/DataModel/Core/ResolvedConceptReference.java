// Stand-in for the org.LexGrid terminology service: a concept found by the service, with its description, optionally its entity, and the
// associations it is the source of.
package org.LexGrid.LexBIG.DataModel.Core;

import org.LexGrid.LexBIG.DataModel.Collections.AssociationList;
import org.LexGrid.commonTypes.EntityDescription;
import org.LexGrid.concepts.Entity;

public class ResolvedConceptReference extends ConceptReference {
	private EntityDescription entityDescription;
	private Entity referencedEntry;
	private final AssociationList sourceOf = new AssociationList();

	/** May be null. */
	public EntityDescription getEntityDescription() {
		return entityDescription;
	}

	public void setEntityDescription(EntityDescription entityDescription) {
		this.entityDescription = entityDescription;
	}

	/** The concept's entity; null when it was not asked for. */
	public Entity getReferencedEntry() {
		return referencedEntry;
	}

	public void setReferencedEntry(Entity referencedEntry) {
		this.referencedEntry = referencedEntry;
	}

	/** The associations this concept is the source of, as far as they were resolved; never null. */
	public AssociationList getSourceOf() {
		// Never null here; LexBIG gives null when none were resolved.
		return sourceOf;
	}
}
