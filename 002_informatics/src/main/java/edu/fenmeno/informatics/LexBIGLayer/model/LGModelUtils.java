/*
 * Static helpers for building and reading a Protégé knowledge base that holds coding-scheme
 * concepts. createUniqueClass adds a subclass under an existing parent class. It reuses a
 * same-named class when that class's code system matches. Otherwise it retries with a name tagged
 * by the scheme name or id through getModifiedClassName. Placeholder child classes mark parents
 * whose children are not yet loaded, and getDummyConceptClass creates or deletes them through
 * getDummyClass and createUniqueClass. toBePopulatedWithLexGrid and setPopulated read and write a
 * per-class Boolean own slot that records whether contents were loaded, while the remaining
 * helpers look up code-system instances, filter code-system lists and pick language classes.
 */
package edu.fenmeno.informatics.LexBIGLayer.model;

import edu.fenmeno.informatics.LexBIGLayer.LGLog;
import edu.fenmeno.informatics.LexBIGLayer.LGUtils;
import edu.fenmeno.informatics.LexGridBackendPlugin.ui.LGCrossPanelCommunication;
import edu.fenmeno.informatics.LexGridModel.LGMMConstants;
import edu.stanford.smi.protege.model.Cls;
import edu.stanford.smi.protege.model.Instance;
import edu.stanford.smi.protege.model.KnowledgeBase;
import edu.stanford.smi.protege.model.Slot;
import edu.stanford.smi.protege.util.CollectionUtilities;
import edu.stanford.smi.protege.widget.FormWidget;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import org.hl7.CTSVAPI.CodeSystemIdAndVersions;

public class LGModelUtils {
	
    /**
     * Returns null when parent or child is null per LGUtils.isNull, when child equals parent, or
     * when parent is not a frame in kb. The meta argument only chooses between the two createCls
     * forms when a new class is made.
     */
    public static Cls createUniqueClass(KnowledgeBase kb, String parent, String child, String meta,String currentCSN,String currentCSID) {
        Cls c = null;

        LGLog.debug("\nPARENT="+parent+", CHILD="+child+", META="+meta+", Coding Scheme="+currentCSN);

        if(LGUtils.isNull(parent) || LGUtils.isNull(child) || child.equals(parent)) {
            LGLog.debug("\nWARNING!! Class could not be created! Class Name may be null!");		
            LGLog.debug("PARENT="+parent+", CHILD="+child+", META="+meta+", Coding Scheme="+currentCSN);
            return c;
        }

        if(!kb.containsFrame(parent)) {
            return c;
        }

        //An existing child class is reused, or disambiguated by its coding scheme if that differs.
        boolean childIsClass;
        // The assignment runs before the && checks, so childIsClass is set for the else-if below.
        // With neither scheme name nor id given, an existing child is returned unchanged.
        if ((childIsClass=kb.containsFrame(child)) && LGUtils.isNull(currentCSID) && LGUtils.isNull(currentCSN)) {
            LGLog.debug("\n***WARNING!! No Class Created; Class may already exist!!");
            LGLog.debug("PARENT="+parent+", CHILD="+child+", META="+meta+", Coding Scheme="+currentCSN);
            c = kb.getCls(child);
            return c;
        }else if (childIsClass) {
            LGLog.debug("\nTrying to create class by comparing coding Scheme/System name ids...");
            LGLog.debug("PARENT="+parent+", CHILD="+child+", META="+meta+", Coding Scheme Name="+currentCSN+", Coding Scheme ID="+currentCSID);
            try {
                Cls childCls = kb.getCls(child);
                // Only a child whose code-system slot holds a non-null instance is compared;
                // otherwise control falls to the log below and c stays null.
                if(childCls!=null && childCls.hasOwnSlot(kb.getSlot(LGModelConstants.SLOT_CONCEPT_CODESYSTEM))) {
                    Instance cdsystemI = (Instance) childCls.getOwnSlotValue(kb.getSlot(LGModelConstants.SLOT_CONCEPT_CODESYSTEM));
                    if(cdsystemI!=null) {
                        LGLog.debug("Code System instance extracted !!");
                        boolean matching=false;
                        if (!LGUtils.isNull(currentCSID)) {
                            matching = currentCSID.equals((String)cdsystemI.getOwnSlotValue(kb.getSlot(LGModelConstants.SLOT_CODE_SYSTEM_ID)));
                        } else {
                            //fall back to the name so there is always a comparable slot
                            matching = currentCSN.equals((String)cdsystemI.getOwnSlotValue(kb.getSlot(LGModelConstants.SLOT_CODE_SYSTEM_NAME)));							
                        }
                        LGLog.debug("Does code system id matches with existing child node code system id? ="+matching);
                        if(!matching) {
                            // The tag prefers the scheme name over the id, e.g. child "Heart"
                            // under scheme name "ABC" retries as "Heart[ABC]" with the same
                            // parent, meta and scheme arguments.
                            if (!LGUtils.isNull(currentCSN)) {
                                return createUniqueClass(kb, parent, getModifiedClassName(child,currentCSN), meta,currentCSN,currentCSID);
                            } else {
                                return createUniqueClass(kb, parent, getModifiedClassName(child,currentCSID), meta,currentCSN,currentCSID);
                            }
                        } else return childCls;
                    }
                }
                LGLog.debug("Failed to compare and validate existing child. No Class created !!");
            }catch(Exception exp) {
                LGLog.warn("Exception occurred! Failed to compare and validate existing child. No Class created !!");
                LGLog.warn(exp.getMessage());
            }
        } else {
            try {
                // createCls takes a collection of superclasses, so the single parent is wrapped in
                // one.
                Collection pClses = CollectionUtilities.createCollection(kb.getCls(parent));
                if(LGUtils.isNull(meta))
                    c = kb.createCls(child, pClses);
                else
                    c = kb.createCls(child, pClses, kb.getCls(meta));
            }catch(Exception ep) {
                LGLog.warn("\nERROR! Class could not be created!! Exception = " + ep.getMessage()+"\n");
            }
        }

        return c;
    }

