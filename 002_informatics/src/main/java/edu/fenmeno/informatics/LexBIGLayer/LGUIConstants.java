/*
 * Holds the connection type labels, dialog texts and default SOAP service locations used by the
 * connection configuration. It also checks whether a label names one of the four supported
 * connection types.
 */
package edu.fenmeno.informatics.LexBIGLayer;

public class LGUIConstants {
    public static final String CONNECTION_TYPE_LDAP   = "LDAP";
    public static final String CONNECTION_TYPE_SOAP   = "SOAP";
    public static final String CONNECTION_TYPE_SQL    = "SQL";
    public static final String CONNECTION_TYPE_LGINSTALL = "LEXBIG INSTALLATION";
    public static final String VALIDATION_MSG_TITLE   = "Validation Message";
    public static final String VALIDATION_SAVE_CHANGES = "Save Changes?";
    public static final String VALIDATION_LOAD_CDSYSTEM = "Load Codesystem?";
    public static final String PROJECT_EDIT_MENU_ITEM = "CTS Configuration";
    
    /**
     * The order puts the local install first. isValidConnType accepts only these exact,
     * case-sensitive labels.
     */
    public static final String CONNECTION_TYPES[]    = { CONNECTION_TYPE_LGINSTALL, CONNECTION_TYPE_LDAP, CONNECTION_TYPE_SOAP, CONNECTION_TYPE_SQL};
    /**
     * Default runtime and browser service locations. They are not final, so they can be reassigned
     * at run time.
     */
    public static String defaultRunURL_        = "http://cts.example:8180/axis/services/VocabRuntimeService?wsdl";
    public static String defaultBrowseURL_     = "http://cts.example:8180/axis/services/VocabBrowserService?wsdl";
    public static String defaultLexGridIndexLocation = "http://cts.example:8180/axis/services/LSIService";

	public static final boolean isValidConnType(String val){
		// Values that LGUtils.isNull flags return false without running the loop.
		if (!LGUtils.isNull(val)) {
			for(int i=0; i<CONNECTION_TYPES.length; i++){
				if (CONNECTION_TYPES[i].equals(val)) 
					return true;
			}
			
		}
		return false;
	}

    public static void main(String[] args) {
    }
}
