/*
 * Keeps a table of named import configurations plus logging and index-location options, and
 * round-trips them through a flat properties file. Loading reads the file into fileProps_ and
 * builds each configuration from its own entry into properties_. A second pass then attaches
 * connection, scheme-list and previously-selected entries to those configurations and applies the
 * project options to LGLog. Callers read and edit configurations by name, and save() rebuilds
 * fileProps_ from the table and current options and rewrites the whole file. The reset_ fields
 * hold a snapshot of the options taken after loading, which resetOptions() restores.
 */
package edu.fenmeno.informatics.LexGridBackendPlugin;

import edu.fenmeno.informatics.LexBIGLayer.LGCoreConstants;
import edu.fenmeno.informatics.LexBIGLayer.LGLog;
import edu.fenmeno.informatics.LexBIGLayer.LGUIConstants;
import edu.fenmeno.informatics.LexBIGLayer.LGUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;

import org.apache.log4j.Priority;

/**
 * An instance is bound to a file only through the File constructor or setPreferenceFile; without a
 * file, save() returns without writing.
 */
public class LGUserPreferences {

    /**
     * Flat key/value image of the file; save() clears and rebuilds it, so keys of removed or
     * renamed configurations do not survive a save.
     */
    private Properties fileProps_ = null;
    /**
     * Maps configuration name to LGConfiguration; lookups, renames and the save loop all use it,
     * so each key must equal its node's cfgName_.
     */
    private Hashtable properties_ = null;
    /**
     * Base for generated names; getNewNodeName appends a counter when this name is taken.
     */
    private String startNewNodeName_ = "NewConfig";
    private File prefFile_ = null; // preference file if one is already there.
    /**
     * Set by addNewConfigurationNode and returned by getPreviousNewNodeNameAssigned; null until
     * the first call.
     */
    private String lastNameAssigned_ = null;
    
    private String FILE_HDR = "# User preference property file for CTS Plugin For Protege \n # Example Organization, Example City";
    /**
     * Key layout: prefix plus name for the configuration itself, with a suffix for its parts, e.g.
     * name "abc" gives "CTS.IMPORT.CONFIG.abc.ASCH" for its scheme list.
     */
    private String CONFIG_NODE_PREFIX = "CTS.IMPORT.CONFIG.";
    private String CONNECTION_SUFFIX = ".CONN";
    private String ALLSCHEMES_SUFFIX = ".ASCH";
    private String SELSCHEMES_SUFFIX = ".SSCH";
    /**
     * Joined to the configuration prefix this forms one fixed key, so isConfigKey must exclude it
     * explicitly.
     */
    private String PREVCONFIG_SUFFIX = "ALL.PREV"; // Previously selected configurations
    
    /**
     * Live option values; the load pass and the setters below also push the logging ones into
     * LGLog.
     */
    private boolean toLog_ = false;
    private Priority threshold_ = Priority.ERROR;
    private String logFileName_ = LGLog.getDefaultLoggerConfigFile(LGLog.defaultLogFile_);
    private String lexGridIndexLocation_ = LGUIConstants.defaultLexGridIndexLocation;
    // reset Options
    public boolean reset_toLog_ = false;
    /**
     * Snapshot copied from the live options by setResetOptionValues; starting from the same
     * defaults means resetOptions before any load restores those defaults.
     */
    public Priority reset_threshold_ = Priority.ERROR;
    public String reset_logFileName_ = LGLog.getDefaultLoggerConfigFile(LGLog.defaultLogFile_);
    public String reset_lexGridIndexLocation_ = LGUIConstants.defaultLexGridIndexLocation;
    
    // Properties.
    private String COMMON_PROJP_PREFIX = "CTS.PROJECT.PROPERTY.";
    /**
     * All project option keys share COMMON_PROJP_PREFIX, so isProjectProperty can screen them with
     * a single prefix test.
     */
    private String PROJP_LOG_ENABLED = COMMON_PROJP_PREFIX + "LOG-ENABLED";  
    private String PROJP_LOG_THRESHOLD = COMMON_PROJP_PREFIX + "LOG-THRESHOLD";
    private String PROJP_LOG_FILE = COMMON_PROJP_PREFIX + "LOG-FILE";
    private String PROJP_LEXGRID_INDEX = COMMON_PROJP_PREFIX + "LEXGRID-INDEX";
    
