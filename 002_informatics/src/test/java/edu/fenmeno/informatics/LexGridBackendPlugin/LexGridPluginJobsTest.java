package edu.fenmeno.informatics.LexGridBackendPlugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import edu.fenmeno.informatics.LexBIGLayer.LGLog;
import edu.fenmeno.informatics.LexGridBackendPlugin.ui.LGCrossPanelCommunication;
import edu.fenmeno.informatics.LexGridModel.LGMMConstants;
import edu.stanford.smi.protege.Application;
import edu.stanford.smi.protege.model.Cls;
import edu.stanford.smi.protege.model.KnowledgeBase;
import edu.stanford.smi.protege.ui.ParentChildNode;
import edu.stanford.smi.protege.ui.ProjectManager;
import edu.stanford.smi.protege.widget.AbstractTabWidget;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.apache.log4j.Level;
import org.junit.AfterClass;
import org.junit.BeforeClass;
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
public class LexGridPluginJobsTest {
	private static final File INSTALL = new File(System.getProperty("basedir", "."),
			"../stubs/lexgrid/target/lexbig-install").getAbsoluteFile();

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@BeforeClass
	public static void startEditor() {
		LexGridBackendMain.main(new String[0]);
	}

	@AfterClass
	public static void closeProject() throws Exception {
		edt(() -> ProjectManager.getProjectManager().closeProject());
	}

	@Test
	public void job1NewProjectOpensTheConnectionDialogOverTheMetaModel() throws Exception {
		newProject();
		assertEquals("Connection Details", edt(() -> LGCrossPanelCommunication.mainDialog_.getTitle()));
		cancel();
		List<String> folders = children(tree());
		assertTrue(folders.containsAll(Arrays.asList("LexGridCodeSystems", "ConceptTerms", "Languages", "ConceptReferences")));
	}

	@Test
	public void job2ConfigurationsAreKeptInThePreferencesOfTheProject() throws Exception {
		newProject();
		click(LGCrossPanelCommunication.configListPanel_.button_new_);
		assertEquals(Arrays.asList("NewConfig"), configurations());
		edt(() -> {
			LGCrossPanelCommunication.configListPanel_.button_edit_.doClick();
			LGCrossPanelCommunication.connectionTopPanel_.configName_.setText("Local");
			for (FocusListener l : LGCrossPanelCommunication.connectionTopPanel_.configName_.getFocusListeners())
				l.focusLost(new FocusEvent(LGCrossPanelCommunication.connectionTopPanel_.configName_, FocusEvent.FOCUS_LOST));
			LGCrossPanelCommunication.connectionTopPanel_.connectionType_.setSelectedItem("SQL");
			LGCrossPanelCommunication.configListPanel_.button_new_.doClick();
		});
		assertEquals(Arrays.asList("Local", "NewConfig"), configurations());
		edt(() -> {
			LGCrossPanelCommunication.configListPanel_.configList_.setSelectedValue("NewConfig", false);
			LGCrossPanelCommunication.configListPanel_.button_delete_.doClick();
		});
		assertEquals(Arrays.asList("Local"), configurations());
		later(() -> button(LGCrossPanelCommunication.mainDialog_, "Cancel").doClick());
		answer("Do you want to save changes?", JOptionPane.YES_OPTION);
		File project = saveAndReopen();
		assertEquals("Local::SQL::false::true::false", prefs(project).getProperty("CTS.IMPORT.CONFIG.Local"));
		assertEquals(Arrays.asList("Local"), configurations());
		cancel();
	}

