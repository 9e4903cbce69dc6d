/*
 * Builds a Swing form for logging and LexGrid index options, creating it lazily on the first
 * getPanel call and registering it with LGCrossPanelCommunication. The form is filled first with
 * built-in defaults and then with the shared LGUserPreferences held by LGCrossPanelCommunication.
 * The logging checkbox switches the file name and priority controls on and off through
 * setEditable. saveValues runs validatePanel first and copies fields into the preferences only
 * when no message comes back. The five priority strings map to and from log4j Priority objects.
 */
package edu.fenmeno.informatics.LexGridBackendPlugin.ui;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import edu.fenmeno.informatics.LexBIGLayer.LGLog;
import edu.fenmeno.informatics.LexBIGLayer.LGUIConstants;
import edu.fenmeno.informatics.LexBIGLayer.LGUtils;
import edu.fenmeno.informatics.LexGridBackendPlugin.LGUserPreferences;

import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.apache.log4j.Priority;

public class LGOptionsPanel {

	private JPanel panel_ = null;

	/**
	 * These component fields stay null until createPanel runs, so setEditable, resetValues and the
	 * preference methods need getPanel to have been called first.
	 */
	public JCheckBox chkToLog_ = null;

	public JTextField fileName_ = null;

	public JComboBox priority_ = null;

	public JTextField lexGridLocation_ = null;

	private String LBL_ENABLE_LOGGING = "Enable Logging";

	private String TLP_ENABLE_LOGGING = "Select to enables message logging to file.";

	private String LBL_LOGFILE_NAME = "Log File Name:";

	private String TLP_LOGFILE_NAME = "Valid log File with path.";

	private String LBL_LOG_PRIORITY = "Priority:";

	private String TLP_LOG_PRIORITY = "set loggin priority here.";

	private String LBL_LEXGRID_INDEX = "LexGrid Index Location:";

	private String TLP_LEXGRID_INDEX = "LexGrid Index Location here.";

	private String fileNameMSG = "Log File name is missing.";

	private String priorityMSG = "Please select logging priority.";

	private String lexGridIMSG = "Lex Grid Index location is missing.";
	
	private String DEBUG = "DEBUG";
	private String INFO = "INFO";
	private String WARN = "WARN";
	private String ERROR = "ERROR";
	private String FATAL = "FATAL";

	/**
	 * The equals checks in setPriority and getSelectedPriority compare against these same strings,
	 * so the combo items and the checks must stay identical.
	 */
	private String[] listValues = { DEBUG, INFO, WARN, ERROR, FATAL };

