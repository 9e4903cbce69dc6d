// Stand-in for the org.LexGrid terminology service: the short form of a coding scheme the service holds.
package org.LexGrid.LexBIG.DataModel.Core;

public class CodingSchemeSummary {
	private final String localName, representsVersion, codingSchemeURI;

	public CodingSchemeSummary(String localName, String representsVersion, String codingSchemeURI) {
		this.localName = localName;
		this.representsVersion = representsVersion;
		this.codingSchemeURI = codingSchemeURI;
	}

	public String getLocalName() {
		return localName;
	}

	public String getRepresentsVersion() {
		return representsVersion;
	}

	public String getCodingSchemeURI() {
		return codingSchemeURI;
	}
}
