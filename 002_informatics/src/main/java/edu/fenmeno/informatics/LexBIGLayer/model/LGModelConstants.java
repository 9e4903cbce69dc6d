/*
 * Naming constants and small builders for the classes, metaclasses and slots of a knowledge-base
 * model of code systems and their concepts. Metaclass and metaslot names carry a ":" prefix. Names
 * specific to one code system are built by appending a suffix such as "_CodedConcepts", "_TopNode"
 * or "-Designations" to a code system name or concept code. Most SLOT_ or CLASS_ names are paired
 * with a DESCR_ string holding readable documentation text. The last few constants hold widget tab
 * class names, property and relationship names, and prefixes for keys that mark a code system
 * reference as resolved or unresolved.
 */
package edu.fenmeno.informatics.LexBIGLayer.model;

public class LGModelConstants {

    /**
     * The prefix is a compile-time constant, so static fields initialized through metaClassName,
     * such as METACLASS_TOP_THING, see it regardless of declaration order.
     */
    private static final String METACLASS_PREFIX = ":";

    /**
     * Same colon as for metaclasses. Changing either prefix does not touch names that write the
     * colon literally, such as CLASS_CONCEPT_REFERENCE.
     */
    private static final String METASLOT_PREFIX = ":";

    private static final String METACLASS_SUFFIX = "";

    private static final String METASLOT_SUFFIX = "";

    /**
     * Empty, so relationshipName returns its argument unchanged, e.g. "isA" stays "isA".
     */
    public static final String SUFFIX_REL_SLOT = "";

    /**
     * Appended to a code system name by designationClassName: "X" gives "X-Designations".
     * Definitions and annotations follow the same pattern with their own suffixes.
     */
    public static final String SUFFIX_DESIGNATION = "-Designations";

    public static final String SUFFIX_DEFININATION = "-Definitions";

    public static final String SUFFIX_ANNOTATION = "-Annotations";

    // Class name for all concept codes for each individual code system
    // (like Concpet Codes themself).
    private static final String CLASS_CONCEPT_CODES = "ConceptCodes";

    /**
     * Returns ":" + className, e.g. "Term" gives ":Term"; a null argument gives ":null" through
     * concatenation.
     */
    private static String metaClassName(
            String className) {
        return METACLASS_PREFIX
                + className;
    }

    private static String metaSlotName(
            String slotName) {
        return METASLOT_PREFIX + slotName;
    }

    /**
     * "C1" gives "C1_CodedConcepts". metaCodedConceptName then prefixes the colon, giving
     * ":C1_CodedConcepts".
     */
    public static String codedConceptName(
            String conceptCode) {
        return conceptCode + "_" + CLASS_CODED_CONCEPT;
    }

    public static String metaCodedConceptName(
            String conceptCode) {
        return metaClassName(codedConceptName(conceptCode));
    }

    /**
     * "X" gives "X_TopNode", with no colon and a different suffix from metaCodeSystemName, so the
     * two names for one code system differ.
     */
    public static String codeSystemName(
            String codeSystem) {
        return codeSystem + "_TopNode";
    }

    /**
     * "X" gives ":X_ConceptCodes".
     */
    public static String metaCodeSystemName(
            String codeSystem) {
        return metaClassName(codeSystem
                + "_" + CLASS_CONCEPT_CODES);
    }

    /**
     * With the empty suffix this is an identity; a non-empty SUFFIX_REL_SLOT would rename every
     * relationship slot built through it.
     */
    public static String relationshipName(
            String relationship) {
        return relationship
                + SUFFIX_REL_SLOT;
    }

    public static String designationClassName(
            String codeSystemName) {
        return codeSystemName + SUFFIX_DESIGNATION;
    }

    public static String definitionClassName(
            String codeSystemName) {
        return codeSystemName + SUFFIX_DEFININATION;
    }

    public static String annotationClassName(
            String codeSystemName) {
        return codeSystemName + SUFFIX_ANNOTATION;
    }

    /*
     * CONCEPT LEVEL METACLASS AND SLOTS ( includes all code systems )
     */
    // A class which represents the coded concepts entity for a code system.
    // This acts as a virtual "top thing".
    public static final String METACLASS_TOP_THING = metaClassName("CodeSystem");

