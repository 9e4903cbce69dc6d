/*
 * Builds a modal dialog that collects wiki connection and publishing settings and, on Publish,
 * hands them to LGProjectPublishToWikiActionHelper. The constructor sizes the dialog and calls
 * getPanel, which builds the form once with a JGoodies FormLayout and keeps it in panel_. Every
 * input and both buttons share one lazily created ActionListener, but only the Publish and Cancel
 * buttons trigger anything. On Publish the listener reads the fields at that moment, fills an
 * SMWikiImpl and an SMWikiContextImpl, resets the shared published counter and starts publishing
 * for the stored ProjectView and tab class name.
 */
package edu.fenmeno.informatics.LexGridBackendPlugin.ui;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import edu.fenmeno.informatics.LexBIGLayer.LGUtils;
import edu.fenmeno.informatics.LexBIGSimple.impl.LexGridUtil;
import edu.fenmeno.informatics.LexGridBackendPlugin.LGProjectPublishToWikiActionHelper;
import edu.fenmeno.informatics.SMW.impl.core.SMWikiContextImpl;
import edu.fenmeno.informatics.SMW.impl.core.SMWikiImpl;
import edu.stanford.smi.protege.ui.ProjectView;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * Closing the dialog only hides it, so the same instance keeps its field values and can be shown
 * again.
 */
public class LGSMWConfigurationPanel extends JDialog {
	private static final long serialVersionUID = 1L;

	// Components----------------------------------------------------
	private JComboBox lwTemplateName_ = null;
	private JComboBox lwNameSpace_ = null;
	private JComboBox lwStartPage_ = null;
	private JComboBox lwServerName_ = null;
	private JTextField lwPort_ = null;
	private JTextField lwBatchSize_ = null;
	private JComboBox lwWikiName_ = null;
	private JComboBox lwWikiFormName_ = null;
	private JComboBox lwWikiVSFormName_ = null;
	private JTextField lwWikiUserName_ = null;
	private JPasswordField lwWikiUserPassword_ = null;
	private JTextField lwWikiExternalUserName_ = null;
	private JPasswordField lwWikiExternalUserPassword_ = null;

	private JButton lwPublish_ = null;
	private JButton lwCancel_ = null;
	private JCheckBox lwIncludeNode_ = null;
	private JCheckBox lwIncludeChildren_ = null;
	private JCheckBox lwRepublishExisted_ = null;

	// Constants----------------------------------------------------
	private String LBL_WIKI_SETUP = "Publish to Wiki";
	private String LBL_WIKI_SERVER_NAME = "Server Name:";
	private String LBL_WIKI_PORT = "Port:";
	private String LBL_BATCH_SIZE = "Batch Size:";
	private String LBL_WIKI_NAME = "Wiki Name:";
	private String LBL_WIKI_USER_NAME = "Wiki User Name:";
	private String LBL_WIKI_USER_PWD = "Wiki User Password:";
	private String LBL_BTN_PUBLISH = "Publish";
	private String LBL_BTN_CANCEL = "Cancel";

	// Help
	private String HLP_WIKI_NAME_SPACE = "Name Space to use";
	private String HLP_WIKI_SERVER_NAME = "Server name where Wiki is hosted";
	private String HLP_WIKI_PORT = "Port number to connect";
	private String HLP_BATCH_SIZE = "How many pages to send for publishing at one time (default = 1)";
	private String HLP_WIKI_NAME = "Wiki Name";
	private String HLP_WIKI_USER = "Wiki User Name";
	private String HLP_WIKI_PWD = "Wiki Password";
	private String HLP_BTN_PUBLISH = "Publish";

	// Variables-----------------------------------------------------
	private JPanel panel_ = null;
	/**
	 * Created once by getActionListener and registered on every input and button, so the same
	 * instance receives all of their events.
	 */
	private ActionListener aListener_ = null;

	private ProjectView pvw_ = null;

