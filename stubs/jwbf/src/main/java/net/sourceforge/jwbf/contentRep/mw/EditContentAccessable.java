/*
 * Stand-in for the jwbf wiki client library (1.x): what a page to write offers, its title and its whole wikitext.
 */
package net.sourceforge.jwbf.contentRep.mw;

public interface EditContentAccessable {

	/** The full page title, namespace prefix included. */
	String getLabel();

	/** The complete wikitext that replaces the page. */
	String getText();
}