	@Test
	public void job3LexBIGInstallationListsAndLoadsTheSampleSchemes() throws Exception {
		newProject();
		click(LGCrossPanelCommunication.configListPanel_.button_new_);
		configure(tmp.newFolder("empty"));
		answer("'lbRuntime.jar' under specified directory", JOptionPane.OK_OPTION);
		answer("'config.props' under specified directory", JOptionPane.OK_OPTION);
		configure(INSTALL);
		assertEquals(new File(INSTALL, "config.props").getCanonicalFile(), new File(System.getProperty("LG_CONFIG_FILE")).getCanonicalFile());
		click(LGCrossPanelCommunication.connectionBottomPanel_.button_listCogingSchemes_);
		JList schemes = LGCrossPanelCommunication.codingSchemeListPanel_.codingSchemeList_;
		assertEquals(2, (int) edt(() -> schemes.getModel().getSize()));
		edt(() -> schemes.setSelectedValue("TinyAnatomy", false));
		load();
		KnowledgeBase kb = kb();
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
		assertTrue(kb.getCls("Myocarditis(D2)").hasDirectSuperclass(kb.getCls("Heart disease(D1)")));
		assertNull(kb.getCls("NOT-LOADED-IN-CLASSES-TAB-Heart disease(D1)"));
	}

	@Test
	public void job4OptionsAreSavedTakeEffectAndReset() throws Exception {
		File log = tmp.newFile("plugin.log");
		newProject();
		click(LGCrossPanelCommunication.configListPanel_.button_new_);
		later(() -> button(LGCrossPanelCommunication.mainDialog_, "Options").doClick());
		await(() -> LGCrossPanelCommunication.optionsDialog_ != null && LGCrossPanelCommunication.optionsDialog_.isShowing());
		edt(() -> {
			LGCrossPanelCommunication.optionsPanel_.setEditable(true);
			LGCrossPanelCommunication.optionsPanel_.fileName_.setText(log.getPath());
			LGCrossPanelCommunication.optionsPanel_.priority_.setSelectedItem("DEBUG");
			LGCrossPanelCommunication.optionsDialog_.button_save_.doClick();
		});
		try {
			assertTrue(LGLog.isLogging());
			edt(() -> LGLog.debug("written at DEBUG"));
			assertTrue(log.length() > 0);
			cancel();
			File project = saveAndReopen();
			Properties p = prefs(project);
			assertEquals("true", p.getProperty("CTS.PROJECT.PROPERTY.LOG-ENABLED"));
			assertEquals("DEBUG", p.getProperty("CTS.PROJECT.PROPERTY.LOG-THRESHOLD"));
			assertEquals(log.getPath(), p.getProperty("CTS.PROJECT.PROPERTY.LOG-FILE"));
			edt(() -> {
				LGCrossPanelCommunication.optionsPanel_.fileName_.setText("other.log");
				LGCrossPanelCommunication.optionsPanel_.priority_.setSelectedItem("WARN");
				LGCrossPanelCommunication.optionsDialog_.button_reset_.doClick();
			});
			assertEquals(log.getPath(), edt(() -> LGCrossPanelCommunication.optionsPanel_.fileName_.getText()));
			assertEquals("DEBUG", edt(() -> LGCrossPanelCommunication.optionsPanel_.priority_.getSelectedItem()));
			cancel();
		} finally {
			LGCrossPanelCommunication.userPreferences_.setLogging(false);
			LGCrossPanelCommunication.userPreferences_.setThreshold(Level.ERROR);
		}
	}

