// Stand-in for the org.LexGrid terminology service: an entry of a coding scheme's supported lists: a local id, its URI and a description.
package org.LexGrid.naming;

public abstract class URIMap {
	private final String localId, uri, content;

	/** For the kinds of entry the store never makes (see Mappings). */
	protected URIMap() {
		this(null, null, null);
	}

	protected URIMap(String localId, String uri, String content) {
		this.localId = localId;
		this.uri = uri;
		this.content = content;
	}

	public String getLocalId() {
		return localId;
	}

	public String getUri() {
		return uri;
	}

	public String getContent() {
		return content;
	}
}
