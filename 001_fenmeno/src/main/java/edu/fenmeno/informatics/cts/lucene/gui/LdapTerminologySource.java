/*
 * Reads coding schemes and designations from an LDAP directory through JNDI. The constructor binds
 * at once. getCodingSchemes lists the code-system entries directly under the base DN. read finds
 * the entries of one named scheme and passes each designation found anywhere below them to the
 * indexer, taking the concept code from the designation's DN. All searches share one DirContext,
 * which close releases.
 */
package edu.fenmeno.informatics.cts.lucene.gui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.naming.ldap.LdapName;
import javax.naming.ldap.Rdn;

/**
 * Reads the coding schemes and designations of a CTS terminology directory: code systems one level
 * below the service base DN, concepts below them, designations below the concepts.
 */
class LdapTerminologySource implements TerminologySource {
	private final DirContext context_;

	private final String base_;

	/** Binds anonymously when user is empty; a blank port means 389. */
	LdapTerminologySource(String host, String port, String base, String user,
			String password) throws NamingException {
		Hashtable<String, String> env = new Hashtable<String, String>();
		env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
		env.put(Context.PROVIDER_URL, "ldap://" + host + ":"
				+ (port.length() == 0 ? "389" : port) + "/");
		// Ten seconds, given in milliseconds, for opening the connection.
		env.put("com.sun.jndi.ldap.connect.timeout", "10000");
		if (user.length() == 0)
			env.put(Context.SECURITY_AUTHENTICATION, "none");
		else {
			env.put(Context.SECURITY_AUTHENTICATION, "simple");
			env.put(Context.SECURITY_PRINCIPAL, user);
			env.put(Context.SECURITY_CREDENTIALS, password);
		}
		// Connects and binds now, so a bad host or bad credentials throw NamingException from the
		// constructor.
		context_ = new InitialDirContext(env);
		base_ = base;
	}

	public String[] getCodingSchemes() throws NamingException {
		ArrayList<String> names = new ArrayList<String>();
		// ONELEVEL_SCOPE returns only the direct children of base_, and only the name attribute is
		// fetched.
		NamingEnumeration<SearchResult> results = search(base_,
				"(objectClass=ctsCodeSystem)", null, SearchControls.ONELEVEL_SCOPE,
				"ctsCodeSystemName");
		while (results.hasMore())
			names.add(value(results.next().getAttributes(), "ctsCodeSystemName"));
		// Case-insensitive, so "loinc" sorts before "SNOMED".
		Collections.sort(names, String.CASE_INSENSITIVE_ORDER);
		return names.toArray(new String[0]);
	}

	public void read(String codingScheme, TerminologyIndexer indexer)
			throws Exception {
		// The scheme name is passed as filter argument {0}, which JNDI escapes, so parentheses or
		// asterisks in a name match literally. If several entries carry the same name, each one is
		// read and all are indexed under codingScheme.
		NamingEnumeration<SearchResult> schemes = search(base_,
				"(&(objectClass=ctsCodeSystem)(ctsCodeSystemName={0}))",
				new Object[] { codingScheme }, SearchControls.ONELEVEL_SCOPE,
				"ctsCodeSystemId");
		while (schemes.hasMore()) {
			SearchResult scheme = schemes.next();
			String schemeId = value(scheme.getAttributes(), "ctsCodeSystemId");
			// SUBTREE_SCOPE from the scheme entry finds designations at any depth, including those
			// nested below concept entries.
			NamingEnumeration<SearchResult> designations = search(
					scheme.getNameInNamespace(), "(objectClass=ctsDesignation)", null,
					SearchControls.SUBTREE_SCOPE, "ctsText", "ctsLanguage", "ctsPreferred");
			while (designations.hasMore()) {
				SearchResult d = designations.next();
				String code = null;
				// A DN such as "x=7,ctsConceptCode=C12,..." yields the code "C12". The code stays
				// null when no RDN of that type exists.
				for (Rdn rdn : new LdapName(d.getNameInNamespace()).getRdns())
					if (rdn.getType().equalsIgnoreCase("ctsConceptCode"))
						code = rdn.getValue().toString();
				Attributes a = d.getAttributes();
				indexer.add(codingScheme, schemeId, code, value(a, "ctsText"),
						value(a, "ctsLanguage"),
						Boolean.parseBoolean(value(a, "ctsPreferred")));
			}
		}
	}

	private NamingEnumeration<SearchResult> search(String base, String filter,
			Object[] args, int scope, String... attributes) throws NamingException {
		SearchControls controls = new SearchControls();
		controls.setSearchScope(scope);
		controls.setReturningAttributes(attributes);
		return context_.search(base, filter, args, controls);
	}

	private static String value(Attributes attributes, String id)
			throws NamingException {
		Attribute a = attributes.get(id);
		// Only the first value is returned when the attribute has several.
		return a == null ? null : a.get().toString();
	}

	public void close() throws NamingException {
		context_.close();
	}
}
