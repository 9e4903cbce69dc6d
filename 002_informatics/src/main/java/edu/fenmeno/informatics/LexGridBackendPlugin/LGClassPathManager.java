package edu.fenmeno.informatics.LexGridBackendPlugin;

import edu.fenmeno.informatics.LexBIGLayer.LGLog;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * Makes the files of a LexBIG installation usable by the plug-in: the runtime library
 * (lbRuntime.jar) and the configuration file (config.props) that tells the LexGrid service where
 * its data is.
 */
public class LGClassPathManager {

	/**
	 * Plug-in-wide loader holding what was found. It is made the context class loader of the
	 * thread that found it.
	 */
	private static Loader loader_ = null;

	private static class Loader extends URLClassLoader {
		Loader() {
			// The plug-in's own loader is the parent, so classes it can load are taken from it
			// first.
			super(new URL[0], LGClassPathManager.class.getClassLoader());
		}

		void add(URL url) {
			// Adding the same URL again does nothing, so repeated searches do not lengthen the
			// path.
			if (!Arrays.asList(getURLs()).contains(url))
				addURL(url);
		}
	}

	/**
	 * Searches startDir and its sub-folders for a file named exactly fileName (files of a folder
	 * before its sub-folders) and adds it to the plug-in's loader: a jar itself, any other file by
	 * its folder. The configuration file config.props also becomes the system property
	 * LG_CONFIG_FILE, which the LexGrid service reads. The third argument is not used.
	 *
	 * @return the absolute path of the file, or null when it is not found or cannot be added.
	 */
	public static String FindItAndAddToClassPath(File startDir, String fileName, boolean flag) {
		// A null argument ends the search with nothing logged.
		if (startDir == null || fileName == null)
			return null;
		LGFileFilter filter = new LGFileFilter();
		filter.fileNameToAccept = fileName;
		File found = find(startDir, filter);
		if (found == null) {
			LGLog.debug("No " + fileName + " under " + startDir);
			return null;
		}
		try {
			// A jar goes on the path itself. For any other file its folder is added, because a URL
			// loader finds resources under a folder URL; config.props, for instance, is found
			// through its folder.
			File entry = fileName.endsWith(".jar") ? found : found.getParentFile();
			// One loader serves all calls, so the runtime jar and the configuration folder end up
			// on the same path.
			if (loader_ == null)
				loader_ = new Loader();
			loader_.add(entry.toURI().toURL());
			// Set on every success, but only for the calling thread.
			Thread.currentThread().setContextClassLoader(loader_);
			if ("config.props".equals(fileName))
				System.setProperty("LG_CONFIG_FILE", found.getAbsolutePath());
			LGLog.debug("Added to class path: " + found.getAbsolutePath());
			return found.getAbsolutePath();
		} catch (Exception e) {
			LGLog.warn("Could not add " + found + " to the class path: " + e.getMessage());
			return null;
		}
	}

	private static File find(File dir, LGFileFilter filter) {
		File[] files = dir.listFiles(filter);
		// Null when dir is not a folder or cannot be read; that branch counts as not found.
		if (files == null)
			return null;
		// listFiles gives no fixed order; sorting makes the sub-folder search order repeatable.
		Arrays.sort(files);
		for (int i = 0; i < files.length; i++)
			if (files[i].isFile())
				return files[i];
		// Linked folders are skipped, so a link back up cannot make the search endless.
		for (int i = 0; i < files.length; i++) {
			if (files[i].isDirectory() && !Files.isSymbolicLink(files[i].toPath())) {
				File found = find(files[i], filter);
				if (found != null)
					return found;
			}
		}
		return null;
	}
}
