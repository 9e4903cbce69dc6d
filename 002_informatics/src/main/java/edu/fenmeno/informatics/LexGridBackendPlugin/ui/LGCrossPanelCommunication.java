/*
 * Keeps one static reference to each registered UI component of the LexGrid connection dialog, and
 * wires listeners between those components so that they act as a single editor of the saved
 * connection configurations. Components are stored by type through register4Dialog.
 * addUICommunicationRules then attaches the listeners, and loadModel fills the configuration list.
 * Selecting one configuration copies its stored values into the top, middle, bottom and
 * coding-scheme panels. The update* methods and the coding-scheme listeners write edits back into
 * configListPanel_.currentConfigurationObj_. The two *_Disabled_ flags let the code change the
 * coding-scheme list and its select-all box without those listeners writing partial state back
 * into the configuration.
 */
package edu.fenmeno.informatics.LexGridBackendPlugin.ui;

import edu.fenmeno.informatics.LexBIGLayer.LGLog;
import edu.fenmeno.informatics.LexBIGLayer.LGServiceManager;
import edu.fenmeno.informatics.LexBIGLayer.LGUIConstants;
import edu.fenmeno.informatics.LexBIGLayer.LGUtils;
import edu.fenmeno.informatics.LexBIGLayer.model.LGModelManager;
import edu.fenmeno.informatics.LexGridBackendPlugin.LGConfiguration;
import edu.fenmeno.informatics.LexGridBackendPlugin.LGConnNode;
import edu.fenmeno.informatics.LexGridBackendPlugin.LGLDAPNode;
import edu.fenmeno.informatics.LexGridBackendPlugin.LGLexBigInstallNode;
import edu.fenmeno.informatics.LexGridBackendPlugin.LGSOAPNode;
import edu.fenmeno.informatics.LexGridBackendPlugin.LGSQLNode;
import edu.fenmeno.informatics.LexGridBackendPlugin.LGUserPreferences;
import edu.fenmeno.informatics.LexGridModel.LGTreeExpansionListener;
import edu.fenmeno.informatics.LexGridModel.LGTreeSelectionListener;
import edu.stanford.smi.protege.model.Project;
import edu.stanford.smi.protege.ui.ProjectManager;
import edu.stanford.smi.protege.ui.ProjectView;
import edu.stanford.smi.protege.widget.AbstractTabWidget;
import edu.stanford.smi.protege.widget.TabWidget;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class LGCrossPanelCommunication {	
	public static boolean isItACTSBackendTypeProject_ = false;
	/**
	 * Set once every listener has been attached, so repeated calls to addUICommunicationRules do
	 * not add duplicate listeners that would each fire on a single event.
	 */
	private static boolean isRulesSet_ = false;    
	public static boolean DONE = false;
	public static boolean expandAll_ = false;    
	public static boolean forcedRefresh_ = true;
	public static boolean stopAtCSBoundry_ = true;
    
	/**
	 * Each component slot stays null until register4Dialog receives an instance of that type; a
	 * later instance of the same type replaces the earlier one.
	 */
	public static LGMainDialog mainDialog_ = null;
	public static LGMainPanel mainPanel_ = null;
	public static LGExplanationPanel explainPanel_ = null;
	public static LGConfigurationListPanel configListPanel_ = null;
	public static LGConnectionAggregatePanel connectionPanel_ = null;
	public static LGConnectionTopPanel connectionTopPanel_ = null;
	public static LGConnectionPanel connectionMidPanel_ = null;
	public static LGConnectionBottomPanel connectionBottomPanel_ = null;
	public static LGCodingSchemeListPanel codingSchemeListPanel_ = null;
	
	/**
	 * If no service manager has been registered, findAvailableServices and
	 * findCodingSchemesWithConnectionDetails create one on demand.
	 */
	public static LGServiceManager serverInterface_ = null;
	public static LGOptionsPanel optionsPanel_ = null;
	public static LGOptionsDialog optionsDialog_ = null;
	public static String lexBIGHierarchyID_ = "is_a";
	
    public static LGUserPreferences userPreferences_ = null;
	public static Project project_ = null;
	/**
	 * While true, the select-all listener returns at once, so ticking or unticking the box from
	 * code does not select or clear the coding-scheme list.
	 */
	public static boolean isSAIL_Disabled_ = false;
	/**
	 * While true, the coding-scheme list listener returns at once, so filling the list from a
	 * stored configuration does not overwrite that configuration's selection fields.
	 */
	public static boolean isCSLSL_Disabled_ = false;
    
    public static int totalPublished = 0;
    
	/**
	 * Dispatches on runtime type to the first matching instanceof branch and stores the object in
	 * that slot; objects of any other type are ignored without an error.
	 */
	public static void register4Dialog(Object obj) {
    	if(obj instanceof LGMainDialog) {
    		mainDialog_ = (LGMainDialog)obj;
    	}
    	else if(obj instanceof LGMainPanel) {
    		mainPanel_ = (LGMainPanel)obj;
    	}
    	else if(obj instanceof LGExplanationPanel) {
    		explainPanel_ = (LGExplanationPanel)obj;
    	}
    	else if(obj instanceof LGConfigurationListPanel) {
    		configListPanel_ = (LGConfigurationListPanel)obj;
    	}
    	else if(obj instanceof LGConnectionAggregatePanel) {
    		connectionPanel_ = (LGConnectionAggregatePanel)obj;
    	}    	
    	else if(obj instanceof LGConnectionTopPanel) {
    		connectionTopPanel_ = (LGConnectionTopPanel)obj;
    	}    	
    	else if(obj instanceof LGConnectionPanel) {
    		connectionMidPanel_ = (LGConnectionPanel)obj;
    	}    	
    	else if(obj instanceof LGConnectionBottomPanel) {
    		connectionBottomPanel_ = (LGConnectionBottomPanel)obj;
    	}   
    	else if(obj instanceof LGCodingSchemeListPanel) {
    		codingSchemeListPanel_ = (LGCodingSchemeListPanel)obj;
    	}
    	else if(obj instanceof LGUserPreferences) {
    		userPreferences_ = (LGUserPreferences)obj;
    	}
    	else if(obj instanceof LGServiceManager) {
    		serverInterface_ = (LGServiceManager)obj;
    	}
    	else if(obj instanceof LGOptionsPanel) {
    		optionsPanel_ = (LGOptionsPanel)obj;
    	}
    	else if(obj instanceof LGOptionsDialog) {
    		optionsDialog_ = (LGOptionsDialog)obj;
    	}
    	else if(obj instanceof Project) {
    		project_ = (Project)obj;
    	}
    }
    
    /**
     * Logs ten of the component references (not the service manager, options components or
     * project), which shows which components are still unregistered.
     */
    public static void printStatus() {
    	LGLog.info("mainDialog_=" + mainDialog_);
		LGLog.info("mainPanel_=" + mainPanel_);
		LGLog.info("explainPanel_=" + explainPanel_);
		LGLog.info("configListPanel_=" + configListPanel_);
		LGLog.info("connectionPanel_=" + connectionPanel_);
		LGLog.info("connectionTopPanel_=" + connectionTopPanel_);
		LGLog.info("connectionMidPanel_=" + connectionMidPanel_);
		LGLog.info("connectionBottomPanel_=" + connectionBottomPanel_);
		LGLog.info("codingSchemeListPanel_=" + codingSchemeListPanel_);
		LGLog.info("userPreferences_=" + userPreferences_);
    }
	
	/**
	 * Starts the connection panels read-only; setConnEditable skips any panel not yet registered.
	 */
	public static void initialize() {
    	setConnEditable(false);
    }
	
    /**
     * Replacing the list options can clear the list selection, and the list's selection listener
     * then stores null as the previous selection. The stored names are therefore read first,
     * written back after the list is rebuilt, and then reselected by setPreviouslySelectedCfgs.
     */
    public static void loadModel() {
    	if(configListPanel_ != null) {
    		if(userPreferences_ != null) {
    			String[] sel = userPreferences_.getPreviouslySelectedCfgs();
    			configListPanel_.setListOptions(userPreferences_.getAllConfigurationNames());
    			userPreferences_.setPreviouslySelectedCfgs(sel);
    		}
    	}
    	setPreviouslySelectedCfgs();
    }
    
    /**
     * Every add* method below dereferences the registered panels without null checks, so all
     * panels must be registered before this call. The flag is set only after every listener has
     * been attached.
     */
    public static void addUICommunicationRules() {
    	if(!isRulesSet_) {
    		LGLog.debug("Adding Communication Rules...");
    		addNewButtonAL();
    		addEditButtonAL();
    		addDeleteButtonAL();
    		addConfigurationListLSL();
    		addConfigurationNameFL();
    		addConnectionTypeListIL();
    		addGetServicesAL();
    		addLCSButtonAL();
			addCodingListLSL();
			addSelectAllIL();
    		isRulesSet_ = true;
    		LGLog.debug("Communication Rules Added!");
    	}
    }
    
    /**
     * Reselects the stored configuration names in the list; nothing changes when no preferences
     * are registered or the stored array is null or empty.
     */
    public static void setPreviouslySelectedCfgs() {
    	if(userPreferences_ != null) {
    		String[] selCfgs = userPreferences_.getPreviouslySelectedCfgs();
    		if(selCfgs != null && selCfgs.length > 0) {
    			if(configListPanel_ != null) {
    				configListPanel_.setSelectedItems(selCfgs);
    			}
    		}
    	}
    }
    
    /**
     * Creates a new configuration node and reloads the list, then selects the new name and scrolls
     * it into view. Selecting it fires the list listener, which locks editing and fills the panels
     * from the new node, so setConnEditable(true) must come after setSelectedValue.
     */
    public static void addNewButtonAL() {
    	configListPanel_.button_new_.addActionListener(
			new java.awt.event.ActionListener() {
	    		public void actionPerformed(java.awt.event.ActionEvent ae) {
					Object source = ae.getSource();
						
				    if(source == configListPanel_.button_new_) {		
						if(userPreferences_ == null)
							return;
						String newNode = userPreferences_.addNewConfigurationNode();
						loadModel();
						configListPanel_.configList_.setSelectedValue(newNode, true);
						setConnEditable(true);
				    }
		    	}   	
			}
		);
    }
    
    /**
     * Only unlocks the connection panels; the configuration being edited is whichever one the list
     * selection last loaded.
     */
    public static void addEditButtonAL() {
    	configListPanel_.button_edit_.addActionListener(
    		new java.awt.event.ActionListener() {
		        public void actionPerformed(java.awt.event.ActionEvent ae) {
		        	setConnEditable(true);
		        }   	
    		}
    	);
    }
    
    /**
     * Locks editing, then removes each selected name from both the list and the stored
     * preferences. The selected values are captured as an array before the loop, so deleting items
     * does not change what is iterated. If any configuration is left, the first one is selected so
     * the panels show a valid entry.
     */
    public static void addDeleteButtonAL() {
    	configListPanel_.button_delete_.addActionListener(
    		new java.awt.event.ActionListener() {
		        public void actionPerformed(java.awt.event.ActionEvent ae) {
		        	/* update model */
		        	setConnEditable(false);
		        	JList lst = configListPanel_.configList_;
		        	Object[] selValues = lst.getSelectedValues();
		        	for(int j = 0; j < selValues.length; ++j) {
		        		configListPanel_.deleteItem((String)selValues[j]);
		        		userPreferences_.removeConfigurationNode((String)selValues[j]);
		        	}
		        	if(configListPanel_.getListSize() > 0)
		        		lst.setSelectedIndex(0);
		        }   	
    		}
    	);
    }
    
    public static void addConfigurationListLSL() {
    	configListPanel_.configList_.addListSelectionListener(
    		new ListSelectionListener() {
				public void valueChanged(ListSelectionEvent e) {
					// Any selection change locks editing; callers that want the new selection to
					// be editable must call setConnEditable(true) after selecting.
					setConnEditable(false);
					// With nothing selected, Edit and Delete are disabled and the stored previous
					// selection is cleared.
					if(configListPanel_.configList_.isSelectionEmpty()) {
						configListPanel_.button_delete_.setEnabled(false);
						configListPanel_.button_edit_.setEnabled(false);
						userPreferences_.setPreviouslySelectedCfgs(null);
					}				
					else {
				    	// Only a single selection loads details into the panels; a multiple
				    	// selection disables Edit but keeps Delete enabled.
				    	if(configListPanel_.configList_.getSelectedValues().length == 1) {
				    		configListPanel_.button_edit_.setEnabled(true);
				    		if(userPreferences_ != null) {
				    			String selectedCfg =  (String)configListPanel_.configList_.getSelectedValue();
				    			LGConfiguration cfg = userPreferences_.getConfigurationNodeByName(selectedCfg);
				    			// The update* methods write into this name and object, so it has
				    			// to be set before any panel value changes.
				    			configListPanel_.currentSelected_ = selectedCfg;
				    			configListPanel_.currentConfigurationObj_ = cfg;
				    			if(cfg != null) {
				    				connectionTopPanel_.configName_.setText(selectedCfg);
				    				// Setting the combo box can fire the connection-type listener,
				    				// which clears the coding-scheme list; the schemes are filled
				    				// only after this step, so that clearing does not erase them.
				    				connectionTopPanel_.connectionType_.setSelectedItem(cfg.connType_);
				    				connectionPanel_.switchMidPanel(cfg.connType_);
				    				LGAbstractConnectionPanel pnl = connectionMidPanel_.getCurrentPanel();
				    				// Both listeners are suppressed while the stored fields and
				    				// selections are applied, and both flags are reset at the end
				    				// of this block.
				    				isSAIL_Disabled_ = true;
				    				isCSLSL_Disabled_ = true;
				    				if(pnl != null) {
				    					pnl.populateValuesFromConnectionDetails(cfg.connNode_);
				    				}
				    				connectionBottomPanel_.chkbox_import_.setSelected(cfg.import_);
				    				connectionBottomPanel_.chkbox_saveLocally_.setSelected(cfg.saveLocal_);
				    				if(cfg.codingSchemes_ != null) {
				    					codingSchemeListPanel_.setListOptions(cfg.codingSchemes_);
				    					// When allSelected_ is false, only the stored subset is
				    					// selected (if any) and the box is unticked; when true,
				    					// every scheme is selected and the box is ticked. For
				    					// example, with codingSchemes_ {A,B,C} and allSelected_
				    					// true, all three are selected.
				    					if(!cfg.allSelected_) {
				    						if(cfg.selectedSchemes_ != null)
				    							codingSchemeListPanel_.setSelectedItems(cfg.selectedSchemes_);
				    						codingSchemeListPanel_.selectAll_.setSelected(false);
				    					}
				    					else {
				    						codingSchemeListPanel_.setSelectedItems(cfg.codingSchemes_);
				    						codingSchemeListPanel_.selectAll_.setSelected(true);
				    					}
				    				}
				    				else
				    					codingSchemeListPanel_.setListOptions(null);
				    				isCSLSL_Disabled_ = false;
				    				isSAIL_Disabled_ = false;
				    			}
				    		}
				    	}
				    	else
				    		configListPanel_.button_edit_.setEnabled(false);
				    	configListPanel_.button_delete_.setEnabled(true);
					
				    	// Records the names of every selected configuration, one or more, as the
				    	// selection that loadModel restores later.
				    	int noOfSelected = configListPanel_.configList_.getSelectedIndices().length;
				    	String[] selCfgNames = null;
						if(noOfSelected > 0 ) {
							Object[] values = configListPanel_.configList_.getSelectedValues();
							selCfgNames = new String[values.length];
							for(int i = 0 ; i < values.length; ++i)
								selCfgNames[i] = (String)values[i];	    	
						}
						userPreferences_.setPreviouslySelectedCfgs(selCfgNames);
					}					
				}
    		});
    }
    
    /**
     * On focus loss the name field renames the current configuration. Example: if the current name
     * is "cfgA" and the field holds "cfgB", the node is renamed, the list is rebuilt, "cfgB" is
     * reselected and editing is re-enabled (reselecting locked it). If the field is empty, it is
     * reset to "cfgA".
     */
    public static void addConfigurationNameFL() {
    	connectionTopPanel_.configName_.addFocusListener(
    			new FocusAdapter() {
    				public void focusLost (FocusEvent fe) {
    					Object source = fe.getSource();
	    				if (source instanceof JTextField) {
	    					JTextField textF = (JTextField) source;
	    					String val = textF.getText();
	    					String prev = configListPanel_.currentSelected_;
	    					if(!LGUtils.isNull(val) && !val.equals(prev)) {	    				
	    						if(userPreferences_ != null) {
	    							// The rename is done only if the old name still resolves to a
	    							// stored configuration.
	    							LGConfiguration cfg = userPreferences_.getConfigurationNodeByName(prev);
	    							if(cfg != null) {
	    								userPreferences_.renameNode(prev,  val);
	    								loadModel();
	    								configListPanel_.configList_.setSelectedValue(val, true);
	    								setConnEditable(true);
	    							}
	    						}
	    					}
	    					else if(LGUtils.isNull(val)) {
	    						textF.setText(prev);
	    					}
	    				}
    				}
    			});
    }
    
    /**
     * A JComboBox sends a deselect and a select event for one change; both read getSelectedItem,
     * so each run uses the new type.
     */
    public static void addConnectionTypeListIL() {
    	connectionTopPanel_.connectionType_.addItemListener(
    			new ItemListener () {
    				public void itemStateChanged(ItemEvent ie) {
    					 String listValue = (String) ((JComboBox)ie.getSource()).getSelectedItem();
    					 connectionPanel_.switchMidPanel(listValue);
    					 // Schemes listed for the old connection type no longer apply, so the list
    					 // is cleared.
    					 codingSchemeListPanel_.setListOptions(null);
    					 if(userPreferences_ != null) {
    						 String selectedCfg =  (String)configListPanel_.configList_.getSelectedValue();
    						 LGConfiguration cfg = userPreferences_.getConfigurationNodeByName(selectedCfg);
    						 if(cfg != null) {
    							 // Stores the new type on the configuration and creates a
    							 // connection node for it if missing, then fills the new middle
    							 // panel from that node.
    							 cfg.connType_ = listValue;
    							 cfg.createNewConnNodeIfNotThere(null);
    							 LGAbstractConnectionPanel pnl = connectionMidPanel_.getCurrentPanel();
    							 if(pnl != null) {
    								 pnl.populateValuesFromConnectionDetails(cfg.connNode_);
    							 }
    						 }
    					 }	    					 
    				 }
    			}
    	);
    }
    
    /**
     * Listeners are attached only if an LDAP panel exists when the rules are added; the button
     * handler looks the panel up again at click time.
     */
    public static void addGetServicesAL() {
    	LGAbstractConnectionPanel pnl = connectionMidPanel_.getPanelByType(LGUIConstants.CONNECTION_TYPE_LDAP);
    	if(pnl != null && pnl instanceof LGLDAPConnectionPanel) {
    		LGLDAPConnectionPanel ldapPanel = (LGLDAPConnectionPanel)pnl;
	    	ldapPanel.button_getServices_.addActionListener( 
	        	new ActionListener() {
	    			public void actionPerformed(ActionEvent ae) {
	    	    		LGAbstractConnectionPanel pnl = connectionMidPanel_.getPanelByType(LGUIConstants.CONNECTION_TYPE_LDAP);
	    	    		if(pnl != null && pnl instanceof LGLDAPConnectionPanel) {
	    	    			LGLDAPConnectionPanel ldapPanel = (LGLDAPConnectionPanel)pnl;
	    		    		// Fills the service combo with the services found and selects the
	    		    		// first. A failed lookup passes null, and the cause is reported in a
	    		    		// dialog. Coding schemes are cleared because they depend on the
	    		    		// service.
	    		    		String[] serv = findAvailableServices(ldapPanel);
	    		    		ldapPanel.setListData(serv);
	    		    		if(serv != null && serv.length > 0) {
	    		    			ldapPanel.setServiceSelected(serv[0]);
	    		    		}
	    		    		ldapPanel.cmb_service_.grabFocus();
	    		    		codingSchemeListPanel_.setListOptions(null);
	    	    		}
	    			}
	        	}
	    	);
    		// Choosing another service also clears the coding schemes, which belong to the
    		// previous service.
    		ldapPanel.cmb_service_.addItemListener(    			
    			new ItemListener() {
    				public void itemStateChanged(ItemEvent ie) {
    					codingSchemeListPanel_.setListOptions(null);
    				}
    			}
    		);
    	}
    }
    
    /**
     * Requires a host name. An empty port field leaves port 0, and non-numeric port text gives the
     * panel's invalid-port message. A String[] reply is the result, a String reply is an error
     * message, and a null reply gives a generic failure message. Any message is shown in an error
     * dialog and null is returned; a null panel returns null with no dialog.
     */
    public static String[] findAvailableServices(LGLDAPConnectionPanel panel) {
    	String[] result = null;
    	String msg = null;
    	if(panel != null) {
    		String host = panel.txt_hostName_.getText();
    		if(!LGUtils.isNull(host)) {    		
		    	int port = 0;
		    	try {    		
			    	String val = panel.txt_portNum_.getText();
			    	if(!LGUtils.isNull(val))		    		
			    		port = Integer.parseInt(val);
			    	Object reply = null;
			    	// Creates and registers a service manager on first use, so later calls reuse
			    	// it.
			    	if(serverInterface_ == null)
			    		register4Dialog(new LGServiceManager());
			    	if(serverInterface_ != null) {
			    		reply = serverInterface_.getAvailableLdapServices(host, port);
		    		}
			    	if(reply != null) {
			    		if(reply instanceof String[])
			    			result = (String[])reply;
			    		else if(reply instanceof String) {
			    			msg = (String)reply;
			    		}
			    	}
			    	else
			    		msg = "Failed while getting available services!";
		    	}
		    	catch(NumberFormatException nfe) {
		    		msg = panel.MSG_PORT_NUMBER_INVALID;
		    	}
    		}
    		else {
    			msg = "Host Name is not specified.  Please type a host name";
    		}
    	}
    	if(msg != null) {
    		JOptionPane.showMessageDialog(panel.cmb_service_, msg ,LGUIConstants.VALIDATION_MSG_TITLE,
    				JOptionPane.ERROR_MESSAGE);
    	}    
    	
    	return result;
    }
    
    /**
     * Runs only when the middle panel reports it is ready. If there is no current configuration,
     * the node stays null and the lookup reports missing credentials. The result, which may be
     * null, both replaces the list options and is stored as the configuration's codingSchemes_.
     */
    public static void addLCSButtonAL() {
    	connectionBottomPanel_.button_listCodingSchemes_.addActionListener(
    		new ActionListener () {
    			public void actionPerformed(ActionEvent ae) {
    				if(connectionMidPanel_.isReadyToProcess(true)) {
    					LGConnNode cn = null;
    					if(configListPanel_.currentConfigurationObj_ != null)
    						cn = configListPanel_.currentConfigurationObj_.connNode_;
    					else
    						System.out.println("current config is null");
    					String[] result = findCodingSchemesWithConnectionDetails(cn);
    					if(result != null) {    					
	    					for(int i = 0 ; i < result.length; ++i)
	    						System.out.println("Code System [" + i + "]=" + result[i]);	    					                    	
    					}
	    				codingSchemeListPanel_.setListOptions(result);
	    			    updateCodingSchemes(result);
    				}
    			}
    		}
    	);
    }
    
    /**
     * Queries coding schemes with the node's credentials. The metadata model is initialised for
     * the registered project, or for Protege's current project when none is registered, whatever
     * the reply. Replies are read as in findAvailableServices: a String[] is the result, a String
     * or null becomes an error dialog, and null is returned.
     */
    public static String[] findCodingSchemesWithConnectionDetails(LGConnNode node) {
    	String[] result = null;
    	String msg = null;
    	if(node != null) {
    		if(serverInterface_ == null)
    			register4Dialog(new LGServiceManager());
    		
    		Object reply = serverInterface_.getCodingSchemesWithUserCredentials(node);
			Project p = project_; 
			if(p == null)
				p = ProjectManager.getProjectManager().getCurrentProject();
			LGModelManager.initMetaModel(p);
	
	    	if(reply != null) {
	    		if(reply instanceof String[]) {
	    			result = (String[])reply;
	    		}
	    		else if(reply instanceof String) {
	    			msg = (String)reply;
	    		}
	    	}
	    	else
	    		msg = "Failed while getting coding Schemes with user credentials!";
    	}
    	else {
    		// A null node means no current configuration, so the message names the currently
    		// selected configuration.
    		msg = "User Credentials not found for configuration " + configListPanel_.currentSelected_;
    	}
    	if(msg != null) {
    		JOptionPane.showMessageDialog(connectionBottomPanel_.button_listCodingSchemes_, msg, LGUIConstants.VALIDATION_MSG_TITLE,
    				JOptionPane.ERROR_MESSAGE);
    	}
    	
    	return result;
    }
    
    /**
     * Keeps the select-all box and the stored selection in step with the list. For example, with 5
     * schemes and 2 selected, the box is unticked, allSelected_ becomes false and selectedSchemes_
     * holds those 2 names. When all 5 are selected, only allSelected_ is set to true;
     * selectedSchemes_ is left as it was.
     */
    public static void addCodingListLSL() {
    	codingSchemeListPanel_.codingSchemeList_.addListSelectionListener(
    		new ListSelectionListener() {
    			public void valueChanged(ListSelectionEvent lse) {
    				if(isCSLSL_Disabled_)
    					return;
    				int totalItems = codingSchemeListPanel_.codingSchemeList_.getModel().getSize();    				
    		    	int noOfSelected = codingSchemeListPanel_.codingSchemeList_.getSelectedIndices().length;
    		    	// An empty list with no selection has nothing to record.
    		    	if(totalItems == 0 && noOfSelected == 0)
    		    		return;
    		    	if(noOfSelected == totalItems) {
    		    		codingSchemeListPanel_.selectAll_.setSelected(true);
    		    		updateSelectAll(true);
    		    	}
    		    	else {
    		    		// Select-all is suppressed while it is unticked here; otherwise its
    		    		// deselect branch would clear the user's partial selection.
    		    		isSAIL_Disabled_ = true;
    		    		codingSchemeListPanel_.selectAll_.setSelected(false);
    		    		updateSelectAll(false);
    		    			
    		    		// With no scheme selected, the stored value is a one-element array holding
    		    		// an empty string, not null.
    		    		String[] selSchemes = {""};    					    					
    					if(noOfSelected > 0 ) {
    						Object[] values = codingSchemeListPanel_.codingSchemeList_.getSelectedValues();
    						selSchemes = new String[values.length];
    						for(int i = 0 ; i < values.length; ++i)
    							selSchemes[i] = (String)values[i];    					
    					}
    					updateSelectedCodingSchemes(selSchemes);
    					isSAIL_Disabled_ = false;
    		    	}
	            }
    		}
    	);
    }
    
    /**
     * Ticking selects indices 0 to size-1 and records allSelected_. Ticking with an empty list
     * unticks the box again and records false. Unticking clears the selection, which fires the
     * list listener, and that listener records the empty selection.
     */
    public static void addSelectAllIL() {
    	codingSchemeListPanel_.selectAll_.addItemListener (
    		new ItemListener() {
    			public void itemStateChanged(ItemEvent ie) {
    				if(isSAIL_Disabled_)
    					return;
    				JList list = codingSchemeListPanel_.codingSchemeList_;
    				if( ie.getStateChange() == ItemEvent.SELECTED ){
    					if(list.getModel().getSize() > 0) {
	    					int total = list.getModel().getSize();    					
	    					list.setSelectionInterval(0, total-1);
	    					updateSelectAll(true);
    					}
    					else {
    			    		codingSchemeListPanel_.selectAll_.setSelected(false);
    						updateSelectAll(false);
    					}
    				}
    				else {
    					if(list != null) {
    						list.clearSelection();    						
    						updateSelectAll(false);
    					}
    				}
    			}
    		}
    	);
    }
    
    /**
     * Null-safe, so it can run before all panels are registered, as initialize does.
     */
    public static void setConnEditable(boolean flag) {
    	if(connectionTopPanel_ != null)
    		connectionTopPanel_.setEditable(flag);
    	if(connectionMidPanel_ != null)
    		connectionMidPanel_.setEditable(flag);
    	if(connectionBottomPanel_ != null)
    		connectionBottomPanel_.setEditable(flag);
    	if(codingSchemeListPanel_ != null)
    		codingSchemeListPanel_.setEditable(flag);
    }
    
    /**
     * The update methods copy panel edits into the current configuration. They do nothing when
     * there is no current configuration or when the node is not of the matching type. Null host,
     * service, user and password values are stored as empty strings.
     */
    public static void updateHostName(String hostName) {
    	if(hostName == null)
    		hostName = "";
    	if(configListPanel_.currentConfigurationObj_ != null) {
    		LGConnNode cn = configListPanel_.currentConfigurationObj_.connNode_;
    		if(cn != null && cn instanceof LGLDAPNode) {
    			((LGLDAPNode)cn).hostName_ = hostName;
    		}
    	}
    }
    
    /**
     * The port is stored as given; no range check is made here.
     */
    public static void updatePortNumber(int port) {
    	if(configListPanel_.currentConfigurationObj_ != null) {
    		LGConnNode cn = configListPanel_.currentConfigurationObj_.connNode_;
    		if(cn != null && cn instanceof LGLDAPNode) {
    			((LGLDAPNode)cn).portNum_ = port;
    		}
    	}
    }
    
    /**
     * The one service field maps to the LDAP service name or, for an SQL node, to the server.
     */
    public static void updateService(String service) {
    	if(service == null)
    		service = "";
    	if(configListPanel_.currentConfigurationObj_ != null) {
    		LGConnNode cn = configListPanel_.currentConfigurationObj_.connNode_;
    		if(cn != null) {
    			if(cn instanceof LGLDAPNode) 
    				((LGLDAPNode)cn).service_ = service;
    			else if(cn instanceof LGSQLNode) 
    				((LGSQLNode)cn).setServer(service);
    		}
    	}
    }
    
    public static void updateUserName(String user) {
    	if(user == null)
    		user = "";
    	if(configListPanel_.currentConfigurationObj_ != null) {
    		LGConnNode cn = configListPanel_.currentConfigurationObj_.connNode_;
    		if(cn != null) {
    			if(cn instanceof LGLDAPNode) 
    				((LGLDAPNode)cn).user_ = user;
    			else if(cn instanceof LGSQLNode) 
    				((LGSQLNode)cn).user_ = user;
    		}
    	}
    }
    
    public static void updatePassword(String psswd) {
    	if(psswd == null)
    		psswd = "";
    	if(configListPanel_.currentConfigurationObj_ != null) {
    		LGConnNode cn = configListPanel_.currentConfigurationObj_.connNode_;
    		if(cn != null) {
    			if(cn instanceof LGLDAPNode) 
    				((LGLDAPNode)cn).password_ = psswd;
    			else if(cn instanceof LGSQLNode) 
    				((LGSQLNode)cn).password_ = psswd;
    		}
    	}
    }
    
    /**
     * Both SOAP locations are stored as given, null included, and only when the node is a SOAP
     * node.
     */
    public static void updateSOAPLocations(String runtime, String browser) {
    	if(configListPanel_.currentConfigurationObj_ != null) {
    		LGConnNode cn = configListPanel_.currentConfigurationObj_.connNode_;
    		if(cn != null && cn instanceof LGSOAPNode) {
    			((LGSOAPNode)cn).runTimeLocation_ = runtime;
    			((LGSOAPNode)cn).browserLocation_ = browser;
    		}
    	}
    }
    
    public static void updateAnony(boolean anony) {
    	if(configListPanel_.currentConfigurationObj_ != null) {
    		LGConnNode cn = configListPanel_.currentConfigurationObj_.connNode_;
    		if(cn != null && cn instanceof LGLDAPNode) {
    			((LGLDAPNode)cn).anony_ = anony;
    		}
    	}
    }
    
    /**
     * Applies only to a LexBIG install node; for that node the location is set through its setter,
     * not a field.
     */
    public static void updateLGInstallLocation(String lbLocation) {
    	if(configListPanel_.currentConfigurationObj_ != null) {
    		LGConnNode cn = configListPanel_.currentConfigurationObj_.connNode_;
    		if(cn != null && cn instanceof LGLexBigInstallNode) {
    			((LGLexBigInstallNode)cn).setLexBIGInstallLocationName(lbLocation);
    		}
    	}
    }
    
    /**
     * The import, save-locally and coding-scheme values belong to the configuration itself, so
     * they apply whatever the connection type.
     */
    public static void updateImport(boolean imp) {
    	if(configListPanel_.currentConfigurationObj_ != null) {
    		configListPanel_.currentConfigurationObj_.import_ = imp;
    	}
    }
    
    public static void updateSaveLocally(boolean locally) {
    	if(configListPanel_.currentConfigurationObj_ != null) {
    		configListPanel_.currentConfigurationObj_.saveLocal_ = locally;
    	}
    }
    
    public static void updateCodingSchemes(String[] opt) {
    	if(configListPanel_.currentConfigurationObj_ != null) {
    		configListPanel_.currentConfigurationObj_.codingSchemes_ = opt;
    	}
    }
    
    public static void updateSelectedCodingSchemes(String[] opt) {
    	if(configListPanel_.currentConfigurationObj_ != null) {
    		configListPanel_.currentConfigurationObj_.selectedSchemes_ = opt;
    	}
    }
    
    public static void updateSelectAll(boolean isAll) {
    	if(configListPanel_.currentConfigurationObj_ != null) {
    		configListPanel_.currentConfigurationObj_.allSelected_ = isAll;
    	}
    }
    
    
    /**
     * Finds the tab by class name and gives its class tree an expansion listener and a selection
     * listener, each bound to the project's knowledge base. A missing tab or tree is logged as a
     * warning and nothing is attached.
     */
    public static void attachListenersToClassTree(ProjectView pvw, String tabClassName) {
    	TabWidget tw = pvw.getTabByClassName(tabClassName);
		if(tw != null) {
			@SuppressWarnings("deprecation")
			JTree clsTree = ((AbstractTabWidget)tw).getClsTree(); 
			if(clsTree != null) {
				LGTreeExpansionListener treelistnr = new LGTreeExpansionListener();
				treelistnr.kb_ = pvw.getProject().getKnowledgeBase();
				clsTree.addTreeExpansionListener(treelistnr);
				LGTreeSelectionListener treeSelectr = new LGTreeSelectionListener();
				treeSelectr.kb_ = pvw.getProject().getKnowledgeBase();
				clsTree.addTreeSelectionListener(treeSelectr);
				LGLog.debug("Listener attached to tab [" + tabClassName + "]");
			}
			else
				LGLog.warn("Listener could not be attached to tab [" + tabClassName + "]");
		}
		else
			LGLog.warn("TabWidget is null for tab [" + tabClassName + "]");
    }
}
