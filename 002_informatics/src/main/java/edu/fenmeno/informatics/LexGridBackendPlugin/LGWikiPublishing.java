/*
 * Turns concepts from LexBIG coding schemes into Semantic MediaWiki pages, walking a concept's
 * hierarchy and posting the generated articles in batches. publishConceptAndChildren resets the
 * counters and the pending article map, then picks a hierarchy id and a relation name. It recurses
 * through processForPublishing and publishAssociatedConcepts, and each concept becomes a
 * SimpleArticle through publishConcept. AddNPublish queues each article, and publishBatch hands it
 * to finallyPublishThesePages. Static state ties these calls together across instances and across
 * runs in one JVM: the pending map, the relation name in LGModelManager, the publishing history
 * and the marker-file directory. Marker files record concepts already published or expanded, and
 * the class also posts typed Property: pages; main drives a whole run from command-line options.
 */
package edu.fenmeno.informatics.LexGridBackendPlugin;

import edu.fenmeno.informatics.LexBIGLayer.LGServiceManager;
import edu.fenmeno.informatics.LexBIGLayer.LGUtils;
import edu.fenmeno.informatics.LexBIGLayer.model.LGModelConstants;
import edu.fenmeno.informatics.LexBIGLayer.model.LGModelManager;
import edu.fenmeno.informatics.LexBIGSimple.impl.LexBIGSimpleImpl;
import edu.fenmeno.informatics.LexBIGSimple.impl.LexGridContentManager;
import edu.fenmeno.informatics.LexBIGSimple.impl.LexGridUtil;
import edu.fenmeno.informatics.LexBIGSimple.lexgrid.ConceptSimpleProperty;
import edu.fenmeno.informatics.LexBIGSimple.lexgrid.LexGridSimpleConcept;
import edu.fenmeno.informatics.LexGridBackendPlugin.ui.LGCrossPanelCommunication;
import edu.fenmeno.informatics.SMW.impl.core.SMWikiContextImpl;
import edu.fenmeno.informatics.SMW.impl.core.SMWikiExchangeImpl;
import edu.fenmeno.informatics.SMW.impl.core.SMWikiImpl;
import edu.fenmeno.informatics.SMW.impl.core.SMWikiUtil;
import edu.fenmeno.informatics.SMW.impl.template.BGTPropertyTable;
import edu.fenmeno.informatics.SMW.impl.template.LexWikiTemplates;
import edu.fenmeno.informatics.SMW.impl.template.LexWikiTemplatesConstants;
import edu.fenmeno.informatics.SMW.impl.template.LexWikiTemplatesManager;
import edu.fenmeno.informatics.SMW.impl.template.MBVTemplates;
import edu.fenmeno.informatics.SMW.impl.template.NPOPropertyTable;
import edu.fenmeno.informatics.SMW.xchange.SMWException;
import edu.fenmeno.informatics.SMW.xchange.SMWExchange;
import edu.fenmeno.informatics.SMW.xchange.SMWiki;
import edu.fenmeno.informatics.SMW.xchange.SMWikiContext;
import edu.stanford.smi.protege.util.CollectionUtilities;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import net.sourceforge.jwbf.contentRep.mw.EditContentAccessable;
import net.sourceforge.jwbf.contentRep.mw.SimpleArticle;

import org.LexGrid.LexBIG.DataModel.Collections.AssociatedConceptList;
import org.LexGrid.LexBIG.DataModel.Collections.AssociationList;
import org.LexGrid.LexBIG.DataModel.Core.AssociatedConcept;
import org.LexGrid.LexBIG.DataModel.Core.Association;
import org.LexGrid.LexBIG.DataModel.Core.CodingSchemeVersionOrTag;
import org.LexGrid.LexBIG.DataModel.Core.ConceptReference;
import org.LexGrid.LexBIG.DataModel.Core.ResolvedConceptReference;
import org.LexGrid.LexBIG.Exceptions.LBException;
import org.LexGrid.LexBIG.Exceptions.LBInvocationException;
import org.LexGrid.LexBIG.Impl.LexBIGServiceImpl;
import org.LexGrid.LexBIG.LexBIGService.CodedNodeGraph;
import org.LexGrid.LexBIG.Utility.ConvenienceMethods;
import org.LexGrid.codingSchemes.CodingScheme;
import org.LexGrid.naming.SupportedAssociation;
import org.LexGrid.naming.SupportedProperty;
import org.apache.commons.cli.BasicParser;
import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;

/**
 * Holds per-run counters and flags as instance fields and cross-run state as static fields, so a
 * single instance is reused for every top node in main.
 */
public class LGWikiPublishing {
	
	/**
	 * Exchange used only by publishTemplatePropertyPages; other methods create their own
	 * SMWikiExchangeImpl per call.
	 */
	private SMWikiExchangeImpl smwex_ = new SMWikiExchangeImpl();
	/**
	 * Content manager used for the ICD10 lead-term property lookup; main fills its ignore lists
	 * for NCIM.
	 */
	private LexGridContentManager mgr_ = new LexGridContentManager();
	/**
	 * Set in publishConceptAndChildren to the negation of republishExistingPages; when true,
	 * processForPublishing consults the marker files before publishing a node.
	 */
	public boolean duplicateCheckEnabled=true;
	/**
	 * Static; publishConceptAndChildren compares against it so the history header is rewritten
	 * only when the code system changes between calls.
	 */
	private static String currentCSBeingProcessed_="";
	/**
	 * Static log of every page label produced, appended in publishConcept and prePublishProcess
	 * and never trimmed.
	 */
	public static String publishingHistory_="";
	
	Vector<String> publishedPages=new Vector<String>(); 
	/**
	 * Despite the name this is a directory: the marker files for published and expanded concepts
	 * are created inside it.
	 */
	public static File logFile_ = null;
	
	
	private boolean processInstances_ = true;
	
	//IT WILL MARK THE PROPERTY IN ATTACHED WIKI AS APPROPRIATE TYPE
	public void publishTemplatePropertyPages(SMWiki wiki, String templateCategory){
		// Fallback category when templateCategory is null; a non-null value is prefixed with
		// "Category:" instead.
		String templatePageCategory = "Category:LexWiki_Template";
		try{
			String propertyNS = "Property";
			String SKOSNS = "SKOS";
			// Body posted to every qualifying page, typing the property as a string in Semantic
			// MediaWiki.
			String stringType ="[[has type::Type:String]]";
			
			if(templateCategory!=null){
				templatePageCategory = "Category:" + templateCategory;
			}
			
			//get all template pages of the selected templateCategory
			Iterator<String> allTemplates = smwex_.getPageCategories(wiki,templatePageCategory);
			// A null listing means the category query produced nothing usable, so no pages are
			// posted.
			if(allTemplates==null) return;
			while(allTemplates.hasNext()){
				String templatePage = allTemplates.next();
				if(SMWikiUtil.isNull(templatePage)) continue;
				try{
					// Drops the namespace prefix, e.g. "Template:Foo" becomes "Foo"; with no colon
					// indexOf gives -1, +1 makes 0, and the whole title is kept.
					String name = templatePage.substring(templatePage.indexOf(":")+1);
					if(!toCreatePropertyPage(name))
						continue;
					// Maps these template names onto a shared SKOS property, e.g.
					// "LexWiki_inScheme" gives "SKOS_inScheme"; with no underscore substring(-1)
					// throws and the inner catch skips that page.
					if(name.endsWith("inScheme") || name.endsWith("example") || name.endsWith("Note")){
						name = SKOSNS +name.substring(name.lastIndexOf("_"));
					}
					String propPage = propertyNS+":"+name;
					if(SMWikiUtil.isNull(propPage)) continue;
					System.out.println("posting type page:"+propPage);
					smwex_.postPage(wiki, propPage, stringType);
				}catch(Exception e){
					System.out.println("Error while trying to create property type for:"+ templatePage +"\n"+e.getMessage());
				}
			}					
		}catch(Exception e){
			System.out.println("Failed while trying to set property pages for "+templatePageCategory+"; May not see property type as Strings."
					+e.getMessage());
		}
	}
	
