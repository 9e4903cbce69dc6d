/* Stand-in for the HL7 CTS vocabulary API (org.hl7.CTSVAPI), written from its callers in part 002: a property of a concept (definition, comment or any other code). */
package org.hl7.CTSVAPI;

public class ConceptProperty implements java.io.Serializable {

	private final String property_code, propertyValue, language_code;

	public ConceptProperty(String propertyCode, String propertyValue, String languageCode) {
		property_code = propertyCode;
		this.propertyValue = propertyValue;
		language_code = languageCode;
	}

	public String getProperty_code() { return property_code; }
	public String getPropertyValue() { return propertyValue; }
	public String getLanguage_code() { return language_code; }
}
