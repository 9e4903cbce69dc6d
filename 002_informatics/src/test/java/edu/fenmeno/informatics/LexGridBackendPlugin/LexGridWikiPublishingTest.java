/*
 * Tests publish TinyAnatomy concepts to a local wiki in two ways: from the editor's Wiki menu, and
 * through the main methods of LGWikiPublishing and LGWikiPublishingNew. The helpers write, page
 * and members all use a new SMWikiExchangeImpl with the one WIKI account, to seed pages before a
 * job and to read them back after it. loadAnatomy builds the same project from the sample
 * installation, whether or not an earlier configuration already holds the folder. The command-line
 * tests skip the editor and point LexBIG at the installation themselves, or pass the config path
 * as an argument.
 */
package edu.fenmeno.informatics.LexGridBackendPlugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import edu.fenmeno.informatics.LexGridBackendPlugin.ui.LGCrossPanelCommunication;
import edu.fenmeno.informatics.LexGridBackendPlugin.ui.LGSMWConfigurationPanel;
import edu.fenmeno.informatics.SMW.impl.core.SMWikiExchangeImpl;
import edu.fenmeno.informatics.SMW.impl.core.SMWikiImpl;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The wiki jobs: the Wiki menu of the editor on a project loaded from the sample LexBIG installation, and the two
 * command-line publishers, against the local MediaWiki of scripts/services.sh. Pages the job should write are first
 * overwritten with "stale", so what is read back afterwards was written by the job.
 */
public class LexGridWikiPublishingTest extends EditorDriver {
	/**
	 * This one account seeds pages, reads them back and is typed into the publish dialog, so all
	 * three act on the same wiki.
	 */
	private static final SMWikiImpl WIKI = new SMWikiImpl("localhost", "lexwiki", "WikiSysop", "lexwiki-sysop-pw");
	/**
	 * A title is the category prefix, then the scheme, then the concept name with spaces turned to
	 * underscores, then its code. For example, Left ventricle(A2) becomes
	 * Category:TinyAnatomy_Left_ventricle(A2).
	 */
	private static final String HEART = "Category:TinyAnatomy_Heart(A1)", LEFT = "Category:TinyAnatomy_Left_ventricle(A2)",
			RIGHT = "Category:TinyAnatomy_Right_ventricle(A3)", LUNG = "Category:TinyAnatomy_Lung(A4)";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void publishToWikiPostsTheSelectedConceptWithItsSubtree() throws Exception {
		write("stale", HEART, LEFT, RIGHT, LUNG);
		// The publish log goes to the temporary folder, where pagespublished_TinyAnatomy.txt is
		// read at the end.
		LGWikiPublishing.setLogFile(tmp.getRoot());
		loadAnatomy();
		expand(tree(), "LexGridCodeSystems", "TinyAnatomy(1.0)", "Anatomical structure(A0)");
		select(tree(), "LexGridCodeSystems", "TinyAnatomy(1.0)", "Anatomical structure(A0)", "Heart(A1)");
		LGSMWConfigurationPanel dialog = openPublishDialog();
		edt(() -> ((JCheckBox) labelled(dialog, "Include Children", -1)).setSelected(true));
		later(() -> button(dialog, "Publish").doClick());
		// The count of 3 is Heart plus its two ventricles. Lung is a sibling, not a child, so it
		// keeps "stale".
		answer("Published 3 from 1 selected objects (may include children).", JOptionPane.OK_OPTION);
		assertTrue(page(HEART).contains("{{LexWiki_Definition|1=Hollow muscular organ that pumps the blood.|language=en|source=TA}}"));
		assertTrue(page(HEART).contains("{{LexWiki_Child|1=TinyAnatomy_Left_ventricle(A2)}}"));
		assertTrue(page(LEFT).contains("{{LexWiki_Concept Code|1=A2}}"));
		assertTrue(page(RIGHT).contains("{{LexWiki_Preferred Name|1=Right ventricle|2=en}}"));
		assertEquals("stale", page(LUNG));
		// The publish log names each page it wrote, including the child LEFT.
		assertTrue(new String(Files.readAllBytes(new File(tmp.getRoot(), "pagespublished_TinyAnatomy.txt").toPath())).contains(LEFT));
	}

