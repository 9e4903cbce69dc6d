/*
 * Builds and runs a Swing form for LDAP connection settings: host, port, service, user name,
 * password, and the Append and Anonymous check boxes. createPanel creates the controls, lays them
 * out on a JGoodies FormLayout grid and attaches listeners. A shared mouse-motion listener writes
 * each control's help text into the inherited note_ area. An item listener handles the two check
 * boxes, and focus listeners push each field's value to LGCrossPanelCommunication when the field
 * loses focus. populateValuesFromConnectionDetails fills the form from an LGLDAPNode, and
 * isReadyToProcess validates it; createPanel must run first, since setEditable and
 * populateValuesFromConnectionDetails dereference the controls without null checks.
 */
package edu.fenmeno.informatics.LexGridBackendPlugin.ui;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import edu.fenmeno.informatics.LexBIGLayer.LGUIConstants;
import edu.fenmeno.informatics.LexBIGLayer.LGUtils;
import edu.fenmeno.informatics.LexGridBackendPlugin.LGConnNode;
import edu.fenmeno.informatics.LexGridBackendPlugin.LGLDAPNode;

import java.awt.Insets;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;

public class LGLDAPConnectionPanel extends LGAbstractConnectionPanel {

    public JTextField txt_hostName_ = null;

    public JTextField txt_portNum_ = null;

    /**
     * Non-editable combo whose items are service names; getServicesData, the item listener and the
     * validation all cast its items to String.
     */
    public JComboBox cmb_service_ = null;

    public JTextField txt_userName_ = null;

    public JPasswordField txt_password_ = null;

    public JButton button_getServices_ = null;

    /**
     * Used as a one-shot action rather than a setting: the item listener clears it again right
     * after appending.
     */
    private JCheckBox chkbox_append_ = null;

    /**
     * While selected, the user name and password fields are disabled and cleared, and
     * isReadyToProcess skips their checks.
     */
    private JCheckBox chkbox_anonymous_ = null;

    /**
     * Labels
     */
    private String LBL_HOST_NAME = "Host:";

    private String TLP_HOST_NAME = "Host or server name or IP address";

    private String HLP_HOST_NAME = "Target host or server name or IP address. For example 'ldap-server.example'.";

    private String LBL_PORT_NUM = "Port:";

    private String TLP_PORT_NUM = "Port number to connect";

    private String HLP_PORT_NUM = "Port number to connect. It has to be a number like 8080. non-numeric values will result in error.";

    private String LBL_SERVICE = "Service:";

    private String TLP_SERVICE = "List of available services";

    private String HLP_SERVICE = "This is the list of available services at the host specified.";

    private String LBL_USER_NAME = "User:";

    private String TLP_USER_NAME = "User name";

    private String HLP_USER_NAME = "User name.  User name and password are ignored when connecting as 'anonymous'.";

    private String LBL_PASSWORD = "Password:";

    private String TLP_PASSWORD = "Password";

    private String HLP_PASSWORD = "Password.  User name and password are ignored when connecting as 'anonymous'.";

    private String LBL_BUTT_GET_SERVICE = "Get Services";

    private String TLP_BUTT_GET_SERVICE = "Finds and populates list with available services on the server";

    private String HLP_BUTT_GET_SERVICE = "Click it to get the refreshed list of available services at the host specified.";

    private String LBL_APPEND = "Append";

    private String TLP_APPEND = "Appends selected service name to user name as suffix";

    private String HLP_APPEND = "This will append the textual content of 'Service' field to the content of 'User' field. This is to save typing time.";

    private String LBL_ANONYMOUS = "Anonymous";

    private String TLP_ANONYMOUS = "Connect as anonymous user";

    private String HLP_ANONYMOUS = "Select it to connect as anonymous user; user name and password will be ignored.  You may get error message if server does not allow anonymous connect.";

    /**
     * Error messages
     */
    public String MSG_PORT_NUMBER_INVALID = "Port number is not valid. It has to be a number and not to exceed Integer limit 2147483647.";

    public String MSG_HOST_NAME_INVALID = "Host name is required. Please type a valid host name.";

    public String MSG_SERVICE_INVALID = "No Service is selected.";

