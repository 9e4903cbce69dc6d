// Stand-in for the org.LexGrid terminology service: one coding scheme in the list of supported coding schemes.
package org.LexGrid.LexBIG.DataModel.InterfaceElements;

import org.LexGrid.LexBIG.DataModel.Core.CodingSchemeSummary;

public class CodingSchemeRendering {
	private final CodingSchemeSummary codingSchemeSummary;

	public CodingSchemeRendering(CodingSchemeSummary codingSchemeSummary) {
		this.codingSchemeSummary = codingSchemeSummary;
	}

	public CodingSchemeSummary getCodingSchemeSummary() {
		return codingSchemeSummary;
	}
}
