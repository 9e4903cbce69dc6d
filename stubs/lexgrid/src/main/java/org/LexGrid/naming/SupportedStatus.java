// Stand-in for the org.LexGrid terminology service: a concept status.
package org.LexGrid.naming;

public class SupportedStatus extends URIMap {
	public SupportedStatus(String localId, String uri, String content) {
		super(localId, uri, content);
	}
}
