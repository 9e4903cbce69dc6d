package edu.fenmeno.informatics.LexGridBackendPlugin;

import edu.fenmeno.informatics.LexGridBackendPlugin.ui.LGCrossPanelCommunication;
import edu.stanford.smi.protege.Application;
import edu.stanford.smi.protege.model.KnowledgeBase;
import edu.stanford.smi.protege.storage.clips.ClipsKnowledgeBaseFactory;

import java.util.Collection;

/**
 * StartUp class - to be used when starting up your plugin with a Protege Application object.
 * This class extends the Clips knowledge base factory and marks the created project
 * as a LexGrid back-end project.
 */

public class LexGridBackendMain extends ClipsKnowledgeBaseFactory {
    
    public static KnowledgeBase kb_ = null;
    
    @Override
    public KnowledgeBase createKnowledgeBase(Collection errors) {
        kb_ = null;
        // kb_ is cleared first so it stays null if the superclass call throws.
        KnowledgeBase kb = super.createKnowledgeBase(errors); 
        kb_ = kb;
        // Marks the session as a LexGrid project. The project plugin's hooks act only while this
        // flag is true, and beforeClose clears it.
        LGCrossPanelCommunication.isItACTSBackendTypeProject_ = true;
        return kb;

    }    
    
    public String getDescription() {
        return "LexGrid";
    }    
    
    public static void main(String[] args) {
        Application.main(args);
    }
}
