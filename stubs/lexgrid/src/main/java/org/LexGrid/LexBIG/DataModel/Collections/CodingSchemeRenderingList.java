// Stand-in for the org.LexGrid terminology service: the coding schemes the service holds.
package org.LexGrid.LexBIG.DataModel.Collections;

import java.util.ArrayList;
import java.util.List;

import org.LexGrid.LexBIG.DataModel.InterfaceElements.CodingSchemeRendering;

public class CodingSchemeRenderingList {
	private final List<CodingSchemeRendering> items = new ArrayList<CodingSchemeRendering>();

	public void addCodingSchemeRendering(CodingSchemeRendering item) {
		items.add(item);
	}

	public CodingSchemeRendering[] getCodingSchemeRendering() {
		return items.toArray(new CodingSchemeRendering[items.size()]);
	}
}
