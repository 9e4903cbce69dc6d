/*
 * Plain holder of public, mutable naming settings for the wiki exchange; every field starts as
 * null until a caller assigns it.
 */
package edu.fenmeno.informatics.SMW.impl.core;

import edu.fenmeno.informatics.SMW.xchange.SMWikiContext;

public class SMWikiContextImpl implements SMWikiContext
{

	public String overridingNamespace = null;

	public String namespace = null;
	
	public String conceptSemanticForm = null;
	
	public String valueSetsemanticForm = null;

	public String SMTemplateCategoryName = null;

	
}
