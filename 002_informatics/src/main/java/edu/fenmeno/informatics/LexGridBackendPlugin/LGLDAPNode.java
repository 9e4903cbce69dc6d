package edu.fenmeno.informatics.LexGridBackendPlugin;

import edu.fenmeno.informatics.LexBIGLayer.LGCoreConstants;
import edu.fenmeno.informatics.LexBIGLayer.LGUtils;

/**
 * This class should be used to specify an LDAP connection.
 */

public class LGLDAPNode extends LGConnNode {

	public String hostName_ = "";

	public int portNum_ = 0;

	public String service_ = "";

	public String user_ = "";

	public String password_ = "";

	public boolean anony_ = false;

	public LGLDAPNode() {
	}

	public LGLDAPNode(String hostName, int portNum, String service, String user,
			String password, boolean anony) {
		hostName_ = hostName;
		portNum_ = portNum;
		service_ = service;
		user_ = user;
		password_ = password;
		anony_ = anony;
	}

	public LGLDAPNode(String longStr) {
		this.populateNode(longStr);
	}

	// End of constructors

	public void populateNode(String longStr) {

		if (LGUtils.isNull(longStr)) {
			return;
		}
		// Expected order is host::port::service::user::password::anony, the same order toString
		// writes.
		String[] pieces = longStr.trim().split(LGCoreConstants.DELIM);

		if (pieces == null || pieces.length <= 0) {
			return;
		}

		// Host is set..
		if (pieces.length >= 0 && !LGUtils.isNull(pieces[0])) {
			hostName_ = pieces[0];
		}

		// Port num is set..
		if (pieces.length >= 2 && !LGUtils.isNull(pieces[1])) {
			// A port that does not parse resets to 0 rather than keeping the earlier value.
			try {
				portNum_ = Integer.parseInt(pieces[1]);
			} catch (Exception e) {
				// continue..
				portNum_ = 0;
			}
		}

		// Service name is set..
		if (pieces.length >= 3 && !LGUtils.isNull(pieces[2])) {
			service_ = pieces[2];
		}

		// User is set..
		if (pieces.length >= 4 && !LGUtils.isNull(pieces[3])) {
			user_ = pieces[3];
		}

		// Password is set..
		if (pieces.length >= 5 && !LGUtils.isNull(pieces[4])) {
			password_ = pieces[4];
		}

		// Anony is set..
		if (pieces.length >= 6 && !LGUtils.isNull(pieces[5])) {

			// Use equalsIgnoreCase method of Java String class to avoid NULL
			// pointer exception (caller is not NULL)
			if (("true").equalsIgnoreCase(pieces[5])) {
				anony_ = true;
			} else {
				anony_ = false;
			}
		}

	}

	/**
	 * Equality covers all six fields, including user and password, because it compares toString
	 * output.
	 */
	public boolean equals(LGConnNode newNode) {

		return (this.toString().equals(newNode.toString()));
	}

	public String toString() {

		return "" + this.hostName_ + LGCoreConstants.DELIM + this.portNum_ + LGCoreConstants.DELIM + this.service_
				+ LGCoreConstants.DELIM + this.user_ + LGCoreConstants.DELIM + this.password_ + LGCoreConstants.DELIM + this.anony_;
	}

}
