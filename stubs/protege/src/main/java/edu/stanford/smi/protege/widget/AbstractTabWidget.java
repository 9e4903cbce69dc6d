/*
 * Stand-in for Protégé 3's AbstractTabWidget: a tab of the project view. Every tab shows the class tree (nodes
 * ParentChildNode, from :THING down, following the knowledge base) and beside it the own slot values of the selected
 * class, for the slots its type's form shows, then its template slots with their allowed classes, as the class form
 * does. A frame value reads as its browser text.
 */
package edu.stanford.smi.protege.widget;

import edu.stanford.smi.protege.model.Cls;
import edu.stanford.smi.protege.model.DefaultKnowledgeBase;
import edu.stanford.smi.protege.model.Frame;
import edu.stanford.smi.protege.model.Project;
import edu.stanford.smi.protege.model.Slot;
import edu.stanford.smi.protege.ui.ClsTreeModel;
import edu.stanford.smi.protege.ui.ParentChildNode;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.util.Collection;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.table.DefaultTableModel;

public abstract class AbstractTabWidget extends JPanel implements TabWidget {

	private final Project project;
	private final JTree clsTree;
	private final JLabel title = new JLabel(" ");
	private final DefaultTableModel values = new DefaultTableModel(new Object[] {"Slot", "Value"}, 0);
	private boolean pending;

	protected AbstractTabWidget(String label, Project project) {
		super(new BorderLayout());
		setName(label);
		this.project = project;
		clsTree = new JTree(new ClsTreeModel(project.getKnowledgeBase().getRootCls()));
		clsTree.setShowsRootHandles(true);
		clsTree.expandRow(0);
		clsTree.addTreeSelectionListener(e -> showValues());
		// Values change in bursts (a load writes many), so the panel is refreshed once after each burst.
		((DefaultKnowledgeBase) project.getKnowledgeBase()).addChangeListener((frame, subclasses) -> {
			if (!pending) {
				pending = true;
				EventQueue.invokeLater(this::showValues);
			}
		});
		JTable table = new JTable(values);
		table.setEnabled(false);
		JPanel right = new JPanel(new BorderLayout());
		right.add(title, BorderLayout.NORTH);
		right.add(new JScrollPane(table));
		JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(clsTree), right);
		split.setDividerLocation(320);
		add(split);
	}

	public JTree getClsTree() {
		return clsTree;
	}

	private void showValues() {
		pending = false;
		values.setRowCount(0);
		Cls c = clsTree.getLastSelectedPathComponent() instanceof ParentChildNode n ? (Cls) n.getUserObject() : null;
		if (c == null || c.getKnowledgeBase().getFrame(c.getName()) != c) {
			title.setText(" ");
			return;
		}
		title.setText(c.getName() + "   (" + c.getDirectType() + ")");
		FormWidget form = project.getDesignTimeClsWidget(c.getDirectType());
		for (Object o : c.getOwnSlots()) {
			Slot s = (Slot) o;
			if (form.getSlotWidget(s) == null)
				continue;
			addRows(s, c.getOwnSlotValues(s));
		}
		for (Object s : c.getTemplateSlots())
			addRows((Slot) s, c.getTemplateSlotAllowedClses((Slot) s));
	}

	private void addRows(Slot s, Collection<?> slotValues) {
		String label = s.getName();
		for (Object v : slotValues) {
			values.addRow(new Object[] {label, v instanceof Frame f ? f.getBrowserText() : v});
			label = "";
		}
		if (!label.isEmpty())
			values.addRow(new Object[] {label, ""});
	}
}
