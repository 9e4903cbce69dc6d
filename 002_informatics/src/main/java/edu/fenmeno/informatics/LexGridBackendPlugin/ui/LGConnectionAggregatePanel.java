/*
 * Assembles the connection dialog body from the top, middle and bottom connection panels and the
 * explanation panel, with the coding scheme list on the right. createPanel passes the note panel
 * given to setNotePanel to each child and places its JPanel in the layout. For that reason
 * setNotePanel must come before the first getPanel. The builder and constraints are kept in fields
 * so switchMidPanel can replace the middle panel later.
 */
package edu.fenmeno.informatics.LexGridBackendPlugin.ui;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import edu.fenmeno.informatics.LexBIGLayer.LGUIConstants;

import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

public class LGConnectionAggregatePanel {

	private JPanel panel_ = null;
	private LGConnectionTopPanel connTopPanel_ = null;
	private LGConnectionPanel connMiddlePanel_ = null;
	private LGConnectionBottomPanel connBottomPanel_ = null;
	private LGCodingSchemeListPanel connRightPanel_ = null;
	private JPanel notePanel_ = null;
	private LGExplanationPanel noteExpPanel_ = null;
	private PanelBuilder builder_ = null;
	private CellConstraints cc = null;
	
	
	private void createPanel(){

		// Just place the other panels in right columns
		FormLayout layout = new FormLayout(
				//Columns
				"2dlu, 225dlu, 3dlu, fill:p:grow, 2dlu",
				// Rows
				"1dlu, p, 1dlu, p, 1dlu, p, 1dlu, fill:p:grow, 1dlu");		
		
		builder_ = new PanelBuilder(layout);
		cc = new CellConstraints();
		cc.insets = new Insets(0,0,0,0);

		connTopPanel_ = new LGConnectionTopPanel();
		connTopPanel_.setNotePanel(noteExpPanel_);
		connMiddlePanel_ = new LGConnectionPanel();
		connMiddlePanel_.setNotePanel(noteExpPanel_);
		connBottomPanel_ = new LGConnectionBottomPanel();
		connBottomPanel_.setNotePanel(noteExpPanel_);
		connRightPanel_ = new LGCodingSchemeListPanel();
		connRightPanel_.setNotePanel(noteExpPanel_);
		builder_.add(connTopPanel_.getPanel(LGUIConstants.CONNECTION_TYPES), cc.xy(2,2));
		builder_.add(connMiddlePanel_.getPanel(LGUIConstants.CONNECTION_TYPE_LGINSTALL), cc.xy(2,4));
		builder_.add(connBottomPanel_.getPanel(), cc.xy(2,6));
		builder_.add(notePanel_, cc.xy(2,8));
		builder_.add(connRightPanel_.getPanel(), cc.xywh(4, 2, 1, 7));
		builder_.setBorder(new EtchedBorder());

		panel_ = builder_.getPanel();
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
	
	public void setNotePanel(LGExplanationPanel np){		
		noteExpPanel_ = np;
		if(noteExpPanel_ != null)
			notePanel_ = noteExpPanel_.getPanel();
	}
	
	/**
	 * Forwards to each child that has been created. Before getPanel all children are null and
	 * nothing happens.
	 */
	public void setEditable(boolean flag){
		if(connTopPanel_ != null)
			connTopPanel_.setEditable(flag);
		if(connMiddlePanel_ != null)
			connMiddlePanel_.setEditable(flag);
		if(connBottomPanel_ != null)
			connBottomPanel_.setEditable(flag);
		if(connRightPanel_ != null)
			connRightPanel_.setEditable(flag);		
	}
	
	/**
	 * Needs getPanel first, because panel_ and builder_ are set only there. It hides the panel,
	 * adds the middle panel built for the given type into the same cell, then shows the panel
	 * again.
	 */
	public void switchMidPanel(String type){
		panel_.setVisible(false);
		builder_.add(connMiddlePanel_.getPanel(type), cc.xy(2, 4));
		panel_ = builder_.getPanel();
		panel_.setVisible(true);
	}
}
