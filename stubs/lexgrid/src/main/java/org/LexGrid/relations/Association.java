// Stand-in for the org.LexGrid terminology service: the definition of one association of a coding scheme's relations.
package org.LexGrid.relations;

import org.LexGrid.commonTypes.EntityDescription;

/**
 * The data store only the name of an association, and that the hierarchy association is transitive; the flags it
 * does not know are null.
 */
public class Association {
	private final String forwardName;
	private final boolean hierarchical;

	public Association(String forwardName, boolean hierarchical) {
		this.forwardName = forwardName;
		this.hierarchical = hierarchical;
	}

	public String getForwardName() {
		return forwardName;
	}

	/** No reverse names are stored. */
	public String getReverseName() {
		return null;
	}

	public EntityDescription getEntityDescription() {
		return new EntityDescription(forwardName);
	}

	public Boolean getIsTransitive() {
		return hierarchical;
	}

	public Boolean getIsNavigable() {
		return Boolean.TRUE;
	}

	public Boolean getIsAntiReflexive() {
		return null;
	}

	public Boolean getIsAntiSymmetric() {
		return null;
	}

	public Boolean getIsAntiTransitive() {
		return null;
	}

	public Boolean getIsFunctional() {
		return null;
	}

	public Boolean getIsReflexive() {
		return null;
	}

	public Boolean getIsReverseFunctional() {
		return null;
	}

	public Boolean getIsSymmetric() {
		return null;
	}
}
