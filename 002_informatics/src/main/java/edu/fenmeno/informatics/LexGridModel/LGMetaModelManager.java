package edu.fenmeno.informatics.LexGridModel;

import edu.fenmeno.informatics.LexBIGLayer.LGLog;
import edu.fenmeno.informatics.LexBIGLayer.model.LGModelUtils;
import edu.stanford.smi.protege.model.Cls;
import edu.stanford.smi.protege.model.KnowledgeBase;
import edu.stanford.smi.protege.model.Slot;
import edu.stanford.smi.protege.model.ValueType;

import java.util.Collections;

/**
 * Builds the LexGrid meta model of LGMMConstants in a knowledge base: the metaclasses and slots that
 * code system, concept and reference classes are made of, and the folders that loading fills. It
 * also builds the older model of LGMetaModelManagerOld, which the SQL, LDAP and SOAP connections
 * read. Frames are looked up by name on every call, so one manager serves any knowledge base.
 */
public class LGMetaModelManager {
	/**
	 * The manager that getManager(false) returns; getManager(true) replaces it.
	 */
	private static LGMetaModelManager self_ = null;

	/**
	 * Metaclass of the folders; its template value marks them as template entities.
	 */
	private static final String[] TEMPLATE_FOLDER = {":LGTemplateFolder", "Metaclass of the folders of the LexGrid meta model."};

	/**
	 * Every slot of the meta model: constant, value type, multiple values.
	 */
	private static final Object[][] SLOTS = {
		{LGMMConstants.ms_conceptCode, ValueType.STRING, false},
		{LGMMConstants.ms_codeSystem, ValueType.INSTANCE, false},
		{LGMMConstants.ms_presentations, ValueType.INSTANCE, true},
		{LGMMConstants.ms_definitions, ValueType.INSTANCE, true},
		{LGMMConstants.ms_comments, ValueType.INSTANCE, true},
		{LGMMConstants.ms_properties, ValueType.INSTANCE, true},
		{LGMMConstants.rs_displayName, ValueType.STRING, false},
		{LGMMConstants.ms_isLexGridTemplateEntity, ValueType.BOOLEAN, false},
		{LGMMConstants.ms_isLoadedWithLexGridContents, ValueType.BOOLEAN, false},
		{LGMMConstants.ms_approximateConceptCount, ValueType.INTEGER, false},
		{LGMMConstants.ms_codeSystemCopyright, ValueType.STRING, false},
		{LGMMConstants.ms_defaultLanguage, ValueType.INSTANCE, false},
		{LGMMConstants.ms_description, ValueType.STRING, false},
		{LGMMConstants.ms_codySystemFormalName, ValueType.STRING, false},
		{LGMMConstants.ms_codeSystemRegisteredName, ValueType.STRING, false},
		{LGMMConstants.ms_version, ValueType.STRING, false},
		{LGMMConstants.ms_codeSystemLocalNames, ValueType.STRING, true},
		{LGMMConstants.ms_supportedProperties, ValueType.INSTANCE, true},
		{LGMMConstants.ms_supportedLanguages, ValueType.INSTANCE, true},
		{LGMMConstants.ms_supportedCodingSchemes, ValueType.INSTANCE, true},
		{LGMMConstants.ms_supportedConceptStatus, ValueType.INSTANCE, true},
		{LGMMConstants.ms_supportedContexts, ValueType.INSTANCE, true},
		{LGMMConstants.ms_supportedPropertyLinks, ValueType.INSTANCE, true},
		{LGMMConstants.ms_supportedFormats, ValueType.INSTANCE, true},
		{LGMMConstants.ms_supportedRepresentationalForms, ValueType.INSTANCE, true},
		{LGMMConstants.ms_supportedSources, ValueType.INSTANCE, true},
		{LGMMConstants.ms_supportedAssociationQualifiers, ValueType.INSTANCE, true},
		{LGMMConstants.ms_supportedAssociations, ValueType.INSTANCE, true},
		{LGMMConstants.ms_referenceConceptCode, ValueType.STRING, false},
		{LGMMConstants.ms_referenceCodeSystem, ValueType.STRING, false},
		{LGMMConstants.ms_contents, ValueType.STRING, false},
		{LGMMConstants.ms_localConceptReference, ValueType.INSTANCE, false},
		{LGMMConstants.ms_definedByConcept, ValueType.INSTANCE, true},
		{LGMMConstants.ms_isAntiReflexive, ValueType.BOOLEAN, false},
		{LGMMConstants.ms_isAntiSymmetric, ValueType.BOOLEAN, false},
		{LGMMConstants.ms_isAntiTransitive, ValueType.BOOLEAN, false},
		{LGMMConstants.ms_isFunctional, ValueType.BOOLEAN, false},
		{LGMMConstants.ms_isNavigable, ValueType.BOOLEAN, false},
		{LGMMConstants.ms_isReflexive, ValueType.BOOLEAN, false},
		{LGMMConstants.ms_isReverseFunctional, ValueType.BOOLEAN, false},
		{LGMMConstants.ms_isSymmetric, ValueType.BOOLEAN, false},
		{LGMMConstants.ms_isTransitive, ValueType.BOOLEAN, false},
		{LGMMConstants.ms_termId, ValueType.STRING, false},
		{LGMMConstants.ms_termName, ValueType.STRING, false},
		{LGMMConstants.ms_termText, ValueType.STRING, false},
		{LGMMConstants.ms_isPreferred, ValueType.BOOLEAN, false},
		{LGMMConstants.ms_sources, ValueType.INSTANCE, true},
		{LGMMConstants.ms_language, ValueType.INSTANCE, false}
	};

