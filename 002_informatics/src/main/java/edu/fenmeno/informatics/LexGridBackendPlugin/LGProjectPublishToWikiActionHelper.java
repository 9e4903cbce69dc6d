/*
 * Publishes the concepts or coding schemes selected in a Protege class tree to a semantic wiki,
 * then writes a timestamped history file and shows the user a count. publishToWiki walks each
 * selected tree path, unwraps it to a Cls, and branches on its metaclass. Coding-scheme nodes
 * publish the scheme's properties, or, for BiomedGT schemes, one pass per BGT property code.
 * Concept nodes publish the concept, and optionally its children, through LGWikiPublishing. The
 * static LGWikiPublishing.publishingHistory_ buffer is reset before the loop and closed after it,
 * and the names of the schemes touched form the history file name.
 */
package edu.fenmeno.informatics.LexGridBackendPlugin;

import edu.fenmeno.informatics.LexBIGLayer.LGServiceManager;
import edu.fenmeno.informatics.LexBIGLayer.model.LGModelUtils;
import edu.fenmeno.informatics.LexBIGSimple.impl.LexGridUtil;
import edu.fenmeno.informatics.LexGridBackendPlugin.ui.LGCrossPanelCommunication;
import edu.fenmeno.informatics.LexGridModel.LGMMConstants;
import edu.fenmeno.informatics.SMW.impl.template.BGTPropertyTable;
import edu.fenmeno.informatics.SMW.impl.template.LexWikiTemplates;
import edu.fenmeno.informatics.SMW.xchange.SMWiki;
import edu.fenmeno.informatics.SMW.xchange.SMWikiContext;
import edu.stanford.smi.protege.Application;
import edu.stanford.smi.protege.model.Cls;
import edu.stanford.smi.protege.model.KnowledgeBase;
import edu.stanford.smi.protege.ui.ParentChildNode;
import edu.stanford.smi.protege.ui.ProjectView;
import edu.stanford.smi.protege.widget.AbstractTabWidget;
import edu.stanford.smi.protege.widget.TabWidget;

import java.io.File;
import java.util.Date;
import java.util.Iterator;
import java.util.Set;

import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

import org.LexGrid.codingSchemes.CodingScheme;

public class LGProjectPublishToWikiActionHelper
{
    private static final long serialVersionUID = 1L;

    //------------------------------------------------------------------

