/* Stand-in for the HL7 CTS vocabulary API (org.hl7.CTSVAPI), written from its callers in part 002: the client of a
 * CTS runtime service at a URL (see HttpBindingStub). */
package org.hl7.CTSVAPI;

import java.net.URL;
import java.rmi.RemoteException;

public class VocabRuntimeServiceSoapBindingStub extends HttpBindingStub implements RuntimeOperations {

	public VocabRuntimeServiceSoapBindingStub(URL url) {
		super(url);
	}

	public CodeSystemIdAndVersions[] getSupportedCodeSystems(int timeLimitSeconds, int sizeLimit)
			throws TimeoutError, UnexpectedError, RemoteException {
		try {
			return (CodeSystemIdAndVersions[]) call("getSupportedCodeSystems", timeLimitSeconds, sizeLimit);
		} catch (UnknownRelationshipCode | UnknownConceptCode | UnknownLanguageCode | UnknownCodeSystem e) {
			throw undeclared(e);
		}
	}

	public CodeSystemInfo lookupCodeSystemInfo(String codeSystemId, String codeSystemName)
			throws UnknownCodeSystem, UnexpectedError, RemoteException {
		try {
			return (CodeSystemInfo) call("lookupCodeSystemInfo", codeSystemId, codeSystemName);
		} catch (UnknownRelationshipCode | UnknownConceptCode | UnknownLanguageCode | TimeoutError e) {
			throw undeclared(e);
		}
	}
}