	private void createPanel() {

		// Labels sit right-aligned in column 2 and fields in column 4, with 1dlu spacer columns.
		// Components go on even rows 2, 4, 6 and 8, with a wider 3dlu gap before the index row.
		FormLayout layout = new FormLayout("1dlu, right:70dlu, 1dlu, 150dlu, 1dlu", "1dlu, p, 1dlu, p, 1dlu, p, 3dlu, p, 1dlu");

		PanelBuilder builder = new PanelBuilder(layout);
		CellConstraints cc = new CellConstraints();

		cc.insets = new Insets(0, 0, 0, 0);
		chkToLog_ = new JCheckBox(LBL_ENABLE_LOGGING);
		chkToLog_.setToolTipText(TLP_ENABLE_LOGGING);
		// Toggling the checkbox by hand routes through setEditable, so the log fields follow its
		// state.
		chkToLog_.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent ie) {
				Object source = ie.getItemSelectable();

				if (source == chkToLog_) {
					setEditable(chkToLog_.isSelected());
				}
			}
		});

		JLabel logFileLabel = new JLabel(LBL_LOGFILE_NAME);
		JLabel logPriorityLabel = new JLabel(LBL_LOG_PRIORITY);
		JLabel lexGridIndexLabel = new JLabel(LBL_LEXGRID_INDEX);

		fileName_ = new JTextField();
		fileName_.setToolTipText(TLP_LOGFILE_NAME);

		priority_ = new JComboBox(listValues);
		priority_.setEditable(false);
		priority_.setToolTipText(TLP_LOG_PRIORITY);

		lexGridLocation_ = new JTextField();
		lexGridLocation_.setToolTipText(TLP_LEXGRID_INDEX);

		builder.add(chkToLog_, cc.xy(2, 2));

		builder.add(logFileLabel, cc.xy(2, 4));
		builder.add(fileName_, cc.xy(4, 4));

		builder.add(logPriorityLabel, cc.xy(2, 6));
		builder.add(priority_, cc.xy(4, 6));

		builder.add(lexGridIndexLabel, cc.xy(2, 8));
		builder.add(lexGridLocation_, cc.xy(4, 8));

		panel_ = builder.getPanel();
		// Defaults go in first so preferences, applied next, win.
		resetValues();
		setValuesFromPreferences();
		// creates whole panel, so register.
		LGCrossPanelCommunication.register4Dialog(this);
	}

	/**
	 * The panel is built only once; later calls return the same instance.
	 */
	public JPanel getPanel() {

		if (panel_ == null) {
			createPanel();
		}
		return panel_;

	}

	public boolean isPanelReady() {
		if (panel_ != null) {
			return true;
		}
		return false;
	}

	/**
	 * Also sets the checkbox, so code calls keep it in step with the fields. lexGridLocation_ is
	 * left untouched and stays editable.
	 */
	public void setEditable(boolean flag) {
		
		chkToLog_.setSelected(flag);
		fileName_.setEnabled(flag);
		fileName_.setEditable(flag);
		priority_.setEnabled(flag);
	}

	/**
	 * When there are no preferences, the defaults from resetValues stay in place.
	 */
	public void setValuesFromPreferences() {
		if (LGCrossPanelCommunication.userPreferences_ != null) {
			LGUserPreferences upf = LGCrossPanelCommunication.userPreferences_;
			fileName_.setText(upf.getLogFileName());
			setPriority(upf.getThreshold());
			setEditable(upf.isLogging());
			lexGridLocation_.setText(upf.getLexGridIndexLocation());
		}

	}

	public void resetValues() {
		fileName_.setText(LGLog.getDefaultLoggerConfigFile(LGLog.defaultLogFile_));
		priority_.setSelectedItem(ERROR);
		
		lexGridLocation_.setText(LGUIConstants.defaultLexGridIndexLocation);
		setEditable(false);
	}
	
	/**
	 * Restores the preferences' reset_ values when they exist and the built-in defaults otherwise.
	 * In both cases logging ends up disabled.
	 */
	public void resetValuesFromPreferences() {
		if (LGCrossPanelCommunication.userPreferences_ != null) {
			LGUserPreferences upf = LGCrossPanelCommunication.userPreferences_;
			fileName_.setText(upf.reset_logFileName_);
			setPriority(upf.reset_threshold_);			
			
			lexGridLocation_.setText(upf.reset_lexGridIndexLocation_);
			setEditable(false);
		}
		else {
			resetValues();
		}
	}

	
	/**
	 * A null priority, or one not among the five levels, leaves the current combo selection
	 * unchanged.
	 */
	private void setPriority(Priority p) {
		if (p == null) return;
		
		if (Priority.DEBUG.equals(p)) {
			priority_.setSelectedItem(DEBUG);
		}
		if (Priority.INFO.equals(p)) {
			priority_.setSelectedItem(INFO);
		}
		if (Priority.WARN.equals(p)) {
			priority_.setSelectedItem(WARN);
		}
		if (Priority.ERROR.equals(p)) {
			priority_.setSelectedItem(ERROR);
		}
		if (Priority.FATAL.equals(p)) {
			priority_.setSelectedItem(FATAL);
		}

	}

	/**
	 * Any selection that is not one of the five strings, such as null, falls back to ERROR.
	 */
	private Priority getSelectedPriority() {
		if (DEBUG.equals(priority_.getSelectedItem())) {
			return Priority.DEBUG;
		}
		if (INFO.equals(priority_.getSelectedItem())) {
			return Priority.INFO;
		}
		if (WARN.equals(priority_.getSelectedItem())) {
			return Priority.WARN;
		}
		if (ERROR.equals(priority_.getSelectedItem())) {
			return Priority.ERROR;
		}
		if (FATAL.equals(priority_.getSelectedItem())) {
			return Priority.FATAL;
		}
		return Priority.ERROR;
	}

	/**
	 * save it in UserPreferences.
	 */
	public boolean saveValues() {

		String msg = null;

		msg = validatePanel();

		// The log file name and threshold are written only while logging is checked, so with it
		// unchecked the stored values are kept. The method returns true even when there are no
		// preferences and nothing is saved.
		if (LGUtils.isNull(msg)) {
			
			LGUserPreferences upf = LGCrossPanelCommunication.userPreferences_;
			
			if (upf != null) {
				upf.setLogging(chkToLog_.isSelected());
				if (chkToLog_.isSelected()) {
					upf.setLogFileName(fileName_.getText());
					upf.setThreshold(getSelectedPriority());
				}
				upf.setLexGridIndexLocation(lexGridLocation_.getText());
				upf.save();
			}
			
			return true;

		} else {
			// The failed validation message is shown modally over the options dialog, and false
			// tells the caller the values were not saved.
			JOptionPane.showMessageDialog(LGCrossPanelCommunication.optionsDialog_, msg, LGUIConstants.VALIDATION_MSG_TITLE, JOptionPane.ERROR_MESSAGE);
			return false;
		}

	}

	/*
	 * Returns a validation message, or null if the panel values are valid.
	 */
	public String validatePanel() {
		// Only the first failure is returned. For example, with logging on and a file name of "
		// ", the result is fileNameMSG and the index location is not checked. The file and
		// priority checks are skipped while logging is off.
		String msg = null;

		if (chkToLog_.isSelected()) {

			if (LGUtils.isNull(fileName_.getText().trim())) {
				msg = fileNameMSG;
			}

			if (LGUtils.isNull(msg)) {
				// An empty array here means the combo has no selected item.
				if (priority_.getSelectedObjects().length < 1) {
					msg = priorityMSG;
				}
			}
		}

		if (LGUtils.isNull(msg)) {
			if (LGUtils.isNull(lexGridLocation_.getText().trim())) {
				msg = lexGridIMSG;
			}
		}

		return msg;
	}

}
