/*
 * Helper statics for a plugin. They derive and create a per-project preference file next to the
 * project file, check and join strings, pick a parent window for dialogs, and put the LexBIG
 * runtime jar and config file on the class path. getPreferenceFileForProject depends on
 * createPreferenceFileNameFromProjectURI, which also stores the derived name in
 * LGCoreConstants.CURRENT_PREFRENCE_FILE. Failures are logged or printed and turned into null or
 * false, not thrown.
 */
package edu.fenmeno.informatics.LexBIGLayer;

import edu.fenmeno.informatics.LexGridBackendPlugin.LGClassPathManager;
import edu.fenmeno.informatics.LexGridBackendPlugin.ui.LGCrossPanelCommunication;
import edu.stanford.smi.protege.Application;

import java.awt.Component;
import java.io.File;
import java.net.URI;

import javax.swing.JDialog;

public class LGUtils {

    /**
     * Returns null when no preference URI can be derived, that is for a null project URI or one
     * with no dot. Otherwise it returns the File even if createNewFile failed, because that
     * exception is only logged.
     */
    public static File getPreferenceFileForProject(
            URI projectURI_) {
        File preferenceFile = null;
        URI preferenceFileUri = createPreferenceFileNameFromProjectURI(
                projectURI_);
        if (preferenceFileUri != null) {
            preferenceFile = new File(
                    preferenceFileUri);
            try {
                // The file is created only when missing, so an existing preference file keeps its
                // contents.
                if (!preferenceFile.exists()) {
                    preferenceFile.createNewFile();
                }
                LGLog.debug("Preference File URI=" + preferenceFileUri);

            } catch (Exception ex_) {
                LGLog.error("Failed while creating file from URI="
                        + preferenceFileUri);
                ex_.printStackTrace();
            }
        }
        return preferenceFile;
    }

    /**
     * True for null, the empty string and the literal text "null"; a blank string such as " "
     * counts as not null.
     */
    public static boolean isNull(String str_) {
        if (str_ == null || "".equals(str_) || "null".equals(str_)) {
            return true;
        }
        return false;
    }

    /**
     * Replaces everything after the last dot of the whole URI string with PREFRENCE_FILE_EXT, e.g.
     * "file:/p/proj.pprj" becomes "file:/p/proj." plus that extension. Returns null for a null
     * URI, a URI with no dot, or a result that fails URI parsing.
     */
    public static URI createPreferenceFileNameFromProjectURI(URI uri_) {
        try {
            if (uri_ == null) {
                return null;
            }
            String projectURIStr = uri_.toString();
            int index = projectURIStr.lastIndexOf(".");
            if (index <= -1) {
                return null;
            }
            String pFName = projectURIStr.substring(0, index) + "."
                    + LGCoreConstants.PREFRENCE_FILE_EXT;
            // The shared name is set before the URI is parsed, so it is updated even when new URI
            // then throws and null is returned.
            LGCoreConstants.CURRENT_PREFRENCE_FILE = pFName;
            LGLog.debug("Preference File Name=" + pFName);
            return new URI(
                    pFName);

        } catch (Exception ex_) {
            LGLog
                    .error("Error while creating Preference file name from "
                            + uri_);
            ex_.printStackTrace();
        }
        return null;
    }

    /**
     * Puts LGCoreConstants.DELIM between elements and none at the ends: {"a","b","c"} gives
     * "a"+DELIM+"b"+DELIM+"c". A single element is returned as is, a null or empty array gives
     * null, and a null element shows up as "null" through string concatenation.
     */
    public static String arrayToStringWithDelim(
            String lgVersions[]) {
        if (lgVersions == null || lgVersions.length < 1) {
            return null;
        }
        String versionsStr = lgVersions[0];

        for (int index = 1; index < lgVersions.length; index++) {
            versionsStr = versionsStr
                    + LGCoreConstants.DELIM + lgVersions[index];
        }
        return versionsStr;
    }

    // returns Application.getWelcomeDialog if it exists and is showing,
    // otherwise calls Application.getMainWindow and returns.
    public static Component getParentWindow() {
        try {
            JDialog wd = Application
                    .getWelcomeDialog();
            // The welcome dialog wins only while it is visible, so dialogs opened during startup
            // attach to it.
            if (wd != null && wd.isShowing()) {
                return wd;
            }
            return
            Application.getMainWindow();
        } catch (Exception ex) {
            // ignore...
        }
        // Any exception from Application is swallowed, so callers must cope with a null parent.
        return null;
    }

    /**
     * Returns false only when the directory is null or lbRuntime.jar is not found. A missing
     * config.props is only printed and does not change the result. On an exception, false is
     * returned.
     */
    public static boolean addLexBigRuntimeToClassPath(
            File lbInstallLocationDirectory) {
        boolean added = true;
        if (lbInstallLocationDirectory == null) {
            return false;
        }
        File installLoc = lbInstallLocationDirectory;

        String result = null;
        String lexbigjarfile = "lbRuntime.jar";

        String lbConfigFile = "config.props";
        if (installLoc != null) {
            try {
                // A null result is read as "jar not found". The install location goes to
                // LGCrossPanelCommunication only after the jar was found.
                result = LGClassPathManager
                        .FindItAndAddToClassPath(
                                installLoc, lexbigjarfile, false);
                if (result == null) {
                    result = "Could not locate file LexBIG library '"
                            + lexbigjarfile + "' under specified directory.";
                    String errorMsg = result
                            + ". Please configure again!";
                    System.out.println(errorMsg);
                    added = false;
                } else {
                    LGCrossPanelCommunication
                            .updateLGInstallLocation(
                                    installLoc.getAbsolutePath());
                }
                if (result != null
                        && result
                                .startsWith("Could not")) {
                    System.out.println(result);
                }

                // The config lookup runs whether or not the jar was found and reuses result, so
                // the jar message is not carried forward.
                result = LGClassPathManager
                        .FindItAndAddToClassPath(
                                installLoc, lbConfigFile, false);

                if (result == null) {
                    result = "Could not locate file LexBIG fongiuration file '"
                            + lbConfigFile + "' under specified directory.";
                    String errorMsg = result
                            + ". Please configure again!";
                    System.out.println(errorMsg);
                }
                if (result != null
                        && result
                                .startsWith("Could not")) {
                    System.out.println(result);
                }

            } catch (Exception exp) {
                System.out
                        .println("Error while trying to add runtime lib to classpath");
                exp.printStackTrace();
                added = false;
            }

        }
        return added;
    }
}
