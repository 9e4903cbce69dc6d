/* Stand-in for the HL7 CTS vocabulary API (org.hl7.utility), written from its callers in part 002: settings. */
package org.hl7.utility;

import edu.fenmeno.mir.utility.parameter.IntParameter;

public class CTSConstants {

	/** The most designations, properties and relationships one complete concept lookup returns. */
	public static IntParameter SEARCH_RESULT_LIMIT = new IntParameter(1000);
}
