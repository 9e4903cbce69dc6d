/*
 * Stand-in for the Protégé 3 editor application, the host of part 002's plug-in. main opens the main window, whose
 * menu bar (ui.ProjectMenuBar) has File (New Project, Open Project..., Save Project, Close Project, Exit) and Edit;
 * a project shows as ui.ProjectView. How plug-ins are registered and when their hooks run: ui.ProjectManager.
 * There is no welcome dialog. Closing the window closes the project (beforeClose) and ends the program.
 */
package edu.stanford.smi.protege;

import edu.stanford.smi.protege.ui.ProjectManager;
import edu.stanford.smi.protege.ui.ProjectMenuBar;

import java.awt.EventQueue;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JFrame;

public class Application {

	private static JFrame mainWindow;

	/** Opens the main window (on the event thread; returns when it shows). The arguments are not used. */
	public static void main(String[] args) {
		Runnable open = () -> {
			if (mainWindow != null)
				return;
			mainWindow = new JFrame("Protégé");
			mainWindow.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
			mainWindow.addWindowListener(new WindowAdapter() {
				@Override
				public void windowClosing(WindowEvent e) {
					ProjectManager.getProjectManager().closeProject();
					System.exit(0);
				}
			});
			mainWindow.setJMenuBar(new ProjectMenuBar());
			mainWindow.setSize(1000, 700);
			mainWindow.setLocationRelativeTo(null);
			mainWindow.setVisible(true);
		};
		if (EventQueue.isDispatchThread())
			open.run();
		else
			try {
				EventQueue.invokeAndWait(open);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
	}

	public static JFrame getMainWindow() {
		return mainWindow;
	}

	public static JDialog getWelcomeDialog() {
		// Always null here; in Protégé this is the welcome dialog while it shows.
		return null;
	}
}