    public static final String DESCR_META_TOP_THING = "A class that represents all of the concept codes "
            + "within a code system - a virtual \"top thing\".";

    // Holds the name of the code system which the concept belongs to.
    public static final String SLOT_CONCEPT_CODESYSTEM = metaSlotName("conceptCodeSystem");

    public static final String DESCR_CONCEPT_CODESYSTEM = "Code system";

    public static final String DESCR_CONCEPT_CODESYSTEM2 = "The code system of the concept code";

    // The concept code slot name.
    public static final String SLOT_CONCEPT_CODE = metaSlotName("conceptCode");

    public static final String DESCR_CONCEPT_CODE = "The concept code";

    /*
     * CONCEPT LEVEL CLASSES (for all concepts)
     */

    public static final String CLASS_TERMINOLOGY_ENTITIES = "TerminologyEntities";

    public static final String DESCR_TERMINOLOGY_ENTITIES = "A collection of entities that represent the components of a terminology";

    // Class to hold top node of the code system and metaclass "virtual" top
    // thing
    public static final String CLASS_CODED_CONCEPT = "CodedConcepts";

    public static final String DESCR_CLASS_CODED_CONCEPT = "Container to show all coded concepts.";

    /**
     * Evaluates to ":CodedConcepts", the colon form of CLASS_CODED_CONCEPT.
     */
    public static final String METACLASS_CODED_CONCEPT = metaClassName(CLASS_CODED_CONCEPT);

    public static final String DESCR_META_CODED_CONCEPT = "An individual coded concept within a code system.";

    /**
     * The three per-concept slots evaluate to ":conceptDesignations", ":conceptDefinitions" and
     * ":conceptAnnotations".
     */
    public static final String SLOT_CONCEPT_DESIGNATIONS = metaSlotName("conceptDesignations");

    public static final String SLOT_CONCEPT_DEFINITIONS = metaSlotName("conceptDefinitions");

    public static final String SLOT_CONCEPT_ANNOTATIONS = metaSlotName("conceptAnnotations");

    /**
     * The colon is written into these literals rather than added by metaClassName or metaSlotName.
     * They match the prefixed form but do not follow METACLASS_PREFIX or METASLOT_PREFIX if those
     * change.
     */
    public static final String CLASS_CONCEPT_REFERENCE = ":ConceptReference";

    public static final String DESCR_CONCEPT_REFERENCE = "The URI of a coded concept along with an optional link to a local image of the concept.";

    public static final String SLOT_REFERENCE_CONCEPT_CODE = ":referenceConceptCode";

    public static final String SLOT_REFERENCE_CODE_SYSTEM = ":referenceCodeSystem";

    public static final String SLOT_LOCAL_CONCEPT_REFERENCE = ":localConceptReference";

    public static final String DESCR_REFERENCE_CONCEPT_CODE = "The referenced concept code.  If empty, the reference is to all concepts in the code system.";

    public static final String DESCR_REFERENCE_CODE_SYSTEM = "The ISO object identifier of the code system";

    public static final String DESCR_LOCAL_CONCEPT_REFERENCE = "A reference to a locally defined concept, if one is available.";

    public static final String CLASS_CODE_SET_REFERENCE = ":CodeSetReference";

    public static final String DESCR_CODE_SET_REFERENCE = "A reference to a set of concept codes having a common parent code";

    public static final String SLOT_INCLUDE_REFERENCED_CONCEPT = ":includeReferencedConcept";

    public static final String DESCR_INCLUDE_REFERENCED_CONCEPT = "True means include the referenced concept in the set.";

    public static final String SLOT_DIRECT_DESCENDANTS_ONLY = ":directDescendantsOnly";

    public static final String DESCR_DIRECT_DESCENDANTS_ONLY = "True means only the direct children of the referenced concept are included.";

    public static final String SLOT_LEAVES_ONLY = ":leavesOnly";

    public static final String DESCR_LEAVES_ONLY = "True means include the most distal children.";

