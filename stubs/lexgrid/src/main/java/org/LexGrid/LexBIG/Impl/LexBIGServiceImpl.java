// Stand-in for the org.LexGrid terminology service: the local service over the terminology database of the LexBIG installation.
package org.LexGrid.LexBIG.Impl;

import java.util.ArrayList;
import java.util.List;

import org.LexGrid.LexBIG.DataModel.Collections.CodingSchemeRenderingList;
import org.LexGrid.LexBIG.DataModel.Collections.LocalNameList;
import org.LexGrid.LexBIG.DataModel.Core.CodingSchemeSummary;
import org.LexGrid.LexBIG.DataModel.Core.CodingSchemeVersionOrTag;
import org.LexGrid.LexBIG.DataModel.InterfaceElements.CodingSchemeRendering;
import org.LexGrid.LexBIG.Exceptions.LBException;
import org.LexGrid.LexBIG.Exceptions.LBInvocationException;
import org.LexGrid.LexBIG.Exceptions.LBParameterException;
import org.LexGrid.LexBIG.Extensions.Generic.LexBIGServiceConvenienceMethods;
import org.LexGrid.LexBIG.LexBIGService.CodedNodeGraph;
import org.LexGrid.LexBIG.LexBIGService.CodedNodeSet;
import org.LexGrid.LexBIG.LexBIGService.LexBIGService;
import org.LexGrid.codingSchemes.CodingScheme;
import org.LexGrid.naming.Mappings;
import org.LexGrid.naming.SupportedAssociation;
import org.LexGrid.naming.SupportedCodingScheme;
import org.LexGrid.naming.SupportedLanguage;
import org.LexGrid.naming.SupportedProperty;
import org.LexGrid.naming.SupportedSource;
import org.LexGrid.relations.Association;
import org.LexGrid.relations.Relations;

/**
 * Every instance reads the same store (see Store for how it is found); creating one costs nothing.
 */
public class LexBIGServiceImpl implements LexBIGService {
	private static final LexBIGServiceImpl defaultInstance = new LexBIGServiceImpl();

	public static LexBIGService defaultInstance() {
		return defaultInstance;
	}

	public CodingSchemeRenderingList getSupportedCodingSchemes() throws LBInvocationException {
		CodingSchemeRenderingList list = new CodingSchemeRenderingList();
		if (Store.configuration() != null)
			for (Store.Scheme s : Store.schemes())
				list.addCodingSchemeRendering(new CodingSchemeRendering(new CodingSchemeSummary(s.name, s.version, s.uri)));
		return list;
	}

	/** The scheme with its supported lists and relations derived from its data. */
	public CodingScheme resolveCodingScheme(String codingScheme, CodingSchemeVersionOrTag versionOrTag) throws LBException {
		Store.Scheme s = Store.scheme(codingScheme, versionOrTag);
		List<SupportedAssociation> associations = new ArrayList<SupportedAssociation>();
		List<Association> relations = new ArrayList<Association>();
		for (String[] r : Store.query("SELECT DISTINCT relationship_code FROM relationship WHERE scheme_id = ? ORDER BY 1", s.id)) {
			associations.add(new SupportedAssociation(r[0], null, r[0]));
			relations.add(new Association(r[0], Store.HIERARCHY_ASSOCIATION.equals(r[0])));
		}
		List<SupportedCodingScheme> schemes = new ArrayList<SupportedCodingScheme>();
		for (String[] r : Store.query("SELECT scheme_name, scheme_uri, formal_name FROM coding_scheme WHERE scheme_id = ? OR scheme_id IN "
				+ "(SELECT target_scheme_id FROM relationship WHERE scheme_id = ?) ORDER BY scheme_id <> ?, 1", s.id, s.id, s.id))
			schemes.add(new SupportedCodingScheme(r[0], r[1], r[2]));
		List<SupportedLanguage> languages = new ArrayList<SupportedLanguage>();
		for (String[] r : Store.query("SELECT language_code FROM designation WHERE scheme_id = ? UNION "
				+ "SELECT language_code FROM property WHERE scheme_id = ? AND language_code IS NOT NULL ORDER BY 1", s.id, s.id))
			languages.add(new SupportedLanguage(r[0], null, r[0]));
		List<SupportedProperty> properties = new ArrayList<SupportedProperty>();
		for (String[] r : Store.query("SELECT DISTINCT ? FROM designation WHERE scheme_id = ? UNION "
				+ "SELECT property_code FROM property WHERE scheme_id = ? ORDER BY 1", Store.PRESENTATION, s.id, s.id))
			properties.add(new SupportedProperty(r[0], null, r[0]));
		List<SupportedSource> sources = new ArrayList<SupportedSource>();
		for (String[] r : Store.query("SELECT source FROM designation WHERE scheme_id = ? AND source IS NOT NULL UNION "
				+ "SELECT source FROM property WHERE scheme_id = ? AND source IS NOT NULL ORDER BY 1", s.id, s.id))
			sources.add(new SupportedSource(r[0], null, r[0]));
		Mappings mappings = new Mappings(associations.toArray(new SupportedAssociation[0]), schemes.toArray(new SupportedCodingScheme[0]),
				languages.toArray(new SupportedLanguage[0]), properties.toArray(new SupportedProperty[0]), sources.toArray(new SupportedSource[0]));
		return new CodingScheme(s.name, new String[] { s.name, s.id }, s.uri, s.formalName, s.version, s.language, s.description,
				s.copyright, s.count, mappings, new Relations(relations.toArray(new Association[0])));
	}

	public CodedNodeSet getCodingSchemeConcepts(String codingScheme, CodingSchemeVersionOrTag versionOrTag) throws LBException {
		return getNodeSet(codingScheme, versionOrTag, null);
	}

	public CodedNodeSet getNodeSet(String codingScheme, CodingSchemeVersionOrTag versionOrTag, LocalNameList entityTypes) throws LBException {
		Store.Scheme s = Store.scheme(codingScheme, versionOrTag);
		List<String> codes = new ArrayList<String>();
		// Only the entity type "concept" is known here, so a list without it gives an empty set,
		// where LexBIG also holds other entity types such as associations and instances.
		if (entityTypes == null || entityTypes.getEntries().contains("concept"))
			for (String[] r : Store.query("SELECT concept_code FROM concept WHERE scheme_id = ? ORDER BY 1", s.id))
				codes.add(r[0]);
		return new NodeSet(s, codes);
	}

	public CodedNodeGraph getNodeGraph(String codingScheme, CodingSchemeVersionOrTag versionOrTag) throws LBException {
		return new NodeGraph(Store.scheme(codingScheme, versionOrTag));
	}

	public LexBIGServiceConvenienceMethods getGenericExtension(String name) throws LBParameterException, LBInvocationException {
		if (!"LexBIGServiceConvenienceMethods".equals(name))
			throw new LBParameterException("No extension " + name);
		// No other extension name is known here, and each call builds a new Hierarchy reading the
		// store directly, where LexBIG looks the name up among its registered extensions.
		return new Hierarchy();
	}
}
