/*
 * Shows help text in a white panel of five stacked labels, built on the first getPanel call.
 * setText cuts the text into pieces of at most maxLen characters, one piece per label, with no
 * regard for word boundaries.
 */
package edu.fenmeno.informatics.LexGridBackendPlugin.ui;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.Color;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class LGExplanationPanel {
	
	private JPanel panel_ = null;
	
	private JLabel note1_ = null;
	private JLabel note2_ = null;
	private JLabel note3_ = null;
	private JLabel note4_ = null;
	private JLabel note5_ = null;

	/**
	 * Characters per label; with five labels at most 275 characters of a message are shown and the
	 * rest is dropped.
	 */
	private int maxLen = 55;
	
	private void createPanel() {
		FormLayout layout = new FormLayout(
				"1dlu, fill:p:grow, 1dlu",  
				"1dlu, p, p, p, p, p, 1dlu" 
		);
		PanelBuilder builder = new PanelBuilder(layout);
		CellConstraints cc = new CellConstraints();
		cc.insets = new Insets(0, 0, 0, 0);
		
		note1_ = new JLabel("");
		note2_ = new JLabel("");
		note3_ = new JLabel("");
		note4_ = new JLabel("");
		note5_ = new JLabel("");

		builder.add(note1_, cc.xy(2, 2));
		builder.add(note2_, cc.xy(2, 3));
		builder.add(note3_, cc.xy(2, 4));
		builder.add(note4_, cc.xy(2, 5));
		builder.add(note5_, cc.xy(2, 6));
		
		panel_ = builder.getPanel();
		panel_.setBackground(Color.WHITE);
		
		LGCrossPanelCommunication.register4Dialog(this);
	}
	
	public JPanel getPanel() {
		if (panel_ == null)
			this.createPanel();
		return panel_;
	}
	
	public boolean isPanelReady() {
		if (panel_!= null) return true;
		return false;
	}
	
	public void setText(String text) {
		// Text sent before the panel is built, or while it is hidden, is discarded rather than
		// stored for later; a null text while the panel is visible would fail on length().
		if (panel_==null) return;
		if (panel_.isVisible()) {
			// Every label is cleared so that no line from a longer earlier message remains under a
			// shorter one.
			note1_.setText("");
			note2_.setText("");
			note3_.setText("");
			note4_.setText("");
			note5_.setText("");
			
			note1_.setVisible(false);
			note2_.setVisible(false);
			note3_.setVisible(false);
			note4_.setVisible(false);
			note5_.setVisible(false);
			
			
			int index = maxLen;
			
			// print the text in max 5 lines, 
			// each line printed up to max char (maxLen)
			if (text.length() > index) {
				note1_.setText(text.substring(0, index));
				index = index + maxLen;
				if (text.length() > index) {
					note2_.setText(text.substring(index - maxLen, index));
					index = index + maxLen;
					if (text.length() > index) {
						note3_.setText(text.substring(index - maxLen, index));
						index = index + maxLen;
						if (text.length() > index) {
							note4_.setText(text.substring(index - maxLen, index));
							index = index + maxLen;
							if (text.length() > index) {
								note5_.setText(text.substring(index - maxLen, index));
							}
							else {
								note5_.setText(text.substring(index - maxLen));
							}
						}
						else {
							note4_.setText(text.substring(index - maxLen));
						}
					}
					else {
						note3_.setText(text.substring(index - maxLen));
					}
				}
				else {
					note2_.setText(text.substring(index - maxLen));
				}
			}
			else {
				note1_.setText(text);
			}
			// All five labels are shown again, including the empty ones.
			note1_.setVisible(true);
			note2_.setVisible(true);
			note3_.setVisible(true);
			note4_.setVisible(true);
			note5_.setVisible(true);
		}
	}
}