	@Test
	public void publishToWikiPostsTheSchemePropertyPagesOrWarnsWithoutSelection() throws Exception {
		String definition = "Property:TinyAnatomy_definition(definition)", partOf = "Property:TinyAnatomy_partOf(partOf)";
		write("stale", definition, partOf);
		loadAnatomy();
		later(() -> menuItem(2, "Publish to Wiki...").doClick());
		// Publishing with nothing selected only warns, and the configuration dialog never opens.
		answer("Please select at least one concept to publish.", JOptionPane.OK_OPTION);
		assertFalse(edt(() -> showing(LGSMWConfigurationPanel.class)));

		// Selecting the scheme node publishes its property pages. The definition gets type Text,
		// and partOf, an association, gets type Page.
		select(tree(), "LexGridCodeSystems", "TinyAnatomy(1.0)");
		LGSMWConfigurationPanel dialog = openPublishDialog();
		later(() -> button(dialog, "Publish").doClick());
		answer("Published 1 object(s).", JOptionPane.OK_OPTION);
		assertEquals("[[has type::Type:Text]]", page(definition));
		assertEquals("[[has type::Type:Page]]", page(partOf));
	}

	@Test
	public void smwTemplatesPostsAPropertyPagePerKeptTemplate() throws Exception {
		write("{{{1}}}<noinclude>[[Category:LexWiki_Template]]</noinclude>", "Template:LexWiki_inScheme",
				"Template:LexWiki_Concept_Code", "Template:LexWiki_Child");
		write("stale", "Property:SKOS_inScheme", "Property:LexWiki_Concept_Code");
		// The test waits until the last seeded template is listed in the category, so that the
		// publisher sees all three.
		await(() -> members("Category:LexWiki_Template").contains("Template:LexWiki_Child"));
		loadAnatomy();
		later(() -> menuItem(2, "SMW Templates").doClick());
		answer("Published Templates \"LexWiki_Template\"", JOptionPane.OK_OPTION);
		// inScheme is written as SKOS_inScheme and Concept_Code keeps its name, both typed String.
		assertEquals("[[has type::Type:String]]", page("Property:SKOS_inScheme"));
		assertEquals("[[has type::Type:String]]", page("Property:LexWiki_Concept_Code"));
		// No property page is made for the Child template, and the null comes from page finding no
		// such page.
		assertNull(page("Property:LexWiki_Child"));
	}

	@Test
	public void lgWikiPublishingPostsAConceptAndTheSubtreeBelowIt() throws Exception {
		write("stale", HEART, LEFT, RIGHT, LUNG);
		// The command-line publisher finds LexBIG through this property, because no editor
		// configured it in this test.
		System.setProperty("LG_CONFIG_FILE", new File(INSTALL, "config.props").getPath());
		// A4 with self yes and batch no posts Lung alone. A1 with self no and batch yes posts the
		// two ventricles, so Heart stays stale.
		LGWikiPublishing.main(cli("A4", "yes", "no"));
		LGWikiPublishing.main(cli("A1", "no", "yes"));
		assertTrue(page(LUNG).contains("{{LexWiki_Preferred Name|1=Lung|2=en}}"));
		assertEquals("stale", page(HEART));
		assertTrue(page(LEFT).contains("{{LexWiki_Concept Code|1=A2}}"));
		assertTrue(page(RIGHT).contains("{{LexWiki_Concept Code|1=A3}}"));
	}

