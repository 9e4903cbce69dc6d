/*
 * Builds a Lucene index from the designations that a TerminologySource feeds in. The constructor
 * opens a writer that replaces any index in the directory. add turns each designation into one
 * document, with optional phonetic and normalized fields. commit makes the documents durable and
 * returns their count, and close releases the writer and then the directory. Because
 * commit-on-close is off, closing without commit keeps nothing.
 */
package edu.fenmeno.informatics.cts.lucene.gui;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Set;

import org.apache.commons.codec.language.DoubleMetaphone;
import org.apache.lucene.analysis.standard.StandardAnalyzer;
import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field.Store;
import org.apache.lucene.document.StringField;
import org.apache.lucene.document.TextField;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.index.IndexWriterConfig;
import org.apache.lucene.store.FSDirectory;

import stubs.lvg.NormApi;

/**
 * Writes one Lucene document per concept designation (fields in IndexFields); the index is kept
 * only when commit() is called before close().
 */
class TerminologyIndexer implements Closeable {
	private final NormApi norm_;

	private final DoubleMetaphone metaphone_;

	private final MessageDirectorIf md_;

	private final FSDirectory directory_;

	private final IndexWriter writer_;

	private int count_;

	/**
	 * @param normConfig the normalizer's config file, or null for no normalized field.
	 */
	TerminologyIndexer(File location, String normConfig, boolean doubleMetaphone,
			boolean compound, MessageDirectorIf md) throws IOException {
		// The normalizer is set up first so that a bad config file builds nothing.
		norm_ = normConfig == null ? null : new NormApi(normConfig);
		metaphone_ = doubleMetaphone ? new DoubleMetaphone() : null;
		md_ = md;
		// OpenMode.CREATE overwrites any existing index at location instead of appending to it.
		IndexWriterConfig config = new IndexWriterConfig(new StandardAnalyzer())
				.setOpenMode(IndexWriterConfig.OpenMode.CREATE)
				.setUseCompoundFile(compound).setCommitOnClose(false);
		// With compound set, the ratio 1.0 makes merged segments use compound files as well. With
		// it unset, 0.0 keeps them as separate files, so merges match what setUseCompoundFile sets
		// for new segments.
		config.getMergePolicy().setNoCFSRatio(compound ? 1.0 : 0.0);
		directory_ = FSDirectory.open(location.toPath());
		writer_ = new IndexWriter(directory_, config);
	}

	void add(String schemeName, String schemeId, String code, String text,
			String language, boolean preferred) throws IOException {
		Document doc = new Document();
		doc.add(new StringField(IndexFields.CODING_SCHEME, schemeName, Store.YES));
		doc.add(new StringField(IndexFields.CODING_SCHEME_ID, schemeId, Store.YES));
		doc.add(new StringField(IndexFields.CONCEPT_CODE, code, Store.YES));
		doc.add(new TextField(IndexFields.DESIGNATION, text, Store.YES));
		// A missing language is stored as the empty string.
		doc.add(new StringField(IndexFields.LANGUAGE, language == null ? "" : language, Store.YES));
		doc.add(new StringField(IndexFields.PREFERRED, Boolean.toString(preferred), Store.YES));
		if (metaphone_ != null) {
			Set<String> codes = new LinkedHashSet<String>();
			// Splits on runs of anything but letters and digits. "Heart-attack, acute" gives
			// "Heart", "attack" and "acute", and each word adds its primary and alternate code.
			// The LinkedHashSet drops duplicate codes and keeps them in first-seen order.
			for (String word : text.split("[^\\p{L}\\p{N}]+"))
				if (word.length() > 0) {
					codes.add(metaphone_.doubleMetaphone(word));
					codes.add(metaphone_.doubleMetaphone(word, true));
				}
			// Words that yield no code leave an empty string, which is not indexed.
			codes.remove("");
			for (String c : codes)
				doc.add(new StringField(IndexFields.DOUBLE_METAPHONE, c, Store.YES));
		}
		if (norm_ != null)
			doc.add(new StringField(IndexFields.NORMALIZED, norm_.normalize(text), Store.YES));
		writer_.addDocument(doc);
		// Every 100th document (100, 200, ...) calls md_.busy() to show progress.
		if (++count_ % 100 == 0)
			md_.busy();
	}

	/** Keeps what was added and returns the number of documents. */
	int commit() throws IOException {
		writer_.commit();
		return count_;
	}

	public void close() throws IOException {
		// The writer closes before the directory it writes to.
		writer_.close();
		directory_.close();
	}
}
