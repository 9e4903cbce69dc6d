package edu.fenmeno.informatics.LexGridBackendPlugin;

import edu.fenmeno.informatics.LexBIGLayer.LGCoreConstants;
import edu.fenmeno.informatics.LexBIGLayer.LGUtils;
import edu.fenmeno.informatics.LexBIGLayer.model.LGModelConstants;
import edu.fenmeno.informatics.LexBIGLayer.model.LGModelManager;
import edu.fenmeno.informatics.LexGridBackendPlugin.ui.LGCrossPanelCommunication;
import edu.fenmeno.informatics.LexGridBackendPlugin.ui.LGMainDialog;
import edu.fenmeno.informatics.LexGridModel.LGMMConstants;
import edu.stanford.smi.protege.model.Cls;
import edu.stanford.smi.protege.model.KnowledgeBase;
import edu.stanford.smi.protege.model.Project;
import edu.stanford.smi.protege.model.Slot;
import edu.stanford.smi.protege.ui.ProjectManager;
import edu.stanford.smi.protege.ui.ProjectView;
import edu.stanford.smi.protege.widget.FormWidget;

import java.awt.Component;
import java.io.File;
import java.util.Iterator;

import javax.swing.JDialog;
import javax.swing.JFrame;

/**
 * Leads a LexGrid project through the plug-in's UI: the connection dialog with the project's
 * preferences and meta model, the class-tree tabs, the display names and the saving of the
 * preferences. One navigator serves the whole session.
 */
public class LGUINavigator {
	/**
	 * Made on first request and kept for the session.
	 */
	private static LGUINavigator self_ = null;

	/**
	 * "STANDARD" when a project hook starts the UI, "MENU" when the Edit menu opens it again.
	 */
	private String sourceUI_ = "STANDARD";

	/**
	 * Tabs the tree listeners are attached to.
	 */
	private static final String[] TABS = {LGCoreConstants.TAB_CLS_CLASSES, LGCoreConstants.TAB_CLS_FORMS,
			LGCoreConstants.TAB_CLS_INSTANCES, LGCoreConstants.TAB_CLS_CLSNINST};

	/**
	 * The browser slot of each class of the value instances a CTS load makes (class, slot), so that
	 * they read as their text; the per-scheme subclasses inherit it.
	 */
	private static final String[][] BROWSER_SLOTS = {
			{LGModelConstants.CLASS_TERM, LGModelConstants.SLOT_TERM_TEXT},
			{LGModelConstants.CLASS_CONCEPT_DESIGNATION, LGModelConstants.SLOT_REPRESENTATIVE_TERM},
			{LGModelConstants.CLASS_CONCEPT_DEFINITION, LGModelConstants.SLOT_DEFINITION_TEXT},
			{LGModelConstants.CLASS_CONCEPT_ANNOTATION, LGModelConstants.SLOT_ANNOTATION_TEXT},
			{LGModelConstants.CLASS_CODE_SYSTEM, LGModelConstants.SLOT_CODE_SYSTEM_NAME}};

	private LGUINavigator() {
	}

	public static LGUINavigator getUINavigator() {
		if (self_ == null)
			self_ = new LGUINavigator();
		return self_;
	}

	public void setSourceUI(String src) {
		sourceUI_ = src;
	}

	/**
	 * Shows the modal "Connection Details" dialog for the project. From a project hook it first
	 * reads the preferences from the project's .pref file (kept in memory while the project is
	 * unsaved) and builds the meta model (repairs it for a saved project), because Load needs it.
	 * From the menu it shows the dialog with the preferences as they are. Load and Cancel are
	 * handled by the dialog.
	 */
	public void startUI(Project p) {
		// From a project hook the preferences and meta model are always set up again. From the
		// menu this happens only while no preferences are registered.
		if (!"MENU".equals(sourceUI_) || LGCrossPanelCommunication.userPreferences_ == null) {
			LGCrossPanelCommunication.register4Dialog(p);
			File prefFile = null;
			if (p != null)
				prefFile = LGUtils.getPreferenceFileForProject(p.getProjectURI());
			LGCrossPanelCommunication.register4Dialog(new LGUserPreferences(prefFile));
			// prefFile is also null when p is null, so initMetaModel can receive null.
			if (prefFile == null)
				LGModelManager.initMetaModel(p);
			else
				LGModelManager.fixMetaModel(p);
		}
		// The dialog is made once: its panels and listeners are shared and attached only once.
		LGMainDialog dialog = LGCrossPanelCommunication.mainDialog_;
		if (dialog == null) {
			Component parent = LGUtils.getParentWindow();
			// Any parent that is not a JDialog is cast to JFrame.
			if (parent instanceof JDialog)
				dialog = new LGMainDialog((JDialog) parent, true);
			else
				dialog = new LGMainDialog((JFrame) parent, true);
			// The rules are added only together with a new dialog, so they are never attached
			// twice.
			LGCrossPanelCommunication.addUICommunicationRules();
		}
		// Runs on every opening, a reused dialog included, so the panels show the current model
		// and preferences.
		LGCrossPanelCommunication.loadModel();
		LGCrossPanelCommunication.initialize();
		// The dialog is modal, so this returns only after it is closed.
		dialog.setVisible(true);
	}

