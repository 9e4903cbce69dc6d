package edu.fenmeno.informatics.cts.lucene.gui;

/** A connected terminology store that a tab lists and indexes. */
interface TerminologySource extends AutoCloseable {
	/** Opens a source with connection values read on the UI thread; called off that thread. */
	interface Opener {
		/**
		 * Whatever connecting throws is reported by the caller as the failure of that action.
		 */
		TerminologySource open() throws Exception;
	}

	/** Returns the names of the coding schemes, sorted. */
	String[] getCodingSchemes() throws Exception;

	/** Adds every designation of the named coding scheme to the indexer. */
	void read(String codingScheme, TerminologyIndexer indexer) throws Exception;
}
