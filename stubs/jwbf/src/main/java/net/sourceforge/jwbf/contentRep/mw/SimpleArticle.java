/*
 * Stand-in for the jwbf wiki client library (1.x): a page as title and wikitext.
 */
package net.sourceforge.jwbf.contentRep.mw;

public class SimpleArticle implements EditContentAccessable {

	private String label;

	private String text;

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