	@Test
	public void job5ExpandingLoadsChildrenOrTheWholeSubtree() throws Exception {
		loadSample(false, "TinyAnatomy", "TinyDisease");
		JTree tree = tree();
		expand(tree, "LexGridCodeSystems", "TinyAnatomy(1.0)", "Anatomical structure(A0)");
		assertEquals(Arrays.asList("Heart(A1)", "Lung(A4)"), children(tree, "LexGridCodeSystems", "TinyAnatomy(1.0)", "Anatomical structure(A0)"));
		assertNotNull(kb().getCls("NOT-LOADED-IN-CLASSES-TAB-Heart(A1)"));

		later(() -> menuItem(1, "Enable Expand All").doClick());
		await(() -> LGCrossPanelCommunication.expandAll_);
		try {
			expand(tree, "LexGridCodeSystems", "TinyDisease(2.0)", "Disease(D0)");
		} finally {
			LGCrossPanelCommunication.expandAll_ = false;
		}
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
		assertEquals(Arrays.asList("Left ventricle(A2)", "Right ventricle(A3)"), values(heart, new String[] { ":hasSubtype" }));
		expand(tree, "LexGridCodeSystems", "TinyAnatomy(1.0)", "Anatomical structure(A0)", "Heart(A1)");
		String[] ventricle = { "LexGridCodeSystems", "TinyAnatomy(1.0)", "Anatomical structure(A0)", "Heart(A1)", "Left ventricle(A2)" };
		select(tree, ventricle);
		Cls a2 = kb().getCls("Left ventricle(A2)");
		assertEquals(Arrays.asList("Thickest wall of the heart chambers."), values(a2, LGMMConstants.ms_comments));

		later(() -> menuItem(1, "Disable Refresh On Every Concept Selection").doClick());
		await(() -> !LGCrossPanelCommunication.forcedRefresh_);
		try {
			edt(() -> a2.setOwnSlotValues(kb().getSlot(LGMMConstants.ms_comments[0]), Collections.EMPTY_LIST));
			select(tree, "LexGridCodeSystems", "TinyAnatomy(1.0)", "Anatomical structure(A0)", "Heart(A1)");
			select(tree, ventricle);
			assertEquals(Collections.EMPTY_LIST, values(a2, LGMMConstants.ms_comments));
		} finally {
			LGCrossPanelCommunication.forcedRefresh_ = true;
		}
	}

	@Test
	public void job7StopAtTheCodingSchemeBoundary() throws Exception {
		loadSample(true, "TinyDisease");
		Cls heart = kb().getCls("Heart(A1)");
		assertTrue(heart.hasDirectSuperclass(kb().getCls("Heart disease(D1)")));
		assertEquals(Arrays.asList("NOT-LOADED-IN-CLASSES-TAB-Heart(A1)"), names(heart.getDirectSubclasses()));

		later(() -> menuItem(1, "Expand beyond selected coding system").doClick());
		await(() -> !LGCrossPanelCommunication.stopAtCSBoundry_);
		try {
			loadSample(true, "TinyDisease");
		} finally {
			LGCrossPanelCommunication.stopAtCSBoundry_ = true;
		}
		assertEquals(Arrays.asList("Left ventricle(A2)", "Right ventricle(A3)"), names(kb().getCls("Heart(A1)").getDirectSubclasses()));
	}

	@Test
	public void job8ResolveConceptReferencesExpandsThePlaceholders() throws Exception {
		loadSample(false, "TinyAnatomy");
		later(() -> menuItem(1, "Resolve Concept References").doClick());
		answer("Tree is NOT fully expanded", JOptionPane.YES_OPTION);
		await(() -> kb().getCls("Heart(A1)") != null);
		assertNull(kb().getCls("NOT-LOADED-IN-CLASSES-TAB-Anatomical structure(A0)"));
	}

	@Test
	public void job9SaveAndCloseRunTheHooksAndANewProjectFollows() throws Exception {
		loadSample(false, "TinyAnatomy");
		File project = tmp.newFile("p.pprj");
		edt(() -> ProjectManager.getProjectManager().saveProject(project));
		assertEquals("TinyAnatomy", prefs(project).getProperty("CTS.IMPORT.CONFIG.NewConfig.SSCH"));
		edt(() -> ProjectManager.getProjectManager().closeProject());
		assertFalse(LGCrossPanelCommunication.isItACTSBackendTypeProject_);
		newProject();
		cancel();
		assertNotNull(kb().getCls("LexGridCodeSystems"));
		assertNull(kb().getCls("TinyAnatomy(1.0)"));
	}

	// ---- the host and the dialog, driven from the test thread

