/*
 * Reacts to selection changes in a Protege class tree. When the selected node holds a class and
 * kb_ is set, it locks kb_ for the rest of the work. It first lazily pulls concept details from
 * the LexGrid service into a LexGrid concept class that still needs populating. It then rebuilds
 * that class's form so only LexGrid slots holding values keep widgets. Template classes are
 * skipped, and any exception is only logged as a warning.
 */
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

public class LGTreeSelectionListener implements TreeSelectionListener {

    /**
     * Knowledge base read and edited on each selection; it is also the lock object, so other code
     * synchronizing on it cannot interleave with a refresh.
     */
    public KnowledgeBase kb_ = null;

	public void valueChanged(TreeSelectionEvent tse) {
		LGLog.debug("Tree-selection event detected " + tse.getPath());

		TreePath path = tse.getPath();
		Object component = path.getLastPathComponent();
		if (component instanceof ParentChildNode) {
			LGLog.debug("Source=" + component.toString());
			ParentChildNode node = (ParentChildNode) component;
			
			Object source = node.getUserObject();
			if (source instanceof Cls) {
				Cls cls = (Cls)source;
				if (kb_ != null ) {
					// One lock covers both the concept fill and the form rebuild, so the form is
					// built from the filled values.
					synchronized(kb_){
						try {
							//if concept is at template folder, do not retrieve its contents
							if (LGModelUtils.isLexGridTemplateClass(cls, true))
								return;
							Slot conceptCodeSlot = kb_.getSlot(LGMMConstants.ms_conceptCode[0]);
							Slot codeSystemSlot = kb_.getSlot(LGMMConstants.ms_codeSystem[0]);						
	
							Cls lexGridConceptCls = kb_.getCls(LGMMConstants.mc_LGConcept[0]);
							 
							//Code for lazy loading of concept details into the knowledge base tree; a concept
							//without a code system class cannot be looked up, so only its form is rebuilt
							if (lexGridConceptCls != null && cls.hasType(lexGridConceptCls) && LGModelUtils.toBePopulatedWithLexGrid(cls)
									&& cls.getOwnSlotValue(codeSystemSlot) instanceof Cls) {
								System.out.println("Refreshing concept details for:" + cls.getName());
								
								// The code-system slot value was already checked to be a Cls, so
								// codeSystemName below is never null here.
								String conceptCode = cls.getOwnSlotValue(conceptCodeSlot).toString();
								Object csClassObj = cls.getOwnSlotValue(codeSystemSlot);
								Cls codeSystemClass = null;
								if(csClassObj != null && csClassObj instanceof Cls){
									codeSystemClass = (Cls)csClassObj;
								}
								String codeSystemName = null;
								if(codeSystemClass != null) codeSystemName = codeSystemClass.getName();
								// strip a trailing "(...)" suffix from the coding scheme name
								if(codeSystemName.indexOf("(") != -1)
									codeSystemName = codeSystemName.substring(0,codeSystemName.lastIndexOf("("));
								
								// The service connection is created on first use, so a selection
								// made before any dialog registered one still has a server to
								// query.
								if(LGCrossPanelCommunication.serverInterface_ == null){
									LGCrossPanelCommunication.register4Dialog(new LGServiceManager());
								}
								LexGridSimpleConcept concept =
									LGCrossPanelCommunication.serverInterface_.lbsimple_.createSimpleLexGridConcept(codeSystemName,conceptCode);
		
								CodingScheme cs = LGCrossPanelCommunication.serverInterface_.lbsimple_.getCodingScheme(codeSystemName,null);
								// A missing concept returns at once, which also skips the form
								// rebuild below.
								if(concept == null) return;
								LGModelManager.fillConceptDetails(concept, cls, codeSystemClass,cs);
								}
							
							// Only slots of this type are managed below; slots of other types keep
							// whatever widget they already have.
							Cls lexGridSlotCls = kb_.getCls(LGMMConstants.mc_LGSlot[0]);
							Cls metaCls = cls.getDirectType();
							if (metaCls != null) {
								Collection<Slot> allSlots = cls.getOwnSlots();
								Vector<String> visibleSlots = new Vector<String>();
								FormWidget formWidget = (FormWidget)(kb_.getProject().getDesignTimeClsWidget(metaCls));
								Iterator<Slot> itr = allSlots.iterator();
								
								// show widgets only for LexGrid slots that carry values; hide internal flag slots
								while (itr.hasNext()) {
									Slot s = itr.next();
									if (s == null || !s.hasType(lexGridSlotCls)) {
										continue;
									}
									if (LGMMConstants.ms_isLexGridTemplateEntity[0].equals(s.getName())) {
										formWidget.replaceWidget(s, null);
										continue;
									}
									if (LGMMConstants.ms_isLoadedWithLexGridContents[0].equals(s.getName())) {
										formWidget.replaceWidget(s, null);
										continue;
									}
									// A slot counts as filled only with a non-null value and a
									// non-empty value list; otherwise its widget is removed after
									// this branch.
									if (cls.getOwnSlotValue(s) != null && 
										!cls.getOwnSlotValues(s).isEmpty()) {
										if (formWidget.getSlotWidget(s) == null)
										 {
											// Adds the project's default widget only where none
											// exists, so widgets already placed keep their layout.
											formWidget.replaceWidget(s, kb_.getProject().getDefaultWidgetClassName(metaCls, s, null));
										}
										visibleSlots.add(s.getName());
										continue;
									}
									formWidget.replaceWidget(s, null);
								} // end iteration through slots...
								// Layout errors are caught on their own so postFormChangeEvent
								// below still runs.
								try{
									formWidget.setModified(true);
									formWidget.relayout();
								}
								catch (Exception ex)
								{
									System.out.println("This is a display error while relaying formWidget for " + metaCls.getName());
									System.out.println(ex.getMessage());
								}
								kb_.getProject().postFormChangeEvent(metaCls);
								return;
							} 
						} catch (Exception e) {
							LGLog.warn("Error while filling up concept description for " + cls.getName() );
						}
						// Reached when the class has no direct type or an exception was caught.
						return;
					}
				}
				// Reached only when kb_ is null, since every path with a knowledge base returns
				// above.
				if(kb_ == null)
					LGLog.info("KnowledgeBase is NULL");
                LGLog.warn("Concept " + cls.getName() + " may not be loaded as knowledgebase/LDAP connection missing!");
			}
		}
	}
}
