// Stand-in for the org.LexGrid terminology service: factories for argument objects.
package org.LexGrid.LexBIG.Utility;

import org.LexGrid.LexBIG.DataModel.Collections.LocalNameList;
import org.LexGrid.LexBIG.DataModel.Core.CodingSchemeVersionOrTag;

public class Constructors {
	public static LocalNameList createLocalNameList(String[] names) {
		LocalNameList list = new LocalNameList();
		for (String name : names)
			list.addEntry(name);
		return list;
	}

	public static CodingSchemeVersionOrTag createCodingSchemeVersionOrTagFromVersion(String version) {
		CodingSchemeVersionOrTag versionOrTag = new CodingSchemeVersionOrTag();
		versionOrTag.setVersion(version);
		return versionOrTag;
	}
}
