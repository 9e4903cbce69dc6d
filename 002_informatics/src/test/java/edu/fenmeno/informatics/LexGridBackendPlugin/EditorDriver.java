/*
 * Gives the job tests helpers that drive the editor and the plug-in's dialog from the JUnit
 * thread. Every read or action on a component runs on the event thread through edt, which waits
 * for it. Actions that open a modal dialog go through later instead, so the test thread stays free
 * to find and answer that dialog. await polls a condition until it holds. Components are found by
 * walking the showing windows for a type, a button text or a message part, and tree paths are
 * resolved by class names in the Classes tab. The editor starts once per test class, and the
 * current project is closed after it.
 */
package edu.fenmeno.informatics.LexGridBackendPlugin;

import static org.junit.Assert.assertNotNull;

import edu.fenmeno.informatics.LexGridBackendPlugin.ui.LGCrossPanelCommunication;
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

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.rules.TemporaryFolder;

/**
 * Drives the editor, the plug-in's connection dialog and the class tree from a test thread, as a person would. Each
 * job test class starts the editor through the plug-in's main class.
 */
class EditorDriver {
	/** The sample LexBIG installation folder that the build lays out. */
	static final File INSTALL = new File(System.getProperty("basedir", "."),
			"../stubs/lexgrid/target/lexbig-install").getAbsoluteFile();

	@BeforeClass
	public static void startEditor() {
		LexGridBackendMain.main(new String[0]);
	}

	@AfterClass
	public static void closeProject() throws Exception {
		// Closing runs on the event thread, like every other change to the project.
		edt(() -> ProjectManager.getProjectManager().closeProject());
	}

	// ---- the host and the dialog, driven from the test thread

