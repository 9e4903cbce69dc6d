/*
 * Base for connection-detail panels: subclasses build the JPanel, switch editing on or off, report
 * through isReadyToProcess whether their inputs are complete, and fill their fields from an
 * LGConnNode; note_ receives help text.
 */
package edu.fenmeno.informatics.LexGridBackendPlugin.ui;

import edu.fenmeno.informatics.LexGridBackendPlugin.LGConnNode;

import javax.swing.JPanel;

public abstract class LGAbstractConnectionPanel {
	public LGExplanationPanel note_ = null;

	public abstract JPanel createPanel();

	public abstract void setEditable(boolean flag);

	public void setNotePanel(LGExplanationPanel np) {
		note_ = np;
	}

	public abstract boolean isReadyToProcess(boolean showMsg);

	public abstract void populateValuesFromConnectionDetails(LGConnNode node);
}
