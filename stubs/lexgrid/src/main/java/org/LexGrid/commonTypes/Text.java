// Stand-in for the org.LexGrid terminology service: a piece of text (also the copyright of a coding scheme).
package org.LexGrid.commonTypes;

public class Text {
	private final String content;

	public Text(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}
}
