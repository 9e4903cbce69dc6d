/*
 * Menu item that flips the shared static flag LGCrossPanelCommunication.forcedRefresh_ on each
 * click.
 */
package edu.fenmeno.informatics.LexGridBackendPlugin;

import edu.fenmeno.informatics.LexGridBackendPlugin.ui.LGCrossPanelCommunication;
import edu.stanford.smi.protege.action.ProjectAction;

import java.awt.event.ActionEvent;

/**
 * Menu action toggling the forced refresh of the display on every concept
 * selection.
 */

public class LGProjectLoadConceptAction extends ProjectAction {

	private static final long serialVersionUID = 1L;
	
	public LGProjectLoadConceptAction() {
		super ("Disable Refresh On Every Concept Selection", null);
	}

	public void actionPerformed(ActionEvent e) {
		LGCrossPanelCommunication.forcedRefresh_ = !LGCrossPanelCommunication.forcedRefresh_;
		// The label names what the next click will do: while the flag is true it offers to
		// disable, otherwise to enable.
		this.putValue(NAME,  LGCrossPanelCommunication.forcedRefresh_ ? "Disable Refresh On Every Concept Selection": "Enable Refresh On Every Concept Selection");
	}
}
