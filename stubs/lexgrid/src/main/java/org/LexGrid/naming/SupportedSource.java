// Stand-in for the org.LexGrid terminology service: a source named by a coding scheme's presentations and properties.
package org.LexGrid.naming;

public class SupportedSource extends URIMap {
	public SupportedSource(String localId, String uri, String content) {
		super(localId, uri, content);
	}
}