	// displaytabName
	private String tabClassName_ = null;

	/**
	 * The parent must be a non-null JFrame, because it is cast to JFrame for the super call and
	 * its name is read for the log line.
	 */
	public LGSMWConfigurationPanel(Component parent, ProjectView pvw,
			String tabClassName) {
		super((JFrame) parent);

		pvw_ = pvw;
		this.tabClassName_ = tabClassName;

		System.out.println("parent name : " + parent.getName());

		this.setModal(true); // block input to other windows while open

		sizeAndCenter(500, 400);

		// Create components-----------------------------------
		setTitle(this.LBL_WIKI_SETUP);
		// getPanel builds the form on this first call, so every component field is set before the
		// dialog can be shown.
		getContentPane().add(getPanel());

		// hide window on x click

		this.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
	}

	// fit the dialog to the screen and center it
	private void sizeAndCenter(int width, int height) {
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

		// The requested size is clamped to the screen; on a 400 by 300 screen a 500 by 400 request
		// becomes 400 by 300.
		width = (width > screenSize.width) ? screenSize.width : width;
		height = (height > screenSize.height) ? screenSize.height : height;
		setSize(width, height);

		// Centres the clamped size; on a 1024 by 768 screen a 500 by 400 dialog lands at (262,
		// 184), and a clamped dialog lands at (0, 0).
		setLocation((screenSize.width / 2) - (width / 2),
				(screenSize.height / 2) - (height / 2));
	}

