package edu.fenmeno.informatics.LexGridBackendPlugin;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.commons.cli.BasicParser;
import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;

/**
 * Wiki publishing settings, read from the command line and then from the
 * property file named there.
 */
public class LGWikiUserProperties {

    /**
     * All fields start as empty strings, but setUserProperties overwrites them with getOptionValue
     * results, which are null for any option not given, so callers must treat null as "not set".
     */
    private String propPath_ = "";
    
    private String configPath_ = "";
    
    private String csn_ = "";
    
    private String ccd_ = "";
    
    private String server_ = "";
    
    private String wikiName_ = "";
    
    private String user_ = "";
    
    private String pwd_ = "";
    
    private String ns_ = "";
    
    private String formName_ = "";
    
    private String vsFm_ = "";
    
    private String template_ = "";
    
    private String lgfile_ = "";
    
    private String self_ = "";
    
    private String batch_ = "";
    
    private String propertiesOnly_ = "";
    
    private String batchSize_ = "";
    
    private String republishExisting_ = "";
	
	/**
	 * Parses the command line, then, when a property file path was given, replaces every value
	 * from that file. The file wins over the command line, even for keys it lacks, which become
	 * null (configpath and logfile excepted).
	 */
	public void setUserProperties(String[] args)  throws IOException, org.apache.commons.cli.ParseException{
	
		CommandLine cl = null;
		Options options = getCommandOptions();
		// BasicParser throws ParseException if the required proppath option is missing or an
		// unknown option is passed.
		cl = new BasicParser().parse(options, args);
		    
		//Get all the valus from the command line
		propPath_ = cl.getOptionValue(LGWikiUserPropertyConstants.PROP_PATH);
		configPath_ = cl.getOptionValue(LGWikiUserPropertyConstants.CONFIG_PATH);
		csn_ = cl.getOptionValue(LGWikiUserPropertyConstants.CSN);
		ccd_ = cl.getOptionValue(LGWikiUserPropertyConstants.CCD);
		server_ = cl.getOptionValue(LGWikiUserPropertyConstants.SERVER);
		wikiName_ = cl.getOptionValue(LGWikiUserPropertyConstants.WIKI);
		user_ = cl.getOptionValue(LGWikiUserPropertyConstants.USER);
		pwd_ = cl.getOptionValue(LGWikiUserPropertyConstants.PWD);
		ns_ = cl.getOptionValue(LGWikiUserPropertyConstants.NAMESPACE);
		formName_ = cl.getOptionValue(LGWikiUserPropertyConstants.FORM_NAME);
		vsFm_ = cl.getOptionValue(LGWikiUserPropertyConstants.VS_FORM_NAME);
		template_ = cl.getOptionValue(LGWikiUserPropertyConstants.TEMPLATE);
		lgfile_ = cl.getOptionValue(LGWikiUserPropertyConstants.LOG_FILE);
		self_ = cl.getOptionValue(LGWikiUserPropertyConstants.SELF);
		batch_ = cl.getOptionValue(LGWikiUserPropertyConstants.BATCH);
		propertiesOnly_ = cl.getOptionValue(LGWikiUserPropertyConstants.PROPERTIES_ONLY);
		batchSize_ = cl.getOptionValue(LGWikiUserPropertyConstants.BATCH_SIZE);
		republishExisting_ = cl.getOptionValue(LGWikiUserPropertyConstants.REPUBLISH);
		System.out.println("done setting values from command line - ");
		printUserProperties();
		// proppath is required by the parser, so propPath_ is non-null here. An empty path skips
		// the file and keeps the command-line values.
		if(!propPath_.equalsIgnoreCase(""))
			readPropertyFile();
	}
	
