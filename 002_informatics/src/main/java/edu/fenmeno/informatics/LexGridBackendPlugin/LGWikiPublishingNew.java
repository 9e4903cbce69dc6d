package edu.fenmeno.informatics.LexGridBackendPlugin;

import edu.fenmeno.informatics.LexBIGLayer.LGServiceManager;
import edu.fenmeno.informatics.LexBIGLayer.LGUtils;
import edu.fenmeno.informatics.LexBIGLayer.model.LGModelManager;
import edu.fenmeno.informatics.LexBIGSimple.impl.LexBIGSimpleImpl;
import edu.fenmeno.informatics.LexBIGSimple.impl.LexGridContentManager;
import edu.fenmeno.informatics.LexBIGSimple.impl.LexGridUtil;
import edu.fenmeno.informatics.LexBIGSimple.lexgrid.LexGridSimpleConcept;
import edu.fenmeno.informatics.LexGridBackendPlugin.ui.LGCrossPanelCommunication;
import edu.fenmeno.informatics.SMW.impl.core.SMWikiContextImpl;
import edu.fenmeno.informatics.SMW.impl.core.SMWikiExchangeImpl;
import edu.fenmeno.informatics.SMW.impl.core.SMWikiImpl;
import edu.fenmeno.informatics.SMW.impl.core.SMWikiUtil;
import edu.fenmeno.informatics.SMW.impl.template.LexWikiTemplates;
import edu.fenmeno.informatics.SMW.impl.template.LexWikiTemplatesConstants;
import edu.fenmeno.informatics.SMW.impl.template.LexWikiTemplatesManager;
import edu.fenmeno.informatics.SMW.impl.template.MBVTemplates;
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
import java.util.Vector;

import net.sourceforge.jwbf.contentRep.mw.EditContentAccessable;
import net.sourceforge.jwbf.contentRep.mw.SimpleArticle;

import org.LexGrid.LexBIG.DataModel.Collections.CodingSchemeRenderingList;
import org.LexGrid.LexBIG.DataModel.Collections.LocalNameList;
import org.LexGrid.LexBIG.DataModel.Collections.ResolvedConceptReferenceList;
import org.LexGrid.LexBIG.DataModel.Core.CodingSchemeVersionOrTag;
import org.LexGrid.LexBIG.DataModel.Core.ConceptReference;
import org.LexGrid.LexBIG.DataModel.Core.ResolvedConceptReference;
import org.LexGrid.LexBIG.DataModel.InterfaceElements.CodingSchemeRendering;
import org.LexGrid.LexBIG.Exceptions.LBException;
import org.LexGrid.LexBIG.Exceptions.LBInvocationException;
import org.LexGrid.LexBIG.Exceptions.LBParameterException;
import org.LexGrid.LexBIG.Impl.LexBIGServiceImpl;
import org.LexGrid.LexBIG.LexBIGService.CodedNodeGraph;
import org.LexGrid.LexBIG.LexBIGService.CodedNodeSet;
import org.LexGrid.LexBIG.Utility.Constructors;
import org.LexGrid.LexBIG.Utility.ConvenienceMethods;
import org.LexGrid.LexBIG.Utility.Iterators.ResolvedConceptReferencesIterator;
import org.LexGrid.codingSchemes.CodingScheme;
import org.LexGrid.naming.SupportedAssociation;
import org.LexGrid.naming.SupportedProperty;

public class LGWikiPublishingNew
{	
	private SMWikiExchangeImpl smwex_ = new SMWikiExchangeImpl();
	private LexGridContentManager mgr_ = new LexGridContentManager();
	
	public boolean duplicateCheckEnabled = true;
	private static String currentCSBeingProcessed_ = "";
	public static String publishingHistory_ = "";
	
	Vector<String> publishedPages = new Vector<String>();
	
	public static File logFile_ = null;
	private boolean processInstances_ = true;

	public void publishTemplatePropertyPages(
			SMWiki wiki, String templateCategory)
	{
		String templatePageCategory = "Category:LexWiki_Template";
		try
		{
			String propertyNS = "Property";
			String SKOSNS = "SKOS";
			String stringType = "[[has type::Type:String]]";
			
			if(templateCategory != null)
				templatePageCategory = "Category:"+templateCategory;
			
			Iterator<String> allTemplates = smwex_.getPageCategories(wiki, templatePageCategory);
			if(allTemplates == null) return;
			while (allTemplates.hasNext())
			{
				String templatePage = allTemplates.next();
				if(SMWikiUtil.isNull(templatePage))
					continue;
				try
				{
					String name = templatePage.substring(templatePage.indexOf(":")+1);
					if(!toCreatePropertyPage(name))
						continue;	
					if (name.endsWith("inScheme") || name.endsWith("example")  || name.endsWith("Note"))
					{
						name = SKOSNS + name.substring(name.lastIndexOf("_"));
					}
					
					String propPage = propertyNS+":"+name;
					if(SMWikiUtil.isNull(propPage))
						continue;
					System.out.println("posting type page:"+propPage);
					smwex_.postPage(wiki, propPage, stringType);
				}
				catch(Exception e)
				{
					System.out.println("Error while trying to create property type for:"+templatePage+"\n"+e.getMessage());
				}
			}
		}
		catch(Exception e)
		{
			System.out.println("Failed while trying to set property pages for "+templatePageCategory+"; May not see property type as Strings."+e.getMessage());
		}
	}

	private boolean toCreatePropertyPage(String name)
	{
		if(name == null) return false;
		String[] keywordInTemplateNameToAvoid =
								{"Association", "Child", "Property", 
				                   "Header", "Trailer", "Parent",
								   "Presentation", "Package",
								   "Packages", "Proposal", "ValueSet",
								   "Proposals"};
		for (int i = 0; i < keywordInTemplateNameToAvoid.length; i++) 
		{
			if(name.indexOf(keywordInTemplateNameToAvoid[i])!= -1)
			{
				return false;
			}
		}
		return true;
	}

