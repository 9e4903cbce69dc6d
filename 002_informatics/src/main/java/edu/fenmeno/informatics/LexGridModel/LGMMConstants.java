package edu.fenmeno.informatics.LexGridModel;

/**
 * Names of the frames of the LexGrid meta model that LGMetaModelManager builds. Each constant is
 * {frame name, documentation}; only element 0 is read outside this package. The prefixes tell the
 * kind of frame: mc_ a metaclass (its instances are classes or slots), ms_ a slot of the meta model
 * read and written as an own slot, rc_ a class of the tree (a folder, or the class whose direct
 * instances hold data) and rs_ the display-name slot. As in LGModelConstants, metaclass and meta
 * slot names start with ":".
 */
public class LGMMConstants {

	/**
	 * For example "NCI(08.01d)" becomes ":NCI(08.01d)".
	 */
	public static String metaClassName(String name) {
		// Only ":" is prepended, so the name must be passed without it; ":A" would become "::A".
		return ":" + name;
	}

	/**
	 * Names the relationship slot of an association, for example "hasSubtype" becomes ":hasSubtype".
	 */
	public static String metaSlotName(String name) {
		// Gives the same result as metaClassName, so an association named like a scheme would
		// produce the same frame name as that scheme's metaclass.
		return ":" + name;
	}

	/**
	 * Name of the per-scheme metaclass of the code system class, for example ":NCI(08.01d)_CodeSystem".
	 * It must differ from addCodeSystemConceptMetaSuffix.
	 */
	public static String addCodeSystemMetaSuffix(String name) {
		// Applied to a name that metaClassName has already made: "NCI(08.01d)" becomes
		// ":NCI(08.01d)" and then ":NCI(08.01d)_CodeSystem".
		return name + "_CodeSystem";
	}

	/**
	 * Name of the per-scheme metaclass of the concept classes, for example ":NCI(08.01d)_Concept".
	 */
	public static String addCodeSystemConceptMetaSuffix(String name) {
		// Its suffix differs from addCodeSystemMetaSuffix, so each scheme gets two distinct
		// metaclasses.
		return name + "_Concept";
	}

	// Class metaclasses, all under :STANDARD-CLASS.

	/**
	 * Superclass of the per-scheme code system metaclasses, so hasType tells code system classes.
	 * Not ":CodeSystem", the type of the CTS base classes.
	 */
	public static final String[] mc_LGCodeSystem = {":LGCodeSystem", "Metaclass of the LexGrid code system classes."};

	/**
	 * Superclass of the per-scheme concept metaclasses, and the allowed class of relationship slots.
	 * Not ":CodedConcepts", the type of the CTS concepts.
	 */
	public static final String[] mc_LGConcept = {":LGConcept", "Metaclass of the LexGrid concept classes."};

	/**
	 * Default metaclass of reference classes; sources are recognised by having it as direct type.
	 */
	public static final String[] mc_ConceptRef = {":LGConceptReference", "A reference to a concept or entity that a code system names."};

	/**
	 * Metaclass of the language classes. Every direct instance carries a reference concept code,
	 * which is why the older ":LanguageReference" (whose "_Languages" carries none) is not reused.
	 */
	public static final String[] mc_LanguageRef = {":LGLanguageReference", "Metaclass of the language classes."};

	/**
	 * Only element 0 is read outside this package, so element 1 can be reworded freely; changing
	 * element 0 gives a different frame name.
	 */
	public static final String[] mc_LGAssociation = {":LGAssociation", "Metaclass of the supported associations."};

	public static final String[] mc_LGProperty = {":LGProperty", "Metaclass of the supported properties."};

	// Slot metaclasses, under :STANDARD-SLOT.

	/**
	 * Type of every ms_ and rs_ slot; the class forms show widgets only for slots of this type.
	 */
	public static final String[] mc_LGSlot = {":LGSlot", "Metaslot of the slots of the LexGrid meta model."};

	/**
	 * Type of the relationship slots, which are made as its direct instances.
	 */
	public static final String[] mc_ConRelSlot = {":LGConceptRelationship-SLOT", "Metaslot of the slots that hold associations between concepts."};

	// Own slots of the concept classes.

	/**
	 * The same slot as LGModelConstants.SLOT_CONCEPT_CODE of the CTS concepts.
	 */
	public static final String[] ms_conceptCode = {":conceptCode", "The concept code."};

