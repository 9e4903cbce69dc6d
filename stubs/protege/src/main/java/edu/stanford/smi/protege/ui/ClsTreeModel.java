/*
 * Part of the Protégé 3 stand-in (no counterpart named by the callers): the model of a tab's class tree. It follows
 * the knowledge base: classes created, deleted, moved to other superclasses or renamed show at once (on the event
 * thread). Children are sorted by name, ignoring case.
 */
package edu.stanford.smi.protege.ui;

import edu.stanford.smi.protege.model.Cls;
import edu.stanford.smi.protege.model.DefaultKnowledgeBase;
import edu.stanford.smi.protege.model.Frame;

import java.awt.EventQueue;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.tree.DefaultTreeModel;

public class ClsTreeModel extends DefaultTreeModel {

	private final Map<Cls, List<ParentChildNode>> nodes = new HashMap<>();

	public ClsTreeModel(Cls root) {
		super(null);
		setRoot(node(root));
		((DefaultKnowledgeBase) root.getKnowledgeBase()).addChangeListener(this::changed);
	}

	private ParentChildNode node(Cls cls) {
		ParentChildNode n = new ParentChildNode(this, cls);
		nodes.computeIfAbsent(cls, c -> new ArrayList<>()).add(n);
		return n;
	}

	private void forget(ParentChildNode n) {
		nodes.get(n.getCls()).remove(n);
		if (n.loaded)
			for (int i = 0; i < n.getChildCount(); i++)
				forget((ParentChildNode) n.getChildAt(i));
	}

	private void changed(Frame frame, boolean subclasses) {
		if (!EventQueue.isDispatchThread()) {
			EventQueue.invokeLater(() -> changed(frame, subclasses));
			return;
		}
		for (ParentChildNode n : new ArrayList<>(nodes.getOrDefault(frame, List.of())))
			if (subclasses && n.loaded)
				sync(n, true);
			else
				nodeChanged(n);
	}

	/** Makes the children of n those of its class's direct subclasses, in order; notify: tell the tree. */
	void sync(ParentChildNode n, boolean notify) {
		List<Cls> want = new ArrayList<>(n.getCls().getDirectSubclasses());
		want.sort(Comparator.comparing(Cls::getName, String.CASE_INSENSITIVE_ORDER));
		Set<Cls> keep = new HashSet<>(want);
		for (int i = n.getChildCount() - 1; i >= 0; i--)
			if (!keep.contains(((ParentChildNode) n.getChildAt(i)).getCls()))
				remove(n, i, notify);
		for (int i = 0; i < want.size(); i++)
			if (i >= n.getChildCount() || ((ParentChildNode) n.getChildAt(i)).getCls() != want.get(i)) {
				n.insert(node(want.get(i)), i);
				if (notify)
					nodesWereInserted(n, new int[] {i});
			}
		// Left over when a rename moved a class: a new node took its place.
		while (n.getChildCount() > want.size())
			remove(n, want.size(), notify);
	}

	private void remove(ParentChildNode n, int i, boolean notify) {
		ParentChildNode child = (ParentChildNode) n.getChildAt(i);
		n.remove(i);
		forget(child);
		if (notify)
			nodesWereRemoved(n, new int[] {i}, new Object[] {child});
	}
}
