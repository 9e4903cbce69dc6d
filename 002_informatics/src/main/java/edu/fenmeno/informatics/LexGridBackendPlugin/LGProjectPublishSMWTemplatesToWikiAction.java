/*
 * Menu item that publishes the template property pages of the category LexWiki_Template to the
 * wiki returned by LGWikiPublishing.getTestWiki. A dialog then tells the user whether publishing
 * worked.
 */
package edu.fenmeno.informatics.LexGridBackendPlugin;

import edu.fenmeno.informatics.LexBIGLayer.LGCoreConstants;
import edu.fenmeno.informatics.SMW.xchange.SMWiki;
import edu.stanford.smi.protege.Application;
import edu.stanford.smi.protege.action.ProjectAction;
import edu.stanford.smi.protege.ui.ProjectManager;
import edu.stanford.smi.protege.ui.ProjectView;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

/**
 * <p>
 * Title: LGProjectPublishSMWTemplatesToWikiAction
 * </p>
 * 
 * <p>
 * Description: Action to publish SMW Template property pages in protege.
 */

public class LGProjectPublishSMWTemplatesToWikiAction extends ProjectAction {

	private static final long serialVersionUID = 1L;

	public LGProjectPublishSMWTemplatesToWikiAction() {

		super("SMW Templates", null);

	}

	public void actionPerformed(ActionEvent e) {

		// Prints a trace line to the console before publishing starts.
		System.out.println("SMW Templates");
		ProjectView view = ProjectManager.getProjectManager()
				.getCurrentProjectView();

		// Right now it is hard wired to tab classes tab
		this.publishTemplatesToWiki(view,
				LGCoreConstants.TAB_CLS_CLASSES);

	}

	private void publishTemplatesToWiki(ProjectView pvw, String tabClassName) {

		try {

			// Getting the wiki and publishing run in one try block, so an exception from either
			// step shows the same failure dialog.
			LGWikiPublishing publisher = new LGWikiPublishing();

			SMWiki wiki = publisher.getTestWiki();
			String templateCategory = "LexWiki_Template";

			publisher.publishTemplatePropertyPages(wiki, templateCategory);

			// On success, the dialog quotes the name of the category that was published.
			JOptionPane.showMessageDialog(Application.getMainWindow(),
					"Published Templates \"" + templateCategory + "\"",
					"Success", JOptionPane.INFORMATION_MESSAGE);
		} catch (Exception e) {

			JOptionPane.showMessageDialog(Application.getMainWindow(),
					"Failed to publish template property pages!", "Warning",
					JOptionPane.INFORMATION_MESSAGE);

		}

	}

}
