/*
 * Stand-in for Protégé 3's ValueType: the kind of value a slot holds.
 */
package edu.stanford.smi.protege.model;

public enum ValueType {
	/**
	 * Protégé 3 also has ANY, FLOAT and SYMBOL.
	 */
	BOOLEAN, CLS, INSTANCE, INTEGER, STRING
}