	private static <T> T edt(Callable<T> c) throws Exception {
		AtomicReference<T> result = new AtomicReference<T>();
		AtomicReference<Exception> failure = new AtomicReference<Exception>();
		EventQueue.invokeAndWait(() -> {
			try {
				result.set(c.call());
			} catch (Exception e) {
				failure.set(e);
			}
		});
		if (failure.get() != null)
			throw failure.get();
		return result.get();
	}

	private static void edt(ThrowingRunnable r) throws Exception {
		edt(() -> {
			r.run();
			return null;
		});
	}

	interface ThrowingRunnable {
		void run() throws Exception;
	}

	/** For what opens a modal dialog: runs on the event thread without waiting. */
	private static void later(ThrowingRunnable r) {
		EventQueue.invokeLater(() -> {
			try {
				r.run();
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
	}

	private static void await(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 400; i++) {
			if (edt(condition))
				return;
			Thread.sleep(50);
		}
		throw new AssertionError("timed out");
	}

	private static void click(AbstractButton b) throws Exception {
		edt(() -> b.doClick());
	}

	private static KnowledgeBase kb() {
		return ProjectManager.getProjectManager().getCurrentProject().getKnowledgeBase();
	}

	private void newProject() throws Exception {
		later(() -> ProjectManager.getProjectManager().newProject());
		awaitDialog();
	}

	private static void awaitDialog() throws Exception {
		await(() -> LGCrossPanelCommunication.mainDialog_ != null && LGCrossPanelCommunication.mainDialog_.isShowing());
	}

	/** Cancel, without saving; then the host shows the project. */
	private void cancel() throws Exception {
		later(() -> button(LGCrossPanelCommunication.mainDialog_, "Cancel").doClick());
		answer("Do you want to save changes?", JOptionPane.NO_OPTION);
		await(() -> !LGCrossPanelCommunication.mainDialog_.isShowing());
		edt(() -> null);
	}

	private void load() throws Exception {
		click(button(LGCrossPanelCommunication.mainDialog_, "Load"));
		await(() -> !LGCrossPanelCommunication.mainDialog_.isShowing());
		edt(() -> null);
	}

	/** A new project loading the schemes through a new configuration (the folder taken over). */
	private void loadSample(boolean eager, String... schemes) throws Exception {
		newProject();
		click(LGCrossPanelCommunication.configListPanel_.button_new_);
		click(LGCrossPanelCommunication.connectionBottomPanel_.button_listCogingSchemes_);
		edt(() -> {
			JList list = LGCrossPanelCommunication.codingSchemeListPanel_.codingSchemeList_;
			list.clearSelection();
			for (String s : schemes)
				list.addSelectionInterval(Arrays.asList("TinyAnatomy", "TinyDisease").indexOf(s),
						Arrays.asList("TinyAnatomy", "TinyDisease").indexOf(s));
			LGCrossPanelCommunication.connectionBottomPanel_.chkbox_import_.setSelected(eager);
		});
		load();
	}

	private File saveAndReopen() throws Exception {
		File project = tmp.newFile("p" + System.nanoTime() + ".pprj");
		edt(() -> ProjectManager.getProjectManager().saveProject(project));
		later(() -> ProjectManager.getProjectManager().openProject(project));
		awaitDialog();
		return project;
	}

	private static Properties prefs(File project) throws Exception {
		Properties p = new Properties();
		try (FileInputStream in = new FileInputStream(project.getPath().replace(".pprj", ".pref"))) {
			p.load(in);
		}
		return p;
	}

	private static List<String> configurations() throws Exception {
		return edt(() -> {
			List<String> names = new ArrayList<String>(Arrays.asList(LGCrossPanelCommunication.userPreferences_.getAllConfigurationNames()));
			Collections.sort(names);
			return names;
		});
	}

	/** Presses Configure... and picks the folder in the chooser. */
	private void configure(File folder) throws Exception {
		later(() -> button(LGCrossPanelCommunication.mainDialog_, "Configure...").doClick());
		JFileChooser chooser = find(JFileChooser.class, null);
		edt(() -> {
			chooser.setSelectedFile(folder);
			chooser.approveSelection();
		});
		edt(() -> null);
	}

	/** Answers the message box whose text contains the given part. */
	private static void answer(String messagePart, int value) throws Exception {
		JOptionPane pane = find(JOptionPane.class, messagePart);
		edt(() -> pane.setValue(value));
	}

	private static <T extends Component> T find(Class<T> type, String messagePart) throws Exception {
		AtomicReference<T> found = new AtomicReference<T>();
		await(() -> {
			for (Window w : Window.getWindows())
				if (w.isShowing() && found.get() == null)
					found.set(find(w, type, messagePart));
			return found.get() != null;
		});
		return found.get();
	}

	private static <T extends Component> T find(Container c, Class<T> type, String messagePart) {
		if (type.isInstance(c) && (messagePart == null || String.valueOf(((JOptionPane) c).getMessage()).contains(messagePart)))
			return type.cast(c);
		for (Component k : c.getComponents())
			if (k instanceof Container) {
				T t = find((Container) k, type, messagePart);
				if (t != null)
					return t;
			}
		return null;
	}

	private static AbstractButton button(Container c, String text) {
		if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText()))
			return (AbstractButton) c;
		for (Component k : c.getComponents())
			if (k instanceof Container) {
				AbstractButton b = button((Container) k, text);
				if (b != null)
					return b;
			}
		return null;
	}

