package edu.fenmeno.informatics.LexBIGSimple.lexgrid;

import edu.fenmeno.informatics.LexBIGSimple.impl.LexBIGSimpleImpl;
import edu.fenmeno.informatics.LexBIGSimple.impl.LexGridUtil;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;
import java.util.function.Supplier;

import org.LexGrid.LexBIG.DataModel.Core.AssociatedConcept;
import org.LexGrid.LexBIG.DataModel.Core.Association;
import org.LexGrid.LexBIG.DataModel.Core.ResolvedConceptReference;
import org.LexGrid.commonTypes.Property;
import org.LexGrid.concepts.Entity;

/**
 * A concept with its presentations, definitions, comments and plain properties (each table keyed by property
 * name) and the associations it is the source of. Every field is public.
 */
public class LexGridSimpleConcept {
	public String conceptCode = null;
	public String codingSchemeName = null;
	public String codeNS = null;
	public String entityDescription = null;
	/** Never null: made from the entity description, else the code, when the concept has no presentation. */
	public ConceptPresentation preferredPresentation = null;
	public Hashtable<String, Vector<ConceptPresentation>> allPresentations = new Hashtable<String, Vector<ConceptPresentation>>();
	public Hashtable<String, Vector<ConceptDefinition>> allDefinitions = new Hashtable<String, Vector<ConceptDefinition>>();
	public Hashtable<String, Vector<ConceptComment>> allComments = new Hashtable<String, Vector<ConceptComment>>();
	public Hashtable<String, Vector<ConceptSimpleProperty>> allProperties = new Hashtable<String, Vector<ConceptSimpleProperty>>();
	public Vector<ConceptAssociation> outwardAssociations = new Vector<ConceptAssociation>();

	/**
	 * Takes the details from the reference's entity (when resolved) and its getSourceOf() associations, leaving out
	 * the property and association names that skipLists skips (nothing when it is null). The preferred
	 * presentation is the first one flagged preferred, else the first one.
	 */
	public LexGridSimpleConcept(ResolvedConceptReference ref, LexBIGSimpleImpl skipLists) {
		// A null skipLists skips nothing. collect and the association loop both treat a null list
		// as empty.
		Vector<String> skipProperties = skipLists == null ? null : skipLists.skipProperties;
		Vector<String> skipAssociations = skipLists == null ? null : skipLists.skipAssociations;
		conceptCode = ref.getConceptCode();
		codingSchemeName = ref.getCodingSchemeName();
		codeNS = ref.getCodeNamespace();
		if (ref.getEntityDescription() != null)
			entityDescription = ref.getEntityDescription().getContent();
		Entity entity = ref.getReferencedEntry();
		if (entity != null) {
			// A later presentation replaces the pick only when it is flagged and the pick is not.
			// So the first flagged one wins, and with none flagged the first one stays.
			for (ConceptPresentation p : collect(allPresentations, entity.getPresentation(), ConceptPresentation::new, skipProperties))
				if (preferredPresentation == null || p.isPreferred && !preferredPresentation.isPreferred)
					preferredPresentation = p;
			collect(allDefinitions, entity.getDefinition(), ConceptDefinition::new, skipProperties);
			collect(allComments, entity.getComment(), ConceptComment::new, skipProperties);
			collect(allProperties, entity.getProperty(), ConceptSimpleProperty::new, skipProperties);
		}
		// Also reached when the entity is unresolved or every presentation was skipped. The
		// fallback holds only a value, so its id, name and language stay null.
		if (preferredPresentation == null) {
			preferredPresentation = new ConceptPresentation();
			preferredPresentation.value = LexGridUtil.isNull(entityDescription) ? conceptCode : entityDescription;
		}
		// getSourceOf() is used without a null check, so the reference must carry its source-of
		// associations.
		for (Iterator<Association> i = ref.getSourceOf().iterateAssociation(); i.hasNext();) {
			Association association = i.next();
			if (skipAssociations != null && skipAssociations.contains(association.getAssociationName()))
				continue;
			ConceptAssociation ca = new ConceptAssociation();
			ca.associationName = association.getAssociationName();
			for (AssociatedConcept target : association.getAssociatedConcepts().getAssociatedConcept()) {
				SimpleConceptReference scr = new SimpleConceptReference();
				scr.conceptCode = target.getConceptCode();
				scr.codingSchemeName = target.getCodingSchemeName();
				scr.codeNamespace = target.getCodeNamespace();
				if (target.getEntityDescription() != null)
					scr.entityDescription = target.getEntityDescription().getContent();
				// The target's name comes from its own entity's presentations. It falls back to
				// its entity description and can still end up null.
				scr.preferredName = LexGridUtil.getPreferredPresentation(target.getReferencedEntry(), null, false);
				if (LexGridUtil.isNull(scr.preferredName))
					scr.preferredName = scr.entityDescription;
				ca.spokeConcepts.add(scr);
			}
			outwardAssociations.add(ca);
		}
	}

	/** Adds the properties to the table by name and returns them in their order. */
	private static <T extends ConceptProperty> Vector<T> collect(Hashtable<String, Vector<T>> table, Property[] properties, Supplier<T> kind,
			Vector<String> skip) {
		Vector<T> added = new Vector<T>();
		for (Property p : properties) {
			if (skip != null && skip.contains(p.getPropertyName()))
				continue;
			T c = kind.get();
			c.id = p.getPropertyId();
			c.name = p.getPropertyName();
			c.value = p.getValue();
			c.language = p.getLanguage();
			c.isPreferred = p.getIsPreferred();
			c.sources = p.getSource();
			// Properties of one name share one vector, in the order given. For example, three
			// "presentation" properties give one key with three entries. A null name throws
			// NullPointerException, since Hashtable takes no null keys.
			if (!table.containsKey(c.name))
				table.put(c.name, new Vector<T>());
			table.get(c.name).add(c);
			added.add(c);
		}
		// Only the properties not skipped, in the same order as they went into the table.
		return added;
	}
}
