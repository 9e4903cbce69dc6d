// Stand-in for the org.LexGrid terminology service: a property name used by a coding scheme's concepts.
package org.LexGrid.naming;

public class SupportedProperty extends URIMap {
	public SupportedProperty(String localId, String uri, String content) {
		super(localId, uri, content);
	}
}
