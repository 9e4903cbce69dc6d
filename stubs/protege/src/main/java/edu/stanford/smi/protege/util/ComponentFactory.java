/*
 * Stand-in for Protégé 3's ComponentFactory: makes a menu item that runs an action and follows its label.
 */
package edu.stanford.smi.protege.util;

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

public class ComponentFactory {

	public static JMenuItem addMenuItem(JMenu menu, Action action) {
		return menu.add(action);
	}
}
