/*
 * Links concept classes and relation slots in a Protégé knowledge base.
 * resolveRelationshipDefinitions walks a code system's supported relation slots and points each
 * one's references-concept slot at a matching class. A relation with no class yet is queued in the
 * static unresolvedRelationsDefinitions_ vector. resolveConceptReferences, given a concept and its
 * class, links any queued relation of that name. It then processes pending LGUnresolvedEntry
 * vectors stored in LGConceptList under the code system's unresolved key, adding the class to each
 * relation slot's allowed classes. The queue is only filled by resolveRelationshipDefinitions, so
 * it must run first for relation linking to happen.
 */
package edu.fenmeno.informatics.LexGridModel;

import edu.fenmeno.informatics.LexBIGLayer.LGLog;
import edu.fenmeno.informatics.LexBIGLayer.LGServiceManager;
import edu.fenmeno.informatics.LexBIGLayer.LGUtils;
import edu.fenmeno.informatics.LexBIGLayer.model.LGModelConstants;
import edu.fenmeno.informatics.LexGridBackendPlugin.ui.LGCrossPanelCommunication;
import edu.stanford.smi.protege.model.Cls;
import edu.stanford.smi.protege.model.Instance;
import edu.stanford.smi.protege.model.KnowledgeBase;
import edu.stanford.smi.protege.model.Slot;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import org.hl7.CTSVAPI.CompleteCodedConceptDescription;
import org.hl7.CTSVAPI.ConceptId;

/**
 * Concept Mapper, between all the concepts found in LG
 * model. Resolves pending concept references and
 * relationship definitions.
 */
public class LGMapConcepts {
	/**
	 * Vector that keeps track of all those relations that have
	 * not been defined to be associated with any concepts yet.
	 */
	private static Vector unresolvedRelationsDefinitions_ = new Vector(); 
	
	public static void resolveConceptReferences(KnowledgeBase kb, String csId, String concept, Cls refee) {
		Object obj = null;
		// If a slot named concept plus SUFFIX_REL_SLOT exists, refee becomes its
		// references-concept value and the name leaves the queue. If not, the name stays queued
		// for a later call. Exceptions are logged and swallowed.
		if(unresolvedRelationsDefinitions_.contains(concept)) {
			LGLog.info("This is a relation Node=" + concept);
			try{
				if(kb.containsFrame(concept + LGModelConstants.SUFFIX_REL_SLOT)) {
					Slot rlSlt = kb.getSlot(concept + LGModelConstants.SUFFIX_REL_SLOT);
					rlSlt.setOwnSlotValue(kb.getSlot(LGModelConstants.SLOT_REFERENCES_CONCEPT), refee);
					unresolvedRelationsDefinitions_.remove(concept);
					LGLog.info("RESOLVED relation Node=" + concept);
				}
			}catch(Exception ex){
				LGLog.info("Relationship concept=" + concept + "could not be resolved!!" + ex.getMessage());
			}
		}		
		// Pending references are a Vector of LGUnresolvedEntry built by
		// LGConceptList.addUnresolvedEntry. A stored Cls or no entry means nothing is pending.
		obj = LGConceptList.getObj(LGModelConstants.getKeyForUnResolved(csId), concept);				
			if(obj != null && obj instanceof Vector) {
				LGLog.debug("RESOLVING CONCEPT REFERENCES FOR TARGET=" + concept);
				Vector vec = (Vector)obj;
				if(vec != null) {
					LGLog.debug("Items TO BE RESOLVED=" +vec.size());
										
					int count = 0;
					for(int i = 0; i <vec.size(); i++) {
						LGUnresolvedEntry ent = (LGUnresolvedEntry)vec.elementAt(i);
						// The source concept is looked up under the resolved key. If its Cls is
						// not stored yet, the entry is skipped and count falls short.
						Cls mainConceptCls = lookupCodeById(LGModelConstants.getKeyForResolved(csId), ent.srcConcepts_);
						if(mainConceptCls != null) {
							Collection allowedClses = kb.getSlot(ent.relationName_).getAllowedClses();
							Collection templateAllowedClses = mainConceptCls.getTemplateSlotAllowedClses(kb.getSlot(ent.relationName_));
							// refee is added to the source class's template allowed classes, which
							// are written back only when changed. The slot's own allowed classes
							// are always written back, with refee added if it is absent.
							if(templateAllowedClses.isEmpty() || (!templateAllowedClses.contains(refee))) { 
								templateAllowedClses.add(refee);
								mainConceptCls.setTemplateSlotAllowedClses(kb.getSlot(ent.relationName_), templateAllowedClses);
							}
							if(allowedClses.isEmpty() || (!allowedClses.contains(refee))) {
								allowedClses.add(refee);
							}
							kb.getSlot(ent.relationName_).setAllowedClses(allowedClses);							
							++count;
						} 
					}
					// The pending vector is removed only when every entry resolved. For example,
					// with 3 entries and 2 sources found, count is 2, so warnings are logged and
					// all 3 stay. A later call reapplies the first 2, and the contains checks skip
					// refee where it is already present.
					if(count == vec.size()) {
						LGConceptList.removeEntry(LGModelConstants.getKeyForUnResolved(csId), concept);					
					} else {
						LGLog.warn("Some concepts references may not have been resolved for cs=" + csId + " concept=" + concept);
						LGLog.warn("Resolved " + count + " out of possible " + vec.size() + " concept references.");						
					}
				}
			}
		
	}
	
