/*
 * Lets the user pick a LexBIG install folder, then checks it for the runtime jar and the
 * configuration file. createPanel builds the form and wires the lazily created listeners. A click
 * on the button opens a directory chooser and hands the chosen folder to addToClassPath. That
 * method sets the location label, the stored directory and the ready flag, and on a jar hit passes
 * the directory to the other panels through LGCrossPanelCommunication. isReadyToProcess needs both
 * results. createPanel must run first, because every other method dereferences the label or the
 * button it creates.
 */
package edu.fenmeno.informatics.LexGridBackendPlugin.ui;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import edu.fenmeno.informatics.LexBIGLayer.LGUIConstants;
import edu.fenmeno.informatics.LexBIGLayer.LGUtils;
import edu.fenmeno.informatics.LexGridBackendPlugin.LGClassPathManager;
import edu.fenmeno.informatics.LexGridBackendPlugin.LGConnNode;
import edu.fenmeno.informatics.LexGridBackendPlugin.LGLexBigInstallNode;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

public class LGLexBIGInstallPanel extends LGAbstractConnectionPanel {

	/**
	 * Set from a connection node, or from a successful jar lookup; a failed jar lookup resets it
	 * to null.
	 */
	private String lgInstallDirectory_ = null;
	/**
	 * True only after the most recent config.props lookup returned a non-null result.
	 */
	private boolean isReadyToUseLexBIGAPIs = false;

	private JLabel locationLabel_ = null;

	private JButton lgConfigBtn_ = null;

	private String LBL_LEXGRID_INSTALL_LOC = "LexGrid Installation Folder:";
	private String HLP_LEXGRID_INSTALL_LOC = "Configure installtion directory of LexBIG Release";
	private String LBL_LGCFG = "Configure...";
	private String HLP_CONFIG_BTN = "Configure sources (LexGrid) repository";

	/**
	 * Shown by isReadyToProcess when either the directory or the ready flag is missing.
	 */
	private String MSG_LEXGRID_INSTALL_LOC = "No LexBIG Install location specified";

	private LGExplanationPanel note_ = null;

	private ActionListener aListener_ = null;

	private MouseMotionListener mListener_ = null;


	public JPanel createPanel(){
		FormLayout layout= null;
		// Column 4 gives the form its 250dlu width; the two labels span columns 2 to 4, and the
		// button sits alone in the narrow column 2.
		layout = new FormLayout(
				"2dlu, pref, 2dlu, 250dlu, 2dlu",
				"5dlu, pref, 2dlu, pref, 2dlu, pref, 5dlu"
				);

		PanelBuilder builder = new PanelBuilder(layout);

		CellConstraints cc = new CellConstraints();
		cc.insets = new Insets(0,0,0,0); //top, left, bottom, right

		JLabel installLocLabel = new JLabel(LBL_LEXGRID_INSTALL_LOC);
		builder.add(installLocLabel, cc.xyw(2,2,3));
		locationLabel_ = new JLabel("");
		builder.add(locationLabel_, cc.xyw(2,4,3));

		lgConfigBtn_ = new JButton(LBL_LGCFG);
		lgConfigBtn_.setToolTipText(HLP_CONFIG_BTN);
		lgConfigBtn_.addActionListener(getActionListener());
		lgConfigBtn_.addMouseMotionListener(getMouseListener());
		builder.add(lgConfigBtn_, cc.xy(2,6));
		JPanel panel = builder.getPanel();
		builder.setBorder(new EtchedBorder());
		// The panel shares the listener, but mouseMoved reacts only when the source is the button,
		// so hovering over the bare panel leaves the note unchanged.
		panel.addMouseMotionListener(getMouseListener());
		return panel;
	}

	/**
	 * Enabling works only while the location label is blank according to LGUtils.isNull; once a
	 * path or an error message is shown, setEditable(true) leaves the button as it was, while
	 * false always disables it.
	 */
	public void setEditable(boolean flag){
		if(flag){
			String location = locationLabel_.getText();
			if(LGUtils.isNull(location.trim())){
				lgConfigBtn_.setEnabled(flag);
			}
		}else{
			lgConfigBtn_.setEnabled(flag);
		}

	}

	/**
	 * Need to set notification panel so that it can notify user of help and
	 * description messages.
	 *
	 * */
	public void setNotePanel(LGExplanationPanel np){
		note_ = np;
	}

	/**
	 * One instance is created lazily and shared by the button and the panel.
	 */
	private MouseMotionListener getMouseListener(){
		if(mListener_ == null){
			mListener_ = new MouseMotionListener(){
				public void mouseMoved(MouseEvent me){
					Object source = me.getSource();
					if(source == lgConfigBtn_ && note_ != null){
						note_.setText(HLP_LEXGRID_INSTALL_LOC);
					}
				}
				public void mouseDragged(MouseEvent me) {
				}
			};
		}
		return mListener_;
	}

	private ActionListener getActionListener(){
		if(aListener_ == null){
			aListener_ = new ActionListener(){
				public void actionPerformed(ActionEvent e){
					if(e.getSource() == lgConfigBtn_){
						JFileChooser  lgInstallChooser = new JFileChooser();
						lgInstallChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
						// A null directory makes JFileChooser start in the user's default
						// directory.
						lgInstallChooser.setCurrentDirectory(null);
						// The dialog's return code is ignored; addToClassPath exits at once when
						// getSelectedFile gives null.
						lgInstallChooser.showOpenDialog(LGUtils.getParentWindow());
						File installLoc = lgInstallChooser.getSelectedFile();
						addToClassPath(installLoc);
					}
				}
			};
		}
		return aListener_;
	}

