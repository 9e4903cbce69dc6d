/* Stand-in for the HL7 CTS vocabulary API (org.hl7.CTSVAPI), written from its callers in part 002: the client of a
 * CTS browser service at a URL (see HttpBindingStub). */
package org.hl7.CTSVAPI;

import java.net.URL;
import java.rmi.RemoteException;

public class VocabBrowserServiceSoapBindingStub extends HttpBindingStub implements BrowserOperations {

	public VocabBrowserServiceSoapBindingStub(URL url) {
		super(url);
	}

	public RelatedCode[] lookupCodeExpansion(ConceptId conceptId, String relationshipCode, boolean sourceToTarget,
			boolean directOnly, String languageCode, int timeLimitSeconds, int sizeLimit) throws UnknownRelationshipCode,
			UnknownConceptCode, UnknownLanguageCode, UnknownCodeSystem, TimeoutError, UnexpectedError, RemoteException {
		return (RelatedCode[]) call("lookupCodeExpansion", conceptId, relationshipCode, sourceToTarget, directOnly, languageCode,
				timeLimitSeconds, sizeLimit);
	}

	public CompleteCodedConceptDescription lookupCompleteCodedConcept(ConceptId conceptId)
			throws UnknownConceptCode, UnknownCodeSystem, UnexpectedError, RemoteException {
		try {
			return (CompleteCodedConceptDescription) call("lookupCompleteCodedConcept", conceptId);
		} catch (UnknownRelationshipCode | UnknownLanguageCode | TimeoutError e) {
			// A fault outside this operation's declared exceptions is rethrown here as an
			// UnexpectedError, whereas a stub generated by Axis WSDL2Java passes such a fault on
			// as an AxisFault, which is a RemoteException.
			throw undeclared(e);
		}
	}

	public RelatedCode[] expandCodeExpansionContext(byte[] expansionContext) throws UnknownRelationshipCode,
			UnknownConceptCode, UnknownLanguageCode, UnknownCodeSystem, TimeoutError, UnexpectedError, RemoteException {
		return (RelatedCode[]) call("expandCodeExpansionContext", expansionContext);
	}
}
