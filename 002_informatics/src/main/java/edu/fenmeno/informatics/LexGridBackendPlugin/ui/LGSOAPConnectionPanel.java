/*
 * Provides the connection panel for a SOAP back end, with two editable combo boxes for the
 * browser-service and runtime-service URLs, seeded from LGUIConstants defaults. Moving the mouse
 * over either box shows a help text in the note panel, if one was given. Saved connection details
 * from an LGSOAPNode can replace the box contents. Validation rejects a blank location and, when
 * both boxes exist, publishes the two URLs through LGCrossPanelCommunication. createPanel must run
 * before setEditable or populateValuesFromConnectionDetails, because those two methods use the
 * combo boxes without null checks.
 */
package edu.fenmeno.informatics.LexGridBackendPlugin.ui;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import edu.fenmeno.informatics.LexBIGLayer.LGUIConstants;
import edu.fenmeno.informatics.LexBIGLayer.LGUtils;
import edu.fenmeno.informatics.LexGridBackendPlugin.LGConnNode;
import edu.fenmeno.informatics.LexGridBackendPlugin.LGSOAPNode;

import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

/**
 * The two combo boxes are public fields and are created only when createPanel runs.
 */
public class LGSOAPConnectionPanel extends LGAbstractConnectionPanel {

    // Component
    public JComboBox run_service_ = null;

    public JComboBox browse_service_ = null;

    // Labels
    private String LBL_RUN_SERVICE = "Runtime Service Location:";

    private String TLP_RUN_SERVICE = "CTS Runtime Services location";

    private String HLP_RUN_SERVICE = "Location (URL) to the CTS Runtime services.";

    private String LBL_BROWSE_SERVICE = "Browser Service Location:";

    private String TLP_BROWSE_SERVICE = "CTS Browser Services location";

    private String HLP_BROWSE_SERVICE = "Location (URL) to the CTS Browser services.";

    // Messages
    private String MSG_RUNTIME_INVALID = "No Runtime Service Location specified";

    private String MSG_BRWTIME_INVALID = "No Browser Service Location specified";

    // Misc
    private LGExplanationPanel note_ = null;

    /**
     * One listener instance is shared by both combo boxes and the panel itself.
     */
    private MouseMotionListener mListener_ = null;

    /**
     * Uses a single 215dlu column between 3dlu margins, with labels on rows 2 and 6 and combo
     * boxes on rows 4 and 8.
     */
    @Override
    public JPanel createPanel() {

        // Specify the layout and construct the panel
        FormLayout layout = new FormLayout(
                "3dlu, 215dlu, 3dlu", // Columns
                "3dlu, p, 1dlu, p, 3dlu, p, 1dlu, p, 3dlu"); // Rows
        PanelBuilder builder = new PanelBuilder(layout);
        CellConstraints cc = new CellConstraints();

        // set margins
        cc.insets = new Insets(0, 0, 0, 0);

        JLabel browseServiceLabel = new JLabel(LBL_BROWSE_SERVICE);

        browse_service_ = new JComboBox();
        browse_service_.setToolTipText(TLP_BROWSE_SERVICE);
        browse_service_.addMouseMotionListener(getMouseListener());
        // Each box starts with exactly one entry, the default URL, which is therefore selected.
        browse_service_.addItem(LGUIConstants.defaultBrowseURL_);

        JLabel runServiceLabel = new JLabel(LBL_RUN_SERVICE);

        run_service_ = new JComboBox();
        run_service_.setToolTipText(TLP_RUN_SERVICE);
        run_service_.addMouseMotionListener(getMouseListener());
        run_service_.addItem(LGUIConstants.defaultRunURL_);
        // Build UI

        builder.add(browseServiceLabel, cc.xy(2, 2));
        builder.add(browse_service_, cc.xy(2, 4));
        builder.add(runServiceLabel, cc.xy(2, 6));
        builder.add(run_service_, cc.xy(2, 8));
        builder.setBorder(new EtchedBorder());

        // Get the panel
        JPanel panel = builder.getPanel();
        // The panel is also registered, but its events match neither combo box, so moving over the
        // panel leaves the note unchanged.
        panel.addMouseMotionListener(getMouseListener());

        return panel;
    }

