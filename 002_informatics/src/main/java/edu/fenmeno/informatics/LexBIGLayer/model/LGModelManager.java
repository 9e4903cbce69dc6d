package edu.fenmeno.informatics.LexBIGLayer.model;

import edu.fenmeno.informatics.LexBIGLayer.LGLog;
import edu.fenmeno.informatics.LexBIGLayer.LGServiceManager;
import edu.fenmeno.informatics.LexBIGLayer.LGUIConstants;
import edu.fenmeno.informatics.LexBIGLayer.LGUtils;
import edu.fenmeno.informatics.LexBIGSimple.impl.LexGridUtil;
import edu.fenmeno.informatics.LexBIGSimple.lexgrid.ConceptAssociation;
import edu.fenmeno.informatics.LexBIGSimple.lexgrid.ConceptComment;
import edu.fenmeno.informatics.LexBIGSimple.lexgrid.ConceptDefinition;
import edu.fenmeno.informatics.LexBIGSimple.lexgrid.ConceptPresentation;
import edu.fenmeno.informatics.LexBIGSimple.lexgrid.ConceptSimpleProperty;
import edu.fenmeno.informatics.LexBIGSimple.lexgrid.LexGridSimpleConcept;
import edu.fenmeno.informatics.LexBIGSimple.lexgrid.SimpleConceptReference;
import edu.fenmeno.informatics.LexGridBackendPlugin.LGConfiguration;
import edu.fenmeno.informatics.LexGridBackendPlugin.LGLexBigInstallNode;
import edu.fenmeno.informatics.LexGridBackendPlugin.LGUserPreferences;
import edu.fenmeno.informatics.LexGridBackendPlugin.LexGridBackendMain;
import edu.fenmeno.informatics.LexGridBackendPlugin.ui.LGCrossPanelCommunication;
import edu.fenmeno.informatics.LexGridBackendPlugin.ui.LGUIUtils;
import edu.fenmeno.informatics.LexGridModel.LGMMConstants;
import edu.fenmeno.informatics.LexGridModel.LGMetaModelManager;
import edu.stanford.smi.protege.model.Cls;
import edu.stanford.smi.protege.model.Frame;
import edu.stanford.smi.protege.model.Instance;
import edu.stanford.smi.protege.model.KnowledgeBase;
import edu.stanford.smi.protege.model.Project;
import edu.stanford.smi.protege.model.Slot;
import edu.stanford.smi.protege.model.ValueType;
import edu.stanford.smi.protege.ui.ProjectManager;
import edu.stanford.smi.protege.util.CollectionUtilities;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

import org.LexGrid.LexBIG.DataModel.Collections.AssociatedConceptList;
import org.LexGrid.LexBIG.DataModel.Collections.AssociationList;
import org.LexGrid.LexBIG.DataModel.Collections.LocalNameList;
import org.LexGrid.LexBIG.DataModel.Collections.NameAndValueList;
import org.LexGrid.LexBIG.DataModel.Collections.ResolvedConceptReferenceList;
import org.LexGrid.LexBIG.DataModel.Core.AssociatedConcept;
import org.LexGrid.LexBIG.DataModel.Core.Association;
import org.LexGrid.LexBIG.DataModel.Core.CodingSchemeVersionOrTag;
import org.LexGrid.LexBIG.DataModel.Core.ConceptReference;
import org.LexGrid.LexBIG.DataModel.Core.NameAndValue;
import org.LexGrid.LexBIG.DataModel.Core.ResolvedConceptReference;
import org.LexGrid.LexBIG.Exceptions.LBException;
import org.LexGrid.LexBIG.Exceptions.LBInvocationException;
import org.LexGrid.LexBIG.Impl.LexBIGServiceImpl;
import org.LexGrid.LexBIG.LexBIGService.CodedNodeGraph;
import org.LexGrid.LexBIG.LexBIGService.CodedNodeSet;
import org.LexGrid.LexBIG.LexBIGService.LexBIGService;
import org.LexGrid.LexBIG.Utility.ConvenienceMethods;
import org.LexGrid.LexBIG.Utility.Iterators.ResolvedConceptReferencesIterator;
import org.LexGrid.LexBIG.Utility.ObjectToString;
import org.LexGrid.codingSchemes.CodingScheme;
import org.LexGrid.commonTypes.EntityDescription;
import org.LexGrid.naming.Mappings;
import org.LexGrid.naming.SupportedAssociation;
import org.LexGrid.naming.SupportedAssociationQualifier;
import org.LexGrid.naming.SupportedCodingScheme;
import org.LexGrid.naming.SupportedContext;
import org.LexGrid.naming.SupportedDataType;
import org.LexGrid.naming.SupportedLanguage;
import org.LexGrid.naming.SupportedProperty;
import org.LexGrid.naming.SupportedPropertyLink;
import org.LexGrid.naming.SupportedRepresentationalForm;
import org.LexGrid.naming.SupportedSource;
import org.LexGrid.naming.SupportedStatus;
import org.LexGrid.relations.Relations;
import org.hl7.CTSVAPI.CodeSystemIdAndVersions;
import org.hl7.CTSVAPI.CodeSystemInfo;
import org.hl7.CTSVAPI.CompleteCodedConceptDescription;
import org.hl7.CTSVAPI.ConceptDesignation;
import org.hl7.CTSVAPI.ConceptId;
import org.hl7.CTSVAPI.ConceptProperty;
import org.hl7.CTSVAPI.ConceptRelationship;
import org.hl7.CTSVAPI.RelatedCode;

/**
 * 
 * Create all meta classes and initialize the meta model.
 * 
 */
public class LGModelManager {
	
	/**
	 * Running count of concepts passed to the string-based processCodeExpansion. It is
	 * pre-incremented inside the progress message, so the first concept of a session prints as
	 * [1]. Nothing in this class resets it, so the count keeps growing across loads in one
	 * session.
	 */
	public static long conceptsProcessed_ = 0;
	
	static boolean loadedConceptList=false;
	public static final String DELIM4TERMKEY = "::";
	
	public static Hashtable termInstances_ = new Hashtable();
	public static Hashtable desgInstances_ = new Hashtable();
	/**
	 * Slots and a class cached from the current knowledge base. The service-path loadCodeSystems
	 * fills them before it calls processCodeExpansions. getUniqueTermInstance,
	 * getUniqueDesignationInstance, getUniqueDefinitionInstance, getUniqueAnnotationInstance,
	 * processCodeExpansions and addConceptRelationship read them, so those methods need that load
	 * to have run first for the same knowledge base.
	 */
	public static Slot termIdSlot_ = null, termTxtSlot_ = null, termLngSlot_ = null;
	public static Slot desgPrefLangSlot_ = null, desgTermSlot_ = null;
	public static Slot conceptCodeSlot_ = null;
	public static Cls conceptReferencesCls_ = null;
	public static Slot conceptCodeSystemSlot_ = null;
	public static Slot defTxtSlot_ = null, defLngSlot_ = null;
	public static Slot annTxtSlot_ = null, annLngSlot_ = null;
	    
    /**
     * Read from the Protege project manager when the class is first loaded. It is read again on
     * every service-path scheme load, so it follows the project that is current at that time.
     */
    public static Project currProj_ = ProjectManager.getProjectManager().getCurrentProject();
	/**
	 * 
	 * This is for internal use. Its called by internal code to assemble the templates and
	 * basic Protege classes to hold the LG meta model.
	 * 
	 * @param p - project being initialized.
	 */
	public static void initMetaModel(Project p){
		// The given project's knowledge base is preferred. A null project, or one without a
		// knowledge base, falls back to the current Protege project. When neither gives a
		// knowledge base, nothing is set up.
		KnowledgeBase currentKB = null;
		if(p!=null)
			currentKB = p.getKnowledgeBase();
		if(currentKB == null)
		    currentKB = ProjectManager.getProjectManager().getCurrentProject().getKnowledgeBase();
		if(currentKB != null)
		    LGMetaModelManager.getManager(true).manageMetaModel(currentKB, false);
	}
	
	/**
	 * 
	 * This is for internal use. Its called by internal code to fix the templates and
	 * basic Protege classes to hold the LG meta model.
	 * 
	 * @param p - project being initialized.
	 */
	public static void fixMetaModel(Project p){
		// There is no fallback to the current project here. A null project or a project without a
		// knowledge base does nothing at all.
		if(p!=null){
			KnowledgeBase currentKB = p.getKnowledgeBase();
			if(currentKB!=null)
				LGMetaModelManager.getManager(false).manageMetaModel(currentKB, true);
		}
	}
	
	/**
	 * Loads every configuration previously selected in the user preferences
	 * into the Protege knowledgebase.
	 */
	public static void createTree() {
		// The start and end messages are logged even when there are no user preferences and
		// nothing is loaded in between.
		LGLog.info("Loading Started! Please wait...");
		//Register a service manager if none has been registered yet.
	    if(LGCrossPanelCommunication.serverInterface_==null)
	    {
	        // loadConfiguration and the loaders below read serverInterface_ directly. A new
	        // service manager is therefore registered before any configuration is touched, but
	        // only when none is present.
	        LGCrossPanelCommunication.register4Dialog(new LGServiceManager());
	    }
	    //The selected configurations are kept in the user preferences.
	    LGUserPreferences up = null;
		// Without user preferences the method skips straight to the closing log line. With
		// preferences, the stored names are resolved to configuration nodes in their stored order.
		if (LGCrossPanelCommunication.userPreferences_ != null) {
			up = LGCrossPanelCommunication.userPreferences_;
			String[] cfgs = up.getPreviouslySelectedCfgs();
			if (cfgs != null && cfgs.length > 0) {
				LGLog.debug("Selected Configuration to Load = "+cfgs.length);
				//Go through each config and complete the loading process for
				//selected coding schemes.
				for (int i = 0; i < cfgs.length; i++) {
					// A stored name that no longer matches a configuration node is logged as a
					// warning and skipped. The remaining configurations still load one after
					// another, each one fully before the next.
					LGConfiguration config = up
							.getConfigurationNodeByName(cfgs[i]);
					if (config != null) {
						// Load this configuration
						loadConfiguration(config);
					} else {
					    LGLog.warn("No Configuration with name "+cfgs[i]+" found!");
					}
				}
			} else {
			    LGLog.warn("No Configuration is found or selected to load!");
			}
		}
		LGLog.info("Loading Ended!");
	}
	
	
	/**
	 * Called from the above method, this routine completes all the loading for one configuration.
	 * 
	 * @param cfg - configuration to load.
	 * 
	 */
	public static void loadConfiguration(LGConfiguration cfg){
		// A null configuration is ignored without any message. Otherwise the scheme list is
		// picked, and the backend type decides which loader runs.
		if(cfg!=null){
			String[] cdschemes = null;
			// allSelected_ overrides the selection list. For example, with codingSchemes_ holding
			// three names and selectedSchemes_ holding one, allSelected_ true loads all three and
			// false loads the one.
			if(!cfg.allSelected_){
				//Pick selected configs that should be loaded
				cdschemes = cfg.selectedSchemes_;
			}
			else{
				//all coding schemes should be loaded
				cdschemes = cfg.codingSchemes_;
			}
			
			// Only a non-empty list leads to loading. The LexBIG loader then reads the scheme list
			// from cfg again, with the same allSelected_ rule, instead of taking cdschemes as an
			// argument.
			if(cdschemes != null && cdschemes.length > 0){
				/**
				 * Find from which backend we get these coding schemes.
				 * For standard code systems node will be of base type
				 * and for LexBIG installations node will of type
				 * LGLexBigInstallNode
				 */
				if(cfg.connNode_ != null && cfg.connNode_ instanceof LGLexBigInstallNode)
					loadCodeSystems(cfg);
				else{
					//Other configurations are loaded through the code systems of the service manager.
					CodeSystemIdAndVersions[] codeSystems = LGCrossPanelCommunication.serverInterface_.getSupportedCodeSystems(cfg.connNode_);
					if(codeSystems != null && codeSystems.length >0){
						//Filter only those code systems which are selected by user.
						codeSystems = LGModelUtils.filterSelectedCodeSystems(codeSystems, cdschemes);
						// The logged count is the number of names chosen in the configuration, not
						// the length of the filtered array passed on below.
						LGLog.debug("Selected Code Systems (After filter) to Load = "+cdschemes.length);
						//Lets go ahead and create metadata information and above that load the selected code systems.
						loadCodeSystems(codeSystems, cfg);
					}
				}
			}else
			{
			    LGLog.warn("No coding schemes is found or selected to load for config "+cfg.cfgName_);
			}
		}
	}
	
	/**
	 * Shared direction flag for walking a hierarchy. computeTopNodes overwrites it only after it
	 * finds roots, and processCodeExpansion reads it. While it still holds "PAR",
	 * processCodeExpansion queries the previous hierarchy level; any other value makes it query
	 * the next level.
	 */
	public static  String relationName="PAR";
	/**
	 * Set by computeTopNodes to whether the scheme name starts with the prefix that routine tests.
	 * True selects the single fixed-code root lookup instead of getHierarchyRoots.
	 */
	public static boolean specialCase=false;
	/**
	 * This is called from the above method if the underlying API i.e. LexBIG
	 * is used. It creates the meta data node for every coding scheme of the
	 * selected configuration, computes its top nodes and starts the expansion
	 * from there.
	 * 
	 * @param cfg - selected user configuration to load.
	 */
	public static void loadCodeSystems(LGConfiguration cfg){
		
		try{
			
			// Only a LexBIG install node whose connection type also matches loads here. Anything
			// else, a null cfg included, reaches the else branch. That branch throws, so the catch
			// at the end shows the message in a popup and logs it.
			if(cfg!=null && cfg.connNode_ instanceof LGLexBigInstallNode && cfg.connType_.equals(LGUIConstants.CONNECTION_TYPE_LGINSTALL))
			{
				//Get the currently open knowledgebase from Protege.
				KnowledgeBase currentKB = null;
				// The knowledge base comes from the shared project first and from
				// LexGridBackendMain.kb_ second. Without either, the method stops before any
				// scheme is read.
				Project p = LGCrossPanelCommunication.project_;
				if(p!=null)
					currentKB = p.getKnowledgeBase();
				if(currentKB == null)
					currentKB = LexGridBackendMain.kb_;
				if(currentKB == null){
					LGLog.error("Error! No Knowledgebase found to load!");
					return;
				}
				//Get the server interface from LexBIG from project state to get information about
				//selected code system.
				LGServiceManager mgr = LGCrossPanelCommunication.serverInterface_;
				// lbsimple_ is required because every scheme summary, scheme object and later
				// concept lookup on this path goes through it.
				if(mgr==null || mgr.lbsimple_ ==null){
					LGLog.error("No Service Manager found!");
					return;
				}
				System.out.println("Started at :" +new Date());
				System.out.println("Loading Code System using configuration: "+cfg.cfgName_);
				System.out.println("Loading Code Systems : "+cfg.getSelectedSchemesCount());
				//run through all code systems, get the top nodes/root nodes
				//and start the expansion from them.
				String[] cdschemes = cfg.selectedSchemes_;
				// Same rule as loadConfiguration: allSelected_ replaces the selected names with
				// every coding scheme of the configuration.
				if(cfg.allSelected_)
					cdschemes = cfg.codingSchemes_;
				for(int i=0;i<cdschemes.length;i++){
					System.out.println("Coding Scheme="+cdschemes[i]);
					System.out.println("Summary:\n" +ObjectToString.toString(mgr.lbsimple_.getCodingSchemeSummary(cdschemes[i], null)));
					//Get the coding scheme from LexBIG assuming the new version and create the meta data.
					CodingScheme cs = mgr.lbsimple_.getCodingScheme(cdschemes[i], null);
					// createCodingSchemeNode returns null for a null scheme, an empty scheme name
					// or a failed class creation. Such a scheme gets no top nodes, and the loop
					// moves on to the next name.
					Cls codeSystemClass = createCodingSchemeNode(currentKB, cs, cfg,mgr);
					System.out.println("TOP NODES.....\n");
					if(codeSystemClass!=null)
					{
						/*
						 * If a meta data structure is created for code system object, we can go ahead and 
						 * create top level nodes and start hierarchical queries for this particular
						 * coding scheme.
						 */
						ConvenienceMethods cm= null;
						CodingSchemeVersionOrTag cvt = null;
						cm = new ConvenienceMethods(new LexBIGServiceImpl());
						// The tag pins every later hierarchy query for this scheme to the version
						// that the loaded scheme object represents.
						cvt = new CodingSchemeVersionOrTag();
						cvt.setVersion(cs.getRepresentsVersion());
						String scheme = cs.getCodingSchemeName();
						String hierarchyId = null;
						String[] hierarchyIDs={};
						//get a hierarchyID for the contents.
						hierarchyIDs = cm.getHierarchyIDs(scheme, cvt);
						// The first hierarchy id is the default. A case-insensitive "IS_A"
						// anywhere in the list replaces it; for example, ids {"part_of","is_a"}
						// give "is_a". An empty list leaves the id null.
						if(hierarchyIDs.length>0)
							hierarchyId = hierarchyIDs[0];
						for(String hierarchy:hierarchyIDs)
						{

							if(hierarchy.equalsIgnoreCase("IS_A"))
							{
								hierarchyId=hierarchy;
							}
						}
						// The shared hierarchy id is first reset to "is_a" and then replaced by
						// the chosen id when that is not empty. When no id was found, "is_a" is
						// also used for this scheme's own root and level queries.
						LGCrossPanelCommunication.lexBIGHierarchyID_ = "is_a";
						if(!LexGridUtil.isNull(hierarchyId))
							LGCrossPanelCommunication.lexBIGHierarchyID_ = hierarchyId;
						else
							hierarchyId=LGCrossPanelCommunication.lexBIGHierarchyID_;
						//use hierarchyId if available to get the root nodes.
						ResolvedConceptReferenceList concepts = computeTopNodes(scheme,cvt,hierarchyId,mgr);
						//process each top node; its children are created right away or
						//later, depending on the lazy flag of the configuration.
						loadWithTopNodes(currentKB,concepts,cs,codeSystemClass,cm,cvt,hierarchyId,cfg);
					}
				}
			}
			else
			{
				// A null cfg prints as "null" in this message. The catch below turns every
				// exception on this path, thrown here or by a query, into a popup plus a warning.
				throw new Exception("No code system loaded as configuration details are wrong or missing for:"+cfg);
			}
		}catch(Exception e){
		    LGUIUtils.showInformationPopupDialog(
		    		LGUtils.getParentWindow(),
                    e.getMessage());
		    LGLog.warn(e.getMessage());
		}
	}
	
	
	
