/*
 * Builds and runs the main window: the constructor sets up file logging, creates the SWT display
 * and shell, calls init to lay out a menu bar and two tabs, then runs the event loop until the
 * shell is disposed and exits the JVM. The SQL and LDAP tab composites receive this object so they
 * can reach shell_. The Build Normalized Index check item forwards its state to both tabs through
 * enableNorm. Construction blocks for the life of the window, so main only creates the object.
 */
package edu.fenmeno.informatics.cts.lucene.gui;

import org.apache.log4j.FileAppender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;

/** Creates a window consisting of tabs for creating Lucene indexes from SQL or LDAP sources. */
public class LuceneLoadGui {
	private static String version = "1.1.0";

	/**
	 * Protected so that message directors created by the tabs can reach its Display and run text
	 * updates with syncExec on the UI thread.
	 */
	protected Shell shell_;

	SQLComposite SQLTab;

	LDAPComposite LDAPTab;

	MenuItem buildNormItem;

	MenuItem buildDBItem;

	MenuItem useCompoundFile;

	/** Creates the LuceneLoadGui window. */
	public LuceneLoadGui() {
		try {
			// Overwrites the log file on each start (append is false) and writes level, thread,
			// category, source position, message and timestamp per line.
			Logger.getRootLogger().addAppender(
					new FileAppender(new PatternLayout(
							"%-5p [%t] [%c] (%F:%L): %m\t%d{dd MMM yyyy HH:mm:ss,SSS}\n"),
							"LexGridIndexerLog.log", false));
			Logger.getRootLogger().setLevel(Level.INFO);
		} catch (Exception e) {
			// A logger failure is only reported to the console; the window still opens.
			System.out.println("Problem configuring logger");
			e.printStackTrace();
		}

		Display display = new Display();
		shell_ = new Shell(display);

		shell_.setText("Lucene Index Creator " + version);

		shell_.setImage(new Image(display, getClass().getResourceAsStream(
				"icon.gif")));

		// Must run after shell_ is assigned, because the tabs' message directors read the display
		// through it.
		init();

		shell_.open();

		// readAndDispatch returns false when no events are pending, and sleep then waits for the
		// next one; the loop ends once the shell is disposed by Exit or by closing the window.
		while (!shell_.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
		display.dispose();

		// Ends the JVM after the display is released, even if other threads are still running.
		System.exit(0);
	}

	/**
	 * Programmatically handles the initilization of the GUI.
	 * 
	 * @return The initialized Shell.
	 */
	private Shell init() {
		FillLayout shellLayout = new FillLayout();
		shell_.setLayout(shellLayout);

		buildMenus();

		TabFolder tabFolder = new TabFolder(shell_, SWT.NONE);

		TabItem sqlTabItem = new TabItem(tabFolder, SWT.NONE);
		sqlTabItem.setText("Lucene Index From SQL");
		SQLTab = new SQLComposite(tabFolder, this);
		sqlTabItem.setControl(SQLTab);

		TabItem ldapTabItem = new TabItem(tabFolder, SWT.NONE);
		ldapTabItem.setText("Lucene Index From LDAP");
		LDAPTab = new LDAPComposite(tabFolder, this);
		ldapTabItem.setControl(LDAPTab);

		return shell_;
	}

	/** Handles the programmatic generation of the File, Options, and Help menus. */
	private void buildMenus() {
		Menu mBar = new Menu(shell_, SWT.BAR);

		final MenuItem fileItem = new MenuItem(mBar, SWT.CASCADE);
		fileItem.setText("&File");

		final MenuItem optionsItem = new MenuItem(mBar, SWT.CASCADE);
		optionsItem.setText("&Options");

		final MenuItem helpItem = new MenuItem(mBar, SWT.CASCADE);
		helpItem.setText("&Help");

		Menu fileMenu = new Menu(shell_, SWT.DROP_DOWN);
		fileItem.setMenu(fileMenu);

		MenuItem exitItem = new MenuItem(fileMenu, SWT.CASCADE);
		exitItem.setText("&Exit");
		exitItem.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {
				// close sends a Close event and disposes the shell unless the event is vetoed;
				// dispose afterwards makes sure the event loop ends.
				shell_.close();
				shell_.dispose();
			}
		});

		Menu optionsMenu = new Menu(shell_, SWT.DROP_DOWN);
		optionsItem.setMenu(optionsMenu);

		buildNormItem = new MenuItem(optionsMenu, SWT.CHECK);
		buildNormItem.setText("&Build Normalized Index");
		buildNormItem.setSelection(false);
		// Runs only on user selection, after init has created both tabs, so SQLTab and LDAPTab are
		// set here even though the menus are built first.
		buildNormItem.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {
				if (buildNormItem.getSelection()) {
					SQLTab.enableNorm(true);
					LDAPTab.enableNorm(true);
				} else {
					SQLTab.enableNorm(false);
					LDAPTab.enableNorm(false);
				}
			}
		});

		buildDBItem = new MenuItem(optionsMenu, SWT.CHECK);
		buildDBItem.setText("&Build DoubleMetaphone Index");
		buildDBItem.setSelection(true);

		useCompoundFile = new MenuItem(optionsMenu, SWT.CHECK);
		useCompoundFile.setText("&Use Compound Index Format");
		useCompoundFile.setSelection(false);

		Menu helpMenu = new Menu(shell_, SWT.DROP_DOWN);
		helpItem.setMenu(helpMenu);

		MenuItem aboutItem = new MenuItem(helpMenu, SWT.NONE);
		aboutItem.setText("&About...");
		aboutItem.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {
				MessageBox messageBox = new MessageBox(shell_,
						SWT.ICON_INFORMATION | SWT.OK);
				messageBox.setMessage("Lucene Index Creator, version "
						+ version + ".\nsupport@indexer.example");
				messageBox.setText("About Lucene Index Creator");
				messageBox.open();
			}
		});

		shell_.setMenuBar(mBar);
	}

	/**
	 * The GUIs main method.
	 * 
	 * @param args unused.
	 */
	public static void main(String[] args) {
		new LuceneLoadGui();
	}
}
