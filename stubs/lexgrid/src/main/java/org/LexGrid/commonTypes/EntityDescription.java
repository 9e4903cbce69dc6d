// Stand-in for the org.LexGrid terminology service: the description (display name) of a coding scheme, concept or association.
package org.LexGrid.commonTypes;

public class EntityDescription extends Text {
	public EntityDescription(String content) {
		super(content);
	}
}
