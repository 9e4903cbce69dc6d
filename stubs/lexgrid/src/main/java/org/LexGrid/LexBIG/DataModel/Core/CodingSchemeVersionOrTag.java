// Stand-in for the org.LexGrid terminology service: names a version of a coding scheme (null: the one the service holds).
package org.LexGrid.LexBIG.DataModel.Core;

public class CodingSchemeVersionOrTag {
	private String version;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
