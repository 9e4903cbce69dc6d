// Stand-in for the org.LexGrid terminology service: the relations stored in a coding scheme: one association per name used.
package org.LexGrid.relations;

public class Relations {
	private final Association[] association;

	public Relations(Association[] association) {
		this.association = association;
	}

	public Association[] getAssociation() {
		return association;
	}
}