	/**
	 * Builds the accepted options. Each short name is the matching constant, and most long names
	 * differ from it; for example the code system name is accepted as -csn or --codesystemname.
	 */
	private static Options getCommandOptions(){
	    Options options = new Options();


	    // Property File Path
	    Option o = new Option(LGWikiUserPropertyConstants.PROP_PATH,
	        LGWikiUserPropertyConstants.PROP_PATH, true, "Path to property file");

	    o.setArgName(LGWikiUserPropertyConstants.PROP_PATH);
	    // This is the only required option; parsing fails without it.
	    o.setRequired(true);
	    options.addOption(o);   
	    
	    //Configuration File Path
	    o = new Option(LGWikiUserPropertyConstants.CONFIG_PATH,
	    		LGWikiUserPropertyConstants.CONFIG_PATH, true, "Path to configuration file");

	    o.setArgName(LGWikiUserPropertyConstants.CONFIG_PATH);
	    o.setRequired(false);
	    options.addOption(o);
	    
	    // Code System Name
	    o = new Option(LGWikiUserPropertyConstants.CSN,
	    		"codesystemname", true, "Code System Name");

	    o.setArgName(LGWikiUserPropertyConstants.CSN);
	    o.setRequired(false);
	    options.addOption(o);   
	    
	    
	    // Concept Code
	    o = new Option(LGWikiUserPropertyConstants.CCD,
	    		"conceptcode", true, "Concept Code");

	    o.setArgName(LGWikiUserPropertyConstants.CCD);
	    o.setRequired(false);
	    options.addOption(o);   
	    
	    // self
	    o = new Option(LGWikiUserPropertyConstants.SELF,
	    		"includeitself", true, "If the selected node to be published?");

	    o.setArgName(LGWikiUserPropertyConstants.SELF);
	    o.setRequired(false);
	    options.addOption(o);   
	    
	    // batch
	    o = new Option(LGWikiUserPropertyConstants.BATCH,
	    		"includeallchildren", true, "If all the children of selected node to be published?");

	    o.setArgName(LGWikiUserPropertyConstants.BATCH);
	    o.setRequired(false);
	    options.addOption(o);  
	    
	    // Server
	    o = new Option(LGWikiUserPropertyConstants.SERVER,
	    		"servername", true, "Server where WIKI is setup");

	    o.setArgName(LGWikiUserPropertyConstants.SERVER);
	    o.setRequired(false);
	    options.addOption(o);  
	    
	    // Port
	    o = new Option(LGWikiUserPropertyConstants.PORT,
	    		"portno", true, "Port no. of server where WIKI is setup");

	    o.setArgName(LGWikiUserPropertyConstants.PORT);
	    o.setRequired(false);
	    options.addOption(o);  
	    
	    //batchsize
	    o = new Option(LGWikiUserPropertyConstants.BATCH_SIZE,
	    		"batchsize", true, "Port no. of server where WIKI is setup");

	    o.setArgName(LGWikiUserPropertyConstants.BATCH_SIZE);
	    o.setRequired(false);
	    options.addOption(o);  
	    
	    // Wiki
	    o = new Option(LGWikiUserPropertyConstants.WIKI,
	    		"wikiname", true, "name of the WIKI");

	    o.setArgName(LGWikiUserPropertyConstants.WIKI);
	    o.setRequired(false);
	    options.addOption(o);  
	    
	    // Namespace
	    o = new Option(LGWikiUserPropertyConstants.NAMESPACE,
	    		"namespace", true, "Overriding Namespace to use for pages");

	    o.setArgName(LGWikiUserPropertyConstants.NAMESPACE);
	    o.setRequired(false);
	    options.addOption(o);  
	    
	    // Template
	    o = new Option(LGWikiUserPropertyConstants.TEMPLATE,
	    		"template", true, "SMW Template Name");

	    o.setArgName(LGWikiUserPropertyConstants.TEMPLATE);
	    o.setRequired(false);
	    options.addOption(o); 
	    
	    // Default Start Page
	    o = new Option(LGWikiUserPropertyConstants.START_PAGE,
	    		"startPage", true, "default is index.php");

	    o.setArgName(LGWikiUserPropertyConstants.START_PAGE);
	    o.setRequired(false);
	    options.addOption(o); 
	    
	    // Form name
	    o = new Option(LGWikiUserPropertyConstants.FORM_NAME,
	    		"formname", true, "SMW Form Name");

	    o.setArgName(LGWikiUserPropertyConstants.FORM_NAME);
	    o.setRequired(false);
	    options.addOption(o);  
	    
	    // Value set Form name
	    o = new Option(LGWikiUserPropertyConstants.VS_FORM_NAME,
	    		"vsformname", true, "SMW Form Name for value sets");

	    o.setArgName(LGWikiUserPropertyConstants.VS_FORM_NAME);
	    o.setRequired(false);
	    options.addOption(o);  
	    
	    //republishexistingpages
	    o = new Option(LGWikiUserPropertyConstants.REPUBLISH,
	    		"republishexistingpages", true, "Republish existing pages?");

	    o.setArgName(LGWikiUserPropertyConstants.REPUBLISH);
	    o.setRequired(false);
	    options.addOption(o);  
	    
	    // User
	    o = new Option(LGWikiUserPropertyConstants.USER,
	    		"username", true, "WIKI User Name");

	    o.setArgName(LGWikiUserPropertyConstants.USER);
	    o.setRequired(false);
	    options.addOption(o);   
	    
	    // Password
	    o = new Option(LGWikiUserPropertyConstants.PWD,
	    		"password", true, "WIKI User Password");

	    o.setArgName(LGWikiUserPropertyConstants.PWD);
	    o.setRequired(false);
	    options.addOption(o);  
	    
	    // Log file name
	    o = new Option(LGWikiUserPropertyConstants.LOG_FILE,
	    		"logfilename", true, "Log file to keep record how many concepts have been published");

	    o.setArgName(LGWikiUserPropertyConstants.LOG_FILE);
	    o.setRequired(false);
	    options.addOption(o);  
	    
	    // get properties and associations only...
	    o = new Option(LGWikiUserPropertyConstants.PROPERTIES_ONLY,
	    		"publishpropertiesonly", true, "If you want to get properties and associations published only");

	    o.setArgName(LGWikiUserPropertyConstants.PROPERTIES_ONLY);
	    o.setRequired(false);
	    options.addOption(o); 
	    
	    return options;
	}
	
