package edu.fenmeno.informatics.cts.lucene.gui;

import java.io.File;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Text;

/**
 * The button actions that the SQL and LDAP tabs share. Called on the UI thread; the connection and
 * indexing work runs on a worker thread with the tab's buttons disabled.
 */
final class IndexTabActions {
	private IndexTabActions() {
	}

	/** Lets the user choose a directory (directory true) or a properties file into the field. */
	static void browse(LuceneLoadGui llg, Text field, boolean directory) {
		String choice;
		if (directory)
			choice = new DirectoryDialog(llg.shell_).open();
		else {
			FileDialog dialog = new FileDialog(llg.shell_, SWT.OPEN);
			dialog.setFilterExtensions(new String[] { "*.properties", "*.*" });
			choice = dialog.open();
		}
		if (choice != null)
			field.setText(choice);
	}

	/** Fills the list with the coding schemes of the source. */
	static void fetch(final TerminologySource.Opener opener, final List terminologies,
			final MessageDirectorIf md, Button... buttons) {
		md.showMessage("Getting terminologies...");
		run("Could not get the terminologies", md, buttons, () -> {
			String[] names;
			try (TerminologySource source = opener.open()) {
				names = source.getCodingSchemes();
			}
			// The list may only be changed on the UI thread. The tab may have been closed while
			// the source was being read.
			terminologies.getDisplay().syncExec(() -> {
				if (!terminologies.isDisposed())
					terminologies.setItems(names);
			});
			md.showMessage("Found " + names.length + " terminologies.");
		});
	}

	/**
	 * Indexes the selected coding schemes into Index Location/Index Name with the options of the
	 * llg's Options menu; user mistakes are reported and build nothing.
	 */
	static void index(LuceneLoadGui llg, final TerminologySource.Opener opener,
			List terminologies, Text indexLocation, Text indexName,
			Text normConfigFileLocation, final MessageDirectorIf md, Button... buttons) {
		final String[] schemes = terminologies.getSelection();
		String location = indexLocation.getText().trim();
		String name = indexName.getText().trim();
		// Checks run in this order and the first miss is reported. In that case no worker starts
		// and the buttons stay enabled.
		if (schemes.length == 0)
			report(md, "Select at least one terminology to index.", null);
		else if (location.length() == 0)
			report(md, "Enter an index location.", null);
		else if (name.length() == 0)
			report(md, "Enter an index name.", null);
		else {
			final File dir = new File(location, name);
			// All options are read now, on the UI thread. A null config means no normalized field
			// is written.
			final String normConfig = llg.buildNormItem.getSelection() ? normConfigFileLocation
					.getText().trim() : null;
			final boolean doubleMetaphone = llg.buildDBItem.getSelection();
			final boolean compound = llg.useCompoundFile.getSelection();
			run("Indexing failed", md, buttons, () -> {
				long start = System.currentTimeMillis();
				try (TerminologySource source = opener.open();
						TerminologyIndexer indexer = new TerminologyIndexer(dir,
								normConfig, doubleMetaphone, compound, md)) {
					md.showMessage("Indexing into " + dir);
					for (String scheme : schemes) {
						md.showMessage("Reading " + scheme);
						source.read(scheme, indexer);
					}
					// Commit only after every scheme was read. Any exception skips it, so nothing
					// from this run is kept.
					int count = indexer.commit();
					md.showMessage("Indexed " + count + " designations in "
							+ (System.currentTimeMillis() - start) + " ms.");
				}
			});
		}
	}

	interface Work {
		void run() throws Exception;
	}

	private static void run(final String failure, final MessageDirectorIf md,
			final Button[] buttons, final Work work) {
		// Needs at least one button. The display is taken here on the UI thread because the worker
		// must not touch widgets.
		final Display display = buttons[0].getDisplay();
		for (Button b : buttons)
			b.setEnabled(false);
		// The worker never changes widgets directly. It only reports, and it hands the re-enabling
		// back to the UI thread.
		Thread worker = new Thread(() -> {
			try {
				work.run();
			} catch (Exception e) {
				report(md, failure + ": " + e, e);
			} finally {
				// The finally block re-enables the buttons even after a failure. It is skipped
				// once the display is gone, because asyncExec would throw then.
				if (!display.isDisposed())
					display.asyncExec(() -> {
						for (Button b : buttons)
							if (!b.isDisposed())
								b.setEnabled(true);
					});
			}
		}, "Lucene indexer");
		// As a daemon thread, an unfinished fetch or index does not keep the JVM alive after the
		// window closes.
		worker.setDaemon(true);
		worker.start();
	}

	private static void report(MessageDirectorIf md, String message, Exception e) {
		try {
			md.handleError(message, e, false);
		} catch (Exception notFatal) {
			// Only fatal errors are thrown.
		}
	}
}
