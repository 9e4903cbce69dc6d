/*
 * Keeps a panel that lists user-defined connection configurations, with New, Edit and Delete
 * buttons under the list. The array options_ is the model: setListOptions, addItem, deleteItem and
 * resetList change it and then call refreshList. refreshList copies the array into the JList and
 * asks LGCrossPanelCommunication to restore earlier configuration selections. getPanel builds the
 * panel lazily and registers it with LGCrossPanelCommunication, and the button fields stay null
 * until then. One shared mouse-motion listener writes help text for the component under the
 * pointer into the note panel.
 */
package edu.fenmeno.informatics.LexGridBackendPlugin.ui;

import com.jgoodies.forms.builder.ButtonBarBuilder;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import edu.fenmeno.informatics.LexBIGLayer.LGLog;
import edu.fenmeno.informatics.LexBIGLayer.LGUtils;
import edu.fenmeno.informatics.LexGridBackendPlugin.LGConfiguration;

import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.EtchedBorder;

public class LGConfigurationListPanel {

    public JList configList_ = null;
    public JButton button_new_ = null;
    public JButton button_edit_ = null;
    public JButton button_delete_ = null;
    public String currentSelected_ = null;
    public LGConfiguration currentConfigurationObj_ = null;
    
    private String LBL_SELECTED_CFGLIST = "Configurations";
    private String TLP_SELECTED_CFGLIST = "User created configurations";
    private String HLP_SELECTED_CFGLIST = "This is the list of user created configurations. Please use "
    						  			  + "'New', 'Edit' or 'Delete' Button to create, edit or remove configurations. "   	
    						  			  + " A configuration is user defined name of the connection.";

    private String LBL_BUTT_NEW = "New";
    private String TLP_BUTT_NEW = "Create new configuration";
    
    private String LBL_BUTT_EDIT = "Edit";
    private String TLP_BUTT_EDIT = "Edit selected configuration";
    
    private String LBL_BUTT_DELETE = "Delete";
    private String TLP_BUTT_DELETE = "Delete selected configuration(s)";

    private String HLP_PANEL = "This panel allows user to manipulate connection configurations.";
    
    private JPanel panel_ = null;
    private String[] options_ = null;
    private LGExplanationPanel note_ = null;
    private MouseMotionListener mListener_ = null;
	
	/**
	 * On any exception the error is logged and panel_ stays null, so isPanelReady reports false
	 * and the next getPanel tries again.
	 */
	private void createPanel(){

		try{
			// A fixed 162dlu content column sits between 2dlu margins. The list row is at least
			// 162dlu tall, and the button bar takes row 6.
			FormLayout layout = new FormLayout(
					//Columns
					"2dlu, 162dlu, 2dlu",
					// Rows
					"1dlu, p, 1dlu, fill:max(162dlu;p):grow, 2dlu, fill:p:grow, 1dlu");		
			
			PanelBuilder builder = new PanelBuilder(layout);
			builder.setDefaultDialogBorder();
	
			CellConstraints cc = new CellConstraints();
			cc.insets = new Insets(0,0,0,0);

			// create label for list
			JLabel configListLabel = new JLabel(LBL_SELECTED_CFGLIST);
			builder.add(configListLabel, cc.xy(2,2));			
			
			
	        //Create a JList that displays the configuration names.
			configList_ = new JList();
			configList_.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			configList_.setLayoutOrientation(JList.VERTICAL);
			configList_.setToolTipText(TLP_SELECTED_CFGLIST);
			configList_.addMouseMotionListener(getMouseListener());

			//Create a JScrollPane
			JScrollPane listScroller = new JScrollPane(configList_);
			builder.add(listScroller, cc.xy(2,4));

			// bottom buttons
			builder.add(buildNewDeleteButtonBar(), cc.xy(2,6));
			builder.setBorder(new EtchedBorder());

			panel_ = builder.getPanel();
			panel_.addMouseMotionListener(getMouseListener());
			LGCrossPanelCommunication.register4Dialog(this);				
		}
		catch(Exception exp){
			LGLog.error("Failed! while creating Configuration List panel.");
			exp.printStackTrace();
			panel_ = null;
		}	
	}
	
	/**
	 * Glue placed before the buttons pushes them to the right, and gridded buttons share one
	 * width. Edit and Delete start disabled, and nothing in this class enables them.
	 */
	private JPanel buildNewDeleteButtonBar() {
		ButtonBarBuilder builder = new ButtonBarBuilder();
		builder.addGlue();
		button_new_ = new JButton(LBL_BUTT_NEW);
		button_new_.setToolTipText(TLP_BUTT_NEW);
		button_new_.addMouseMotionListener(getMouseListener());

		button_edit_ = new JButton(LBL_BUTT_EDIT);
		button_edit_.setToolTipText(TLP_BUTT_EDIT);
		button_edit_.setEnabled(false);
		button_edit_.addMouseMotionListener(getMouseListener());

		button_delete_ = new JButton(LBL_BUTT_DELETE);
		button_delete_.setToolTipText(TLP_BUTT_DELETE);
		button_delete_.setEnabled(false);
		button_delete_.addMouseMotionListener(getMouseListener());
		builder.addGriddedButtons(new JButton[] {button_new_, button_edit_, button_delete_ });
		return builder.getPanel();
	}

	public JList getCfgList(){
		return configList_;
	}
	