	public void publishCodingSchemeProperties(SMWiki wiki,
			String overridingNamespace, CodingScheme codingScheme)
	{
		if(wiki == null || codingScheme == null) return;
		String namespace = codingScheme.getCodingSchemeName();
		if (overridingNamespace != null)
		{
			namespace = overridingNamespace+"_";
		}
		else
		{
			namespace = LexWikiTemplates.getNamespacePrefix(namespace, codingScheme.getCodingSchemeName(),
				namespace);
		}		
		String propertyCategory = null;
		try {
			SupportedProperty[] suppProps = codingScheme.getMappings().getSupportedProperty();

			System.out.println("Updating type templates for coding scheme:"+codingScheme.getCodingSchemeName());
				if(LexWikiTemplates.isRadlex(namespace))
				{
					propertyCategory = "Category:Radlex_Property";
				}
				if(LexWikiTemplates.isBRIDG(namespace))
				{
					propertyCategory = "Category:BRIDG_Property";
				}
				if(LexWikiTemplates.isOBI(namespace))
				{
					propertyCategory = "Category:OBI_Property";
				}

				for (int j = 0; j < suppProps.length; j++) 
				{
					SupportedProperty prop = suppProps[j];
					if (prop != null)
					{	
						String pname = namespace+prop.getLocalId()+"("+ prop.getLocalId()+")";
						if(LexWikiTemplates.isOBI(codingScheme.getCodingSchemeName()))
						{
							String propCont = prop.getContent();
							if("primitive".equalsIgnoreCase(propCont) || "isLeaf".equalsIgnoreCase(propCont) || "isActive".equalsIgnoreCase(propCont) ||
							   "example".equalsIgnoreCase(propCont) || "isLeaf".equalsIgnoreCase(propCont) || "isRoot".equalsIgnoreCase(propCont) ||
							   "Resource Type".equalsIgnoreCase(propCont) || "PAL-STATEMENT".equalsIgnoreCase(propCont) || "PAL-RANGE".equalsIgnoreCase(propCont) ||
							   "PAL-NAME".equalsIgnoreCase(propCont) || "PAL-DESCRIPTION".equalsIgnoreCase(propCont) || "args".equalsIgnoreCase(propCont) ||
							   "isDatatypeProperty".equalsIgnoreCase(propCont) || "incompatibleWith".equalsIgnoreCase(propCont) || "isInstanceOf".equalsIgnoreCase(propCont) ||
							   "isObjectProperty".equalsIgnoreCase(propCont) || "rdf:id".equalsIgnoreCase(propCont) || "range".equalsIgnoreCase(propCont) ||
							   "domain".equalsIgnoreCase(propCont) || "type".equalsIgnoreCase(propCont) || "CONCEPT_NAME".equalsIgnoreCase(propCont))
								continue;
							pname = namespace+propCont+"("+prop.getLocalId()+")";
						}
						if(LexWikiTemplates.isBADDI(codingScheme.getCodingSchemeName()))
						{
							String propCont = prop.getContent();
							pname = namespace+propCont+"("+prop.getLocalId()+")";
						}
						if(LexWikiTemplates.isBRIDG(namespace))
							if("domain".equalsIgnoreCase(prop.getLocalId()) || "range".equalsIgnoreCase(prop.getLocalId()))
							{
								pname = "RDFS_"+prop.getLocalId();
							}
							else
						{
							pname = namespace+prop.getLocalId();
						}
						pname = SMWikiUtil.replaceToken(pname, "__", "_");
						System.out.println(j+1+" : "+namespace+" Property Page being created: " + pname);
										
						createTypePagesAsFiles(codingScheme.getCodingSchemeName(),pname,
																getPropertyPageType(prop.getLocalId()), propertyCategory);
					}
				}
				
			}		
		catch(Exception e)
		{
			System.out.println("Failed while adding property pages...");
			e.printStackTrace();
		}

		try 
		{
				SupportedAssociation[] suppAssocs = codingScheme.getMappings().getSupportedAssociation();
				System.out.println("Updating association type templates for coding scheme:"+codingScheme.getCodingSchemeName());
				if(LexWikiTemplates.isRadlex(namespace))
				{
					propertyCategory = "Category:Radlex_Association";
				}
				if(LexWikiTemplates.isBRIDG(namespace))
				{
					propertyCategory = "Category:BRIDG_Association";
				}
				if(LexWikiTemplates.isOBI(namespace))
				{
					propertyCategory = "Category:OBI_Association";
				}
				for (int j = 0; j < suppAssocs.length; j++) 
				{
					SupportedAssociation assoc = suppAssocs[j];
					if (assoc != null)
					{
						String pname = namespace+assoc.getLocalId()+"("+ assoc.getLocalId()+")";
						if(LexWikiTemplates.isOBI(codingScheme.getCodingSchemeName()) && assoc.getContent() != null)
						{
							String propCont = assoc.getContent();
							if(propCont.equalsIgnoreCase("equivalentClass") || propCont.equalsIgnoreCase("disjointWith") || propCont.equalsIgnoreCase("domain") ||
							   propCont.equalsIgnoreCase("range") || propCont.equalsIgnoreCase("isa") || propCont.equalsIgnoreCase("subPropertyOf") ||
							   propCont.equalsIgnoreCase("subClassOf") || propCont.equalsIgnoreCase("datatypeValue") || propCont.equalsIgnoreCase("datatype") ||
							   propCont.equalsIgnoreCase("PAL-STATEMENT") || propCont.equalsIgnoreCase("PAL-RANGE") || propCont.equalsIgnoreCase("PAL-NAME") ||
							   propCont.equalsIgnoreCase("PAL-DESCRIPTION") || propCont.equalsIgnoreCase("AllDifferent") || propCont.equalsIgnoreCase("inverse_isa"))
								continue;
							pname = namespace+propCont+"("+assoc.getLocalId()+")";
						}

						if(LexWikiTemplates.isBRIDG(namespace))
							if("domain".equalsIgnoreCase(assoc.getLocalId()) || "range".equalsIgnoreCase(assoc.getLocalId()))
							{
								pname = "RDFS_"+assoc.getLocalId();
							}
							else	
	 						{
								pname = namespace+assoc.getLocalId();
	 						}
	
						pname = SMWikiUtil.replaceToken(pname, "__", "_");
						System.out.println( j+1+" : "+namespace+"Association Page being created: " + pname);
						
						createTypePagesAsFiles(codingScheme.getCodingSchemeName(),pname,
								getAssociationPageType(assoc.getLocalId()), propertyCategory);						
					}
				}
		}
		catch(Exception e)
		{
			System.out.println("Failed while adding association type pages...");
			e.printStackTrace();
		}
	}

	private String getPropertyPageType(String name)
	{
		if (!LexWikiTemplatesConstants.isNull(name))
		{
			if(name.toLowerCase().indexOf("example") != -1 || name.toLowerCase().indexOf("definition") != -1)
			{
				return "Text";
			}
		}
		return "String";
		//TODO - Change it with real check for types.
	}

	private String getAssociationPageType(String name)
	{
		return "Page";
	}
	
