/*
 * Stand-in for Protégé 3's ParentChildNode: a node of a class tree; its user object is the Cls. Its children (the
 * direct subclasses) are made when the tree first asks for them, and ClsTreeModel keeps them in step afterwards.
 */
package edu.stanford.smi.protege.ui;

import edu.stanford.smi.protege.model.Cls;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

public class ParentChildNode extends DefaultMutableTreeNode {

	private final ClsTreeModel model;
	boolean loaded;

	ParentChildNode(ClsTreeModel model, Cls cls) {
		super(cls);
		this.model = model;
	}

	Cls getCls() {
		return (Cls) getUserObject();
	}

	@Override
	public boolean isLeaf() {
		return loaded ? super.getChildCount() == 0 : getCls().getDirectSubclassCount() == 0;
	}

	@Override
	public int getChildCount() {
		load();
		return super.getChildCount();
	}

	@Override
	public TreeNode getChildAt(int index) {
		load();
		return super.getChildAt(index);
	}

	private void load() {
		if (!loaded) {
			loaded = true;
			model.sync(this, false);
		}
	}
}