	/**
	 * Lays out labels in column 2 and main fields in column 4, with checkboxes or secondary labels
	 * in column 6 and secondary fields in column 8. Components sit only on the even "pref" rows 2
	 * to 24, and rows 15 and 23 add larger gaps. Any exception leaves panel_ null.
	 */
	private void createPanel() {
		try {
			// specify the layout and construct the panel
			FormLayout layout = new FormLayout(
					"2dlu, right:pref, 2dlu, 90dlu, 2dlu, right:pref, 2dlu, 30dlu, 20dlu",// Columns
					"5dlu, pref, 3dlu, pref, 3dlu, pref, 3dlu, pref, 3dlu, pref, 3dlu, "// Rows
							+ "pref, 3dlu, pref, 15dlu, pref, 3dlu, pref, 3dlu, pref, 3dlu, pref, 15dlu, pref, 2dlu");

			// The layout has 9 columns and 25 rows, and every cc.xy call below must address a cell
			// inside that grid or the builder rejects it.
			PanelBuilder builder = new PanelBuilder(layout);

			CellConstraints cc = new CellConstraints();

			// Set margins
			cc.insets = new Insets(0, 0, 0, 0);
			JLabel lhost = new JLabel(LBL_WIKI_SERVER_NAME);
			builder.add(lhost, cc.xy(2, 2));
			lwServerName_ = new JComboBox(new Object[] { "", "alpha.wiki-server.example",
					"beta.wiki-server.example", "gamma.wiki-server.example",
					"www.wiki-server.example", "mayowiki-dev.nci.nih.gov",
					"biomedgt-qa.nci.nih.gov", "biomedgt-stage.nci.nih.gov",
					"biomedgt.nci.nih.gov" });
			lwServerName_.setEditable(true);
			lwServerName_.setToolTipText(HLP_WIKI_SERVER_NAME);
			lwServerName_.addActionListener(getActionListener());
			// Index 0 of this list is the blank entry, so this preselects the fourth list entry
			// and the dialog opens with a host filled in.
			lwServerName_.setSelectedIndex(3);

			builder.add(lwServerName_, cc.xy(4, 2));

			JLabel lport = new JLabel(LBL_WIKI_PORT);
			builder.add(lport, cc.xy(6, 2));

			lwPort_ = new JTextField();
			lwPort_.setToolTipText(HLP_WIKI_PORT);
			lwPort_.addActionListener(getActionListener());
			builder.add(lwPort_, cc.xy(8, 2));

			JLabel lBatchSize = new JLabel(LBL_BATCH_SIZE);
			builder.add(lBatchSize, cc.xy(6, 12));

			lwBatchSize_ = new JTextField();
			lwBatchSize_.setToolTipText(HLP_BATCH_SIZE);
			// Prefilled with 200; the Publish handler parses whatever text is here when the button
			// is pressed.
			lwBatchSize_.setText("200");
			lwBatchSize_.addActionListener(getActionListener());
			builder.add(lwBatchSize_, cc.xy(8, 12));

			JLabel lwname = new JLabel(LBL_WIKI_NAME);
			builder.add(lwname, cc.xy(2, 4));
			lwWikiName_ = new JComboBox(new Object[] { "", "biomedgt",
					"biomedgt2", "lexwiki", "lexwiki1", "lexwiki2" });
			lwWikiName_.setEditable(true);
			lwWikiName_.setToolTipText(HLP_WIKI_NAME);
			lwWikiName_.addActionListener(getActionListener());
			lwWikiName_.setSelectedIndex(0);
			builder.add(lwWikiName_, cc.xy(4, 4));

			builder.add(new JLabel("Namespace:"), cc.xy(2, 6));

			lwNameSpace_ = new JComboBox(new Object[] { "", "Radlex",
					"ICD10Index", "BIM1", "MBV", "NCI_Reporting_Categories",
					"SNOMED_Clinical_Terms", "SCT", "Common_Terms" });
			this.lwNameSpace_.setEditable(true);
			lwNameSpace_.setToolTipText(HLP_WIKI_NAME_SPACE);
			lwNameSpace_.addActionListener(getActionListener());
			lwNameSpace_.setSelectedIndex(0);

			builder.add(this.lwNameSpace_, cc.xy(4, 6));

			builder.add(new JLabel("Template Name:"), cc.xy(2, 8));

			lwTemplateName_ = new JComboBox(new Object[] { "", "LexWiki", });
			lwTemplateName_.addActionListener(getActionListener());
			lwTemplateName_.setEditable(true);
			lwTemplateName_.setSelectedIndex(1);

			builder.add(this.lwTemplateName_, cc.xy(4, 8));

			lwIncludeNode_ = new JCheckBox();
			lwIncludeNode_.setSelected(true);
			builder.add(lwIncludeNode_, cc.xy(6, 8));
			// xyw spans columns 8 and 9, giving the checkbox caption the 20dlu trailing column as
			// extra width.
			builder.add(new JLabel("Include Node"), cc.xyw(8, 8, 2));

			builder.add(new JLabel("Start Page:"), cc.xy(2, 10));

			lwStartPage_ = new JComboBox(new Object[] { "", "index.php" });
			lwStartPage_.setEditable(true);
			lwStartPage_.addActionListener(getActionListener());
			lwStartPage_.setSelectedIndex(1);

			builder.add(lwStartPage_, cc.xy(4, 10));

			lwIncludeChildren_ = new JCheckBox();
			lwIncludeChildren_.setSelected(false);
			builder.add(lwIncludeChildren_, cc.xy(6, 10));
			builder.add(new JLabel("Include Children"), cc.xyw(8, 10, 2));

			lwRepublishExisted_ = new JCheckBox();
			lwRepublishExisted_.setSelected(true);
			builder.add(lwRepublishExisted_, cc.xy(6, 14));
			builder.add(new JLabel("Republish"), cc.xyw(8, 14, 2));

			builder.add(new JLabel("Form Name:"), cc.xy(2, 12));

			lwWikiFormName_ = new JComboBox(new Object[] { "",
					"LexWiki_Radlex_Form", "LexWiki_BGT_Form",
					"LexWiki_SN_Form", "LexWiki_MBV_Form",
					"LexWiki_ICD10_Form", "LexWiki_ICD10Index_Form" });
			this.lwWikiFormName_.setEditable(true);
			lwWikiFormName_.setSelectedIndex(1);
			builder.add(this.lwWikiFormName_, cc.xy(4, 12));

			builder.add(new JLabel("Value Set Form Name:"), cc.xy(2, 14));
			this.lwWikiVSFormName_ = new JComboBox(new Object[] { "",
					"LexWiki_Radlex_Form", "LexWiki_BGT_Form",
					"LexWiki_BIM_ValueSet_Form", "LexWiki_ICD10_Form",
					"LexWiki_ICD10Index_Form" });
			this.lwWikiVSFormName_.setEditable(true);
			lwWikiVSFormName_.setSelectedIndex(1);
			builder.add(this.lwWikiVSFormName_, cc.xy(4, 14));

			JLabel lwuser = new JLabel(LBL_WIKI_USER_NAME);
			builder.add(lwuser, cc.xy(2, 16));
			lwWikiUserName_ = new JTextField();
			lwWikiUserName_.setToolTipText(HLP_WIKI_USER);
			lwWikiUserName_.setText("WikiSysop");
			lwWikiUserName_.addActionListener(getActionListener());
			builder.add(lwWikiUserName_, cc.xy(4, 16));

			JLabel lwpassword = new JLabel(LBL_WIKI_USER_PWD);
			builder.add(lwpassword, cc.xy(2, 18));

			lwWikiUserPassword_ = new JPasswordField();
			lwWikiUserPassword_.setToolTipText(HLP_WIKI_PWD);
			lwWikiUserPassword_.setText("YOUR_PASSWORD");
			lwWikiUserPassword_.addActionListener(getActionListener());
			builder.add(lwWikiUserPassword_, cc.xy(4, 18));

			builder.add(new JLabel("External Access User Name:"), cc.xy(2, 20));
			lwWikiExternalUserName_ = new JTextField();
			lwWikiExternalUserName_.addActionListener(getActionListener());

			builder.add(lwWikiExternalUserName_, cc.xy(4, 20));

			builder.add(new JLabel("External Access User Password:"), cc
					.xy(2, 22));

			lwWikiExternalUserPassword_ = new JPasswordField();

			lwWikiExternalUserPassword_.addActionListener(getActionListener());
			builder.add(lwWikiExternalUserPassword_, cc.xy(4, 22));

			lwPublish_ = new JButton(LBL_BTN_PUBLISH);
			lwPublish_.setToolTipText(HLP_BTN_PUBLISH);
			lwPublish_.addActionListener(getActionListener());
			builder.add(lwPublish_, cc.xy(6, 24));
			lwCancel_ = new JButton(LBL_BTN_CANCEL);
			lwCancel_.addActionListener(getActionListener());
			builder.add(lwCancel_, cc.xy(8, 24));

			// get panel
			panel_ = builder.getPanel();
		} catch (Exception exp) {
			// panel_ stays null after a failure, so the next getPanel call tries to build the form
			// again.
			exp.printStackTrace();
			panel_ = null;
		}
	}

