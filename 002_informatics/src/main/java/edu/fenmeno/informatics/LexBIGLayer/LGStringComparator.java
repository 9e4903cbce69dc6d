/*
 * Orders String values ignoring case, as used to sort LDAP naming contexts; a non-String argument
 * fails the cast.
 */
package edu.fenmeno.informatics.LexBIGLayer;

import java.util.Comparator;

public class LGStringComparator implements Comparator 
{
	  public int compare(Object o1, Object o2) 
	  {
	    String s1 = (String) o1;
	    String s2 = (String) o2;
	    return s1.compareToIgnoreCase(s2);
	  }
}
