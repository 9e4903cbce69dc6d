/*
 * Tests drive the LexGrid plug-in through the editor's own widgets, which are reached through the
 * static fields of LGCrossPanelCommunication. They check the results in the knowledge base classes
 * and in the preferences saved with the project. The static fields outlive each test, so
 * NAME_ASCENDING matters: job1 to job9 sort in that order because each number has one digit. Any
 * test that changes a static flag (Expand All, forced refresh, the scheme boundary, logging)
 * restores it in a finally block, so the jobs after it start from the defaults whether it passes
 * or fails.
 */
package edu.fenmeno.informatics.LexGridBackendPlugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import edu.fenmeno.informatics.LexBIGLayer.LGLog;
import edu.fenmeno.informatics.LexGridBackendPlugin.ui.LGCrossPanelCommunication;
import edu.fenmeno.informatics.LexGridModel.LGMMConstants;
import edu.stanford.smi.protege.model.Cls;
import edu.stanford.smi.protege.model.KnowledgeBase;
import edu.stanford.smi.protege.ui.ProjectManager;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTree;

import org.apache.log4j.Level;
import org.junit.FixMethodOrder;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runners.MethodSorters;

/**
 * The jobs of the LexGrid plug-in, each from the editor's start (LexGridBackendMain.main) through the host's File
 * menu methods, on the sample terminology of the sample LexBIG installation, under Xvfb. The plug-in keeps one
 * connection dialog for the session, so the jobs run in order: the first to press Configure... finds the
 * installation, and later configurations take the folder over from it.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LexGridPluginJobsTest extends EditorDriver {

	/**
	 * JUnit makes a fresh folder for each test and deletes it afterwards. It holds the saved
	 * projects, the log file and the empty folder that job3 offers as a wrong installation.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void job1NewProjectOpensTheConnectionDialogOverTheMetaModel() throws Exception {
		newProject();
		// The dialog appears on a new project before anything is configured. The title is read
		// through edt, like every other widget value in these tests.
		assertEquals("Connection Details", edt(() -> LGCrossPanelCommunication.mainDialog_.getTitle()));
		cancel();
		List<String> folders = children(tree());
		// containsAll checks only that these four folders are present, so other top-level folders
		// and their order are not checked.
		assertTrue(folders.containsAll(Arrays.asList("LexGridCodeSystems", "ConceptTerms", "Languages", "ConceptReferences")));
		// The meta-model already holds the language class _German, whose reference concept code is
		// exactly "de".
		assertEquals(Arrays.asList("de"), values(kb().getCls("_German"), LGMMConstants.ms_referenceConceptCode));
	}

	@Test
	public void job2ConfigurationsAreKeptInThePreferencesOfTheProject() throws Exception {
		newProject();
		// A new configuration is named "NewConfig" by default, as the next assertion checks.
		click(LGCrossPanelCommunication.configListPanel_.button_new_);
		assertEquals(Arrays.asList("NewConfig"), configurations());
		edt(() -> {
			LGCrossPanelCommunication.configListPanel_.button_edit_.doClick();
			LGCrossPanelCommunication.connectionTopPanel_.configName_.setText("Local");
			// setText changes no keyboard focus, so the focus-lost listeners, which are where the
			// name is taken over, are called by hand. The list shows "Local" only after these
			// calls.
			for (FocusListener l : LGCrossPanelCommunication.connectionTopPanel_.configName_.getFocusListeners())
				l.focusLost(new FocusEvent(LGCrossPanelCommunication.connectionTopPanel_.configName_, FocusEvent.FOCUS_LOST));
			LGCrossPanelCommunication.connectionTopPanel_.connectionType_.setSelectedItem("SQL");
			// Pressing New a second time adds a fresh "NewConfig", giving the two entries checked
			// below.
			LGCrossPanelCommunication.configListPanel_.button_new_.doClick();
		});
		assertEquals(Arrays.asList("Local", "NewConfig"), configurations());
		edt(() -> {
			// false only turns off scrolling to the entry; Delete acts on the entry that is now
			// selected.
			LGCrossPanelCommunication.configListPanel_.configList_.setSelectedValue("NewConfig", false);
			LGCrossPanelCommunication.configListPanel_.button_delete_.doClick();
		});
		assertEquals(Arrays.asList("Local"), configurations());
		// Cancel is pressed through later, and answer replies Yes to the save question that Cancel
		// raises. The reply is what keeps the configuration.
		later(() -> button(LGCrossPanelCommunication.mainDialog_, "Cancel").doClick());
		answer("Do you want to save changes?", JOptionPane.YES_OPTION);
		File project = saveAndReopen(tmp);
		// Each configuration is saved under "CTS.IMPORT.CONFIG." plus its name, as fields joined
		// by "::". Here the fields are the name "Local", the type "SQL" and three flags as the new
		// configuration left them.
		assertEquals("Local::SQL::false::true::false", prefs(project).getProperty("CTS.IMPORT.CONFIG.Local"));
		// The list is rebuilt from the reopened project's preferences, so a configuration that had
		// not been saved would be missing here.
		assertEquals(Arrays.asList("Local"), configurations());
		cancel();
	}

	@Test
	public void job3LexBIGInstallationListsAndLoadsTheSampleSchemes() throws Exception {
		newProject();
		click(LGCrossPanelCommunication.configListPanel_.button_new_);
		// The empty folder has neither lbRuntime.jar nor config.props, so two messages follow, and
		// each is acknowledged before the real folder is tried.
		configure(tmp.newFolder("empty"));
		answer("'lbRuntime.jar' under specified directory", JOptionPane.OK_OPTION);
		answer("'config.props' under specified directory", JOptionPane.OK_OPTION);
		configure(INSTALL);
		// Configuring sets LG_CONFIG_FILE to the installation's config.props. Canonical forms are
		// compared so that a relative path or a different spelling of the same file still matches.
		assertEquals(new File(INSTALL, "config.props").getCanonicalFile(), new File(System.getProperty("LG_CONFIG_FILE")).getCanonicalFile());
		click(LGCrossPanelCommunication.connectionBottomPanel_.button_listCodingSchemes_);
		JList schemes = LGCrossPanelCommunication.codingSchemeListPanel_.codingSchemeList_;
		// The sample installation holds two schemes, TinyAnatomy and TinyDisease. The cast unboxes
		// the result so that two ints are compared.
		assertEquals(2, (int) edt(() -> schemes.getModel().getSize()));
		edt(() -> schemes.setSelectedValue("TinyAnatomy", false));
		load();
		KnowledgeBase kb = kb();
		// Only the chosen scheme is loaded. A0's single subclass is a NOT-LOADED-IN-CLASSES-TAB-
		// placeholder, because its children have not been fetched yet.
		assertEquals(Arrays.asList("TinyAnatomy(1.0)"), names(kb.getCls("LexGridCodeSystems").getDirectSubclasses()));
		assertEquals(Arrays.asList("NOT-LOADED-IN-CLASSES-TAB-Anatomical structure(A0)"),
				names(kb.getCls("Anatomical structure(A0)").getDirectSubclasses()));

		// Again from the Edit menu, with Import ticked and every scheme: the new one comes whole.
		later(() -> menuItem(1, "LexGrid Connection...").doClick());
		awaitDialog();
		edt(() -> {
			LGCrossPanelCommunication.codingSchemeListPanel_.selectAll_.setSelected(true);
			LGCrossPanelCommunication.connectionBottomPanel_.chkbox_import_.setSelected(true);
		});
		load();
		// With Import ticked, D2 sits directly under D1 and D1 gets no placeholder, so the whole
		// tree was brought in.
		assertTrue(kb.getCls("Myocarditis(D2)").hasDirectSuperclass(kb.getCls("Heart disease(D1)")));
		assertNull(kb.getCls("NOT-LOADED-IN-CLASSES-TAB-Heart disease(D1)"));
	}

	@Test
	public void job4OptionsAreSavedTakeEffectAndReset() throws Exception {
		File log = tmp.newFile("plugin.log");
		// The index address is never contacted in this test. It is only compared with the saved
		// project property.
		String index = "http://localhost:8180/axis/services/LSIService";
		newProject();
		click(LGCrossPanelCommunication.configListPanel_.button_new_);
		edt(() -> LGCrossPanelCommunication.userPreferences_.setLexGridIndexLocation(index)); // as read from the project
		later(() -> button(LGCrossPanelCommunication.mainDialog_, "Options").doClick());
		// The Options dialog is opened through later, so the test waits until the field is set and
		// the dialog is showing before editing it.
		await(() -> LGCrossPanelCommunication.optionsDialog_ != null && LGCrossPanelCommunication.optionsDialog_.isShowing());
		edt(() -> {
			// The fields are made editable first, or the new file name and priority could not be
			// entered.
			LGCrossPanelCommunication.optionsPanel_.setEditable(true);
			LGCrossPanelCommunication.optionsPanel_.fileName_.setText(log.getPath());
			LGCrossPanelCommunication.optionsPanel_.priority_.setSelectedItem("DEBUG");
			LGCrossPanelCommunication.optionsDialog_.button_save_.doClick();
		});
		try {
			assertTrue(LGLog.isLogging());
			edt(() -> LGLog.debug("written at DEBUG"));
			// A non-empty file shows that the DEBUG message went to the chosen file at the chosen
			// level.
			assertTrue(log.length() > 0);
			cancel();
			File project = saveAndReopen(tmp);
			Properties p = prefs(project);
			assertEquals("true", p.getProperty("CTS.PROJECT.PROPERTY.LOG-ENABLED"));
			assertEquals("DEBUG", p.getProperty("CTS.PROJECT.PROPERTY.LOG-THRESHOLD"));
			assertEquals(log.getPath(), p.getProperty("CTS.PROJECT.PROPERTY.LOG-FILE"));
			assertEquals(index, p.getProperty("CTS.PROJECT.PROPERTY.LEXGRID-INDEX"));
			edt(() -> {
				LGCrossPanelCommunication.optionsPanel_.fileName_.setText("other.log");
				LGCrossPanelCommunication.optionsPanel_.priority_.setSelectedItem("WARN");
				// Reset brings back the values saved in the project: other.log and WARN are
				// dropped, and the log path and DEBUG return.
				LGCrossPanelCommunication.optionsDialog_.button_reset_.doClick();
			});
			assertEquals(log.getPath(), edt(() -> LGCrossPanelCommunication.optionsPanel_.fileName_.getText()));
			assertEquals("DEBUG", edt(() -> LGCrossPanelCommunication.optionsPanel_.priority_.getSelectedItem()));
			cancel();
		} finally {
			// Logging is switched off and the threshold set to ERROR even when an assertion fails,
			// so later jobs do not write to this test's temporary file.
			LGCrossPanelCommunication.userPreferences_.setLogging(false);
			LGCrossPanelCommunication.userPreferences_.setThreshold(Level.ERROR);
		}
	}

	@Test
	public void job5ExpandingLoadsChildrenOrTheWholeSubtree() throws Exception {
		loadSample(false, "TinyAnatomy", "TinyDisease");
		JTree tree = tree();
		expand(tree, "LexGridCodeSystems", "TinyAnatomy(1.0)", "Anatomical structure(A0)");
		// Expanding A0 fetches only its direct children. Heart then gets a placeholder of its own,
		// as the next line checks.
		assertEquals(Arrays.asList("Heart(A1)", "Lung(A4)"), children(tree, "LexGridCodeSystems", "TinyAnatomy(1.0)", "Anatomical structure(A0)"));
		assertNotNull(kb().getCls("NOT-LOADED-IN-CLASSES-TAB-Heart(A1)"));

		later(() -> menuItem(1, "Enable Expand All").doClick());
		// The menu item is pressed through later, so the test waits until the flag is actually set
		// before expanding.
		await(() -> LGCrossPanelCommunication.expandAll_);
		try {
			expand(tree, "LexGridCodeSystems", "TinyDisease(2.0)", "Disease(D0)");
		} finally {
			// The flag is reset by hand even on failure, so job6 and later expand one level at a
			// time again.
			LGCrossPanelCommunication.expandAll_ = false;
		}
		// With Expand All, expanding D0 loads the whole subtree. D2, two levels down, exists, and
		// D1 has no placeholder.
		assertNotNull(kb().getCls("Myocarditis(D2)"));
		assertNull(kb().getCls("NOT-LOADED-IN-CLASSES-TAB-Heart disease(D1)"));
	}

	@Test
	public void job6SelectingAConceptFillsItsDetails() throws Exception {
		loadSample(false, "TinyAnatomy");
		JTree tree = tree();
		expand(tree, "LexGridCodeSystems", "TinyAnatomy(1.0)", "Anatomical structure(A0)");
		select(tree, "LexGridCodeSystems", "TinyAnatomy(1.0)", "Anatomical structure(A0)", "Heart(A1)");
		Cls heart = kb().getCls("Heart(A1)");
		assertEquals(Arrays.asList("Heart", "Cardiac organ", "Cor"), values(heart, LGMMConstants.ms_presentations));
		assertEquals(Arrays.asList("Hollow muscular organ that pumps the blood."), values(heart, LGMMConstants.ms_definitions));
		assertEquals(Arrays.asList("Cardiovascular system"), values(heart, LGMMConstants.ms_properties));
		// The association slot is passed as a one-element array, in the same form as the
		// LGMMConstants slot names.
		assertEquals(Arrays.asList("Left ventricle(A2)", "Right ventricle(A3)"), values(heart, new String[] { ":hasSubtype" }));
		expand(tree, "LexGridCodeSystems", "TinyAnatomy(1.0)", "Anatomical structure(A0)", "Heart(A1)");
		String[] ventricle = { "LexGridCodeSystems", "TinyAnatomy(1.0)", "Anatomical structure(A0)", "Heart(A1)", "Left ventricle(A2)" };
		select(tree, ventricle);
		Cls a2 = kb().getCls("Left ventricle(A2)");
		assertEquals(Arrays.asList("Thickest wall of the heart chambers."), values(a2, LGMMConstants.ms_comments));

		later(() -> menuItem(1, "Disable Refresh On Every Concept Selection").doClick());
		// The test waits until forced refresh is off before it changes the knowledge base.
		await(() -> !LGCrossPanelCommunication.forcedRefresh_);
		try {
			// The comments are cleared only in the knowledge base. Heart is selected again first,
			// so that choosing the ventricle is a change of selection.
			edt(() -> a2.setOwnSlotValues(kb().getSlot(LGMMConstants.ms_comments[0]), Collections.EMPTY_LIST));
			select(tree, "LexGridCodeSystems", "TinyAnatomy(1.0)", "Anatomical structure(A0)", "Heart(A1)");
			select(tree, ventricle);
			// With forced refresh off, selecting A2 again does not fetch its details, so the
			// cleared comments stay empty.
			assertEquals(Collections.EMPTY_LIST, values(a2, LGMMConstants.ms_comments));
		} finally {
			// Forced refresh is turned back on, because later jobs expect details to be fetched on
			// each selection.
			LGCrossPanelCommunication.forcedRefresh_ = true;
		}
	}

	@Test
	public void job7StopAtTheCodingSchemeBoundary() throws Exception {
		loadSample(true, "TinyDisease");
		Cls heart = kb().getCls("Heart(A1)");
		// Heart comes from TinyAnatomy but is linked under D1 of TinyDisease. With the boundary on
		// it gets only a placeholder child.
		assertTrue(heart.hasDirectSuperclass(kb().getCls("Heart disease(D1)")));
		assertEquals(Arrays.asList("NOT-LOADED-IN-CLASSES-TAB-Heart(A1)"), names(heart.getDirectSubclasses()));

		later(() -> menuItem(1, "Expand beyond selected coding system").doClick());
		// The test waits until the flag is false, so the second load crosses into the other
		// scheme.
		await(() -> !LGCrossPanelCommunication.stopAtCSBoundry_);
		try {
			loadSample(true, "TinyDisease");
		} finally {
			LGCrossPanelCommunication.stopAtCSBoundry_ = true;
		}
		// Once past the boundary, Heart's real subclasses, the two ventricles, replace the
		// placeholder.
		assertEquals(Arrays.asList("Left ventricle(A2)", "Right ventricle(A3)"), names(kb().getCls("Heart(A1)").getDirectSubclasses()));
	}

	@Test
	public void job8ResolveConceptReferencesExpandsThePlaceholders() throws Exception {
		loadSample(false, "TinyAnatomy");
		later(() -> menuItem(1, "Resolve Concept References").doClick());
		// The warning says the tree is not fully expanded, and Yes resolves the references anyway.
		answer("Tree is NOT fully expanded", JOptionPane.YES_OPTION);
		// Resolving runs after the dialog, so the test waits until Heart has been created.
		await(() -> kb().getCls("Heart(A1)") != null);
		assertNull(kb().getCls("NOT-LOADED-IN-CLASSES-TAB-Anatomical structure(A0)"));
	}

	@Test
	public void job9SaveAndCloseRunTheHooksAndANewProjectFollows() throws Exception {
		loadSample(false, "TinyAnatomy");
		File project = tmp.newFile("p.pprj");
		edt(() -> ProjectManager.getProjectManager().saveProject(project));
		// Saving records the selected scheme under the configuration's key with the ".SSCH"
		// suffix.
		assertEquals("TinyAnatomy", prefs(project).getProperty("CTS.IMPORT.CONFIG.NewConfig.SSCH"));
		edt(() -> ProjectManager.getProjectManager().closeProject());
		// Closing the project clears the flag that marks a plug-in project.
		assertFalse(LGCrossPanelCommunication.isItACTSBackendTypeProject_);
		newProject();
		cancel();
		assertNotNull(kb().getCls("LexGridCodeSystems"));
		// The new project holds the meta-model again but no scheme from the closed one.
		assertNull(kb().getCls("TinyAnatomy(1.0)"));
	}
}
