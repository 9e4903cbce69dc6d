package edu.fenmeno.informatics.SMW.xchange;

/**
 * Context for interactions with a wiki.
 */
public interface SMWikiContext {

}