    /**
     * Names of previously selected configurations, split from the delimited stored value; null
     * until loaded or set.
     */
    private String[] prevSelCfgs_ = null;
    
    /**
     * With no file set, loadProperties and save() both do nothing.
     */
    public LGUserPreferences() {
        this.properties_ = new Hashtable();
        this.fileProps_ = new Properties();
    }
    
    /**
     * Loads at once; a missing file is created empty and nothing is loaded.
     */
    public LGUserPreferences(File file) {
        this();
        this.prefFile_ = file;
        this.loadProperties();
    }
    
    /**
     * Blank names give null, and the key builders below pass that null on.
     */
    private String configurationKey(String name) {
        if (!LGUtils.isNull(name))
            return CONFIG_NODE_PREFIX + name;
        return null;
    }
    
    private String connectionKey(String name) {
        if (!LGUtils.isNull(name))
            return configurationKey(name) + CONNECTION_SUFFIX;
        return null;
    }
    
    private String prevSelectedKey() {
        return CONFIG_NODE_PREFIX + PREVCONFIG_SUFFIX;
    }
    
    /**
     * Returns the segment between the last two dots, e.g. "CTS.IMPORT.CONFIG.abc.CONN" trims to
     * "CTS.IMPORT.CONFIG.abc" and yields "abc"; for a name containing a dot only its last segment
     * comes back.
     */
    private String getConfigNameFromString(String key) {
        if (!LGUtils.isNull(key)) {
            int index = key.lastIndexOf('.');
            if (index != -1) {
                String str = key.substring(0, index);
                if (!LGUtils.isNull(key)) {
                    index = str.lastIndexOf('.'); 
                    if (index != -1) {
                        return str.substring(index + 1);
                    }
                }
            }
        }
        return null;
    }
    
    private String allSchemesKey(String name) {
        if (!LGUtils.isNull(name))
            return configurationKey(name) + ALLSCHEMES_SUFFIX;
        return null;
    }

    private String selectedSchemesKey(String name) {
        if (!LGUtils.isNull(name))
            return configurationKey(name) + SELSCHEMES_SUFFIX;
        return null;
    }
    
    /**
     * These suffix tests let loadProperties sort each key into one kind of entry.
     */
    private boolean isConnectionKey(String key) {
        if (key.startsWith(CONFIG_NODE_PREFIX) && key.endsWith(CONNECTION_SUFFIX))
            return true;
        return false;
    }
    
    private boolean isAllSchemeKey(String key) {
        if (key.startsWith(CONFIG_NODE_PREFIX) && key.endsWith(ALLSCHEMES_SUFFIX))
            return true;
        return false;
    }
    
    private boolean isSelSchemeKey(String key) {
        if (key.startsWith(CONFIG_NODE_PREFIX) && key.endsWith(SELSCHEMES_SUFFIX))
            return true;
        return false;
    }

    private boolean isPrevSelectedCfgKey(String key) {
        return prevSelectedKey().equals(key);
    }
    
    /**
     * Any prefixed key not matching the other four forms is a configuration's own entry; a name
     * such as "x.CONN" would make its key read as a connection key instead.
     */
    private boolean isConfigKey(String key) {
        if (key.startsWith(CONFIG_NODE_PREFIX) && !isConnectionKey(key) && 
                !isAllSchemeKey(key) && !isPrevSelectedCfgKey(key) && !isSelSchemeKey(key)) {
            return true;
        }
        return false;
    }
    
    private boolean isProjectProperty(String key) {
        return key.startsWith(COMMON_PROJP_PREFIX);
    }
    
