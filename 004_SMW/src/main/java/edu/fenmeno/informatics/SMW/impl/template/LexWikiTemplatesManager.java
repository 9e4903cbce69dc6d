package edu.fenmeno.informatics.SMW.impl.template;

import edu.fenmeno.informatics.LexBIGSimple.lexgrid.ConceptAssociation;
import edu.fenmeno.informatics.LexBIGSimple.lexgrid.ConceptComment;
import edu.fenmeno.informatics.LexBIGSimple.lexgrid.ConceptDefinition;
import edu.fenmeno.informatics.LexBIGSimple.lexgrid.ConceptPresentation;
import edu.fenmeno.informatics.LexBIGSimple.lexgrid.ConceptSimpleProperty;
import edu.fenmeno.informatics.LexBIGSimple.lexgrid.LexGridSimpleConcept;
import edu.fenmeno.informatics.LexBIGSimple.lexgrid.SimpleConceptReference;
import edu.fenmeno.informatics.SMW.impl.core.SMWikiUtil;

import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;
import java.util.Vector;

/**
 * LexWikiTemplatesManager turns a LexGridSimpleConcept into the wiki text of its page, built from
 * the template calls of a LexWikiTemplates (or of a subclass such as MBVTemplates). It only builds
 * text; nothing is sent to the wiki here.
 */
public class LexWikiTemplatesManager
{
	/**
	 * Set by the publishers for ICD10 index runs: the page is an index page, the concept is a lead
	 * term (its index category page), both at once, and the link name of the derived parent index
	 * page that replaces the terminology parent.
	 */
	public boolean isMainTermAnIndex = false;
	public boolean isMainTermAnIndexCategory = false;
	public boolean treatItAnIndex = false;
	public String overridingParentName = null;

	/**
	 * Association names whose targets are the concept's children, and those whose targets are its
	 * parents.
	 */
	private static final List<String> CHILD_RELATIONS = Arrays.asList("hasSubtype", "CHD");
	/**
	 * These lists match names with case, unlike skipName and the value-set relation, which ignore
	 * case.
	 */
	private static final List<String> PARENT_RELATIONS = Arrays.asList("isSubtypeOf", "PAR", "subClassOf");

	protected LexWikiTemplates templates_ = null;

	private BGTPropertyTable bgtTable_ = null;

	private NPOPropertyTable npoTable_ = null;

	public LexWikiTemplatesManager(LexWikiTemplates templates)
	{
		templates_ = templates;
	}

	/**
	 * Page name (without namespace) for a CTCAE term: comparison signs are spelled out, as in the
	 * publishers' page names, and the name is prefixed "CTCAE" so that CTCAE pages can be told by
	 * their label.
	 */
	public String processCTCAEPageName(String name, boolean mangle)
	{
		if (LexWikiTemplatesConstants.isNull(name))
			return name;
		// The two-character signs must be replaced before "<", ">" and "=". Otherwise ">=" would
		// become " greater than  equal to ". For example, "ANC <1000" becomes "CTCAE ANC  less
		// than 1000".
		String pageName = "CTCAE " + name.replaceAll(">=", " equal to/greater than ")
				.replaceAll("<=", " equal to/less than ").replaceAll("<", " less than ")
				.replaceAll(">", " greater than ").replaceAll("=", " equal to ");
		return mangle ? SMWikiUtil.mangle(pageName) : pageName.trim();
	}

	/**
	 * The complete page text of a concept: basic data, properties, associations and the default
	 * form; null when there is no concept.
	 */
	public String getWikiTemplateTextForConcept(String namespace, String templateName, String formName,
			LexGridSimpleConcept concept)
	{
		if (concept == null)
			return null;
		// This changes the shared templates_. An empty template name keeps the previous one, while
		// the form name is always overwritten.
		setNames(templateName, formName);
		StringBuffer sb = new StringBuffer();
		appendBasicData(sb, concept);
		appendProperties(sb, concept);
		appendAssociations(sb, namespace, concept, null);
		if (isMainTermAnIndexCategory)
			sb.append(templates_.getSubIndices());
		// A BiomedGT property code is published as a Property: page, which gets its type and category.
		if (LexWikiTemplates.isBiomedGT(concept.codingSchemeName)
				&& bgtTable().getBGTPropertyFromCode(concept.conceptCode) != null)
			sb.append(bgtTable().getBGTPropertyFromCode(concept.conceptCode).getPropertyDefiningText());
		appendForm(sb, formName);
		return sb.toString();
	}