	/**
	 * Returns the root concepts where expansion starts, or null when none could be resolved. As
	 * side effects it always sets specialCase and, only when at least one root was found,
	 * relationName.
	 */
	public static ResolvedConceptReferenceList computeTopNodes(String scheme, CodingSchemeVersionOrTag cvt, String hierarchyId,LGServiceManager mgr)
	{
		//SNOMED uses a fixed root concept; other coding schemes use the
		//default API getHierarchyRoots.
		boolean snomed = false;
		// The prefix test decides between one fixed concept code and the API's hierarchy roots.
		if(scheme.startsWith("SNOMED Clinical Terms"))
			snomed = true;
		// The test result is also published through the static specialCase field, so the field
		// reflects the most recent scheme asked for roots.
		specialCase = snomed;
		ResolvedConceptReferenceList concepts= null;
		ConvenienceMethods cm=null;
		try {
			// If creating the ConvenienceMethods fails, the error is printed and cm stays null.
			// The getHierarchyRoots call below then fails inside the outer try, and its empty
			// catch leaves concepts null.
			cm = new ConvenienceMethods(new LexBIGServiceImpl());
		} catch (LBInvocationException e1) {
			e1.printStackTrace();
		} catch (LBException e1) {
			e1.printStackTrace();
		}
		try{
		if(!specialCase)
		{
			// Schemes without the prefix get their roots from getHierarchyRoots along the chosen
			// hierarchy id, for the version in cvt.
			concepts = cm.getHierarchyRoots(scheme, cvt, hierarchyId);
		}
		else 
		{
			if(!snomed){
				LexBIGService lbs = new LexBIGServiceImpl();				
				
				LocalNameList lnl = new LocalNameList();
				lnl.addEntry("Index To");
				
				NameAndValueList qualNameAndValueList = new NameAndValueList();
				
				NameAndValue qualNameAndValue = new NameAndValue();
				
				qualNameAndValue.setName("Aster");
				qualNameAndValue.setContent("Manifestation");
				qualNameAndValueList = new NameAndValueList();
				qualNameAndValueList.addNameAndValue(qualNameAndValue);
				
				CodedNodeSet cns = lbs.getCodingSchemeConcepts(scheme, cvt).restrictToProperties(lnl, null, null, null, qualNameAndValueList);
				
				ResolvedConceptReferencesIterator conceptsList = cns.resolve(null, null, null);
				
				int total = conceptsList.numberRemaining();
				
				while(conceptsList.hasNext())
				{
					System.out.println("Adding..."+((concepts==null)?"0":concepts.getResolvedConceptReferenceCount()));
					if(concepts==null)
					{
						concepts= conceptsList.next(total);
					}
					else
						concepts.addResolvedConceptReference(conceptsList.next());
				}
				Vector<String> codes = new Vector<String>();
				Iterator itr = concepts.iterateResolvedConceptReference();
				while(itr.hasNext())
				{
					
					codes.add(((ResolvedConceptReference)itr.next()).getConceptCode());
				}
				System.out.println("concepts="+concepts.getResolvedConceptReferenceCount());
				
				qualNameAndValue = new NameAndValue();
				
				qualNameAndValue.setName("Dagger");
				qualNameAndValue.setContent("Etiology");
				qualNameAndValueList = new NameAndValueList();
				qualNameAndValueList.addNameAndValue(qualNameAndValue);
				
				cns = lbs.getCodingSchemeConcepts(scheme, cvt).restrictToProperties(lnl, null, null, null, qualNameAndValueList);
				
				conceptsList = cns.resolve(null, null, null);
				
				total = conceptsList.numberRemaining();
				
				while(conceptsList.hasNext())
				{
					if(concepts==null)
					{
						System.out.println("beging adding "+total+"concepts");
						concepts= conceptsList.next(total);
					}
					else
					{
						ResolvedConceptReference rr = conceptsList.next();
						if(!codes.contains(rr.getConceptCode()))
						{
							System.out.println("Adding more = "+rr.getConceptCode());
							concepts.addResolvedConceptReference(rr);
						}
						else
						{
							System.out.println("Already there");
						}
					}
				}
				
				cns = lbs.getCodingSchemeConcepts(scheme, cvt).restrictToProperties(lnl, null, null, null, null);
				
				conceptsList = cns.resolve(null, null, null);
				concepts=null;
				
				while(conceptsList.hasNext())
				{
					if(concepts==null)
					{
						System.out.println("beging adding for multiple indices "+total+"concepts");

						concepts= conceptsList.next(1);
					}
					else
					{
						ResolvedConceptReference rr = conceptsList.next();
						if(codes.contains(rr.getConceptCode()))
							continue;
								try{
									LexGridSimpleConcept cnpct = new LexGridSimpleConcept(rr,null);
									Vector<ConceptSimpleProperty> pps = (Vector<ConceptSimpleProperty>)cnpct.allProperties.get("Index To");
									
									// Only concepts with more than one index are added.
									if(pps != null && pps.size()>1)
									{
										boolean toAdd = true;
								
										if(!toAdd)
											System.out.println("Rejecting..."+rr.getConceptCode());
										else{
											System.out.println("Adding more for multiple indices = "+cnpct.entityDescription+"("+rr.getConceptCode()+")");	
											concepts.addResolvedConceptReference(rr);		
										}
									}
								
								}
								catch(Exception ee)
								{
										System.out.println("Failed to get LexBigSimpleConcept from "+rr.getConceptCode());
										ee.printStackTrace();
								}
						
						}
				}

				System.out.println("TOTAL concepts="+concepts.getResolvedConceptReferenceCount());
				System.out.println("DONE");
			}
			else
			{
				// The prefixed scheme resolves one fixed concept code through lbsimple_ and wraps
				// it as the only top node. A null lookup leaves concepts null, and no roots are
				// reported.
				ResolvedConceptReference rcrsm = mgr.lbsimple_.getResolvedConceptReference( scheme, "138875005");
				if(rcrsm!=null){
					concepts = new ResolvedConceptReferenceList();
					concepts.addResolvedConceptReference(rcrsm);
				}
			}
		}
		}catch(Exception e){}
		// Exceptions in the queries above are swallowed, so concepts may be null or partly built
		// here. relationName changes only when at least one root exists: "inverse_isa" for the
		// prefixed scheme and the has-subtype constant otherwise. Without roots, the previous
		// value, initially "PAR", stays in effect for later expansions.
		if(concepts!=null && concepts.getResolvedConceptReferenceCount() > 0) {
    		if(snomed)
    			relationName = "inverse_isa";
    		else
    			relationName = LGModelConstants.CLS_HASSUBTYPE_RELATIONSHIP;
		}
		else
		{
			System.out.println("Failed to get root nodes, ERROR !!");
		}
			
		
		
		// A null result prints nothing here, only the failure line above. loadWithTopNodes returns
		// at once on null.
		if(concepts != null)
			System.out.println(concepts.getResolvedConceptReferenceCount()+ " TOP Nodes Found!");
		return concepts;
	}
	
	/**
	 * Starts the expansion for every top node provided by LexBIG.
	 * 
	 * @param kb - knowledge base
	 * @param rcrl - lexBIG top node objects
	 * @param codeSystem - coding scheme for top node
	 * @param codeSystemClass - parent class for top nodes.
	 * @param cm - convenience methods for lexBIG
	 * @param cvt - csvt for all
	 * @param hierarchyId - heirarchyID.
	 * @param cfg - configuration being loaded.
	 */
	public static void loadWithTopNodes(KnowledgeBase kb,ResolvedConceptReferenceList rcrl,  
			CodingScheme codeSystem,Cls codeSystemClass,ConvenienceMethods cm,
			CodingSchemeVersionOrTag cvt, String hierarchyId, LGConfiguration cfg){
		
		// A null root list, as computeTopNodes gives on failure, ends the load without a message.
		// A null scheme does the same.
		if(rcrl == null || codeSystem == null)
			return;

		LGServiceManager mgr = LGCrossPanelCommunication.serverInterface_;
		try {
			
			Iterator<ResolvedConceptReference> nodeIterator = rcrl.iterateResolvedConceptReference();
			// saveLocal_ true makes the created classes not included. import_ true turns lazy
			// loading off, so whole subtrees are created now instead of behind dummy children.
			boolean included = !cfg.saveLocal_;
			boolean lazy = !cfg.import_;
			
		    long beginTime = System.currentTimeMillis();	
			System.out.println("[Started @ "+new Date()+"]");
			
			while(nodeIterator.hasNext())
			{
				ResolvedConceptReference rcr = nodeIterator.next();
				if(rcr!=null)
				{
					String code = rcr.getConceptCode();
					// The label falls back from preferred presentation to entity description to
					// code. For example, a root with no presentation and description "Disease"
					// gets display "Disease", and one with neither gets its code.
					String display = LexGridUtil.getPreferredPresentation(rcr,null,false);
					String name = code;
					if(rcr.getEntityDescription()!=null)
						name = rcr.getEntityDescription().getContent();
					if(display == null)
						display=name;
					
					if(code != null)
					{				
							// Every root is expanded with codeSystemClass as its parent, so roots
							// become direct subclasses of the scheme class.
							// addChildrenOneMoreLevel is false, so lazy mode stops at a dummy
							// child.
							startExpansion(kb,mgr,name,display,code,codeSystemClass,codeSystem,cm,cvt,hierarchyId,included,lazy,false);				
					}
				}
			}
           try{
        	   System.out.print(" [Ended @"+new Date()+"] ");
		        long endTime = System.currentTimeMillis(); 
		        // The conversion is from milliseconds to milliseconds, so millis is just the
		        // elapsed time. Dividing by 1000 truncates: 2500 ms prints as 2 seconds.
		        long millis = TimeUnit.MILLISECONDS.convert(endTime - beginTime, TimeUnit.MILLISECONDS);     
				System.out.println("\n\n[Time to Expand= "+millis/1000+" seconds.]");	
				
           }catch(Exception e){}
		
			} catch (Exception e) {
			// An exception from any root stops the loop, so later roots are not expanded. Only the
			// stack trace is printed.
			e.printStackTrace();
		}
	}
	
	/**
	 * Incremented by findOrCreateConcept each time it reaches its create step, and never reset in
	 * this class.
	 */
	public static int conceptsCreated = 0;
	public static boolean toSnomedNodeFound = false;
	/**
	 * Queries lexBIG for the next level of the given concept and creates
	 * the children in the Protege structure.
	 * 
	 * @param kb - Protege knowledgebase.
	 * @param mgr - service manager.
	 * @param concept - concept whose children needs to be added in the tree.
	 * @param parentClass - parent of the concept node.
	 * @param hierarchyId - hierarchy to follow.
	 * @param included - if created classes are included.
	 * @param lazy - if children are created on demand.
	 */
	public static void processCodeExpansion(KnowledgeBase kb,LGServiceManager mgr,Cls concept, Cls parentClass,String hierarchyId, boolean included, boolean lazy){
		
		// Refuses a null concept. The children of an existing class come from one of two sources:
		// a stored expansion context on the service path, or LexBIG hierarchy queries on the
		// LexBIG path.
		if(concept==null)
			return;
		// A concept loaded lazily over SQL, LDAP or SOAP keeps its expansion context: its children come from that service.
		Object ctx = concept.getOwnSlotValue(kb.getSlot(LGModelConstants.SLOT_CONCEPT_CONTEXT));
		// The stored context string is sent back as bytes to expandCodeExpansionContext. The code
		// system instance linked to the concept supplies id, name and default language. The
		// concept itself becomes the base class, so the returned codes are created directly under
		// it.
		if(ctx != null){
			Instance csi = (Instance)concept.getOwnSlotValue(kb.getSlot(LGModelConstants.SLOT_CONCEPT_CODESYSTEM));
			processCodeExpansions(kb, mgr.expandCodeExpansionContext(ctx.toString().getBytes()), (String)csi.getOwnSlotValue(kb.getSlot(LGModelConstants.SLOT_CODE_SYSTEM_ID)),
					(String)csi.getOwnSlotValue(kb.getSlot(LGModelConstants.SLOT_CODE_SYSTEM_NAME)), (String)csi.getOwnSlotValue(kb.getSlot(LGModelConstants.SLOT_DEFAULT_LANGUAGE)), concept, csi, included, lazy);
			// A concept expanded from a context never takes the LexBIG path below, even if it also
			// has a code slot.
			return;
		}
		// On the LexBIG path, the code and the code system class come from meta slots written by
		// addConceptDetails. The concept must have its code slot set, because the value is
		// converted with toString without a check.
		Slot cCodeSlot = kb.getSlot(LGMMConstants.ms_conceptCode[0]);
		Slot csSlot = kb.getSlot(LGMMConstants.ms_codeSystem[0]);
		String conceptCode = concept.getOwnSlotValue(cCodeSlot).toString();
		Object csClassObj = concept.getOwnSlotValue(csSlot);
		Cls codeSystemClass = null;
		if(csClassObj!=null && csClassObj instanceof Cls)
			codeSystemClass = (Cls)csClassObj;
		String codeSystemName = null;
		// The scheme name is derived from the code system class name by getNameFromSlotValueOrID.
		// Without a scheme class, or without a code, the method returns without expanding.
		if(codeSystemClass!=null)
			codeSystemName = LGModelUtils.getNameFromSlotValueOrID(codeSystemClass.getName());
		String conceptName = LGModelUtils.getNameFromSlotValueOrID(concept.getName());

		if(conceptCode == null || codeSystemName == null){
			return;
		}
		
		// The scheme is fetched again by name with a null version, and the version it reports is
		// then pinned in the tag for the queries.
		CodingScheme cs = mgr.lbsimple_.getCodingScheme(codeSystemName, null);
		if(cs == null)
			return;
		ConvenienceMethods cm= null;
		CodingSchemeVersionOrTag cvt = null;
		try {
			cm = new ConvenienceMethods(new LexBIGServiceImpl());
			cvt = new CodingSchemeVersionOrTag();
			cvt.setVersion(cs.getRepresentsVersion());
		} catch (LBInvocationException e) {
			e.printStackTrace();
		} catch (LBException e) {
			e.printStackTrace();
		}
		
		String display = conceptName;
		try
		{
			ResolvedConceptReference rcr = mgr.lbsimple_.getResolvedConceptReference(codeSystemName, conceptCode);
			if(rcr!=null)
				display = LexGridUtil.getPreferredPresentation(rcr,null,false);

			// The first direct superclass typed by the LG concept meta class replaces the
			// parentClass argument. The concept is therefore re-expanded under its real concept
			// parent. When no superclass qualifies, the argument is kept.
			Collection<Cls> parentClss = concept.getDirectSuperclasses();
			
			if(parentClss!=null && !parentClss.isEmpty())
			{
		
				Iterator<Cls> itr = parentClss.iterator();
				while(itr.hasNext())
				{
					Cls pC  = itr.next();
					if(pC!=null)
					{
						if(pC.hasType(kb.getCls(LGMMConstants.mc_LGConcept[0])))
						{
						    parentClass = pC;
						    break;
						}
					}
				}
		
			}

			
		}catch(Exception e)
		{
			e.printStackTrace();
		}

		// startExpansion looks the class up again by name and code before adding its children. It
		// also records this scheme as the invoking one for the boundary check.
		startExpansion(kb,mgr,conceptName,display,conceptCode,parentClass,cs, cm, cvt, hierarchyId, included, lazy,false);
			
	}
	/**
	 * Name of the scheme in which the latest startExpansion call began. processAssociatedConcepts
	 * compares child schemes against it for the boundary stop. Nested calls through
	 * processCodeExpansion leave it unchanged.
	 */
	private static String invokingCodeSystemName = null;
	/**
	 * Rejects a null code, a null scheme or an empty scheme name by returning null. Otherwise it
	 * records the scheme as the invoking one and delegates, passing the scheme's own name as
	 * codeSystemName. It returns the concept class, or null when the class could not be made.
	 */
	public static Cls startExpansion(KnowledgeBase kb,LGServiceManager mgr,String conceptName,String displayName,String conceptCode, Cls parentClass, CodingScheme codeSystem, ConvenienceMethods cm, CodingSchemeVersionOrTag cvt, String hierarchyId, boolean included, boolean lazy, boolean addChildrenOneMoreLevel){
		
		if(conceptCode == null)
			return null;
		if(codeSystem == null){
			return null;
		}
		String csName = codeSystem.getCodingSchemeName();
		if(LexGridUtil.isNull( csName) )
			return null;
		invokingCodeSystemName = csName;
		
		return processCodeExpansion(kb, mgr,conceptName, displayName, conceptCode, parentClass,codeSystem,csName, cm, cvt, hierarchyId, included, lazy, addChildrenOneMoreLevel);
	}
	
	/**
	 * Creates or finds one concept class, then queries one hierarchy level from it and hands each
	 * association's concepts to processAssociatedConcepts. That method calls back here for every
	 * child it loads. Returns the concept class even when the query fails.
	 */
	public static Cls processCodeExpansion(KnowledgeBase kb,LGServiceManager mgr,String conceptName, String displayName,String conceptCode, Cls parentClass, CodingScheme codeSystem, String codeSystemName, ConvenienceMethods cm, CodingSchemeVersionOrTag cvt, String hierarchyId, boolean included, boolean lazy, boolean addChildrenOneMoreLevel){
	
	
			if(conceptCode == null)
				return null;
			if(codeSystem == null)
				return null;
			String csName = codeSystem.getCodingSchemeName();
			
			// The code label is dropped when name and code are equal. Name "C12" with code "C12"
			// prints "Processing [5]C12 (scheme)", while "Heart" with "C12" prints "Processing
			// [5][C12] Heart (scheme)".
			String codeLabel = (conceptName.equals(conceptCode))?"":"["+conceptCode+"] ";
			System.out.print("\nProcessing "+"["+(++conceptsProcessed_)+"]"+codeLabel+conceptName+" ("+codeSystem.getCodingSchemeName()+")");
				
			// addParent is true, so an existing class also gains parentClass as a direct
			// superclass. That is how a concept reached through several parents ends up under each
			// of them. A null result ends this branch.
			Cls conceptCls = createAndFillConcept(conceptName,displayName, conceptCode, codeSystem, codeSystemName, parentClass, kb, included, true);
			
			
			if(conceptCls == null)
				return null;
				
			try{
				
				AssociationList associations = null;
				
				if(associations==null)
				{
					// Any relationName other than "PAR" means roots were found. Children then come
					// from getHierarchyLevelNext, each association's concept list is processed in
					// turn, and the method returns the concept class without reaching the loop
					// below.
					if(!"PAR".equals(relationName))
					{
						associations = cm.getHierarchyLevelNext(conceptCode, hierarchyId, csName, cvt, false,null);
						if(associations!=null)
						{
							
							for (int i = 0 ;i<associations.getAssociationCount();i++ )
							{
							
								Association association= associations.getAssociation(i);
							
								if(association!=null)
								{
							
									AssociatedConceptList selectedChildren = association.getAssociatedConcepts();
							
									processAssociatedConcepts(kb, mgr,codeSystem, cm, cvt, conceptCls, selectedChildren, hierarchyId, included, lazy, addChildrenOneMoreLevel);	
									
								}
							
							}
							return conceptCls;
	
						}
						else
							return conceptCls;
						
					}
					else
					{
						
						
						// With "PAR" the previous hierarchy level is queried instead. The loop
						// below processes the concepts it returns exactly like children, under
						// this concept class.
						associations = cm.getHierarchyLevelPrev(csName, cvt, hierarchyId, conceptCode, false,null);
						
						if(associations==null)
							return conceptCls;
						
					}
				}
				
					
					// Each non-null association of the previous-level result is passed with this
					// concept as the parent class.
					for (int k = 0 ;k<associations.getAssociationCount();k++ )
					{
					
						Association association= associations.getAssociation(k);
					
						if(association!=null)
						{
					
							AssociatedConceptList children2 = association.getAssociatedConcepts();
							
							processAssociatedConcepts(kb, mgr,codeSystem, cm, cvt, conceptCls, children2, hierarchyId, included, lazy,addChildrenOneMoreLevel);	
						}
					
					}
	
			}catch(LBException le){
				// Only LBException is caught and printed here. Other runtime failures propagate to
				// the caller, which for the root loop ends the remaining roots.
				le.printStackTrace();
			}
			
			return conceptCls;
	}

