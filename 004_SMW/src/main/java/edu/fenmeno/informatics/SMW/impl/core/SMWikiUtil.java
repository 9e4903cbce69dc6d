package edu.fenmeno.informatics.SMW.impl.core;

import edu.fenmeno.informatics.SMW.impl.template.LexWikiTemplatesConstants;

/**
 * 
 * 
 * SMWikiUtil is where we code naming conventions and a bunch of transformations
 * for conversions.
 * 
 * Spaces and similar separators are replaced with underscores, and the
 * copyright sign marker is replaced with its HTML-encoded form.
 */
public class SMWikiUtil
{

	/**
	 * Separators become underscores before other characters are removed. Example: "  A-b, c!!"
	 * becomes "A_b_c". The result can be empty.
	 */
	public static String mangle(String lwn)
	{
		if (lwn == null)
			return null;

		lwn = lwn.replaceAll("[- ,]", "_");
		lwn = lwn.replaceAll("[^a-zA-Z0-9_]", "");
		lwn = lwn.trim().replaceAll("^_+", "").replaceAll("_+$", "");
		return lwn.replaceAll("__+", "_");
	}

	public static String removeSpecialCharacters(String lwn)
	{
		// Special processing of names:
		if (lwn == null)
			return null;

		// The marker contains square brackets, so it must be replaced before brackets turn into
		// underscores.
		lwn = replaceToken(lwn, "![COPYRIGHT SIGN]!", "&#x00A9;");
		lwn = replaceToken(lwn, "+", "&#43;");
		lwn = replaceToken(lwn, "-", "&#45;");

		// All square brackets need to be removed in names:
		lwn = lwn.replace('[', '_').replace(']', '_');

		return lwn;
	}

	public static String replaceToken(String source, String token,
			String replacement)
	{
		if (token == null)
		{
			return source;
		}
		if (replacement == null)
		{
			replacement = "";
		}
		if (source == null)
		{
			return null;
		}
		// Each pass rescans from the start, so the token must be non-empty and must not occur in
		// the replacement, or the loop never ends.
		while (source.indexOf(token) != -1)
		{
			int start = source.indexOf(token);
			if (start == 0)
			{
				source = replacement + source.substring(token.length());
			}
			else
			{
				source = source.substring(0, start) + replacement
						+ source.substring(start + token.length());
			}
		}
		return source;
	}

	/**
	 * Compares mangled forms, e.g. "Heart Attack" and "Heart-Attack" match, while case still
	 * counts. Null on either side is false.
	 */
	public static boolean areSameLexWikiNames(String name1, String name2)
	{
		if (name1 == null || name2 == null)
			return false;

		return mangle(name1).equals(mangle(name2));
	}

	public static String DEFAULT_WIKI_CATEGORY = "Category";

	public static String DEFAULT_WIKI_PROPERTY = "Property";

	/**
	 * Method to build the category query string (of the Type:Entry) format.
	 * 
	 */
	public static String getCategoryQueryString(String wikiNameSpace,
			String entryNamespace, String entryName, String entryCode,
			boolean skipCodeIfNull, boolean skipCodeIfSameAsName)
	{
		// Query form: name and code are mangled and the code is wrapped as %28...%29.
		return getCategoryQueryString(wikiNameSpace, entryNamespace,
				entryName, entryCode, true, skipCodeIfNull,
				skipCodeIfSameAsName, true, true);
	}

	/**
	 * Method to build a page name (of the Type:Entry) format, using plain
	 * parentheses around the code.
	 */
	public static String createPageName(String wikiNameSpace,
			String entryNamespace, String entryName, String entryCode,
			boolean skipCodeIfNull, boolean skipCodeIfSameAsName,
			boolean mangleName, boolean mangleCode)
	{
		// Page form: the code is wrapped in plain parentheses.
		return getCategoryQueryString(wikiNameSpace, entryNamespace,
				entryName, entryCode, false, skipCodeIfNull,
				skipCodeIfSameAsName, mangleName, mangleCode);
	}