	/**
	 * The page text of a value set: its basic data, a table of the first maxMembers targets of its
	 * "contains" association (all of them when maxMembers is negative), its other properties and
	 * associations, and the default form.
	 */
	public String getWikiTemplateTextForValueSet(String namespace, String templateName, String vsFormName,
			LexGridSimpleConcept concept, int maxMembers)
	{
		if (concept == null)
			return null;
		setNames(templateName, vsFormName);
		StringBuffer sb = new StringBuffer();
		appendBasicData(sb, concept);
		sb.append(templates_.getValueSetHeader(concept.preferredPresentation.value));
		int n = 0;
		for (ConceptAssociation ca : concept.outwardAssociations)
			if (LexWikiTemplatesConstants.VALUESET_IDENTIFYING_RELATION.equalsIgnoreCase(ca.associationName))
				for (SimpleConceptReference member : ca.spokeConcepts)
					if (maxMembers < 0 || n++ < maxMembers)
						sb.append(templates_.getValueSetRow(linkName(namespace, concept, member),
								label(member), null, null, null, false, false, false));
		sb.append(templates_.getValueSetFooter());
		appendProperties(sb, concept);
		// The value-set relation is skipped here so that its members are not listed a second time
		// as plain associations.
		appendAssociations(sb, namespace, concept, LexWikiTemplatesConstants.VALUESET_IDENTIFYING_RELATION);
		appendForm(sb, vsFormName);
		return sb.toString();
	}

	private void setNames(String templateName, String formName)
	{
		if (!LexWikiTemplatesConstants.isNull(templateName))
			templates_.setTemplateName(templateName);
		templates_.setFormName(formName);
	}

	/**
	 * Title, scheme, code, preferred name, presentations, definitions and comments.
	 */
	private void appendBasicData(StringBuffer sb, LexGridSimpleConcept concept)
	{
		LexWikiTemplates t = templates_;
		ConceptPresentation preferred = concept.preferredPresentation;
		sb.append(t.getBasicDataHeader());
		append(sb, t.getTitle(preferred.value));
		sb.append(t.getInScheme(concept.codingSchemeName, null));
		sb.append(t.getConceptCode(concept.conceptCode));
		sb.append(t.getPreferredName(preferred.value, preferred.language));
		if (concept.allPresentations != null)
			for (String type : new TreeSet<String>(concept.allPresentations.keySet()))
				for (ConceptPresentation p : concept.allPresentations.get(type))
					sb.append(t.getPresentationLN(type, p.value, p.language, true));
		// The definition is the one flagged preferred, else the first; the others are alternatives.
		Vector<ConceptDefinition> definitions = new Vector<ConceptDefinition>();
		ConceptDefinition main = null;
		if (concept.allDefinitions != null)
			for (String type : new TreeSet<String>(concept.allDefinitions.keySet()))
				definitions.addAll(concept.allDefinitions.get(type));
		// This uses the same rule as the preferred presentation. With no definitions, nothing is
		// appended.
		for (ConceptDefinition d : definitions)
			if (main == null || d.isPreferred && !main.isPreferred)
				main = d;
		for (ConceptDefinition d : definitions)
			append(sb, d == main ? t.getDefinition(d.value, d.language, source(d.sources))
					: t.getAltDefinition(d.value, d.language, source(d.sources)));
		if (concept.allComments != null)
			for (String type : new TreeSet<String>(concept.allComments.keySet()))
				for (ConceptComment c : concept.allComments.get(type))
					sb.append(note(type, c.value, c.language));
		sb.append(t.getBasicDataTrailer());
	}

