/*
 * Starts the real LuceneLoadGui on its own daemon UI thread, waits until its first shell is
 * visible and then takes the SQL and LDAP composites from the first two tabs of that shell's tab
 * folder. The static display and composites are shared by every test, so all tests drive one
 * window. Every widget read or write goes through ui(), which runs it on the UI thread and
 * rethrows its exception on the test thread. clickAndWait fires a button and polls until the index
 * button is enabled again. find then reads the built Lucene index from the per-test temporary
 * folder.
 */
package edu.fenmeno.informatics.cts.lucene.gui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import org.apache.lucene.document.Document;
import org.apache.lucene.index.DirectoryReader;
import org.apache.lucene.index.Term;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.ScoreDoc;
import org.apache.lucene.search.TermQuery;
import org.apache.lucene.store.FSDirectory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.TabFolder;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Drives the tabs of the real LuceneLoadGui window (run on its own UI thread) under Xvfb. */
public class LuceneLoadGuiTest {
	private static final String LVG_CONFIG = new File(System.getProperty("basedir", "."),
			"../stubs/lvg/lvg.properties").getAbsolutePath();

	private static Display display;

	private static SQLComposite sql;

	private static LDAPComposite ldap;

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@BeforeClass
	public static void startGui() throws Exception {
		Thread ui = new Thread(() -> LuceneLoadGui.main(new String[0]), "ui");
		ui.setDaemon(true);
		ui.start();
		AtomicReference<TabFolder> folder = new AtomicReference<TabFolder>();
		// Polls at most 600 times with a 50 ms sleep, so about 30 seconds, and stops as soon as
		// the tab folder is found.
		for (int i = 0; i < 600 && folder.get() == null; i++) {
			Thread.sleep(50);
			// findDisplay returns null until the UI thread has made its display, and syncExec on
			// null then throws a NullPointerException, which the catch below swallows.
			display = Display.findDisplay(ui);
			try {
				display.syncExec(() -> {
					if (display.getShells().length > 0 && display.getShells()[0].isVisible())
						folder.set((TabFolder) display.getShells()[0].getChildren()[0]);
				});
			} catch (RuntimeException notYet) {
				// The display is missing or not set up yet.
			}
		}
		// The first tab's control is the SQL composite and the second tab's is the LDAP composite;
		// a wrong layout fails here with a ClassCastException.
		sql = (SQLComposite) ui(() -> folder.get().getItem(0).getControl());
		ldap = (LDAPComposite) ui(() -> folder.get().getItem(1).getControl());
	}

	@Test
	public void sqlTabListsAndIndexesWithNormAndDoubleMetaphone() throws Exception {
		ui(() -> {
			sql.serverName.select(2);
			sql.serverName.setText("jdbc:mysql://localhost/LexGrid");
			sql.serverUserName.setText("dbuser");
			sql.serverPassword.setText("PASSWORD_PLACEHOLDER");
			return null;
		});
		// The index button serves as the busy signal, so the wait ends when it is enabled again
		// after the fetch.
		clickAndWait(sql.fetchTerminologies, sql.index);
		assertArrayEquals(new String[] { "TinyAnatomy", "TinyDisease" }, ui(() -> sql.terminologies.getItems()));
		// Norm and double metaphone are on and compound files are off, which is why the normalized
		// field is checked below.
		options(true, true, false);
		ui(() -> {
			sql.normConfigFileLocation.setText(LVG_CONFIG);
			sql.terminologies.selectAll();
			sql.indexLocation.setText(tmp.getRoot().getPath());
			sql.indexName.setText("sql");
			return null;
		});
		clickAndWait(sql.index, sql.index);
		assertTrue(ui(() -> sql.output.getText()).contains("Indexed 15 designations"));
		Document heart = find("sql", "Heart");
		assertEquals("A1", heart.get(IndexFields.CONCEPT_CODE));
		assertEquals("TinyAnatomy", heart.get(IndexFields.CODING_SCHEME));
		assertEquals("en", heart.get(IndexFields.LANGUAGE));
		assertEquals("true", heart.get(IndexFields.PREFERRED));
		assertEquals("HRT", heart.get(IndexFields.DOUBLE_METAPHONE));
		assertEquals("heart", heart.get(IndexFields.NORMALIZED));
		// The expected normalized text is lowercased with its words reordered, so "Heart disease"
		// must come back as "disease heart".
		assertEquals("disease heart", find("sql", "Heart disease").get(IndexFields.NORMALIZED));
	}

