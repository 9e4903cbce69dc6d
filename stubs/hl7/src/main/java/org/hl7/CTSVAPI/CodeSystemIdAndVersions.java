/* Stand-in for the HL7 CTS vocabulary API (org.hl7.CTSVAPI), written from its callers in part 002: a code system the service supports. */
package org.hl7.CTSVAPI;

public class CodeSystemIdAndVersions implements java.io.Serializable {

	private final String codeSystem_id, codeSystem_name, copyright;
	private final String[] codeSystem_versions;

	public CodeSystemIdAndVersions(String id, String name, String[] versions, String copyright) {
		codeSystem_id = id;
		codeSystem_name = name;
		codeSystem_versions = versions;
		this.copyright = copyright;
	}

	public String getCodeSystem_id() { return codeSystem_id; }
	public String getCodeSystem_name() { return codeSystem_name; }
	public String[] getCodeSystem_versions() { return codeSystem_versions; }
	public String getCopyright() { return copyright; }
}
