/*
 * Runs SMWikiExchangeImpl against a live local MediaWiki. A page that is written reads back
 * unchanged, and several pages written in one call each read back, with the category page listing
 * the page tagged with it. A wrong password makes a write fail with SMWException. The wiki must be
 * running with the configured account before the tests start.
 */
package edu.fenmeno.informatics.SMW.impl.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import net.sourceforge.jwbf.contentRep.mw.SimpleArticle;

import org.junit.Test;

import edu.fenmeno.informatics.SMW.xchange.SMWException;

/**
 * Pages go to and come back from the local MediaWiki that scripts/services.sh starts (wiki "lexwiki" on
 * wiki-dev.example, port 80).
 */
public class SMWikiExchangeImplTest
{
	/** The wiki account of scripts/services.sh (WIKI_USER, WIKI_PASSWORD) and the README. */
	static final String USER = "WikiSysop", PASSWORD = "lexwiki-sysop-pw";

	private final SMWikiExchangeImpl exchange = new SMWikiExchangeImpl();

	/**
	 * Differs for each run and each test instance, so a read-back cannot pass on text left over
	 * from an earlier run.
	 */
	private final String stamp = "run " + System.nanoTime();

	static SMWikiImpl wiki(String password)
	{
		// Each call builds a fresh wiki client.
		return new SMWikiImpl("wiki-dev.example", "lexwiki", USER, password);
	}

	@Test
	public void postPageIsReadBack() throws Exception
	{
		String text = "[[has type::Type:String]] " + stamp;
		exchange.postPage(wiki(PASSWORD), "Property:SMW_Test_Concept_Code", text);
		assertEquals(text, exchange.getPageContents(wiki(PASSWORD), "Property:SMW_Test_Concept_Code"));
	}

	@Test
	public void postMultiplePagesWritesEachPage() throws Exception
	{
		List<SimpleArticle> pages = new ArrayList<SimpleArticle>();
		for (String label : Arrays.asList("Category:SMW_Test_Heart(A1)", "Template:SMW_Test_inScheme"))
		{
			SimpleArticle sa = new SimpleArticle();
			sa.setLabel(label);
			sa.setText("{{LexWiki_Concept Code|1=A1}} " + stamp + "\n[[Category:SMW_Test_Template]]");
			pages.add(sa);
		}
		exchange.postMultiplePages(wiki(PASSWORD), pages);
		for (SimpleArticle sa : pages)
			assertEquals(sa.getText(), exchange.getPageContents(wiki(PASSWORD), sa.getLabel()));

		// The category lists its members by prefixed title in underscore form (the templates job cuts at "_").
		List<String> members = new ArrayList<String>();
		// Category membership may show up only after the write, so the listing is retried up to 20
		// times with 250 ms pauses, about five seconds in all; members collects every listing,
		// duplicates included.
		for (int i = 0; i < 20 && !members.contains("Template:SMW_Test_inScheme"); i++, Thread.sleep(250))
			for (Iterator<String> it = exchange.getPageCategories(wiki(PASSWORD), "Category:SMW_Test_Template"); it
					.hasNext();)
				members.add(it.next());
		assertTrue(members.toString(), members.contains("Template:SMW_Test_inScheme"));
	}

	@Test(expected = SMWException.class)
	public void wrongPasswordFails() throws Exception
	{
		// The bad password must fail the call before the text is written.
		exchange.postPage(wiki("not-the-password"), "Property:SMW_Test_Concept_Code", "never written");
	}
}
