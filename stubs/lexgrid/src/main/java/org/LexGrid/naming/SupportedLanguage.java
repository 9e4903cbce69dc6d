// Stand-in for the org.LexGrid terminology service: a language code used by a coding scheme's presentations and properties.
package org.LexGrid.naming;

public class SupportedLanguage extends URIMap {
	public SupportedLanguage(String localId, String uri, String content) {
		super(localId, uri, content);
	}
}