	/**
	 * Folders directly under the root class, typed TEMPLATE_FOLDER.
	 */
	private static final String[][] FOLDERS = {
		LGMMConstants.rc_LexGridCodeSystems, LGMMConstants.rc_ConceptTerms, LGMMConstants.rc_ConceptAssociations,
		LGMMConstants.rc_Sources, LGMMConstants.rc_RepresentationalForms, LGMMConstants.rc_RepresentationFormats,
		LGMMConstants.rc_PropertyLinks, LGMMConstants.rc_Contexts, LGMMConstants.rc_ConceptStatus,
		LGMMConstants.rc_ReferredCodeSystems, LGMMConstants.rc_Qualifiers, LGMMConstants.rc_Languages,
		LGMMConstants.rc_Unresolved
	};

	/**
	 * Set by manageMetaModel and read by slot and cls, which are therefore valid only during that
	 * call.
	 */
	private KnowledgeBase kb_ = null;
	private boolean toRepair_ = false;

	private LGMetaModelManager() {
	}

	/**
	 * True gives a new manager (for a new or another knowledge base); false the one made last.
	 */
	public static LGMetaModelManager getManager(boolean fresh) {
		// A fresh manager leaves the old one untouched for any caller that still holds it.
		if (fresh || self_ == null)
			self_ = new LGMetaModelManager();
		return self_;
	}

