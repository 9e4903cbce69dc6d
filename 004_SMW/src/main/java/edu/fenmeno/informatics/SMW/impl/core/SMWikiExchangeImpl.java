package edu.fenmeno.informatics.SMW.impl.core;

import edu.fenmeno.informatics.SMW.xchange.SMWException;
import edu.fenmeno.informatics.SMW.xchange.SMWExchange;
import edu.fenmeno.informatics.SMW.xchange.SMWiki;

import java.net.URL;
import java.util.Collection;
import java.util.Iterator;

import net.sourceforge.jwbf.bots.MediaWikiBot;
import net.sourceforge.jwbf.contentRep.mw.EditContentAccessable;
import net.sourceforge.jwbf.contentRep.mw.SimpleArticle;

/**
 * SMWikiExchangeImpl handles the exchanges with a Semantic MediaWiki through
 * a MediaWiki bot.
 * 
 * 
 */
public class SMWikiExchangeImpl implements SMWExchange
{

	/**
	 * Gets a wiki RDF feed path for the given query string.
	 */
	public String getRDFFeedPath(SMWiki wiki, String queryString)
	{
		// Only SMWikiImpl can supply the path parts, so any other wiki, or null, gives a null
		// path.
		if (wiki == null || !(wiki instanceof SMWikiImpl))
			return null;

		String rdfFeedPath = null;
		try
		{
			SMWikiImpl wikiImpl = (SMWikiImpl) wiki;

			rdfFeedPath = wikiImpl.getMainPagePath();
			rdfFeedPath += wikiImpl.getPathDelimiter() + "Special:ExportRDF";

			// A blank query string is caught below, and no path (null) is returned then.
			if (SMWikiUtil.isNull(queryString))
			{
				throw new SMWikiExceptionImpl(SMWikiExceptionImpl
						.getMissingURLComponentMessage("Query String (e.g. \"Category:namespace_concept-name(code)\")"));
			}

			rdfFeedPath += wikiImpl.getPathDelimiter() + queryString;
		}
		catch (SMWikiExceptionImpl e)
		{
			e.printStackTrace();
			rdfFeedPath = null;
		}

		return rdfFeedPath;
	}

	public String getRDFFeedPath(SMWikiImpl wiki, String namespace, String conceptName, String conceptCode, String wikiCategoryName)
	{
		// Uses the given category prefix (Category when blank) and the %28...%29 form for the code;
		// a blank name and code give a null query string.
		String queryString = SMWikiUtil.getCategoryQueryString(wikiCategoryName, namespace,
				conceptName, conceptCode, false, false);
		return getRDFFeedPath(wiki, queryString);
	}

