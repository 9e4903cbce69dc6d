package edu.fenmeno.informatics.LexGridBackendPlugin;

import edu.fenmeno.informatics.LexBIGLayer.LGCoreConstants;
import edu.fenmeno.informatics.LexBIGLayer.LGLog;
import edu.fenmeno.informatics.LexBIGLayer.LGUIConstants;
import edu.fenmeno.informatics.LexBIGLayer.LGUtils;

/**
 * This class abstracts an LexBIG protege configuration. The configuration tells
 * how the model is created - where the model resides/how is populated/what is
 * populating it.
 */

public class LGConfiguration {

	/**
	 * Configuration name; it is the first "::" field of toString() and of the string parsed by
	 * populateNode.
	 */
	public String cfgName_ = "";

	public String connType_ = "";

	public LGConnNode connNode_ = null;

	public boolean import_ = false;

	public boolean saveLocal_ = true; // default - SAVE Local

	public String[] codingSchemes_ = null;

	public String[] selectedSchemes_ = null;

	public boolean allSelected_ = false;

	public LGConfiguration() {
	}

	public LGConfiguration(String cfgName, String connType, LGConnNode connNode,
			boolean import_, boolean saveLocal, boolean allSelected) {

		cfgName_ = cfgName;
		connType_ = connType;
		connNode_ = connNode;
		this.import_ = import_;
		saveLocal_ = saveLocal;
		allSelected_ = allSelected;
	}

	/**
	 * Parses a string in the toString() format, for example "cfg1::SQL::false::true::false"; the
	 * connection node is not part of that string and stays null.
	 */
	public LGConfiguration(String longStr) {
		this.populateNode(longStr);
	}

	// End of constructors

	public int getSelectedSchemesCount() {

		// A null scheme array counts as zero rather than failing.
		int val = 0;

		// When everything is selected, the count comes from codingSchemes_ and selectedSchemes_ is
		// ignored.
		if (this.allSelected_) {
			if (codingSchemes_ != null) {
				val = codingSchemes_.length;
			}
		} else {
			if (selectedSchemes_ != null) {
				val = selectedSchemes_.length;
			}

		}

		return val;
	}

	/**
	 * Compares the five scalar fields plus the connection node's string form; the scheme arrays
	 * take no part. A null argument throws.
	 */
	public boolean equals(LGConfiguration newNode) {

		String localStr = this.toString() + LGCoreConstants.DELIM
				+ ((connNode_ == null) ? "" : this.connNode_.toString());

		String remoteStr = newNode.toString() + LGCoreConstants.DELIM
				+ ((newNode.connNode_ == null) ? "" : newNode.connNode_.toString());

		return (localStr.equals(remoteStr));
	}

	/**
	 * Field order here must match the order populateNode reads, or saved configurations load into
	 * the wrong fields.
	 */
	public String toString() {

		return cfgName_ + LGCoreConstants.DELIM + connType_ + LGCoreConstants.DELIM + import_ + LGCoreConstants.DELIM + saveLocal_
				+ LGCoreConstants.DELIM + allSelected_;
	}

	public void populateFromString(String longStr) {
		this.populateNode(longStr);
	}

	/**
	 * Fields that are missing or blank keep their current values, so "cfg1::LDAP" sets only the
	 * name and type. A flag that is present but not "true" (in any case) is set to false. A name
	 * containing "::" would shift every later field.
	 */
	private void populateNode(String longStr) {
		if (LGUtils.isNull(longStr)) {
			return;
		}
		String[] pieces = longStr.trim().split(LGCoreConstants.DELIM);

		if (pieces == null || pieces.length <= 0) {
			return;
		}

		// Configuration name is set..
		if (pieces.length >= 0 && !LGUtils.isNull(pieces[0])) {
			cfgName_ = pieces[0];
		}

		// Configuration Connection type is set..
		if (pieces.length >= 2 && !LGUtils.isNull(pieces[1])) {
			connType_ = pieces[1];
		}

		// Configuration Import is set..
		if (pieces.length >= 3 && !LGUtils.isNull(pieces[2])) {

			// Use equalsIgnoreCase method of Java String class to avoid NULL
			// pointer exception (caller is not NULL)
			if (("true").equalsIgnoreCase(pieces[2])) {
				import_ = true;
			} else {
				import_ = false;
			}
		}

		// Configuration Save Local is set..
		if (pieces.length >= 4 && !LGUtils.isNull(pieces[3])) {

			// Use equalsIgnoreCase method of Java String class to avoid NULL
			// pointer exception (caller is not NULL)
			if (("true").equalsIgnoreCase(pieces[3])) {
				saveLocal_ = true;
			} else {
				saveLocal_ = false;
			}
		}

		// Configuration Select All is set..
		if (pieces.length >= 5 && !LGUtils.isNull(pieces[4])) {

			// Use equalsIgnoreCase method of Java String class to avoid NULL
			// pointer exception (caller is not NULL)
			if (("true").equalsIgnoreCase(pieces[4])) {
				allSelected_ = true;
			} else {
				allSelected_ = false;
			}
		} // end of if-	

	}

	public void printConfiguration() {

		LGLog.info("\n*********************************");

		LGLog.info("[Config=" + cfgName_ + LGCoreConstants.DELIM + connType_ + LGCoreConstants.DELIM + import_ + LGCoreConstants.DELIM
				+ saveLocal_ + LGCoreConstants.DELIM + allSelected_ + "]");

		LGLog.info("[Conn=" + connNode_ + "]");
		LGLog.info("[ALL SCHEMES=" + LGUtils.arrayToStringWithDelim(this.codingSchemes_)
				+ "]");
		LGLog.info("[SEL SCHEMES="
				+ LGUtils.arrayToStringWithDelim(this.selectedSchemes_) + "]");

		LGLog.info("\n*********************************\n");

	}

	/**
	 * Only LDAP, SOAP, SQL and "LEXBIG INSTALLATION" are recognised; any other type leaves
	 * connNode_ untouched and ignores value. A node of the wrong class is replaced, which drops
	 * its previous settings, before value is parsed.
	 */
	public void createNewConnNodeIfNotThere(String value) {

		// Find out connection first...
		if (LGUIConstants.CONNECTION_TYPE_LDAP.equals(connType_)) {

			// if connection is not there..
			if (connNode_ == null || !(connNode_ instanceof LGLDAPNode)) {
				connNode_ = new LGLDAPNode();
			}

			// populate the value
			connNode_.populateNode(value);
		}

		else if (LGUIConstants.CONNECTION_TYPE_SOAP.equals(connType_)) {

			// if connection is not there..
			if (connNode_ == null || !(connNode_ instanceof LGSOAPNode)) {
				connNode_ = new LGSOAPNode();
			}

			// populate the value
			connNode_.populateNode(value);
		}// end of else-if

		else if (LGUIConstants.CONNECTION_TYPE_SQL.equals(connType_)) {

			// if connection is not there..
			if (connNode_ == null || !(connNode_ instanceof LGSQLNode)) {
				connNode_ = new LGSQLNode();
			}

			// populate the value
			connNode_.populateNode(value);
		}// end of else-if

		else if (LGUIConstants.CONNECTION_TYPE_LGINSTALL.equals(connType_)) {

			// if connection is not there..
			if (connNode_ == null || !(connNode_ instanceof LGLexBigInstallNode)) {
				connNode_ = new LGLexBigInstallNode();
			}

			// populate the value
			connNode_.populateNode(value);
		}// end of else-if

	}

}
