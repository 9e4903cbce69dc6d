/* Stand-in for the HL7 CTS vocabulary API (org.hl7.CTSVAPI.refImpl), written from its callers in part 002: the CTS
 * browser operations (code expansions, complete concept descriptions) answered from an LDAP terminology directory. */
package org.hl7.CTSVAPI.refImpl;

import org.hl7.CTSVAPI.BrowserOperations;
import org.hl7.CTSVAPI.UnexpectedError;
import org.hl7.CTSVAPI.store.StoreOperations;

public class BrowserOperationsImpl {

	/** Binds to the directory at ldap://host:port/ now (anonymously when the user is empty); the service DN is the
	 * search base; the flag is not used. */
	public static BrowserOperations _interface(String user, String password, String ldapUrl, String serviceDn, boolean flag)
			throws UnexpectedError {
		return new StoreOperations(new LdapStore(user, password, ldapUrl, serviceDn));
	}
}