	/**
	 * Creates the children of the given concept. In lazy mode only a dummy child
	 * is created, unless that fails or one more level is requested.
	 */
	public static void processAssociatedConcepts(KnowledgeBase kb,LGServiceManager mgr, CodingScheme codeSystem, ConvenienceMethods cm, CodingSchemeVersionOrTag cvt,
	Cls conceptCls, AssociatedConceptList children, String hierarchyId, boolean included, boolean lazy, boolean addChildrenOneMoreLevel)
	{
		try{
				
				if(children==null)
					return;
				
				Iterator<AssociatedConcept> childrenIterator = children.iterateAssociatedConcept();
				
				if(childrenIterator.hasNext()){
					
					// In lazy mode only the first call for a concept does any work, because an
					// existing dummy child means its children are still pending. Without a dummy,
					// a concept that already has as many direct subclasses as there are children
					// counts as loaded and is left alone. Otherwise a dummy is created and the
					// children wait. Only when the dummy cannot be made does the method fall
					// through and load them now.
					if(lazy && !addChildrenOneMoreLevel){
						Cls existingDummyCls = LGModelUtils.getDummyConceptClass(kb, conceptCls, false, false);
						if(existingDummyCls == null && children.getAssociatedConceptCount() > 0)
						{
							// For example, 3 children listed and 3 direct subclasses returns at
							// once. With 2 direct subclasses a dummy is created instead.
							if(conceptCls.getDirectSubclassCount() == children.getAssociatedConceptCount())
								return;
							Cls newDummyCls = LGModelUtils.getDummyConceptClass(kb, conceptCls, false, true);
							if(newDummyCls != null)
								return;
							LGLog.error("Failed to create dummy class for "+conceptCls.getName()+", Expanding one more level...");
						}
					}
					boolean printedStop = false;

						while(childrenIterator.hasNext()){
							
							
							AssociatedConcept child = childrenIterator.next();
							if(child == null)
								continue;
							// The child's name is its entity description when that is not empty,
							// and its code otherwise. A child with neither is skipped. The display
							// falls back to that name when the child has no preferred
							// presentation.
							String name = child.getConceptCode();
							EntityDescription ed = child.getEntityDescription();
							if(ed!= null && !LexGridUtil.isNull(ed.getContent()))
								name = ed.getContent();
		
							if(LexGridUtil.isNull(name))
								continue;
							String display = LexGridUtil.getPreferredPresentation(child.getReferencedEntry(), null, false);
							if(LexGridUtil.isNull(display))
								display = name;
							
							// A child that names its own scheme gets that scheme and its version
							// tag. If lbsimple_ cannot find the scheme, the parent's scheme and
							// tag stay in place.
							String childCSName = child.getCodingSchemeName();
							CodingScheme cs = codeSystem;
							CodingScheme cs2 = cs;
							CodingSchemeVersionOrTag cvtnew = cvt;
							if(!LexGridUtil.isNull(childCSName)){
								cs2 = mgr.lbsimple_.getCodingScheme(childCSName, null);
								if(cs2 != null)
								{
									cvtnew = new CodingSchemeVersionOrTag();
									cvtnew.setVersion(cs2.getRepresentsVersion());
									if(cs2 != null)
										cs = cs2;
								}
							}

								Cls childConceptCls = null;
								String parentCS = codeSystem.getCodingSchemeName();
								String childCS = cs.getCodingSchemeName();
								
								// With the boundary flag set, a child is not expanded when its
								// scheme equals the parent's but differs from the scheme the
								// expansion started in. The parent gets a dummy child instead, and
								// the stop message prints once per call.
								if(LGCrossPanelCommunication.stopAtCSBoundry_ && parentCS.equals(childCS) && !childCS.equals(invokingCodeSystemName))
								{
									
									if(!printedStop){
										System.out.println("\n\t<< STOP @ Leaf; children is now in ["+childCS+"] Code System. >>");
										printedStop = true;
									}
									Cls dummyCls = LGModelUtils.getDummyConceptClass(kb, conceptCls, false, true);
									if(dummyCls == null)
										LGLog.error( "Failed to create dummy class for " +conceptCls.getName());
								}
								else
								{	
									// The child is expanded first, which creates its class under
									// conceptCls and its own subtree. findOrCreateConcept then
									// looks that class up by name, code and scheme without adding
									// a parent, so childConceptCls is available for the
									// cross-scheme step below.
									processCodeExpansion(kb, mgr,name, display, child.getConceptCode(), conceptCls, cs,child.getCodingSchemeName(), cm, cvtnew, hierarchyId, included, lazy, false);
									childConceptCls = findOrCreateConcept(name,child.getConceptCode(), cs, conceptCls, kb, included,false, true);
								}
							// A child from a scheme other than the parent's is followed one step
							// further. The parent scheme's coded node graph is resolved forward
							// from the child, and targets that name their own scheme are expanded
							// under the child's class.
							if(childConceptCls != null && !codeSystem.getCodingSchemeName().equals(cs.getCodingSchemeName()))
							{
								CodedNodeGraph cng = mgr.lbsimple_.getCodedNodeGraph( codeSystem.getCodingSchemeName());
								if(cng!=null)
								{									
									ConceptReference graphFocus = new ConceptReference();
									graphFocus.setCodingSchemeName(cs.getCodingSchemeName());
									graphFocus.setConceptCode(child.getConceptCode());
									
									// The resolve is forward only, with unlimited entry depth and
									// 5000 as the last argument. Each returned reference's
									// outgoing associations supply the targets.
									ResolvedConceptReference[] list = cng.resolveAsList(graphFocus,true , false,Integer.MAX_VALUE, -1, null, null, null, 5000).getResolvedConceptReference();
									for(ResolvedConceptReference rcr:list)
									{
										AssociationList assocList = rcr.getSourceOf();
										if(assocList == null)
											continue;
										Iterator<Association> assocItr = assocList.iterateAssociation();
										while(assocItr.hasNext())
										{
											Association assoc = assocItr.next();
											for(AssociatedConcept ac:assoc.getAssociatedConcepts().getAssociatedConcept())
											{
												String cname = ac.getConceptCode();
 												EntityDescription ced = ac.getEntityDescription();
 												if(ced!= null && !LexGridUtil.isNull(ced.getContent()))
 													cname = ced.getContent();

 												if(LexGridUtil.isNull(cname))
 													continue;
 												String cdisplay = LexGridUtil.getPreferredPresentation(ac.getReferencedEntry(), null, false);
 												if(LexGridUtil.isNull(cdisplay))
 													cdisplay= cname;
 												
 												CodingScheme ccs = cs2;
 												CodingSchemeVersionOrTag cccvt = cvt;
 												// Targets without a scheme name are not expanded. A
 												// target whose scheme cannot be found falls back to
 												// the child's scheme cs2 and the parent's version
 												// tag before expansion.
 												if(!LexGridUtil.isNull(ac.getCodingSchemeName())){
 													ccs = mgr.lbsimple_.getCodingScheme(ac.getCodingSchemeName(), null);
 													if(ccs != null)
 													{
 														cccvt = new CodingSchemeVersionOrTag();
 														cccvt.setVersion(ccs.getRepresentsVersion());
 													}
 													else
 														ccs = cs2;
 													processCodeExpansion(kb, mgr,cname, cdisplay, ac.getConceptCode(), childConceptCls, ccs,ac.getCodingSchemeName(), cm, cccvt, hierarchyId, included, lazy, false);
 												}
											}
										}
									}
								}
							}
							
						}
				}
			}catch(Exception e){
				// Any exception ends the remaining children of this list after a stack trace.
				// Children already created stay in the knowledge base.
				e.printStackTrace();
			}
	}
	
	
	/**
	 * 
	 * Add or change the LG meta data for existing protege code system
	 * or create a new one.
	 * 
	 * @param kb
	 * @param displayName
	 * @param conceptCode
	 * @param conceptCls
	 * @param codeSystem
	 * @param codeSystemName
	 */
	public static void addConceptDetails(KnowledgeBase kb,String displayName, String conceptCode,Cls conceptCls, 
			CodingScheme codeSystem,String codeSystemName)
	{
		
		// Needs a code and a class. It also needs either a scheme object or a scheme name,
		// otherwise it returns without writing anything.
		if(conceptCode==null || conceptCls == null)
			return;
		if(codeSystem == null && LGUtils.isNull(codeSystemName))
			return;
		//Set the concept code and display name.
		Slot codeSlot = kb.getSlot(LGMMConstants.ms_conceptCode[0]);
		// Code and display are written on every call, replacing earlier values. displayName may be
		// null, as when an association target has no preferred name.
		conceptCls.setOwnSlotValue(codeSlot, conceptCode);
		
		Slot displaySlot = kb.getSlot(LGMMConstants.rs_displayName[0]);
		conceptCls.setOwnSlotValue(displaySlot, displayName);
		
		Slot isTemplateSlot = kb.getSlot(LGMMConstants.ms_isLexGridTemplateEntity[0]);
		// The template flag is cleared only on classes that carry that slot, which marks the class
		// as a real concept rather than a template.
		if(conceptCls.hasOwnSlot(isTemplateSlot))
			conceptCls.setOwnSlotValue(isTemplateSlot, false);
		/*
		 * Mark the class as not yet populated with LexGrid data.
		 */
		LGModelUtils.setPopulated(conceptCls, false);
		
		//Fix the code system/coding scheme name to which the concept belongs
		Slot codeSystemSlot = kb.getSlot(LGMMConstants.ms_codeSystem[0]);
		Cls codeSystemClass = null;
		if(codeSystem!=null){           
			// The scheme class is found by getCodeSystemClassName, that is, the name plus
			// "(version)". A scheme whose class was never created leaves the code system slot as
			// it was.
			codeSystemClass = kb.getCls(getCodeSystemClassName(codeSystem));
			if(codeSystemClass!=null)
				conceptCls.setOwnSlotValue(codeSystemSlot, codeSystemClass);
	    }

		// When the concept has a scheme name of its own that differs from the scheme object's name,
		// the code system link is re-pointed to the matching supported scheme of the parent.
		if(codeSystem == null || !LGUtils.isNull(codeSystemName) && !codeSystem.getCodingSchemeName().equals(codeSystemName))
		{
			// A null scheme object looks the class up by the given name directly, without checking
			// supported schemes.
			Cls childCodeSystemClass = null;
			if(codeSystem == null)
				childCodeSystemClass = kb.getCls(codeSystemName);
			else if(codeSystemClass!=null)
			{
				Slot supportedCodingSchemesSlot = kb.getSlot(LGMMConstants.ms_supportedCodingSchemes[0]);
				Collection scss = codeSystemClass.getOwnSlotValues(supportedCodingSchemesSlot);   
				
				if(scss!=null && !scss.isEmpty())
				{
					// For each entry, the supported schemes are tested in this order: exact class
					// name, class name with its last "(...)" part removed, the reference code
					// system slot, then the reference concept code slot. The first entry that
					// passes any test wins.
					Iterator itr = scss.iterator();
					while(itr.hasNext())
					{
						//In the code systems name slot, we add the Cls objects corresponding to name
						//not the simple strings.
						Object entry = itr.next();
						if(entry==null)
							continue;
						if(entry instanceof Cls)
						{
							Cls suppCSCls  = (Cls)entry;
							String supportCSName = suppCSCls.getName();
							if(LGUtils.isNull(supportCSName))
								continue;
							if(codeSystemName.equals(supportCSName))
							{
								childCodeSystemClass = suppCSCls;
								break;
							}
							// For example, name "X" matches a class named "X(1.0)", since the part
							// before the last "(" is "X". A name without "(" skips this test.
							if(supportCSName.indexOf("(")!=-1 && codeSystemName.equals(supportCSName.substring(0, supportCSName.lastIndexOf("("))))
							{
								childCodeSystemClass = suppCSCls;
								break;
							}
							Slot refCS = kb.getSlot(LGMMConstants.ms_referenceCodeSystem[0]);
							if(suppCSCls.hasOwnSlot(refCS))
							{
								
								if(codeSystemName.equals(suppCSCls.getOwnSlotValue(refCS)+""))
								{
									childCodeSystemClass = suppCSCls;							    
									break;
								}
							}
							
							Slot refCC = kb.getSlot(LGMMConstants.ms_referenceConceptCode[0]);
							if(suppCSCls.hasOwnSlot(refCC))
							{
								
								if(codeSystemName.equals(suppCSCls.getOwnSlotValue(refCC)+""))
								{
									childCodeSystemClass = suppCSCls;							    
									break;
								}
							}
						}
						
					}
					if(childCodeSystemClass !=null)
					{
						// A match that points to another class through its local concept reference
						// slot is replaced by that class. The concept therefore links to the
						// loaded scheme class rather than to the reference entry.
						Slot locCRef = kb.getSlot(LGMMConstants.ms_localConceptReference[0]);
						if(childCodeSystemClass.hasOwnSlot(locCRef) && childCodeSystemClass.getOwnSlotValue(locCRef)!=null)
						{
							if(childCodeSystemClass.getOwnSlotValue(locCRef) instanceof Cls)
							{
								childCodeSystemClass = (Cls)childCodeSystemClass.getOwnSlotValue(locCRef);
							}
						}
						
					}
				}
			}
			
			// Without a match, the link written above stays, which is the scheme class of the
			// parent scheme object, and a warning prints.
			if(childCodeSystemClass != null)
				conceptCls.setOwnSlotValue(codeSystemSlot, childCodeSystemClass);
			else
				System.out.println("WARNING! Failed to find suitable code system Cls for concept="+displayName+"("+conceptCode+") with coding scheme name="+codeSystemName+". Assigning Parent's code system.");				
		}
		
	}
	
	/**
	 * fills concept details into associated Protege structures.
	 * 
	 * @param concept -the filler object containing complete details
	 * @param conCls - the corresponding object that needs to be filled with
	 * @param codeSystemCls
	 */
	public static void fillConceptDetails(LexGridSimpleConcept concept,Cls conCls, Cls codeSystemCls, CodingScheme cs){
		// Documentation is set to the entity description. The four value kinds and the outward
		// associations are added next, and the class is marked populated only after all of them.
		// An exception in between leaves the earlier unpopulated mark in place.
		if(concept==null || conCls == null)
			return;
		
		conCls.setDocumentation(concept.entityDescription);
		//Add details for the LexGrid complex data types into the Protege KB
		addPresentations(concept,conCls,codeSystemCls);
		addDefinitions(concept,conCls,codeSystemCls);
		addComments(concept,conCls,codeSystemCls);
		addProperties(concept,conCls,codeSystemCls);
		// Outward associations use the forward slots. Their targets are created under the
		// unresolved class with this scheme object.
		addAssociations(conCls,concept.outwardAssociations,codeSystemCls,cs,false);		
		/*
		 * Now as details have been populated, mark the class as populated.
		 */
		LGModelUtils.setPopulated(conCls, true);
		
	}
	
	
	/**
	 * Adds the presentations of the concept to the given class.
	 */
	public static void addPresentations(LexGridSimpleConcept concept,Cls pCls, Cls codeSystemCls)
	{
		if(concept==null ||pCls == null)
			return;
		
		// The knowledge base is taken from the class itself, so the class and the value instances
		// always live in the same knowledge base.
		KnowledgeBase kb = pCls.getKnowledgeBase();
		Hashtable presentations = concept.allPresentations;
		if(presentations==null)
			return;
		Slot termIdSlot = kb.getSlot(LGMMConstants.ms_termId[0]);
		Slot termTextSlot = kb.getSlot(LGMMConstants.ms_termText[0]);
		Slot isPrefSlot = kb.getSlot(LGMMConstants.ms_isPreferred[0]);
		Slot sourceSlot = kb.getSlot(LGMMConstants.ms_sources[0]);
		Slot codeSystemSlot = kb.getSlot(LGMMConstants.ms_codeSystem[0]);
		Slot langSlot = kb.getSlot(LGMMConstants.ms_language[0]);
		Cls conRefCls = kb.getCls(LGMMConstants.mc_ConceptRef[0]);
			
		Cls presCls = kb.getCls(LGMMConstants.rc_Presentations[0]);
		
		Slot presentationsSlot = kb.getSlot(LGMMConstants.ms_presentations[0]);
		
		// Keys only group the presentations. Every presentation in every vector is processed, and
		// keys are not stored.
		Iterator<String> itr = presentations.keySet().iterator();
		while(itr.hasNext())
		{
			Object pO = itr.next();
			if(pO==null)
				continue;
			else
			{
				String key = (String)pO;
				Vector<ConceptPresentation> presentationV = (Vector<ConceptPresentation>)presentations.get(key);
				if(presentationV!=null)
				{
					for(int i=0;i<presentationV.size();i++ )
					{
						ConceptPresentation pres = presentationV.elementAt(i);
						if(pres == null || LGUtils.isNull(pres.value))
							continue;
						// Instances are looked up by a frame name equal to the text. Equal text
						// anywhere in the knowledge base therefore yields one shared instance,
						// whose slots were filled only when it was first made. For example, two
						// concepts with presentation "Fever" share one instance, and the language
						// and sources of the first one win.
						Instance pI = kb.getInstance(pres.value);
						if(pI==null)
						{
							pI = presCls.createDirectInstance(pres.value);
							if(pI!= null)
							{
								if(pres.id!=null)
									pI.setOwnSlotValue(termIdSlot, pres.id);
								if(pres.value!= null)
									pI.setOwnSlotValue(termTextSlot, pres.value);
								if(pres.isPreferred)
									pI.setOwnSlotValue(isPrefSlot, true);
								pI.setDirectOwnSlotValue(codeSystemSlot, codeSystemCls);
								if(pres.language!=null)
								{
									Cls lang = findOrCreateLanguageClass(kb, pres.language, null, true);
									if(lang != null)
										pI.setOwnSlotValue(langSlot, lang);
								}
								// A source is linked only when a class of that name already exists
								// and is a direct instance of the concept reference meta class, as
								// the classes addSupportedSources makes are. Other source names
								// are dropped.
								if(pres.sources!=null)
								{
									for(int j=0;j<pres.sources.length;j++)
									{
										String src = pres.sources[j];
										Cls sourceCls = kb.getCls(src);
										if(sourceCls!=null && sourceCls.hasDirectType(conRefCls))
										{
											pI.addOwnSlotValue(sourceSlot, sourceCls);
										}
										
										
									}
									
								}
							}
						}
						// The instance is added once per class, whether it was just created or
						// already existed.
						if(pI!=null && !pCls.getOwnSlotValues(presentationsSlot).contains(pI))
							pCls.addOwnSlotValue(presentationsSlot, pI);
					}
				}
			}
				
		}
    }
	
	
	/**
	 * Adds the definitions of the concept to the given class.
	 */
	public static void addDefinitions(LexGridSimpleConcept concept,Cls pCls, Cls codeSystemCls)
	{
		// Works like addPresentations, using the definitions table, the definition class and the
		// definitions slot.
		if(concept==null ||pCls == null)
			return;
		
		KnowledgeBase kb = pCls.getKnowledgeBase();
		Hashtable definitions = concept.allDefinitions;
		if(definitions==null)
			return;
		Slot termIdSlot = kb.getSlot(LGMMConstants.ms_termId[0]);
		Slot termTextSlot = kb.getSlot(LGMMConstants.ms_termText[0]);
		Slot isPrefSlot = kb.getSlot(LGMMConstants.ms_isPreferred[0]);
		Slot sourceSlot = kb.getSlot(LGMMConstants.ms_sources[0]);
		Slot codeSystemSlot = kb.getSlot(LGMMConstants.ms_codeSystem[0]);
		Slot langSlot = kb.getSlot(LGMMConstants.ms_language[0]);
		Cls conRefCls = kb.getCls(LGMMConstants.mc_ConceptRef[0]);
			
		Cls defCls = kb.getCls(LGMMConstants.rc_Definitions[0]);
		
		Slot definitionsSlot = kb.getSlot(LGMMConstants.ms_definitions[0]);
		
		Iterator<String> itr = definitions.keySet().iterator();
		while(itr.hasNext())
		{
			Object pO = itr.next();
			if(pO==null)
				continue;
			else
			{
				String key = (String)pO;
				Vector<ConceptDefinition> definitionsV = (Vector<ConceptDefinition>)definitions.get(key);
				if(definitionsV!=null)
				{
					for(int i=0;i<definitionsV.size();i++ )
					{
						ConceptDefinition defn = definitionsV.elementAt(i);
						if(defn == null || LGUtils.isNull(defn.value))
							continue;
						// As with presentations, one instance is shared per text across all
						// concepts, and only a newly created one gets its id, preferred flag,
						// language and sources.
						Instance pI = kb.getInstance(defn.value);
						if(pI==null)
						{
							pI = defCls.createDirectInstance(defn.value);
							if(pI!= null)
							{
								if(defn.id!=null)
									pI.setOwnSlotValue(termIdSlot, defn.id);
								if(defn.value!= null)
									pI.setOwnSlotValue(termTextSlot, defn.value);
								if(defn.isPreferred)
									pI.setOwnSlotValue(isPrefSlot, true);
								pI.setDirectOwnSlotValue(codeSystemSlot, codeSystemCls);
								if(defn.language!=null)
								{
									Cls lang = findOrCreateLanguageClass(kb, defn.language, null, true);
									if(lang != null)
										pI.setOwnSlotValue(langSlot, lang);
								}
								if(defn.sources!=null)
								{
									for(int j=0;j<defn.sources.length;j++)
									{
										String src = defn.sources[j];
										Cls sourceCls = kb.getCls(src);
										if(sourceCls!=null && sourceCls.hasDirectType(conRefCls))
										{
											pI.addOwnSlotValue(sourceSlot, sourceCls);
										}
										
										
									}
									
								}
							}
						}
						if(pI!=null && !pCls.getOwnSlotValues(definitionsSlot).contains(pI))
							pCls.addOwnSlotValue(definitionsSlot, pI);
					}
				}
			}
				
		}
    }
	
	/**
	 * Adds the comments of the concept to the given class.
	 */
	public static void addComments(LexGridSimpleConcept concept,Cls pCls, Cls codeSystemCls)
	{
		// Works like addPresentations, using the comments table, the comment class and the
		// comments slot.
		if(concept==null ||pCls == null)
			return;
		
		KnowledgeBase kb = pCls.getKnowledgeBase();
		Hashtable comments = concept.allComments;
		if(comments==null)
			return;
		Slot termIdSlot = kb.getSlot(LGMMConstants.ms_termId[0]);
		Slot termTextSlot = kb.getSlot(LGMMConstants.ms_termText[0]);
		Slot isPrefSlot = kb.getSlot(LGMMConstants.ms_isPreferred[0]);
		Slot sourceSlot = kb.getSlot(LGMMConstants.ms_sources[0]);
		Slot codeSystemSlot = kb.getSlot(LGMMConstants.ms_codeSystem[0]);
		Slot langSlot = kb.getSlot(LGMMConstants.ms_language[0]);
		Cls conRefCls = kb.getCls(LGMMConstants.mc_ConceptRef[0]);
			
		Cls cmtCls = kb.getCls(LGMMConstants.rc_Comments[0]);
		
		Slot commentsSlot = kb.getSlot(LGMMConstants.ms_comments[0]);
		
		Iterator<String> itr = comments.keySet().iterator();
		while(itr.hasNext())
		{
			Object pO = itr.next();
			if(pO==null)
				continue;
			else
			{
				String key = (String)pO;
				Vector<ConceptComment> commentsV = (Vector<ConceptComment>)comments.get(key);
				if(commentsV!=null)
				{
					for(int i=0;i<commentsV.size();i++ )
					{
						ConceptComment cmts = commentsV.elementAt(i);
						if(cmts == null || LGUtils.isNull(cmts.value))
							continue;
						// A comment whose text already names any instance reuses it, even one made
						// as a presentation or definition.
						Instance pI = kb.getInstance(cmts.value);
						if(pI==null)
						{
							pI = cmtCls.createDirectInstance(cmts.value);
							if(pI!= null)
							{
								if(cmts.id!=null)
									pI.setOwnSlotValue(termIdSlot, cmts.id);
								if(cmts.value!= null)
									pI.setOwnSlotValue(termTextSlot, cmts.value);
								if(cmts.isPreferred)
									pI.setOwnSlotValue(isPrefSlot, true);
								pI.setDirectOwnSlotValue(codeSystemSlot, codeSystemCls);
								if(cmts.language!=null)
								{
									Cls lang = findOrCreateLanguageClass(kb, cmts.language, null, true);
									if(lang != null)
										pI.setOwnSlotValue(langSlot, lang);
								}
								if(cmts.sources!=null)
								{
									for(int j=0;j<cmts.sources.length;j++)
									{
										String src = cmts.sources[j];
										Cls sourceCls = kb.getCls(src);
										if(sourceCls!=null && sourceCls.hasDirectType(conRefCls))
										{
											pI.addOwnSlotValue(sourceSlot, sourceCls);
										}
										
										
									}
									
								}
							}
						}
						if(pI!=null && !pCls.getOwnSlotValues(commentsSlot).contains(pI))
							pCls.addOwnSlotValue(commentsSlot, pI);
					}
				}
			}
				
		}
    }
	