	static <T> T edt(Callable<T> c) throws Exception {
		// Any Exception from the callable, checked or not, is caught inside the event thread and
		// rethrown here, so the test sees it unwrapped. An Error such as AssertionError is not
		// caught here and reaches the test wrapped by invokeAndWait.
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

	/**
	 * Overload for actions without a result; it returns null to the Callable form.
	 */
	static void edt(ThrowingRunnable r) throws Exception {
		edt(() -> {
			r.run();
			return null;
		});
	}

	/**
	 * Like Runnable, but run may throw checked exceptions, so UI calls that declare them fit in a
	 * lambda.
	 */
	interface ThrowingRunnable {
		void run() throws Exception;
	}

	/** For what opens a modal dialog: runs on the event thread without waiting. */
	static void later(ThrowingRunnable r) {
		// Does not wait. An exception is wrapped unchecked and thrown on the event thread, where
		// the test does not see it; failures show up later as a timeout in await or find.
		EventQueue.invokeLater(() -> {
			try {
				r.run();
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
	}

	static void await(Callable<Boolean> condition) throws Exception {
		// The condition is checked on the event thread every 50 ms, up to 400 times (about 20 s),
		// before the test fails with "timed out".
		for (int i = 0; i < 400; i++) {
			if (edt(condition))
				return;
			Thread.sleep(50);
		}
		throw new AssertionError("timed out");
	}

	static void click(AbstractButton b) throws Exception {
		edt(() -> b.doClick());
	}

	static KnowledgeBase kb() {
		return ProjectManager.getProjectManager().getCurrentProject().getKnowledgeBase();
	}

	static void newProject() throws Exception {
		// newProject blocks while the dialog is open, so it goes through later, and awaitDialog
		// waits until mainDialog_ exists and is showing.
		later(() -> ProjectManager.getProjectManager().newProject());
		awaitDialog();
	}

	static void awaitDialog() throws Exception {
		await(() -> LGCrossPanelCommunication.mainDialog_ != null && LGCrossPanelCommunication.mainDialog_.isShowing());
	}

	/** Cancel, without saving; then the host shows the project. */
	static void cancel() throws Exception {
		// Answers No to the save prompt and waits for the dialog to hide. The empty edt call then
		// waits until events queued before it have run, so the host has shown the project before
		// the caller goes on.
		later(() -> button(LGCrossPanelCommunication.mainDialog_, "Cancel").doClick());
		answer("Do you want to save changes?", JOptionPane.NO_OPTION);
		await(() -> !LGCrossPanelCommunication.mainDialog_.isShowing());
		edt(() -> null);
	}

	static void load() throws Exception {
		click(button(LGCrossPanelCommunication.mainDialog_, "Load"));
		await(() -> !LGCrossPanelCommunication.mainDialog_.isShowing());
		// The empty call waits for the events queued by closing the dialog, as in cancel.
		edt(() -> null);
	}

	/** A new project loading the schemes through a new configuration (the folder taken over). */
	static void loadSample(boolean eager, String... schemes) throws Exception {
		newProject();
		click(LGCrossPanelCommunication.configListPanel_.button_new_);
		click(LGCrossPanelCommunication.connectionBottomPanel_.button_listCodingSchemes_);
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

	static File saveAndReopen(TemporaryFolder tmp) throws Exception {
		// nanoTime keeps the project file names distinct within one temporary folder.
		File project = tmp.newFile("p" + System.nanoTime() + ".pprj");
		edt(() -> ProjectManager.getProjectManager().saveProject(project));
		later(() -> ProjectManager.getProjectManager().openProject(project));
		awaitDialog();
		return project;
	}

	static Properties prefs(File project) throws Exception {
		Properties p = new Properties();
		// The preferences are read from the file beside the project that has the same name with
		// the ".pref" extension.
		try (FileInputStream in = new FileInputStream(project.getPath().replace(".pprj", ".pref"))) {
			p.load(in);
		}
		return p;
	}

	static List<String> configurations() throws Exception {
		return edt(() -> {
			List<String> names = new ArrayList<String>(Arrays.asList(LGCrossPanelCommunication.userPreferences_.getAllConfigurationNames()));
			// Sorted, so the result does not depend on the order the preferences store.
			Collections.sort(names);
			return names;
		});
	}

	/** Presses Configure... and picks the folder in the chooser. */
	static void configure(File folder) throws Exception {
		later(() -> button(LGCrossPanelCommunication.mainDialog_, "Configure...").doClick());
		// find waits until the file chooser opened by later is showing.
		JFileChooser chooser = find(JFileChooser.class, null);
		edt(() -> {
			chooser.setSelectedFile(folder);
			chooser.approveSelection();
		});
		edt(() -> null);
	}

	/** Answers the message box whose text contains the given part. */
	static void answer(String messagePart, int value) throws Exception {
		JOptionPane pane = find(JOptionPane.class, messagePart);
		// Setting the value on a JOptionPane shown in its own dialog closes that dialog with the
		// given answer.
		edt(() -> pane.setValue(value));
	}

	static <T extends Component> T find(Class<T> type, String messagePart) throws Exception {
		AtomicReference<T> found = new AtomicReference<T>();
		// Scans every showing window on each poll and keeps the first match.
		await(() -> {
			for (Window w : Window.getWindows())
				if (w.isShowing() && found.get() == null)
					found.set(find(w, type, messagePart));
			return found.get() != null;
		});
		return found.get();
	}

	static <T extends Component> T find(Container c, Class<T> type, String messagePart) {
		// A message part may be given only when the type is JOptionPane, because the match casts
		// the component to it. The search is depth first, in component order, and returns the
		// first match.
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

	static AbstractButton button(Container c, String text) {
		// Matches the exact button text, depth first; returns null when no button matches.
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

	static AbstractButton menuItem(int menu, String text) {
		JMenu m = Application.getMainWindow().getJMenuBar().getMenu(menu);
		// menu is an index in the main window's menu bar. Separators come back as null items,
		// which the null check skips.
		for (int i = 0; i < m.getItemCount(); i++)
			if (m.getItem(i) != null && text.equals(m.getItem(i).getText()))
				return m.getItem(i);
		throw new AssertionError("no menu item " + text);
	}

	// ---- the class tree of the Classes tab

	static JTree tree() throws Exception {
		// The Classes tab is looked up by the class name of its widget.
		return edt(() -> ((AbstractTabWidget) ProjectManager.getProjectManager().getCurrentProjectView()
				.getTabByClassName("edu.stanford.smi.protege.widget.ClsesTab")).getClsTree());
	}

	static TreePath path(JTree tree, String... names) {
		// Each name is matched against the class names of the current node's children.
		// assertNotNull fails with the missing name. Every node must be a ParentChildNode that
		// holds a Cls.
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
	static List<String> children(JTree tree, String... names) throws Exception {
		// Returns the names in tree order, unlike names, which sorts.
		return edt(() -> {
			TreeNode node = (TreeNode) path(tree, names).getLastPathComponent();
			List<String> result = new ArrayList<String>();
			for (int i = 0; i < node.getChildCount(); i++)
				result.add(((Cls) ((ParentChildNode) node.getChildAt(i)).getUserObject()).getName());
			return result;
		});
	}

	static void expand(JTree tree, String... names) throws Exception {
		// The second call waits for the events that the expansion queued, so that children read
		// afterwards see the new nodes.
		edt(() -> tree.expandPath(path(tree, names)));
		edt(() -> null);
	}

	static void select(JTree tree, String... names) throws Exception {
		edt(() -> {
			tree.clearSelection();
			tree.setSelectionPath(path(tree, names));
		});
	}

	static List<String> names(java.util.Collection<?> frames) {
		List<String> result = new ArrayList<String>();
		for (Object f : frames)
			result.add(((Cls) f).getName());
		Collections.sort(result);
		return result;
	}

	static List<String> values(Cls cls, String[] slot) throws Exception {
		// slot[0] is the slot name; each value is turned into text the same way as in texts.
		return edt(() -> {
			List<String> result = new ArrayList<String>();
			for (Object v : cls.getOwnSlotValues(cls.getKnowledgeBase().getSlot(slot[0])))
				result.add(v instanceof Cls ? ((Cls) v).getName() : String.valueOf(v));
			return result;
		});
	}

	/** The component placed offset places after the label with that text (a field: 1; a check box before its label: -1). */
	static Component labelled(Container c, String label, int offset) {
		// Searches depth first for a label with exactly that text and returns the component at the
		// label's index plus offset in the same container. For example, offset 1 gives the field
		// that follows the label.
		for (int i = 0; i < c.getComponentCount(); i++) {
			Component k = c.getComponent(i);
			if (k instanceof javax.swing.JLabel && label.equals(((javax.swing.JLabel) k).getText()))
				return c.getComponent(i + offset);
			Component found = k instanceof Container ? labelled((Container) k, label, offset) : null;
			if (found != null)
				return found;
		}
		return null;
	}

	/** Types the text into the field, or picks it in the combo box, and leaves the field. */
	static void type(javax.swing.JComponent field, String text) throws Exception {
		edt(() -> {
			if (field instanceof javax.swing.JComboBox)
				((javax.swing.JComboBox) field).setSelectedItem(text);
			else
				((javax.swing.text.JTextComponent) field).setText(text);
			// Calling focusLost on each listener directly runs the panel's handlers for leaving
			// the field, without moving the focus.
			for (java.awt.event.FocusListener l : field.getFocusListeners())
				l.focusLost(new java.awt.event.FocusEvent(field, java.awt.event.FocusEvent.FOCUS_LOST));
		});
	}
}
