/*
 * Stand-in for the lexical normalizer LVG's norm API: takes an LVG config file (lvg.properties) and returns the
 * normalized form of a term: lower case, possessive 's and punctuation removed, the stop words of the config file
 * (NORM_STOP_WORDS) dropped, the remaining words sorted and each kept once.
 */
package stubs.lvg;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;

public class NormApi {
	private final Set<String> stopWords_ = new HashSet<>();

	/** Reads the config file; fails when it cannot be read. */
	public NormApi(String configFile) throws IOException {
		Properties config = new Properties();
		try (InputStream in = new FileInputStream(configFile)) {
			config.load(in);
		}
		for (String w : config.getProperty("NORM_STOP_WORDS", "").split(","))
			if (!w.isBlank())
				stopWords_.add(w.trim().toLowerCase(Locale.ROOT));
	}

	/** Returns the normalized form of the term, e.g. "The Heart's Left Ventricle" becomes "heart left ventricle". */
	public String normalize(String term) {
		// Unlike LVG's norm, words are not uninflected here: "ventricles" does not become
		// "ventricle".
		String s = term.toLowerCase(Locale.ROOT).replaceAll("['\u2019]s\\b", "").replaceAll("[\\p{Punct}\u2019]", " ");
		Set<String> words = new TreeSet<>(Arrays.asList(s.trim().split("\\s+")));
		words.removeAll(stopWords_);
		words.remove("");
		return String.join(" ", words);
	}
}
