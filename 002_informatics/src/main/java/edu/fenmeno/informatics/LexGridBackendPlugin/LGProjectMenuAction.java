/*
 * Opens the LexGrid connection UI for the current project from the menu.
 */
package edu.fenmeno.informatics.LexGridBackendPlugin;

import edu.stanford.smi.protege.action.ProjectAction;

import java.awt.event.ActionEvent;

/**
 * Menu action that opens the LexGrid connection UI.
 */

public class LGProjectMenuAction extends ProjectAction {

	private static final long serialVersionUID = 1L;
	
	public LGProjectMenuAction() {
		super ("LexGrid Connection...", null);
	}

	public void actionPerformed(ActionEvent e) {

		// The source marker reads MENU only while startUI runs and is set back to STANDARD
		// afterwards.
		LGUINavigator.getUINavigator().setSourceUI("MENU");
		LGUINavigator.getUINavigator().startUI(getProject());	
		LGUINavigator.getUINavigator().setSourceUI("STANDARD");
	}
}
