/*
 * Holds a runtime URL and a browser URL for a SOAP connection, stored as one DELIM-separated
 * string. populateNode parses that string and toString rebuilds it, and equals compares the
 * rebuilt strings.
 */
package edu.fenmeno.informatics.LexGridBackendPlugin;

import edu.fenmeno.informatics.LexBIGLayer.LGCoreConstants;
import edu.fenmeno.informatics.LexBIGLayer.LGUIConstants;
import edu.fenmeno.informatics.LexBIGLayer.LGUtils;

public class LGSOAPNode extends LGConnNode {

    public String runTimeLocation_ = null;
    public String browserLocation_ = null;

    public LGSOAPNode() {}

    public LGSOAPNode(String runtime, String browser) {
	runTimeLocation_ = runtime;
	browserLocation_ = browser;
    }

    /**
     * A null or empty input resets both locations to the defaults in LGUIConstants. A one-field
     * input sets only the runtime location and keeps the browser location's earlier value.
     */
    public void populateNode(String longStr) {
	if (!LGUtils.isNull(longStr)) {
	    // String.split treats DELIM as a regular expression.
	    String fields[] = longStr.trim().split(LGCoreConstants.DELIM);
	    if (fields != null && fields.length > 0) {
		if (fields.length >= 0 && !LGUtils.isNull(fields[0])) 
		    runTimeLocation_ = fields[0];
		if (fields.length > 1 && !LGUtils.isNull(fields[1])) 
		    browserLocation_ = fields[1];
	    }
	} else {
	    runTimeLocation_ = LGUIConstants.defaultRunURL_;
	    browserLocation_ = LGUIConstants.defaultBrowseURL_;
	}
    }//. . . . . . . . . . . . . . . . . . . . . . . . . 

    /**
     * This takes an LGConnNode parameter, so it overloads Object.equals rather than overriding it;
     * nodes match when both locations match.
     */
    public boolean equals(LGConnNode newNode) {
	return (this.toString().equals(newNode.toString()));
    }
    public String toString() {
	return runTimeLocation_ + LGCoreConstants.DELIM + 
	    browserLocation_;
    }//. . . . . . . . . . . . . . . . . . . . . . . . . 

}//~~LGSOAPNode