    /**
     * Errors are caught and logged, so a failure midway keeps whatever was already loaded and the
     * caller is not told.
     */
    private void loadProperties() {
        try {
            if (prefFile_ == null)
                return;
            // A new empty file means no entries, so the reset snapshot keeps its defaults.
            if (!prefFile_.exists())
                prefFile_.createNewFile();
            else {
               
                FileInputStream fileInputStream = new FileInputStream(prefFile_);
                // Clearing first keeps a repeated load from mixing old and new entries.
                fileProps_.clear();
                fileProps_.load(fileInputStream);
                fileInputStream.close();
        
                if (fileProps_.size() > 0) {
                    int totalEntries = 0;
                    int processed = 0;
                    // First pass only builds configurations, because Properties iteration order is
                    // not fixed and the part entries in the second pass need their configuration
                    // already in the table.
                    for (Iterator itr = fileProps_.keySet().iterator(); itr.hasNext(); ) {
                        totalEntries++;
                        String key = (String) itr.next();
                        key = key.trim();
                        if (isConfigKey(key)) {
                            String value = fileProps_.getProperty(key);
                            // The table key comes from the name parsed out of the value, not from
                            // the name in the property key.
                            LGConfiguration cfg = new LGConfiguration(value);
                            if (cfg != null && !LGUtils.isNull(cfg.cfgName_)) {
                                properties_.put(cfg.cfgName_, cfg); 
                                processed++;
                            }
                        }
                    }
                    // process again : entries that depend on the loaded configurations.
                    for (Iterator itr = fileProps_.keySet().iterator(); itr.hasNext(); ) {
                        String key = (String) itr.next();
                        key = key.trim();
                        // Previously Selected configurations.
                        if (isPrevSelectedCfgKey(key)) {
                            String value = fileProps_.getProperty(key);
                            if (!LGUtils.isNull(value))
                                prevSelCfgs_ = value.split(LGCoreConstants.DELIM);
                            processed++;
                        }
                        if (isConnectionKey(key)) {
                            // A part whose configuration was not loaded is skipped silently.
                            String cfgName = getConfigNameFromString(key);
                            if (cfgName != null) {
                                LGConfiguration cfg = getConfigurationNodeByName(cfgName);
                                if (cfg != null) {
                                    String value = fileProps_.getProperty(key);
                                    cfg.createNewConnNodeIfNotThere(value);
                                    processed++;
                                    cfg = null;
                                }
                            }
                        }
                        if (isAllSchemeKey(key) || isSelSchemeKey(key)) {
                            String cfgName = getConfigNameFromString(key);
                            if (cfgName != null) {
                                LGConfiguration cfg = getConfigurationNodeByName(cfgName);
                                if (cfg != null) {
                                    String value = fileProps_.getProperty(key);
                                    if (!LGUtils.isNull(value)) {
                                        // One branch serves both list kinds; the suffix decides
                                        // whether the split array becomes codingSchemes_ or
                                        // selectedSchemes_.
                                        if (isAllSchemeKey(key))
                                            cfg.codingSchemes_ = value.split(LGCoreConstants.DELIM);
                                        else
                                            cfg.selectedSchemes_ = value.split(LGCoreConstants.DELIM);
                                        processed++;
                                    }
                                    cfg = null;
                                }
                            }
                        }
                        if (isProjectProperty(key)) {
                            // When logging is enabled the threshold and file keys are read here
                            // directly, since they may come before or after this key; meeting them
                            // later applies the same values again.
                            if (PROJP_LOG_ENABLED.equals(key)) {
                                String value = fileProps_.getProperty(key);
                                if ("true".equalsIgnoreCase(value))
                                    toLog_ = true;
                                else
                                    toLog_ = false;
                                LGLog.setLogging(toLog_);
                                if (toLog_) {
                                    String tVal = null;
                                    if (fileProps_.containsKey(PROJP_LOG_THRESHOLD)) {
                                        tVal = fileProps_.getProperty(PROJP_LOG_THRESHOLD);
                                        try {
                                            // Log4j maps an unrecognized level name to the given
                                            // default, ERROR.
                                            threshold_ = Priority.toPriority(tVal, Priority.ERROR);
                                            LGLog.setThreshold(threshold_);
                                        } catch (Exception ex) {
                                            System.out.println("Failed to set logging threshold with specified value=" + tVal);
                                            threshold_ = Priority.ERROR;
                                        } 
                                    }
                                    if (fileProps_.containsKey(PROJP_LOG_FILE)) {
                                        tVal = fileProps_.getProperty(PROJP_LOG_FILE);
                                        try {
                                            LGLog.setLogFile(tVal);
                                            logFileName_ = tVal;
                                        } catch (Exception ex) {
                                            System.out.println("Failed to set logging file with specified filename=" + tVal);
                                        } 
                                    }
                                }
                            }
                            // Applied whether or not logging is enabled, so the threshold survives
                            // into save() either way.
                            if (PROJP_LOG_THRESHOLD.equals(key)) {
                                String value = fileProps_.getProperty(key);
                                try {
                                    threshold_  = Priority.toPriority(value, Priority.ERROR);
                                    LGLog.setThreshold(threshold_);
                                } catch (Exception ex) {
                                    System.out.println("Failed to set logging threshold with specified value=" + value);
                                    threshold_ = Priority.ERROR;
                                }
                            }
                            
                            if (PROJP_LOG_FILE.equals(key)) {
                                String value = fileProps_.getProperty(key);
                                try {
                                    LGLog.setLogFile(value);
                                    logFileName_ = value; 
                                } catch (Exception ex) {
                                    System.out.println("Failed to set logging file with specified filename=" + value);
                                }
                            }

                            // A blank value keeps the default location.
                            if (PROJP_LEXGRID_INDEX.equals(key)) {
                                String value = fileProps_.getProperty(key);
                                if (!LGUtils.isNull(value)) {
                                    lexGridIndexLocation_ = value;
                                }
                            }
                            
                        }
                    }
                    // Snapshot is taken only when the file had entries; the reset values then
                    // match what was loaded.
                    setResetOptionValues();
                }
            }
        } catch(IOException ioe)  {
            LGLog.warn("There was some I/O problem while reading properties file.");
            ioe.printStackTrace();
        } catch(Exception e)  {
            LGLog.warn("Failed while reading properties file.");
            e.printStackTrace();
        }
    }
    
