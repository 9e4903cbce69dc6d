/*
 * Modal "Connection Details" dialog that places LGMainPanel above a separator and a bar with
 * Options on the left and Load and Cancel on the right. The constructors must call
 * createActionListener before buildPanel, because buildAggregateButtonBar attaches commonAL_ only
 * when it already exists. That one listener branches on the event source. Load requires at least
 * one selected scheme, then saves the preferences, sets DONE and builds the model tree. Cancel may
 * ask whether to save, and Options opens the options dialog. Shared state is read from the static
 * fields of LGCrossPanelCommunication, and one mouse listener puts hover help into the explanation
 * panel.
 */
package edu.fenmeno.informatics.LexGridBackendPlugin.ui;

import com.jgoodies.forms.builder.ButtonBarBuilder;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import edu.fenmeno.informatics.LexBIGLayer.LGLog;
import edu.fenmeno.informatics.LexBIGLayer.LGUIConstants;
import edu.fenmeno.informatics.LexBIGLayer.model.LGModelManager;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class LGMainDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	private JPanel panel_ = null;
	private JButton button_done_ = null;
	private JButton button_cancel_ = null;
	private JButton button_options_ = null;

	private ActionListener commonAL_ = null;

	private LGExplanationPanel noteExpPanel_ = null;

	private LGMainPanel mainPanel_ = null;

	private MouseMotionListener mListener_ = null;

	private String LBL_MAIN_DIALOG_TITLE = "Connection Details";

	private String LBL_BUTT_DONE = "Load";
	private String TLP_BUTT_DONE = "Click here to import/load selected configuration";
	private String HLP_BUTT_DONE = "Click when finished with configurations.  This will load the selected configurations.";

	private String LBL_BUTT_CANCEL = "Cancel";
	private String TLP_BUTT_CANCEL = "Click here to exit or skip";
	private String HLP_BUTT_CANCEL = "Click here to exit or skip.  This will not load any new configurations. Just loads concepts from local disk for existing projects or creates a new empty project with meta nodes.";

	private String LBL_BUTT_OPTIONS = "Options";
	private String TLP_BUTT_OPTIONS = "Click here to set some options";
	private String HLP_BUTT_OPTIONS = "Click if you want to configure logging, Lexgrid index and some other advanced features.";

	private String HLP_DIALOG = "This is main dialog for connection details.";

	private String MSG_SAVE = "Do you want to save changes?";

	private String MSG_NO_SCHEME = "No Code System is selected to load!";



	/**
	 * The dialog is always modal, because setModal(true) overrides the modal argument; it
	 * registers itself only after its content is built.
	 */
	public LGMainDialog(JFrame parent, boolean modal) {
		super(parent, modal);

		setModal(true);
		sizeAndCenter(900, 400);
		setTitle(LBL_MAIN_DIALOG_TITLE);
		createActionListener();
		getContentPane().add(buildPanel());
		setDefaultCloseOperation(javax.swing.WindowConstants.HIDE_ON_CLOSE);
		LGCrossPanelCommunication.register4Dialog(this);
	}

	/**
	 * Same sequence as the JFrame constructor, for a dialog owner.
	 */
	public LGMainDialog(JDialog parent, boolean modal) {
		super(parent, modal);
		setModal(true);
		sizeAndCenter(900, 400);
		setTitle(LBL_MAIN_DIALOG_TITLE);
		createActionListener();
		getContentPane().add(buildPanel());
		setDefaultCloseOperation(javax.swing.WindowConstants.HIDE_ON_CLOSE);
		LGCrossPanelCommunication.register4Dialog(this);
	}



	/**
	 * Clamps each dimension to the screen, then centres; for example, 900x400 on a 1280x1024
	 * screen is placed at (190, 312).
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
		// The main panel gets a fixed 200dlu row, followed by the separator row and the button bar
		// row.
		layout = new FormLayout(
				"3dlu, fill:p:grow, 3dlu",
				"3dlu, 200dlu, 3dlu, p, 3dlu, p, 3dlu");
		PanelBuilder builder = new PanelBuilder(layout);

		CellConstraints cc = new CellConstraints();
		cc.insets = new Insets(0,0,0,0); //top, left, bottom, right

		noteExpPanel_ = new LGExplanationPanel();
		mainPanel_ = new LGMainPanel();
		mainPanel_.setNotePanel(noteExpPanel_);
		builder.add(mainPanel_.getPanel(), cc.xywh(2,2,1,1));
		builder.addSeparator("",cc.xyw(2, 4, 1));
		builder.add(buildAggregateButtonBar(),cc.xywh(2, 6, 1, 1));

		panel_ = builder.getPanel();
		panel_.addMouseMotionListener(getMouseListener());
		return panel_;
	}

	private JPanel buildButtonBar(){
		ButtonBarBuilder builder = new ButtonBarBuilder();

		// The leading glue pushes the gridded buttons to the right edge.
		builder.addGlue();

		button_done_ = new JButton(LBL_BUTT_DONE);
		button_done_.setToolTipText(TLP_BUTT_DONE);
		button_done_.addMouseMotionListener(getMouseListener());

		button_cancel_ = new JButton(LBL_BUTT_CANCEL);
		button_cancel_.setToolTipText(TLP_BUTT_CANCEL);
		button_cancel_.addMouseMotionListener(getMouseListener());

		// Gridded buttons get equal widths.
		builder.addGriddedButtons(new JButton[] {button_done_, button_cancel_});

		return builder.getPanel();
	}

	private JPanel buildAggregateButtonBar(){
		// The grow column between Options and the Load/Cancel bar keeps them at opposite ends.
		FormLayout layout = new FormLayout("3dlu, left:p, fill:p:grow, right:p, 3dlu", "p");
		PanelBuilder builder = new PanelBuilder(layout);

		CellConstraints cc = new CellConstraints();
		cc.insets = new Insets(0,0,0,0); //top, left, bottom, right

		button_options_ = new JButton(LBL_BUTT_OPTIONS);
		button_options_.setToolTipText(TLP_BUTT_OPTIONS);
		button_options_.addMouseMotionListener(getMouseListener());

		builder.add(button_options_, cc.xy(2,1));
		// buildButtonBar creates button_done_ and button_cancel_, so it has to run before the
		// listener is attached to them below.
		builder.add(buildButtonBar(), cc.xy(4,1));

		if(commonAL_ != null){
			button_done_.addActionListener(commonAL_);
			button_cancel_.addActionListener(commonAL_);
			button_options_.addActionListener(commonAL_);
		}
		return builder.getPanel();

	}

	private void createActionListener(){
		commonAL_ = new ActionListener(){
			public void actionPerformed(ActionEvent evt){
				Object source = evt.getSource();
				if(source == button_done_){
					// When userPreferences_ is null, Load only hides the dialog, without saving,
					// setting DONE or building the tree.
					if(LGCrossPanelCommunication.userPreferences_ != null){
						int schemesSelected = LGCrossPanelCommunication.userPreferences_.getTotalSelectedSchemes();
						// With no scheme selected, the error is shown and the return keeps the
						// dialog open.
						if(schemesSelected < 1){
							JOptionPane.showMessageDialog(LGCrossPanelCommunication.mainDialog_, MSG_NO_SCHEME, LGUIConstants.VALIDATION_LOAD_CDSYSTEM, JOptionPane.ERROR_MESSAGE);
							return;
						}
						LGCrossPanelCommunication.userPreferences_.save();
						LGCrossPanelCommunication.DONE = true;
						LGLog.info("Start Creating tree at= " + System.currentTimeMillis());
						long timing = System.currentTimeMillis();
						LGModelManager.createTree();
						LGLog.info("End Creating tree at= " + System.currentTimeMillis());
						// Integer division reports whole seconds, so 2500 ms is logged as 2.
						LGLog.info("Created Tree in " + ((System.currentTimeMillis() - timing)/1000) );
					}
					setVisible(false);
				}
				// With a project open, Yes saves and hides, No hides, and Cancel or closing the
				// prompt leaves the dialog open; DONE is set true in every one of these cases.
				if(source == button_cancel_){
					if(LGCrossPanelCommunication.project_ != null){
						int response = JOptionPane.showConfirmDialog (LGCrossPanelCommunication.mainDialog_,MSG_SAVE, LGUIConstants.VALIDATION_SAVE_CHANGES, JOptionPane.YES_NO_CANCEL_OPTION);
						switch(response){
						case JOptionPane.YES_OPTION:
							if(LGCrossPanelCommunication.userPreferences_ != null){
								LGCrossPanelCommunication.userPreferences_.save();
							}
							setVisible(false);
							break;
						case JOptionPane.NO_OPTION:
							setVisible(false);
							break;
						}
					}else{
						setVisible(false);
					}
					LGCrossPanelCommunication.DONE = true;
				}
				if(source == button_options_){
					LGOptionsDialog optionsDialog = LGCrossPanelCommunication.optionsDialog_;
					// A new instance is built on every click while the shared field is null, and
					// it is parented to mainDialog_ rather than this dialog.
					if(optionsDialog == null){
						optionsDialog = new LGOptionsDialog(LGCrossPanelCommunication.mainDialog_,true);
					}
					optionsDialog.setVisible(true);

				}
			}
		};

	}

	/**
	 * Created once and shared by the panel and all three buttons; each source selects its own help
	 * text.
	 */
	private MouseMotionListener getMouseListener(){
		if(mListener_== null){
			mListener_ = new MouseMotionListener(){
				public void mouseMoved(MouseEvent me){
					Object source = me.getSource();
					if(source == button_done_ && noteExpPanel_ != null){
						noteExpPanel_.setText(HLP_BUTT_DONE);
					}
					if(source == button_cancel_  && noteExpPanel_ != null){
						noteExpPanel_.setText(HLP_BUTT_CANCEL);
					}
					if(source == button_options_  && noteExpPanel_ != null){
						noteExpPanel_.setText(HLP_BUTT_OPTIONS);
					}
					// Fires only while the pointer is over the dialog's bare background panel, not
					// over its child components.
					if(source == panel_  && noteExpPanel_ != null){
						noteExpPanel_.setText(HLP_DIALOG);
					}
				}

				public void mouseDragged(MouseEvent me) {

				}
			};
		}
		return mListener_;
	}
}