    /**
     * Interface method to set whether the fields can be edited.
     * 
     * @param flag
     */
    @Override
    public void setEditable(boolean flag) {

        // Edit and enable state are switched together, so a locked box can be neither typed into
        // nor opened.
        run_service_.setEditable(flag);
        run_service_.setEnabled(flag);

        browse_service_.setEditable(flag);
        browse_service_.setEnabled(flag);
    }

    @Override
    public void setNotePanel(LGExplanationPanel np) {
        note_ = np;
    }

    // Listerners------------------------------------------------------
    private MouseMotionListener getMouseListener() {
        // Lazily created so the listener registered on each component is the same object.
        if (mListener_ == null)
            mListener_ = new MouseMotionListener() {
                public void mouseMoved(MouseEvent me) {
                    Object source = me.getSource();
                    // With no note panel set, mouse movement has no effect.
                    if (source == run_service_ && note_ != null)
                        note_.setText(HLP_RUN_SERVICE);
                    if (source == browse_service_ && note_ != null)
                        note_.setText(HLP_BROWSE_SERVICE);
                }

                public void mouseDragged(MouseEvent me) {
                }
            };

        return mListener_;
    }

    /**
     * Method provides a way swap out the current values of the fields with
     * previously saved values.
     * 
     * @param node
     */
    @Override
    public void populateValuesFromConnectionDetails(LGConnNode node) {
        // Any node that is not an LGSOAPNode, including null, leaves the fields untouched.
        if (node != null && node instanceof LGSOAPNode) {
            LGSOAPNode snode = (LGSOAPNode) node;

            if (snode != null) {
                // Existing items are cleared first, so a blank saved location leaves the box
                // empty, and isReadyToProcess will then fail.
                browse_service_.removeAllItems();
                if (!LGUtils.isNull(snode.browserLocation_))
                    browse_service_.addItem(snode.browserLocation_);
                run_service_.removeAllItems();
                if (!LGUtils.isNull(snode.runTimeLocation_))
                    run_service_.addItem(snode.runTimeLocation_);
            }
        }
    }

    /**
     * Validates the present contents of the fields to ensure that they are 
     * sufficient to allow the connection details to be saved.
     * 
     * @param showMessage
     */
    @Override
    public boolean isReadyToProcess(boolean showMessage) {
        String value = null;

        // The browser box is checked first, so when both are blank only the browser message is
        // shown and it gets the focus.
        if (browse_service_ != null) {
            value = (String) browse_service_.getSelectedItem();
            if (LGUtils.isNull(value)) {
                if (showMessage) {
                    JOptionPane.showMessageDialog(browse_service_,
                            MSG_BRWTIME_INVALID, LGUIConstants.VALIDATION_MSG_TITLE,
                            JOptionPane.ERROR_MESSAGE);
                    browse_service_.grabFocus();
                }
                return false;
            }
        }

        if (run_service_ != null) {
            value = (String) run_service_.getSelectedItem();
            if (LGUtils.isNull(value)) {
                if (showMessage) {
                    JOptionPane.showMessageDialog(run_service_,
                            MSG_RUNTIME_INVALID, LGUIConstants.VALIDATION_MSG_TITLE,
                            JOptionPane.ERROR_MESSAGE);
                    run_service_.grabFocus();
                }
                return false;
            }
        }
        // Arguments go in runtime, then browser order; if either box is still null (panel not
        // built), validation returns true without updating the shared locations.
        if (browse_service_ != null && run_service_ != null)
            LGCrossPanelCommunication.updateSOAPLocations((String) run_service_.getSelectedItem(), (String) browse_service_.getSelectedItem());
        return true;
    }
}
