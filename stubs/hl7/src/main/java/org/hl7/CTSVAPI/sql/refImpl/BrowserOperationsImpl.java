/* Stand-in for the HL7 CTS vocabulary API (org.hl7.CTSVAPI.sql.refImpl), written from its callers in part 002: the CTS
 * browser operations (code expansions, complete concept descriptions) answered from a SQL terminology database. */
package org.hl7.CTSVAPI.sql.refImpl;

import org.hl7.CTSVAPI.BrowserOperations;
import org.hl7.CTSVAPI.UnexpectedError;
import org.hl7.CTSVAPI.store.StoreOperations;

public class BrowserOperationsImpl {

	/** Connects to the database at the JDBC URL now; the flag is not used. */
	public static BrowserOperations _interface(String user, String password, String jdbcUrl, String driverClass, boolean flag)
			throws UnexpectedError {
		return new StoreOperations(new SqlStore(user, password, jdbcUrl, driverClass));
	}
}