	public void createTypePages(SMWiki wiki, String property, String type, String categoryItBelongs)
	{
		if(SMWikiUtil.isNull(property)) return;
		String propertyNS = "Property";
		String stringType = "[[has type::Type:"+type+"]]";
		if(!LexWikiTemplatesConstants.isNull(categoryItBelongs))
			stringType += "\n\n[["+categoryItBelongs+"]]\n\n";
		SMWikiExchangeImpl  smwex = new SMWikiExchangeImpl();
		try
		{
			String propPage = (propertyNS+":"+property);
			System.out.println("posting type page:"+propPage);
			smwex.postPage(wiki, propPage, stringType);

		}
		catch(Exception e)
		{
			System.out.println("Error while trying to create property type for:"+property+"\n"+e.getMessage());
		}
	}
		
	public void createTypePagesAsFiles(String codingScheme, String property, String type, String categoryItBelongs)
	{

		if(LexWikiTemplatesConstants.isNull(property) || LexWikiTemplatesConstants.isNull(codingScheme)) return;
		String fileName = null;
		try
		{
			fileName = getFileFromDetails(codingScheme, property, false);
			String propertyNS = "Property";
			String stringType = "[[has type::Type:"+type+"]]";
			if(!LexWikiTemplatesConstants.isNull(categoryItBelongs))
				stringType += "\n\n[["+categoryItBelongs+"]]\n\n";

			String propPage = (propertyNS+":"+property);
			System.out.println("creating type page:"+propPage);
			if(fileName != null)
			{
				fileName = SMWikiUtil.mangle(fileName);
				fileName = fileName.replaceAll("[(]+", "-");
				fileName = fileName.replaceAll("[)]+", "-");
				File target = new File(logFile_, fileName);
				if(!target.exists())
				{
					target.createNewFile();
				}			
				String prefixText = "{{LexWiki_pageTitle|1="+propPage+"|2=LexWiki_pageTitleEND}}";
				setContents(target, prefixText+"\n"+stringType, true);
			}
		}
		catch(Exception e)
		{
			System.out.println("Failed to write text to file="+fileName);
		}
	
	}

	public SMWiki getTestWiki()
	{
		String serverName = "wiki-dev.example";
		String wikiName = "lexwiki";
		String userName = "";
		String password = "";
		String externalAccessUserName = "";
		String externalAccessPassword = "";
		String startPage = "index.php";
		SMWikiImpl wiki = new SMWikiImpl(serverName,wikiName,userName,password);
		wiki.setWikiAccessUserName(externalAccessUserName);
		wiki.setWikiAccessPassword(externalAccessPassword);
		wiki.setStartIndexFileName(startPage);
		return wiki;
	}
	
	// counters for progress reporting
	int conceptAdded_ = 0;
	int conceptPublished_ = 0;	
	int batchNo = 0;
	public static long lastBatches_ = 0;

	private static String invokingPublishingCodeSystemName = null;
	private static Hashtable<String, EditContentAccessable> articles = null;
	public static Date startTime = null;
	
	public int publishAll(String codeSystemName, int startPage, String conceptCode, SMWiki wiki, SMWikiContext wikiContext, LGServiceManager mgr, int batchSize, 
			boolean toPublishNode,
			boolean toPublishChildren, boolean republishExistingPages)
	{
		
		startTime = new Date();
		if(!currentCSBeingProcessed_.equals(codeSystemName))
		{
			currentCSBeingProcessed_ = codeSystemName;
			publishingHistory_ = "\n\n#####[ Coding Scheme="+codeSystemName+" ]#####\n\n";
		}
		System.out.println("DISPLAY STARTED HERE in publishConceptAndChildren() Began @"+startTime);	
		System.out.println("DISPLAY codeSystemName="+codeSystemName);
		System.out.println("DISPLAY conceptCode="+conceptCode);
		System.out.println("DISPLAY batchSize="+batchSize);
		System.out.println("DISPLAY wikiContext="+wikiContext);
		System.out.println("DISPLAY toPublishNode="+toPublishNode);
		System.out.println("DISPLAY toPublishChildren="+toPublishChildren);
		

		conceptAdded_ = 0;
		conceptPublished_ = 0;
		articles = new Hashtable<String, EditContentAccessable>();
		if(LGUtils.isNull(codeSystemName)) return 0;
		if(LGUtils.isNull(conceptCode)) return 0;
		if(wiki == null) return 0;
		if(wikiContext == null) return 0;
		
		CodingScheme codingScheme = mgr.lbsimple_.getCodingScheme(codeSystemName, null);
		if(codingScheme == null)
		{
			return -1;
		}
		
		duplicateCheckEnabled = !republishExistingPages;
		invokingPublishingCodeSystemName = codeSystemName;
		ConvenienceMethods cm = null;
		CodingSchemeVersionOrTag cvt = null;
		try
		{
			cm = new ConvenienceMethods(new LexBIGServiceImpl());
			cvt = new CodingSchemeVersionOrTag();
			cvt.setVersion(codingScheme.getRepresentsVersion());
		}
		catch (LBInvocationException e)
		{
			e.printStackTrace();
			return 0;
		}
		catch (LBException e)
		{
			e.printStackTrace();
			return 0;
		}
		int distance = -1;
		if(batchSize <= 0)
			batchSize = 1;
		
		String[] hierarchyIDs = new String[0];
		try
		{
			hierarchyIDs = cm.getHierarchyIDs(codeSystemName, cvt);
		}
		catch (LBException e)
		{
			e.printStackTrace();
		}
		String hierarchyId = hierarchyIDs.length > 0 ? hierarchyIDs[0] : null;
		for (int i = 0; i < hierarchyIDs.length; i++)
		{
			String hierarchy = hierarchyIDs[i];
			if(hierarchy.equalsIgnoreCase("IS_A"))
				hierarchyId = hierarchy;
		}
		LGCrossPanelCommunication.lexBIGHierarchyID_ = "is_a";
		if(!LexGridUtil.isNull(hierarchyId))
			LGCrossPanelCommunication.lexBIGHierarchyID_ = hierarchyId;
		else
			hierarchyId = LGCrossPanelCommunication.lexBIGHierarchyID_;
		
		System.out.println("NOW REALATION IS="+LGModelManager.relationName);
		if(codeSystemName.startsWith("SNOMED"))
		{
			LGModelManager.relationName = "inverse_isa";
			System.out.println("Changed for "+codeSystemName+" REALATION NOW="+LGModelManager.relationName);
		}
		if(codeSystemName.startsWith("BiomedGT") || codeSystemName.startsWith("BRIDG"))
		{
			LGModelManager.relationName = "subClassOf";
			System.out.println("Changed for "+codeSystemName+" REALATION NOW="+LGModelManager.relationName);
		}
		if(LexWikiTemplates.isNCIM(codeSystemName))
		{
			LGModelManager.relationName = "CHD";
			System.out.println("Changed for "+codeSystemName+" REALATION NOW="+LGModelManager.relationName);
		}
		
		processForPublishing(mgr, codingScheme, cm, cvt, startPage, conceptCode, wiki, wikiContext, hierarchyId,
				toPublishNode, toPublishChildren, distance, "", batchSize);

		int remainingPublished = publishBatch(wiki,0);
		conceptPublished_ += remainingPublished;
		if(remainingPublished > 0)
		{
			System.out.println("###(DISPLAY LAST BATCH No. "+(++lastBatches_)+")####\nCOMMITING PUBLISH REQUEST...");
			System.out.println("Pulished remaining "+remainingPublished+" at the end.");
		}

		System.out.println(" DISPLAY Total Concept Published="+conceptPublished_+" out of traversed="+conceptAdded_);	
		System.out.println("DISPLAY Total Concept Skipped (previously published)="+alredayPublished);
		System.out.println("DISPLAY Difference may be because of duplicate pages.\n###(LAST BATCH)#####");
		System.out.println("[DISPLAY Publishing Started at "+startTime+"]\n");
		System.out.println("[DISPLAY Publishing Ended at "+new Date()+"]\n");
		return this.conceptPublished_;
	}
	
