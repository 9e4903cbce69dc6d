/*
 * Stand-in for Protégé 3's ProjectToolBar, handed to project plug-ins in afterShow. The stand-in puts no tools in it
 * and does not show it.
 */
package edu.stanford.smi.protege.ui;

import javax.swing.JToolBar;

public class ProjectToolBar extends JToolBar {
}