	/**
	 * Holds the code system class. Not ":conceptCodeSystem", whose values are CTS CodeSystem
	 * instances.
	 */
	public static final String[] ms_codeSystem = {":codeSystem", "The code system class of the concept or term."};

	/**
	 * These four slots hold instances of the matching term classes: rc_Presentations,
	 * rc_Definitions, rc_Comments, and rc_ConceptTerms for ms_properties.
	 */
	public static final String[] ms_presentations = {":presentations", "The presentations of the concept."};

	public static final String[] ms_definitions = {":definitions", "The definitions of the concept."};

	public static final String[] ms_comments = {":comments", "The comments on the concept."};

	public static final String[] ms_properties = {":properties", "The other properties of the concept."};

	/**
	 * Shown as the name of concepts, placeholders and relationship slots.
	 */
	public static final String[] rs_displayName = {"displayName", "The name to show."};

	/**
	 * True only on the folders of the meta model, which the tree listeners leave alone. Defaults to
	 * false, because the value is cast to Boolean unchecked.
	 */
	public static final String[] ms_isLexGridTemplateEntity = {":isLexGridTemplateEntity", "True for the folders of the LexGrid meta model."};

	/**
	 * Read only by the plug-in; LGUINavigator.setDisplaySlotOptions removes the widget for this
	 * slot and for ms_isLexGridTemplateEntity from every metaclass form.
	 */
	public static final String[] ms_isLoadedWithLexGridContents = {":isLoadedWithLexGridContents", "True once the details are loaded from LexGrid."};

	// Own slots of the code system classes.

	public static final String[] ms_approximateConceptCount = {":approximateConceptCount", "The approximate number of concepts."};

	public static final String[] ms_codeSystemCopyright = {":codeSystemCopyright", "The copyright of the code system."};

	public static final String[] ms_defaultLanguage = {":defaultLanguage", "The language class of the default language."};

	public static final String[] ms_description = {":description", "The description of the code system."};

	/**
	 * The constant's name is kept as the callers spell it.
	 */
	public static final String[] ms_codySystemFormalName = {":codeSystemFormalName", "The formal name of the code system."};

	public static final String[] ms_codeSystemRegisteredName = {":codeSystemRegisteredName", "The registered name (URI) of the code system."};

	public static final String[] ms_version = {":version", "The version of the code system."};

	public static final String[] ms_codeSystemLocalNames = {":codeSystemLocalNames", "The local names of the code system."};

	/**
	 * Each supported* slot lists what the matching tree folder below holds; ms_supportedSources,
	 * for example, goes with rc_Sources, and ms_supportedLanguages with rc_Languages.
	 */
	public static final String[] ms_supportedProperties = {":supportedProperties", "The properties the code system supports."};

	public static final String[] ms_supportedLanguages = {":supportedLanguages", "The languages the code system supports."};

	public static final String[] ms_supportedCodingSchemes = {":supportedCodingSchemes", "The code systems the code system refers to."};

	public static final String[] ms_supportedConceptStatus = {":supportedConceptStatus", "The concept states the code system supports."};

	public static final String[] ms_supportedContexts = {":supportedContexts", "The contexts the code system supports."};

	public static final String[] ms_supportedPropertyLinks = {":supportedPropertyLinks", "The property links the code system supports."};

	public static final String[] ms_supportedFormats = {":supportedFormats", "The data formats the code system supports."};

	public static final String[] ms_supportedRepresentationalForms = {":supportedRepresentationalForms", "The representational forms the code system supports."};

	public static final String[] ms_supportedSources = {":supportedSources", "The sources the code system supports."};

	public static final String[] ms_supportedAssociationQualifiers = {":supportedAssociationQualifiers", "The association qualifiers the code system supports."};

	public static final String[] ms_supportedAssociations = {":supportedAssociations", "The associations the code system supports."};

	// Own slots of the reference classes.

	/**
	 * Shared with the CTS ":ConceptReference" metaclass, like the next one and
	 * ms_localConceptReference.
	 */
	public static final String[] ms_referenceConceptCode = {":referenceConceptCode", "The referenced concept code."};

	/**
	 * Holds a URI that names the code system, whereas ms_codeSystem holds the code system class
	 * itself.
	 */
	public static final String[] ms_referenceCodeSystem = {":referenceCodeSystem", "The URI of the referenced code system."};

	public static final String[] ms_contents = {":contents", "The text that describes the reference."};