    public static final String SLOT_BASE_CONCEPT_CODE = ":baseConceptCode";

    public static final String DESCR_BASE_CONCEPT_CODE = "The referenced concept.";

    public static final String CLASS_SYMBOL_REFERENCE = ":SymbolReference";

    public static final String DESCR_SYMBOL_REFERENCE = "A reference to the union of one or more concept sets.";

    public static final String SLOT_REFERENCE_CONCEPTS = ":referenceConcepts";

    public static final String DESCR_REFERENCE_CONCEPTS = "The set of concept set references.";

    /**
     * Evaluates to ":definedByConcept"; the value does not repeat the constant's name, so searches
     * by text must use the value.
     */
    public static final String SLOT_REFERENCES_CONCEPT = metaSlotName("definedByConcept");

    public static final String DESCR_REFERENCES_CONCEPT = "A concept reference.";

    /*
     * CONCEPT RELATIONSHIP LEVEL METACLASS AND SLOTS ( includes all code
     * systems )
     */
    public static final String METACLASS_CONCEPTUAL_ENTITY = metaClassName("ExternallyDefined");

    public static final String DESCR_CONCEPTUAL_ENTITY = "A class that derives its definition from an external classification system or coding scheme.";

    public static final String METASLOT_CONCEPTUAL_ENTITY = metaSlotName("ExternallyDefined-SLOT");

    public static final String DESCR_SLOT_CONCEPTUAL_ENTITY = "A slot that derives its definition from an external classification system or coding scheme.";

    /**
     * Evaluates to ":ConceptRelationship-SLOT".
     */
    public static final String METASLOT_RELATIONSHIP_ENTITY = metaSlotName("ConceptRelationship-SLOT");

    public static final String DESCR_RELATIONSHIP_ENTITY = "An association between two coded concepts.";

    public static final String DEFAULT_LANG_CODE = "ENG";

    /**
     * These two names also carry a literal colon instead of going through metaClassName.
     */
    public static final String METACLASS_LANGUAGE = ":LanguageReference";

    public static final String DESCR_META_LANGUAGE = "Metaclass for languages so that class instances can correctly reference it";

    public static final String CLASS_LANGUAGES = "_Languages";

    /**
     * Begins with the same "URI:ISO:" text as URI_PREFIX, so it has the shape getKeyForResolved
     * produces.
     */
    public static final String LANGUAGE_URI = "URI:ISO:2.16.840.1.113883.6.94";

    /*
     * Concept context...
     */
    public static final String SLOT_CONCEPT_CONTEXT = metaSlotName("_expansion_context_");

    public static final String DESCR_CONCEPT_CONTEXT = "(Internal use only)";

    public static final String METACLASS_USAGE_CONTEXT = ":UsageContextReference";

    public static final String DESCR_META_USAGE_CONTEXT = "Metaclass for usage context so that class instances can correctly reference it";

    /**
     * Same literal-colon form as METACLASS_LANGUAGE and METACLASS_USAGE_CONTEXT.
     */
    public static final String METACLASS_SOURCE = ":SourceReference";

    public static final String DESCR_META_SOURCE = "Metaclass for source so that class instances can correctly reference it";

    // reference URIs class (for source)
    public static final String CLASS_CONCEPT_REFERENCES = "ConceptReferences";

    public static final String DESCR_CONCEPT_REFERENCES = "A collection of references to external coded concepts.";

    // Class name for all code systems.
    public static final String CLASS_CODE_SYSTEM = "CodeSystem";

    /*
     * CONCEPT System LEVEL SLOTS that belong to 'CLASS_CODE_SYSTEM'
     */
    public static final String DESCR_CODE_SYSTEM = "A collection of concept codes from a common namespace that represent a "
            + "collection of concepts from a particular perspective or view.";

    /*
     * CONCEPT properties that may be connected to 'CLASS_CODE_SYSTEM'
     */
    public static final String SLOT_SUPPORTED_PROPERTIES = "supportedProperties";

    public static final String DESCR_SUPPORTED_PROPERTIES = "The properties that are supported by the code system.";

    public static final String SLOT_SUPPORTED_RELATIONS = "supportedRelationships";