	/**
	 * Adds the remaining properties of the concept to the given class.
	 */
	public static void addProperties(LexGridSimpleConcept concept,Cls pCls, Cls codeSystemCls)
	{
		if(concept==null ||pCls == null)
			return;
		
		KnowledgeBase kb = pCls.getKnowledgeBase();
		Hashtable properties = concept.allProperties;
		if(properties==null)
			return;
		Slot termIdSlot = kb.getSlot(LGMMConstants.ms_termId[0]);
		Slot termNameSlot = kb.getSlot(LGMMConstants.ms_termName[0]);
		Slot termTextSlot = kb.getSlot(LGMMConstants.ms_termText[0]);
		Slot isPrefSlot = kb.getSlot(LGMMConstants.ms_isPreferred[0]);
		Slot sourceSlot = kb.getSlot(LGMMConstants.ms_sources[0]);
		Slot codeSystemSlot = kb.getSlot(LGMMConstants.ms_codeSystem[0]);
		Slot langSlot = kb.getSlot(LGMMConstants.ms_language[0]);
		Cls conRefCls = kb.getCls(LGMMConstants.mc_ConceptRef[0]);
			
		Cls propCls = kb.getCls(LGMMConstants.rc_ConceptTerms[0]);
		
		Slot propertiesSlot = kb.getSlot(LGMMConstants.ms_properties[0]);
		
		Iterator<String> itr = properties.keySet().iterator();
		while(itr.hasNext())
		{
			Object pO = itr.next();
			if(pO==null)
				continue;
			else
			{
				String key = (String)pO;
				Vector<ConceptSimpleProperty> propertiesV = (Vector<ConceptSimpleProperty>)properties.get(key);
				if(propertiesV!=null)
				{
					for(int i=0;i<propertiesV.size();i++ )
					{
						ConceptSimpleProperty prps = propertiesV.elementAt(i);
						if(prps ==null || LGUtils.isNull(prps.value))
							continue;
						Instance pI = kb.getInstance(prps.value);
						if(pI==null)
						{
							pI = propCls.createDirectInstance(prps.value);
							if(pI!= null)
							{
								if(prps.id!=null)
									pI.setOwnSlotValue(termIdSlot, prps.id);
								// Only properties record their name in the term name slot. The
								// filter before the slot is added reads that name back.
								if(prps.name!=null)
									pI.setOwnSlotValue(termNameSlot, prps.name);
								if(prps.value!= null)
									pI.setOwnSlotValue(termTextSlot, prps.value);
								if(prps.isPreferred)
									pI.setOwnSlotValue(isPrefSlot, true);
								pI.setDirectOwnSlotValue(codeSystemSlot, codeSystemCls);
								if(prps.language!=null)
								{
									Cls lang = findOrCreateLanguageClass(kb, prps.language, null, true);
									if(lang != null)
										pI.setOwnSlotValue(langSlot, lang);
								}
								if(prps.sources!=null)
								{
									for(int j=0;j<prps.sources.length;j++)
									{
										String src = prps.sources[j];
										Cls sourceCls = kb.getCls(src);
										if(sourceCls!=null && sourceCls.hasDirectType(conRefCls))
										{
											pI.addOwnSlotValue(sourceSlot, sourceCls);
										}
										
										
									}
									
								}
							}
						}
						// Properties whose term name is presentation, definition or comment are
						// kept out of the plain property slot. They have their own slots. A shared
						// instance with no term name counts as a plain property.
						if(pI!=null && !LGMMConstants.rc_Presentations[0].equals(String.valueOf(pI.getOwnSlotValue(termNameSlot))) &&  !LGMMConstants.rc_Definitions[0].equals(String.valueOf(pI.getOwnSlotValue(termNameSlot))) && !LGMMConstants.rc_Comments[0].equals(String.valueOf(pI.getOwnSlotValue(termNameSlot))) && !pCls.getOwnSlotValues(propertiesSlot).contains(pI))
							pCls.addOwnSlotValue(propertiesSlot, pI);
					}
				}
			}
				
		}
    }

	/**
	 * Adds the association targets as values of the association slots of the given class.
	 * 
	 * @param pCls
	 * @param associationTargets
	 * @param codeSystemCls
	 * @param cs
	 * @param isInverseDirection - use the inverse slot where one exists.
	 */
	public static void addAssociations(Cls pCls, Vector<ConceptAssociation> associationTargets, Cls codeSystemCls, CodingScheme cs, boolean isInverseDirection)
	{
		if(associationTargets ==null || pCls == null)
			return;
		
		KnowledgeBase kb = pCls.getKnowledgeBase();	
		// Classes created for association targets share the source class's included flag.
		boolean included = pCls.isIncluded();
			
		if(associationTargets == null)
			return;
		
		// Targets start under the unresolved class. createAndFillConcept removes that superclass
		// once the same target is reached under another parent while it still needs populating.
		Cls unresolvedCls = kb.getCls(LGMMConstants.rc_Unresolved[0]);
		
		for(int i=0; i<associationTargets.size();i++)
		{
			ConceptAssociation ca = associationTargets.elementAt(i);
			if(ca == null)
				continue;
						
			// The relationship slot may be created here. An association name that yields no slot
			// skips all of its targets.
			Slot assocSlot = findOrCreateRelationshipSlot(ca.associationName, kb,included);
			if(assocSlot == null)
				continue;
			Slot slotToworkWith = assocSlot;
			// The inverse direction uses the slot's inverse only when one is set. Otherwise it
			// falls back to the forward slot.
			if(isInverseDirection && assocSlot.getInverseSlot()!=null)
				slotToworkWith = assocSlot.getInverseSlot();
			Iterator<SimpleConceptReference> itr = ca.spokeConcepts.iterator();
			while(itr.hasNext())
			{
				SimpleConceptReference scr = itr.next();
				if(scr == null)
					continue;
				
				// The name falls back from preferred name to code. For example, a target with code
				// "123" and no preferred name makes a class named "123(123)" through
				// makeConceptClsName.
				String name = scr.preferredName;
				if(LexGridUtil.isNull(name))
					name = scr.conceptCode;
				Cls spokeCls = LGModelManager.createAndFillConcept(name,scr.preferredName,scr.conceptCode,cs,scr.codingSchemeName, unresolvedCls, kb,included,false);
				// Targets that already fill the slot are not added twice. A target that could not
				// be created is skipped.
				if(spokeCls == null || pCls.getOwnSlotValues(slotToworkWith).contains(spokeCls))
					continue;
					pCls.addOwnSlotValue(slotToworkWith, spokeCls);
	
			}			
		}
    }
	
	
	
	
	/**
	 * 
	 * Loads the given code systems through the service manager.
	 * 
	 * @param codeSystems - server/code systems selected from the tree.
	 * @param cfg - the configuration object identifying it.
	 */
	public static void loadCodeSystems(CodeSystemIdAndVersions[] codeSystems, LGConfiguration cfg){
	
		// A null or empty array logs and returns. cfg must not be null on that path, since its
		// name is part of the message.
		if(codeSystems == null || codeSystems.length < 1)
		{
			LGLog.warn("No code systems found to load for configuration!"+cfg.cfgName_);
			return;
		}
				
		//Retrieve the knowledgeBase from Protege.
		KnowledgeBase currentKB = null;
		// Same knowledge base fallback as the LexBIG loader: the shared project first, then
		// LexGridBackendMain.kb_.
		Project p = LGCrossPanelCommunication.project_;
		if(p!=null)
			currentKB = p.getKnowledgeBase();
		if(currentKB == null)
			currentKB = LexGridBackendMain.kb_;
		if(currentKB == null){
			LGLog.error("Error! No Knowledgebase found to load!");
			return;
		}
		//Retrieve the server interface from last registered state
		LGServiceManager mgr = LGCrossPanelCommunication.serverInterface_;
		if(mgr == null){
			LGLog.error("No Service Manager found!");
			return;
		}
		
		for ( int i = 0; i < codeSystems.length; i++ )
        {
			String codeSystemName = codeSystems[i].getCodeSystem_name();
			String codeSystemId = codeSystems[i].getCodeSystem_id();
            try
            {
            	// The one-element array is an out parameter. createCodingSchemeMetaNodes writes
            	// the scheme's first supported language into it. It stays empty when the code
            	// system instance already existed or the scheme lists no languages.
            	String[] defaultCodeSystemLanguage = new String[]{""};
                Cls codeSystemBase = createCodingSchemeMetaNodes(currentKB, codeSystems[i], cfg,defaultCodeSystemLanguage);
                
                if(codeSystemBase != null  )
                {
                    // The code system instance is looked up by name and passed on so that concepts
                    // and placeholders can point to it.
                    Instance codeSystemInstance = LGModelUtils.getCodeSystemInstanceByName(currentKB, codeSystemName);
                    
                    try
                    {
                        // The expansion starts from a concept id with an empty code, the
                        // has-subtype relation and the default language found above.
                        ConceptId conceptId = new ConceptId();
                        conceptId.setCodeSystem_id( codeSystemId );
                        conceptId.setConcept_code( "" );
                        
                        RelatedCode[] rcds = mgr.lookupCodeExpansion( conceptId, LGModelConstants.CLS_HASSUBTYPE_RELATIONSHIP,defaultCodeSystemLanguage[0] );
                        
                        // Without a configuration the defaults are included and lazy.
                        boolean included = true;
                        if(cfg != null)
                        	included = !cfg.saveLocal_;
                        boolean lazy = true;
                        if(cfg != null)
                        	lazy = !cfg.import_;
                        
                        
                        
            			// The shared slots and the references class are refreshed for this
            			// knowledge base before each scheme's expansions, because the instance
            			// lookups and processCodeExpansions read them.
            			termIdSlot_ = currentKB.getSlot(LGModelConstants.SLOT_TERM_ID);
                    	termTxtSlot_ = currentKB.getSlot(LGModelConstants.SLOT_TERM_TEXT);
                    	termLngSlot_ = currentKB.getSlot(LGModelConstants.SLOT_TERM_LANGUAGE);
                    	desgPrefLangSlot_ = currentKB.getSlot(LGModelConstants.SLOT_PREFERRED_FOR_LANGUAGE);
                    	desgTermSlot_ = currentKB.getSlot(LGModelConstants.SLOT_REPRESENTATIVE_TERM);
                    	conceptCodeSlot_ = currentKB.getSlot(LGModelConstants.SLOT_CONCEPT_CODE);
                    	conceptReferencesCls_ = currentKB.getCls(LGModelConstants.CLASS_CONCEPT_REFERENCES);
                    	conceptCodeSystemSlot_ = currentKB.getSlot(LGModelConstants.SLOT_CONCEPT_CODESYSTEM);
       				    currProj_ = ProjectManager.getProjectManager().getCurrentProject();
                    	defTxtSlot_ = currentKB.getSlot(LGModelConstants.SLOT_DEFINITION_TEXT);
                    	defLngSlot_ = currentKB.getSlot(LGModelConstants.SLOT_DEFINITION_LANGUAGE);
                    	annTxtSlot_ = currentKB.getSlot(LGModelConstants.SLOT_ANNOTATION_TEXT);
                    	annLngSlot_ = currentKB.getSlot(LGModelConstants.SLOT_ANNOTATION_LANGUAGE);


                        processCodeExpansions(currentKB,rcds,codeSystemId,codeSystemName,defaultCodeSystemLanguage[0], codeSystemBase, codeSystemInstance, included, lazy);

                    }
                    catch ( Exception e )
                    {
                        // A failure in one scheme's expansion is logged, and the loop continues
                        // with the next scheme.
                        LGLog.error("There were some problems while loading concepts. \nSome Coding schemes/Concepts not found or created !!");
                        LGLog.error(e.getMessage());
                    }
                    
                }
                
            }
            catch ( Exception e )
            {
                LGLog.error("Error while creating Code System Node for " + codeSystemName + " !!");
                LGLog.error(e.getMessage());
            }
            
        }
	}
	
	/**
	 * Creates the Protege class and meta classes for a LexBIG coding scheme,
	 * unless its class already exists.
	 * 
	 * @param kb
	 * @param codeSystem
	 * @param cfg
	 * @param mgr
	 * @return the code system class, or null on failure.
	 */
	public static Cls createCodingSchemeNode(KnowledgeBase kb,CodingScheme codeSystem, LGConfiguration cfg, LGServiceManager mgr)
	{
		
		// Returns null for a null scheme, an empty name or a failed class creation. Otherwise it
		// returns the scheme class, new or existing.
		if(codeSystem == null)
			return null;
		
        String csName = codeSystem.getCodingSchemeName();
        if(LGUtils.isNull(csName))
        {
        	System.out.println("Code system name not found.");
        	return null;
        }
        codeSystem.getRepresentsVersion();
		boolean included = true;
		if(cfg != null){
			included = !cfg.saveLocal_;
		}
		
		boolean newCodeSystem = false;
		
		// All three names derive from "name(version)": the class name itself, and two meta class
		// names built from it by LGMMConstants with their suffixes.
		String codeSystemMetaClassName = getCodeSystemMetaClassName(codeSystem);
		String codeSystemConceptMetaClassName = getCodeSystemConceptMetaClassName(codeSystem);
		String codeSystemClassName = getCodeSystemClassName(codeSystem);
		Cls codeSystemMetaClass = null;
		// An existing class with the scheme's class name means the scheme was created before. Its
		// metadata then stays as it is, and only its included flag is updated.
		Cls codeSystemClass = kb.getCls(codeSystemClassName);
		Cls codeSystemConceptMetaClass = null;
		if(codeSystemClass == null)
		{
			// The meta classes come first so that the scheme class can be created with its meta
			// class as type. findOrCreateConcept later requires the concept meta class before it
			// makes any concept of this scheme.
			codeSystemMetaClass = LGModelUtils.createUniqueClass(kb ,LGMMConstants.mc_LGCodeSystem[0],codeSystemMetaClassName,null,null,null);
			if(codeSystemMetaClass == null)
			{
				System.out.println("Failed to create meta class for CodeSystem="+csName);
				return null;
			}
			
			codeSystemMetaClass.setIncluded(included);
			codeSystemConceptMetaClass = LGModelUtils.createUniqueClass(kb ,LGMMConstants.mc_LGConcept[0],codeSystemConceptMetaClassName,null,null,null);
			if(codeSystemConceptMetaClass == null)
			{
				System.out.println("Failed to create meta class for CodeSystem concepts for code system="+csName);
				return null;
			}
			codeSystemConceptMetaClass.setIncluded(included);

			// The scheme class is created under the code systems container with the new meta class
			// as its type.
			codeSystemClass = LGModelUtils.createUniqueClass(kb ,LGMMConstants.rc_LexGridCodeSystems[0],codeSystemClassName,codeSystemMetaClassName,null,null);
			newCodeSystem = true;
		}
        if(codeSystemClass == null)
		{
			System.out.println("Failed to create Protege class for CodeSystem="+csName+", It may already be loaded!");
			return null;
		}
        codeSystemClass.setIncluded(included);
		
		if(newCodeSystem)
		{
			// A scheme missing its concept count, copyright or description leaves those slots empty.
			codeSystemClass.setOwnSlotValue(kb.getSlot(LGMMConstants.ms_approximateConceptCount[0]), codeSystem.getApproxNumConcepts() == null ? null : codeSystem.getApproxNumConcepts().intValue());
			codeSystemClass.setOwnSlotValue(kb.getSlot(LGMMConstants.ms_codeSystemCopyright[0]), codeSystem.getCopyright() == null ? null : codeSystem.getCopyright().getContent());
			// The default language is stored as a language class, created when missing, so it is
			// shared with presentation languages.
			codeSystemClass.setOwnSlotValue(kb.getSlot(LGMMConstants.ms_defaultLanguage[0]), findOrCreateLanguageClass(kb, codeSystem.getDefaultLanguage(), null,included));
			String description = codeSystem.getEntityDescription() == null ? null : codeSystem.getEntityDescription().getContent();
			codeSystemClass.setOwnSlotValue(kb.getSlot(LGMMConstants.ms_description[0]), description);
			// The description goes both to the description slot and to Protege's documentation
			// slot. A scheme without one clears both.
			codeSystemClass.setOwnSlotValue(kb.getSlot(":DOCUMENTATION"), description);
			codeSystemClass.setOwnSlotValue(kb.getSlot(LGMMConstants.ms_codySystemFormalName[0]), codeSystem.getFormalName());
			codeSystemClass.setOwnSlotValue(kb.getSlot(LGMMConstants.ms_codeSystemRegisteredName[0]), codeSystem.getCodingSchemeURI());
			codeSystemClass.setOwnSlotValue(kb.getSlot(LGMMConstants.ms_version[0]), codeSystem.getRepresentsVersion());
			codeSystemClass.setOwnSlotValue(kb.getSlot(LGMMConstants.ms_version[0]), codeSystem.getRepresentsVersion());
			Slot isTemplateSlot = kb.getSlot(LGMMConstants.ms_isLexGridTemplateEntity[0]);
			if(codeSystemClass.hasOwnSlot(isTemplateSlot))
				codeSystemClass.setOwnSlotValue(isTemplateSlot, false);
			LGModelUtils.setPopulated(codeSystemClass, false);
			
			
			//Add all supported classes meta data
			addLocalNames(codeSystem, codeSystemClass, kb);
			addSupportedProperties(codeSystem, codeSystemClass, kb, included);
			addSupportedLanguages(codeSystem, codeSystemClass, kb, included);
			// This step may call createCodingSchemeNode for each referenced scheme. The scheme
			// class already exists by now, so a reference back to this scheme returns at once,
			// which stops cycles between schemes that refer to each other.
			addSupportedCodeSystems(codeSystem, codeSystemClass, kb, included, mgr, cfg);
			addSupportedConceptStatus(codeSystem, codeSystemClass, kb, included);
			addSupportedContext(codeSystem, codeSystemClass, kb, included);
			addSupportedPropertyLinks(codeSystem, codeSystemClass, kb, included);
			addSupportedRepresentationFormats(codeSystem, codeSystemClass, kb, included);
			addSupportedRepresentationalForms(codeSystem, codeSystemClass, kb, included);
			addSupportedSources(codeSystem, codeSystemClass, kb, included);
			addSupportedAssociationQualifiers(codeSystem, codeSystemClass, kb, included);
			addSupportedAssociations(codeSystem, codeSystemConceptMetaClass,codeSystemClass, kb, included);
			LGModelUtils.setPopulated(codeSystemClass, false);
		}
		return codeSystemClass;
		
	}
	
	
	/**
	 * For example, name "ABC" with version "1.0" gives "ABC(1.0)", and an empty version gives
	 * "ABC". A null scheme or an empty name gives null.
	 */
	public static String getCodeSystemClassName(CodingScheme codeSystem)
	{
		if(codeSystem == null)
			return null;
		String codeSystemName = codeSystem.getCodingSchemeName();
		String version =  codeSystem.getRepresentsVersion();
		if(LGUtils.isNull(codeSystemName))
			return null;
		String csClass = codeSystemName;
		if(!LGUtils.isNull(version))
			csClass += "("+version+")";
		
		return csClass;
	}
	
	public static String getCodeSystemMetaClassName(CodingScheme codeSystem)
	{
		// Both meta class names are null whenever the class name is null.
		String name = getCodeSystemClassName(codeSystem);
		if(name == null)
			return null;
		
		return  LGMMConstants.addCodeSystemMetaSuffix(LGMMConstants.metaClassName(name));
		
	}
	
