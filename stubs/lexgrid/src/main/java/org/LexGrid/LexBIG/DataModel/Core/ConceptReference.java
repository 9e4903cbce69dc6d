// Stand-in for the org.LexGrid terminology service: names a concept by coding scheme and code.
package org.LexGrid.LexBIG.DataModel.Core;

public class ConceptReference {
	private String codingSchemeName, conceptCode, codeNamespace;

	public String getCodingSchemeName() {
		return codingSchemeName;
	}

	public void setCodingSchemeName(String codingSchemeName) {
		this.codingSchemeName = codingSchemeName;
	}

	public String getConceptCode() {
		return conceptCode;
	}

	public void setConceptCode(String conceptCode) {
		this.conceptCode = conceptCode;
	}

	/** Same value as getConceptCode. */
	public String getCode() {
		return conceptCode;
	}

	public void setCode(String code) {
		this.conceptCode = code;
	}

	public String getCodeNamespace() {
		return codeNamespace;
	}

	public void setCodeNamespace(String codeNamespace) {
		this.codeNamespace = codeNamespace;
	}
}
