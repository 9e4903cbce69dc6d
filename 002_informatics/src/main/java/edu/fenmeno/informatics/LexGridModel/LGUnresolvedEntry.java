/*
 * Pairs a source-concepts string with a relation name for an unresolved entry, printed in brackets
 * by toString.
 */
package edu.fenmeno.informatics.LexGridModel;

public class LGUnresolvedEntry {
	public String srcConcepts_ = null;
	public String relationName_ = null;
	public LGUnresolvedEntry(String sConcepts, String rel)
	{
		srcConcepts_ = sConcepts;
		relationName_ = rel;
	}
	
	@Override
	public String toString()
	{
		return "Unresolved Entry:[" + srcConcepts_ + ", " + relationName_ + "]";
	}
}
