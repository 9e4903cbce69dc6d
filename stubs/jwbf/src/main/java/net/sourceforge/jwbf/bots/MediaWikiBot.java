/*
 * Stand-in for the jwbf wiki client library (1.x): a bot for one MediaWiki, given by the URL of its index.php. It
 * talks to the wiki's web API (api.php beside index.php, XML answers) with Java's HTTP client and a cookie jar:
 * log in, edit pages with the session's edit token, read a page's raw text, list a category's members.
 */
package net.sourceforge.jwbf.bots;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.CookieManager;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import net.sourceforge.jwbf.contentRep.mw.EditContentAccessable;
import net.sourceforge.jwbf.contentRep.mw.SimpleArticle;

public class MediaWikiBot {

	private static final Duration TIMEOUT = Duration.ofSeconds(60);

	private final HttpClient client = HttpClient.newBuilder().cookieHandler(new CookieManager())
			.connectTimeout(TIMEOUT).build();

	private final String indexUrl;

	private final String apiUrl;

	/** Basic authorization from the URL's user info (the wiki's access credentials), or null. */
	private final String basicAuth;

	private String csrfToken;

	private boolean loggedIn;

	/** Makes no request: the URL is the wiki's index.php (or another start file), api.php sits beside it. */
	public MediaWikiBot(URL url) {
		String base = url.getProtocol() + "://" + url.getHost() + (url.getPort() == -1 ? "" : ":" + url.getPort());
		indexUrl = base + url.getPath();
		apiUrl = base + url.getPath().substring(0, url.getPath().lastIndexOf('/') + 1) + "api.php";
		basicAuth = url.getUserInfo() == null ? null
				: "Basic " + Base64.getEncoder().encodeToString(url.getUserInfo().getBytes(StandardCharsets.UTF_8));
	}

	/** Logs in with the account's name and password; a blank name leaves the bot anonymous. */
	public void login(String user, String password) throws IOException, InterruptedException {
		if (user == null || user.trim().isEmpty())
			return;
		String token = attribute(api(false, "action", "query", "meta", "tokens", "type", "login"), "tokens",
				"logintoken");
		Document d = api(true, "action", "clientlogin", "username", user, "password", password, "logintoken", token,
				"loginreturnurl", indexUrl);
		if (!"PASS".equals(attribute(d, "clientlogin", "status")))
			throw new IOException("Login of " + user + " failed: " + attribute(d, "clientlogin", "message"));
		loggedIn = true;
		csrfToken = null;
	}

	/** Creates the page or replaces its whole text. */
	public void writeContent(EditContentAccessable article) throws IOException, InterruptedException {
		if (csrfToken == null)
			csrfToken = attribute(api(false, "action", "query", "meta", "tokens", "type", "csrf"), "tokens",
					"csrftoken");
		Document d = api(true, "action", "edit", "title", article.getLabel(), "text", article.getText(), "summary",
				"LexWiki publishing", "token", csrfToken, "assert", loggedIn ? "user" : null);
		if (!"Success".equals(attribute(d, "edit", "result")))
			throw new IOException("Edit of " + article.getLabel() + " failed: " + attribute(d, "edit", "result"));
	}

	/** Writes every page in turn; stops at the first failure. */
	public void writeMultContent(Iterator<? extends EditContentAccessable> articles)
			throws IOException, InterruptedException {
		while (articles.hasNext())
			writeContent(articles.next());
	}

	/** The page's current raw wikitext. */
	public SimpleArticle readContentOf(String title) throws IOException, InterruptedException {
		SimpleArticle a = new SimpleArticle();
		a.setLabel(title);
		a.setText(new String(send(HttpRequest.newBuilder(URI.create(indexUrl + "?"
				+ form("title", title, "action", "raw"))).GET()), StandardCharsets.UTF_8));
		return a;
	}

	/** The member titles of a category, with their namespace prefix, in underscore form. */
	public Iterator<String> readCategory(String title) throws IOException, InterruptedException {
		if (!title.startsWith("Category:"))
			title = "Category:" + title;
		List<String> titles = new ArrayList<>();
		String from = null;
		do {
			Document d = api(false, "action", "query", "list", "categorymembers", "cmtitle", title, "cmlimit", "max",
					"cmcontinue", from);
			NodeList cms = d.getElementsByTagName("cm");
			for (int i = 0; i < cms.getLength(); i++)
				titles.add(((Element) cms.item(i)).getAttribute("title").replace(' ', '_'));
			from = attribute(d, "continue", "cmcontinue");
		} while (!from.isEmpty());
		return titles.iterator();
	}

	/** One API request (format xml; null values left out); an error answer throws with the wiki's words. */
	private Document api(boolean post, String... params) throws IOException, InterruptedException {
		String[] all = new String[params.length + 2];
		System.arraycopy(params, 0, all, 0, params.length);
		all[params.length] = "format";
		all[params.length + 1] = "xml";
		HttpRequest.Builder b = post
				? HttpRequest.newBuilder(URI.create(apiUrl))
						.header("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8")
						.POST(HttpRequest.BodyPublishers.ofString(form(all)))
				: HttpRequest.newBuilder(URI.create(apiUrl + "?" + form(all))).GET();
		Document d;
		try {
			d = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new ByteArrayInputStream(send(b)));
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw new IOException("Unreadable answer from " + apiUrl + ": " + e.getMessage(), e);
		}
		if (d.getElementsByTagName("error").getLength() > 0)
			throw new IOException(attribute(d, "error", "code") + ": " + attribute(d, "error", "info"));
		return d;
	}

	private byte[] send(HttpRequest.Builder b) throws IOException, InterruptedException {
		if (basicAuth != null)
			b.header("Authorization", basicAuth);
		HttpRequest request = b.timeout(TIMEOUT).build();
		HttpResponse<byte[]> r = client.send(request, HttpResponse.BodyHandlers.ofByteArray());
		if (r.statusCode() / 100 != 2)
			throw new IOException("HTTP " + r.statusCode() + " from " + request.uri());
		return r.body();
	}

	/** The attribute of the first element with that name, "" if there is none. */
	private static String attribute(Document d, String element, String name) {
		NodeList l = d.getElementsByTagName(element);
		return l.getLength() == 0 ? "" : ((Element) l.item(0)).getAttribute(name);
	}

	private static String form(String... params) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < params.length; i += 2)
			if (params[i + 1] != null)
				s.append(s.length() == 0 ? "" : "&").append(params[i]).append('=')
						.append(URLEncoder.encode(params[i + 1], StandardCharsets.UTF_8));
		return s.toString();
	}
}