	/**
	 * Builds the panel if needed and replaces the entries only when options is non-null. The
	 * setListOptions path also triggers the cross-panel selection restore.
	 */
	public JPanel getPanel(String[] options){
		if(getPanel() != null){
			configList_.removeAll();
			if(options != null)
				setListOptions(options);
		}		
		return panel_;
	}
	
	public JPanel getPanel(){
		if(panel_ == null)
			createPanel();
		return panel_;
	}
	
	public boolean isPanelReady(){
		if(panel_ != null)
			return true;
		else
			return false;
	}
	
	/**
	 * Built once and shared by the list, the three buttons and the panel. The event source picks
	 * the text, and the buttons reuse their tooltip strings as help.
	 */
	private MouseMotionListener getMouseListener(){
		if(mListener_ == null){
			mListener_ = new MouseMotionListener(){
				public void mouseMoved(MouseEvent me){
					Object source = me.getSource();
					if(source == configList_ && note_ != null)
						note_.setText(HLP_SELECTED_CFGLIST);
					if(source == button_new_ && note_ != null)
						note_.setText(TLP_BUTT_NEW);
					if(source == button_edit_ && note_ != null)
						note_.setText(TLP_BUTT_EDIT);
					if(source == button_delete_ && note_ != null)
						note_.setText(TLP_BUTT_DELETE);
					if(source == panel_ && note_ != null)
						note_.setText(HLP_PANEL);			
				}
				
				public void mouseDragged(MouseEvent me){		
				}			
			};
		}
		return mListener_;
	}
	
	public void setNotePanel(LGExplanationPanel np){		
		note_ = np;
	}
	
	/**
	 * Null becomes an empty array, so options_ is non-null after this call and containsItem can
	 * iterate it.
	 */
	public void setListOptions(String[] options){
		if(options == null)
			options_ = new String[0];
		else
			options_ = options;
		refreshList();
	}
	
	public void setSelectedItem(String itemName){
			
		if(!LGUtils.isNull(itemName))
			configList_.setSelectedValue(itemName, true);
	}

	/**
	 * Selects each name in turn and reads the index after each one, then applies all indices at
	 * once. Example: list {A,B,C} with items {A,C} records {0,2}. For a name rejected by
	 * setSelectedItem no selection is made, so the index recorded is whatever is selected at that
	 * moment.
	 */
	public void setSelectedItems(String[] items){
			
		if(items != null){						
			int[] indices = new int[items.length];
			for (int i = 0; i < items.length; i++) {
				setSelectedItem(items[i]);
				indices[i] = configList_.getSelectedIndex();
			}
			configList_.setSelectedIndices(indices);			
		}
	}
	
	/**
	 * Runs after every change to options_. The cross-panel restore is skipped while the list does
	 * not exist yet.
	 */
	private void refreshList(){
		if(options_ != null){
			if(configList_ != null){
				configList_.setListData(options_);
			}
		}
		else{
			if(configList_ != null){
				options_ = new String[0];
				configList_.setListData(options_);
			}
		}
		
		if(configList_!= null){
			LGCrossPanelCommunication.setPreviouslySelectedCfgs();
		}
	}
	
	/**
	 * setListOptions(null) already leaves options_ empty and refreshes the list; the assignment
	 * afterwards keeps it empty.
	 */
	public void resetList(){
		setListOptions(null);
		options_ = new String[0];
	}
	
	/**
	 * Needs options_ and item to be non-null. addItem and deleteItem test item with LGUtils.isNull
	 * and options_ for null before calling it.
	 */
	public boolean containsItem(String item){
		for(int i = 0; i < options_.length; i++)
			if(item.equals(options_[i]))
				return true;
		return false;
	}
	
	/**
	 * Appends by copying into an array one element longer. Names rejected by LGUtils.isNull and
	 * names already present are ignored, so this method never adds a duplicate. Example: {A,B}
	 * plus C gives {A,B,C}, and the first add while options_ is null gives {C}.
	 */
	public void addItem(String item){
		if(LGUtils.isNull(item))
			return;
		if(options_ == null){
			options_ = new String[1];
			options_[0] = item;
			refreshList();
		}
		else{
			if(containsItem(item))
				return;
			String[] newOptions = new String[options_.length + 1];
			for(int i = 0; i < options_.length; i++)
				newOptions[i] = options_[i];
			newOptions[options_.length] = item;
			options_ = newOptions;
			newOptions = null;
			refreshList();
		}
	}

	/**
	 * Copies every entry except the match into an array one element shorter, and a one-element
	 * array becomes empty. Example: {A,B,C} minus B copies A and C, leaving j at 2.
	 */
	public void deleteItem(String item){
		int j = 0;
		if(LGUtils.isNull(item) || options_ == null || !containsItem(item))
			return;
		if(options_.length == 1)
			options_ = new String[0];
		else{
			String[] newOptions = new String[options_.length - 1];
			for(int i = 0; i < options_.length; i++)
				if(item.equals(options_[i]))
					continue;
				else
					newOptions[j++] = options_[i];
			options_ = newOptions;
			newOptions = null;
		}
		refreshList();
	}
	
	/**
	 * Counts the options_ model, not the JList, and returns 0 before any options are set.
	 */
	public int getListSize(){
		if(options_ != null)
			return options_.length;
		else
			return 0;
	}
}