    public String MSG_USER_NAME_INVALID = "User name is required. Please type user name.";

    public String MSG_PASSWORD_INVALID = "Password is required. Please type password.";

    /**
     * Created lazily by getMouseListener and shared by every control, so one handler picks the
     * help text by comparing the event source.
     */
    private MouseMotionListener mListener_ = null;

    /**
     * Assigned only by getItemListener; createPanel calls that before the check boxes register
     * this listener, so they do not register a null field.
     */
    private ItemListener iListener_ = null;

    public JPanel createPanel() {
        // Seven columns: column 2 holds right-aligned labels, column 4 the 125dlu inputs and
        // column 6 the button and check boxes, with 1dlu gaps in the odd columns. Of the eleven
        // rows, only the even rows 2 to 10 hold controls; the odd rows are spacing. This is why
        // every cc.xy call below uses even coordinates.
        FormLayout layout = new FormLayout("1dlu, right:p, 1dlu, 125dlu, 1dlu, p, 1dlu",
                "2dlu, p, 3dlu, p, 3dlu, p, 3dlu, p, 3dlu, p, 2dlu ");
        PanelBuilder builder = new PanelBuilder(layout);
        CellConstraints cc = new CellConstraints();
        cc.insets = new Insets(0, 0, 0, 0);

        // create action listener instances.
        getItemListener();

        // Line 1 - host
        JLabel hostNameLabel = new JLabel(LBL_HOST_NAME);
        txt_hostName_ = new JTextField();
        txt_hostName_.setToolTipText(TLP_HOST_NAME);
        txt_hostName_.addMouseMotionListener(getMouseListener());
        txt_hostName_.addFocusListener(getFocusListener());

        // Line 2 - port number
        JLabel portNumLabel = new JLabel(LBL_PORT_NUM);
        txt_portNum_ = new JTextField();
        txt_portNum_.setToolTipText(TLP_PORT_NUM);
        txt_portNum_.addMouseMotionListener(getMouseListener());
        txt_portNum_.addFocusListener(getFocusListener());

        // Line 3 - service
        JLabel serviceLabel = new JLabel(LBL_SERVICE);
        cmb_service_ = new JComboBox();
        cmb_service_.setToolTipText(TLP_SERVICE);
        cmb_service_.setEditable(false);
        cmb_service_.addMouseMotionListener(getMouseListener());
        cmb_service_.addFocusListener(getFocusListener());

        button_getServices_ = new JButton(LBL_BUTT_GET_SERVICE);
        button_getServices_.setToolTipText(TLP_BUTT_GET_SERVICE);
        button_getServices_.addMouseMotionListener(getMouseListener());

        // Line 4 - username
        JLabel userNameLabel = new JLabel(LBL_USER_NAME);
        txt_userName_ = new JTextField();
        txt_userName_.setToolTipText(TLP_USER_NAME);
        txt_userName_.addMouseMotionListener(getMouseListener());
        txt_userName_.addFocusListener(getFocusListener());

        chkbox_append_ = new JCheckBox(LBL_APPEND, false);
        chkbox_append_.setToolTipText(TLP_APPEND);
        chkbox_append_.addMouseMotionListener(getMouseListener());
        // The Append and Anonymous boxes get item listeners but no focus listener, so toggling
        // them reaches the cross panel only through the item listener.
        chkbox_append_.addItemListener(iListener_);

        // Line 5 - password
        JLabel passwordLabel = new JLabel(LBL_PASSWORD);
        txt_password_ = new JPasswordField();
        txt_password_.setToolTipText(TLP_PASSWORD);
        txt_password_.addMouseMotionListener(getMouseListener());
        txt_password_.addFocusListener(getFocusListener());

        chkbox_anonymous_ = new JCheckBox(LBL_ANONYMOUS, false);
        chkbox_anonymous_.setToolTipText(TLP_ANONYMOUS);
        chkbox_anonymous_.addMouseMotionListener(getMouseListener());
        chkbox_anonymous_.addItemListener(iListener_);

        // add all controls to grid
        builder.add(hostNameLabel, cc.xy(2, 2));
        builder.add(txt_hostName_, cc.xy(4, 2));

        builder.add(portNumLabel, cc.xy(2, 4));
        builder.add(txt_portNum_, cc.xy(4, 4));

        builder.add(serviceLabel, cc.xy(2, 6));
        builder.add(cmb_service_, cc.xy(4, 6));
        builder.add(button_getServices_, cc.xy(6, 6));

        builder.add(userNameLabel, cc.xy(2, 8));
        builder.add(txt_userName_, cc.xy(4, 8));
        builder.add(chkbox_append_, cc.xy(6, 8));

        builder.add(passwordLabel, cc.xy(2, 10));
        builder.add(txt_password_, cc.xy(4, 10));
        builder.add(chkbox_anonymous_, cc.xy(6, 10));

        builder.setBorder(new EtchedBorder());
        JPanel panel = builder.getPanel();
        // The panel itself also reports mouse motion, but no branch of the listener matches it, so
        // moving over empty space leaves the current help text in place.
        panel.addMouseMotionListener(getMouseListener());

        return panel;
    }

