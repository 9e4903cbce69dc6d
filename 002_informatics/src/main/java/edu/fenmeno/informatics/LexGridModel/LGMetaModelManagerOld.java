/*
 * Builds a fixed terminology meta-model (classes, metaclasses, metaslots and their template slots)
 * inside a Protégé knowledge base. Each class is described by a ClassEntry and each slot by a
 * SlotEntry, declared as fields of one shared manager instance. manageMetaModel walks
 * classesToCreate and calls ClassEntry.add. add first resolves the parent and the metaclass by
 * recursion, then creates or fetches the class, and then builds and attaches its slots. A slot
 * restricted to another entry calls that entry's add too. After anything new was made, a second
 * pass links slot restrictions, slot values and defaults that need the finished classes.
 */
package edu.fenmeno.informatics.LexGridModel;

import edu.fenmeno.informatics.LexBIGLayer.LGLog;
import edu.fenmeno.informatics.LexBIGLayer.LGUtils;
import edu.fenmeno.informatics.LexBIGLayer.model.LGModelConstants;
import edu.fenmeno.informatics.LexBIGLayer.model.LGModelUtils;
import edu.stanford.smi.protege.model.Cls;
import edu.stanford.smi.protege.model.KnowledgeBase;
import edu.stanford.smi.protege.model.Slot;
import edu.stanford.smi.protege.model.ValueType;
import edu.stanford.smi.protege.util.CollectionUtilities;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public class LGMetaModelManagerOld {
    /**
     * Shared instance; it is null until the first getManager call.
     */
    private static LGMetaModelManagerOld self_ = null;

    private LGMetaModelManagerOld() {
    }

    /**
     * Creates the one instance on the first call and returns that same instance on every later
     * call, so the field-level entries and their cached Cls values are shared across callers.
     */
    public static LGMetaModelManagerOld getManager() {
        if (self_ == null)
            self_ = new LGMetaModelManagerOld();
        return self_;
    }

    class SlotEntry {
        /**
         * Frame name passed to LGModelUtils.createSlot.
         */
        String slotName;
        String slotDescription;
        ValueType vType;
        boolean required;
        boolean multiple;
        /**
         * Entry whose Cls becomes the allowed parents of a CLS-typed slot or the allowed classes
         * of an INSTANCE-typed slot. It is ignored for other value types.
         */
        ClassEntry parents = null;
        /**
         * Null means create sets no default. For INSTANCE and CLS slots it is the name of a frame
         * that is looked up in the knowledge base.
         */
        String defaultValue = null;
        /**
         * Default used only when vType is BOOLEAN. Only the boolean constructor sets it.
         */
        Boolean booleanDefault;

        /**
         * Boolean-default form. defaultValue is made non-null so that create enters its default
         * branch. For SLOT_LEAVES_ONLY (BOOLEAN, passed false), create then stores Boolean.FALSE
         * as the slot default.
         */
        SlotEntry(String _slotName, String _slotDescription,
                ValueType _vType, boolean _required, boolean _multiple,
                ClassEntry _parents, boolean _defaultValue) {
            slotName = _slotName;
            slotDescription = _slotDescription;
            vType = _vType;
            required = _required;
            multiple = _multiple;
            parents = _parents;
            defaultValue = "";
            booleanDefault = new Boolean(_defaultValue);
        }

        /**
         * String-default form. booleanDefault stays null, so it suits any value type except
         * BOOLEAN.
         */
        SlotEntry(String _slotName, String _slotDescription,
                ValueType _vType, boolean _required, boolean _multiple,
                ClassEntry _parents, String _defaultValue) {
            slotName = _slotName;
            slotDescription = _slotDescription;
            vType = _vType;
            required = _required;
            multiple = _multiple;
            parents = _parents;
            defaultValue = _defaultValue;
        }

        /**
         * Restricted-slot form without a default; defaultValue keeps its null initializer.
         */
        SlotEntry(String _slotName, String _slotDescription,
                ValueType _vType, boolean _required, boolean _multiple,
                ClassEntry _parents) {
            slotName = _slotName;
            slotDescription = _slotDescription;
            vType = _vType;
            required = _required;
            multiple = _multiple;
            parents = _parents;
        }

        /**
         * Plain form: no allowed parents and no default.
         */
        SlotEntry(String _slotName, String _slotDescription,
                ValueType _vType, boolean _required, boolean _multiple) {
            slotName = _slotName;
            slotDescription = _slotDescription;
            vType = _vType;
            required = _required;
            multiple = _multiple;
        }

        /**
         * Creates the slot and applies type, cardinality, restriction and default in that order.
         * If createSlot returns null, nothing is configured and null comes back to the caller,
         * which passes it to addDirectTemplateSlot.
         */
        Slot create(KnowledgeBase kb) {
            Slot rval = LGModelUtils.createSlot(slotName, kb, false);
            if (rval != null) {
                rval.setValueType(vType);
                rval.setAllowsMultipleValues(multiple);
                if (!LGUtils.isNull(slotDescription))
                    rval.setDocumentation(slotDescription);
                // A required slot is expressed only as minimum cardinality 1; there is no maximum
                // unless multiple is false.
                if (required)
                    rval.setMinimumCardinality(1);
                // parents.add(kb) makes sure the restricting class exists (creating it if needed)
                // before it is used. So creating a slot can trigger creation of classes that
                // appear later in classesToCreate.
                if ((vType == ValueType.CLS) && (parents != null))
                    rval.setAllowedParents(CollectionUtilities
                            .createCollection(parents.add(kb)));
                else if ((vType == ValueType.INSTANCE) && (parents != null))
                    rval.setAllowedClses(CollectionUtilities
                            .createCollection(parents.add(kb)));
                // The chosen branch depends on vType. An INSTANCE or CLS default is resolved by
                // name, a BOOLEAN default uses booleanDefault, and any other type stores the
                // string itself.
                if (defaultValue != null) {
                    if (vType == ValueType.INSTANCE)
                        rval.setDefaultValues(Collections
                                .singleton(kb.getInstance(defaultValue)));
                    else if (vType == ValueType.CLS)
                        rval
                                .setDefaultValues(Collections
                                        .singleton(kb.getCls(defaultValue)));
                    else if (vType == ValueType.BOOLEAN)
                        rval.setDefaultValues(Collections
                                .singleton(booleanDefault));
                    else
                        rval.setDefaultValues(CollectionUtilities
                                .createCollection(defaultValue));
                }
            }
            return rval;
        }
    }

    /**
     * Description of one class or metaclass. add turns it into a Cls at most once per tried cycle.
     */
    class ClassEntry {
        String className;
        /**
         * Null means the class is created directly under the knowledge base's root class.
         */
        private ClassEntry parentClass;
        /**
         * Null means no metaclass name is passed to createUniqueClass.
         */
        private ClassEntry metaClass;
        private String documentation;
        /**
         * Template slots attached by add. An entry may share a SlotEntry with another entry.
         */
        private SlotEntry[] slots;
        private boolean isAbstract;

        /**
         * Resolved class, filled in by add or by manageMetaModel through kb.getCls. The
         * post-processing in manageMetaModel reads it directly.
         */
        Cls value;
        /**
         * Once true, add returns the cached value without touching the knowledge base.
         * manageMetaModel resets it to force another attempt.
         */
        boolean tried;

        ClassEntry(String _className) {
            className = _className;
            tried = false;
        }

        ClassEntry(String _className, ClassEntry _parentClass,
                String _documentation, ClassEntry _metaClass,
                boolean _isAbstract, SlotEntry[] _slots) {
            className = _className;
            parentClass = _parentClass;
            metaClass = _metaClass;
            documentation = _documentation;
            isAbstract = _isAbstract;
            slots = _slots;
            value = null;
            tried = false;
        }

        /**
         * Marks the entry as tried before recursing, so a second call returns the cached value,
         * which may be null if creation failed. The parent and metaclass are added first because
         * createUniqueClass refers to them by name. If the frame already exists it is only
         * fetched, but its slots, abstract flag and documentation are still applied.
         */
        public Cls add(KnowledgeBase kb) {
            LGLog.debug("add() Called with " + className + " Parent="
                    + parentClass + " and Meta=" + metaClass);
            if (!tried) {
                tried = true;
                if ((parentClass != null) && (!kb.containsFrame(parentClass.className)))
                    parentClass.add(kb);
                if ((metaClass != null) && (!kb.containsFrame(metaClass.className)))
                    metaClass.add(kb);
                if (!LGUtils.isNull(className)) {
                    if (!kb.containsFrame(className)) {
                        LGLog.debug("Creating Class... " +className);
                        // With no parent the root class name is used. For example,
                        // TerminologyEntities has a null parent and becomes a direct subclass of
                        // kb.getRootCls().
                        value = LGModelUtils.createUniqueClass(kb, parentClass != null ? parentClass.className
                                : kb.getRootCls().getName(), className,
                                metaClass != null ? metaClass.className : null, null, null);
                    } else
                        value = kb.getCls(className);
                    // Slots are created one by one, in array order, and attached as direct
                    // template slots. Each create call can recursively add the class that
                    // restricts it.
                    if (value != null) {
                        if (slots != null) {
                            for (int i = 0; i < slots.length; i++)
                                value.addDirectTemplateSlot(slots[i].create(kb));
                        }
                        value.setAbstract(isAbstract);
                        if (!LGUtils.isNull(documentation))
                            value.setDocumentation(documentation);
                    }
                }
            }
            return value;
        }

        @Override
        public String toString() {
            // The debug line in add prints parent and meta entries through this, as their class
            // names.
            return className;
        }
    }

    /**
     * Entry for a frame the knowledge base already provides. add only looks the class up by name
     * and never creates it, so it has no parent, metaclass or slots.
     */
    class ExistingClassEntry extends ClassEntry {
        ExistingClassEntry(String entryName) {
            super(entryName);
        }

        @Override
        public Cls add(KnowledgeBase kb) {
            if (!tried) {
                tried = true;
                value = kb.getCls(className);
            }
            return value;
        }
    }

    /**
     * These Protégé system frames serve as parents or metaclasses of the entries below. They are
     * not in classesToCreate and are resolved only when an entry refers to them.
     */
    ExistingClassEntry THING = new ExistingClassEntry(":THING");
    ExistingClassEntry CLASS = new ExistingClassEntry(":CLASS");
    ExistingClassEntry STANDARD_CLASS = new ExistingClassEntry(
            ":STANDARD-CLASS");
    ExistingClassEntry STANDARD_SLOT = new ExistingClassEntry(":STANDARD-SLOT");

    /**
     * Abstract top class of the model, placed under the root class because its parent is null.
     */
    ClassEntry TerminologyEntities = new ClassEntry(LGModelConstants.CLASS_TERMINOLOGY_ENTITIES,
            null, LGModelConstants.DESCR_TERMINOLOGY_ENTITIES,
            null, true, null);
    /**
     * Abstract, with no slots. It only groups concept classes under TerminologyEntities.
     */
    ClassEntry CodedConcept = new ClassEntry(LGModelConstants.CLASS_CODED_CONCEPT,
            TerminologyEntities, null, null, true, null);

    /**
     * Its parent is :CLASS, so in Protégé it is a metaclass. The entries that subclass it
     * (Language_CLASS, UsageContext_CLASS, Source_CLASS) can therefore serve as metaclasses
     * themselves. It must be declared before the entries that reference it, because field
     * initializers run in textual order and a later field would still be null here.
     */
    ClassEntry ConceptReference = new ClassEntry(LGModelConstants.CLASS_CONCEPT_REFERENCE, CLASS,
            LGModelConstants.DESCR_CONCEPT_REFERENCE,
            null, false, new SlotEntry[] {
                    new SlotEntry(
                            LGModelConstants.SLOT_REFERENCE_CONCEPT_CODE,
                            LGModelConstants.DESCR_REFERENCE_CONCEPT_CODE,
                            ValueType.STRING, false, false),
                    new SlotEntry(LGModelConstants.SLOT_REFERENCE_CODE_SYSTEM,
                            LGModelConstants.DESCR_REFERENCE_CODE_SYSTEM,
                            ValueType.STRING, true, false),
                    new SlotEntry(
                            LGModelConstants.SLOT_LOCAL_CONCEPT_REFERENCE,
                            LGModelConstants.DESCR_LOCAL_CONCEPT_REFERENCE,
                            ValueType.INSTANCE, false, false)
                   });

    /**
     * Metaclass with three required boolean slots defaulting to false, plus a required single
     * instance slot restricted to ConceptReference.
     */
    ClassEntry CodeSetReference_CLASS = new ClassEntry(
            LGModelConstants.CLASS_CODE_SET_REFERENCE,
            CLASS,
            LGModelConstants.DESCR_CODE_SET_REFERENCE,
            null, false, new SlotEntry[] {
                    new SlotEntry(LGModelConstants.SLOT_INCLUDE_REFERENCED_CONCEPT, LGModelConstants.DESCR_INCLUDE_REFERENCED_CONCEPT, ValueType.BOOLEAN, true, false, null, false),
                    new SlotEntry(LGModelConstants.SLOT_DIRECT_DESCENDANTS_ONLY, LGModelConstants.DESCR_DIRECT_DESCENDANTS_ONLY, ValueType.BOOLEAN, true, false, null, false),
                    new SlotEntry(LGModelConstants.SLOT_LEAVES_ONLY, LGModelConstants.DESCR_LEAVES_ONLY, ValueType.BOOLEAN, true, false, null, false),
                    new SlotEntry(LGModelConstants.SLOT_BASE_CONCEPT_CODE, LGModelConstants.DESCR_BASE_CONCEPT_CODE, ValueType.INSTANCE, true, false, ConceptReference)});

    /**
     * Its required multi-valued slot accepts only instances of CodeSetReference_CLASS, which is
     * why that entry is declared first.
     */
    ClassEntry SymbolReference_CLASS = new ClassEntry(
            LGModelConstants.CLASS_SYMBOL_REFERENCE, CLASS, LGModelConstants.DESCR_SYMBOL_REFERENCE,
            null, false, new SlotEntry[]{
                    new SlotEntry(LGModelConstants.SLOT_REFERENCE_CONCEPTS, LGModelConstants.DESCR_REFERENCE_CONCEPTS, ValueType.INSTANCE, true, true, CodeSetReference_CLASS)});

    // Meta classes related to coded concepts
    // TODO Where to reference corresponding entity?
    // TODO Concept code discourage use of DESIGNATES type instances without
    // adding concept reference

    // Metaslot used to reference concepts (or concept reference attribute)
    SlotEntry referencesConceptSlot = new SlotEntry(
            LGModelConstants.SLOT_REFERENCES_CONCEPT,
            LGModelConstants.DESCR_REFERENCES_CONCEPT, ValueType.INSTANCE, false, true);


    /**
     * A subclass of :STANDARD-CLASS, so it is a metaclass. It shares referencesConceptSlot with
     * ConceptualEntity_SLOT, and create runs once for each with the same slot name.
     */
    ClassEntry ConceptualEntity_CLASS = new ClassEntry(
            LGModelConstants.METACLASS_CONCEPTUAL_ENTITY,
            STANDARD_CLASS,
            LGModelConstants.DESCR_CONCEPTUAL_ENTITY,
            null, false, new SlotEntry[]{
                    referencesConceptSlot});

    /**
     * A subclass of :STANDARD-SLOT, so it is a metaslot. It restricts the supported-properties and
     * supported-relations slots of CodeSystem.
     */
    ClassEntry ConceptualEntity_SLOT = new ClassEntry(
            LGModelConstants.METASLOT_CONCEPTUAL_ENTITY,
            STANDARD_SLOT, LGModelConstants.DESCR_SLOT_CONCEPTUAL_ENTITY,
            null, false, new SlotEntry[]{
                    referencesConceptSlot});

    /**
     * Metaslot specialisation of ConceptualEntity_SLOT with no slots of its own.
     */
    ClassEntry CodedRelation_SLOT = new ClassEntry(
            LGModelConstants.METASLOT_RELATIONSHIP_ENTITY,
            ConceptualEntity_SLOT, LGModelConstants.DESCR_RELATIONSHIP_ENTITY,
            null, false, null);

    // Specialized metaclasses for languages, usage context, and source
    ClassEntry Language_CLASS = new ClassEntry(LGModelConstants.METACLASS_LANGUAGE,
            ConceptReference, LGModelConstants.DESCR_META_LANGUAGE,
            null, false, null);

    /**
     * Metaclass under ConceptReference. It restricts the applies-in-contexts slot of
     * ConceptDesignation.
     */
    ClassEntry UsageContext_CLASS = new ClassEntry(LGModelConstants.METACLASS_USAGE_CONTEXT,
            ConceptReference, LGModelConstants.DESCR_META_USAGE_CONTEXT,
            null, false, null);

    /**
     * Metaclass under ConceptReference. It restricts the source slots of Term, ConceptDefinition
     * and ConceptAnnotation.
     */
    ClassEntry Source_CLASS = new ClassEntry(LGModelConstants.METACLASS_SOURCE,
            ConceptReference, LGModelConstants.DESCR_META_SOURCE,
            null, false, null);

    /**
     * Common Terminological Entities
     */

    ClassEntry ConceptReferences = new ClassEntry(LGModelConstants.CLASS_CONCEPT_REFERENCES, THING,
            LGModelConstants.DESCR_CONCEPT_REFERENCES, STANDARD_CLASS,
            true, null);

    /**
     * Abstract class whose metaclass is Language_CLASS. The language entries below inherit from it
     * and share that metaclass.
     */
    ClassEntry Languages = new ClassEntry(LGModelConstants.CLASS_LANGUAGES, ConceptReferences, "", Language_CLASS, true, null);

    /**
     * Each language class is an instance of Language_CLASS, so it can carry the
     * reference-concept-code own slot inherited from ConceptReference. manageMetaModel sets that
     * slot to a two-letter code such as "en".
     */
    ClassEntry English = new ClassEntry("_English", Languages, null, Language_CLASS,
            true, null);

    ClassEntry French = new ClassEntry("_French", Languages, null, Language_CLASS, true,
            null);

    ClassEntry Spanish = new ClassEntry("_Spanish", Languages, null, Language_CLASS, true,
            null);

    ClassEntry Latin = new ClassEntry("_Latin", Languages, null, Language_CLASS, true,
    null);

    ClassEntry German = new ClassEntry("_German", Languages, null, Language_CLASS, true,
    null);

    ClassEntry Russian = new ClassEntry("_Russian", Languages, null, Language_CLASS, true,
    null);

    // CodeSystem represents a versioned collection of concepts

    ClassEntry CodeSystem = new ClassEntry(
            LGModelConstants.CLASS_CODE_SYSTEM,
            TerminologyEntities,
            LGModelConstants.DESCR_CODE_SYSTEM,
            null,
            false,
            new SlotEntry[] {
                    new SlotEntry(LGModelConstants.SLOT_SUPPORTED_PROPERTIES,
                            LGModelConstants.DESCR_SUPPORTED_PROPERTIES,
                            ValueType.INSTANCE, false, true, ConceptualEntity_SLOT),
                    new SlotEntry(LGModelConstants.SLOT_SUPPORTED_RELATIONS,
                            LGModelConstants.DESCR_SUPPORTED_RELATIONS,
                            ValueType.INSTANCE, false, true, ConceptualEntity_SLOT),
                    new SlotEntry(LGModelConstants.SLOT_CODE_SYSTEM_DESCRIPTION, "", ValueType.STRING, false, false),
                    new SlotEntry(LGModelConstants.SLOT_CODE_SYSTEM_NAME, LGModelConstants.DESCR_CODE_SYSTEM_NAME, ValueType.STRING, true, false),
                    new SlotEntry(LGModelConstants.SLOT_CODE_SYSTEM_COPYRIGHT, "", ValueType.STRING, false, false),
                    new SlotEntry(LGModelConstants.SLOT_CODE_SYSTEM_VERSIONS, LGModelConstants.DESCR_CODE_SYSTEM_VERSIONS, ValueType.STRING, false, true),
                    new SlotEntry(LGModelConstants.SLOT_CODE_SYSTEM_FULLNAME, LGModelConstants.DESCR_CODE_SYSTEM_FULLNAME, ValueType.STRING, true, false),
                    new SlotEntry(LGModelConstants.SLOT_CODE_SYSTEM_ID, LGModelConstants.DESCR_CODE_SYSTEM_ID, ValueType.STRING, true, false),
                    new SlotEntry(LGModelConstants.SLOT_SUPPORTED_LANGUAGES, LGModelConstants.DESCR_SUPPORTED_LANGUAGES, ValueType.INSTANCE, true, true, Language_CLASS),
                    new SlotEntry(LGModelConstants.SLOT_DEFAULT_LANGUAGE, LGModelConstants.DESCR_DEFAULT_LANGUAGE, ValueType.STRING, true, false)});

    // TODO - say something about term ids and collisions

    ClassEntry Term = new ClassEntry(LGModelConstants.CLASS_TERM, TerminologyEntities,
            LGModelConstants.DESCR_TERM, null, false,
            new SlotEntry[]{
                 new SlotEntry(LGModelConstants.SLOT_TERM_TEXT, LGModelConstants.DESCR_TERM_TEXT, ValueType.STRING, true, false),
                 new SlotEntry(LGModelConstants.SLOT_TERM_ID, LGModelConstants.DESCR_TERM_ID, ValueType.STRING, false, false),
                 new SlotEntry(LGModelConstants.SLOT_TERM_LANGUAGE, LGModelConstants.DESCR_TERM_LANGUAGE, ValueType.INSTANCE, true, false, Language_CLASS),
                 new SlotEntry(LGModelConstants.SLOT_TERM_SOURCE, LGModelConstants.DESCR_TERM_SOURCE, ValueType.INSTANCE, false, true, Source_CLASS)
            });

    /**
     * The language slot accepts only Language_CLASS instances and the code-system slot accepts
     * only CodeSystem instances. Both are required.
     */
    ClassEntry ConceptDefinition = new ClassEntry(LGModelConstants.CLASS_CONCEPT_DEFINITION,
            TerminologyEntities, LGModelConstants.DESCR_CONCEPT_DEFINITION, null, false,
            new SlotEntry[]{
                    new SlotEntry(LGModelConstants.SLOT_DEFINITION_ID, LGModelConstants.DESCR_DEFINITION_ID, ValueType.STRING, false, false),
                    new SlotEntry(LGModelConstants.SLOT_DEFINITION_TEXT, LGModelConstants.DESCR_DEFINITION_TEXT, ValueType.STRING, true, false),
                    new SlotEntry(LGModelConstants.SLOT_DEFINITION_LANGUAGE, LGModelConstants.DESCR_DEFINITION_LANGUAGE, ValueType.INSTANCE, true, false, Language_CLASS),
                    new SlotEntry(LGModelConstants.SLOT_DEFINITION_SOURCE, LGModelConstants.DESCR_DEFINITION_SOURCE, ValueType.INSTANCE, false, true, Source_CLASS),
                    new SlotEntry(LGModelConstants.SLOT_DEFINITION_CODE_SYSTEM, LGModelConstants.DESCR_DEFINITION_CODE_SYSTEM, ValueType.INSTANCE, true, false, CodeSystem)
            });

    /**
     * The source slot is single-valued here but multi-valued on Term and ConceptDefinition.
     */
    ClassEntry ConceptAnnotation = new ClassEntry(LGModelConstants.CLASS_CONCEPT_ANNOTATION,
            TerminologyEntities, LGModelConstants.DESCR_CONCEPT_ANNOTATION, null, false,
            new SlotEntry[]{
                    new SlotEntry(LGModelConstants.SLOT_ANNOTATION_TEXT, LGModelConstants.DESCR_ANNOTATION_TEXT, ValueType.STRING, true, false),
                    new SlotEntry(LGModelConstants.SLOT_ANNOTATION_SOURCE, LGModelConstants.DESCR_ANNOTATION_SOURCE, ValueType.INSTANCE, false, false, Source_CLASS),
                    new SlotEntry(LGModelConstants.SLOT_ANNOTATION_LANGUAGE, LGModelConstants.DESCR_ANNOTATION_LANGUAGE, ValueType.INSTANCE, true, false, Language_CLASS),
                    new SlotEntry(LGModelConstants.SLOT_ANNOTATION_ID, LGModelConstants.DESCR_ANNOTATION_ID, ValueType.STRING, false, false),
                    new SlotEntry(LGModelConstants.SLOT_ANNOTATION_CODE_SYSTEM, LGModelConstants.DESCR_ANNOTATION_CODE_SYSTEM, ValueType.INSTANCE, true, false, CodeSystem)
            });


    /**
     * Links a designation to one required Term and one required CodeSystem. The
     * preferred-for-language flag is required and defaults to false.
     */
    ClassEntry ConceptDesignation = new ClassEntry(LGModelConstants.CLASS_CONCEPT_DESIGNATION, TerminologyEntities,
            LGModelConstants.DESCR_CONCEPT_DESIGNATION, null, false, new SlotEntry[]{
            new SlotEntry(LGModelConstants.SLOT_APPLIES_IN_CONTEXTS, LGModelConstants.DESCR_APPLIES_IN_CONTEXTS, ValueType.INSTANCE, false, true, UsageContext_CLASS),
            new SlotEntry(LGModelConstants.SLOT_PREFERRED_FOR_LANGUAGE, LGModelConstants.DESCR_PREFERRED_FOR_LANGUAGE, ValueType.BOOLEAN, true, false, null, false),
            new SlotEntry(LGModelConstants.SLOT_REPRESENTATIVE_TERM, LGModelConstants.DESCR_REPRESENTATIVE_TERM, ValueType.INSTANCE, true, false, Term),
            new SlotEntry(LGModelConstants.SLOT_DESIGNATION_CODE_SYSTEM, LGModelConstants.DESCR_DESIGNATION_CODE_SYSTEM, ValueType.INSTANCE, true, false, CodeSystem)
    });

    /**
     * Metaclass under :STANDARD-CLASS whose only template slot ties a class to one required
     * CodeSystem.
     */
    ClassEntry ConceptCodes_CLASS = new ClassEntry(
            LGModelConstants.METACLASS_TOP_THING,
            STANDARD_CLASS,
            LGModelConstants.DESCR_META_TOP_THING,
            null, false, new SlotEntry[] {
            new SlotEntry(LGModelConstants.SLOT_CONCEPT_CODESYSTEM,
                    LGModelConstants.DESCR_CONCEPT_CODESYSTEM, ValueType.INSTANCE, true, false, CodeSystem)
    });


    /**
     * Metaclass for coded concepts. It requires at least one code string and one CodeSystem.
     * manageMetaModel later restricts local concept references to it and limits its :ROLE to
     * "Abstract".
     */
    ClassEntry CodedConcept_CLASS = new ClassEntry(
            LGModelConstants.METACLASS_CODED_CONCEPT,
            STANDARD_CLASS, LGModelConstants.DESCR_META_CODED_CONCEPT,
            null, false, new SlotEntry[]{
            new SlotEntry(LGModelConstants.SLOT_CONCEPT_CODE,
                    LGModelConstants.DESCR_CONCEPT_CODE, ValueType.STRING, true, true),
            new SlotEntry(LGModelConstants.SLOT_CONCEPT_CODESYSTEM,
                    LGModelConstants.DESCR_CONCEPT_CODESYSTEM2, ValueType.INSTANCE,
                    true, false, CodeSystem),
            new SlotEntry(LGModelConstants.SLOT_CONCEPT_CONTEXT,
                    LGModelConstants.DESCR_CONCEPT_CONTEXT, ValueType.STRING, false, false)
    });


    /**
     * Order in which manageMetaModel visits entries. Parents, metaclasses and slot restrictions
     * are resolved by recursion inside add, so an entry may be created before its turn in this
     * array.
     */
    ClassEntry[] classesToCreate = { TerminologyEntities, CodedConcept,
            ConceptReference, ConceptualEntity_CLASS, ConceptualEntity_SLOT, CodedRelation_SLOT, Language_CLASS, UsageContext_CLASS,
            Source_CLASS, ConceptReferences, Languages, English, French,
            Spanish, Latin, German, Russian, CodeSystem, Term, ConceptDefinition, ConceptAnnotation, ConceptDesignation,
            ConceptCodes_CLASS, CodedConcept_CLASS, CodeSetReference_CLASS, SymbolReference_CLASS
    };

    /**
     * With toRepair, every listed entry is re-added, so existing classes get their slots, abstract
     * flag and documentation applied again. Without it, only entries whose frame is missing are
     * created, and the rest just pick up their Cls by name. The post-processing block runs only if
     * something was created or repair was requested.
     */
    public void manageMetaModel(KnowledgeBase kb, boolean toRepair) {
        // Stays true only when not repairing and every listed frame already exists.
        boolean alreadyThere = true;
        for (int i = 0; i < classesToCreate.length; i++)
            if (toRepair) {
                alreadyThere = false;
                // Clearing tried lets add act again even though an earlier call already resolved
                // this entry. The four lookup-only entries are not in the array, so they keep
                // whatever they found first.
                classesToCreate[i].tried = false;
                classesToCreate[i].add(kb);
            } else {
                // Entries found by name only take their class from the knowledge base, even if
                // their slots or settings differ.
                if (!kb.containsFrame(classesToCreate[i].className)) {
                    alreadyThere = false;
                    classesToCreate[i].tried = false;
                    classesToCreate[i].add(kb);
                } else
                    classesToCreate[i].value = kb.getCls(classesToCreate[i].className);
            }
        // The steps below dereference value on ConceptReference, Language_CLASS,
        // ConceptualEntity_CLASS, the six language entries and CodedConcept_CLASS, so the loop
        // must have resolved each of them. They run after the loop because they need classes that
        // may only now exist.
        if (!alreadyThere) {
            // Restricting local concept references to coded concepts
            Collection codedConceptClses = CollectionUtilities.createCollection(kb.getCls(LGModelConstants.METACLASS_CODED_CONCEPT));
            if (codedConceptClses != null) {
              Slot localRefSlot = kb.getSlot(LGModelConstants.SLOT_LOCAL_CONCEPT_REFERENCE);
              if (localRefSlot != null)
                 localRefSlot.setAllowedClses(codedConceptClses);
            }

            // TODO: evaluate whether referencesConceptSlot should reference general ConceptReference or CodedConcept
            if (kb.containsFrame(LGModelConstants.SLOT_REFERENCES_CONCEPT)) {
                // The current allowed classes are read, extended with the coded-concept metaclass
                // and ConceptReference, and written back, so any restriction set earlier is kept
                // alongside the new ones.
                Collection allowedClses = kb.getSlot(LGModelConstants.SLOT_REFERENCES_CONCEPT).getAllowedClses();
                allowedClses.add(kb.getCls(LGModelConstants.METACLASS_CODED_CONCEPT));
                allowedClses.add(kb.getCls(LGModelConstants.CLASS_CONCEPT_REFERENCE));
                kb.getSlot(LGModelConstants.SLOT_REFERENCES_CONCEPT).setAllowedClses(allowedClses);
            }

            // Adding documentation slot to ConceptReference class
            ConceptReference.value.addDirectTemplateSlot(kb.getSlot(":DOCUMENTATION"));

            // Referencing ISO ID global URN reference
            Language_CLASS.value.setTemplateSlotValue(kb.getSlot(LGModelConstants.SLOT_REFERENCE_CODE_SYSTEM), LGModelConstants.LANGUAGE_URI);
            // On ConceptualEntity_CLASS only, the shared references-concept slot is limited to
            // ConceptReference instances, overriding the slot-level allowed classes set above.
            ConceptualEntity_CLASS.value.setTemplateSlotAllowedClses(kb.getSlot(LGModelConstants.SLOT_REFERENCES_CONCEPT), CollectionUtilities.createCollection(ConceptReference.value));

            // Possible because English's metaclass, Language_CLASS, inherits the
            // reference-concept-code slot from ConceptReference.
            English.value.setOwnSlotValue(kb.getSlot(LGModelConstants.SLOT_REFERENCE_CONCEPT_CODE), "en");
            French.value.setOwnSlotValue(kb.getSlot(LGModelConstants.SLOT_REFERENCE_CONCEPT_CODE), "fr");
            Spanish.value.setOwnSlotValue(kb.getSlot(LGModelConstants.SLOT_REFERENCE_CONCEPT_CODE), "es");
            German.value.setOwnSlotValue(kb.getSlot(LGModelConstants.SLOT_REFERENCE_CONCEPT_CODE), "de");
            Russian.value.setOwnSlotValue(kb.getSlot(LGModelConstants.SLOT_REFERENCE_CONCEPT_CODE), "ru");
            Latin.value.setOwnSlotValue(kb.getSlot(LGModelConstants.SLOT_REFERENCE_CONCEPT_CODE), "la");


            // The single-element list serves as both the only allowed :ROLE value and its default
            // for classes whose metaclass is CodedConcept_CLASS.
            ArrayList values = new ArrayList();
            values.add("Abstract");
            CodedConcept_CLASS.value.setTemplateSlotAllowedValues(kb.getSlot(":ROLE"), values);
            CodedConcept_CLASS.value.setTemplateSlotDefaultValues(kb.getSlot(":ROLE"), values);
        }
    }
}
