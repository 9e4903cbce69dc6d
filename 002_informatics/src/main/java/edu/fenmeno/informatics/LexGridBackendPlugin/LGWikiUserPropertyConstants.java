package edu.fenmeno.informatics.LexGridBackendPlugin;

/**
 * Keys shared by the command-line options and the property file, so one name identifies a setting
 * in both places.
 */
public class LGWikiUserPropertyConstants {

	// Property File Path
	public static final String PROP_PATH = "proppath";
    
    //Configuration File Path
    public static final String CONFIG_PATH = "configpath";

    // Code System Name
    public static final String CSN = "csn";

    // Concept Code
    public static final String CCD = "ccd";

    // self
    public static final String SELF = "self";

    // batch
    public static final String BATCH = "batch";

    // server
    public static final String SERVER = "server";

    // port
    public static final String PORT = "port";

    // batchsize
    public static final String BATCH_SIZE = "batchsize";

    // Wiki
    public static final String WIKI = "wiki";

    // Namespace
    public static final String NAMESPACE = "namespace";

    // Template
    public static final String TEMPLATE = "template";

    // Default Start Page
    public static final String START_PAGE = "startPage";

    // Form name
    public static final String FORM_NAME = "formname";

    // Value set Form name
    public static final String VS_FORM_NAME = "vsformname";

    // republishexistingpages
    public static final String REPUBLISH = "republishexistingpages";

    // User
    public static final String USER = "user";

    // Password
    public static final String PWD = "pwd";

    // Log file name
    public static final String LOG_FILE = "logfile";

    // get properties and associations only...
    public static final String PROPERTIES_ONLY = "propertiesonly";
}
