/*
 * Abstract base whose subclasses must supply an initialize method.
 */
package edu.fenmeno.informatics.SMW.impl.template;

public abstract class SMWTemplates
{
	public abstract void initialize();
}
