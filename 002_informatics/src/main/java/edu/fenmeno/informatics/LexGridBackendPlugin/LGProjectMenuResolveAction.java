/*
 * Expands the concepts behind placeholder classes so that unresolved concept references get
 * resolved. It counts the direct subclasses of the concept-references class and stops with a
 * message if there are none. It then finds classes named with the NOT-LOADED-IN-CLASSES-TAB-
 * prefix and asks the user before going on. Each placeholder's concept class is expanded through
 * LGModelManager, then the project is saved and the count is taken again; the difference is only
 * printed to the console.
 */
package edu.fenmeno.informatics.LexGridBackendPlugin;

import edu.fenmeno.informatics.LexBIGLayer.LGLog;
import edu.fenmeno.informatics.LexBIGLayer.LGServiceManager;
import edu.fenmeno.informatics.LexBIGLayer.LGUtils;
import edu.fenmeno.informatics.LexBIGLayer.model.LGModelConstants;
import edu.fenmeno.informatics.LexBIGLayer.model.LGModelManager;
import edu.fenmeno.informatics.LexBIGLayer.model.LGModelUtils;
import edu.fenmeno.informatics.LexGridBackendPlugin.ui.LGCrossPanelCommunication;
import edu.stanford.smi.protege.action.ProjectAction;
import edu.stanford.smi.protege.model.Cls;
import edu.stanford.smi.protege.model.KnowledgeBase;
import edu.stanford.smi.protege.ui.ProjectManager;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

import javax.swing.JOptionPane;

/**
 * Menu action that expands the placeholder classes of unresolved concept
 * references and reports how many references were resolved.
 */

public class LGProjectMenuResolveAction extends ProjectAction {

	private static final long serialVersionUID = 1L;
	
	public LGProjectMenuResolveAction() {
		super ("Resolve Concept References", null);
	}

	public void actionPerformed(ActionEvent e) {
		try {
			int unresolvedBefore = 0;
			int unresolvedAfter = 0;
			int count = 0;
			int iteration = 0;
			
			String suffix="*";
			String prefix = "NOT-LOADED-IN-CLASSES-TAB-";
			Collection matches = null;
			String pattern = prefix + suffix;
			
			KnowledgeBase kb = null;
			String title ="Resolve Concept References?";
			
			try {
				kb =  ProjectManager.getProjectManager().getCurrentProject().getKnowledgeBase();
				// Any failure here, such as having no open project, ends the action without a
				// dialog.
				unresolvedBefore = kb.getDirectSubclassCount(kb.getCls(LGModelConstants.CLASS_CONCEPT_REFERENCES));
				System.out.println("Unresolved entries=" + unresolvedBefore);
			} catch (Exception e1) {
				System.out.println("Failed to get KnowledgeBase. Exisitng...");
				return;
			}
			
			if (unresolvedBefore==0)
			{		
				JOptionPane.showMessageDialog(
        				LGUtils.getParentWindow(), 
        				"No Unresolved concept reference exists!", 
        				title,
        				JOptionPane.INFORMATION_MESSAGE);
				return;
			}
			
			// Placeholder names are matched using the trailing wildcard, capped at 1,000,000
			// results.
			matches = kb.getClsNameMatches(pattern, 1000000);
			if (matches != null && matches.size() > 0) {
				String message = "Tree is NOT fully expanded. Concepts are resolved\nautomatically when tree is fully expanded. Do you\n"
				+ "want to try again by expanding all tree nodes to \n"
				+ "next level (Caution: may take some time)?";
			
				int response = JOptionPane.showConfirmDialog(
						LGUtils.getParentWindow(), 
						message, 
						title,
						JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
			
				// Declining the dialog, or finding no placeholders at all, ends the action with
				// nothing changed.
				if (response != JOptionPane.YES_OPTION) {						
					return;
				}
			}
			else {
				return;
			}
			
			count =0;
			// Only one pass runs per click, so iteration is always 1 in the log lines.
			iteration++;		
			System.out.println("\n(" + iteration + ") Found " + matches.size() + " for Pattern = " + pattern);
		
			Iterator itr = matches.iterator();
			while(itr.hasNext()) {
			
				Object match = itr.next();				
				if (!(match instanceof Cls)) continue;

				// The concept name is the placeholder name with its first pattern.length()-1
				// characters cut off, which is the 26-character prefix:
				// NOT-LOADED-IN-CLASSES-TAB-C123 gives C123. Placeholders with no matching class
				// are skipped and not counted.
				Cls dummyCls = (Cls)match;
				
				// Now expand each Cls (parent) forcefully
				Cls conceptCls = kb.getCls(dummyCls.getName().substring(pattern.length()-1));					
				if (conceptCls == null) continue;
				
				count++;
				// Progress is printed at every 1000th expanded concept.
				if (count % 1000 == 0) {
					System.out.println("(" + iteration + ") Expanding..." + count + " of " + matches.size() + " at " + new Date());
				}
			
				// Do for each concept reference (parent)
				try {
					LGServiceManager mgr = LGCrossPanelCommunication.serverInterface_;
				
					boolean lazy = true;
					
					LGLog.debug("LGCrossPanelCommunication.expandAll_=" + LGCrossPanelCommunication.expandAll_);
					
					// Expansion is lazy unless the Expand All menu flag is on.
					if (LGCrossPanelCommunication.expandAll_) {
						lazy = false;
					}
				
					LGModelManager.processCodeExpansion(kb, mgr, conceptCls, null, LGCrossPanelCommunication.lexBIGHierarchyID_, conceptCls.isIncluded(), lazy);

					LGModelUtils.getDummyConceptClass(kb, conceptCls, true, false);	
			
				} catch (Exception e1) {
					
					// A failed expansion is logged, and the loop moves on to the next placeholder.
					LGLog.warn("Exapnsion for Concept " + conceptCls.getName() + " Failed! Msg=" + e1.getMessage());
				} 			
			}
			
			try {
				// Save errors are ignored so that the before and after counts are still reported.
				ProjectManager.getProjectManager().getCurrentProject().save(new ArrayList());
				System.out.println("SAVED AT THE END OF ITERATION at " + new Date());
			} catch (Exception saveExp) {
				// saving is best effort; continue with the report
			}
			
			unresolvedAfter =  kb.getDirectSubclassCount(kb.getCls(LGModelConstants.CLASS_CONCEPT_REFERENCES));
			// A reference counts as resolved when the number of direct subclasses of the
			// concept-references class has fallen; otherwise both counts are printed.
			if (unresolvedBefore > unresolvedAfter) {
					
				System.out.println("Resolved concept References " + (unresolvedBefore - unresolvedAfter));
				return;
			} else {
				System.out.println("Unresolved Before Iteration=" + unresolvedBefore + " After Iteration=" + unresolvedAfter);
				return;			
			}
			
		} catch (Exception e1) {
			
			System.out.println("Failed while Resolving concept References..." + e1.getMessage());
			return;
		}
	}
}