    private MouseMotionListener getMouseListener() {
        if (mListener_ == null) {
            mListener_ = new MouseMotionListener() {
                public void mouseMoved(MouseEvent me) {
                    Object source = me.getSource();

                    // Each branch compares the source by identity with one control, and the note_
                    // null check keeps moving the mouse harmless when no note area is set.
                    if (source == txt_hostName_ && note_ != null)
                        note_.setText(HLP_HOST_NAME);

                    if (source == txt_portNum_ && note_ != null)
                        note_.setText(HLP_PORT_NUM);

                    if (source == cmb_service_ && note_ != null)
                        note_.setText(HLP_SERVICE);

                    if (source == txt_userName_ && note_ != null)
                        note_.setText(HLP_USER_NAME);

                    if (source == txt_password_ && note_ != null)
                        note_.setText(HLP_PASSWORD);

                    if (source == button_getServices_ && note_ != null)
                        note_.setText(HLP_BUTT_GET_SERVICE);

                    if (source == chkbox_append_ && note_ != null)
                        note_.setText(HLP_APPEND);

                    if (source == chkbox_anonymous_ && note_ != null)
                        note_.setText(HLP_ANONYMOUS);
                }

                // Dragging does not change the help text; only plain movement does.
                public void mouseDragged(MouseEvent me) {
                }
            };
        }
        return mListener_;
    }

    private void getItemListener() {
        iListener_ = new ItemListener() {
            public void itemStateChanged(ItemEvent ie) {
                Object source = ie.getItemSelectable();
                if (source == chkbox_append_ && ie.getStateChange() == ItemEvent.SELECTED) {
                    String serviceValue = (String)cmb_service_.getSelectedItem();
                    if (!LGUtils.isNull(serviceValue))
                        txt_userName_.setText(txt_userName_.getText() + "," + serviceValue);
                    chkbox_append_.setSelected(false);
                }

                if (source == chkbox_anonymous_) {
                    if (ie.getStateChange() == ItemEvent.SELECTED) {
                        if (txt_password_ != null) {
                            txt_password_.setEnabled(false);
                            txt_password_.setEditable(false);
                        }
                        if (txt_userName_ != null) {
                            txt_userName_.setEditable(false);
                            txt_userName_.setEnabled(false);
                        }
                        if (chkbox_append_ != null) {
                            chkbox_append_.setEnabled(false);
                        }

                        // Clearing the fields does not trigger the focus listeners, so the cross
                        // panel is told explicitly that both credentials are now null.
                        txt_userName_.setText("");
                        txt_password_.setText("");

                        // notify the cross panel
                        LGCrossPanelCommunication.updateUserName(null);
                        LGCrossPanelCommunication.updatePassword(null);
                    } else {
                        // Re-enables the credential controls only while the host field is
                        // editable, i.e. when setEditable(false) has not locked the panel.
                        // Otherwise unticking Anonymous leaves them disabled.
                        if (txt_hostName_ != null && txt_hostName_.isEditable()) {
                            if (txt_password_ != null) {
                                txt_password_.setEnabled(true);
                                txt_password_.setEditable(true);
                            }
                            if (txt_userName_ != null) {
                                txt_userName_.setEditable(true);
                                txt_userName_.setEnabled(true);
                            }
                            if (chkbox_append_ != null) {
                                chkbox_append_.setEnabled(true);
                            }
                        }
                    }
                    // notify the cross panel
                    LGCrossPanelCommunication.updateAnony(chkbox_anonymous_.isSelected());
                }
            }
        };
    }