    /**
     * Appends the tag in square brackets; if LGUtils.isNull reports either argument, the original
     * name is returned as is.
     */
    public static String getModifiedClassName(String clsOriginalName,String fix) {
        if(!LGUtils.isNull(clsOriginalName) && ! LGUtils.isNull(fix)) {
            return clsOriginalName + "[" + fix + "]";
        }
        return clsOriginalName;
    }

    /**
     * An existing slot is returned untouched; isIncluded is applied only to a slot created here.
     */
    public static Slot createSlot(String name, KnowledgeBase kb, boolean isIncluded) {
        Slot slot = null;	

        slot = kb.getSlot(name);
        if(slot == null) {
            LGLog.debug("Creating slot..." + name);
            slot = kb.createSlot(name);
            slot.setIncluded(isIncluded);
        }

        return slot;
    }

    /**
     * A null selection returns codeSystems unchanged. Matching is exact and case-sensitive on the
     * code system name, and output keeps the order of codeSystems.
     */
    public static  CodeSystemIdAndVersions[] filterSelectedCodeSystems(CodeSystemIdAndVersions[] codeSystems, String[] userSelected) {
        try{ 
            if(userSelected == null) return codeSystems;
            if(codeSystems != null){				
                Vector selected = new Vector();
                for(int i=0;i<codeSystems.length;i++){
                    String csname = codeSystems[i].getCodeSystem_name();
                    boolean found=false;
                    // The found flag stops the inner loop at the first match, so each entry of
                    // codeSystems is added at most once even if userSelected repeats a name.
                    for(int j=0;j< userSelected.length && !found;j++){							
                        if(csname.equals(userSelected[j])){
                            found=true;
                            selected.addElement(codeSystems[i]);
                        }							
                    }							
                }

                // An empty match list yields null rather than an empty array, the same result as a
                // null input or a caught exception.
                if(selected.size()>0){
                    CodeSystemIdAndVersions[] outputCs = new CodeSystemIdAndVersions[selected.size()];
                    outputCs = (CodeSystemIdAndVersions[]) selected.toArray(outputCs);
                    return outputCs;
                }else{
                    return null;
                }
            }else
                return null;
        }catch(Exception ex){
            LGLog.error("Failed while filtering selected code Systems! "+ex.getMessage());
            return null;
        }		
    }