    public static final String DESCR_SUPPORTED_RELATIONS = "The relationships supported by the code system.";

    public static final String SLOT_CODE_SYSTEM_DESCRIPTION = "codeSystemDescription";

    public static final String SLOT_CODE_SYSTEM_NAME = "codeSystemName";

    public static final String DESCR_CODE_SYSTEM_NAME = "The name of the code system. Usually unique.";

    public static final String SLOT_CODE_SYSTEM_COPYRIGHT = "codeSystemCopyright";

    public static final String SLOT_CODE_SYSTEM_VERSIONS = "codeSystemVersions";

    public static final String DESCR_CODE_SYSTEM_VERSIONS = "List of versions supported by the code system";

    public static final String SLOT_CODE_SYSTEM_FULLNAME = "codeSystemFullName";

    public static final String DESCR_CODE_SYSTEM_FULLNAME = "The official name of the code system";

    public static final String SLOT_CODE_SYSTEM_ID = "codeSystemId";

    public static final String DESCR_CODE_SYSTEM_ID = "The ISO OID assigned to the code system.";

    public static final String SLOT_SUPPORTED_LANGUAGES = "supportedLanguages";

    public static final String DESCR_SUPPORTED_LANGUAGES = "Languages fully or partially supported by the code system.";

    public static final String SLOT_DEFAULT_LANGUAGE = "defaultLanguage";

    public static final String DESCR_DEFAULT_LANGUAGE = "Default language for the code system.";

    // Other terminology API related constant
    public static final String CLASS_TERM = "Term";

    public static final String DESCR_TERM = "A string of text that can be used to represent the meaning or intent of a concept "
            + "code in a given language and (optional) context or contexts.";

    public static final String SLOT_TERM_TEXT = "termText";

    public static final String DESCR_TERM_TEXT = "String of text";

    public static final String SLOT_TERM_ID = "termId";

    public static final String DESCR_TERM_ID = "Unique identifier assigned to the term. ISSUE: should this be qualified by a code system?";

    public static final String SLOT_TERM_LANGUAGE = "termLanguage";

    public static final String DESCR_TERM_LANGUAGE = "Language of the term";

    public static final String SLOT_TERM_SOURCE = "termSource";

    public static final String DESCR_TERM_SOURCE = "Source(s) of the term.";

    public static final String CLASS_CONCEPT_DEFINITION = "ConceptDefinition";

    public static final String DESCR_CONCEPT_DEFINITION = "A description or definition that describes the intent"
            + " or purpose of a coded concept.";

    /**
     * Definition, annotation and designation slots each have their own code-system slot, e.g.
     * "definitionCodeSystem", rather than sharing one name.
     */
    public static final String SLOT_DEFINITION_ID = "definitionId";

    public static final String DESCR_DEFINITION_ID = "Unique definition identifier. (Unique within scope of concept code).";

    public static final String SLOT_DEFINITION_TEXT = "definitionText";

    public static final String DESCR_DEFINITION_TEXT = "Text of the definition";

    public static final String SLOT_DEFINITION_LANGUAGE = "definitionLanguage";

    public static final String DESCR_DEFINITION_LANGUAGE = "Language of the definition text";

    public static final String SLOT_DEFINITION_SOURCE = "definitionSource";

    public static final String DESCR_DEFINITION_SOURCE = "Source(s) of definition.";

    public static final String SLOT_DEFINITION_CODE_SYSTEM = "definitionCodeSystem";

    public static final String DESCR_DEFINITION_CODE_SYSTEM = "Code system that the definition belongs to.";

    public static final String CLASS_CONCEPT_ANNOTATION = "ConceptAnnotation";

    public static final String DESCR_CONCEPT_ANNOTATION = "A comment or annotation that describes additional details about a "
            + "concepts use or purpose";

    public static final String SLOT_ANNOTATION_ID = "annotationId";

    public static final String DESCR_ANNOTATION_ID = "Unique annotation identifier. (Unique within scope of concept code).";

    public static final String SLOT_ANNOTATION_TEXT = "annotationText";

    public static final String DESCR_ANNOTATION_TEXT = "Text of the annotation.";