	@Test
	public void lgWikiPublishingNewWritesThePageFilesOfTheScheme() throws Exception {
		// The properties path is relative to the working directory. The page files are written
		// into the folder given as -logfile.
		LGWikiPublishingNew.main(new String[] { "-proppath", "lgwikipublishing.properties", "-configpath",
				new File(INSTALL, "config.props").getPath(), "-logfile", tmp.getRoot().getPath() });
		String heart = new String(Files.readAllBytes(new File(tmp.getRoot(), "A1-wc").toPath()));
		// Each page file starts with a title line, whose first argument is the full category title
		// of the page.
		assertTrue(heart.startsWith("{{LexWiki_pageTitle|1=" + HEART + "|2=LexWiki_pageTitleEND}}\n"));
		assertTrue(heart.contains("{{LexWiki_Definition|1=Hollow muscular organ that pumps the blood.|language=en|source=TA}}"));
		// Every other concept of the scheme gets both a page file and a Talk file, so the whole
		// scheme is written.
		for (String code : new String[] { "A0", "A2", "A3", "A4" })
			assertTrue(code, new File(tmp.getRoot(), code + "-wc").isFile() && new File(tmp.getRoot(), "Talk-" + code + "-wc").isFile());
	}

	/**
	 * Only the concept code and the two yes/no switches change between calls. Everything else
	 * names the same wiki and scheme as WIKI.
	 */
	private String[] cli(String code, String self, String children) {
		return new String[] { "-csn", "TinyAnatomy", "-ccd", code, "-self", self, "-batch", children, "-server", "localhost",
				"-wiki", "lexwiki", "-template", "LexWiki", "-formname", "LexWiki_Radlex_Form", "-user", "WikiSysop", "-pwd",
				"lexwiki-sysop-pw", "-logfile", tmp.getRoot().getPath() };
	}

	/** A new project with TinyAnatomy from the sample installation (chosen unless a new configuration takes it over). */
	private static void loadAnatomy() throws Exception {
		newProject();
		click(LGCrossPanelCommunication.configListPanel_.button_new_);
		// A disabled Configure... means the folder was taken over from an earlier configuration,
		// so configuring it again is skipped.
		if (edt(() -> button(LGCrossPanelCommunication.mainDialog_, "Configure...").isEnabled()))
			configure(INSTALL);
		click(LGCrossPanelCommunication.connectionBottomPanel_.button_listCodingSchemes_);
		edt(() -> LGCrossPanelCommunication.codingSchemeListPanel_.codingSchemeList_.setSelectedValue("TinyAnatomy", false));
		load();
	}

	/** Wiki > Publish to Wiki..., then the local wiki's address and account in the dialog. */
	private static LGSMWConfigurationPanel openPublishDialog() throws Exception {
		later(() -> menuItem(2, "Publish to Wiki...").doClick());
		// The dialog was opened through later, and is looked up here by its class.
		LGSMWConfigurationPanel dialog = find(LGSMWConfigurationPanel.class, null);
		edt(() -> {
			((JComboBox) labelled(dialog, "Server Name:", 1)).setSelectedItem("localhost");
			((JComboBox) labelled(dialog, "Wiki Name:", 1)).setSelectedItem("lexwiki");
			((JTextField) labelled(dialog, "Wiki User Name:", 1)).setText(WIKI.getUserName());
			((JTextField) labelled(dialog, "Wiki User Password:", 1)).setText(WIKI.getPassword());
		});
		return dialog;
	}

	private static boolean showing(Class<?> type) {
		// Window.getWindows lists every window, hidden ones included, so isShowing filters out a
		// closed dialog.
		for (Window w : Window.getWindows())
			if (type.isInstance(w) && w.isShowing())
				return true;
		return false;
	}

	private static void write(String text, String... titles) throws Exception {
		// Every title gets the same text in its own post.
		for (String title : titles)
			new SMWikiExchangeImpl().postPage(WIKI, title, text);
	}

	/** The page's text, or null when the wiki has no such page. */
	private static String page(String title) {
		try {
			return new SMWikiExchangeImpl().getPageContents(WIKI, title);
		} catch (Exception e) {
			return null;
		}
	}

	private static List<String> members(String category) throws Exception {
		List<String> titles = new ArrayList<String>();
		// The iterator's titles are copied into a list so that contains can be used on them.
		for (Iterator<String> it = new SMWikiExchangeImpl().getPageCategories(WIKI, category); it.hasNext();)
			titles.add(it.next());
		return titles;
	}
}