    /**
     * Scans only the direct instances of the code-system class and compares ids ignoring case. A
     * null codeSystemId makes equalsIgnoreCase throw, and nothing here catches it.
     */
    public static Instance getCodeSystemInstanceById(KnowledgeBase kb, String codeSystemId){
        Cls cdCls = kb.getCls(LGModelConstants.CLASS_CODE_SYSTEM);
        Collection cdColl = cdCls.getDirectInstances();
        Iterator cdInstances = cdColl.iterator();
        Instance cdIns = null;
        boolean found = false;
        while(cdInstances.hasNext() && !found){
            Object cdo = cdInstances.next();
            if(cdo instanceof Instance){
                cdIns = (Instance) cdo;
                String cdId = (String) cdIns.getOwnSlotValue(kb.getSlot(LGModelConstants.SLOT_CODE_SYSTEM_ID));
                if(codeSystemId.equalsIgnoreCase(cdId)) found = true;
            }				
        }
        // cdIns still holds the last instance examined, so it is cleared when no id matched.
        if(!found) cdIns=null;
        return cdIns;
    }

    /**
     * Same scan as the id lookup, matching the code-system name slot ignoring case.
     */
    public static Instance getCodeSystemInstanceByName(KnowledgeBase kb, String codeSystemName){
        Cls cdCls = kb.getCls(LGModelConstants.CLASS_CODE_SYSTEM);
        Collection cdColl = cdCls.getDirectInstances();
        Iterator cdInstances = cdColl.iterator();
        Instance cdIns = null;
        boolean found = false;
        while(cdInstances.hasNext() && !found){
            Object cdo = cdInstances.next();
            if(cdo instanceof Instance){
                cdIns = (Instance) cdo;
                String cdName = (String) cdIns.getOwnSlotValue(kb.getSlot(LGModelConstants.SLOT_CODE_SYSTEM_NAME));
                if(codeSystemName.equalsIgnoreCase(cdName)) found = true;
            }				
        }
        if(!found) cdIns=null;
        return cdIns;
    }
    
    /**
     * A null or empty code defaults to the English class. Otherwise the first two characters
     * decide, ignoring case, e.g. "es-MX" gives "_Spanish" and "ge" gives "_German". A code
     * shorter than two characters makes substring throw.
     */
    public static Cls mapLanguageCode(KnowledgeBase kb, String languageCode){
    	String targetClass;
    	
    	if(LGUtils.isNull(languageCode)){
        	targetClass="_English";
        }else{
        	String twoChars = languageCode.substring(0,2);
        	if(twoChars.equalsIgnoreCase("es") 
        			|| twoChars.equalsIgnoreCase("sp")){
        		targetClass="_Spanish";
        	}else if(twoChars.equalsIgnoreCase("la")){
        		targetClass="_Latin";
        	}else if(twoChars.equalsIgnoreCase("de") 
        		|| twoChars.equalsIgnoreCase("ge")){
        		targetClass="_German";
        	}else if(twoChars.equalsIgnoreCase("fr")){
        		targetClass="_French";
        	}else if(twoChars.equalsIgnoreCase("ru")){
                targetClass="_Russian";
            }else
        		targetClass="_English";
       }
    	
    	return kb.getCls(targetClass);
    }
    