	private static AbstractButton menuItem(int menu, String text) {
		JMenu m = Application.getMainWindow().getJMenuBar().getMenu(menu);
		for (int i = 0; i < m.getItemCount(); i++)
			if (m.getItem(i) != null && text.equals(m.getItem(i).getText()))
				return m.getItem(i);
		throw new AssertionError("no menu item " + text);
	}

	// ---- the class tree of the Classes tab

	private static JTree tree() throws Exception {
		return edt(() -> ((AbstractTabWidget) ProjectManager.getProjectManager().getCurrentProjectView()
				.getTabByClassName("edu.stanford.smi.protege.widget.ClsesTab")).getClsTree());
	}

	private static TreePath path(JTree tree, String... names) {
		TreePath path = new TreePath(tree.getModel().getRoot());
		for (String name : names) {
			TreeNode node = (TreeNode) path.getLastPathComponent();
			TreeNode next = null;
			for (int i = 0; i < node.getChildCount() && next == null; i++)
				if (name.equals(((Cls) ((ParentChildNode) node.getChildAt(i)).getUserObject()).getName()))
					next = node.getChildAt(i);
			assertNotNull(name, next);
			path = path.pathByAddingChild(next);
		}
		return path;
	}

	/** The names under the node of the path below the root. */
	private static List<String> children(JTree tree, String... names) throws Exception {
		return edt(() -> {
			TreeNode node = (TreeNode) path(tree, names).getLastPathComponent();
			List<String> result = new ArrayList<String>();
			for (int i = 0; i < node.getChildCount(); i++)
				result.add(((Cls) ((ParentChildNode) node.getChildAt(i)).getUserObject()).getName());
			return result;
		});
	}

	private static void expand(JTree tree, String... names) throws Exception {
		edt(() -> tree.expandPath(path(tree, names)));
		edt(() -> null);
	}

	private static void select(JTree tree, String... names) throws Exception {
		edt(() -> {
			tree.clearSelection();
			tree.setSelectionPath(path(tree, names));
		});
	}

	private static List<String> names(java.util.Collection<?> frames) {
		List<String> result = new ArrayList<String>();
		for (Object f : frames)
			result.add(((Cls) f).getName());
		Collections.sort(result);
		return result;
	}

	private static List<String> values(Cls cls, String[] slot) throws Exception {
		return edt(() -> {
			List<String> result = new ArrayList<String>();
			for (Object v : cls.getOwnSlotValues(cls.getKnowledgeBase().getSlot(slot[0])))
				result.add(v instanceof Cls ? ((Cls) v).getName() : String.valueOf(v));
			return result;
		});
	}
}