	/**
	 * Runs two independent lookups. The install directory is recorded only when the jar is found
	 * (and dropped when it is not), and the ready flag depends only on the config file, so
	 * isReadyToProcess needs both to succeed.
	 */
	private void addToClassPath(File installLoc){
		if(installLoc == null) return;

		String result = null;
		String lexbigjarfile = "lbRuntime.jar";
		String lbConfigFile = "config.props";
		if(installLoc != null){
			try {
				result = LGClassPathManager.FindItAndAddToClassPath(installLoc, lexbigjarfile, false);

				// A null result means the jar was not found: the error goes to the label and a
				// modal dialog, and the directory is cleared so isReadyToProcess fails.
				if(result == null){
                    result = "Could not locate file LexBIG library '"+lexbigjarfile+"' under specified directory.";

                    String errorMsg = result +". Please configure again!";
                    locationLabel_.setText(errorMsg);
                    JOptionPane.showMessageDialog(LGUtils.getParentWindow(), errorMsg, LGUIConstants.VALIDATION_MSG_TITLE, JOptionPane.ERROR_MESSAGE);
	    			lgConfigBtn_.grabFocus();
	    			lgInstallDirectory_ = null;
                } else {
					// The directory is sent to other panels only on success.
					lgInstallDirectory_ = installLoc.getAbsolutePath();
					locationLabel_.setText(lgInstallDirectory_);
					LGCrossPanelCommunication.updateLGInstallLocation(lgInstallDirectory_);
				}
				// Any result starting with "Could not" is echoed to standard out, including a
				// string that FindItAndAddToClassPath itself returns with that prefix.
				if(result != null && result.startsWith("Could not")){
					System.out.println(result);
				}

                                // On failure this overwrites the label with the config error even
                                // when the jar lookup succeeded and the directory is still set; on
                                // success the label keeps whatever the jar step wrote.
                                result = LGClassPathManager.FindItAndAddToClassPath(installLoc, lbConfigFile, false);
                                if(result == null){
					    result = "Could not locate file LexBIG fongiuration file '"+lbConfigFile+"' under specified directory.";

                    String errorMsg = result +". Please configure again!";
                    locationLabel_.setText(errorMsg);
                    JOptionPane.showMessageDialog(LGUtils.getParentWindow(), errorMsg, LGUIConstants.VALIDATION_MSG_TITLE, JOptionPane.ERROR_MESSAGE);
	    							lgConfigBtn_.grabFocus();
	    							isReadyToUseLexBIGAPIs = false;
                } else {
                	isReadyToUseLexBIGAPIs = true;
				}
				if(result != null && result.startsWith("Could not")){
					System.out.println(result);
				}


			} catch (Exception exp) {
				System.out.println("Error while trying to add runtime lib to classpath");
				exp.printStackTrace();
			}
		}else{
			lgConfigBtn_.grabFocus();
		}


	}

	/**
	 * With showMessage false, callers can test readiness without a dialog or a focus change.
	 */
	public boolean isReadyToProcess(boolean showMessage) {
		if(lgInstallDirectory_ != null && isReadyToUseLexBIGAPIs){
			return true;
		}else{
			if(showMessage){
				JOptionPane.showMessageDialog(LGUtils.getParentWindow(), MSG_LEXGRID_INSTALL_LOC, LGUIConstants.VALIDATION_MSG_TITLE, JOptionPane.ERROR_MESSAGE);
				lgConfigBtn_.grabFocus();
			}
		}
		return false;
	}

	/**
	 * A location stored in the node takes precedence. If the node has none but the label shows a
	 * directory (not an error message), it is copied into the node. Either way the lookup is run
	 * again, so failures show their dialogs again.
	 */
	public void populateValuesFromConnectionDetails(LGConnNode node) {
		// The instanceof test also rejects null, so other node types are ignored.
		if(node != null && node instanceof LGLexBigInstallNode){
			LGLexBigInstallNode lbnode = (LGLexBigInstallNode)node;
			if(lbnode != null){
				// The node's value replaces the field unconditionally, even when it is null,
				// before the label is consulted.
				lgInstallDirectory_ = lbnode.getLexBIGInstallLocationName();
				String location  = locationLabel_.getText();
				if(!LGUtils.isNull(location.trim()) && LGUtils.isNull(lgInstallDirectory_) && new File(location).isDirectory()){
					lbnode.setLexBIGInstallLocationName(location);
					lgInstallDirectory_ = location;
				}
				// The lookup is not cached, so each call repeats both searches and any error
				// dialogs.
				if(!LGUtils.isNull(lgInstallDirectory_)){
					locationLabel_.setText(lgInstallDirectory_);
					try{
						File installLocation = new File(lgInstallDirectory_);
						addToClassPath(installLocation);

					}catch(Exception e){
						System.out.println("Failed in adding to classpath :" + lgInstallDirectory_);
					}

				}
			}
		}
	}
}