    /**
     * The placeholder's name is derived from the parent's name by LGModelConstants.mkDmyClsName; a
     * null parent name gives null.
     */
    public static Cls getDummyClass(KnowledgeBase kb, String parentClassName){
    	Cls dummy = null;
    	if(! LGUtils.isNull(parentClassName) ){
    		dummy = kb.getCls(LGModelConstants.mkDmyClsName(parentClassName));
    	}
    	return dummy;
    }
    
    /**
     * Returns the existing placeholder, or null after deleting it when toDeleteIfFound is set.
     * When none exists and toCreateIfNotFound is set, it returns a new one. Any exception is
     * logged and the current value of dummy is returned.
     */
    public static Cls getDummyConceptClass(KnowledgeBase kb, Cls parentClass,
    		boolean toDeleteIfFound, boolean toCreateIfNotFound){
        Cls dummy=null;
        try{
	        if(parentClass == null){
	        	return null;
	        }
	        if(LGUtils.isNull(parentClass.getName())){
	        	return null;
	        }
	        
	        dummy = getDummyClass(kb, parentClass.getName());
	        
	        if(dummy==null){
	        	if(toCreateIfNotFound){
	        		String dummyClsName = LGModelConstants.mkDmyClsName(parentClass.getName());
	        		// Passing no meta, scheme name or id sends createUniqueClass down its
	        		// plain-create path, or makes it return the existing class. If it returns
	        		// null, setDocumentation throws and the outer catch returns null.
	        		dummy = LGModelUtils.createUniqueClass(
		        			kb,
		        			parentClass.getName(),
		        			dummyClsName,
		        			null,
		        			null,null);
		        	
		        	dummy.setDocumentation("This is a dummy child node to indicate that its parent node is yet to be expanded.\n"
		        			+"To expand establish connection with server first, using 'Edit' -> 'CTS Configuration' \n"
		        			+"from the menu options, then try again to expand the node");

		        	// Slots are filled only when the placeholder's metaclass carries them. Code
		        	// and display name both get the placeholder name, and the code system is
		        	// copied from the parent.
		        	if(dummy.hasOwnSlot(kb.getSlot(LGMMConstants.ms_conceptCode[0]))){
		        		dummy.setOwnSlotValue(kb.getSlot(LGMMConstants.ms_conceptCode[0]),
		        				dummyClsName);
		        	}
		        	if (dummy.hasOwnSlot(kb.getSlot(LGMMConstants.rs_displayName[0]))){
		        		dummy.setOwnSlotValue(kb.getSlot(LGMMConstants.rs_displayName[0]),
		        				dummyClsName);
		        	}
		        	if (dummy.hasOwnSlot(kb.getSlot(LGMMConstants.ms_codeSystem[0]))){
		        			dummy.setOwnSlotValue(kb.getSlot(LGMMConstants.ms_codeSystem[0]),
		        					parentClass.getOwnSlotValue(
		        							kb.getSlot(LGMMConstants.ms_codeSystem[0])));
		        	}
	        	}
	        }else{
	        	if(toDeleteIfFound){
	        		try{
		        		// The superclass link is removed before the class is deleted; dummy is set
		        		// to null afterwards so the caller sees that no placeholder remains.
		        		dummy.removeDirectSuperclass(parentClass);
		        		kb.deleteCls(dummy);
		        		dummy = null;
		        	}catch(Exception e){
		        		System.out.println("Error removing dummy Class " + dummy.getName()+" ,"
		        				+ e.getMessage());
		        	}
	        	}
	        }
        }catch(Exception e){
        	LGLog.error("Failed while creating or modifying dummy class for "
        			+parentClass.getName());
        	LGLog.error(e.getMessage());
        }
        
        return dummy;
    }

