/*
 * Builds a one-row strip with a 'List Coding Schemes' button and 'Import' and 'Save Local' check
 * boxes. Changes to either box are forwarded to LGCrossPanelCommunication through one item
 * listener. A shared mouse-motion listener puts help text for the hovered control into the note
 * panel. getPanel builds the strip lazily and registers the instance with
 * LGCrossPanelCommunication.
 */
package edu.fenmeno.informatics.LexGridBackendPlugin.ui;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

public class LGConnectionBottomPanel {
	
	private JPanel panel_ = null;
	public JButton button_listCodingSchemes_ = null;
	public JCheckBox chkbox_import_ = null;
	public JCheckBox chkbox_saveLocally_ = null;

	
    private String LBL_LIST_CS = "List Coding Schemes";
    private String HLP_LIST_CS = "Click this to find out available coding schemes as a list in right pane.  "
    	+ "If this is not a valid configuration, you will get error message dialog.";

    private String LBL_IMPORT = "Import";
    private String HLP_IMPORT = "Select this check box to imports the selected coding schemes in 'non-lazy' mode. A 'non-lazy' mode means "
    	+ "that all the concept nodes will be populated before they can be traversed. A 'lazy mode' meane loading concepts "
    	+ "as you explore through the hierarchy and it is FASTER to load.";

    private String LBL_SAVE_LOCAL = "Save Local";
    private String HLP_SAVE_LOCAL = "Select this check box to makes imported or loaded concepts nodes editable, so that you can save them on local disk. "
    	+ " You may decide to work locally when you use the project next time and you will not have to "
    	+ "extract them from a remote server.";

	private LGExplanationPanel note_ = null;
    private MouseMotionListener mListener_ = null;
    private ItemListener iListener_ = null;
    
	private void createPanel(){

		FormLayout layout = new FormLayout(
				//Columns
				"p, 3dlu, p, 1dlu, p",
				// Rows
				"1dlu, p, 1dlu");		
		
		PanelBuilder builder = new PanelBuilder(layout);
		CellConstraints cc = new CellConstraints();
		cc.insets = new Insets(0,0,0,0);

		// build the button and the check boxes
		getItemListener();
		button_listCodingSchemes_ = new JButton(LBL_LIST_CS);
		// The button starts disabled, and setEditable(true) is the only place in this class that
		// enables it.
		button_listCodingSchemes_.setEnabled(false);
		button_listCodingSchemes_.addMouseMotionListener(getMouseListener());
		
		// The initial states (Import off, Save Local on) are set in the constructors before the
		// listener is attached, so they are not reported to LGCrossPanelCommunication; only later
		// changes are.
		chkbox_import_ = new JCheckBox(LBL_IMPORT, false);
		chkbox_import_.addMouseMotionListener(getMouseListener());
		chkbox_import_.addItemListener(iListener_);
		
		chkbox_saveLocally_ = new JCheckBox(LBL_SAVE_LOCAL, true);
		chkbox_saveLocally_.addMouseMotionListener(getMouseListener());
		chkbox_saveLocally_.addItemListener(iListener_);

		builder.add(button_listCodingSchemes_, cc.xy(1, 2));
		builder.add(chkbox_import_, cc.xy(3, 2));
		builder.add(chkbox_saveLocally_, cc.xy(5, 2));

		panel_ = builder.getPanel();
		LGCrossPanelCommunication.register4Dialog(this);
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
	 * Created once and shared, with the event source choosing the help string. note_ is read for
	 * each event, so a note panel set later still takes effect.
	 */
	private MouseMotionListener getMouseListener(){
		if(mListener_ == null){
			mListener_ = new MouseMotionListener(){
				public void mouseMoved(MouseEvent me){
					Object source = me.getSource();
					if(source == button_listCodingSchemes_ && note_ != null)
						note_.setText(HLP_LIST_CS);
					if(source == chkbox_import_ && note_ != null)
						note_.setText(HLP_IMPORT);
					if(source == chkbox_saveLocally_ && note_ != null)
						note_.setText(HLP_SAVE_LOCAL);
				}
				
				public void mouseDragged(MouseEvent me){		
				}			
			};
		}
		return mListener_;
	}

	/**
	 * Unlike getMouseListener, this replaces iListener_ on every call, and createPanel calls it
	 * once. ItemEvents also fire when setSelected changes a box from code, so those changes are
	 * forwarded too.
	 */
	private void getItemListener(){
		iListener_ = new ItemListener(){
			public void itemStateChanged(ItemEvent ie){
				Object source = ie.getItemSelectable();
				if(source == chkbox_import_)
					LGCrossPanelCommunication.updateImport(chkbox_import_.isSelected());
				if(source == chkbox_saveLocally_)
					LGCrossPanelCommunication.updateSaveLocally(chkbox_saveLocally_.isSelected());
			}
		};
	}
	
	public void setNotePanel(LGExplanationPanel np){		
		note_ = np;
	}
	
	/**
	 * Needs the strip built first, because the three fields are null until createPanel runs.
	 */
	public void setEditable(boolean flag){
		button_listCodingSchemes_.setEnabled(flag);
		chkbox_import_.setEnabled(flag);
		chkbox_saveLocally_.setEnabled(flag);
	}
}
