/*
 * Menu action that flips the shared stopAtCSBoundry_ flag and relabels itself to show the choice
 * that the next click would make.
 */
package edu.fenmeno.informatics.LexGridBackendPlugin;

import edu.fenmeno.informatics.LexGridBackendPlugin.ui.LGCrossPanelCommunication;
import edu.stanford.smi.protege.action.ProjectAction;

import java.awt.event.ActionEvent;

/**
 * Swap between two states: <ul>
 * <li> (1) Stop at CodingScheme Boundry<br>
 * <li> (2) Expand outside CodingScheme
 *
 */
public class LGProjectStopAtBoundryAction extends ProjectAction {

	private static final long serialVersionUID = 1L;

	public LGProjectStopAtBoundryAction() {
	super("Expand beyond selected coding system", null);
    }

    public void actionPerformed(ActionEvent e) {
	// The flag is static and shared, so the toggle affects every panel that reads
	// LGCrossPanelCommunication.
	LGCrossPanelCommunication.stopAtCSBoundry_ = !LGCrossPanelCommunication.stopAtCSBoundry_;
	// A true flag makes the label offer expanding beyond the coding system.
	putValue(NAME, 
		 LGCrossPanelCommunication.stopAtCSBoundry_ ?
		 "Expand beyond selected coding system" : "DO NOT expand beyond selected coding system");
    }//~~actionPerformed

}//~~class
