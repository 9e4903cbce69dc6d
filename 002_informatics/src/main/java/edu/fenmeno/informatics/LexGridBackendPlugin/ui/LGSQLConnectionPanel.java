/*
 * Builds the SQL backend's connection form: a server combo box, a user name field and a password
 * field in one etched panel. When the mouse moves over a field, its help text goes into note_ if
 * note_ is set. When a field loses focus, its value is pushed to LGCrossPanelCommunication.
 * isReadyToProcess checks the same fields and pushes them. createPanel must run before
 * setEditable, populateValuesFromConnectionDetails or setListData, because those use the
 * components without null checks.
 */
package edu.fenmeno.informatics.LexGridBackendPlugin.ui;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import edu.fenmeno.informatics.LexBIGLayer.LGUIConstants;
import edu.fenmeno.informatics.LexBIGLayer.LGUtils;
import edu.fenmeno.informatics.LexGridBackendPlugin.LGConnNode;
import edu.fenmeno.informatics.LexGridBackendPlugin.LGSQLNode;

import java.awt.Insets;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;

/**
 * Connection panel for the SQL backend.
 */
public class LGSQLConnectionPanel extends LGAbstractConnectionPanel {
	/**
	 * These fields stay null until createPanel builds them, and the null checks in the listeners
	 * and validation depend on that.
	 */
	public JComboBox cmb_server_ = null;
	public JTextField txt_userName_ = null;
	public JPasswordField txt_password_ = null;
	
	/**
	 * The LBL_ values are the row labels and the TLP_ values are the tooltips. The mouse listener
	 * writes the matching HLP_ text into note_.
	 */
	private String LBL_SERVER = "Server:";
	private String TLP_SERVER = "List of available servers.";
	private String HLP_SERVER = "This is the list of sample server names."; 
	private String LBL_USER_NAME = "User:";
	private String TLP_USER_NAME = "User name";
	private String HLP_USER_NAME = "User name"; 
	private String LBL_PASSWORD = "Password:";
	private String TLP_PASSWORD = "Password";
	private String HLP_PASSWORD = "Password";
	
	/**
	 * isReadyToProcess shows these in an error dialog for the first empty field it finds.
	 */
	public String MSG_SERVER_INVALID = "No Server is specified.";
	public String MSG_USER_NAME_INVALID = "User name is required. Please type user name.";
	public String MSG_PASSWORD_INVALID = "Password is required. Please type password.";
	
	/**
	 * The mouse listener is created once and shared by all three fields and the panel. Its handler
	 * tells the components apart by comparing the event source.
	 */
	private MouseMotionListener mListener_ = null;
	private ItemListener iListener_ = null;
	
	public LGSQLConnectionPanel() {
		
	}
	
	/* (non-Javadoc)
	 * @see edu.fenmeno.informatics.LexGridBackendPlugin.ui.LGAbstractConnectionPanel#createPanel()
	 */
	public JPanel createPanel() {
		// There are five columns: 1dlu gaps on each side of a right-aligned label column and a
		// 125dlu field column. The rows are a 2dlu margin and three rows of preferred height,
		// separated by 3dlu. This is why components go in columns 2 and 4 and rows 2, 4 and 6.
		FormLayout layout = new FormLayout(
			"1dlu, right:p, 1dlu, 125dlu, 1dlu", //columns
			"2dlu, p, 3dlu, p, 3dlu, p, 2dlu"); //rows
		
		PanelBuilder builder = new PanelBuilder(layout);
		CellConstraints cc = new CellConstraints();
		cc.insets= new Insets(0, 0, 0, 0);
		getItemListener();
		JLabel serverLabel = new JLabel(LBL_SERVER);
		cmb_server_ = new JComboBox();
		cmb_server_.setToolTipText(TLP_SERVER);
		cmb_server_.addMouseMotionListener(getMouseListener());
		cmb_server_.addFocusListener(getFocusListener());
		// This fills the combo with the sample servers only. It has to come after cmb_server_ is
		// constructed, because setListData adds items without checking for null.
		setListData(null);
		
		JLabel userNameLabel = new JLabel(LBL_USER_NAME);
		txt_userName_ = new JTextField();
		txt_userName_.setToolTipText(TLP_USER_NAME);
		txt_userName_.addMouseMotionListener(getMouseListener());
		txt_userName_.addFocusListener(getFocusListener());
		
		JLabel passwordLabel = new JLabel(LBL_PASSWORD);
		txt_password_ = new JPasswordField();
		txt_password_.setToolTipText(TLP_PASSWORD);
		txt_password_.addMouseMotionListener(getMouseListener());
		txt_password_.addFocusListener(getFocusListener());
		
		
		builder.add(serverLabel, cc.xy(2, 2));
		builder.add(cmb_server_, cc.xy(4, 2));
		
		builder.add(userNameLabel, cc.xy(2, 4));
		builder.add(txt_userName_, cc.xy(4, 4));
		
		builder.add(passwordLabel, cc.xy(2, 6));
		builder.add(txt_password_, cc.xy(4, 6));
		
		builder.setBorder(new EtchedBorder());
    
		JPanel panel = builder.getPanel();
		// The panel also gets the listener. Its own events match none of the sources, so moving
		// over the gaps leaves note_ unchanged.
		panel.addMouseMotionListener(getMouseListener());
		return panel;
	}
	
