// Stand-in for the org.LexGrid terminology service: an association name used by a coding scheme's relations.
package org.LexGrid.naming;

public class SupportedAssociation extends URIMap {
	public SupportedAssociation(String localId, String uri, String content) {
		super(localId, uri, content);
	}
}
