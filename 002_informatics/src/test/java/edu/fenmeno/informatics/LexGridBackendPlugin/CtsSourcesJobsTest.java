/*
 * Runs the plug-in's SQL, LDAP and SOAP jobs end to end through the editor's own controls, and
 * checks that each one builds the same classes and slot values from the two sample schemes. Each
 * test starts a new project and opens a connection configuration of one type through
 * configuration. It then lists the schemes, selects the first two and loads them, and
 * assertImported walks the Classes tab tree and the knowledge base. The tests share the editor
 * that EditorDriver starts once per class and the static panels held by LGCrossPanelCommunication.
 * They run in name order, so job1 to job4 run one after another.
 */
package edu.fenmeno.informatics.LexGridBackendPlugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import edu.fenmeno.informatics.LexBIGLayer.model.LGModelConstants;
import edu.fenmeno.informatics.LexGridBackendPlugin.ui.LGCrossPanelCommunication;
import edu.fenmeno.informatics.LexGridBackendPlugin.ui.LGLDAPConnectionPanel;
import edu.fenmeno.informatics.LexGridBackendPlugin.ui.LGSOAPConnectionPanel;
import edu.fenmeno.informatics.LexGridBackendPlugin.ui.LGSQLConnectionPanel;
import edu.stanford.smi.protege.model.Cls;
import edu.stanford.smi.protege.model.Instance;
import edu.stanford.smi.protege.model.KnowledgeBase;
import edu.stanford.smi.protege.widget.AbstractTabWidget;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The SQL, LDAP and SOAP jobs of the LexGrid plug-in, each from the editor's start, on the sample terminology that
 * the local MariaDB, the sample directory and the CTS SOAP stand-in serve (scripts/services.sh).
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CtsSourcesJobsTest extends EditorDriver {
	/**
	 * Common prefix of the SOAP services; the browse and runtime services are this prefix plus
	 * their names.
	 */
	private static final String SERVICES = "http://cts.example:8180/axis/services/";

	/** A new project, a new configuration of the type made editable; its connection panel. */
	@SuppressWarnings("unchecked")
	static <T> T configuration(String type) throws Exception {
		// newProject returns only once the connection dialog is showing, so the panels used next
		// exist.
		newProject();
		click(LGCrossPanelCommunication.configListPanel_.button_new_);
		// The cast to T is unchecked, so the caller's variable must match the panel the type
		// shows, for example LGSQLConnectionPanel for "SQL"; a mismatch fails only at the
		// assignment.
		return (T) edt(() -> {
			LGCrossPanelCommunication.connectionTopPanel_.connectionType_.setSelectedItem(type);
			LGCrossPanelCommunication.configListPanel_.button_edit_.doClick();
			return LGCrossPanelCommunication.connectionMidPanel_.getCurrentPanel();
		});
	}

	static List<String> listSchemes() throws Exception {
		// click waits on the event thread until the button's handler returns, so the list model
		// read next already holds the answer from the server.
		click(LGCrossPanelCommunication.connectionBottomPanel_.button_listCodingSchemes_);
		return edt(() -> {
			JList list = LGCrossPanelCommunication.codingSchemeListPanel_.codingSchemeList_;
			List<String> names = new ArrayList<String>();
			for (int i = 0; i < list.getModel().getSize(); i++)
				names.add((String) list.getModel().getElementAt(i));
			return names;
		});
	}

	static void loadAll(boolean eager) throws Exception {
		edt(() -> {
			// Selects indexes 0 and 1, the two schemes that listSchemes returned, so listSchemes
			// must run first; the check box chooses a full import (true) or the lazy load that
			// job4 checks (false).
			LGCrossPanelCommunication.codingSchemeListPanel_.codingSchemeList_.setSelectionInterval(0, 1);
			LGCrossPanelCommunication.connectionBottomPanel_.chkbox_import_.setSelected(eager);
		});
		load();
	}

	/** The values reached from the class through the instance slots of the path, as text. */
	static List<String> texts(Cls cls, String... slots) throws Exception {
		// Follows the slot names one step at a time: each step replaces the current values with
		// all own values, under that slot, of every value so far. For example, Heart, then
		// designations, representativeTerm and termText gives three texts. Every value before the
		// last step must be an Instance.
		return edt(() -> {
			List<Object> values = new ArrayList<Object>(Arrays.asList(cls));
			for (String slot : slots) {
				List<Object> next = new ArrayList<Object>();
				for (Object v : values)
					next.addAll(((Instance) v).getOwnSlotValues(cls.getKnowledgeBase().getSlot(slot)));
				values = next;
			}
			List<String> result = new ArrayList<String>();
			for (Object v : values)
				result.add(v instanceof Cls ? ((Cls) v).getName() : String.valueOf(v));
			return result;
		});
	}

	/** The whole sample as Import builds it, whatever the source. */
	static void assertImported() throws Exception {
		KnowledgeBase kb = kb();
		// names sorts its result, so the expected list is in alphabetic order, not creation order.
		assertEquals(Arrays.asList("TinyAnatomy_CodedConcepts", "TinyDisease_CodedConcepts"), names(kb.getCls("CodedConcepts").getDirectSubclasses()));
		JTree tree = tree();
		String[] heart = { "TerminologyEntities", "CodedConcepts", "TinyAnatomy_CodedConcepts", "Anatomical structure", "Heart" };
		// The Heart node is expanded first so that its children exist in the tree model before
		// children reads them.
		expand(tree, heart);
		assertEquals(Arrays.asList("Left ventricle", "Right ventricle"), children(tree, heart));
		Cls a1 = kb.getCls("Heart"), a2 = kb.getCls("Left ventricle");
		assertEquals(Arrays.asList("Heart", "Cardiac organ", "Cor"),
				texts(a1, LGModelConstants.SLOT_CONCEPT_DESIGNATIONS, "representativeTerm", "termText"));
		assertEquals(Arrays.asList("Hollow muscular organ that pumps the blood."), texts(a1, LGModelConstants.SLOT_CONCEPT_DEFINITIONS, "definitionText"));
		assertEquals(Arrays.asList("Cardiovascular system"), texts(a1, "anatomicalSystem"));
		assertEquals(Arrays.asList("Thickest wall of the heart chambers."), texts(a2, LGModelConstants.SLOT_CONCEPT_ANNOTATIONS, "annotationText"));
		// The association is recorded as allowed classes of the association slot: partOf on Left
		// ventricle allows Heart, and reverse_partOf on Heart allows both ventricles.
		assertEquals(Arrays.asList("Heart"), names(edt(() -> a2.getTemplateSlotAllowedClses(kb.getSlot("partOf")))));
		assertEquals(Arrays.asList("Left ventricle", "Right ventricle"), names(edt(() -> a1.getTemplateSlotAllowedClses(kb.getSlot("reverse_partOf")))));
		// The link into the other scheme: a reference by code.
		assertEquals(Arrays.asList("A1"), names(edt(() -> kb.getCls("Myocarditis").getTemplateSlotAllowedClses(kb.getSlot("findingSite")))));
	}

	@Test
	public void job1SqlListsAndImportsTheSampleAndRefusesAWrongPassword() throws Exception {
		// The first attempt uses a wrong password. Both the button presses go through later
		// because each opens a modal message box, which answer finds and closes. The final check
		// proves that nothing was imported.
		LGSQLConnectionPanel sql = sql("wrong");
		later(() -> LGCrossPanelCommunication.connectionBottomPanel_.button_listCodingSchemes_.doClick());
		answer("Failed to connect to server", JOptionPane.OK_OPTION);
		later(() -> button(LGCrossPanelCommunication.mainDialog_, "Load").doClick());
		answer("No Code System is selected to load!", JOptionPane.OK_OPTION);
		assertNull(kb().getCls("TinyAnatomy_CodedConcepts"));

		// The same panel is used again with the right password, so the failed attempt must not
		// have broken the configuration.
		edt(() -> sql.txt_password_.setText("PASSWORD_PLACEHOLDER"));
		assertEquals(Arrays.asList("TinyAnatomy", "TinyDisease"), listSchemes());
		loadAll(true);
		assertImported();
		// The tab beside the tree shows the details as text.
		List<String> shown = shown("TerminologyEntities", "CodedConcepts", "TinyAnatomy_CodedConcepts",
				"Anatomical structure", "Heart", "Left ventricle");
		// Row 0 of the details table holds the designation slot, and the partOf row shows the
		// parent from the association.
		assertEquals(":conceptDesignations  Left ventricle", shown.get(0));
		assertTrue(shown.contains("partOf  Heart"));
	}

	/** The rows the Classes tab shows beside the tree for the class of the path, as "slot  value". */
	static List<String> shown(String... path) throws Exception {
		// The selection drives the table beside the tree. The table is found as the first JTable
		// inside the tab widget that holds the tree, and columns 0 and 1 of each row are joined
		// with two spaces.
		JTree tree = tree();
		select(tree, path);
		return edt(() -> {
			TableModel rows = find(SwingUtilities.getAncestorOfClass(AbstractTabWidget.class, tree), JTable.class, null).getModel();
			List<String> result = new ArrayList<String>();
			for (int i = 0; i < rows.getRowCount(); i++)
				result.add(rows.getValueAt(i, 0) + "  " + rows.getValueAt(i, 1));
			return result;
		});
	}

	static LGSQLConnectionPanel sql(String password) throws Exception {
		LGSQLConnectionPanel sql = configuration("SQL");
		edt(() -> {
			sql.cmb_server_.setSelectedItem("jdbc:mysql://localhost/LexGrid");
			sql.txt_userName_.setText("dbuser");
			sql.txt_password_.setText(password);
		});
		return sql;
	}

	@Test
	public void job2LdapListsTheServicesFillsTheUserAndImportsTheSample() throws Exception {
		// The LDAP job checks two buttons. Append joins the user and the service with a comma,
		// giving "cn=reader,dc=cts,dc=example", and Anonymous empties the user in the
		// configuration's LDAP node.
		LGLDAPConnectionPanel ldap = configuration("LDAP");
		type(ldap.txt_hostName_, "127.0.0.1");
		type(ldap.txt_portNum_, "10389");
		// Clearing serverInterface_ drops the connection left by the earlier test, so getServices
		// must open its own connection.
		LGCrossPanelCommunication.serverInterface_ = null; // as at the editor's start
		click(ldap.button_getServices_);
		assertEquals(Arrays.asList("dc=cts,dc=example"), edt(() -> Arrays.asList(ldap.getServicesData())));
		type(ldap.cmb_service_, "dc=cts,dc=example");
		type(ldap.txt_userName_, "cn=reader");
		click(button(LGCrossPanelCommunication.mainDialog_, "Append"));
		assertEquals("cn=reader,dc=cts,dc=example", edt(() -> ldap.txt_userName_.getText()));
		click(button(LGCrossPanelCommunication.mainDialog_, "Anonymous"));
		assertEquals("", edt(() -> ((LGLDAPNode) LGCrossPanelCommunication.configListPanel_.currentConfigurationObj_.connNode_).user_));
		assertEquals(Arrays.asList("TinyAnatomy", "TinyDisease"), listSchemes());
		loadAll(true);
		assertImported();
	}

	@Test
	public void job3SoapListsAndImportsTheSampleFromTheTypedServices() throws Exception {
		LGSOAPConnectionPanel soap = configuration("SOAP");
		edt(() -> {
			soap.browse_service_.setSelectedItem(SERVICES + "VocabBrowserService");
			soap.run_service_.setSelectedItem(SERVICES + "VocabRuntimeService");
		});
		assertEquals(Arrays.asList("TinyAnatomy", "TinyDisease"), listSchemes());
		// The connection node's text puts the runtime service first and the browse service second,
		// joined by "::".
		assertEquals(SERVICES + "VocabRuntimeService::" + SERVICES + "VocabBrowserService",
				LGCrossPanelCommunication.configListPanel_.currentConfigurationObj_.connNode_.toString());
		loadAll(true);
		assertImported();

		// Loaded again from the Edit menu: the details are shared, not repeated.
		later(() -> menuItem(1, "LexGrid Connection...").doClick());
		awaitDialog();
		load();
		assertEquals(3, texts(kb().getCls("Heart"), LGModelConstants.SLOT_CONCEPT_DESIGNATIONS).size());
		assertEquals(1, texts(kb().getCls("Heart"), LGModelConstants.SLOT_CONCEPT_DEFINITIONS).size());
	}

	@Test
	public void job4LazyLoadShowsTheTopConceptsAndExpandingLoadsChildren() throws Exception {
		// Loads lazily with loadAll(false). Before a node is expanded, an unloaded class has one
		// placeholder child, named with a fixed prefix plus the class name. Expanding the node
		// replaces the placeholder with the real subclasses.
		sql("PASSWORD_PLACEHOLDER");
		listSchemes();
		loadAll(false);
		JTree tree = tree();
		String[] top = { "TerminologyEntities", "CodedConcepts", "TinyAnatomy_CodedConcepts", "Anatomical structure" };
		assertEquals(Arrays.asList("Anatomical structure"), children(tree, Arrays.copyOf(top, 3)));
		assertEquals(Arrays.asList("NOT-LOADED-IN-CLASSES-TAB-Anatomical structure"), children(tree, top));
		expand(tree, top);
		assertEquals(Arrays.asList("Heart", "Lung"), children(tree, top));
		// copyOf with length 5 pads the path with null, and the last entry is then set to Heart.
		String[] heart = Arrays.copyOf(top, 5);
		heart[4] = "Heart";
		assertEquals(Arrays.asList("NOT-LOADED-IN-CLASSES-TAB-Heart"), children(tree, heart));
		expand(tree, heart);
		assertEquals(Arrays.asList("Left ventricle", "Right ventricle"), children(tree, heart));
	}
}