	private MouseMotionListener getMouseListener() {
		if(mListener_ == null) {
			mListener_ = new MouseMotionListener() {
				public void mouseDragged(MouseEvent me) {
					
				}
				// This compares by identity, so it only matches the exact components that
				// createPanel assigned.
				public void mouseMoved(MouseEvent me) {
					Object source = me.getSource();
					if(source == cmb_server_&& note_ != null) {
						note_.setText(HLP_SERVER);
					}
					if(source == txt_userName_ && note_ != null) {
						note_.setText(HLP_USER_NAME);
					}
					if(source == txt_password_ && note_ != null) {
						note_.setText(HLP_PASSWORD);
					}
				}			
			};
		}	
		
		return mListener_;
	}
	
	/**
	 * The listener it builds, whenever the combo is enabled and its item state changes, makes both
	 * the user and password fields enabled and editable.
	 */
	private void getItemListener() {
		iListener_ = new ItemListener() {
			public void itemStateChanged(ItemEvent ie) {
				if(cmb_server_ != null && cmb_server_.isEnabled()) {
					if(txt_password_ != null) {
						txt_password_.setEnabled(true);
						txt_password_.setEditable(true);
					}
					if(txt_userName_ != null) {
						txt_userName_.setEditable(true);
						txt_userName_.setEnabled(true);
					}
				}
			}			
		};		
	}
	

	/**
	 * The flag switches both enabled and editable on every component. This needs createPanel to
	 * have run first.
	 */
	public void setEditable(boolean flag) {			
		cmb_server_.setEnabled(flag);
		cmb_server_.setEditable(flag);
		txt_userName_.setEditable(flag);
		txt_userName_.setEnabled(flag);
		
		txt_password_.setEditable(flag);
		txt_password_.setEnabled(flag);
	}
	
	/**
	 * Nodes that are not LGSQLNode are ignored. A non-empty server rebuilds the list as the
	 * samples plus that server, then selects it. An empty server resets the list to the samples
	 * only. User and password are copied straight from the node's fields.
	 */
	public void populateValuesFromConnectionDetails(LGConnNode node) {
		if(node != null && node instanceof LGSQLNode) {
			LGSQLNode sql = (LGSQLNode)node;
			if(sql != null) {									
					if(!LGUtils.isNull(sql.getServer())) {
						setListData(new String[]{sql.getServer()});
						cmb_server_.setSelectedItem(sql.getServer());						
					} else {
						setListData(null);
					}
					txt_userName_.setText(sql.user_);
					txt_password_.setText(sql.password_);
			}
		}				
	}
	
	/**
	 * The list is rebuilt as all sample servers followed by each option that is neither a sample
	 * nor rejected by LGUtils.isNull. For example, samples {a,b} with options {b,c} give a, b, c.
	 */
	public void setListData(String [] options) {
		if(cmb_server_ != null && cmb_server_.getItemCount() > 0) {
			cmb_server_.removeAllItems();
		}
		String [] samples = LGSQLNode.getSampleServerStrings();
		if(samples != null) {
			for(int i = 0; i < samples.length; i++) {
				cmb_server_.addItem(samples[i]);				
			}
		}
		if(options != null) {
			for(int i = 0; i < options.length; i++) {
				if(!checkIfSample(options[i], samples)) {
					if(!LGUtils.isNull(options[i])) {
						cmb_server_.addItem(options[i]);
					}
				}							
			}
		}	
	}
	
