/* Stand-in for the HL7 CTS vocabulary API (org.hl7.CTSVAPI.refImpl), written from its callers in part 002: the reads
 * of an LDAP terminology directory over JNDI. Below the service (the search base): ctsCodeSystemId=<id> entries
 * (ctsCodeSystem), under them ctsConceptCode=<code> entries (ctsConcept), under those the concept's ctsDesignation,
 * ctsProperty and ctsRelationship entries (see stubs/data/lexgrid-sample.ldif). */
package org.hl7.CTSVAPI.refImpl;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import javax.naming.Context;
import javax.naming.NameNotFoundException;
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

import org.hl7.CTSVAPI.CodeSystemIdAndVersions;
import org.hl7.CTSVAPI.CodeSystemInfo;
import org.hl7.CTSVAPI.ConceptDesignation;
import org.hl7.CTSVAPI.ConceptId;
import org.hl7.CTSVAPI.ConceptProperty;
import org.hl7.CTSVAPI.ConceptRelationship;
import org.hl7.CTSVAPI.UnexpectedError;
import org.hl7.CTSVAPI.store.TerminologyStore;

class LdapStore implements TerminologyStore {

	private final DirContext context_;
	private final LdapName base_;

	/** Binds now: anonymously when the user is empty, else with the user DN and password; port 0 means 389. */
	LdapStore(String user, String password, String ldapUrl, String serviceDn) throws UnexpectedError {
		try {
			URI uri = new URI(ldapUrl);
			if (uri.getPort() == 0) ldapUrl = new URI(uri.getScheme(), null, uri.getHost(), 389, uri.getPath(), null, null).toString();
			Hashtable<String, String> env = new Hashtable<>();
			env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
			env.put(Context.PROVIDER_URL, ldapUrl);
			env.put("com.sun.jndi.ldap.connect.timeout", "10000");
			if (user == null || user.isEmpty()) env.put(Context.SECURITY_AUTHENTICATION, "none");
			else {
				env.put(Context.SECURITY_AUTHENTICATION, "simple");
				env.put(Context.SECURITY_PRINCIPAL, user);
				env.put(Context.SECURITY_CREDENTIALS, password == null ? "" : password);
			}
			context_ = new InitialDirContext(env);
			base_ = new LdapName(serviceDn == null ? "" : serviceDn);
			context_.getAttributes(base_, new String[] {"objectClass"});
		} catch (NamingException | URISyntaxException e) {
			throw new UnexpectedError("Cannot read the service " + serviceDn + " at " + ldapUrl + ": " + e);
		}
	}

	public List<CodeSystemIdAndVersions> codeSystems() throws NamingException {
		List<CodeSystemIdAndVersions> all = new ArrayList<>();
		for (SearchResult r : search(base_, false, "(objectClass=ctsCodeSystem)")) {
			Attributes a = r.getAttributes();
			List<String> versions = values(a, "ctsVersion");
			all.add(new CodeSystemIdAndVersions(value(a, "ctsCodeSystemId"), value(a, "ctsCodeSystemName"),
					versions.isEmpty() ? null : versions.toArray(new String[0]), value(a, "ctsCopyright")));
		}
		return all;
	}

	public CodeSystemInfo codeSystemInfo(String csId) throws NamingException {
		Attributes a;
		try {
			a = context_.getAttributes(child(base_, "ctsCodeSystemId", csId));
		} catch (NameNotFoundException e) {
			return null;
		}
		List<String> languages = new ArrayList<>();
		languages.add(value(a, "ctsDefaultLanguage"));
		languages.addAll(values(a, "ctsLanguage"));
		return new CodeSystemInfo(value(a, "cn"), value(a, "description"), languages.toArray(new String[0]),
				values(a, "ctsSupportedProperty").toArray(new String[0]), values(a, "ctsSupportedRelation").toArray(new String[0]));
	}

	public boolean hasConcept(String csId, String code) throws NamingException {
		try {
			context_.getAttributes(concept(csId, code), new String[] {"ctsConceptCode"});
			return true;
		} catch (NameNotFoundException e) {
			return false;
		}
	}

