// Stand-in for the org.LexGrid terminology service: a coding scheme with its metadata, supported lists and relations.
package org.LexGrid.codingSchemes;

import org.LexGrid.commonTypes.EntityDescription;
import org.LexGrid.commonTypes.Text;
import org.LexGrid.naming.Mappings;
import org.LexGrid.relations.Relations;

public class CodingScheme {
	private final String name, uri, formalName, version, defaultLanguage;
	private final String[] localNames;
	private final EntityDescription entityDescription;
	private final Text copyright;
	private final long approxNumConcepts;
	private final Mappings mappings;
	private final Relations relations;

	public CodingScheme(String name, String[] localNames, String uri, String formalName, String version, String defaultLanguage, String description,
			String copyright, long approxNumConcepts, Mappings mappings, Relations relations) {
		this.name = name;
		this.localNames = localNames;
		this.uri = uri;
		this.formalName = formalName;
		this.version = version;
		this.defaultLanguage = defaultLanguage;
		this.entityDescription = new EntityDescription(description);
		this.copyright = new Text(copyright);
		this.approxNumConcepts = approxNumConcepts;
		this.mappings = mappings;
		this.relations = relations;
	}

	public String getCodingSchemeName() {
		return name;
	}

	public String getCodingSchemeURI() {
		return uri;
	}

	public String getFormalName() {
		return formalName;
	}

	public String getRepresentsVersion() {
		return version;
	}

	public String getDefaultLanguage() {
		return defaultLanguage;
	}

	public EntityDescription getEntityDescription() {
		return entityDescription;
	}

	public Text getCopyright() {
		return copyright;
	}

	public Long getApproxNumConcepts() {
		return approxNumConcepts;
	}

	/** The names the scheme is known by locally (its name and id). */
	public String[] getLocalName() {
		return localNames;
	}

	public Mappings getMappings() {
		return mappings;
	}

	/**
	 * Always a one-element array, which holds null when the constructor got null; the library's
	 * CodingScheme returns the relations it holds, which may be none or several.
	 */
	public Relations[] getRelations() {
		return new Relations[] { relations };
	}
}