	/**
	 * Returns false when str fails LGUtils.isNull or sample is null. Otherwise it is an exact,
	 * case-sensitive equals match against each sample.
	 */
	private boolean checkIfSample(String str, String [] sample) {
		if(!LGUtils.isNull(str) && sample != null) {
			for(int i = 0; i < sample.length; i++) {
				if(str.equals(sample[i])) {
					return true;
				}				
			}
			return false;
		}
		return false;
	}
	
	/**
	 * Does nothing while the combo is empty. On an uneditable combo, JComboBox ignores a value
	 * that is not already in the list.
	 */
	public void setServiceSelected(String service) {
		if(cmb_server_ != null && cmb_server_.getItemCount() > 0) {
			cmb_server_.setSelectedItem(service);
		} 
	}
	
	/**
	 * Returns null rather than an empty array when the combo is missing or empty. Otherwise it
	 * copies the items in order and casts each one to String.
	 */
	public String[] getServicesData() {
		String [] values = null;
		if(cmb_server_ != null && cmb_server_.getItemCount() > 0) {
			values = new String[cmb_server_.getItemCount()];
			for(int i = 0; i < cmb_server_.getItemCount(); i++) {
				values[i] = (String)cmb_server_.getItemAt(i);
			}
			return values;
		} 
		return values;
	}
	
	/**
	 * Each call makes a new adapter, unlike the cached mouse listener. On focus loss it pushes the
	 * current value of whichever field it is attached to. The password's char array becomes a
	 * String.
	 */
	private FocusListener getFocusListener() {
		return new FocusAdapter() {
			public void focusLost(FocusEvent fe) {
				Object source = fe.getSource();
				if(source == cmb_server_) {
					LGCrossPanelCommunication.updateService((String)cmb_server_.getSelectedItem());
				}
				if(source == txt_userName_) {
					LGCrossPanelCommunication.updateUserName(txt_userName_.getText());
				}
				if(source == txt_password_) {
					LGCrossPanelCommunication.updatePassword(new String(txt_password_.getPassword()));
				}
			}			
		};
	}
	
	/**
	 * Checks server, then user, then password, and stops at the first empty one. Values checked
	 * before a failure have already been pushed, and the ones after it are not. A null component
	 * is skipped, so the result is true before createPanel has run. With showMessage false, the
	 * check runs silently.
	 */
	public boolean isReadyToProcess(boolean showMessage) {
		String value = null;
		if(cmb_server_ != null) {
			value = (String)cmb_server_.getSelectedItem();
			if(LGUtils.isNull(value)) {
				if(showMessage) {			
					JOptionPane.showMessageDialog(cmb_server_, MSG_SERVER_INVALID, LGUIConstants.VALIDATION_MSG_TITLE, JOptionPane.ERROR_MESSAGE);
					// Puts focus back on the field that failed so the user can type into it.
					cmb_server_.grabFocus();
				}
				return false;
			}
			LGCrossPanelCommunication.updateService(value);
		}
		
		if(txt_userName_ != null) {
			value = txt_userName_.getText();
			if(LGUtils.isNull(value)) {
				if(showMessage) {		
					JOptionPane.showMessageDialog(txt_userName_, MSG_USER_NAME_INVALID, LGUIConstants.VALIDATION_MSG_TITLE, JOptionPane.ERROR_MESSAGE);
					txt_userName_.grabFocus();
				}
				return false;
			}
			LGCrossPanelCommunication.updateUserName(value);
		}		
		
		if(txt_password_ != null) {
			value = (new String(txt_password_.getPassword()));
			if(LGUtils.isNull(value)) {
				if(showMessage) {			
					JOptionPane.showMessageDialog(txt_password_, MSG_PASSWORD_INVALID, LGUIConstants.VALIDATION_MSG_TITLE, JOptionPane.ERROR_MESSAGE);
					txt_password_.grabFocus();
				}
				
				return false;
			}
			LGCrossPanelCommunication.updatePassword(value);
		}		
		return true;
	}
}
