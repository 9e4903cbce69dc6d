/*
 * Stand-in for Protégé 3's CollectionUtilities: a modifiable collection holding one object (empty for null).
 */
package edu.stanford.smi.protege.util;

import java.util.ArrayList;
import java.util.Collection;

public class CollectionUtilities {

	public static Collection createCollection(Object o) {
		Collection c = new ArrayList();
		if (o != null)
			c.add(o);
		return c;
	}
}
