package edu.fenmeno.informatics.LexGridModel;

import edu.fenmeno.informatics.LexBIGLayer.LGLog;
import edu.fenmeno.informatics.LexBIGLayer.LGUtils;
import edu.stanford.smi.protege.model.Cls;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * The Hash implementation for List of Concepts and
 * their Names. For each code system the code system
 * name is used as key and all the concept codes with
 * their Cls (or their unresolved entries) are
 * maintained in the value i.e Hashtable (<concept code, Cls>).
 */
public class LGConceptList {
	/**
	 * Holds everything
	 */
	public static Hashtable abstractNodes_ = null;
	
	/**
	 * Insertions minus removals across all code systems; printAll compares it with the entries
	 * actually found.
	 */
	public static int added_ = 0;
	
	/**
	 * Gets the concepts for a particular codesystem
	 * 
	 * @param codeSystemName
	 * @return
	 */
	public static Hashtable getConcepts4CodeSystem(String codeSystemName){
		// Returns null both for an unknown code system and on failure, so callers cannot tell them
		// apart.
		if(abstractNodes_ != null){
			try{
				Hashtable concepts = (Hashtable)abstractNodes_.get(codeSystemName);
				if(concepts == null){
					LGLog.debug("No Concept found for codesystem name =" + codeSystemName);	
				}else{
					return concepts;
				}
			}catch(Exception ex){
				LGLog.warn("Failed while getting concepts for code system name =" + codeSystemName);	
				LGLog.warn("msg=" + ex.getMessage());
			}
		}
		return null;
	}
	
	public static Hashtable createNewHash(String key, Object value){
		Hashtable table = new Hashtable();
		table.put(key, value);
		return table;
	}
	
	/**
	 * First entry wins: an existing concept under the same code system is never replaced, and
	 * added_ rises only on a real insertion. Null or empty arguments are ignored.
	 */
	public static void add(String codeSystemName, String conceptName, Object entry) {
		if(LGUtils.isNull(codeSystemName) || LGUtils.isNull(conceptName) || (entry == null)) {
			LGLog.info("Either code system name or concept is null. No storage in concept list.");
			return;
		}
		if(abstractNodes_ == null) {
			abstractNodes_ = createNewHash(codeSystemName, createNewHash(conceptName, entry));
			++added_;
		} else {
			Hashtable concepts = getConcepts4CodeSystem(codeSystemName);							
			if(concepts != null) {				
				if(!concepts.containsKey(conceptName)){
					concepts.put(conceptName, entry);
					++added_;
				}	
			}else{
				concepts = createNewHash(conceptName, entry);
				abstractNodes_.put(codeSystemName, concepts);
				++added_;
			}
		}
	}
	
	/**
	 * Method, to make entries of unresolved relations.
	 * These would be the ones which will be re-resolved
	 * 
	 * @param key
	 * @param srcConcept
	 * @param relationName
	 * @param containedConceptName
	 */
	public static void addUnresolvedEntry(String key, String srcConcept, String relationName, String containedConceptName) {
		// An existing Vector is appended to in place, so add() then finds the key and stores
		// nothing new. If the concept already holds a Cls, the fresh Vector is built but never
		// stored.
		Object stored = getObj(key, containedConceptName);
		Vector entries = null;
		if(stored != null && stored instanceof Vector) {
			entries = (Vector)stored;
		} else {
			//KEEP a reference - this is a possibility where a concept which is added at the end OWES to someone else.
			entries = new Vector();
		}

		entries.addElement(new LGUnresolvedEntry(srcConcept, relationName));
		add(key, containedConceptName, entries);
	}
	
	public static Object getObj(String codeSystemName, String conceptName) {
		Object entry = null;
		if(abstractNodes_ != null) {
			Hashtable concepts = getConcepts4CodeSystem(codeSystemName);
			if(concepts != null) {
				entry = concepts.get(conceptName);
			}
		}
		return entry;
	}
	
	/**
	 * Returns null when the stored value is an unresolved Vector rather than a Cls.
	 */
	public static Cls get(String codeSystemName, String conceptName) {
		Cls cls = null;
		if(abstractNodes_ != null) {
			Hashtable concepts = getConcepts4CodeSystem(codeSystemName);
			if(concepts != null) {
				Object entry = concepts.get(conceptName);
				if(entry != null && entry instanceof Cls) {
					cls = (Cls)entry;
				}
			}
			
		}
		
		return cls;
	}
		
	/**
	 * The counter drops only when the entry existed.
	 */
	public static void removeEntry(String key, String entry) {
		Object rem = getObj(key, entry);
		if(rem != null) {
			Hashtable concepts = getConcepts4CodeSystem(key);
			concepts.remove(entry);
			--added_;
		}
	}
	
	/**
	 * The next add recreates the outer table from scratch.
	 */
	public static void removeEverything(){
		abstractNodes_ = null;
		added_ = 0;
	}
	public static void printAll() {
		int check = 0;
		LGLog.info("\n\nPrinting the HashTable of Concepts...Total ADDED=" + added_);
		if(abstractNodes_ != null) {
			for (Iterator oitr = abstractNodes_.keySet().iterator(); oitr.hasNext();){
				String key = (String) oitr.next();
				LGLog.info("CODESYSTEM NAME=" + key);
				Hashtable concepts = getConcepts4CodeSystem(key);
				if(concepts != null){
					for(Iterator iitr = concepts.keySet().iterator(); iitr.hasNext();){
						String iKey = (String) iitr.next();
						if(getObj(key, iKey) != null) {
							Object entry = getObj(key, iKey);
							if(entry instanceof Vector) {
								LGLog.info("FOUND CONCEPT=" + iKey + " Value type=" + "Vector\n");
								Vector entries = (Vector)entry;
								for(int i = 0; i < entries.size(); i++) {
									LGLog.info(" " + (LGUnresolvedEntry)entries.elementAt(i));
								}
							} else if(entry instanceof Cls) {
								LGLog.info("FOUND CONCEPT=" + iKey + " Value type=" + "Cls");
							 } else {
								LGLog.info("FOUND CONCEPT=" + iKey + " Value type=" + entry.toString());
							}
							++check;
						} else {
							LGLog.info("NOT FOUND CONCEPT=" + iKey);
						}
					}
				}else{
					LGLog.info("No Concept found for this codesystem");
				}
			}
		} else {
			LGLog.info("NO CONCEPT or CODESYSTEM FOUND!!");
		}
		LGLog.info("FOUND=" + check + " assumed=" + added_);
	}
}
