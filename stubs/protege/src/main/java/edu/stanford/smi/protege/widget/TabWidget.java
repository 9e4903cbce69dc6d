/*
 * Stand-in for Protégé 3's TabWidget: a tab of the project view (see AbstractTabWidget).
 */
package edu.stanford.smi.protege.widget;

public interface TabWidget {
}
