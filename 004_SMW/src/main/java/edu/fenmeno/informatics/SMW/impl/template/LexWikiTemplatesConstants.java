/*
 * Holds the wiki-markup vocabulary shared by the template classes, plus static helpers that
 * assemble template calls and tags from it. The vocabulary covers template and namespace names,
 * brace and bracket symbols, template names, named-argument prefixes, fixed values and two
 * relation name lists. makeTCS and makeTCSArgs read the mutable TEMPLATE_NAME at call time, so
 * assigning it changes every call built afterwards. Each LN variant only appends a newline to its
 * plain builder's result. isNull, replaceNull and addNLs let callers pass null or blank values
 * without the text null leaking into joined output where they are used.
 */
package edu.fenmeno.informatics.SMW.impl.template;

public class LexWikiTemplatesConstants {
	/**
	 * Fixed names: LexWiki2 is the starting template name, and MetaLexWiki replaces it only for
	 * the Title template in makeTCSArgs.
	 */
	public final static String DEFAULT_TEMPLATE_NAME = "LexWiki2";
	public final static String DEFAULT_FORM_TEMPLATE_NAME = "LexWiki2 Form";
	public final static String DEFAULT_NAMESPACE = "NCI2";
	public final static String DEFAULT_BUSINESS_MODEL_NS = "BIM1";
	public final static String META_TEMPLATE_NAME = "MetaLexWiki";

	/**
	 * These two are non-final statics seeded from the defaults; whatever TEMPLATE_NAME holds when
	 * makeTCS or makeTCSArgs runs is written into the output, so reassigning it affects every
	 * template call built afterwards.
	 */
	public static String TEMPLATE_NAME = DEFAULT_TEMPLATE_NAME;
	public static String FORM_TEMPLATE_NAME = DEFAULT_FORM_TEMPLATE_NAME;

	/**
	 * Non-final statics naming the relation, property and category used for value sets, index
	 * pages and mappings; nothing in this class reads them, and they can be reassigned at run
	 * time.
	 */
	public static String VALUESET_IDENTIFYING_RELATION = "contains";
	public static String INDEX_IDENTIFYING_PROPERTY = "Is Lead Term";
	public static String INDEX_CATEGORY = "Index";
	public static String INDEXTO_PROPERTY = "Index To";
	public static String MAPPING_TO_CODINGSCHEME_RELATION = "has_mapping";

	/**
	 * Content specific strings
	 */
    public static final String SYM_LCB  = "{{";
    /**
     * Wiki markup delimiters: double braces open and close template calls, the bar separates
     * template arguments, and double square brackets open and close links and annotations.
     */
    public static final String SYM_RCB  = "}}";
    public static final String SYM_BAR  = "|";
    public static final String SYM_LSB  = "[[";
    public static final String SYM_RSB  = "]]";

    /**
     * Tag names passed to getStartTag, getEndTag and markTag, which add the angle brackets around
     * them.
     */
    public static final String TAG_NOINCLUDE   = "noinclude";
    public static final String TAG_INCLUDE_ONLY   = "includeonly";
    public static final String TAG_GRAPH  = "graph";

    /**
     * Template name suffixes; makeTCSArgs joins each to the current TEMPLATE_NAME with an
     * underscore, so TMP_DEFINITION yields a call starting {{LexWiki2_Definition under the default
     * name.
     */
    public static final String TMP_IN_SCHEME
                                       = "inScheme";
	public static final String TMP_TITLE
	                                   = "Title";
	public static final String TMP_CONCEPT_CODE
	                                   = "Concept Code";
	public static final String TMP_DEFINITION
	                                   = "Definition";
	public static final String TMP_ALT_DEFINITION
                                       = "AltDefinition";
	public static final String TMP_PREFERRED_NAME
	                                   = "Preferred Name";
	public static final String TMP_PRESENTATION
	                                   = "Presentation";
	public static final String TMP_CONCEPT_PROPERTY
                                       = "Concept Property";
	public static final String TMP_CONCEPT_PROPERTYWOC
                                       = "Concept Property woc";
	public static final String TMP_ASSOCIATION
	                                   = "Association";
	public static final String TMP_ASSOCIATIONWOC
                                       = "Association_woc";
	public static final String TMP_ASSOCIATION1
                                       = "Association1";
	public static final String TMP_ASSOCIATION2INDEX
                                       = "Association2Index";
	public static final String TMP_INVERSE_ASSOCIATION
                                       = "Inverse Association";
	public static final String TMP_INVERSE_ASSOCIATIONWOC
                                       = "Inverse Association woc";
	public static final String TMP_NOTE = "note";
	public static final String TMP_CHANGE_NOTE  = "changeNote";
	public static final String TMP_EDITORIAL_NOTE  = "editorialNote";
	public static final String TMP_EXAMPLE  = "example";
	public static final String TMP_HISTORY_NOTE  = "historyNote";
	public static final String TMP_SCOPE_NOTE  = "scopeNote";
	public static final String TMP_URI = "URI";
	public static final String TMP_PARENT
	                                   = "Parent";
	public static final String TMP_PARENTWOC
                                       = "Parent woc";
	public static final String TMP_PARENT2INDEX
                                       = "Parent2Index";
	public static final String TMP_CHILD
	                                   = "Child";
	public static final String TMP_INDEXTO
                                       = "IndexTo";
	public static final String TMP_INDEXTOM
									   = "IndexToM";

