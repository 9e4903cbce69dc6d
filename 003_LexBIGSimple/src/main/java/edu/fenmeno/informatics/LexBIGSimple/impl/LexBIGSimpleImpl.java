package edu.fenmeno.informatics.LexBIGSimple.impl;

import edu.fenmeno.informatics.LexBIGSimple.lexgrid.LexGridSimpleConcept;
import edu.fenmeno.informatics.LexBIGSimple.simpleInterface.LexBIGSimpleInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.LexGrid.LexBIG.DataModel.Core.CodingSchemeSummary;
import org.LexGrid.LexBIG.DataModel.Core.ConceptReference;
import org.LexGrid.LexBIG.DataModel.Core.ResolvedConceptReference;
import org.LexGrid.LexBIG.DataModel.InterfaceElements.CodingSchemeRendering;
import org.LexGrid.LexBIG.Exceptions.LBException;
import org.LexGrid.LexBIG.Impl.LexBIGServiceImpl;
import org.LexGrid.LexBIG.LexBIGService.CodedNodeGraph;
import org.LexGrid.LexBIG.LexBIGService.CodedNodeSet;
import org.LexGrid.LexBIG.LexBIGService.LexBIGService;
import org.LexGrid.LexBIG.Utility.Constructors;
import org.LexGrid.LexBIG.Utility.Iterators.ResolvedConceptReferencesIterator;
import org.LexGrid.codingSchemes.CodingScheme;

/**
 * The simple interface over the local LexBIG service. Every method answers null when the service fails or knows
 * no such scheme or concept (the reason is printed).
 */
public class LexBIGSimpleImpl implements LexBIGSimpleInterface {
	/** Property names left out of the simple concepts. */
	public Vector<String> skipProperties = new Vector<String>();
	/** Association names left out of the simple concepts. */
	public Vector<String> skipAssociations = new Vector<String>();

	/**
	 * Asked for on every call instead of being kept in a field.
	 */
	private static LexBIGService service() {
		return LexBIGServiceImpl.defaultInstance();
	}

	/**
	 * Generic, so that each method can hand back null in its own return type.
	 */
	private static <T> T failed(LBException e) {
		System.err.println("LexBIG: " + e.getMessage());
		return null;
	}

	/** The coding scheme names; null when there is none. */
	public String[] getAvailableCodeSystems() {
		try {
			CodingSchemeRendering[] schemes = service().getSupportedCodingSchemes().getCodingSchemeRendering();
			// No schemes gives null, not an empty array.
			if (schemes.length == 0)
				return null;
			String[] names = new String[schemes.length];
			for (int i = 0; i < schemes.length; i++)
				names[i] = schemes[i].getCodingSchemeSummary().getLocalName();
			return names;
		} catch (LBException e) {
			return failed(e);
		}
	}

	public String getCodeSystemURI(String codeSystemName) {
		CodingSchemeSummary summary = getCodingSchemeSummary(codeSystemName, null);
		return summary == null ? null : summary.getCodingSchemeURI();
	}

	/** The entity description, else the code, of every concept. */
	public String[] getAllConceptNames(String codeSystemURIOrName) {
		try {
			List<String> names = new ArrayList<String>();
			// No restrictions are passed, so every concept in the scheme is iterated.
			ResolvedConceptReferencesIterator concepts = service().getCodingSchemeConcepts(codeSystemURIOrName, null).resolve(null, null, null);
			while (concepts.hasNext()) {
				ResolvedConceptReference ref = concepts.next();
				// A concept without an entity description is named by its code.
				names.add(ref.getEntityDescription() == null ? ref.getConceptCode() : ref.getEntityDescription().getContent());
			}
			return names.toArray(new String[names.size()]);
		} catch (LBException e) {
			return failed(e);
		}
	}

	public CodedNodeSet getCodedNodeSet(String codeSystemName) {
		try {
			return service().getCodingSchemeConcepts(codeSystemName, null);
		} catch (LBException e) {
			return failed(e);
		}
	}

	public CodedNodeGraph getCodedNodeGraph(String codeSystemName) {
		try {
			return service().getNodeGraph(codeSystemName, null);
		} catch (LBException e) {
			return failed(e);
		}
	}

	/** A null version means the version the service holds. */
	public CodingScheme getCodingScheme(String uriOrName, String version) {
		try {
			// No version or tag is passed for a null version.
			return service().resolveCodingScheme(uriOrName, version == null ? null : Constructors.createCodingSchemeVersionOrTagFromVersion(version));
		} catch (LBException e) {
			return failed(e);
		}
	}

	public CodingSchemeSummary getCodingSchemeSummary(String uriOrName, String version) {
		CodingScheme scheme = getCodingScheme(uriOrName, version);
		// The summary is built from the full scheme: its name, the version it represents, and its
		// URI.
		return scheme == null ? null
				: new CodingSchemeSummary(scheme.getCodingSchemeName(), scheme.getRepresentsVersion(), scheme.getCodingSchemeURI());
	}

	/** The concept with its details and outward associations; the skip lists apply. */
	public LexGridSimpleConcept createSimpleLexGridConcept(String codingScheme, String code) {
		ResolvedConceptReference ref = resolve(codingScheme, code, true);
		return ref == null ? null : new LexGridSimpleConcept(ref, this);
	}

	/** Looks the reference's concept up again by scheme and code, for its details and associations. */
	public LexGridSimpleConcept createSimpleLexGridConcept(ResolvedConceptReference resolved) {
		return resolved == null ? null : createSimpleLexGridConcept(resolved.getCodingSchemeName(), resolved.getConceptCode());
	}

	/** The concept with its entity. */
	public ResolvedConceptReference getResolvedConceptReference(String codeSystemName, String conceptCode) {
		return resolve(codeSystemName, conceptCode, false);
	}

	/**
	 * The concept with its entity, and when withAssociations the associations it is the source of in its scheme,
	 * the targets with their entities; null when not found.
	 */
	private ResolvedConceptReference resolve(String codingScheme, String code, boolean withAssociations) {
		try {
			ConceptReference focus = new ConceptReference();
			focus.setCodingSchemeName(codingScheme);
			focus.setConceptCode(code);
			ResolvedConceptReference[] found = service().getNodeGraph(codingScheme, null)
					.resolveAsList(focus, withAssociations, false, 1, 1, null, null, null, -1).getResolvedConceptReference();
			// Only the first match is used; none gives null.
			return found.length == 0 ? null : found[0];
		} catch (LBException e) {
			return failed(e);
		}
	}
}
