/* Stand-in for the HL7 CTS vocabulary API (org.hl7.CTSVAPI), written from its callers in part 002: the locator of a
 * CTS runtime service. */
package org.hl7.CTSVAPI;

import java.net.URL;

public interface RuntimeOperationsService {

	/** A client of the service at the URL (a VocabRuntimeServiceSoapBindingStub); it connects at its first call. */
	RuntimeOperations getVocabRuntimeService(URL url);
}