	public List<ConceptDesignation> designations(String csId, String code) throws NamingException {
		List<ConceptDesignation> all = new ArrayList<>();
		for (SearchResult r : search(concept(csId, code), false, "(objectClass=ctsDesignation)")) {
			Attributes a = r.getAttributes();
			all.add(new ConceptDesignation(value(a, "ctsText"), value(a, "ctsLanguage"), "TRUE".equalsIgnoreCase(value(a, "ctsPreferred"))));
		}
		return all;
	}

	public List<ConceptProperty> properties(String csId, String code) throws NamingException {
		List<ConceptProperty> all = new ArrayList<>();
		for (SearchResult r : search(concept(csId, code), false, "(objectClass=ctsProperty)")) {
			Attributes a = r.getAttributes();
			all.add(new ConceptProperty(value(a, "ctsPropertyCode"), value(a, "ctsText"), value(a, "ctsLanguage")));
		}
		return all;
	}

	/** From the concept: its own relationship entries. To the concept: the relationship entries anywhere below the
	 * service that name it (and its code system) as target; the source is the concept entry above each. */
	public List<ConceptRelationship> relationships(String csId, String code, boolean asSource) throws NamingException {
		List<ConceptRelationship> all = new ArrayList<>();
		List<SearchResult> found = asSource ? search(concept(csId, code), false, "(objectClass=ctsRelationship)")
				: search(base_, true, "(&(objectClass=ctsRelationship)(ctsTargetConceptCode={0}))", code);
		for (SearchResult r : found) {
			LdapName dn = new LdapName(r.getNameInNamespace());
			String sourceCs = (String) dn.getRdn(dn.size() - 3).getValue(), sourceCode = (String) dn.getRdn(dn.size() - 2).getValue();
			ConceptId target = target(r.getAttributes(), sourceCs);
			if (asSource || csId.equals(target.getCodeSystem_id()))
				all.add(new ConceptRelationship(value(r.getAttributes(), "ctsRelationshipCode"), new ConceptId(sourceCs, sourceCode), target));
		}
		return all;
	}

	public List<String> roots(String csId, String relationshipCode) throws NamingException {
		LdapName cs = child(base_, "ctsCodeSystemId", csId);
		List<String> codes = new ArrayList<>();
		for (SearchResult r : search(cs, false, "(objectClass=ctsConcept)")) codes.add(value(r.getAttributes(), "ctsConceptCode"));
		for (SearchResult r : search(cs, true, "(&(objectClass=ctsRelationship)(ctsRelationshipCode={0}))", relationshipCode)) {
			ConceptId target = target(r.getAttributes(), csId);
			if (csId.equals(target.getCodeSystem_id())) codes.remove(target.getConcept_code());
		}
		return codes;
	}

	/** The target of a relationship entry; its code system defaults to the source's. */
	private static ConceptId target(Attributes a, String sourceCs) throws NamingException {
		String cs = value(a, "ctsTargetCodeSystemId");
		return new ConceptId(cs == null ? sourceCs : cs, value(a, "ctsTargetConceptCode"));
	}

	private LdapName concept(String csId, String code) throws NamingException {
		return child(child(base_, "ctsCodeSystemId", csId), "ctsConceptCode", code);
	}

	private static LdapName child(LdapName parent, String type, String value) throws NamingException {
		LdapName name = (LdapName) parent.clone();
		name.add(new Rdn(type, value));
		return name;
	}

	private List<SearchResult> search(LdapName base, boolean subtree, String filter, Object... filterArgs) throws NamingException {
		SearchControls controls = new SearchControls();
		controls.setSearchScope(subtree ? SearchControls.SUBTREE_SCOPE : SearchControls.ONELEVEL_SCOPE);
		List<SearchResult> results = new ArrayList<>();
		NamingEnumeration<SearchResult> e = context_.search(base, filter, filterArgs, controls);
		while (e.hasMore()) results.add(e.next());
		return results;
	}

	private static String value(Attributes a, String id) throws NamingException {
		Attribute attribute = a.get(id);
		return attribute == null ? null : (String) attribute.get();
	}

	private static List<String> values(Attributes a, String id) throws NamingException {
		List<String> list = new ArrayList<>();
		Attribute attribute = a.get(id);
		if (attribute != null) for (NamingEnumeration<?> e = attribute.getAll(); e.hasMore(); ) list.add((String) e.next());
		return list;
	}
}