	/**
	 * Only Slot values of csi's supported-relations slot whose names end with SUFFIX_REL_SLOT are
	 * handled.
	 */
	public static void resolveRelationshipDefinitions(KnowledgeBase kb, Instance csi, String csid) {
		Collection collection = csi.getOwnSlotValues(kb.getSlot(LGModelConstants.SLOT_SUPPORTED_RELATIONS));
		Iterator itr = collection.iterator();
		Object ro = null;
		
		while(itr.hasNext()) {
			ro = itr.next();
			if(ro instanceof Slot) {
				Slot refSlt = (Slot)ro;
				String slotName = refSlt.getName();
				if(slotName.endsWith(LGModelConstants.SUFFIX_REL_SLOT)) {
					// Cuts the name at the first occurrence of the suffix. For example, X plus the
					// suffix gives X.
					slotName = slotName.substring(0, slotName.indexOf(LGModelConstants.SUFFIX_REL_SLOT));
					if(kb.containsFrame(slotName)){
					refSlt.setOwnSlotValue(kb.getSlot(LGModelConstants.SLOT_REFERENCES_CONCEPT), kb.getCls(slotName));
				}else{
					// With no local class of that name, the server is asked for the concept whose
					// code is slotName in csid. Its first designation is used as a class name. If
					// that class is absent, slotName itself is queued.
					try{
						// Look the relation up on the server to find its designation
						LGServiceManager mgr = LGCrossPanelCommunication.serverInterface_;
						if(mgr != null){
							ConceptId conceptId = new ConceptId();
							conceptId.setCodeSystem_id(csid);
							conceptId.setConcept_code(slotName);
							CompleteCodedConceptDescription cd = mgr.lookupCompleteCodedConcept(conceptId);
							if(cd != null){
								String desc = cd.getDesignatedBy()[0].getDesignation();
								if(!LGUtils.isNull(desc)){
									if(kb.containsFrame(desc)) {
										refSlt.setOwnSlotValue(kb.getSlot(LGModelConstants.SLOT_REFERENCES_CONCEPT), kb.getCls(desc));
									}else{
										unresolvedRelationsDefinitions_.add(slotName);
									}
								}
							}
						}else{
							LGLog.warn("Service Manager Not found while resolving relationship definitions!");
						}
					}catch(Exception ex){
						// Lookup failures are only logged, and slotName is not queued. The same
						// applies when the server returns null or an empty designation.
						LGLog.info("Relationship concept= " + slotName + " NOT Found at this time (May be created later...)! MSG= " + ex.getMessage());						
					}
				}
			}
		}
		}
		
	}
	
	/**
	 * Gets the Cls stored for a particular concept
	 * @param codeSystemId
	 * @param conceptId
	 * @return
	 */
	public static Cls lookupCodeById(String codeSystemId, String conceptId){
		// Returns null for vectors of unresolved entries, because LGConceptList.get returns only
		// stored Cls values.
		return LGConceptList.get(codeSystemId, conceptId);
	}
	
	
}