	public static String getCodeSystemConceptMetaClassName(CodingScheme codeSystem)
	{
		String name = getCodeSystemClassName(codeSystem);
		if(name == null)
			return null;		
		return  LGMMConstants.addCodeSystemConceptMetaSuffix(LGMMConstants.metaClassName(name));		
	}
	
	
	/**
	 * Checks if the code system class already exists with its meta class as direct type.
	 * 
	 * @param codeSystem
	 * @param kb
	 * @return
	 */
	public static boolean isAlreadyLoadedCodeSystem(CodingScheme codeSystem, KnowledgeBase kb)
	{
		// A frame with the scheme's class name that is not a class is deleted, and the scheme
		// counts as not loaded.
		Frame lgCsFrm = kb.getFrame(getCodeSystemClassName(codeSystem));
		Cls lgCsCls = null;
		if(lgCsFrm!=null)
		{
			if(lgCsFrm instanceof Cls)
				lgCsCls = (Cls)lgCsFrm;
			else
			{
				kb.deleteFrame(lgCsFrm);
				return false;
			}
		}
		Cls lgCsMetaCls = kb.getCls(getCodeSystemMetaClassName(codeSystem));
		
		// True only when both frames exist and the class's direct type is the scheme meta class.
		if(lgCsCls != null && lgCsMetaCls != null && lgCsCls.hasDirectType(lgCsMetaCls))
			return true;
		return false;

	}
	
	
	/**
	 * 
	 * @param codeSystem - the coding scheme read from server
	 * @param codeSystemClass - the Protege class created for the code system
	 * @param kb - knowledgebase from Protege.
	 */
	public static void addLocalNames(CodingScheme codeSystem, Cls codeSystemClass, KnowledgeBase kb)
	{
		// Local names are appended, not replaced. Empty entries are skipped, and nothing is
		// written when the slot does not exist.
		String[] localNames =codeSystem.getLocalName();
		if(localNames!=null)
		{
			Slot locals = kb.getSlot(LGMMConstants.ms_codeSystemLocalNames[0]);
			for(int i=0;i<localNames.length;i++)
			{
				if(locals!=null && !LGUtils.isNull(localNames[i]))
					codeSystemClass.addOwnSlotValue(locals, localNames[i]);
			}
		}
	}
	
	/**
	 * Creates the supported associations and their relationship slots.
	 */
	public static void addSupportedAssociations(CodingScheme codeSystem, Cls codeSystemConceptMetaClass, Cls codeSystemClass,KnowledgeBase kb, boolean included)
	{
		String type = "Association";
		String suffix = "["+type+"]";
		String container = LGMMConstants.rc_ConceptAssociations[0];
		String targetSlot = LGMMConstants.ms_supportedAssociations[0];
		
		// The scheme must have mappings, since they are read without a null check.
		Mappings mappings = codeSystem.getMappings();
		SupportedAssociation[] supportedMappings= mappings.getSupportedAssociation();
		if(supportedMappings!=null)
		{
			int added=0;
			Collection<Cls> list =null;
			for(int i=0;i<supportedMappings.length;i++ )
			{
				
				SupportedAssociation spl = supportedMappings[i];
				if(spl == null)
					continue;
				
				// Each association becomes an abstract reference class under the associations
				// container, typed with the association meta class. It also gets a relationship
				// slot of the same local id.
				Cls suppCls = findOrCreateConceptReference(kb,spl.getLocalId(),spl.getUri(),spl.getContent(),suffix,container,LGMMConstants.mc_LGAssociation[0],true,included);
				if(suppCls!=null)
				{
					suppCls.setAbstract(true);
					if(list == null)
						list = CollectionUtilities.createCollection(suppCls);
	
					else
						list.add(suppCls);
					
					Slot assocSlot = findOrCreateRelationshipSlot(spl.getLocalId(), kb, included);
					if(assocSlot != null)
					{
						// The slot records its defining class once. The class takes the slot as
						// its local reference only when it has none yet.
						Slot definedBy = kb.getSlot(LGMMConstants.ms_definedByConcept[0]);
						if(definedBy != null && assocSlot.hasOwnSlot(definedBy))
						{
							Collection definedByVals = assocSlot.getOwnSlotValues(definedBy);
							if(definedByVals==null || definedByVals.isEmpty() || !definedByVals.contains(suppCls))
							{
								assocSlot.addOwnSlotValue(definedBy, suppCls);
								Slot lcr = kb.getSlot(LGMMConstants.ms_localConceptReference[0]);
								if(suppCls.getOwnSlotValue(lcr)== null)
									suppCls.setOwnSlotValue(lcr, assocSlot);
							}
						}
						
						// A template slot on the concept meta class becomes an own slot of every
						// concept class typed by it, so each concept of this scheme can hold
						// values for the association.
						if(codeSystemConceptMetaClass != null && !codeSystemConceptMetaClass.hasTemplateSlot(assocSlot))
							codeSystemConceptMetaClass.addDirectTemplateSlot(assocSlot);

					}

					added ++;

				}
			}
			// setOwnSlotValues replaces the slot's values with this run's list. Supported
			// associations from an earlier run do not survive.
			if(list != null)
			{
				Slot saqSlot = kb.getSlot(targetSlot);
				if(saqSlot != null)			
					codeSystemClass.setOwnSlotValues(saqSlot, list);

			}
			
			// Runs after the slots exist, so the relation details land on the same slots, found by
			// name.
			addAssociationDetails(kb,codeSystem,included);			
		}		
	}
	
