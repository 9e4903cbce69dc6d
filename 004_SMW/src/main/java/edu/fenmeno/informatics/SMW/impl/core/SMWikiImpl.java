/*
 * Holds the connection settings for one Semantic MediaWiki and builds URL strings from them.
 * getBasePath joins the scheme, the host, an optional port and an optional wiki name.
 * getBasePathWithAccess puts user:password@ before the host when both are given, and
 * getMainPagePath adds the start script. SMWikiExchangeImpl builds its bot URLs and RDF feed paths
 * from getMainPagePath. It logs in with getUserName and getPassword, which are separate from the
 * wiki-access credentials placed in the URL.
 */
package edu.fenmeno.informatics.SMW.impl.core;

import edu.fenmeno.informatics.SMW.xchange.SMWiki;

/**
 * 
 * SMWiki is the Semantic MediaWiki core representation of a
 * Semantic MediaWiki.
 * 
 * 
 */

public class SMWikiImpl implements SMWiki
{
	/**
	 * Placeholder host that toString checks for to print "Unknown"; getBasePath still accepts it
	 * as a real host.
	 */
	private String HOST_UNKNOWN = "host-name-here";

	public final static String HTTP_schemePrefix_ = "http://";
	public final static String HTTPS_schemePrefix_ = "https://";

	private String currentScheme_ = HTTP_schemePrefix_;

	private String pathDelimiter_ = "/";

	private String host_ = HOST_UNKNOWN;

	/**
	 * -1 means no explicit port, so the ":port" part is left out of both base-path builders.
	 */
	private int port_ = -1;

	private String wikiName_ = "wiki-name-here";

	/**
	 * Login credentials that SMWikiExchangeImpl passes to the bot; the path builders never put
	 * them in a URL.
	 */
	private String userName_ = null;

	private String password_ = null;

	/**
	 * Credentials put into the URL as user:password@ by getMainPagePath(); they are used only when
	 * both are non-blank.
	 */
	private String wikiAccessUserName_ = null;

	private String wikiAccessPassword_ = null;

	/**
	 * Script name added after the base path; a blank value, as isNull judges it, means index.php.
	 */
	private String startIndexFileName_ = null;

	public SMWikiImpl()
	{
		super();

		// No explicit port by default.
		this.port_ = -1;
	}

	/**
	 * Other settings keep their defaults: the http scheme, the "/" delimiter and no port.
	 */
	public SMWikiImpl(String host, String wikiName)
	{
		super();
		host_ = host;
		wikiName_ = wikiName;
	}

	public SMWikiImpl(String host, String wikiName, String userName,
			String password)
	{
		super();
		host_ = host;
		wikiName_ = wikiName;
		this.userName_ = userName;
		this.password_ = password;
	}

	public String getHost()
	{
		return host_;
	}

	public void setHost(String host)
	{
		this.host_ = host;
	}

	public String getPassword()
	{
		return password_;
	}

	public void setPassword(String password)
	{
		this.password_ = password;
	}

	public String getPathDelimiter()
	{
		return pathDelimiter_;
	}

	public void setPathDelimiter(String pathDelimiter)
	{
		this.pathDelimiter_ = pathDelimiter;
	}

	public int getPort()
	{
		return port_;
	}

	public void setPort(int port)
	{
		this.port_ = port;
	}

	public String getUserName()
	{
		return userName_;
	}

	public void setUserName(String userName)
	{
		this.userName_ = userName;
	}

	public String getWikiName()
	{
		return wikiName_;
	}

	public void setWikiName(String wikiName)
	{
		this.wikiName_ = wikiName;
	}

	public String getBasePath() throws SMWikiExceptionImpl
	{
		if (SMWikiUtil.isNull(this.getURISchemePrefix()))
			throw new SMWikiExceptionImpl(SMWikiExceptionImpl
					.getMissingURLComponentMessage("URL Scheme"));

		String urlStr = this.getURISchemePrefix();

		if (SMWikiUtil.isNull(host_))
			throw new SMWikiExceptionImpl(SMWikiExceptionImpl
					.getMissingURLComponentMessage("Host/Server Name"));

		urlStr += host_;

		if (port_ != -1) urlStr += ":" + port_;

		if (!SMWikiUtil.isNull(wikiName_))
			urlStr += pathDelimiter_ + wikiName_;

		return urlStr;

	}