	/**
	 * Method to build the index page name (of the Index:Entry) format.
	 * 
	 */
	public static String createIndexPageName(String entryNamespace,
			String entryName, String entryCode)
	{

		// Slashes and round brackets are swapped for placeholder tokens so
		// they survive the mangling, then restored afterwards.
		if (isNull(entryName))
		{
			return null;
		}
		else
		{
			String slashAlternative = "slash1h2w3zslash";
			String roundLeftBracketAlternative = "left4k5o6mleft";
			String roundRightBracketAlternative = "right4k5o6mright";

			// The placeholders are letters only, so mangle keeps them. Example: a name part of
			// "a/b (x)" comes back as "a/b_(x)".
			entryName = replaceToken(entryName, "/", slashAlternative);

			entryName = replaceToken(entryName, "(", roundLeftBracketAlternative);

			entryName = replaceToken(entryName, ")", roundRightBracketAlternative);

			String pageName = createPageName(LexWikiTemplatesConstants.INDEX_CATEGORY, null,
					entryName, null, true, true, true, true);

			if ((pageName != null) && (pageName.indexOf("(") != -1))
			{
				pageName = pageName.substring(0, pageName.lastIndexOf("("));
			}

			if (pageName != null)
			{
				// Restore the original characters.

				pageName = replaceToken(pageName, slashAlternative, "/");

				pageName = replaceToken(pageName, roundLeftBracketAlternative, "(");

				pageName = replaceToken(pageName, roundRightBracketAlternative, ")");
			}
			return pageName;
		}
	}

	public static String getCategoryQueryString(String wikiNameSpace,
			String entryNamespace, String entryName, String entryCode,
			boolean useParanthesesEqv, boolean skipCodeIfNull,
			boolean skipCodeIfSameAsName, boolean mangleName, boolean mangleCode)
	{
		// The prefix defaults to "Category:" when wikiNameSpace is blank.
		String qs = DEFAULT_WIKI_CATEGORY + ":";
		if (!isNull(wikiNameSpace))
			qs = wikiNameSpace + ":";

		String link = getWikiLinkName(entryNamespace, entryName, entryCode,
				useParanthesesEqv, skipCodeIfNull, skipCodeIfSameAsName,
				mangleName, mangleCode);

		if (link == null)
			return null;

		return qs + link;
	}

	public static String getWikiLinkName(String entryNamespace,
			String entryName, String entryCode, boolean useParanthesesEqv,
			boolean skipCodeIfNull, boolean skipCodeIfSameAsName,
			boolean mangleNameBeforeUse, boolean mangleCodeBeforeUse)
	{
		// Returns null only when both name and code are blank. Example: "My NS", "Heart Attack",
		// "C-1" with mangling gives "My_NS_Heart_Attack%28C_1%29".
		if (isNull(entryName) && isNull(entryCode))
			return null;

		String qs = "";

		String lexWikiConceptNS = mangle(entryNamespace);
		if (!isNull(lexWikiConceptNS))
		{
			qs += lexWikiConceptNS + "_";
		}

		// The name falls back to the code, and the code falls back to the name unless
		// skipCodeIfNull.
		String eName = isNull(entryName) ? entryCode : entryName;
		String eCode = entryCode;
		if (isNull(entryCode) && !skipCodeIfNull)
			eCode = entryName;

		String lexWikiNameForEntryName = eName;
		if (mangleNameBeforeUse)
			lexWikiNameForEntryName = mangle(eName);

		if (!isNull(lexWikiNameForEntryName))
		{
			qs += lexWikiNameForEntryName;
		}

		// Raw values are compared, so "a b" and "a_b" both stay even though they mangle alike.
		if (eCode != null && eCode.equals(eName) && skipCodeIfSameAsName)
			eCode = null;

		if (!isNull(eCode))
		{
			String lexWikiNameForEntryCode = eCode;
			if (mangleCodeBeforeUse)
				lexWikiNameForEntryCode = mangle(eCode);

			// A code that mangles to blank reuses the mangled name unless skipCodeIfNull.
			if (isNull(lexWikiNameForEntryCode) && !skipCodeIfNull)
				lexWikiNameForEntryCode = lexWikiNameForEntryName;

			if (!isNull(lexWikiNameForEntryCode))
			{
				if (useParanthesesEqv)
				{
					qs += "%28" + lexWikiNameForEntryCode + "%29";
				}
				else
				{
					qs += ("(" + lexWikiNameForEntryCode + ")");
				}
			}
		}

		return qs;
	}

	/**
	 * similar to String equals() - but this one treats NULL and EMPTY strings
	 * also a NULL. Conveniently, it also trims before checking for NULL.
	 */
	public static boolean isNull(String str)
	{
		// The literal "null" in any case also counts, so "NULL" and "  " are both null.
		return str == null || "null".equalsIgnoreCase(str)
				|| "".equals(str.trim());
	}
}