    /**
     * Callers may also invoke this after accepting new options, making them the state resetOptions
     * returns to.
     */
    public void setResetOptionValues() {
        this.reset_toLog_ = this.toLog_;
        this.reset_threshold_ = this.threshold_;
        this.reset_logFileName_ = this.logFileName_;
        this.reset_lexGridIndexLocation_ = this.lexGridIndexLocation_;
    }

    /**
     * Restores the snapshot and pushes the logging options back into LGLog; the index location is
     * only stored.
     */
    public void resetOptions() {
        this.toLog_ = this.reset_toLog_;
        LGLog.setLogging(this.toLog_);
        
        this.threshold_ = this.reset_threshold_;
        LGLog.setThreshold(this.threshold_);
        
        this.logFileName_ = this.reset_logFileName_;
        LGLog.setLogFile(logFileName_);
        
        this.lexGridIndexLocation_ = this.reset_lexGridIndexLocation_ ;
    }
    
    /**
     * Returns the held array itself, or null when none was loaded or set.
     */
    public String[] getPreviouslySelectedCfgs() {
        return this.prevSelCfgs_;
    }
    
    public void setPreviouslySelectedCfgs(String [] cfgs) {
        this.prevSelCfgs_ = cfgs;
    }
    
    /**
     * Returns null for a blank or unknown name.
     */
    public LGConfiguration getConfigurationNodeByName(String key) {
        LGConfiguration cfg = null;
        if (!LGUtils.isNull(key)) {
            try {
                if (properties_ != null && properties_.containsKey(key))
                    cfg = (LGConfiguration) properties_.get(key);
            } catch (Exception exp) { 
                LGLog.warn("Failed while trying to get configuration =" + key);
                exp.printStackTrace(); 
            }
        }
        return cfg;
    }
    
    /**
     * Replaces any node already stored under the same name; a null node or blank name is ignored
     * without a warning.
     */
    public void setConfigurationNode(LGConfiguration node) {
        if (node != null && !LGUtils.isNull(node.cfgName_)) {
            try {
                properties_.put(node.cfgName_, node);
            } catch (Exception exp) {
                LGLog.warn("Failed while adding configuration =" + node.cfgName_);
                exp.printStackTrace();
            }
        }
    }
    
    /**
     * Each new node starts with the LexBIG install connection type and a fresh install node, under
     * a name unused in the table.
     */
    public String addNewConfigurationNode() {
        LGConfiguration newNode = new LGConfiguration();
        newNode.cfgName_ = getNewNodeName();
        newNode.connType_ = LGUIConstants.CONNECTION_TYPE_LGINSTALL;
        newNode.connNode_ = new LGLexBigInstallNode();
        setConfigurationNode(newNode);
        this.lastNameAssigned_ = newNode.cfgName_;
        return newNode.cfgName_;
    }
    