	/**
	 * True when the view of the current project lacks one of the four class-tree tabs the tree
	 * listeners are attached to, or still shows the older plug-in's tab; the view is then reloaded.
	 */
	public boolean manageTabs() {
		ProjectView view = ProjectManager.getProjectManager().getCurrentProjectView();
		if (view == null)
			return false;
		// The result is false only when the older tab is absent and all four tabs are present.
		boolean changed = view.getTabByClassName(LGCoreConstants.TAB_CLS_CTSTAB) != null;
		for (int i = 0; i < TABS.length; i++)
			changed |= view.getTabByClassName(TABS[i]) == null;
		return changed;
	}

	/**
	 * The forms of the meta model's metaclasses (the per-scheme ones included) show no widget for
	 * the two flag slots, which only the plug-in reads; the value instances of a CTS load are shown
	 * by their browser slots.
	 */
	public void setDisplaySlotOptions() {
		Project p = ProjectManager.getProjectManager().getCurrentProject();
		if (p == null)
			return;
		KnowledgeBase kb = p.getKnowledgeBase();
		// Element 0 of each constant is the frame name. Either slot may be missing; hideSlots
		// skips nulls.
		Slot[] flags = {kb.getSlot(LGMMConstants.ms_isLexGridTemplateEntity[0]),
				kb.getSlot(LGMMConstants.ms_isLoadedWithLexGridContents[0])};
		// Walks every subclass of :STANDARD-CLASS, so the per-scheme metaclasses are reached too.
		hideSlots(p, kb.getCls(":STANDARD-CLASS"), flags);
		for (int i = 0; i < BROWSER_SLOTS.length; i++) {
			Cls cls = kb.getCls(BROWSER_SLOTS[i][0]);
			Slot slot = kb.getSlot(BROWSER_SLOTS[i][1]);
			// Pairs whose class or slot is not in the project are skipped.
			if (cls != null && slot != null)
				cls.setDirectBrowserSlot(slot);
		}
	}

	private void hideSlots(Project p, Cls meta, Slot[] flags) {
		if (meta == null)
			return;
		for (int i = 0; i < flags.length; i++) {
			if (flags[i] != null && meta.hasTemplateSlot(flags[i])) {
				FormWidget form = (FormWidget) p.getDesignTimeClsWidget(meta);
				// Only forms that still show the widget are changed, so running this again changes
				// nothing.
				if (form.getSlotWidget(flags[i]) != null)
					form.replaceWidget(flags[i], null);
			}
		}
		// A metaclass reached through two superclasses is visited twice; the check above makes the
		// second visit harmless.
		Iterator itr = meta.getDirectSubclasses().iterator();
		while (itr.hasNext())
			hideSlots(p, (Cls) itr.next(), flags);
	}

	/**
	 * Writes the preferences beside the project file. The file is derived again from the project,
	 * because a new project gets its file only when it is first saved, and Save As moves it.
	 */
	public void saveChanges() {
		Project p = LGCrossPanelCommunication.project_;
		LGUserPreferences prefs = LGCrossPanelCommunication.userPreferences_;
		if (p == null || prefs == null)
			return;
		File prefFile = LGUtils.getPreferenceFileForProject(p.getProjectURI());
		// Null when the project has never been saved; the preferences then keep their current
		// file.
		if (prefFile != null)
			prefs.setPreferenceFile(prefFile);
		prefs.save();
	}
}
