/*
 * Hooks LexGrid behaviour into the Protege project lifecycle, acting only while the shared flag
 * isItACTSBackendTypeProject_ is true, which LexGridBackendMain sets when it creates a knowledge
 * base. Creating or loading a project starts the LGUINavigator UI; loading first retries setting
 * up the change-tracking database. afterShow attaches class tree listeners, adds the Edit and Wiki
 * menu items, and starts the UI if neither earlier hook did. beforeSave pushes pending changes,
 * and beforeClose clears the flag and the shown marker so the next project is not treated as
 * LexGrid unless the factory sets the flag again.
 */
package edu.fenmeno.informatics.LexGridBackendPlugin;

import edu.fenmeno.informatics.LexBIGLayer.LGCoreConstants;
import edu.fenmeno.informatics.LexBIGLayer.LGLog;
import edu.fenmeno.informatics.LexGridBackendPlugin.ui.LGCrossPanelCommunication;
import edu.stanford.smi.protege.model.KnowledgeBase;
import edu.stanford.smi.protege.model.Project;
import edu.stanford.smi.protege.plugin.ProjectPluginAdapter;
import edu.stanford.smi.protege.ui.ProjectManager;
import edu.stanford.smi.protege.ui.ProjectMenuBar;
import edu.stanford.smi.protege.ui.ProjectToolBar;
import edu.stanford.smi.protege.ui.ProjectView;
import edu.stanford.smi.protege.util.ComponentFactory;
import edu.stanford.smi.protegex.server_changes.ChangesDb;
import edu.stanford.smi.protegex.server_changes.ChangesProject;
import edu.stanford.smi.protegex.server_changes.model.ChangeModel;

import javax.swing.JMenu;

/**
 * A Protege project plugin extension to manipulate lifecycle aspects of the system.
 */
public class LexGridProjectPlugin extends ProjectPluginAdapter {
	
	/**
	 * Records whether startUI has already run for the current project, so afterShow starts the UI
	 * only when afterCreate or afterLoad did not.
	 */
	private boolean shown = false;
		
	public void afterCreate(Project p) {
		if( LGCrossPanelCommunication.isItACTSBackendTypeProject_) {
			// Clears the shared preferences and project left by any earlier project before the UI
			// is started for the new one.
			LGCrossPanelCommunication.userPreferences_ = null;	
			LGCrossPanelCommunication.project_ = null;
			LGUINavigator.getUINavigator().startUI(p);
			shown = true;
		}
	}
	
	public void afterLoad(Project p) {
		if( LGCrossPanelCommunication.isItACTSBackendTypeProject_ ) {
			// Try to set up the Changes DB, 5 times, if it is still not there, GIVE UP!
			int howMany = 0;
			KnowledgeBase kb = p.getKnowledgeBase();
			// howMany++ compares the old value, so the body runs for values 0 through 4, which is
			// at most five attempts; the loop also ends as soon as a changes DB exists for kb.
			while( p != null && ChangesProject.getChangesDb(kb) == null && ( howMany++ != 5) ) {
				try {
					System.out.println("Trying to setup inside");
					if( ChangesProject.isChangeTrackingEnabled(p) )
						System.out.println("TRACKING IS ENABLED...");
					else
						System.out.println("TRACKING IS DISABLED...; ENABLING NOW!!!");
					if( ChangesProject.getChangesProj(kb) == null ) {
						System.out.println("CHANGE PROJECT IS NULL; CREATING NEW");
						// Runs the change-tracking plugin's own load step on this project so it
						// builds the changes project, then turns tracking on.
						new ChangesProject().afterLoad(p);
						p.setChangeTrackingActive(true);
					}
					ChangesDb changesDb = ChangesProject.getChangesDb(kb);
					if( changesDb == null ) {
						System.out.println("Changes DB is NULL");
						ChangesProject.getChangesProj(kb);
						Project.createBuildProject(kb, null);
					}
					ChangeModel changeModel = changesDb.getModel();
					if( changeModel == null )
						System.out.println("Change Model is NULL");
					KnowledgeBase changesKb = ChangesProject.getChangesKB(kb);
					if( changesKb == null )
						System.out.println("Changeset KB is NULL!");
				} catch (Exception e) {
					System.out.println("Failed to initialize Changes Project." + e.getMessage());
				}
			}
			LGLog.debug("Executing afterLoad()=" + p);				
			LGCrossPanelCommunication.register4Dialog(p);
			LGUINavigator.getUINavigator().startUI(p);
			shown = true;
		} 
	}
	
