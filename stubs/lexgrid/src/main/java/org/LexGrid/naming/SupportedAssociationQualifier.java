// Stand-in for the org.LexGrid terminology service: an association qualifier name.
package org.LexGrid.naming;

public class SupportedAssociationQualifier extends URIMap {
	public SupportedAssociationQualifier(String localId, String uri, String content) {
		super(localId, uri, content);
	}
}