	/**
	 * A comment by the kind of note its property name tells, a plain note otherwise.
	 */
	private String note(String type, String text, String language)
	{
		String kind = type.toLowerCase();
		// This is a substring match on the lower-cased name, and the first check that matches
		// wins. The type is never null, because it comes from a Hashtable key.
		if (kind.indexOf("changenote") != -1)
			return templates_.getChangeNote(text, language);
		if (kind.indexOf("editorialnote") != -1)
			return templates_.getEditorialNote(text, language);
		if (kind.indexOf("historynote") != -1)
			return templates_.getHistoryNote(text, language);
		if (kind.indexOf("scopenote") != -1)
			return templates_.getScopeNote(text, language);
		if (kind.indexOf("example") != -1)
			return templates_.getExample(text, language);
		return templates_.getNote(text, language);
	}

	/**
	 * The plain properties; "Index To" values become index links (several of them the IndexToM
	 * form). A lead term's index page takes the property calls that add no category.
	 */
	private void appendProperties(StringBuffer sb, LexGridSimpleConcept concept)
	{
		StringBuffer props = new StringBuffer();
		if (concept.allProperties != null)
			for (String name : new TreeSet<String>(concept.allProperties.keySet()))
			{
				Vector<ConceptSimpleProperty> values = concept.allProperties.get(name);
				String shown = propertyName(concept.codingSchemeName, name);
				for (ConceptSimpleProperty p : values)
					if (LexWikiTemplatesConstants.INDEXTO_PROPERTY.equals(name))
						props.append(values.size() > 1 ? templates_.getConceptPropertyIndexToM(p.value)
								: templates_.getConceptPropertyIndexTo(p.value));
					else if (shown != null)
						props.append(treatItAnIndex ? templates_.getConceptPropertywoc(shown, p.value)
								: templates_.getConceptProperty(shown, p.value));
			}
		// The header and trailer are written only when at least one property call was added.
		if (props.length() > 0)
			sb.append(templates_.getConceptPropertyHeader()).append(props)
					.append(templates_.getConceptPropertyTrailer());
	}

	/**
	 * The name a property is shown under: BiomedGT and NPO properties by their tables' display
	 * names; null when their table says to skip it.
	 */
	private String propertyName(String codingSchemeName, String name)
	{
		if (LexWikiTemplates.isBiomedGT(codingSchemeName))
		{
			// The tables are keyed with underscores for spaces. A name missing from the table is
			// shown as it stands.
			BGTProperty p = bgtTable().getBGTPropertyFromName(name.replace(' ', '_'));
			if (p != null)
				return p.toSkip ? null : BGTProperty.getDisplayPropertyName(p.getDisplayName());
		}
		else if (LexWikiTemplates.isNPO(codingSchemeName))
		{
			if (npoTable_ == null)
				npoTable_ = new NPOPropertyTable();
			NPOProperty p = npoTable_.getNPOPropertyFromName(name.replace(' ', '_'));
			if (p != null)
				return p.toSkip ? null : NPOProperty.getDisplayPropertyName(p.getDisplayName());
		}
		return name;
	}