	/**
	 * Gets the wiki RDF feed path for the given query string as a URL.
	 */
	public URL getRDFFeedURL(SMWiki wiki, String queryString)
	{
		URL feedURL = null;

		try
		{
			// A null path makes the URL constructor throw; the error is printed and null is
			// returned.
			feedURL = new URL(getRDFFeedPath(wiki, queryString));

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return feedURL;
	}

	/**
	 * Posts multiple pages on the given wiki.
	 * 
	 * 
	 * @throws SMWException
	 */
	public void postMultiplePages(SMWiki wiki, Collection pages) throws SMWException
	{
		if (wiki == null || !(wiki instanceof SMWikiImpl))
		{
			String msg = "Failed to post pages on wiki [" + wiki + "]";
			throw new SMWikiExceptionImpl(msg);
		}

		if (pages == null || pages.isEmpty())
		{
			String msg = "No page found to post on wiki [" + wiki + "]";
			throw new SMWikiExceptionImpl(msg);
		}

		try
		{
			SMWikiImpl wikiImpl = (SMWikiImpl) wiki;

			// The raw collection must hold EditContentAccessable items; any other element fails
			// when iterated and is rethrown as SMWikiExceptionImpl.
			Collection<EditContentAccessable> simpleArticles = pages;
			URL url = new URL(wikiImpl.getMainPagePath());
			MediaWikiBot wikiBot = new MediaWikiBot(url);

			// Logs in with userName/password; the separate wiki access credentials only go into
			// the URL.
			wikiBot.login(wikiImpl.getUserName(), wikiImpl.getPassword());

			// Two iterators are needed because the logging loop uses one up, and the bot must get
			// a fresh one.
			Iterator<EditContentAccessable> itrU = simpleArticles.iterator();
			Iterator<EditContentAccessable> itr = simpleArticles.iterator();

			while (itr != null && itr.hasNext())
			{
				System.out.println("READY TO PUBLISH NOW: "
						+ itr.next().getLabel());
			}
			wikiBot.writeMultContent(itrU);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// Every failure, including login, is rethrown with only the cause's message.
			throw new SMWikiExceptionImpl(e.getMessage());
		}
	}

	/**
	 * Posts a single page on the given wiki.
	 * 
	 * 
	 * @param pageName
	 * @param contents
	 * @throws SMWException
	 */
	public void postPage(SMWiki wiki, String pageName, String contents)
			throws SMWException
	{
		if (wiki == null || pageName == null
				|| !(wiki instanceof SMWikiImpl))
		{
			String msg = "Failed to post page [" + pageName + "] on wiki ["
					+ wiki + "]";
			throw new SMWikiExceptionImpl(msg);
		}

		// A null body is posted as an empty page.
		if (contents == null)
			contents = "";

		try
		{
			SMWikiImpl wikiImpl = (SMWikiImpl) wiki;

			URL url = new URL(wikiImpl.getMainPagePath());
			MediaWikiBot wikiBot = new MediaWikiBot(url);

			wikiBot.login(wikiImpl.getUserName(), wikiImpl.getPassword());

			SimpleArticle sa = new SimpleArticle();
			sa.setLabel(pageName);
			sa.setText(contents);
			wikiBot.writeContent(sa);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			throw new SMWikiExceptionImpl(e.getMessage());
		}
	}

	/**
	 * Get page contents for the given page name on the given wiki.
	 */
	public String getPageContents(SMWiki wiki, String pageName)
			throws SMWException
	{
		if (wiki == null || pageName == null
				|| !(wiki instanceof SMWikiImpl))
		{
			String msg = "Failed to post page [" + pageName + "] on wiki ["
					+ wiki + "]";
			throw new SMWikiExceptionImpl(msg);
		}

		String contents = null;

		try
		{
			SMWikiImpl wikiImpl = (SMWikiImpl) wiki;

			URL url = new URL(wikiImpl.getMainPagePath());
			MediaWikiBot wikiBot = new MediaWikiBot(url);

			wikiBot.login(wikiImpl.getUserName(), wikiImpl.getPassword());

			contents = wikiBot.readContentOf(pageName).getText();
		}
		catch (Exception e)
		{
			// The cause's message is kept, but its stack trace is not printed here.
			throw new SMWikiExceptionImpl(e.getMessage());
		}

		return contents;
	}

	/**
	 * Reads the category with the given name from the given wiki.
	 */
	public Iterator<String> getPageCategories(SMWiki wiki, String pageName)
			throws SMWException
	{
		if (wiki == null || pageName == null
				|| !(wiki instanceof SMWikiImpl))
		{
			String msg = "Failed to post page [" + pageName + "] on wiki ["
					+ wiki + "]";
			throw new SMWikiExceptionImpl(msg);
		}

		try
		{
			SMWikiImpl wikiImpl = (SMWikiImpl) wiki;

			URL url = new URL(wikiImpl.getMainPagePath());
			MediaWikiBot wikiBot = new MediaWikiBot(url);

			wikiBot.login(wikiImpl.getUserName(), wikiImpl.getPassword());

			return wikiBot.readCategory(pageName);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			throw new SMWikiExceptionImpl(e.getMessage());
		}
	}

}
