/* Stand-in for the HL7 CTS vocabulary API (org.hl7.CTSVAPI), written from its callers in part 002: the locator of a
 * CTS runtime service. */
package org.hl7.CTSVAPI;

import java.net.URL;

public class RuntimeOperationsServiceLocator implements RuntimeOperationsService {

	public RuntimeOperations getVocabRuntimeService(URL url) {
		return new VocabRuntimeServiceSoapBindingStub(url);
	}
}