	/**
	 * Loads propPath_ as a classpath resource, not as a file system path, so the file must be on
	 * the class loader's path. Every field except propPath_ is reassigned from it. Keys absent
	 * from the file yield null, except configpath and logfile, which keep the command line's.
	 */
	private void readPropertyFile() throws IOException{
		//Read properties file.
		Properties configFile = new Properties();
		// The file's keys are the same constants used as option short names, for example "csn" and
		// "batchsize".
		InputStream in = getClass().getClassLoader().getResourceAsStream(propPath_);
		if (in == null)
			throw new FileNotFoundException("Property file not found on the class path: " + propPath_);
		configFile.load(in);
		in.close();
		configPath_ = configFile.getProperty(LGWikiUserPropertyConstants.CONFIG_PATH, configPath_);
		csn_ = configFile.getProperty(LGWikiUserPropertyConstants.CSN);
		ccd_ = configFile.getProperty(LGWikiUserPropertyConstants.CCD);
		server_ = configFile.getProperty(LGWikiUserPropertyConstants.SERVER);
		wikiName_ = configFile.getProperty(LGWikiUserPropertyConstants.WIKI);
		user_ = configFile.getProperty(LGWikiUserPropertyConstants.USER);
		pwd_ = configFile.getProperty(LGWikiUserPropertyConstants.PWD);
		ns_ = configFile.getProperty(LGWikiUserPropertyConstants.NAMESPACE);
		formName_ = configFile.getProperty(LGWikiUserPropertyConstants.FORM_NAME);
		vsFm_ = configFile.getProperty(LGWikiUserPropertyConstants.VS_FORM_NAME);
		template_ = configFile.getProperty(LGWikiUserPropertyConstants.TEMPLATE);
		lgfile_ = configFile.getProperty(LGWikiUserPropertyConstants.LOG_FILE, lgfile_);
		self_ = configFile.getProperty(LGWikiUserPropertyConstants.SELF);
		batch_ = configFile.getProperty(LGWikiUserPropertyConstants.BATCH);
		propertiesOnly_ = configFile.getProperty(LGWikiUserPropertyConstants.PROPERTIES_ONLY);
		batchSize_ = configFile.getProperty(LGWikiUserPropertyConstants.BATCH_SIZE);
		republishExisting_ = configFile.getProperty(LGWikiUserPropertyConstants.REPUBLISH);
		System.out.println("done setting values from property file - ");
		printUserProperties();
	}
	
	/**
	 * Prints the current values to standard output for tracing. The password is masked and self,
	 * batch, propertiesOnly and republishExisting are not printed.
	 */
	public void printUserProperties(){
		System.out.println("configPath=" + configPath_);
		System.out.println("csn=" +csn_);
		System.out.println("ccd=" +ccd_);
		System.out.println("server=" +server_);
		System.out.println("wikiName=" +wikiName_);
		System.out.println("user=" +user_);
		// the password itself is never written out
		System.out.println("pwd=" + (pwd_ == null ? null : "********"));
		System.out.println("ns=" +ns_);
		System.out.println("formName=" +formName_);
		System.out.println("vsFm=" +vsFm_);
		System.out.println("template=" +template_);
		System.out.println("server=" +server_);
		System.out.println("lgfile=" +lgfile_);
		System.out.println("batchsize=" +batchSize_);
	}
	
