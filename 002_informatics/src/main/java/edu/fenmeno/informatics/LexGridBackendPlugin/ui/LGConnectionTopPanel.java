/*
 * Builds a small form with a configuration name field in one column and a connection type combo
 * box in the other, created on the first getPanel call and registered with
 * LGCrossPanelCommunication. getPanel(String[]) refills the combo box with the given choices.
 * Moving the mouse over either field writes that field's help text into the explanation panel
 * given by setNotePanel.
 */
package edu.fenmeno.informatics.LexGridBackendPlugin.ui;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class LGConnectionTopPanel {

	private JPanel panel_ = null;
	
	public JTextField configName_ = null;
	public JComboBox connectionType_ = null;
	
	private String LBL_CONFIG_NAME = "Configuration Name";
	private String TLP_CONFIG_NAME = "Current configuration name";
	private String HLP_CONFIG_NAME = "This is the selected configuration name. " +
			"You can edit this configuration settings.";
	private String LBL_CONN_TYPE = "Connection Type";
	private String TLP_CONN_TYPE = "Selected connection Type";
	private String HLP_CONN_TYPE = "This is the connection type. Currently only " +
			"connection type is limited to a LDAP server type.";
	
	private LGExplanationPanel note_ = null;
	
	private MouseMotionListener mListener_ = null;
	
	private void createPanel() {
		// Columns 1 and 3 hold the two fields with a 4dlu gap between them; rows 2 and 4 put each
		// label directly above its field, with thin spacer rows around them.
		FormLayout layout = new FormLayout(
				"125dlu, 4dlu, fill:p:grow",  
				"1dlu, p, 1dlu, p, 1dlu" 
		);
		PanelBuilder builder = new PanelBuilder(layout);
		CellConstraints cc = new CellConstraints();
		cc.insets = new Insets(0, 0, 0, 0);
		
		JLabel configNameLabel = new JLabel(LBL_CONFIG_NAME);
		JLabel connTypeLabel = new JLabel(LBL_CONN_TYPE);
		
		configName_ = new JTextField();
		configName_.setToolTipText(TLP_CONFIG_NAME);
		configName_.addMouseMotionListener(getMouseListener());
		
		connectionType_ = new JComboBox();
		connectionType_.setToolTipText(TLP_CONN_TYPE);
		connectionType_.addMouseMotionListener(getMouseListener());
		
		builder.add(configNameLabel, cc.xy(1, 2));
		builder.add(connTypeLabel, cc.xy(3, 2));
		builder.add(configName_, cc.xy(1, 4));
		builder.add(connectionType_, cc.xy(3, 4));
		
		panel_ = builder.getPanel();
		
		LGCrossPanelCommunication.register4Dialog(this);
	}
	
	public JPanel getPanel() {
		if (panel_ == null)
			this.createPanel();
		return panel_;
	}
	
	/**
	 * Existing choices are always removed first, so a null array leaves the combo box empty rather
	 * than keeping the old entries.
	 */
	public JPanel getPanel(String[] options) {
		if (this.getPanel() != null) {
			connectionType_.removeAllItems();
			if (options != null)
				for (int i=0; i<options.length; i++) {
					connectionType_.addItem(options[i]);
				}
		}
		return panel_;
	}
	
	public boolean isPanelReady() {
		if (panel_!= null) return true;
		return false;
	}
	
	/**
	 * Both fields share one listener instance, which tells them apart by the event source. Because
	 * note_ is read when the event fires, setNotePanel may be called before or after the panel is
	 * built.
	 */
	private MouseMotionListener getMouseListener() {
		if (mListener_ == null) {
			mListener_ = new MouseMotionListener() {
				
				public void mouseMoved(MouseEvent e) {
					Object source = e.getSource();
					
					if (source == configName_) {
						if (note_ != null) {
							note_.setText(HLP_CONFIG_NAME);
						}
					}
					
					if (source == connectionType_) {
						if (note_ != null) {
							note_.setText(HLP_CONN_TYPE);
						}
					}
				} //mouseMoved
				
				// Dragging leaves the help text as it is.
				public void mouseDragged(MouseEvent e) {
				
				} //mouseDragged
			
			};
		} //if null
		return mListener_;
	}
	
	public void setNotePanel(LGExplanationPanel notePanel) {
		note_ = notePanel;
	}

	/**
	 * Needs getPanel to have run first, since both fields stay null until createPanel builds them.
	 */
	public void setEditable(boolean flag) {
		configName_.setEditable(flag);
		configName_.setEnabled(flag);
		connectionType_.setEnabled(flag);
	}
	
	
}
