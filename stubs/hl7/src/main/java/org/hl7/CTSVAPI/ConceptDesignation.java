/* Stand-in for the HL7 CTS vocabulary API (org.hl7.CTSVAPI), written from its callers in part 002: a name of a concept in a language. */
package org.hl7.CTSVAPI;

public class ConceptDesignation implements java.io.Serializable {

	private final String designation, language_code;
	private final boolean preferredForLanguage;

	public ConceptDesignation(String designation, String languageCode, boolean preferredForLanguage) {
		this.designation = designation;
		language_code = languageCode;
		this.preferredForLanguage = preferredForLanguage;
	}

	public String getDesignation() { return designation; }
	public String getLanguage_code() { return language_code; }
	public boolean isPreferredForLanguage() { return preferredForLanguage; }
}