    /**
     * Locks or unlocks every control. The user name and password fields are skipped while
     * Anonymous is selected, so unlocking the panel does not re-enable credentials that anonymous
     * mode turned off.
     */
    public void setEditable(boolean flag) {
        txt_hostName_.setEditable(flag);
        txt_hostName_.setEnabled(flag);

        txt_portNum_.setEditable(flag);
        txt_portNum_.setEnabled(flag);

        cmb_service_.setEnabled(flag);

        if (!chkbox_anonymous_.isSelected()) {
            txt_userName_.setEditable(flag);
            txt_userName_.setEnabled(flag);
            txt_password_.setEditable(flag);
            txt_password_.setEnabled(flag);
        }
        button_getServices_.setEnabled(flag);
        chkbox_append_.setEnabled(flag);
        chkbox_anonymous_.setEnabled(flag);
    }

    /**
     * Ignores null and any node that is not an LGLDAPNode, leaving the form unchanged.
     */
    public void populateValuesFromConnectionDetails(LGConnNode node) {
        if (node == null)
            return;

        if (node instanceof LGLDAPNode) {

            LGLDAPNode ldap = (LGLDAPNode)node;

            if (ldap == null)
                return;

            txt_hostName_.setText(ldap.hostName_);
            // The numeric port is turned into text by string concatenation, e.g. 389 becomes
            // "389".
            txt_portNum_.setText("" + ldap.portNum_);
            // load the stored service
            if (!LGUtils.isNull(ldap.service_)) {
                // The combo is reduced to just the stored service; getting the server's full list
                // still takes the Get Services button.
                setListData(new String[] {ldap.service_});
                cmb_service_.setSelectedItem(ldap.service_);
            } else {
                // Passing null clears the combo and leaves it empty, so isReadyToProcess will fail
                // on the service check until a service is loaded.
                setListData(null);
            }
            txt_userName_.setText(ldap.user_);
            txt_password_.setText(ldap.password_);
            // This runs after the credentials are filled in. If it changes the box's state to
            // selected, the item listener fires, clears the just-loaded user name and password,
            // and notifies the cross panel.
            chkbox_anonymous_.setSelected(ldap.anony_);
        }
    }

    /**
     * Replaces the combo's contents with options in array order; a null array only clears it.
     */
    public void setListData(String[] options) {
        if (cmb_service_ != null && cmb_service_.getItemCount() > 0)
            cmb_service_.removeAllItems();
        if (options != null) {
            for (int i = 0; i < options.length; i++) {
                cmb_service_.addItem(options[i]);
            }
        } else {
            return;
        }
    }

    /**
     * Does nothing when the combo is empty. Because the combo is not editable, a name that is not
     * in the list leaves the selection unchanged.
     */
    public void setServiceSelected(String service) {
        if (cmb_service_ != null && cmb_service_.getItemCount() > 0)
            cmb_service_.setSelectedItem(service);
    }

    /**
     * Returns service data.
     */
    public String[] getServicesData() {
        // Returns null rather than an empty array when the combo has no items, so callers must
        // check for null. Otherwise it returns the items in display order.
        String[] values = null;
        if (cmb_service_ != null && cmb_service_.getItemCount() > 0) {
            values = new String[cmb_service_.getItemCount()];
            for (int i = 0; i < cmb_service_.getItemCount(); i++) {
                values[i] = (String)cmb_service_.getItemAt(i);
            }
        } else {
            return values;
        }
        return values;
    }

