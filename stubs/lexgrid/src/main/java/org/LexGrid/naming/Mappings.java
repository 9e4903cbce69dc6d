// Stand-in for the org.LexGrid terminology service: the supported lists of a coding scheme, derived from its data. Never null arrays; the
// sample data has no qualifiers, contexts, data types, property links, representational forms or statuses.
package org.LexGrid.naming;

public class Mappings {
	private final SupportedAssociation[] associations;
	private final SupportedCodingScheme[] codingSchemes;
	private final SupportedLanguage[] languages;
	private final SupportedProperty[] properties;
	private final SupportedSource[] sources;

	public Mappings(SupportedAssociation[] associations, SupportedCodingScheme[] codingSchemes, SupportedLanguage[] languages,
			SupportedProperty[] properties, SupportedSource[] sources) {
		this.associations = associations;
		this.codingSchemes = codingSchemes;
		this.languages = languages;
		this.properties = properties;
		this.sources = sources;
	}

	public SupportedAssociation[] getSupportedAssociation() {
		return associations;
	}

	public SupportedCodingScheme[] getSupportedCodingScheme() {
		return codingSchemes;
	}

	public SupportedLanguage[] getSupportedLanguage() {
		return languages;
	}

	public SupportedProperty[] getSupportedProperty() {
		return properties;
	}

	public SupportedSource[] getSupportedSource() {
		return sources;
	}

	public SupportedAssociationQualifier[] getSupportedAssociationQualifier() {
		return new SupportedAssociationQualifier[0];
	}

	public SupportedContext[] getSupportedContext() {
		return new SupportedContext[0];
	}

	public SupportedDataType[] getSupportedDataType() {
		return new SupportedDataType[0];
	}

	public SupportedPropertyLink[] getSupportedPropertyLink() {
		return new SupportedPropertyLink[0];
	}

	public SupportedRepresentationalForm[] getSupportedRepresentationalForm() {
		return new SupportedRepresentationalForm[0];
	}

	public SupportedStatus[] getSupportedStatus() {
		return new SupportedStatus[0];
	}
}
