/*
 * Lazily builds a two-column panel, with the configuration list on the left and the connection
 * panels on the right, and hands both the same explanation panel. setNotePanel has to be called
 * before the first getPanel, because note_ is passed to the child panels only when they are
 * created.
 */
package edu.fenmeno.informatics.LexGridBackendPlugin.ui;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.Insets;

import javax.swing.JPanel;

public class LGMainPanel {

	private JPanel panel_ = null;

	private LGExplanationPanel note_ = null;

	private void createPanel(){
		FormLayout layout= null;
		// The left column is at least 100dlu wide, and the right column takes the remaining width.
		layout = new FormLayout(
				"fill:max(100dlu;p), 3dlu, fill:p:grow",
				"2dlu, fill:p:grow, 2dlu"
				);
		PanelBuilder builder = new PanelBuilder(layout);

		CellConstraints cc = new CellConstraints();
		cc.insets = new Insets(0,0,0,0); //top, left, bottom, right

		LGConfigurationListPanel configListPanel = new LGConfigurationListPanel();
		configListPanel.setNotePanel(note_);
		LGConnectionAggregatePanel connectionPanel = new LGConnectionAggregatePanel();
		connectionPanel.setNotePanel(note_);
		builder.add(configListPanel.getPanel(), cc.xy(1,2));
		builder.add(connectionPanel.getPanel(), cc.xy(3,2));
		panel_ = builder.getPanel();
		LGCrossPanelCommunication.register4Dialog(this);
    }

	/**
	 * The first call builds the panel and registers this object; later calls return the same
	 * panel.
	 */
	public JPanel getPanel(){
		if(panel_ == null){
			createPanel();
		}
		return panel_;

	}

	/**
	 * True once getPanel has built the panel.
	 */
	public boolean isPanelReady(){
		if(panel_ != null){
				return true;
		}
		return false;
	}

	/**
	 * Need to set notification panel so that it can notify user of help and
	 * description messages.
	 *
	 * */
	public void setNotePanel(LGExplanationPanel np){
		note_ = np;
	}

}
