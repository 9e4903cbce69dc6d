// Stand-in for the org.LexGrid terminology service: a concept with its presentations, definitions, comments and plain properties.
package org.LexGrid.concepts;

import org.LexGrid.commonTypes.EntityDescription;
import org.LexGrid.commonTypes.Property;

public class Entity {
	private final EntityDescription entityDescription;
	private final Property[] presentation, definition, comment, property;

	public Entity(EntityDescription entityDescription, Property[] presentation, Property[] definition, Property[] comment, Property[] property) {
		this.entityDescription = entityDescription;
		this.presentation = presentation;
		this.definition = definition;
		this.comment = comment;
		this.property = property;
	}

	/** May be null when the concept has no presentation. */
	public EntityDescription getEntityDescription() {
		return entityDescription;
	}

	/** Presentations, those in the scheme's default language first. */
	public Property[] getPresentation() {
		// Plain Property[] here; LexGrid uses Presentation[], Definition[] and Comment[].
		return presentation;
	}

	public Property[] getDefinition() {
		return definition;
	}

	public Property[] getComment() {
		return comment;
	}

	public Property[] getProperty() {
		return property;
	}
}
