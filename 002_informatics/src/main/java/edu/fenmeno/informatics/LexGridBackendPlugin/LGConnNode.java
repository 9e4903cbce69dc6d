package edu.fenmeno.informatics.LexGridBackendPlugin;

/**
 * This abstract class should be used to extends by all the type of connections
 * supported.
 */

public abstract class LGConnNode {

	/**
	 * Subclasses compare the string forms produced by toString.
	 */
	public abstract boolean equals(LGConnNode newNode);

	/**
	 * Reads the "::"-delimited form that toString writes.
	 */
	public abstract void populateNode(String longStr);

	public abstract String toString();

}
