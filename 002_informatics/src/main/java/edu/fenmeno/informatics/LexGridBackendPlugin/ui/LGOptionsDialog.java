/*
 * Modal options dialog that wraps the options panel with Save, Cancel and Reset buttons. The
 * content comes from LGCrossPanelCommunication.optionsPanel_ when it is set, and otherwise from a
 * new LGOptionsPanel. Save and Reset always act on the static field, not on that new instance.
 * Save hides the dialog only when saveValues returns true, Reset reloads values from preferences,
 * and Cancel only hides.
 */
package edu.fenmeno.informatics.LexGridBackendPlugin.ui;

import com.jgoodies.forms.builder.ButtonBarBuilder;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class LGOptionsDialog extends JDialog {

	private static final long serialVersionUID = 1L;
	public JButton button_save_ = null;
	public JButton button_cancel_ = null;
	public JButton button_reset_ = null;

	private String LBL_OPTIONS_DIALOG_TITLE = "Options";

	private String LBL_BUTT_SAVE = "Save";
	private String TLP_BUTT_SAVE = "Click here to save changes";

	private String LBL_BUTT_CANCEL = "Cancel";
	private String TLP_BUTT_CANCEL = "Click here to exit (changes will not be saved)";

	private String LBL_BUTT_RESET = "Reset";
	private String TLP_BUTT_RESET = "Click here to set default values";

	/**
	 * Requested size; sizeAndCenter shrinks it to fit the screen.
	 */
	private int width = 420;
	private int height = 175;

	/**
	 * The dialog is always modal; setModal(true) overrides the argument.
	 */
	public LGOptionsDialog(JFrame parent, boolean modal) {
		super(parent, modal);

		setModal(true);
		sizeAndCenter(width, height);
		setTitle(LBL_OPTIONS_DIALOG_TITLE);
		getContentPane().add(buildPanel());
		setDefaultCloseOperation(javax.swing.WindowConstants.HIDE_ON_CLOSE);
		LGCrossPanelCommunication.register4Dialog(this);
	}

	public LGOptionsDialog(JDialog parent, boolean modal) {
		super(parent, modal);
		setModal(true);
		sizeAndCenter(width, height);
		setTitle(LBL_OPTIONS_DIALOG_TITLE);
		getContentPane().add(buildPanel());
		setDefaultCloseOperation(javax.swing.WindowConstants.HIDE_ON_CLOSE);
		LGCrossPanelCommunication.register4Dialog(this);
	}



	/**
	 * For example, 420x175 on a 1280x1024 screen is placed at (430, 425), since 175/2 truncates to
	 * 87.
	 */
	private void sizeAndCenter(int width, int height) {
		// Get screen size.
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// Make sure we don't exceed screen size.
		width = width > screenSize.width ? screenSize.width : width;
		height = height > screenSize.height ?
			screenSize.height : height;
		// Set size and location.
		setSize(width, height);
		setLocation(screenSize.width / 2 - width / 2,
				screenSize.height / 2 - height / 2);
	}

	private JPanel buildPanel() {

		FormLayout layout= null;
		layout = new FormLayout(
				"1dlu, p, 1dlu",
				"1dlu, p, 1dlu, p, 1dlu");

		PanelBuilder builder = new PanelBuilder(layout);

		CellConstraints cc = new CellConstraints();
		cc.insets = new Insets(0,0,0,0); //top, left, bottom, right

        JPanel optionsPanel = null;
		// Reuses the registered options panel when one exists.
		if(LGCrossPanelCommunication.optionsPanel_ != null){
			 optionsPanel = LGCrossPanelCommunication.optionsPanel_.getPanel();
		}else{
			 // This new panel is not stored here, so the Save and Reset handlers below still read
			 // the static field.
			 optionsPanel = (new LGOptionsPanel()).getPanel();
		}

		builder.add(optionsPanel, cc.xy(2, 2));
		builder.add(buildButtonBar(), cc.xy(2,4));

		return builder.getPanel();
	}

	private JPanel buildButtonBar(){
		ButtonBarBuilder builder = new ButtonBarBuilder();

		builder.addGlue();

		button_save_ = new JButton(LBL_BUTT_SAVE);
		button_save_.setToolTipText(TLP_BUTT_SAVE);
		button_save_.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt){
				LGOptionsPanel optionsPanel = LGCrossPanelCommunication.optionsPanel_;
				// When the shared panel is null, or saveValues returns false, the dialog stays
				// open.
				if(optionsPanel != null && optionsPanel.saveValues()){
					setVisible(false);
				}
			}
		});

		button_cancel_ = new JButton(LBL_BUTT_CANCEL);
		button_cancel_.setToolTipText(TLP_BUTT_CANCEL);
		// Only hides the dialog; it neither calls saveValues nor restores the panel's fields.
		button_cancel_.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt){
				setVisible(false);
			}
		});

		button_reset_ = new JButton(LBL_BUTT_RESET);
		button_reset_.setToolTipText(TLP_BUTT_RESET);
		button_reset_.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt){
				LGOptionsPanel optionsPanel = LGCrossPanelCommunication.optionsPanel_;
				// Reloads the fields from the stored preferences and leaves the dialog open.
				if(optionsPanel != null){
					optionsPanel.resetValuesFromPreferences();
				}
			}
		});

		// Gridded buttons share one width, placed to the right of the glue.
		builder.addGriddedButtons(new JButton[] {button_save_, button_cancel_, button_reset_});

		return builder.getPanel();
	}
}