	/**
	 * Holds any local frame: a class, or the relationship slot of an association.
	 */
	public static final String[] ms_localConceptReference = {":localConceptReference", "The local frame that the reference stands for."};

	// Own slots of the relationship slots.

	/**
	 * The same slot as LGModelConstants.SLOT_REFERENCES_CONCEPT.
	 */
	public static final String[] ms_definedByConcept = {":definedByConcept", "The association class that defines the slot."};

	/**
	 * The nine is* flags are own slots of a relationship slot and describe its association, not
	 * the values the slot holds.
	 */
	public static final String[] ms_isAntiReflexive = {":isAntiReflexive", "True if the association is anti-reflexive."};

	public static final String[] ms_isAntiSymmetric = {":isAntiSymmetric", "True if the association is anti-symmetric."};

	public static final String[] ms_isAntiTransitive = {":isAntiTransitive", "True if the association is anti-transitive."};

	public static final String[] ms_isFunctional = {":isFunctional", "True if the association is functional."};

	public static final String[] ms_isNavigable = {":isNavigable", "True if the association is navigable."};

	public static final String[] ms_isReflexive = {":isReflexive", "True if the association is reflexive."};

	public static final String[] ms_isReverseFunctional = {":isReverseFunctional", "True if the association is reverse functional."};

	public static final String[] ms_isSymmetric = {":isSymmetric", "True if the association is symmetric."};

	public static final String[] ms_isTransitive = {":isTransitive", "True if the association is transitive."};

	// Own slots of the instances that hold presentations, definitions, comments and properties.

	public static final String[] ms_termId = {":termId", "The id of the term."};

	/**
	 * The property name; the three term classes carry their own name as template value.
	 */
	public static final String[] ms_termName = {":termName", "The name of the property."};

	public static final String[] ms_termText = {":termText", "The text of the term."};

	public static final String[] ms_isPreferred = {":isPreferred", "True if the term is preferred."};

	/**
	 * Holds source classes, not source names.
	 */
	public static final String[] ms_sources = {":sources", "The source classes of the term."};

	/**
	 * Holds a language class, like ms_defaultLanguage, not a language code.
	 */
	public static final String[] ms_language = {":language", "The language class of the term."};

	// Classes of the tree.

	public static final String[] rc_LexGridCodeSystems = {"LexGridCodeSystems", "The code systems loaded from LexGrid."};

	/**
	 * Folder of the supported properties and the class of the plain property values.
	 */
	public static final String[] rc_ConceptTerms = {"ConceptTerms", "Properties of concepts."};

	/**
	 * The next three are compared with property names, so they are named as those properties.
	 */
	public static final String[] rc_Presentations = {"textualPresentation", "Presentations of concepts."};

	public static final String[] rc_Definitions = {"definition", "Definitions of concepts."};

	public static final String[] rc_Comments = {"comment", "Comments on concepts."};

	/**
	 * Folders from here to rc_Languages hold the values the code systems support, which are listed
	 * on each code system by its ms_supported slot.
	 */
	public static final String[] rc_ConceptAssociations = {"ConceptAssociations", "Associations supported by the code systems."};

	public static final String[] rc_Sources = {"Sources", "Sources supported by the code systems."};

	public static final String[] rc_RepresentationalForms = {"RepresentationalForms", "Representational forms supported by the code systems."};

	public static final String[] rc_RepresentationFormats = {"RepresentationFormats", "Data formats supported by the code systems."};

	public static final String[] rc_PropertyLinks = {"PropertyLinks", "Property links supported by the code systems."};

	public static final String[] rc_Contexts = {"Contexts", "Contexts supported by the code systems."};

	public static final String[] rc_ConceptStatus = {"ConceptStatus", "Concept states supported by the code systems."};

	public static final String[] rc_ReferredCodeSystems = {"ReferredCodeSystems", "Code systems referred to by the code systems."};

	/**
	 * Goes with ms_supportedAssociationQualifiers.
	 */
	public static final String[] rc_Qualifiers = {"Qualifiers", "Association qualifiers supported by the code systems."};

	/**
	 * Folder of the language classes; not typed mc_LanguageRef itself.
	 */
	public static final String[] rc_Languages = {"Languages", "Languages supported by the code systems."};

	/**
	 * Holds association targets not loaded yet. It is the folder of the older model, where
	 * LGProjectMenuResolveAction counts unresolved references.
	 */
	public static final String[] rc_Unresolved = {"ConceptReferences", "A collection of references to external coded concepts."};
}