	/**
	 * Creates what is missing of both models. Slot settings and documentation are written on frames
	 * made now, or on all of them with toRepair, which also rebuilds the older model; template slots
	 * and marks are always checked.
	 */
	public void manageMetaModel(KnowledgeBase kb, boolean toRepair) {
		// Both fields must be set before the first cls call, which reads them.
		kb_ = kb;
		toRepair_ = toRepair;
		LGLog.debug("Managing the LexGrid meta model, repair=" + toRepair);
		// The slot metaclass is made first because every slot created in the loop below uses it as
		// its metaclass.
		Cls lgSlot = cls(LGMMConstants.mc_LGSlot, kb.getCls(":STANDARD-SLOT"), null);
		// Subclass of the slot metaclass; the relation flags attached below become own slots of
		// any slot made with it.
		Cls relSlot = cls(LGMMConstants.mc_ConRelSlot, lgSlot, null);
		// All slots must exist before any attach call, since attach finds each slot by its name
		// and cannot create one.
		for (int i = 0; i < SLOTS.length; i++) {
			// The first entry of each row is a String[] of name and documentation; the cast fails
			// for any other type.
			String[] name = (String[]) SLOTS[i][0];
			Slot s = kb.getSlot(name[0]);
			boolean created = s == null;
			if (created)
				s = kb.createSlot(name[0], lgSlot);
			if (created || toRepair) {
				s.setDocumentation(name[1]);
				s.setValueType((ValueType) SLOTS[i][1]);
				s.setAllowsMultipleValues(((Boolean) SLOTS[i][2]).booleanValue());
				// Boolean slots default to false, so an instance reads false rather than no value;
				// this is set only when the slot is new or on repair.
				if (SLOTS[i][1] == ValueType.BOOLEAN)
					s.setDefaultValues(Collections.singleton(Boolean.FALSE));
			}
		}
		attach(relSlot, LGMMConstants.rs_displayName, LGMMConstants.ms_definedByConcept,
				LGMMConstants.ms_isAntiReflexive, LGMMConstants.ms_isAntiSymmetric, LGMMConstants.ms_isAntiTransitive,
				LGMMConstants.ms_isFunctional, LGMMConstants.ms_isNavigable, LGMMConstants.ms_isReflexive,
				LGMMConstants.ms_isReverseFunctional, LGMMConstants.ms_isSymmetric, LGMMConstants.ms_isTransitive);

		Cls standardCls = kb.getCls(":STANDARD-CLASS");
		Cls folder = cls(TEMPLATE_FOLDER, standardCls, null, LGMMConstants.ms_isLexGridTemplateEntity);
		// This runs on every call, so each folder keeps the template mark even when the metaclass
		// already existed.
		folder.setTemplateSlotValue(slot(LGMMConstants.ms_isLexGridTemplateEntity), Boolean.TRUE);
		cls(LGMMConstants.mc_LGCodeSystem, standardCls, null, LGMMConstants.ms_approximateConceptCount,
				LGMMConstants.ms_codeSystemCopyright, LGMMConstants.ms_defaultLanguage, LGMMConstants.ms_description,
				LGMMConstants.ms_codySystemFormalName, LGMMConstants.ms_codeSystemRegisteredName, LGMMConstants.ms_version,
				LGMMConstants.ms_codeSystemLocalNames, LGMMConstants.ms_supportedProperties,
				LGMMConstants.ms_supportedLanguages, LGMMConstants.ms_supportedCodingSchemes,
				LGMMConstants.ms_supportedConceptStatus, LGMMConstants.ms_supportedContexts,
				LGMMConstants.ms_supportedPropertyLinks, LGMMConstants.ms_supportedFormats,
				LGMMConstants.ms_supportedRepresentationalForms, LGMMConstants.ms_supportedSources,
				LGMMConstants.ms_supportedAssociationQualifiers, LGMMConstants.ms_supportedAssociations,
				LGMMConstants.ms_isLexGridTemplateEntity, LGMMConstants.ms_isLoadedWithLexGridContents);
		cls(LGMMConstants.mc_LGConcept, standardCls, null, LGMMConstants.ms_conceptCode, LGMMConstants.rs_displayName,
				LGMMConstants.ms_codeSystem, LGMMConstants.ms_presentations, LGMMConstants.ms_definitions,
				LGMMConstants.ms_comments, LGMMConstants.ms_properties, LGMMConstants.ms_isLexGridTemplateEntity,
				LGMMConstants.ms_isLoadedWithLexGridContents);
		Cls conRef = cls(LGMMConstants.mc_ConceptRef, standardCls, null, LGMMConstants.ms_referenceConceptCode,
				LGMMConstants.ms_referenceCodeSystem, LGMMConstants.ms_contents, LGMMConstants.ms_localConceptReference,
				LGMMConstants.ms_isLexGridTemplateEntity);
		cls(LGMMConstants.mc_LanguageRef, conRef, null);
		cls(LGMMConstants.mc_LGAssociation, conRef, null);
		// Used as the metaclass of the presentation, definition and comment classes made below.
		Cls property = cls(LGMMConstants.mc_LGProperty, conRef, null);

		// Folders are created here in FOLDERS order; the lookups of the concept terms folder below
		// depend on it existing first.
		for (int i = 0; i < FOLDERS.length; i++)
			cls(FOLDERS[i], kb.getRootCls(), folder);
		// Must follow the folder loop, because getCls returns null until the concept terms folder
		// exists.
		attach(kb.getCls(LGMMConstants.rc_ConceptTerms[0]), LGMMConstants.ms_termId, LGMMConstants.ms_termName,
				LGMMConstants.ms_termText, LGMMConstants.ms_isPreferred, LGMMConstants.ms_sources,
				LGMMConstants.ms_codeSystem, LGMMConstants.ms_language);
		// Presentations, definitions and comments are properties too; their instances keep the
		// property name, so addProperties can tell them from plain properties.
		String[][] terms = {LGMMConstants.rc_Presentations, LGMMConstants.rc_Definitions, LGMMConstants.rc_Comments};
		for (int i = 0; i < terms.length; i++) {
			Cls c = cls(terms[i], kb.getCls(LGMMConstants.rc_ConceptTerms[0]), property);
			// Set on every call, not only on creation, like the folder mark above.
			c.setOwnSlotValue(slot(LGMMConstants.ms_isLexGridTemplateEntity), Boolean.TRUE);
			// The term name template value is the class's own name, e.g. the presentations class
			// carries rc_Presentations[0].
			c.setTemplateSlotValue(slot(LGMMConstants.ms_termName), terms[i][0]);
		}

		// The older model: rebuilt whole, because it caches its frames and can only add all of them.
		LGMetaModelManagerOld old = LGMetaModelManagerOld.getManager();
		boolean missing = false;
		// missing is true as soon as one class of the older model is absent from the knowledge
		// base.
		for (int i = 0; i < old.classesToCreate.length; i++)
			missing |= !kb.containsFrame(old.classesToCreate[i].className);
		if (toRepair || missing)
			old.manageMetaModel(kb, true);
	}

	private Slot slot(String[] name) {
		return kb_.getSlot(name[0]);
	}

	/**
	 * Finds or creates the class under parent, with metaclass meta (null for the default), and
	 * gives it the template slots.
	 */
	private Cls cls(String[] name, Cls parent, Cls meta, String[]... slots) {
		// Documentation is written only on creation or repair, while template slots are attached
		// on every call.
		Cls c = kb_.getCls(name[0]);
		boolean created = c == null;
		if (created)
			c = LGModelUtils.createUniqueClass(kb_, parent.getName(), name[0], meta == null ? null : meta.getName(), null, null);
		if (created || toRepair_)
			c.setDocumentation(name[1]);
		attach(c, slots);
		return c;
	}

	private void attach(Cls c, String[]... slots) {
		for (int i = 0; i < slots.length; i++) {
			Slot s = slot(slots[i]);
			// This check keeps repeated runs from adding a slot twice.
			if (!c.hasDirectTemplateSlot(s))
				c.addDirectTemplateSlot(s);
		}
	}
}
