package edu.fenmeno.informatics.SMW.xchange;

/**
 * Represents a semantic mediawiki.
 */
public interface SMWiki {

}
