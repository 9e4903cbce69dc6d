/* Stand-in for the HL7 CTS vocabulary API (org.hl7.CTSVAPI), written from its callers in part 002: what a code system holds; the first supported language is its default. */
package org.hl7.CTSVAPI;

public class CodeSystemInfo implements java.io.Serializable {

	private final String fullName, codeSystemDescription;
	private final String[] supportedLanguages, supportedProperties, supportedRelations;

	public CodeSystemInfo(String fullName, String description, String[] languages, String[] properties, String[] relations) {
		this.fullName = fullName;
		codeSystemDescription = description;
		supportedLanguages = languages;
		supportedProperties = properties;
		supportedRelations = relations;
	}

	public String getFullName() { return fullName; }
	public String getCodeSystemDescription() { return codeSystemDescription; }
	public String[] getSupportedLanguages() { return supportedLanguages; }
	public String[] getSupportedProperties() { return supportedProperties; }
	public String[] getSupportedRelations() { return supportedRelations; }
}
