/* Stand-in for the HL7 CTS vocabulary API (org.hl7.CTSVAPI), written from its callers in part 002: the runtime
 * operations of a CTS service (which code systems it has and what they hold). */
package org.hl7.CTSVAPI;

import java.rmi.RemoteException;

public interface RuntimeOperations {

	/** Every code system of the service; limits of 0 mean none. */
	CodeSystemIdAndVersions[] getSupportedCodeSystems(int timeLimitSeconds, int sizeLimit)
			throws TimeoutError, UnexpectedError, RemoteException;

	/** The code system with this id or, failing that, this name. */
	CodeSystemInfo lookupCodeSystemInfo(String codeSystemId, String codeSystemName)
			throws UnknownCodeSystem, UnexpectedError, RemoteException;
}
