package edu.fenmeno.informatics.LexBIGLayer;

/**
 * Hold constants for the whole LexBIG Layer, which includes main tool relevant
 * (starting) constants and the LexGrid constants.
 */
public class LGCoreConstants
{
    /** LexGrid CTS Protege plugin relevant constants... */
    public static final String DELIM = "::";

    /**
     * Fully qualified class name passed to PluginUtilities.getInstallationDirectory in LGLog, so
     * it must match the plugin main class exactly.
     */
    public static final String MAIN_PKG_NAME = "edu.fenmeno.informatics.LexGridBackendPlugin.LexGridBackendMain";

    /**
     * Extension only, with no leading dot.
     */
    public static final String PREFRENCE_FILE_EXT = "pref";

    /**
     * Path of the current preference file; null until set.
     */
    public static String CURRENT_PREFRENCE_FILE = null;

    /**
     * Protege specific property constants...
     */
    public static final String TAB_CLS_CLASSES = "edu.stanford.smi.protege.widget.ClsesTab";

    /**
     * Protege tab widget class names, matched as exact strings.
     */
    public static final String TAB_CLS_FORMS = "edu.stanford.smi.protege.widget.FormsTab";

    public static final String TAB_CLS_INSTANCES = "edu.stanford.smi.protege.widget.InstancesTab";

    public static final String TAB_CLS_CLSNINST = "edu.stanford.smi.protege.widget.ClsesAndInstancesTab";

    public static final String TAB_CLS_CTSTAB = "edu.fenmeno.informatics.CTSBackend.CTSTab";
}