    /**
     * Template names for the header, each row and the footer of a value set table.
     */
    public static final String TMP_VALUESET_TABLE_HEADER
                                       = "ValueSetTableHeader";

    public static final String TMP_VALUESET_TABLE_ROW
                                        = "ValueSetTableRow";

    public static final String TMP_VALUESET_TABLE_FOOTER
                                       = "ValueSetTableFooter";

    /**
     * Named-argument prefixes end with an equals sign so a value can be appended directly:
     * ARG_MEMBER plus a code gives member=code, which makeTCSArgs places after a bar.
     */
    public static final String ARG_CAPTION          = "caption=";

    public static final String ARG_MEMBER          = "member=";

    public static final String ARG_MEMBER_LBL          = "memberLabel=";

    public static final String ARG_MAYOSTANDARD          = "mayoStandard=";
    public static final String ARG_SNOMEDCTCONCEPT          = "snomedCtConcept=";
    public static final String ARG_SNOMEDCTCONCEPT_LBL          = "snomedCtConcpetLabel=";
    public static final String ARG_IHC          = "ihc=";
    public static final String ARG_MCR          = "mcr=";
    public static final String ARG_MHS          = "mhs=";

	/**
	 * Names of the header and trailer templates around the basic data, concept property and
	 * association sections, with SubIndexes among them.
	 */
	public static final String TMP_BASIC_DATA_HEADER
	                                   = "Basic Data Header";
	public static final String TMP_CONCEPT_PROPERTY_HEADER
                                       = "Concept Property Header";
	public static final String TMP_ASSOCIATION_HEADER
	                                   = "Association Header";
	public static final String TMP_ASSOCIATION_GRAPH_HEADER
                                       = "Association Graph Header";
	public static final String TMP_SUBINDICES
	                                   = "SubIndexes";
	public static final String TMP_BASIC_DATA_TRAILER
                                       = "Basic Data Trailer";
	public static final String TMP_CONCEPT_PROPERTY_TRAILER
                                       = "Concept Property Trailer";
	public static final String TMP_ASSOCIATION_TRAILER
                                       = "Association Trailer";

    /**
     * Template - specific argument strings
     */
    public static final String ARG_LANGUAGE     = "language=";
    /**
     * Further named-argument prefixes, used the same way as those above.
     */
    public static final String ARG_SOURCE       = "source=";
    public static final String ARG_LABEL        = "label=";
    public static final String ARG_QUALIFIER    = "qual=";
    public static final String ARG_VIEW         = "view=";
    public static final String ARG_DEFINING     = "defining=";
    public static final String ARG_DEF          = "def=";

    /**
     * Some predefined values
     */
    public static final String VAL_TRUE         = "true";
    public static final String VAL_FALSE        = "false";
    public static final String VAL_DEFINED      = "defined";
    public static final String VAL_INFERRED     = "inferred";

    /**
     * A fixed list of relation names; nothing in this class reads it, and final fixes only the
     * array reference, so its elements can still be changed.
     */
    public static final String customRelations[] = {    "hasInstance",
                                                        "hasLocation",
                                                        "hasRamsaySedationValue",
                                                        "hasIntervention",
                                                        "hasFacesPainScaleValue",
                                                        "hasDuration",
                                                        "hasDescriptors",
                                                        "hasPainScaleValue",
                                                        "hasOutcome",
                                                        "hasColor",
                                                        "hasDrainage",
                                                        "hasDressingStatus",
                                                        "hasOdor",
                                                        "hasPerimiterCondition",
                                                        "hasSize",
                                                        "hasType",
                                                        "is_composed_of",
                                                        "contains",
                                                        "has_mapping",
                                                        "has_snomedct_codes",
                                                        "has_icd9_codes",
                                                        "has_icdo_codes",
                                                        "has_ihc_codes",
                                                        "has_mayo_codes",
                                                        "CHD"  };