	public boolean isIndexCategoryPage = false;
	public boolean isIndexPage = false;
	public boolean isICD10Indices = false;

	private void processForPublishing(LGServiceManager mgr, CodingScheme codeSystem, ConvenienceMethods cm, 
			CodingSchemeVersionOrTag cvt, int startPage, String conceptCode, SMWiki wiki, SMWikiContext wikiContext, String hierarchyId, boolean toPublishCurrentNode,
			boolean toPublishChildren, int distance, String indent, int batchSize)
	{				
		
		if(conceptCode == null) return;
		if(codeSystem == null) return;

		String codeSystemName = codeSystem.getCodingSchemeName();
		if(LGUtils.isNull(codeSystemName)) return;
		if(wiki == null) return;
		if(wikiContext == null) return;

		if(distance == 0) return;
		if(indent == null) 
			indent = "";
		
		isICD10Indices = codeSystemName.startsWith("ICD10INDEX");

		CodedNodeSet cns = null;
		
		try 
		{
			CodingSchemeRenderingList schemes= mgr.lbs_.getSupportedCodingSchemes();
			CodingSchemeRendering[] csrs= schemes.getCodingSchemeRendering();
			long startMillis =System.currentTimeMillis();
			
			for (int i = 0; i < csrs.length; i++) {
				CodingSchemeRendering csr = csrs[i];
				
				if (csr.getCodingSchemeSummary().getLocalName().equals(codeSystemName)) {
				
					LocalNameList typeList = Constructors.createLocalNameList(new String[] {"concept", "instance"});
	
					cns = mgr.lbs_.getNodeSet(csr.getCodingSchemeSummary().getLocalName(), 
						Constructors.createCodingSchemeVersionOrTagFromVersion(
						csr.getCodingSchemeSummary().getRepresentsVersion()),
						typeList);

					ResolvedConceptReferencesIterator matchIterator = cns.resolve(null, null, null, null, false);
					long counter = 0;
					while(matchIterator.hasNext())
					{
						ResolvedConceptReferenceList refList = matchIterator.next(batchSize);
						long batchStartMillis = System.currentTimeMillis();
						Iterator<ResolvedConceptReference> itr = refList.iterateResolvedConceptReference();
						while(itr.hasNext())
						{
							ResolvedConceptReference ref = itr.next();
							System.out.println("["+(counter++)+" Remaining:"+matchIterator.numberRemaining()+"] "+ref.getConceptCode());
							if(ref.getConceptCode().startsWith("@_"))
								continue;
							SimpleArticle sa = publishConcept(codeSystemName, conceptCode, ref, wiki, wikiContext, mgr , true);
							if(sa != null)
							{
								String fileName = null;
								try
								{
									boolean toCreateTalkPages = true;
									fileName = getFileFromDetails(ref.getCodingSchemeName(), ref.getConceptCode(), false);
									if(fileName!=null && sa.getText()!=null)
									{
										File target = new File(logFile_, fileName);
										if(!target.exists())
										{
											target.createNewFile();
										}			
										String prefixText = "{{LexWiki_pageTitle|1="+sa.getLabel()+"|2=LexWiki_pageTitleEND}}";
										setContents(target, prefixText+"\n"+sa.getText(), true);		
									}
									else
									{
										toCreateTalkPages=false;
									}
									if(toCreateTalkPages)
									{
										// companion talk page file
										String talkFileName = "Talk-"+fileName;
										if(talkFileName != null && sa.getLabel() != null)
										{
											File talkTarget = new File(logFile_, talkFileName);
											if(!talkTarget.exists())
											{
												talkTarget.createNewFile();
											}
											String talkTitle = sa.getLabel();
											if(talkTitle.indexOf("Category:")!= -1)
											{
												talkTitle = talkTitle.replaceFirst("Category:", "Category_talk:");
											}
											else if(talkTitle.indexOf("Property:")!= -1)
											{
												talkTitle = talkTitle.replaceFirst("Property:", "Property_talk:");
											}
											else
											{
												talkTitle = "Talk:"+talkTitle;
											}
											String prefixText = "{{LexWiki_pageTitle|1="+talkTitle+"|2=LexWiki_pageTitleEND}}";
											
											String schemeNamespace = LexWikiTemplates.getNamespaceForCodeSystem(codeSystemName, "BGT");
											String talkContents = "{{WorkFlow_Proposal_Type|type=Unstructured}}\n"+
											"{{WorkFlow_CurationStatus|Submitted}}\n{{LexWiki inScheme | "+schemeNamespace+"}}\n\n"+
											"Do not edit above this line\n----\n";
											setContents(talkTarget, prefixText+"\n"+talkContents, true);
										}
									}
								}
								catch(Exception e)
								{
									System.out.println("Failed to write text to file="+fileName);
									// No marker is left, so a later run publishes the concept again.
									if(fileName != null)
										new File(logFile_, fileName).delete();
								}
							}
						}
						System.out.println("batch time ="+(System.currentTimeMillis()-batchStartMillis));
					}
				}
			}
			System.out.println("It took time ="+(System.currentTimeMillis()-startMillis));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private ResolvedConceptReference getReferenceDetails(
			ResolvedConceptReference ref)
	{
		LexGridContentManager lgCntMgr = new LexGridContentManager();
		CodedNodeGraph cng = lgCntMgr.getCodedNodeGraph(ref.getCodingSchemeName());
		ConceptReference cr = new ConceptReference();
		cr.setCode(ref.getCode());
		cr.setCodeNamespace(ref.getCodeNamespace());
		cr.setCodingSchemeName(ref.getCodingSchemeName());
		ResolvedConceptReference refGraph = null;
		ResolvedConceptReferenceList refList = null;
		try
		{
			refList = cng.resolveAsList(cr, true, true, 0, 1, null, null, null, 1);
			if(refList == null) return null;
			ResolvedConceptReference[] refGraphs = refList.getResolvedConceptReference();

			if(refGraphs != null && refGraphs[0] != null)
				refGraph = refGraphs[0];
		}
		catch (LBInvocationException e)
		{
			e.printStackTrace();
		}
		catch (LBParameterException e)
		{
			e.printStackTrace();
		}
		return refGraph;
	}

	
	private boolean toProceed(String codeSystemName, String conceptCode, boolean wasItPublishedWithAllChildren)
	{
		if(codeSystemName==null || conceptCode==null) return false;
		if(duplicateCheckEnabled && alredayPublished(codeSystemName, conceptCode, wasItPublishedWithAllChildren))
		{
			System.out.println("ALREADY PUBLISHED["+(++alredayPublished)+"]  CSN="+codeSystemName+", Code="+conceptCode);
			return false;
		}
		return true;
	}
	
	public static long alredayPublished = 0;
	public SimpleArticle publishConcept(String codeSystemName, String conceptCode,
			ResolvedConceptReference ref,
			SMWiki wiki, SMWikiContext wikiContext, LGServiceManager mgr, boolean returnPage)
	{
		if(mgr==null || wiki == null) return null;
		if(SMWikiUtil.isNull(codeSystemName) || SMWikiUtil.isNull(conceptCode)) return null;
		LexGridSimpleConcept concept = null;
		if(ref != null)
		{
			if(toProceed(ref.getCodingSchemeName(), ref.getConceptCode(), false))
				concept = mgr.lbsimple_.createSimpleLexGridConcept(ref);
		}
		else
		{
			if(toProceed(codeSystemName, conceptCode, false))
				concept = mgr.lbsimple_.createSimpleLexGridConcept(codeSystemName, conceptCode);
		}
		if(concept==null || concept.conceptCode == null) return null;
		
		SMWikiContextImpl ctximpl = null;
		if(wikiContext==null)
			ctximpl = new SMWikiContextImpl();
		else
			ctximpl = (SMWikiContextImpl)wikiContext;

		if(SMWikiUtil.isNull(ctximpl.overridingNamespace))
			ctximpl.namespace = LexWikiTemplates.getNamespaceForCodeSystem(codeSystemName, concept.codeNS);
		else
			ctximpl.namespace = ctximpl.overridingNamespace;
		
		boolean isValueSet = false;
		
		for (int m = 0; m < concept.outwardAssociations.size(); m++) 
		{
			if(LexWikiTemplatesConstants.VALUESET_IDENTIFYING_RELATION.equalsIgnoreCase(concept.outwardAssociations.elementAt(m).associationName))
			{
				isValueSet = true;
				break;
			}
		}

		if (isValueSet)
		{
			if (ctximpl.valueSetsemanticForm == null)
				ctximpl.valueSetsemanticForm = "LexWiki_BIM_ValueSet_Form"; 
		}
		else
		{
			if(ctximpl.conceptSemanticForm==null)
				ctximpl.conceptSemanticForm = "LexWiki_MBV_Form"; 
		}
		
		if(ctximpl.SMTemplateCategoryName==null)
			ctximpl.SMTemplateCategoryName = "LexWiki"; 

		LexWikiTemplates templates = new LexWikiTemplates(ctximpl.SMTemplateCategoryName,wiki);
		if( "MBV".equalsIgnoreCase(
					LexWikiTemplates.getNamespaceForCodeSystem(codeSystemName, concept.codeNS)))
		{
			templates = new MBVTemplates(ctximpl.SMTemplateCategoryName,wiki);
		}
		LexWikiTemplatesManager templateMgr = new LexWikiTemplatesManager(templates);
		return publishConcept(concept, wiki, ctximpl, templateMgr, isValueSet, returnPage);
	}
	
	public SimpleArticle publishConcept(LexGridSimpleConcept concept, 
			SMWiki wiki, SMWikiContext wikiContext, LexWikiTemplatesManager templateMgr, boolean isValueSet, boolean returnPage)
	{
		if(concept == null) return null;
		String namespace = null;
		String templateName = null;
		String formName = null;
		String vsFormName = null;
		if(wikiContext != null)
		{
			if(!(wikiContext instanceof SMWikiContextImpl))
				return null;
			SMWikiContextImpl ctx = (SMWikiContextImpl)wikiContext;
			namespace = ctx.namespace;
			if(SMWikiUtil.isNull(ctx.overridingNamespace))
				namespace = LexWikiTemplates.getNamespaceForCodeSystem(concept.codingSchemeName, concept.codeNS);
			else
				namespace = ctx.overridingNamespace;

			templateName = ctx.SMTemplateCategoryName;
			formName = ctx.conceptSemanticForm;
			vsFormName = formName;
			if(ctx.valueSetsemanticForm != null)
				vsFormName = ctx.valueSetsemanticForm;
		}

		String pageName = null;
		String parentName =  null;
		String parentCode = null;
        
		boolean isICD10CS = namespace.startsWith("ICD10INDEX");

        String neoplasmPrefix = "neoplasm";
		if(isIndexPage)
		{
			String leadTermName = concept.entityDescription;
			if(LexWikiTemplatesConstants.isNull(leadTermName))
				leadTermName = concept.preferredPresentation.value;
			else
			{
				if(leadTermName != null)
				{
					parentName = leadTermName;
					if(leadTermName.toLowerCase().startsWith(neoplasmPrefix))
					{
						parentName = "N";
						parentCode = "NN";
						if(leadTermName.indexOf("/") != -1)
						{
							String [] parts = leadTermName.split("/");
							if(parts != null && parts.length >=2 && !LGUtils.isNull(parts[1]))
							{
								String firstLetter = parts[1].substring(0, 1);
								if(!LGUtils.isNull(firstLetter))
								{
									parentName = firstLetter.toUpperCase();
									parentCode = "N"+firstLetter.toUpperCase();
								}
							}
						}						
					}
					else
					{
						if(leadTermName.indexOf("/") != -1)
							parentName = leadTermName.substring(0, leadTermName.indexOf("/"));
						if(parentName.indexOf(",") != -1)
							parentName = parentName.substring(0, parentName.indexOf(","));
						if(parentName.indexOf("(") != -1)
							parentName = parentName.substring(0, parentName.indexOf("("));
						
						String ccode = concept.conceptCode;
						String L0 = "L0_";
						String T0 = "T0_";
						if(ccode.indexOf(T0) != -1)
						{
							String [] parts = ccode.split(T0);
							if(parts.length >= 2 && parts[0]!=null && parts[1] != null)
							{
								if(parts[1].indexOf("_") != -1)
									parentCode = parts[0]+T0+parts[1].substring(0, parts[1].indexOf("_")); 
								else
								{
									parentName = concept.preferredPresentation.value;
									parentCode = ccode;
								}
							}
						}
						else if(ccode.indexOf(L0) != -1)
						{
							String [] parts = ccode.split(L0);
							if(parts.length >= 2 && parts[0]!=null && parts[1] != null)
							{
								if(parts[1].indexOf("_") != -1)
									parentCode = parts[0]+L0+parts[1].substring(0, parts[1].indexOf("_")); 
								else
								{
									parentName = concept.preferredPresentation.value;
									parentCode = ccode;
								}
							}
						}
					}
				}
			}
			pageName = SMWikiUtil.createIndexPageName(null, leadTermName, null);
			formName = null; // we need to FORCE DEFAULT FORM for display index pages			
			vsFormName = null; // we need to FORCE DEFAULT FORM for display index pages			
		}
		else if(LexWikiTemplates.isUMLSSemNet(concept.codingSchemeName) ||
				concept.codingSchemeName.startsWith("CTCAE"))
		{
			if(concept.codingSchemeName.startsWith("CTCAE"))
			{
				pageName = templateMgr.processCTCAEPageName(concept.preferredPresentation.value, true);
			}
			else
			{
				pageName = SMWikiUtil.createPageName(null, namespace, concept.preferredPresentation.value,
						concept.conceptCode, true, true, true, true);
			}
		}
		else
		{
			String wikiNS = null;
			if(LexWikiTemplates.isBiomedGT(concept.codingSchemeName))
			{
				if(LexWikiTemplates.isBiomedGTProperty(concept.conceptCode))
				{
					wikiNS = SMWikiUtil.DEFAULT_WIKI_PROPERTY;
				}
			}
			if(LexWikiTemplates.isNPO(concept.codingSchemeName))
			{
				String preferredWithoutDash = concept.preferredPresentation.value.replace("-", " ");
				pageName = SMWikiUtil.createPageName(wikiNS, namespace, preferredWithoutDash, concept.conceptCode, isICD10CS, isICD10CS, true, true);				
			}
			if(LexWikiTemplates.isBRIDG(concept.codingSchemeName))
			{
				boolean mangleName = true;
				boolean mangleCode = false;
				pageName = SMWikiUtil.createPageName(wikiNS, namespace, concept.preferredPresentation.value, null, true, true, mangleName, mangleCode);		
			}
			if(LexWikiTemplates.isOBI(concept.codingSchemeName))
			{
				// pre-fix page name with branch, created from concept code
				String obiNamespace = namespace;
				if(concept.conceptCode != null && concept.conceptCode.indexOf("_") != -1)
				{
					obiNamespace = concept.conceptCode.split("_")[0];
					obiNamespace = LexWikiTemplates.getOBINamespace(concept.codingSchemeName, obiNamespace, false);
				}
				if(LexGridUtil.isNull(obiNamespace))
					obiNamespace = namespace;
				pageName = SMWikiUtil.createPageName(wikiNS, obiNamespace, concept.preferredPresentation.value, concept.conceptCode, isICD10CS, isICD10CS, true, true);				
			}
			else
				pageName = SMWikiUtil.createPageName(wikiNS, namespace, concept.preferredPresentation.value, concept.conceptCode, isICD10CS, isICD10CS, true, true);				
		}
			
		String contents = null;
		if(!isValueSet)
		{
			if(isICD10Indices)
			{
				templateMgr.isMainTermAnIndex = isIndexPage;
				templateMgr.isMainTermAnIndexCategory = isIndexCategoryPage;
				if(isIndexPage && isIndexCategoryPage)
				{
					templateMgr.treatItAnIndex = true;	
				}
				else
				{
					templateMgr.treatItAnIndex = false;					
				}				
				if(parentName != null && parentCode != null)
				{
					templateMgr.overridingParentName = SMWikiUtil.getWikiLinkName(
						namespace, parentName, parentCode, false, isICD10CS,
						             isICD10CS, true, true);
				}

			}
			contents = templateMgr.getWikiTemplateTextForConcept(namespace, templateName, formName, concept);
		}
		else
		{
			contents = templateMgr.getWikiTemplateTextForValueSet(namespace, templateName, vsFormName, concept, -1);
		}
		
		if(concept.codingSchemeName.startsWith("CTCAE"))
		{
			if(contents !=null && contents.indexOf("tokenpppppptoken") != -1)
			{
				String names[] = contents.split("tokenpppppptoken");
				pageName = returnSuitableCTCAEPageName(names[0], false);
				contents = names[1];
			}
			else
			{
				pageName = SMWikiUtil.DEFAULT_WIKI_CATEGORY+":"+pageName;
			}
		}

		publishingHistory_ += pageName+"\n";

		if(contents == null) return null;
		SimpleArticle sa = new SimpleArticle();
		sa.setLabel(pageName);
		sa.setText(contents);
		if(returnPage) return sa;
		SMWExchange xchg = new SMWikiExchangeImpl();
System.out.println("Trying to Post page:"+pageName);
		try {
System.out.println("WIKI:"+wiki);
			xchg.postPage(wiki, pageName, contents);
			return sa;
		} catch (SMWException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	private String returnSuitableCTCAEPageName(String originalName, boolean mangle)
	{
		if(SMWikiUtil.isNull(originalName)) return originalName;
		String name = null;
		name = originalName.replaceAll(">=", " equal to/greater than ");
		name = name.replaceAll("<=", " equal to/less than ");
		name = name.replaceAll("<", " less than ");
		name = name.replaceAll(">", " greater than ");
		name = name.replaceAll("=", " equal to ");
		
		if(mangle)
			return SMWikiUtil.mangle(name);
		else
			return name;
	}
	
	public static void setContents(File aFile, String aContents, boolean append)
			throws FileNotFoundException, IOException
	{
		if(aFile == null)
		  throw new IllegalArgumentException("File should not be null.");
		if(!aFile.exists())
		  throw new FileNotFoundException ("File does not exist: " + aFile);
		if(!aFile.isFile())
		  throw new IllegalArgumentException("Should not be a directory: " + aFile);
		if(!aFile.canWrite())
		  throw new IllegalArgumentException("File cannot be written: " + aFile);

		// use a Writer; wrap a FileWriter in a BufferedWriter
		Writer output = new BufferedWriter(new FileWriter(aFile));
		try {
		  //FileWriter always assumes default encoding is OK!
		  if (append)
		  {
			  output.append(aContents);
		  }
		  else
		  {
			  output.write(aContents);
		  }
		  output.flush();
		}
		finally
		{
			output.close();
		}
	}

	public int AddNPublish(int batchSize, SMWiki wiki, EditContentAccessable sa)
	{
		int added = 0;
		if(sa == null) return 0;
		String key = sa.getLabel();
		if(LGUtils.isNull(key)) return 0;
		if(articles == null)
			articles = new Hashtable<String,EditContentAccessable>();
		if(!articles.containsKey(key))
		{
			articles.put(key,sa);	
			added = 1;
			conceptAdded_++;
		}
		if((articles.size()) >= batchSize)	
		{
			conceptPublished_ += publishBatch(wiki, batchSize);
		}
		
		return added;
	}

	private int publishBatch(SMWiki wiki, int batchSize)
	{
		if(wiki == null) return 0;
		int publishedFromBatch = 0;
		try 
		{
				if(articles == null) return 0;
				if(articles.isEmpty()) return 0;
				if(articles.size() >= batchSize)
				{
					if(batchSize > 1)
					{
						System.out.println("\n###( DISPLAY BATCH "+(++batchNo)+" Began["+startTime+"] Now["+new Date()+"] Skipped ["+alredayPublished+"])######\nBatch Size:"+batchSize);	
					}
					Collection<EditContentAccessable> batchArticles = null;
					Enumeration<EditContentAccessable> itr = articles.elements();
					while(itr.hasMoreElements())
					{
						Object o = itr.nextElement();
						if(o != null && o instanceof EditContentAccessable)
						{
							EditContentAccessable item = (EditContentAccessable)o;
							if(batchArticles == null)
							{
								batchArticles = CollectionUtilities.createCollection(item);
							}
							else
							{
								batchArticles.add(item);
							}
						}
					}
					publishedFromBatch = finallyPublishThesePages(wiki,
							batchArticles);

					batchArticles = null;
					articles = null;
					if(batchSize > 1)
					{
						System.out.println("Total Published = "+conceptPublished_+"\n###( DISPLAY BATCH "+(batchNo)+" END)######\n");
					}
				}
			} catch (Exception e) {
				System.out.println("Failed to publish a batch of articles.");
				e.printStackTrace();
			}
			return publishedFromBatch;
	}

	
	
	void prePublishProcess(Collection<EditContentAccessable> batchArticles)
	{
		if(batchArticles == null) return;
		Collection<SimpleArticle> talkArticles = null;
		Iterator<EditContentAccessable> itr = batchArticles.iterator();
		while(itr.hasNext())
		{
			EditContentAccessable mainArticle = itr.next();
				String label = mainArticle.getLabel();
				if(label.indexOf("BGT_") == -1 && label.indexOf("CTCAE") != -1)	
				{
					String talkLabel = "talk:";
					if(label.startsWith(SMWikiUtil.DEFAULT_WIKI_CATEGORY+":"))
						talkLabel = SMWikiUtil.DEFAULT_WIKI_CATEGORY+"_talk:"+
							label.split(SMWikiUtil.DEFAULT_WIKI_CATEGORY+":")[1];
					else
						talkLabel += label;
					SimpleArticle sa = new SimpleArticle();
					sa.setLabel(talkLabel);
					publishingHistory_ += talkLabel+"\n";
					String talkText =
					"{{CTCAE4_Help_Link_talk_Top|1="+label+"}}\n<comments />\n{{CTCAE4_Help_Link_talk_Bottom|1="+label+"}}\n";
					sa.setText(talkText);
					if(talkArticles == null)
					{
						talkArticles = CollectionUtilities.createCollection(sa);
					}
					else
					{
						talkArticles.add(sa);
					}
				}
		}

		if(talkArticles != null && !talkArticles.isEmpty())
			batchArticles.addAll(talkArticles);
	}
		
	private int finallyPublishThesePages(SMWiki wiki,
			Collection<EditContentAccessable> pages)
	{
		if(wiki ==null || pages == null || pages.isEmpty()) return 0;
		SMWExchange xchg = new SMWikiExchangeImpl();
		try
		{
System.out.println("WIKI:"+wiki);
			xchg.postMultiplePages(wiki, pages);
			LGCrossPanelCommunication.totalPublished += pages.size();
System.out.println("\n\n#############\n\n SO FAR PUBLISHED --> TOTAL PAGES = "+LGCrossPanelCommunication.totalPublished+"\n\n###################\n\n");
			return pages.size();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return 0;
	}

	public boolean isBGTTopNode(String code)
	{		
			if( 
					"B13086".equals(code) 		||			
					"B43604".equals(code) 		||			
					"B12392".equals(code) 		||			
					"B20806".equals(code) 		||			
					"B18001".equals(code) 		||			
					"B12391".equals(code) 		||			
					"B20354".equals(code) 		||			
					"B20220".equals(code) 		||			
					"B19411".equals(code)	 	||			
					"B7230".equals(code) 		||			
					"B2081".equals(code) 		||			
					"B22361".equals(code) 		||			
					"B22360".equals(code) 		||			
					"B16785".equals(code) 		||			
					"B26721".equals(code) 		||			
					"B4083".equals(code) 		||			
					"B28562".equals(code) 		||			
					"B14423".equals(code) 		||			
					"AHC50000".equals(code)		||
					"AHC50001".equals(code)		||
					"B20362".equals(code) ||
					"B28601".equals(code) 
					)		
			{
				return true;				
			}

		return false;
	}

	public static void main(String[] args) 
	{
		System.out.println("WikiPublishing Started!!");
		for (int i = 0; i < args.length; i++) 
		{
			System.out.println("Arg["+i+"]= "+args[i]);
		}
		LGWikiUserProperties userProps = new LGWikiUserProperties();
		try {
			userProps.setUserProperties(args);
		} catch (Exception e) {
			e.printStackTrace();
		}

		System.setProperty("LG_CONFIG_FILE", 
				userProps.getConfigPath());		    
		
		boolean includeNode = "yes".equalsIgnoreCase(userProps.getSelf());
		boolean includeChildren = "yes".equalsIgnoreCase(userProps.getBatch());
		boolean toPublishPropertiesOnly = "yes".equalsIgnoreCase(userProps.getPropertiesOnly());
		boolean republishExistingPages = true;// by default, unless its set false
		if(!LGUtils.isNull(userProps.getRepublishExisting()))
			republishExistingPages = "yes".equalsIgnoreCase(userProps.getRepublishExisting());
		
		SMWikiImpl wiki = new SMWikiImpl(userProps.getServer(),
				userProps.getWikiName(), userProps.getUser(),
				userProps.getPwd());

		SMWikiContextImpl ctx = new SMWikiContextImpl();
		ctx.overridingNamespace = userProps.getNs();
		ctx.conceptSemanticForm = userProps.getFormName();
		ctx.valueSetsemanticForm = userProps.getVsFm();
		ctx.SMTemplateCategoryName = userProps.getTemplate();
		int batchSz = 1;		
		try
		{
			if(!LGUtils.isNull(userProps.getBatchSize()))
				batchSz = Integer.parseInt(userProps.getBatchSize());
		}
		catch(Exception e)
		{
			System.out.println("Warning! batchSize must be an integer. Setting batch size to 1");
			e.printStackTrace();
			batchSz = 1;
		}
		
		userProps.printUserProperties();
	
		LGWikiPublishingNew publisher = new LGWikiPublishingNew();
		setLogFile(new File(userProps.getLgfile()));
		int publishedChildren = 0;
		
		if((userProps.getServer() != null && 
				(userProps.getServer().indexOf("nci.nih.gov")!= -1 || userProps.getServer().indexOf("NCI.NIH.GOV")!= -1)) )  
		{
			if(("windows").equals(LexGridUtil.getOsName()))
			{
				System.setProperty( "javax.net.ssl.trustStore", "C:\\Temp\\biomedgt.keystore");
			}
			else
			{
				System.setProperty( "javax.net.ssl.trustStore", "/home/test/biomedgt.keystore" );
			}
			wiki.setURISchemePrefix("https://"); 
		}
		System.out.println("going to LGServiceManager - userProps.getConfigPath() = "+ userProps.getConfigPath());
		System.out.println("property = "+System.getProperty("LG_CONFIG_FILE", userProps.getConfigPath()));
		LGServiceManager mgr = new LGServiceManager();
		
		
		if(LexWikiTemplates.isNCIM(userProps.getCsn()))
		{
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

			if(mgr.lbsimple_ != null)
			{
				((LexBIGSimpleImpl)mgr.lbsimple_).skipProperties = ignoredProperties;		    
				((LexBIGSimpleImpl)mgr.lbsimple_).skipAssociations = ignoredAssociations;		    
			}
		}
		int pageno = 0;
		
		if(toPublishPropertiesOnly)
		{
			CodingScheme codingScheme = mgr.lbsimple_.getCodingScheme(userProps.getCsn(), null);
			publisher.publishCodingSchemeProperties(wiki, null, codingScheme);
		}
		else
		{
			publishedChildren = publisher.publishAll(userProps.getCsn(), pageno, userProps.getCcd(), wiki,
				ctx, mgr,
				batchSz,
				includeNode, includeChildren, republishExistingPages);
		}
		
		if(publishedChildren == -1)
		{
			System.out.println("ERROR - the coding scheme was not found.");
		}
		else if(publishedChildren == 0)
		{
			System.out.println("No Children published of \""+userProps.getCcd()+"\" to Wiki.");
		}
		else
		{
			System.out.println("Total Published="+publishedChildren);
		}
		System.out.println("ENDED.");
	}
	
	public File getLogFile() {
		return logFile_;
	}

	public static void setLogFile(File logFile) {
		System.out.println("Setting up Directory: " + logFile.getAbsolutePath());
		logFile_ = logFile;
		logFile_.mkdir();
	}

	private String getFileFromDetails(String csn, String code, 
			boolean withAllChildren)
	{
		String fileName = null;
		if(withAllChildren)
			fileName = code;
		else
			fileName = code+"-wc";
		
		return fileName;
	}

	private boolean alredayPublished(String codeSystemName, String conceptCode,
			boolean wasItPublishedWithAllChildren)
	{
		if(LGUtils.isNull(codeSystemName) || LGUtils.isNull(conceptCode))
			return false;
		
		String fileName = getFileFromDetails(codeSystemName, conceptCode, wasItPublishedWithAllChildren);
		try
		{
			if(fileName == null) return false;
			if(logFile_ == null)
			{
				if(("windows").equals(LexGridUtil.getOsName()))
				{
					setLogFile(new File("C:\\Temp\\publish"));
				}
				else
				{
					setLogFile(new File("/home/test/publish"));
				}
			}
			File target = new File(logFile_, fileName);
			//true if the named file does not exist and was successfully created; false if the named file already exists
			return !target.createNewFile();
		}
		catch(IOException e)
		{
			return false;
		}
	}

	private boolean hasExpanded(String codeSystemName, 
			String conceptCode)
	{
		System.out.println("~~~~~~ Checking for expansion ~~~~~~~");
		
		if(LGUtils.isNull(codeSystemName) || LGUtils.isNull(conceptCode))
			return false;
		
		String fileName = "Expanded--"+codeSystemName+"--"+conceptCode;
		if(isBGTTopNode(conceptCode))
			fileName = "TOPNODE--"+codeSystemName+"--"+conceptCode;
		
		
		try
		{
			if(logFile_ == null)
			{
				if(("windows").equals(LexGridUtil.getOsName()))
				{
					setLogFile(new File("C:\\Temp\\publish"));
				}
				else
				{
					setLogFile(new File("/home/test/publish"));
				}
			}
			File target = new File(logFile_, fileName);
			return target.exists();
		}
		catch(Exception e)
		{
			return false;
		}
	}

	public boolean setExpanded(String codeSystemName, 
			String conceptCode)
	{
		System.out.println("~~~~~~ setting expanded "+codeSystemName+"--"+conceptCode+"~~~~~~~");
		if(LGUtils.isNull(codeSystemName) || LGUtils.isNull(conceptCode))
			return false;
		String fileName = "Expanded--"+codeSystemName+"--"+conceptCode;
		if(isBGTTopNode(conceptCode))
			fileName = "TOPNODE--"+codeSystemName+"--"+conceptCode;
		
		try
		{
			if(logFile_ == null)
			{
				if(("windows").equals(LexGridUtil.getOsName()))
				{
					setLogFile(new File("C:\\Temp\\publish"));
				}
				else
				{
					setLogFile(new File("/home/test/publish"));
				}
			}
			File target = new File(logFile_, fileName);
			//true if the named file does not exist and was successfully created; 
			//false if the named file already exists
			return !target.createNewFile();
		}
		catch(IOException e)
		{
			return false;
		}
	}
}