    public boolean publishToWiki(ProjectView pvw,
			  String tabClassName,
			  SMWiki wiki,
			  SMWikiContext ctx,
			  int batchSize,
			  boolean includeNode,
			  boolean includeChildren,
			  boolean republishExistingPages)
    {
	// Returns false when there is no wiki, the tab or its tree is missing or hidden, or a concept
	// lacks a code or a scheme; otherwise returns true once the selection has been handled.
	if (wiki == null) return false;
	TabWidget tabWidget = pvw.getTabByClassName(tabClassName);
	if (tabWidget == null) return false;

	// The tab must be an AbstractTabWidget; any other TabWidget makes this cast throw
	// ClassCastException.
	JTree clsTree = ((AbstractTabWidget) tabWidget).getClsTree();

	if (clsTree == null || clsTree.isVisible() == false) return false;

	else if (clsTree.getSelectionCount() <= 0) {
	    JOptionPane.showMessageDialog(
		Application.getMainWindow(), 
		"Please select at least one concept to publish.", 
		"Warning",
		JOptionPane.INFORMATION_MESSAGE);
	    // True here means the request was handled by warning the user, not that anything was
	    // published.
	    return true;
	}//~~if selectioncount

	TreePath selectedClses[] = clsTree.getSelectionPaths();
	// Counts pages reported by the publisher, so it can exceed the number of selected nodes when
	// children or BGT properties are included.
	long published = 0;

	if (selectedClses == null) return false;
	// Collects "_" plus each distinct scheme name seen on concept nodes; it becomes part of the
	// history file name.
	String fileNamePostfix = "";

	//logfile
	LGWikiPublishing.publishingHistory_ = "###################\nSTARTED AT " + 
	    (new Date()) + "\n\n";
	Object obj = null;
	for (int i = 0; i < selectedClses.length; i++) {
	    TreePath selectedPath = selectedClses[i];
	    if (selectedPath != null &&
		(obj = selectedPath.getLastPathComponent()) instanceof ParentChildNode) {

		ParentChildNode selNode =  (ParentChildNode) obj;

		obj = selNode.getUserObject();
		if (obj != null && obj instanceof Cls) {
		    Cls cls = (Cls) obj;
		    if (cls != null) {
			KnowledgeBase kb = cls.getKnowledgeBase();
			if (kb != null) {

			    LGWikiPublishing publisher = new LGWikiPublishing();
			    // The service manager is created and registered once, then reused through the
			    // shared static field on every later node and call.
			    if (LGCrossPanelCommunication.serverInterface_ == null)
			      LGCrossPanelCommunication.register4Dialog(new LGServiceManager());
			    LGServiceManager mgr = LGCrossPanelCommunication.serverInterface_;

			    // Branches on the node's metaclass, which is looked up by the first name in each
			    // LGMMConstants array; a node of neither type is skipped silently.
			    if (cls.hasType(kb.getCls(LGMMConstants.mc_LGCodeSystem[0]))) {
				System.out.println("Publishing meta information for coding Scheme = "
						   + cls.getName());

				//~~~~~~~~~~~ BEGIN -- CODINGSCHEME ~~~~~~~~~~~~~~~~~~
				String schemeAsString = LGModelUtils.getNameFromSlotValueOrID(cls.getName());
				if (schemeAsString != null) {

				  if (! LexWikiTemplates.isBiomedGT(schemeAsString)) {

				    // not bgt:
				    CodingScheme scheme = 
				      mgr.lbsimple_.getCodingScheme(schemeAsString,
								    null);
				    
				    // Adds one to the count per scheme, whatever the number of properties written.
				    publisher.publishCodingSchemeProperties(wiki, null, scheme);
				    published++;

				  } else {
				    // Is bgt.  Use per predicate table construct.
				    BGTPropertyTable bgtProperties = new BGTPropertyTable();
				    // Each BGT property code is passed to publishConceptAndChildren in the
				    // concept-code position, so every property is published like a concept.
				    Set<String> codes = bgtProperties.bgtPropertiesWithCode.keySet();
				    if (codes != null && !codes.isEmpty()) {
				      Iterator<String> itr = codes.iterator();
				      while (itr.hasNext()) {
					String pCode = itr.next();
					System.out.println("Publishing BGT Property=" + pCode);
					int publishedBGTProperties = publisher.publishConceptAndChildren(schemeAsString, 
											 pCode,
											 wiki,
											 ctx,
											 mgr,
											 batchSize,
											 includeNode,
											 includeChildren,
											 republishExistingPages);
					published = published + publishedBGTProperties;
				      }//~~while next code
				    }//~~if codes found			  
				  }//~~if is biomedgt
				}//~~if validName
                                //~~~~~~~~~~~~~~~~ END -- CODINGSYSTEM ~~~~~~~~~~~~~~~~~~~~~~~~~~~                             
			    }  else if (cls.hasType(kb.getCls(LGMMConstants.mc_LGConcept[0]))) {
				// The codeSystem slot must hold the scheme's Cls; any other value leaves
				// parentClass null, which aborts the run at the check below.
				Object codeSystemValue = cls.getOwnSlotValue(kb.getSlot(LGMMConstants.ms_codeSystem[0]));
				Cls parentClass = null;
				if (codeSystemValue != null && codeSystemValue instanceof Cls) {
				    parentClass = 
				      (Cls) codeSystemValue;
				}//~~if
				String conceptCode = 
				  LGModelUtils.getNameFromSlotValueOrID(cls.getName());
				// placeholder nodes that were never loaded are skipped
				if (conceptCode != null &&
				    conceptCode.startsWith("NOT-LOADED-IN-CLASSES-TAB-"))
				  continue;
				String conceptAsString = 
				  (String) cls.getOwnSlotValue(kb.getSlot(LGMMConstants.ms_conceptCode[0]));
				String schemeAsString = parentClass == null ? null :
				  LGModelUtils.getNameFromSlotValueOrID(parentClass.getName());
				// Returns at once without writing the history file or showing a summary, even when
				// earlier selections were already published.
				if (conceptAsString == null ||
				    schemeAsString == null)
				  return false;

				// Appends a scheme only if its name is not already a substring of the postfix:
				// schemes A, B, A give "_A_B", so the file is pagespublished_A_B.txt.
				fileNamePostfix = 
				  fileNamePostfix + 
				  (fileNamePostfix.indexOf(schemeAsString) == -1 ? "_" + schemeAsString : "");

				int publishedChildren = publisher.publishConceptAndChildren(schemeAsString,
											    conceptAsString,
											    wiki,
											    ctx,
											    mgr,
											    batchSize,
											    includeNode,
											    includeChildren,
											    republishExistingPages);
				published += publishedChildren;
			    }//~~if

			}//~~if kb
		    }//~~if cls
		}//~~if obj
	    }//~~if selectedPath
	}//~~for check
		
	// Closes the history block that was opened before the loop.
	LGWikiPublishing.publishingHistory_ = LGWikiPublishing.publishingHistory_ + "###################\n\n" + "ENDED AT " +
	  (new Date()) + "\n";

	String historyFileName = "pagespublished" + fileNamePostfix + ".txt";
	try {
	  // The OS check is the whole body of this if, so a log directory chosen earlier is kept.
	  if (LGWikiPublishing.logFile_ == null)
	    if ("windows".equals(LexGridUtil.getOsName())) {
	      LGWikiPublishing.setLogFile(new File("C:\\Temp\\publish"));
	    } else {
	      LGWikiPublishing.setLogFile(new File("/home/test/publish"));
	    }

	  File historyFile = new File(LGWikiPublishing.logFile_, historyFileName);
	  if (!historyFile.exists()) {
	    historyFile.createNewFile();
	  }//~~if file
	  
	  LGWikiPublishing.setContents(historyFile, LGWikiPublishing.publishingHistory_, true);
	} catch (Exception e) {
	  // A failure to write history only reaches the console; the summary dialog below is still
	  // shown.
	  System.out.println("Failed to create history file:" + historyFileName);
	  e.printStackTrace();
	}//~~try

	// Two selected concepts that each publish three pages give 6, which differs from 2, so the
	// third dialog is chosen.
	if (published == 0) {
	    JOptionPane.showMessageDialog(
		Application.getMainWindow(), 
		"No concept published.", 
		"Warning",
		JOptionPane.INFORMATION_MESSAGE);
	} else if (published == selectedClses.length) {
	    JOptionPane.showMessageDialog(
		Application.getMainWindow(), 
		"Published " + published + " object(s).", 
		"Success",
		JOptionPane.INFORMATION_MESSAGE);
	} else {
	    JOptionPane.showMessageDialog(
		Application.getMainWindow(), 
		"Published " + published + " from " +
		selectedClses.length + " selected objects (may include children).", 
		"Warning",
		JOptionPane.INFORMATION_MESSAGE);
	}//~~else

	return true;
    }//~~publishToWiki

}//~~class