    /**
     * A separate list of inverse relation names; nothing here reads it, and final again fixes only
     * the reference, not the elements.
     */
    public static final String customInverseRelations[] = { "instanceOf",
                                                            "isLocationOf",
                                                            "isRamsaySedationValueOf",
                                                            "isInterventionFor",
                                                            "isFacesPainScaleValueOf",
                                                            "isDurationOf",
                                                            "isDescriptorsOf",
                                                            "isPainScaleValueOf",
                                                            "isOutcomeOf",
                                                            "isColorOf",
                                                            "isDrainageOf",
                                                            "isDressingStatusOf",
                                                            "isOdorOf",
                                                            "isPerimiterConditionOf",
                                                            "isSizeOf",
                                                            "isSubtypeOf",
                                                            "composes",
                                                            "is_contained_by",
                                                            "icdo_code_for",
                                                            "icd9_code_for",
                                                            "ihc_code_for",
                                                            "snomedct_code_for",
                                                            "mayo_code_for",
                                                             "PAR"
                                                          };

	/**************************************************************************
	 * "{{TEMPLATE_NAME %s}}"
	 **************************************************************************/
	public static final String makeTCS(String string) {
		// Example under the default name: makeTCS("X") gives {{LexWiki2 X}}, with a space rather
		// than the underscore used by makeTCSArgs; a null argument becomes the text null through
		// concatenation.
		return SYM_LCB + TEMPLATE_NAME + " " + string + SYM_RCB;
	}

	/**************************************************************************
	 * "{{TEMPLATE_NAME %s}}\n"
	 **************************************************************************/
	public static final String makeTCSLN(String string) {
		// Appends one newline to the makeTCS result so consecutive calls land on separate lines.
		return makeTCS(string) + "\n";
	}

	/**************************************************************************
	 * "{{TEMPLATE_NAME_%s|%s|%s}}"
	 **************************************************************************/
	public static final String makeTCSArgs(String templateName, String[] args) {
		String returnString = SYM_LCB + TEMPLATE_NAME + "_" + templateName;
		// Only the Title template switches to the fixed MetaLexWiki prefix, so
		// makeTCSArgs("Title", {"A"}) gives {{MetaLexWiki_Title|A}} whatever TEMPLATE_NAME holds.
		if (TMP_TITLE.equals(templateName)) {
			returnString = SYM_LCB + META_TEMPLATE_NAME + "_"
					+ templateName;
		}
		// A null or empty args array yields a call with no arguments, such as
		// {{LexWiki2_Definition}}.
		if (args != null) {
			for (int i = 0; i < args.length; i++) {
				// Each argument is preceded by a bar and null elements become empty slots: {"a",
				// null} adds |a| before the closing braces.
				returnString += SYM_BAR + replaceNull(args[i]);
			}
		}
		returnString += SYM_RCB;

		return returnString;
	}

	/**************************************************************************
	 * "{{TEMPLATE_NAME_%s|%s|%s}}\n"
	 **************************************************************************/
	public static final String makeTCSArgsLN(String templateName, String[] args) {
		return makeTCSArgs(templateName, args) + "\n";
	}

	/**************************************************************************
	 * "<tagName>"
	 **************************************************************************/
	public static String getStartTag(String tagName) {
		return "<" + tagName + ">";
	}

	/**************************************************************************
	 * "</tagName>"
	 **************************************************************************/
	public static String getEndTag(String tagName) {
		return "</" + tagName + ">";
	}

	/**************************************************************************
	 * "<tagName>string</tagName>"
	 **************************************************************************/
	public static final String markTag(String tagName, String string) {
		// markTag(TAG_NOINCLUDE, "x") gives <noinclude>x</noinclude>; a null content becomes the
		// text null through concatenation.
		return getStartTag(tagName) + string + getEndTag(tagName);
	}

	/**************************************************************************
	 * "<tagName>string</tagName>\n"
	 **************************************************************************/
	public static final String markTagLN(String tagName, String string) {
		return markTag(tagName, string) + "\n";
	}

	/**************************************************************************
	 * Replace null with "".
	 **************************************************************************/
	public static final String replaceNull(String string) {
		// Only an actual null is replaced; the text "null" and blank strings are returned
		// unchanged, unlike isNull, which treats them as missing.
		if (string == null) {
			string = "";
		}

		return string;
	}

	/**************************************************************************
	 * Adds a newline when string is not null or blank.
	 **************************************************************************/
	public static final String addNLs(String string) {
		// Blank input is returned as received, so null stays null and "  " stays "  ", while "a"
		// becomes "a" plus a newline.
		if (false == isNull(string)) {
			string += "\n";
		}
		return string;
	}

	/**************************************************************************
	 * Is null or matchable for empty string.
	 **************************************************************************/
	public static boolean isNull(String str) {
		// Treats null, whitespace-only text and the word null in any case as missing, so a value
		// spelled "NULL" counts as absent.
		if (str == null || "null".equalsIgnoreCase(str) || "".equals(str.trim())) {
			return true;
		}

		return false;
	}

}