	/**
	 * Parents, associations, inverse associations and children, from the concept's outward
	 * associations (the one named skipName left out). Index pages take the Parent2Index and
	 * Association2Index calls and the overriding parent; a lead term's index page takes the calls
	 * that add no category.
	 */
	private void appendAssociations(StringBuffer sb, String namespace, LexGridSimpleConcept concept,
			String skipName)
	{
		LexWikiTemplates t = templates_;
		StringBuffer assocs = new StringBuffer();
		// An overriding parent is written first and replaces every parent-relation target below.
		if (overridingParentName != null)
			assocs.append(parent(overridingParentName));
		for (ConceptAssociation ca : concept.outwardAssociations)
		{
			String name = ca.associationName;
			// equalsIgnoreCase(null) is false, so a null skipName skips nothing.
			if (name == null || name.equalsIgnoreCase(skipName))
				continue;
			for (SimpleConceptReference ref : ca.spokeConcepts)
			{
				String link = linkName(namespace, concept, ref);
				String qual = ref.getAllQualifiersAsString();
				// The branch order sets precedence: children, parents, custom inverses, MBV, woc,
				// index, plain. For example, an MBVTemplates page never gets the woc or 2Index
				// association calls.
				if (CHILD_RELATIONS.contains(name))
					assocs.append(t.getChild(link, null));
				else if (PARENT_RELATIONS.contains(name))
				{
					if (overridingParentName == null)
						assocs.append(parent(link));
				}
				else if (Arrays.asList(LexWikiTemplatesConstants.customInverseRelations).contains(name))
					append(assocs, treatItAnIndex ? t.getInverseAssociationwoc(name, link, qual)
							: t.getInverseAssociation(name, link, qual));
				else if (t instanceof MBVTemplates)
					assocs.append(((MBVTemplates) t).getAssociation(name, link, qual, null, false));
				else if (treatItAnIndex)
					assocs.append(t.getAssociationwoc(name, link, qual, null, true, false, null));
				else if (isMainTermAnIndex)
					assocs.append(t.getAssociation2Index(name, link, qual, null, true, false, null));
				else
					assocs.append(t.getAssociation(name, link, qual, null));
			}
		}
		if (assocs.length() > 0)
			sb.append(t.getAssociationHeader()).append(assocs).append(t.getAssociationTrailer());
	}

	private String parent(String link)
	{
		if (treatItAnIndex)
			return templates_.getParentwoc(link, null, null, null);
		if (isMainTermAnIndex)
			return templates_.getParent2Index(link, null, null, null);
		return templates_.getParent(link, null, null, null);
	}

	/**
	 * The page name (without "Category:") of a target concept, as the publishers name concept
	 * pages: the namespace of its own coding scheme when that is another scheme.
	 */
	private String linkName(String namespace, LexGridSimpleConcept concept, SimpleConceptReference ref)
	{
		String csn = concept.codingSchemeName;
		String ns = namespace;
		// Only a target with a non-empty, different scheme switches to that scheme's namespace, as
		// with D2's findingSite link to TinyAnatomy_Heart(A1).
		if (!LexWikiTemplatesConstants.isNull(ref.codingSchemeName) && !ref.codingSchemeName.equals(csn))
		{
			csn = ref.codingSchemeName;
			ns = LexWikiTemplates.getNamespaceForCodeSystem(csn, ref.codeNamespace);
		}
		if (LexWikiTemplates.isBRIDG(csn))
			return SMWikiUtil.getWikiLinkName(ns, label(ref), null, false, true, true, true, false);
		// A null namespace counts as not ICD10.
		boolean isICD10CS = ns != null && ns.startsWith("ICD10INDEX");
		return SMWikiUtil.getWikiLinkName(ns, label(ref), ref.conceptCode, false, isICD10CS, isICD10CS, true,
				true);
	}

	private static String label(SimpleConceptReference ref)
	{
		// Falls back to the entity description, which may also be null.
		return LexWikiTemplatesConstants.isNull(ref.preferredName) ? ref.entityDescription : ref.preferredName;
	}

	private static String source(String[] sources)
	{
		// Only the first source is shown.
		return sources == null || sources.length == 0 ? null : sources[0];
	}

	/**
	 * The default form of the page (Semantic Forms), when one is named.
	 */
	private static void appendForm(StringBuffer sb, String formName)
	{
		if (!LexWikiTemplatesConstants.isNull(formName))
			sb.append(LexWikiTemplatesConstants.SYM_LSB + "Has default form::" + formName
					+ LexWikiTemplatesConstants.SYM_RSB + "\n");
	}

	private static void append(StringBuffer sb, String text)
	{
		if (text != null)
			sb.append(text);
	}

	private BGTPropertyTable bgtTable()
	{
		if (bgtTable_ == null)
			bgtTable_ = new BGTPropertyTable();
		return bgtTable_;
	}
}
