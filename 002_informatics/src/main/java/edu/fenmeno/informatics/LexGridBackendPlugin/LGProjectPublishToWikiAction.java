/*
 * Menu item that opens the wiki publishing panel for the concepts selected in the classes tab
 * tree. It looks up the tab by class name, takes its class tree and requires at least one
 * selection. It then shows an LGSMWConfigurationPanel built with the project view and tab name.
 */
package edu.fenmeno.informatics.LexGridBackendPlugin;

import edu.fenmeno.informatics.LexBIGLayer.LGCoreConstants;
import edu.fenmeno.informatics.LexBIGLayer.LGUtils;
import edu.fenmeno.informatics.LexGridBackendPlugin.ui.LGSMWConfigurationPanel;
import edu.stanford.smi.protege.Application;
import edu.stanford.smi.protege.action.ProjectAction;
import edu.stanford.smi.protege.ui.ProjectManager;
import edu.stanford.smi.protege.ui.ProjectView;
import edu.stanford.smi.protege.widget.AbstractTabWidget;
import edu.stanford.smi.protege.widget.TabWidget;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;
import javax.swing.JTree;

/**
 * <p>
 * Title: LGProjectPublishToWikiAction
 * </p>
 * 
 * <p>
 * Description: Action to publish protege concept in wiki.
 */

public class LGProjectPublishToWikiAction extends ProjectAction {

	private static final long serialVersionUID = 1L;

	public LGProjectPublishToWikiAction() {

		super("Publish to Wiki...", null);

	}

	public void actionPerformed(ActionEvent e) {

		System.out.println("Publishing to wiki...");
		ProjectView view = ProjectManager.getProjectManager()
				.getCurrentProjectView();

		// Right now it is hard wired to tab classes tab
		this.publishToWiki(view, LGCoreConstants.TAB_CLS_CLASSES);

	}

	private boolean publishToWiki(ProjectView pvw, String tabClassName) {
		// Returns false with no message when the tab is missing, its class tree is null, or the
		// tree is not visible.
		TabWidget tw = pvw.getTabByClassName(tabClassName);
		if (tw == null) {
			return false;
		}

		JTree clsTree = ((AbstractTabWidget) tw).getClsTree();
		if ((clsTree == null) || (!clsTree.isVisible()))
			return false;

		System.out.println("Taking Action for Tab:" + tabClassName + " for "
				+ clsTree.getSelectionCount() + " objects");
		// With nothing selected, a warning dialog is shown and true is still returned, so no panel
		// opens.
		if (clsTree.getSelectionCount() <= 0) {

			JOptionPane.showMessageDialog(Application.getMainWindow(),
					"Please select at least one concept to publish.",
					"Warning", JOptionPane.INFORMATION_MESSAGE);
			return true;

		}

		// Create and show UI to publish to Wiki..
		LGSMWConfigurationPanel smwPanel = new LGSMWConfigurationPanel(
				LGUtils.getParentWindow(), pvw, tabClassName);
		smwPanel.setVisible(true);

		return true;

	}

}
