// Stand-in for the org.LexGrid terminology service: a data type.
package org.LexGrid.naming;

public class SupportedDataType extends URIMap {
	public SupportedDataType(String localId, String uri, String content) {
		super(localId, uri, content);
	}
}