	/**
	 * Rejects any name that contains one of the keywords anywhere, case-sensitively, e.g.
	 * "Concept_Parent_Link" is rejected for "Parent"; a null name is also rejected.
	 */
	private boolean toCreatePropertyPage(String name){
		if(name == null) return false;
		String[] keywordInTemplateNameToAvoid = {"Association","Child","Property","Header","Trailer","Parent","Presentation",
			"Package","Packages","Proposal","ValueSet","Proposals"};
		for(int i =0;i< keywordInTemplateNameToAvoid.length;i++){
			if(name.indexOf(keywordInTemplateNameToAvoid[i])!=-1){
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Creates one Property: page per supported property and per supported association of the
	 * scheme, typing each through createTypePages.
	 */
	public void publishCodingSchemeProperties(SMWiki wiki, String overridingNamespace, CodingScheme codingScheme){
		
		if(wiki==null || codingScheme==null) return;
		String namespace = codingScheme.getCodingSchemeName();
		String pname = null;
		// An explicit namespace overrides the one derived from the scheme name; both paths then go
		// through getNamespacePrefix with the scheme name.
		if(overridingNamespace!=null){
			namespace = overridingNamespace;
		}
		else{
			 namespace =  LexWikiTemplates.getNamespaceForCodeSystem(namespace, namespace);
		}
		
		namespace = LexWikiTemplates.getNamespacePrefix(namespace, codingScheme.getCodingSchemeName(), namespace);
		// Stays null unless the namespace is Radlex or BRIDG, in which case createTypePages
		// appends no category link.
		String propertyCategory = null;
		try{
			SupportedProperty[] suppProps = codingScheme.getMappings().getSupportedProperty();
			System.out.println("Updating type templates for coding scheme:"+codingScheme.getCodingSchemeName());
		
			if(LexWikiTemplates.isRadlex(namespace)){
				propertyCategory = "Category:Radlex_Property";
			}
			if(LexWikiTemplates.isBRIDG(namespace)){
				propertyCategory = "Category:BRIDG_Property";
			}
		
			for(int j=0;j<suppProps.length;j++){
				SupportedProperty prop = suppProps[j];
				if(prop == null) continue;
				// With prefix P and local id "code" the page name is "Pcode(code)"; BRIDG drops
				// the parenthesised id below.
				pname = namespace + prop.getLocalId() +
					  "("+prop.getLocalId()+")";
				// For BRIDG, "domain" and "range" (any case) become shared "RDFS_" pages rather
				// than scheme-prefixed ones.
				if(LexWikiTemplates.isBRIDG(namespace)){
					if("domain".equalsIgnoreCase(prop.getLocalId()) || "range".equalsIgnoreCase(prop.getLocalId())){
						pname = "RDFS_"+prop.getLocalId();
					}
					else{
						pname = namespace + prop.getLocalId();
					}
				}
				
				// Passes every "__" to replaceToken with "_" so a doubled underscore where prefix
				// and id meet does not reach the page title.
				pname = SMWikiUtil.replaceToken(pname, "__", "_");
				System.out.println((j+1)+" : "+namespace+" Property Page being created: "+pname);
				//create the property page with the type matching this property
				this.createTypePages(wiki, pname, this.getPropertyPageType(prop.getLocalId()), propertyCategory);
			}
			
		}catch(Exception e){
			System.out.println("Failed while adding property pages...");
			e.printStackTrace();
		}			
		
		try{
			SupportedAssociation[] suppAssocs = codingScheme.getMappings().getSupportedAssociation();
			System.out.println("Updating association type templates for coding scheme:"+codingScheme.getCodingSchemeName());
			// For other namespaces propertyCategory keeps the value from the property section,
			// which is null for them as well.
			if(LexWikiTemplates.isRadlex(namespace)){
				propertyCategory = "Category:Radlex_Association";
			}
			if(LexWikiTemplates.isBRIDG(namespace)){
				propertyCategory = "Category:BRIDG_Association";
			}
			for(int j=0;j<suppAssocs.length;j++){
				SupportedAssociation assoc = suppAssocs[j];
				if(assoc == null) continue;
				pname = namespace + assoc.getLocalId() +
				  "("+assoc.getLocalId()+")";
				
				if(LexWikiTemplates.isBRIDG(namespace)){
					if("domain".equalsIgnoreCase(assoc.getLocalId()) || "range".equalsIgnoreCase(assoc.getLocalId())){
						pname = "RDFS_"+assoc.getLocalId();
					}
					else{
						pname = namespace + assoc.getLocalId();
					}
				}
								
				pname = SMWikiUtil.replaceToken(pname, "__", "_");
				System.out.println((j+1)+" : "+namespace+"Association Page being created: "+pname);
				this.createTypePages(wiki, pname, this.getAssociationPageType(assoc.getLocalId()), propertyCategory );
			}
		}catch(Exception e){
			System.out.println("Failed while adding association type pages...");
			e.printStackTrace();
		}		
	}
	
	/**
	 * Gives "Text" when the name contains "example" or "definition" in any case (e.g. "DEFINITION"
	 * gives Text), otherwise "String", including for a null or empty name.
	 */
	private String getPropertyPageType(String name){
		if(!LexWikiTemplatesConstants.isNull(name)){
			if(name.toLowerCase().indexOf("example")!=-1 || name.toLowerCase().indexOf("definition")!=-1){
				return "Text";
			}
		}
		return "String";
	}
	
	/**
	 * Every association is typed as a page link regardless of its name.
	 */
	private String getAssociationPageType(String name){
		return "Page";
	}
	
	/**
	 * For type "Text" and category "Category:Radlex_Property" the body is "[[has
	 * type::Type:Text]]" followed by the category link between blank lines, posted to
	 * "Property:"+property; errors are logged, not thrown.
	 */
	public void createTypePages(SMWiki wiki,String property, String type, String categoryItBelongs){
		if(SMWikiUtil.isNull(property))return;
		String propertyNS = "Property";
		String stringType ="[[has type::Type:"+type+"]]";
		if(!LexWikiTemplatesConstants.isNull(categoryItBelongs)){
			stringType += "\n\n[["+categoryItBelongs+"]]\n\n";
		}
		SMWikiExchangeImpl smwex = new SMWikiExchangeImpl();
		try{
			String propPage = propertyNS+":"+property;
			System.out.println("posting type page:"+propPage);
			smwex.postPage(wiki, propPage, stringType);
		}catch(Exception e){
			System.out.println("Error while trying to create property type for:"+ property +"\n"+e.getMessage());
		}
	}
	
	/**
	 * Builds a wiki handle with a fixed server, empty credentials and "index.php" as the start
	 * page.
	 */
	public SMWiki getTestWiki(){
		String serverName = "wiki-dev.example";
		String wikiName = "lexwiki";
		String userName = "";
		String password = "";
		String externalAccessUserName ="";
		String externalAccessPassword ="";
		String startPage = "index.php";
		
		SMWikiImpl wiki = new SMWikiImpl(serverName, wikiName, userName,
				password);
		wiki.setWikiAccessUserName(externalAccessUserName);
		wiki.setWikiAccessPassword(externalAccessPassword);
		wiki.setStartIndexFileName(startPage);
		return wiki;
	}
	
	/**
	 * Reset at the start of each publishConceptAndChildren call and incremented by AddNPublish for
	 * each newly queued label.
	 */
	int conceptAdded_=0;
	/**
	 * Sum of the counts returned by every publishBatch call in the current run, including the
	 * final flush.
	 */
	int conceptPublished_ =0;
	/**
	 * Counts batches larger than one; it is never reset, so numbering continues across runs on the
	 * same instance.
	 */
	int batchNo=0;
	
	/**
	 * Static count of the final flushes that posted something, shared by all instances.
	 */
	public static long lastBatches_=0; 
	
	/**
	 * The scheme passed to the latest publishConceptAndChildren call; publishAssociatedConcepts
	 * compares child schemes against it to decide where to stop.
	 */
	private static String invokingPublishingCodeSystemName = null;
	
	/**
	 * Publishes the concept and/or its descendants and returns how many pages were posted, or 0
	 * when an input is missing or the scheme cannot be loaded.
	 */
	public int publishConceptAndChildren(
			String codeSystemName, 
			String conceptCode,
			SMWiki wiki,
			SMWikiContext wikiContext,
			LGServiceManager mgr,
			int batchSize,
			boolean toPublishNode,
			boolean toPublishChildren,
			boolean republishExistingPages
	){
		// Static and set before validation, so even a call that returns 0 early updates it.
		startTime = new Date();
		// Repeated calls for the same scheme keep appending to the history; a new scheme replaces
		// it with a fresh header.
		if(!currentCSBeingProcessed_.equals(codeSystemName)){
			currentCSBeingProcessed_ = codeSystemName;
			LGWikiPublishing.publishingHistory_="\n\n#####[ Coding Scheme="+codeSystemName+" ]#####\n\n";
		}
		System.out.println("DISPLAY STARTED HERE in publishConceptAndChildren() Began @" + startTime);
		System.out.println("DISPLAY codeSystemName=" + codeSystemName);
		System.out.println("DISPLAY conceptCode=" + conceptCode);
		System.out.println("DISPLAY batchSize=" + batchSize);
		System.out.println("DISPLAY wikiContext=" + wikiContext);
		System.out.println("DISPLAY toPublishNode=" + toPublishNode);
		System.out.println("DISPLAY toPublishChildren=" + toPublishChildren);

		conceptAdded_=0;
		conceptPublished_=0;
		// Each run starts with an empty pending map; the final flush below posts whatever is left
		// over.
		articles = new Hashtable<String,EditContentAccessable> ();
		
		if(LGUtils.isNull(codeSystemName))return 0;
		if(LGUtils.isNull(conceptCode))return 0;
		if(wiki==null || wikiContext==null)return 0;
		CodingScheme codingScheme = mgr.lbsimple_.getCodingScheme(codeSystemName, null /*codingSchemeVersion*/);
		if(codingScheme == null)return 0;
		// Republishing means no marker-file check, so every visited concept is rebuilt and posted.
		duplicateCheckEnabled = !republishExistingPages;
		invokingPublishingCodeSystemName = codeSystemName;
		ConvenienceMethods cm = null;
		CodingSchemeVersionOrTag cvt = null;
		try {
			cm = new ConvenienceMethods(new LexBIGServiceImpl());
			cvt = new CodingSchemeVersionOrTag();
			// Only the version is pinned; the scheme name is passed separately to each LexBIG
			// call.
			cvt.setVersion(codingScheme.getRepresentsVersion());
		} catch (LBInvocationException e) {
			e.printStackTrace();
			return 0;
		} catch (LBException e) {
			e.printStackTrace();
			return 0;
		}
		String hierarchyId=null;					
		// -1 means no depth limit: processForPublishing only decrements a distance that is not -1
		// and stops only at 0.
		int distance = -1;
		// A size of zero or less becomes 1, so every new article is posted as soon as it is
		// queued.
		if(batchSize<=0)batchSize=1;
		
		String [] hierarchyIDs = new String[0];
		try {
			hierarchyIDs = cm.getHierarchyIDs(codeSystemName, cvt);
		} catch (LBException e) {
			e.printStackTrace();
		}
		// The first hierarchy ID is the default. An ID equal to "IS_A" in any case overrides it,
		// and the last such ID wins. When none is found (or the lookup failed), "is_a" is used.
		hierarchyId = (hierarchyIDs.length>0)?hierarchyIDs[0]:null;
		// The first hierarchy id is the default; any id equal to "IS_A" in any case replaces it,
		// and the last such id wins.
		for(String hierarchy: hierarchyIDs)
		{
			if(hierarchy.equalsIgnoreCase("IS_A"))hierarchyId=hierarchy;
		}
		
		// Writes the chosen id into shared UI state; when no id was found, "is_a" is used both
		// there and for the traversal.
		LGCrossPanelCommunication.lexBIGHierarchyID_ = "is_a";
		if(!LexGridUtil.isNull(hierarchyId)){			
			LGCrossPanelCommunication.lexBIGHierarchyID_ = hierarchyId;
			}
		else
			{ 
			hierarchyId = LGCrossPanelCommunication.lexBIGHierarchyID_;
		}
		
		System.out.println("NOW REALATION IS="+ LGModelManager.relationName);
		
		//check for all coding schemes
		if(codeSystemName.startsWith("SNOMED")){
				LGModelManager.relationName = "inverse_isa";
				System.out.println("Changed for " + codeSystemName + " REALATION NOW="+ LGModelManager.relationName);
		}
		
		if(codeSystemName.startsWith("BiomedGT") || codeSystemName.startsWith("BRIDG")){
			LGModelManager.relationName = "subClassOf";
			System.out.println("Changed for " + codeSystemName + " REALATION NOW="+ LGModelManager.relationName);
		}
		
		if(LexWikiTemplates.isNCIM(codeSystemName)){	
			LGModelManager.relationName = "CHD";
			System.out.println("Changed for " + codeSystemName + " REALATION NOW="+ LGModelManager.relationName);
		}
		
		processForPublishing(mgr,codingScheme,cm,cvt,conceptCode,wiki,wikiContext,
				hierarchyId,toPublishNode, toPublishChildren, distance,"",batchSize);
		
		//this is true when total mod (%) publish call is not 0; so need to publish these; and this must be last in the process;
		//so batch is called with batchsize=0;
		int remainingPublished=publishBatch(wiki,0);
		conceptPublished_+=remainingPublished;
		if(remainingPublished>0){
			System.out.println("###(DISPLAY LAST BATCH No. "+ ++this.lastBatches_ +")####\nCOMMITING PUBLISH REQUEST...");	//will commit request in  finallyPublishThesePages()
			System.out.println("Pulished remaining "+ remainingPublished+" at the end.");
		}
		

		System.out.println(" DISPLAY Total Concept Published="+ this.conceptPublished_+" out of traversed="+this.conceptAdded_);
		System.out.println("DISPLAY Total Concept Skipped (previously published)="+this.alredayPublished);
		System.out.println("DISPLAY Difference may be because of duplicate pages.\n###(LAST BATCH)#####");

		System.out.println("[DISPLAY Publishing Started at "+startTime+"]\n");
		System.out.println("[DISPLAY Publishing Ended at "+new Date()+"]\n");

		// Counts pages handed to the wiki in this run, not concepts traversed; duplicates and
		// skipped concepts make it smaller than conceptAdded_.
		return this.conceptPublished_;
	}
	
	/**
	 * Per-concept ICD10 index flags read by publishConcept; they keep their previous values when
	 * the lead-term lookup returns null or fails.
	 */
	public boolean isIndexCategoryPage = false;
	public boolean isIndexPage = false;
	public boolean isICD10Indices = false;
	
	/**
	 * Recursive step: optionally queues the concept's page(s), then fetches one hierarchy level
	 * and hands each association's concepts to publishAssociatedConcepts, which calls back here
	 * for each child.
	 */
	private void processForPublishing(
	 LGServiceManager mgr, CodingScheme codeSystem, 
	 ConvenienceMethods cm,
	 CodingSchemeVersionOrTag cvt, 
	 String conceptCode, 
	 SMWiki wiki,
	 SMWikiContext wikiContext,
	 String hierarchyId,
	 boolean toPublishCurrentNode,
	 boolean toPublishChildren,
	 int distance,
	 String indent,
	 int batchSize
	){
		
		if(conceptCode==null||codeSystem==null)return;
		String codeSystemName = codeSystem.getCodingSchemeName();
		if(LGUtils.isNull(codeSystemName))return;
		if(wiki==null || wikiContext==null)return;
		// Depth limit reached; with distance -1 this never triggers.
		if(distance==0)	return;
		if(indent==null) indent="";
		
		// Recomputed on every call, so it always reflects the scheme of the concept being
		// processed, including schemes reached across boundaries.
		isICD10Indices = codeSystemName.startsWith("ICD10INDEX");
		
		// The marker check also creates the marker, so the first visit records the concept and any
		// later visit, in this run or a later one, returns here. Markers are keyed by concept code
		// only, not by scheme.
		if (duplicateCheckEnabled && alredayPublished(codeSystemName, conceptCode, toPublishChildren)) {
			System.out.println("ALREADY PUBLISHED["+ (++this.alredayPublished) +"]  CSN="+codeSystemName+", Code="+conceptCode);
			return;
		}
		if(toPublishCurrentNode){
			
			//index properties are available in the concept if it is an index mainTerm page category
			if(this.isICD10Indices){
				try{
					// A returned value of "true" in any case marks a lead term, whose concept
					// becomes an index category page; any other non-null value makes it a plain
					// index page.
					String isLeadTerm = mgr_.conceptHasPropertyAndValue(codeSystemName, conceptCode, LexWikiTemplatesConstants.INDEX_IDENTIFYING_PROPERTY, "TRUE");
					if(isLeadTerm!=null){
						isIndexCategoryPage = "true".equalsIgnoreCase(isLeadTerm);
						isIndexPage = !(isIndexCategoryPage);
					}
				}catch(Exception ew){
					System.out.println("LexWikiPublishing:Failed to find out if concept:"+conceptCode+" is index category page" + ew.getMessage());
				}
			}
			
			// returnPage is true, so nothing is posted here; the article is queued and posted when
			// its batch fills or at the final flush.
			SimpleArticle sa = publishConcept(codeSystemName, conceptCode, wiki, wikiContext,mgr,true);			
			if(sa != null){
				if(this.AddNPublish(batchSize, wiki, sa) >0)//it will be published/committed in finallyPublishThesePages()
					System.out.println("ADDED ["+ (conceptAdded_+1) +"]: "+indent+ codeSystemName+"--"+conceptCode);
					
			}
			
			// A lead term yields a second article: with isIndexPage forced true, publishConcept
			// names it from the lead term and builds the index form, so it gets a different label
			// and is not dropped as a duplicate.
			if(isIndexCategoryPage && this.isICD10Indices){
				isIndexPage = true;
				SimpleArticle sai = publishConcept(codeSystemName, conceptCode, wiki, wikiContext,mgr,true);			
				if(sai != null){
					if(this.AddNPublish(batchSize, wiki, sai) >0){
						System.out.println("Adding(Index For CAtegory) ["+ (conceptAdded_+1) +"] "+indent+ conceptCode + " ("+codeSystemName+")");
					}
				}
				// Only the category flag is cleared; isIndexPage stays true until the next lookup
				// resets it.
				isIndexCategoryPage = false;
			}
		}
		int newDistance = distance;
		// Without children the traversal ends here, after the node itself.
		if(!toPublishChildren) return;
		try{
			//Children
			boolean done=false;	
			AssociationList associations =null;
			Association association=null;
			
			// Always true at this point, so exactly one of the two lookups below runs.
			if(associations==null){
				// Parent-pointing relations walk the hierarchy backward through
				// getHierarchyLevelPrev, and their result is handled by the second loop; any other
				// relation walks forward through getHierarchyLevelNext.
				if("PAR".equals(LGModelManager.relationName) || "inverse_isa".equals(LGModelManager.relationName)){
					associations=cm.getHierarchyLevelPrev(codeSystemName, cvt, hierarchyId,conceptCode,false,null);
				}
				else{
					 // In this branch children are published as they are fetched and done is set,
					 // so the second loop below only handles the backward result.
					 associations = mgr.lbscm_.getHierarchyLevelNext(codeSystemName, cvt, hierarchyId,conceptCode,
							false,false,null);
				
					if(associations !=null){
						for(int i=0;i<associations.getAssociationCount();i++){
							association= associations.getAssociation(i);
						
							if(association!=null){
								AssociatedConceptList selectedChildren = association.getAssociatedConcepts();
								// Decrements once per level, not once per association: with
								// distance 2 the children get 1 and the grandchildren get 0, so
								// they return at once, leaving the node plus one level.
								if(distance!=-1){
									if(newDistance == distance)
										newDistance = distance-1;
								}
								// toPublishChildren is passed for both flags and is always true
								// here, so every child is itself published and expanded.
								this.publishAssociatedConcepts(mgr,cm,cvt,codeSystem,conceptCode, 
										selectedChildren, wiki, wikiContext, hierarchyId, toPublishChildren, toPublishChildren, newDistance,indent,batchSize);
							}
						}
						done = true;
					}
				}
				// A null result marks the level as done, so the second loop is skipped.
				if(associations==null)done=true;											
		
			}			
			
			if(done==false){		 
				if(associations !=null){
					for(int k=0;k<associations.getAssociationCount();k++){
						association= associations.getAssociation(k);
						if(association!=null){
							AssociatedConceptList children = association.getAssociatedConcepts();
							if(children!=null){
								if(distance!=-1){
									if(newDistance == distance)
										newDistance = distance-1;
								}
								this.publishAssociatedConcepts(mgr,cm,cvt,codeSystem,conceptCode, 
										children, wiki,wikiContext, hierarchyId,toPublishChildren,toPublishChildren,newDistance,indent,
										batchSize);
							}
						}
						
					}
				}					
			}
			
			// Records that a fixed BGT top node has had its children processed, by creating its
			// TOPNODE marker file.
			if(isBGTTopNode(conceptCode))
			{
				//mark this top node as expanded
				setExpanded(codeSystemName, conceptCode);
			}
		}catch(LBException e){
			e.printStackTrace();
		}
	}
	
	
	/**
	 * For each child: resolves the child's own scheme and version, recurses unless the boundary
	 * rule stops it, and, when the child lives in another scheme, also follows the child's
	 * outgoing associations into further schemes.
	 */
	public void publishAssociatedConcepts(LGServiceManager mgr, ConvenienceMethods cm, CodingSchemeVersionOrTag cvt, CodingScheme codeSystem, 
		String parentConceptCode,
		AssociatedConceptList children, SMWiki wiki, SMWikiContext wikiContext,
		String hierarchyId, boolean toPublishCurrentNode,boolean toPublishChildren, int distance, String indent,int batchSize)
	{
		
		try{
			if(mgr==null)return;
			if(children==null)return;
			Iterator<AssociatedConcept> childrenIterator = children.iterateAssociatedConcept();
			if(childrenIterator==null)return;
			// Each level adds "->" to the log indent, but only when there is at least one child.
			if(indent==null){indent="";}
			else if(childrenIterator.hasNext())indent+="->";
			// Limits the boundary-stop message to one per call, however many children are stopped.
			boolean printedStop = false;
			while(childrenIterator.hasNext()){
				AssociatedConcept child = childrenIterator.next();
				if(child==null)continue;
				String childConceptCode = child.getConceptCode();
				if(LexGridUtil.isNull(childConceptCode))continue;
				String childCSName = child.getCodingSchemeName();
				CodingScheme childSchemeByName = codeSystem;
				CodingScheme resolvedChildScheme = codeSystem;
				CodingSchemeVersionOrTag childCvt = cvt;
				// When the child names a scheme that loads, its own scheme and version are used;
				// otherwise the parent's scheme and version are kept.
				if(!LexGridUtil.isNull(childCSName)){
					childSchemeByName=mgr.lbsimple_.getCodingScheme(childCSName, null /*codingSchemeVersion*/);		
					if(childSchemeByName != null){
						childCvt = new CodingSchemeVersionOrTag();
						childCvt.setVersion(childSchemeByName.getRepresentsVersion());
						if(childSchemeByName!=null)resolvedChildScheme=childSchemeByName;
					}
				}
				
				String parentCS = codeSystem.getCodingSchemeName();
				String childCS =  resolvedChildScheme.getCodingSchemeName();
				
				//if NOT to proceed to further associated code systems
				if(LGCrossPanelCommunication.stopAtCSBoundry_ && parentCS.equals(childCS) && !childCS.equals(invokingPublishingCodeSystemName)){
					if(!printedStop){
						System.out.println("\n\t<< STOP PUBLISHING @ Leaf; children is now in ["+childCS+"] Code System. >>");
						printedStop  = true;
					}
				}
				else{
					processForPublishing(mgr,resolvedChildScheme,cm,childCvt,childConceptCode,wiki, wikiContext,hierarchyId,
							toPublishCurrentNode,toPublishChildren, distance,indent,batchSize);
				}
		
				// Runs only for children in another scheme: resolves the parent scheme's graph
				// forward from the child (no backward walk, no association depth limit, at most
				// 5000 results) to reach the schemes that child links to.
				if(!codeSystem.getCodingSchemeName().equals(resolvedChildScheme.getCodingSchemeName())){
					CodedNodeGraph cng;
					cng = mgr.lbsimple_.getCodedNodeGraph(codeSystem.getCodingSchemeName());
					if(cng != null){
						ConceptReference graphFocus = new ConceptReference();
						graphFocus.setCodingSchemeName(childCSName); 
						graphFocus.setConceptCode(childConceptCode);
						ResolvedConceptReference[] list =
							cng.resolveAsList(graphFocus, true, false, Integer.MAX_VALUE, -1, null, null, null,
							 5000).getResolvedConceptReference();
						for(ResolvedConceptReference rcr:list){
							AssociationList assocList = rcr.getSourceOf();
							Iterator<Association> assocItr = assocList.iterateAssociation();
							while(assocItr.hasNext()){
								Association assoc = assocItr.next();
								for(AssociatedConcept ac:assoc.getAssociatedConcepts().getAssociatedConcept()){
									// not publishing these. these will be pointed to in related associations. this process
									// is to get to different code schemes to which these must be related. 
									
									//publish it
									String acCode = ac.getConceptCode();
									CodingScheme accessScheme = childSchemeByName;
									// The version defaults to the parent's cvt, not childCvt, when
									// a target's scheme cannot be loaded.
									CodingSchemeVersionOrTag accessCvt = cvt;
									// Only targets that name a scheme are followed; if that scheme
									// does not load, the child's scheme is used instead.
									if(!LexGridUtil.isNull(ac.getCodingSchemeName())){
										accessScheme=mgr.lbsimple_.getCodingScheme(ac.getCodingSchemeName(), null /*codingSchemeVersion*/);		
										if(accessScheme!=null){
											accessCvt = new CodingSchemeVersionOrTag();
											accessCvt.setVersion(accessScheme.getRepresentsVersion());
										}
										else
											accessScheme =childSchemeByName;
										
										//world of new code system
										processForPublishing(mgr,accessScheme,cm,accessCvt,acCode,
	 										wiki,wikiContext, hierarchyId,toPublishCurrentNode, toPublishChildren, 1,indent,batchSize);
										}
								}
							}
						}
					}
				}
			}
		}catch(Exception ex){
			System.out.println("Failed to publish associatted concepts for "+parentConceptCode);
			ex.printStackTrace();
		}			
	}
	
	/**
	 * Static count of concepts skipped because their marker file already existed; it is never
	 * reset between runs.
	 */
	public static long alredayPublished=0L;
	
	/**
	 * Loads the concept, fills in the context's namespace, forms and template category, picks the
	 * template family, and delegates to the overload that builds the page.
	 */
	public SimpleArticle publishConcept (String codeSystemName, String conceptCode, SMWiki wiki, SMWikiContext wikiContext, LGServiceManager mgr,boolean returnPage){
		if(mgr==null || wiki==null || SMWikiUtil.isNull(codeSystemName) || SMWikiUtil.isNull(conceptCode))
			return null;
		
		LexGridSimpleConcept concept = mgr.lbsimple_.createSimpleLexGridConcept(codeSystemName, conceptCode);
		if(concept == null) return null;
		
		// NPO concepts are renamed to the value of their first "code" property; a concept without
		// that property makes get return null and the call throws.
		if(LexWikiTemplates.isNPO(concept.codingSchemeName)){
			Hashtable<String, Vector<ConceptSimpleProperty>> properties = concept.allProperties;
			Vector<ConceptSimpleProperty>codeCSP =  properties.get("code");
			ConceptSimpleProperty code = codeCSP.firstElement();
			concept.conceptCode = code.value;
			conceptCode = code.value;
		}
		
		SMWikiContextImpl ctximpl = null;
		// A supplied context is cast and then changed in place, so the defaults set below stick
		// for every later concept that uses the same context.
		if(wikiContext==null) ctximpl= new SMWikiContextImpl();
		else ctximpl = (SMWikiContextImpl)wikiContext;
		// Without an override the namespace is recomputed for each concept from its scheme name
		// and code namespace.
		if(SMWikiUtil.isNull(ctximpl.overridingNamespace)){
			ctximpl.namespace = LexWikiTemplates.getNamespaceForCodeSystem(codeSystemName,concept.codeNS);
		}
		else{
			ctximpl.namespace = ctximpl.overridingNamespace;
		}
		
		//default is MBV form;
		boolean isValueSet=false;
		//is it value set? page
		for(int m=0;m<concept.outwardAssociations.size();m++){
			if(LexWikiTemplatesConstants.VALUESET_IDENTIFYING_RELATION.equalsIgnoreCase(concept.outwardAssociations.elementAt(m).associationName)){
				isValueSet=true;
				break;
			}
		}
		
		//set form for VS and concept
		if(isValueSet){
			if(ctximpl.valueSetsemanticForm==null)
				ctximpl.valueSetsemanticForm = "LexWiki_BIM_ValueSet_Form";
			
		}
		else{
			if(ctximpl.conceptSemanticForm ==null)
				ctximpl.conceptSemanticForm = "LexWiki_MBV_Form";
		}
		
		if(ctximpl.SMTemplateCategoryName ==null)
			ctximpl.SMTemplateCategoryName = "LexWiki";
		
		
		LexWikiTemplates templates = new LexWikiTemplates(ctximpl.SMTemplateCategoryName,wiki);
		
		// The MBV namespace switches to the MBVTemplates subclass; the rest use the base
		// templates.
		if("MBV".equalsIgnoreCase(LexWikiTemplates.getNamespaceForCodeSystem(codeSystemName,concept.codeNS))){
			templates = new MBVTemplates(ctximpl.SMTemplateCategoryName, wiki);
		}
		
		LexWikiTemplatesManager templateMgr = new LexWikiTemplatesManager(templates);
		
		return publishConcept(concept,wiki,ctximpl,templateMgr,isValueSet,returnPage);
	}
	
	/**
	 * Chooses the page title and generates the wiki text. With returnPage true it returns the
	 * article unposted; otherwise it posts at once and returns null on a posting failure.
	 */
	public SimpleArticle publishConcept(LexGridSimpleConcept concept,SMWiki wiki, 
			SMWikiContext wikiContext,LexWikiTemplatesManager templateMgr, boolean isValueSet,boolean returnPage){
		if(concept==null)return null;
		String namespace = null;
		String templateName=null;
		String formName=null;
		String vsFormName = null;
		
		if(wikiContext !=null){
			// Only SMWikiContextImpl carries the namespace and form fields, so other context types
			// produce no page.
			if(! (wikiContext instanceof SMWikiContextImpl)) return null;
			SMWikiContextImpl ctx = (SMWikiContextImpl)wikiContext;
			namespace = ctx.namespace;
			if(SMWikiUtil.isNull(ctx.overridingNamespace)){
				namespace = LexWikiTemplates.getNamespaceForCodeSystem(concept.codingSchemeName, concept.codeNS);
			}
			else{
				namespace = ctx.overridingNamespace;
			}
			templateName = ctx.SMTemplateCategoryName;
			formName = ctx.conceptSemanticForm;
			// The value-set form falls back to the concept form when none is configured.
			vsFormName = formName;
			if(ctx.valueSetsemanticForm != null) vsFormName = ctx.valueSetsemanticForm;
		}
		
		String pageName = null;
		String parentName=null; //if available, a parent used in being index page
		String parentCode=null;		
		SimpleArticle sa = null;
			
			//Identify a Page name 
			boolean isICD10CS = namespace.startsWith("ICD10INDEX");
			
			String neoplasmPrefix = "neoplasm";
			
			if(isIndexPage){
				String leadTermName =concept.entityDescription;
				
				//get lead term name to be used in indices
				if(LexWikiTemplatesConstants.isNull(leadTermName)){ //?what name to use when no lead term name.
					leadTermName = concept.preferredPresentation.value;
				}
				else if(leadTermName != null){
					parentName = leadTermName;
					
					// "Neoplasm/malignant" gives parentName "M" and parentCode "NM"; with no text
					// after a slash the defaults "N" and "NN" remain.
					if(leadTermName.toLowerCase().startsWith(neoplasmPrefix)){
						parentName = "N";
						parentCode = "NN";
						if(leadTermName.indexOf("/")!= -1){
							String[] parts= leadTermName.split("/");
							if(parts !=null && parts.length >=2){
								if(!LGUtils.isNull(parts[1])){
									String firstLetter = parts[1].substring(0,1);
									if(!LGUtils.isNull(firstLetter)){
										parentName =firstLetter.toUpperCase();
										parentCode= "N" + firstLetter.toUpperCase();
									}
								}
							}
						}
					}
					else{
						// Cuts the parent name at the first "/", then ",", then "(": "Fracture,
						// bone (closed)/x" becomes "Fracture, bone (closed)" and then "Fracture".
						if(leadTermName.indexOf("/")!= -1){
							parentName= leadTermName.substring(0,leadTermName.indexOf("/"));
						}
						if(parentName.indexOf(",")!=-1){
							parentName=parentName.substring(0,parentName.indexOf(","));
						}
						if(parentName.indexOf("(")!= -1){
							parentName=parentName.substring(0,parentName.indexOf("("));
						}
						//get code
						String ccode = concept.conceptCode;
						String L0Prefix ="L0_";
						String T0Prefix ="T0_";
						// Code "ABC_T0_12_3" splits into "ABC_" and "12_3", so parentCode is
						// "ABC_T0_12"; with no underscore after the prefix, the concept is its own
						// parent by name and code.
						if(ccode.indexOf(T0Prefix) != -1){
							String[] parts = ccode.split(T0Prefix);
							if(parts.length >= 2 && parts[0] != null && parts[1] != null){
								if(parts[1].indexOf("_")!=-1){
									parentCode =  parts[0]+T0Prefix + parts[1].substring(0, parts[1].indexOf("_"));
								}
								else
								{
									parentName= concept.preferredPresentation.value;
									parentCode= ccode; 
								}
							}
						}
						else if(ccode.indexOf(L0Prefix) != -1){
							String[] parts = ccode.split(L0Prefix);
							if(parts.length >= 2 && parts[0] != null && parts[1] != null){
								if(parts[1].indexOf("_")!=-1){
									parentCode = parts[0]+L0Prefix + parts[1].substring(0, parts[1].indexOf("_"));
								}
								else
								{
									parentName= concept.preferredPresentation.value;
									parentCode= ccode; 
								}
									
							}
						}
					}
				}
				pageName = SMWikiUtil.createIndexPageName(null,leadTermName, null);
				
				//no form for index pages
				formName = null;
				vsFormName = null;
			}
			else{
				
				// SemNet and CTCAE concepts skip this branch; the rest get a title built from
				// namespace, preferred name and code.
				if(!LexWikiTemplates.isUMLSSemNet(concept.codingSchemeName)&& !concept.codingSchemeName.startsWith("CTCAE")){
					String wikiNS = null;
					// BiomedGT concepts listed as properties are placed in the wiki property
					// namespace instead of the default one.
					if(LexWikiTemplates.isBiomedGT(concept.codingSchemeName)&&LexWikiTemplates.isBiomedGTProperty(concept.conceptCode)){
						wikiNS = SMWikiUtil.DEFAULT_WIKI_PROPERTY;
					}
					
					//names may be duplicated across concepts; thus, page name is appended with code as required
					
					if(LexWikiTemplates.isNPO(concept.codingSchemeName)){
						// NPO dashes become spaces before the title is built.
						String preferredWithoutDash =concept.preferredPresentation.value.replace("-", " ");
						pageName = SMWikiUtil.createPageName(wikiNS, namespace, preferredWithoutDash ,concept.conceptCode,isICD10CS,isICD10CS,
								true, true);
					}
					
					else if(LexWikiTemplates.isBRIDG(concept.codingSchemeName)) {
						// BRIDG titles are built without the code, and only the name is mangled.
						boolean mangleName = true;
						boolean mangleCode = false;
						pageName = SMWikiUtil.createPageName(wikiNS, namespace, concept.preferredPresentation.value ,null,true,true,
								mangleName, mangleCode);
					}
					else{
						pageName = SMWikiUtil.createPageName(wikiNS, namespace, concept.preferredPresentation.value ,concept.conceptCode,isICD10CS,isICD10CS,
								true, true);
					}
				
				}
				else if(concept.codingSchemeName.startsWith("CTCAE")){
					pageName = templateMgr.processCTCAEPageName(concept.preferredPresentation.value,true);
				}
				else{
					pageName = SMWikiUtil.createPageName(null, namespace, concept.preferredPresentation.value ,concept.conceptCode,true,true,true,true);
				}				
			}
		
		String contents = null;
		if(!isValueSet){
			//ICD10 mainTerm pages use format which is designed in SMW template; no wiki forms
			if(isICD10Indices){
				templateMgr.isMainTermAnIndex= this.isIndexPage;
				templateMgr.isMainTermAnIndexCategory = this.isIndexCategoryPage;
				if(isIndexPage && isIndexCategoryPage){
					templateMgr.treatItAnIndex = true;
				}
				else{
					templateMgr.treatItAnIndex = false;
				}
				// The parent link is overridden only when both a parent name and a parent code
				// were derived above.
				if(parentName != null && parentCode != null){
					templateMgr.overridingParentName = SMWikiUtil.getWikiLinkName(namespace, parentName, parentCode,
						 false, isICD10CS, isICD10CS, true, true);
				}
			}
			contents = templateMgr.getWikiTemplateTextForConcept(namespace,templateName,formName,concept);
		}
		else{
			contents = templateMgr.getWikiTemplateTextForValueSet(namespace,templateName,vsFormName,concept,-1);
		}
		// When the template output contains the marker token, the text before it becomes the page
		// title (comparison symbols spelled out) and the text after it the content; otherwise the
		// title is moved into the default category namespace.
		if(concept.codingSchemeName.startsWith("CTCAE")){
			if(contents !=null && contents.indexOf("tokenpppppptoken")!=-1){
				String[] names = contents.split("tokenpppppptoken");
				pageName = returnSuitableCTCAEPageName(names[0],false);
				contents = names[1];
			}
			else{// it is new name page, not a redirection
				pageName  = SMWikiUtil.DEFAULT_WIKI_CATEGORY +":"+pageName;
			}
		}
		
		// The label is recorded even when contents is null and no article is made.
		LGWikiPublishing.publishingHistory_+=pageName+"\n";
		
		if(contents==null)
			return null;
		else{
			sa = new SimpleArticle();
			sa.setLabel(pageName);
			sa.setText(contents);
		}
			
		// With returnPage true the caller, through AddNPublish, does the posting.
		if(returnPage) return sa;
		
		SMWExchange xchg = new SMWikiExchangeImpl();
		System.out.println("Trying to Post page:"+pageName);
		
		try {		
			System.out.println("WIKI:"+wiki);
			xchg.postPage(wiki, pageName, contents); 
		} catch (SMWException e) {
			e.printStackTrace();
			return null;
		}
		
		return sa;
	}

	/**
	 * Longer operators are replaced first so ">=" is not split by the later ">" and "=" rules,
	 * e.g. "Grade >=3" becomes "Grade  equal to/greater than 3".
	 */
	private String returnSuitableCTCAEPageName(String originalName, boolean mangle){
		if(SMWikiUtil.isNull(originalName))return originalName;
		String name = originalName.replaceAll(">=", " equal to/greater than ");
		name = name.replaceAll("<=", " equal to/less than ");
		name = name.replaceAll("<", " less than ");
		name = name.replaceAll(">", " greater than ");
		name = name.replaceAll("=", " equal to ");
		
		if(mangle) 
			return SMWikiUtil.mangle(name);
		else
			return name;
		}
	
	/**
	 * Writes or appends text to an existing, writable regular file, rejecting null, missing files
	 * and directories; the writer is closed in the finally block even when the write fails.
	 */
	public static void setContents(File aFile, String aContents, boolean append)
			throws FileNotFoundException, IOException {
		if (aFile == null) {
			throw new IllegalArgumentException("File should not be null.");
		}
		if (!aFile.exists()) {
			throw new FileNotFoundException("File does not exist: " + aFile);
		}
		if (!aFile.isFile()) {
			throw new IllegalArgumentException("Should not be a directory: "
					+ aFile);
		}
		if (!aFile.canWrite()) {
			throw new IllegalArgumentException("File cannot be written: "
					+ aFile);
		}

		// use buffering
		Writer output = new BufferedWriter(new FileWriter(aFile, append));
		try {
			// FileWriter always assumes default encoding is OK!
			if (append) {
				output.append(aContents);
			}
			else
				output.write(aContents);

			output.flush();
		} finally {
			output.close();
		}
	}

	/**
	 * Publishes by the reference's scheme name and code through the string-based overload.
	 */
	public SimpleArticle publishConcept(ResolvedConceptReference ref,SMWiki wiki, 
		SMWikiContext wikiContext,LGServiceManager mgr, boolean returnPage)
	{
		if(ref==null)return null;
		String codeSystemName = ref.getCodingSchemeName();
		String conceptCode = ref.getConceptCode();
		return this.publishConcept(codeSystemName, conceptCode, wiki, wikiContext, mgr, returnPage);
	}
	
	
	/**
	 * Static pending set keyed by page label and shared by all instances; publishBatch sets it to
	 * null after each flush.
	 */
	private static Hashtable<String,EditContentAccessable> articles=null;
	/**
	 * Static; written by publishConceptAndChildren and read by the batch banners.
	 */
	public static Date startTime = null;
	
	/**
	 * Collects articles keyed by page label and posts them once the pending set reaches batchSize. An
	 * article whose label is already pending is dropped, not merged, and gives 0. The size check
	 * still runs, so a duplicate can trigger the flush. Returns 1 only for a newly queued article.
	 */
	public int AddNPublish(int batchSize, SMWiki wiki, EditContentAccessable sa){
		int added = 0;
		if(sa == null) return 0;
		String key = sa.getLabel();
		if(LGUtils.isNull(key))return 0;
		if(articles==null) articles = new Hashtable<String,EditContentAccessable> ();
		if(!articles.containsKey(key)){
			articles.put(key,sa);
			added = 1;
			conceptAdded_++; 
			
		}
		
		// With batchSize 1 every new article is posted at once. publishBatch then sets the shared map
		// to null, which is why the null check above recreates it.
		if(articles.size() >=batchSize){
			conceptPublished_+=this.publishBatch(wiki, batchSize);
		}
		
		return added;
	}
	
	
	/**
	 * Posts every pending article once their count reaches batchSize, then drops the map. A
	 * posting failure inside finallyPublishThesePages returns 0 but the map is still dropped, so
	 * those articles are not retried.
	 */
	private int publishBatch(SMWiki wiki, int batchSize) {
		if(wiki==null)return 0;
		int publishedFromBatch =0; //just to have count of what will be published (in this batch);
		try {
			if(articles != null && !articles.isEmpty()){
				if(articles.size()>=batchSize){
					// Sizes 0 and 1 (the final flush and immediate posting) print no batch banner.
					if(batchSize>1){
						batchNo++;
						System.out.println("\n###( DISPLAY BATCH "+ batchNo +" Began["+this.startTime+"] Now["+new Date()+"] Skipped [" +this.alredayPublished+"])######\nBatch Size:"+batchSize);
					}
					
					Collection<EditContentAccessable>batchArticles=null;
					// Hashtable enumeration order is unspecified, so pages are posted in no
					// particular traversal order.
					Enumeration<EditContentAccessable> itr = articles.elements();
					while(itr.hasMoreElements()){
						Object element = itr.nextElement();
						if(element!=null && element instanceof EditContentAccessable){
							EditContentAccessable item = (EditContentAccessable)element;
							if(batchArticles==null){ 
								batchArticles=CollectionUtilities.createCollection(item);
							}
							else{
								batchArticles.add(item);
							}
						}
					}
					
					publishedFromBatch = finallyPublishThesePages(wiki, batchArticles);
					
					batchArticles=null;
					articles=null;
					if(batchSize>1){
						System.out.println("Total Published = "+this.conceptPublished_ + "\n###( DISPLAY BATCH "+ batchNo +" END)######\n");
					}
					
				}
			}
		} catch (Exception e) {
			System.out.println("Failed to publish a batch of articles.");
			e.printStackTrace();
		}
		return publishedFromBatch;
	}
	
	/**
	 * Adds a talk page for every CTCAE label to the given collection, skipping labels containing
	 * "BGT_"; the collection must accept add.
	 */
	void prePublishProcess(Collection<EditContentAccessable> batchArticles)
	{
		if(batchArticles==null)return;
		Collection<SimpleArticle> talkArticles=null;
		Iterator<EditContentAccessable>itr= batchArticles.iterator();
		while(itr.hasNext()){
			EditContentAccessable mainArticle = itr.next();
			String label = mainArticle.getLabel();
			if(label.indexOf("BGT_")!= -1 ) continue;
			
			if(label.indexOf("CTCAE") != -1){
				String talkLabel = "talk:";
				// Category titles get the category talk namespace, e.g. "<cat>:Foo" becomes
				// "<cat>_talk:Foo"; any other CTCAE title gets a "talk:" prefix.
				if(label.startsWith(SMWikiUtil.DEFAULT_WIKI_CATEGORY+":")){
					talkLabel =  SMWikiUtil.DEFAULT_WIKI_CATEGORY+"_talk:" + (label.split(SMWikiUtil.DEFAULT_WIKI_CATEGORY+":")[1]);//Category:CTCAE
				}
				else{
					talkLabel += label;//other stuff that is not "Category:CTCAE"
				}
				SimpleArticle sa = new SimpleArticle();
				sa.setLabel(talkLabel);
				LGWikiPublishing.publishingHistory_+=talkLabel+"\n";
				String talkText = "{{CTCAE4_Help_Link_talk_Top|1="+label+"}}\n<comments />\n{{CTCAE4_Help_Link_talk_Bottom|1="+label+"}}\n";
				sa.setText(talkText);
				if(talkArticles==null) talkArticles=CollectionUtilities.createCollection(sa);
				else talkArticles.add(sa);
			}
		}
		
		if(talkArticles!=null && !talkArticles.isEmpty()){
			batchArticles.addAll(talkArticles);
		}
	}

	/**
	 * Posts the whole collection in one postMultiplePages call; it returns the collection size on
	 * success, and 0 when posting fails or there is nothing to post.
	 */
	private int finallyPublishThesePages(SMWiki wiki ,Collection<EditContentAccessable> pages){
		
		if(wiki!=null && pages!=null && !pages.isEmpty()){
			
			SMWExchange xchg = new SMWikiExchangeImpl();
			
			try{
				System.out.println("WIKI:"+wiki);
				
				xchg.postMultiplePages(wiki, pages);
				
				// Static total shared with the UI, growing across runs.
				LGCrossPanelCommunication.totalPublished+=pages.size();			
				System.out.println("\n\n#############\n\n SO FAR PUBLISHED --> TOTAL PAGES = "+LGCrossPanelCommunication.totalPublished+"\n\n###################\n\n"); 
					
				return pages.size();
			}catch(Exception e){
				e.printStackTrace();
				return 0;
			}
		}
		return 0;
	}
	
	/**
	 * Declares the command-line options read by main; parsing fails when a required one is
	 * missing.
	 */
	private static Options getCommandOptions(){
		Options options = new Options();
		Option o = new Option(LGWikiUserPropertyConstants.CSN,"codesystemname",true,"Code System Name");
		o.setArgName(LGWikiUserPropertyConstants.CSN);
		o.setRequired(true);
		options.addOption(o);
		o = new Option(LGWikiUserPropertyConstants.CCD,"conceptcode",true,"Concept Code");
		o.setArgName(LGWikiUserPropertyConstants.CCD);
		o.setRequired(true);
		options.addOption(o);
		
		o = new Option(LGWikiUserPropertyConstants.SELF,"includeitself",true,"If the selected node to be published?");
		o.setArgName(LGWikiUserPropertyConstants.SELF);
		o.setRequired(true);
		options.addOption(o);
		
		// The BATCH option switches child publishing on; the page size is set by BATCH_SIZE.
		o = new Option(LGWikiUserPropertyConstants.BATCH,"includeallchildren",true,"If all the children of selected node to be published?");
		o.setArgName(LGWikiUserPropertyConstants.BATCH);
		o.setRequired(true);
		options.addOption(o);
		
		o = new Option(LGWikiUserPropertyConstants.SERVER,"servername",true,"Server where WIKI is setup");
		o.setArgName(LGWikiUserPropertyConstants.SERVER);
		o.setRequired(true);
		options.addOption(o);
		o = new Option(LGWikiUserPropertyConstants.PORT,"portno",true,"Port no. of server where WIKI is setup");
		o.setArgName(LGWikiUserPropertyConstants.PORT);
		o.setRequired(false);
		options.addOption(o);	
		o = new Option(LGWikiUserPropertyConstants.BATCH_SIZE,"batchsize",true,"Port no. of server where WIKI is setup");
		o.setArgName(LGWikiUserPropertyConstants.BATCH_SIZE);
		o.setRequired(false);
		options.addOption(o);
		o = new Option(LGWikiUserPropertyConstants.WIKI,"wikiname",true,"name of the WIKI");
		o.setArgName(LGWikiUserPropertyConstants.WIKI);
		o.setRequired(true);
		options.addOption(o);
		o = new Option(LGWikiUserPropertyConstants.NAMESPACE,"namespace",true,"Overriding Namespace to use for pages");
		o.setArgName(LGWikiUserPropertyConstants.NAMESPACE);
		o.setRequired(false);
		options.addOption(o);
		o = new Option(LGWikiUserPropertyConstants.TEMPLATE,"template",true,"SMW Template Name");
		o.setArgName(LGWikiUserPropertyConstants.TEMPLATE);
		o.setRequired(true);
		options.addOption(o);
		o = new Option(LGWikiUserPropertyConstants.START_PAGE,"startPage",true,"default is index.php");
		o.setArgName(LGWikiUserPropertyConstants.START_PAGE);
		o.setRequired(false);
		options.addOption(o);		
		o = new Option(LGWikiUserPropertyConstants.FORM_NAME,"formname",true,"SMW Form Name");
		o.setArgName(LGWikiUserPropertyConstants.FORM_NAME);
		o.setRequired(true);
		options.addOption(o);
		o = new Option(LGWikiUserPropertyConstants.VS_FORM_NAME,"vsformname",true,"SMW Form Name for value sets");
		o.setArgName(LGWikiUserPropertyConstants.VS_FORM_NAME);
		o.setRequired(false);
		options.addOption(o);
		
		o = new Option(LGWikiUserPropertyConstants.REPUBLISH,"republishexistingpages",true,"Republish existing pages?");
		o.setArgName(LGWikiUserPropertyConstants.REPUBLISH);
		o.setRequired(false);
		options.addOption(o);
		
		o = new Option(LGWikiUserPropertyConstants.USER,"username",true,"WIKI User Name");
		o.setArgName(LGWikiUserPropertyConstants.USER);
		o.setRequired(true);
		options.addOption(o);
		o = new Option(LGWikiUserPropertyConstants.PWD,"password",true,"WIKI User Password");
		o.setArgName(LGWikiUserPropertyConstants.PWD);
		o.setRequired(true);
		options.addOption(o);		
		o = new Option(LGWikiUserPropertyConstants.LOG_FILE,"logfilename",true,"Log file to keep record how many concepts have been published");
		o.setArgName(LGWikiUserPropertyConstants.LOG_FILE);
		o.setRequired(false);
		options.addOption(o);
		
		return options;			
	}
	
	
	/**
	 * Fixed list of BGT codes that get TOPNODE marker names and are marked expanded after their
	 * children are processed.
	 */
	public boolean isBGTTopNode(String code)
	{
		if("B13086".equals(code)||
				  "B43604".equals(code)||
				  "B12392".equals(code)||
				  "B20806".equals(code)||
				  "B18001".equals(code)||
				  "B12391".equals(code)||
				  "B20354".equals(code)||
				  "B20220".equals(code)||
				  "B19411".equals(code)||
				  "B7230".equals(code)||
				  "B2081".equals(code)||
				  "B22361".equals(code)||
				  "B22360".equals(code)||
				  "B16785".equals(code)||
				  "B26721".equals(code)||
				  "B4083".equals(code)||
				  "B28562".equals(code)||
				  "B14423".equals(code)||
				  "AHC50000".equals(code)||
				  "AHC50001".equals(code)||
				  "B20362".equals(code)||
				  "B28601".equals(code)) return true;
		else return false;
	}
	/**
	 * Parses options, builds the wiki handle and context, then publishes one code, a
	 * comma-separated list of codes, or a numbered CTCAE range.
	 */
	public static void main(String[] args) {
	
		System.out.println("WikiPublishing Started!!"); 
		
		for(int i=0;i<args.length;i++){
			//never print the password value
			boolean isPassword = i > 0 && ("-pwd".equals(args[i-1]) || "--password".equals(args[i-1]));
			System.out.println("Arg["+i+"]= "+(isPassword ? "********" : args[i]));
		}
		CommandLine cl = null;
		Options options = getCommandOptions();
		try {
			cl = new BasicParser().parse( options, args);
		} catch (ParseException e) {
			System.out.println("Error while parsing options provided/not-provided on command line!");
			e.printStackTrace();
			return;
		}
		LGServiceManager mgr = new LGServiceManager();
		// Children come forward as after the editor's loading (computeTopNodes); "PAR" would walk to the parents.
		LGModelManager.relationName = LGModelConstants.CLS_HASSUBTYPE_RELATIONSHIP;
		
		String csn = cl.getOptionValue(LGWikiUserPropertyConstants.CSN);
		String ccd = cl.getOptionValue(LGWikiUserPropertyConstants.CCD);
		String server = cl.getOptionValue(LGWikiUserPropertyConstants.SERVER);
		String wikiName = cl.getOptionValue(LGWikiUserPropertyConstants.WIKI);
		String user = cl.getOptionValue(LGWikiUserPropertyConstants.USER);
		String pwd = cl.getOptionValue(LGWikiUserPropertyConstants.PWD);
		String ns = cl.getOptionValue(LGWikiUserPropertyConstants.NAMESPACE);
		String formName = cl.getOptionValue(LGWikiUserPropertyConstants.FORM_NAME);
		String vsFm = cl.getOptionValue(LGWikiUserPropertyConstants.VS_FORM_NAME);
		String template = cl.getOptionValue(LGWikiUserPropertyConstants.TEMPLATE);
		String lgfile = cl.getOptionValue(LGWikiUserPropertyConstants.LOG_FILE);
		String self = cl.getOptionValue(LGWikiUserPropertyConstants.SELF);
		String batch = cl.getOptionValue(LGWikiUserPropertyConstants.BATCH);
		String batchSize = cl.getOptionValue(LGWikiUserPropertyConstants.BATCH_SIZE);
		
		String republishExisting = cl.getOptionValue(LGWikiUserPropertyConstants.REPUBLISH);
		// Only "yes" in any case enables these flags; any other value or a missing one disables
		// them.
		boolean includeNode = "yes".equalsIgnoreCase(self);
		boolean includeChildren = "yes".equalsIgnoreCase(batch);
		
		//existing pages are republished unless told otherwise
		boolean republishExistingPages = true;
		if(!LGUtils.isNull(republishExisting)) 
			republishExistingPages ="yes".equalsIgnoreCase(republishExisting);
		
		System.out.println("csn=" + csn);
		System.out.println("ccd=" + ccd);
		System.out.println("includeNode=" + includeNode);
		System.out.println("includeChildren=" + includeChildren);
		System.out.println("server=" + server);
		System.out.println("wikiName=" + wikiName);
		System.out.println("user=" + user);
		System.out.println("pwd=" + (pwd != null ? "********" : null));
		System.out.println("ns=" + ns);
		System.out.println("formName=" + formName);
		System.out.println("vsFm=" + vsFm);
		System.out.println("template=" + template);
		System.out.println("server=" + server);
		System.out.println("lgfile=" + lgfile);
		System.out.println("batchsize=" + batchSize);
		
		
		 SMWikiImpl wiki = new SMWikiImpl(server, wikiName ,user,pwd);
		
		 SMWikiContextImpl ctx = new SMWikiContextImpl();
		 
		 ctx.overridingNamespace = ns;
		 ctx.conceptSemanticForm = formName;
		 ctx.valueSetsemanticForm = vsFm;
		 ctx.SMTemplateCategoryName = template;
		 
		 // A missing batch size leaves 1; a value that does not parse also falls back to 1, after
		 // a warning.
		 int batchSz = 1;
		 try{
			 if(!LGUtils.isNull(batchSize))
				 batchSz = Integer.parseInt(batchSize);
		 }catch(Exception e){
			System.out.println("Warning! batchSize must be an integer. Setting batch size to 1");
			e.printStackTrace();
			batchSz =1;
		 }
		 
		 LGWikiPublishing publisher = new LGWikiPublishing();
		 
		 if(lgfile != null)
			 LGWikiPublishing.setLogFile(new File(lgfile));
		 
		 int publishedChildren= 0;

		// For servers matching the fixed host text, sets the JVM trust store path by operating
		// system and switches the wiki URL scheme to https.
		if(server!=null && (server.indexOf("nci.nih.gov")!=-1 || server.indexOf("NCI.NIH.GOV")!=-1)){
			//set the trust store on windows/unix
			String platform = LexGridUtil.getOsName(); 
			if("windows".equals(platform)){
				System.setProperty("javax.net.ssl.trustStore", "C:\\Temp\\biomedgt.keystore");
			}
			else{
				System.setProperty("javax.net.ssl.trustStore", "/home/test/biomedgt.keystore");
			}
            wiki.setURISchemePrefix("https://");
		}
		
		// NCIM runs hide these properties and associations in both the content manager and, when
		// present, the LexBIGSimpleImpl, which the cast requires.
		if(LexWikiTemplates.isNCIM(csn)){
			Vector<String> ignoredProperties = new Vector<String>();
			ignoredProperties.add("primitive");
			ignoredProperties.add("isLeaf");
			ignoredProperties.add("isActive");
			ignoredProperties.add("CONCEPT_NAME");
			ignoredProperties.add("isRoot");
			Vector<String> ignoredAssociations = new Vector<String>();
			ignoredAssociations.add("CHD");
			ignoredAssociations.add("RO");
			ignoredAssociations.add("SIB");
			ignoredAssociations.add("RB");
			ignoredAssociations.add("RN");
			ignoredAssociations.add("RQ");
			ignoredAssociations.add("SY");
			ignoredAssociations.add("isa");
			
			ignoredAssociations.add("inverse_isa");
			
			
			publisher.mgr_.ignoreProperties = ignoredProperties;
			publisher.mgr_.ignoreAssociations = ignoredAssociations;
			
			if(mgr.lbsimple_!= null){
				((LexBIGSimpleImpl)mgr.lbsimple_).skipProperties = ignoredProperties;
				((LexBIGSimpleImpl)mgr.lbsimple_).skipAssociations = ignoredAssociations;
			}
			
		}
		
		boolean toPublishPropertiesOnly = false;
		if(toPublishPropertiesOnly){
			if(LexWikiTemplates.isBiomedGT(csn)){
				
				BGTPropertyTable bgtProperties = new BGTPropertyTable();
				Set<String> codes = bgtProperties.bgtPropertiesWithCode.keySet();
				
				System.out.println("Total BGT Properties="+codes.size());
				
				if(codes != null && !codes.isEmpty()){
					int count=0;
					Iterator<String> itr =  codes.iterator();
					while(itr.hasNext()){
						String pCode = itr.next();
						System.out.println("Property: "+count+++ " --> Publishing BGT Property="+pCode);
						if(pCode.contains("P106"))
							System.out.println("have display name");
						int publishedBGTProperties = publisher.publishConceptAndChildren(csn, pCode, wiki,
								ctx,mgr,20, includeNode, false/*no child*/, true);
						publishedChildren+= publishedBGTProperties;
					}
				}
			}
			else if(LexWikiTemplates.isNPO(csn)){
				NPOPropertyTable npoProperties = new NPOPropertyTable();				

				Set<String> codes = npoProperties.npoPropertiesWithName.keySet();
				
				System.out.println("Total NPO Properties="+codes.size());
				
				if(codes != null && !codes.isEmpty()){
					int count=0;
					Iterator<String> itr =  codes.iterator();
					while(itr.hasNext()){
						String pCode = itr.next();
						System.out.println("Property: "+count+++ " --> Publishing NPO Property="+pCode);
						int publishedNPOProperties = publisher.publishConceptAndChildren(csn, pCode, wiki,
								ctx,mgr,20, includeNode, false/*no child*/, true);
						publishedChildren+= publishedNPOProperties;
					}
				}
			}
			else if(LexWikiTemplates.isBRIDG(csn)){
				CodingScheme codingScheme = mgr.lbsimple_.getCodingScheme(csn, null /*codingSchemeVersion*/);
				publisher.publishCodingSchemeProperties(wiki,null/*overriding namespace*/,codingScheme);
				
			}
		}
		
		else if(LGUtils.isNull(ccd) && csn.toLowerCase().startsWith("ctcae")){
		
			// With no concept code, each code "CTCAE0" through "CTCAE4999" is a separate run with
			// its own counters and final flush.
			for(int i=0;i<5000;i++){
				String ctcaeCode = "CTCAE";
				ctcaeCode += Integer.toString(i);
				System.out.println("Publishing CTCAE="+ctcaeCode);
				publishedChildren += publisher.publishConceptAndChildren(csn, ctcaeCode, wiki, ctx,mgr,batchSz,includeNode, includeChildren,republishExistingPages);
			}
		}
		else if(ccd.indexOf(",")!=-1){
			String[] topNodesToStartWith = ccd.split(","); 
			for(String topNodeCode:topNodesToStartWith)
			{
				int published = publisher.publishConceptAndChildren(csn, topNodeCode, wiki, ctx,mgr,batchSz,includeNode, includeChildren,republishExistingPages);
				publishedChildren += published;
				if(published ==0)
					System.out.println("\tNo Children published of \""+ ccd +"\" to Wiki.");
				else
					System.out.println(	"\tTotal Published=" + published);
			}
		}
		else{
			 publishedChildren = publisher.publishConceptAndChildren(csn, ccd, wiki, ctx,mgr,batchSz,includeNode, includeChildren,republishExistingPages);
		}
		if(publishedChildren ==0)
			System.out.println("No Children published of \""+ ccd +"\" to Wiki.");
		else
			System.out.println(	"Total Published=" + publishedChildren);
		
		System.out.println("ENDED.");
	}
	
	public File getLogFile(){
		return LGWikiPublishing.logFile_;
	}
	
	/**
	 * Creates only the last directory level and ignores the result; a missing parent leaves the
	 * directory absent, and marker creation then fails.
	 */
	public static void setLogFile(File logFile) {
		System.out.println("Setting up Directory: "+logFile.getAbsolutePath());
		LGWikiPublishing.logFile_ = logFile;
		LGWikiPublishing.logFile_.mkdir(); //setup the directory
	}
	
	/**
	 * Tests and records in one step: createNewFile returns true only when it made the file, so the
	 * first call answers false and every later call true. Code "C1" with children uses marker
	 * "C1", without children "C1-wc"; an I/O error counts as not published.
	 */
	private boolean alredayPublished(String codeSystemName,String conceptCode,boolean wasItPublishedWithAllChildren){
		if(LGUtils.isNull(codeSystemName) || 
			LGUtils.isNull(conceptCode)
		) return false;
		
		String fileName ;
		if(wasItPublishedWithAllChildren)
			fileName = conceptCode;
		else fileName = conceptCode + "-wc";
		
		try{
				//for now not grouping the directory by code system name. 
				if (LGWikiPublishing.logFile_ == null) {
					// Unlike the expansion methods, this default path is used on every operating
					// system.
					setLogFile(new File("C:\\Temp\\publish"));
				}
				
				File destinationCCFile = new File(LGWikiPublishing.logFile_, fileName);
				return !destinationCCFile.createNewFile();
				
		}catch(IOException e){
			return false; 			
		}
		
	}
	
	/**
	 * Checks for the expansion marker that setExpanded creates, using the same file name, without
	 * creating it.
	 */
	private boolean hasExpanded(String codeSystemName,String conceptCode){
		System.out.println("~~~~~~ Checking for expansion ~~~~~~~");
		if(LGUtils.isNull(codeSystemName) || 
			LGUtils.isNull(conceptCode)
		) return false;
		
		String fileName ="Expanded--"+codeSystemName+"--"+conceptCode;
		
		if(isBGTTopNode(conceptCode)){
			fileName ="TOPNODE--"+codeSystemName+"--"+conceptCode;
		}
		try{
				//for now not grouping the directory by code system name. 
				if (LGWikiPublishing.logFile_ == null) {
					if("windows".equals(LexGridUtil.getOsName())){
						setLogFile(new File("C:\\Temp\\publish"));
					}
					else{
						setLogFile(new File("/home/test/publish"));
					}
				}
				return new File(LGWikiPublishing.logFile_, fileName).exists();
		}catch(Exception e){
			return false; 			
		}
	}
	
	/**
	 * Creates the expansion marker and returns true only when it already existed; an I/O error
	 * gives false.
	 */
	public boolean setExpanded(String codeSystemName,String conceptCode){
		System.out.println("~~~~~~ setting expanded "+codeSystemName+"--"+conceptCode+"~~~~~~~");
		if(LGUtils.isNull(codeSystemName) || 
			LGUtils.isNull(conceptCode)
		) return false;
		
		String fileName = "Expanded--"+codeSystemName+"--"+conceptCode;
		
		if(isBGTTopNode(conceptCode)){
			fileName ="TOPNODE--"+codeSystemName+"--"+conceptCode;
		}
		
		try{
				//for now not grouping the directory by code system name. 
				if (LGWikiPublishing.logFile_ == null) {
					if("windows".equals(LexGridUtil.getOsName())){
						setLogFile(new File("C:\\Temp\\publish"));
					}
					else{
						setLogFile(new File("/home/test/publish"));
					}
				}
				
				File destinationCCFile = new File(LGWikiPublishing.logFile_, fileName);
				return !destinationCCFile.createNewFile();
				
		}catch(IOException e){
			return false; 			
		}
		
	}
	
}
