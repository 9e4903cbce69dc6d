package edu.fenmeno.informatics.LexBIGSimple.impl;

import org.LexGrid.LexBIG.DataModel.Core.ResolvedConceptReference;
import org.LexGrid.commonTypes.Property;
import org.LexGrid.concepts.Entity;

/**
 * Small helpers for the LexGrid classes.
 */
public class LexGridUtil {
	/**
	 * True for null, "" and the text "null".
	 */
	public static boolean isNull(String value) {
		// The literal text "null" counts as absent too.
		return value == null || "".equals(value) || "null".equals(value);
	}

	/**
	 * "windows" on Windows, else "unix".
	 */
	public static String getOsName() {
		// os.name defaults to "", so a missing property gives "unix".
		return System.getProperty("os.name", "").startsWith("Windows") ? "windows" : "unix";
	}

	/**
	 * Text of the preferred presentation of the reference's entity; see the Entity form.
	 */
	public static String getPreferredPresentation(ResolvedConceptReference ref, String language, boolean orDescription) {
		if (ref == null)
			return null;
		// false here, so the fallback below uses the reference's description rather than the
		// entity's.
		String text = getPreferredPresentation(ref.getReferencedEntry(), language, false);
		if (text == null && orDescription && ref.getEntityDescription() != null)
			text = ref.getEntityDescription().getContent();
		return text;
	}

	/**
	 * Text of the entity's first presentation flagged preferred, else of its first presentation, among those in
	 * language (null: any); when there is none, the entity description if orDescription, else null. A null entity
	 * gives null.
	 */
	public static String getPreferredPresentation(Entity entity, String language, boolean orDescription) {
		if (entity == null)
			return null;
		Property chosen = null;
		for (Property p : entity.getPresentation())
			if ((language == null || language.equalsIgnoreCase(p.getLanguage())) && (chosen == null || p.getIsPreferred() && !chosen.getIsPreferred()))
				chosen = p;
		if (chosen != null)
			return chosen.getValue();
		return orDescription && entity.getEntityDescription() != null ? entity.getEntityDescription().getContent() : null;
	}
}