    private static boolean deactivated = false;
    /**
     * Method verifies if the entity is a Lex Grid template class or not.
     * @param pCls
     * @param hideIt - true to remove the template slot widget from the class form
     */
    public static boolean isLexGridTemplateClass(Cls pCls, boolean hideIt) {
    	
    	// A null class or a system frame whose name starts with ":" counts as a template (true). A
    	// class without the template slot is not a template.
    	if(pCls!=null && !pCls.getName().startsWith(":")) {
    		Slot isTemplateSlot = pCls.getKnowledgeBase().
    					getSlot(LGMMConstants.ms_isLexGridTemplateEntity[0]);
    		if(pCls.hasOwnSlot(isTemplateSlot)) {
    			Object slotValue = pCls.getOwnSlotValue(isTemplateSlot);
    			// With hideIt, the template slot's widget is taken off the design-time form of the
    			// class's metaclass and the form is laid out again. Errors from the relayout are
    			// printed and not passed on.
    			if(hideIt) {
    				KnowledgeBase kb = pCls.getKnowledgeBase();
    				Cls meta = pCls.getDirectType();
    				FormWidget formWidget = (FormWidget) kb.getProject().getDesignTimeClsWidget(meta);
    				if (formWidget.getSlotWidget(isTemplateSlot) != null) {
    					formWidget.replaceWidget(isTemplateSlot,
    							null);
    				}
	    				try {
	    					formWidget.setModified(true);
	    					formWidget.relayout();
	    				}catch (Exception ex) {
	    					System.out.println("This is a display error while relaying formWidget for "
	    							+ meta.getName());
	    					System.out.println(ex.getMessage());
	    				}
	    			}
    				// No stored value, or one that is not a Boolean, counts as false.
    				return Boolean.TRUE.equals(slotValue);
    		}else
    			return false;
    	}else
    		return true;
    	
    }
    
    /**
     * Null and ":" system classes are never populated. The forced-refresh flag overrides
     * everything else. A missing slot, or a value that is unset or not a Boolean, means the class
     * still needs loading.
     */
    public static boolean toBePopulatedWithLexGrid(Cls pCls){
    	if(pCls!=null && !pCls.getName().startsWith(":")) {
    		if(LGCrossPanelCommunication.forcedRefresh_)
    			return true;
    		
    		Slot isLoadedSlot = pCls.getKnowledgeBase()
    			.getSlot(LGMMConstants.ms_isLoadedWithLexGridContents[0]);
    		
    		if(isLoadedSlot==null){//slot not present in this knowledge base
    			return true;
    		}
    		
    		if(pCls.hasOwnSlot(isLoadedSlot)) {    			
    			Object slotValue = pCls.getOwnSlotValue(isLoadedSlot);   
    		
    			if(slotValue==null || ! (slotValue instanceof Boolean)){
    				return true;
    			}else{
    				boolean isLoaded = ((Boolean)slotValue).booleanValue();
    				return ! isLoaded;
    			}
    		}else
    			return true;
    	}else
    		return false;
    }
    
    /**
     * Marks whether the class has already been populated with LexGrid contents.
     * @param pCls
     * @param value
     */
    public static void setPopulated(Cls pCls, boolean value){   
    	// Does nothing when the knowledge base lacks the slot or the class does not carry it; a
    	// null pCls throws.
    	Slot isLoadedSlot = pCls.getKnowledgeBase()
    		.getSlot(LGMMConstants.ms_isLoadedWithLexGridContents[0]);
    	
    	if(isLoadedSlot==null){//slot not present in this knowledge base
    		return;
    	}
    	
    	if(pCls.hasOwnSlot(isLoadedSlot)) {    			
    			pCls.setOwnSlotValue(isLoadedSlot, value);
    	}         
    }

    /**
     * Cuts from the last "(" to the end, keeping any space before it, e.g. "Heart (123)" gives
     * "Heart " and "a(b)(c)" gives "a(b)".
     */
    public static String getNameFromSlotValueOrID(String name){
    	if(name==null) return name;
    	
	    if(name.indexOf("(") != -1){
	    	return name.substring(0,name.lastIndexOf("("));
		}else
			return name;
	    
	}    
}
