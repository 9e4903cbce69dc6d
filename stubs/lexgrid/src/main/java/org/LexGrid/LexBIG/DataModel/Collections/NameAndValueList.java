// Stand-in for the org.LexGrid terminology service: a list of names with values.
package org.LexGrid.LexBIG.DataModel.Collections;

import java.util.ArrayList;
import java.util.List;

import org.LexGrid.LexBIG.DataModel.Core.NameAndValue;

public class NameAndValueList {
	private final List<NameAndValue> items = new ArrayList<NameAndValue>();

	public void addNameAndValue(NameAndValue item) {
		items.add(item);
	}

	public NameAndValue[] getNameAndValue() {
		return items.toArray(new NameAndValue[items.size()]);
	}
}