    /**
     * Returns a new adapter on each call, unlike getMouseListener, but every instance dispatches
     * by source in the same way, so the result is the same.
     */
    private FocusListener getFocusListener() {
        return new FocusAdapter() {
            public void focusLost(FocusEvent fe) {
                Object source = fe.getSource();
                if (source == txt_hostName_)
                    LGCrossPanelCommunication.updateHostName(txt_hostName_.getText());

                if (source == txt_portNum_) {
                    try {
                        String val = txt_portNum_.getText();
                        if (!LGUtils.isNull(val)) {
                            Integer.parseInt(val);
                        }
                        LGCrossPanelCommunication.updatePortNumber(Integer.parseInt(val));
                    } catch (NumberFormatException nfe) {
                        showPortNumberErrorMessage();
                    }
                }
                if (source == cmb_service_) {
                    // Sends whatever item is selected, which may be null when the combo is empty.
                    LGCrossPanelCommunication.updateService((String)cmb_service_.getSelectedItem());
                }
                if (source == txt_userName_)
                    LGCrossPanelCommunication.updateUserName(txt_userName_.getText());

                if (source == txt_password_)
                    LGCrossPanelCommunication.updatePassword(new String(txt_password_.getPassword()));
            }
        };
    }

    /**
     * Checks host, port, service, then user name and password, in that order, and returns false at
     * the first failure. With showMessage set, it shows an error dialog and moves focus to the
     * failing field. The credential checks are skipped entirely while Anonymous is selected.
     */
    public boolean isReadyToProcess(boolean showMessage) {
        String value = null;
        if (txt_hostName_ != null) {
            value = txt_hostName_.getText();
            if (LGUtils.isNull(value)) {
                if (showMessage) {
                    JOptionPane.showMessageDialog(txt_hostName_, MSG_HOST_NAME_INVALID, LGUIConstants.VALIDATION_MSG_TITLE,
                            JOptionPane.ERROR_MESSAGE);
                    txt_hostName_.grabFocus();
                }
                return false;
            }
        }
        if (txt_portNum_ != null) {
            value = txt_portNum_.getText();
            if (LGUtils.isNull(value)) {
                if (showMessage)
                    showPortNumberErrorMessage();
                return false;
            }
            // Any text Integer.parseInt accepts passes here, including "0" and negative numbers;
            // only non-numeric or out-of-int-range text fails.
            try {
                Integer.parseInt(value);
            } catch (NumberFormatException nfe) {
                if (showMessage)
                    showPortNumberErrorMessage();
                return false;
            }
        }
        if (cmb_service_ != null) {
            value = (String)cmb_service_.getSelectedItem();
            if (LGUtils.isNull(value)) {
                if (showMessage) {
                    JOptionPane.showMessageDialog(cmb_service_, MSG_SERVICE_INVALID, LGUIConstants.VALIDATION_MSG_TITLE,
                            JOptionPane.ERROR_MESSAGE);
                    cmb_service_.grabFocus();
                }
                return false;
            }
        }
        if (!chkbox_anonymous_.isSelected()) {
            if (txt_userName_ != null) {
                value = txt_userName_.getText();
                if (LGUtils.isNull(value)) {
                    if (showMessage) {
                        JOptionPane.showMessageDialog(txt_userName_, MSG_USER_NAME_INVALID, LGUIConstants.VALIDATION_MSG_TITLE,
                                JOptionPane.ERROR_MESSAGE);
                        txt_userName_.grabFocus();
                    }
                    return false;
                }
            }
            if (txt_password_ != null) {
                value = new String(txt_password_.getPassword());
                if (LGUtils.isNull(value)) {
                    if (showMessage) {
                        JOptionPane.showMessageDialog(txt_password_, MSG_PASSWORD_INVALID, LGUIConstants.VALIDATION_MSG_TITLE,
                                JOptionPane.ERROR_MESSAGE);
                        txt_password_.grabFocus();
                    }
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Shows the dialog over the port field and then grabs focus for it. When this is called from
     * focusLost, focus is pulled back to the port field.
     */
    private void showPortNumberErrorMessage() {
        JOptionPane.showMessageDialog(txt_portNum_, MSG_PORT_NUMBER_INVALID, LGUIConstants.VALIDATION_MSG_TITLE,
                JOptionPane.ERROR_MESSAGE);
        txt_portNum_.grabFocus();
    }
}
