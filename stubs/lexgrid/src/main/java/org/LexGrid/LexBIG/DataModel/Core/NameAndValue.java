// Stand-in for the org.LexGrid terminology service: a name with a value (a qualifier).
package org.LexGrid.LexBIG.DataModel.Core;

public class NameAndValue {
	private String name, content;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
