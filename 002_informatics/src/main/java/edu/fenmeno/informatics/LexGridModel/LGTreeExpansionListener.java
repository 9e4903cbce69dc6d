/*
 * Loads the children of a concept lazily when the user expands a Protégé class-tree node, using
 * the LexBIG expansion service. Work happens only for nodes holding a Cls and when kb_ has been
 * set. A dummy concept class is obtained under a lock on kb_, the concept is expanded through
 * LGModelManager, and then getDummyConceptClass is called again with its first flag set to true.
 * An early return, whether there is no dummy class or the load failed, skips that second call.
 */
package edu.fenmeno.informatics.LexGridModel;

import edu.fenmeno.informatics.LexBIGLayer.LGLog;
import edu.fenmeno.informatics.LexBIGLayer.LGServiceManager;
import edu.fenmeno.informatics.LexBIGLayer.model.LGModelManager;
import edu.fenmeno.informatics.LexBIGLayer.model.LGModelUtils;
import edu.fenmeno.informatics.LexGridBackendPlugin.ui.LGCrossPanelCommunication;
import edu.stanford.smi.protege.model.Cls;
import edu.stanford.smi.protege.model.KnowledgeBase;
import edu.stanford.smi.protege.ui.ParentChildNode;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.tree.TreePath;

public class LGTreeExpansionListener implements TreeExpansionListener {
	/**
	 * Must be assigned by the caller before expansions happen. While it is null, expansion only
	 * logs warnings.
	 */
	public KnowledgeBase kb_ = null;

	public void treeExpanded (TreeExpansionEvent e) {
		TreePath path = e.getPath ();
        Object component = path.getLastPathComponent();
        ParentChildNode node;
        if (component instanceof ParentChildNode) {
  		  LGLog.debug("Source="+component.toString());
  		  node = (ParentChildNode) component;
  		  Object source = node.getUserObject ();
  		  if (source instanceof Cls) {
  			  Cls cls = (Cls) source;
  			  // If a valid kb object is present, the expanded concept's children are loaded..
  			  if (kb_!=null) {
				    // Locking on kb_ serialises expansions that share this knowledge base, so two
				    // nodes are not loaded into it at once.
				    synchronized (kb_) {
	  				    Cls dummyCls = LGModelUtils.getDummyConceptClass(kb_, cls, false, false);

				    	// A null result ends the handler and also skips the dummy-class call after
				    	// the lock.
				    	if (dummyCls == null) return;
	  				try {
	  				    //TODO: Really, nothing should be in this try block (this involves
	  				    // remote server access) so there should be 
	  				    // a different handling here as warnings here
	  				    // do not tell much but what "notLoaded" will..
		  				if (LGCrossPanelCommunication.serverInterface_==null) {
		  					// Registers a new service manager when none is shared yet, before the
		  					// expansion service is used.
		  					LGCrossPanelCommunication.register4Dialog(new LGServiceManager());
		  				}
		  				LGServiceManager mgr = LGCrossPanelCommunication.serverInterface_;
		               	boolean lazy = true;
		              	LGLog.debug("LGCrossPanelCommunication.expandAll_="+LGCrossPanelCommunication.expandAll_);
		               	// With expandAll_ set the expansion is not lazy, so processCodeExpansion
		               	// receives false.
		               	if (LGCrossPanelCommunication.expandAll_)
		               		lazy = false;
		               	
		                long beginTime=System.currentTimeMillis();
		                System.out.println("[Started Expansion @ " + new Date() + "]");
			  			LGModelManager.processCodeExpansion(kb_, mgr, cls, null, LGCrossPanelCommunication.lexBIGHierarchyID_, cls.isIncluded(), lazy);
		                try {
		                    System.out.print(" [Ended Expansion @" + new Date() + "] ");
			                long endTime=System.currentTimeMillis();
			                // Converting milliseconds to milliseconds leaves the value unchanged.
			                // For example, 4500 ms printed as millis / 1000 shows 4 seconds,
			                // because integer division truncates.
			                long millis = TimeUnit.MILLISECONDS.convert (endTime- beginTime, TimeUnit.MILLISECONDS);
			                System.out.println("\n\n[Time to Expand= "+millis / 1000+" seconds.]");
			            }
			            catch (Exception e1) {} 
		            	} catch (Exception exp) {
			                LGLog.warn("Loading for Concept "+cls.getName() +" Failed! Msg="+exp.getMessage());
			            	// Returning here leaves the dummy class in place, because the call
			            	// after the lock is skipped.
			            	return;
						}
		    }
		    // This runs outside the lock, after a successful expansion. A failure here is only
		    // printed.
		    try {
				    if (cls!=null)
				    	LGModelUtils.getDummyConceptClass(kb_,cls,true,false);
			    }
			    catch(Exception exp)
			    {
				    System.out.println("(Expansion)There were some problems while deleting dummy class for"+cls.getName());
			    }
	  		}
	  		else {
	  		    if (kb_==null)
	  		    	LGLog.info("KnowledgeBase is NULL");
	  			LGLog.warn("Concept "+cls.getName() + " may not be loaded as knowledgebase/LDAP connection missing!");
	  		}
  		}
        }
	}

	/**
	 * Collapsing does nothing; loaded children stay in the knowledge base.
	 */
	public void treeCollapsed (TreeExpansionEvent e) {}
}