	/**
	 * Copies the association details of all relations into their relationship slots.
	 * 
	 * @param kb
	 * @param codeSystem
	 * @param included
	 */
	public static void addAssociationDetails(KnowledgeBase kb, CodingScheme codeSystem, boolean included)
	{
		if(codeSystem==null)
			return;
		// The scheme's relations must be non-null, and each relations entry must list
		// associations.
		Relations[] relations = codeSystem.getRelations();
		for(int i=0;i<relations.length;i++)
		{
			Relations rels = relations[i];
			if(rels!=null)
			{
				org.LexGrid.relations.Association[] associations = rels.getAssociation();
				for(int j=0;j<associations.length;j++)
				{
					org.LexGrid.relations.Association association = associations[j];	
					try{
						if(association!=null)
						{
							// The forward name picks the slot and the reverse name picks its
							// inverse, and both are created when missing. For example, forward
							// "hasPart" with reverse "partOf" links the two slots as inverses.
							String name = association.getForwardName();
							Slot assocSlot = findOrCreateRelationshipSlot(name,kb,included);
							if(assocSlot!=null)
							{
								String reverse = association.getReverseName();
								Slot inverseSlot =  findOrCreateRelationshipSlot(reverse,kb,included);
								if(inverseSlot!= null)
									assocSlot.setInverseSlot(inverseSlot);
								// A relation without an entity description fails here. The catch
								// prints it and moves on, leaving multiplicity and the flags below
								// unset for that association.
								String desc = association.getEntityDescription().getContent();
								if(!LGUtils.isNull(desc))
									assocSlot.setDocumentation(desc);
								assocSlot.setAllowsMultipleValues(true);
								assocSlot.setOwnSlotValue(kb.getSlot(LGMMConstants.ms_isAntiReflexive[0]), association.getIsAntiReflexive());
								assocSlot.setOwnSlotValue(kb.getSlot(LGMMConstants.ms_isAntiSymmetric[0]), association.getIsAntiSymmetric());
								assocSlot.setOwnSlotValue(kb.getSlot(LGMMConstants.ms_isAntiTransitive[0]), association.getIsAntiTransitive());
								assocSlot.setOwnSlotValue(kb.getSlot(LGMMConstants.ms_isFunctional[0]), association.getIsFunctional());
								assocSlot.setOwnSlotValue(kb.getSlot(LGMMConstants.ms_isNavigable[0]), association.getIsNavigable());
								assocSlot.setOwnSlotValue(kb.getSlot(LGMMConstants.ms_isReflexive[0]), association.getIsReflexive());
								assocSlot.setOwnSlotValue(kb.getSlot(LGMMConstants.ms_isReverseFunctional[0]), association.getIsReverseFunctional());
								assocSlot.setOwnSlotValue(kb.getSlot(LGMMConstants.ms_isSymmetric[0]), association.getIsSymmetric());
								assocSlot.setOwnSlotValue(kb.getSlot(LGMMConstants.ms_isTransitive[0]), association.getIsTransitive());
								
							}
						}			
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			}
		}
	}
	
	/**
	 * Builds the class name of a concept as name(code).
	 */
	public static String makeConceptClsName(String name, String code)
	{
		// For example, name "Heart" with code "C12" gives "Heart(C12)".
		return name+"("+code+")";
	}
	
	/**
	 * Finds the class of the given concept or creates it under the given parent.
	 * 
	 * @param conceptName
	 * @param code
	 * @param codeSystem
	 * @param parent
	 * @param kb
	 * @param included
	 * @param addParent
	 * @param createIfNotThere
	 * @return the concept class, or null if none was found or created.
	 */
	public static Cls findOrCreateConcept(String conceptName, String code, 
			CodingScheme codeSystem, Cls parent, KnowledgeBase kb,
				boolean included, boolean addParent, boolean createIfNotThere)
	{
		if(LGUtils.isNull(conceptName) || LGUtils.isNull(code) || codeSystem == null)
			return null;
		Cls conceptCls = null;
		try{
			boolean create = false;
			// The scheme's concept meta class must exist. Without it, nothing is found or created
			// and null is returned.
			String metaClassName = getCodeSystemConceptMetaClassName(codeSystem);
			String parentClsName = getCodeSystemClassName(codeSystem);
			// New classes go under the given parent, or directly under the scheme class when there
			// is none.
			if(parent != null)
				parentClsName = parent.getName();
			Cls metaClass = kb.getCls(metaClassName);
			if(metaClass==null)
				return conceptCls;
			String type = "[Concept]";
			String name = makeConceptClsName(conceptName,code);
			// Three cases follow. No class named name(code) means create one. A class of that name
			// typed by another meta class means create a second one named name(code)[Concept]. A
			// class of the right type is returned, gaining the parent as superclass when addParent
			// is set.
			conceptCls = kb.getCls(name);
			String nameToCreate =  name;
			boolean checkForPreviouslyCreatedClassWithJustConceptCode = true;
			if(conceptCls == null)
			{
				create = createIfNotThere;
			}
			else
			{
				// A class without a direct type gets the meta class first, so a bare class of that
				// name is adopted rather than duplicated.
				if(conceptCls.getDirectType() == null)
					conceptCls.setDirectType(metaClass);
				if(!conceptCls.hasDirectType(metaClass))
				{
					checkForPreviouslyCreatedClassWithJustConceptCode = false;
					nameToCreate = name+type;
					create = createIfNotThere;
				}
				else
				{
					if(parent != null && !conceptCls.hasDirectSuperclass(parent) && addParent)
						conceptCls.addDirectSuperclass(parent);
					return conceptCls;
				}
				
			}
					
			// Only when no class named name(code) exists, a class named code(code) may be reused.
			// It is retyped and renamed when its code system slot is empty or holds a class whose
			// name starts this scheme's name. For example, "C12(C12)" becomes "Heart(C12)". This
			// happens even when creation is not allowed.
			if(checkForPreviouslyCreatedClassWithJustConceptCode)
			{
				//Check if a class has already been made with just conceptCode as name and with no meta class.
				String prevName = makeConceptClsName(code,code);
				conceptCls = kb.getCls(prevName);
				if(conceptCls!=null)
				{
					Slot codeSystemSlot = kb.getSlot(LGMMConstants.ms_codeSystem[0]);
					if(conceptCls.hasOwnSlot(codeSystemSlot))
					{
						Cls prevCSCls = ((Cls)conceptCls.getOwnSlotValue(codeSystemSlot));
						if(prevCSCls == null)
						{
							conceptCls.setDirectType(metaClass);
							conceptCls.rename(nameToCreate);
							return conceptCls;				
						}
						else if(codeSystem.getCodingSchemeName().startsWith(prevCSCls.getName()))
						{
							conceptCls.setDirectType(metaClass);
							conceptCls.rename(nameToCreate);
							return conceptCls;				
						}
						
					}
						
			
				}
			}
			// Without permission to create, whatever conceptCls holds at this point is returned,
			// which may be null.
			if(!create)
				return conceptCls;
			
			// The counter below is incremented whenever this step is reached.
			conceptCls = LGModelUtils.createUniqueClass(kb ,parentClsName,nameToCreate,metaClassName,null,null);
			if(conceptCls != null)
				conceptCls.setIncluded(included);
			conceptsCreated++;
						
		}catch(Exception e)
		{
			e.printStackTrace();
		}
			
		
		return conceptCls;

	}
	
	
	/**
	 * This function creates a place to hold the complete details of the current
	 * concept. Actual details are filled later. 
	 * 
	 * @param conceptName - concept name to display in the ontology tree.
	 * @param displayName - entity description for this concept.
	 * @param code - concept code in its coding scheme.
	 * @param codeSystem - coding scheme object for this concept.
	 * @param codeSystemName - namespace/codingschmewitversion for lexBIG.
	 * @param parent - immediate parent for this concept.
	 * @param kb - Protege knowledgebase object.
	 * @param included - if this should be saved to baseOntology/ included to base ontology.
	 * @param addParent - if there needs to be a parent.
	 * @return - The concept object created.
	 */
	public static Cls createAndFillConcept(String conceptName, String displayName, String code, 
			CodingScheme codeSystem, String codeSystemName, Cls parent, KnowledgeBase kb,
				boolean included, boolean addParent)
	{
		Cls conceptCls = findOrCreateConcept(conceptName,code,codeSystem,parent,kb,included,addParent, true);
		if(conceptCls == null)
		{
			System.out.println("Failed in creating concept "+makeConceptClsName(conceptName,code));
			return null;
		}
		
		// A class that toBePopulatedWithLexGrid rejects is returned untouched, so its code,
		// display and scheme link are not rewritten.
		if(!LGModelUtils.toBePopulatedWithLexGrid(conceptCls))
		{
			return conceptCls;
		}
		addConceptDetails(kb,displayName,code,conceptCls,codeSystem,codeSystemName);
		
		// A class first created under the unresolved class, as an association target, loses that
		// superclass once it is reached under any other parent.
		Cls unresolvedCls = kb.getCls(LGMMConstants.rc_Unresolved[0]);
		if(unresolvedCls!=null && parent!=unresolvedCls && conceptCls.hasDirectSuperclass(unresolvedCls))
			conceptCls.removeDirectSuperclass(unresolvedCls);
		return conceptCls;
    }
	
	
	/**
	 * Finds the relationship slot for the given name or creates it.
	 * 
	 * @param slotName
	 * @param kb
	 * @param included
	 * @return the slot, or null on failure.
	 */
	public static Slot findOrCreateRelationshipSlot(String slotName, KnowledgeBase kb, boolean included)
	{
		if(LGUtils.isNull(slotName))
			return null;
		
		try{
			// Every new relationship slot allows only LG concept classes as values.
			Cls associationSlotCls = kb.getCls(LGMMConstants.mc_ConRelSlot[0]);
			Cls allowedCls = kb.getCls(LGMMConstants.mc_LGConcept[0]);
			String type = "[Association]";
			// Finds the slot by its meta slot name. A slot of another type with the same name gets
			// the slot named "name[Association]" in its place, made on first use.
			String name = LGMMConstants.metaSlotName(slotName);
			// Slots are found by their meta slot name. The display name on a new slot keeps the
			// plain name.
			Slot slot = kb.getSlot(name);
			if(slot==null)
				return createRelationshipSlot(kb,associationSlotCls,name,slotName, CollectionUtilities.createCollection(allowedCls),included);
			else
			{
				if(slot.hasDirectType(associationSlotCls))
					return slot;
				else if(kb.getSlot(slotName+type) != null)
					return kb.getSlot(slotName+type);
				else
					return createRelationshipSlot(kb,associationSlotCls,slotName+type,slotName, CollectionUtilities.createCollection(allowedCls),included);
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Creates an instance valued slot of the given slot class.
	 * 
	 * @param kb
	 * @param slotClass
	 * @param name
	 * @param display
	 * @param parents - allowed classes of the slot.
	 * @param included
	 * @return the new slot.
	 */
	public static Slot createRelationshipSlot(KnowledgeBase kb,Cls slotClass, String name, String display,Collection parents,boolean included)
	{
		Slot newSlot=null;
		try{
			// The slot is made as a direct instance of the given slot class and cast to Slot, so
			// that class must be a slot meta class. Any failure is printed and the method returns
			// null or a partly set up slot.
			Instance sloti = slotClass.createDirectInstance(name);
			newSlot = (Slot)sloti;
			newSlot.setValueType(ValueType.INSTANCE);
			newSlot.setAllowedClses(parents);
			Slot displaySlot = kb.getSlot(LGMMConstants.rs_displayName[0]);
			if(displaySlot!=null && newSlot.hasOwnSlot(displaySlot))
				newSlot.setOwnSlotValue(displaySlot, display);
			
			newSlot.setIncluded(included);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return newSlot;
	}
	
	/**
	 * Collects one class per supported property under the concept terms container. The list
	 * replaces the scheme's supported properties values. Unlike the other supported lists, it goes
	 * through findOrCreateConceptProperty, which also fills the term name and code system template
	 * values.
	 */
	public static void addSupportedProperties(CodingScheme codeSystem, Cls codeSystemClass, KnowledgeBase kb, boolean included)
	{
		String type = "Property";
		String suffix = "["+type+"]";
		String container = LGMMConstants.rc_ConceptTerms[0];
		String targetSlot = LGMMConstants.ms_supportedProperties[0];

		Mappings mappings = codeSystem.getMappings();
		SupportedProperty[] supportedMappings= mappings.getSupportedProperty();
		if(supportedMappings!=null)
		{
			int added=0;
			Collection<Cls> list =null;
			for(int i=0;i<supportedMappings.length;i++ )
			{
				
				SupportedProperty spl = supportedMappings[i];
				if(spl == null)
					continue;
				
				Cls suppCls = findOrCreateConceptProperty(kb,spl.getLocalId(),spl.getUri(),spl.getContent(),suffix,container,codeSystemClass,included);
				if(suppCls!=null)
				{
					if(list == null)
						list = CollectionUtilities.createCollection(suppCls);
					else
						list.add(suppCls);
					added ++;
				}
			}
			if(list != null)
			{
				Slot saqSlot = kb.getSlot(targetSlot);
				if(saqSlot != null)			
					codeSystemClass.setOwnSlotValues(saqSlot, list);
			}

		}		
	}
	
	/**
	 * Each non-null supported source becomes a reference class under the sources container, named
	 * by its local id, with "[Source]" appended only when that id already names a class of another
	 * type. The collected list replaces the scheme's supported sources.
	 */
	public static void addSupportedSources(CodingScheme codeSystem, Cls codeSystemClass, KnowledgeBase kb, boolean included)
	{
		String type = "Source";
		String suffix = "["+type+"]";
		String container = LGMMConstants.rc_Sources[0];
		String targetSlot = LGMMConstants.ms_supportedSources[0];

		Mappings mappings = codeSystem.getMappings();
		SupportedSource[] supportedMappings= mappings.getSupportedSource();
		if(supportedMappings!=null)
		{
			int added=0;
			Collection<Cls> list =null;
			for(int i=0;i<supportedMappings.length;i++ )
			{
				
				SupportedSource spl = supportedMappings[i];
				if(spl == null)
					continue;
				
				Cls suppCls = findOrCreateConceptReference(kb,spl.getLocalId(),spl.getUri(),spl.getContent(),suffix,container,null,true,included);
				if(suppCls!=null)
				{
					if(list == null)
						list = CollectionUtilities.createCollection(suppCls);
					else
						list.add(suppCls);
						added ++;
				}
			}
			if(list != null)
			{
				Slot saqSlot = kb.getSlot(targetSlot);
				if(saqSlot != null)			
					codeSystemClass.setOwnSlotValues(saqSlot, list);

			}
		}
		
	}
	
	/**
	 * Builds representational form reference classes under their container with suffix "[Form]"
	 * and replaces the supported forms slot with them.
	 */
	public static void addSupportedRepresentationalForms(CodingScheme codeSystem, Cls codeSystemClass, KnowledgeBase kb, boolean included)
	{
		String type = "Form";
		String suffix = "["+type+"]";
		String container = LGMMConstants.rc_RepresentationalForms[0];
		String targetSlot = LGMMConstants.ms_supportedRepresentationalForms[0];

		Mappings mappings = codeSystem.getMappings();
		SupportedRepresentationalForm[] supportedMappings= mappings.getSupportedRepresentationalForm();
		if(supportedMappings!=null)
		{
			int added=0;
			Collection<Cls> list =null;
			for(int i=0;i<supportedMappings.length;i++ )
			{
				
				SupportedRepresentationalForm spl = supportedMappings[i];
				if(spl == null)
					continue;
				
				Cls suppCls = findOrCreateConceptReference(kb,spl.getLocalId(),spl.getUri(),spl.getContent(),suffix,container,null,true,included);
				if(suppCls!=null)
				{
					if(list == null)
						list = CollectionUtilities.createCollection(suppCls);
					else
						list.add(suppCls);
					added ++;
				}
			}
			if(list != null)
			{
				Slot saqSlot = kb.getSlot(targetSlot);
				if(saqSlot != null)			
					codeSystemClass.setOwnSlotValues(saqSlot, list);
			}
		}
		
	}

	
	
	/**
	 * Supported data types are stored as format reference classes under the representation formats
	 * container. Suffix "[Formats]" is used when an id collides with a class of another type.
	 */
	public static void addSupportedRepresentationFormats(CodingScheme codeSystem, Cls codeSystemClass, KnowledgeBase kb, boolean included)
	{
		String type = "Formats";
		String suffix = "["+type+"]";
		String container = LGMMConstants.rc_RepresentationFormats[0];
		String targetSlot = LGMMConstants.ms_supportedFormats[0];

		Mappings mappings = codeSystem.getMappings();
		SupportedDataType[] supportedMappings= mappings.getSupportedDataType();
		if(supportedMappings!=null)
		{
			int added=0;
			Collection<Cls> list =null;
			for(int i=0;i<supportedMappings.length;i++ )
			{
				
				SupportedDataType spl = supportedMappings[i];
				if(spl == null)
					continue;
				
				Cls suppCls = findOrCreateConceptReference(kb,spl.getLocalId(),spl.getUri(),spl.getContent(),suffix,container,null,true,included);
				if(suppCls!=null)
				{
					if(list == null)
						list = CollectionUtilities.createCollection(suppCls);
					else
						list.add(suppCls);
					added ++;
				}
			}
			if(list != null)
			{
				Slot saqSlot = kb.getSlot(targetSlot);
				if(saqSlot != null)			
					codeSystemClass.setOwnSlotValues(saqSlot, list);
			}
		}
		
	}	
	
	
	/**
	 * Property links become reference classes under the property links container. Their list
	 * replaces the scheme's supported property links.
	 */
	public static void addSupportedPropertyLinks(CodingScheme codeSystem, Cls codeSystemClass, KnowledgeBase kb, boolean included)
	{
		String suffix = "[PropertyLinks]";
		
		Mappings mappings = codeSystem.getMappings();
		SupportedPropertyLink[] supportedPropertyLinks = mappings.getSupportedPropertyLink();
		if(supportedPropertyLinks!=null)
		{
			int added=0;
			Collection<Cls> suppPropLinks =null;
			for(int i=0;i<supportedPropertyLinks.length;i++ )
			{
				
				SupportedPropertyLink spl = supportedPropertyLinks[i];
				if(spl == null)
					continue;
				
				Cls suppCls = findOrCreateConceptReference(kb,spl.getLocalId(),spl.getUri(),spl.getContent(),suffix,LGMMConstants.rc_PropertyLinks[0],null,true,included);
				if(suppCls!=null)
				{
					if(suppPropLinks == null)
						suppPropLinks = CollectionUtilities.createCollection(suppCls);
					else
						suppPropLinks.add(suppCls);
					added ++;
				}
			}
			if(suppPropLinks != null)
			{
				Slot saqSlot = kb.getSlot(LGMMConstants.ms_supportedPropertyLinks[0]);
				if(saqSlot != null)			
					codeSystemClass.setOwnSlotValues(saqSlot, suppPropLinks);
			}
		}
		
	}
	
	/**
	 * Contexts become reference classes under the contexts container and replace the supported
	 * contexts slot.
	 */
	public static void addSupportedContext(CodingScheme codeSystem, Cls codeSystemClass, KnowledgeBase kb, boolean included)
	{
		String suffix = "[Context]";
		
		Mappings mappings = codeSystem.getMappings();
		SupportedContext[] supportedContext = mappings.getSupportedContext();
		if(supportedContext!=null)
		{
			int addedCs=0;
			Collection<Cls> suppContexts =null;
			for(int i=0;i<supportedContext.length;i++ )
			{
				
				SupportedContext scs = supportedContext[i];
				if(scs == null)
					continue;
				
				Cls suppCls = findOrCreateConceptReference(kb,scs.getLocalId(),scs.getUri(),scs.getContent(),suffix,LGMMConstants.rc_Contexts[0],null,true,included);
				if(suppCls!=null)
				{
					if(suppContexts == null)
						suppContexts = CollectionUtilities.createCollection(suppCls);
					else
						suppContexts.add(suppCls);
					addedCs ++;
				}
			}
			if(suppContexts != null)
			{
				Slot saqSlot = kb.getSlot(LGMMConstants.ms_supportedContexts[0]);
				if(saqSlot != null)			
					codeSystemClass.setOwnSlotValues(saqSlot, suppContexts);
			}
		}
		
	}
	
	/**
	 * Concept statuses become reference classes under the concept status container and replace the
	 * supported status slot.
	 */
	public static void addSupportedConceptStatus(CodingScheme codeSystem, Cls codeSystemClass, KnowledgeBase kb, boolean included)
	{
		String suffix = "[ConceptStatus]";
		
		Mappings mappings = codeSystem.getMappings();
		SupportedStatus[] supportedConceptStatus = mappings.getSupportedStatus();
		if(supportedConceptStatus!=null)
		{
			int addedCs=0;
			Collection<Cls> suppConceptStatus =null;
			for(int i=0;i<supportedConceptStatus.length;i++ )
			{
				
				SupportedStatus scs = supportedConceptStatus[i];
				if(scs == null)
					continue;
				
				Cls suppCls = findOrCreateConceptReference(kb,scs.getLocalId(),scs.getUri(),scs.getContent(),suffix,LGMMConstants.rc_ConceptStatus[0],null,true,included);
				if(suppCls!=null)
				{
					if(suppConceptStatus == null)
						suppConceptStatus = CollectionUtilities.createCollection(suppCls);
					else
						suppConceptStatus.add(suppCls);
					
					addedCs ++;
				}
			}
			if(suppConceptStatus != null)
			{
				Slot saqSlot = kb.getSlot(LGMMConstants.ms_supportedConceptStatus[0]);
				if(saqSlot != null)			
					codeSystemClass.setOwnSlotValues(saqSlot, suppConceptStatus);
			}
		}
		
	}
	
	
	
	/**
	 * Adds the supported coding schemes and creates the meta classes of the
	 * referenced coding schemes.
	 */
	public static void addSupportedCodeSystems(CodingScheme codeSystem, Cls codeSystemClass, KnowledgeBase kb, boolean included, LGServiceManager mgr, LGConfiguration cfg)
	{
		String suffix = "[CodeSystem]";
		
		Mappings mappings = codeSystem.getMappings();
		SupportedCodingScheme[] supportedCodingSchemes = mappings.getSupportedCodingScheme();
		if(supportedCodingSchemes!=null)
		{
			int addedCs=0;
			Collection<Cls> suppCodeSystems =null;
			for(int i=0;i<supportedCodingSchemes.length;i++ )
			{
				
				SupportedCodingScheme scs = supportedCodingSchemes[i];
				if(scs == null)
					continue;
				
				Cls suppCls = findOrCreateConceptReference(kb,scs.getLocalId(),scs.getUri(),scs.getContent(),suffix,LGMMConstants.rc_ReferredCodeSystems[0],null,true,included);
				if(suppCls!=null)
				{
					if(suppCodeSystems == null)
						suppCodeSystems = CollectionUtilities.createCollection(suppCls);
					else
						suppCodeSystems.add(suppCls);
					addedCs ++;
					// With a service manager, each referenced scheme other than this one is read
					// through lbsimple_ and given its own node. A self reference instead points
					// the reference class at this scheme's class through the local reference slot,
					// which addConceptDetails follows.
					if(mgr!=null)
					{
						try{
							if(!codeSystem.getCodingSchemeName().equals(scs.getLocalId()))
							{
								CodingScheme scs1 = mgr.lbsimple_.getCodingScheme(scs.getLocalId(), null);
								createCodingSchemeNode(kb, scs1, cfg, mgr);
							}
							else
							{
								Slot localRefSlot = kb.getSlot(LGMMConstants.ms_localConceptReference[0]);
								if(suppCls.hasOwnSlot(localRefSlot))
									suppCls.setOwnSlotValue(localRefSlot, codeSystemClass);
							}
						}
						catch(Exception e)
						{
							// A referenced scheme that cannot be read or created is only reported.
							// Its reference class stays in the list.
							System.out.println("Failed to create supported coding scheme meta classes."+e.getMessage());
						}
					}
				}
			}
			if(suppCodeSystems != null)
			{
				Slot scsSlot = kb.getSlot(LGMMConstants.ms_supportedCodingSchemes[0]);
				if(scsSlot != null)			
					codeSystemClass.setOwnSlotValues(scsSlot, suppCodeSystems);
			}
		}
		
	}
	
	
	/**
	 * Finds or creates the class of a supported property.
	 * 
	 * @param kb
	 * @param name
	 * @param urn
	 * @param contents
	 * @param qualifierSuffix
	 * @return the property class, or null.
	 */
	public static Cls findOrCreateConceptProperty(KnowledgeBase kb, String name, String urn, String contents, String qualifierSuffix,String container,  Cls codeSystemCls, boolean included)
	{
		Cls propCls = null;
		try{
			if(LGUtils.isNull(name))
				return null;
			propCls = findOrCreateConceptReference(kb,name,urn,contents,qualifierSuffix,container,LGMMConstants.mc_LGProperty[0],true,included);
			// Presentation, comment and definition names, in any case, keep their reference class
			// but get no term name or code system defaults.
			if(propCls!=null && !LGMMConstants.rc_Presentations[0].equalsIgnoreCase(name) && !LGMMConstants.rc_Comments[0].equalsIgnoreCase(name) && !LGMMConstants.rc_Definitions[0].equalsIgnoreCase(name))
			{
				// The term name default lets property instances carry their property name. The
				// code system default is applied only when a scheme class is given.
				Slot propertyNameSlot = kb.getSlot(LGMMConstants.ms_termName[0]);
				if(propCls.hasInheritedTemplateSlot(propertyNameSlot))
					propCls.setTemplateSlotValue(propertyNameSlot, name);
				
				Slot codeSystemSlot = kb.getSlot(LGMMConstants.ms_codeSystem[0]);
				if(propCls.hasInheritedTemplateSlot(codeSystemSlot) && codeSystemCls != null)
					propCls.setTemplateSlotValue(codeSystemSlot, codeSystemCls);
			}
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		return propCls;
	}
	
	
	/**
	 * Finds an instance of the given class whose slot value equals the given value.
	 * 
	 * @param kb
	 * @param meta
	 * @param slotToMatch
	 * @param value
	 * @param filterDirectInstances - only look at direct instances.
	 * @return the matching instance, or null.
	 */
	public static Instance findMatchingInstance(KnowledgeBase kb, Cls meta, Slot slotToMatch, String value, boolean filterDirectInstances)
	{
		if(meta == null || slotToMatch == null || value == null)
			return null;
		// Looks at direct instances only, or at all instances including those of subclasses. It
		// returns the first match in the collection's order, or null.
		Collection instances = null;
		if(filterDirectInstances)
			instances = meta.getDirectInstances();
		else
			instances = meta.getInstances();
	    Iterator itr = instances.iterator();
	    while(itr.hasNext())
	    {
	    	Object io = itr.next();
	    	if(io instanceof Instance)
	    	{
	    		Instance ins = (Instance)io;
	    		if(ins.hasOwnSlot(slotToMatch) && value.equals(ins.getOwnSlotValue(slotToMatch).toString()))
	    			return ins;
	    	}
	    }
	    return null;
	}
	
	
	/**
	 * Creates a concept reference class and fills in its reference details.
	 * 
	 * @param kb
	 * @param id
	 * @param urn
	 * @param contents
	 * @param qualifierSuffix - appended to the name if a class of another type already uses the id.
	 * @return the reference class, or null.
	 */
	public static Cls findOrCreateConceptReference(KnowledgeBase kb, String id, String urn, String contents, String qualifierSuffix, String container,String metaClass, boolean typeCheck, boolean included)
	{
		Cls refCls = null;
		try{
			if(LGUtils.isNull(id))
				return null;
			// Without a meta class argument, the class is typed by the concept reference meta
			// class.
			String metaClassName = LGMMConstants.mc_ConceptRef[0];
			if(!LGUtils.isNull(metaClass))
				metaClassName = metaClass;
			Cls metaCls = kb.getCls(metaClassName);
			
			String compSlot = LGMMConstants.ms_referenceConceptCode[0];
			
			// createUniqueClass is asked for a class named by the id. If the class it returns is
			// not of the meta class type, a second class named by the id plus the suffix is used,
			// and the first is kept as its local reference. For example, id "status" with
			// "[ConceptStatus]" gives "status[ConceptStatus]".
			refCls = LGModelUtils.createUniqueClass(kb,container,id,metaClassName,null,null);
			if(refCls!=null)
			{
				refCls.setIncluded(included);
				Cls refToLocal = null;
				if(typeCheck && !refCls.hasType(metaCls))
				{
					refToLocal = refCls;
					String newName = id + qualifierSuffix;
					refCls = LGModelUtils.createUniqueClass(kb,container,newName,metaClassName,null,null);
				}

				if(refCls!=null)
				{
					refCls.setIncluded(included);
					Slot refCCSlot = kb.getSlot(LGMMConstants.ms_referenceConceptCode[0]);
					// Reference slots are written only when they are empty, so a reused class
					// keeps its first code, code system and contents.
					if(refCls.getOwnSlotValue(refCCSlot)==null)
						refCls.setOwnSlotValue(refCCSlot, id);
					
					Slot refCSSlot = kb.getSlot(LGMMConstants.ms_referenceCodeSystem[0]);
					if(refCls.getOwnSlotValue(refCSSlot)==null)
					{
						// An empty urn leaves the reference code system slot empty, and empty
						// contents do the same for the contents slot.
						String referenceCodeSystemName = urn;
						if(LGUtils.isNull(urn))
							referenceCodeSystemName = "";
						if(!LGUtils.isNull(referenceCodeSystemName))
							refCls.setOwnSlotValue(refCSSlot, referenceCodeSystemName);
					}
					
					Slot refContentSlot = kb.getSlot(LGMMConstants.ms_contents[0]);
					if(refCls.getOwnSlotValue(refContentSlot)==null)
					{
						String refContents = contents;
						if(LGUtils.isNull(contents))
							refContents = "";
						if(!LGUtils.isNull(refContents))
							refCls.setOwnSlotValue(refContentSlot, refContents);
					}
		
					Slot localRefSlot = kb.getSlot(LGMMConstants.ms_localConceptReference[0]);
					// The local reference is set only in the renamed case, pointing to the class
					// that took the plain id.
					if(refCls.getOwnSlotValue(localRefSlot)==null)
					{
						if(refToLocal != null)
							refCls.setOwnSlotValue(localRefSlot, refToLocal);
					}
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return refCls;
	}
	
	
	/**
	 * Every supported language goes through findOrCreateLanguageClass, so these classes are the
	 * ones presentations and default languages also link to. The list replaces the supported
	 * languages slot.
	 */
	public static void addSupportedLanguages(CodingScheme codeSystem, Cls codeSystemClass, KnowledgeBase kb, boolean included)
	{
		String languageSuffixToClassName = "[Language]";

		Mappings mappings = codeSystem.getMappings();
		SupportedLanguage[] supportedLangs = mappings.getSupportedLanguage();
		if(supportedLangs!=null)
		{
			int addedLangs=0;
			Collection<Cls> languges =null;
			for(int i=0;i<supportedLangs.length;i++ )
			{
				
				SupportedLanguage sl = supportedLangs[i];
				if(sl == null)
					continue;
				String langId = sl.getLocalId();
				Cls supportedLangCls = findOrCreateLanguageClass(kb, langId, sl.getUri(),included);
				if(languges == null)
					languges = CollectionUtilities.createCollection(supportedLangCls);
				else
					languges.add(supportedLangCls);
				addedLangs ++;
			}
			if(languges != null)
			{
				Slot saqSlot = kb.getSlot(LGMMConstants.ms_supportedLanguages[0]);
				if(saqSlot != null)			
					codeSystemClass.setOwnSlotValues(saqSlot, languges);
			}
		}
		
	}
	
	
	/**
	 * Finds the language class with the given id or creates it.
	 * 
	 * @param id
	 * @return the language class, or null.
	 */
	public static Cls findOrCreateLanguageClass(KnowledgeBase kb, String id, String urn, boolean included)
	{
		Cls langCls = null;
		try{
			if(LGUtils.isNull(id))
				return null;
			Cls langRefCls = kb.getCls(LGMMConstants.mc_LanguageRef[0]);
			Slot slotToMatch = kb.getSlot(LGMMConstants.ms_referenceConceptCode[0]);
		    // Existing language classes are matched case-insensitively on their reference concept
		    // code, among direct instances of the language meta class. For example, "EN" finds the
		    // class made for "en".
		    Collection instances =langRefCls.getDirectInstances();
		    Iterator itr = instances.iterator();
		    while(itr.hasNext())
		    {
		    	Object clsO = itr.next();
		    	if(clsO instanceof Cls)
		    	{
		    		Cls langClsi = (Cls)clsO;
		    		if(langClsi.hasOwnSlot(slotToMatch) && id.equalsIgnoreCase(langClsi.getOwnSlotValue(slotToMatch).toString()))
		    			return langClsi;		    	
		    	}
		    }
		    
			// Otherwise a class named by the id is made under the languages container. It stores
			// the urn when given, and the id as its code.
			langCls = LGModelUtils.createUniqueClass(kb,LGMMConstants.rc_Languages[0],id,LGMMConstants.mc_LanguageRef[0],null,null);
			if(langCls != null)
			{
				langCls.setIncluded(included);
				Slot refCSSlot = kb.getSlot(LGMMConstants.ms_referenceCodeSystem[0]);
				if(langCls.getOwnSlotValue(refCSSlot) == null)
				{
					String referenceCodeSystemName = urn;
					if(LGUtils.isNull(urn))
						referenceCodeSystemName = "";
					if(!LGUtils.isNull(referenceCodeSystemName))
						langCls.setOwnSlotValue(refCSSlot, referenceCodeSystemName);
				}
								
				Slot refCCSlot = kb.getSlot(LGMMConstants.ms_referenceConceptCode[0]);
				if(langCls.getOwnSlotValue(refCCSlot)==null)
					langCls.setOwnSlotValue(refCCSlot, id);
			}
			
		}catch(Exception e){
			e.printStackTrace();
		}
		
		
		return langCls;
	}
	
	/**
	 * Qualifiers become reference classes under the qualifiers container with suffix
	 * "[Qualifier]". Their list replaces the supported association qualifiers slot.
	 */
	public static void addSupportedAssociationQualifiers(CodingScheme codeSystem, Cls codeSystemClass, KnowledgeBase kb, boolean included)
	{
		String suffix = "[Qualifier]";
		Mappings mappings = codeSystem.getMappings();
		SupportedAssociationQualifier[] assocQualfrs= mappings.getSupportedAssociationQualifier();
		if(assocQualfrs!=null)
		{
			int createdQualifiers=0;
			Collection<Cls> qualifiers =null;
			for(int i=0;i<assocQualfrs.length;i++ )
			{				
				SupportedAssociationQualifier aq = assocQualfrs[i];
				if(aq == null)
					continue;
				Cls assocQlfrClass = findOrCreateConceptReference(kb,aq.getLocalId(), aq.getUri(), aq.getContent(), suffix, LGMMConstants.rc_Qualifiers[0], null, true, included);
				if(assocQlfrClass!=null)
				{
					createdQualifiers++;
					if(qualifiers == null)
						qualifiers = CollectionUtilities.createCollection(assocQlfrClass);
					else
						qualifiers.add(assocQlfrClass);
				}
			}
			if(qualifiers != null)
			{
				Slot saqSlot = kb.getSlot(LGMMConstants.ms_supportedAssociationQualifiers[0]);
				if(saqSlot != null)			
					codeSystemClass.setOwnSlotValues(saqSlot, qualifiers);
			}
		}
		
	}

	/**
	 * Returns the base class under which the scheme's concepts are created, or null without a
	 * service manager or scheme information.
	 */
	public static Cls createCodingSchemeMetaNodes(KnowledgeBase kb, CodeSystemIdAndVersions codeSystem, LGConfiguration cfg, String[] defaultCodeSystemLanguage)
	{        
          LGServiceManager mgr = LGCrossPanelCommunication.serverInterface_;
          if(mgr == null)
          	return null;
     	  String csId = codeSystem.getCodeSystem_id();
     	 String csName = codeSystem.getCodeSystem_name();
          // Scheme information comes from the service by id and name. Without it, no nodes are
          // made.
          CodeSystemInfo csInfo = mgr.lookupCodeSystemInfo(csId, csName);
          
          if(csInfo == null)
          {
        	  LGLog.warn("Code System Information not found for code system="+csName);
              return null;
          }
          String desc = csInfo.getCodeSystemDescription();
          
          if (desc == null)
          {
              desc = "";
          }
          
          String fullName = csInfo.getFullName();
          if (fullName == null)
          {
              fullName = "";
          }
          
          String copyrght = codeSystem.getCopyright();
          
          if (copyrght == null)
          {
              copyrght = "";
          }
          
          boolean included = true;
          if(cfg != null)
          	included = !cfg.saveLocal_;
          // Three structures are set up: a per-scheme meta class under the coded concept meta
          // class, a concept base class typed as top thing, and an instance of the code system
          // class holding the scheme's metadata.
          Cls clsCsMetaCls = LGModelUtils.createUniqueClass(kb, LGModelConstants.METACLASS_CODED_CONCEPT, LGModelConstants.metaCodeSystemName(csName),null,null,null);
          if(clsCsMetaCls!=null)
          {
              clsCsMetaCls.setDocumentation(desc);
              clsCsMetaCls.setIncluded(included);
          }
                          
          Cls codeSystemBase = LGModelUtils.createUniqueClass(kb, LGModelConstants.CLASS_CODED_CONCEPT, LGModelConstants.codedConceptName(csName),LGModelConstants.METACLASS_TOP_THING,null,null);
          if (codeSystemBase != null)
          {
              codeSystemBase.setIncluded(included);
          }
          
          Cls csCls = kb.getCls(LGModelConstants.CLASS_CODE_SYSTEM);
          if ( csCls !=null )
          {
              // The instance is reused by id. Only a newly made instance gets its slots, language,
              // versions, properties and relations. A second load therefore skips those steps and
              // leaves the default language empty.
              Instance csInstance = LGModelUtils.getCodeSystemInstanceById(kb, csId);
              boolean createdNew = false;
              if ( csInstance==null )
              {
                  csInstance = csCls.createDirectInstance(null);
                  if ( csInstance!=null )
                  {
                      csInstance.setIncluded(included);
                  }
                  createdNew = true;
              }
              
              // The meta class's code system template slot gets the instance on every call.
              // clsCsMetaCls must be non-null at this point.
              clsCsMetaCls.addTemplateSlotValue(kb.getSlot(LGModelConstants.SLOT_CONCEPT_CODESYSTEM), csInstance);
              
              if ( csInstance!=null && createdNew)
              {
                  csInstance.setOwnSlotValue(kb.getSlot(LGModelConstants.SLOT_CODE_SYSTEM_NAME), csName);
                  csInstance.setOwnSlotValue(kb.getSlot(LGModelConstants.SLOT_CODE_SYSTEM_ID), csId);
                  csInstance.setOwnSlotValue(kb.getSlot(LGModelConstants.SLOT_CODE_SYSTEM_FULLNAME), fullName);
                  csInstance.setOwnSlotValue(kb.getSlot(LGModelConstants.SLOT_CODE_SYSTEM_DESCRIPTION), desc);
                  csInstance.setOwnSlotValue(kb.getSlot(LGModelConstants.SLOT_CODE_SYSTEM_COPYRIGHT), copyrght);
                  
                  /* We add all the properties,relations and langs to code system cls.
                    These are used for searching concepts in this code system. Also
                   we create the template slots in meta class for code system.
                   */
                  String[] supportedLanguageCodes;
                   supportedLanguageCodes = csInfo.getSupportedLanguages();
                  
                  if(supportedLanguageCodes != null && supportedLanguageCodes.length >0)
                  {
                	  // The first supported language is the default. For example, {"en","fr"}
                	  // gives "en", which is also handed back to the caller through the array.
                	  String targetLanguageChosen = supportedLanguageCodes[0];
                	  defaultCodeSystemLanguage[0] = targetLanguageChosen;
                      csInstance.setOwnSlotValue(kb.getSlot(LGModelConstants.SLOT_DEFAULT_LANGUAGE), targetLanguageChosen);
                      Cls langClass = LGModelUtils.mapLanguageCode(kb, targetLanguageChosen);
                      if(langClass != null){
                          Slot lslot = kb.getSlot( LGModelConstants.SLOT_SUPPORTED_LANGUAGES );
                          csInstance.addOwnSlotValue(lslot, langClass );
                      }
                  }
                  else
                  {
                  	LGLog.error("No Supported Languages Found!");
                  }
                  
                  String[] versions = codeSystem.getCodeSystem_versions();
                  {
                      if ( versions!=null && versions.length > 0 )
                      {
                          ArrayList values = new ArrayList( versions.length );
                          for(int i=0; i<versions.length; i++)
 			                values.add(versions[i]);
                          csInstance.setOwnSlotValues( kb.getSlot(LGModelConstants.SLOT_CODE_SYSTEM_VERSIONS), values );
                      }
                  }
                  
                  String[] properties = csInfo.getSupportedProperties();
                  if ( properties!=null && properties.length>0 )
                  {
                      // Properties are dispatched by case-insensitive name. Designation,
                      // definition and comment texts get their own classes and slots; any other
                      // property becomes a string slot named after it.
                      for ( int i=0; i<properties.length; i++ )
                      {
                          if ( properties[i].equalsIgnoreCase(LGModelConstants.PROPERTY_DESIGNATION_TEXT) )
                          {
                              createCodeSystemDesignations( kb, csName, csInstance,clsCsMetaCls,included);
                          }
                          else if ( properties[i].equalsIgnoreCase(LGModelConstants.PROPERTY_DEFINITION_TEXT) )
                          {
                              createCodeSystemDefinitions( kb,csName, csInstance,clsCsMetaCls,included);
                          }
                          else if ( properties[i].equalsIgnoreCase(LGModelConstants.PROPERTY_COMMENT_TEXT) )
                          {
                              createCodeSystemAnnotations( kb,csName, csInstance,clsCsMetaCls,included);
                          }
                          else
                          {
                              createCodeSystemProperties( kb, csInstance,clsCsMetaCls, properties[i],included);
                          }
                      }
                  }
                  String[] relations = csInfo.getSupportedRelations();
                  if ( relations!=null && relations.length>0 )
                  {
                      for ( int i=0; i<relations.length; i++ )
                      {
                          // The has-subtype relation is skipped because the class hierarchy itself
                          // carries it. Every other relation gets a slot with an inverse.
                          if ( !relations[i].equalsIgnoreCase(LGModelConstants.CLS_HASSUBTYPE_RELATIONSHIP) )
                          {
                              createCodeSystemRelations( kb, codeSystemBase, csInstance,clsCsMetaCls, relations[i],included);
                          }
                      }
                  }
                  // The base class also points to the instance, so processCodeExpansions can find
                  // the scheme for concepts created under it.
                  if ( codeSystemBase!=null )
                      codeSystemBase.addOwnSlotValue( kb.getSlot(LGModelConstants.SLOT_CONCEPT_CODESYSTEM), csInstance );
                  
              }
          }
     
      return codeSystemBase;
	
  }
	/**
	 * Makes a designation class for the scheme that carries the scheme instance as a template
	 * value. It creates the shared designations slot once, lists that slot as a supported property
	 * of the scheme, and adds it to the scheme's meta class.
	 */
	public static void createCodeSystemDesignations( KnowledgeBase kb, String codeSystemName, Instance codeSystemEntry, Cls conceptCodeMetaClass, boolean included )
	  {
	  		Cls designationCls = LGModelUtils.createUniqueClass( kb, LGModelConstants.CLASS_CONCEPT_DESIGNATION, LGModelConstants.designationClassName(codeSystemName),null,null,null);
	  		if(designationCls != null)
	  		{
	  			designationCls.setIncluded(included);
	  			designationCls.addTemplateSlotValue(kb.getSlot(LGModelConstants.SLOT_DESIGNATION_CODE_SYSTEM), codeSystemEntry);
	  		}
	  		
	      	Slot propSlot =kb.getSlot(LGModelConstants.SLOT_CONCEPT_DESIGNATIONS);
	      	if ( propSlot==null )
	      	{
		      	propSlot = kb.createSlot( LGModelConstants.SLOT_CONCEPT_DESIGNATIONS, kb.getCls(LGModelConstants.METASLOT_CONCEPTUAL_ENTITY) );
		      	propSlot.setIncluded(included);
		      	propSlot.setValueType( ValueType.INSTANCE );
		      	propSlot.setAllowsMultipleValues( true );
		      	propSlot.setAllowedClses( Collections.singleton(kb.getCls(LGModelConstants.CLASS_CONCEPT_DESIGNATION)) );
	      	}
	      	codeSystemEntry.addOwnSlotValue(kb.getSlot(LGModelConstants.SLOT_SUPPORTED_PROPERTIES), propSlot);
	      	
	      	if ( !conceptCodeMetaClass.hasDirectTemplateSlot(propSlot) )
	      		conceptCodeMetaClass.addDirectTemplateSlot( propSlot );
	      	
	      	// The allowed classes are set per meta class. The shared slot therefore accepts only
	      	// this scheme's designation class on this scheme's concepts.
	      	conceptCodeMetaClass.setTemplateSlotAllowedClses( propSlot, Collections.singleton(designationCls) );
	  }
	  
	  /**
	   * Same steps as createCodeSystemDesignations, using the definition class, the definitions
	   * slot and the definition code system slot.
	   */
	  public static void createCodeSystemDefinitions( KnowledgeBase kb, String codeSystemName, Instance codeSystemEntry, Cls conceptCodeMetaClass, boolean included )
	  {

	  		Cls definitionCls = LGModelUtils.createUniqueClass( kb, LGModelConstants.CLASS_CONCEPT_DEFINITION, LGModelConstants.definitionClassName(codeSystemName),null,null,null);
	  		if(definitionCls != null)
	  		{
	  			definitionCls.setIncluded(included);
	  			definitionCls.addTemplateSlotValue(kb.getSlot(LGModelConstants.SLOT_DEFINITION_CODE_SYSTEM), codeSystemEntry);
	  		}

	      	Slot propSlot =kb.getSlot(LGModelConstants.SLOT_CONCEPT_DEFINITIONS);
	      	if ( propSlot==null )
	      	{
		      	propSlot = kb.createSlot( LGModelConstants.SLOT_CONCEPT_DEFINITIONS, kb.getCls(LGModelConstants.METASLOT_CONCEPTUAL_ENTITY) );
		      	propSlot.setIncluded(included);
		      	propSlot.setValueType( ValueType.INSTANCE );
		      	propSlot.setAllowsMultipleValues( true );
		      	propSlot.setAllowedClses( Collections.singleton(kb.getCls(LGModelConstants.CLASS_CONCEPT_DEFINITION)) );
	      	}
	      	codeSystemEntry.addOwnSlotValue(kb.getSlot(LGModelConstants.SLOT_SUPPORTED_PROPERTIES), propSlot);
	      	
	      	if ( !conceptCodeMetaClass.hasDirectTemplateSlot(propSlot) )
	      		conceptCodeMetaClass.addDirectTemplateSlot( propSlot );
	      	
	      	conceptCodeMetaClass.setTemplateSlotAllowedClses( propSlot, Collections.singleton(definitionCls) );
	  }
	  
	  /**
	   * Same steps as createCodeSystemDesignations, using the annotation class, the annotations
	   * slot and the annotation code system slot.
	   */
	  public static void createCodeSystemAnnotations( KnowledgeBase kb, String codeSystemName, Instance codeSystemEntry, Cls conceptCodeMetaClass, boolean included)
	  {

	  		Cls annotationCls = LGModelUtils.createUniqueClass( kb, LGModelConstants.CLASS_CONCEPT_ANNOTATION, LGModelConstants.annotationClassName(codeSystemName),null,null,null);
	  		if(annotationCls != null)
	  		{
	  			annotationCls.setIncluded(included);
	  			annotationCls.addTemplateSlotValue(kb.getSlot(LGModelConstants.SLOT_ANNOTATION_CODE_SYSTEM), codeSystemEntry);
	  		}

	      	Slot propSlot =kb.getSlot(LGModelConstants.SLOT_CONCEPT_ANNOTATIONS);
	      	if ( propSlot==null )
	      	{
		      	propSlot = kb.createSlot( LGModelConstants.SLOT_CONCEPT_ANNOTATIONS, kb.getCls(LGModelConstants.METASLOT_CONCEPTUAL_ENTITY) );
		      	propSlot.setIncluded(included);
		      	propSlot.setValueType( ValueType.INSTANCE );
		      	propSlot.setAllowsMultipleValues( true );
		      	propSlot.setAllowedClses( Collections.singleton(kb.getCls(LGModelConstants.CLASS_CONCEPT_ANNOTATION)) );
	      	}
	      	codeSystemEntry.addOwnSlotValue(kb.getSlot(LGModelConstants.SLOT_SUPPORTED_PROPERTIES), propSlot);
	      	
	      	if ( !conceptCodeMetaClass.hasDirectTemplateSlot(propSlot) )
	      		conceptCodeMetaClass.addDirectTemplateSlot( propSlot );
	      	
	      	conceptCodeMetaClass.setTemplateSlotAllowedClses( propSlot, Collections.singleton(annotationCls) );

	      	
	  }
	  
	  /**
	   * Creates or reuses a multi-valued string slot named after the property. It lists the slot
	   * among the scheme's supported properties and adds it as a direct template slot of the meta
	   * class.
	   */
	  public static void createCodeSystemProperties( KnowledgeBase kb, Instance codeSystemEntry, Cls conceptCodeMetaClass, String newProperty, boolean included)
	  {
	      Slot propSlot =kb.getSlot(newProperty);
	      if ( propSlot==null )
	      {
	        propSlot = kb.createSlot( newProperty, kb.getCls(LGModelConstants.METASLOT_CONCEPTUAL_ENTITY) );
	        propSlot.setIncluded(included);
	        propSlot.setValueType( ValueType.STRING );
		    propSlot.setAllowsMultipleValues( true );
	      }
	      codeSystemEntry.addOwnSlotValue(kb.getSlot(LGModelConstants.SLOT_SUPPORTED_PROPERTIES), propSlot);
	      conceptCodeMetaClass.addDirectTemplateSlot( propSlot );
	  }
	  
	  public static void createCodeSystemRelations( KnowledgeBase kb, Cls codeSystemBase, Instance codeSystemEntry, Cls conceptCodeMetaClass, String newRelp, boolean included)
	  {
	      // The slot name gets the relation suffix, and a slot named "reverse_" plus that full
	      // name becomes its inverse. For example, relation R pairs R plus suffix with "reverse_"
	      // plus R plus suffix.
	      String newRel = newRelp + LGModelConstants.SUFFIX_REL_SLOT;
	      Slot relSlot = kb.getSlot( newRel);
	      if ( relSlot==null )
	      {
	    	relSlot = kb.createSlot( newRel, kb.getCls(LGModelConstants.METASLOT_CONCEPTUAL_ENTITY) );
	    	relSlot.setIncluded(included);
	        relSlot.setAllowsMultipleValues(true);
	        relSlot.setValueType( ValueType.INSTANCE );
	      }
	      codeSystemEntry.addOwnSlotValue(kb.getSlot(LGModelConstants.SLOT_SUPPORTED_RELATIONS), relSlot);
	      
	      Slot reverseRelSlot = null;
	      String reverseSlotName = "reverse_" + newRel;
	      // An existing frame of the reverse name is reused, not recreated.
	      if(!kb.containsFrame(reverseSlotName))
	      {
	    	  reverseRelSlot = kb.createSlot(reverseSlotName);
	    	  reverseRelSlot.setIncluded(included);
	    	  reverseRelSlot.setValueType( ValueType.INSTANCE );
	    	  reverseRelSlot.setAllowsMultipleValues(true);
	      }
	      else{
	    	  reverseRelSlot = kb.getSlot(reverseSlotName);
	      }
	      relSlot.setInverseSlot( reverseRelSlot );
	  }
	/**
	 * Creates one class per related code under baseClass and fills its description.
	 * addCompleteDescription then recurses for codes that expand now. rcds, baseClass and its
	 * direct type must be non-null.
	 */
	public static void processCodeExpansions( KnowledgeBase kb, RelatedCode[] rcds, String codeSystemId, String codeSystemName, String defaultLanguage, Cls baseClass, Instance csi, boolean included, boolean lazy)
	{
		ConceptId conceptId = new ConceptId();
		conceptId.setCodeSystem_id( codeSystemId );
		
        // A base class typed as top thing, like the base made by createCodingSchemeMetaNodes, uses
        // the per-scheme meta class instead, so the concepts are typed by their scheme.
        Cls metaClass = baseClass.getDirectType();
        String metaClassName = metaClass.getName();
        if ( metaClassName.equals( LGModelConstants.METACLASS_TOP_THING ) )
        {
            metaClass=kb.getCls(LGModelConstants.metaCodeSystemName(codeSystemName));
            metaClassName = metaClass.getName();
        }
		LGLog.debug( "Processing code expansions for "+baseClass.getName()+" with a metaClass of "+metaClassName );
		for ( int j = 0; j < rcds.length; j++ )
		{
			try
			{
				conceptId.setConcept_code( rcds[j].getConcept_code() );
				// A class named by the concept code is treated as a placeholder from
				// addConceptRelationship only when it is a direct subclass of the references class
				// and points to this scheme instance.
				Cls conceptClass = kb.getCls( rcds[j].getConcept_code() );
				if(conceptClass != null)
				{
					if(conceptClass.hasDirectSuperclass(conceptReferencesCls_) && csi == conceptClass.getOwnSlotValue(conceptCodeSystemSlot_)){
					      // When no frame has the designation's name yet, the placeholder is moved
					      // under the base class and renamed to the designation. When one exists,
					      // the placeholder is deleted and a class is made below instead.
					      if(!kb.containsFrame(rcds[j].getDesignation())){
					    	conceptClass.addDirectSuperclass(baseClass);
					        conceptClass.removeDirectSuperclass(conceptReferencesCls_);
					        if(!LGUtils.isNull(rcds[j].getDesignation()))
					            conceptClass.rename(rcds[j].getDesignation());
					        else
					            LGLog.warn("Failed to rename/reposition concept with code="+ rcds[j].getConcept_code()+" because designation is null");
					      }else{
					            // we found a node with the same designation
					            // so the previous node was a reference to this node
					            // delete the previous reference node.
					        	kb.deleteCls(conceptClass);
					        	conceptClass = null;
					      }
					}
					else{
						// A class with the code's name that is not such a placeholder is left
						// alone, and a new class is made.
						conceptClass=null;
					}
				}
				if(conceptClass == null){
					// createUniqueClass also receives the scheme name and id for the new concept
					// class.
					conceptClass = LGModelUtils.createUniqueClass( kb, baseClass.getName(),rcds[j].getDesignation(),metaClassName,codeSystemName,codeSystemId);
				}
				if(conceptClass !=null)
				{
					conceptClass.setOwnSlotValue( conceptCodeSlot_, rcds[j].getConcept_code() );
					String expansionCtx = null;
					// An expandable concept in lazy mode stores its context and gets a dummy
					// child. The context is then cleared, so addCompleteDescription does not
					// recurse. In eager mode the context is passed on, and the children load now.
					if ( rcds[j].isCanExpand() )
					{
						expansionCtx = new String(rcds[j].getExpansionContext());
						if(lazy){
							conceptClass.setOwnSlotValue( kb.getSlot( LGModelConstants.SLOT_CONCEPT_CONTEXT ), expansionCtx );
							if ( !LGUtils.isNull(expansionCtx))
							{
								Cls dummyCls = LGModelUtils.getDummyConceptClass(kb, conceptClass, false, true);

								if(dummyCls!=null)
									dummyCls.setIncluded(included);
								else
									LGLog.error( "Failed to create dummy class for " +conceptClass.getName());
							}
							expansionCtx = null;							
						}
					}
					conceptClass.setIncluded(included);
					addCompleteDescription( kb, codeSystemId, codeSystemName, defaultLanguage, csi,conceptId, conceptClass, expansionCtx, included, lazy);
				}
			}
			catch( Exception e )
			{
				LGLog.warn("Error creating concept code "+rcds[j].getConcept_code());
				e.printStackTrace();
				LGLog.logger.warn(e);
			}
		}
	}


	
	/**
	 * Adds relations and, unless loading lazily into the included ontology, the designations,
	 * definitions and annotations of the concept; then expands the given context.
	 */
	protected static boolean addCompleteDescription( KnowledgeBase kb, String codeSystemId, String codeSystemName, String defaultLanguage, Instance csinstance, ConceptId conceptId, Cls containingConcept, String expansionContext, boolean included, boolean lazy)
	{
        LGServiceManager mgr = LGCrossPanelCommunication.serverInterface_;
        if(mgr!=null)
        {
            CompleteCodedConceptDescription desc = null;
                desc = mgr.lookupCompleteCodedConcept( conceptId );
                addRelations(kb,desc,codeSystemName,codeSystemId,csinstance,conceptId,containingConcept);
    			// For example, saveLocal_ false and import_ false give included and lazy both
    			// true, so only relations are added now.
    			if(!(included && lazy)){
    				addDesignations(kb, desc, codeSystemName, conceptId, containingConcept);
    				addDefinitionsAndAnnotations(kb, desc, codeSystemName, containingConcept);
    			} 
                if ( expansionContext!=null )
                {
                    try
                    {
                        // The children are loaded recursively here, with this concept as their
                        // base class. A failure only warns, and the method still returns true.
                        RelatedCode[] rc = mgr.expandCodeExpansionContext( expansionContext.getBytes() );
                        processCodeExpansions(kb,rc,conceptId.getCodeSystem_id(),codeSystemName,defaultLanguage, containingConcept, csinstance, included, lazy);
                    }
                    catch ( Exception exp )
                    {
                    	LGLog.warn("Loading for Concept "+containingConcept.getName()+" Failed! Msg="+exp.getMessage());
                    }
                }
                return true;
	            }
	       else
	        {
	            LGLog.warn("Service Manager Not found while adding complete descriptions!");
	        }
	        
	        return false;
	    }
	
	
	
	/**
	 * Designations
	 *
	 */
    public static void addDesignations( KnowledgeBase kb, CompleteCodedConceptDescription desc, String csName, ConceptId cId, Cls containingCon )
   {

        // A null description adds nothing. Otherwise every designation becomes a term and
        // designation pair linked to the concept.
        if ( desc!=null )
        {
            ConceptDesignation[] cds = desc.getDesignatedBy();
            for ( int i=0; i<cds.length; i++ )
            {
                ConceptDesignation cd = cds[i];
                Cls termCls = kb.getCls( LGModelConstants.CLASS_TERM );
                if ( termCls!=null )
                {
                    // The term is keyed by the concept code as term id, then by text and language,
                    // so each concept keeps its own term instances.
                    Instance dTerm = getUniqueTermInstance( kb, termCls, cId.getConcept_code(), cd.getDesignation(), cd.getLanguage_code(), containingCon.isIncluded() );
                    Cls desigCls = kb.getCls( LGModelConstants.designationClassName(csName) );
                   
                    if ( desigCls!=null && dTerm!=null )
                    {
                        // Designations are shared per term and preferred flag, and they are added
                        // to the concept's designations slot only once.
                        Instance dDesig = getUniqueDesignationInstance( kb, desigCls, cd.isPreferredForLanguage(), dTerm, containingCon.isIncluded() );
                        if ( dDesig!=null )
                        {
                            Slot desgSlot = kb.getSlot(LGModelConstants.SLOT_CONCEPT_DESIGNATIONS);
					        Collection desgCol = containingCon.getOwnSlotValues(desgSlot);
					        if ( desgCol==null || !desgCol.contains(dDesig))
					        {
						       containingCon.addOwnSlotValue(desgSlot, dDesig );
					        }
                        }
                    }
                }
            }
        }
   }

    /**
     * Returns a term of the given class that matches id, text and language, or a new term filled
     * with them. It relies on the cached term slots.
     */
    protected static Instance getUniqueTermInstance( KnowledgeBase kb, Cls termClass, String termId, String termText, String termLangCode, boolean included )
    {
		Instance pInstance = null;

		if(termClass != null)
		{
			// The candidates are all frames whose term id slot holds the id. A match needs the
			// term class as its direct type, equal text and, when a language code is given, the
			// language class mapped from that code. Empty text accepts the first term of the right
			// type.
			Collection framesCol = kb.getFramesWithValue(termIdSlot_, null, false, termId);			
			boolean found = false;
			if((framesCol != null) && (framesCol.size() > 0))
			{
				Iterator itr = framesCol.iterator();
				while(itr.hasNext() && !found)
				{
					Object frm = itr.next();
					pInstance = null;
					if(frm instanceof Instance)
					{ 
						Instance termInst = (Instance) frm;
						pInstance = termInst;
						if(termInst.getDirectType() == termClass)
						{
							if(!LGUtils.isNull(termText))
							{
								if(termText.equals(termInst.getOwnSlotValue(termTxtSlot_)))
								{									
									if(!LGUtils.isNull(termLangCode))
									{
										Object oc = termInst.getOwnSlotValue(termLngSlot_);
										if(oc != null)
										{
											Cls langCls = (Cls) oc;
											if(langCls == LGModelUtils.mapLanguageCode(kb, termLangCode))
												found = true;
										}
									}
									else
										found = true;
								}
								
							}
							else
							{
								found = true;
							}
						}
					}
				}
			}
			
			// Without a match, a new term is made with id, text and language. Any non-matching
			// candidate held at this point is replaced.
			if (!found || (pInstance == null))
			{
				pInstance = termClass.createDirectInstance(null);		
				if (pInstance != null)
				{
					pInstance.setIncluded(included);
				}
				pInstance.setOwnSlotValue(termIdSlot_, termId);
				pInstance.setOwnSlotValue(termTxtSlot_, termText);
				if (termLangCode != null)
					pInstance.addOwnSlotValue(termLngSlot_, LGModelUtils.mapLanguageCode(kb, termLangCode));
			}	
		}
	    return pInstance;
    }
    
    /**
     * Returns a designation of the given class for this term and preferred flag, creating one when
     * none matches.
     */
    protected static Instance getUniqueDesignationInstance( KnowledgeBase kb, Cls desigClass, boolean prefLang, Instance term, boolean included )
    {
		Instance pInstance = null;

		if(desigClass != null)
		{
			// Designations are found through the term they point to, then filtered by direct type
			// and equal preferred flag. For example, a term used once as preferred and once not
			// yields two designations.
			Collection framesCol = kb.getFramesWithValue(desgTermSlot_, null, false, term);			
			boolean found = false;
			if((framesCol != null) && (framesCol.size() > 0))
			{
				Iterator itr = framesCol.iterator();
				while(itr.hasNext() && !found)
				{
					Object frm = itr.next();
					pInstance = null;
					if(frm instanceof Instance)
					{ 
						Instance desgInst = (Instance) frm;
						pInstance = desgInst;
						if(desgInst.getDirectType() == desigClass)
						{							
							if(prefLang == ((Boolean)desgInst.getOwnSlotValue(desgPrefLangSlot_)).booleanValue()) 
								found = true;
						}
					}
				}
			}
			
			if (!found || (pInstance == null))
			{
				pInstance = desigClass.createDirectInstance(null);		
				if (pInstance != null)
				{
					pInstance.setIncluded(included);
				}
				pInstance.setOwnSlotValue(desgPrefLangSlot_, new Boolean(prefLang));
				if(desgTermSlot_!=null)
				    pInstance.addOwnSlotValue(desgTermSlot_, term);
			}	
		}
	    return pInstance;
	    
    }
    
	
    /**
     * Definitions and Annotations
     *
     */
	public static void addDefinitionsAndAnnotations( KnowledgeBase kb, CompleteCodedConceptDescription desc, String csName, Cls containingCon )
    {
        if ( desc!=null )
        {
            ConceptProperty[] cps = desc.getHasProperties();
            for ( int i=0; i<cps.length; i++ )
            {
                ConceptProperty cp = cps[i];
                String propCode = cp.getProperty_code();
                // Designation texts are skipped because addDesignations handles them.
                if ( !propCode.equalsIgnoreCase(LGModelConstants.PROPERTY_DESIGNATION_TEXT) )
                {
                    if ( propCode.equalsIgnoreCase(LGModelConstants.PROPERTY_DEFINITION_TEXT) )
                    {
                        Cls defCls = kb.getCls( LGModelConstants.definitionClassName(csName) );
                        if ( defCls!=null )
                        {
                            Instance pIns = getUniqueDefinitionInstance( kb, defCls, cp.getPropertyValue(), cp.getLanguage_code(), containingCon.isIncluded() );
                 
                            if ( pIns!=null )
                            {
                                Slot defSlot = kb.getSlot(LGModelConstants.SLOT_CONCEPT_DEFINITIONS);
										            Collection defCol = containingCon.getOwnSlotValues(defSlot);
										            if ( defCol==null || !defCol.contains(pIns))
										            {
										                containingCon.addOwnSlotValue(defSlot, pIns );
										    				    Slot documentationSlot = kb.getSlot(":DOCUMENTATION");
											                // A definition added to a class with empty
											                // documentation also becomes its documentation.
											                if(LGUtils.isNull((String)containingCon.getOwnSlotValue(documentationSlot))) {
											                		containingCon.setOwnSlotValue(documentationSlot, cp.getPropertyValue());
											                }
										            }
                            }
                        }
                    }
                    else if ( propCode.equalsIgnoreCase(LGModelConstants.PROPERTY_COMMENT_TEXT) )
                    {
                        Cls annCls= kb.getCls( LGModelConstants.annotationClassName(csName) );
                        if ( annCls!=null )
                        {
                            Instance pIns = getUniqueAnnotationInstance( kb, annCls, cp.getPropertyValue(), cp.getLanguage_code(), containingCon.isIncluded() );
                            if ( pIns!=null )
                            {
                                Slot annSlot = kb.getSlot(LGModelConstants.SLOT_CONCEPT_ANNOTATIONS);
										            Collection annCol = containingCon.getOwnSlotValues(annSlot);
										            if ( annCol==null || !annCol.contains(pIns))
										            {
										                containingCon.addOwnSlotValue(annSlot, pIns );
										            }
                            }
                        }
                    }
                    else
                    {
                        // Other properties are stored as plain values only when a slot of that
                        // code exists, such as one made by createCodeSystemProperties. Repeated
                        // values are not added again.
                        if ( kb.getSlot( propCode )!=null )
                        {
                        	Collection otherCol = containingCon.getOwnSlotValues(kb.getSlot(propCode));
                        	if(otherCol==null || !otherCol.contains(cp.getPropertyValue()))
                        	{
                        		containingCon.addOwnSlotValue( kb.getSlot(propCode), cp.getPropertyValue());
                        	}
                        }
                    }
                }
            }
        }
    }

    
    /**
     * Returns a definition instance of the given class for the text and language, creating one
     * when none matches. It relies on the cached definition slots.
     */
    protected static Instance getUniqueDefinitionInstance( KnowledgeBase kb, Cls definitionClass, String defText, String defLangCode, boolean included )
    {
      			Instance pInstance = null;

		if(definitionClass != null)
		{
			// Definitions are shared by text across concepts. A match needs the same text, the
			// class as direct type and, when a language code is given, the mapped language class.
			Collection framesCol = kb.getFramesWithValue(defTxtSlot_, null, false, defText);			
			boolean found = false;
			if((framesCol != null) && (framesCol.size() > 0))
			{
				Iterator itr = framesCol.iterator();
				while(itr.hasNext() && !found)
				{
					Object frm = itr.next();
					pInstance = null;
					if(frm instanceof Instance)
					{ 
						Instance defInst = (Instance) frm;
						pInstance = defInst;
						if(defInst.getDirectType() == definitionClass)
						{
							if(!LGUtils.isNull(defLangCode))
							{
								Object oc = defInst.getOwnSlotValue(defLngSlot_);
								if(oc != null)
								{
									Cls langCls = (Cls) oc;
									if(langCls == LGModelUtils.mapLanguageCode(kb, defLangCode))
										found = true;
								}

							}
							else
								found = true;
						}
					}
				}
			}
			
			// A new definition stores the text and, when a code is given, the mapped language
			// class.
			if (!found || (pInstance == null))
			{
				pInstance = definitionClass.createDirectInstance(null);		
				if (pInstance != null)
				{
					pInstance.setIncluded(included);
				}
				pInstance.setOwnSlotValue(defTxtSlot_, defText);
				if (defLangCode != null)
					pInstance.addOwnSlotValue(defLngSlot_, LGModelUtils.mapLanguageCode(kb, defLangCode));
			}	
		}
	    return pInstance;
        
    }


    /**
     * Same lookup as getUniqueDefinitionInstance, using the annotation class and the cached
     * annotation slots.
     */
    protected static Instance getUniqueAnnotationInstance( KnowledgeBase kb, Cls annotationClass, String annotationText, String annLangCode, boolean included )
    {
      			Instance pInstance = null;

		if(annotationClass != null)
		{
			// Annotations are shared by text, direct type and language, exactly as definitions
			// are.
			Collection framesCol = kb.getFramesWithValue(annTxtSlot_, null, false, annotationText);			
			boolean found = false;
			if((framesCol != null) && (framesCol.size() > 0))
			{
				Iterator itr = framesCol.iterator();
				while(itr.hasNext() && !found)
				{
					Object frm = itr.next();
					pInstance = null;
					if(frm instanceof Instance)
					{ 
						Instance defInst = (Instance) frm;
						pInstance = defInst;
						if(defInst.getDirectType() == annotationClass)
						{
							if(!LGUtils.isNull(annLangCode))
							{
								Object oc = defInst.getOwnSlotValue(annLngSlot_);
								if(oc != null)
								{
									Cls langCls = (Cls) oc;
									if(langCls == LGModelUtils.mapLanguageCode(kb, annLangCode))
										found = true;
								}

							}
							else
								found = true;
						}
					}
				}
			}
			
			if (!found || (pInstance == null))
			{
				pInstance = annotationClass.createDirectInstance(null);		
				if (pInstance != null)
				{
					pInstance.setIncluded(included);
				}
				pInstance.setOwnSlotValue(annTxtSlot_, annotationText);
				if (annLangCode != null)
					pInstance.addOwnSlotValue(annLngSlot_, LGModelUtils.mapLanguageCode(kb, annLangCode));
			}	
		}
	    return pInstance;
       
    }
    
    /**
     * 
     *  Relations
     *
     */
	public static void addRelations( KnowledgeBase kb, CompleteCodedConceptDescription desc, String csName, String csId, Instance csi, ConceptId cId, Cls containingCon )
    {
        if ( desc!=null )
        {
	            // Outgoing relations, except has-subtype and is-a, are added in the direct
	            // direction.
	            ConceptRelationship[] rels = desc.getSourceFor();
	            if  (rels != null )
	            {
		            for ( int i=0; i<rels.length; i++ )
		            {
		            	String relName = rels[i].getRelationship_code();
		            	if(!LGModelConstants.CLS_HASSUBTYPE_RELATIONSHIP.equalsIgnoreCase(relName) && !LGModelConstants.CLS_ISA_RELATIONSHIP.equalsIgnoreCase(relName))
		            	{
				                LGLog.debug( "Calling Parent to Child Relationship for source="+rels[i].getSourceConcept_id().getConcept_code()+"and target of "+rels[i].getTargetConcept_id().getConcept_code());
				                addConceptRelationship( kb, rels[i], true, containingCon, cId, csName, csId, csi );
		            	}
		            }
	            }
	            else
	            {
	                LGLog.debug("No DIRECT Relation Found for concept="+cId.getConcept_code());
	            }
	            rels=null;
	            // Incoming relations all go in the reverse direction. addConceptRelationship
	            // renames them and drops the hierarchy ones.
	            rels = desc.getTargetOf();
	            if(rels != null)
	            {
		            for ( int i=0; i<rels.length; i++ )
		            {
		                LGLog.debug( "Calling CHILD --> PARENT Relationship for source="+rels[i].getSourceConcept_id().getConcept_code()+"and target of "+rels[i].getTargetConcept_id().getConcept_code());
		                addConceptRelationship( kb, rels[i], false, containingCon, cId, csName, csId, csi );
		            }
	            }
	            else
	            {
	                LGLog.debug("No REVERSE Relation Found for concept="+cId.getConcept_code());
	            }
        }
    }

	

    
    protected static void addConceptRelationship( KnowledgeBase kb, ConceptRelationship rel, boolean parentToChild, Cls containingConcept, ConceptId containingConceptId, String codeSystemName, String codeSystemId, Instance codeSystemInstance)
    {
    	
    	String relName = rel.getRelationship_code();
    	if(relName ==null)
    	{
            LGLog.debug("No Relation Name found!");
    		return;
    	}	
    	// Reverse relations are renamed: has-subtype becomes is-a, and anything else gets
    	// "reverse_". For example, "part_of" becomes "reverse_part_of".
    	if(!parentToChild)
    	{
    		if(relName.equalsIgnoreCase(LGModelConstants.CLS_HASSUBTYPE_RELATIONSHIP))
    			relName = LGModelConstants.CLS_ISA_RELATIONSHIP;
    		else
    			relName = "reverse_"+relName;
    	}
    	// Direct has-subtype and any is-a are carried by the class hierarchy, so they end here.
    	if((parentToChild && relName.equalsIgnoreCase(LGModelConstants.CLS_HASSUBTYPE_RELATIONSHIP)) || relName.equalsIgnoreCase(LGModelConstants.CLS_ISA_RELATIONSHIP))
    	{
            LGLog.debug("Relation is already there in Protege. No Need to create !Exiting...");
    		return;
    	}
    	// The final slot name comes from relationshipName, so slots made here follow the same
    	// naming as the code system relations.
    	relName = LGModelConstants.relationshipName(relName);
        LGLog.debug("\n***[Containing="+containingConceptId.getConcept_code()+" Relation="+relName+"]["+((parentToChild)?"DIRECT":" REVERSE")+"] Rel Src="+rel.getSourceConcept_id().getConcept_code()+" Rel Trg="+rel.getTargetConcept_id().getConcept_code());
    	// The other end of the relation is its target for direct relations and its source for
    	// reverse ones.
    	ConceptId containedConceptId = (parentToChild)?rel.getTargetConcept_id():rel.getSourceConcept_id();
    	Cls containedClass = null;
        LGLog.debug("Contained concept is="+containedConceptId.getConcept_code());
        // Only an end in the same scheme is looked up, as the first class whose concept code slot
        // holds its code. An end in another scheme always becomes a placeholder.
        if(containedConceptId.getCodeSystem_id().equalsIgnoreCase(containingConceptId.getCodeSystem_id()))
    	{
            if(containedClass==null)
            {
                Collection clsC = kb.getFramesWithValue(conceptCodeSlot_,null,false,containedConceptId.getConcept_code());
                if(clsC!=null && clsC.size()>0){
                    Iterator it = clsC.iterator();
                    while(it.hasNext()){
                        Object o = it.next();
                        if ( o instanceof Cls){
                            containedClass = (Cls)o;
                         break;
                        }
                    }
                }
                clsC = null;
            }
    	}
    	Slot relSlot = kb.getSlot(relName);

    	
    	// A missing slot is created with the conceptual meta slot class for direct relations or
    	// the relationship meta slot class for reverse ones. It is registered with the scheme
    	// instance when there is one.
    	if(relSlot==null)
    	{
            LGLog.debug("Relation="+relName+" does not exists! Creating one...");
    		if ( parentToChild )
    		{
                LGLog.debug("Although this relation("+relName+") must have been craeted, creating now...");
                relSlot = kb.createSlot( relName, kb.getCls(LGModelConstants.METASLOT_CONCEPTUAL_ENTITY) );
    		}
            else
            {
                relSlot = kb.createSlot( relName, kb.getCls(LGModelConstants.METASLOT_RELATIONSHIP_ENTITY) );
            }
            relSlot.setIncluded( containingConcept.isIncluded() );
            relSlot.setValueType( ValueType.INSTANCE );
            relSlot.setAllowsMultipleValues( true );
            if(codeSystemInstance != null)            
                codeSystemInstance.addOwnSlotValue( kb.getSlot(LGModelConstants.SLOT_SUPPORTED_RELATIONS), relSlot );
            else
                LGLog.warn("Relation="+relName+" could not be added as 'supported relationships' for code system="+codeSystemName);
            Slot reverseRelSlot = null;
            String reverseSlotName = null;
            // The reverse name strips or adds "reverse_". For example, "reverse_x" pairs with "x"
            // and "x" pairs with "reverse_x", so both directions share one pair of slots.
            if(relName.startsWith("reverse_"))
            {
            	int index = "reverse_".length();
            	reverseSlotName = relName.substring(index);
            }
            else
            	reverseSlotName = "reverse_" + relName;
            if(!kb.containsFrame(reverseSlotName))
            {
            	reverseRelSlot = kb.createSlot(reverseSlotName);
            	reverseRelSlot.setIncluded(containingConcept.isIncluded());
            	reverseRelSlot.setValueType( ValueType.INSTANCE );
            	reverseRelSlot.setAllowsMultipleValues(true);
            }
            else{
            	reverseRelSlot = kb.getSlot(reverseSlotName);
            }
            
            relSlot.setInverseSlot( reverseRelSlot );
            
    	}
    	// The containing class carries the relation as a direct template slot.
    	if(!containingConcept.hasDirectTemplateSlot(relSlot))
    		containingConcept.addDirectTemplateSlot(relSlot);

    	// An unknown end becomes a placeholder named by its code under the references class.
    	// processCodeExpansions later renames or deletes it when that concept itself loads.
    	if(containedClass==null)
    	{
    		Cls unresolvedCls =LGModelUtils.createUniqueClass(kb,LGModelConstants.CLASS_CONCEPT_REFERENCES,containedConceptId.getConcept_code(),LGModelConstants.metaCodeSystemName(codeSystemName),codeSystemName,codeSystemId);
    		if(unresolvedCls != null)
    		{
    			unresolvedCls.setOwnSlotValue(conceptCodeSlot_, containedConceptId.getConcept_code());
    			containedClass = unresolvedCls;
    		}

    	}
    	if(containedClass!=null)
    	{
    		// Both the class's template allowed classes and the slot's own allowed classes are
    		// extended by the end's class, so every relation value stays within the allowed range.
    		Collection templateAllowedClses =containingConcept.getTemplateSlotAllowedClses(relSlot);
    		if(templateAllowedClses.isEmpty() || !templateAllowedClses.contains(containedClass))
    		{
    			templateAllowedClses.add(containedClass);
    			containingConcept.setTemplateSlotAllowedClses(relSlot, templateAllowedClses);
    		}
    		
    		Collection allowedClses =relSlot.getAllowedClses();
    		if(allowedClses.isEmpty() || !allowedClses.contains(containedClass))
    		{
    			allowedClses.add(containedClass);
    			relSlot.setAllowedClses(allowedClses);
    		}
    		allowedClses=null;
    		templateAllowedClses = null;
    	}    		
    }
    
}