	/**
	 * @return the configPath
	 */
	public String getConfigPath() {
		return configPath_;
	}

	/**
	 * @return the csn
	 */
	public String getCsn() {
		return csn_;
	}

	/**
	 * @return the ccd
	 */
	public String getCcd() {
		return ccd_;
	}

	/**
	 * @return the server
	 */
	public String getServer() {
		return server_;
	}

	/**
	 * @return the wikiName
	 */
	public String getWikiName() {
		return wikiName_;
	}

	/**
	 * @return the user
	 */
	public String getUser() {
		return user_;
	}

	/**
	 * @return the pwd
	 */
	public String getPwd() {
		return pwd_;
	}

	/**
	 * @return the ns
	 */
	public String getNs() {
		return ns_;
	}

	/**
	 * @return the formName
	 */
	public String getFormName() {
		return formName_;
	}

	/**
	 * @return the vsFm
	 */
	public String getVsFm() {
		return vsFm_;
	}

	/**
	 * @return the template
	 */
	public String getTemplate() {
		return template_;
	}

	/**
	 * @return the lgfile
	 */
	public String getLgfile() {
		return lgfile_;
	}

	/**
	 * @return the self
	 */
	public String getSelf() {
		return self_;
	}

	/**
	 * @return the batch
	 */
	public String getBatch() {
		return batch_;
	}

	/**
	 * @return the propertiesOnly
	 */
	public String getPropertiesOnly() {
		return propertiesOnly_;
	}

	/**
	 * @return the batchSize
	 */
	public String getBatchSize() {
		return batchSize_;
	}

	/**
	 * @return the republishExisting
	 */
	public String getRepublishExisting() {
		return republishExisting_;
	}

	/**
	 * @param configPath the configPath to set
	 */
	public void setConfigPath(String configPath) {
		this.configPath_ = configPath;
	}

	/**
	 * @param csn the csn to set
	 */
	public void setCsn(String csn) {
		this.csn_ = csn;
	}

	/**
	 * @param ccd the ccd to set
	 */
	public void setCcd(String ccd) {
		this.ccd_ = ccd;
	}

	/**
	 * @param server the server to set
	 */
	public void setServer(String server) {
		this.server_ = server;
	}

	/**
	 * @param wikiName the wikiName to set
	 */
	public void setWikiName(String wikiName) {
		this.wikiName_ = wikiName;
	}

	/**
	 * @param user the user to set
	 */
	public void setUser(String user) {
		this.user_ = user;
	}

	/**
	 * @param pwd the pwd to set
	 */
	public void setPwd(String pwd) {
		this.pwd_ = pwd;
	}

	/**
	 * @param ns the ns to set
	 */
	public void setNs(String ns) {
		this.ns_ = ns;
	}

	/**
	 * @param formName the formName to set
	 */
	public void setFormName(String formName) {
		this.formName_ = formName;
	}

	/**
	 * @param vsFm the vsFm to set
	 */
	public void setVsFm(String vsFm) {
		this.vsFm_ = vsFm;
	}

	/**
	 * @param template the template to set
	 */
	public void setTemplate(String template) {
		this.template_ = template;
	}

	/**
	 * @param lgfile the lgfile to set
	 */
	public void setLgfile(String lgfile) {
		this.lgfile_ = lgfile;
	}

	/**
	 * @param self the self to set
	 */
	public void setSelf(String self) {
		this.self_ = self;
	}

	/**
	 * @param batch the batch to set
	 */
	public void setBatch(String batch) {
		this.batch_ = batch;
	}

	/**
	 * @param propertiesOnly the propertiesOnly to set
	 */
	public void setPropertiesOnly(String propertiesOnly) {
		this.propertiesOnly_ = propertiesOnly;
	}

	/**
	 * @param batchSize the batchSize to set
	 */
	public void setBatchSize(String batchSize) {
		this.batchSize_ = batchSize;
	}

	/**
	 * @param republishExisting the republishExisting to set
	 */
	public void setRepublishExisting(String republishExisting) {
		this.republishExisting_ = republishExisting;
	}
}