	@Test
	public void ldapTabListsAndIndexesInCompoundFormat() throws Exception {
		ui(() -> {
			ldap.host.setText("127.0.0.1");
			ldap.port.setText("10389");
			ldap.service.setText("dc=cts,dc=example");
			ldap.userName.setText("");
			return null;
		});
		// As on the SQL tab, the wait ends when the index button is enabled again.
		clickAndWait(ldap.fetchTerminologies, ldap.index);
		assertArrayEquals(new String[] { "TinyAnatomy", "TinyDisease" }, ui(() -> ldap.terminologies.getItems()));
		options(false, true, true);
		ui(() -> {
			// Only one of the two schemes is selected, so fewer designations are indexed than in
			// the SQL test (11 against 15).
			ldap.terminologies.setSelection(new String[] { "TinyAnatomy" });
			ldap.indexLocation.setText(tmp.getRoot().getPath());
			ldap.indexName.setText("ldap");
			return null;
		});
		clickAndWait(ldap.index, ldap.index);
		assertTrue(ui(() -> ldap.output.getText()).contains("Indexed 11 designations"));
		Document heart = find("ldap", "Heart");
		assertEquals("A1", heart.get(IndexFields.CONCEPT_CODE));
		assertEquals("2.16.840.1.113883.19.5.99", heart.get(IndexFields.CODING_SCHEME_ID));
		assertEquals("HRT", heart.get(IndexFields.DOUBLE_METAPHONE));
		// Norm is off in this test, so no normalized field is stored.
		assertNull(heart.get(IndexFields.NORMALIZED));
		// Compound format is on, so at least one .cfs file must be in the index folder.
		assertTrue(Arrays.stream(new File(tmp.getRoot(), "ldap").list()).anyMatch(f -> f.endsWith(".cfs")));
	}

	@Test
	public void emptyIndexNameBuildsNothingAndSaysSo() throws Exception {
		ui(() -> {
			sql.terminologies.setItems(new String[] { "TinyAnatomy" });
			sql.terminologies.selectAll();
			sql.indexLocation.setText(tmp.getRoot().getPath());
			// A name of one space is expected to count as empty.
			sql.indexName.setText(" ");
			// The click is fired inside the same UI call, and the message is checked right after
			// without waiting.
			sql.index.notifyListeners(SWT.Selection, new Event());
			return null;
		});
		assertTrue(ui(() -> sql.output.getText()).endsWith("Enter an index name."));
		assertTrue(ui(() -> sql.index.getEnabled()));
		// TemporaryFolder gives each test a new root, so any file here would come from this click.
		assertEquals(0, tmp.getRoot().list().length);
	}

	/** Sets the Options menu as the user would (the norm item's listener switches the tabs' norm fields). */
	private static void options(boolean norm, boolean doubleMetaphone, boolean compound) throws Exception {
		ui(() -> {
			LuceneLoadGui llg = sql.llg_;
			for (MenuItem item : new MenuItem[] { llg.buildNormItem, llg.buildDBItem, llg.useCompoundFile }) {
				// Chooses the flag for each item: norm for buildNormItem, double metaphone for
				// buildDBItem and compound for useCompoundFile.
				item.setSelection(item == llg.buildNormItem ? norm : item == llg.buildDBItem ? doubleMetaphone : compound);
				// setSelection sends no event in SWT, so the listener is fired by hand to act as a
				// user click.
				item.notifyListeners(SWT.Selection, new Event());
			}
			return null;
		});
		assertEquals(norm, ui(() -> sql.normConfigFileLocation.getEnabled() && ldap.browseNormConfig.getEnabled()));
	}

	private Document find(String index, String designation) throws Exception {
		try (FSDirectory dir = FSDirectory.open(new File(tmp.getRoot(), index).toPath());
				DirectoryReader reader = DirectoryReader.open(dir)) {
			IndexSearcher searcher = new IndexSearcher(reader);
			// Only the lowercased first word is searched, for example "Heart disease" becomes
			// "heart". The stored designation is then compared in full below.
			String word = designation.split(" ")[0].toLowerCase();
			// Only the top 20 hits are checked, so a designation outside them is reported as
			// missing.
			for (ScoreDoc hit : searcher.search(new TermQuery(new Term(IndexFields.DESIGNATION, word)), 20).scoreDocs) {
				Document doc = searcher.storedFields().document(hit.doc);
				if (designation.equals(doc.get(IndexFields.DESIGNATION)))
					return doc;
			}
		}
		throw new AssertionError(designation + " not in index " + index);
	}

	private static void clickAndWait(Button button, Button busy) throws Exception {
		ui(() -> {
			button.notifyListeners(SWT.Selection, new Event());
			return null;
		});
		// Same 30-second bound as startup: 600 polls, 50 ms apart.
		for (int i = 0; i < 600 && !ui(() -> busy.getEnabled()); i++)
			Thread.sleep(50);
		assertTrue("still working", ui(() -> busy.getEnabled()));
	}

	private static <T> T ui(Callable<T> c) throws Exception {
		AtomicReference<T> result = new AtomicReference<T>();
		AtomicReference<Exception> failure = new AtomicReference<Exception>();
		// syncExec blocks until the UI thread has run the Runnable. The Runnable cannot throw a
		// checked exception, so it is stored and rethrown afterwards.
		display.syncExec(() -> {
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
}
