/*
 * Menu item that flips the shared static flag LGCrossPanelCommunication.expandAll_, which the
 * resolve action reads to choose non-lazy expansion.
 */
package edu.fenmeno.informatics.LexGridBackendPlugin;

import edu.fenmeno.informatics.LexGridBackendPlugin.ui.LGCrossPanelCommunication;
import edu.stanford.smi.protege.action.ProjectAction;

import java.awt.event.ActionEvent;

/**
 * Menu action toggling whether tree expansion resolves all levels.
 */

public class LGProjectMenuExpandAllAction extends ProjectAction {

	private static final long serialVersionUID = 1L;
	
	public LGProjectMenuExpandAllAction() {
		super ("Enable Expand All", null);
	}

	public void actionPerformed(ActionEvent e) {
		LGCrossPanelCommunication.expandAll_ = !LGCrossPanelCommunication.expandAll_;
		// The label is recomputed after each toggle, so it names the opposite of the current
		// state.
		this.putValue(NAME, LGCrossPanelCommunication.expandAll_ ? "Disable Expand All": "Enable Expand All");
	}
}
