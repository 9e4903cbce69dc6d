package edu.fenmeno.informatics.SMW.impl.core;

import edu.fenmeno.informatics.SMW.xchange.SMWException;

/**
 * 
 * SMWikiExceptionImpl is a shell implementation of SMWException, the common
 * superclass for all our Java classes in the SMW Interface package (including
 * both the core and run-time support interfaces/objects).
 * 
 * 
 */
public class SMWikiExceptionImpl extends SMWException
{
	private static final long serialVersionUID = 1L;

	public SMWikiExceptionImpl()
	{
		super();
	}

	public SMWikiExceptionImpl(String msg)
	{
		super(msg);
	}

	/**
	 * Builds the text for a missing URL part, e.g. "URL Component Host/Server Name is required!".
	 */
	public static String getMissingURLComponentMessage(String item)
	{
		return "URL Component " + item + " is required!";
	}

}
