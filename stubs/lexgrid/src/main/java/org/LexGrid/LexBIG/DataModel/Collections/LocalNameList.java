// Stand-in for the org.LexGrid terminology service: a list of names (entity types, property names).
package org.LexGrid.LexBIG.DataModel.Collections;

import java.util.ArrayList;
import java.util.List;

public class LocalNameList {
	private final List<String> entries = new ArrayList<String>();

	public void addEntry(String entry) {
		entries.add(entry);
	}

	public List<String> getEntries() {
		return entries;
	}
}
