package edu.fenmeno.informatics.LexGridModel;

import edu.fenmeno.informatics.LexBIGLayer.LGLog;
import edu.fenmeno.informatics.LexBIGLayer.LGServiceManager;
import edu.fenmeno.informatics.LexBIGLayer.model.LGModelManager;
import edu.fenmeno.informatics.LexBIGLayer.model.LGModelUtils;
import edu.fenmeno.informatics.LexBIGSimple.lexgrid.LexGridSimpleConcept;
import edu.fenmeno.informatics.LexGridBackendPlugin.ui.LGCrossPanelCommunication;
import edu.stanford.smi.protege.model.Cls;
import edu.stanford.smi.protege.model.KnowledgeBase;
import edu.stanford.smi.protege.model.Slot;
import edu.stanford.smi.protege.ui.ParentChildNode;
import edu.stanford.smi.protege.widget.FormWidget;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

import org.LexGrid.codingSchemes.CodingScheme;

/**
 * Reacts to class-tree selections. A selected LexGrid concept is filled from the server on demand,
 * then its form is rebuilt to show only LexGrid slots that hold values.
 */
public class LGTreeSelectionListener implements TreeSelectionListener {

    public KnowledgeBase kb_ = null;

	public void valueChanged(TreeSelectionEvent tse) {
		LGLog.debug("Tree-selection event detected " + tse.getPath());

		TreePath tpt = tse.getPath();
		Object ojt = tpt.getLastPathComponent();
		if (ojt instanceof ParentChildNode) {
			LGLog.debug("Source=" + ojt.toString());
			ParentChildNode pcnd = (ParentChildNode) ojt;
			
			Object ojt1 = pcnd.getUserObject();
			if (ojt1 instanceof Cls) {
				Cls tC = (Cls)ojt1;
				if (kb_ != null ) {
					// Locks the knowledge base so lazy loading and form changes for one selection
					// do not interleave with other work on kb_.
					synchronized(kb_){
						try {
							//if concept is at template folder, do not retrieve its contents
							if (LGModelUtils.isLexGridTemplateClass(tC, true))
								return;
							Slot conceptCodeSlot = kb_.getSlot(LGMMConstants.ms_conceptCode[0]);
							Slot codeSystemSlot = kb_.getSlot(LGMMConstants.ms_codeSystem[0]);						
	
							Cls lexGridConceptCls = kb_.getCls(LGMMConstants.mc_LGConcept[0]);
							 
							//Code for lazy loading of concept details into the knowledge base tree; a concept
							//without a code system class cannot be looked up, so only its form is rebuilt
							if (lexGridConceptCls != null && tC.hasType(lexGridConceptCls) && LGModelUtils.toBePopulatedWithLexGrid(tC)
									&& tC.getOwnSlotValue(codeSystemSlot) instanceof Cls) {
								System.out.println("Refreshing concept details for:" + tC.getName());
								
								// Assumes every LexGrid concept to be populated has a concept
								// code; a missing value throws and ends up in the warning below.
								String conceptCode = tC.getOwnSlotValue(conceptCodeSlot).toString();
								Object csClassObj = tC.getOwnSlotValue(codeSystemSlot);
								Cls codeSystemClass = null;
								if(csClassObj != null && csClassObj instanceof Cls){
									codeSystemClass = (Cls)csClassObj;
								}
								String codeSystemName = null;
								if(codeSystemClass != null) codeSystemName = codeSystemClass.getName();
								// strip a trailing "(...)" suffix from the coding scheme name
								if(codeSystemName.indexOf("(") != -1)
									codeSystemName = codeSystemName.substring(0,codeSystemName.lastIndexOf("("));
								
								// Registers the service interface on first use so that lbsimple_
								// is available for the lookups below.
								if(LGCrossPanelCommunication.serverInterface_ == null){
									LGCrossPanelCommunication.register4Dialog(new LGServiceManager());
								}
								LexGridSimpleConcept concept =
									LGCrossPanelCommunication.serverInterface_.lbsimple_.createSimpleLexGridConcept(codeSystemName,conceptCode);
		
								CodingScheme cs = LGCrossPanelCommunication.serverInterface_.lbsimple_.getCodingScheme(codeSystemName,null);
								// The coding scheme is fetched before this check, so it is
								// requested even when the concept is not found.
								if(concept == null) return;
								LGModelManager.fillConceptDetails(concept, tC, codeSystemClass,cs);
								}
							
							Cls lexGridSlotCls = kb_.getCls(LGMMConstants.mc_LGSlot[0]);
							Cls otherMetaCls = tC.getDirectType();
							if (otherMetaCls != null) {
								Collection<Slot> allSlots = tC.getOwnSlots();
								Vector<String> visibleSlots = new Vector<String>();
								FormWidget formWidget = (FormWidget)(kb_.getProject().getDesignTimeClsWidget(otherMetaCls));
								Iterator<Slot> itr = allSlots.iterator();
								
								// show widgets only for LexGrid slots that carry values; hide internal flag slots
								while (itr.hasNext()) {
									Slot s = itr.next();
									if (s == null || !s.hasType(lexGridSlotCls)) {
										continue;
									}
									// Template and loaded-state flag slots are internal markers
									// and always have their widgets removed.
									if (LGMMConstants.ms_isLexGridTemplateEntity[0].equals(s.getName())) {
										formWidget.replaceWidget(s, null);
										continue;
									}
									if (LGMMConstants.ms_isLoadedWithLexGridContents[0].equals(s.getName())) {
										formWidget.replaceWidget(s, null);
										continue;
									}
									if (tC.getOwnSlotValue(s) != null && 
										!tC.getOwnSlotValues(s).isEmpty()) {
										// Adds a default widget only where none exists, so widgets
										// that are already shown keep their settings.
										if (formWidget.getSlotWidget(s) == null)
										 {
											formWidget.replaceWidget(s, kb_.getProject().getDefaultWidgetClassName(otherMetaCls, s, null));
										}
										visibleSlots.add(s.getName());
										continue;
									}
									formWidget.replaceWidget(s, null);
								} // end iteration through slots...
								// A layout failure is only printed, so the form change event is
								// still posted.
								try{
									formWidget.setModified(true);
									formWidget.relayout();
								}
								catch (Exception ex)
								{
									System.out.println("This is a display error while relaying formWidget for " + otherMetaCls.getName());
									System.out.println(ex.getMessage());
								}
								kb_.getProject().postFormChangeEvent(otherMetaCls);
								return;
							} 
						} catch (Exception e) {
							LGLog.warn("Error while filling up concept description for " + tC.getName() );
						}
						// Reached when the class has no direct type or an exception was caught;
						// the warning below is skipped in that case.
						return;
					}
				}
				if(kb_ == null)
					LGLog.info("KnowledgeBase is NULL");
                LGLog.warn("Concept " + tC.getName() + " may not be loaded as knowledgebase/LDAP connection missing!");
			}
		}
	}
}
