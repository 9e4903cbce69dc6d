package edu.fenmeno.informatics.SMW.xchange;

import java.net.URL;
import java.util.Collection;

/**
 * Interface for exchanging data with a wiki, creating urls to rdf feeds, etc.
 */
public interface SMWExchange {
    /**
     * Build an RDF feed url for this wiki & page (for RDF syndication).
     *
     * @param site
     * @param pageName
     * @return url for the rdf feed
     */
    public URL getRDFFeedURL(SMWiki site, String pageName);

    /**
     * Posts a page (creating or updating, as necessary).
     * 
     * @param site
     * @param pageName
     * @param contents
     * @throws SMWException
     */
    public void postPage(SMWiki site, String pageName, String contents)
            throws SMWException;

    /**
     * Posts many pages (creating or updating, as necessary).
     *
     * @param site
     * @param pages collection of pages to post
     * @throws SMWException
     */
    public void postMultiplePages(SMWiki site, Collection pages)
            throws SMWException;

    /**
     * Returns the current (wiki) contents of the given page.
     *
     * @param site
     * @param pageName
     */
    public String getPageContents(SMWiki site, String pageName)
            throws SMWException;
}