	public String getBasePathWithAccess(String wikiAccessUserName,
			String wikiAccessPassword) throws SMWikiExceptionImpl
	{
		// If either credential is blank, the body of this if is the return below, which falls back
		// to the plain base path; a partial user@ form is never built.
		if (SMWikiUtil.isNull(wikiAccessUserName)
				|| SMWikiUtil.isNull(wikiAccessPassword))

		return getBasePath();

		if (SMWikiUtil.isNull(this.getURISchemePrefix()))
			throw new SMWikiExceptionImpl(SMWikiExceptionImpl
					.getMissingURLComponentMessage("URL Scheme"));

		String urlStr = this.getURISchemePrefix();

		if (SMWikiUtil.isNull(host_))
			throw new SMWikiExceptionImpl(SMWikiExceptionImpl
					.getMissingURLComponentMessage("Host/Server Name"));

		// Credentials are put in as given; no encoding is applied here.
		urlStr += wikiAccessUserName + ":" + wikiAccessPassword + "@" + host_;

		if (port_ != -1) urlStr += ":" + port_;

		if (!SMWikiUtil.isNull(wikiName_))
			urlStr += pathDelimiter_ + wikiName_;

		return urlStr;

	}

	/**
	 * Works like the no-argument form but takes the credentials and script name from its arguments
	 * instead of the fields.
	 */
	public String getMainPagePath(String wikiAccessUserName,
			String wikiAccessPassword, String startIndexFileName)
			throws SMWikiExceptionImpl
	{
		String mainPath = getBasePathWithAccess(wikiAccessUserName,
				wikiAccessPassword);
		if (SMWikiUtil.isNull(startIndexFileName))
			mainPath += pathDelimiter_ + "index.php";
		else
			mainPath += pathDelimiter_ + startIndexFileName;

		return mainPath;
	}

	public String getMainPagePath() throws SMWikiExceptionImpl
	{
		String mainPath = getBasePathWithAccess(wikiAccessUserName_,
				wikiAccessPassword_);

		if (SMWikiUtil.isNull(startIndexFileName_))
			mainPath += pathDelimiter_ + "index.php";
		else
			mainPath += pathDelimiter_ + startIndexFileName_;

		return mainPath;
	}

	public String getURISchemePrefix()
	{
		return currentScheme_;
	}

	/**
	 * The host is appended straight after this prefix, so the prefix must end with "://", as
	 * HTTPS_schemePrefix_ does.
	 */
	public void setURISchemePrefix(String schemePrefix)
	{
		this.currentScheme_ = schemePrefix;
	}

	/**
	 * Does not throw; an invalid configuration is reported in the returned text. Wiki-access
	 * credentials are not shown because getBasePath is used.
	 */
	@Override
	public String toString()
	{
		if (this.HOST_UNKNOWN.equals(host_)) return "Unknown";
		try
		{
			return (this.userName_ == null ? "" : "" + this.userName_ + " @ ")
					+ getBasePath();
		}
		catch (SMWikiExceptionImpl e)
		{
			return "Current configuration is not valid." + e.getMessage();
		}
	}

	public String getWikiAccessUserName()
	{
		return wikiAccessUserName_;
	}

	public void setWikiAccessUserName(String wikiAccessUserName)
	{
		wikiAccessUserName_ = wikiAccessUserName;
	}

	public String getWikiAccessPassword()
	{
		return wikiAccessPassword_;
	}

	public void setWikiAccessPassword(String wikiAccessPassword)
	{
		wikiAccessPassword_ = wikiAccessPassword;
	}

	public String getStartIndexFileName()
	{
		return startIndexFileName_;
	}

	public void setStartIndexFileName(String startIndexFileName)
	{
		startIndexFileName_ = startIndexFileName;
	}

}
