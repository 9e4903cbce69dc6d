/*
 * Builds, on first request, a panel with a multi-select list of coding scheme names above a
 * 'Select All' check box. getPanel creates the components lazily and registers the instance with
 * LGCrossPanelCommunication. The other methods fill, select or enable the list, and most of them
 * need the panel built first. One mouse-motion listener is shared by the list, the check box and
 * the panel, and it writes the matching help string into the note panel given to setNotePanel.
 */
package edu.fenmeno.informatics.LexGridBackendPlugin.ui;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import edu.fenmeno.informatics.LexBIGLayer.LGLog;
import edu.fenmeno.informatics.LexBIGLayer.LGUtils;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

public class LGCodingSchemeListPanel {

    public JList codingSchemeList_ = null;
    public JCheckBox selectAll_ = null;

    private String LBL_SELECTED_CSLIST = "Coding Schemes";
    private String LBL_SELECT_ALL = "Select All";
    
    private String TLP_SELECTED_CSLIST = "Available coding schemes to import/load";
    private String TLP_SELECT_ALL = "Check to select all coding schemes";
    
    private String HLP_SELECTED_CSLIST = "List of available coding schems on the server to import/load.  'Load Coding Schemes' Button populates or refreshes this list.";
    private String HLP_SELECT_ALL = "Use this check box to select or de-select all coding schemes in the list.";
    private String HLP_PANEL = "This panel displays the list of available coding schemes.";

    
    private JPanel panel_ = null;
    private LGExplanationPanel note_ = null;
    private MouseMotionListener mListener_ = null;
	
	/**
	 * Any exception during construction is logged and leaves panel_ null, so isPanelReady then
	 * reports false and a later getPanel tries again.
	 */
	private void createPanel(){

		try{
			// A single growing column holds the label in row 2, the list in row 4 and the check
			// box in row 6, with 1dlu spacer rows between them.
			FormLayout layout = new FormLayout(
					//Columns
					"fill:p:grow",
					// Rows
					"1dlu, p, 1dlu, fill:max(150dlu;p):grow(0.9), 1dlu, p, 1dlu");		
			
			PanelBuilder builder = new PanelBuilder(layout);
			builder.setDefaultDialogBorder();
	
			CellConstraints cc = new CellConstraints();
			cc.insets = new Insets(0,0,0,0);

			// create label for list
			JLabel csListLabel = new JLabel(LBL_SELECTED_CSLIST);
			builder.add(csListLabel, cc.xy(1,2));			
			
			
	        //Create a JList that displays the coding scheme names.
			codingSchemeList_ = new JList();
			codingSchemeList_.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			codingSchemeList_.setLayoutOrientation(JList.VERTICAL);
			codingSchemeList_.setToolTipText(TLP_SELECTED_CSLIST);
			codingSchemeList_.addMouseMotionListener(getMouseListener());

			// bottom check box
			selectAll_ = new JCheckBox(LBL_SELECT_ALL);
			selectAll_.setToolTipText(TLP_SELECT_ALL);
			selectAll_.addMouseMotionListener(getMouseListener());
			
			//Create a JScrollPane
			JScrollPane listScroller = new JScrollPane(codingSchemeList_);
			listScroller.setPreferredSize(new Dimension(100, 80));
			builder.add(listScroller, cc.xy(1,4));
			builder.add(selectAll_, cc.xy(1,6));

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
	 * Builds the panel if needed. List data is replaced only when options is non-null; otherwise
	 * the previous entries stay.
	 */
	public JPanel getPanel(String[] options){
		if(getPanel() != null){
			codingSchemeList_.removeAll();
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
	 * Created once and reused, so the listener tells components apart only by comparing the event
	 * source. It reads note_ when each event arrives, so setNotePanel may be called before or
	 * after the panel is built.
	 */
	private MouseMotionListener getMouseListener(){
		if(mListener_ == null){
			mListener_ = new MouseMotionListener(){
				public void mouseMoved(MouseEvent me){
					Object source = me.getSource();
					if(source == codingSchemeList_ && note_ != null)
						note_.setText(HLP_SELECTED_CSLIST);
					if(source == selectAll_ && note_ != null)
						note_.setText(HLP_SELECT_ALL);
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
	 * Needs the panel built first, because both fields stay null until createPanel runs.
	 */
	public void setEditable(boolean flag){
		codingSchemeList_.setEnabled(flag);
		selectAll_.setEnabled(flag);
	}
	
	/**
	 * Null clears the list by showing an empty array. Before the panel exists the call has no
	 * effect.
	 */
	public void setListOptions(String[] options){
		if(options != null){
			if(codingSchemeList_ != null){
				codingSchemeList_.setListData(options);
			}
		}
		else{
			if(codingSchemeList_ != null){
				options = new String[0];
				codingSchemeList_.setListData(options);
			}
		}
	}
	
	/**
	 * Each named item is selected on its own so that getSelectedIndex yields its position, and the
	 * collected positions are applied together at the end. Example: list {A,B,C} and items {A,C}
	 * give indices {0,2}, so A and C end up selected.
	 */
	public void setSelectedItems(String[] items){
		if(items == null || items.length <= 0)		// Nothing to select
			return;
		else{														
			int[] indices = new int[items.length];
			boolean toSet = false;
			for (int i = 0; i < items.length; i++) {
				// Null entries are recorded as -1. If every entry is null, toSet stays false and
				// the current selection is left alone.
				if(LGUtils.isNull(items[i])) { 	// this means there is no previous selection
					indices[i] = -1;	// selects nothing
					continue;
				}
				else
					toSet = true;
				codingSchemeList_.setSelectedValue(items[i], true);
				indices[i] = codingSchemeList_.getSelectedIndex();
			}
			if(toSet)
				codingSchemeList_.setSelectedIndices(indices);						
		}
	}
}