	public void afterShow(ProjectView view, ProjectToolBar toolBar, ProjectMenuBar menuBar) {
		if( LGCrossPanelCommunication.isItACTSBackendTypeProject_ ) {
			LGLog.debug("Executing afterShow()=" + view);
			if (view != null) {
				// manageTabs reports whether the tabs changed, and only then is the whole view
				// reloaded.
				if( LGUINavigator.getUINavigator().manageTabs() )
					view.reloadAll();
				// For class tree listener modification.
				LGCrossPanelCommunication.attachListenersToClassTree(view, LGCoreConstants.TAB_CLS_CLASSES);
				LGCrossPanelCommunication.attachListenersToClassTree(view, LGCoreConstants.TAB_CLS_FORMS);
				LGCrossPanelCommunication.attachListenersToClassTree(view, LGCoreConstants.TAB_CLS_INSTANCES);
				LGCrossPanelCommunication.attachListenersToClassTree(view, 
								LGCoreConstants.TAB_CLS_CLSNINST);
				Project currentProject = ProjectManager.getProjectManager().getCurrentProject();
				currentProject.getKnowledgeBase();
				// Covers the case where afterShow runs without afterCreate or afterLoad having
				// started the UI.
				if( ! shown )
					LGUINavigator.getUINavigator().startUI(currentProject);
				
				LGUINavigator.getUINavigator().setDisplaySlotOptions();
				LGLog.debug("Listeners attached and Display Options are set!!");
			} else {
				LGLog.warn("Could not set display options & attaching listeners, as project view was null.");
			}
			// Index 1 is taken to be the Edit menu, and the menu items are added even when the
			// view was null.
			JMenu editMenu = menuBar.getMenu(1);
			editMenu.addSeparator();
			ComponentFactory.addMenuItem(editMenu, new LGProjectMenuAction());	
			ComponentFactory.addMenuItem(editMenu, new LGProjectMenuExpandAllAction());
			ComponentFactory.addMenuItem(editMenu, new LGProjectLoadConceptAction());
			ComponentFactory.addMenuItem(editMenu, new LGProjectStopAtBoundryAction());
			ComponentFactory.addMenuItem(editMenu, new LGProjectMenuResolveAction());
			
			JMenu wikiMenu = new JMenu("Wiki");
			
			ComponentFactory.addMenuItem(wikiMenu, new LGProjectPublishSMWTemplatesToWikiAction());
			ComponentFactory.addMenuItem(wikiMenu, new LGProjectPublishToWikiAction());
			
			// The Wiki menu goes after all existing menus in the bar.
			menuBar.add(wikiMenu);
		}
	}
	
	@Override
	public void beforeSave(Project p) {
    	super.beforeSave(p);
        if( LGCrossPanelCommunication.isItACTSBackendTypeProject_ ) {
		    LGLog.debug("Executing beforeSave()=" + p);
		    LGCrossPanelCommunication.register4Dialog(p);
		    
		    // Registers the project for dialogs first, so the save works against the project being
		    // saved.
		    LGUINavigator.getUINavigator().saveChanges();
        }
    }
	
	@Override
	public void beforeClose(Project p) {
		super.beforeClose(p);
        if( LGCrossPanelCommunication.isItACTSBackendTypeProject_ ) {
    		LGLog.debug("Before Close() Project=" + p);
    		if( p != null ) {
    			LGLog.debug("KB="+ p.getKnowledgeBase());
    		}
        }
		// Reset for every project, LexGrid or not, so the next project starts unmarked.
		LGCrossPanelCommunication.isItACTSBackendTypeProject_ = false;
		shown = false;
	}
}