    /**
     * The table is keyed by name, so the node is removed under the old key and re-added under the
     * new one; an existing configuration already called newName is replaced. A blank newName
     * changes nothing.
     */
    public void renameNode(String oldName, String newName) {
        if(LGUtils.isNull(newName) || newName.equals(oldName))
            return;
        
        // A blank or unknown oldName yields null here and only logs a warning.
        LGConfiguration old = this.getConfigurationNodeByName(oldName);
        if(old != null)
        {
            removeConfigurationNode(oldName);
            old.cfgName_ = newName;
            setConfigurationNode(old);
        }
        else
            LGLog.warn("Could not rename configuration "+oldName+" to "+newName+"; "+oldName+" not found.");
        
    }
    
    /**
     * Unknown names are ignored.
     */
    public void removeConfigurationNode(String name) {
        if (properties_ != null && properties_.containsKey(name))
            properties_.remove(name);
    }
    
    /**
     * With "NewConfig" taken the loop tries "NewConfig0", then "NewConfig1", stopping at the first
     * free name.
     */
    private String getNewNodeName() {
        String newNodeName = startNewNodeName_; 
        int suffix = 0;
        while (properties_.containsKey(newNodeName)) {
            newNodeName = startNewNodeName_ + (suffix++);
        }
        return newNodeName;
    }
    
    public String getPreviousNewNodeNameAssigned() {
        return this.lastNameAssigned_;
    }
    
    /**
     * Writes nothing when there is no file, or when the table is empty; the file then keeps its
     * earlier contents, options included.
     */
    public void save() {
        try {
            if (properties_ == null || prefFile_ == null)
                return;
            // Rebuilding from scratch is what drops keys of deleted or renamed configurations.
            fileProps_.clear();
            if (properties_ != null && properties_.size() > 0) {
                for (Iterator it = properties_.keySet().iterator(); it.hasNext(); ) {
                    String name = (String) it.next();
                    LGConfiguration cfg = (LGConfiguration) properties_.get(name);
                    // Keys come from cfgName_, which matches the table key as long as names change
                    // only through renameNode.
                    fileProps_.setProperty(configurationKey(cfg.cfgName_), cfg.toString());
                    if (cfg.connNode_  != null) {
                        String connKey = connectionKey(cfg.cfgName_);
                        String connVal = cfg.connNode_.toString(); 
						if (!LGUtils.isNull(connVal)) {
				            fileProps_.setProperty(connKey, connVal);
				        } else {
				        	// A connection node whose text is blank is still recorded with this
				        	// marker, which loadProperties hands back to
				        	// createNewConnNodeIfNotThere.
				        	fileProps_.setProperty(connKey, "INCOMPLETE_CONFIG");
				        }
                    }
                    // Empty or null lists write no key, so on reload that configuration keeps the
                    // arrays it was built with.
                    if (cfg.codingSchemes_ != null && cfg.codingSchemes_.length > 0)
                        fileProps_.setProperty(allSchemesKey(cfg.cfgName_), LGUtils.arrayToStringWithDelim(cfg.codingSchemes_));
                    if (cfg.selectedSchemes_ != null  && cfg.selectedSchemes_.length > 0)
                        fileProps_.setProperty(selectedSchemesKey(cfg.cfgName_), LGUtils.arrayToStringWithDelim(cfg.selectedSchemes_));
                }
                // A null or blank joined list is written as an empty value, so the key is always
                // present.
                String prevSelected = LGUtils.arrayToStringWithDelim(prevSelCfgs_);
                if (LGUtils.isNull(prevSelected))
                    prevSelected = "";
                fileProps_.setProperty(prevSelectedKey(), prevSelected);
                fileProps_.setProperty(PROJP_LOG_ENABLED, Boolean.toString(toLog_));
                fileProps_.setProperty(PROJP_LOG_THRESHOLD, threshold_.toString());
                fileProps_.setProperty(PROJP_LOG_FILE, logFileName_);
                fileProps_.setProperty(PROJP_LEXGRID_INDEX, lexGridIndexLocation_);
                // Overwrites the whole file with the rebuilt image.
                FileOutputStream out = new FileOutputStream(prefFile_);
                this.fileProps_.store(out, FILE_HDR);
                out.flush();
                out.close();
            }
        } catch (Exception exp) { 
            LGLog.warn("Failed while storing the user preferences.");
            exp.printStackTrace();
        }
    }
    
