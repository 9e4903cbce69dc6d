// Stand-in for the org.LexGrid terminology service: one property of a concept: a presentation, definition, comment or plain property.
package org.LexGrid.commonTypes;

public class Property {
	private final String propertyId, propertyName, value, language;
	private final boolean isPreferred;
	private final String[] source;

	public Property(String propertyId, String propertyName, String value, String language, boolean isPreferred, String[] source) {
		this.propertyId = propertyId;
		this.propertyName = propertyName;
		this.value = value;
		this.language = language;
		this.isPreferred = isPreferred;
		this.source = source;
	}

	/** The id of the property within its concept ("P1", "P2", ...). */
	public String getPropertyId() {
		return propertyId;
	}

	public String getPropertyName() {
		return propertyName;
	}

	public String getValue() {
		return value;
	}

	public String getLanguage() {
		return language;
	}

	public boolean getIsPreferred() {
		return isPreferred;
	}

	/** The source names (SupportedSource local ids); never null. */
	public String[] getSource() {
		// Plain strings here; LexGrid's Property returns Source objects.
		return source;
	}
}