	// Utility Methods-------------------------------------------
	public JPanel getPanel() {
		// Builds the form only when panel_ is null, so repeated calls return the same panel.
		if (!isPanelReady()) {
			createPanel();
		}
		return panel_;
	}

	private boolean isPanelReady() {
		if (panel_ != null) {
			return true;
		}
		return false;
	}

	// Listerners----------------------------------------------
	private ActionListener getActionListener() {
		// Lazily created so every component built in createPanel registers the same listener
		// instance.
		if (this.aListener_ == null) {
			aListener_ = new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Process clicks only created from updates to these
					// components.

					if (e.getSource() == lwPublish_) {
						// Reads every field at click time, so edits made after the dialog opened
						// are used; editable combo boxes return the typed text as the selected
						// item.
						String serverName = lwServerName_.getSelectedItem()
								.toString();
						String wikiName = lwWikiName_.getSelectedItem()
								.toString();
						String userName = lwWikiUserName_.getText();
						String password = new String(lwWikiUserPassword_
								.getPassword());

						String startPage = lwStartPage_.getSelectedItem()
								.toString();
						String namespace = lwNameSpace_.getSelectedItem()
								.toString();
						String templateName = lwTemplateName_.getSelectedItem()
								.toString();

						String formName = lwWikiFormName_.getSelectedItem()
								.toString();
						String valueSetFormName = lwWikiVSFormName_
								.getSelectedItem().toString();

						String externalUserName = lwWikiExternalUserName_
								.getText();
						String externalUserPassword = new String(lwWikiExternalUserPassword_
								.getPassword());

						SMWikiImpl wiki = new SMWikiImpl(serverName, wikiName,
								userName, password);
						wiki.setWikiAccessUserName(externalUserName);
						wiki.setWikiAccessPassword(externalUserPassword);

						try {
							// An empty or non-numeric port makes the Integer constructor throw,
							// and the port then becomes -1.
							wiki.setPort(new Integer(lwPort_.getText()));
						} catch (Exception e2) {
							wiki.setPort(-1);
						}

						// get batch size
						int batchSize = -1;

						// Blank text leaves batchSize at -1; a non-integer such as "abc" sets it
						// to 1; "50" gives 50.
						try {
							if (!LGUtils.isNull(lwBatchSize_.getText()))
								batchSize = (Integer.parseInt(lwBatchSize_.getText()));
						} catch (Exception e2) {
							System.out
									.println("Batch Size must be an integer. default = 1.");
							batchSize = 1;
							e2.printStackTrace();
						}
						wiki.setStartIndexFileName(startPage);

						SMWikiContextImpl ctx = new SMWikiContextImpl();
						ctx.overridingNamespace = namespace;
						ctx.conceptSemanticForm = formName;
						ctx.valueSetsemanticForm = valueSetFormName;
						ctx.SMTemplateCategoryName = templateName;

						LGProjectPublishToWikiActionHelper publishToWiki = new LGProjectPublishToWikiActionHelper();
						boolean includeNode = lwIncludeNode_.isSelected();
						boolean includeChildren = lwIncludeChildren_
								.isSelected();
						boolean republishExistingPages = lwRepublishExisted_
								.isSelected();

						// The match is case-sensitive, so only an all-lower-case or all-upper-case
						// form of the domain text switches to https; a mixed-case host name keeps
						// the default scheme.
						if (serverName != null
								&& (serverName.indexOf("nci.nih.gov") != -1 || serverName
										.indexOf("NCI.NIH.GOV") != -1)) {
							// these hosts are reached over https using a local trust store
							if ("windows".equals(LexGridUtil.getOsName())) {
								// This sets a JVM-wide system property, so the chosen trust store
								// stays in effect for later connections made anywhere in the
								// process.
								System.setProperty("javax.net.ssl.trustStore",
										"C:\\Temp\\biomedgt.keystore");
							} else {
								System
										.setProperty("javax.net.ssl.trustStore",
												"/home/test/biomedgt.keystore");
							}

							wiki.setURISchemePrefix("https://");

						}
						// The static counter shared with other panels is cleared before each run,
						// so it counts only pages from this publish.
						LGCrossPanelCommunication.totalPublished = 0;

						// This runs on the event thread inside actionPerformed, so the dialog is
						// hidden only after this call returns.
						publishToWiki.publishToWiki(pvw_, tabClassName_, wiki,
								ctx, batchSize, includeNode, includeChildren,
								republishExistingPages);

						setVisible(false);

					}
					// Cancel only hides the dialog, so field values survive until it is shown
					// again.
					if (e.getSource() == lwCancel_) {
						setVisible(false);
					}
				}
			};
		}
		return aListener_;
	}

}
