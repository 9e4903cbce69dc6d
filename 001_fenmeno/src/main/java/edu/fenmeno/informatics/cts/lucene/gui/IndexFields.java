package edu.fenmeno.informatics.cts.lucene.gui;

/**
 * The field names of the Lucene documents that both tabs write, one document per concept
 * designation.
 */
public final class IndexFields {
	/** Coding scheme name (keyword, stored). */
	public static final String CODING_SCHEME = "codingSchemeName";

	/** Coding scheme id (keyword, stored). */
	public static final String CODING_SCHEME_ID = "codingSchemeId";

	/** Concept code (keyword, stored). */
	public static final String CONCEPT_CODE = "conceptCode";

	/** Designation text (tokenized, stored). */
	public static final String DESIGNATION = "designation";

	/** Language of the designation (keyword, stored). */
	public static final String LANGUAGE = "language";

	/** "true" when the designation is the preferred one for its language (keyword, stored). */
	public static final String PREFERRED = "isPreferred";

	/** DoubleMetaphone codes of the designation's words, one keyword value each (Build DoubleMetaphone Index). */
	public static final String DOUBLE_METAPHONE = "dm_designation";

	/** The normalized designation (keyword, stored; Build Normalized Index). */
	public static final String NORMALIZED = "norm_designation";

	/**
	 * Holds only field-name constants, so the private constructor keeps it from being instantiated
	 * or subclassed.
	 */
	private IndexFields() {
	}
}
