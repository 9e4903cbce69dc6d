// Stand-in for the org.LexGrid terminology service: a coding scheme that a coding scheme refers to (itself, or the target of a link).
package org.LexGrid.naming;

public class SupportedCodingScheme extends URIMap {
	public SupportedCodingScheme(String localId, String uri, String content) {
		super(localId, uri, content);
	}
}