    public static final String SLOT_ANNOTATION_LANGUAGE = "annotationLanguage";

    public static final String DESCR_ANNOTATION_LANGUAGE = "Language of the annotation text.";

    public static final String SLOT_ANNOTATION_SOURCE = "annotationSource";

    public static final String DESCR_ANNOTATION_SOURCE = "Source(s) of the annotation.";

    public static final String SLOT_ANNOTATION_CODE_SYSTEM = "annotationCodeSystem";

    public static final String DESCR_ANNOTATION_CODE_SYSTEM = "Code system of the annotation.";

    public static final String CLASS_CONCEPT_DESIGNATION = "ConceptDesignation";

    public static final String DESCR_CONCEPT_DESIGNATION = "Entities that compose a code system or terminology";

    public static final String SLOT_APPLIES_IN_CONTEXTS = "appliesInContexts";

    public static final String DESCR_APPLIES_IN_CONTEXTS = "List of contexts in where the designation is applicable.";

    public static final String SLOT_PREFERRED_FOR_LANGUAGE = "preferredForLanguage";

    public static final String DESCR_PREFERRED_FOR_LANGUAGE = "True means that this is the preferred designation for this language";

    public static final String SLOT_REPRESENTATIVE_TERM = "representativeTerm";

    public static final String DESCR_REPRESENTATIVE_TERM = "Term text of the designation";

    public static final String SLOT_DESIGNATION_CODE_SYSTEM = "designationCodeSystem";

    public static final String DESCR_DESIGNATION_CODE_SYSTEM = "Code system of the designation";

    /**
     * Fully qualified class names in the edu.stanford.smi.protege.widget package. Any lookup by
     * class name needs these strings to match exactly.
     */
    public static final String TAB_CLS_CLASSES = "edu.stanford.smi.protege.widget.ClsesTab";

    public static final String TAB_CLS_FORMS = "edu.stanford.smi.protege.widget.FormsTab";

    public static final String TAB_CLS_INSTANCES = "edu.stanford.smi.protege.widget.InstancesTab";

    public static final String TAB_CLS_CLSNINST = "edu.stanford.smi.protege.widget.ClsesAndInstancesTab";

    /**
     * Property names given as plain strings, with no prefix or suffix applied.
     */
    public static final String PROPERTY_DESIGNATION_TEXT = "textualPresentation";

    public static final String PROPERTY_DEFINITION_TEXT = "definition";

    public static final String PROPERTY_COMMENT_TEXT = "comment";

    /**
     * Relationship names written as literals; relationshipName would leave them unchanged.
     */
    public static final String CLS_HASSUBTYPE_RELATIONSHIP = "hasSubtype";

    public static final String CLS_ISA_RELATIONSHIP = "isA";

    /**
     * Prefix used by getKeyForResolved.
     */
    public static final String URI_PREFIX = "URI:ISO:";

    /**
     * Prefix used by getKeyForUnResolved. Its text differs from URI_PREFIX, so the two keys built
     * from one id never match.
     */
    public static final String URI_UNRESOLVED_PREFIX = "UNRESOLVED.";

    public static final String UNRESOLVED_FLAG = "UNRESOLVED CONCEPT REFERENCE";

    public static final String RESOLVED_FLAG = "RESOLVED";

    /**
     * "Foo" gives "NOT-LOADED-IN-CLASSES-TAB-Foo".
     */
    public static String mkDmyClsName(
            String origName) {
        return "NOT-LOADED-IN-CLASSES-TAB-" + origName;
    }

    /**
     * "X" gives "URI:ISO:X". getKeyForUnResolved gives "UNRESOLVED.X" for the same id, so one id
     * yields two distinct keys. A null id gives "URI:ISO:null".
     */
    public static String getKeyForResolved(
            String codeSystemId) {
        return URI_PREFIX
                + codeSystemId;
    }

    /**
     * "X" gives "UNRESOLVED.X"; a null id gives "UNRESOLVED.null".
     */
    public static String getKeyForUnResolved(
            String codeSystemId) {
        return URI_UNRESOLVED_PREFIX
                + codeSystemId;
    }
}
