/*
 * Stand-in for Protégé 3's ProjectMenuBar: File (index 0: New Project, Open Project..., Save Project, Close Project,
 * Exit) and Edit (index 1, empty until project plug-ins add to it in afterShow). The File items run the
 * ProjectManager methods; a failure is shown in a message box.
 */
package edu.stanford.smi.protege.ui;

import edu.stanford.smi.protege.Application;

import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileNameExtensionFilter;

public class ProjectMenuBar extends JMenuBar {

	private interface Step {
		void run() throws Exception;
	}

	public ProjectMenuBar() {
		ProjectManager m = ProjectManager.getProjectManager();
		boolean open = m.getCurrentProject() != null;
		JMenu file = add(new JMenu("File"));
		item(file, "New Project", true, m::newProject);
		item(file, "Open Project...", true, () -> {
			File f = choose(false);
			if (f != null)
				m.openProject(f);
		});
		item(file, "Save Project", open, () -> {
			File f = m.getCurrentProject().getProjectURI() == null ? choose(true)
					: new File(m.getCurrentProject().getProjectURI());
			if (f != null)
				m.saveProject(f);
		});
		item(file, "Close Project", open, m::closeProject);
		file.addSeparator();
		item(file, "Exit", true, () -> {
			JFrame w = Application.getMainWindow();
			w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING));
		});
		// Protégé 3's bar has further menus after Edit, such as Project and Help.
		add(new JMenu("Edit"));
	}

	private static void item(JMenu menu, String label, boolean enabled, Step step) {
		JMenuItem item = menu.add(label);
		item.setEnabled(enabled);
		item.addActionListener(e -> {
			try {
				step.run();
			} catch (Exception ex) {
				ex.printStackTrace();
				JOptionPane.showMessageDialog(Application.getMainWindow(), ex.toString(), label,
						JOptionPane.ERROR_MESSAGE);
			}
		});
	}

	/** A project file chosen by the user (save: ".pprj" added when missing), or null. */
	private static File choose(boolean save) {
		JFileChooser c = new JFileChooser();
		c.setFileFilter(new FileNameExtensionFilter("Project files (*.pprj)", "pprj"));
		int answer = save ? c.showSaveDialog(Application.getMainWindow()) : c.showOpenDialog(Application.getMainWindow());
		if (answer != JFileChooser.APPROVE_OPTION)
			return null;
		File f = c.getSelectedFile();
		return save && !f.getName().endsWith(".pprj") ? new File(f.getPath() + ".pprj") : f;
	}
}