    /**
     * Returns null, not an empty array, when there are no configurations; order follows the
     * hashtable, not insertion.
     */
    public String [] getAllConfigurationNames() {
        String [] result  = null;
        try {
            if (properties_ != null && properties_.size() > 0) {
                Iterator it = properties_.keySet().iterator();
                result = new String[properties_.size()];
                int i = 0;
                while (it.hasNext()) {
                    String name = (String) it.next();
                    result[i++] = name;
                }
                return result;
            }
        } catch (Exception ex) {
            LGLog.warn("Failed while getting all configurations.");
            ex.printStackTrace();
        }
        return result;
    }
    
    /**
     * Same count as the table, and the length of getAllConfigurationNames when that is not null.
     */
    public int getConfigurationCount() {
        if (properties_ != null)
            return properties_.size();
        else
            return 0;
    }
    
    /**
     * Failures are logged without a stack trace and printing stops at that point.
     */
    public void printAllConfigurations() {
        try {
            if (properties_ != null && properties_.size() > 0) {
                for (Iterator it = properties_.keySet().iterator(); it.hasNext(); ) {
                    String name = (String) it.next();
                    LGConfiguration cfg = (LGConfiguration) properties_.get(name);
                    if (cfg != null)   
                        cfg.printConfiguration();
                }
                return;
            }
        } catch (Exception ex) {
            LGLog.warn("Failed while printing all configurations.");
        }
    }
    
    /**
     * Sums selected-scheme counts over the previously selected names, skipping names not in the
     * table, e.g. ["A","B","X"] with A having 2, B 3 and X unknown gives 5; with no previous
     * selection the result is 0.
     */
    public int getTotalSelectedSchemes() {
        int total = 0;
        String[] cfgs = getPreviouslySelectedCfgs();
        if (cfgs != null && cfgs.length > 0) {
            for(int i = 0; i < cfgs.length; i++) {
                LGConfiguration config = getConfigurationNodeByName(cfgs[i]);
                if (config != null) {
                    total += config.getSelectedSchemesCount();
                }
            }
            return total;
        } else
            return total;
    }

    public static void main(String[] args) {
   
    }
    
    public File getPreferenceFile() {
        return prefFile_;
    }

    /**
     * Only swaps the target file; nothing is reloaded until a new instance is built.
     */
    public void setPreferenceFile(File prefFile) {
        this.prefFile_ = prefFile;
    }

    public String getLexGridIndexLocation() {
        return lexGridIndexLocation_;
    }

    /**
     * Blank values are ignored; the location is not passed to LGLog, only held and saved.
     */
    public void setLexGridIndexLocation(String lexGridIndexLocation) {
        if (!LGUtils.isNull(lexGridIndexLocation)) {
            this.lexGridIndexLocation_ = lexGridIndexLocation;
        }
    }

    public String getLogFileName() {
        return logFileName_;
    }

    /**
     * Blank names are ignored; otherwise LGLog is switched to the new file at once.
     */
    public void setLogFileName(String logFileName) {
        if (!LGUtils.isNull(logFileName)) {
            this.logFileName_ = logFileName;
            LGLog.setLogFile(logFileName);
        }
    }

    public Priority getThreshold() {
        return this.threshold_;
    }

    /**
     * Forwarded to LGLog unchecked and saved with its toString().
     */
    public void setThreshold(Priority threshold) {
        this.threshold_ = threshold;
        LGLog.setThreshold(threshold);
    }

    public boolean isLogging() {
        return this.toLog_;
    }

    /**
     * Takes effect in LGLog immediately; the snapshot is unchanged until setResetOptionValues.
     */
    public void setLogging(boolean toLog) {
        this.toLog_ = toLog;
        LGLog.setLogging(this.toLog_);
    }
}
